/*
 * Shows the signed-in user's DID tags and owned NFTs in two tabs that share one RecyclerView, with
 * a bottom button that sets the selected DID as default or wears, changes or takes off the
 * selected NFT. onCreate wires the presenters and repo with this activity as their listener, then
 * starts the tag, DID detail, image config and NFT loads; results come back through the listener
 * overrides and are drawn into the adapters. Address binding is checked in a chain: defaultAddress
 * asks for the wallet-connect list, getWalletConnectList handles connection states, and only when
 * none is handled does getListVerifyAddresses(true) decide whether to route to another screen.
 * While the screen is resumed, a 60-second timer re-polls verification and only reacts to
 * failures. The fields lastPosition, curNftEntity, currentDidId, currentDidEnable and defaultDid
 * are shared by the click handlers and updateStatus, which derives the button's text and enabled
 * state from them.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.widget.TextView
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.model.DidAddressStatusEntity
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.dialog.BaseAlertDialog
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.EventBusInterface
import com.velriro.base.util.ToastUtil
import com.velriro.base.view.BTextWatcher
import com.velriro.business.R
import com.velriro.business.adapter.ActDidManagerAdapter
import com.velriro.business.adapter.ActNftManagerAdapter
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.databinding.ActDidManagerBinding
import com.velriro.business.databinding.ActNftManagerBinding
import com.velriro.business.databinding.AdapterActDidManagerBinding
import com.velriro.business.dialog.AddressManagerDialog
import com.velriro.business.dialog.AddressVerificationFailedDialog
import com.velriro.business.dialog.DidGeneratedResultDialog
import com.velriro.business.dialog.DidQuickGenerateDialog
import com.velriro.business.dialog.WalletConnectCodeDialog
import com.velriro.business.enums.DidViewType
import com.velriro.business.module.DidTagEntity
import com.velriro.business.module.ImageConfig
import com.velriro.business.module.ImageEntity
import com.velriro.business.module.NftAdapterEntity
import com.velriro.business.module.WalletConnectModel
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.WalletItemInfoModel
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.velriro.business.notification.model.OwnNftListUpdate
import com.velriro.business.notification.model.OwnNftUpdate
import com.velriro.business.presenter.DidCreatePresenter
import com.velriro.business.presenter.DidManagerPresenter
import com.velriro.business.presenter.NftManagerPresenter
import com.velriro.business.provider.BtokBusinessUiProviderImpl
import com.velriro.business.repo.DidQuickGenerateRepo
import com.velriro.business.repo.PublicConfigRepo
import com.velriro.business.repo.did.DidManager
import com.velriro.business.view.HexagonDrawable
import com.velriro.business.view.TabChildView
import com.google.android.material.tabs.TabLayout
import com.h.android.HAndroid
import com.h.android.adapter.AdapterViewListener
import com.h.android.utils.ResourceUtil
import com.h.android.utils.ScreenUtils
import com.h.android.view.EmptyViewFraLayout
import com.h.android.view.decoration.DividerGridItemDecoration
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageUiProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

/**
 * Registered under this route so ARouter navigation to the path opens this activity; the same
 * router is used below to leave for the create and generate screens.
 */
