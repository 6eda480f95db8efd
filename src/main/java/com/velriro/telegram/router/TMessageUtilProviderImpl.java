/*
 * Supplies utility operations to other modules through ARouter under "/tMessages/UtilProvider":
 * Base64 encoding, pushing the current user's avatar to a business reporting API, and building
 * GroupRelationInfo records for group events. The avatar path takes the first bitmap it can get,
 * from the supplied photo location, then the user's own photo in the image memory cache, then a
 * drawn default avatar, and uploads it. The group methods resolve a chat from a dialog id, fill a
 * missing name and key from that chat, and tag the record with the nation code, phone number and
 * id from UserManager and with a role taken from the chat's creator and admin flags.
 */
package com.velriro.telegram.router;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.enums.GroupEvent;
import btok.business.provider.enums.GroupRole;
import btok.business.provider.model.GroupRelationInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.telegram.helper.UserManager;
import com.h.android.utils.view.BitmapUtil;
import com.telvetec.provider.TMessageUtilProvider;

import java.util.List;

import org.bouncycastle.util.encoders.Base64;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;

@Route(path = "/tMessages/UtilProvider")
public class TMessageUtilProviderImpl implements TMessageUtilProvider {

    public static TMessageUtilProviderImpl getInstance() {
        return (TMessageUtilProviderImpl) ARouter.getInstance()
                .build("/tMessages/UtilProvider")
                .navigation();
    }

    @Override
    public void init(Context context) {
    }
    @Override
    public String toBase64String(byte[] bytes) {
        // Delegates to the Bouncy Castle Base64 encoder.
        return Base64.toBase64String(bytes);
    }

    public void updateUserAvatar(TLRPC.FileLocation photo_small) {
        UserConfig userConfig = UserConfig.getInstance(UserConfig.selectedAccount);
        TLRPC.User currentUser = userConfig.getCurrentUser();
        // Built up front but drawn only in the fallback branch, when the user has no photo at all.
        Drawable avatarDrawable = new AvatarDrawable(currentUser, true);
        Bitmap bitmap = null;
        if (photo_small != null){
            // The first source is the supplied location, used only if its "50_50" image is already
            // in the memory cache; the cached bitmap is copied before use.
            BitmapDrawable photoImage = ImageLoader.getInstance().getImageFromMemory(photo_small, null, "50_50");
            if (photoImage != null){
                bitmap = Bitmap.createBitmap(photoImage.getBitmap());
            }
        }
        // The second source is the user's own small photo, again only from the memory cache; a
        // user whose photo is not cached leaves bitmap null, and null is uploaded.
        if (bitmap == null) {
            if (currentUser.photo != null) {
                TLRPC.FileLocation photoSmall = currentUser.photo.photo_small;
                BitmapDrawable imageFromMemory = ImageLoader.getInstance().getImageFromMemory(photoSmall, null, "50_50");
                if (imageFromMemory != null){
                    bitmap = Bitmap.createBitmap(imageFromMemory.getBitmap());
                }
            } else {
                // The fallback draws the default avatar into a 50dp square ARGB bitmap; the null
                // check covers createBitmapSafely returning null, in which case null is uploaded.
                avatarDrawable.setBounds(0, 0, AndroidUtilities.dp(50), AndroidUtilities.dp(50));
                bitmap = BitmapUtil.INSTANCE.createBitmapSafely(AndroidUtilities.dp(50), AndroidUtilities.dp(50), Bitmap.Config.ARGB_8888, 2);
                if (bitmap != null){
                    avatarDrawable.draw(new Canvas(bitmap));
                }
            }
        }
        // The returned stream is subscribed with no callbacks, so the outcome of the upload is not
        // observed here.
        BusinessReportApiProvider.Companion.get().updateUserAvatar(bitmap).subscribe();
    }

    public GroupRelationInfo getAllGroupFromChat(List<GroupRelationInfo.DataItem> dataItemList, GroupEvent groupEvent) {
        // Wraps a caller-built item list with the current user's identity fields; no chat lookup
        // happens here.
        GroupRelationInfo groupRelationInfo = new GroupRelationInfo(UserManager.getNationCode(), UserManager.getPhoneNumber(), UserManager.getTelegramId(), groupEvent, dataItemList);
        return groupRelationInfo;
    }

    public GroupRelationInfo getGroupInfoByChatId(long dialogId, GroupEvent groupEvent) {
        // These overloads pass null for the name or key, which the full method treats the same as
        // an empty string.
        return getGroupInfoByChatId(dialogId, groupEvent, null, null);
    }

    public GroupRelationInfo getGroupInfoByChatId_groupName(long dialogId, GroupEvent groupEvent, String groupName) {
        return getGroupInfoByChatId(dialogId, groupEvent, groupName, null);
    }

    public GroupRelationInfo getGroupInfoByChatId_groupKey(long dialogId, GroupEvent groupEvent, String groupKey){
        return getGroupInfoByChatId(dialogId, groupEvent, null, groupKey);
    }

    public GroupRelationInfo getGroupInfoByChatId(long dialogId, GroupEvent groupEvent, String groupName, String groupKey) {
        // Tries the id as given, then negated, so e.g. 1234 and -1234 both reach the same chat;
        // returns null if neither resolves.
        TLRPC.Chat chat = ChatObject.getChatByDialog(dialogId, UserConfig.selectedAccount);
        if (chat == null){
            chat = ChatObject.getChatByDialog(-dialogId, UserConfig.selectedAccount);
        }
        if (chat == null){
            return null;
        }
        // A null or empty key falls back to the chat's username, or else "joinchat/"; a null or
        // empty name falls back to the title, or else an empty string.
        groupKey = (groupKey == null || groupKey.isEmpty()) ? ((chat.username != null && !chat.username.isEmpty()) ? chat.username : "joinchat/") : groupKey;
        groupName = (groupName == null || groupName.isEmpty()) ? ((chat.title != null && !chat.title.isEmpty()) ? chat.title : "") : groupName;
        // Math.abs keeps the reported chat id positive whichever sign it is stored with;
        // chat.broadcast is passed as the last flag.
        GroupRelationInfo groupRelationInfo = new GroupRelationInfo(UserManager.getNationCode(), UserManager.getPhoneNumber(), UserManager.getTelegramId(), groupEvent, Math.abs(chat.id), groupKey, toRole(chat), groupName, chat.broadcast);
        return groupRelationInfo;
    }

    /**
     * Creator wins over admin rights, and an admin counts as Admin only with add_admins, so e.g.
     * an admin who can ban but not add admins maps to User.
     */
    public GroupRole toRole(TLRPC.Chat chat) {
        if (chat == null){
            return GroupRole.User;
        }else if (chat.creator) {
            return GroupRole.Owner;
        }else if (chat.admin_rights == null) {
            return GroupRole.User;
        }else if (chat.admin_rights.add_admins) {
            return GroupRole.Admin;
        }else{
            return GroupRole.User;
        }
    }
}
