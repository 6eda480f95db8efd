/*
 * Bottom sheet that lists wallets for quick DID generation and starts the flow for the wallet the
 * user picks. viewInit wires the adapter and asks DidQuickGenerateRepo for the wallet list; the
 * repo calls back into this class as its listener with the list, a wallet connection or a
 * verification result. The tapped entity is kept in didQuickGenerateWalletEntity so later
 * callbacks can read its peerMeta. The DrataRo SDK path authorizes in the other app, checks the
 * bind status, then asks the repo to verify. Most paths end by navigating with ARouter and
 * finishing the host activity.
 */
package com.velriro.business.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.model.DidQuickGenerateWalletEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.adapter.DidQuickGenerateAdapter
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.databinding.AdapterWalletItemBinding
import com.velriro.business.databinding.DialogDidQuickGenerateDialogBinding
import com.velriro.business.module.TpAddressVerifyEntity
import com.velriro.business.module.WalletConnectModel
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.WalletItemInfoModel
import com.velriro.business.repo.DidQuickGenerateRepo
import com.velriro.business.util.AppPacketUtil
import com.velriro.business.util.BtokSharePreferencesUtil
import com.velriro.business.util.BtokWalletUtils
import com.google.gson.Gson
import com.h.android.adapter.AdapterViewListener
import com.h.android.utils.ScreenUtils
import com.h.android.view.EmptyViewFraLayout
import com.drataro.opensdk.base.TPListener
import com.drataro.opensdk.base.TPManager
import com.drataro.opensdk.simple.model.Authorize
import com.drataro.opensdk.simple.model.Blockchain

