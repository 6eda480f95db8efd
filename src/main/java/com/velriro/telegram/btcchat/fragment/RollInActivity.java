/*
 * Shows a deposit screen for one coin. The constructor reads the coin name, display name, icon
 * URL, memo flag, contract flag and an optional network-to-coin map from the Bundle. createView
 * inflates the layout and then calls initEvent, which sets up the notices, dialogs and copy
 * buttons and, outside contract mode, requests the address through getCoinAddress. The response
 * reaches doCoinAddressResponse on the main thread, which fills the address text, draws a QR
 * bitmap with generateBitmap and shows or hides the memo row. The single disposable field holds
 * the pending request; each new request and onFragmentDestroy cancel it.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.UserCoinAddressResponse;

import com.velriro.base.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.h.android.HAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * desc   : 回充
 */
public class RollInActivity extends BaseFragment {
    private TextView tvTitle;
    private Button btnCopy;
    private ImageView ivBackLeft;
    private ImageView mClose;
    private ImageView ivTwoCode;
    private TextView mNoticeName;
    private TextView tvAddress;
    private TextView mNoticeTitle;
    private TextView addressPrefix;
    private LinearLayout memoLayout;
    private TextView memoText;
    private TextView copyMemo;
    private TextView copyMemoAddress;
    private RadioGroup mCoinTypeRadioGroup;
    private LinearLayout mCoinTypeLayout;
    private TextView coinTypePrefix;
    private TextView noticeMemo;
    private ActionBarMenuItem coinImage;
    private ImageView coinIcon;
    private ActionBarMenuItem bills;
    private TextView mTitle;
    private View topView;
    private int bill_id = 1;
    /**
     * Name sent with the address request. It is replaced by a composeCoinMap entry when the user
     * picks a network, and forced to "USDT" in contract mode.
     */
    private String coinName;
    private String coinDisplayName;
    private String coinUrl;
    /**
     * Raw address from the last response, read before autoSplitText adds line breaks. Both address
     * copy buttons read it and do nothing while it is still empty.
     */
    private String address;
    private boolean fromContract;
    /**
     * Keys read by the radio listener are "ERC20", "OMNI" and "TRC20". When the map is null or
     * empty, the network selector is hidden.
     */
    private HashMap<String, String> composeCoinMap;
    private boolean hasMemo;

    public RollInActivity(Bundle bundle) {
        super(bundle);
        coinName = bundle.getString("coinName");
        coinDisplayName = bundle.getString("coinDisplayName");
        fromContract = bundle.getBoolean("fromContract");
        coinUrl = bundle.getString("coin_url");
        hasMemo = bundle.getBoolean("hasMemo");
        // Contract mode overrides whatever coin names the bundle carried.
        if (fromContract){
            coinName = "USDT";
            coinDisplayName = "USDT(ETH)";
        }
        // getSerializable returns null when the key is absent, which the rest of the class treats
        // as having no network choice.
        composeCoinMap = (HashMap<String, String>) bundle.getSerializable("composeCoinMap");
    }

