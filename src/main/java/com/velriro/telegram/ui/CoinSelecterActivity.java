/*
 * Lets the user pick one coin from a list that the caller passes in, and sends the picked index
 * back as the activity result. The static start method turns the caller's CoinInfoBean list into
 * JSON with Gson, and initData reads that JSON back as a List of CoinInfo together with the index
 * that is already selected. A parse failure, or a missing or empty list, leads to onBackPressed,
 * which reports RESULT_CANCELED. The adapter shows each coin's name, its balance cut to the coin's
 * display precision, its icon and a checkbox. Tapping a row returns that row's position with
 * RESULT_OK and finishes the screen.
 */
package com.velriro.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import btok.business.provider.model.CoinInfoBean;

import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.velriro.telegram.model.CoinInfo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

/**
 * 选择币种
 */
public class CoinSelecterActivity extends BaseActivity {

      /**
       * One key serves both ways: the request extra carries the index shown as checked, and the
       * result extra carries the position the user tapped.
       */
      public  static final  String KEY_SELECTED_INDEX = "selected_index";

    /**
     * The list is written as CoinInfoBean and read as CoinInfo, so Gson only fills the fields
     * whose JSON names the two classes share.
     */
    private static final String KEY_DATA = "data";

    private static final String TAG=CoinSelecterActivity.class.getSimpleName();

    private TextView title;

    private XTgRecyclerView mCoinRecyclerView;

    private List<CoinInfo> mCoinInfoList;

    /**
     * 当前已选中的
     */
    private int mSelectedIndex;

    private CoinInfoAdapter mAdapter;

    private ImageView mBackButton;

    /**
     * The caller receives the outcome in onActivityResult under requestCode. On RESULT_OK the
     * returned index refers to the order of the coinInfos list passed in here.
     */
    public static void start(Activity activity, int requestCode, List<CoinInfoBean> coinInfos, int selectedIndex) {
        Intent intent = new Intent();
        intent.setClass(activity, CoinSelecterActivity.class);
        Gson gson = new Gson();
        intent.putExtra(KEY_DATA, gson.toJson(coinInfos));
        intent.putExtra(KEY_SELECTED_INDEX, selectedIndex);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_selecter;
    }

    @Override
    protected void initView() {
        super.initView();
        title=findViewById(R.id.coin_select_title);

        title.setText(LocaleController.getString("send_red_packet_coin_selecter_title",R.string.send_red_packet_coin_selecter_title));

        mCoinRecyclerView = findViewById(R.id.coin_recycler_view);

        mBackButton=(ImageView) findViewById(R.id.iv_left_back);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type. Without it, Gson
            // could not know the elements should become CoinInfo objects.
            Type listType = new TypeToken<List<CoinInfo>>() {
            }.getType();

            mCoinInfoList = gson.fromJson(getIntent().getStringExtra(KEY_DATA), listType);
            // When the caller gives no index, it defaults to 0, so the first coin is shown as
            // checked.
            mSelectedIndex = getIntent().getIntExtra(KEY_SELECTED_INDEX, 0);
            if (mCoinInfoList == null || mCoinInfoList.size() == 0) {
                onBackPressed();
            }


        } catch (Exception e) {
            //数据错误
            e.printStackTrace();

            // The early return skips creating the adapter, so mAdapter stays null after a parse
            // failure.
            onBackPressed();

            return;
        }

        TgLinearLayoutManagerWrapper linearLayoutManager = new TgLinearLayoutManagerWrapper(this);

        mCoinRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CoinInfoAdapter();

        mCoinRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Every back exit reports RESULT_CANCELED, including the data-error exits in initData.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    /**
     * The position is both the adapter position and the index in the deserialized list, which
     * keeps the caller's order.
     */
    private void onItemSelected(int position) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_INDEX, position);
         setResult(RESULT_OK,intent);

        finish();
    }

    private class CoinInfoAdapter extends RecyclerView.Adapter<CoinInfoViewHolder> {

        @NonNull
        @Override
        public CoinInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_info_list_dialog, parent, false);

            return new CoinInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CoinInfoViewHolder holder, int position) {

            CoinInfo coinInfo = null;
            // Guards against positions outside the list; such rows fall through to the placeholder
            // branch below.
            if (position >= 0 && mCoinInfoList != null && position < mCoinInfoList.size()) {

                coinInfo = mCoinInfoList.get(position);
            }

            if (coinInfo != null) {

                holder.nameTextView.setText(coinInfo.getCoinDisplayName());

                // The shown amount starts at zero and is cut, never rounded up, to the coin's
                // front precision. For example, a balance of 1.23789 with precision 2 gives
                // "1.23". With no balance and precision 2 it gives "0.00".
                BigDecimal decimal=new BigDecimal(0);
                if(coinInfo.getBalance()!=null) {
                    if (coinInfo.getRedPackageConfig() != null) {
                        decimal = coinInfo.getBalance().setScale(coinInfo.getRedPackageConfig().getFrontPrecision(), BigDecimal.ROUND_DOWN);
                    }
                }else{

                    if(coinInfo.getRedPackageConfig()!=null) {
                        decimal=decimal.setScale(coinInfo.getRedPackageConfig().getFrontPrecision(),BigDecimal.ROUND_DOWN);
                    }
                }

                holder.numberTextView.setText(decimal.toString());

                // Only the row matching the index passed in is checked. Tapping never moves the
                // check mark, because the screen finishes instead.
                if(position==mSelectedIndex){
                    holder.checkBox.setChecked(true);

                }else{
                    holder.checkBox.setChecked(false);
                }

                // With no icon URL, any pending Glide load on this recycled view is cleared first,
                // so an earlier coin's image cannot arrive later.
                if(!TextUtils.isEmpty(coinInfo.getCoinIconUrl())) {

                    Glide.with(CoinSelecterActivity.this).load(coinInfo.getCoinIconUrl())
                            .into(holder.iconView);
                } else {
                    Glide.with(CoinSelecterActivity.this).clear(holder.iconView);
                    holder.iconView.setImageDrawable(null);
                }

            } else {
                // Placeholder text for a row that has no matching coin.
                holder.nameTextView.setText("--");
                holder.numberTextView.setText("0");
                holder.checkBox.setChecked(false);

            }

            // The listener is set again on every bind, so it always captures the position this
            // holder is currently showing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onItemSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is null until initData parses it, so the count is 0 before then.
            if (mCoinInfoList != null) {
                return mCoinInfoList.size();
            }
            return 0;
        }
    }

    /**
     * Caches the row's views. The "available" label is the same for every row, so it is set once
     * when the holder is created.
     */
    private class CoinInfoViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public TextView nameTextView;

        public TextView numberTextView;

        public ImageView iconView;
        private TextView mAvailable;

        public CoinInfoViewHolder( View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.coin_name);

            numberTextView = itemView.findViewById(R.id.coin_number);

            iconView = itemView.findViewById(R.id.iv_coin_icon);

            checkBox = itemView.findViewById(R.id.cb_checked);

            mAvailable =itemView.findViewById(R.id.coin_number_title);
            mAvailable.setText(LocaleController.getString("send_red_packet_coin_available_title",R.string.send_red_packet_coin_available_title));


        }


    }


}
