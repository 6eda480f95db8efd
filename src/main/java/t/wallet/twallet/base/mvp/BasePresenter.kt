package t.wallet.twallet.base.mvp

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Presenter with its own main-thread coroutine scope, cancelled (and the view dropped) when the view is destroyed.
 */
abstract class BasePresenter<V : IView> : IPresenter, CoroutineScope by MainScope() {

    internal var mView: V? = null

    val lifecycleOwner: LifecycleOwner?
        get() = mView?.lifecycleOwner

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: IView) {
        mView = view as V
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mView = null
        cancel()
    }
}
