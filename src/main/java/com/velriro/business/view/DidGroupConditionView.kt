/*
 * A group-join condition panel that lets the user leave a group open to everyone or require a
 * specific DID or NFT plus an amount. On construction it inflates its binding and loads the user's
 * wallets and worn NFT from local storage on an io thread. That load fills the default selection
 * in tempCurrentDid or tempCurrentNft. The switch, the two option rows and a picker dialog move
 * that choice into currentDid or currentNft, and each change reports an empty string to the
 * listener given through conditionChange. The host later reads the result through getInputParam,
 * and every binding!! access relies on initView having run in init.
 */
package com.velriro.business.view

import com.velriro.business.api.did.NftDataManager
import io.reactivex.ObservableSource
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import btok.business.provider.enums.DidGroupType
import btok.business.provider.ui.DidGroupViewVo
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.databinding.ViewDidGroupConditionBinding
import com.velriro.business.db.did.DidDetailManager
import com.velriro.business.db.did.DidUserInfoManager
import com.velriro.business.db.did.OwnNtfManager
import com.velriro.business.module.db.DidDetail
import com.velriro.business.module.db.DidUserWallet
import com.velriro.business.module.db.NftDetail
import com.velriro.business.module.db.OwnNtf
import com.h.android.HAndroid
import com.h.android.utils.KeyboardUtils
import com.h.android.utils.ResourceUtil
import com.h.android.utils.view.AnimalUtils
import com.h.android.utils.view.ImageLoadUtil
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description: 加入群组条件视图
 */
class DidGroupConditionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DidGroupViewVo {

    /**
     * Inflated with attachToParent false, so it is never added to this FrameLayout; the host
     * places the root returned by getView.
     */
    var binding: ViewDidGroupConditionBinding? = null
    /**
     * Stays null until conditionChange is called, so changes made before then notify nobody.
     */
    private var callBackSingleListener: CallBackSingleListener<String>? = null
    /**
     * Filled on an io thread with every wallet whose didId is non-null; the coin name click turns
     * it into the dialog's options.
     */
    var userDidList = mutableListOf<DidUserWallet>()
    /**
     * Holds the last wallet in query order that is worn and has a didId; if it and userNftInfo are
     * both null, the switch cannot stay on.
     */
    var userInfo: DidUserWallet? = null
    /**
     * Holds the last worn NFT with a didId, found the same way as userInfo.
     */
    var userNftInfo: OwnNtf? = null
    /**
     * Becomes true only through conditionAll(false) and decides limitType in getInputParam.
     */
    var isSpecificDid = false
    /**
     * currentDid and currentNft hold the active specific choice; a dialog pick sets one and nulls
     * the other, and currentDid wins wherever both are checked.
     */
    var currentDid: DidDetail? = null
    var currentNft: NftDetail? = null
    /**
     * These are the defaults from storage, and at most one is set: the DID if its detail is found,
     * else the NFT.
     */
    var tempCurrentDid: DidDetail? = null
    var tempCurrentNft: NftDetail? = null

