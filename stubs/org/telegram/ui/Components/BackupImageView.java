// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Shows the photo found in ImageLoader's memory cache for the location, else the placeholder
// drawable (nothing is downloaded), clipped to the round radius.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;

public class BackupImageView extends View {

    private final ImageReceiver imageReceiver = new ImageReceiver(this);
    private Drawable drawable;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public BackupImageView(Context context) {
        super(context);
    }

    public BackupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    public void setRoundRadius(int value) {
        imageReceiver.setRoundRadius(value);
    }

    public void setImage(ImageLocation imageLocation, String imageFilter, Drawable thumb, Object parentObject) {
        setImage(imageLocation, imageFilter, null, thumb, parentObject);
    }

    public void setImage(ImageLocation imageLocation, String imageFilter, String ext, Drawable thumb, Object parentObject) {
        Drawable image = null;
        if (imageLocation != null) {
            image = ImageLoader.getInstance().getImageFromMemory(imageLocation.location, null, imageFilter);
        }
        // The drawable is picked once, when this method is called. An image that reaches the
        // memory cache later never replaces the thumb here, whereas the real view's ImageReceiver
        // swaps the loaded image in for the thumb by itself.
        setImageDrawable(image != null ? image : thumb);
    }

    public void setImageDrawable(Drawable value) {
        drawable = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        int radius = imageReceiver.getRoundRadius();
        int save = canvas.save();
        if (radius > 0) {
            clip.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
