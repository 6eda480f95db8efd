// Stand-in for the hjq Toast library (com.hjq.toast, not served on Maven Central): only the members this app calls.
// Shows android.widget.Toast, from any thread, in an optional custom layout.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;
    private static int layoutId;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Layout of each toast: its root TextView, or the TextView with id android.R.id.message, gets the text. */
    public static void setView(int id) {
        layoutId = id;
    }

    /** Shows text for a short time, replacing the toast still shown; does nothing before init. */
    public static void show(final CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (current != null) {
            current.cancel();
        }
        Toast toast;
        View view = layoutId == 0 ? null : LayoutInflater.from(application).inflate(layoutId, null);
        TextView textView = view instanceof TextView ? (TextView) view
                : view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (textView != null) {
            toast = new Toast(application);
            textView.setText(text);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        }
        current = toast;
        toast.show();
    }
}
