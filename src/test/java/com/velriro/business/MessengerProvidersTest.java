/*
 * Checks that the messenger-side providers, looked up by route through ARouter, answer from the
 * running messenger host, and that the host's screens act through them. Each test starts
 * LaunchActivity through LaunchScreen, then drives it with clicks and reads its texts. The first
 * test compares provider answers with the host's own state: UserConfig's selected account, the
 * default language and the dialog list. The other two change host settings and chats from the
 * screens and check both the provider-backed labels and the host's stored state. The backend is
 * started and reset once for the whole class, so all three tests share its state.
 */
package com.velriro.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import btok.business.provider.enums.GroupEvent;
import btok.business.provider.model.GroupRelationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telvetec.provider.TMessageApiProvider;
import com.telvetec.provider.TMessageDbProvider;
import com.telvetec.provider.TMessageProvider;
import com.telvetec.provider.TMessageResProvider;
import com.telvetec.provider.TMessageUtilProvider;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.telegram.router.TMessageUtilProviderImpl;

import im.btok.telegram.LaunchScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The messenger-side providers, fetched by their routes from the running program, answer from the host; the host's screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
public class MessengerProvidersTest {
    /**
     * The chat id the host's dialog list is expected to contain; both the util provider's group
     * info and the API provider's chat-id map must report it.
     */
    private static final long GROUP_ID = 1400000001L;

    @BeforeClass
    public static void backend() throws Exception {
        // The backend class is loaded through the system class loader and reached only by
        // reflection; passing true runs its static initialisation on load.
        Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        // Start runs before reset. Because this is @BeforeClass, the reset happens once per class,
        // not before each test.
        backend.getMethod("start").invoke(null);
        backend.getMethod("reset").invoke(null);
    }

    @Test
    public void providersAnswerByRoute() throws Exception {
        LaunchScreen screen = new LaunchScreen();
        // Every ARouter lookup below expects the host to be running, so the launch comes first.
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));

        // navigation() returns the instance registered under the path. The cast throws if the
        // route resolves to another type.
        TMessageProvider messages = (TMessageProvider) ARouter.getInstance().build("/tMessages/messageProvider").navigation();
        // The selected account's numeric user id as a string, which is the form getTgId must
        // return.
        String tgId = String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
        assertEquals(tgId, messages.getTgId());
        assertTrue(messages.isLoginTelegram());

        TMessageResProvider res = (TMessageResProvider) ARouter.getInstance().build("/tMessages/ResourceProvider").navigation();
        // This expects English. channelHiddenAndLanguageRestart restores the earlier locale in its
        // finally block, so its Chinese pick does not change this result.
        assertEquals(ApiLanguage.EN, res.getLanguageEntity());

        // the group of the host's dialog list, as the business reports send it
        TMessageUtilProvider util = (TMessageUtilProvider) ARouter.getInstance().build("/tMessages/UtilProvider").navigation();
        // Called on the implementation class, so the route must resolve to
        // TMessageUtilProviderImpl or the cast throws.
        GroupRelationInfo join = ((TMessageUtilProviderImpl) util).getGroupInfoByChatId(GROUP_ID, GroupEvent.Join);
        assertNotNull(join);
        assertEquals(tgId, join.telegramId);
        assertEquals(GROUP_ID, join.reportData.get(0).groupId);
        assertEquals("Velriro Community", join.reportData.get(0).groupName);

        // the chat ids the black-group sync sends, from the host's getDialogs
        TMessageApiProvider api = (TMessageApiProvider) ARouter.getInstance().build("/tMessages/AiProvider").navigation();
        AtomicReference<Map<String, List<Long>>> chats = new AtomicReference<>();
        // The map arrives through a callback. screen.run(500) gives it time to arrive, and without
        // that wait chats.get() would still be null.
        api.getUserAllDialogsAndChatsFromTgNet(chats::set);
        screen.run(500);
        assertNotNull(chats.get());
        assertTrue(chats.get().get("allChatIds").contains(GROUP_ID));
        // The first entry under "tgIds" is the account id as a Long, parsed back from the string
        // form above.
        assertEquals(Long.valueOf(tgId), chats.get().get("tgIds").get(0));

        // Trim drops any trailing whitespace the encoder appends, so only the Base64 text of the
        // three bytes is compared.
        assertEquals("AQID", util.toBase64String(new byte[]{1, 2, 3}).trim());
        // The DB provider is only checked for existence.
        assertNotNull((TMessageDbProvider) ARouter.getInstance().build("/tMessages/DbProvider").navigation());
    }

    /**
     * The host's settings (its own profile) show what the bridge answers (its version, its language as the modules' API
     * language, its theme colour, the ID uploads go under), and its auto-download switch turns media download off through it.
     */
    @Test
    public void hostSettingsShowTheBridge() throws Exception {
        LaunchScreen screen = new LaunchScreen();
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // rl_person is a view id name that LaunchScreen resolves, not visible text.
        screen.act("click:Me");
        screen.act("click:rl_person");
        // On failure, the message shows every text on screen.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(List.of("Messenger 1.0 (1)", "Language: English (EN)",
                "Theme colour #FFFFFFFF", "ID 1000001", "Auto-download media: on")));
        // The click target is the label's current text, so this tap turns the switch from on to
        // off.
        screen.act("click:Auto-download media: on");
        assertFalse(DownloadController.getInstance(UserConfig.selectedAccount).wifiPreset.enabled);
        // The roaming preset is kept as a string in the account's main settings. An empty default
        // makes a missing key fail the comparison.
        assertEquals("enabled=false", MessagesController.getMainSettings(UserConfig.selectedAccount).getString("roamingPreset", ""));
        assertTrue(screen.texts().contains("Auto-download media: off"));
    }

    /**
     * A joined channel hidden from its info leaves the chat list through the bridge; a language picked outside the main
     * screen starts the host again in a new LaunchActivity.
     */
    @Test
    public void channelHiddenAndLanguageRestart() throws Exception {
        LaunchScreen screen = new LaunchScreen();
        // The first activity is kept so the language change can be shown to produce a different
        // LaunchActivity instance.
        Activity first = screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        screen.act("click:Velriro News");
        screen.act("click:Info");
        screen.act("click:Hide from chats");
        screen.act("back");
        assertFalse(screen.texts().toString(), screen.texts().contains("Velriro News"));
        assertTrue(screen.texts().contains("Velriro Community"));

        // The current locale is captured before any change, so finally can put it back.
        LocaleController.LocaleInfo system = LocaleController.getInstance().getCurrentLocaleInfo();
        try {
            screen.act("click:Me");
            screen.act("click:rl_person");
            screen.act("click:Language: English (EN)");
            screen.act("click:简体中文");
            // Both conditions are needed: a new LaunchActivity, not the first one and not another
            // screen.
            assertTrue(screen.current() instanceof LaunchActivity && screen.current() != first);
            screen.act("click:Me");
            screen.act("click:rl_person");
            assertTrue(screen.texts().toString(), screen.texts().contains("Language: 简体中文 (ZH)"));
        } finally {
            // The locale is restored even when an assertion fails, so later tests still start in
            // the earlier language.
            LocaleController.getInstance().applyLanguage(system, true, false, false, true, 0, null);
        }
    }
}
