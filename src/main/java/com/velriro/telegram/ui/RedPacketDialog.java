/*
 * Shows the popup for a received red packet. It picks a Chinese or English layout by the API
 * language, then fills in the sender name, avatar, intro and description from a
 * RedPacketTextBlock. A locally stored ask record with the same red code decides whether the open
 * button is offered. Construction runs initView, which binds the views (init), loads the data
 * (initData, ending in updateViewData) and installs one internal dismiss hook that fans out to two
 * caller-set listeners. Close dismisses the dialog, while open and detail go to the
 * OnRedPacketOpenListener. refreshUI swaps the data block and reruns the data pass.
 */
package com.velriro.telegram.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.model.RedPacketTextBlock;

import com.velriro.base.enums.ApiLanguage;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.model.RedConstant;
import com.velriro.telegram.router.TMessageResProviderImpl;
import com.h.android.utils.OffRepeatClickUtil;
import com.h.android.utils.ResourceUtil;
import com.h.android.utils.view.ImageLoadUtil;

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

public class RedPacketDialog extends Dialog {
    private Context mContext;
    private MessageObject mMessageObject;
    private RedPacketTextBlock mRedPacketTextBlock;
    /**
     * This is the first record the local store returns for the block's red code, and its status
     * drives updateViewData. It is only assigned when the lookup finds something, so after
     * refreshUI with a code that has no records it keeps the earlier record.
     */
    private AskRedPacketRecord mLocalRedpacketRecord;

    private TextView mIntroTextView;
    private TextView mSenderNameView;
    private ImageView mCloseButton;
    private BackupImageView mAvatarView;
    private TextView mOpenButton;
    private TextView mMessageView;
    private TextView mGotoDetailButton;
    private TextView mErrorMessageView;
    private View mProgressView;

    private DialogInterface.OnDismissListener mDismissListener;
    /**
     * mDismissListener is set through the overridden setOnDismissListener and this one through
     * setLocalDismissListener. On dismiss both run, the public one first.
     */
    private DialogInterface.OnDismissListener mLocalDismissListener;

    private OnRedPacketOpenListener mListener;

