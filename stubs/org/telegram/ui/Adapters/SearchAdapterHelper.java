// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui.Adapters;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.Locale;

/** Global search over the users and chats held in MessagesController (username or name contains the query). */
public class SearchAdapterHelper {

    public interface SearchAdapterHelperDelegate {
        void onDataSetChanged(int searchId);
    }

    private final boolean allResultsAreGlobal;
    private SearchAdapterHelperDelegate delegate;
    private final ArrayList<TLObject> globalSearch = new ArrayList<>();

    public SearchAdapterHelper(boolean global) {
        allResultsAreGlobal = global;
    }

    public void setDelegate(SearchAdapterHelperDelegate value) {
        delegate = value;
    }

    public ArrayList<TLObject> getGlobalSearch() {
        return globalSearch;
    }

    /**
     * No server request is made here. The match runs at once on the calling thread over the chats
     * and users MessagesController holds, and canAddGroupsOnly, channelId, phoneNumbers and type
     * are ignored. The host's helper sends a search query to the server.
     */
    public void queryServerSearch(String query, boolean allowUsername, boolean allowChats, boolean allowBots, boolean allowSelf, boolean canAddGroupsOnly, long channelId, boolean phoneNumbers, int type, int searchId) {
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        long self = UserConfig.getInstance(UserConfig.selectedAccount).clientUserId;
        String q = query == null ? "" : query.toLowerCase(Locale.US).replace("@", "");
        ArrayList<TLObject> result = new ArrayList<>();
        if (!q.isEmpty()) {
            for (TLRPC.Chat chat : controller.getAllChats()) {
                if (allowChats && (contains(chat.username, q) || contains(chat.title, q))) {
                    result.add(chat);
                }
            }
            for (TLRPC.User user : controller.getAllUsers()) {
                if ((allowSelf || user.id != self) && (allowBots || !user.bot)
                        && ((allowUsername && contains(user.username, q)) || contains(user.first_name, q) || contains(user.last_name, q))) {
                    result.add(user);
                }
            }
        }
        AndroidUtilities.runOnUIThread(() -> {
            globalSearch.clear();
            globalSearch.addAll(result);
            if (delegate != null) {
                delegate.onDataSetChanged(searchId);
            }
        });
    }

    private static boolean contains(String value, String q) {
        return value != null && value.toLowerCase(Locale.US).contains(q);
    }
}