    @Override
    public View createView(Context context) {
        // The action bar is not added to the container; the layout's own close button finishes the
        // fragment instead.
        actionBar.setAddToContainer(false);
        fragmentView = LayoutInflater.from(context).inflate(R.layout.act_roll_in, null);
        topView = fragmentView.findViewById(R.id.roll_in_top);
        // Sizes the top spacer to the status bar height so the content starts below it. A failure
        // here is ignored, and the spacer keeps its inflated height.
        try {
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            lp.height = AndroidUtilities.statusBarHeight;
            topView.setLayoutParams(lp);
        } catch (Exception ignore) {
        }
        mClose = (ImageView) fragmentView.findViewById(R.id.roll_in_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        mTitle = (TextView) fragmentView.findViewById(R.id.rollin_title);
        mTitle.setText(LocaleController.getString("BiYongRollIn", R.string.BiYongRollIn) + " " + coinDisplayName);
        coinIcon = (ImageView) fragmentView.findViewById(R.id.iv_coin_icon);
        // Contract mode shows a fixed drawable in place of the coin image. Otherwise the icon URL
        // is loaded with Glide, but only when it is non-empty.
        if (fromContract){
            coinIcon.setImageResource(R.drawable.ic_session_lishi);
            coinIcon.setOnClickListener(new View.OnClickListener() {//合约账户USDT(ETH)充值
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putBoolean("isLS",true);
                }
            });
        }else{
            if (!TextUtils.isEmpty(coinUrl)){
                Glide.with(getParentActivity()).load(coinUrl).into(coinIcon);
            }
        }
        addressPrefix = (TextView) fragmentView.findViewById(R.id.tv_address_prefix);
        addressPrefix.setText(LocaleController.getString("BiYongAddressPrefix", R.string.BiYongAddressPrefix));
        tvAddress = (TextView) fragmentView.findViewById(R.id.tv_address);
        btnCopy = (Button) fragmentView.findViewById(R.id.btn_copy);
        btnCopy.setText(LocaleController.getString("BiYongCopyAddress", R.string.BiYongCopyAddress));
        mNoticeTitle = (TextView) fragmentView.findViewById(R.id.notice_title);
        mNoticeTitle.setText(LocaleController.getString("BiYongRollOutTips", R.string.BiYongRollOutTips));
        ivBackLeft = (ImageView) fragmentView.findViewById(R.id.iv_left_back);
        ivTwoCode = (ImageView) fragmentView.findViewById(R.id.iv_two_code);
        tvTitle = (TextView) fragmentView.findViewById(R.id.tv_title_coin_name);
        mNoticeName = (TextView) fragmentView.findViewById(R.id.notice_coin_name);
        memoLayout = (LinearLayout) fragmentView.findViewById(R.id.memo_layout);
        memoText = (TextView) fragmentView.findViewById(R.id.memo_text);
        copyMemo = (TextView) fragmentView.findViewById(R.id.copy_memo);
        copyMemo.setText(LocaleController.getString("CopyMemo", R.string.CopyMemo));
        copyMemoAddress = (TextView) fragmentView.findViewById(R.id.copy_coin_address);
        copyMemoAddress.setText(LocaleController.getString("BiYongCopyAddress", R.string.BiYongCopyAddress));
        mCoinTypeRadioGroup = (RadioGroup) fragmentView.findViewById(R.id.coin_type_radiogroup);
        mCoinTypeLayout = (LinearLayout) fragmentView.findViewById(R.id.coin_type_layout);
        mCoinTypeLayout.setVisibility(composeCoinMap != null && !composeCoinMap.isEmpty() ? View.VISIBLE : View.GONE);
        coinTypePrefix = (TextView) fragmentView.findViewById(R.id.select_main_net);
        coinTypePrefix.setText(LocaleController.getString("OutSelectType", R.string.OutSelectType));
        noticeMemo = (TextView) fragmentView.findViewById(R.id.notice_memo);
        noticeMemo.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
        // initEvent dereferences the views looked up above, so it must run after them.
        initEvent();
        return fragmentView;
    }



