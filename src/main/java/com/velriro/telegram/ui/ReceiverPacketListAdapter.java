/*
 * Binds each RedPacketReceiverInfo row of the receiver list shown by ReceiveRedPacketActivity.
 * Each row gets an avatar or a default icon, a shortened name, the receive time, the amount in the
 * coin's name and an optional best-luck badge. Precision, coin name and the pick-over flag are set
 * by the activity and read whenever a row is bound.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.base.module.RedPacketReceiverInfo;
import com.velriro.telegram.btcchat.adapter.BaseAdapter;
import com.velriro.telegram.btcchat.adapter.BaseViewHolder;
import com.velriro.telegram.util.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class ReceiverPacketListAdapter extends BaseAdapter<RedPacketReceiverInfo> {

    private String coinName;
    /**
     * Decimal places used when rounding each row's amount; 0 until the activity sets it.
     */
    private int precision;
    /**
     * True when every issued share has been taken; only then can the best-luck badge appear.
     */
    private boolean isPickOver;

    public ReceiverPacketListAdapter(Context context) {
        super(context);
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setPickOver(boolean isPickOver) {
        this.isPickOver = isPickOver;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.cell_red_packet_receiver;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<RedPacketReceiverInfo> {
        private BackupImageView ivHeader;
        private ImageView ivDefaultHeader;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvAmount;
        private LinearLayout lucyContainer;

        public ViewHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.receiver_avatar_view);
            ivDefaultHeader = view.findViewById(R.id.default_icon_view);
            tvName = view.findViewById(R.id.receiver_name);
            tvTime = view.findViewById(R.id.receiver_time);
            tvAmount = view.findViewById(R.id.receiver_coin_amount);
            lucyContainer = view.findViewById(R.id.lucy_container);
        }

        @Override
        public void update(RedPacketReceiverInfo item) {
            // The real avatar is shown only when the receiver has a telegramId and that user is in
            // the local cache; otherwise the default icon is shown.
            if (null != item.receiverInfo
                    && !TextUtils.isEmpty(item.receiverInfo.telegramId)) {
                TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(StringUtil.stringToLong(item.receiverInfo.telegramId));

                if (null != user) {
                    AvatarDrawable avatarDrawable = new AvatarDrawable();
                    ivHeader.setRoundRadius(AndroidUtilities.dp(21));
                    avatarDrawable.setInfo(user);
                    ivHeader.setImage(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);

                    ivHeader.setVisibility(View.VISIBLE);
                    ivDefaultHeader.setVisibility(View.GONE);
                } else {
                    ivHeader.setVisibility(View.GONE);
                    ivDefaultHeader.setVisibility(View.VISIBLE);
                }
            } else {
                ivHeader.setVisibility(View.GONE);
                ivDefaultHeader.setVisibility(View.VISIBLE);
            }

            if (null != item.receiverInfo
                    && !TextUtils.isEmpty(item.receiverInfo.userName)) {
                // Names longer than six characters are cut to six, so "abcdefgh" becomes
                // "abcdef...".
                if (item.receiverInfo.userName.length() > 6) {
                    tvName.setText(item.receiverInfo.userName.substring(0, 6) + "...");
                } else {
                    tvName.setText(item.receiverInfo.userName);
                }
            } else {
                tvName.setText("");
            }

            // createTime is read as milliseconds since the epoch and formatted as month-day
            // hour:minute in the device's default time zone.
            Date date = new Date(item.createTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
            tvTime.setText(dateFormat.format(date));
            if (null != item.receiverAmount) {
                // Rounds half-down to the shared precision, and toPlainString keeps large or tiny
                // values out of exponent form. A null amount shows "0" with no coin name.
                BigDecimal result = item.receiverAmount.setScale(precision, BigDecimal.ROUND_HALF_DOWN);
                tvAmount.setText(result.toPlainString() + " " + coinName);
            } else {
                tvAmount.setText("0");
            }

            // The badge needs both pick-over and bestLuck == 1; INVISIBLE keeps row widths aligned
            // when it is hidden.
            if (isPickOver) {
                if (item.bestLuck == 1) {
                    lucyContainer.setVisibility(View.VISIBLE);
                } else {
                    lucyContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                lucyContainer.setVisibility(View.INVISIBLE);
            }
        }
    }
}
