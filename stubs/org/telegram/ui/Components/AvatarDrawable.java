// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A coloured circle with the initials of a user or chat; the colour follows the id.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

public class AvatarDrawable extends Drawable {

    private static final int[] colors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initials = "";

    public AvatarDrawable() {
        backgroundPaint.setColor(colors[0]);
        textPaint.setColor(Theme.getColor(Theme.key_avatar_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public AvatarDrawable(TLRPC.User user, boolean profile) {
        this();
        setInfo(user);
    }

    public AvatarDrawable(TLRPC.Chat chat, boolean profile) {
        this();
        setInfo(chat);
    }

    public void setInfo(TLRPC.User user) {
        if (user != null) {
            setInfo(user.id, user.first_name, user.last_name);
        }
    }

    public void setInfo(TLRPC.Chat chat) {
        if (chat != null) {
            setInfo(chat.id, chat.title, null);
        }
    }

    public void setInfo(long id, String firstName, String lastName) {
        backgroundPaint.setColor(colors[(int) (Math.abs(id) % colors.length)]);
        StringBuilder text = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            text.appendCodePoint(firstName.codePointAt(0));
        }
        if (lastName != null && !lastName.isEmpty()) {
            text.appendCodePoint(lastName.codePointAt(0));
        }
        initials = text.toString().toUpperCase();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, backgroundPaint);
        textPaint.setTextSize(size * 0.4f);
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
