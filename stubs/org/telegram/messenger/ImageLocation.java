// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Where a user's or chat's photo lives; null when it has none. */
public class ImageLocation {

    public static final int TYPE_BIG = 0;
    public static final int TYPE_SMALL = 1;

    public TLRPC.FileLocation location;

    public static ImageLocation getForUser(TLRPC.User user, int type) {
        if (user == null || user.photo == null || user.photo.photo_small == null) {
            return null;
        }
        ImageLocation imageLocation = new ImageLocation();
        imageLocation.location = user.photo.photo_small;
        return imageLocation;
    }

    public static ImageLocation getForUserOrChat(TLObject object, int type) {
        if (object instanceof TLRPC.User) {
            return getForUser((TLRPC.User) object, type);
        }
        if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            if (chat.photo == null || chat.photo.photo_small == null) {
                return null;
            }
            ImageLocation imageLocation = new ImageLocation();
            imageLocation.location = chat.photo.photo_small;
            return imageLocation;
        }
        return null;
    }
}
