/*
 * Lets the user import a wallet by typing, with an in-app keyboard, or pasting either a mnemonic
 * or a hex private key, and by ticking an agreement checkbox. Each text change runs checkInput. It
 * enables the confirm button only for exactly 12 words, or for a 64- or 66-character key, and only
 * while the box is ticked. The isMnemonic flag, set by changeInputType, steers both that check and
 * the confirm path. On confirm, the input is validated and checked against stored wallet addresses
 * for duplicates. It then goes to a password dialog when wallets already exist, or to the
 * password-creation page otherwise. A true Boolean from FlowEventBus closes the page.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package t.wallet.twallet.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.web3j.crypto.MnemonicUtils
import t.wallet.twallet.R
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.databinding.ActivityWalletImportBinding
import t.wallet.twallet.di.WalletKoin
import t.wallet.twallet.dialog.PassWorldInputDialog
import t.wallet.twallet.dialog.WalletCommonHintDialog
import t.wallet.twallet.dialog.WalletProtocolDialog
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.WalletImportPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.util.textChangeFlow
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard
import t.wallet.twallet.widget.toast.CustomToast
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.util.StringUtil

/**
 * 导入钱包
 */
class WalletImportActivity : WalletBaseActivity<ActivityWalletImportBinding, WalletImportPresenter>() {

    override val mPresenter by inject<WalletImportPresenter>()

    private var safeKeyboard: SafeKeyboard? = null
    /**
     * Holds only editText, and is handed to SafeKeyboard as the list of fields it serves.
     */
    private val editList: MutableList<EditText> = mutableListOf()

    // 是否为助记词
    private var isMnemonic:Boolean =true

    /**
     * Stays empty unless the intent carries a "name" extra, and is forwarded unchanged to
     * WalletPwdCreateActivity.
     */
    var walletName: String = ""
     private val protocolDialog by lazy {
        WalletProtocolDialog(this)
    }
    override fun initViewAndData() {
        super.initViewAndData()
        // 获取传递过来的数据
        intent.getStringExtra("name")?.let{ walletName = it }

        // 使用安全键盘，不与系统输入法交互
        this.window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // initView must run before initListener, because the listeners use safeKeyboard and the
        // state that changeInputType sets up.
        initView()
        initListener()
    }

    private fun initView() {
       binding.apply {
           // 关闭系统键盘
           editText.showSoftInputOnFocus = false
           editList.add(editText)
           // The flags turn off Chinese and dot keys on the in-app keyboard;
           // pasting by long press is the other way to enter text.
           safeKeyboard = SafeKeyboard(
               this@WalletImportActivity,
               keyboardViewPlace,
               editList,
               editText,
               false,
               canInputEng = true,
               canInputChinese = false,
               isSpace = true,
               isDian = false
           )
           // Focus is requested before showKeyboard so that the in-app keyboard opens already
           // attached to editText.
           editText.isFocusable = true
           editText.isFocusableInTouchMode = true
           editText.requestFocus()
           safeKeyboard?.showKeyboard(binding.editText)
           toolBar.addLeftIcon(
               R.mipmap.ic_btwallet_back, R.color.colorSlotA,
               object : BtokWalletToolBar.ViewOnclickListener {
                   override fun onViewOnclick(view: View) {
                       onBackPressed()
                   }
               }
           )
           // Applies the initial mnemonic mode, which selects the mnemonic tab and clears the
           // field.
           changeInputType(isMnemonic)
           // 设置协议
           setTvProtocol()
       }
    }

