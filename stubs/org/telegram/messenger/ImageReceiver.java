// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.view.View;

/** The image state of a BackupImageView. */
public class ImageReceiver {

    private final View parent;
    private boolean allowStartAnimation;
    private int roundRadius;

    public ImageReceiver(View parentView) {
        parent = parentView;
    }

    public void setAllowStartAnimation(boolean value) {
        allowStartAnimation = value;
    }

    public void startAnimation() {
        if (allowStartAnimation && parent != null) {
            parent.invalidate();
        }
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
        if (parent != null) {
            parent.invalidate();
        }
    }

    public int getRoundRadius() {
        return roundRadius;
    }
}
