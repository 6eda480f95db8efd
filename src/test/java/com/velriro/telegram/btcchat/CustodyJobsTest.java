/*
 * Drives the wallet, coin, withdrawal, bill and update screens through LaunchScreen against a
 * Backend class loaded once by the system class loader, and checks both the screen texts and the
 * Backend's stored JSON state. Before each test the Backend state is reset, the repeat-click guard
 * is cleared and a signed-in user with pay password 123456 is written in. Tests read state with
 * custody and me, change it, and write it back with put before opening a screen, since the screens
 * load it when they open. The navigation helpers chain: coin calls wallet, and rollOutForm leaves
 * a filled withdrawal form for submit.
 */
package com.velriro.telegram.btcchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velriro.base.password.EncryptUtil;
import com.velriro.telegram.btcchat.fragment.BillDetailActivity;
import com.velriro.telegram.btcchat.fragment.CheckVersionFragment;
import com.velriro.telegram.btcchat.fragment.CoinDetailActivity;
import com.velriro.telegram.btcchat.fragment.MineActivity;
import com.velriro.telegram.btcchat.fragment.RollInActivity;
import com.velriro.telegram.btcchat.fragment.RollOutActivity;
import com.velriro.telegram.btcchat.fragment.WalletActivity;
import com.velriro.telegram.btcchat.widget.UpdateDialog;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.UpdateResponse;
import com.velriro.telegram.helper.UserManager;

