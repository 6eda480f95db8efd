/*
 * Checks that the badge, word and ignore-group controllers of ObjectBoxManager give back what was
 * put, and that the db provider instance is the router implementation. It also checks that the
 * ORMLite DAO keeps a single red packet record per code.
 */
package com.velriro.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvetec.provider.TMessageDbProvider;
import com.velriro.telegram.db.DBHelper;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.model.BadgeUser;
import com.velriro.telegram.objectmanager.BYWord;
import com.velriro.telegram.objectmanager.IgnoreGroupModel;
import com.velriro.telegram.objectmanager.ObjectBoxManager;
import com.velriro.telegram.router.TMessageDbProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telegram.messenger.ApplicationLoader;

import java.util.Arrays;
import java.util.Collections;

/** The ORMLite DBHelper and the telegram object stores through ObjectBoxManager's controllers; the db provider reached by its route. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ObjectStoresTest {

    @Test
    public void storesKeepWhatIsPut() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the context only when nothing set it earlier, so a context already in place stays.
        if (ApplicationLoader.applicationContext == null) ApplicationLoader.applicationContext = app;
        // opened by the program's start (BtokApplication)
        ObjectBoxManager manager = ObjectBoxManager.getInstance();

        BadgeUser badge = new BadgeUser();
        badge.setTelegramId(42);
        badge.setGroupId(7);
        badge.setBadgeId("Gold");
        manager.getBadgeOBController().add(badge);
        assertEquals("Gold", manager.getBadgeOBController().getBadgeUserByID(42).getBadgeId());
        // Deletes by gold in lower case; the null read that follows shows the delete matched Gold
        // regardless of case.
        manager.getBadgeOBController().delByBadgeId("gold");
        assertNull(manager.getBadgeOBController().getBadgeUserByID(42));

        BYWord word = new BYWord();
        word.setA("secret");
        word.setB("1");
        manager.getWordsOBController().updateWords(Collections.singletonList(word));
        // The stored field A differs from the word put, while getWords gives back the original
        // text, so the controller keeps words in another form and converts them on read.
        assertFalse("secret".equals(manager.getWordsOBController().getAll().get(0).getA()));
        assertEquals(Collections.singletonList("secret"), manager.getWordsOBController().getWords());

        IgnoreGroupModel on = new IgnoreGroupModel();
        on.setId(5);
        on.setB("1");
        // The record with id 5 and B set to 1 is the case that isIgnored(5) then reports as
        // ignored.
        manager.getIgnoreGroupOBController().addAll(Arrays.asList(on));
        assertTrue(manager.getIgnoreGroupOBController().isIgnored(5));

        assertTrue(TMessageDbProvider.getInstance() instanceof TMessageDbProviderImpl);
    }

    /** The ORMLite DBHelper keeps one grabbed red packet record per code, the latest status winning. */
    @Test
    public void ormLiteKeepsOneRecordPerCode() throws Exception {
        com.j256.ormlite.dao.Dao<AskRedPacketRecord, String> dao = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getAskRedpacketRecordDao();
        AskRedPacketRecord open = new AskRedPacketRecord();
        open.setRedCode("R-9");
        open.setStatus("OPEN");
        open.setRedType(2);
        dao.createOrUpdate(open);
        AskRedPacketRecord done = new AskRedPacketRecord();
        done.setRedCode("R-9");
        done.setStatus("DONE");
        done.setRedType(2);
        // Both records share the code R-9, which queryForId uses as the key; createOrUpdate on the
        // second changes the row the first made, so the count stays 1 and the status reads DONE.
        dao.createOrUpdate(done);
        assertEquals(1L, dao.countOf());
        assertEquals("DONE", dao.queryForId("R-9").getStatus());
    }
}
