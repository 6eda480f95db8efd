package com.velriro.business.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velriro.business.BindResultListener;
import com.velriro.business.R;
import com.velriro.business.activity.DidCreateActivity;
import com.velriro.business.activity.DidManagerActivity;
import com.velriro.business.activity.DidQuickingActivity;
import com.velriro.business.activity.DidSelfGeneratedActivity;
import com.velriro.business.activity.ShareDidActivity;
import com.velriro.business.api.did.DidAddressManager;
import com.velriro.business.db.did.AddressManager;
import com.velriro.business.dialog.UnbindAddressDialog;
import com.velriro.business.db.did.DidDetailManager;
import com.velriro.business.db.did.DidUserInfoManager;
import com.velriro.business.databinding.ViewDidGroupConditionBinding;
import com.velriro.business.dialog.BusinessBaseDialog;
import com.velriro.business.dialog.CancelNftDialog;
import com.velriro.business.dialog.DidGeneratedResultDialog;
import com.velriro.business.dialog.FailedCreateDidGroupDialog;
import com.velriro.business.dialog.OpenOrWearDidDialog;
import com.velriro.business.module.db.DidDetail;
import com.velriro.business.module.db.DidUserWallet;
import com.velriro.business.view.DidGroupConditionView;
import com.velriro.business.repo.CoinDetailConfigRepo;
import com.velriro.business.util.BtokWalletUtils;
import com.telvetec.provider.TMessageProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.btok.telegram.LaunchScreen;
import kotlin.Unit;

