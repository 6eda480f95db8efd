/*
 * Shows a group's verification details from the GroupBaseInfo passed as the "data" extra, then
 * opens web pages from those details. onCreate fills the texts and listeners first, then requests
 * the help and submit URLs for the key "group_v_help". That request stores its result in
 * applyVGroupUrl on the main thread. The click listener picks a URL by view id and language
 * channel and opens WebViewActivity with it, doing nothing until the URLs have arrived.
 */
package com.velriro.business.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import btok.business.provider.model.ApplyVGroupUrl
import btok.business.provider.model.GroupBaseInfo
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.databinding.ActVerifyDetailBinding
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageResProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VerifyDetailActivity : BtokBaseActivity() {

    private lateinit var binding: ActVerifyDetailBinding

    private var groupBaseInfo: GroupBaseInfo? = null

    private var applyVGroupUrl: ApplyVGroupUrl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActVerifyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initEvent()
        initData()
    }

    private fun initEvent() {
        binding.tvTitle.setText(ResourceUtil.getString(com.velriro.business.R.string.GroupVerify))
        binding.tv2.setText(ResourceUtil.getString(com.velriro.business.R.string.GroupVerifyFlag))
        binding.tv1.setText(ResourceUtil.getString(com.velriro.business.R.string.GroupVerifyDes))
        binding.tv3.setText(ResourceUtil.getString(com.velriro.business.R.string.GroupVerifyWeb))
        binding.tvBtn.setText(ResourceUtil.getString(com.velriro.business.R.string.GroupVerifyBtn))
        // The extra is required, because casting a missing value to the non-null type throws.
        groupBaseInfo = intent.getSerializableExtra("data") as GroupBaseInfo
        binding.tvVerifyOrg.text = groupBaseInfo!!.vSubject
        binding.tvSubdes.text = groupBaseInfo!!.vDescription
        binding.tvWeb.text = groupBaseInfo!!.vWebSite
        binding.ivBack.setOnClickListener { finish() }
        binding.ivAuthHelp.setOnClickListener(clickListener)
        binding.tvBtn.setOnClickListener(clickListener)
        binding.tvWeb.setOnClickListener(clickListener)
    }

    private fun initData() {
        // The request runs on the IO scheduler and delivers on the main thread, and autoDisposable
        // ties the subscription to this activity. On success only the field is set; no UI changes.
        HApiManager.get().getApiService(ApiService::class.java).getApplyVGroupUrl(
            ParamPack.Builder().add("key", "group_v_help").build()
        ).map(BtokResponseFunction()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(this))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(this))
            .subscribe { urlModel: ApplyVGroupUrl -> applyVGroupUrl = urlModel }
    }

    val clickListener = View.OnClickListener { v: View ->
        val applyVGroupUrl =  applyVGroupUrl?: return@OnClickListener
        val channel = TMessageResProvider.getInstance().languageEntity.channel
        var url = ""
        // For example, with channel "zh", tapping tvBtn opens zh_cn.submit, while any other
        // channel opens en.submit.
        if (v.id == com.velriro.business.R.id.ivAuthHelp) {
            url = if (channel == "zh") applyVGroupUrl.zh_cn.help else applyVGroupUrl.en.help
        } else if (v.id == com.velriro.business.R.id.tvBtn) {
            url = if (channel == "zh") applyVGroupUrl.zh_cn.submit else applyVGroupUrl.en.submit
        }else if(v.id == com.velriro.business.R.id.tvWeb){
            // The website link uses the group's own vWebSite, independent of language; if that is
            // null the URL stays empty.
            groupBaseInfo?.vWebSite?.let {
                url = it
            }
        }
        // Ids not matched above still launch the web page, with an empty URL.
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", url))
    }
}
