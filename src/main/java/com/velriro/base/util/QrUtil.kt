package com.velriro.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.h.android.HAndroid
import com.h.android.presenter.HPresenter
import com.zxing.encode.CodeCreator
import t.wallet.twalletcode.interfaces.CallBack

/**
 * QR codes for the wallet module (addresses to receive to): made off the main thread, handed back
 * through the module's callback.
 */
object QrUtil {

    private const val SIZE_DP = 220

    /**
     * A bitmap of content, SIZE_DP × scale dp square at the density of the presenter's screen; a
     * blank white square when content cannot be encoded.
     */
    @JvmStatic
    fun createQrCodeBitmap(content: String, presenter: HPresenter<*>, scale: Int): Bitmap {
        val context = presenter.lifecycleOwner as? Context ?: HAndroid.getApplication()
        val size = (SIZE_DP * scale.coerceAtLeast(1) * context.resources.displayMetrics.density).toInt()
        return CodeCreator.createQRCode(content, size, context)
            ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    }

    @JvmStatic
    fun sendQrCodeResult(callBack: CallBack, bitmap: Bitmap?) {
        callBack.onResult(bitmap)
    }
}
