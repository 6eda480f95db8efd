package com.velriro.business.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.velriro.business.R;
import com.velriro.business.activity.ShareDidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.btok.telegram.LaunchScreen;

/** DID and NFT identity, jobs D1-D9, through the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DidJobsTest {

    private final LaunchScreen app = new LaunchScreen();

    /** D9: the share screen pages through three cards; the ones beside the centre are drawn smaller. */
    @Test
    public void d9ShareDidCard() throws Exception {
        ShareDidActivity share = (ShareDidActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), ShareDidActivity.class));
        ViewPager pager = share.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(app.texts().contains("My DID"));
        pager.setCurrentItem(1, false);
        app.run(200);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getChildCount());
        float centre = 0, side = 1;
        for (int i = 0; i < pager.getChildCount(); i++) {
            float scale = pager.getChildAt(i).getScaleX();
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) centre = scale; else side = Math.min(side, scale);
        }
        assertEquals(1f, centre, 0.01f);
        assertTrue(side < 1f);
    }
}
