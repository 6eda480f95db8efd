/*
 * Shows a bottom dialog that lists the user's addresses with a bind status, built from the locally
 * stored addresses, the wallet's own address list and a verify-address list fetched from the
 * network. getData fills bindAddressList on a background thread and getListVerifyAddresses fills
 * verifyAddressList over the network. After either one finishes, updateData merges whatever both
 * lists hold into the adapter, and updateView resizes the list and gates the add button. The
 * dialog registers on the event bus at construction, and dismiss unregisters it and cancels both
 * subscriptions. As a BindResultListener it runs the bind flow (status check, password signing,
 * bind call, result dialog) and reacts to bindSuccess and unbindSuccess.
 */
package com.velriro.business.dialog

import android.view.Gravity
import com.velriro.business.module.api.DidAddressVerifyResponse
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.model.DidAddressStatusEntity
import com.velriro.base.api.ParamPack
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.EventBusInterface
import com.velriro.business.BindResultListener
import com.velriro.business.R
import com.velriro.business.activity.DidCreateActivity
import com.velriro.business.adapter.AddressManagerAdapter
import com.velriro.business.api.DidApiService
import com.velriro.business.api.did.DidAddressManager
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.databinding.DialogAddressManagerDialogBinding
import com.velriro.business.db.did.AddressManager
import com.velriro.business.db.did.NftUserImageManager
import com.velriro.business.notification.model.EventB_UserDidInfo
import com.velriro.business.notification.model.OwnNftListUpdate
import com.velriro.business.notification.model.OwnNftUpdate
import com.velriro.business.util.BtokWalletUtils
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.HLog
import com.h.android.utils.ScreenUtils
import com.h.android.view.EmptyViewFraLayout
import com.h.android.view.decoration.DividerLinearDecoration
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import t.wallet.twallet.UiTarget
import t.wallet.twallet.provider.OpenApiProvider

/**
 * type picks the display mode and is also handed to the adapter; values other than the two
 * constants leave the title and add button as the layout defines them.
 */
class AddressManagerDialog(private val mContext: AppCompatActivity, var type: Int = TYPE_FROM_NORMAL) : BtokBaseDialog(mContext), BindResultListener {

    companion object {
        const val TYPE_FROM_CREATE_BTOK_WALLET = 2
        const val TYPE_FROM_NORMAL = 1
        /**
         * When at least this many entries with status 2 are listed, updateView disables the add
         * button and shows the max hint.
         */
        const val LIMIT_BIND = 20
    }

    var binding: DialogAddressManagerDialogBinding? = null

    private var disposable: Disposable? = null
    private var verifyDisposable: Disposable? = null
    /**
     * Layout height of the list captured on the first updateView, so the list can shrink back
     * after being set to 600dp.
     */
    private var recyclerViewHeight: Int? = null

    /**
     * Built once on first access, so it keeps the type value held at that moment.
     */
    private val addressManagerAdapter: AddressManagerAdapter by lazy {
        AddressManagerAdapter(this, type)
    }

    private val didDataManager: DidDataManager by lazy {
        DidDataManager()
    }
    /**
     * Rebuilt on each getData. The map step removes every wallet address that is also stored
     * locally, so what remains are wallet-only addresses, which are appended at the end.
     */
    private var btokWalletAddressList: MutableList<DidAddressStatusEntity>? = null

    private var bindAddressList: List<DidAddressStatusEntity>? = null
    private var verifyAddressList: List<DidAddressStatusEntity>? = null

    init {
        EventBusBtok.get().register(this)

    }

    override fun onCreateView(): View {
        binding = DialogAddressManagerDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }


