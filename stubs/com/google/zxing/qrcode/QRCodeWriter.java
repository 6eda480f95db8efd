/*
 * Stand-in for ZXing's QRCodeWriter (com.google.zxing:core is on the class path, but the app calls
 * an encode overload that ZXing does not have): the standard Writer methods plus
 * encode(content, width, height, hints, Bitmap), which draws the code into the given bitmap. The
 * code itself comes from ZXing's own Encoder. This class takes the place of ZXing's, so it keeps
 * its behaviour: a 4-module quiet zone unless EncodeHintType.MARGIN says otherwise, level L unless
 * ERROR_CORRECTION says otherwise, the code scaled by a whole factor and centred.
 */
package com.google.zxing.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

public final class QRCodeWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents == null || contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
        ErrorCorrectionLevel level = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            Object ec = hints.get(EncodeHintType.ERROR_CORRECTION);
            if (ec != null) {
                level = ec instanceof ErrorCorrectionLevel ? (ErrorCorrectionLevel) ec
                        : ErrorCorrectionLevel.valueOf(ec.toString());
            }
            Object margin = hints.get(EncodeHintType.MARGIN);
            if (margin != null) {
                quietZone = Integer.parseInt(margin.toString());
            }
        }
        ByteMatrix code = Encoder.encode(contents, level, hints).getMatrix();
        int codeWidth = code.getWidth() + quietZone * 2;
        int codeHeight = code.getHeight() + quietZone * 2;
        int outWidth = Math.max(width, codeWidth);
        int outHeight = Math.max(height, codeHeight);
        int scale = Math.min(outWidth / codeWidth, outHeight / codeHeight);
        int left = (outWidth - code.getWidth() * scale) / 2;
        int top = (outHeight - code.getHeight() * scale) / 2;
        BitMatrix out = new BitMatrix(outWidth, outHeight);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y) == 1) {
                    out.setRegion(left + x * scale, top + y * scale, scale, scale);
                }
            }
        }
        return out;
    }

    /**
     * Draws the code black on white into bitmap (which must be width x height) and returns it.
     */
    public Bitmap encode(String contents, int width, int height, Map<EncodeHintType, Object> hints, Bitmap bitmap)
            throws WriterException {
        BitMatrix matrix = encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
