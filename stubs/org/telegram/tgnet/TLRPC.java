// Stand-in for the messenger host client (not rebuilt here): only the types and fields this app
// reads or writes. Plain data holders; ConnectionsManager answers the requests from memory.
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * The types here only hold fields and cannot read or write themselves, unlike the client's TLRPC
 * types, which serialize to and deserialize from the network stream.
 */
public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class FileLocation extends TLObject {
        public long volume_id;
        public int local_id;
    }

    public static class UserProfilePhoto extends TLObject {
        public FileLocation photo_small;
    }

    public static class ChatPhoto extends TLObject {
        public FileLocation photo_small;
    }

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public boolean bot;
        public UserProfilePhoto photo;
    }

    public static class TL_chatAdminRights extends TLObject {
        public boolean add_admins;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
        public boolean left;
        public boolean broadcast;
        public boolean megagroup;
        public boolean creator;
        public int participants_count;
        public TL_chatAdminRights admin_rights;
        public ChatPhoto photo;
    }

    public static class ExportedChatInvite extends TLObject {
        public String link;
    }

    public static class ChatFull extends TLObject {
        public long id;
        public String about;
        public ExportedChatInvite exported_invite;
    }

    public static class Peer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
    }

    public static class Dialog extends TLObject {
        public long id;
        public Peer peer;
        public int top_message;
        public int last_message_date;
        public int unread_count;
    }

    public static class TL_dialog extends Dialog {
    }

    public static class DocumentAttribute extends TLObject {
        public boolean voice;
        public boolean round_message;
        public String title;
        public String performer;
        public String alt;
        public String file_name;
    }

    public static class TL_documentAttributeAudio extends DocumentAttribute {
    }

    public static class TL_documentAttributeSticker extends DocumentAttribute {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
    }

    public static class TL_documentAttributeAnimated extends DocumentAttribute {
    }

    public static class Document extends TLObject {
        public long id;
        public String mime_type;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class Poll extends TLObject {
        public String question;
    }

    public static class MessageMedia extends TLObject {
        public Document document;
        public Poll poll;
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class TL_messageMediaWebPage extends MessageMedia {
    }

    public static class TL_messageMediaPoll extends MessageMedia {
    }

    public static class MessageAction extends TLObject {
    }

    public static class TL_messageActionPinMessage extends MessageAction {
    }

    public static class Message extends TLObject {
        public int id;
        public int date;
        public String message;
        public long dialog_id;
        public int views;
        public boolean out;
        public Peer from_id;
        public Peer peer_id;
        public MessageMedia media;
        public MessageAction action;
    }

    public static class Updates extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class InputPeer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
    }

    public static class TL_inputPeerEmpty extends InputPeer {
    }

    public static class InputChannel extends TLObject {
        public long channel_id;
    }

    // ---- requests and answers ----

    public static class TL_messages_getDialogs extends TLObject {
        public boolean exclude_pinned;
        public int offset_date;
        public int offset_id;
        public InputPeer offset_peer;
        public int limit;
    }

    public static class messages_Dialogs extends TLObject {
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_getHistory extends TLObject {
        public InputPeer peer;
        public int offset_id;
        public int offset_date;
        public int add_offset;
        public int limit;
    }

    public static class messages_Messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public Peer peer;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_search extends TLObject {
        public String q;
        public int limit;
    }

    public static class TL_contacts_found extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_importChatInvite extends TLObject {
        public String hash;
    }

    public static class TL_channels_leaveChannel extends TLObject {
        public InputChannel channel;
    }

    public static class InputPrivacyKey extends TLObject {
    }

    public static class TL_inputPrivacyKeyChatInvite extends InputPrivacyKey {
    }

    public static class InputPrivacyRule extends TLObject {
    }

    public static class TL_inputPrivacyValueAllowContacts extends InputPrivacyRule {
    }

    public static class PrivacyRule extends TLObject {
    }

    public static class TL_privacyValueAllowContacts extends PrivacyRule {
    }

    public static class TL_account_setPrivacy extends TLObject {
        public InputPrivacyKey key;
        public ArrayList<InputPrivacyRule> rules = new ArrayList<>();
    }

    public static class TL_account_privacyRules extends TLObject {
        public ArrayList<PrivacyRule> rules = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_auth_exportLoginToken extends TLObject {
        public int api_id;
        public String api_hash;
        public ArrayList<Long> except_ids = new ArrayList<>();
    }

    public static class TL_auth_loginToken extends TLObject {
        public int expires;
        public byte[] token;
    }

    public static class TL_auth_authorization extends TLObject {
        public User user;
    }

    public static class TL_auth_loginTokenSuccess extends TLObject {
        public TL_auth_authorization authorization;
    }

    public static class TL_auth_loginTokenMigrateTo extends TLObject {
        public int dc_id;
        public byte[] token;
    }

    public static class TL_auth_importLoginToken extends TLObject {
        public byte[] token;
    }

    public static class PasswordKdfAlgo extends TLObject {
    }

    public static class TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow extends PasswordKdfAlgo {
        public byte[] salt1;
        public byte[] salt2;
        public int g;
        public byte[] p;
    }

    public static class InputCheckPasswordSRP extends TLObject {
    }

    public static class TL_inputCheckPasswordSRP extends InputCheckPasswordSRP {
        public long srp_id;
        public byte[] A;
        public byte[] M1;
    }

    public static class TL_account_getPassword extends TLObject {
    }

    public static class account_Password extends TLObject {
        public boolean has_password;
        public PasswordKdfAlgo current_algo;
        public byte[] srp_B;
        public long srp_id;
        public String hint;
    }

    public static class TL_auth_checkPassword extends TLObject {
        public InputCheckPasswordSRP password;
    }

    public static class TL_langPackLanguage extends TLObject {
        public int flags;
        public boolean official;
        public boolean rtl;
        public String name;
        public String native_name;
        public String lang_code;
        public String base_lang_code;
        public String plural_code;
        public int strings_count;
        public int translated_count;
        public String translations_url;
        public int networkType;
        public boolean disableFree;
    }
}
