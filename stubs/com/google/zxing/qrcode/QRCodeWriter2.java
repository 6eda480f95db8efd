/*
 * The app's own QR writer named by com.zxing.decode.QRCodeUtil (not part of ZXing): the QR_CODE
 * encode of ZXing's writer, with the hints map typed as Kotlin passes it.
 */
package com.google.zxing.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public final class QRCodeWriter2 {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        return new QRCodeWriter().encode(contents, format, width, height, hints);
    }
}