@Route(path = "/btokBusiness/didManager")
class DidManagerActivity : BtokBaseActivity(), DidManagerPresenter.ViewListener, DidManager.DidManagerListener,
    DidCreatePresenter.ViewListener,NftManagerPresenter.NftViewListener, DidQuickGenerateRepo.DidQuickGenerateListener{

    /**
     * Inflated in onCreate before initView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActDidManagerBinding
    private val coinAdapter by lazy { ActDidManagerAdapter() }
    private val nftAdapter by lazy { ActNftManagerAdapter() }
    /**
     * Ids set on the two tabs and matched in onTabSelected; isTabNft goes by the selected tab
     * position instead of these ids.
     */
    private val TabCoin  = 0b10001
    private val TabNtf  = 0b100010
    /**
     * The presenters and the repo are created on first use, each with this activity as context and
     * as the listener that receives its results.
     */
    private val nftPresenter by lazy { NftManagerPresenter(this, this) }
    private val presenter by lazy { DidManagerPresenter(this, this) }
    private val didCreatePresenter by lazy { DidCreatePresenter(this, this) }
    private val didQuickGenerateRepo by lazy { DidQuickGenerateRepo(this, this) }
    /**
     * Set by currentDidTag and saveDidSuccess; updateStatus compares it with currentDidId to
     * decide whether the coin-tab button is enabled.
     */
    var defaultDid: String? = null
        private set
    /**
     * Fallback avatar view, created once by getTgAvatarView and reused on every failed NFT avatar
     * load.
     */
    private var tgAvatar: View? = null

    // 地址绑定成功时若页面不在前台，回到前台后再刷新 did 列表
    private var bindAddressSuccess = false
    //wallet connect 二维码弹窗
    private var qrCodeDialog: WalletConnectCodeDialog? = null


    /**
     * One decoration instance shared by both tab layouts; tabCoinOrNftView adds it only while the
     * list has no decoration, so switching tabs never stacks spacing.
     */
    private val dividerGridItemDecoration = DividerGridItemDecoration(ScreenUtils.dp(10f), ScreenUtils.dp(10f))

    /**
     * Registration with the event bus comes before the OwnNftUpdate post at the end, so this
     * activity's own ownNftUpdate handler also receives it and loads the worn-NFT avatar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveStatusBar()
        binding = ActDidManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBusBtok.get().register(this)
        initView()
        // Makes this activity the receiver of DidManager callbacks such as bindAddressSuccess,
        // signMessageSuccess and noAnyWallet.
        DidManager.get().didListener = this
        presenter.getDidTagList()
        DidDataManager().requestDidDetailInfo(null)
        getImageConfig()
        // The local NFT list is requested first so the grid can fill quickly; the remote request
        // follows, and both results arrive through nftDataList.
        nftPresenter.getOwnNftDataFromLocal()
        nftPresenter.getOwnNftDataFromRemote()
        EventBusBtok.get().post(OwnNftUpdate())
    }

    private fun initView() {
        val userInfo = TMessageProvider.getInstance().getUserInfo()
        // First and last name are joined with no separator.
        binding.userNameTv.text = userInfo.getFirst_name() + userInfo.getLast_name()
        binding.userIdTv.text = userInfo.getUsername()

        val coinTabView = TabChildView(this)
        coinTabView.setTextValue(ResourceUtil.getString(R.string.nft_maanger_01)).setTextSize(16f).setTextColor(R.color.a1, R.color.a2)
        val nftTabView = TabChildView(this)
        nftTabView.setTextValue(ResourceUtil.getString(R.string.nft_maanger_02)).setTextSize(16f).setTextColor(R.color.a1, R.color.a2)
        // The coin tab is added first and the NFT tab second; isTabNft relies on the NFT tab being
        // at position 1.
        binding.groupTabLayout.addTab(
            binding.groupTabLayout.newTab().setCustomView(coinTabView).setId(TabCoin)
        )
        binding.groupTabLayout.addTab(
            binding.groupTabLayout.newTab().setCustomView(nftTabView).setId(TabNtf)
        )

        // Switching tabs rebuilds the shared list for the chosen tab; the NFT tab also reloads its
        // local data each time it is picked.
        binding.groupTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return

                when(tab.id){
                    TabCoin -> {
                        tabCoinOrNftView(true)
                    }
                    TabNtf -> {
                        tabCoinOrNftView(false)
                        nftPresenter.getOwnNftDataFromLocal()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The listener is attached after the tabs are added, so the first tab's selection fires no
        // callback; this call sets up the coin view explicitly.
        tabCoinOrNftView(true)

        coinAdapter()
        nftAdapter()

        // Trimmed search text goes to whichever tab is active; clearing the field in
        // tabCoinOrNftView sends an empty search to the newly active tab.
        binding.searchEt.addTextChangedListener(object : BTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val value = s?.toString() ?: ""
                if (isTabNft()) {
                    nftPresenter.searchLocalHistory(value.trim())
                } else {
                    presenter.searchLocalHistory(value.trim())
                }
            }
        })
        // On the coin tab the button binds the selected DID as default; on the NFT tab it sends an
        // UPDATE operation for the selected NFT.
        binding.createBtn.setOnClickListener {
            if (!isTabNft()) {
                currentDidId?.let{ presenter.bindUserDid(it) }
            } else {
                if (curNftEntity == null) {
                    ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.data_error))
                    return@setOnClickListener
                } else {
                    // Selecting the NFT that matches the presenter's current one asks for
                    // confirmation before the UPDATE; any other NFT is updated at once.
                    if (curNftEntity!!.didTokenId == nftPresenter.curNftEntity?.didTokenId) {
                        BaseAlertDialog(this)
                            .setDialogTitle(ResourceUtil.getString(R.string.did_manager_08))
                            .setDialogMessage(ResourceUtil.getString(R.string.nft_manager_06))
                            .addCancelButton(ResourceUtil.getString(R.string.cancel), null)
                            .addOkButton(ResourceUtil.getString(R.string.confirm), object : BaseAlertDialog.ActionBarListener {
                                override fun viewOnclickListener(textView: TextView) {
                                    // A missing didId is sent as 0 and a missing tokenId as an
                                    // empty string.
                                    nftPresenter.nftOperate(NftManagerPresenter.Operate.UPDATE, curNftEntity!!.didId ?: 0L, curNftEntity!!.tokenId ?: "")
                                }
                            }).show()
                    } else {
                        nftPresenter.nftOperate(NftManagerPresenter.Operate.UPDATE, curNftEntity!!.didId ?: 0L, curNftEntity!!.tokenId ?: "")
                        // After the direct update the selection is dropped on both sides, so
                        // updateStatus falls back to the disabled "nothing selected" state.
                        lastPosition = -1
                        curNftEntity = null
                        nftPresenter.curNftEntity = null
                        updateStatus()
                    }
                }
            }
        }

        binding.addManager.setOnClickListener {
            AddressManagerDialog(this).show()
        }

        // Callers can pass this extra (key spelled as it stands) to open the address manager as
        // soon as the screen starts.
        if (intent.getBooleanExtra("needOpenAddressMananger", false)) {
            AddressManagerDialog(this).show()
        }
    }

    /**
     * Swaps layout manager, adapter and empty-view content for the chosen tab: three columns for
     * DID tags, two for NFTs; the empty state reflects the adapter's current data, then the button
     * is refreshed and a non-blank search is cleared.
     */
    private fun tabCoinOrNftView(tabCoin: Boolean){
        if (tabCoin) {
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.recyclerView.adapter = coinAdapter
            if (binding.recyclerView.itemDecorationCount < 1) {
                binding.recyclerView.addItemDecoration(dividerGridItemDecoration)
            }
            binding.emptyView.setNoDataText(ResourceUtil.getString(R.string.no_records))
            binding.emptyView.setNoDataImg(ContextCompat.getDrawable(this, R.drawable.icon_rcchannel_empty))

            binding.emptyView.setViewStatus(if (coinAdapter.dataList.isEmpty()) EmptyViewFraLayout.STATUS.NO_DATA else EmptyViewFraLayout.STATUS.SUCCESS)
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            binding.recyclerView.adapter = nftAdapter
            if (binding.recyclerView.itemDecorationCount < 1) {
                binding.recyclerView.addItemDecoration(dividerGridItemDecoration)
            }

            binding.emptyView.setNoDataText(ResourceUtil.getString(R.string.did_manager_07))
            binding.emptyView.setNoDataImg(ContextCompat.getDrawable(this, R.drawable.nft_manager_default_image))
            binding.emptyView.setViewStatus(if (nftAdapter.dataList.isEmpty()) EmptyViewFraLayout.STATUS.NO_DATA else EmptyViewFraLayout.STATUS.SUCCESS)

        }
        updateStatus()
        // Only non-blank text is cleared, so an empty field does not fire another search.
        if (binding.searchEt.text?.isBlank() == false) {
            binding.searchEt.text.clear()
        }
    }

    /**
     * Click handling for DID tags: a chain of guards may stop it, a tag without a name leaves for
     * the self-generate screen, otherwise the previously selected tag is cleared and the tapped
     * one toggled.
     */
    private fun coinAdapter(){
        coinAdapter.setAdapterViewListener(object : AdapterViewListener<AdapterActDidManagerBinding, DidTagEntity> {
            override fun viewListener(holder: AdapterActDidManagerBinding, view: View, t: DidTagEntity, pos: Int) {
                if (onOneClick()) return
                if (didDisableCanNotSelected(t)) return
                // Stops when the tapped entity is no longer in the adapter's list.
                val position = coinAdapter.dataList.indexOf(t)
                if (position < 0) return
                if (t.didName() == null) {
                    ARouter.getInstance()
                        .build("/btokBusiness/didSelfGenerated")
                        .withInt("queryBind", 2)
                        .navigation()
                    // This screen is finished so the generate flow replaces it, with queryBind 2.
                    finish()
                    return
                }
                if (didDisableShowPop(t, view)) return
                if (didTokenIdDisabled(t)) return

                // lastPosition is shared with the NFT click handler; the size check keeps a
                // position from the other tab from indexing past this list.
                if (lastPosition != -1 && lastPosition < coinAdapter.dataList.size) {
                    var entity = (coinAdapter.dataList[lastPosition])
                    entity.select = false
                    // Enable and AddressUnBind tags keep their own type when deselected; only
                    // other tags go back to Normal.
                    if (entity.type != DidViewType.Enable
                        && entity.type != DidViewType.AddressUnBind){
                        entity.type = DidViewType.Normal
                    }
                    coinAdapter.notifyItemChanged(lastPosition, entity)
                }
                // The previous entry is cleared before toggling, so tapping the already selected
                // tag clears it and then toggles it back to selected: a second tap on position 2
                // leaves position 2 selected.
                t.select = !t.select
                if (t.select){
                    if (t.type != DidViewType.Enable
                        && t.type != DidViewType.AddressUnBind){
                        t.type = DidViewType.Selected
                    }
                } else {
                    if (t.type != DidViewType.Enable
                        && t.type != DidViewType.AddressUnBind){
                        t.type = DidViewType.Normal
                    }
                }

                coinAdapter.notifyItemChanged(pos, t)
                lastPosition = pos
                // After the selection change the presenter gets the tag and its view, and the
                // tag's id and enable flag feed updateStatus.
                presenter.distortion(t, view)
                currentDidId = t.didId()
                currentDidEnable = t.enable()
                updateStatus()
            }
        })

    }

    /**
     * Same single-selection scheme as the coin tab: clear the last position, toggle the tapped NFT
     * and remember it as curNftEntity for the button.
     */
    private fun nftAdapter(){
        nftAdapter.setAdapterViewListener(object : AdapterViewListener<ActNftManagerBinding, NftAdapterEntity> {
            override fun viewListener(holder: ActNftManagerBinding, view: View, t: NftAdapterEntity, pos: Int) {
                if (lastPosition != -1 && lastPosition < nftAdapter.dataList.size) {
                    var entity = nftAdapter.dataList[lastPosition]
                    entity.select = false
                    nftAdapter.notifyItemChanged(lastPosition, entity)
                }
                t.select = !t.select
                nftAdapter.notifyItemChanged(pos, t)
                lastPosition = pos
                curNftEntity = nftAdapter.dataList[pos]
                updateStatus()
            }
        })
    }

    /**
     * Loads the public "image_config" entry on the io thread, maps it to ImageConfig and applies
     * it on the main thread; the subscription is tied to this activity's lifecycle and errors only
     * print a stack trace.
     */
    private fun getImageConfig(){
        PublicConfigRepo.get()
            .getData("image_config")
            .map(PublicConfigRepo.ResponseCoverFunction(ImageConfig::class.java))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .`as`(HAndroid.autoDisposable(this))
            .subscribe({ config ->
                imageConfig = config.nftpic
                // The NFT picture entry is kept, and its h value is passed for both thumbnail
                // sizes, falling back to 100 when the config or h is absent.
                nftAdapter.setThumSize(imageConfig?.url, imageConfig?.thum, imageConfig?.h ?: 100, imageConfig?.h ?: 100)
            }, { })
    }

    /**
     * Position 0 is the coin tab, so any later position counts as the NFT tab.
     */
    private fun isTabNft() : Boolean{
        return binding.groupTabLayout.selectedTabPosition > 0
    }

    /**
     * Coin tab: the label depends on whether a default DID exists, and the button is enabled only
     * for an enabled DID that differs from the default, e.g. default "A" with "A" selected is
     * disabled, "B" enabled is enabled. NFT tab: disabled with nothing selected; otherwise
     * enabled, with the label chosen by comparing didTokenId to the presenter's current NFT.
     */
    fun updateStatus() {
        if (!isTabNft()){
            binding.createBtn.text = if (defaultDid == null)  ResourceUtil.getString(R.string.did_manager_02) else ResourceUtil.getString(R.string.did_manager_03)
            if (currentDidId != defaultDid && currentDidEnable) {
                binding.createBtn.isEnabled = true
                binding.createBtn.background = ContextCompat.getDrawable(this, R.drawable.theme_button_a1_gradient)
            } else {
                binding.createBtn.isEnabled = false
                binding.createBtn.background = ContextCompat.getDrawable(this, R.drawable.theme_button_enable)
            }
        } else {
            if (curNftEntity == null) {
                binding.createBtn.isEnabled = false
                binding.createBtn.text = ResourceUtil.getString(R.string.nft_manager_04)
                binding.createBtn.background = ContextCompat.getDrawable(this, R.drawable.theme_button_enable)
            } else {
                binding.createBtn.background = ContextCompat.getDrawable(this, R.drawable.theme_button_a1_gradient)
                binding.createBtn.isEnabled = true

                if (nftPresenter.curNftEntity == null) {
                    binding.createBtn.text = ResourceUtil.getString(R.string.nft_manager_04)
                } else {
                    if (curNftEntity!!.didTokenId == nftPresenter.curNftEntity!!.didTokenId) {
                        binding.createBtn.text = ResourceUtil.getString(R.string.nft_manager_05)
                    } else if (curNftEntity!!.didTokenId != nftPresenter.curNftEntity!!.didTokenId) {
                        binding.createBtn.text = ResourceUtil.getString(R.string.nft_manager_03)
                    }
                }

            }
        }
    }



    /**
     * defaultDid is stored on the calling thread; the name badge and button refresh run on the UI
     * thread, and a null tag removes the badge.
     */
    override fun currentDidTag(didTag: DidTagEntity?) {
        defaultDid = didTag?.didId()
        runOnUiThread {
            if (didTag != null) {
                binding.userNameTv.setCompoundDrawablesWithIntrinsicBounds(BtokBusinessUiProviderImpl.get().getDidDrawable(this, didTag.didName() ?: "", 16f), null, null, null)
            }  else {
                binding.userNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            updateStatus()
        }
    }

    /**
     * The empty state is only touched while the coin tab is showing, so it does not overwrite the
     * NFT tab's state.
     */
    override fun didTags(tags: List<DidTagEntity>) {
        coinAdapter.bindData(true, tags.toMutableList())
        if (!isTabNft()) {
            binding.emptyView.setViewStatus(if (coinAdapter.dataList.isEmpty()) EmptyViewFraLayout.STATUS.NO_DATA else EmptyViewFraLayout.STATUS.SUCCESS)
        }
    }

    /**
     * Selected DID id and its enable flag, set by a coin-tab click and by saveDidSuccess.
     */
    var currentDidId: String? = null
    var currentDidEnable =  false

    /**
     * True once a non-blank default address has been reported; it steers the routing in
     * getListVerifyAddresses and getWalletConnectList.
     */
    private var haveBindAddress = false

    /**
     * A blank address leaves the address label unchanged; in both cases the wallet-connect list is
     * requested next, and its result starts the verification checks in getWalletConnectList.
     */
    override fun defaultAddress(address: String) {
        haveBindAddress = address.isNotBlank()
        if (address.isNotBlank()){
            binding.addressTv.text = hideAddress(address)
        }
        didQuickGenerateRepo.walletConnectList(true)
    }
    /**
     * True between onResume and onStop; bindAddressSuccess uses it to decide whether to defer a
     * refresh.
     */
    private var isTopShow = false

    //是否需要跳转到 MetaMask
    private var needToMetamask = false

    /**
     * Handle of the 60-second polling interval, cancelled in onStop, onDestroy and whenever a
     * failure dialog is shown.
     */
    private var mDisposable: Disposable? = null

    // 每分钟从新获取一次地址绑定状况
    private fun timerCheckAddress() {
        // The previous interval is cancelled first so only one timer runs; the first tick comes
        // after 60 seconds, and ticks pass first = false so only failures are reported.
        HAndroid.cancelDisposable(mDisposable)
        mDisposable = Observable.interval(60, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.getListVerifyAddresses(false)
            }
    }


    /**
     * Addresses longer than 13 characters keep the first 6 and last 4 around an ellipsis, so a
     * 42-character address becomes 11 characters; shorter ones are shown whole and blank ones
     * become empty.
     */
    private fun hideAddress(address: String): String {
        if (address.isBlank()) return ""
        if (address.length > 13) {
            return address.substring(0, 6) + "…" + address.subSequence(address.length - 4, address.length)
        }
        return address
    }

    /**
     * The old default tag is found in presenter.tags and its index is used as the adapter position
     * to redraw it as Normal; the new id then becomes both current and default, which disables the
     * button.
     */
    override fun saveDidSuccess(did: DidTagEntity) {
        val dataList = presenter.tags
        for (i in 0 until dataList.size) {
            val tag = dataList[i]
            if (defaultDid == tag.didId()) {
                tag.type = DidViewType.Normal
                coinAdapter.notifyItemChanged(i)
                break
            }
        }
        currentDidId = did.didId()
        defaultDid = did.didId()
        binding.userNameTv.setCompoundDrawablesWithIntrinsicBounds(BtokBusinessUiProviderImpl.get().getDidDrawable(this, did.didName() ?: "", 18f), null, null, null)
        updateStatus()
        ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.did_manager_05))
    }

    /**
     * Becomes true when the first check returns any records and is never reset afterwards.
     */
    private var haveVerifyAddresses = false
    private var verifyAddressesList: MutableList<DidAddressVerifyResponse>? = null
    /**
     * Opens the address manager only when at least one address exists; otherwise shows a short
     * message.
     */
    override fun userAddressList(list: List<DidAddressStatusEntity>) {
        if (list.isNotEmpty()) {
            AddressManagerDialog(this).show()
        } else {
            ToastUtil.showShortMsg("没有地址")
        }
    }

    /**
     * first = true is the one-time entry check. No bound address but records exist: the first
     * record decides, SUBMIT or CONFIRM leave for self-generate with queryBind 2, FAILED shows a
     * dialog and stops polling. No bound address and no records: leave for DID creation. Bound
     * address: each SUBMIT record leaves with queryBind 1, each FAILED shows a dialog. first =
     * false comes from the timer and only shows FAILED dialogs.
     */
    override fun getListVerifyAddresses(first: Boolean, addresses: List<DidAddressVerifyResponse>?) {
        if (first) {
            //第一次检测用
            if (!addresses.isNullOrEmpty()) {
                haveVerifyAddresses = true
            }
            verifyAddressesList = addresses?.toMutableList()
            if (!haveBindAddress && haveVerifyAddresses) {
                //未绑定过地址 有提交过验证
                if (addresses != null) {
                    var needWalletHint = true
                    var bundle = Bundle()
                    // Only the first record is examined in this branch, and records with other
                    // statuses cause no navigation.
                    if ("SUBMIT" == addresses.first().status) {
                        bundle.putInt("status", DidSelfGeneratedActivity.STATUS_START_TRANSFER)
                    } else if ("CONFIRM" == addresses.first().status) {
                        bundle.putInt("status", DidSelfGeneratedActivity.STATUS_VERIFY_MESSAGE)
                    } else {
                        if ("FAILED" == addresses.first().status) {
                            //展示验证失败的框
                            AddressVerificationFailedDialog(
                                this@DidManagerActivity,
                                addresses.first(),
                                object : AddressVerificationFailedDialog.ClickBtnListener {
                                    override fun clickBtn() {
                                        // A missing logId is sent as 0; this branch passes true,
                                        // the others below pass false.
                                        presenter.confirmAddressLog(addresses.first().logId ?: 0, true)
                                    }
                                }
                            ).show()
                            // Polling stops while the failure dialog is up; onResume restarts it.
                            HAndroid.cancelDisposable(mDisposable)
                        }
                        needWalletHint = false
                    }
                    if (needWalletHint) {
                        bundle.putString("coinName", addresses.first().coinName)
                        bundle.putString("amount", addresses.first().amount)
                        bundle.putString("address", addresses.first().address)
                        bundle.putInt("queryBind", 2)
                        ARouter.getInstance()
                            .build("/btokBusiness/didSelfGenerated")
                            .with(bundle)
                            .navigation()
                        finish()
                    }
                }
            } else if (!haveBindAddress && !haveVerifyAddresses) {
                //没有绑定过地址 没有提交验证  直接跳去选did
                ARouter.getInstance()
                    .build("/btokBusiness/didCreate")
                    .navigation()
                finish()
            } else {
                if (haveVerifyAddresses) {
                    //有提交的监测data
                    addresses?.forEach {
                        if ("SUBMIT" == it.status) {
                            var bundle = Bundle()
                            bundle.putInt("status", DidSelfGeneratedActivity.STATUS_START_TRANSFER)
                            bundle.putString("coinName", it.coinName)
                            bundle.putString("amount", it.amount)
                            bundle.putString("address", it.address)
                            bundle.putInt("queryBind", 1)
                            ARouter.getInstance()
                                .build("/btokBusiness/didSelfGenerated")
                                .with(bundle)
                                .navigation()
                            finish()
                        } else if ("FAILED" == it.status) {
                            //展示验证失败的框
                            AddressVerificationFailedDialog(
                                this@DidManagerActivity,
                                it,
                                object : AddressVerificationFailedDialog.ClickBtnListener {
                                    override fun clickBtn() {
                                        presenter.confirmAddressLog(it.logId ?: 0, false)
                                    }
                                }
                            ).show()

                            HAndroid.cancelDisposable(mDisposable)
                        }
                    }
                }
            }
        } else {
            addresses?.forEach {
                if ("FAILED" == it.status) {
                    AddressVerificationFailedDialog(
                        this@DidManagerActivity,
                        it,
                        object : AddressVerificationFailedDialog.ClickBtnListener {
                            override fun clickBtn() {
                                presenter.confirmAddressLog(it.logId ?: 0, false)
                            }
                        }
                    ).show()
                    HAndroid.cancelDisposable(mDisposable)
                }
            }
        }
    }

    /**
     * Only a true flag leaves for DID creation and closes this screen; false leaves the screen as
     * it is.
     */
    override fun confirmAddressLogListener(jump: Boolean) {
        if (jump){
            ARouter.getInstance()
                .build("/btokBusiness/didCreate")
                .navigation()
            finish()
        }

    }

    private var imageConfig: ImageEntity? = null

    //验证地址 快速 添加按钮点击方法
    fun clickQuickAdd(){
        DidQuickGenerateDialog(this, 1).show()
    }
    //验证地址 自助 添加按钮点击方法
    fun clickSelfAdd(){
        var bundle = Bundle()
        bundle.putInt("queryBind", 1)
        ARouter.getInstance()
            .build("/btokBusiness/didSelfGenerated")
            .with(bundle)
            .navigation()
        finish()
    }

    /**
     * Disconnects the wallet session, stops polling and unregisters from the event bus so no
     * callbacks reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        DidManager.get().disConnectWallet()
        HAndroid.cancelDisposable(mDisposable)
        EventBusBtok.get().unregister(this)
    }

    // 地址绑定成功回调
    override fun bindAddressSuccess(number: String) {
        bindAddressSuccess = !isTopShow
        presenter.getDidTagList()
    }

    override fun startWalletActivity(intent: Intent) {
        startActivity(intent)
    }

    // 签名成功的回调
    override fun signMessageSuccess(encryptData: String, address: String, walletName: String, message: String) {
        runOnUiThread {
            didCreatePresenter.bindUserAddress(encryptData, address, walletName, message)
        }
    }

    /**
     * The dialog is kept in a field so approveSuccess can dismiss it.
     */
    override fun noAnyWallet(wcUrl: String) {
        qrCodeDialog = WalletConnectCodeDialog(this, wcUrl)
        qrCodeDialog!!.show()
    }

    /**
     * Leaving the foreground stops polling and marks the screen as not on top.
     */
    override fun onStop() {
        super.onStop()
        isTopShow = false
        HAndroid.cancelDisposable(mDisposable)
    }

    /**
     * Polling restarts on every resume, a deferred tag refresh runs once, and a pending wallet
     * jump is fired one second later through a Handler on the main thread.
     */
    override fun onResume() {
        super.onResume()
        isTopShow = true
        timerCheckAddress()
        if (bindAddressSuccess){
            bindAddressSuccess = false
            presenter.getDidTagList()
        }
        if (needToMetamask){
            ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.listview_loading))
            Handler().postDelayed({
                val intent = Intent(Intent.ACTION_VIEW)
                // The flag is cleared right after the post, so each toMetaMaskApp call opens the
                // wallet app at most once, on the next resume.
                val contentUrl: Uri = Uri.parse("metamask://" + "wc:test")
                intent.data = contentUrl
                startActivity(intent)
            }, 1000)
            needToMetamask = false
        }
    }

    override fun approveSuccess() {
        qrCodeDialog?.dismiss()
    }

    /**
     * Only records the request; the wallet app is opened on the next onResume.
     */
    override fun toMetaMaskApp() {
        needToMetamask = true
    }

    /**
     * Holds the avatar loading subscription so each reload cancels the previous one.
     */
    private var wearDisposable: Disposable? = null

    override fun canelConnectSuccess(needJump: Boolean) {

    }

    override fun canJoinAction(can: Boolean) {

    }

    override fun connectWalletSuccess() {

    }

    override fun getWalletConnect(walletConnectModel: WalletConnectModel) {

    }

    override fun getWalletListSuccess(walletList: ArrayList<WalletItemInfoModel>) {

    }

    /**
     * Each connection record is routed by status: CONNECTED or CONNECTING open the quick-generate
     * screen with the connection id and finish; the failure and success statuses show a dialog
     * whose buttons close that connection; any other status is skipped. When no record was
     * handled, the self-verification check runs once; e.g. [unlisted status, VERIFY_FAILED] shows
     * one dialog and defers the check to closeConnectSuccess.
     */
    override fun getWalletConnectList(walletConnectList: List<WalletConnectStatusModel>) {
        // 没有处理任何连接状态时，才去检查自助验证的地址
        var noConnectHandled = true
        if (walletConnectList.isNotEmpty()) {
            for(item in walletConnectList) {
                if (item.status == "CONNECTED" || item.status == "CONNECTING") {
                    var bundle = Bundle()
                    bundle.putInt("connectId", item.id)
                    bundle.putBoolean("haveBindAddress", haveBindAddress)
                    bundle.putString("walletPacketName",item.peerMeta)
                    ARouter.getInstance().build("/btokBusiness/didQuickGenerated").with(bundle).navigation()
                    finish()
                }else if (item.status == "VERIFY_FAILED") {
                    // With a bound address the verification-failed dialog is used; without one,
                    // the generic failure result dialog, whose button and close icon both close
                    // the connection.
                    if (haveBindAddress){
                        AddressVerificationFailedDialog(
                            this@DidManagerActivity,
                            item,
                            object : AddressVerificationFailedDialog.ClickBtnListener {
                                override fun clickBtn() {
                                    didQuickGenerateRepo.closeConnect(item.id, false)
                                }
                            }
                        ).show()
                    } else {
                        DidGeneratedResultDialog(this@DidManagerActivity, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                            override fun clickBtn() {
                                didQuickGenerateRepo.closeConnect(item.id, false)
                            }

                            override fun clickCloseImg() {
                                didQuickGenerateRepo.closeConnect(item.id, false)
                            }

                        }, false).show()
                    }
                }else if (item.status == "DUPLICATE_FAILED") {
                    AddressVerificationFailedDialog(
                        this@DidManagerActivity,
                        item,
                        object : AddressVerificationFailedDialog.ClickBtnListener {
                            override fun clickBtn() {
                                didQuickGenerateRepo.closeConnect(item.id, false)
                            }
                        }
                    ).show()
                }else if(item.status == "SUCCESS") {
                    DidGeneratedResultDialog(
                        this@DidManagerActivity,
                        DidGeneratedResultDialog.SUCCESS,
                        object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                            override fun clickBtn() {
                                // The success button closes with both extra flags true, which
                                // closeConnectSuccess needs to open the address manager; the close
                                // icon does nothing.
                                didQuickGenerateRepo.closeConnect(item.id, true, true)
                            }

                            override fun clickCloseImg() {

                            }

                        },
                        false
                    ).show()
                }else if (item.status == "CONNECT_REJECTED") {
                    // A rejection with no address shows the generic failure; with an address, the
                    // dialog choice depends on haveBindAddress as for VERIFY_FAILED.
                    if (item.address.isNullOrBlank()) {
                        DidGeneratedResultDialog(this@DidManagerActivity, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                            override fun clickBtn() {
                                didQuickGenerateRepo.closeConnect(item.id, false)
                            }

                            override fun clickCloseImg() {
                                didQuickGenerateRepo.closeConnect(item.id, false)
                            }

                        }, false).show()
                    }else {
                        if (haveBindAddress){
                            AddressVerificationFailedDialog(
                                this@DidManagerActivity,
                                item,
                                object : AddressVerificationFailedDialog.ClickBtnListener {
                                    override fun clickBtn() {
                                        // Only this branch closes a rejected connection with true.
                                        didQuickGenerateRepo.closeConnect(item.id, true)
                                    }
                                }
                            ).show()
                        } else {
                            DidGeneratedResultDialog(this@DidManagerActivity, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                                override fun clickBtn() {
                                    didQuickGenerateRepo.closeConnect(item.id, false)
                                }

                                override fun clickCloseImg() {
                                    didQuickGenerateRepo.closeConnect(item.id, false)
                                }

                            }, false).show()
                        }
                    }
                } else {
                    // Skipped statuses do not clear noConnectHandled.
                    continue
                }
                noConnectHandled = false
            }
        }
        if (noConnectHandled && !getDidSelfAddress) {
            presenter.getListVerifyAddresses(true)
            getDidSelfAddress = true
        }
    }
    /**
     * Ensures the first verification check is requested at most once per activity instance.
     */
    private var getDidSelfAddress = false

    /**
     * Opens the address manager only when both flags are set, then runs the deferred verification
     * check if it has not run yet.
     */
    override fun closeConnectSuccess(needJump: Boolean, needOpenAddressMananger: Boolean) {
        if (needJump && needOpenAddressMananger) {
            AddressManagerDialog(this).show()
        }
        if (!getDidSelfAddress) {
            presenter.getListVerifyAddresses(true)
            getDidSelfAddress = true
        }
    }

    override fun drataRoVerifySuccessOrFail(success: Boolean) {

    }

    /**
     * Loads the worn NFT avatar for the current user on the io thread and wraps it in a 50dp
     * centered ImageView; any error falls back to the plain avatar view. The result replaces the
     * head layout's content on the main thread, and the subscription is disposed on pause.
     */
    private fun curWearNftDrawable(){
        HAndroid.cancelDisposable(wearDisposable)
        val tgId = TMessageProvider.getInstance().getTgId()
        wearDisposable = NftDataManager.INSTANCE.getNftAvatarDrawableAsyn(tgId.toLong())
            .map<View> { drawable ->
                var view = ImageView(this)
                var params = FrameLayout.LayoutParams(ScreenUtils.dp(50f), ScreenUtils.dp(50f))
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                var mDrawable = BtokBusinessUiProvider.get().getNFTAdrawable(this)
                mDrawable.setDrawable(drawable)
                mDrawable.setSize(params.width, params.height)
                mDrawable.setPadding(0f, 0f)
                view.setImageDrawable(mDrawable.getNFTDrawable())
                view
            }
            .onErrorReturn { getTgAvatarView() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(this, Lifecycle.Event.ON_PAUSE))
            .subscribe { view ->
                binding.userHeadLayout.removeAllViews()
                binding.userHeadLayout.addView(view)
                invalidateAvatar()
            }
    }

    /**
     * Created on first use and reused; reuse works because the subscriber removes all of the head
     * layout's children before adding it again.
     */
    private fun getTgAvatarView(): View {
        if (tgAvatar == null) {
            tgAvatar = TMessageUiProvider.getInstance().getTgAvatar(this)
        }
        return tgAvatar!!
    }

    /**
     * Plays the looping avatar animation only when the shown avatar is an ImageView holding a
     * HexagonDrawable; otherwise the animation is hidden and stopped.
     */
    private fun invalidateAvatar() {
        if (binding.userHeadLayout.childCount < 1) return
        val avatar = binding.userHeadLayout.getChildAt(0)
        if (avatar is ImageView && avatar.drawable is HexagonDrawable) {
            binding.lottieView.setAnimation(R.raw.avatar)
            binding.lottieView.repeatCount = LottieDrawable.INFINITE
            // The stroke color of the layer at this key path is replaced by the constant on every
            // frame.
            binding.lottieView.addValueCallback(
                KeyPath(
                    "donghua",
                    "多边星形 1",
                    "描边 1"
                ), LottieProperty.STROKE_COLOR
            ) { 0xffbd00 }
            binding.lottieView.visibility = View.VISIBLE
            binding.lottieView.playAnimation()
        } else {
            binding.lottieView.visibility = View.INVISIBLE
            binding.lottieView.cancelAnimation()
        }
    }



    /**
     * Selected row shared by both tabs' click handlers, -1 meaning none; curNftEntity is the NFT
     * picked here, compared with the presenter's own curNftEntity.
     */
    var lastPosition: Int = -1
    var curNftEntity : NftAdapterEntity? = null


    /**
     * Runs on the UI thread so the presenter may call it from any thread; the empty state is only
     * updated while the NFT tab is showing.
     */
    override fun nftDataList(list: MutableList<NftAdapterEntity>) {
        runOnUiThread {
            nftAdapter.bindData(true, list)
            if (isTabNft()) {
                binding.emptyView.setViewStatus(if (nftAdapter.dataList.isEmpty()) EmptyViewFraLayout.STATUS.NO_DATA else EmptyViewFraLayout.STATUS.SUCCESS)
            }
        }
    }

    /**
     * Any change to the owned NFT list reloads it from local storage.
     */
    @Subscribe
    fun ownNftListUpdate(nftUpdate: OwnNftListUpdate) {
        runOnUiThread {
            nftPresenter.getOwnNftDataFromLocal()
        }
    }

    /**
     * A change to the worn NFT reloads the header avatar.
     */
    @Subscribe
    fun ownNftUpdate(ownUpdate: OwnNftUpdate) {
        runOnUiThread {
            curWearNftDrawable()
        }
    }

    /**
     * Only user DID info events whose id list contains this user's id trigger a tag reload, with
     * false passed to the presenter.
     */
    @Subscribe
    fun didUpdate(entity: EventBusInterface) {
        val typeEvent = entity.dataType()
        val dataId: List<String>? = entity.dataId()
        if (typeEvent == EventBusDataType.EB_UserDidInfo && dataId != null && dataId.contains(
                TMessageProvider.getInstance().getTgId()
            )
        ) {
            presenter.getDidTagList(false)
        }
    }
}
