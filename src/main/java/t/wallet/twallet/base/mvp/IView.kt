package t.wallet.twallet.base.mvp

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

/** A screen a presenter talks to. */
interface IView {
    val appCompatActivity: AppCompatActivity
    val lifecycleOwner: LifecycleOwner
    fun showMessage(msg: String, isSuccess: Boolean)
}
