/*
 * Runs a three-page swipeable intro and then hands off to the screen whose intent
 * BusinessApiProvider supplies. initView looks up the views and builds the adapter. initData reads
 * an optional link type and URL from the launching intent. initEvent attaches the adapter, ties
 * page selection to the dot indicator and wires the button. goNext forwards the stored link data,
 * marks the launch as coming from the intro and closes this screen. initEvent depends on the views
 * and adapter created in initView.
 */
package com.velriro.telegram.btcchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import btok.business.provider.BusinessApiProvider;

import com.velriro.telegram.btcchat.widget.GuideIndexIndicator;
import com.h.android.utils.ResourceUtil;
import com.telvetec.provider.TMessageResProvider;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class GuidePageActivity extends com.velriro.telegram.ui.BaseActivity {

    private ViewPager viewPager;

    /**
     * -1 means no link was passed; it is the default read from the "linkType" extra.
     */
    private int linkType;
    private String url;
    private GuideIndexIndicator guideIndicator;

    private LayoutInflater inflater;
    private GuideAdapter adapter;

    private TextView ok;

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        ok = findViewById(R.id.ok);

        guideIndicator = findViewById(R.id.guideIndicatorView);

        // Sets the button label from a string resource.
        ok.setText(ResourceUtil.INSTANCE.getString(R.string.BotStart));
        inflater = getLayoutInflater();
        adapter = new GuideAdapter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // With no intent, linkType keeps its field default of 0 rather than -1, so goNext would
        // still forward it along with a null url.
        if (getIntent() != null){
            linkType = getIntent().getIntExtra("linkType", -1);
            url = getIntent().getStringExtra("url");
        }
    }

    @Override
    protected void initEvent() {
        // The adapter was created in initView, so the views must be looked up before this runs.
        viewPager.setAdapter(adapter);
        ok.setOnClickListener(v -> {
            goNext();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes as well as programmatic page changes, so the indicator follows
                // the current page index.
                GuidePageActivity.this.guideIndicator.setCheckedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    class GuideAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // The page count is fixed, and the switch in instantiateItem handles positions 0 to 2.
            return 3;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added by hand; destroyItem removes this same
            // view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_guide_page, null);
            container.addView(view);
            TextView title1 = view.findViewById(R.id.tvTitle1);
            TextView title2 = view.findViewById(R.id.tvTitle2);
            ImageView image = view.findViewById(R.id.imageView);
            switch (position){
                case 0:
                    title1.setText(ResourceUtil.INSTANCE.getString(R.string.startpage1_title1));
                    title2.setText(ResourceUtil.INSTANCE.getString(R.string.startpage1_title2));
                    image.setImageResource(R.drawable.bg_guide_1);
                    break;
                case 1:
                    title1.setText(LocaleController.getString("", R.string.startpage2_title1));
                    title2.setText(LocaleController.getString("", R.string.startpage2_title2));
                    // The Chinese artwork is shown only when the language value is exactly "zh";
                    // every other language gets the English image.
                    if (TMessageResProvider.getInstance().getLanguageApiValue().equals("zh")){
                        image.setImageResource(R.drawable.bg_guide_2_zh);
                    }else{
                        image.setImageResource(R.drawable.bg_guide_2_en);
                    }
                    break;
                case 2:
                    title1.setText(LocaleController.getString("", R.string.startpage3_title1));
                    title2.setText(LocaleController.getString("", R.string.startpage3_title2));
                    image.setImageResource(R.drawable.bg_guide_3);
                    break;
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
       }

    }

    private void goNext(){
        Intent intent=BusinessApiProvider.Companion.get().getBtokAndWalletWrapperIntent(mContext);
        intent.putExtra("fromIntro", true);
        // "fromIntro" is always set, but url and linkType are forwarded only when a link type
        // other than -1 was received.
        if(linkType != -1){
            intent.putExtra("url", url);
            intent.putExtra("linkType", linkType);
        }
        startActivity(intent);
        // Finishing keeps the intro out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
