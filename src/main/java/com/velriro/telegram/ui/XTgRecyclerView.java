/*
 * Adds two one-shot callbacks to a RecyclerView. onTouchEvent watches each gesture's start and end
 * to call onRefresh, and onScrollStateChanged calls onLoadMore when scrolling stops at the bottom.
 * The refreshing and loadingMore flags stop either callback from firing again until
 * refreshComplete or loadMoreComplete clears them. Touches are always passed on to RecyclerView,
 * so scrolling works as usual.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with pull to refresh (drag down at the top and let go) and load more (scrolled
 * to the end). Each fires once until the caller reports it complete.
 */
public class XTgRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The value -1 means no ACTION_DOWN has been seen for the current gesture, and that blocks a
     * refresh on its ACTION_UP.
     */
    private float downY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XTgRecyclerView(Context context) {
        this(context, null);
    }

    public XTgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // canScrollVertically(1) is false only at the end of the list. No load starts while a
        // refresh is running.
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing
                && loadingListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnabled && !refreshing && loadingListener != null && downY >= 0
                        && !canScrollVertically(-1) && e.getY() - downY > getResources().getDisplayMetrics().density * 60) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
