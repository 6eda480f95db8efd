package com.velriro.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velriro.base.util.SharePrefenceUtils;
import com.velriro.business.activity.AgreementActivity;
import com.velriro.business.activity.BtokStartPageActivity;
import com.velriro.business.activity.BtokWalletAndTgWrapperActivity;
import com.velriro.business.db.common.CurServiceDbManager;
import com.velriro.business.db.Db_PublicConfigManager;
import com.velriro.business.module.CurrentServiceHost;
import com.velriro.business.module.db.PublicConfigEntity;
import com.velriro.telegram.btcchat.GuidePageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import im.btok.telegram.LaunchScreen;

/** The start and the main screen (S1-S4) and the socket (P4): the program from its launcher, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final LaunchScreen app = new LaunchScreen();

    @BeforeClass
    public static void backend() throws Exception {
        backend("start");
        backend("reset");
    }

    @After
    public void close() {
        app.close();
    }

    /** S2: the first run goes start page, agreement, guide (3 pages), main screen; a later run goes straight to the main screen. */
    @Test
    public void s2FirstRunThenStraightToTheMainScreen() throws Exception {
        firstRun();
        assertEquals(655, SharePrefenceUtils.getInstance().getInt("preference_last_app_build", -1));
        app.act("launcher");
        assertTrue(app.current() instanceof BtokStartPageActivity);
        // the start ad counts down (5 s), then the main screen: no agreement, no guide
        waitFor(() -> !(app.current() instanceof BtokStartPageActivity), 8000);
        assertTrue(app.current() instanceof BtokWalletAndTgWrapperActivity);
    }

    /** S1: the first run keeps the decrypted host config; a later run shows the start ad the host had fetched, and skip leaves it. */
    @Test
    public void s1StartPageShowsTheAdAndSkips() throws Exception {
        firstRun();
        CurrentServiceHost host = CurServiceDbManager.Companion.get().getCurrentHost();
        assertEquals("https://api1.service-a.example", host.getBaseUrl());
        assertEquals("wss://socket.app.example:8443/ws", host.getSocket());

        app.act("launcher");
        waitFor(() -> app.texts().contains("Skip 5 s"), 5000);
        assertNotNull(((ImageView) app.find("adImageView")).getDrawable());
        app.act("click:skip");
        assertTrue(app.current() instanceof BtokWalletAndTgWrapperActivity);
    }

    /** S3: the main screen: page 0 the host's chat list (tab bar hidden), page 1 the wallet with its tabs; both ways switch. */
    @Test
    public void s3MainScreenPagesSwitch() throws Exception {
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), BtokWalletAndTgWrapperActivity.class));
        ViewPager pages = main.findViewById(R.id.id_vp);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(app.texts().containsAll(List.of("Mia Chen", "Wallet", "Swap", "DApp")));
        assertEquals(View.GONE, main.findViewById(R.id.bar_layout).getVisibility());

        app.act("click:mineTv");
        app.act("click:rl_wallet");
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bar_layout).getVisibility());
        app.act("click:Swap");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_main_vp)).getCurrentItem());

        ((TabLayout) main.findViewById(R.id.id_tab_layout)).getTabAt(0).view.performClick();
        app.run(300);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.bar_layout).getVisibility());
    }

    /** S4: the host's bottom tab bar is the UI provider's HomeTabView; a tap selects the tab and the host shows its page. */
    @Test
    public void s4HomeTabBarFromTheUiProvider() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), BtokWalletAndTgWrapperActivity.class));
        assertTrue(app.texts().containsAll(List.of("Chats", "Channels", "Hot list", "Mine")));
        assertTrue(app.find("chatTv").isSelected());
        app.act("click:contractTv");
        assertTrue(app.find("contractTv").isSelected());
        assertFalse(app.find("chatTv").isSelected());
        assertFalse(app.texts().contains("Mia Chen"));
        app.act("click:chatTv");
        assertTrue(app.texts().contains("Mia Chen"));
    }

    /** P4: the start page opens the socket; a config change the server announces on it (cmd 1003) is fetched and stored. */
    @Test
    public void p4SocketPushReachesTheApp() throws Exception {
        app.start(LaunchScreen.launcherIntent());
        waitFor(() -> String.valueOf(backend("state", "socketLog")).contains("\"cmd\":1,"), 10000);
        Object value = Class.forName("com.google.gson.JsonParser", true, ClassLoader.getSystemClassLoader())
                .getMethod("parseString", String.class).invoke(null, "{\"on\":true}");
        backend("setConfig", "start3_probe", value);
        waitFor(() -> !Db_PublicConfigManager.Companion.getInstance().queryByKey("start3_probe").isEmpty(), 10000);
        PublicConfigEntity stored = Db_PublicConfigManager.Companion.getInstance().queryByKey("start3_probe").get(0);
        assertEquals("{\"on\":true}", stored.getConfigValue());
    }

    /** The launcher, the agreement's Start, the guide's three pages and its Start, the main screen with both pages. */
    private void firstRun() throws Exception {
        app.start(LaunchScreen.launcherIntent());
        waitFor(() -> app.current() instanceof AgreementActivity, 10000);
        app.act("click:startButton");
        GuidePageActivity guide = (GuidePageActivity) app.current();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        app.act("click:ok");
        assertTrue(app.current() instanceof BtokWalletAndTgWrapperActivity);
        assertTrue(app.texts().containsAll(List.of("Mia Chen", "Wallet", "Swap", "DApp")));
        // the host has the start ads fetched for the next start
        app.run(1500);
    }

    private void waitFor(BooleanSupplier done, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); app.run(100)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; on screen: " + app.texts());
        }
    }

    /** A call on the backend stand-in, loaded by the JVM's own class loader (under Robolectric's it has no code source). */
    private static Object backend(String name, Object... args) {
        try {
            Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
            for (Method m : backend.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(null, args);
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
