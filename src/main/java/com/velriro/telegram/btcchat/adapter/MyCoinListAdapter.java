/*
 * Binds one coin balance row: icon, name, a unit price, the held amount and an estimated total
 * value. The currency shown follows the current locale's plural language code: "ko" uses priceKrw,
 * "zh" uses priceRmb, and any other uses priceUsd. A row is priced only when priceKrw is
 * non-empty, whichever currency is chosen. If formatting the price throws, or the chosen price
 * parses to 0, the price text becomes "--", and a zero price also sets the total to "--".
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.model.BanlanceListEntity;

import com.velriro.base.adapter.LBaseAdapter;
import com.velriro.base.adapter.LViewHolder;
import com.velriro.telegram.util.StringUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

/**
 * MyCoinListAdapter
 * 我的模块-币余额
 *
 */
public class MyCoinListAdapter extends LBaseAdapter<BanlanceListEntity.ListBean> {

    public MyCoinListAdapter(Context context, List<BanlanceListEntity.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(LViewHolder holder, BanlanceListEntity.ListBean listBean, int position) {
        ImageView ivCoinUrl = (ImageView) holder.getView(R.id.iv_coin_url);
        TextView tvCoinName = (TextView) holder.getView(R.id.tv_coin_name);
        TextView tvCoinPrice = (TextView) holder.getView(R.id.tv_coin_price);
        TextView tvCoinNumber = (TextView) holder.getView(R.id.tv_coin_number);
        TextView tvCoinTotalMoney = (TextView) holder.getView(R.id.tv_coin_total_money);
        Glide.with(mContext)
                .load(listBean.coinIconUrl)
                .into(ivCoinUrl);
        //币名称
        tvCoinName.setText(listBean.coinDisplayName);

        if (!TextUtils.isEmpty(listBean.priceKrw)) {
            LocaleController.LocaleInfo localeInfo = LocaleController.getInstance().getCurrentLocaleInfo();
            try {
                if (TextUtils.equals(localeInfo.pluralLangCode, "ko")) {
                    //韩元
                    String amountScale = listBean.priceKrw.indexOf(".") < 0 ? "." : listBean.priceKrw.substring(listBean.priceKrw.indexOf("."));
                    int length = amountScale.length();
                    tvCoinPrice.setText(LocaleController.getString("BiYongAssetUnit", R.string.BiYongAssetUnit)+StringUtil.getDecimalFormat(listBean.priceKrw, length - 1));
                } else if (TextUtils.equals(localeInfo.pluralLangCode, "zh")) {
                    //人民币
                    String amountScale = listBean.priceRmb.indexOf(".") < 0 ? "." : listBean.priceRmb.substring(listBean.priceRmb.indexOf("."));
                    int length = amountScale.length();
                    tvCoinPrice.setText(LocaleController.getString("BiYongAssetUnit", R.string.BiYongAssetUnit)+StringUtil.getDecimalFormat(listBean.priceRmb, length - 1));
                } else {
                    //美元
                    String priceUsd = listBean.priceUsd + "";
                    String amountScale = priceUsd.substring(priceUsd.indexOf("."));
                    int length = amountScale.length();
                    tvCoinPrice.setText(LocaleController.getString("BiYongAssetUnit", R.string.BiYongAssetUnit)+StringUtil.getDecimalFormat(listBean.priceUsd + "", length - 1));
                }
            } catch (Exception e) {
                tvCoinPrice.setText("--");
            }
            // Stays 0 if parsing fails, because the catch below swallows the error, and that 0
            // then routes the row to the "--" display.
            double priceTemp = 0;
            //计算币的总金额
            try {
                if (TextUtils.equals(localeInfo.pluralLangCode, "ko")) {
                    //韩元
                    priceTemp = Double.parseDouble(listBean.priceKrw);
                } else if (TextUtils.equals(localeInfo.pluralLangCode, "zh")) {
                    //人民币
                    priceTemp = Double.parseDouble(listBean.priceRmb);
                } else {
                    //美元
                    priceTemp = listBean.priceUsd;
                }
            } catch (Exception e) {
            }
            // Checked after the price text was set, so a zero or unparseable price overwrites that
            // text with "--" as well.
            if (priceTemp == 0) {
                //显示无效的金额
                tvCoinPrice.setText("--");
                tvCoinTotalMoney.setText("--");
            } else {
                BigDecimal balanceBigDecimal = new BigDecimal(listBean.balance);
                // new BigDecimal(double) keeps the double's exact binary value; the product is
                // then formatted with scale 2 and prefixed with "≈" and the unit text.
                BigDecimal priceBigDecimal = new BigDecimal(priceTemp);
                BigDecimal totalMoney = balanceBigDecimal.multiply(priceBigDecimal);
                tvCoinTotalMoney.setText("≈" + LocaleController.getString("BiYongAssetUnit", R.string.BiYongAssetUnit)+StringUtil.getDecimalFormat(totalMoney.toPlainString(), 2));
            }
        } else {
            //显示无效的金额
            tvCoinPrice.setText("--");
            tvCoinTotalMoney.setText("--");
        }
        // Set on every path, including those that show "--" for the price, so the held amount
        // always appears with scale 6.
        tvCoinNumber.setText(StringUtil.getDecimalFormat(listBean.balance, 6));
    }
}
