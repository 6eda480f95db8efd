/*
 * Lets the user name a new wallet before moving on to the import screen. The field is prefilled
 * with "Wallet" plus one more than the number of non-derivation wallets in the repository. A text
 * watcher enables the next button and clear icon only for names of 1 to 20 characters, and shows
 * an error hint above 20. The button hides the keyboard and starts WalletImportActivity with the
 * name in the "name" extra. The screen finishes itself when an EVENT_CHECK_PASS event arrives on
 * FlowEventBus.
 */
package t.wallet.twallet.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityWalletNameCreateBinding
import t.wallet.twallet.flowbus.EventTag
import t.wallet.twallet.flowbus.FlowEvent
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.util.CommonUtils
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.BtokWalletToolBar

/**创建钱包**/
class WalletNameCreateActivity : WalletBaseActivity<ActivityWalletNameCreateBinding, EmptyPresenter>() {

    override val mPresenter: EmptyPresenter by inject()

    override fun initViewAndData() {
        // initView runs before initData so the watcher is already attached when the default name
        // is set, and that default name then enables the button.
        initView()
        initData()
        // Any tag other than EVENT_CHECK_PASS is ignored.
        FlowEventBus.observe<FlowEvent>(lifecycleOwner) {
            when (it.getTag()) {
                EventTag.EVENT_CHECK_PASS -> {
                    finish()
                }

                else -> {

                }
            }
        }

    }

    private fun initView() {
        binding.toolBar.addLeftIcon(
            R.mipmap.ic_btwallet_back,
            R.color.colorSlotA,
            object : BtokWalletToolBar.ViewOnclickListener {
                override fun onViewOnclick(view: View) {
                    onBackPressed()
                }
            })

        binding.apply {
            // Focuses the name field as soon as the screen opens.
            bindNameEt.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            bindNameEt.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty field disables the button and clears the error styling, because an
                    // empty name is not an error.
                    if (s != null && s.isEmpty()){
                        setButtonStatus(false)
                        tvErrorHint.visibility = View.GONE
                        bindNameEt.setBackgroundResource(R.drawable.bg_edittext_status)
                    }else{
                        // The button is disabled first and enabled again only for 1 to 20
                        // characters. For example, "Wallet1" (7 characters) enables it, while 21
                        // characters shows the error hint and the error background.
                        setButtonStatus(false)
                        if (s!!.length>20){
                            tvErrorHint.visibility = View.VISIBLE
                            bindNameEt.setBackgroundResource(R.drawable.bg_edittext_error)
                        }else{
                            setButtonStatus(true)
                            tvErrorHint.visibility = View.GONE
                            bindNameEt.setBackgroundResource(R.drawable.bg_edittext_status)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            clearIm.setOnClickListener {
                // Setting empty text goes through the watcher, which disables the button and hides
                // this clear icon.
                bindNameEt.setText("")
            }
            tvButton.setOnClick {
                val name = bindNameEt.text.toString()
                // This length check repeats the watcher's limit, so an overlong name never reaches
                // the next screen.
                if (name.length>20)return@setOnClick
                CommonUtils.hideSystemKeyBoard(goneEt)
                startActivity(Intent(this@WalletNameCreateActivity, WalletImportActivity::class.java).apply {
                    putExtra("name",name)
                })
            }
        }
    }


    private fun initData() {
        // A null list counts as 0 wallets. For example, two normal wallets and one derivation
        // wallet give "Wallet3".
        val walletDbs = getKoin().get<WalletRepository>().getAllByAccount()
        val number = walletDbs?.filter {
            !it.isDerivationWallet()
        }?.size?:0
        binding.bindNameEt.setText("Wallet${number+1}")
        // Puts the cursor after the prefilled name so typing appends to it.
        binding.bindNameEt.setSelection("Wallet${number+1}".length)
    }

    /**
     * 设置软键盘输入法，作用显示软键盘
     */
    private fun showKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.postDelayed({
            val inputManager = editText.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(editText, 0)
        }, 100)
    }

    /**
     * The clear icon is shown and hidden together with the button, so it is hidden whenever the
     * name is empty or too long.
     */
    private fun setButtonStatus(able: Boolean) {
        if (able) {
            binding.clearIm.visibility = View.VISIBLE
            binding.tvButton.isEnabled = true
            binding.tvButton.setBackgroundResource(R.drawable.bg_pw_input_button_bule)
        } else {
            binding.clearIm.visibility = View.GONE
            binding.tvButton.isEnabled = false
            binding.tvButton.setBackgroundResource(R.drawable.bg_pw_input_button_grey)
        }
    }


}
