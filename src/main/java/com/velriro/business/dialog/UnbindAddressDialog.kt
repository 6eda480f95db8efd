/*
 * Asks for confirmation before unlinking a wallet address and then sends the request. Confirm
 * posts the address to the delete service and shows a loading dialog while the request runs. When
 * the server returns true, the local address record is deleted, the dialog closes and the
 * listener's unbindSuccess is called. The single disposable field is shared by the request and
 * dismiss, so closing the dialog cancels any request still in flight.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.api.ParamPack
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.BindResultListener
import com.velriro.business.api.DeleteAddressService
import com.velriro.business.databinding.DialogUnbindAddressDialogBinding
import com.velriro.business.db.did.AddressManager
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UnbindAddressDialog(
    context: Context,
    var address: String,
    var listener: BindResultListener,
) : BtokBaseDialog(
    context
) {
    var binding: DialogUnbindAddressDialogBinding? = null
    var disposable: Disposable? = null
    override fun onCreateView(): View {
        binding = DialogUnbindAddressDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        binding!!.canel.setOnClickListener { dismiss() }
        binding!!.confirm.setOnClickListener { unbindAddress() }
    }

    /**
     * Any earlier request is cancelled first, so repeated taps leave only the latest one active.
     * Results are delivered on the main thread after bindError is applied. doFinally hides the
     * loading dialog on success, error or cancel. A false result keeps the dialog open and does
     * not notify the listener.
     */
    private fun unbindAddress() {
        HAndroid.cancelDisposable(disposable)
        HAndroid.showLoadingDialog()
        disposable = HApiManager.get().getApiService(DeleteAddressService::class.java)
            .deleteAddressService(
                ParamPack.Builder()
                    .add("address", address).build()
            )
            .map(BtokResponseFunction())
            .doOnNext(Consumer<Boolean> {
                // Runs on the IO thread; only a true result removes the local record.
                if (it) {
                    AddressManager.getInstance()
                        .deleteEntityById(address)
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .doFinally { HAndroid.dismissLoadingDialog() }
            .subscribe { aBoolean ->
                if (aBoolean) {
                    dismiss()
                    listener.unbindSuccess()
                }
            }
    }

    /**
     * The request is cancelled after the dialog closes, so no result can reach a dismissed dialog
     * or its listener.
     */
    override fun dismiss() {
        super.dismiss()
        HAndroid.cancelDisposable(disposable)
    }
}
