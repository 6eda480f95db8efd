/*
 * Binds one transaction record row: description, HTML-parsed status, icon loaded with Glide, time,
 * and a balance whose fractional part is drawn smaller. The balance is first formatted by
 * StringUtil with scale 6, then a relative size span is added if the text has a decimal point.
 * Each bind also installs a click handler that hands the bound record to a listener, which the
 * owning adapter sets once when the holder is created.
 */
package com.velriro.telegram.btcchat.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.model.TransactionRecordResponse;

import com.velriro.telegram.util.StringUtil;
import com.bumptech.glide.Glide;

import org.telegram.messenger.R;

/**
 * CoinTransactionViewHolder
 *
 */
public class CoinTransactionViewHolder extends BaseViewHolder<TransactionRecordResponse.RecordsBean> {

    public interface onOrderDetailListener {
        void onOrder(TransactionRecordResponse.RecordsBean recordsBean);
    }

    private ImageView ivIconUrl;
    private TextView tvRollIn;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView tvBanlance;

    private onOrderDetailListener onOrderDetailListener;

    public CoinTransactionViewHolder(View itemView) {
        super(itemView);
        tvRollIn = (TextView) itemView.findViewById(R.id.tv_roll_in);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvBanlance = (TextView) itemView.findViewById(R.id.tv_banlance);
        tvStatus = itemView.findViewById(R.id.tv_status);
        ivIconUrl = itemView.findViewById(R.id.iv_transaction_logo);
    }

    @Override
    public void update(final TransactionRecordResponse.RecordsBean recordsBean) {
        tvRollIn.setText(recordsBean.getDesc());
        // The status string is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        tvStatus.setText(Html.fromHtml(recordsBean.status));
        Glide.with(itemView.getContext())
                .load(recordsBean.getIcon())
                .into(ivIconUrl);
        tvTime.setText(recordsBean.getTime());
        String balance = StringUtil.parseNumberNormalHalfUpString(recordsBean.getBalance(), 6);
        SpannableString spannableString = getRelativeFontText(balance);
        if (spannableString == null) {
            tvBanlance.setText(balance);
        } else {
            tvBanlance.setText(spannableString);
        }
        // Replaced on every bind so a recycled row reports the record it now shows, not the one it
        // showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderDetailListener != null) {
                    onOrderDetailListener.onOrder(recordsBean);
                }
            }
        });
    }

    /**
     * Returns null when the text is null, empty or has no '.', and the caller then sets the plain
     * string; otherwise everything from the '.' to the end is drawn at 0.75 size, so in
     * "12.345600" the part ".345600" is shrunk and "12" stays at full size.
     */
    private SpannableString getRelativeFontText(String grabFeed100) {
        if (grabFeed100 == null || "".equals(grabFeed100) || !grabFeed100.contains(".")) {
            return null;
        }
        int start = grabFeed100.indexOf(".");
        int end = grabFeed100.length();
        SpannableString sp = new SpannableString(grabFeed100);
        RelativeSizeSpan size = new RelativeSizeSpan(0.75f);
        sp.setSpan(size, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    public void setOnOrderDetailListener(onOrderDetailListener onOrderDetailListener) {
        this.onOrderDetailListener = onOrderDetailListener;
    }
}