/** DID and NFT identity, through the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DidJobsTest {

    private final LaunchScreen app = new LaunchScreen();

    @BeforeClass
    public static void backend() throws Exception {
        // started through the JVM's own class loader: under Robolectric's loader it has no code source
        Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
    }

    /** Each job starts from the seeded state (the user's addresses, verifications and the chains). */
    @Before
    public void seeded() throws Exception {
        Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader()).getMethod("reset").invoke(null);
    }

    /** A call to the stand-in as the app makes it (user "" when no telegramId is sent). */
    static JsonObject call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api1.service-a.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The same, as the signed-in user of the app. */
    static JsonObject asUser(String path, String json) throws Exception {
        String user = "\"telegramId\":\"" + TMessageProvider.getInstance().getTgId() + "\"";
        return call(path, json.equals("{}") ? "{" + user + "}" : json.replaceFirst("\\{", "{" + user + ","));
    }

    private ShareDidActivity screen() throws Exception {
        return (ShareDidActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), ShareDidActivity.class));
    }

    /** Bind Btok Wallet addresses (the 21st is refused), sync them into the store, unbind one. */
    @Test
    public void bindAndUnbindAddresses() throws Exception {
        ShareDidActivity host = screen();
        List<Integer> codes = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            String address = String.format("0x%040d", i);
            BtokWalletUtils.INSTANCE.bindBtokWalletAddress(address, "sig", host, (msg, code) -> {
                codes.add(code);
                return Unit.INSTANCE;
            });
            app.run(150);
        }
        assertEquals(21, codes.size());
        assertEquals(200, (int) codes.get(0));
        assertEquals(400, (int) codes.get(20));

        new DidAddressManager(host).getListBindAddresses();
        app.run(800);
        assertEquals(20, AddressManager.Companion.getInstance().queryAll().size());

        String first = String.format("0x%040d", 1);
        boolean[] unbound = {false};
        new UnbindAddressDialog(host, first, new BindResultListener() {
            public void unbindSuccess() { unbound[0] = true; }
            public void bindSuccess() { }
            public void checkDidAddressStatus(String address, long walletId) { }
        }).show();
        app.run(200);
        app.act("click:confirm");
        app.run(800);
        assertTrue(unbound[0]);
        assertTrue(AddressManager.Companion.getInstance().queryByArray(first).isEmpty());
        new DidAddressManager(host).getListBindAddresses();
        app.run(800);
        assertEquals(19, AddressManager.Companion.getInstance().queryAll().size());
        assertTrue(AddressManager.Companion.getInstance().queryByArray(first).isEmpty());
    }

    /**
     * An address verification that failed while the user was away (a transfer of another amount) is told once the
     * host's chats are loaded; "Generate again" leads to creating a DID and confirms the result. The not-worn prompt.
     */
    @Test
    public void resultAndWearPrompts() throws Exception {
        ShareDidActivity host = screen();
        Credentials key = Credentials.create("0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80");
        asUser("did/bindAddressHashVerify", "{\"address\":\"" + key.getAddress() + "\",\"coinName\":\"ETH\"}");
        JsonObject nonce = rpc("eth_getTransactionCount", "[\"" + key.getAddress() + "\",\"latest\"]");
        RawTransaction tx = RawTransaction.createEtherTransaction(Numeric.toBigInt(nonce.get("result").getAsString()),
                BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21_000), key.getAddress(), BigInteger.ONE);
        rpc("eth_sendRawTransaction", "[\"" + Numeric.toHexString(TransactionEncoder.signMessage(tx, 1L, key)) + "\"]");
        com.h.android.utils.SharePrefrenceUtil.INSTANCE.setTextValue("pk_is_logined", true);
        btok.business.provider.BtokBusinessUiProvider.Companion.get().onTelegramDataLoaded();
        app.run(1500);
        assertTrue(app.current() instanceof com.velriro.business.activity.EmptyActivity);
        assertTrue(app.texts().toString(), app.texts().contains("DID build failed"));
        app.act("click:Generate again");
        app.run(500);
        assertEquals(0, asUser("did/listVerifyAddresses", "{}").getAsJsonArray("data").size());

        new OpenOrWearDidDialog(host, false).show();
        app.run(200);
        assertTrue(app.texts().contains("DID not worn"));
        assertTrue(app.texts().contains("Wear DID"));
    }

    /** A profile in the host's main screen. */
    private void profile(long userId) throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("user_id", userId);
        app.start(new Intent(RuntimeEnvironment.getApplication(), org.telegram.ui.LaunchActivity.class)
                .putExtra("fragment", org.telegram.ui.ProfileActivity.class.getName()).putExtra("fragment_args", args));
        app.run(800);
    }

    /** A DID holder's badge in the host's profile opens the DID info popup; the NFT avatar's cancel is refused without one, else asks first and reports the confirm. */
    @Test
    public void cancelNftAndInfoPopup() throws Exception {
        profile(1000002L);
        app.act("click:Btok OG");
        assertTrue(app.texts().contains("Got it"));
        app.act("click:Got it");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.close();
        profile(Long.parseLong(TMessageProvider.getInstance().getTgId()));
        app.act("click:Cancel NFT avatar");
        assertEquals("No NFT avatar to cancel", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ShareDidActivity host = screen();
        List<String> results = new ArrayList<>();
        CancelNftDialog cancel = new CancelNftDialog(host);
        cancel.setCallback(results::add);
        cancel.show();
        app.run(200);
        app.act("click:confimBtn");
        assertEquals(List.of(""), results);
        assertFalse(cancel.isShowing());

        boolean[] ok = {false};
        BusinessBaseDialog info = new BusinessBaseDialog(host);
        info.show();
        info.setDialogTitle("DID").setDialogMessage("Wear a DID to show it here", null)
                .setConfirmButton("OK", () -> ok[0] = true).setCancelButton("Cancel", null);
        app.run(200);
        assertTrue(app.texts().contains("Wear a DID to show it here"));
        app.act("click:OK");
        assertTrue(ok[0]);
        assertFalse(info.isShowing());
    }

    /** With a worn DID stored, the group condition turns on, picks that DID and caps the amount; a failed group prompt reports confirm. */
    @Test
    public void didGroupCondition() throws Exception {
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        String tgId = com.telvetec.provider.TMessageProvider.getInstance().getTgId();
        DidUserWallet worn = new DidUserWallet();
        worn.setDidId(101L);
        worn.setEnableWear(true);
        worn.setUserTgId(Long.parseLong(tgId));
        DidUserInfoManager.Companion.getInstance().updateEntity(worn);
        DidDetail detail = new DidDetail();
        detail.setDidId(101L);
        detail.setDidName("ETH Holder");
        DidDetailManager.Companion.getInstance().updateEntity(detail);

        DidGroupConditionView condition = new DidGroupConditionView(host);
        host.setContentView(condition.getView());
        app.run(500);
        ViewDidGroupConditionBinding b = condition.getBinding();
        b.didSwitch.setChecked(true);
        assertTrue(b.didSwitch.isChecked());
        b.conditionCoinTv.performClick();
        app.run(300);
        assertEquals(android.view.View.VISIBLE, b.conditionEditLin.getVisibility());
        assertEquals("ETH Holder", b.coinNameTv.getText().toString());
        b.coinAmountEt.setText("12.3456");
        assertEquals("12.34", b.coinAmountEt.getText().toString());
        java.util.Map<String, String> param = condition.getInputParam();
        assertEquals("101", param.get("didId"));
        assertEquals("1", param.get("didGroup"));
        assertEquals("SPECIFIC_DID", param.get("limitType"));
        assertEquals("12.34", param.get("didCoinAmount"));

        List<String> results = new ArrayList<>();
        new FailedCreateDidGroupDialog(host, results::add).show();
        app.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(List.of(""), results);

        // the server holds no DID for the user: the refresh that the Me tab makes drops the stored one
        btok.business.provider.BtokBusinessDbProvider.Companion.get().updateUserDidInfo(List.of(Long.parseLong(tgId))).subscribe();
        app.run(1000);
        assertTrue(DidUserInfoManager.Companion.getInstance().queryByArray(tgId).isEmpty());
    }

    /** In the host's new group: a condition on one DID needs its least amount; one the server refuses brings the failed-group prompt, a good one opens the group. */
    @Test
    public void newDidGroupInTheHost() throws Exception {
        DidUserWallet worn = new DidUserWallet();
        worn.setDidId(101L);
        worn.setEnableWear(true);
        worn.setUserTgId(Long.parseLong(TMessageProvider.getInstance().getTgId()));
        DidUserInfoManager.Companion.getInstance().updateEntity(worn);
        DidDetail detail = new DidDetail();
        detail.setDidId(101L);
        detail.setDidName("ETH Holder");
        DidDetailManager.Companion.getInstance().updateEntity(detail);

        app.start(new Intent(RuntimeEnvironment.getApplication(), org.telegram.ui.LaunchActivity.class));
        app.act("click:New group");
        app.act("type:group_name=Holders");
        app.act("click:didSwitch");
        app.act("click:Holders of one DID or NFT");
        app.act("click:Create");
        assertTrue(app.texts().contains("New group"));
        app.act("type:coinAmountEt=0");
        app.act("click:Create");
        app.run(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FailedCreateDidGroupDialog && ShadowDialog.getLatestDialog().isShowing());
        app.act("click:canel");
        app.act("type:coinAmountEt=5");
        app.act("click:Create");
        app.run(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Holders", "Info")));
    }

    /** The share screen, from the DID wearer's own profile in the host, pages through three cards; the ones beside the centre are drawn smaller. */
    @Test
    public void shareDidCard() throws Exception {
        asUser("did/userBindAddress", "{\"address\":\"0x4444444444444444444444444444444444444444\"}");
        asUser("did/userWearDid", "{\"id\":\"101\"}");
        profile(Long.parseLong(TMessageProvider.getInstance().getTgId()));
        app.act("click:Share DID card");
        ShareDidActivity share = (ShareDidActivity) app.current();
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

    /** The DID entry offers creating by a wallet app (its wallets listed) or by hand (the self-generated screen). */
    @Test
    public void createEntry() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), DidCreateActivity.class));
        app.act("click:quickCreateBtn");
        app.run(800);
        assertTrue(app.texts().contains("MetaMask"));
        assertTrue(app.texts().contains("Btok Wallet"));
        app.act("back");
        app.act("click:selfCreateBtn");
        assertTrue(app.current() instanceof DidSelfGeneratedActivity);
    }

    /** With an address bound the manager lists the DIDs; picking one and saving wears it. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void managerWearsDid() throws Exception {
        asUser("did/userBindAddress", "{\"address\":\"0x2222222222222222222222222222222222222222\"}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), DidManagerActivity.class));
        app.run(1000);
        assertTrue(app.texts().contains("ETH Holder"));
        app.act("click:Btok OG");
        app.act("click:createBtn");
        app.run(800);
        JsonObject info = asUser("did/getById", "{}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("102", info.getAsJsonObject("wearDid").get("id").getAsString());
    }

    /** With the wallet app's address bound, the manager's NFT tab lists the NFT it holds; picking it and saving wears it. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void managerWearsNft() throws Exception {
        asUser("did/userBindAddress", "{\"address\":\"0x70997970c51812dc3a010c7d01b50e0d17dc79c8\"}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), DidManagerActivity.class));
        app.run(1000);
        app.act("click:NFT");
        app.run(500);
        assertTrue(app.texts().toString(), app.texts().contains("Hex Punks #7"));
        app.act("click:nftImageView");
        app.act("click:createBtn");
        app.run(1000);
        assertTrue(asUser("nft/queryOwnNft", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("enableWear").getAsBoolean());
        // with no stored user image row, the worn NFT's avatar is fetched
        long me = Long.parseLong(TMessageProvider.getInstance().getTgId());
        com.velriro.business.db.did.NftUserImageManager.Companion.getInstance().removeUserNftImage(List.of(me));
        assertNotNull(com.velriro.business.api.did.NftDataManager.Companion.getINSTANCE().getNftAvatarDrawableAsyn(me).blockingFirst());
    }

    /** The wallet app (installed; its side answered by stub/did/wallet) signs the connection; the poll binds the address and tells so. */
    @Test
    public void quickDidThroughWalletApp() throws Exception {
        com.velriro.business.util.BtokSharePreferencesUtil.INSTANCE.saveWalletShowTimeConfig(120_000L); // the connection's time to live in ms (public config, read at start-up)
        PackageInfo metamask = new PackageInfo();
        metamask.packageName = "io.metamask";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(metamask);
        app.start(new Intent(RuntimeEnvironment.getApplication(), DidCreateActivity.class));
        app.act("click:quickCreateBtn");
        app.run(800);
        app.act("click:MetaMask");
        app.run(800);
        assertTrue(app.current() instanceof DidQuickingActivity);
        String address = "0x3333333333333333333333333333333333333333";
        String id = asUser("did/connectingList", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        asUser("stub/did/wallet", "{\"id\":" + id + ",\"address\":\"" + address + "\"}");
        app.run(6500);
        assertTrue(app.texts().contains("Congratulations"));
        assertEquals("MYSELF", asUser("did/checkAddress", "{\"address\":\"" + address + "\"}").getAsJsonObject("data").get("status").getAsString());
    }

    /** With TokenPocket: TPManager's login link goes to the wallet app (played by the stand-in); its answer comes back through WalletAssistActivity and binds its address. */
    @Test
    public void quickDidThroughTokenPocketLink() throws Exception {
        PackageInfo tokenPocket = new PackageInfo();
        tokenPocket.packageName = "vip.mytokenpocket";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tokenPocket);
        app.start(new Intent(RuntimeEnvironment.getApplication(), DidCreateActivity.class));
        app.act("click:quickCreateBtn");
        app.run(800);
        app.act("click:TokenPocket");
        app.run(1500);
        assertTrue(app.texts().toString(), app.texts().contains("Congratulations"));
        String address = "0x70997970c51812dc3a010c7d01b50e0d17dc79c8";
        assertEquals("MYSELF", asUser("did/checkAddress", "{\"address\":\"" + address + "\"}").getAsJsonObject("data").get("status").getAsString());
    }

    /** An address proves itself by a transfer of the named amount (recorded by the chain stand-in); the poll finds it and binds the address. */
    @Test
    public void selfGeneratedByTransfer() throws Exception {
        CoinDetailConfigRepo.Companion.get().getData().blockingFirst();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Credentials key = Credentials.create("0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80");
            app.start(new Intent(RuntimeEnvironment.getApplication(), DidSelfGeneratedActivity.class));
            app.run(800);
            assertTrue(app.texts().contains("Ethereum"));
            app.act("type:editAddress=" + key.getAddress());
            app.act("click:bigBtn");
            app.run(500);
            String shown = ((android.widget.TextView) app.find("coinNumber")).getText().toString();
            assertTrue(shown, shown.startsWith("ETH 0.000"));
            app.act("click:smallBtn1");
            app.run(800);
            assertTrue(app.texts().contains("Querying the verification, please wait…"));

            JsonObject nonce = rpc("eth_getTransactionCount", "[\"" + key.getAddress() + "\",\"latest\"]");
            RawTransaction tx = RawTransaction.createEtherTransaction(Numeric.toBigInt(nonce.get("result").getAsString()),
                    BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21_000), key.getAddress(),
                    new BigDecimal(shown.substring(4)).movePointRight(18).toBigIntegerExact());
            rpc("eth_sendRawTransaction", "[\"" + Numeric.toHexString(TransactionEncoder.signMessage(tx, 1L, key)) + "\"]");
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            app.run(800);
            assertTrue(app.texts().contains("Congratulations, your DID was generated."));
            assertEquals("MYSELF", asUser("did/checkAddress", "{\"address\":\"" + key.getAddress() + "\"}").getAsJsonObject("data").get("status").getAsString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** The host's DID badge comes from the UI provider's route: a drawable sized to the DID's name. */
    @Test
    public void hostDidBadgeFromUiProviderRoute() {
        btok.business.provider.BtokBusinessUiProvider ui = btok.business.provider.BtokBusinessUiProvider.Companion.get();
        assertTrue(ui instanceof com.velriro.business.provider.BtokBusinessUiProviderImpl);
        android.graphics.drawable.Drawable shortName = ui.getDidDrawable(RuntimeEnvironment.getApplication(), "OG", 16f);
        android.graphics.drawable.Drawable longName = ui.getDidDrawable(RuntimeEnvironment.getApplication(), "ETH Holder", 16f);
        assertTrue(longName.getIntrinsicWidth() > shortName.getIntrinsicWidth());
        assertEquals(shortName.getIntrinsicHeight(), longName.getIntrinsicHeight());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets the app run until the condition holds (at most 15 s): its answers come from the network. */
    private void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 150 && !condition.holds(); i++) {
            app.run(100);
        }
        assertTrue(app.texts().toString(), condition.holds());
    }

    private static final String LOUNGE_LINK = "https://t.me/+sys-1400000100";

    /** The group "groupId" as the stand-in keeps it. */
    private static JsonObject didGroup(long groupId) throws Exception {
        return asUser("t-group/did/getTelegramDidGroup", "{\"groupIds\":[" + groupId + "]}").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /**
     * A DID group's invite link opened in the host is refused without the group's DID; with it worn the user joins,
     * the group opens (judgSpecialDidGroupApi) and its badge shows the group's condition (its DID and least amount).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void joinDidGroupByLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(LOUNGE_LINK)).setClass(RuntimeEnvironment.getApplication(), org.telegram.ui.LaunchActivity.class);
        app.start(link);
        waitFor(() -> "Only holders of this group's DID can join it".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.telegram.messenger.MessagesController chats = org.telegram.messenger.MessagesController.getInstance(0);
        assertTrue(chats.getChat(1400000100L).left);
        app.close();

        asUser("did/userBindAddress", "{\"address\":\"0x5555555555555555555555555555555555555555\"}");
        // "Btok OG" worn (as the DID manager does, managerWearsDid), the user's own page refreshes it, and so its details
        asUser("did/userWearDid", "{\"id\":\"102\"}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), org.telegram.ui.LaunchActivity.class));
        app.act("click:Me");
        waitFor(() -> !DidDetailManager.Companion.getInstance().queryByArray("102").isEmpty());
        app.close();
        app.start(link);
        waitFor(() -> !chats.getChat(1400000100L).left
                && !com.velriro.business.db.did.SpecialDidGroupManager.Companion.getINSTANCE().queryByArray("1400000100").isEmpty());
        app.act("click:Info");
        app.act("back");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("OG Lounge", "Btok\u2026 10")));
    }

    /**
     * The info of the user's DID group shows its condition, DID invite link and the join requests with the asking
     * user's DID; a new least amount and a reset invite link reach the stand-in.
     */
    @Test
    public void didGroupInfoForItsAdmin() throws Exception {
        int logged = com.velriro.business.login.LoginJobsTest.Companion.backendLog().length();
        app.start(new Intent(RuntimeEnvironment.getApplication(), org.telegram.ui.LaunchActivity.class));
        // the start's syncs of the DID groups done, the group opened asks for its condition again (judgSpecialDidGroupApi)
        waitFor(() -> com.velriro.business.login.LoginJobsTest.Companion.backendLog().substring(logged).contains("did/getDidInfoGroup"));
        app.run(1000);
        app.act("click:OG Club");
        waitFor(() -> "5".equals(btok.business.provider.BtokBusinessDbProvider.Companion.get().getDidGroupLimit(1400000200L)));
        app.act("click:Info");
        List<String> shown = List.of("Holders of one DID or NFT: Btok OG, least amount 5", "DID invite link: https://t.me/+sys-1400000200", "Mia Chen  Btok\u2026 12");
        waitFor(() -> app.texts().containsAll(shown));
        app.act("type:Least amount=8");
        app.act("click:Save least amount");
        waitFor(() -> "8".equals(didGroup(1400000200L).get("limitBalance").getAsString()));
        app.act("click:Reset invite link");
        waitFor(() -> didGroup(1400000200L).get("inviteKey").getAsString().endsWith(org.telegram.messenger.MessagesController.getInstance(0).getInviteHash(1400000200L)));
        assertEquals("+" + org.telegram.messenger.MessagesController.getInstance(0).getInviteHash(1400000200L), didGroup(1400000200L).get("inviteKey").getAsString());
    }

    /** Rule: the join check weighs the user's amount of the group's DID against the least amount its admin set last. */
    @Test
    public void joinCheckWeighsTheLeastAmount() throws Exception {
        asUser("did/userBindAddress", "{\"address\":\"0x5555555555555555555555555555555555555555\"}");
        btok.business.provider.BusinessApiProvider api = btok.business.provider.BusinessApiProvider.Companion.get();
        List<btok.business.provider.model.DidCheckEntity> checks = new ArrayList<>();
        api.checkDidGroupUserJoin("sys-1400000200").subscribe(checks::add);
        waitFor(() -> checks.size() == 1);
        api.updateDidGroup(1400000200L, "20");
        waitFor(() -> "20".equals(didGroup(1400000200L).get("limitBalance").getAsString()));
        api.checkDidGroupUserJoin("sys-1400000200").subscribe(checks::add);
        waitFor(() -> checks.size() == 2);
        assertTrue(checks.get(0).getCanJoin());
        assertFalse(checks.get(1).getCanJoin());
        assertEquals(1400000200L, checks.get(1).getTgGroupId());
    }

    private static JsonObject rpc(String method, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://node.chain.example/1").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JsonObject out = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertFalse(out.toString(), out.has("error"));
            return out;
        }
    }
}
