/*
 * Withdrawal screen that loads the balance, fee range and per-withdrawal limits for one coin,
 * checks what the user entered, and posts the transfer to the business API. onFragmentCreate reads
 * the coin from the arguments and registers for coin and address selection notifications.
 * createView binds the views, and initEvent wires the listeners and starts the first
 * sendPrepareData. The prepare reply (mOutCoinData, perMin, perMax) is state shared by isSameCoin,
 * the amount and fee watchers and the submit checks, so a full validation needs that fetch to have
 * finished. The selection screens report back through didReceivedNotification, which updates the
 * coin, address and internal flag and fetches the prepare data again.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.OutPrepareData;

import com.velriro.base.api.ParamPack;
import com.velriro.base.password.EncryptUtil;
import com.velriro.base.password.MyByte;
import com.velriro.base.util.ToastUtil;
import com.velriro.base.view.BTextWatcher;
import com.velriro.telegram.util.StringUtil;
import com.bumptech.glide.Glide;
import com.h.android.utils.SharePrefrenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class RollOutActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private ImageView closeImage;
    private TextView title;
    private ImageView coinAvatar;
    private RelativeLayout rlRollOutCoinType;
    private LinearLayout llRollInAddress;
    private TextView tvOutInstructionsOne;
    private TextView tvOutInstructionsTwo;
    private TextView tvOutInstructionsThree;
    private TextView rollOutValidBalance;
    private TextView rollOutCoinDisplayName;
    private TextView rollOutNumUnits;
    private TextView rollActualOutUnit;
    private TextView rollOutAllout;
    private EditText rollOutOutNum;

    private TextView rollOutAddress;
    private TextView sendCode;
    private EditText rollOutNetworkPoundage;//网络手续费
    private Button submit;
    private EditText phoneCode;
    private EditText passWord;

    /**
     * Single background queue used only to run sendOutToServer after submit; created in initEvent
     * and cleaned up in onFragmentDestroy.
     */
    private DispatchQueue dispatchQueue;
    /**
     * Coin sent to the prepare and withdraw requests; forced to "USDT" when fromContract, replaced
     * on coin selection, and may be swapped through composeCoinMap when an address comment matches
     * a key.
     */
    private String mCoinName;
    private String mCoinDisplayName;
    private String address;
    /**
     * Set only by an address selection, so it stays null until the user picks an address; the
     * value -99 makes submit ask for the address to be entered again.
     */
    private Integer addressId;
    private TextView tvActualRollOut;
    /**
     * Maximum number of fraction digits onTextChanged keeps in the amount field.
     */
    private int DECIMAL_DIGITS = 6;
    private String coinUrl;
    /**
     * Last successful prepare reply; null before the first reply and after a failed fetch, and
     * while null isSameCoin returns true.
     */
    private OutPrepareData mOutCoinData;
    /**
     * Passed through unchanged to the address list screen.
     */
    private boolean hasMemo;

    private RelativeLayout outTypeLayout;
    private TextView outTypePrefix, outTypeText;
    /**
     * Third argument of the address selection; when true the address counts as internal and the
     * fee is forced to "0".
     */
    private boolean ownerId;

    private TextView tvSetPassword;
    private TextView tvRollUnit;
    private TextView mAvailable;        // 可用余额
    private TextView mFeePrefix;        // 提币手续费
    private TextView mReceivePrefix;    // 提币可到账
    private TextView mNotice;           // 提币提示语
    private TextView mTransferCoin;     // 提币币种
    private TextView mReceiveAddress;   // 接收地址
    private TextView mAmount;           // 提币数量
    private TextView mSmsPrefix;        // 短信验证码prefix
    private TextView mPayPrefix;        // 交易密码 prefix
    private TextView mRollTips;
    private TextView mWithdrawPrefix;   // 提币限制 prefix
    private TextView mRollTips2;

    private TextView tvTips1;
    private TextView tvTips2;
    private TextView tvTips3;


    /**
     * Subscription of the login check started by the latest submit tap; disposed before a new tap
     * subscribes and on destroy.
     */
    private Disposable disposable;
    /**
     * Copied from the prepare reply; while either is null, the same-coin submit path fetches the
     * data instead of validating.
     */
    private BigDecimal perMax;
    private BigDecimal perMin;
    /**
     * When true the coin is fixed to USDT, the coin picker ignores taps, the notice is hidden, the
     * shown minimum includes the fee, and the withdraw body sends feeBalance instead of fee and
     * coinName.
     */
    private boolean fromContract;
    /**
     * Maps keys such as "ERC20" or an address comment to coin names; a non-empty map shows the
     * out-type row.
     */
    private HashMap<String, String> composeCoinMap;
    private View topView;

    /**
     * Arguments are only read later, in onFragmentCreate.
     */
    public RollOutActivity(Bundle args) {
        super(args);

    }

    /**
     * Reads the coin description from the arguments and subscribes to the two selection events.
     * onFragmentDestroy removes both observers again.
     */
    @Override
    public boolean onFragmentCreate() {
        mCoinName = arguments.getString("coinName");
        mCoinDisplayName = arguments.getString("coinDisplayName");
        composeCoinMap = (HashMap<String, String>) arguments.getSerializable("composeCoinMap");
        coinUrl = arguments.getString("coin_url");
        fromContract = arguments.getBoolean("fromContract");
        // The contract flag overrides any coin name or display name passed in the bundle.
        if (fromContract) {
            mCoinName = "USDT";
            mCoinDisplayName = "USDT(ETH)";
        }
        hasMemo = arguments.getBoolean("hasMemo");

        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.didCoinSelected);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.didAddressSelected);
        return super.onFragmentCreate();
    }

    /**
     * Inflates the layout, binds every view and sets its localized text. It then calls initEvent,
     * whose listeners and first prepare fetch write to these views.
     */
    @Override
    public View createView(Context context) {
        actionBar.setAddToContainer(false);
        fragmentView = LayoutInflater.from(context).inflate(R.layout.act_roll_out, null);

        // The top spacer is sized to the status bar height; any exception, for example missing
        // layout params, is swallowed and the layout's own height stays.
        topView = fragmentView.findViewById(R.id.coin_roll_out_top);
        try {
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height = AndroidUtilities.statusBarHeight;
            topView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
        closeImage = fragmentView.findViewById(R.id.roll_out_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        title = fragmentView.findViewById(R.id.rollout_title);
        title.setText(LocaleController.getString("BiYongRollOut", R.string.BiYongRollOut) + " " + mCoinDisplayName);
        coinAvatar = fragmentView.findViewById(R.id.iv_coin_icon);
        // The icon is loaded only for a non-empty URL; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(coinUrl)) {
            Glide.with(getParentActivity()).load(coinUrl).into(coinAvatar);
        }
        tvSetPassword = fragmentView.findViewById(R.id.tv_set_password);
        tvSetPassword.setText(LocaleController.getString("BiYongSetPwd", R.string.BiYongSetPwd));

        rlRollOutCoinType = fragmentView.findViewById(R.id.rl_roll_out_coin_type);
        llRollInAddress = fragmentView.findViewById(R.id.ll_roll_in_address);
        tvOutInstructionsOne = fragmentView.findViewById(R.id.tv_out_instructions_one);
        tvOutInstructionsTwo = fragmentView.findViewById(R.id.tv_out_instructions_two);
        tvOutInstructionsThree = fragmentView.findViewById(R.id.tv_out_instructions_three);
        rollOutValidBalance = fragmentView.findViewById(R.id.roll_out_validBalance);
        rollOutCoinDisplayName = fragmentView.findViewById(R.id.roll_out_coinDisplayName);
        rollOutNumUnits = fragmentView.findViewById(R.id.roll_out_num_units);
        rollActualOutUnit = fragmentView.findViewById(R.id.tv_actual_out_unit);
        rollOutAllout = fragmentView.findViewById(R.id.roll_out_allout);
        rollOutAllout.setText(LocaleController.getString("BiYongCoinRollOutMax", R.string.BiYongCoinRollOutMax));
        rollOutOutNum = fragmentView.findViewById(R.id.roll_out_outnum);

        rollOutAddress = fragmentView.findViewById(R.id.roll_out_address);
        sendCode = fragmentView.findViewById(R.id.roll_out_send_code);
        sendCode.setText(LocaleController.getString("BiYongRollSendAuthCode", R.string.BiYongRollSendAuthCode));

        rollOutNetworkPoundage = fragmentView.findViewById(R.id.roll_out_network_poundage);
        submit = fragmentView.findViewById(R.id.roll_out_sumit);
        submit.setText(LocaleController.getString("BiYongDialogSubmit", R.string.BiYongDialogSubmit));
        phoneCode = fragmentView.findViewById(R.id.roll_out_phonecode);
        phoneCode.setHint(LocaleController.getString("BiYongRollInputAuthCode", R.string.BiYongRollInputAuthCode));
        passWord = fragmentView.findViewById(R.id.roll_out_password);
        passWord.setHint(LocaleController.getString("BiYongEnterTransactionPwd", R.string.BiYongEnterTransactionPwd));
        tvRollUnit = fragmentView.findViewById(R.id.roll_out_units);
        tvActualRollOut = fragmentView.findViewById(R.id.tv_actual_roll_out);
        outTypeLayout = fragmentView.findViewById(R.id.out_type_layout);
        // The out-type row starts visible only when composeCoinMap has entries;
        // didReceivedNotification toggles it later from the selected coin's type name.
        outTypeLayout.setVisibility(composeCoinMap != null && !composeCoinMap.isEmpty() ? View.VISIBLE : View.GONE);
        outTypePrefix = fragmentView.findViewById(R.id.out_type_prefix);
        outTypePrefix.setText(LocaleController.getString("OutCoinType", R.string.OutCoinType));
        outTypeText = fragmentView.findViewById(R.id.out_coin_type_name);

        mAvailable = fragmentView.findViewById(R.id.tv_total_temp);
        mAvailable.setText(LocaleController.getString("BiYongCoinBalanceAvailable", R.string.BiYongCoinBalanceAvailable));
        mFeePrefix = fragmentView.findViewById(R.id.tv_network_temp);
        mFeePrefix.setText(LocaleController.getString("BiYongCoinRollOutFee", R.string.BiYongCoinRollOutFee));
        mReceivePrefix = fragmentView.findViewById(R.id.receive_amount_text);
        mReceivePrefix.setText(LocaleController.getString("BiYongCoinReceiveAmount", R.string.BiYongCoinReceiveAmount));
        mNotice = fragmentView.findViewById(R.id.transfer_notice);
        mNotice.setText(LocaleController.getString("BiYongTransferNotice", R.string.BiYongTransferNotice));
        // The transfer notice is hidden for contract withdrawals.
        mNotice.setVisibility(fromContract ? View.GONE : View.VISIBLE);
        mTransferCoin = fragmentView.findViewById(R.id.transfer_coin);
        mTransferCoin.setText(LocaleController.getString("BiYongTransferCoin", R.string.BiYongTransferCoin));
        mReceiveAddress = fragmentView.findViewById(R.id.receive_address);
        mReceiveAddress.setText(LocaleController.getString("BiYongReceiveAddress", R.string.BiYongReceiveAddress));
        mAmount = fragmentView.findViewById(R.id.tv_number_temp);
        mAmount.setText(LocaleController.getString("BiYongTransferCount", R.string.BiYongTransferCount));
        mSmsPrefix = fragmentView.findViewById(R.id.tv_outnumber_temp);
        mSmsPrefix.setText(LocaleController.getString("BiYongAuthCode", R.string.BiYongAuthCode));
        mPayPrefix = fragmentView.findViewById(R.id.tv_paypassword_temp);
        mPayPrefix.setText(LocaleController.getString("BiYongTransactionPwd", R.string.BiYongTransactionPwd));
        mRollTips = fragmentView.findViewById(R.id.roll_out_tips);
        mRollTips.setText(LocaleController.getString("BiYongRollOutTips", R.string.BiYongRollOutTips));
        mWithdrawPrefix = fragmentView.findViewById(R.id.withdraw_limit_prefix);
        mWithdrawPrefix.setText(LocaleController.getString("BiYongWithdrawLimit", R.string.BiYongWithdrawLimit));

        tvTips1 = fragmentView.findViewById(R.id.tv_Tips1);
        tvTips1.setText(LocaleController.getString("roll_out_tips3", R.string.roll_out_tips3));
        tvTips2 = fragmentView.findViewById(R.id.tv_Tips2);
        tvTips2.setText(LocaleController.getString("roll_out_tips4", R.string.roll_out_tips4));
        tvTips3 = fragmentView.findViewById(R.id.tv_Tips3);
        tvTips3.setText(LocaleController.getString("roll_out_tips5", R.string.roll_out_tips5));

        mRollTips2 = fragmentView.findViewById(R.id.roll_out_tips2);
        // Only the first and the last character of this tip get the highlight colour; for a
        // 10-character string the spans cover [0,1) and [9,10).
        String str = LocaleController.getString("roll_out_tips2", R.string.roll_out_tips2);
        int length = LocaleController.getString("roll_out_tips2", R.string.roll_out_tips2).length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mRollTips2.setText(spannableString);
        // Must run after all views are bound, because the listeners and the prepare callback it
        // starts write to them.
        initEvent();

        return fragmentView;
    }

    /**
     * Wires the coin picker, address picker, "all" button, amount and fee watchers, code button
     * and submit. It then starts the first prepare fetch.
     */
    private void initEvent() {
        dispatchQueue = new DispatchQueue("RollOutActivity");
        rlRollOutCoinType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin picker opens only for non-contract withdrawals; the chosen coin comes
                // back through didCoinSelected.
                if(!fromContract) {
                    Bundle args = new Bundle();
                    presentFragment(new RolloutCoinSelectActivity(args));
                }
            }
        });
        llRollInAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The address list gets the ERC20 coin name from composeCoinMap when one is
                // present; for a map {"ERC20": X} it receives X, otherwise mCoinName.
                if (composeCoinMap != null && !composeCoinMap.isEmpty() && !TextUtils.isEmpty(composeCoinMap.get("ERC20"))) {
                    args.putString("coinName", composeCoinMap.get("ERC20"));
                } else {
                    args.putString("coinName", mCoinName);
                }
                args.putString("coinDisplayName", mCoinDisplayName);
                args.putSerializable("composeCoinMap", composeCoinMap);
                args.putBoolean("hasMemo", hasMemo);
                presentFragment(new OutAddressListActivity(args));
            }
        });
        rollOutAllout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the shown available balance, already cut to 6 decimals, into the amount
                // field, which then fires the amount watcher.
                rollOutOutNum.setText(rollOutValidBalance.getText().toString());
            }
        });
        rollOutOutNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input fixes apply only when the fee is paid in the same coin. Fraction digits
                // are cut to DECIMAL_DIGITS ("1.1234567" becomes "1.123456"), a lone "." becomes
                // "0.", and a leading zero not followed by a dot collapses to "0" ("05" becomes
                // "0"). Each setText runs the watcher again, and the corrected text passes these
                // checks, so the nesting stops.
                CharSequence temp = s;
                if (!isSameCoin()) {
                    return;
                }
                if (temp.toString().contains(".")) {
                    if (temp.length() - 1 - temp.toString().indexOf(".") > DECIMAL_DIGITS) {
                        temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        rollOutOutNum.setText(temp);
                        rollOutOutNum.setSelection(temp.length());
                    }
                }
                if (temp.toString().trim().substring(0).equals(".")) {
                    temp = "0" + temp;
                    rollOutOutNum.setText(temp);
                    rollOutOutNum.setSelection(2);
                }
                if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1) {
                    if (!temp.toString().substring(1, 2).equals(".")) {
                        rollOutOutNum.setText(temp.subSequence(0, 1));
                        rollOutOutNum.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the same coin the received amount is amount minus fee. With a different fee
                // coin nothing is subtracted, so the received amount mirrors the typed text.
                if (isSameCoin()) {
                    renderActualStatus(s.toString());
                } else {
                    tvActualRollOut.setText(s.toString());
                }
            }
        });
        // Fee edits change the received amount only when the fee uses the same coin;
        // renderActualStatus reads both fields again itself.
        rollOutNetworkPoundage.addTextChangedListener(new BTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isSameCoin()) {
                    renderActualStatus(s.toString());
                }
            }
        });
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCodeToServer();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a pending check from an earlier tap so two validations do not run side by
                // side.
                if (disposable != null) {
                    disposable.dispose();
                }
                // Every check below runs on the main thread after isLoginWallet succeeds; a failed
                // login check only shows the error message.
                disposable = BtokBusinessProvider.Companion.get().isLoginWallet(null).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (StringUtil.isEmpty(rollOutAddress.getText().toString())) {
                        ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputReceiveAddress", R.string.BiYongInputReceiveAddress));
                        return;
                    }
                    if (StringUtil.isEmpty(rollOutOutNum.getText().toString())) {
                        ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputAmount", R.string.BiYongInputAmount));
                        return;
                    }
                    // An internal address sets the fee to "0", and that fires the fee watcher.
                    // Otherwise the fee must be filled in and lie within the first fee entry's
                    // [min, max]; with min 0.001 and max 0.01, a fee of 0.0005 is rejected.
                    if (isInternalAddress()) {
                        rollOutNetworkPoundage.setText("0");
                    } else {
                        if (TextUtils.isEmpty(rollOutNetworkPoundage.getText().toString().trim())) {
                            ToastUtil.showLongMsg(LocaleController.getString("BiYongInputGas", R.string.BiYongInputGas));
                            return;
                        }

                        if (mOutCoinData != null && mOutCoinData.withdrawFeeList != null && !mOutCoinData.withdrawFeeList.isEmpty()) {
                            BigDecimal actualFee = new BigDecimal(rollOutNetworkPoundage.getText().toString());
                            OutPrepareData.withdrawFee fee = mOutCoinData.withdrawFeeList.get(0);
                            if (actualFee.compareTo(fee.min) < 0 || actualFee.compareTo(fee.max) > 0) {
                                ToastUtil.showLongMsg(LocaleController.getString("BiYongInputGas", R.string.BiYongInputGas));
                                return;
                            }
                        }
                    }
                    // Same-coin path: the amount must be larger than the fee, checked first as
                    // doubles and then as BigDecimal. An amount of 1 with a fee of 1 gives 0 and
                    // is rejected.
                    if (isSameCoin()) {
                        double actual = StringUtil.stringToDouble(rollOutOutNum.getText().toString()) - StringUtil.stringToDouble(rollOutNetworkPoundage.getText().toString());
                        if (actual <= 0) {
                            ToastUtil.showShortMsg(LocaleController.getString("BiYongLessThanGas", R.string.BiYongLessThanGas));
                            return;
                        }  // 判断提币数量是否大于手续费
                        BigDecimal outBalance = new BigDecimal(rollOutOutNum.getText().toString());
                        BigDecimal fee = new BigDecimal(rollOutNetworkPoundage.getText().toString());
                        // compareTo returns 1 only when the amount is strictly greater than the
                        // fee, so equal values are refused here too.
                        if (outBalance.compareTo(fee) != 1) {
                            ToastUtil.showShortMsg(LocaleController.getString("BiYongLessThanMin", R.string.BiYongLessThanMin));
                            return;
                        }
                        // Without limits the tap only starts a new prepare fetch and returns, so
                        // the user has to tap submit again.
                        if (perMin == null || perMax == null) {
                            sendPrepareData();
                            return;
                        }
                        // The limits and the balance are checked against the received amount, not
                        // the typed one; an amount of 10 with a fee of 1 compares 9 with perMin,
                        // perMax and the available balance.
                        BigDecimal actualRollOut = new BigDecimal(tvActualRollOut.getText().toString());
                        // 判断提币数量是否在最小与最大额度之间
                        final int min = actualRollOut.compareTo(perMin);
                        final int max = actualRollOut.compareTo(perMax);
                        if (min == -1 || max == 1) {
                            // 提币数量小于最小提币限制/数量或大于最大提币限制/数量
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInvalidCount", R.string.BiYongInvalidCount));
                            return;
                        }
                        // 判断提币数量是否不大于可用余额
                        BigDecimal valid = new BigDecimal(rollOutValidBalance.getText().toString().trim());
                        int result2 = actualRollOut.compareTo(valid);
                        if (result2 == 1) {
                            // 提币数量大于可用余额
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongBeyondLimit", R.string.BiYongBeyondLimit));
                            return;
                        }
                        if (StringUtil.isEmpty(phoneCode.getText().toString())) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputAuthCode", R.string.BiYongInputAuthCode));
                            return;
                        }
                        if (StringUtil.isEmpty(passWord.getText().toString())) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputPayPwd", R.string.BiYongInputPayPwd));
                            return;
                        }
                        // -99 is refused as an address id, so the user must pick the address
                        // again.
                        if (addressId == -99) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongReInputAddress", R.string.BiYongReInputAddress));
                            return;
                        }
                        // The button stays disabled until the withdraw request fails; a successful
                        // request closes the screen.
                        submit.setEnabled(false);
                        dispatchQueue.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                sendOutToServer();
                            }
                        });
                    } else {
                        // Reached only when mOutCoinData is non-null with a non-empty fee list,
                        // because isSameCoin returns true otherwise. The fee coin's balance must
                        // reach the minimum fee: a minimum of 0.01 against a balance of 0.005 is
                        // rejected. No fee is subtracted, because the received amount equals the
                        // typed amount.
                        final BigDecimal feeBalance = mOutCoinData.withdrawFeeList.get(0).balance;
                        if (mOutCoinData.withdrawFeeList.get(0).min.compareTo(feeBalance) > 0) { // 手续费币种min最小值大于用户余额，提示手续的余额不足
                            ToastUtil.showShortMsg(mOutCoinData.withdrawFeeList.get(0).coinDisplayName + LocaleController.getString("BiYongGasNotEnough", R.string.BiYongGasNotEnough));
                            return;
                        }
                        BigDecimal actualRollOut = new BigDecimal(tvActualRollOut.getText().toString());
                        // 判断提币数量是否在最小与最大额度之间
                        final int min = actualRollOut.compareTo(perMin);
                        final int max = actualRollOut.compareTo(perMax);
                        if (min == -1 || max == 1) {
                            // 提币数量小于最小提币限制/数量或大于最大提币限制/数量
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInvalidCount", R.string.BiYongInvalidCount));
                            return;
                        }
                        // 判断提币数量是否不大于可用余额
                        BigDecimal valid = new BigDecimal(rollOutValidBalance.getText().toString().trim());
                        int result2 = actualRollOut.compareTo(valid);
                        if (result2 == 1) {
                            // 提币数量大于可用余额
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongBeyondLimit", R.string.BiYongBeyondLimit));
                            return;
                        }
                        if (StringUtil.isEmpty(phoneCode.getText().toString())) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputAuthCode", R.string.BiYongInputAuthCode));
                            return;
                        }
                        if (StringUtil.isEmpty(passWord.getText().toString())) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongInputPayPwd", R.string.BiYongInputPayPwd));
                            return;
                        }
                        if (addressId == -99) {
                            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongReInputAddress", R.string.BiYongReInputAddress));
                            return;
                        }
                        submit.setEnabled(false);
                        dispatchQueue.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                sendOutToServer();
                            }
                        });
                    }
                }, error -> {
                    ToastUtil.showShortMsg(getParentActivity(), error.getMessage());
                });
            }
        });
        // First fetch of balance, fee range and limits for the starting coin.
        sendPrepareData();
    }

    /**
     * The argument is ignored; the method reads the amount and fee fields itself. An empty amount
     * or a result of zero or below shows "0.0". Otherwise the double difference goes to
     * parseNumberNormalHalfUpString with 6 digits; an amount of 2 with a fee of 0.5 gives 1.5.
     */
    private void renderActualStatus(String str) {
        String out = rollOutOutNum.getText().toString();
        if (TextUtils.isEmpty(out)) {
            tvActualRollOut.setText("0.0");
            return;
        }
        double result = StringUtil.stringToDouble(out) - StringUtil.stringToDouble(rollOutNetworkPoundage.getText().toString());
        if (result <= 0) {
            tvActualRollOut.setText("0.0");
        } else {
            tvActualRollOut.setText(StringUtil.parseNumberNormalHalfUpString(result + "", 6));
        }
    }

    /**
     * Returns true while no prepare data, no coin name or no fee list is present. Otherwise it
     * compares mCoinName with the first fee entry's coinName, ignoring case, so "usdt" matches
     * "USDT".
     */
    private boolean isSameCoin() {
        if (mOutCoinData == null) {
            return true;
        }
        if (mCoinName != null && !"".equals(mCoinName) && mOutCoinData.withdrawFeeList != null && !mOutCoinData.withdrawFeeList.isEmpty()) {
            if (mCoinName.equalsIgnoreCase(mOutCoinData.withdrawFeeList.get(0).coinName)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the internal flag from the last address selection; false before any address is
     * picked.
     */
    private boolean isInternalAddress() {
        return ownerId;
    }

    /**
     * Runs on dispatchQueue. The body sends the received amount as balance, and feeCoinName comes
     * from the tag that sendPrepareData set on the unit label. Contract withdrawals send the fee
     * as feeBalance without coinName; others send fee and coinName.
     */
    private void sendOutToServer() {
        ParamPack.Builder paramBuilder = new ParamPack.Builder();
        paramBuilder.add("withdrawAddressId", addressId);
        paramBuilder.add("balance", new BigDecimal(tvActualRollOut.getText().toString()));
        paramBuilder.add("feeCoinName", rollOutNumUnits.getTag());
        if (fromContract) {
            paramBuilder.add("feeBalance", new BigDecimal(rollOutNetworkPoundage.getText().toString()));
        } else {
            paramBuilder.add("fee", new BigDecimal(rollOutNetworkPoundage.getText().toString()));
            paramBuilder.add("coinName", mCoinName);
        }

        // 加密
        String salt = SharePrefrenceUtil.INSTANCE.getTextValue("encrypt_salt");
        // The stored salt is decoded from hex and hashed together with the typed password; only
        // the resulting hash goes into the body.
        String password = EncryptUtil.makeHashByOldPassword(passWord.getText().toString(), MyByte.fromHex(salt));
        paramBuilder.add("trxPassword", password);
        // 手机验证码
        paramBuilder.add("phoneCode", phoneCode.getText().toString());

        RequestBody requestBody = paramBuilder.build();
        // Results come back on the main thread. doOnError shows the message, and the error
        // callback enables submit again; on success the screen closes.
        BusinessApiProvider.Companion.get().sendOutToServer(fromContract, requestBody).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> {
            ToastUtil.showShortMsg(getParentActivity(), error.getMessage());
        }).subscribe(result -> {
            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongOutSuccess", R.string.BiYongOutSuccess));
            finishFragment();
        }, error -> {
            submit.setEnabled(true);
        });

    }

    /**
     * 60-second countdown that ticks every second. Each tick shows the remaining seconds, for
     * example "59s" plus the resend text, and keeps the button disabled and grey. onFinish enables
     * it again and turns it blue. It is cancelled on destroy.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCode.setText(millisUntilFinished / 1000 + "s" + LocaleController.getString("BiYongResend", R.string.BiYongResend));
            sendCode.setEnabled(false);
            sendCode.setTextColor(ApplicationLoader.applicationContext.getResources().getColor(R.color.greyccc));
        }

        @Override
        public void onFinish() {
            sendCode.setText(LocaleController.getString("BiYongResend", R.string.BiYongResend));
            sendCode.setEnabled(true);
            sendCode.setTextColor(ApplicationLoader.applicationContext.getResources().getColor(R.color.blue));
        }
    };

    /**
     * The countdown starts before the request is sent, so the button stays locked for 60 seconds
     * even if sending fails; failures are shown only through doOnError.
     */
    private void sendCodeToServer() {
        if (null != timer) timer.start();

        BusinessApiProvider.Companion.get().sendCodeToServer(fromContract).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> {
            ToastUtil.showShortMsg(getParentActivity(), error.getMessage());
        }).subscribe(it -> {
            ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongWalletCodeSent", R.string.BiYongWalletCodeSent));
        }, error -> {
        });

    }

    /**
     * Fetches the prepare data for mCoinName and fills the balance, units, fee range, minimum and
     * limits. On error mOutCoinData becomes null, so isSameCoin returns true until a later fetch
     * succeeds.
     */
    private void sendPrepareData() {
        BusinessApiProvider.Companion.get().sendPrepareData(fromContract, mCoinName).observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    mOutCoinData = null;
                    ToastUtil.showShortMsg(getParentActivity(), error.getMessage());
                }).subscribe(it -> {
            mOutCoinData = it;
            if (mOutCoinData.validBalance != null) {
                // The balance is cut, not rounded, to 6 decimals: 1.2345678 shows as 1.234567. A
                // null balance shows "0".
                String balance = mOutCoinData.validBalance.setScale(6, BigDecimal.ROUND_DOWN).toPlainString();
                rollOutValidBalance.setText(balance);
            } else {
                rollOutValidBalance.setText("0");
            }
            rollActualOutUnit.setText(mOutCoinData.coinDisplayName);
            rollOutCoinDisplayName.setText(mOutCoinData.coinDisplayName);
            tvRollUnit.setText(mOutCoinData.coinDisplayName);
            // The fee field is preset to the first entry's minimum, which fires the fee watcher.
            // The range text highlights from the end of the prefix up to the coin name, so with
            // min 0.001 and max 0.01 the part "0.001~0.01" is coloured.
            if (mOutCoinData.withdrawFeeList != null && !mOutCoinData.withdrawFeeList.isEmpty()) {
                rollOutNumUnits.setText(mOutCoinData.withdrawFeeList.get(0).coinDisplayName);
                rollOutNumUnits.setTag(mOutCoinData.withdrawFeeList.get(0).coinName);
                rollOutNetworkPoundage.setText(mOutCoinData.withdrawFeeList.get(0).min.stripTrailingZeros().toPlainString() + "");
                String str = LocaleController.getString("BiYongWithdrawGas", R.string.BiYongWithdrawGas) + mOutCoinData.withdrawFeeList.get(0).min.stripTrailingZeros().toPlainString() + "~" + mOutCoinData.withdrawFeeList.get(0).max.stripTrailingZeros().toPlainString() + mOutCoinData.withdrawFeeList.get(0).coinDisplayName;
                int indexLength = LocaleController.getString("BiYongWithdrawGas", R.string.BiYongWithdrawGas).length();
                int indexDisPlayName = str.indexOf(mOutCoinData.withdrawFeeList.get(0).coinDisplayName);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), indexLength, indexDisPlayName, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvOutInstructionsThree.setText(spannableString);
            }
            String limit;
            // For contract withdrawals the shown minimum is perMin plus the current fee text: a
            // perMin of 10 with a fee of 1 gives "11". That fee text is the minimum just set, or
            // the old field value when the fee list is empty.
            if (fromContract) {
                BigDecimal fee = new BigDecimal(rollOutNetworkPoundage.getText().toString());
                limit = mOutCoinData.perMin.add(fee).stripTrailingZeros().toPlainString();
            } else {
                limit = mOutCoinData.perMin.stripTrailingZeros().toPlainString();
            }

            String outPer = LocaleController.getString("BiYongWithdrawPrefix", R.string.BiYongWithdrawPrefix) + limit + mOutCoinData.coinDisplayName;
            // indexOf finds the first occurrence, so the highlight runs from the limit value to
            // the first occurrence of the display name.
            int indexLimit = outPer.indexOf(limit + "");
            int indexPerDisPlayName = outPer.indexOf(mOutCoinData.coinDisplayName);
            SpannableString spannableString = new SpannableString(outPer);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), indexLimit, indexPerDisPlayName, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOutInstructionsOne.setText(spannableString);

            // The day limit and the per-withdrawal maximum are wrapped in font tags. The last
            // setText, with Html.fromHtml, is what stays on screen, and the tags supply its
            // colour.
            String text = LocaleController.getString("BiYongWithdrawLimit", R.string.BiYongWithdrawLimit) + " " + LocaleController.getString("BiYongWithdrawDayLimit", R.string.BiYongWithdrawDayLimit) + "<font color='#FF4A00'>" + mOutCoinData.dayLimit.stripTrailingZeros().toPlainString() + "</font>" + mOutCoinData.coinDisplayName + "，" + LocaleController.getString("BiYongWithdrawEvery", R.string.BiYongWithdrawEvery) + "<font color='#FF4A00'>" + mOutCoinData.perMax.stripTrailingZeros().toPlainString() + "</font>" + mOutCoinData.coinDisplayName;
            int indexDayLimit = LocaleController.getString("BiYongWithdrawDayLimit", R.string.BiYongWithdrawDayLimit).length();
            int indexMonDisPlayName = text.indexOf(mOutCoinData.coinDisplayName);
            int indexPer = text.indexOf(LocaleController.getString("BiYongWithdrawEvery", R.string.BiYongWithdrawEvery)) + LocaleController.getString("BiYongWithdrawEvery", R.string.BiYongWithdrawEvery).length();
            int indexlastDisPlayName = text.lastIndexOf(mOutCoinData.coinDisplayName);
            SpannableString spannableStringOne = new SpannableString(text);
            spannableStringOne.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), indexDayLimit, indexMonDisPlayName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringOne.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a00")), indexPer, indexlastDisPlayName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOutInstructionsTwo.setText(spannableStringOne);
            tvOutInstructionsTwo.setText(Html.fromHtml(text));

            // The limits are stored only after a successful reply; the same-coin submit path
            // refuses to validate while they are null.
            perMax = mOutCoinData.perMax;
            perMin = mOutCoinData.perMin;
            // The hint repeats the minimum from above, including the fee for contract withdrawals.
            rollOutOutNum.setHint(LocaleController.getString("BiYongMinWithdraw", R.string.BiYongMinWithdraw) + limit);
        }, error -> {
        });
    }

    /**
     * Used after a coin change. The SMS code and fee fields, and addressId and ownerId, keep their
     * values.
     */
    private void clearRollOutStatus() {
        rollOutAddress.setText("");
        rollOutOutNum.setText("");
        passWord.setText("");
    }

    /**
     * Removes the two observers added in onFragmentCreate, stops the queue, drops a pending submit
     * check and cancels the countdown so its ticks no longer touch the views.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.didCoinSelected);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.didAddressSelected);
        dispatchQueue.cleanupQueue();
        if (this.disposable != null) {
            disposable.dispose();
        }
        timer.cancel();
    }

    /**
     * Coin selection passes name, display name, icon URL, type name and compose map, in that
     * order. The form is cleared and the prepare data is fetched again for the new coin.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.didCoinSelected) {
            mCoinName = (String) args[0];
            mCoinDisplayName = (String) args[1];
            coinUrl = (String) args[2];
            String coinTypeName = (String) args[3];
            composeCoinMap = (HashMap<String, String>) args[4];
            if (!TextUtils.isEmpty(coinTypeName)) {
                outTypeLayout.setVisibility(View.VISIBLE);
                outTypeText.setText(coinTypeName);
            } else {
                outTypeLayout.setVisibility(View.GONE);
            }
            clearRollOutStatus();
            sendPrepareData();
            // The title uses the display name straight from the event arguments.
            title.setText(LocaleController.getString("BiYongRollOut", R.string.BiYongRollOut) + " " + args[1]);
            if (!TextUtils.isEmpty(coinUrl)) {
                Glide.with(getParentActivity()).load(coinUrl).into(coinAvatar);
            }
        } else if (id == NotificationCenter.didAddressSelected) {
            // Address selection passes the address, its id and the internal flag. The optional
            // fourth argument, a comment, is read inside try, so a missing or non-string value is
            // ignored. A comment that is a key of composeCoinMap switches mCoinName to the mapped
            // coin.
            address = (String) args[0];
            addressId = (Integer) args[1];
            ownerId = (boolean) args[2];
            try {
                String comment = (String) args[3];
                outTypeText.setText(comment);
                if (composeCoinMap != null && !TextUtils.isEmpty(comment) && !TextUtils.isEmpty(composeCoinMap.get(comment))) {
                    mCoinName = composeCoinMap.get(comment);
                }
            } catch (Exception e) {

            }
            rollOutAddress.setText(address);
            // An internal address gets a zero fee and a recalculated received amount. An external
            // one fetches the prepare data again, because the coin may have changed, and that
            // resets the fee to the new minimum.
            if (isInternalAddress()) {
                rollOutNetworkPoundage.setText("0");
                renderActualStatus("");
            } else {
                sendPrepareData();
            }
        }
    }
}
