// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The fragment stack of LaunchActivity: each fragment's page (its action bar above its view)
// fills this layout; only the top page is shown.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ActionBarLayout extends FrameLayout {

    public final Activity parentActivity;
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        super(activity);
        parentActivity = activity;
    }

    public List<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    /**
     * The layout returns itself here, so overlay views join the same frame as the fragment pages
     * rather than a separate overlay container as in the client layout.
     */
    public FrameLayout getOverlayContainerView() {
        return this;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    /** removeLast closes the current top fragment once the new one is shown. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            fragment.setParentLayout(null);
            return false;
        }
        View view = fragment.fragmentView != null ? fragment.fragmentView : fragment.createView(parentActivity);
        if (view == null) {
            view = new View(parentActivity);
            fragment.fragmentView = view;
        }
        LinearLayout page = new LinearLayout(parentActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (fragment.actionBar != null && fragment.actionBar.getAddToContainer()) {
            if (fragment.actionBar.getParent() != null) {
                ((ViewGroup) fragment.actionBar.getParent()).removeView(fragment.actionBar);
            }
            page.addView(fragment.actionBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        page.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        BaseFragment previous = getLastFragment();
        fragmentsStack.add(fragment);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fragment.page = page;
        if (previous != null) {
            previous.onPause();
            previous.page.setVisibility(GONE);
        }
        fragment.onResume();
        if (removeLast && previous != null) {
            removeFragmentFromStack(previous);
        }
        return true;
    }

    public void closeLastFragment() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            closeFragment(last);
        }
    }

    /** Closes the fragment; the one below becomes visible, or the activity ends with the last one. */
    void closeFragment(BaseFragment fragment) {
        boolean wasTop = fragment == getLastFragment();
        if (wasTop) {
            fragment.onPause();
        }
        removeFragmentFromStack(fragment);
        BaseFragment top = getLastFragment();
        if (top == null) {
            parentActivity.finish();
        } else if (wasTop) {
            top.page.setVisibility(VISIBLE);
            top.onResume();
        }
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onFragmentDestroy();
        if (fragment.page != null) {
            removeView(fragment.page);
        }
        fragment.setParentLayout(null);
    }

    public void removeAllFragments() {
        for (int a = fragmentsStack.size() - 1; a >= 0; a--) {
            removeFragmentFromStack(fragmentsStack.get(a));
        }
    }

    /** true when the back press was used (search closed or a fragment closed). */
    public boolean onBackPressed() {
        BaseFragment last = getLastFragment();
        if (last == null) {
            return false;
        }
        if (last.actionBar != null && last.actionBar.isSearchFieldVisible()) {
            last.actionBar.closeSearchField();
            return true;
        }
        if (fragmentsStack.size() > 1 && last.onBackPressed()) {
            last.finishFragment();
            return true;
        }
        return false;
    }

    public void onResume() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onResume();
        }
    }

    public void onPause() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }
}
