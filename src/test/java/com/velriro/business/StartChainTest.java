package com.velriro.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.koin.java.KoinJavaComponent.get;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import btok.business.provider.BusinessApiProvider;

import com.google.android.material.tabs.TabLayout;
import com.telvetec.provider.TMessageResProvider;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.base.notification.EventBusBtok;
import com.velriro.base.util.SharePrefenceUtils;
import com.velriro.business.activity.AgreementActivity;
import com.velriro.business.activity.BtokStartPageActivity;
import com.velriro.business.activity.BtokWalletAndTgWrapperActivity;
import com.velriro.business.activity.BtokWalletMainActivity;
import com.velriro.business.db.Db_PublicConfigManager;
import com.velriro.business.db.common.CurServiceDbManager;
import com.velriro.business.module.CurrentServiceHost;
import com.velriro.business.notification.model.EventB_ForegroundStatus;
import com.velriro.business.notification.model.EventSwitchTab;
import com.velriro.telegram.btcchat.GuidePageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.telegram.messenger.LocaleController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import im.btok.telegram.LaunchScreen;
import t.wallet.twallet.UiTarget;
import t.wallet.twallet.WalletBackend;
import t.wallet.twallet.provider.OpenApiProvider;
import t.wallet.twallet.repository.WalletRepository;

