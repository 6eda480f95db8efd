/*
 * Entry screen for creating a DID, offering a quick-generate dialog or a self-generate page once
 * the presenter reports that the feature is open. The activity listens to DidManager for
 * wallet-connect events. It shows a QR dialog when no wallet app is found, dismisses it on
 * approval and binds the signed address through the presenter. After a successful bind it opens
 * the DID manager page and finishes, waiting for onResume if the screen is not in front; a
 * MetaMask jump is put off the same way. Destroying the screen disconnects the wallet.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.databinding.ActDidCreateBinding
import com.velriro.business.dialog.DidQuickGenerateDialog
import com.velriro.business.dialog.WalletConnectCodeDialog
import com.velriro.business.presenter.DidCreatePresenter
import com.velriro.business.repo.did.DidManager
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageResProvider

@Route(path = "/btokBusiness/didCreate")
class DidCreateActivity : BtokBaseActivity(), DidManager.DidManagerListener, DidCreatePresenter.ViewListener {

    /**
     * Lazy, so the presenter is first built in onCreate, after the activity exists.
     */
    private val presenter: DidCreatePresenter by lazy { DidCreatePresenter(this, this) }
    private lateinit var binding: ActDidCreateBinding
    private var qrCodeDialog: WalletConnectCodeDialog? = null
    /**
     * Set by toMetaMaskApp and used up once in onResume.
     */
    private var needToMetamask = false
    /**
     * Records a pending navigation when a bind succeeds while the screen is not in front.
     */
    private var bindAddressSuccess = false
    /**
     * True between onResume and onStop; decides whether bindAddressSuccess navigates at once or
     * defers.
     */
    private var isTopShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveStatusBar()
        binding = ActDidCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Points DidManager callbacks at this activity; they arrive in the overrides below.
        DidManager.get().didListener = this
        viewListener()
        // The answer comes back through canJoinAction.
        presenter.canJoinAction()
        presenter.getIconOnline()
    }

    private fun viewListener() {
        // A Chinese UI gets the zh info image, and every other language gets the en one.
        val didImg = if (TMessageResProvider.getInstance().getLanguageEntity() == ApiLanguage.ZH) {
            ContextCompat.getDrawable(this, R.drawable.did_info_icon_zh)
        } else {
            ContextCompat.getDrawable(this, R.drawable.did_info_icon_en)
        }
        binding.didInfoImg.setImageDrawable(didImg)
        binding.toolBar.addLeftIcon(R.drawable.ic_back_black, 0, null)
            .setTitle(ResourceUtil.getString(R.string.did_create_01), 0f, R.color.a2)
        binding.quickCreateBtn.setOnClickListener {
            DidQuickGenerateDialog(this, 2).show()
        }
        binding.selfCreateBtn.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("queryBind", 2)
            // This screen finishes after routing, so back navigation does not return here.
            ARouter.getInstance().build("/btokBusiness/didSelfGenerated").with(bundle).navigation()
            finish()
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > 10) {
                binding.toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.w1));
            } else {
                binding.toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        });
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the wallet connection handled through DidManager when this screen is destroyed.
        DidManager.get().disConnectWallet()
    }

    override fun connectWalletSuccess() {

    }

    override fun approveSuccess() {
        qrCodeDialog?.dismiss()
    }

    override fun signMessageSuccess(encryptData: String, address: String, walletName: String, message: String) {
        // The bind request is handed to the main thread before the presenter is called.
        runOnUiThread {
            presenter.bindUserAddress(encryptData, address, walletName, message)
        }
    }

    override fun startWalletActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun noAnyWallet(wcUrl: String) {
        // Kept in a field so approveSuccess can dismiss it.
        qrCodeDialog = WalletConnectCodeDialog(this, wcUrl)
        qrCodeDialog?.show()
    }

    override fun onStop() {
        super.onStop()
        isTopShow = false
    }

    override fun onResume() {
        super.onResume()
        isTopShow = true
        // Completes a bind that succeeded while the screen was in the background; the flag is
        // cleared first, so this runs once.
        if (bindAddressSuccess) {
            bindAddressSuccess = false
            // finish runs only in onArrival, so the screen stays open if routing does not reach
            // the manager page.
            ARouter.getInstance().build("/btokBusiness/didManager").navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
        }
        if (needToMetamask) {
            // Shows a loading toast and opens the metamask link after 1000 ms; the flag is cleared
            // right away, so a later resume does not repeat it.
            ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.listview_loading))
            val handler = Handler()
            val runnable = Runnable {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("metamask://wc:test"))
                startActivity(intent)
            }
            handler.postDelayed(runnable, 1000)
            needToMetamask = false
        }
    }

    override fun toMetaMaskApp() {
        needToMetamask = true
    }

    override fun bindAddressSuccess(number: String) {
        // Navigates now if visible; otherwise the flag lets onResume do it later.
        if (isTopShow) {
            ARouter.getInstance().build("/btokBusiness/didManager").navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
            bindAddressSuccess = false
        } else {
            bindAddressSuccess = true
        }
    }

    override fun canJoinAction(can: Boolean) {
        // When the feature is closed, the not-open button and hint show and both create buttons
        // are hidden; when open, the reverse.
        if (!can) {
            binding.notOpenBtn.visibility = View.VISIBLE
            binding.quickCreateBtn.visibility = View.GONE
            binding.selfCreateBtn.visibility = View.GONE
            binding.didCreateHint.visibility = View.VISIBLE
        } else {
            binding.notOpenBtn.visibility = View.GONE
            binding.quickCreateBtn.visibility = View.VISIBLE
            binding.selfCreateBtn.visibility = View.VISIBLE
            binding.didCreateHint.visibility = View.GONE
        }
    }
}
