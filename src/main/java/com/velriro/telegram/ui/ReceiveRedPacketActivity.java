/*
 * Shows the details of one received red packet, identified by the RedPacketTextBlock passed in the
 * fragment arguments, together with a paged list of who received it. createView inflates and binds
 * the layout, picks a theme from the API language, reads any local record for the packet's
 * redCode, and then initEvent attaches the adapter and starts the first load. Each load first
 * fetches the packet's base data and only on success fetches one page of receivers. The result
 * first drives updateUIWithBaseInfo and then updateUIWithDetailInfo, which fills
 * ReceiverPacketListAdapter. mPageNo is shared by the refresh and load-more paths, and pending
 * requests are held in mDisposables until the fragment is destroyed.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.RedPacketTextBlock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.api.ParamPack;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.base.module.RedPacketReceiveDetail;
import com.velriro.base.module.RedpacketData;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.fragment.WalletActivity;
import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.model.RedConstant;
import com.velriro.telegram.router.TMessageResProviderImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class ReceiveRedPacketActivity extends BaseFragment {
    private static final String TAG = "ReceiveRedPacketActivity";
    /**
     * Argument key under which the caller must put the RedPacketTextBlock; without it
     * onFragmentCreate fails.
     */
    public static final String KEY_RED_PACKET_BLOCK = "red_packet_block";

    private View mReceivedContainerView;
    private RedPacketTextBlock mRedPacketTextBlock;
    private TextView mRedPacketHistoryButton;
    private TextView mTitleView;
    private BackupImageView mAvatarView;
    private TextView mSenderNameView;
    private TextView mMessageView;
    private TextView mCoinCountView;
    private TextView mCoinUnitView;
    private TextView mReviewInHistoryButton;
    private View mUnreceivedView;
    private TextView mErrorMessageView;
    private TextView mReceivedTextView;
    private RelativeLayout titleBar;
    private View topBgView;
    private TextView mCheckDetail;
    private TextView mSaved;
    private View mBackButton;

    /**
     * Base data from the last successful getRedPackageBase call; null until the first one
     * succeeds.
     */
    private RedpacketData mRedpacketData;
    private RedPacketReceiveDetail mRedpacketDetailData;

    /**
     * First locally stored record for this redCode, or null when the DAO returns nothing; its
     * status supplies the error text in some display branches.
     */
    AskRedPacketRecord mLocalRedRecord;

    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    private XTgRecyclerView mListView;
    private ReceiverPacketListAdapter mAdapter;
    /**
     * Receivers requested per page.
     */
    private int mPageSize = 20;
    /**
     * Zero-based index of the last receiver page that loaded successfully; a load-more asks for
     * the next index and only advances this on success.
     */
    private int mPageNo = 0;
    /**
     * Holds every request subscription so onFragmentDestroy can cancel them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    public ReceiveRedPacketActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Reads the block from the arguments; a missing bundle or key leaves it null and creation
        // is refused below.
        if (arguments != null) {
            mRedPacketTextBlock = (RedPacketTextBlock) arguments.get(KEY_RED_PACKET_BLOCK);
        }

        if (mRedPacketTextBlock == null) {
            return false;
        }

        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        // Cancels requests still in flight, so their callbacks do not update views after the
        // fragment is gone.
        mDisposables.clear();
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        // The inflated layout supplies its own title bar, so the standard action bar is kept out
        // of the container and off the status bar.
        actionBar.setAddToContainer(false);
        actionBar.setOccupyStatusBar(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.activity_receive_red_packet, null);

        titleBar = contentView.findViewById(R.id.title_bar);
        topBgView = contentView.findViewById(R.id.top_bg_view);
        mBackButton = contentView.findViewById(R.id.go_back_button);
        mBackButton.setOnClickListener(mOnClickListener);
        mTitleView = contentView.findViewById(R.id.title);
        mRedPacketHistoryButton = (TextView) contentView.findViewById(R.id.rec_packet_history);
        mRedPacketHistoryButton.setOnClickListener(mOnClickListener);
        mRedPacketHistoryButton.setText(LocaleController.getString("receive_red_packet_goto_history", R.string.receive_red_packet_goto_history));
        mAvatarView = (BackupImageView) contentView.findViewById(R.id.avatar_image_view);
        mSenderNameView = (TextView) contentView.findViewById(R.id.sender_name);
        mMessageView = (TextView) contentView.findViewById(R.id.red_packet_message);
        mCoinCountView = (TextView) contentView.findViewById(R.id.received_coin_count);
        mCoinUnitView = (TextView) contentView.findViewById(R.id.received_coin_unit);
        mReviewInHistoryButton = (TextView) contentView.findViewById(R.id.received_coin_review_button);
        mReviewInHistoryButton.setText(LocaleController.getString("BiYongCheckCoin", R.string.BiYongCheckCoin));
        mReviewInHistoryButton.setOnClickListener(mOnClickListener);
        mReceivedContainerView = contentView.findViewById(R.id.received_count_container);
        mUnreceivedView = contentView.findViewById(R.id.unreceived_text_container);
        mErrorMessageView = contentView.findViewById(R.id.error_message);
        mReceivedTextView = contentView.findViewById(R.id.received_count_text);
        mListView = contentView.findViewById(R.id.red_packet_recyclerView);
        // Round radius is 21dp, converted to pixels for the current screen density.
        mAvatarView.setRoundRadius(AndroidUtilities.dp(21));
        mSaved = contentView.findViewById(R.id.save_to_wallet);
        mSaved.setText(LocaleController.getString("BiYongSavedCoin",R.string.BiYongSavedCoin));

        // Chinese API language uses the red theme resources; any other language uses a fixed hex
        // colour and the _en header drawable.
        if (TMessageResProviderImpl.getInstance().getLanguageEntity() == ApiLanguage.ZH) {
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.send_red_packet_main_red));
            topBgView.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_receive_header));
        } else {
            titleBar.setBackgroundColor(Color.parseColor("#5632D5"));
            topBgView.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_receive_header_en));
        }

        // Only the first matching local record is used; an empty or null result leaves
        // mLocalRedRecord null.
        List<AskRedPacketRecord> localRedPacket = AskRedPacketInfoDao.getAskRedpacketRecord(mRedPacketTextBlock.redCode);
        if (null != localRedPacket && !localRedPacket.isEmpty()) {
            mLocalRedRecord = localRedPacket.get(0);
        }


        // Wraps the inflated layout in a FrameLayout, which becomes the fragment's view.
        fragmentView = new FrameLayout(context);
        ((FrameLayout) fragmentView).addView(contentView);
        // Must run after the views are bound, since it configures mListView and starts the first
        // network load.
        initEvent();
        return fragmentView;
    }

    protected void initEvent() {
        mAdapter = new ReceiverPacketListAdapter(getParentActivity());
        mListView.setLayoutManager(new TgLinearLayoutManagerWrapper(getParentActivity()));
        mListView.setAdapter(mAdapter);

        // Initial load, treated like a refresh so page 0 is requested.
        loadRedPacketBasicInfo(mRedPacketTextBlock.redCode, false);

        mListView.setLoadingListener(new XTgRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets paging to the first page before reloading both the base
                // data and page 0.
                mPageNo = 0;
                loadRedPacketBasicInfo(mRedPacketTextBlock.redCode, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more also refetches the base data, so the header counts refresh together
                // with the list.
                loadRedPacketBasicInfo(mRedPacketTextBlock.redCode, true);
            }
        });
    }

    /**
     * Fetches base info first and only then requests a receiver page, so page handling can rely on
     * mRedpacketData. Both spinners stop on the main thread when the page request ends, or when
     * the base request fails.
     */
    private void loadRedPacketBasicInfo(String redCode, boolean isLoadMore) {
        mDisposables.add(BusinessApiProvider.Companion.get().getRedPackageBase(
                new ParamPack.Builder()
                        .add("redCode", redCode)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RedpacketData>() {
                    @Override
                    public void accept(RedpacketData data) throws Exception {
                        // Stored before the page request starts, so the UI updates that follow it
                        // read this response.
                        mRedpacketData = data;
                        loadRedPacketReceiveDetail(isLoadMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The page request never starts on this path, so both spinners are stopped
                        // here instead of in its doFinally.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                    }
                }));
    }

    private void loadRedPacketReceiveDetail(boolean isLoadMore) {
        mDisposables.add(BusinessApiProvider.Companion.get().getReceivePage(
                new ParamPack.Builder()
                        .add("redCode", mRedPacketTextBlock.redCode)
                        .add("pageNo", isLoadMore ? (mPageNo + 1) : 0)
                        .add("pageSize", mPageSize)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                    }
                })
                .subscribe(new Consumer<RedPacketReceiveDetail>() {
                    @Override
                    public void accept(RedPacketReceiveDetail data) throws Exception {
                        // Paging only moves on success, so a failed load-more retries the same
                        // page next time.
                        if (isLoadMore) {
                            mPageNo++;
                        } else {
                            mPageNo = 0;
                        }

                        mRedpacketDetailData = data;
                        // Base info is applied before the list because the list update reads
                        // mRedpacketData.precision.
                        updateUIWithBaseInfo();
                        updateUIWithDetailInfo(isLoadMore);


                        try {
                            // data.pages is a string total page count. With pages "3", load-more
                            // stays enabled while mPageNo is 0, 1 or 2 and turns off at 3. An
                            // unparsable value leaves the previous setting in place.
                            if (mPageNo + 1 <= Integer.parseInt(data.pages)) {
                                mListView.setLoadingMoreEnabled(true);
                            } else {
                                mListView.setLoadingMoreEnabled(false);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request errors are dropped here; doFinally still stops the spinners and
                    // mPageNo stays unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Chooses the amount and status area, the count line and the message from mRedpacketData, and
     * then fills the sender avatar and name from the block. The header branches are tried in
     * order, so the first that matches decides. Branches later in the method can overwrite the
     * error text set here.
     */
    private void updateUIWithBaseInfo() {
        if (null != mRedpacketData) {
            // Applies when the current account sent a packet of redType 2. EXPIRED shows a message
            // in place of the amount, and INVALID shows a toast and closes the screen.
            if (null != mRedpacketData && 2 == mRedpacketData.redType && mRedpacketData.senderId == UserConfig.getInstance(UserConfig.selectedAccount).clientUserId) {
                if ("EXPIRED".equals(mRedpacketData.status)) {
                    mErrorMessageView.setText(LocaleController.getString("BiYongUnCheckRed", R.string.BiYongUnCheckRed));
                    mReceivedContainerView.setVisibility(View.GONE);
                    mUnreceivedView.setVisibility(View.VISIBLE);
                } else if ("INVALID".equals(mRedpacketData.status)) {
                    ToastUtil.showShortMsg(LocaleController.getString("BiYongInvalidRed", R.string.BiYongInvalidRed));
                    finishFragment();
                }
            } else if (3 == mRedpacketData.redType) {
                mUnreceivedView.setVisibility(View.VISIBLE);
                String status = mLocalRedRecord != null ? mLocalRedRecord.getStatus() : null;
                if ("INVALID".equals(status) || "EXPIRED".equals(status) || "GETEND".equals(status)
                        || "INVOLVED".equals(status) || "WRONG".equals(status) || "NOGET".equals(status)
                        || "REPETITION".equals(status) || "ENVIRONMENT".equals(status)) {
                    mErrorMessageView.setText(RedConstant.getDescByStatus(status));
                }
            } else if ("Y".equals(mRedpacketData.receiverStatus)){
                mReceivedContainerView.setVisibility(View.VISIBLE);
                mUnreceivedView.setVisibility(View.GONE);
                if (null != mRedpacketData) {
                    if (null != mRedpacketData.receiverAmount) {
                        BigDecimal result = mRedpacketData.receiverAmount.setScale(mRedpacketData.precision, BigDecimal.ROUND_HALF_DOWN);
                        mCoinCountView.setText(result.toString());
                    } else {
                        mCoinCountView.setText("0.00");
                    }
                } else {
                    mCoinCountView.setText("0.00");
                }
                mCoinUnitView.setText(mRedpacketData.coinDisplayName != null ? mRedpacketData.coinDisplayName : "");
            } else if (mRedpacketData.receiverCount == mRedpacketData.redIssueCount) {
                mReceivedContainerView.setVisibility(View.GONE);
                mUnreceivedView.setVisibility(View.VISIBLE);
                try {
                    String status = mLocalRedRecord.getStatus();
                    if ("INVALID".equals(status) || "EXPIRED".equals(status) || "GETEND".equals(status)
                            || "INVOLVED".equals(status) || "WRONG".equals(status) || "NOGET".equals(status)
                            || "REPETITION".equals(status) || "ENVIRONMENT".equals(status)) {
                        mErrorMessageView.setText(RedConstant.getDescByStatus(status));
                    }
                } catch (Exception e) {}
            } else{
                // INVISIBLE rather than GONE, so the container keeps its space in the layout.
                mReceivedContainerView.setVisibility(View.INVISIBLE);
            }

            // Runs after the branches above and replaces their error text when the block's
            // telegramId is the current account and environment is 2. A receiverCount of 1 also
            // stores GETEND for this redCode, so later views read that status from the local
            // record.
            if (mRedPacketTextBlock.telegramId == UserConfig.getInstance(UserConfig.selectedAccount).clientUserId
                    && mRedPacketTextBlock.environment == 2) {
                if (mRedpacketData.receiverCount == 1) {
                    mErrorMessageView.setText(LocaleController.getString("BiYongDrewRed", R.string.BiYongDrewRed));
                    AskRedPacketInfoDao.updateRedpacketStatus(mRedPacketTextBlock.redCode, "GETEND");
                } else {
                    mErrorMessageView.setText(LocaleController.getString("BiYongUnDrewRed", R.string.BiYongUnDrewRed));
                }
            }

            // The count line shows the total amount for the sender's own redType 2 packet, with
            // the coin name appended without a space. Otherwise it shows issued and received
            // counts while shares remain, or the finishing time once all shares are taken.
            if (mRedpacketData.senderId == UserConfig.getInstance(UserConfig.selectedAccount).clientUserId
                    && 2 == mRedpacketData.redType) {
                String redAmount = "";
                if (null != mRedpacketData.redCountAmount) {
                    redAmount = mRedpacketData.redCountAmount.setScale(mRedpacketData.precision, BigDecimal.ROUND_HALF_DOWN).toString() + mRedpacketData.coinDisplayName;
                }
                mReceivedTextView.setText(LocaleController.formatString("BiYongRedCount", R.string.BiYongRedCount, redAmount));
            } else if (mRedpacketData.receiverCount < mRedpacketData.redIssueCount) {
                String countText = LocaleController.formatString("BiYongRedDrawStatus", R.string.BiYongRedDrawStatus, mRedpacketData.redIssueCount, mRedpacketData.receiverCount);
                mReceivedTextView.setText(countText);
            } else {
                String countText;
                // times is in seconds. 125 gives 2 min 5 s and uses the minute-and-second string,
                // while 120 gives 2 min 0 s and uses the minute-only string. A value of 60 or less
                // is shown in seconds.
                if (mRedpacketData.times > 60) {
                    int minute = mRedpacketData.times / 60;
                    int second = mRedpacketData.times % 60;
                    if (second <= 0) {
                        countText = LocaleController.formatString("BiYongRedFinishM", R.string.BiYongRedFinishM, mRedpacketData.redIssueCount, minute);
                    } else {
                        countText = LocaleController.formatString("BiYongRedFinishMS", R.string.BiYongRedFinishMS, mRedpacketData.redIssueCount, minute, second);
                    }
                } else {
                    countText = LocaleController.formatString("BiYongRedFinishS", R.string.BiYongRedFinishS, mRedpacketData.redIssueCount, mRedpacketData.times);
                }
                mReceivedTextView.setText(countText);
            }

            // Uses the block's redType, not the server's, to decide whether the description is
            // hidden.
            if (mRedPacketTextBlock.redType == 3) {
                mMessageView.setVisibility(View.GONE);
            } else {
                mMessageView.setText(mRedpacketData.redDescribe);
                mMessageView.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when base data is missing; the user comes from the local MessagesController
        // cache, and when it is absent nothing in the header is changed.
        if (0 != mRedPacketTextBlock.telegramId) {
            TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(mRedPacketTextBlock.telegramId);
            if (null != user) {
                avatarDrawable.setInfo(user);
                mAvatarView.setImage(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);
                String fullName = "";
                // Last name comes before first name and is joined without a separator; a null part
                // is skipped.
                if (user.last_name != null) {
                    fullName = fullName + user.last_name;
                }
                if (user.first_name != null) {
                    fullName = fullName + user.first_name;
                }
                if (mRedPacketTextBlock.redType == 3) {
                    fullName = fullName + mRedPacketTextBlock.coinDisplayName + LocaleController.getString("BiYongRedTypeAns", R.string.BiYongRedTypeAns);
                } else {
                    fullName = fullName + LocaleController.getString("ChatRedPacket", R.string.ChatRedPacket);
                }
                mSenderNameView.setText(fullName);
                // The title is built from the block's coin name, not from the server data.
                mTitleView.setText(mRedPacketTextBlock.coinDisplayName + LocaleController.getString("ChatRedPacket", R.string.ChatRedPacket));
            }
        }
    }

    private void updateUIWithDetailInfo(boolean isLoadMore) {
        // Acts only on a page with at least one record; an empty page leaves the current rows
        // untouched, even on refresh.
        if (null != mRedpacketDetailData && null != mRedpacketDetailData.records && !mRedpacketDetailData.records.isEmpty()) {
            if (null == mRedpacketData) {
                // The pick-over flag is set before the rows change; it controls whether the
                // adapter can show the best-luck badge.
                mAdapter.setPickOver(false);
            } else if (mRedpacketData.redIssueCount == mRedpacketData.receiverCount) {
                mAdapter.setPickOver(true);
            } else {
                mAdapter.setPickOver(false);
            }

            // Load-more appends the page, while refresh replaces the whole list.
            if(isLoadMore) {
                mAdapter.addList(mRedpacketDetailData.records);
            } else {
                mAdapter.refreshList(mRedpacketDetailData.records);
            }
            mAdapter.setPrecision(mRedpacketData.precision);
            mAdapter.setCoinName(mRedPacketTextBlock.coinDisplayName);
        }
    }

    /**
     * One listener is shared by the back, history and review buttons and dispatches on the clicked
     * view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.go_back_button) {
                finishFragment();
            } else if (id == R.id.rec_packet_history) {
                showRedPacketHistory();
            } else if (id == R.id.received_coin_review_button) {
                // Opens the wallet, passing the block's coin name under "coin_name_to_show".
                if (null != mRedPacketTextBlock) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coin_name_to_show", mRedPacketTextBlock.coinDisplayName);
                    WalletActivity fragment = new WalletActivity(bundle);
                    presentFragment(fragment);
                }
            }
        }
    };


    private void showRedPacketHistory() {
        // Navigates through ARouter by path string, so the target screen is resolved at run time.
        ARouter.getInstance().build("/btokBusiness/redPacketHistoryRouter")
                                .navigation();
    }

}
