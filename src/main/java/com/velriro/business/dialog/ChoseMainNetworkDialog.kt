/*
 * Shows a bottom-anchored list of coins fetched from a remote service and hands the tapped coin
 * back to the caller. viewInit sets up the list and cancel button and shows a loading placeholder.
 * It then starts a request on an IO thread, delivers the result on the main thread, resolves it to
 * local coin records through CoinDetailManager and binds those records to the adapter. Tapping a
 * row calls the ClickCoinListener and closes the dialog, and dismiss cancels the pending request
 * held in disapose.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.R
import com.velriro.business.adapter.ChoseMainNetworkAdapter
import com.velriro.business.api.GetVerifyCoinsService
import com.velriro.business.databinding.AdapterChoseMainNetworkBinding
import com.velriro.business.databinding.DialogChoseMainNetworkDialogBinding
import com.velriro.business.db.coin.CoinDetailManager
import com.velriro.business.module.coin.CoinDetail
import com.h.android.HAndroid
import com.h.android.adapter.AdapterViewListener
import com.h.android.http.HApiManager
import com.h.android.view.EmptyViewFraLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChoseMainNetworkDialog constructor(
    context: Context,
    var data: CoinDetail?,
    var listener: ClickCoinListener
) : BtokBaseDialog(context) {
    var binding: DialogChoseMainNetworkDialogBinding? = null
    /**
     * Holds the request subscription created in viewInit so that dismiss can cancel it; it stays
     * null until viewInit runs.
     */
    var disapose: Disposable? = null
    /**
     * Created lazily on first access in viewInit and given the constructor's data value.
     */
    private val choseMainNetworkAdapter: ChoseMainNetworkAdapter by lazy {
        ChoseMainNetworkAdapter(data)
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun viewAnimation(): Int {
        return R.style.dialog_animation
    }


    override fun onCreateView(): View {
        binding = DialogChoseMainNetworkDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    /**
     * Every step uses binding with !!, so onCreateView must already have run or this throws.
     */
    override fun viewInit() {

        // 设置列表
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = choseMainNetworkAdapter
        binding!!.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.LOADING)

        binding!!.canel.setOnClickListener {
            dismiss()
        }

        choseMainNetworkAdapter.setAdapterViewListener(object :
            AdapterViewListener<AdapterChoseMainNetworkBinding, CoinDetail> {
            override fun viewListener(
                holder: AdapterChoseMainNetworkBinding,
                view: View,
                t: CoinDetail,
                pos: Int
            ) {
                // The listener is notified before dismiss, so the caller receives the item even
                // though the dialog closes straight after.
                listener.click(t)
                dismiss()
            }

        })

        val service = HApiManager.get().getApiService(GetVerifyCoinsService::class.java)
            .getVerifyCoinsService()
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // An empty result switches the placeholder to NO_DATA and leaves the adapter untouched.
        // Otherwise the placeholder shows SUCCESS, and the returned items are spread into
        // queryByArray to look up the coin records that get bound.
        disapose = service.subscribe({ data ->
            if (data.isEmpty()) {
                binding!!.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.NO_DATA)
            } else {
                binding!!.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.SUCCESS)
                val linkedList =
                    CoinDetailManager.get().queryByArray(*data.toTypedArray())
                choseMainNetworkAdapter.bindData(true, linkedList)
            }
        }, {
        })
    }


    override fun dismiss() {
        super.dismiss()
        // Disposing the subscription stops an in-flight request from delivering into the views of
        // a dialog that is already closed.
        HAndroid.cancelDisposable(disapose)
    }

    interface ClickCoinListener {
        fun click(item: CoinDetail)
    }
}
