/*
 * Supplies a ViewPager with exactly three card pages inflated from the view_share_did layout and
 * styled by position. instantiateItem inflates a page, attaches it to the container, colours it
 * through bind and records it in mViews. destroyItem detaches the page and clears its slot, so
 * mViews holds only pages that currently exist, and getCardViewAt hands those pages to callers.
 */
package com.velriro.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velriro.business.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * One slot per page index; a slot is null while the pager has no view for that page.
     */
    private List<View> mViews;

    /**
     * Three null slots are filled in first because instantiateItem and destroyItem use set, which
     * throws IndexOutOfBoundsException unless the index already exists. The slot count must
     * therefore stay equal to getCount.
     */
    public CardPagerAdapter(){
        mViews = new ArrayList<>();
        mViews.add(null);
        mViews.add(null);
        mViews.add(null);
    }

    /**
     * Returns null for a page the pager has not yet created or has already destroyed. An index
     * outside 0 to 2 throws.
     */
    public View getCardViewAt(int position){
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_share_did,container,false);
        TextView tvCon = view.findViewById(R.id.tvCon);
        TextView tvTgId = view.findViewById(R.id.tvTgId);
        container.addView(view);
        bind(position,view);
        mViews.set(position,view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mViews.set(position,null);
    }


    private void bind(int position, View view) {
        View rootLayout = view.findViewById(R.id.rootLayout);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tvNum = view.findViewById(R.id.tvNum);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tvTip = view.findViewById(R.id.tvTip);
        TextView tvTipDes = view.findViewById(R.id.tvTipDes);
        // Positions 0 and 2 (and any position other than 1) get white text, while position 1 gets
        // the a1 colour. Each branch also sets its own background drawable; for example, position
        // 2 falls to the else branch and gets shape_did_bg2.
        if (position == 0){
            rootLayout.setBackgroundResource(R.drawable.shape_did_bg0);
            tv1.setTextColor(view.getResources().getColor(R.color.white));
            tvNum.setTextColor(view.getResources().getColor(R.color.white));
            tv2.setTextColor(view.getResources().getColor(R.color.white));
            tvTip.setTextColor(view.getResources().getColor(R.color.white));
            tvTipDes.setTextColor(view.getResources().getColor(R.color.white));
        }else if (position == 1){
            rootLayout.setBackgroundResource(R.drawable.shape_did_bg1);
            tv1.setTextColor(view.getResources().getColor(R.color.a1));
            tvNum.setTextColor(view.getResources().getColor(R.color.a1));
            tv2.setTextColor(view.getResources().getColor(R.color.a1));
            tvTip.setTextColor(view.getResources().getColor(R.color.a1));
            tvTipDes.setTextColor(view.getResources().getColor(R.color.a1));
        }else {
            rootLayout.setBackgroundResource(R.drawable.shape_did_bg2);
            tv1.setTextColor(view.getResources().getColor(R.color.white));
            tvNum.setTextColor(view.getResources().getColor(R.color.white));
            tv2.setTextColor(view.getResources().getColor(R.color.white));
            tvTip.setTextColor(view.getResources().getColor(R.color.white));
            tvTipDes.setTextColor(view.getResources().getColor(R.color.white));
        }
    }
}
