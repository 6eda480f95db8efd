package com.velriro.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velriro.base.password.EncryptUtil;
import com.velriro.business.activity.VerifyPasswordActivity;
import com.velriro.business.db.redpacketad.RedPacketInfoManager;
import com.velriro.telegram.ui.ChatRedPacketCell;
import com.velriro.telegram.ui.SendRedPacketActivity;

import im.btok.telegram.LaunchScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Red packets in the host's group chat as users send and take them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
public class RedPacketJobsTest {
    static final String ME = "1000001", MIA = "1000002", PIN = "135790";
    static Class<?> backend;

    @BeforeClass
    public static void backend() throws Exception {
        // started through the JVM's own class loader: under Robolectric's loader it has no code source
        backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
    }

    final LaunchScreen screen = new LaunchScreen();

    /** Seed state, and the signed-in user has a pay password. */
    @Before
    public void reset() throws Exception {
        // HAndroid keeps the activity stack of the first Application of this JVM: follow this test's one
        java.lang.reflect.Field stack = com.h.android.HAndroid.class.getDeclaredField("stackProvider");
        stack.setAccessible(true);
        stack.set(null, new com.h.android.stack.AndroidActivityStackProvider(RuntimeEnvironment.getApplication()));
        backend.getMethod("reset").invoke(null);
        signInAs(Long.parseLong(ME), "Me");
        // the stand-in's Gson is that of the JVM's class loader: JSON goes over as text
        ClassLoader jvm = ClassLoader.getSystemClassLoader();
        Object login = Class.forName("com.google.gson.JsonParser", true, jvm).getMethod("parseString", String.class)
                .invoke(null, "{\"users\": {\"" + ME + "\": {\"password\": \"" + EncryptUtil.md5(PIN) + "\"}}}");
        backend.getMethod("put", String.class, Class.forName("com.google.gson.JsonElement", true, jvm)).invoke(null, "login", login);
    }

    static void put(String name, JsonObject value) throws Exception {
        ClassLoader jvm = ClassLoader.getSystemClassLoader();
        Object v = Class.forName("com.google.gson.JsonParser", true, jvm).getMethod("parseString", String.class).invoke(null, value.toString());
        backend.getMethod("put", String.class, Class.forName("com.google.gson.JsonElement", true, jvm)).invoke(null, name, v);
    }