/**
 * The start and the main screen, the socket and the host's life cycle: the program from its launcher,
 * against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final LaunchScreen app = new LaunchScreen();

    @BeforeClass
    public static void backend() {
        backend("start");
        backend("reset");
    }

    @Before
    public void freshInstall() {
        // each test is a new install: the preferences singleton of an earlier test's Application goes
        ReflectionHelpers.setStaticField(SharePrefenceUtils.class, "instance", null);
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * A first run goes launcher (host config fetched, decrypted, stored), agreement, guide (3 pages), main screen;
     * a later run shows the start ad the host had fetched, counts down, and skip goes straight to the main screen.
     */
    @Test
    public void firstRunThenLaterRunWithTheStartAd() throws Exception {
        android.view.View.generateViewId(); // as the host's own views do before the guide
        app.start(LaunchScreen.launcherIntent());
        waitFor(() -> app.current() instanceof AgreementActivity, 10000);
        CurrentServiceHost host = CurServiceDbManager.Companion.get().getCurrentHost();
        assertEquals("https://api1.service-a.example", host.getBaseUrl());
        assertEquals("wss://socket.app.example:8443/ws", host.getSocket());
        app.act("click:startButton");
        GuidePageActivity guide = (GuidePageActivity) app.current();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        android.widget.RadioGroup dots = guide.findViewById(R.id.guideIndicatorView);
        assertEquals(dots.getChildAt(0).getId(), dots.getCheckedRadioButtonId());
        app.act("click:ok");
        assertTrue(app.current() instanceof BtokWalletAndTgWrapperActivity);
        app.run(1500); // the host fetches the start ads for the next start

        app.act("launcher");
        assertTrue(app.current() instanceof BtokStartPageActivity);
        waitFor(() -> app.texts().contains("Skip 5 s"), 5000);
        waitFor(() -> ((ImageView) app.find("adImageView")).getDrawable() != null, 3000);
        waitFor(() -> app.texts().contains("Skip 4 s"), 3000);
        app.act("click:skip");
        assertTrue(app.current() instanceof BtokWalletAndTgWrapperActivity);
    }

    /** Page 1 of the main screen, the wallet, with its wallet / swap / DApp tabs; a tab tap and EventSwitchTab move the pages. */
    @Test
    public void walletPageTabsSwitch() throws Exception {
        BtokWalletMainActivity wallet = (BtokWalletMainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), BtokWalletMainActivity.class));
        ViewPager pager = wallet.findViewById(R.id.id_main_vp);
        assertTrue(app.texts().containsAll(List.of("Wallet", "Swap", "DApp")));
        assertTrue(wallet.isAtWalletHome());
        app.act("click:Swap");
        assertEquals(1, pager.getCurrentItem());
        EventBusBtok.Companion.get().post(new EventSwitchTab(1, 2, false));
        app.run(300);
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * With a wallet, opening the wallet page from the host's Me tab shows the first-visit wallet guide (a fourth step
     * for the account chooser when the account has two wallets), its last step stores it as seen; the chooser lists them.
     */
    @Test
    public void walletGuideAndAccountChooser() throws Exception {
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), BtokWalletAndTgWrapperActivity.class));
        WalletBackend.INSTANCE.importSeedWallet("secret123");
        ((WalletRepository) get(WalletRepository.class)).privateKeyImport("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", "Wallet2");
        app.act("click:Me");
        assertTrue(app.find("mineTv").isSelected()); // the host's tab bar is the UI provider's HomeTabView
        app.act("click:rl_wallet");
        ViewPager pages = main.findViewById(R.id.id_vp);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(app.texts().toString(), app.texts().contains("1/4"));
        for (int i = 0; i < 3; i++) app.act("click:guideNextStart");
        assertTrue(app.texts().contains("Got it"));
        app.act("click:guideNextStart");
        assertFalse(UiTarget.INSTANCE.isShouldShowWalletGuide());
        app.act("click:wallet_account");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Accounts", "Wallet1  0xf39f...2266", "Wallet2  0x7099...79c8")));
        app.act("back");
        ((TabLayout) main.findViewById(R.id.id_tab_layout)).getTabAt(0).view.performClick();
        app.run(300);
        assertEquals(0, pages.getCurrentItem());
    }

    /** The start page opens the socket; a config change the server announces on it (cmd 1003) is fetched and stored. */
    @Test
    public void socketPushReachesTheApp() throws Exception {
        app.start(LaunchScreen.launcherIntent());
        waitFor(() -> String.valueOf(backend("state", "socketLog")).contains("\"cmd\":1,"), 10000);
        Object value = Class.forName("com.google.gson.JsonParser", true, ClassLoader.getSystemClassLoader())
                .getMethod("parseString", String.class).invoke(null, "{\"on\":true}");
        backend("setConfig", "start3_probe", value);
        waitFor(() -> !Db_PublicConfigManager.Companion.getInstance().queryByKey("start3_probe").isEmpty(), 10000);
        assertEquals("{\"on\":true}", Db_PublicConfigManager.Companion.getInstance().queryByKey("start3_probe").get(0).getConfigValue());
    }

    /**
     * The host's start sets the modules' DNS SDK up with its config's settings (the SDK asks the HTTPDNS service for the
     * modules' main host under the config's account); the app going to the background and coming back is told to the modules.
     */
    @Test
    public void startSetsUpDnsAndTheForegroundIsTold() throws Exception {
        ForegroundWatcher watcher = new ForegroundWatcher();
        app.start(LaunchScreen.launcherIntent());
        String main = Uri.parse(BusinessApiProvider.Companion.get().getMainHost()).getHost();
        waitFor(() -> String.valueOf(backend("state", "dnsQueries")).contains("\"name\":\"" + main + "\",\"uid\":\"standin-account\""), 5000);
        EventBusBtok.Companion.get().register(watcher);
        app.act("launcher");
        EventBusBtok.Companion.get().unregister(watcher);
        assertEquals(List.of(false, true), watcher.told);
    }

    /** What the modules are told of the app's foreground (EventBus calls a public class's subscriber). */
    public static class ForegroundWatcher {
        final List<Boolean> told = new ArrayList<>();

        @Subscribe
        public void on(EventB_ForegroundStatus event) {
            told.add(event.isForeground());
        }
    }

    /**
     * On a network with no direct way the messenger's connection turns to connecting and looks its servers up by DNS
     * over HTTPS; the host reports the change and has the modules re-test their current host; back on a direct one, connected.
     */
    @Test
    public void connectionChangeIsReportedAndTheHostRetested() throws Exception {
        toMainScreen();
        try {
            app.act("network:blocked");
            waitFor(() -> logs("ThirdSdk").contains("event NetWorkChange {tgId=1000001, status=connecting"), 5000);
            waitFor(() -> logs("HttpDog").contains("current host https://api1.service-a.example/ answers: true"), 5000);
            assertTrue(String.valueOf(backend("state", "dnsQueries")).contains("\"host\":\"dns.google.com\",\"name\":\"apv3.stel.com\""));
        } finally {
            app.act("network:direct");
        }
        waitFor(() -> logs("ThirdSdk").contains("status=connected"), 5000);
    }

    /** A language picked in the host's settings starts the app again from its start page; the modules then speak it. */
    @Test
    public void languagePickedOpensTheStartPageAgain() throws Exception {
        toMainScreen();
        LocaleController.LocaleInfo system = LocaleController.getInstance().getCurrentLocaleInfo();
        try {
            app.act("click:Me");
            app.act("click:rl_person");
            app.act("click:Language: English (EN)");
            app.act("click:简体中文");
            assertTrue(app.current() instanceof BtokStartPageActivity);
            assertEquals(ApiLanguage.ZH, TMessageResProvider.getInstance().getLanguageEntity());
        } finally {
            LocaleController.getInstance().applyLanguage(system, true, false, false, true, 0, null);
        }
    }

    /** A messenger link the wallet opens (the swap's apply group) is handed to the main screen, whose chat page opens it. */
    @Test
    public void walletsMessengerLinkGoesToTheMainScreen() throws Exception {
        Activity main = toMainScreen();
        OpenApiProvider.INSTANCE.openChatActivity("velriro_community");
        app.run(1000);
        assertEquals(main, app.current());
        waitFor(() -> app.texts().containsAll(List.of("Velriro Community", "Red packet")), 3000);
    }

    /** From the launcher (a first run: agreement, guide) to the main screen. */
    private Activity toMainScreen() throws Exception {
        app.start(LaunchScreen.launcherIntent());
        waitFor(() -> app.current() instanceof AgreementActivity, 10000);
        app.act("click:startButton");
        app.act("click:ok");
        app.run(1500);
        return app.current();
    }

    /** The app's log lines of the tag so far. */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all.append(item.msg).append('\n');
        return all.toString();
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
