// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// There is no messenger network: each request the app sends is answered on a background thread
// from the in-memory state of MessagesController (dialogs, chats, users, messages).
// Login: a login code goes to the phone through the backend stand-in's SMS gateway; a login token
// is taken by another device of the account (the cloud phone, or the messenger on the user's other
// phone: the backend stand-in plays both and keeps the tokens they accepted, state "loginTokens"),
// and the same export request sent again then answers that the login succeeded.
// An account with a cloud password (cloudPasswordPhones) signs in only with that password
// (auth.checkPassword) after its code, or after its login token was taken, unless the cloud phone
// entered it for that token (the backend stand-in's state "passwordTokens").
// Its connection follows the device's network (the network the backend stand-in plays, state
// network.direct): on a change (onNetworkChanged) it is connected while the servers are reached
// directly, else connecting, and a changed state is posted (didUpdateConnectionState); while it
// can't connect directly it looks its servers up by DNS over HTTPS (TMessageProvider.checkGoogleDnsUrl).
package org.telegram.tgnet;

import com.telvetec.provider.TMessageProvider;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager {

    public static final int RequestFlagWithoutLogin = 8;
    public static final int ConnectionTypeGeneric = 1;

    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static final AtomicInteger lastRequestToken = new AtomicInteger(1);

    private final int currentAccount;
    private final Set<Integer> cancelled = new HashSet<>();
    /** The login token issued for each export request (the app polls by sending the same request again). */
    private final java.util.Map<TLObject, TLRPC.TL_auth_loginToken> loginTokens = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final java.util.Map<String, String> loginCodes = new java.util.concurrent.ConcurrentHashMap<>();
    public static String proxyAddress;
    public static int proxyPort;

    public static ConnectionsManager getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new ConnectionsManager(num);
            }
            return Instance[num];
        }
    }

    private ConnectionsManager(int account) {
        currentAccount = account;
    }

    public int sendRequest(TLObject object, RequestDelegate completionBlock) {
        return sendRequest(object, completionBlock, 0);
    }

    public int sendRequest(TLObject object, RequestDelegate completionBlock, int flags) {
        int token = lastRequestToken.getAndIncrement();
        Utilities.globalQueue.postRunnable(() -> {
            TLRPC.TL_error error = null;
            TLObject response = answer(object);
            if (response instanceof TLRPC.TL_error) {
                error = (TLRPC.TL_error) response;
                response = null;
            } else if (response == null) {
                error = new TLRPC.TL_error();
                error.code = 400;
                error.text = object instanceof TLRPC.TL_auth_checkPassword ? "PASSWORD_HASH_INVALID" : "METHOD_NOT_SUPPORTED";
            }
            synchronized (cancelled) {
                if (cancelled.remove(token)) {
                    return;
                }
            }
            if (completionBlock != null) {
                completionBlock.run(response, error);
            }
        });
        return token;
    }

    public int sendRequest(TLObject object, RequestDelegate onComplete, Object onQuickAck, Object onWriteToSocket, Object onCompleteTimed, int flags, int datacenterId, int connectionType, boolean immediate) {
        return sendRequest(object, onComplete, flags);
    }

    public void cancelRequest(int token, boolean notifyServer) {
        synchronized (cancelled) {
            cancelled.add(token);
        }
    }

    public void bindRequestToGuid(int requestToken, int guid) {
    }

    public void checkConnection() {
    }

    public static final int ConnectionStateConnecting = 1;
    public static final int ConnectionStateConnected = 3;
    private volatile int connectionState = ConnectionStateConnected;

    public int getConnectionState() {
        return connectionState;
    }

    /** The device's network changed: connected while the servers are reached directly, else connecting (looking them up by DNS over HTTPS). */
    public void onNetworkChanged() {
        Utilities.globalQueue.postRunnable(() -> {
            int state = stub.backend.Backend.state("network").getAsJsonObject().get("direct").getAsBoolean() ? ConnectionStateConnected : ConnectionStateConnecting;
            if (state == ConnectionStateConnecting) {
                try {
                    HttpURLConnection dns = (HttpURLConnection) new URL(TMessageProvider.getInstance().checkGoogleDnsUrl()).openConnection();
                    dns.getResponseCode();
                    dns.disconnect();
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            if (state != connectionState) {
                connectionState = state;
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didUpdateConnectionState);
            }
        });
    }

    public static int native_isTestBackend(int currentAccount) {
        return 0;
    }

    public static void native_setProxySettings(int currentAccount, String address, int port, String username, String password, String secret) {
        proxyAddress = address;
        proxyPort = port;
    }

    public static void setProxySettings(boolean enabled, String address, int port, String username, String password, String secret) {
        proxyAddress = enabled ? address : null;
        proxyPort = enabled ? port : 0;
    }

    /** The two-step password of the stand-in's accounts. */
    public static String twoStepPassword = "123456";
    /** The accounts (phone digits) that have that cloud password: Mia's. */
    public static final Set<String> cloudPasswordPhones = new HashSet<>(java.util.Collections.singleton("8613800000002"));
    /** The account that passed its code or its login token and waits for its cloud password. */
    private volatile TLRPC.User passwordAccount;

    private static TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow passwordAlgo() {
        TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo = new TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow();
        algo.salt1 = "velriro-salt".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return algo;
    }

    /** Sends the login code of a phone (its digits) by SMS. */
    public static void sendLoginCode(String phone) {
        String code = String.format("%05d", Utilities.random.nextInt(100000));
        loginCodes.put(phone, code);
        stub.backend.Backend.sendSms("+" + phone, code);
    }

    /** The account of the phone, signed in with the code last sent to it; null for a wrong code. */
    public TLRPC.User signIn(String phone, String code) {
        if (code.isEmpty() || !code.equals(loginCodes.get(phone))) {
            return null;
        }
        loginCodes.remove(phone);
        TLRPC.User user = account(phone);
        if (cloudPasswordPhones.contains(phone)) {
            passwordAccount = user;
        }
        return user;
    }

    /** True while the account signed in with its code still waits for its cloud password. */
    public boolean passwordNeeded(TLRPC.User user) {
        return user != null && user == passwordAccount;
    }

    /** The account of a phone number; a number new to the network signs up. */
    private TLRPC.User account(String phone) {
        MessagesController mc = MessagesController.getInstance(currentAccount);
        for (TLRPC.User user : mc.getAllUsers()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        TLRPC.User user = new TLRPC.User();
        user.id = 2000000 + mc.getAllUsers().size();
        user.first_name = "+" + phone;
        user.phone = phone;
        mc.putUser(user, false);
        return user;
    }

    private TLObject answer(TLObject req) {
        MessagesController mc = MessagesController.getInstance(currentAccount);
        if (req instanceof TLRPC.TL_messages_getDialogs) {
            TLRPC.messages_Dialogs res = new TLRPC.messages_Dialogs();
            for (TLRPC.Dialog d : mc.getAllDialogs()) {
                TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
                dialog.peer = d.peer;
                dialog.last_message_date = d.last_message_date;
                res.dialogs.add(dialog);
                if (d.id < 0) {
                    TLRPC.Chat chat = mc.getChat(-d.id);
                    if (chat != null) {
                        res.chats.add(chat);
                    }
                } else {
                    TLRPC.User user = mc.getUser(d.id);
                    if (user != null) {
                        res.users.add(user);
                    }
                }
            }
            return res;
        } else if (req instanceof TLRPC.TL_messages_getHistory) {
            TLRPC.TL_messages_getHistory r = (TLRPC.TL_messages_getHistory) req;
            TLRPC.messages_Messages res = new TLRPC.messages_Messages();
            long did = r.peer == null ? 0 : r.peer.user_id != 0 ? r.peer.user_id : -(r.peer.chat_id != 0 ? r.peer.chat_id : r.peer.channel_id);
            ArrayList<MessageObject> list = mc.dialogMessage.get(did);
            if (list != null) {
                for (int a = list.size() - 1; a >= 0 && res.messages.size() < Math.max(r.limit, 1); a--) {
                    res.messages.add(list.get(a).messageOwner);
                }
            }
            return res;
        } else if (req instanceof TLRPC.TL_contacts_resolveUsername) {
            String name = ((TLRPC.TL_contacts_resolveUsername) req).username;
            TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
            for (TLRPC.Chat chat : mc.getAllChats()) {
                if (name != null && name.equalsIgnoreCase(chat.username)) {
                    res.chats.add(chat);
                }
            }
            return res.chats.isEmpty() ? null : res;
        } else if (req instanceof TLRPC.TL_contacts_search) {
            TLRPC.TL_contacts_search r = (TLRPC.TL_contacts_search) req;
            TLRPC.TL_contacts_found res = new TLRPC.TL_contacts_found();
            String q = r.q == null ? "" : r.q.toLowerCase();
            for (TLRPC.Chat chat : mc.getAllChats()) {
                if (res.chats.size() < Math.max(r.limit, 1) && ((chat.username != null && chat.username.toLowerCase().contains(q)) || (chat.title != null && chat.title.toLowerCase().contains(q)))) {
                    res.chats.add(chat);
                }
            }
            return res;
        } else if (req instanceof TLRPC.TL_messages_importChatInvite) {
            String hash = ((TLRPC.TL_messages_importChatInvite) req).hash;
            TLRPC.Updates res = new TLRPC.Updates();
            for (TLRPC.Chat chat : mc.getAllChats()) {
                if (hash != null && hash.equalsIgnoreCase(chat.username)) {
                    chat.left = false;
                    res.chats.add(chat);
                }
            }
            return res;
        } else if (req instanceof TLRPC.TL_channels_leaveChannel) {
            TLRPC.InputChannel channel = ((TLRPC.TL_channels_leaveChannel) req).channel;
            TLRPC.Chat chat = channel == null ? null : mc.getChat(channel.channel_id);
            TLRPC.Updates res = new TLRPC.Updates();
            if (chat != null) {
                chat.left = true;
                res.chats.add(chat);
            }
            return res;
        } else if (req instanceof TLRPC.TL_account_setPrivacy) {
            TLRPC.TL_account_privacyRules res = new TLRPC.TL_account_privacyRules();
            res.rules.add(new TLRPC.TL_privacyValueAllowContacts());
            return res;
        } else if (req instanceof TLRPC.TL_auth_exportLoginToken) {
            TLRPC.TL_auth_loginToken issued = loginTokens.get(req);
            if (issued != null) {
                com.google.gson.JsonElement accepted = stub.backend.Backend.state("loginTokens");
                String token = android.util.Base64.encodeToString(issued.token, android.util.Base64.NO_WRAP);
                if (accepted != null && accepted.isJsonObject() && accepted.getAsJsonObject().has(token)) {
                    String phone = accepted.getAsJsonObject().get(token).getAsString();
                    com.google.gson.JsonElement entered = stub.backend.Backend.state("passwordTokens");
                    if (cloudPasswordPhones.contains(phone) && !(entered != null && entered.isJsonObject() && entered.getAsJsonObject().has(token))) {
                        passwordAccount = account(phone);
                        TLRPC.TL_error error = new TLRPC.TL_error();
                        error.code = 401;
                        error.text = "SESSION_PASSWORD_NEEDED";
                        return error;
                    }
                    TLRPC.TL_auth_loginTokenSuccess res = new TLRPC.TL_auth_loginTokenSuccess();
                    res.authorization = new TLRPC.TL_auth_authorization();
                    res.authorization.user = account(phone);
                    passwordAccount = null;
                    return res;
                }
                if (issued.expires > System.currentTimeMillis() / 1000) {
                    return issued;
                }
            }
            TLRPC.TL_auth_loginToken res = new TLRPC.TL_auth_loginToken();
            res.token = new byte[16];
            Utilities.random.nextBytes(res.token);
            res.expires = (int) (System.currentTimeMillis() / 1000) + 30;
            loginTokens.put(req, res);
            return res;
        } else if (req instanceof TLRPC.TL_account_getPassword) {
            TLRPC.account_Password res = new TLRPC.account_Password();
            res.has_password = true;
            res.current_algo = passwordAlgo();
            res.srp_id = 1;
            res.srp_B = new byte[0];
            return res;
        } else if (req instanceof TLRPC.TL_auth_checkPassword) {
            TLRPC.InputCheckPasswordSRP check = ((TLRPC.TL_auth_checkPassword) req).password;
            byte[] expected = org.telegram.messenger.SRPHelper.getX(twoStepPassword.getBytes(java.nio.charset.StandardCharsets.UTF_8), passwordAlgo());
            if (check instanceof TLRPC.TL_inputCheckPasswordSRP && java.util.Arrays.equals(expected, ((TLRPC.TL_inputCheckPasswordSRP) check).M1)) {
                TLRPC.TL_auth_authorization res = new TLRPC.TL_auth_authorization();
                res.user = passwordAccount != null ? passwordAccount : UserConfig.getInstance(currentAccount).getCurrentUser();
                passwordAccount = null;
                return res;
            }
            return null;
        }
        return null;
    }
}
