/*
 * Turns a text into a square, black-on-white QR code bitmap. ZXing's QRCodeWriter encodes the text
 * into a BitMatrix at the requested size. Each matrix cell is copied into an int pixel array,
 * which then fills an ARGB_8888 Bitmap. Null or empty content and encoding failures both return
 * null, so callers must check the result.
 */
package com.zxing.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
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
            // The writer scales the symbol up to the requested size, so the matrix is at least
            // size x size and the loops below stay in range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so with size 3 the cell (2, 1) lands at index
                    // 1 * 3 + 2 = 5. This is the layout setPixels reads with stride size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
