/*
 * Runs a four-step flow for verifying ownership of an address: fill in the address and chain,
 * start a transfer, wait for verification, then finish. viewStatus holds the current step, and
 * updateViewByStatus rebuilds visibility, progress markers and button handlers for it. Presenter
 * callbacks move between steps: a SUBMIT hash check opens the transfer step, a not-bound result
 * opens the verify step, and polled verification results lead to the finish step or result
 * dialogs. A 30-second RxJava interval does the polling and is cancelled on state changes, final
 * results and onDestroy. Wallet-connect callbacks from DidManager bind the address through
 * DidCreatePresenter, and on success the activity routes to the DID manager screen.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.util.ToastUtil
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.databinding.ActivityDidSelfGeneratedBinding
import com.velriro.business.db.coin.CoinDetailManager
import com.velriro.business.dialog.AddressInquireDialog
import com.velriro.business.dialog.ChosePublicChainDialog
import com.velriro.business.dialog.DidGeneratedResultDialog
import com.velriro.business.dialog.WalletConnectCodeDialog
import com.velriro.business.module.BindAddressHashVerifyEntity
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.velriro.business.module.coin.CoinDetail
import com.velriro.business.presenter.DidCreatePresenter
import com.velriro.business.presenter.DidSelfGeneratedPresenter
import com.velriro.business.repo.did.DidManager
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import com.h.android.utils.number.NumberUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

@Route(path = "/btokBusiness/didSelfGenerated")
class DidSelfGeneratedActivity : BtokBaseActivity(),
    DidSelfGeneratedPresenter.DidSelfGeneratedViewListener, DidManager.DidManagerListener, DidCreatePresenter.ViewListener {
    /**
     * Inflated in onCreate; every other method reads it, so nothing may touch it before onCreate
     * runs.
     */
    lateinit var binding: ActivityDidSelfGeneratedBinding
    /**
     * Stays null until a coin is matched or picked; every confirm, cancel and hash-verify request
     * is skipped while it is null.
     */
    var currentCoinDetail: CoinDetail? = null   //选中的币种
    /**
     * Starts as every locally stored coin; getVerifyCoins replaces it with the subset the server
     * accepts, and later calls narrow that subset further.
     */
    private var coinDetailList: List<CoinDetail>? = null //可选币种列表
    /**
     * Passed to the chooser dialog as its initial selection and overwritten only by the dialog's
     * confirm callback.
     */
    var selectCoinPostion: Int = 0  //选中的币种对应的索引信息
    /**
     * Written after every hash-verify success, whatever its status; hadNotBindAdress reads its
     * coinName and amount to fill the coin line.
     */
    private var bindAddressData: BindAddressHashVerifyEntity? = null //点击确认信息按钮后返回的数据，用于显示转账的币种和数量
    /**
     * Written only by updateViewByStatus; callbacks branch on it, so a callback arriving in a
     * state with no matching branch does nothing.
     */
    private var viewStatus: Int = 0  //0 填写信息状态  1开始转账状态  2验证信息状态  3完成状态
    /**
     * The single polling subscription; timedQueryAddressStatus cancels the old one before storing
     * a new one, so two timers never run at once.
     */
    private var mDisposable: Disposable? = null

    /**
     * Taken from loadIcon's background in onCreate; it runs only in the verify step and is stopped
     * in every other step.
     */
    private var anim: AnimationDrawable? = null
    private var didCreateActivityName ="" //前一级activity的name，跳转时据此关闭前一级activity
    private var didManagerAcitvityName = "" //由DidManager打开的前一级activity的name，跳转时据此关闭前一级activity
    /**
     * Created when no wallet app is found and dismissed once approval arrives.
     */
    private var qrCodeDialog: WalletConnectCodeDialog? = null //二维码的dialog

    private var needToMetamask = false // 为true则会跳转去Metamask
    private var isTopShow = false // 为true则在页面可见，false则不可见
    private var bindAddressSuccess = false // 绑定钱包成功但页面不可见时为true，回到页面后再跳转
    /**
     * Set when polling reports SUCCESS during the transfer step. It makes smallBtn1 open the DID
     * manager directly, and a CANCEL reply clears it.
     */
    private var addressVerifySuccess = false //用户地址已验证信息标识

    /**
     * Filled from the intent and then by hadBindAdress/hadNotBindAdress. A CONFIRM reply in the
     * transfer step uses it to skip re-querying when the answer is already known.
     */
    private var queryBind: Int = 0 // 0 未查询  1 已绑定  2 未绑定


    /**
     * Created on first use; only signMessageSuccess calls it.
     */
    private val didCreatePresenter: DidCreatePresenter by lazy {
        DidCreatePresenter(this, this)
    }

    /**
     * Lazily built on first use, which for a fill-information start is the getVerifyCoins call in
     * onCreate.
     */
    internal val presenter: DidSelfGeneratedPresenter by lazy {
        DidSelfGeneratedPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDidSelfGeneratedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.setTitle(
            ResourceUtil.getString(R.string.self_create),
            0f,
            R.color.a2
        )
        // Makes the toolbar opaque once the content scrolls more than 10 px and transparent near
        // the top, and drops focus from the address field on any scroll.
        binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (scrollY > 10) {
                    binding.toolBar.setBackgroundColor(ContextCompat.getColor(this@DidSelfGeneratedActivity,R.color.w1))
                }else{
                    binding.toolBar.setBackgroundColor(ContextCompat.getColor(this@DidSelfGeneratedActivity,R.color.transparent))
                }
                binding.editAddress.clearFocus()
            }
        })
        // DidManager is obtained through get() and holds one listener, so this screen takes over
        // wallet events from whichever screen registered before it.
        DidManager.get().didListener = this//设置didmanager事件监听

        // The cast requires loadIcon's background to be an AnimationDrawable; any other drawable
        // throws here.
        anim = binding.loadIcon.background as AnimationDrawable
        // The status extra lets a caller reopen the flow mid-way. When it is absent the screen
        // starts at fill-information.
        val status = intent.getIntExtra("status", STATUS_FILL_INFORMATION)
        // Defaults to the field's own value 0, meaning the bind state has not been queried yet.
        queryBind = intent.getIntExtra("queryBind", queryBind)
        //记录前一级activity的name
        didCreateActivityName  = intent.getStringExtra("did_create_name") ?: ""
        //记录由DidManager打开的前一级activity的name
        didManagerAcitvityName = intent.getStringExtra("did_manager_name") ?: ""
        // Any edit to the address hides the error hint left by a failed check.
        binding.editAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.addressHint.visibility == View.VISIBLE) {
                    binding.addressHint.visibility = View.GONE
                }
            }

        })

        binding.verifyGuide2.step.text = ResourceUtil.getString(R.string.second_step)
        binding.verifyGuide2.stepContent.text = ResourceUtil.getString(R.string.second_step_content)
        binding.verifyGuide3.step.text = ResourceUtil.getString(R.string.third_step)
        binding.verifyGuide3.stepContent.text = ResourceUtil.getString(R.string.third_step_content)
        // Loaded before the switch because both branches read it: the fill branch narrows it
        // later, and the resume branch matches the incoming coin name against it.
        coinDetailList = CoinDetailManager.get().queryAll()
        when (status) {
            // The fill-information layout is built in the getVerifyCoins callback, not here. If
            // that callback returns early, the step UI is never configured.
            STATUS_FILL_INFORMATION -> {
                //初始状态下，查询可供验证的币种，成功则进入填写信息状态
                presenter.getVerifyCoins()
            }
            // Resuming mid-flow restores the address, coin and amount from extras, then builds the
            // matching step directly without a server round trip.
            STATUS_START_TRANSFER, STATUS_VERIFY_MESSAGE -> {
                val coinName = intent.getStringExtra("coinName") ?: ""
                val coinNumber = intent.getStringExtra("amount") ?: ""
                val address = intent.getStringExtra("address") ?: ""
                binding.editAddress.setText(address)

                if (!coinDetailList.isNullOrEmpty()) {
                    // The loop does not stop at the first match, so when several coins share a
                    // name the last one wins.
                    coinDetailList!!.forEach {
                        if (it.name == coinName) {
                            currentCoinDetail = it
                            binding.coinNumber.text =
                                "$coinName ${NumberUtils.stringFormatForward(
                                    coinNumber, it.tokenDecimal?.toInt() ?: 0)}"
                            binding.choseChain.text = it.chainName
                        }
                    }
                }
                // Only the transfer and verify statuses reach this call; STATUS_FINISH or any
                // other value leaves the layout as inflated.
                updateViewByStatus(status)
            }
        }
    }



    /**
     * Each branch sets every toggled view explicitly, because views keep whatever the previous
     * step left. Click listeners are reassigned per step and replace the earlier ones.
     */
    private fun updateViewByStatus(status: Int) {
        viewStatus = status
        when (status) {
            STATUS_FILL_INFORMATION -> {
                // The first coin is picked only while the chain label is still empty, so a choice
                // made before returning to this step is kept.
                if (binding.choseChain.text.isEmpty() && !coinDetailList.isNullOrEmpty()) {
                    currentCoinDetail = coinDetailList!![0]
                    binding.choseChain.text = coinDetailList!![0].chainName ?: ""
                }

                // anim is non-null only after onCreate; calling this earlier throws.
                if (anim!!.isRunning) {
                    anim!!.stop()
                }
                // Leaving for the fill step always stops polling, for example after a CANCEL
                // reply.
                HAndroid.cancelDisposable(mDisposable)

                setProcess2View(false)
                setProcess3View(false)
                setProcess4View(false)

                binding.selfGeneratedTipsInfo.visibility = View.VISIBLE
                binding.addressHint.visibility = View.GONE
                binding.verifyNumberCoinsTxt.visibility = View.GONE
                binding.coinNumber.visibility = View.GONE
                binding.transferHint.visibility = View.GONE
                binding.verificationStatusInfo.visibility = View.GONE
                binding.verifyGuideInfo.visibility = View.VISIBLE
                binding.tipsQuickGeneration.visibility = View.GONE
                binding.tipsQuickGenerationBg.visibility = View.GONE

                binding.bigBtn.visibility = View.VISIBLE
                binding.closeImg.visibility = View.VISIBLE
                binding.rightArrow.visibility = View.VISIBLE
                binding.smallBtn1.visibility = View.GONE
                binding.smallBtn2.visibility = View.GONE
                binding.coinLine.visibility = View.GONE
                // The dialog gets the current list and index; confirming stores both the index and
                // the coin at that index.
                binding.rightArrow.setOnClickListener {
                    ChosePublicChainDialog(this,coinDetailList,selectCoinPostion,object :ChosePublicChainDialog.ConfirmCoinListener{

                        override fun confirm(item: CoinDetail?, postion: Int) {
                            selectCoinPostion = postion
                            // The coin is re-read from the list by position rather than taken from
                            // the callback item, so currentCoinDetail always comes from
                            // coinDetailList.
                            currentCoinDetail = coinDetailList?.get(postion)
                            binding.choseChain.text = item?.chainName
                        }
                    }).show()
                }
                binding.closeImg.setOnClickListener{ binding.editAddress.setText("") }

                binding.bigBtn.setBackgroundResource(R.drawable.theme_button_a1_gradient)
                binding.bigBtn.setText(R.string.confirm_information)
                // The format check runs locally before any request. Failing shows the
                // malformed-address hint and sends nothing.
                binding.bigBtn.setOnClickListener {
                    if (!verifyAddressFormat()) {
                        binding.addressHint.visibility = View.VISIBLE
                        binding.addressHint.text = ResourceUtil.getString(R.string.malformed_address)
                        return@setOnClickListener
                    }
                    if (currentCoinDetail != null) {
                        presenter.bindAddressHashVerify(binding.editAddress.text.toString(), currentCoinDetail?.name
                                ?: "")
                    }
                }
                binding.editAddress.isEnabled = true
                binding.toolBar.clearLeftView()
                binding.toolBar.addLeftIcon(R.drawable.ic_back_black, 0, null)
            }
            // Transfer step: the user sends the shown amount from the entered address, and polling
            // watches for verification.
            STATUS_START_TRANSFER -> {
                if (anim!!.isRunning) {
                    anim!!.stop()
                }
                // 根据用户绑定的地址查询用户地址的验证状态 或者出错弹窗。定时查询的逻辑，隔30s查一次，
                timedQueryAddressStatus()


                setProcess2View(true)
                setProcess3View(false)
                setProcess4View(false)

                binding.selfGeneratedTipsInfo.visibility = View.GONE
                binding.rightArrow.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the clear button's space, so the address row
                // layout does not shift.
                binding.closeImg.visibility = View.INVISIBLE
                binding.addressHint.visibility = View.GONE
                binding.verifyNumberCoinsTxt.visibility = View.VISIBLE
                binding.coinNumber.visibility = View.VISIBLE
                binding.transferHint.visibility = View.VISIBLE
                binding.verifyGuideInfo.visibility = View.VISIBLE
                binding.tipsQuickGeneration.visibility = View.VISIBLE
                binding.tipsQuickGenerationBg.visibility = View.VISIBLE

                binding.bigBtn.visibility = View.GONE
                binding.smallBtn1.visibility = View.VISIBLE
                binding.smallBtn2.visibility = View.VISIBLE
                binding.verificationStatusInfo.visibility = View.GONE
                binding.coinLine.visibility = View.VISIBLE

                // Once polling has already reported SUCCESS, this button skips the CONFIRM request
                // and opens the DID manager screen.
                binding.smallBtn1.setOnClickListener {
                    if (currentCoinDetail != null) {
                        if (addressVerifySuccess) {
                            ARouter.getInstance().build("/btokBusiness/didManager").navigation()
                            finish()
                            return@setOnClickListener
                        }
                        presenter.bindAddressConfirmCanel(binding.editAddress.text.toString(), currentCoinDetail?.name
                                ?: "", "CONFIRM"
                        )
                    }
                }
                binding.toolBar.clearLeftView()
                // Back in this step sends CANCEL instead of closing. The reply clears the address
                // and reloads the coins, which returns to the fill step.
                binding.toolBar.addLeftIcon(R.drawable.ic_back_black, 0, object : BtokToolBar.ViewOnclickListener {
                    override fun onViewOnclick(view: View) {
                        if (currentCoinDetail != null) {
                            presenter.bindAddressConfirmCanel(binding.editAddress.text.toString(), currentCoinDetail?.name
                                    ?: "", "CANCEL"
                            )
                        }
                    }
                })
                // The address is locked from here on because polling and confirm/cancel requests
                // read it from this field.
                binding.editAddress.isEnabled = false
                // The listener is re-registered because another screen may have taken the
                // DidManager listener meanwhile. connectWallet then drives the wallet callbacks
                // near the end of this class.
                binding.smallBtn2.setOnClickListener {
                    DidManager.get().didListener = this
                    DidManager.get().connectWallet()
                }
            }
            // Verify step: the loading animation runs while polling waits for a final SUCCESS or
            // FAILED result.
            STATUS_VERIFY_MESSAGE -> {
                if (!anim!!.isRunning) {
                    anim!!.start()
                }

                // 根据用户绑定的地址查询用户地址的验证状态 或者出错弹窗。定时查询的逻辑，隔30s查一次，
                timedQueryAddressStatus()


                setProcess2View(true)
                setProcess3View(true)
                setProcess4View(false)

                binding.selfGeneratedTipsInfo.visibility = View.GONE
                binding.rightArrow.visibility = View.GONE
                binding.closeImg.visibility = View.INVISIBLE
                binding.addressHint.visibility = View.GONE
                binding.verifyNumberCoinsTxt.visibility = View.VISIBLE
                binding.coinNumber.visibility = View.VISIBLE
                binding.transferHint.visibility = View.GONE
                binding.verifyGuideInfo.visibility = View.GONE
                binding.tipsQuickGeneration.visibility = View.GONE
                binding.tipsQuickGenerationBg.visibility = View.GONE

                binding.bigBtn.visibility = View.VISIBLE
                binding.smallBtn1.visibility = View.GONE
                binding.smallBtn2.visibility = View.GONE
                binding.verificationStatusInfo.visibility = View.VISIBLE
                binding.loadIcon.visibility = View.VISIBLE
                binding.coinLine.visibility = View.GONE
                binding.editAddress.isEnabled = false

                binding.bigBtn.setBackgroundResource(R.drawable.theme_button_a1_gradient)
                binding.bigBtn.setText(R.string.revalidate)
                binding.bigBtn.setOnClickListener {

                    // The button's action depends on the status text on screen. The waiting text
                    // opens a dialog whose confirm closes the page, the not-queried text (set on
                    // FAILED) sends CANCEL, and any other text does nothing.
                    if (ResourceUtil.getString(R.string.querying_verification_wait) == binding.verificationStatusTxt.text) {
                        AddressInquireDialog(this,object :AddressInquireDialog.AddressInquireDialogListener{
                            override fun clickConfirm() {
                                finish()
                            }
                        }).show()
                    } else if (ResourceUtil.getString(R.string.address_transfer_verification_not_queried) == binding.verificationStatusTxt.text) {
                        if (currentCoinDetail != null) {
                            presenter.bindAddressConfirmCanel(binding.editAddress.text.toString(), currentCoinDetail?.name
                                    ?: "", "CANCEL"
                            )
                        }
                    }
                }
                binding.toolBar.clearLeftView()
                // Back closes this screen and also the one below it when that one's class name
                // equals did_create_name.
                binding.toolBar.addLeftText(ResourceUtil.getString(R.string.back), 0f, 0, object : BtokToolBar.ViewOnclickListener {
                    override fun onViewOnclick(view: View) {
                        val allActivity = HAndroid.getActivityStackProvider()?.allActivity
                        if (allActivity != null) {
                            // With a stack of [X, creator, this] the size is 3, so index 1 is
                            // checked. If its class name matches, both it and this screen close.
                            if (allActivity.size >= 2
                                    && allActivity[allActivity.size - 2].javaClass.name == didCreateActivityName
                            ) {
                                allActivity[allActivity.size - 2].finish()
                            }
                        }
                        finish()
                    }
                })
            }
            // No listeners are reassigned in this step, so those set by the previous step stay
            // attached. Polling has already been cancelled by the SUCCESS result that leads here.
            STATUS_FINISH -> {

                setProcess2View(true)
                setProcess3View(true)
                setProcess4View(true)

                if (anim!!.isRunning) {
                    anim!!.stop()
                }
                binding.selfGeneratedTipsInfo.visibility = View.GONE
                binding.rightArrow.visibility = View.GONE
                binding.closeImg.visibility = View.INVISIBLE
                binding.addressHint.visibility = View.GONE
                binding.verifyNumberCoinsTxt.visibility = View.VISIBLE
                binding.coinNumber.visibility = View.VISIBLE
                binding.transferHint.visibility = View.GONE
                binding.verifyGuideInfo.visibility = View.GONE
                binding.tipsQuickGeneration.visibility = View.GONE
                binding.tipsQuickGenerationBg.visibility = View.GONE

                binding.bigBtn.visibility = View.VISIBLE
                binding.smallBtn1.visibility = View.GONE
                binding.smallBtn2.visibility = View.GONE
                binding.verificationStatusInfo.visibility = View.VISIBLE
                binding.loadIcon.visibility = View.GONE
                binding.coinLine.visibility = View.GONE
                binding.editAddress.isEnabled = false
            }
        }
    }

    /**
     * Each tick queries with the field's current text, so the address is read at ticks of 30, 60,
     * 90 s and so on, until a final result, a step change or onDestroy cancels it.
     */
    private fun timedQueryAddressStatus() {
        HAndroid.cancelDisposable(mDisposable)
        val observable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mDisposable = observable.subscribe {
            presenter.getDidAddressBeingVerified(binding.editAddress.text.toString())
        }
    }

    /**
     * The text is lowercased first, so "0X" prefixes and upper-case hex pass. It needs "0x"
     * followed by exactly 40 hex digits, 42 characters in all, and surrounding spaces make it
     * fail.
     */
    private fun verifyAddressFormat(): Boolean {
        val pattern = Pattern.compile("^0x[0-9a-f]{40}$")
        val matcher = pattern.matcher(binding.editAddress.text.toString().lowercase(Locale.getDefault()))
        return matcher.matches()
    }



    /**
     * true shows step 2 as reached, with highlighted lines, the selected icon and darker text;
     * false greys it out.
     */
    private fun setProcess2View(alreadPass: Boolean) {
        if (alreadPass) {
            binding.proccess2LeftLine.setBackgroundResource(R.color.a1)
            binding.proccess2RightLine.setBackgroundResource(R.color.a1)
            binding.process2Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_select))
            binding.process2Txt.setTextColor(ContextCompat.getColor(this, R.color.a2))
        } else {
            binding.proccess2LeftLine.setBackgroundResource(R.color.a2_alpha_10)
            binding.proccess2RightLine.setBackgroundResource(R.color.a2_alpha_10)
            binding.process2Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_unselect))
            binding.process2Txt.setTextColor(ContextCompat.getColor(this, R.color.a3))
        }
    }

    private fun setProcess3View(alreadPass: Boolean) {
        if (alreadPass) {
            binding.proccess3LeftLine.setBackgroundResource(R.color.a1)
            binding.proccess3RightLine.setBackgroundResource(R.color.a1)
            binding.process3Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_select))
            binding.process3Txt.setTextColor(ContextCompat.getColor(this, R.color.a2))
        } else {
            binding.proccess3LeftLine.setBackgroundResource(R.color.a2_alpha_10)
            binding.proccess3RightLine.setBackgroundResource(R.color.a2_alpha_10)
            binding.process3Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_unselect))
            binding.process3Txt.setTextColor(ContextCompat.getColor(this, R.color.a3))
        }
    }

    /**
     * The last step has only a left connector line, so it has one line fewer to color than the
     * earlier steps.
     */
    private fun setProcess4View(alreadPass: Boolean) {
        if (alreadPass) {
            binding.proccess4LeftLine.setBackgroundResource(R.color.a1)
            binding.process4Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_select))
            binding.process4Txt.setTextColor(ContextCompat.getColor(this, R.color.a2))
        } else {
            binding.proccess4LeftLine.setBackgroundResource(R.color.a2_alpha_10)
            binding.process4Img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.self_generated_unselect))
            binding.process4Txt.setTextColor(ContextCompat.getColor(this, R.color.a3))
        }
    }


    /**
     * Shows the server's message in the hint under the address field.
     */
    override fun bindAddressHashVerifyFail(message: String) {
        binding.addressHint.visibility = View.VISIBLE
        binding.addressHint.text = message
    }

    /**
     * SUBMIT opens the transfer step, and the amount is written after updateViewByStatus has made
     * coinNumber visible. CONFIRM asks whether the address is already bound. SUCCESS only shows
     * the already-bound hint, and any other status changes nothing on screen.
     */
    override fun bindAddressHashVerifySuccess(data: BindAddressHashVerifyEntity) {
        if ("SUBMIT" == data.status) {
            updateViewByStatus(STATUS_START_TRANSFER)
            if (currentCoinDetail != null) {
                // The amount is formatted with the selected coin's tokenDecimal, or 0 decimals
                // when that is missing.
                binding.coinNumber.text = "${data.coinName} ${NumberUtils.stringFormatForward(data.amount ?: "", currentCoinDetail!!.tokenDecimal?.toInt() ?: 0)}"
            }
        } else if ("CONFIRM" == data.status) {
            presenter.getUserDidBindInfo()
        } else if ("SUCCESS" == data.status) {
            //提示地址已绑定
            binding.addressHint.text =  ResourceUtil.getString(R.string.address_is_already_bound)
            binding.addressHint.visibility = View.VISIBLE
        }
        bindAddressData = data
    }

    /**
     * In the fill step a bound address only shows a hint. In the transfer step the page closes. In
     * the other steps only queryBind changes.
     */
    override fun hadBindAdress() {
        queryBind = 1
        when (viewStatus) {
            STATUS_FILL_INFORMATION -> {
                binding.addressHint.visibility = View.VISIBLE
                binding.addressHint.text = ResourceUtil.getString(R.string.address_is_being_verified)
            }
            STATUS_START_TRANSFER -> {
                finish()
            }
        }
    }

    /**
     * Both handled steps move to verification. From the fill step the coin line is also refilled
     * from the saved hash-verify reply, because the transfer step that normally sets it was
     * skipped.
     */
    override fun hadNotBindAdress() {
        queryBind = 2
        when (viewStatus) {
            STATUS_FILL_INFORMATION -> {
                updateViewByStatus(STATUS_VERIFY_MESSAGE)
                if (currentCoinDetail != null) {
                    binding.coinNumber.text = "${bindAddressData?.coinName} ${NumberUtils.stringFormatForward(bindAddressData?.amount ?: "", currentCoinDetail!!.tokenDecimal?.toInt() ?: 0)}"
                }
            }
            STATUS_START_TRANSFER -> {
                updateViewByStatus(STATUS_VERIFY_MESSAGE)
            }
        }
    }

    override fun bindAddressConfirmCanelOperateType(operateType: String) {
        // 开始转账状态下：CONFIRM 按已查询到的绑定情况处理，CANCEL 清空地址并重新拉取币种
        // 验证信息状态下：CANCEL 关闭页面

        when (viewStatus) {
            STATUS_START_TRANSFER -> {
                if ("CONFIRM" == operateType) {
                    // 0 means not yet known, so it is queried and the answer arrives in
                    // hadBindAdress or hadNotBindAdress. 1 means already bound and closes the
                    // page, and 2 moves straight to verification.
                    when (queryBind) {
                        0 -> {
                            presenter.getUserDidBindInfo()
                        }
                        1 -> {
                            finish()
                        }
                        2 -> {
                            updateViewByStatus(STATUS_VERIFY_MESSAGE)
                        }
                    }
                } else if ("CANCEL" == operateType) {
                    // Resetting addressVerifySuccess stops a stale SUCCESS from letting smallBtn1
                    // skip confirmation. Polling keeps running until getVerifyCoins returns and
                    // the fill step cancels it.
                    binding.editAddress.setText("")
                    addressVerifySuccess = false
                    presenter.getVerifyCoins()
                }

            }
            STATUS_VERIFY_MESSAGE -> {
                if ("CANCEL" == operateType) {
                    finish()
                }
            }
        }

    }

    override fun getDidAddressBeingVerified(data: DidAddressVerifyResponse) {
        // Polling stops once a SUCCESS or FAILED response arrives. Only a later
        // updateViewByStatus into the start-transfer or verify state restarts it.
        if ("SUCCESS" == data.status || "FAILED" == data.status) {
            HAndroid.cancelDisposable(mDisposable)
        }
        // Only SUCCESS and FAILED are acted on; any other status just lets polling continue.
        when (viewStatus) {
            STATUS_START_TRANSFER -> {
                if ("FAILED" == data.status) {
                    // In the transfer step a failure shows the fail dialog, and its button logs
                    // the failed result, after which confirmAddressLog closes the page.
                    DidGeneratedResultDialog(this, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                        override fun clickBtn() {
                            presenter.confirmAddressLog(data.logId ?: 0, false, false)
                        }

                        override fun clickCloseImg() {
                        }

                    }, true, false).show()
                } else if ("SUCCESS" == data.status) {  // 验证成功时记录标识
                    // Success here only sets the flag; the user proceeds through smallBtn1.
                    addressVerifySuccess = true
                }
            }
            STATUS_VERIFY_MESSAGE -> { // 成功则进入完成状态并弹出成功弹窗，若失败则弹出失败弹窗
                if ("SUCCESS" == data.status) {
                    // The step switches to finish before the dialog, so confirmAddressLog sees
                    // STATUS_FINISH when the dialog button is pressed.
                    updateViewByStatus(STATUS_FINISH)
                    binding.verificationStatusTxt.text = ResourceUtil.getString(R.string.congratulations_your_successful_generation)
                    DidGeneratedResultDialog(this, DidGeneratedResultDialog.SUCCESS, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                        override fun clickBtn() {
                            // A missing logId is sent as 0.
                            presenter.confirmAddressLog(data.logId ?: 0, true, false)
                        }

                        override fun clickCloseImg() {
                        }

                    }, true).show()
                } else if ("FAILED" == data.status) {
                    // This text is what makes the verify step's button send CANCEL instead of
                    // opening the waiting dialog.
                    binding.verificationStatusTxt.text = ResourceUtil.getString(R.string.address_transfer_verification_not_queried)
                    binding.loadIcon.visibility = View.GONE
                    DidGeneratedResultDialog(this, DidGeneratedResultDialog.FAIL, object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                        override fun clickBtn() {
                            presenter.confirmAddressLog(data.logId ?: 0, false, false)
                        }

                        override fun clickCloseImg() {
                            // Closing the dialog with its close image logs with clickCloseImg
                            // true, which keeps the page open.
                            presenter.confirmAddressLog(data.logId ?: 0, false, true)
                        }

                    }, true).show()
                }
            }
        }
    }

    override fun confirmAddressLog(success: Boolean, clickCloseImg: Boolean) {
        // 开始转账状态下失败则关闭页面
        // 验证信息或完成状态下：成功则跳转到DID管理页并关闭页面，失败且不是点击关闭按钮时关闭页面
        when (viewStatus) {
            // Only a failed result closes the page here; a successful log leaves the transfer step
            // as it is.
            STATUS_START_TRANSFER -> {
                if (!success) {
                    finish()
                }
            }
            // Stack example: with [X, creator, this], index 1 is closed when its class name equals
            // did_create_name, then the DID manager opens and this screen closes.
            STATUS_VERIFY_MESSAGE, STATUS_FINISH -> {
                if (success) {
                    val allActivity = HAndroid.getActivityStackProvider()?.allActivity
                    if (allActivity != null) {
                        if (allActivity.size >= 2
                                && allActivity[allActivity.size - 2].javaClass.name == didCreateActivityName
                        ) {
                            allActivity[allActivity.size - 2].finish()
                        }
                    }
                    ARouter.getInstance().build("/btokBusiness/didManager").navigation()
                    finish()
                } else {
                    if (!clickCloseImg){
                        finish()
                    }
                }
            }
        }

    }

    /**
     * Keeps the local coins whose names appear in the server list, in local order. A name the
     * server repeats adds that coin once per repeat.
     */
    override fun getVerifyCoins(coinList: List<String>) {
        val array = mutableListOf<CoinDetail>()
        // With an empty local or server list it returns without calling updateViewByStatus, so the
        // fill step is never built.
        if (coinDetailList.isNullOrEmpty() || coinList.isEmpty()) {
            return
        }
        coinDetailList?.forEach { coinItem ->
            coinList.forEach {
                if (it == coinItem.name) {
                    array.add(coinItem)
                }
            }
        }
        // The narrowed list replaces the old one, so the next call, after a CANCEL, filters only
        // this subset.
        coinDetailList = array
        updateViewByStatus(STATUS_FILL_INFORMATION)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops polling and drops the wallet connection so neither outlives the screen.
        HAndroid.cancelDisposable(mDisposable)
        DidManager.get().disConnectWallet()
    }

    companion object {
        /**
         * These values match both the "status" intent extra and viewStatus.
         */
        const val STATUS_FILL_INFORMATION = 0 // 填写信息状态
        const val STATUS_START_TRANSFER = 1 // 开始转账状态
        const val STATUS_VERIFY_MESSAGE = 2 // 验证信息状态
        const val STATUS_FINISH = 3 // 完成状态
    }
    /**
     * DidManager asks this screen to launch the wallet app with an intent it builds.
     */
    override fun startWalletActivity(intent: Intent) {
        startActivity(intent)
    }
    override fun signMessageSuccess(encryptData: String, address: String, walletName: String, message: String) {
        // Moved to the UI thread because this callback may arrive on another thread; the signed
        // data goes to DidCreatePresenter to bind the address.
        runOnUiThread {
            didCreatePresenter.bindUserAddress(encryptData, address, walletName, message)
        }
    }
    override fun connectWalletSuccess() {}
    /**
     * Without an installed wallet, the connect URL is shown as a QR code in a dialog kept for
     * dismissal later.
     */
    override fun noAnyWallet(wcUrl: String) {
        qrCodeDialog = WalletConnectCodeDialog(this, wcUrl)
        qrCodeDialog?.show()
    }
    override fun approveSuccess() {
        qrCodeDialog?.dismiss()
    }
    override fun toMetaMaskApp() {
        // Only records the request; the launch happens in onResume, once this screen is in front
        // again.
        needToMetamask = true
    }
    override fun bindAddressSuccess(number: String) {
        // Navigating needs the screen in front. Otherwise the flag defers the same navigation to
        // onResume.
        if (isTopShow) {
            ARouter.getInstance().build("/btokBusiness/didManager").navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    // After the DID manager screen opens, the screen below this one is closed if
                    // it is the creator or the manager screen named in the extras, then this one
                    // closes.
                    val allActivity = HAndroid.getActivityStackProvider()?.allActivity
                    if (allActivity != null) {
                        if (allActivity.size >= 2
                                && (allActivity[allActivity.size - 2].javaClass.name == didCreateActivityName
                                        || allActivity[allActivity.size - 2].javaClass.name == didManagerAcitvityName)
                        ) {
                            allActivity[allActivity.size - 2].finish()
                        }
                    }
                    finish()
                }
            })
            bindAddressSuccess = false
        } else {
            bindAddressSuccess = true
        }
    }
    override fun onResume() {
        super.onResume()
        isTopShow = true
        // The flag is cleared before navigating, so a deferred success triggers only one
        // navigation.
        if (bindAddressSuccess) {
            bindAddressSuccess = false
            ARouter.getInstance().build("/btokBusiness/didManager").navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    val allActivity = HAndroid.getActivityStackProvider()?.allActivity
                    if (allActivity != null) {
                        if (allActivity.size >= 2
                                && (allActivity[allActivity.size - 2].javaClass.name == didCreateActivityName
                                        || allActivity[allActivity.size - 2].javaClass.name == didManagerAcitvityName)
                        ) {
                            allActivity[allActivity.size - 2].finish()
                        }
                    }
                    finish()
                }
            })
        }
        // A loading toast is shown and the hard-coded ACTION_VIEW URI opens 1000 ms later. The
        // flag is cleared at once, so each request launches only once.
        if (needToMetamask) {
            ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.listview_loading))
            // Handler() without arguments binds to the calling thread's looper, the main thread
            // here, so the delayed launch runs on the UI thread.
            val mHandler = Handler()
            mHandler.postDelayed({
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri =
                    Uri.parse("metamask://wc:test")
                intent.setData(uri)
                startActivity(intent)
            }, 1000)
            needToMetamask = false
        }
    }
    override fun onStop() {
        super.onStop()
        // Cleared only in onStop, so a success during onPause still counts as visible and
        // navigates immediately.
        isTopShow = false
    }
    override fun canJoinAction(can: Boolean) {}
}