    private fun initListener() {

        binding.apply {
            tvTapMnemonic.setOnClick{ changeInputType(true) }
            tvTapPrivateKey.setOnClick{ changeInputType(false) }

            // 监听输入框变化
            editText.textChangeFlow().onEach {
                checkInput(it.toString().trim())
            }.launchIn(lifecycleScope)
            // 长按输入框，粘贴助记词
            editText.setOnLongClickListener {
                // Returning true consumes the long press only when the clipboard had text; a null
                // clip or any thrown error returns false, so the default long-press handling still
                // runs.
                try {
                    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipText = clipboardManager.primaryClip?.getItemAt(0)?.text?.toString()
                    if (clipText != null) {
                        // Pasted text is appended after what is already typed, and the cursor is
                        // moved to the end, so pasting twice doubles the words.
                        editText.append(clipText)
                        editText.setSelection(editText.text.length)
                        true
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    false
                }
            }

            //确认导入
            tvButton.setOnClick{
                // Trimming and lowercasing lets a pasted "0X..." key or capitalised words match
                // the lowercase checks below.
                val inputStr = editText.text.toString().trim().lowercase()
                // Any exception from validation, address lookup or the repository is caught here
                // and shown as the generic unknown-error toast, so the tap never crashes the page.
                kotlin.runCatching {
                    if (isMnemonic){
                        checkMnemonic(inputStr)
                    }else{
                        checkPrivateKey(inputStr)
                    }
                }.onFailure {
                    CustomToast.with(this@WalletImportActivity).setMessage(
                        getString(R.string.str_btok_wallet_unknow_error)).toastError()
                }
            }
            // 监听导入成功，关闭页面
            FlowEventBus.observe<Boolean>(lifecycleOwner) {
                // Only a true value finishes the page; false is ignored.
                if (it){ finish()
                }
            }
        }
    }

    // 校验助记词
    private fun checkMnemonic(inputStr:String){
        // 校验助记词是否合法
        if (!MnemonicUtils.validateMnemonic(inputStr)) {
            // The button stays disabled after this until the next text change, when checkInput
            // recomputes it.
            showErrorHint(true)
            return
        }
        // 判断是否已存在当前地址的钱包
        if (hasDuplicateAddress(isMnemonic,inputStr)){
            // 重复导入弹框
            showDuplicateImportDialog(); return }

        // 已有钱包，弹出密码输入框
        if (exitsFirstWallet()){
            // A non-empty repository means the user already has a password, so the dialog asks for
            // it instead of opening the create page.
            showPasswordDialog(true,inputStr)
        }else{
            // 跳转创建密码界面
            toPwdCreatePage(true,inputStr)
        }
    }

    /**
     * 判断是否已存在当前地址的钱包
     * isMnemonic:  true:助记词， false:私钥
     * inputStr:    助记词或私钥的16进制字符串
     */
    private fun hasDuplicateAddress(isMnemonic:Boolean,inputStr:String):Boolean{
        // 生成地址
        var address = if (isMnemonic) {
            TWalletManager.getTInstance().getAddress(inputStr)
        } else {
            // In private-key mode the input must already be bare hex (any "0x" was removed by
            // checkPrivateKey) before it is turned into bytes.
            TWalletManager.getTInstance().getAddress(StringUtil.hexStringToByteArray(inputStr))
        }

        // The repository is looked up from Koin's root scope on each call, and the full account
        // list is read both here and in exitsFirstWallet.
        val repository: WalletRepository = getKoin().scopeRegistry.rootScope.get(WalletRepository::class)
        val walletList: List<WalletDb>? = repository.getAllByAccount()
        //如果有相同的地址则 创建失败
        val filter=walletList?.firstOrNull { it.address.equals(address, true) }
        // The match ignores case, so checksummed and lowercase forms of one address count as
        // duplicates.
        return filter != null
    }

    // 已有钱包，弹出密码输入框
    private fun showPasswordDialog(isMnemonic:Boolean,inputStr:String) {
        // Only a non-empty String result starts the import; any other result leaves the page as it
        // is.
        PassWorldInputDialog(this, PassInputType.IMPORT, result = { result ->
            // 类型判断（是否String类型），避免脏数据传入
            if (result is String && result.isNotEmpty()) {
                // lifecycleScope cancels this coroutine if the activity is destroyed before it
                // finishes.
                lifecycleScope.launch(Dispatchers.Main) {
                    launchCatching(inputStr,isMnemonic,result)
                }
            }
        }).show()
    }

    internal fun showErrorHint(isMnemonic: Boolean) {
        // 错误提示
        binding.tvErrorHind.text = this.resources.getString( if (isMnemonic) R.string.wallet_import_6 else R.string.wallet_import_fail )
        binding.tvErrorHind.visibility = View.VISIBLE
        // Disabling the button keeps a rejected input from being submitted again unchanged.
        binding.tvButton.isEnabled = false
    }

    // 校验私钥
    private fun checkPrivateKey(inputStr:String){
        var privateKey = inputStr
        // 如果包含0x开头，判断长度是否正确，并去除0x
        if(privateKey.length ==66 ){
            // A 66-character input is accepted only with a "0x" prefix; for example "0x" plus 64
            // hex digits becomes the 64 digits, while 66 characters without the prefix show the
            // error.
            if(!privateKey.startsWith("0x", true)){
                showErrorHint(false); return }
            privateKey = privateKey.removeRange(0, 2)
        }
        // 判断是否已存在当前地址的钱包
        if (hasDuplicateAddress(isMnemonic,privateKey)){
            // 重复导入弹框
            showDuplicateImportDialog(); return }

        // 已有钱包，弹出密码输入框
        if (exitsFirstWallet()){
            showPasswordDialog(false,privateKey)
        }else{
            // 跳转创建密码界面
            toPwdCreatePage(false,privateKey)
        }
    }

    /**
     * Returns true when at least one stored wallet exists; a null list counts as none.
     */
    private fun exitsFirstWallet():Boolean{
        // 是否已存在钱包
        val walletRepository: WalletRepository = getKoin().scopeRegistry.rootScope.get(WalletRepository::class)
        val walletList: List<WalletDb>? = walletRepository.getAllByAccount()
        return walletList != null && walletList.isNotEmpty()
    }

    /**
     * The extras "name", "isMnemonic" and "value" carry the wallet name, the mode, and the
     * mnemonic or the prefix-free hex key to the next page.
     */
    private fun toPwdCreatePage(isMnemonic:Boolean,inputStr:String){
        // 导入钱包
        // 跳转创建密码界面
        startActivity(Intent(this,WalletPwdCreateActivity::class.java).apply {
            putExtra("name",walletName)
            putExtra("isMnemonic",isMnemonic)
            putExtra("value",inputStr)
        })
    }
    // 监听助记词输入框变化
    private fun checkInput(inputText: String) {
        if (isMnemonic){
            // Splitting on single spaces and dropping empty parts means "a  b c" counts as 3
            // words, so extra spaces do not change the count.
            val wordList = inputText.split(" ").filter { it.isNotEmpty() }
            // The button needs both exactly 12 words and the ticked agreement box; 11 or 13 words
            // keep it disabled.
            binding.tvButton.isEnabled = (wordList.size == 12 && binding.chProtocol.isChecked)
            // The hint shows only for more than 12 words, and is hidden again for 12 or fewer,
            // including hints set by showErrorHint.
            binding.tvErrorHind.visibility = if (wordList.size>12)  View.VISIBLE else View.GONE
            if (wordList.size>12)  binding.tvErrorHind.text = getString(R.string.wallet_import_7)

        }else{
            // 判断私钥长度
            binding.tvButton.isEnabled = (inputText.length == 64 ||
                    inputText.length == 66) && binding.chProtocol.isChecked
            // Any edit in key mode hides a previous error hint.
            if (binding.tvErrorHind.visibility==View.VISIBLE) binding.tvErrorHind.visibility = View.GONE
        }
    }
    // 监听选着助记词，还是私钥点击事件
    private fun changeInputType(isMnemonic:Boolean) {
        // The field is updated first, because checkInput and the confirm handler read
        // this.isMnemonic rather than a parameter.
        this.isMnemonic = isMnemonic
        binding.apply {
            tvTapMnemonic.isSelected = isMnemonic
            tvTapMnemonic.setTextColor(resources.getColor(if (isMnemonic) R.color.colorSlotB else R.color.colorSlotA))

            tvTapPrivateKey.isSelected = !isMnemonic
            tvTapPrivateKey.setTextColor(resources.getColor(if (!isMnemonic) R.color.colorSlotB else R.color.colorSlotA))

            tvSecondTitle.text = getString(if (isMnemonic) R.string.wallet_import_4 else R.string.wallet_import_8)
            // Clearing the text means input typed in one mode never carries over into the other.
            editText.setText("")
        }
    }

    // 重复导入钱包弹框
    private fun showDuplicateImportDialog() {
        WalletCommonHintDialog(
            this,
            getString(R.string.wallet_import_9)
        ) {
        }.show()
    }

    // 设置协议
    private fun setTvProtocol() {
        binding.apply {
            tvProtocol.text = Html.fromHtml(getString(R.string.fragment_create_wallet_protocol))
            tvProtocol.setOnClick {
                // The agreement page is chosen by WalletInitUtils.isChineseEnv and appended to
                // WalletKoin.baseUrl.
                val url = if (WalletInitUtils.isChineseEnv) {
                    WalletKoin.baseUrl + "/doc/agreement_zh.html"
                } else {
                    WalletKoin.baseUrl + "/doc/agreement_en.html"
                }
                OpenApiProvider.openBrowser(url)
            }

            // Re-running checkInput on every toggle makes the button follow the checkbox at once,
            // without waiting for another edit.
            chProtocol.setOnCheckedChangeListener { _, isChecked ->
                chProtocol.isChecked=isChecked
                checkInput(editText.text.toString())
            }
        }
    }


}
