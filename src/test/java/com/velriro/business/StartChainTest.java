package com.velriro.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.velriro.base.notification.EventBusBtok;
import com.velriro.base.util.SharePrefenceUtils;
import com.velriro.business.activity.AgreementActivity;
import com.velriro.business.activity.BtokWalletMainActivity;
import com.velriro.business.db.common.CurServiceDbManager;
import com.velriro.business.notification.model.EventSwitchTab;
import com.velriro.business.module.CurrentServiceHost;
import com.velriro.business.presenter.BtokStartPagePresenter;
import com.velriro.telegram.btcchat.GuidePageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.btok.telegram.LaunchScreen;

/** The start and the main screen, jobs S1-S4, through the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final LaunchScreen app = new LaunchScreen();

    @BeforeClass
    public static void backend() throws Exception {
        // started through the JVM's own class loader: under Robolectric's loader it has no code source
        Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
        backend.getMethod("reset").invoke(null);
    }

    /** S1: the start page's presenter fetches the host config, decrypts it and keeps the current host in ObjectBox. */
    @Test
    public void s1HostConfigIsFetchedDecryptedAndStored() throws Exception {
        AppCompatActivity screen = (AppCompatActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        boolean[] done = {false};
        new BtokStartPagePresenter(screen, new BtokStartPagePresenter.StartPageViewListener() {
            @Override public void loadTelegramNetSuccess() { }
            @Override public void initServiceHostSuccess() { done[0] = true; }
        }).getServiceHostConfig(screen);
        for (int i = 0; i < 100 && !done[0]; i++) app.run(100);
        assertTrue(done[0]);
        CurrentServiceHost host = CurServiceDbManager.Companion.get().getCurrentHost();
        assertEquals("https://api1.service-a.example", host.getBaseUrl());
        assertEquals("wss://socket.app.example:8443/ws", host.getSocket());
    }

    /** S2: on the first run "Start" on the agreement stores this build and opens the guide through the host's provider. */
    @Test
    public void s2AgreementStartOpensTheGuide() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class));
        assertTrue(app.texts().contains("Start"));
        app.act("click:startButton");
        assertTrue(app.current() instanceof GuidePageActivity);
        assertEquals(655, SharePrefenceUtils.getInstance().getInt("preference_last_app_build", -1));
    }

    /** S2: the guide pages through three pages, each with its own title. */
    @Test
    public void s2GuideHasThreePages() throws Exception {
        GuidePageActivity guide = (GuidePageActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(app.texts().contains("Chat freely"));
        pager.setCurrentItem(2, false);
        app.run(200);
        assertTrue(app.texts().contains("Discover more"));
    }

    /** S3: page 1 of the main screen, the wallet, with its wallet / swap / DApp tabs; a tab tap and EventSwitchTab move the pages. */
    @Test
    public void s3WalletPageTabsSwitch() throws Exception {
        BtokWalletMainActivity wallet = (BtokWalletMainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), BtokWalletMainActivity.class));
        ViewPager pager = wallet.findViewById(R.id.id_main_vp);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Wallet", "Swap", "DApp")));
        assertTrue(wallet.isAtWalletHome());
        app.act("click:Swap");
        assertEquals(1, pager.getCurrentItem());
        EventBusBtok.Companion.get().post(new EventSwitchTab(1, 2, false));
        app.run(300);
        assertEquals(2, pager.getCurrentItem());
    }
}
