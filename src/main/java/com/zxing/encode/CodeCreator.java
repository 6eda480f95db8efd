package com.zxing.encode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Square QR code bitmaps, black on white.
 */
public class CodeCreator {

    /**
     * Encodes content (UTF-8, level M, 1-module margin) as a size x size bitmap; null when content
     * is empty or cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int size, Context context) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return new QRCodeWriter().encode(content, size, size, hints,
                    Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