    static JsonObject state(String name) throws Exception {
        JsonElement e = JsonParser.parseString(String.valueOf(backend.getMethod("state", String.class).invoke(null, name)));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A random, a common and a question packet, each after the pay password. */
    @Test
    public void sendsTheThreeKindsAfterThePayPassword() throws Exception {
        openGroup();
        int before = cells().size();
        send("10", "4", "Happy Friday");
        send("0.5", "2", null, "click:change_red_packet_type_button");
        send("1", "1", null, "click:tv_change_red_packet_type_ask", "type:et_question=Two and two?", "answers:three;*four");

        assertEquals(screen.texts().toString(), before + 3, cells().size());
        List<JsonObject> sent = packets();
        assertEquals(3, sent.size());
        assertEquals(0, sent.get(0).get("redType").getAsInt());
        assertEquals("USDT", sent.get(0).get("coinName").getAsString());
        assertEquals(0, new BigDecimal("10").compareTo(sent.get(0).get("redCountAmount").getAsBigDecimal()));
        assertEquals(4, sent.get(0).get("redIssueCount").getAsInt());
        assertEquals(1, sent.get(1).get("redType").getAsInt());
        assertEquals(0, new BigDecimal("1").compareTo(sent.get(1).get("redCountAmount").getAsBigDecimal()));
        assertEquals(3, sent.get(2).get("redType").getAsInt());
        assertEquals("2", sent.get(2).getAsJsonObject("qaData").get("answerIds").getAsString());
        assertEquals(0, new BigDecimal("988").compareTo(balance(ME, "USDT")));

    }

    /** The coin selector offers each coin the sender may send; the question history holds the question sent, and picking it fills the form. */
    @Test
    public void coinSelectorAndQuestionHistory() throws Exception {
        openGroup();
        send("1", "1", null, "click:tv_change_red_packet_type_ask", "type:et_question=Two and two?", "answers:three;*four");

        screen.act("click:Red packet");
        waitFor(() -> !"coin_type_name".contentEquals(((TextView) screen.find("coin_type_name")).getText()));
        screen.act("click:coin_type_more_icon");
        waitFor(() -> shown("BTC") && shown("USDT"));
        screen.act("click:BTC");
        waitFor(() -> screen.current() instanceof SendRedPacketActivity);
        assertEquals("BTC", ((TextView) screen.find("coin_type_name")).getText().toString());

        screen.act("click:tv_change_red_packet_type_ask");
        screen.act("click:tv_history_question");
        waitFor(() -> shown("Two and two?"));
        clickRow("Two and two?");
        waitFor(() -> screen.current() instanceof SendRedPacketActivity);
        assertEquals("Two and two?", ((TextView) screen.find("et_question")).getText().toString());
        assertEquals("four", answerFields().get(1).getText().toString());
    }

    /** Another user's chat shows the packet as a cell, whose tap opens the dialog; its Open takes one share for that user, and the cell then shows it received. */
    @Test
    public void cellOpensTheDialogWhichTakesOneShare() throws Exception {
        openGroup();
        send("6", "3", "For the team");

        signInAs(Long.parseLong(MIA), "Mia");
        openGroup();
        ChatRedPacketCell cell = cells().get(cells().size() - 1);
        assertEquals("For the team", cell.getRedpacketTextBlock().redDescribe);
        tapCell();
        assertTrue(screen.texts().toString(), shown("For the team") && screen.roots().size() == 2);
        screen.act("click:red_packet_open_button");
        for (int i = 0; i < 50 && balance(MIA, "USDT").compareTo(new BigDecimal("20")) == 0; i++) screen.run(200);
        assertTrue(balance(MIA, "USDT").compareTo(new BigDecimal("20")) > 0);
        assertEquals(1, packets().get(0).getAsJsonArray("receivers").size());
        screen.act("back");
        assertEquals("Received", ((TextView) cells().get(cells().size() - 1).findViewById(R.id.cell_red_paket_status)).getText().toString());
    }

    /** A wrong answer is refused (no share, the answers lock); another user's right answer takes a share. */
    @Test
    public void questionPacketRefusesAWrongAnswer() throws Exception {
        openGroup();
        send("2", "2", null, "click:tv_change_red_packet_type_ask", "type:et_question=Two and two?", "answers:three;*four");

        signInAs(Long.parseLong(MIA), "Mia");
        openGroup();
        tapCell();
        assertTrue(screen.texts().toString(), shown("Two and two?"));
        clickRow("three");
        screen.act("click:tv_get_red_packet");
        assertEquals(0, new BigDecimal("20").compareTo(balance(MIA, "USDT")));
        assertEquals(screen.texts().toString(), 2, screen.roots().size()); // the wrong-answer dialog over the question
        screen.act("back");
        assertFalse(screen.find("tv_get_red_packet").isEnabled());

        signInAs(1000003L, "Noa");
        openGroup();
        tapCell();
        clickRow("four");
        screen.act("click:tv_get_red_packet");
        screen.run(1000);
        assertTrue(balance("1000003", "USDT").signum() > 0);
        assertTrue(screen.texts().toString(), shown("2 packets, 1 taken"));
    }

    /** Once both shares are taken, the sender opens it to the detail, which lists the two receivers with their amounts, which add up to the packet. */
    @Test
    public void detailListsTheReceiversAndAmounts() throws Exception {
        openGroup();
        send("3", "2", "Split it");
        for (long user : new long[] {1000002L, 1000003L}) {
            signInAs(user, "Noa");
            openGroup();
            tapCell();
            screen.act("click:red_packet_open_button");
            screen.run(1000);
        }
        signInAs(Long.parseLong(ME), "Me");
        openGroup();
        tapCell();
        screen.act("click:red_packet_open_button");
        screen.run(1000);

        assertTrue(screen.texts().toString(), shown("2 packets, all taken in"));
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement r : packets().get(0).getAsJsonArray("receivers")) {
            BigDecimal amount = r.getAsJsonObject().get("receiverAmount").getAsBigDecimal();
            assertTrue(screen.texts().toString(), shown(amount.setScale(packets().get(0).get("precision").getAsInt(), BigDecimal.ROUND_HALF_DOWN).toPlainString() + " USDT"));
            sum = sum.add(amount);
        }
        assertEquals(0, new BigDecimal("3").compareTo(sum));
    }

    /** The received history names the sender by the name the app reported for its user (user/upload). */
    @Test
    public void historyNamesTheSender() throws Exception {
        // the app's first start on this phone: it reports its user
        com.velriro.business.db.user.BtokUserManager.INSTANCE.get().removeAll();
        openGroup();
        send("2", "2", "Names");
        tapCell();
        screen.act("click:red_packet_open_button");
        screen.run(1000);
        screen.act("click:rec_packet_history");
        waitFor(() -> shown("1/2"));
        assertTrue(screen.texts().toString(), screen.texts().contains("Alex Lin"));
    }

    /** Rules: switching a common packet to a question packet turns its per-packet amount into the total. */
    @Test
    public void rules_questionPacketTakesTheCommonTotal() throws Exception {
        openGroup();
        screen.act("click:Red packet");
        waitFor(() -> ((TextView) screen.find("coin_type_name")).getText().length() > 0);
        screen.act("click:change_red_packet_type_button");
        screen.act("type:coin_amount_number=0.5");
        screen.act("type:red_packet_count=2");
        screen.act("click:tv_change_red_packet_type_ask");
        assertEquals(0, BigDecimal.ONE.compareTo(new BigDecimal(((TextView) screen.find("coin_amount_number")).getText().toString())));
    }

