/*
 * Makes a QR image of one address with each of two encoders and reads each back through
 * CaptureActivity, expecting the address both times. scan writes the bitmap to a PNG in the app's
 * cache dir, starts CaptureActivity with that file as its data, and takes the decoded text from
 * the result it sets.
 */
package com.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zxing.android.CaptureActivity;
import com.zxing.decode.QRCodeUtil;
import com.zxing.encode.CodeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** QR codes made from an address scan back to it through CaptureActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpensdkQrTest {
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    @Test
    public void createAndScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap withUtil = QRCodeUtil.INSTANCE.createQRImage(ADDRESS, 400, 400, null);
        Bitmap withCreator = CodeCreator.createQRCode(ADDRESS, 400, app);
        // Both images are requested at 400 pixels; only the first one's width is checked.
        assertEquals(400, withUtil.getWidth());
        assertEquals(ADDRESS, scan(app, withUtil));
        assertEquals(ADDRESS, scan(app, withCreator));
    }

    private static String scan(Application app, Bitmap code) throws Exception {
        File png = File.createTempFile("qrcode", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is the only input the activity gets, so it must decode the image itself.
        Intent intent = new Intent(app, CaptureActivity.class).setData(Uri.fromFile(png));
        // Only create is run, so the result code and intent must already be set by then.
        ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, intent).create().get());
        assertEquals(Activity.RESULT_OK, scanner.getResultCode());
        // The decoded text comes back in the "codedContent" extra.
        return scanner.getResultIntent().getStringExtra("codedContent");
    }
}
