/*
 * Runs the screen where the user composes and sends a coin packet into a chat. It collects a coin,
 * an amount, a packet count, a message or a quiz, checks them, asks for the pay password and posts
 * the request. Text watchers and click handlers all update shared state: mPacketType,
 * mPacketCount, mInputCoinCount and mSelectedCoinInfo. commitRedPacket and doCommit then read that
 * state to validate and build the request. Loading runs as a chain: initData requests the config,
 * a usable config triggers the coin list request, and a non-empty list reaches initUIData. On
 * success the caller receives the server result through the result intent.
 */
package com.velriro.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessConfigProvider;
import btok.business.provider.model.AskRedpacketResult;
import btok.business.provider.model.CoinInfoBean;
import btok.business.provider.model.QuestionHistoryBean;
import btok.business.provider.model.RedPacketConfig;

import com.velriro.base.api.ParamPack;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.widget.LoadingDialog;
import com.velriro.telegram.model.SendRedPacketModel;
import com.velriro.telegram.router.TMessageResProviderImpl;
import com.velriro.telegram.ui.weight.AnswerCellContainer;
import com.h.android.HAndroid;
import com.h.android.utils.HLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;

public class SendRedPacketActivity extends BaseActivity {

    private static final String TAG = "SendRedPacketActivity";

    /**
     * Intent extra keys. sendRedPacket writes them and initView reads them back.
     */
    private static final String KEY_CONTACT_COUNT = "contact_count";
    private static final String KEY_identifyId="identifyId";
    private static final String KEY_environment="environment";
    /**
     * Request codes that onActivityResult uses to tell the coin selector result from the question
     * history result.
     */
    private static final int COIN_INFO_SELECTOER_REQUEST_CODE = 1;
    private static final int QUESTION_HISTORY_REQUEST_CODE = 2;
    /**
     * Packet type codes, sent as "redType". For random (0) and ask (3) the amount field holds the
     * total. For common (1) it holds the amount for each packet.
     */
    private static final int PACKT_TYPE_RANDOM = 0;
    private static final int PACKT_TYPE_COMMON = 1;
    private static final int PACKT_TYPE_SINGLE = 2;
    private static final int PACKT_TYPE_ASK = 3;
    /**
     * Cap on the packet count, applied by the count watcher only while mConfig has not been
     * loaded.
     */
    private static final int MAX_PACKET_COUNT = 200;
    /**
     * Public extra key. On a successful send, the AskRedpacketResult is stored under it in the
     * result intent.
     */
    public static final String KEY_SEND_RED_PACKET_RESPONSE="send_red_packet_response";
    /**
     * Upper bound on answer cells. The add-answer row is hidden once the container reaches this
     * count.
     */
    private static final int MAX_QUESTION_COUNT = 10;

    private List<CoinInfoBean> mCoinInfoList;
    private LoadingDialog mLoadingDialog;
    /**
     * Parsed and scaled value of the amount field. It is null until the amount watcher or a type
     * conversion first sets it, and is zero after the field is cleared or fails to parse.
     */
    private BigDecimal mInputCoinCount;
    private DispatchQueue dispatchQueue;

    private View mRedPacketCountContainer;
    private View mIntroContainer;
    private View mContactCountContainer;
    private TextView mTvCoinTypeTitle;
    private Button mTvCommitButton;
    private TextView tvHistoryQuestion;

    private LinearLayout llAnswerRoot;
    private LinearLayout llQuestionRoot;
    private TextView mTitle;
    private TextView mAddQuestion;
    private EditText etQuestion;
    private EditText etQuestionDesc;
    private LinearLayout llAddQuestionCell;
    private AnswerCellContainer answerCellContainer;
    private QuestionHistoryBean mSelectedQuestion;
    /**
     * True when the environment extra equals 2. The count is then fixed at 1, and the count,
     * contact and intro views are hidden.
     */
    private boolean isSingleRedPacket;

    private TextView mTvCoinTotalNumberTextView;
    private TextView mTvCoinTotalUnitTextView;
    private EditText mEtRedPacketCountEditText;
    private TextView mTvPacketTypeIntroTextView;
    private TextView mTvGroupContactCountTextView;
    private TextView mIvPacketTypeIconImageView;
    private TextView mTvChangeRedPacketTypeAsk;
    private EditText mEtCoinAmountNumberEditText;
    private TextView mTvCoinAmountUnitTextView;
    private TextView mTvAvailableCoinNumberTextView;
    private TextView mTvAvailableCoinUnitTextView;
    private TextView mTvCoinTypeNameTextView;
    private TextView mTvChangeRedpacketCommonOrRandom;
    private EditText mEtPacketMessageEditText;

    /**
     * Coin whose balance caps the amount and whose redPackageConfig supplies the decimal scale and
     * the min/max limits.
     */
    private CoinInfoBean mSelectedCoinInfo;
    /**
     * Null until loadRedPacketConfig succeeds. While set, its red_max_count replaces
     * MAX_PACKET_COUNT as the count cap.
     */
    private RedPacketConfig mConfig;
    /**
     * Mirrors the count field. It is 0 when the field is empty or invalid, and stays 1 in single
     * mode because the count watcher returns early there.
     */
    private int mPacketCount = 0;
    /**
     * Index into mCoinInfoList. It is passed to the coin selector and replaced by the selector's
     * "selected_index" result.
     */
    private int mSelectedIndex = 0;
    private int mContactCount = 0;
    /**
     * Environment extra, sent back unchanged as "environment". A value of 2 selects single mode.
     */
    private int mEvnironment = 0;
    private int mPacketType = 0;
    /**
     * Client user id of the selected account. A value of 0 makes commitRedPacket stop with the
     * not-logged-in toast.
     */
    private long mSenderID = 0;
    /**
     * Trimmed message text. When empty, doCommit sends the localized hint string instead (for
     * non-ask types).
     */
    private String mPacketMessage;
    private String mIdentifyId;
    private View mMoreCoinTypeButton;
    private TextView memberPrefix, memberPostfix;
    private TextView redCountPrefix, countUnit;
    private TextView amountPrefix, introduce;
    private TextView mCoinType;
    private ConstraintLayout redCoverLayout;

    private TextView availableCount;