    override fun viewInit() {
        binding?.let {
            it.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.LOADING)
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = addressManagerAdapter
            it.recyclerView.addItemDecoration(DividerLinearDecoration(LinearLayoutManager.VERTICAL, ScreenUtils.dp(8f)))

            when(type){
                TYPE_FROM_NORMAL ->{
                    it.addAddress.visibility = View.VISIBLE
                    it.name.setText(R.string.address_management)
                }
                TYPE_FROM_CREATE_BTOK_WALLET ->{
                    it.addAddress.visibility = View.GONE
                    it.name.text = "Btok Wallet"
                }
            }
        }
        initListener()
        getData()
        // The bind-address request's result is not read in this class; only the verify list is
        // stored here.
        if (mContext is LifecycleOwner) {
            DidAddressManager(mContext).getListBindAddresses()
            getListVerifyAddresses()
        }

    }

    /**
     * Unregistering and cancelling after super.dismiss stops late events and network results from
     * touching the dismissed view.
     */
    override fun dismiss() {
        super.dismiss()
        EventBusBtok.get().unregister(this)
        HAndroid.cancelDisposable(disposable)
        HAndroid.cancelDisposable(verifyDisposable)
    }

    private fun getData() {

        // Cancelling first keeps an earlier load, for example one started by an address-change
        // event, from overwriting bindAddressList after a newer one.
        HAndroid.cancelDisposable(disposable)
        // The wallet list is reloaded here, on a single background thread, before the map step runs. The map
        // step removes matched entries from it, so it must start full on every reload.
        disposable = Observable.fromCallable {
            getBtokWalletAddress()
            AddressManager.getInstance().queryAll()
        }.map {
            val temp = mutableListOf<DidAddressStatusEntity>()
            for (userAddress in it) {
                val status = userAddress.addressStatus
                val isBind = status == "HasBind"
                // "HasBind" maps to 2, "VerifyIng" to 1, and any other value, null included, to 3.
                val addressStatus = if (status == "HasBind") {
                    2
                } else {
                    if (status == "VerifyIng") {
                        1
                    } else {
                        3
                    }
                }
                // Matches on exact address equality, and only the first matching wallet entry is
                // removed per stored address.
                val isNotBind = btokWalletAddressList?.firstOrNull {data ->
                    data.address == userAddress.address
                }
                val isExitBtokWallet = isNotBind != null

                if (isExitBtokWallet) {
                    btokWalletAddressList?.remove(isNotBind)
                }
                // Example: wallet [A,B], stored [A HasBind, C]. Normal mode gives A(2,
                // wallet-controlled), C(not controlled), then B. Create-wallet mode skips A as
                // bound and C as not in the wallet, leaving only B.
                if (type == TYPE_FROM_CREATE_BTOK_WALLET){
                    if (isExitBtokWallet && !isBind) {
                        temp.add(DidAddressStatusEntity(userAddress.address ?: "", 0, addressStatus, isControlByBtokWallet = isExitBtokWallet))
                    }
                }else if (type == TYPE_FROM_NORMAL) {
                    temp.add(DidAddressStatusEntity(userAddress.address ?: "", 0, addressStatus, isControlByBtokWallet = isExitBtokWallet))
                }
            }
            // Leftover wallet entries are added unchanged in both modes.
            temp.addAll(btokWalletAddressList ?: mutableListOf())

            temp
        }.subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bindAddressList = it
                updateData()
                updateView()
            }

    }

    /**
     * Bind entries come first. A verify entry is appended only if no listed address equals it.
     * Example: bind [A,B] and verify [B,D] give [A,B,D], with B keeping its bind-list status. A
     * list that is still null is skipped.
     */
    private fun updateData() {
        val list = mutableListOf<DidAddressStatusEntity>()
        bindAddressList?.let { list.addAll(it) }
        verifyAddressList?.forEach { entity ->
            var isExist = true
            list.forEach { bindEntity ->
                if (entity.address == bindEntity.address) {
                    isExist = false
                }
            }
            if (isExist) {
                list.add(entity)
            }
        }
        addressManagerAdapter.setCurrentWalletAddress(BtokWalletUtils.getCurrentWalletAddress())
        addressManagerAdapter.bindData(true, list)
        // Switching to NO_DATA or SUCCESS also ends the LOADING state set in viewInit.
        binding!!.emptyView.setViewStatus(if (list.isEmpty()) EmptyViewFraLayout.STATUS.NO_DATA else EmptyViewFraLayout.STATUS.SUCCESS)
    }

    /**
     * 这个是token 判断已经添加了
     */
    private fun getListVerifyAddresses() {

        HAndroid.cancelDisposable(verifyDisposable)
        // Every verify address becomes an entity with status 1, and a null address becomes an
        // empty string.
        verifyDisposable = HApiManager.get().getApiService(DidApiService::class.java)
                .getListVerifyAddresses(ParamPack.Builder().build())
                .map(BtokResponseFunction<List<DidAddressVerifyResponse>>())
                .map { addresses ->
                    addresses.map { address ->
                        DidAddressStatusEntity(address = address.address ?: "", status = 1)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    verifyAddressList = it
                    updateData()
                    updateView()
                }, { e ->
                    HLog.i("getListVerifyAddresses error: ${e.message}")
                    // On failure verifyAddressList keeps its previous value (null on the first
                    // load), but the list is still redrawn so the loading state ends.
                    updateData()
                    updateView()
                })
    }

    @Subscribe
    fun addressUpdate(entity: EventBusInterface) {
        // Only an address change triggers a reload, and it reloads just the local and wallet data;
        // the verify list is not fetched again.
        when (entity.dataType()) {
            EventBusDataType.EB_AddressChange -> {
                getData()
            }
            else -> {}
        }
    }

    private fun updateView() {
        val recyclerView = binding!!.recyclerView.layoutParams
        // The elvis operator with also stores the height only when none is stored yet, so later
        // calls reuse the first value instead of the enlarged one.
        val originalHeight = recyclerViewHeight ?: recyclerView.height.also { recyclerViewHeight = it }
        val emptyView = binding!!.emptyView.layoutParams
        val dataList = addressManagerAdapter.dataList
        val boundAddresses =
            dataList.filter { entity ->
                entity.status == 2
            }.toMutableList()
        val boundSize = boundAddresses.size
        // Counts adapter entries with status 2, which in getData means "HasBind". Example: 12 such
        // entries give a 600dp list with the button still enabled; 20 also disable it.
        if (boundSize >= 10) {
            recyclerView.height = ScreenUtils.dp(600f)
            binding!!.recyclerView.layoutParams = recyclerView
            emptyView.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding!!.emptyView.layoutParams = emptyView
        } else {
            recyclerView.height = originalHeight
            binding!!.recyclerView.layoutParams = recyclerView
            binding!!.emptyView.layoutParams = emptyView
        }
        if (boundSize >= LIMIT_BIND) {
            binding!!.addAddress.isEnabled = false
            binding!!.addAddress.setBackgroundResource(R.drawable.theme_button_a3)
            binding!!.addressMaxHint.visibility = View.VISIBLE
        } else {
            binding!!.addressMaxHint.visibility = View.GONE
            binding!!.addAddress.isEnabled = true
            binding!!.addAddress.setBackgroundResource(R.drawable.theme_button_a1_gradient)
        }
    }

    private fun initListener() {
        binding!!.cancel.setOnClickListener {
            dismiss()
        }
        // This dialog closes before the add dialog opens, so the two are never shown together.
        binding!!.addAddress.setOnClickListener {
            dismiss()
            AddDidAddressDialog(mContext).show()
        }
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun canCancelByEmptyClick(): Boolean {
        return true
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    override fun viewAnimation(): Int {
        return R.style.dialog_animation
    }

    override fun unbindSuccess() {
        dismiss()
        // If the id cannot be read or parsed, the code falls back to 0 and clears the caches under
        // that id.
        val tgId = try {
            TMessageProvider.getInstance().tgId.toLong()
        } catch (e: Throwable) {
            0L
        }
        NftDataManager.INSTANCE.removeDrawableCache(tgId)
        NftUserImageManager.getInstance().removeUserNftImage(arrayListOf(tgId))
        // The refresh is started with an empty subscriber, so its result and errors are not used
        // here.
        NftDataManager.INSTANCE.updateOwnNft().observeOn(AndroidSchedulers.mainThread()).subscribe {
        }


    }

    /**
     * Three update events are posted so other screens refresh the user's DID info and NFT data,
     * and then a DidCreateActivity host is told the bind succeeded.
     */
    override fun bindSuccess() {
        EventBusBtok.get().post(EventB_UserDidInfo(arrayListOf(TMessageProvider.getInstance().tgId)))
        EventBusBtok.get().post(OwnNftListUpdate())
        EventBusBtok.get().post(OwnNftUpdate())

        if (mContext is DidCreateActivity) mContext.bindAddressSuccess("")
        dismiss()

    }


    private fun getBtokWalletAddress() {
        // Clears the previous list object before the reference is replaced by a newly fetched
        // list.
        btokWalletAddressList?.clear()
        btokWalletAddressList = BtokWalletUtils.getWalletAddressList()

    }


    override fun checkDidAddressStatus(address: String, walletId: Long) {
        // "MYSELF" and "NONE" go straight to signing. "OTHER" signs only if the confirm dialog
        // reports false. Any other status does nothing.
        didDataManager.checkDidBindStatus(address, mContext) { status ->
            when (status) {
                "MYSELF",
                "NONE" -> {
                    fetchBtokSignMessage(address, walletId)
                }

                "OTHER" -> {
                    DiDChangeBindConfirmDialog(mContext, 0) {
                        if (!it) fetchBtokSignMessage(address, walletId)
                    }.show()
                }
            }
        }
    }

    private fun fetchBtokSignMessage(address: String, walletId: Long) {
        fetchBtokWalletSignMessage(address,walletId) { success ->
            val resultStatus = if (success) 2 else 1
            // A result status of 2 marks success and 1 marks failure. This dialog is passed in as
            // the listener that receives bindSuccess or unbindSuccess.
            DiDBindResultDialog(mContext, resultStatus, this@AddressManagerDialog).show()
        }
    }

    private fun fetchBtokWalletSignMessage(address: String, walletId: Long,callBack: (Boolean) -> Unit){
        HLog.i("fetchBtokWalletSignMessage wallet id is $walletId")
        // The sign dialog result is used only when it is a String; for any other result the
        // callback is never called.
        UiTarget.openPassDialogForSign(mContext,"Btok Wallet", walletId, OpenApiProvider.getAccountId()) { it ->
            if (it is String) {
                BtokWalletUtils.bindBtokWalletAddress(address, it, mContext) { msg, code ->
                    HLog.i("fetchBtokWalletSignMessage msg is $msg and code is $code")
                    // Only response code 200 counts as a successful bind.
                    if (code == 200) {
                        callBack(true)
                    } else {
                        callBack(false)
                    }
                }
            }
        }

    }

}