    /**
     * A value of -1 means no group type was given. The two-argument constructor leaves it there,
     * so loadConfigBackgroud skips the custom background.
     */
    private int groupType = -1;

    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    /**
     * One listener serves close, open, detail and the progress view, and it dispatches by view id.
     * The progress view's id matches no branch, so its clicks are absorbed without any action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.close_button) {
                onCloseButtonClicked();

            } else if (i == R.id.red_packet_open_button) {
                onOpenButtonClicked();

            } else if (i == R.id.red_packet_go_to_detail) {
                onDetailButtonClicked();
            }
        }
    };

    public RedPacketDialog(Context context, RedPacketTextBlock redPacketTextBlock) {
        // With this constructor mMessageObject stays null, so the open callback receives null.
        super(context, R.style.ReceiveRedPacketDialog);
        mContext = context;
        mRedPacketTextBlock = redPacketTextBlock;
        initView();
    }

    public RedPacketDialog(Context context, MessageObject messageObject, RedPacketTextBlock redPacketTextBlock,int groupType) {
        super(context, R.style.ReceiveRedPacketDialog);
        mContext = context;
        mMessageObject = messageObject;
        mRedPacketTextBlock = redPacketTextBlock;
        this.groupType = groupType;
        initView();
    }

    private void initView() {
        // The language check is repeated in init, where only the Chinese layout loads the
        // configured background image.
        if (TMessageResProviderImpl.getInstance().getLanguageEntity() == ApiLanguage.ZH) {
            setContentView(R.layout.view_red_packet_popup_zh);
        } else {
            setContentView(R.layout.view_red_packet_popup_en);
        }
        // init must come before initData, because initData and updateViewData write into the views
        // that init looks up.
        init();
        initData();
        // Registers on Dialog through super, because this class overrides setOnDismissListener to
        // store the caller's listener instead of registering it.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(dialog);
                }

                if (mLocalDismissListener != null) {
                    mLocalDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    public void init() {
        mCloseButton = findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(mOnClickListener);

        mOpenButton = findViewById(R.id.red_packet_open_button);
        mOpenButton.setOnClickListener(mOnClickListener);

        mAvatarView = findViewById(R.id.avatar_image_view);
        mSenderNameView = findViewById(R.id.sender_name);
        mIntroTextView = findViewById(R.id.red_packet_intro);
        mMessageView = findViewById(R.id.red_packet_message);
        mErrorMessageView = findViewById(R.id.red_packet_message_error);
        mAvatarView.setRoundRadius(AndroidUtilities.dp(21));

        mProgressView = findViewById(R.id.progress_view);
        mProgressView.setOnClickListener(mOnClickListener);
        // Shown while data loads; updateViewData hides it again. When the block is null, initData
        // dismisses without reaching updateViewData, so it stays visible.
        mProgressView.setVisibility(View.VISIBLE);

        mGotoDetailButton = findViewById(R.id.red_packet_go_to_detail);
        mGotoDetailButton.setText(LocaleController.getString("red_packet_dialog_go_to_detail", R.string.red_packet_dialog_go_to_detail));
        mGotoDetailButton.setOnClickListener(mOnClickListener);

        if (TMessageResProviderImpl.getInstance().getLanguageEntity() == ApiLanguage.ZH) {
            loadConfigBackgroud();
        }
    }

    private void loadConfigBackgroud(){
        // A background is loaded only when a group type was supplied and the provider returns a
        // URL for it; a corner radius argument of 3 is passed along.
        if(groupType != -1){
            String bgUrl = BtokBusinessUiProvider.Companion.get().getCovrlUrl(groupType);
            if(bgUrl != null){
                ImageView configBackgroud = findViewById(R.id.configBackground);
                ImageLoadUtil.INSTANCE.loadHttpImageNewWithRadius(getContext(),bgUrl, configBackgroud,3f,true,R.drawable.bg_hb_ups);
            }
        }

    }

    private void initData() {
        if (mRedPacketTextBlock != null) {
            // Only the first element of the returned list is used, and a null or empty list leaves
            // the stored record unchanged.
            List<AskRedPacketRecord> list = AskRedPacketInfoDao.getAskRedpacketRecord(mRedPacketTextBlock.redCode);
            if (list != null && list.size() > 0) {
                mLocalRedpacketRecord = list.get(0);
            }

            // A telegramId of 0 is treated as having no sender, so the avatar is not set.
            if (0 != mRedPacketTextBlock.telegramId) {
                TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(mRedPacketTextBlock.telegramId);
                if (user != null) {
                    avatarDrawable.setInfo(user);

                    if (user != null && user.photo != null) {
                        TLRPC.FileLocation photoSmall = user.photo.photo_small;
                    }
                    if (null != mAvatarView) {
                        // avatarDrawable, filled from the user's info just above, serves as the
                        // placeholder shown alongside the user's image location.
                        mAvatarView.setImage(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);
                    }
                }
            }

            updateViewData();
        } else {
            // With no block there is nothing to show, so the dialog closes before any view text is
            // filled.
            dismiss();
        }
    }

    /**
     * Reruns the local record lookup and the avatar step before refreshing the texts.
     */
    public void refreshUI(RedPacketTextBlock redPacketTextBlock) {
        mRedPacketTextBlock = redPacketTextBlock;
        initData();
    }

