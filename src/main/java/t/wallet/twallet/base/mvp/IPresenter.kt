package t.wallet.twallet.base.mvp

import androidx.lifecycle.DefaultLifecycleObserver

/** A presenter; it follows the lifecycle of its view. */
interface IPresenter : DefaultLifecycleObserver {
    fun attachView(view: IView)
}
