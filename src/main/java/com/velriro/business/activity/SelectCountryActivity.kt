/*
 * Lets the user pick a country from a list read from the message database and returns it to the
 * calling screen. The list is loaded on an IO thread, delivered on the main thread and kept in
 * adapterDataLocal as the full copy. Typing filters that copy by name, and an empty field restores
 * all of it. Tapping a row returns the CountryModel with RESULT_OK; the close button finishes
 * without setting a result.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.business.adapter.CountryAdapter
import com.velriro.business.databinding.ActSelectCountryBinding
import com.velriro.business.databinding.AdapterCountryLayoutBinding
import com.h.android.HAndroid
import com.h.android.adapter.AdapterViewListener
import com.telvetec.provider.TMessageDbProvider
import com.telvetec.provider.module.CountryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

/**
 * package: com.velriro.business.activity
 * 动态选择国家码、区号
 */
@Route(path = "/btokBusiness/selectCountry")
class SelectCountryActivity : BtokBaseActivity() {

    /**
     * One adapter shows both the full list and the filtered results; each bind replaces its
     * content.
     */
    private val adapter: CountryAdapter by lazy { CountryAdapter() }

    private lateinit var binding: ActSelectCountryBinding
    /**
     * Full unfiltered list, which searches always scan instead of the adapter's current rows.
     */
    private val adapterDataLocal: MutableList<CountryModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActSelectCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        TMessageDbProvider.getInstance().countryList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(this))
            .subscribe {
                // Until this runs, adapterDataLocal is empty, so a search finds nothing. When the
                // data arrives, the full list is bound even if search text is already typed.
                adapter.bindData(true, it)
                adapterDataLocal.clear()
                adapterDataLocal.addAll(it)
            }
    }

    private fun initView() {
        binding.closeImg.setOnClickListener {
            finish()
        }
        binding.clearImg.setOnClickListener {
            // Setting empty text fires afterTextChanged, which binds the full list again.
            binding.searchEt.setText("")
        }
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val editable = binding.searchEt.text
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // while typing.
                binding.clearImg.visibility = if (editable.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(p0: Editable?) {
                // A null Editable is handled as an empty key.
                val key = p0?.toString() ?: ""
                if (key.isEmpty()) {
                    adapter.bindData(true, adapterDataLocal)
                } else {
                    searchCountry(key)
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setAdapterViewListener(object : AdapterViewListener<AdapterCountryLayoutBinding, CountryModel> {
            override fun viewListener(
                holder: AdapterCountryLayoutBinding,
                view: View,
                t: CountryModel,
                pos: Int
            ) {
                val intent = Intent()
                // The caller reads the result under the key "CountryModel".
                intent.putExtra("CountryModel", t as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun searchCountry(key: String) {
        val filterList: MutableList<CountryModel> = ArrayList()
        for (countryModel in adapterDataLocal) {
            val name = countryModel.name
            // Case-insensitive substring match on the name only; for example, the key "ger"
            // matches a name containing "Ger".
            if (name.contains(key, true)) {
                filterList.add(countryModel)
            }
        }
        // Each keystroke scans the whole full list again.
        adapter.bindData(true, filterList)
    }
}
