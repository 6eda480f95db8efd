/*
 * Holds process-wide state that init sets: the application, an activity stack provider, a toast
 * listener and a factory for loading dialogs. The Rx transformers read that state when a stream
 * runs, not when they are built. All UI work goes through runOnMain, which runs inline on the main
 * thread and otherwise posts to it. startActivityForResult sends results through a headless
 * ResultFragment keyed by request code. Each call therefore gets an Observable that emits one
 * result and completes.
 */
package com.h.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.h.android.listener.IToastListener
import com.h.android.loadding.ProgressListener
import com.h.android.stack.AndroidActivityStackProvider
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject

/**
 * App-wide helpers: the application, the activity stack, and the Rx lifecycle / progress / error
 * transformers. The Application calls [init] first.
 */
object HAndroid {

    private const val TAG = "HAndroid"

    /**
     * Null until init runs; getApplication throws while it is null.
     */
    private var app: Application? = null
    /**
     * Replaced only when init gets a different Application, so calling init again with the same
     * one keeps the tracked stack.
     */
    private var stackProvider: AndroidActivityStackProvider? = null
    private var toastListener: IToastListener? = null
    /**
     * Called with the screen's context. A null return means no dialog is shown and nothing is
     * dismissed later.
     */
    private var progressFactory: ((Context) -> ProgressListener?)? = null
    /**
     * The single dialog behind showLoadingDialog and dismissLoadingDialog.
     */
    private var globalLoading: ProgressListener? = null

