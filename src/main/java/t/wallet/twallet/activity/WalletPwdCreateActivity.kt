/*
 * Collects and confirms a password for an imported wallet, then saves it through saveImported
 * using the intent extras value, isMnemonic and name. A CreateWalletPassView placed in frContainer
 * holds the two password fields, and one SafeKeyboard serves both. The pass view's result listener
 * decides whether the button is enabled. Pressing the button runs the save in the lifecycle
 * coroutine scope, and the screen closes only when saveImported returns true.
 */
package t.wallet.twallet.activity

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityCreatePasswordBinding
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.CreateWalletPassView
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard

/**
 * 设置钱包密码: the first wallet of an account, imported (extras name, isMnemonic, value), gets its password here.
 */
class WalletPwdCreateActivity : WalletBaseActivity<ActivityCreatePasswordBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    /**
     * Lazy, so it is built on first use, which is the addView call inside initViewAndData.
     */
    private val passView by lazy { CreateWalletPassView(this) }

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.colorSlotA, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) = finish()
        })
        binding.frContainer.addView(passView.view)
        val edits = mutableListOf(
            passView.view.findViewById<EditText>(R.id.bindPassEt), passView.view.findViewById<EditText>(R.id.bindPassRepeatEt)
        )
        SafeKeyboard(this, binding.keyboardViewPlace, edits, binding.frContainer, false, false, false, false, false)
        // The button starts disabled, and only the pass view's result callback turns it on.
        binding.tvButton.isEnabled = false
        passView.setResultListener { binding.tvButton.isEnabled = it }
        binding.tvButton.setOnClick {
            val pass = passView.checkPass()
            // An empty string from checkPass stops the press before any saving starts.
            if (pass.isEmpty()) return@setOnClick
            lifecycleScope.launch {
                // A missing value extra becomes an empty string. A missing isMnemonic extra
                // defaults to true, so the input is handled as a mnemonic unless the caller says
                // otherwise.
                val value = intent.getStringExtra("value") ?: ""
                if (saveImported(this@WalletPwdCreateActivity, value, intent.getBooleanExtra("isMnemonic", true), pass, intent.getStringExtra("name"))) finish()
            }
        }
    }
}
