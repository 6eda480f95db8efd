/*
 * Renders a chat message that carries a red packet as a tappable card. The constructor inflates a
 * Chinese or English layout, looks up its subviews and sends taps on the packet areas to a
 * delegate. updateRedPacketTextData binds a MessageObject: it aligns the card by sender, parses
 * the packet text block from the message, and fills in the sender and coin line. It then decides
 * where the avatar goes and sets the icon, status and tip from the first locally stored claim
 * record for the packet's code. refreshRedPacketData later re-reads that record for the stored
 * block, so it has an effect only after a bind produced a non-null block.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.model.RedPacketTextBlock;

import com.velriro.base.enums.ApiLanguage;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.model.RedConstant;
import com.velriro.telegram.router.TMessageResProviderImpl;
import com.velriro.telegram.util.RedPacketUtils;
import com.h.android.utils.ScreenUtils;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class ChatRedPacketCell extends FrameLayout {

    /**
     * These two tip views exist only in the English layout. With the Chinese layout they stay
     * null, which is why every use checks them for null first.
     */
    private RelativeLayout clickTipRel;
    private TextView clickTipTv;

    /**
     * Callbacks the hosting chat screen implements. clickRedPacket receives the cell itself, so
     * the host can read getMessage and getRedpacketTextBlock from it.
     */
    public interface ChatRedPacketDelegate {
        void clickRedPacket(ChatRedPacketCell cell);

        void clickAvatar(long userId);

        void clickBadge(String code);

        boolean isGroup();

        boolean isChatAdminCell(long userId);
    }

    private static final String TAG = "ChatRedPacketCell";
    private View mContentView;

    private BackupImageView mAvatar;
    private RelativeLayout mContainerLayout;
    private RelativeLayout mContainerPacketLayout;
    private TextView mStatusTextView;
    private TextView mMessageTextView;
    private TextView mSenderTextView;
    private ImageView mIconView;
    /**
     * Shown over the card, together with a shorter icon, when setDrawableAlphaHalf(true) is
     * applied.
     */
    private View mask;
    private View packetLayout;

    private AvatarDrawable mAvatarDrawable;
    /**
     * Given the sender's user info when the avatar is hidden, while mAvatarDrawable serves the
     * visible avatar.
     */
    private AvatarDrawable mRightDrawable;

    private ChatRedPacketDelegate delegate;
    /**
     * Passed to RedPacketUtils.extractRedPacketTextBlock, and replaced by the values given on each
     * bind.
     */
    private int environment;
    private String identifyId;

    public ChatRedPacketCell(Context context, int environment, String identifyId) {
        super(context);
        // ViewGroups skip onDraw by default. This lets the FrameLayout draw itself.
        setWillNotDraw(false);
        this.environment = environment;
        this.identifyId = identifyId;
        init();
    }

    private void init() {
        // The language is checked once here, so the inflated layout stays fixed for the life of
        // this cell.
        boolean isZh = TMessageResProviderImpl.getInstance().getLanguageEntity() == ApiLanguage.ZH;
        if (isZh) {
            // Inflating with a parent but attachToRoot false makes the root get
            // FrameLayout.LayoutParams from this cell. The later cast to FrameLayout.LayoutParams
            // in updateRedPacketTextData depends on this, and the view is then added explicitly.
            mContentView = LayoutInflater.from(getContext())
                .inflate(R.layout.cell_chat_red_packet_zh, this, false);
        } else {
            mContentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.cell_chat_red_packet_en, this, false);
        }
        addView(mContentView);

        mask = mContentView.findViewById(R.id.mask);
        mIconView = mContentView.findViewById(R.id.cell_red_paket_icon);
        mMessageTextView = mContentView.findViewById(R.id.cell_red_paket_message);
        mStatusTextView = mContentView.findViewById(R.id.cell_red_paket_status);
        mSenderTextView = mContentView.findViewById(R.id.cell_red_paket_sender);
        mAvatar = mContentView.findViewById(R.id.user_avatar);
        packetLayout = mContentView.findViewById(R.id.packet_layout);
        mContainerPacketLayout = mContentView.findViewById(R.id.packet_container_layout);

        // Only the English layout contains the tip row, so lookups are skipped for Chinese.
        if (!isZh) {
            clickTipTv = mContentView.findViewById(R.id.clickTipTv);
            clickTipRel = mContentView.findViewById(R.id.clickTipRel);
        }

        // The container, the tip text and the packet layout all report the same clickRedPacket
        // event. Taps before setDelegate are ignored.
        mContainerPacketLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.clickRedPacket(ChatRedPacketCell.this);
                }
            }
        });
        if (clickTipTv != null) {
            clickTipTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.clickRedPacket(ChatRedPacketCell.this);
                    }
                }
            });
        }

       packetLayout.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               if (delegate != null) {
                   delegate.clickRedPacket(ChatRedPacketCell.this);
               }
           }
       });

        // Both drawables are created once and reused by every later bind.
        mAvatarDrawable = new AvatarDrawable();
        mRightDrawable = new AvatarDrawable();
    }

    /**
     * 根据redCode刷新红包状态
     */
    public void refreshRedPacketData() {
        // Does nothing until a bind stored a non-null text block. It maps the stored claim status
        // to icon and status text. For example, "Y" shows the received text and "WRONG" takes its
        // text from RedConstant. Branches with a record leave the message text as the last bind
        // set it.
        if (mRedpacketTextBlock != null) {
            // Re-reads the claim record by the packet's redCode, so a status saved after the bind
            // is picked up here.
            AskRedPacketRecord dbResult = getReceiveHistory(mRedpacketTextBlock.redCode);
            if (dbResult != null) {
                // A record exists, so the tip is hidden first. Only the final else branch below
                // shows it again.
                if (clickTipTv != null) {
                    clickTipTv.setVisibility(GONE);
                }
                if ("INVALID".equals(dbResult.getStatus())) {
                    // redType 3 is treated as the ask type throughout and selects the isAsk
                    // drawable variant.
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, false));
                    }
                    mStatusTextView.setText(LocaleController.getString("chat_cell_received_INVALID", R.string.chat_cell_received_INVALID));
                } else if ("EXPIRED".equals(dbResult.getStatus())) {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, false));
                    }
                    mStatusTextView.setText(LocaleController.getString("chat_cell_received_EXPIRED", R.string.chat_cell_received_EXPIRED));
                }
                else if ("Y".equals(dbResult.getStatus())) {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, true));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, true));
                    }
                    mStatusTextView.setText(LocaleController.getString("chat_cell_received", R.string.chat_cell_received));
                }
                else if ("GETEND".equals(dbResult.getStatus())) {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(true, true));
                    }
                    mStatusTextView.setText(LocaleController.getString("chat_cell_no_left", R.string.chat_cell_no_left));
                } else if ("INVOLVED".equals(dbResult.getStatus()) || "WRONG".equals(dbResult.getStatus())) {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(true, true));
                    }
                    mStatusTextView.setText(RedConstant.getRedpacketShortDescByStatus(dbResult.getStatus()));
                } else {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, false));
                    }
                    mStatusTextView.setText(LocaleController.getString("chat_cell_unreceived", R.string.chat_cell_unreceived));
                    if (clickTipTv != null) {
                        clickTipTv.setVisibility(VISIBLE);
                    }
                }
            } else { // 无领取记录特殊处理处理
                // Without a record, the message text is also reset from the block. The icon set
                // here is replaced by one of the two calls below, depending on redType.
                mIconView.setImageResource(getRedPacketDrawable(false, false));
                mStatusTextView.setText(LocaleController.getString("chat_cell_unreceived", R.string.chat_cell_unreceived));
                if (mRedpacketTextBlock.redType == 3) {
                    mMessageTextView.setText(LocaleController.getString("send_red_packet_change_type_ask", R.string.send_red_packet_change_type_ask));
                    mIconView.setImageResource(getRedPacketDrawable(true, false));
                } else {
                    mMessageTextView.setText(mRedpacketTextBlock.redDescribe);
                    mIconView.setImageResource(getRedPacketDrawable(false, false));
                }
                if (clickTipTv != null) {
                    clickTipTv.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Binds a message to this cell and must run before refreshRedPacketData. It stores
     * environment, identifyId and the message for later calls and getters.
     */
    public void updateRedPacketTextData(MessageObject message, int environment, String identifyId) {
        this.environment = environment;
        this.identifyId = identifyId;
        mMessage = message;
        // messageOwner.from_id must be non-null here. Ownership is decided by comparing its
        // user_id with the selected account's clientUserId.
        boolean isOut = message.messageOwner.from_id.user_id ==
                UserConfig.getInstance(UserConfig.selectedAccount).clientUserId;

        if (isOut) {
            // Outgoing cards are pushed to the right and incoming ones to the left, by changing
            // gravity on the content's FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            mContentView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            mContentView.setLayoutParams(layoutParams);
        }

        // This may return null. That case goes to the placeholder branch at the end of this
        // method.
        mRedpacketTextBlock = RedPacketUtils.extractRedPacketTextBlock(message, this.environment, identifyId);

        long fromId = message.messageOwner.from_id.user_id;

        if (mRedpacketTextBlock != null) {
            TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(message.messageOwner.from_id.user_id);
            String sender = "";
            // A fromId of 0 means the sender is a chat, whose title is looked up by the absolute
            // value of getFromChatId. For a user with first name "Ann" and no last name, this
            // yields "Ann " with a trailing space. An unknown user yields "-- ".
            if (fromId != 0) {
                sender = user == null || TextUtils.isEmpty(user.first_name) ? "--" : user.first_name;
                sender += " " + (user == null || TextUtils.isEmpty(user.last_name) ? "" : user.last_name);
            } else {
                sender = MessagesController.getInstance(UserConfig.selectedAccount).getChat(Math.abs(
                    message.getFromChatId())).title;
            }

            // Defaults to an empty string so String.format does not print "null" for a missing
            // coin name.
            String coinName = mRedpacketTextBlock.coinDisplayName != null ? mRedpacketTextBlock
                .coinDisplayName : "";

            // The format resource takes the sender first and the coin name second.
            mSenderTextView.setText(String.format(LocaleController.getString(
                "chat_cell_red_packet_text", R.string.chat_cell_red_packet_text), sender,
                coinName));

            // Stays null for messages not sent by a user, which feeds the avatar decision below.
            TLRPC.User messageFromUser = message.isFromUser() ? MessagesController.getInstance(UserConfig.selectedAccount).getUser(Long.valueOf(message.messageOwner.from_id.user_id)) : null;
            boolean broadcast = false;
            // A chat dialog id is negative, so its negation is the chat id. Any exception is
            // logged and leaves broadcast false, which keeps the avatar logic running.
            try {
                if (message.getDialogId() != 0) {
                    TLRPC.Chat chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(-message.getDialogId());
                    broadcast = chat != null && chat.broadcast;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (broadcast) {
                mAvatar.setVisibility(View.GONE);
            } else {
                // Since && binds tighter than ||, this reads as (user sender not found) OR
                // outgoing OR no avatar wanted. Any of these hides the avatar and aligns the
                // packet to the end.
                if (fromId != 0 && messageFromUser == null || message.isOutOwner() || !message.needDrawAvatar()) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) packetLayout.getLayoutParams();
                    packetLayout.setLayoutParams(marginLayoutParams);
                    mAvatar.setVisibility(View.GONE);
                    if (fromId != 0) {
                        mRightDrawable.setInfo(user);
                    }
                    mContainerPacketLayout.setGravity(Gravity.END);
                    if (clickTipRel != null) {
                        clickTipRel.setGravity(Gravity.END);
                    }
                } else {
                    // 附加头像
                    if (fromId == 0) { // 系统 或 频道的话
                        // For a chat sender, the chat's photo is drawn with a 21dp corner radius
                        // and the "50_50" filter, with mAvatarDrawable as placeholder.
                        TLRPC.Chat chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(Math.abs(
                            message.getFromChatId()));
                        mAvatarDrawable.setInfo(chat);
                        mAvatar.getImageReceiver().setRoundRadius(AndroidUtilities.dp(21));
                        mAvatar.setImage(ImageLocation.getForUserOrChat(chat, 1), "50_50",
                            mAvatarDrawable, chat);
                    } else {
                        mAvatarDrawable.setInfo(user);
                        mAvatar.getImageReceiver().setRoundRadius(AndroidUtilities.dp(21));
                        mAvatar.setImage(ImageLocation.getForUser(user, 1), "50_50", mAvatarDrawable,
                            user);
                    }
                    mAvatar.setVisibility(VISIBLE);
                    // A fresh listener is attached on each bind, so a tap reports the sender of
                    // the latest bound message.
                    mAvatar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (delegate != null) {
                                delegate.clickAvatar(message.getSenderId());
                            }
                        }
                    });
                    // With a visible avatar, the packet and the tip row sit at the start edge next
                    // to it.
                    mContainerPacketLayout.setGravity(Gravity.START);
                    if (clickTipRel != null) {
                        clickTipRel.setGravity(Gravity.START);
                    }
                }
                // This overrides the choice above: outside groups, or with no delegate yet, the
                // avatar is always hidden.
                mAvatar.setVisibility(delegate == null || !delegate.isGroup() ? View.GONE : mAvatar.getVisibility());
            }

            // Second local lookup of the claim record for this packet's code. It drives the icon,
            // status, mask and tip below.
            AskRedPacketRecord dbResult = getReceiveHistory(mRedpacketTextBlock.redCode);
            if (dbResult != null) {
                if (dbResult.getRedType() == 3) {
                    mIconView.setImageResource(getRedPacketDrawable(true, false));
                } else {
                    mIconView.setImageResource(getRedPacketDrawable(false, false));
                }
                // Status text comes from RedConstant for any record status. Only "ONCEGET"
                // replaces it with the received string.
                mStatusTextView.setText(RedConstant.getRedpacketShortDescByStatus(dbResult.getStatus()));
                if ("ONCEGET".equals(dbResult.getStatus())) {
                    if (dbResult.getRedType() == 3) {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, false));
                    }
                    mIconView.setImageResource(getRedPacketDrawable(true, true));
                    mStatusTextView.setText(LocaleController.getString("chat_cell_received", R.string.chat_cell_received));
                }

                // Every record status except "un_geted_default" shows the mask and the 60dp icon.
                // With no record, the 90dp icon without mask is used.
                if ("un_geted_default".equals(dbResult.getStatus())) {
                    setDrawableAlphaHalf(false);
                } else {
                    setDrawableAlphaHalf(true);
                }

            } else {
                if (mRedpacketTextBlock.redType == 3) {
                    mIconView.setImageResource(getRedPacketDrawable(true, false));
                } else {
                    mIconView.setImageResource(getRedPacketDrawable(false, false));
                }
                mStatusTextView.setText(LocaleController.getString("chat_cell_unreceived", R.string.chat_cell_unreceived));
                setDrawableAlphaHalf(false);
            }

            // When a record exists, the icon is decided here, replacing any earlier set in this
            // method. "ONCEGET", "SUCCESS" and "GETEND" take the opened variant. For example,
            // redType 1 with "SUCCESS" gives getRedPacketDrawable(false, true). Without a record,
            // the icon from the no-record branch above stays.
            if (mRedpacketTextBlock.redType == 3) {
                mMessageTextView.setText(LocaleController.getString("send_red_packet_change_type_ask", R.string.send_red_packet_change_type_ask));

                if (dbResult != null) {
                    if ("ONCEGET".equals(dbResult.getStatus()) || "SUCCESS".equals(dbResult.getStatus()) || "GETEND".equals(dbResult.getStatus())) {
                        mIconView.setImageResource(getRedPacketDrawable(true, true));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(true, false));
                    }
                }
            } else {
                mMessageTextView.setText(mRedpacketTextBlock.redDescribe);

                if (dbResult != null) {
                    if ("ONCEGET".equals(dbResult.getStatus()) || "SUCCESS".equals(dbResult.getStatus()) || "GETEND".equals(dbResult.getStatus())) {
                        mIconView
                            .setImageResource(getRedPacketDrawable(false, true));
                    } else {
                        mIconView.setImageResource(getRedPacketDrawable(false, false));
                    }
                }
            }

            // The tip shows only when there is no record or the record is still
            // "un_geted_default".
            if (dbResult != null) {
                if (clickTipTv != null) {
                    clickTipTv.setVisibility("un_geted_default".equals(dbResult.getStatus()) ?
                        VISIBLE : GONE);
                }
            } else {
                if (clickTipTv != null) {
                    clickTipTv.setVisibility(VISIBLE);
                }
            }

        } else {
            // Fallback when no block could be extracted: placeholder sender and hint texts.
            // Avatar, alignment, mask and tip visibility are not touched in this branch.
            mSenderTextView.setText(String.format(LocaleController.getString("chat_cell_red_packet_text", R.string.chat_cell_red_packet_text), "--", ""));
            mIconView.setImageResource(getRedPacketDrawable(false, false));
            mStatusTextView.setText(LocaleController.getString("chat_cell_unreceived", R.string.chat_cell_unreceived));
            mMessageTextView.setText(LocaleController.getString("send_red_packet_message_hint", R.string.send_red_packet_message_hint));
        }
    }

    /**
     * true shows the mask and shrinks the icon height to 60dp. false hides the mask and restores
     * 90dp. Both sizes are converted from dp with ScreenUtils.
     */
    private void setDrawableAlphaHalf(boolean isHalfAlpha) {
        mask.setVisibility(isHalfAlpha ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = mIconView.getLayoutParams();
        layoutParams.height = ScreenUtils.Companion.dip2px(isHalfAlpha ? 60 : 90);
        mIconView.setLayoutParams(layoutParams);
    }

    /**
     * Set on each bind and null before the first one.
     */
    private MessageObject mMessage;

    public MessageObject getMessage() {
        return mMessage;
    }

    /**
     * Reads the current language on every call and returns the matching bordered packet image.
     */
    private int getRedPacketDrawable(boolean isAsk, boolean isOpen) {

        boolean isZh = TMessageResProviderImpl.getInstance().getLanguageEntity() == ApiLanguage.ZH;

        if (isZh) {
            return R.drawable.image_hbbor_zh;
        } else {
            return R.drawable.image_hbbor_en;
        }
    }

    /**
     * Returns the first record stored for redCode, or null when none exists. DAO exceptions are
     * logged and also give null, so callers show the unreceived state.
     */
    private AskRedPacketRecord getReceiveHistory(String redCode) {
        try {
            List<AskRedPacketRecord> dbResult = AskRedPacketInfoDao.getAskRedpacketRecord(redCode);
            if (dbResult != null && dbResult.size() > 0) {
                return dbResult.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null before any bind and after a bind whose message yielded no block. refreshRedPacketData
     * depends on it being set.
     */
    private RedPacketTextBlock mRedpacketTextBlock;

    public RedPacketTextBlock getRedpacketTextBlock() {
        return mRedpacketTextBlock;
    }

    /**
     * May be called after a bind. The group check that hides the avatar, however, runs only during
     * updateRedPacketTextData.
     */
    public void setDelegate(ChatRedPacketDelegate delegate) {
        this.delegate = delegate;
    }
}
