package t.wallet.twalletcode.interfaces

import android.graphics.Bitmap

/** Answer of the host's QR code maker. */
interface CallBack {
    fun onResult(bitmap: Bitmap?)
}