    /** Rules: a wrong pay password sends nothing; the form stays open for another try. */
    @Test
    public void rules_wrongPayPasswordSendsNothing() throws Exception {
        openGroup();
        screen.act("click:Red packet");
        waitFor(() -> ((TextView) screen.find("coin_type_name")).getText().length() > 0);
        screen.act("type:coin_amount_number=5");
        screen.act("type:red_packet_count=1");
        screen.act("click:red_packet_commit_button");
        waitFor(() -> screen.current() instanceof VerifyPasswordActivity);
        first(screen.roots().get(0), EditText.class).setText("999999");
        screen.run(1500);
        assertTrue(String.valueOf(screen.current()), screen.current() instanceof VerifyPasswordActivity);
        assertEquals(0, packets().size());
        assertEquals(0, new BigDecimal("1000").compareTo(balance(ME, "USDT")));
    }

    static BigDecimal balance(String user, String coin) throws Exception {
        JsonElement b = state("custody").getAsJsonObject("users").getAsJsonObject(user).getAsJsonObject("balances").get(coin);
        return b == null ? BigDecimal.ZERO : b.getAsBigDecimal();
    }

    /** The packets kept by the stand-in, oldest first. */
    static List<JsonObject> packets() throws Exception {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : state("redPackets").entrySet()) all.add(e.getValue().getAsJsonObject());
        all.sort((a, b) -> Long.compare(a.get("createTime").getAsLong(), b.get("createTime").getAsLong()));
        return all;
    }

    void openGroup() throws Exception {
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        screen.act("click:Velriro Community");
    }

    /** Signs the host in as another user (as a second phone would be). */
    static void signInAs(long id, String name) {
        TLRPC.User user = MessagesController.getInstance(0).getUser(id);
        if (user == null) {
            user = new TLRPC.User();
            user.id = id;
            user.first_name = name;
            MessagesController.getInstance(0).putUser(user, false);
        }
        UserConfig.getInstance(0).setCurrentUser(user);
        // another phone: its own local red packet records
        RedPacketInfoManager.Companion.getINSTANCE().clearAllData();
    }

    /** In the chat: Red packet, fill the form (after the given clicks), commit, the pay password; back in the chat. */
    void send(String amount, String count, String message, String... clicks) throws Exception {
        screen.act("click:Red packet");
        assertTrue(String.valueOf(screen.current()), screen.current() instanceof SendRedPacketActivity);
        waitFor(() -> ((TextView) screen.find("coin_type_name")).getText().length() > 0);
        for (String click : clicks) {
            if (click.startsWith("row:")) {
                clickRow(click.substring(4));
            } else if (!click.startsWith("answers:")) {
                screen.act(click);
                screen.run(1000);
                continue;
            }
            // question packets: the answers, the one marked * is right
            String[] texts = click.substring(8).split(";");
            for (int i = 0; i < texts.length; i++) {
                answerFields().get(i).setText(texts[i].replace("*", ""));
                if (texts[i].startsWith("*")) ((View) answerFields().get(i).getParent()).findViewById(R.id.ll_check_container).performClick();
            }
        }
        screen.act("type:coin_amount_number=" + amount);
        if (count != null) screen.act("type:red_packet_count=" + count);
        if (message != null) screen.act("type:red_packet_message_text=" + message);
        screen.act("click:red_packet_commit_button");
        waitFor(() -> screen.current() instanceof VerifyPasswordActivity);
        first(screen.roots().get(0), EditText.class).setText(PIN);
        waitFor(() -> screen.current() instanceof LaunchActivity);
    }

    /** Lets the program run until the condition holds (at most 10 s). */
    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) screen.run(200);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + screen.texts(), condition.getAsBoolean());
    }

    List<EditText> answerFields() {
        List<EditText> fields = new ArrayList<>();
        for (EditText e : all(screen.roots().get(0), EditText.class)) if (e.getId() == R.id.et_answer_text) fields.add(e);
        return fields;
    }

    /** Taps the newest red packet cell of the chat (the host's chat keeps the messages of earlier tests). */
    void tapCell() throws Exception {
        tapCell(cells().size() - 1);
    }

    void tapCell(int index) throws Exception {
        cells().get(index).findViewById(R.id.packet_layout).performClick();
        screen.run(1000);
    }

    List<ChatRedPacketCell> cells() {
        return all(screen.roots().get(screen.roots().size() - 1), ChatRedPacketCell.class);
    }

    boolean shown(String text) {
        return screen.texts().stream().anyMatch(t -> t.contains(text));
    }

    /** Taps the row of a list that shows the text (list rows are not clickable views). */
    void clickRow(String text) throws Exception {
        for (View root : screen.roots()) {
            for (AbsListView list : all(root, AbsListView.class)) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    for (TextView t : all(row, TextView.class)) {
                        if (text.contentEquals(t.getText())) {
                            int pos = list.getFirstVisiblePosition() + i;
                            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                            screen.run(500);
                            return;
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("no row shows " + text + ": " + screen.texts());
    }

    static <T extends View> T first(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
