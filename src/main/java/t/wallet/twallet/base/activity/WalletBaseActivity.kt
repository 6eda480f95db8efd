/*
 * Base activity for screens that pair a view binding with a presenter. onCreate inflates the
 * binding by reflection from the first generic type argument. It then attaches the presenter as
 * the view and as a lifecycle observer, makes the status bar transparent, and finally calls the
 * initViewAndData hook. It also offers shared helpers for toasts, a lazily built loading dialog
 * and starting activities.
 */
package t.wallet.twallet.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly
import java.lang.reflect.ParameterizedType
import t.wallet.twallet.base.mvp.IPresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.dialog.LoadingDialog
import t.wallet.twallet.widget.toast.CustomToast

abstract class WalletBaseActivity<T : ViewBinding, P : IPresenter> : AppCompatActivity(), IView {

    lateinit var binding: T
        protected set
    protected abstract val mPresenter: P

    /**
     * The dialog is built on first access, including the first call to closeLoadingDialog or the
     * check in onDestroy.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setShowMessage(true)
            .create()
    }

    override val appCompatActivity: AppCompatActivity
        get() = this

    override val lifecycleOwner: LifecycleOwner
        get() = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //通过反射得到binding
        val types = javaClass.genericSuperclass
        // Reflection works only when the subclass directly extends this class with concrete type
        // arguments. Otherwise binding stays uninitialized, no content view is set, and any read
        // of binding throws.
        if (types is ParameterizedType) {
            val superclass = types.actualTypeArguments[0] as Class<T>
            // Calls the generated static inflate(LayoutInflater) method of the binding class, so
            // the receiver is null.
            val method = superclass.getMethod("inflate", LayoutInflater::class.java)
            binding = method.invoke(null, layoutInflater) as T
            setContentView(binding.root)
        }
        mPresenter.attachView(this)
        // The presenter must also implement LifecycleObserver, or this cast throws.
        lifecycle.addObserver(mPresenter as LifecycleObserver)
        immersiveStatusBar()
        // This runs last so subclasses can use binding and mPresenter inside initViewAndData.
        initViewAndData()
    }

    protected open fun immersiveStatusBar() {
        statusBarOnly {
            transparent()
        }
    }

    /**
     * 显示toast
     * @param msg 提示信息
     * @param isSuccess 是否成功弹框
     */
    override fun showMessage(msg: String, isSuccess: Boolean) {
        // isSuccess picks the success style, otherwise the error style.
        if (isSuccess) CustomToast.with(this).setMessage(msg).toastSuccess()
        else CustomToast.with(this).setMessage(msg).toastError()
    }

    protected open fun initViewAndData() {}


    /**
     * 显示App自定义 Loading
     * @param cancelable 触摸外部是否取消加载框
     */
    fun showLoadingDialog(msg: String = "", cancelable: Boolean = false) {
        mLoadingDialog?.apply {
            // The same flag controls both back-press and outside-touch cancelling. By default the
            // dialog cannot be cancelled and shows an empty message.
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            showLoadingDialog(msg)
        }
    }

    /**
     * 关闭App自定义 Loading
     */
    fun closeLoadingDialog() {
        try {
            if (mLoadingDialog != null) mLoadingDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun startToActivity(ctx: Context, clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        // Extras are copied only when a bundle is given.
        bundle?.let {
            intent.putExtras(it)
        }
        intent.setClass(ctx, clazz)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed.
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog?.dismiss()
        }
        super.onDestroy()
    }

}