    public void updateViewData() {
        mProgressView.setVisibility(View.GONE);

        RedPacketTextBlock redPacketTextBlock = mRedPacketTextBlock;
        // Placeholder used when the user is unknown or has an empty first name.
        String senderTelegramName = "--";
        
        
        boolean canOpen = true;

        if (redPacketTextBlock != null) {
            TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(redPacketTextBlock.telegramId);
            if (user != null) {
                // The name is joined with a space in every case. A first name "A" with a null last
                // name gives "A " (with a trailing space), and an empty first name with last name
                // "B" gives "-- B".
                String firstName = !TextUtils.isEmpty(user.first_name) ? user.first_name : senderTelegramName;
                String lastName = TextUtils.isEmpty(user.last_name) ? "" : user.last_name;
                mSenderNameView.setText(firstName + " " + lastName);
            } else {
                mSenderNameView.setText(senderTelegramName);
            }
            String typeName = mRedPacketTextBlock.coinDisplayName != null ? mRedPacketTextBlock.coinDisplayName : "";
            // redType 3 selects the ask intro, 0 the random intro and any other value the common
            // intro. Each is formatted with the coin display name, or with an empty string when
            // that is null.
            if (3 == mRedPacketTextBlock.redType) {
                mIntroTextView.setText(String.format(LocaleController.getString("red_packet_dialog_intro_ask",
                        R.string.red_packet_dialog_intro_ask), typeName));
            } else if (redPacketTextBlock.redType == 0) {
                mIntroTextView.setText(String.format(LocaleController.getString("red_packet_dialog_intro_random",
                        R.string.red_packet_dialog_intro_random), typeName));
            }else if (3 == mRedPacketTextBlock.redType) {
                mIntroTextView.setText(String.format(LocaleController.getString("red_packet_dialog_intro_ask",
                        R.string.red_packet_dialog_intro_ask), typeName));
            }
            else {
                mIntroTextView.setText(String.format(LocaleController.getString("red_packet_dialog_intro_common",
                        R.string.red_packet_dialog_intro_common), typeName));
            }

            String message = "";
            // An empty description falls back to the localized message hint.
            if (TextUtils.isEmpty(mRedPacketTextBlock.redDescribe)) {
                message = LocaleController.getString("send_red_packet_message_hint", R.string.send_red_packet_message_hint);
            } else {
                message = mRedPacketTextBlock.redDescribe;
            }

            // With no local record the description is shown and canOpen stays true. With a record,
            // the detail button is hidden first and shown again only for the listed failure
            // statuses or NOGET.
            if (mLocalRedpacketRecord == null) {
                mMessageView.setText(message);
            } else {
                mGotoDetailButton.setVisibility(View.GONE);
                String status = mLocalRedpacketRecord.getStatus();
                // NOGET replaces the intro line with the not-get text.
                if ("NOGET".equals(status)) {
                    mIntroTextView.setText(ResourceUtil.INSTANCE.getString(R.string.airdrop_not_get));
                }

                // Each listed status shows its description from RedConstant and turns opening off.
                // For example, "EXPIRED" leaves canOpen false, so the message is hidden, the error
                // view is shown and the open button becomes invisible.
                if ("INVALID".equals(status)
                        || "EXPIRED".equals(status)
                        || "GETEND".equals(status)
                        || "INVOLVED".equals(status)
                        || "WRONG".equals(status)
                        || "REPETITION".equals(status)
                        || "ENVIRONMENT".equals(status)) {
                    mErrorMessageView.setText(RedConstant.getDescByStatus(status));
                    mGotoDetailButton.setVisibility(View.VISIBLE);
                    canOpen = false;

                } else {
                    // Any other status reaches here, including null, since equals on a string
                    // literal is false for null. Unless the status is NOGET, the description is
                    // shown and canOpen stays true.
                    if (!"NOGET".equals(status)) {
                        mMessageView.setText(message);
                    }else {
                        // For NOGET, the detail button is relabeled with the bottom tip and
                        // opening is turned off.
                        mGotoDetailButton.setText(LocaleController.getString("send_red_packet_bottom_tip", R.string.send_red_packet_bottom_tip));
                        mGotoDetailButton.setVisibility(View.VISIBLE);
                        canOpen = false;
                    }
                }

            }
        } else {
            // Reached only when updateViewData is called directly with no block, because initData
            // dismisses instead.
            mSenderNameView.setText(senderTelegramName);
            mIntroTextView.setText(String.format(LocaleController.getString("red_packet_dialog_intro_random",
                    R.string.red_packet_dialog_intro_random), ""));
            mMessageView.setText(LocaleController.getString("send_red_packet_message_hint", R.string.send_red_packet_message_hint));
            canOpen = false;
        }
        // The open button uses INVISIBLE rather than GONE, so it keeps its layout space while the
        // message view collapses.
        if (canOpen) {
            mMessageView.setVisibility(View.VISIBLE);
            mErrorMessageView.setVisibility(View.GONE);
            mOpenButton.setVisibility(View.VISIBLE);
        } else {
            mMessageView.setVisibility(View.GONE);
            mErrorMessageView.setVisibility(View.VISIBLE);
            mOpenButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onDetailButtonClicked() {
        if (mListener != null) {
            mListener.onDetailButtonClicked();
        }
    }

    private void onCloseButtonClicked() {
        dismiss();
    }

    private void onOpenButtonClicked() {
        // Taps that OffRepeatClickUtil rejects with the 100L argument return here and never reach
        // the listener.
        if (OffRepeatClickUtil.INSTANCE.ifCannotOnclick(100L)) {
            return;
        }

        if (mListener != null) {
            // Passes the message object given at construction, which is null for the two-argument
            // constructor.
            mListener.onOpenButtonClicked(mMessageObject);
        }
    }

    public void setOnRedPacketOpenListener(OnRedPacketOpenListener listener) {
        mListener = listener;

    }

    /**
     * Only stores the listener. The dismiss hook installed in initView calls it, so any later call
     * simply replaces it.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setLocalDismissListener(OnDismissListener listener) {
        mLocalDismissListener = listener;
    }

    /**
     * Callbacks for the detail and open taps. Only open carries the message object, which may be
     * null.
     */
    public interface OnRedPacketOpenListener {
        void onDetailButtonClicked();

        void onOpenButtonClicked(MessageObject messageObject);
    }
}