    /**
     * Starts this screen for a result. Only a successful send sets RESULT_OK with
     * KEY_SEND_RED_PACKET_RESPONSE. A back press sets RESULT_CANCELED.
     */
    public static void sendRedPacket(Activity activity, int contactCount,String identifyId, int environment,int requestCode ) {
        Intent intent = new Intent();
        intent.setClass(activity, SendRedPacketActivity.class);
        intent.putExtra(KEY_CONTACT_COUNT, contactCount);
        intent.putExtra(KEY_identifyId, identifyId);
        intent.putExtra(KEY_environment, environment);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    protected void initView() {
        super.initView();

        // Missing extras fall back to 0 for the counts and environment, and to null for the
        // identify id, which is sent as is.
        mContactCount = getIntent().getIntExtra(KEY_CONTACT_COUNT, 0);
        mEvnironment=getIntent().getIntExtra(KEY_environment,0);
        mIdentifyId=getIntent().getStringExtra(KEY_identifyId);
        mSenderID = UserConfig.getInstance(UserConfig.selectedAccount).clientUserId;

        availableCount = findViewById(R.id.send_red_available_coin);
        availableCount.setText(LocaleController.getString("send_red_packet_coin_available_number", R.string.send_red_packet_coin_available_number));
        redCountPrefix = findViewById(R.id.red_packet_count_prefix);
        redCountPrefix.setText(LocaleController.getString("send_red_packet_count", R.string.send_red_packet_count));
        countUnit = findViewById(R.id.send_red_count_unit);
        countUnit.setText(LocaleController.getString("send_red_packet_count_unit", R.string.send_red_packet_count_unit));
        memberPrefix = findViewById(R.id.group_member_prefix);
        memberPrefix.setText(LocaleController.getString("send_red_packet_group_contact", R.string.send_red_packet_group_contact));
        memberPostfix = findViewById(R.id.group_member_postfix);
        memberPostfix.setText(LocaleController.getString("send_red_packet_group_contact_unit", R.string.send_red_packet_group_contact_unit));
        amountPrefix = findViewById(R.id.total_amount_prefix);
        amountPrefix.setText(LocaleController.getString("send_red_packet_coin_to_send_number", R.string.send_red_packet_coin_to_send_number));
        introduce = findViewById(R.id.send_red_introduce);
        introduce.setText(LocaleController.getString("send_red_packet_bottom_tip", R.string.send_red_packet_bottom_tip));
        mTvCoinTypeNameTextView = (TextView) findViewById(R.id.coin_type_name);
        mMoreCoinTypeButton = findViewById(R.id.coin_type_more_icon);
        mMoreCoinTypeButton.setOnClickListener(mOnClickListener);
        mTvPacketTypeIntroTextView = (TextView) findViewById(R.id.red_packet_type_intro);
        mTvChangeRedpacketCommonOrRandom = (TextView) findViewById(R.id.change_red_packet_type_button);
        mTvChangeRedpacketCommonOrRandom.setOnClickListener(mOnClickListener);
        mTvChangeRedPacketTypeAsk = (TextView) findViewById(R.id.tv_change_red_packet_type_ask);
        mIvPacketTypeIconImageView = (TextView) findViewById(R.id.red_packet_type_icon);
        mEtCoinAmountNumberEditText = (EditText) findViewById(R.id.coin_amount_number);
        mEtCoinAmountNumberEditText.setHint(LocaleController.getString("send_red_packet_coin_input_hint", R.string.send_red_packet_coin_input_hint));
        mTvCoinAmountUnitTextView = (TextView) findViewById(R.id.coin_amount_unit);
        mTvAvailableCoinNumberTextView = (TextView) findViewById(R.id.available_coin_number);
        mTvAvailableCoinUnitTextView = (TextView) findViewById(R.id.available_coin_unit);
        mEtRedPacketCountEditText = (EditText) findViewById(R.id.red_packet_count);
        mEtRedPacketCountEditText.setHint(LocaleController.getString("send_red_packet_count_input_hint", R.string.send_red_packet_count_input_hint));
        mTvGroupContactCountTextView = (TextView) findViewById(R.id.group_contact_count);
        mEtPacketMessageEditText = (EditText) findViewById(R.id.red_packet_message_text);
        mEtPacketMessageEditText.setHint(LocaleController.getString("send_red_packet_message_hint", R.string.send_red_packet_message_hint));
        mTvCoinTotalNumberTextView = (TextView) findViewById(R.id.red_packet_coin_total_number);
        mTvCoinTotalUnitTextView = (TextView) findViewById(R.id.red_packet_coin_total_unit);
        mTvCommitButton = (Button) findViewById(R.id.red_packet_commit_button);
        mTvCommitButton.setText(LocaleController.getString("send_red_packet_commit_button", R.string.send_red_packet_commit_button));
        mTvCommitButton.setOnClickListener(mOnClickListener);
        mTvCoinTypeTitle = (TextView) findViewById(R.id.red_packet_type_icon_title);
        mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_total", R.string.send_red_packet_coin_total));
        mIntroContainer = findViewById(R.id.red_packet_type_intro_container);
        mContactCountContainer = findViewById(R.id.send_red_packet_group_contact_container);
        mRedPacketCountContainer = findViewById(R.id.red_packet_amount_container);
        redCoverLayout = findViewById(R.id.red_cover_layout);
        // The cover entry is only offered when the API language is ZH. Tapping it opens
        // goToCoverRedWeb.
        ApiLanguage languageEntity = TMessageResProviderImpl.getInstance().getLanguageEntity();
        if (languageEntity == ApiLanguage.ZH) {
            redCoverLayout.setVisibility(View.VISIBLE);
        } else {
            redCoverLayout.setVisibility(View.GONE);
        }
        redCoverLayout.setOnClickListener(mOnClickListener);

        TextView tvHistoryTitle= findViewById(R.id.red_packet_type);
        tvHistoryTitle.setText(LocaleController.getString("BiYongRedTypeQuiz", R.string.BiYongRedTypeQuiz));
        tvHistoryQuestion = findViewById(R.id.tv_history_question);
        tvHistoryQuestion.setText(LocaleController.getString("BiYongHistoryQuestion", R.string.BiYongHistoryQuestion));
        llAddQuestionCell = findViewById(R.id.ll_add_cell);
        answerCellContainer = (AnswerCellContainer)findViewById(R.id.ll_answer_container);
        etQuestion = findViewById(R.id.et_question);
        etQuestion.setHint(LocaleController.getString("BiYongSetQuestion", R.string.BiYongSetQuestion));
        etQuestionDesc = findViewById(R.id.et_question_desc);
        etQuestionDesc.setHint(LocaleController.getString("BiYongQuestionNotice", R.string.BiYongQuestionNotice));
        llQuestionRoot = findViewById(R.id.ll_question_root);
        llAnswerRoot = findViewById(R.id.ll_answer_root);
        mTitle = findViewById(R.id.send_answer_title);
        mTitle.setText(LocaleController.getString("ChatRedPacket", R.string.ChatRedPacket));
        mAddQuestion = findViewById(R.id.add_question_text);
        mAddQuestion.setText(LocaleController.getString("BiYongAddQuestion", R.string.BiYongAddQuestion));
        mCoinType = findViewById(R.id.coin_type_prefix);
        mCoinType.setText(LocaleController.getString("BiYongCoinType", R.string.BiYongCoinType));

        // In single mode the count is fixed at 1 and the type starts as common, so
        // changePacketType draws the single common layout. Otherwise mPacketType keeps its initial
        // 0, which is random.
        isSingleRedPacket = (mEvnironment == 2);
        if(isSingleRedPacket)
        {
            mRedPacketCountContainer.setVisibility(View.GONE);
            mContactCountContainer.setVisibility(View.GONE);
            mTvPacketTypeIntroTextView.setVisibility(View.GONE);
            mPacketCount = 1;
            mPacketType = PACKT_TYPE_COMMON;
        }
        // This first call runs before any coin is loaded. The scale therefore falls back to 3, and
        // mInputCoinCount is still null, so no amount conversion takes place.
        changePacketType();

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setCancelOutside(true)
                .setShowMessage(false)
                .create();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        dispatchQueue = new DispatchQueue(TAG);
        // Starts the load chain. Config comes first, then the coin list, then initUIData, which
        // fills the coin views and clears both inputs.
        loadRedPacketConfig();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Amount watcher. Each rewrite of the field calls setText, which re-enters this watcher
        // with the corrected text, and then returns. The parse and total update below therefore
        // run only on text that needs no rewrite.
        mEtCoinAmountNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button tint is dimmed when the amount is empty, or when the count is empty
                // outside single mode. This only changes the colour; commitRedPacket does its own
                // checks.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1_alpha_50));
                } else if (isSingleRedPacket) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1));
                } else if (TextUtils.isEmpty(mEtRedPacketCountEditText.getText().toString())) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1_alpha_50));
                } else {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1));
                }


                Log.d(TAG, "rp trace -- > onTextChanged : coin , s = " + s.toString());

                // Allowed decimals come from the coin's frontPrecision. The value is 3 when no
                // coin or config is present, or when the configured value is negative.
                int scale = 3;
                if (mSelectedCoinInfo != null && mSelectedCoinInfo.redPackageConfig != null) {
                    scale = mSelectedCoinInfo.redPackageConfig.frontPrecision;
                    Log.d(TAG, "rp trace -- > onTextChanged : scale \uff1d  " + mSelectedCoinInfo.redPackageConfig.frontPrecision);
                }
                if (scale < 0) {
                    scale = 3;
                }

                // Example with scale 3: in "1.23456" the dot is at index 1 and 7-1-1=5 digits
                // follow it. That exceeds 3, so the text is cut to subSequence(0, 1+3+1) =
                // "1.234".
                if (((s.toString().contains("."))
                        && (s.length() - 1 - s.toString().indexOf(".") > scale))) {

                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + scale + 1);
                    mEtCoinAmountNumberEditText.setText(s);
                    mEtCoinAmountNumberEditText.setSelection(s.length());

                    return;
                }

                try {

                    // A lone "." becomes "0.". substring(0) is the whole trimmed text, so this
                    // matches only when the text is exactly a dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;

                        mEtCoinAmountNumberEditText.setText(s);
                        mEtCoinAmountNumberEditText.setSelection(s.length());

                        return;
                    }
                } catch (Exception ex) {

                }
                // A leading zero not followed by a dot is collapsed to the single "0". For example
                // "05" becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtCoinAmountNumberEditText.setText(s.subSequence(0,
                                1));
                        mEtCoinAmountNumberEditText.setSelection(1);

                        return;
                    }
                }

                try {

                    if (!TextUtils.isEmpty(s.toString())) {
                        // Empty text counts as 0. ROUND_DOWN truncates and never rounds up: "1.2"
                        // with scale 3 becomes 1.200.
                        mInputCoinCount = new BigDecimal(s.toString());
                    } else {
                        mInputCoinCount = new BigDecimal("0");
                    }
                    mInputCoinCount = mInputCoinCount.setScale(scale, BigDecimal.ROUND_DOWN);
                    // Amounts above the balance are replaced by the balance truncated to the
                    // scale. For example, balance 10.56789 at scale 2 gives "10.56". A null coin
                    // or balance, or an unparsable text, throws into the catch below, which leaves
                    // the amount at zero.
                    if (mSelectedCoinInfo.balance.compareTo(mInputCoinCount) < 0) {

                        mInputCoinCount = new BigDecimal(mSelectedCoinInfo.balance.toString());
                        mInputCoinCount = mInputCoinCount.setScale(scale, BigDecimal.ROUND_DOWN);
                        mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());
                        mEtCoinAmountNumberEditText.setSelection(mInputCoinCount.toString().length());

                        return;
                    }
                } catch (Exception ex) {
                    mInputCoinCount = new BigDecimal("0");
                    mInputCoinCount = mInputCoinCount.setScale(scale, BigDecimal.ROUND_DOWN);
                    // Set once only: with no coin loaded the zero fails again and would loop.
                    if (!s.toString().equals(mInputCoinCount.toString())) mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());

                }

                // The total line shows the field value for random and ask. For common it shows
                // amount times count, for example 0.500 × 4 = 2.000, and "0.00" while the count is
                // 0.
                if (mPacketType == PACKT_TYPE_RANDOM||mPacketType == PACKT_TYPE_ASK) {
                    mTvCoinTotalNumberTextView.setText(mInputCoinCount.toString());
                } else {
                    if (mPacketCount > 0) {
                        mTvCoinTotalNumberTextView.setText(mInputCoinCount.multiply(new BigDecimal(mPacketCount)).toString());
                    } else {
                        mTvCoinTotalNumberTextView.setText("0.00");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Count watcher. It keeps mPacketCount in step with the field, clamps it to the configured
        // or default maximum, and refreshes the common total.
        mEtRedPacketCountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1_alpha_50));
                } else if (isSingleRedPacket) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1));
                } else if (TextUtils.isEmpty(mEtCoinAmountNumberEditText.getText().toString())) {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1_alpha_50));
                } else {
                    mTvCommitButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.a1));
                }

                try {
                    // Single mode keeps the count at 1 regardless of this hidden field.
                    if (isSingleRedPacket) return;

                    if (!TextUtils.isEmpty(s)) {
                        // Example with red_max_count 100: "150" has 3 digits, which is not more
                        // than 3, but 150 > 100, so the field becomes "100". "1000" is already
                        // longer than "100" and is clamped too. Text too large for an int throws
                        // and lands in the catch.
                        mPacketCount = Integer.parseInt(s.toString());
                        if (mConfig != null) {
                            if (s.length() > String.valueOf(mConfig.getRed_max_count()).length()) {
                                mPacketCount = mConfig.getRed_max_count();
                                mEtRedPacketCountEditText.setText(String.valueOf(mPacketCount));
                                mEtRedPacketCountEditText.setSelection(String.valueOf(mPacketCount).length());
                            }
                            if (mPacketCount > mConfig.getRed_max_count()) {
                                mPacketCount = mConfig.getRed_max_count();
                                mEtRedPacketCountEditText.setText(String.valueOf(mPacketCount));
                                mEtRedPacketCountEditText.setSelection(String.valueOf(mPacketCount).length());
                            }
                        } else if (mPacketCount > MAX_PACKET_COUNT) {
                            mPacketCount = MAX_PACKET_COUNT;
                            mEtRedPacketCountEditText.setText(String.valueOf(mPacketCount));
                            mEtRedPacketCountEditText.setSelection(String.valueOf(mPacketCount).length());
                        }

                    } else {
                        mPacketCount = 0;
                    }
                    // Only the common total depends on the count. It is refreshed only when the
                    // count is positive and an amount has been parsed.
                    if (mPacketType != PACKT_TYPE_RANDOM && PACKT_TYPE_ASK != mPacketType) {
                        if (mPacketCount > 0 && mInputCoinCount != null) {
                            mTvCoinTotalNumberTextView.setText(mInputCoinCount.multiply(new BigDecimal(mPacketCount)).toString());
                        }
                    }
                } catch (Exception e) {
                    // Clearing the field re-enters this watcher with empty text, which sets
                    // mPacketCount to 0 again through the empty branch.
                    mPacketCount = 0;
                    mEtRedPacketCountEditText.setText("");
                    mEtRedPacketCountEditText.setSelection(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtPacketMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The message is stored trimmed after every edit, so commit reads it without
                // touching the field.
                mPacketMessage = AndroidUtilities.getTrimmedString(s.toString()).toString();
                HLog.INSTANCE.e("rcp","mPacketMessage="+mPacketMessage);


            }
        });


        mTvChangeRedPacketTypeAsk.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the saved-question picker. Its result is applied in onActivityResult only while
        // the type is ask.
        tvHistoryQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,HistoryRedPacketQuestionActivity.class);
                startActivityForResult(intent,QUESTION_HISTORY_REQUEST_CODE);
            }
        });

        llAddQuestionCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addOneQuestion();

            }
        });

        // After an answer cell is removed, the add row comes back while the container holds fewer
        // than MAX_QUESTION_COUNT cells.
        answerCellContainer.setRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerCellContainer.getCount() < MAX_QUESTION_COUNT) {
                    llAddQuestionCell.setVisibility(View.VISIBLE);
                    answerCellContainer.resetAllAnswerTextStatus();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }

    /**
     * Adds one empty answer cell. Example: with 9 cells, adding one makes 10, which equals the
     * limit, so the add row is hidden. At 10 or more, nothing is added and the row is just hidden.
     */
    private void addOneQuestion() {
        if (answerCellContainer.getCount() >= MAX_QUESTION_COUNT) {
            llAddQuestionCell.setVisibility(View.GONE);
        } else {
            llAddQuestionCell.setVisibility(View.VISIBLE);
            answerCellContainer.addCell();
            if (answerCellContainer.getCount() == MAX_QUESTION_COUNT) {
                llAddQuestionCell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a prefilled answer cell while restoring a saved question. isRight marks the cell
     * holding the correct answer.
     */
    private void addOneQuestionWithText(String text, boolean isRight) {
        if (answerCellContainer.getCount() >= MAX_QUESTION_COUNT) {
            llAddQuestionCell.setVisibility(View.GONE);
        } else {
            llAddQuestionCell.setVisibility(View.VISIBLE);
            answerCellContainer.addCellWithText(text,isRight);
        }
    }

    /**
     * Same as above for an answer that is not the correct one.
     */
    private void addOneQuestionWithText(String text) {
        if (answerCellContainer.getCount() >= MAX_QUESTION_COUNT) {
            llAddQuestionCell.setVisibility(View.GONE);
        } else {
            llAddQuestionCell.setVisibility(View.VISIBLE);
            answerCellContainer.addCellWithText(text);
        }
    }

    /**
     * Also used by the load failures to leave the screen, so the caller sees RESULT_CANCELED.
     * Exceptions from the back handling are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The queue is created in initData, so this expects initData to have run.
        dispatchQueue.cleanupQueue();
    }


    /**
     * Single click handler for the coin picker, the type toggle, the commit button, the ask toggle
     * and the cover entry, chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.coin_type_more_icon) {
                showCoinTypeList();
            } else if (id == R.id.change_red_packet_type_button) {
                // Type toggle. In single mode it switches between ask and common. In group mode it
                // switches between random and common, and ask goes back to common.
                // changePacketType then converts the amount where needed.
                if(isSingleRedPacket)
                {
                    if(mPacketType == PACKT_TYPE_ASK)
                        mPacketType = PACKT_TYPE_COMMON;
                    else if(mPacketType == PACKT_TYPE_COMMON)
                        mPacketType = PACKT_TYPE_ASK;
                }else {
                    if (mPacketType == PACKT_TYPE_RANDOM)
                        mPacketType = PACKT_TYPE_COMMON;
                    else if (mPacketType == PACKT_TYPE_COMMON)
                        mPacketType = PACKT_TYPE_RANDOM;
                    else if (mPacketType == PACKT_TYPE_ASK)
                        mPacketType = PACKT_TYPE_COMMON;
                }
                changePacketType();
            } else if (id == R.id.red_packet_commit_button) {
                commitRedPacket();
            } else if (id == R.id.tv_change_red_packet_type_ask) {
                // Entering ask converts any common amount to a total (see the comment inside).
                // Leaving ask sets common, and changePacketType's common branch then divides the
                // total by the count again.
                if (mPacketType != PACKT_TYPE_ASK) {
                    boolean wasCommon = mPacketType == PACKT_TYPE_COMMON;
                    mPacketType = PACKT_TYPE_ASK;
                    // Ask holds a total, so a per-packet common amount is turned into the total.
                    if (wasCommon && mPacketCount > 0 && null != mInputCoinCount && mInputCoinCount.compareTo(BigDecimal.ZERO) > 0) {
                        mEtCoinAmountNumberEditText.setText(mInputCoinCount.multiply(new BigDecimal(mPacketCount)).toPlainString());
                    }
                }else {
                    mPacketType = PACKT_TYPE_COMMON;
                }
                changePacketType();
            }else if(id == R.id.red_cover_layout){
                goToCoverRedWeb();
            }
        }
    };

    /**
     * Fetches the cover page address from the config provider and opens it in the web view once it
     * arrives on the main thread.
     */
    public void goToCoverRedWeb() {
        BusinessConfigProvider.Companion.get().getCoverRedUrl().observeOn(AndroidSchedulers.mainThread()).as(HAndroid.INSTANCE.autoDisposable(this)).subscribe(url -> {
            BtokBusinessUiProvider.Companion.get().toWebView(SendRedPacketActivity.this, url);
        });
    }


    /**
     * Redraws the views that depend on the type. In group mode it also rewrites the amount field
     * between a total and a per-packet value. Each rewrite passes through the amount watcher,
     * which re-parses mInputCoinCount.
     */
    public void changePacketType() {
        // Same scale rule as the watchers: the coin's frontPrecision, or 3 when there is no coin,
        // no config or a negative value.
        int scale = 3;
        HLog.INSTANCE.d("aa2","redtype="+mPacketType);
        if (mSelectedCoinInfo != null && mSelectedCoinInfo.redPackageConfig != null) {
            scale = mSelectedCoinInfo.redPackageConfig.frontPrecision;
        }
        if (scale < 0) {
            scale = 3;
        }

        // Single mode only swaps the message box against the quiz views and sets labels. The
        // toggle button ends up hidden in every single-mode case.
        if(isSingleRedPacket)
        {
            if(mPacketType == PACKT_TYPE_COMMON)
            {
                mEtPacketMessageEditText.setVisibility(View.VISIBLE);
                llAnswerRoot.setVisibility(View.GONE);
                llQuestionRoot.setVisibility(View.GONE);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeAns", R.string.BiYongRedChangeAns));
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeCommon", R.string.BiYongRedTypeCommon));

            }else if(mPacketType == PACKT_TYPE_ASK){
                mEtPacketMessageEditText.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.VISIBLE);
                llQuestionRoot.setVisibility(View.VISIBLE);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeCom", R.string.BiYongRedChangeCom));
                HLog.INSTANCE.d("aa3","22");
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeQuiz", R.string.BiYongRedTypeQuiz));

            }else {
                mEtPacketMessageEditText.setVisibility(View.VISIBLE);
                llAnswerRoot.setVisibility(View.GONE);
                llQuestionRoot.setVisibility(View.GONE);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeAns", R.string.BiYongRedChangeAns));

            }


            mTvChangeRedpacketCommonOrRandom.setVisibility(View.GONE);
        }else {
            if (PACKT_TYPE_COMMON == mPacketType) {
                mTvPacketTypeIntroTextView.setText(R.string.send_red_packet_type_intro_common);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("send_red_packet_change_type_random", R.string.send_red_packet_change_type_random));
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeCommon", R.string.BiYongRedTypeCommon));
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_single", R.string.send_red_packet_coin_single));
                mTvChangeRedPacketTypeAsk.setVisibility(View.VISIBLE);
                mTvChangeRedPacketTypeAsk.setText(LocaleController.getString("BiYongRedTypeAns", R.string.BiYongRedTypeAns));
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedTypeCom", R.string.BiYongRedTypeCom));
                llQuestionRoot.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.GONE);
                mEtPacketMessageEditText.setVisibility(View.VISIBLE);
                // To common: a total is divided by the count. For example, 10 over 4 packets at
                // scale 3 gives 2.500, and 10 over 3 gives 3.333 with HALF_DOWN. Without a count,
                // the amount is rewritten unchanged.
                if (mPacketCount > 0 && null != mInputCoinCount && mInputCoinCount.compareTo(new BigDecimal(0)) == 1) {
                    mInputCoinCount = mInputCoinCount.divide(new BigDecimal(mPacketCount), scale, BigDecimal.ROUND_HALF_DOWN);
                    mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());
                } else if (mInputCoinCount != null && mInputCoinCount.compareTo(new BigDecimal(0)) == 1) {
                    mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());
                }
            } else if(PACKT_TYPE_ASK == mPacketType){
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeQuiz", R.string.BiYongRedTypeQuiz));
                llQuestionRoot.setVisibility(View.VISIBLE);
                llAnswerRoot.setVisibility(View.VISIBLE);
                mEtPacketMessageEditText.setVisibility(View.GONE);
                mTvChangeRedPacketTypeAsk.setVisibility(View.VISIBLE);
                mTvChangeRedPacketTypeAsk.setText(LocaleController.getString("BiYongRedTypeCom", R.string.BiYongRedTypeCom));
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeLuc", R.string.BiYongRedChangeLuc));
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedTypeAns", R.string.BiYongRedTypeAns));
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeQuiz", R.string.BiYongRedTypeQuiz));
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_total", R.string.send_red_packet_coin_total));
            } else {
                mTvChangeRedPacketTypeAsk.setText(LocaleController.getString("BiYongRedTypeAns", R.string.BiYongRedTypeAns));
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("send_red_packet_change_type_common", R.string.send_red_packet_change_type_common));
                HLog.INSTANCE.d("aa3","33");
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedChangeLuc", R.string.BiYongRedChangeLuc));
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeRandom", R.string.BiYongRedTypeRandom));
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_total", R.string.send_red_packet_coin_total));
                mTvChangeRedPacketTypeAsk.setVisibility(View.VISIBLE);
                llQuestionRoot.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.GONE);
                mEtPacketMessageEditText.setVisibility(View.VISIBLE);
                // To random: the per-packet value is multiplied back to a total. For example, 2.5
                // × 4 = 10.0, which setScale(3) turns into 10.000.
                if (mPacketCount > 0 && null != mInputCoinCount && mInputCoinCount.compareTo(new BigDecimal(0)) == 1) {
                    mInputCoinCount = mInputCoinCount.multiply(new BigDecimal(mPacketCount));
                    mInputCoinCount = mInputCoinCount.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
                    mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());
                } else if (mInputCoinCount != null && mInputCoinCount.compareTo(new BigDecimal(0)) == 1) {
                    mEtCoinAmountNumberEditText.setText(mInputCoinCount.toString());
                }
            }
        }

        // The saved-question link is offered only for the ask type, in both modes.
        if(mPacketType == PACKT_TYPE_ASK){
            tvHistoryQuestion.setVisibility(View.VISIBLE);
        }else{
            tvHistoryQuestion.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the current list and index to the selector. The choice comes back under request code
     * COIN_INFO_SELECTOER_REQUEST_CODE.
     */
    public void showCoinTypeList() {
        CoinSelecterActivity.start(this, COIN_INFO_SELECTOER_REQUEST_CODE, mCoinInfoList, mSelectedIndex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned index is applied only when it lies inside the list. initUIData then clears
        // both inputs, so a previous amount never carries over to another coin.
        if (requestCode == COIN_INFO_SELECTOER_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                mSelectedIndex = data.getIntExtra("selected_index", mSelectedIndex);
                if (mSelectedIndex >= 0 && mCoinInfoList != null && mSelectedIndex < mCoinInfoList.size()) {
                    mSelectedCoinInfo = mCoinInfoList.get(mSelectedIndex);
                    initUIData();
                }
            }
        } else if (requestCode == QUESTION_HISTORY_REQUEST_CODE) {
            // A saved question is applied only while the type is ask. When it has answers, all
            // existing cells are replaced by them.
            if(data == null) return;
            if(resultCode == RESULT_OK){
                mSelectedQuestion = (QuestionHistoryBean) data.getSerializableExtra("history_question");
                if((mPacketType == PACKT_TYPE_ASK) && (mSelectedQuestion != null)){
                    etQuestion.setText(mSelectedQuestion.question);
                    if(mSelectedQuestion.answers != null &&  !mSelectedQuestion.answers.isEmpty()){
                        answerCellContainer.removeAllCells();
                        int rightId = mSelectedQuestion.answerIds;
                        for (int i = 0; i < mSelectedQuestion.answers.size(); i++) {
                            QuestionHistoryBean.AnswerHistoryBean answerHistoryBean = mSelectedQuestion.answers.get(i);
                            if(answerHistoryBean != null){
                                // The correct answer is matched by comparing each answer id string
                                // with answerIds as text. For example, answerIds 7 matches the
                                // answer whose id is "7".
                                if((answerHistoryBean.id != null) && (answerHistoryBean.id.equals(rightId + ""))){
                                    addOneQuestionWithText(answerHistoryBean.describe,true);
                                }else {
                                    addOneQuestionWithText(answerHistoryBean.describe);
                                }
                            }
                        }
                        // The description is restored only when the saved question had answers.
                        etQuestionDesc.setText(mSelectedQuestion.questionDesc);
                    }
                }
            }
        }
    }

    /**
     * Checks in order: login, then a usable coin with a positive balance, the count, the
     * configured maximum, the minimum and the quiz rules. The first failure shows a toast and
     * stops. Only when every check passes is the pay password requested.
     */
    public void commitRedPacket() {
        if (0 == mSenderID) {
            ToastUtil.showShortMsg(LocaleController.getString("send_red_packet_unlogin", R.string.send_red_packet_unlogin));
            return;
        }

        if (null == mSelectedCoinInfo
                || TextUtils.isEmpty(mSelectedCoinInfo.coinDisplayName)
                || mSelectedCoinInfo.balance == null
                || mSelectedCoinInfo.balance.compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtil.showShortMsg(LocaleController.getString("send_red_packet_coin_not_available", R.string.send_red_packet_coin_not_available));
            return;
        }

        // Single mode skips this check because its count is fixed at 1. In group mode this keeps
        // the divisor positive for the random split below.
        if (false == isSingleRedPacket && mPacketCount <= 0) {
            ToastUtil.showShortMsg(LocaleController.getString("send_red_packet_packet_count_limit", R.string.send_red_packet_packet_count_limit));
            return;
        }

        // Compares the configured total maximum with the total amount. For common this is the
        // per-packet value times the count.
        if (null != mSelectedCoinInfo
                && null != mSelectedCoinInfo.redPackageConfig
                && null != mSelectedCoinInfo.redPackageConfig.totalMaxAmount && null != mSelectedCoinInfo.redPackageConfig.minAmount
                && mSelectedCoinInfo.redPackageConfig.totalMaxAmount.compareTo((mPacketType != PACKT_TYPE_RANDOM && mPacketType != PACKT_TYPE_ASK) ? mInputCoinCount.multiply(new BigDecimal(isSingleRedPacket ? 1 : mPacketCount)) : mInputCoinCount) < 0) {
            ToastUtil.showShortMsg(LocaleController.getString("send_red_packet_coin_amount_limit_max", R.string.send_red_packet_coin_amount_limit_max) + mSelectedCoinInfo.redPackageConfig.totalMaxAmount.toString());
            return;
        }

        // As in the watchers, this scale is reset to 3 when negative.
        int scale = 3;
        if (null != mSelectedCoinInfo && mSelectedCoinInfo.redPackageConfig != null) {
            scale = mSelectedCoinInfo.redPackageConfig.frontPrecision;
        }
        if (scale < 0) {
            scale = 3;
        }

        // The minimum is checked against one packet's share. For random, the total is split by the
        // count; for example, 1 over 3 at scale 3 is 0.333. Common and ask compare the field value
        // directly.
        BigDecimal tmpAmount = (mPacketType == PACKT_TYPE_RANDOM) ? mInputCoinCount.divide(new BigDecimal(mPacketCount), scale, BigDecimal.ROUND_HALF_DOWN) : mInputCoinCount;
        if (null != mSelectedCoinInfo
                && null != mSelectedCoinInfo.redPackageConfig
                && null != mSelectedCoinInfo.redPackageConfig.totalMaxAmount
                && null != mSelectedCoinInfo.redPackageConfig.minAmount
                && mSelectedCoinInfo.redPackageConfig.minAmount.compareTo(tmpAmount) > 0) {
            ToastUtil.showShortMsg(LocaleController.getString("send_red_packet_coin_amount_limit_min", R.string.send_red_packet_coin_amount_limit_min) + "  " + mSelectedCoinInfo.redPackageConfig.minAmount.toString());
            return;
        }

        // Quiz rules: the question is non-empty, there are at least two answer cells, at least two
        // of them have text, every cell is filled, and one cell is marked correct (a right id of
        // -1 means none). For example, with 3 cells and 2 filled, the count of 2 passes the first
        // check but fails the completeness check.
        if(mPacketType == PACKT_TYPE_ASK){
            if(TextUtils.isEmpty(etQuestion.getText().toString().trim())){
                ToastUtil.showShortMsg(LocaleController.getString("BiYongQuesNull", R.string.BiYongQuesNull));
                return;
            }
            List<SendRedPacketModel.AnswerData> allAnswer = answerCellContainer.getAllAnswer();
            if(allAnswer.size() <2){
                ToastUtil.showShortMsg(LocaleController.getString("BiYongAnseLim", R.string.BiYongAnseLim));
                return;
            }
            int count = 0;

            for (int i = 0; i < allAnswer.size(); i++) {
                if(!TextUtils.isEmpty(allAnswer.get(i).describe)){
                    count ++;
                }
            }
            if(count <2){
                ToastUtil.showShortMsg(LocaleController.getString("BiYongAnseLim", R.string.BiYongAnseLim));
                return;
            }
            if(count < allAnswer.size()){
                ToastUtil.showShortMsg(LocaleController.getString("BiYongUnfinAns", R.string.BiYongUnfinAns));
                return;
            }
            if(answerCellContainer.getRightAnswerId() == -1){
                ToastUtil.showShortMsg( LocaleController.getString("BiYongFillAns", R.string.BiYongFillAns));
                return;
            }
        }
        showPayPasswordDialog();


    }

    /**
     * Asks the business UI provider for the pay password. Empty strings are dropped, so only a
     * non-empty password reaches doCommit, on the main thread.
     */
    private void showPayPasswordDialog() {
        BigDecimal transactionAmmount = new BigDecimal(0);
        if (mPacketType != PACKT_TYPE_RANDOM && mPacketCount > 0) {
            transactionAmmount = mInputCoinCount.multiply(new BigDecimal(mPacketCount));
        }
        BtokBusinessUiProvider.Companion.get().verifyPayPasswordCallPassword()
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String pwd) throws Exception {
                        return !pwd.isEmpty();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                // kept until destroy: the password screen pauses this one, which would drop the answer
                .as(HAndroid.INSTANCE.autoDisposable(this, androidx.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String paypass) throws Exception {
                        doCommit(paypass);
                    }
                });

    }

    /**
     * Builds the send request from the current state and posts it. On success it stores the coin
     * and returns the result to the caller.
     */
    private void doCommit(String paypass) {
        ParamPack.Builder pack = new ParamPack.Builder();
        pack.add("telegramId", UserConfig.getInstance(UserConfig.selectedAccount).clientUserId + "");
        pack.add("payPassword", paypass);
        pack.add("coinName", mSelectedCoinInfo.coinName);

        // Single mode always sends one packet, whatever is in the hidden count field.
        int ispacketCount = (isSingleRedPacket ? 1 : mPacketCount);
        if (mPacketType != PACKT_TYPE_RANDOM) {
            if (ispacketCount > 0 && null != mInputCoinCount) {
                // redCountAmount comes from the displayed total text, so it depends on the
                // watchers having refreshed that line. singleAmount is the field value: per packet
                // for common, a total for random and ask.
                pack.add("redCountAmount", mTvCoinTotalNumberTextView.getText().toString());
                pack.add("singleAmount", mInputCoinCount.toPlainString());
            }
        } else {
            pack.add("redCountAmount", mTvCoinTotalNumberTextView.getText().toString());
            pack.add("singleAmount", mInputCoinCount.toPlainString());
        }

        pack.add("redType", mPacketType);
        // Non-ask types send the message, or the localized hint when it is empty. Ask sends an
        // empty description, because its text goes in qaData.
        pack.add("redDescribe", mPacketType!=PACKT_TYPE_ASK?(TextUtils.isEmpty(mPacketMessage) ? LocaleController.getString("send_red_packet_message_hint", R.string.send_red_packet_message_hint) : mPacketMessage):"");
        pack.add("redIssueCount", ispacketCount);
        pack.add("environment",mEvnironment);
        pack.add("identifyId",mIdentifyId);

        // Ask packets carry a nested qaData object: the correct answer id, the trimmed question
        // and description, and an answers array of {id, describe} objects. A JSON error stops
        // filling the array and leaves what was built so far.
        if (mPacketType == PACKT_TYPE_ASK) {//add params
            ParamPack.Builder askParam = new ParamPack.Builder();
            askParam.add("answerIds", answerCellContainer.getRightAnswerId()+"");
            askParam.add("question", etQuestion.getText().toString().trim());
            askParam.add("questionDesc", etQuestionDesc.getText().toString().trim());
            JSONArray jsonArray = new JSONArray();
            try {
                List<SendRedPacketModel.AnswerData> allAnswer = answerCellContainer.getAllAnswer();
                for (SendRedPacketModel.AnswerData answerData : allAnswer) {
                    JSONObject json = new JSONObject();
                    json.put("id",answerData.id);
                    json.put("describe",answerData.describe);
                    jsonArray.put(json);
                }
            } catch (Exception e) {

            }
            askParam.add("answers", jsonArray);
            pack.add("qaData", askParam.toJsonObj());
        }

        BusinessApiProvider.Companion.get().sendRedEnvelope(pack.build())
                .observeOn(AndroidSchedulers.mainThread())
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(new Consumer<AskRedpacketResult>() {
                    @Override
                    public void accept(AskRedpacketResult result) throws Exception {
                        try
                        {
                            // The coin name is stored under "lastRedCoinName" so that
                            // loadCoinInfoList preselects this coin next time. A storage error is
                            // only printed and does not block the result.
                            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastRedCoinName", mSelectedCoinInfo.coinName);
                            editor.commit();
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        Intent intent = new Intent();
                        intent.putExtra(KEY_SEND_RED_PACKET_RESPONSE,result);
                        setResult(RESULT_OK,intent);

                        SendRedPacketActivity.this.finish();
                    }
                });
    }

    /**
     * Requests a packet type from the server and redraws the views. The value is then overridden:
     * single mode always ends at common (1), and group mode at random (0).
     */
    private void getLastRedpacketType() {
        BusinessApiProvider.Companion.get().getRedInfo().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                HLog.INSTANCE.d("");
            }
        }).
                observeOn(AndroidSchedulers.mainThread())
                .as(HAndroid.INSTANCE.autoDisposable(this)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

                mPacketType = integer;
                if(isSingleRedPacket)
                {
                    if(mPacketType == 2 || mPacketType == 0){
                        mPacketType = 1;
                    }
                    mPacketType = 1;

                }else {
                    mPacketType = 0;
                }


                changePacketType();


            }
        });

    }

    /**
     * Loads the packet config behind a progress HUD. A null config leaves through onBackPressed. A
     * config that is switched off finishes the screen after a toast. Otherwise the coin list is
     * requested.
     */
    private void loadRedPacketConfig() {
        Log.d(TAG, "rp trace -- > loadRedPacketConfig : enter !!!");

        ParamPack.Builder pack = new ParamPack.Builder();
        pack.add("key", "red_package_config");
        BusinessApiProvider.Companion.get().getRedPacketConfig(pack.build())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HAndroid.INSTANCE.bindToProgressHud(this))
                .as(HAndroid.INSTANCE.autoDisposable(this)).subscribe(new Consumer<RedPacketConfig>() {
            @Override
            public void accept(RedPacketConfig config) throws Exception {
                mConfig = config;
                if (mConfig == null) {
                    ToastUtil.showShortMsg(LocaleController.getString("BiYongLoadFail", R.string.BiYongLoadFail));
                    SendRedPacketActivity.this.onBackPressed();
                } else {

                    if(mConfig.isSwitching()){
                        loadCoinInfoList();
                    }else {
                        ToastUtil.showShortMsg(LocaleController.getString("BiYongRedUnavailable", R.string.BiYongRedUnavailable));
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Loads the coins available for packets. An empty or null list leaves the screen. Otherwise
     * the first coin is the default, replaced by the coin whose name matches the stored
     * "lastRedCoinName". When nothing matches, mSelectedIndex keeps its previous value, which is 0
     * on the first load.
     */
    private void loadCoinInfoList() {
        ParamPack.Builder pack = new ParamPack.Builder();
        pack.add("key", "red_package_config");
        BusinessApiProvider.Companion.get().getCoinListForRedPacket(pack.build())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HAndroid.INSTANCE.bindToProgressHud(this))
                .as(HAndroid.INSTANCE.autoDisposable(this)).subscribe(new Consumer<List<CoinInfoBean>>() {
            @Override
            public void accept(List<CoinInfoBean> coinInfoBeans) throws Exception {
                mCoinInfoList = coinInfoBeans;
                if (null == mCoinInfoList || mCoinInfoList.size() <= 0) {
                    ToastUtil.showShortMsg(LocaleController.getString("BiYongRedNotEnough", R.string.BiYongRedNotEnough));
                    SendRedPacketActivity.this.onBackPressed();
                } else {
                    mSelectedCoinInfo = mCoinInfoList.get(0);
                    SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);

                    for (CoinInfoBean item : mCoinInfoList)
                    {
                        if (TextUtils.equals(item.coinName, preferences.getString("lastRedCoinName", ""))) {
                            mSelectedCoinInfo = item;
                            mSelectedIndex = mCoinInfoList.indexOf(item);
                            break;
                        }
                    }
                    initUIData();
                }
            }
        });
    }

    /**
     * Shows the chosen coin and draws the views for the current type, then clears both inputs.
     * Does nothing until a coin is selected.
     */
    private void initUIData() {
        HLog.INSTANCE.d("aa2","redtype="+mPacketType);
        if (null == mSelectedCoinInfo) {
            return;
        }
        mTvCoinTypeNameTextView.setText(mSelectedCoinInfo.coinDisplayName);

        // In single mode the intro and the ask toggle are hidden, and the common/random toggle
        // ends up hidden whatever the type.
        if(isSingleRedPacket)
        {
            mTvPacketTypeIntroTextView.setVisibility(View.GONE);
            mTvChangeRedPacketTypeAsk.setVisibility(View.GONE);
            if(mPacketType == PACKT_TYPE_ASK)
            {
                llQuestionRoot.setVisibility(View.VISIBLE);
                llAnswerRoot.setVisibility(View.VISIBLE);
                mTvChangeRedpacketCommonOrRandom.setVisibility(View.VISIBLE);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedTypeCommon", R.string.BiYongRedTypeCommon));
                HLog.INSTANCE.d("aa3","11");
                tvHistoryQuestion.setVisibility(View.VISIBLE);
            }else if(mPacketType == PACKT_TYPE_COMMON)
            {
                llQuestionRoot.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.GONE);
                mTvChangeRedpacketCommonOrRandom.setVisibility(View.VISIBLE);
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeAns", R.string.BiYongRedChangeAns));
                tvHistoryQuestion.setVisibility(View.GONE);
            }
            mTvChangeRedpacketCommonOrRandom.setVisibility(View.GONE);
        }else {
            mTvPacketTypeIntroTextView.setVisibility(View.VISIBLE);
            mTvChangeRedPacketTypeAsk.setVisibility(View.VISIBLE);
            if (mPacketType == PACKT_TYPE_RANDOM) {
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedLucky", R.string.BiYongRedLucky));
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("send_red_packet_change_type_common", R.string.send_red_packet_change_type_common));
                HLog.INSTANCE.d("aa3","44");
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeRandom", R.string.BiYongRedTypeRandom));
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_total", R.string.send_red_packet_coin_total));
                llQuestionRoot.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.GONE);
            } else if (PACKT_TYPE_COMMON == mPacketType) {
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedTypeCom", R.string.BiYongRedTypeCom));
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("send_red_packet_change_type_random", R.string.send_red_packet_change_type_random));
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeCommon", R.string.BiYongRedTypeCommon));
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_single", R.string.send_red_packet_coin_single));
                llQuestionRoot.setVisibility(View.GONE);
                llAnswerRoot.setVisibility(View.GONE);
            } else if (PACKT_TYPE_ASK == mPacketType) {
                mTvPacketTypeIntroTextView.setText(LocaleController.getString("BiYongRedChangeAns", R.string.BiYongRedChangeAns));
                mTvChangeRedpacketCommonOrRandom.setText(LocaleController.getString("BiYongRedChangeLuc", R.string.BiYongRedChangeLuc));
                HLog.INSTANCE.d("aa3","55");
                mTvCoinTypeTitle.setText(LocaleController.getString("send_red_packet_coin_total", R.string.send_red_packet_coin_total));
                llQuestionRoot.setVisibility(View.VISIBLE);
                llAnswerRoot.setVisibility(View.VISIBLE);
                tvHistoryQuestion.setVisibility(View.VISIBLE);
                mIvPacketTypeIconImageView.setText(LocaleController.getString("BiYongRedTypeQuiz", R.string.BiYongRedTypeQuiz));
            }
            if(mPacketType == PACKT_TYPE_ASK){
                tvHistoryQuestion.setVisibility(View.VISIBLE);
            }else{
                tvHistoryQuestion.setVisibility(View.GONE);
            }
        }




        mTvCoinAmountUnitTextView.setText(mSelectedCoinInfo.coinDisplayName);
        int frontPrecision = 3;
        if(mSelectedCoinInfo != null && mSelectedCoinInfo.redPackageConfig != null){
            frontPrecision = mSelectedCoinInfo.redPackageConfig.frontPrecision;
        }
        // The balance is shown truncated to the coin's precision, or to 3 when that is negative.
        // For example, 12.34567 at precision 2 shows 12.34. A null balance shows "--".
        mTvAvailableCoinNumberTextView.setText(mSelectedCoinInfo.balance != null ? mSelectedCoinInfo.balance.setScale(frontPrecision >= 0 ?frontPrecision :3, BigDecimal.ROUND_DOWN).toString() : "--");
        mTvAvailableCoinUnitTextView.setText(mSelectedCoinInfo.coinDisplayName);
        mTvCoinTotalUnitTextView.setText(mSelectedCoinInfo.coinDisplayName);
        mTvGroupContactCountTextView.setText(String.valueOf(mContactCount));
        // Clearing the amount makes its watcher reset mInputCoinCount to a scaled zero. Clearing
        // the count sets mPacketCount to 0 in group mode, while single mode keeps 1.
        mEtCoinAmountNumberEditText.setText("");
        mEtRedPacketCountEditText.setText("");
    }
}
