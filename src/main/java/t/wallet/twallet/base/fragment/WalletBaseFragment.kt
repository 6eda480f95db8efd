package t.wallet.twallet.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import t.wallet.twallet.base.mvp.IPresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.dialog.LoadingDialog
import t.wallet.twallet.widget.toast.CustomToast

/**
 * Base of the wallet pages: inflates the binding named by the first type argument, attaches the presenter to this
 * view and to the view lifecycle, then calls initViewAndData.
 */
abstract class WalletBaseFragment<VB : ViewBinding, P : IPresenter> : Fragment(), IView {

    lateinit var binding: VB
        protected set

    protected abstract val mPresenter: P

    lateinit var ctx: Context
        private set

    private var mLoadingDialog: LoadingDialog? = null

    override val appCompatActivity: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = type.actualTypeArguments[0] as Class<VB>
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.attachView(this)
        viewLifecycleOwner.lifecycle.addObserver(mPresenter)
        initViewAndData()
    }

    protected open fun initViewAndData() {}

    /** The host changed platform or theme. */
    open fun onForceTheme() {}

    /** The wallet tab holding this page was shown again. */
    open fun onTabVisibleChanged() {}

    override fun showMessage(msg: String, isSuccess: Boolean) {
        if (isSuccess) CustomToast.with(ctx).setMessage(msg).toastSuccess()
        else CustomToast.with(ctx).setMessage(msg).toastError()
    }

    fun startToActivity(ctx: Context, clazz: Class<*>, bundle: Bundle? = null) {
        startActivity(Intent(ctx, clazz).apply { bundle?.let { putExtras(it) } })
    }

    fun showLoadingDialog(msg: String = "") {
        val dialog = mLoadingDialog ?: LoadingDialog.Builder(ctx).setShowMessage(true).create().also { mLoadingDialog = it }
        dialog.showLoadingDialog(msg)
    }

    fun closeLoadingDialog() {
        runCatching { mLoadingDialog?.dismiss() }
    }

    override fun onDestroyView() {
        closeLoadingDialog()
        super.onDestroyView()
    }
}
