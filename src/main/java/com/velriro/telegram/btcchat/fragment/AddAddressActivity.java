/*
 * Lets the user save a coin address with a required note, and a memo for coins that use one,
 * sending it to the server under the current coin name. onFragmentCreate reads the coin, the memo
 * flag and the network map from the arguments; createView builds the form from them and then
 * initEvent wires the listeners. The address can be typed or scanned: the camera permission is
 * checked or requested, the scanner result comes back through onActivityResultFragment, and
 * getParsedPendingAddress pulls the address out of the scanned text. A successful save closes the
 * screen.
 */
package com.velriro.telegram.btcchat.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.BanlanceResponse;

import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.util.ICAPAddress;
import com.velriro.telegram.util.StringUtil;
import com.zxing.android.CaptureActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class AddAddressActivity extends BaseFragment {
    private static final int REQ_CODE = 0x404;
    ImageView ivLeftBack;
    ImageView img_zxing;
    private Button submit;
    private TextView title;
    private EditText address;
    private EditText addressNote;
    private EditText memoContent;
    private TextView mNoticePrefix;
    private TextView mAddressPrefix;
    private BanlanceResponse mDataBean;
    private String mCoinName;
    private String mCoinDisplayName;
    private LinearLayout mCoinTypeLayout;
    private RadioGroup mCoinTypeRadioGroup;
    private RadioButton erc;
    private RadioButton omi;
    private TextView coinTypePrefix;
    private boolean hasMemo;
    private RelativeLayout memoLayout;
    private TextView memoPrefix;
    /**
     * Maps a network key ("ERC20", "OMNI" or "TRC20") to the coin name to submit for that network;
     * when it is null or empty the network selector is hidden.
     */
    private HashMap<String, String> composeCoinMap;

    public AddAddressActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        mCoinDisplayName = getArguments().getString("coinDisplayName");
        mCoinName = getArguments().getString("coinName");
        hasMemo = getArguments().getBoolean("hasMemo");
        // Unchecked cast; the map is null when the arguments carry no "composeCoinMap" entry, and
        // the code below checks for null before each use.
        composeCoinMap = (HashMap<String, String>) getArguments().getSerializable("composeCoinMap");
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("BiYongAddAddress", R.string.BiYongAddAddress));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (getParentActivity() == null) {
                    return;
                }
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        View rootView = LayoutInflater.from(context).inflate(R.layout.act_add_address, null);
        address = rootView.findViewById(R.id.add_address_address);
        addressNote = rootView.findViewById(R.id.add_address_address_note);
        mNoticePrefix = rootView.findViewById(R.id.address_notice_prefix);
        mNoticePrefix.setText(LocaleController.getString("BiYongAddressNotice", R.string.BiYongAddressNotice));
        mAddressPrefix = rootView.findViewById(R.id.address_prefix);
        mAddressPrefix.setText(LocaleController.getString("BiYongAddress", R.string.BiYongAddress));
        submit = rootView.findViewById(R.id.add_address_submit);
        submit.setText(LocaleController.getString("BiYongAddAddress", R.string.BiYongAddAddress));
        img_zxing = (ImageView) rootView.findViewById(R.id.img_zxing);
        img_zxing.setColorFilter(0xFFFFC517);

        memoLayout = rootView.findViewById(R.id.add_address_memo_layout);
        // With hasMemo false the memo row stays hidden, and addAddressToServer sends an empty
        // memo.
        memoLayout.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
        memoPrefix = rootView.findViewById(R.id.add_address_memo_prefix);
        memoPrefix.setText(LocaleController.getString("MemoPrefix", R.string.MemoPrefix));
        memoContent = rootView.findViewById(R.id.memo_content);
        memoContent.setHint(LocaleController.getString("MemoHint", R.string.MemoHint));

        mCoinTypeRadioGroup = rootView.findViewById(R.id.coin_type_radiogroup);
        mCoinTypeLayout = rootView.findViewById(R.id.coin_type_layout);
        mCoinTypeLayout.setVisibility(composeCoinMap != null && !composeCoinMap.isEmpty() ? View.VISIBLE : View.GONE);
        coinTypePrefix = rootView.findViewById(R.id.select_main_net);
        coinTypePrefix.setText(LocaleController.getString("OutSelectType", R.string.OutSelectType));
        erc = rootView.findViewById(R.id.coin_erc);
        omi = rootView.findViewById(R.id.coin_omni);
        // The starting radio state follows the coin passed in: ERC20 is checked only when
        // mCoinName equals the map's ERC20 entry, otherwise OMNI is checked. These calls run
        // before initEvent installs the change listener, so they leave mCoinName as it was passed.
        if (composeCoinMap != null) {
            if (TextUtils.equals(mCoinName, composeCoinMap.get("ERC20"))) {
                erc.setChecked(true);
                omi.setChecked(false);
            } else {
                erc.setChecked(false);
                omi.setChecked(true);
            }
        }

        fragmentView = rootView;
        // initEvent must run after every view above has been looked up, because its listeners and
        // refreshSubmitStatus use them.
        initEvent();
        return fragmentView;
    }

    protected void initEvent() {
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String address_str = address.getText().toString();
                String markStr = addressNote.getText().toString();
                // The note is checked before the address, so with both empty only the note message
                // appears; refreshSubmitStatus normally keeps the button disabled in that state
                // anyway.
                if (StringUtil.isEmpty(markStr)) {
                    ToastUtil.showShortMsg(getParentActivity(), "请填写地址备注");
                } else if (StringUtil.isEmpty(address_str)) {
                    ToastUtil.showShortMsg(getParentActivity(), "请填写地址");
                } else {
                    addAddressToServer(address_str, markStr);
                }
            }
        });

        this.img_zxing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runtime camera permission exists only above API 22. There the scanner opens at
                // once if permission is already granted; otherwise a request with code 100 is
                // made, and onRequestPermissionsResultFragment opens the scanner on grant. Older
                // releases open the scanner directly.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(getParentActivityOrWrapperActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getParentActivityOrWrapperActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        Intent intent = new Intent(getParentActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQ_CODE);
                    }
                } else {
                    Intent intent = new Intent(getParentActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }
            }
        });

        // Both text watchers re-evaluate the submit button after every edit to the note or the
        // address.
        addressNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitStatus();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitStatus();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Switching network replaces mCoinName with that network's entry from composeCoinMap; a
        // key missing from the map sets it to null, and that is what addAddressToServer then
        // submits.
        mCoinTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.coin_erc) {
                    if (composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("ERC20");
                    }
                } else if (checkedId == R.id.coin_omni) {
                    if (composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("OMNI");
                    }
                } else if (checkedId == R.id.coin_trc) {
                    if (composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("TRC20");
                    }
                }
            }
        });

        // Sets the starting state, so an empty form opens with a grey, disabled button.
        refreshSubmitStatus();
    }

    /**
     * Enables the submit button only when both the address and the note are non-empty, and gives
     * it a rounded 4 dp background: grey when disabled, yellow when enabled. A new drawable is
     * built on each call.
     */
    private void refreshSubmitStatus() {
        String markStr = addressNote.getText().toString();
        if (TextUtils.isEmpty(address.getText().toString()) || TextUtils.isEmpty(markStr)) {
            submit.setEnabled(false);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFE5E5E5);
            drawable.setCornerRadius(AndroidUtilities.dp(4));
            submit.setBackground(drawable);
        } else {
            submit.setEnabled(true);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFC517);
            drawable.setCornerRadius(AndroidUtilities.dp(4));
            submit.setBackground(drawable);
        }
    }

    /**
     * 添加地址
     */
    private void addAddressToServer(String address, String markStr) {
        // The memo is read from its field only when the coin uses one; otherwise an empty string
        // is sent.
        String memo = hasMemo ? memoContent.getText().toString() : "";
        // The response is observed on the main thread, so the toast and finishFragment run on the
        // UI thread. doOnError shows the error message, and the empty error consumer in subscribe
        // keeps RxJava from treating the error as unhandled. On success the screen closes.
        BusinessApiProvider.Companion.get().userAddAddress(address, markStr, mCoinName, memo).observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> {
            ToastUtil.showLongMsg(throwable.getMessage());
        }).subscribe(v -> {
            finishFragment();
        }, throwable -> {
        });
    }


    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        super.onActivityResultFragment(requestCode, resultCode, data);
        // Any returned intent is processed: the scanned text under "codedContent" is reduced to an
        // address, ICAP-form addresses are decoded before being shown, and an empty scan clears
        // the field. An exception leaves the field as it was.
        if (data != null) {
            String codedContent = data.getStringExtra("codedContent");
            try {
                if (!TextUtils.isEmpty(codedContent)) {
                    String addressStr = getParsedPendingAddress(codedContent);
                    if (ICAPAddress.isICAPAddress(addressStr)) {
                        address.setText(ICAPAddress.ICAPDecode(addressStr));
                    } else {
                        address.setText(addressStr);
                    }
                } else {
                    address.setText("");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        // Code 100 matches the camera request made from the scan icon. The scanner opens only if
        // the first result is granted; a denial or an empty result does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getParentActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }
            }
        }
    }


    /**
     * Extracts an address from scanned text, returning "" when nothing qualifies.
     */
    private String getParsedPendingAddress(String address) {
        String ethAddress = "";
        // For an "iban:" link with a query, returns the text between the first ':' and the first
        // '?', so "iban:ABC?amount=1" gives "ABC". If the first '?' comes before the first ':',
        // substring throws and the whole input is returned instead.
        if (address.contains("iban:") && address.contains("?")) {
            final int start = address.indexOf(':');
            final int end = address.indexOf('?');
            final int max = address.length();
            try {
                ethAddress = address.substring(start >= 0 ? start + 1 : 0, end >= 0 ? end : max);
            } catch (Exception e) {
                e.printStackTrace();
                ethAddress = address;
            }
        } else {
            // Otherwise scans runs of word characters and returns the first one with 30 or more
            // characters; punctuation such as ':' or '/' splits the runs. For "ethereum:0x"
            // followed by 40 hex digits, "ethereum" (8 characters) is skipped and the 42-character
            // "0x…" run is returned.
            final Pattern pattern = Pattern.compile("\\w+\\b");
            final Matcher matcher = pattern.matcher(address);
            while (matcher.find()) {
                if (matcher.group().length() >= 30) {
                    ethAddress = matcher.group();
                    break;
                }
            }
        }
        return ethAddress;
    }

}