    init {
        initView(context)
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context) {
        binding = ViewDidGroupConditionBinding.inflate(LayoutInflater.from(context), this, false)
        // The load is asynchronous, so the fields it fills may still be null when the listeners
        // below first run.
        getUserAndCoinDataFromDb(context)
        binding!!.didSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (userInfo == null && userNftInfo == null) {
                binding!!.didSwitch.isChecked = false
                ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.did_group_condition_06))
                return@setOnCheckedChangeListener
            }
            // Any toggle, on or off, falls back to "all members" mode and hides the amount row.
            isDidGroup(isChecked)
            binding!!.conditionEditLin.visibility = View.GONE
            conditionAll(true)
            callBackSingleListener?.onResult("")
        }
        binding!!.conditionAllTv.setOnClickListener {
            conditionAll(true)
            binding!!.conditionEditLin.visibility = View.GONE
            callBackSingleListener?.onResult("")
        }
        binding!!.conditionCoinTv.setOnClickListener {
            // conditionAll(false) runs first so the current fields hold the defaults before
            // updateCoinNameView reads them.
            conditionAll(false)
            updateCoinNameView()
            binding!!.conditionEditLin.visibility = View.VISIBLE
        }
        binding!!.coinNameTv.setOnClickListener {
            KeyboardUtils.hideKeyboard(context, binding!!.root)
            if (context is FragmentActivity) {
                // On the io thread, turns the collected wallets into didId strings and queries
                // their details in one call.
                Observable.fromCallable { userDidList }
                    .map {
                        val itemsDid =
                            it.map { e -> e.didId.toString() }.toTypedArray<String>()
                        DidDetailManager.getInstance().queryByArray(*itemsDid)
                    }
                    .doOnNext {
                        // Sorts in place by weight, highest first, for example 3, 10, 7 becomes
                        // 10, 7, 3.
                        if (it.size > 1) {
                            // 降序排列
                            it.sortByDescending { it.weight }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(HAndroid.autoDisposable(context as LifecycleOwner))
                    .subscribe {
                        // The preselected id is currentDid's didId, otherwise currentNft's,
                        // otherwise 0L.
                        DidGroupConditionDialog(context, it, if (currentDid != null) currentDid?.didId ?: 0L else currentNft?.didId ?: 0L, object : CallBackSingleListener<Pair<DidDetail?, NftDetail?>> {
                            override fun onResult(data: Pair<DidDetail?, NftDetail?>) {
                                // A non-null first means a DID was picked; otherwise the NFT in
                                // second is used, which may itself be null and then shows an empty
                                // name.
                                if (data.first != null) {
                                    currentNft = null
                                    currentDid = data.first
                                    binding!!.coinNameTv.text = currentDid?.didName ?: ""
                                    val img: String? = currentDid?.logoUrl
                                    ImageLoadUtil.loadHttpImageCircleNew(
                                        context,
                                        img,
                                        binding!!.coinIconIm,
                                        R.drawable.did_defalut_load_img
                                    )
                                    // updateCoinNameView rewrites the same name and icon, clears
                                    // the amount and notifies the listener.
                                    updateCoinNameView()
                                } else {
                                    currentDid = null
                                    currentNft = data.second
                                    binding!!.coinNameTv.text = currentNft?.didName ?: ""
                                    val img: String? = currentNft?.logoUrl
                                    ImageLoadUtil.loadHttpImageCircleNew(
                                        context,
                                        img,
                                        binding!!.coinIconIm,
                                        R.drawable.did_defalut_load_img
                                    )
                                    updateCoinNameView()
                                }
                                callBackSingleListener?.onResult("")
                            }
                        }).show()
                    }
            }
        }
        // Registered before the background watcher below, so it sees each edit first.
        binding!!.coinAmountEt.addTextChangedListener(
            DecimalInputTextWatcher(
                binding!!.coinAmountEt,
                24,
                2
            )
        )
        binding!!.coinAmountEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit restores the focused background, which removes the error background set by
            // inputEdittextErrorHintBg.
            override fun afterTextChanged(s: Editable?) {
                binding!!.coinAmountEt.background =
                    ContextCompat.getDrawable(context, R.drawable.did_group_condition_edit_focus_bg)
            }

        })
        // Switches between the focused and normal backgrounds as focus moves.
        binding!!.coinAmountEt.setOnFocusChangeListener { v, hasFocus ->
            v.background = ContextCompat.getDrawable(
                context,
                if (hasFocus) R.drawable.did_group_condition_edit_focus_bg else R.drawable.did_group_condition_edit_bg
            )
        }
    }

    /**
     * 读取本地存储的did
     */
    private fun getUserAndCoinDataFromDb(context: Context) {
        // Loading runs only when the context is a FragmentActivity, which is then cast to
        // LifecycleOwner for auto-disposal; otherwise every field stays empty or null.
        if (context is FragmentActivity) {
            Observable.fromCallable {
                // Reads the wallets stored for the current tgId.
                DidUserInfoManager.getInstance()
                    .queryByArray(TMessageProvider.getInstance().tgId)
            }
                .filter { userList ->
                    val nfts = OwnNtfManager.getINSTANCE().queryAll()
                    // Returning false ends the chain without a value; doFinally still runs and
                    // shows the prompt.
                    if (userList.isEmpty() && nfts.isEmpty()) {
                        return@filter false
                    }
                    // userDidList is appended to, not cleared, so each run adds to what is already
                    // there.
                    for (elem in userList) {
                        if (elem.didId != null)
                            userDidList.add(elem)
                    }
                    // A later matching wallet overwrites an earlier one, so the last worn wallet
                    // wins.
                    for (elem in userList) {
                        if (elem.enableWear == true && elem.didId != null)
                            userInfo = elem
                    }
                    for (elem in nfts) {
                        if (elem.enableWear == true && elem.didId != null)
                            userNftInfo = elem
                    }
                    userInfo != null || userNftInfo != null
                }
                .flatMap {
                    // Moves on to the worn NFT's detail, or an empty list when no NFT is worn.
                    return@flatMap loadNftDetails(it)
                }
                .filter {
                    // Fetches the detail of the worn wallet's DID, or uses an empty list when no
                    // wallet is worn.
                    val dids = userInfo?.let { info ->
                        DidDetailManager.getInstance()
                            .queryByArray(info.didId.toString())
                    } ?: mutableListOf()
                    if (it.isEmpty() && dids.isEmpty()) {
                        return@filter false
                    }
                    // The DID is preferred, so when both exist only tempCurrentDid is set.
                    if (dids.isNotEmpty()) {
                        tempCurrentDid = dids.first()
                    } else {
                        // it is non-empty here, because dids is empty and the check above ruled
                        // out both being empty.
                        tempCurrentNft = it.first()
                    }
                    return@filter true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs on the main thread after completion, error or disposal, and shows the
                    // prompt whenever nothing is worn.
                    if (userInfo == null && userNftInfo == null) {
                        binding!!.didGroupConditionPrompt.text =
                            ResourceUtil.getString(R.string.did_group_condition_06)
                        binding!!.didGroupConditionPrompt.setTextColor(ContextCompat.getColor(context, R.color.b3))
                    }
                }
                .`as`(HAndroid.autoDisposable(context as LifecycleOwner))
                .subscribe()
        }
    }

    /** The detail of the worn NFT (local first), or none when no NFT is worn. */
    private fun loadNftDetails(users: List<DidUserWallet>): ObservableSource<List<NftDetail>> {
        // A missing didId becomes 0L, and any error yields an empty list so the chain continues to
        // the next filter.
        val nft = userNftInfo ?: return Observable.just(emptyList())
        return NftDataManager.INSTANCE.getNftDetailFirstCache(nft.didId ?: 0L)
            .map { listOf(it) }
            .onErrorReturnItem(emptyList())
    }

    /**
     * 更新展示数据
     */
    private fun updateCoinNameView() {
        val name: String?
        val icon: String?
        if (currentDid != null) {
            name = currentDid?.didName ?: ""
            icon = currentDid?.logoUrl ?: ""
            // A DID allows decimal amounts, while an NFT allows whole numbers only, each with its
            // own hint.
            binding!!.coinAmountEt.setHint(R.string.did_group_condition_05)
            binding!!.coinAmountEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            name = currentNft?.didName ?: ""
            icon = currentNft?.logoUrl ?: ""
            binding!!.coinAmountEt.setHint(R.string.did_group_condition_07)
            binding!!.coinAmountEt.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // Clearing the text also fires both text watchers, which restores the focused background.
        binding!!.coinAmountEt.setText("")
        binding!!.coinNameTv.text = name
        context?.let {
            ImageLoadUtil.loadHttpImageCircleNew(
                it,
                icon,
                binding!!.coinIconIm,
                R.drawable.did_defalut_load_img
            )
        }
        // Every refresh reports to the listener, including the refreshes done after a dialog pick.
        callBackSingleListener?.onResult("")
    }

    /**
     * 获取视图
     */
    override fun getView(): View {
        // The host places this root, since the binding was not attached to this layout.
        return binding!!.root
    }

    override fun getInputEdittext(): View {
        // Returned as a plain View, so callers must cast it to use it as an edit text.
        return binding!!.coinAmountEt
    }

    override fun inputEdittextErrorHintBg() {
        // The error background lasts until the next edit or focus change replaces it.
        binding!!.coinAmountEt.background =
            ContextCompat.getDrawable(context, R.drawable.did_group_condition_error_bg)
    }

    /**
     * 获取该item视图内的参数
     * didId
     * didGroup switch
     * didCoinAmount
     */
    override fun getInputParam(): Map<String, String?> {
        // Example: specific NFT with didId 42, switch on and amount "5" gives didId "42", didGroup
        // "1", didCoinAmount "5" and limitType SPECIFIC_NFT.value. In "all" mode didId can still
        // carry currentNft's id, because conditionAll(true) clears only currentDid.
        val map = mutableMapOf<String, String?>()
        with(map) {
            put("didId", if (currentDid != null) currentDid?.didId?.toString() ?: "" else currentNft?.didId?.toString() ?: "")
            put("didGroup", if (binding!!.didSwitch.isChecked) "1" else "0")
            put("didCoinAmount", binding!!.coinAmountEt.text.toString())
            put("limitType", if (isSpecificDid) {
                if (currentDid != null) {
                    DidGroupType.SPECIFIC_DID.value
                } else {
                    DidGroupType.SPECIFIC_NFT.value
                }
            } else {
                DidGroupType.ALL_DID.value
            })
        }
        return map
    }

    override fun conditionChange(callBack: CallBackSingleListener<String>) {
        // Only one listener is kept, and a later call replaces it.
        callBackSingleListener = callBack
    }

    /**
     * 切换did群组设置
     * @param didGroup：是否选中
     *
     */
    private fun isDidGroup(didGroup: Boolean) {
        // The condition options are visible only while the switch is on.
        if (didGroup) {
            binding!!.conditionLin.visibility = View.VISIBLE
        } else {
            binding!!.conditionLin.visibility = View.GONE
        }
    }

    /**
     * 切换did群组设置所有群成员
     * @param allDidUser：是否选中
     *
     */
    private fun conditionAll(allDidUser: Boolean) {
        // The selection marker goes at the end position of whichever option is active.
        val start =
            context.getDrawable(R.drawable.did_group_condition_select)
        if (allDidUser) {
            // Only currentDid is cleared here, so currentNft keeps its value.
            isSpecificDid = false
            currentDid = null
            binding!!.conditionAllTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.a1
                )
            )
            // Keeps the option's left drawable as the start drawable, sets or removes the end
            // marker, then tints the left drawable to match the text.
            val allDraw = binding!!.conditionAllTv.compoundDrawables.first()
            binding!!.conditionAllTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                allDraw,
                null,
                start,
                null
            )
            allDraw?.setTint(ContextCompat.getColor(context, R.color.a1))
            binding!!.conditionCoinTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.a2
                )
            )
            val coinDraw = binding!!.conditionCoinTv.compoundDrawables.first()
            binding!!.conditionCoinTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                coinDraw,
                null,
                null,
                null
            )
            coinDraw?.setTint(ContextCompat.getColor(context, R.color.a2))
        } else {
            isSpecificDid = true
            // Copies the default DID when one exists; otherwise sets currentNft, which may still
            // be null if loading found nothing.
            if (tempCurrentDid != null) {
                currentDid = tempCurrentDid
            } else {
                currentNft = tempCurrentNft
            }
            binding!!.conditionAllTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.a2
                )
            )
            val allDraw = binding!!.conditionAllTv.compoundDrawables.first()
            binding!!.conditionAllTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                allDraw,
                null,
                null,
                null
            )
            allDraw?.setTint(ContextCompat.getColor(context, R.color.a2))
            // The specific option is animated each time it is chosen, before being restyled as
            // selected.
            AnimalUtils.transAnimRunY(binding!!.conditionCoinTv, 1F, 0F)
            binding!!.conditionCoinTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.a1
                )
            )
            val coinDraw = binding!!.conditionCoinTv.compoundDrawables.first()
            binding!!.conditionCoinTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                coinDraw,
                null,
                start,
                null
            )
            coinDraw?.setTint(ContextCompat.getColor(context, R.color.a1))
            // Clearing focus triggers the focus listener, which shows the amount field's normal
            // background.
            binding!!.coinAmountEt.clearFocus()
        }
    }

}