    protected void initEvent() {
        // The "has_show_contract" flag comes from the "mainconfig" preferences and defaults to
        // false.
        SharedPreferences SP = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
        boolean hasShowContract = SP.getBoolean("has_show_contract", false);
        String content = LocaleController.formatString("BiYongRollNotice", R.string.BiYongRollNotice, coinDisplayName);
        mNoticeName.setText(content);
        // Highlighting waits for a layout pass because autoSplitText needs the view's measured
        // width. The listener removes itself so that it runs only once.
        mNoticeName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNoticeName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    int[] section = new int[2];
                    // section holds the start and end of coinDisplayName within content, and
                    // autoSplitText shifts both values as it inserts breaks. For example, with the
                    // name at [10,13], a break inserted at position 5 turns the range into
                    // [11,14].
                    section[0] = content.indexOf(coinDisplayName);
                    section[1] = section[0] + coinDisplayName.length();
                    String str = autoSplitText(mNoticeName, section);
                    SpannableString ssb = new SpannableString(str);
                    int color = Color.parseColor("#2c8dff");
                    // If the name is not in the text, section[0] is -1 and setSpan throws. The
                    // catch then leaves the unhighlighted text on screen.
                    ssb.setSpan(new ForegroundColorSpan(color), section[0], section[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNoticeName.setText(ssb);
                } catch (Exception e) {
                }
            }
        });
        // When the flag is false, the copy button is hidden in contract mode and shown otherwise.
        // When it is true, the button keeps its inflated visibility.
        if(!hasShowContract){
            btnCopy.setVisibility(fromContract ? View.GONE : View.VISIBLE);
        }
        // In contract mode a notice dialog with a dismiss-only button appears each time this
        // screen is created.
        if (fromContract) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
            builder.setMessage("此地址为合约账户充值地址，与Btok钱包地址不同，且仅支持USDT(ETH)充值");
            builder.setPositiveButton("我知道了", null);
            showDialog(builder.create());
        }
        // Memo mode shows the tip dialog and reveals the memo row with its separate address and
        // memo copy buttons. It hides the single copy button and highlights the coin name in the
        // notice the same way as above. doCoinAddressResponse may hide the memo row again if the
        // response carries no memo.
        if(hasMemo){
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
            builder.setMessage(LocaleController.formatString("BtokTopupTip",R.string.BtokTopupTip,coinDisplayName));
            builder.setPositiveButton("OK",null);
            showDialog(builder.create());
            memoLayout.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.GONE);
            noticeMemo.setText(LocaleController.formatString("BtokTopupTip",R.string.BtokTopupTip,coinDisplayName));
            noticeMemo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    noticeMemo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    try {
                        String str = noticeMemo.getText().toString();
                        int[] section = new int[2];
                        // Here the text is read back from the view rather than from a local
                        // string.
                        section[0] = str.indexOf(coinDisplayName);
                        section[1] = section[0] + coinDisplayName.length();
                        String contractStr = autoSplitText(noticeMemo, section);
                        SpannableString ssb = new SpannableString(contractStr);
                        int color = Color.parseColor("#2c8dff");
                        ssb.setSpan(new ForegroundColorSpan(color), section[0], section[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noticeMemo.setText(ssb);
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Copies the address without the line breaks that autoSplitText inserted for display.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", address));
                ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongCopyFinished", R.string.BiYongCopyFinished));
            }
        });
        // Does the same as btnCopy, for the address button inside the memo row.
        copyMemoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", address));
                ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongCopyFinished", R.string.BiYongCopyFinished));
            }
        });
        copyMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the memo exactly as shown, and does nothing while the memo text is empty.
                if (TextUtils.isEmpty(memoText.getText().toString())) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", memoText.getText().toString()));
                ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongCopyFinished", R.string.BiYongCopyFinished));
            }
        });
        // Network selection and address loading happen only outside contract mode. In contract
        // mode no request is sent, so address stays empty.
        if (!fromContract){
            mCoinTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each radio id maps to one key of composeCoinMap. If that key is missing,
                    // coinName becomes null and no request is sent. If the map is null, coinName
                    // keeps its previous value and is requested again.
                    if (checkedId == R.id.coin_erc) {
                        if (composeCoinMap != null){
                            coinName = composeCoinMap.get("ERC20");
                        }
                    } else if (checkedId == R.id.coin_omni) {
                        if (composeCoinMap != null){
                            coinName = composeCoinMap.get("OMNI");
                        }
                    } else if (checkedId == R.id.coin_trc) {
                        if (composeCoinMap != null){
                            coinName = composeCoinMap.get("TRC20");
                        }
                    }
                    if (!TextUtils.isEmpty(coinName)) {
                        getCoinAddress();
                    }
                }
            });
            // The first request uses the coin name from the bundle, before any network is picked.
            getCoinAddress();
        }
    }


    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Releases the pending address request, using the same helper that getCoinAddress calls
        // before each new request.
        HAndroid.INSTANCE.cancelDisposable(disposable);
    }

    /**
     * 自动分割文本
     *
     * @param view    实现分割的view
     * @param section 需要变色的部分
     * @return 分割好的字符串
     */
    private String autoSplitText(final TextView view, int[] section) {
        final String rawText = view.getText().toString(); //原始文本
        final Paint tvPaint = view.getPaint(); //paint，包含字体等信息
        // The usable width excludes horizontal padding. It only has meaning once the view has been
        // laid out.
        final float tvWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(); //控件可用宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("/r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        // Lines that fit are copied unchanged, and longer ones are broken character by character.
        // A "\n" is appended after every line and later trimmed.
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // When a character overflows the line, a break is written and cnt is stepped back,
                // so the same character is measured again as the first of a fresh line. For
                // example, at width 100 with characters 30 wide, three fit (90), the fourth
                // reaches 120, and it starts the next line at 30.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // A character wider than the whole line still takes a line of its own.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        if (section != null && section.length == 2) {
                            // A newline inserted strictly inside the highlighted range pushes its
                            // end one character later, so the span still covers the whole name.
                            // One inserted at or before its start moves the whole range.
                            int pos = sbNewText.length() - 1;
                            if (pos <= section[0]) {
                                section[0]++;
                                section[1]++;
                            } else if (pos < section[1]) {
                                section[1]++;
                            }
                        }
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Re-adds the break that split removed, so the original breaks keep their positions
            // and need no shift of section.
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    private Disposable disposable;
    private void getCoinAddress() {
        // Cancelling first means a slow response for an earlier network cannot overwrite the
        // address of a later one.
        HAndroid.INSTANCE.cancelDisposable(disposable);
        // Results are observed on the main thread because the handler writes to views. The
        // subscribe has no error callback of its own; errors pass through the bindError
        // transformer.
        disposable = BusinessApiProvider.Companion.get().getCoinAddress(coinName).
                observeOn(AndroidSchedulers.mainThread()).
                compose(HAndroid.INSTANCE.bindError()).
                subscribe(coinAddressResponse -> doCoinAddressResponse(coinAddressResponse));
    }

    /**
     * A null response is ignored, which leaves the previous address and QR code on screen.
     */
    private void doCoinAddressResponse(UserCoinAddressResponse coinAddressResponse) {
        if (coinAddressResponse != null) {
            tvAddress.setText(coinAddressResponse.address);
            // address is taken before autoSplitText runs, so copying and the QR code use the
            // string without display breaks.
            address = tvAddress.getText().toString();
            String str = autoSplitText(tvAddress, null);
            tvAddress.setText(str);
            // The QR code is requested at 600 by 600 pixels.
            final int IMAGE_HALFWIDTH = 600;
            Bitmap mBitmap = generateBitmap(address, IMAGE_HALFWIDTH, IMAGE_HALFWIDTH);
            ivTwoCode.setImageBitmap(mBitmap);
            // The memo row is shown only for a non-empty memo; otherwise it is hidden, even in
            // memo mode.
            if (!TextUtils.isEmpty(coinAddressResponse.getMemo())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoText.setText(coinAddressResponse.getMemo());
            } else {
                memoLayout.setVisibility(View.GONE);
            }
        }
    }

    private Bitmap generateBitmap(String content, int width, int height) {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M); //容错级别
        hints.put(EncodeHintType.MARGIN, 0); //设置图片的空白边距
        try {
            // Encoding to a bit matrix at the requested size avoids scaling the finished image.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Each matrix cell becomes one black or white pixel, stored row by row at
                    // index y*w+x.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 is enough for an image that uses only two colours.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // When encoding fails, this returns null, and doCoinAddressResponse passes that null
            // to setImageBitmap.
            return null;
        }
    }
}