    /**
     * @param toast used by [toast] and [bindError]
     * @param progress builds the loading dialog used by [bindToProgressHud] and [showLoadingDialog]
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        application: Application,
        toast: IToastListener? = null,
        progress: ((Context) -> ProgressListener?)? = null
    ) {
        // A new Application (each Robolectric test has one) gets its own stack: the old one hears no more activities.
        if (stackProvider == null || app !== application) {
            stackProvider = AndroidActivityStackProvider(application)
        }
        app = application
        // Both are overwritten even with null, so a later init without them turns off toasts and
        // dialogs.
        toastListener = toast
        progressFactory = progress
        // Subscribers that give no onError (subscribe { }) must not bring the app down.
        if (RxJavaPlugins.getErrorHandler() == null) {
            // Installed only when no handler is set yet, so a handler that the app or a test set
            // earlier is kept.
            RxJavaPlugins.setErrorHandler { Log.e(TAG, "rx error", it) }
        }
    }

    fun getApplication(): Application {
        return app ?: throw IllegalStateException("HAndroid.init(application) was not called")
    }

    fun getActivityStackProvider(): AndroidActivityStackProvider? = stackProvider

    fun toast(): IToastListener? = toastListener

    /** Disposes when the owner is destroyed (a result asked for still comes back after it pauses); see the overload for an earlier event. */
    fun <T> autoDisposable(owner: LifecycleOwner): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY))
    }

    fun <T> autoDisposable(owner: LifecycleOwner, untilEvent: Lifecycle.Event): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, untilEvent))
    }

    /**
     * Shows a loading dialog on the owner's screen while the stream runs.
     */
    fun <T> bindToProgressHud(owner: LifecycleOwner): ObservableTransformer<T, T> {
        // The dialog variable is created once per compose call, so all subscriptions to the
        // composed stream share it.
        return ObservableTransformer { upstream ->
            var dialog: ProgressListener? = null
            upstream
                .doOnSubscribe {
                    // With no context found, no dialog is shown, and doFinally then finds dialog
                    // null.
                    val context = ownerContext(owner) ?: return@doOnSubscribe
                    runOnMain {
                        dialog = progressFactory?.invoke(context)
                        try {
                            dialog?.showLoadingDialog("")
                        } catch (e: Exception) {
                            Log.e(TAG, "loading dialog", e)
                        }
                    }
                }
                .doFinally {
                    runOnMain {
                        // Dismiss failures are logged rather than thrown, so the stream still ends
                        // normally.
                        try {
                            dialog?.dismissLoadingDialog()
                        } catch (e: Exception) {
                            Log.e(TAG, "loading dialog", e)
                        }
                        dialog = null
                    }
                }
        }
    }

    /**
     * Shows the error's message as a toast; the error still goes downstream.
     */
    fun <T> bindError(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.doOnError { e ->
                Log.e(TAG, "bindError", e)
                val msg = e.message
                // Errors with a null or blank message are only logged, with no toast.
                if (!msg.isNullOrBlank()) {
                    runOnMain { toastListener?.showToastFail(msg) }
                }
            }
        }
    }

    fun cancelDisposable(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun showLoadingDialog() {
        // Does nothing when no activity is on top. Otherwise the dialog is built for that top
        // activity.
        val top = stackProvider?.topActivity ?: return
        runOnMain {
            // Dismisses any earlier global dialog before it loses its only reference.
            globalLoading?.dismissLoadingDialog()
            globalLoading = progressFactory?.invoke(top)
            globalLoading?.showLoadingDialog("")
        }
    }

    fun dismissLoadingDialog() {
        runOnMain {
            try {
                globalLoading?.dismissLoadingDialog()
            } catch (e: Exception) {
                Log.e(TAG, "loading dialog", e)
            }
            globalLoading = null
        }
    }

    /**
     * Opens the ARouter page [path] from the top activity and emits its result once.
     */
    fun startActivityForResult(path: String, bundle: Bundle, requestCode: Int): Observable<ActivityResult> {
        // defer looks up the top activity at subscription time, and subscribeOn runs that lookup
        // and the fragment work on the main thread.
        return Observable.defer {
            val top = stackProvider?.topActivity as? FragmentActivity
                ?: return@defer Observable.error<ActivityResult>(IllegalStateException("no top activity"))
            val postcard = ARouter.getInstance().build(path).with(bundle)
            // Resolves the route so that postcard.destination and extras are filled before the
            // Intent is built.
            LogisticsCenter.completion(postcard)
            val intent = Intent(top, postcard.destination).putExtras(postcard.extras)
            val fm = top.supportFragmentManager
            // Found by tag and reused, so all pending requests in one activity share this fragment
            // and its map.
            var fragment = fm.findFragmentByTag(ResultFragment.TAG) as? ResultFragment
            if (fragment == null) {
                fragment = ResultFragment()
                // Committing now attaches the fragment before startActivityForResult is called on
                // it. The state-loss variant also permits the commit after the activity's state is
                // saved.
                fm.beginTransaction().add(fragment, ResultFragment.TAG).commitNowAllowingStateLoss()
            }
            val subject = PublishSubject.create<ActivityResult>()
            // A second call with the same requestCode replaces the earlier subject, which then
            // never emits.
            fragment.subjects[requestCode] = subject
            fragment.startActivityForResult(intent, requestCode)
            subject.take(1)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun ownerContext(owner: LifecycleOwner): Context? {
        // A fragment that is not attached gives null. Owners that are none of these fall back to
        // the top activity.
        return when (owner) {
            is Activity -> owner
            is Fragment -> owner.activity
            is Context -> owner
            else -> stackProvider?.topActivity
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            block()
        } else {
            // Posts the block to the main thread, so a caller on another thread returns before it
            // runs.
            AndroidSchedulers.mainThread().scheduleDirect { block() }
        }
    }

    /**
     * Result of [startActivityForResult].
     */
    class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    /**
     * Headless fragment that receives the results for [startActivityForResult].
     */
    class ResultFragment : Fragment() {
        val subjects = HashMap<Int, PublishSubject<ActivityResult>>()

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // remove fires each subject once. Results for request codes not registered here are
            // ignored.
            subjects.remove(requestCode)?.let {
                it.onNext(ActivityResult(requestCode, resultCode, data))
                it.onComplete()
            }
        }

        companion object {
            /**
             * Tag used to find the existing fragment, so the fragment is added only once per
             * activity.
             */
            const val TAG = "HAndroidResultFragment"
        }
    }
}
