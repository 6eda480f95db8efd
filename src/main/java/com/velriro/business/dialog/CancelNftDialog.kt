/*
 * Asks to confirm cancelling an NFT and shows the user's NFT avatar inside a hexagon. Confirm
 * calls callback with an empty string and closes; cancel only closes. setUserId starts an async
 * avatar load applied on the main thread, and dismiss hands that load to
 * HAndroid.cancelDisposable.
 */
package com.velriro.business.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View

import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.databinding.DialogCancelNftBinding
import com.velriro.business.view.HexagonDrawable
import com.h.android.HAndroid

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CancelNftDialog(context: Context) : BtokBaseDialog(context) {
    private var binding: DialogCancelNftBinding? = null
    var callback: CallBackSingleListener<String>? = null
    private var disposable: Disposable?=null
    override fun onCreateView(): View {
        binding = DialogCancelNftBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        binding!!.confimBtn.setOnClickListener{
            callback?.onResult("")
            dismiss()
        }
        binding!!.cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        HAndroid.cancelDisposable(disposable)
    }

    fun setUserId(tgId: Long){
        // The earlier load goes to cancelDisposable before its reference is replaced.
        HAndroid.cancelDisposable(disposable)
        disposable=NftDataManager.INSTANCE.getNftAvatarDrawableAsyn(tgId)
            .onErrorReturn {
                BitmapDrawable()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                val drawable= HexagonDrawable(context)
                drawable.setDrawable(it)
                // Sizes the hexagon from the view's measured size, which is 0 before the view has
                // been measured.
                drawable.setSize(binding!!.nftImageView.measuredWidth.toFloat(),binding!!.nftImageView.measuredHeight.toFloat())
                binding!!.nftImageView.setImageDrawable(drawable)
            }
    }
}