class DidQuickGenerateDialog(var mContext: AppCompatActivity, private var queryBind:Int, var isDidSelfGen:Boolean = false) :
    BtokBaseDialog(mContext),
    DidQuickGenerateRepo.DidQuickGenerateListener {

    lateinit var binding: DialogDidQuickGenerateDialogBinding
    private val didQuickGenerateAdapter by lazy { DidQuickGenerateAdapter() }
    /**
     * Created lazily with this dialog as its listener, so every repo result arrives in the
     * override methods below.
     */
    private val didQuickGenerateRepo by lazy { DidQuickGenerateRepo(mContext, this) }
    /**
     * Last tapped wallet whose status was true; getWalletConnect reads its peerMeta and falls back
     * to "" if it is null.
     */
    var didQuickGenerateWalletEntity: DidQuickGenerateWalletEntity? = null
    private val didManager by lazy { DidDataManager() }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    override fun onCreateView(): View {
        binding = DialogDidQuickGenerateDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewInit() {
        binding.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.LOADING)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = didQuickGenerateAdapter
        setLintener()
        binding.noWalletHint.visibility = View.GONE
        binding.noWalletBottomHintLayout.visibility = View.GONE
        didQuickGenerateAdapter.setAdapterViewListener(object :
            AdapterViewListener<AdapterWalletItemBinding, DidQuickGenerateWalletEntity> {
            override fun viewListener(holder: AdapterWalletItemBinding, view: View, t: DidQuickGenerateWalletEntity, pos: Int) {
                // The sheet is dismissed on every tap, so a wallet whose status is false just
                // closes the dialog and starts nothing.
                dismiss()
                t.let {
                    if (it.status) {
                        didQuickGenerateWalletEntity = t
                        // peerMeta picks the flow: "vip.mytokenpocket" uses the DrataRo SDK
                        // authorize call, "Btok Wallet" stays in-app, and anything else goes
                        // through a wallet connection whose result arrives in getWalletConnect.
                        if (didQuickGenerateWalletEntity!!.peerMeta == "vip.mytokenpocket") {
                            TpWalletAuthorizedLogin()
                        } else if (didQuickGenerateWalletEntity!!.peerMeta == "Btok Wallet") {
                            if (BtokWalletUtils.isBtokWalletHasLogin()) {
                                AddressManagerDialog(mContext, 2).show()
                            } else {
                                DiDChangeBindConfirmDialog(mContext, 1) {
                                }.show()
                            }
                        } else {
                            didQuickGenerateRepo.walletConnect(t.id)
                        }
                    }
                }
            }

        })
        didQuickGenerateRepo.getWalletList()
    }

    /**
     * The bottom hint only opens the self-generation screen when this dialog was not opened from
     * it; otherwise a tap just closes the sheet.
     */
    private fun setLintener() {
        binding.canel.setOnClickListener { dismiss() }
        binding.noWalletBottomHintLayout.setOnClickListener {
            dismiss()
            if (!isDidSelfGen) {
                val bundle = Bundle()
                bundle.putInt("queryBind", queryBind)
                ARouter.getInstance().build("/btokBusiness/didSelfGenerated").with(bundle).navigation()
                mContext.finish()
            }
        }
    }

    override fun viewAnimation(): Int {
        return R.style.dialog_animation
    }

    override fun getWalletListSuccess(walletList: ArrayList<WalletItemInfoModel>) {
        // Applied before the empty check so the in-app wallet is tagged as recommended and gets a
        // fixed peerMeta, which the install lookup and the click handler then compare against.
        walletList.find { it.walletName == "Btok Wallet" }?.let {
            it.isRecommend = true
            it.peerMeta = "Btok Wallet"
        }
        if (walletList.isEmpty()) {
            binding.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.NO_DATA)
            return
        }
        var arrayList = ArrayList<String>()
        walletList.forEach {
            arrayList.add(it.peerMeta)
        }
        // Every peerMeta is passed to the install lookup; dealInstallApkData treats a peerMeta
        // that comes back in the result as installed.
        val appInstalled = AppPacketUtil.getAppInstalled(arrayList)

        binding.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.SUCCESS)
        val list = dealInstallApkData(appInstalled, walletList)
        didQuickGenerateAdapter.bindData(true, list)

        // Long lists get a fixed height: with 8 wallets the recycler is capped at 490dp and
        // scrolls, and the empty view wraps its content so the sheet does not grow past that.
        if (list.size > 7) {
            val lp: ViewGroup.LayoutParams = binding.recyclerView.layoutParams
            val emptyLP = binding.emptyView.layoutParams
            lp.height = ScreenUtils.dp(490f)
            binding.recyclerView.layoutParams = lp
            emptyLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.emptyView.layoutParams = emptyLP
        }
    }

    /**
     * Keeps the order of walletList and builds one entity per wallet, with status meaning the
     * wallet can be tapped.
     */
    private fun dealInstallApkData(appInstalled: List<String>, walletList: ArrayList<WalletItemInfoModel>): List<DidQuickGenerateWalletEntity> {
        var listRes = ArrayList<DidQuickGenerateWalletEntity>()
        walletList.forEach {
            val find = appInstalled.find { apk ->
                apk == it.peerMeta
            }
            // The in-app wallet is always enabled and recommended whether or not a package
            // matches; any other wallet, e.g. one whose peerMeta was not returned by
            // getAppInstalled, gets status false and does nothing when tapped.
            if (it.peerMeta == "Btok Wallet") {
                listRes.add(DidQuickGenerateWalletEntity(it.id, it.peerMeta, true, it.logoUrl, it.walletName, true))
            } else {
                listRes.add(DidQuickGenerateWalletEntity(it.id, it.peerMeta, find != null, it.logoUrl, it.walletName, it.isRecommend))
            }
        }
        return listRes
    }

    /**
     * The success dialog's button opens the DID manager with needOpenAddressMananger set, while
     * the fail dialog's button opens it with no extras; both finish the host activity.
     */
    override fun drataRoVerifySuccessOrFail(success: Boolean) {
        if (success) {
            DidGeneratedResultDialog(mContext, DidGeneratedResultDialog.SUCCESS, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                override fun clickBtn() {
                    val bundle = Bundle()
                    bundle.putBoolean("needOpenAddressMananger", true)
                    ARouter.getInstance().build("/btokBusiness/didManager").with(bundle).navigation()
                    mContext.finish()
                }

                override fun clickCloseImg() {

                }
            }, false).show()
        } else {
            DidGeneratedResultDialog(mContext, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                override fun clickBtn() {
                    ARouter.getInstance().build("/btokBusiness/didManager").navigation()
                    mContext.finish()
                }

                override fun clickCloseImg() {
                }
            }, true).show()
        }
        dismiss()
    }

    override fun getWalletConnectList(walletConnectList: List<WalletConnectStatusModel>) {
    }


    /**
     * Hands the connection to the quick-generate screen: jumpWalletUrl is appUrl with wcUri
     * appended, and haveBindAddress is true only when queryBind is 1.
     */
    override fun getWalletConnect(walletConnectModel: WalletConnectModel) {
        val bundle = Bundle()
        bundle.putInt("connectId", walletConnectModel.connectId)
        bundle.putBoolean("haveBindAddress", queryBind == 1)
        bundle.putBoolean("fromDidQuickGenerateDialog", true)
        bundle.putString("jumpWalletUrl", walletConnectModel.appUrl + walletConnectModel.wcUri)
        bundle.putString("walletPacketName", didQuickGenerateWalletEntity?.peerMeta?:"")
        bundle.putBoolean("isNew", walletConnectModel.isNew)
        ARouter.getInstance().build("/btokBusiness/didQuickGenerated").with(bundle).navigation()
        mContext.finish()
    }

    override fun canelConnectSuccess(needJump: Boolean) {
    }

    override fun closeConnectSuccess(needJump: Boolean, needOpenAddressMananger: Boolean) {
    }

    /**
     * Asks the external wallet to authorize on two chains, each given as a name with its chain id
     * string, then uses the returned wallet address to decide whether verification may go ahead.
     */
    fun TpWalletAuthorizedLogin() {
        val authorize = Authorize()
        val list: MutableList<Blockchain> = arrayListOf()
        list.add(Blockchain("ethereum", "1"))
        list.add(Blockchain("bsc", "56"))
        authorize.blockchains = list
        authorize.dappName = "BTOK"
        authorize.dappIcon = BtokSharePreferencesUtil.getIconOnline()
        authorize.actionId = "web-db4c5466-1a03-438c-90c9-2172e8becea5"
        TPManager.getInstance().authorize(mContext, authorize, object : TPListener {
            override fun onSuccess(result: String) {
                val entity = parseTpData(result)
                entity.wallet?.let {
                    didManager.checkDidBindStatus(it, mContext) {
                        // MYSELF and NONE go straight to verification; OTHER asks first and
                        // verifies only when the confirm callback passes false; any other status
                        // does nothing.
                        when (it) {
                            "MYSELF",
                            "NONE" -> {
                                didQuickGenerateRepo.drataRoVerify(entity)
                            }
                            "OTHER" -> {
                                DiDChangeBindConfirmDialog(mContext, 0) {
                                    if (!it) {
                                        didQuickGenerateRepo.drataRoVerify(entity)
                                    }
                                }.show()
                            }
                        }
                    }
                }
            }

            override fun onError(result: String) {
            }

            override fun onCancel(result: String) {
            }
        })

    }

    /**
     * Flattens a nested JSON string into an object before Gson parses it: {"d":"{\"x\":1}"}
     * becomes {"d":"{"x":1}"}, then {"d":{"x":1}"}, then {"d":{"x":1}}.
     */
    private fun parseTpData(result: String): TpAddressVerifyEntity {
        var data = result.replace("\\\"", "\"")
            .replace("\"{", "{")
            .replace("}\"", "}")
        return Gson().fromJson(data, TpAddressVerifyEntity::class.java)
    }

}
