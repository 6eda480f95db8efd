/*
 * Shows the details of one bill, fetched by the request id taken from the arguments. createView
 * binds the views, and initEvent sets up the list before getBillContent sends the request. The
 * response fills the detail list and picks one of two headers by bill type: an "EXCHANGE" bill
 * shows source and target icons and names, and any other type shows a single icon and title. Both
 * headers show an HTML-formatted status, and an optional button opens a URL from the response.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import btok.business.provider.BusinessApiProvider;

import com.velriro.telegram.btcchat.adapter.BillDetailAdapter;
import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class BillDetailActivity extends BaseFragment {
    /**
     * Argument key holding the id that getBillContent sends to the server.
     */
    public static final String BILL_REQUEST_ID = "bill_request_id";
    public static final String BILL_SHOW_ID = "bill_show_id";
    private String mBillRequestID;

    private RecyclerView mBillList;
    private TextView mButton;

    private BillDetailAdapter mAdapter;
    private ImageView mSrcImage;
    private ImageView mDstImage;
    private ImageView mCommonImage;
    private TextView mSrcName;
    private TextView mDstName;
    private TextView mCommonName;
    private TextView mFlowStatus;
    private TextView mCommonStatus;
    private RelativeLayout mExchangeLayout;
    private LinearLayout mCommonLayout;

    public BillDetailActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        mBillRequestID = getArguments().getString(BILL_REQUEST_ID);
        // A missing or empty id makes this report failure instead of proceeding, so the request
        // below is never made with an empty id.
        return !TextUtils.isEmpty(mBillRequestID);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("BiYongOrderDetail", R.string.BiYongOrderDetail));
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
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_bill_detail_layout, null);
        mBillList = rootView.findViewById(R.id.bill_list);
        mButton = rootView.findViewById(R.id.block_explore);
        mExchangeLayout = rootView.findViewById(R.id.bourse_flow_layout);
        mCommonLayout = rootView.findViewById(R.id.common_bill_layout);
        mSrcImage = rootView.findViewById(R.id.coin_flow_src_image);
        mDstImage = rootView.findViewById(R.id.coin_flow_dst_image);
        mCommonImage = rootView.findViewById(R.id.common_bill_image);
        mSrcName = rootView.findViewById(R.id.coin_flow_src_name);
        mDstName = rootView.findViewById(R.id.coin_flow_dst_name);
        mCommonName = rootView.findViewById(R.id.common_bill_name);
        mFlowStatus = rootView.findViewById(R.id.exchange_status);
        mCommonStatus = rootView.findViewById(R.id.common_bill_status);

        fragmentView = rootView;
        initEvent();
        return fragmentView;
    }

    private void initEvent() {
        // The adapter and layout manager must be attached before getBillContent runs, because its
        // callback hands the details to mAdapter.
        mAdapter = new BillDetailAdapter(getParentActivity());
        mBillList.setLayoutManager(new TgLinearLayoutManagerWrapper(getParentActivity()));
        mBillList.setAdapter(mAdapter);
        getBillContent();
    }

    private void getBillContent() {
        // The result is observed on the main thread because the callback updates views directly.
        // The error consumer does nothing, so a failed request leaves the views unchanged.
        BusinessApiProvider.Companion.get().getBillContent(mBillRequestID).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            // The response can arrive after the screen has been closed; in that case no view is
            // touched.
            if (isFinishing()) {
                return;
            }
            if (bean != null) {
                // A null or empty detail list leaves the adapter's current content in place
                // instead of clearing it.
                if (bean.getDetails() != null && bean.getDetails().size() > 0) {
                    mAdapter.refreshList(bean.getDetails());
                }

                // Only the exact type "EXCHANGE" selects the two-sided header; any other value,
                // including null, falls through to the single-item header.
                if (TextUtils.equals("EXCHANGE", bean.getType())) {
                    mExchangeLayout.setVisibility(View.VISIBLE);
                    mCommonLayout.setVisibility(View.GONE);

                    Glide.with(getParentActivity()).load(bean.getFromIcon()).into(mSrcImage);
                    Glide.with(getParentActivity()).load(bean.getToIcon()).into(mDstImage);

                    mSrcName.setText(bean.getFrom());
                    mDstName.setText(bean.getTo());

                    // The status is parsed as HTML, so markup in the server's text is rendered
                    // rather than shown as tags.
                    mFlowStatus.setText(Html.fromHtml(bean.getStatus()));

                } else {
                    mExchangeLayout.setVisibility(View.GONE);
                    mCommonLayout.setVisibility(View.VISIBLE);

                    Glide.with(getParentActivity()).load(bean.getIcon()).into(mCommonImage);

                    mCommonName.setText(bean.getTitle());

                    mCommonStatus.setText(Html.fromHtml(bean.getStatus()));
                }

                // The button is shown only when the response has a button with a non-empty URL.
                // Its label comes from getItem, and a tap opens the URL with ACTION_VIEW. In every
                // other case the button is hidden.
                if (bean.getButton() != null) {
                    if (!TextUtils.isEmpty(bean.getButton().getUrl())) {
                        mButton.setText(bean.getButton().getItem());

                        mButton.setVisibility(View.VISIBLE);

                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(bean.getButton().getUrl()));
                                getParentActivity().startActivity(intent);
                            }
                        });
                    } else {
                        mButton.setVisibility(View.GONE);
                    }
                } else {
                    mButton.setVisibility(View.GONE);
                }
            }
        }, throwable -> {
            // A failed request leaves the screen as it is.
        });
    }
}
