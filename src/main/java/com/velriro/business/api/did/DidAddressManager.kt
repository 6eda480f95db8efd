/*
 * Reconciles the local address store with the server's list of bound addresses on an io thread,
 * then posts an event on the main thread. The lifecycle owner disposes the request if it ends
 * first.
 */
package com.velriro.business.api.did

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.EventBusInterface
import com.velriro.business.api.DidApiService
import com.velriro.business.db.did.AddressManager
import com.velriro.business.module.api.DidAddressResponse
import com.velriro.business.module.db.UserAddress
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The addresses bound to the user's DIDs: fetched from did/listBindAddresses into the local
 * address store (status "HasBind"), then EB_AddressChange tells the address lists to reload.
 */
class DidAddressManager(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Order matters here: stale HasBind rows are deleted first, then each listed address is
     * written as a HasBind row stamped with the current time. On a failed call the stack trace is
     * printed and no event is posted.
     */
    fun getListBindAddresses() {
        HApiManager.get().getApiService(DidApiService::class.java).getListBindAddresses()
            .map(BtokResponseFunction<List<DidAddressResponse>>())
            .doOnNext { list ->
                val bound = list.mapNotNull { it.address }
                // For example, if the server lists A, and the store holds A and B as HasBind and C
                // with another status, only B is deleted.
                AddressManager.getInstance().queryAll()
                    .filter { it.addressStatus == "HasBind" && it.address !in bound }
                    .forEach { AddressManager.getInstance().deleteEntityById(it.address ?: "") }
                val now = System.currentTimeMillis()
                // An empty answer still reaches this line, after the filter above has removed
                // every HasBind row.
                AddressManager.getInstance().updateEntity(*bound.map { UserAddress(0, it, "HasBind", now) }.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ EventBusBtok.get().post(AddressChange()) }, { it.printStackTrace() })
    }

    /**
     * Carries no ids and account 0, so listeners learn only that addresses changed, not which
     * ones.
     */
    private class AddressChange : EventBusInterface {
        override fun dataType(): EventBusDataType = EventBusDataType.EB_AddressChange
        override fun dataId(): List<String> = ArrayList()
        override fun accountId(): Long = 0
    }
}
