package com.velriro.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** P2: the messenger-side providers, fetched by their routes from the running program, answer from the host. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
public class MessengerProvidersTest {
    private static final long GROUP_ID = 1400000001L;

    @BeforeClass
    public static void backend() throws Exception {
        Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
        backend.getMethod("reset").invoke(null);
    }

    @Test
    public void providersAnswerByRoute() throws Exception {
        LaunchScreen screen = new LaunchScreen();
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));

        TMessageProvider messages = (TMessageProvider) ARouter.getInstance().build("/tMessages/messageProvider").navigation();
        String tgId = String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
        assertEquals(tgId, messages.getTgId());
        assertTrue(messages.isLoginTelegram());

        TMessageResProvider res = (TMessageResProvider) ARouter.getInstance().build("/tMessages/ResourceProvider").navigation();
        assertEquals(ApiLanguage.EN, res.getLanguageEntity());

        // the group of the host's dialog list, as the business reports send it
        TMessageUtilProvider util = (TMessageUtilProvider) ARouter.getInstance().build("/tMessages/UtilProvider").navigation();
        GroupRelationInfo join = ((TMessageUtilProviderImpl) util).getGroupInfoByChatId(GROUP_ID, GroupEvent.Join);
        assertNotNull(join);
        assertEquals(tgId, join.telegramId);
        assertEquals(GROUP_ID, join.reportData.get(0).groupId);
        assertEquals("Velriro Community", join.reportData.get(0).groupName);

        // the chat ids the black-group sync sends, from the host's getDialogs
        TMessageApiProvider api = (TMessageApiProvider) ARouter.getInstance().build("/tMessages/AiProvider").navigation();
        AtomicReference<Map<String, List<Long>>> chats = new AtomicReference<>();
        api.getUserAllDialogsAndChatsFromTgNet(chats::set);
        screen.run(500);
        assertNotNull(chats.get());
        assertTrue(chats.get().get("allChatIds").contains(GROUP_ID));
        assertEquals(Long.valueOf(tgId), chats.get().get("tgIds").get(0));

        assertEquals("AQID", util.toBase64String(new byte[]{1, 2, 3}).trim());
        assertNotNull((TMessageDbProvider) ARouter.getInstance().build("/tMessages/DbProvider").navigation());
    }
}