import im.btok.telegram.LaunchScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/** The custodial coin wallet screens, from the host's "Me" tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustodyJobsTest {
    /**
     * The user id that keys this user's entries in the Backend's login and custody state; me reads
     * this entry.
     */
    private static final String USER = "1000001";
    /**
     * Loaded by the system class loader, so its methods are reached only by reflection and its
     * Gson classes are not the ones this test sees.
     */
    private static Class<?> backend;
    private final LaunchScreen app = new LaunchScreen();

    /**
     * Runs once for the class; the per-test reset is in signedIn, so every test starts from the
     * same Backend state.
     */
    @BeforeClass
    public static void start() throws Exception {
        // started through the JVM's own class loader: under Robolectric's loader it has no code source
        backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
    }

    /** A user signed in to the wallet whose pay password (kept by the pay-password routes) is 123456. */
    @Before
    public void signedIn() throws Exception {
        // Clears what earlier tests wrote, such as changed balances, records, a selection or a
        // sent code.
        backend.getMethod("reset").invoke(null);
        // each test's clock starts again, so the double-click guard's last click (of an earlier test) lies ahead: forget it
        java.lang.reflect.Field last = com.h.android.utils.OffRepeatClickUtil.class.getDeclaredField("lastClickTime");
        // The field is private, so it is opened by reflection and set on the shared INSTANCE.
        last.setAccessible(true);
        last.setLong(com.h.android.utils.OffRepeatClickUtil.INSTANCE, 0L);
        // The app is marked signed in before any screen opens, and the login state gives the user
        // the MD5 of 123456, the value submit types as the pay password in the passing cases.
        UserManager.saveLogined(true);
        put("login", JsonParser.parseString("{\"users\": {\"" + USER + "\": {\"phone\": \"13800000001\", \"nationCode\": \"86\", "
                + "\"password\": \"" + EncryptUtil.md5("123456") + "\"}}}").getAsJsonObject());
    }

    /**
     * The state arrives as an object of the Backend's own Gson, so it is turned into text and
     * parsed again here; the result is a separate copy, and edits to it reach the Backend only
     * through put.
     */
    static JsonObject custody() throws Exception {
        return JsonParser.parseString(backend.getMethod("state", String.class).invoke(null, "custody").toString()).getAsJsonObject();
    }

    /**
     * Read fresh on each call, so it reflects what the app has just sent to the Backend.
     */
    static JsonObject me() throws Exception {
        return custody().getAsJsonObject("users").getAsJsonObject(USER);
    }

    /**
     * The Backend's put takes a JsonElement of its own class loader; this test's JsonObject would
     * not match that parameter type, so the value is re-parsed with that loader's JsonParser
     * first.
     */
    private static void put(String name, JsonObject value) throws Exception {
        Class<?> parser = Class.forName("com.google.gson.JsonParser", true, backend.getClassLoader());
        Object element = parser.getMethod("parseString", String.class).invoke(null, value.toString());
        backend.getMethod("put", String.class, Class.forName("com.google.gson.JsonElement", true, backend.getClassLoader()))
                .invoke(null, name, element);
    }

    /**
     * Valid only while the current activity is a LaunchActivity, since the cast fails otherwise;
     * the wallet screens show as the fragment at the top of its action bar stack.
     */
    private BaseFragment top() {
        return ((LaunchActivity) app.current()).getActionBarLayout().getLastFragment();
    }

    /** Taps a list row (or any view) by its text. */
    private void tap(String text) throws Exception {
        // The roots come top window first and the null check keeps the first match, so a dialog's
        // text wins over the same text in the activity behind it.
        View view = null;
        for (View root : app.roots()) {
            if (view == null) view = textView(root, text);
        }
        assertNotNull(text + " not in " + app.texts(), view);
        // A row of a list does not react to performClick on a child; walking up to the AdapterView
        // parent and calling performItemClick with the row's position and id fires the list's item
        // listener as a touch would.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                // The 800 ms let the main looper and background threads finish what the tap
                // started, such as a new page or a request.
                app.run(800);
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.run(800);
    }

    private static View textView(View view, String text) {
        // Hidden views and their subtrees are skipped, so text on a page that is not showing
        // cannot be tapped.
        if (!view.isShown()) return null;
        // contentEquals compares the whole text, so "USDT" does not match a longer text that
        // merely contains it.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void mine() throws Exception {
        // LaunchActivity started without extras gives the main screen, whose "Me" tab holds the
        // mine page.
        app.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        app.act("click:Me");
        assertTrue(top() instanceof MineActivity);
    }

    private void wallet() throws Exception {
        // The "fragment" extra names the page class to open, which skips the mine page; the 1500
        // ms let the balances load.
        app.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("fragment", WalletActivity.class.getName()));
        app.run(1500);
        assertTrue(String.valueOf(top()), top() instanceof WalletActivity);
    }

    private void coin(String name) throws Exception {
        wallet();
        tap(name);
        app.run(1500);
        assertTrue(top() instanceof CoinDetailActivity);
    }

    /** The mine page shows the signed-in user and its menu. */
    @Test
    public void minePage() throws Exception {
        mine();
        app.run(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Wallet", "About", "Settings")));
    }

    /** The held coins with their total; search and hide-small filter the list. */
    @Test
    public void walletAssets() throws Exception {
        JsonObject custody = custody();
        // Setting USDT to 0.1 makes it the small balance: the total then ends in .10, the search
        // "us" keeps only USDT, and the hide-small checkbox keeps BTC while dropping USDT.
        custody.getAsJsonObject("users").getAsJsonObject(USER).getAsJsonObject("balances").addProperty("USDT", "0.1");
        put("custody", custody);
        wallet();
        assertTrue(app.texts().toString(), app.texts().contains("$30,000.10"));
        assertTrue(app.texts().containsAll(java.util.List.of("USDT", "BTC")));
        app.act("type:search_coin_edittext=us");
        assertTrue(app.texts().contains("USDT"));
        assertTrue(!app.texts().contains("BTC"));
        // The search is emptied first so that the checkbox alone decides what the last two
        // assertions see.
        app.act("type:search_coin_edittext=");
        app.act("click:hide_coin_checkbox");
        assertTrue(app.texts().contains("BTC"));
        assertTrue(!app.texts().contains("USDT"));
    }

    /** The market adds ETH and removes BTC; the wallet lists the new selection. */
    @Test
    public void coinMarket() throws Exception {
        wallet();
        app.act("click:iv_add_coin");
        // The market is an activity of its own, not a fragment, so it is checked with current
        // rather than top.
        assertTrue(app.current() instanceof CoinMarketActivity);
        app.run(1500);
        // Each tap toggles a coin: ETH, not yet selected, is added and BTC, selected, is removed.
        tap("ETH");
        tap("BTC");
        app.act("back");
        app.run(1500);
        assertTrue(top() instanceof WalletActivity);
        assertTrue(app.texts().toString(), app.texts().contains("ETH"));
        assertTrue(!app.texts().contains("BTC"));
        // The stored selection is compared as JSON text, so order counts: the kept USDT first,
        // then the added ETH.
        assertEquals("[\"USDT\",\"ETH\"]", me().get("selected").toString());
    }

    /** The stand-alone coin search ticks a found coin and hands it back. */
    @Test
    public void searchCoin() throws Exception {
        // The map is static and outlives a single screen; it is emptied so that only this test's
        // tick can satisfy the last assertion.
        SearchCoinActivity.sCheckedMap.clear();
        Activity search = app.start(new Intent(RuntimeEnvironment.getApplication(), SearchCoinActivity.class));
        app.act("type:et_key_word=eth");
        app.run(1500);
        tap("ETH");
        app.act("click:btn_ok");
        assertEquals(135, shadowOf(search).getResultCode());
        assertTrue(SearchCoinActivity.sCheckedMap.containsKey("ETH"));
    }

    /** A coin's balance and its history. */
    @Test
    public void coinDetail() throws Exception {
        JsonObject custody = custody();
        JsonObject record = JsonParser.parseString("{\"coinName\":\"USDT\",\"desc\":\"Deposit from 0xabc\",\"status\":\"Done\","
                + "\"icon\":\"\",\"time\":\"2026-01-02 10:00\",\"createTime\":1767348000000,\"balance\":\"+25\",\"type\":\"DEPOSIT\","
                + "\"sourceOrderCode\":\"D1\"}").getAsJsonObject();
        // The records array is replaced, not appended to, so the history holds just this one
        // deposit.
        custody.getAsJsonObject("users").getAsJsonObject(USER).add("records", new com.google.gson.JsonArray());
        custody.getAsJsonObject("users").getAsJsonObject(USER).getAsJsonArray("records").add(record);
        put("custody", custody);
        coin("USDT");
        assertTrue(app.texts().toString(), app.texts().contains("Deposit from 0xabc"));
        // The record's "+25" shows with six decimals, the same format as the 1000.000000 balance
        // on the withdrawal form.
        assertTrue(app.texts().contains("25.000000"));
    }

    /** The deposit address and its QR code. */
    @Test
    public void rollIn() throws Exception {
        coin("USDT");
        app.act("click:tv_roll_in");
        app.run(1500);
        assertTrue(top() instanceof RollInActivity);
        // Read from the Backend after the page opened, so it is the address the app was given.
        String address = me().getAsJsonObject("deposits").getAsJsonObject("USDT").get("address").getAsString();
        assertTrue(app.texts().toString(), app.texts().contains(address));
        android.graphics.Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("iv_two_code")).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed RGBLuminanceSource and HybridBinarizer turns them into
        // black and white for the reader; decode throws when it finds no code, which fails the
        // test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        com.google.zxing.BinaryBitmap scanned = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(address, new com.google.zxing.qrcode.QRCodeReader().decode(scanned).getText());
    }

    /** The roll-out form from the mine page (Wallet, USDT, Roll out): BTC picked and back to USDT, a new address added and picked, 100 typed, a code sent. */
    private void rollOutForm(String address, String memo) throws Exception {
        mine();
        tap("Wallet");
        app.run(1500);
        tap("USDT");
        app.run(1500);
        app.act("click:tv_roll_out");
        app.run(1500);
        assertTrue(String.valueOf(top()), top() instanceof RollOutActivity);
        app.act("click:rl_roll_out_coin_type");
        app.run(1500);
        // Switching to BTC and back checks that the balance line follows the picked coin: 0.500000
        // for BTC, then 1000.000000 for USDT.
        tap("BTC");
        assertTrue(app.texts().toString(), app.texts().contains("0.500000"));
        app.act("click:rl_roll_out_coin_type");
        app.run(1500);
        tap("USDT");
        assertTrue(app.texts().contains("1000.000000"));
        app.act("click:ll_roll_in_address");
        app.run(1000);
        // The address is added through the form and then picked from the list; with memo 42 the
        // row reads address-42, which is the text tapped below.
        app.act("click:out_address_addbutton");
        app.act("type:add_address_address=" + address);
        app.act("type:add_address_address_note=cold");
        if (memo != null) app.act("type:memo_content=" + memo);
        app.act("click:add_address_submit");
        app.run(1000);
        tap(memo == null ? address : address + "-" + memo);
        assertTrue(top() instanceof RollOutActivity);
        app.act("type:roll_out_outnum=100");
        // The toast record is cleared first so that toast reads the answer to this click, not an
        // earlier toast.
        ShadowToast.reset();
        app.act("click:roll_out_send_code");
        app.run(1000);
        assertEquals("Code sent", toast());
    }

    /** The form submitted with the code and password: the toast's text (the app's toasts show a TextView of their own). */
    private String submit(String code, String password) throws Exception {
        // Each call overwrites both fields, so submit can run again on the same form with other
        // values, as refusals does.
        app.act("type:roll_out_phonecode=" + code);
        app.act("type:roll_out_password=" + password);
        ShadowToast.reset();
        app.act("click:roll_out_sumit");
        // Two seconds cover the request and the app's handling of the answer before the toast is
        // read.
        app.run(2000);
        return toast();
    }

    /** The latest toast's text. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with a view of its own is read from that view, the view itself when it is a
        // TextView or else its android.R.id.message child; a plain text toast falls back to
        // Robolectric's recorded text.
        View view = toast == null ? null : toast.getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        return ((android.widget.TextView) (view instanceof android.widget.TextView ? view : view.findViewById(android.R.id.message))).getText().toString();
    }

    /** A withdrawal of 100 USDT (fee 1) to a new address with SMS code and trade password: the balance drops, the bill shows. */
    @Test
    public void rollOut() throws Exception {
        rollOutForm("0x1111111111111111111111111111111111111111", null);
        assertEquals("Withdrawal submitted", submit(me().get("smsCode").getAsString(), "123456"));
        // The form showed 1000 USDT; after 100 is withdrawn the stored balance must equal 900, and
        // compareTo ignores scale, so 900 and 900.000000 both pass.
        assertEquals(0, new java.math.BigDecimal("900").compareTo(me().getAsJsonObject("balances").get("USDT").getAsBigDecimal()));
        app.run(1500);
        assertTrue(String.valueOf(top()), top() instanceof CoinDetailActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Roll out to 0x1111111111111111111111111111111111111111"));
    }

    /** Refusals: a wrong trade password, a wrong SMS code, more than the balance with the fee; the balance stays. */
    @Test
    public void refusals() throws Exception {
        rollOutForm("0x2222222222222222222222222222222222222222", null);
        // The code the app asked for, used in the cases that must fail for another reason.
        String code = me().get("smsCode").getAsString();
        assertEquals("wrong pay password", submit(code, "654321"));
        // The wrong code always differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        assertEquals("wrong phone code", submit("000000".equals(code) ? "111111" : "000000", "123456"));
        // 1000.5 exceeds the 1000 balance even before any fee.
        app.act("type:roll_out_outnum=1000.5");
        assertEquals("insufficient balance", submit(code, "123456"));
        // Compared as text: after three refusals the balance is still exactly the stored "1000".
        assertEquals("1000", me().getAsJsonObject("balances").get("USDT").getAsString());
        assertTrue(top() instanceof RollOutActivity);
    }

    /** A coin with a memo (the coin detail's hasMemo reaches add-address): the new address takes one, the picked address carries it. */
    @Test
    public void rollOutWithMemo() throws Exception {
        JsonObject custody = custody();
        // The flag is set on the USDT coin entry, so the add-address form shows the memo field
        // that rollOutForm types into.
        custody.getAsJsonObject("coins").getAsJsonObject("USDT").addProperty("hasMemo", true);
        put("custody", custody);
        rollOutForm("0x3333333333333333333333333333333333333333", "42");
        // The form's address line joins the address and memo with a dash.
        assertEquals("0x3333333333333333333333333333333333333333-42", ((android.widget.TextView) app.find("roll_out_address")).getText().toString());
    }

    /** On the main screen, whose chat page is the host's, back leaves the coin detail for the wallet. */
    @Test
    public void backOnMainScreen() throws Exception {
        // This activity holds the host's chat page beside the wallet pages, so back is handled
        // through it rather than through LaunchActivity alone.
        app.start(new Intent(RuntimeEnvironment.getApplication(), com.velriro.business.activity.BtokWalletAndTgWrapperActivity.class));
        app.act("click:Me");
        app.act("click:Wallet");
        app.run(1500);
        tap("USDT");
        app.run(1500);
        assertTrue(app.texts().toString(), app.texts().contains("Trade records"));
        app.act("back");
        // The "Hide small balances" text marks the wallet list, so back returned one page rather
        // than leaving the wallet.
        assertTrue(app.texts().toString(), app.texts().contains("Hide small balances"));
    }

    /** A bill's detail, opened from the coin's history. */
    @Test
    public void billDetail() throws Exception {
        // Reuses coinDetail to write the deposit record and open the USDT page, then taps that
        // record.
        coinDetail();
        tap("Deposit from 0xabc");
        app.run(1500);
        assertTrue(top() instanceof BillDetailActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Deposit from 0xabc"));
    }

    /** The about page finds the new version, downloads it, passes its SHA-1 check and asks to install it. */
    @Test
    public void checkVersion() throws Exception {
        mine();
        app.act("click:About");
        app.run(1500);
        assertTrue(top() instanceof CheckVersionFragment);
        // The release notes come from the Backend's update answer before any download starts.
        assertTrue(app.texts().toString(), app.texts().contains("Red packets with questions"));
        app.act("click:Begin download");
        // Three seconds let the download and its SHA-1 check finish before the install prompt is
        // looked for.
        app.run(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Install the downloaded update now?"));
    }

    /** The update dialog the host shows lists the new version's notes. */
    @Test
    public void updateDialog() throws Exception {
        Activity host = app.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // blockingFirst waits for the call's first result, so the dialog is filled with the
        // Backend's answer before it shows.
        UpdateResponse update = BusinessApiProvider.Companion.get().checkAppUpdate("1.0.0").blockingFirst();
        UpdateDialog dialog = new UpdateDialog();
        dialog.setNewVersion(update.newVersion);
        dialog.setNeedUpdate(update.needUpdate);
        dialog.setActivity(host);
        // Shown through the activity's framework FragmentManager; the 500 ms run lets its window
        // attach so its texts are read.
        dialog.show(host.getFragmentManager(), "update");
        app.run(500);
        assertTrue(app.texts().toString(), app.texts().contains("Red packets with questions"));
    }
}
