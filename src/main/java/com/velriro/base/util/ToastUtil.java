/*
 * Sends toast requests to the ToastUtils library. Each public show method joins its string
 * arguments through StringsUtil, drops empty results and calls ToastUtils.show, so the short, long
 * and centered variants look the same. The no-context overloads and the IToastListener callbacks
 * use the application from HAndroid. Private helpers also keep one reusable Toast with a custom
 * inflated view and can post a message to the top activity's UI thread.
 */
package com.velriro.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.base.R;
import com.h.android.HAndroid;
import com.h.android.listener.IToastListener;
import com.h.android.stack.AndroidActivityStackProvider;
import com.h.android.utils.StringsUtil;
import com.hjq.toast.ToastUtils;

public class ToastUtil implements IToastListener {

    /**
     * The single Toast shared by curToast; each call replaces its view instead of creating a new
     * Toast.
     */
    private static Toast toast;

    public static void showShortMsg(final String... msgInfo) {
        showShortMsg(HAndroid.INSTANCE.getApplication(), msgInfo);
    }


    public static void showLongMsg(final String... msgInfo) {
        showLongMsg(HAndroid.INSTANCE.getApplication(), msgInfo);
    }


    public static void showCenterMsg(String... msgInfo) {
        showCenterMsg(HAndroid.INSTANCE.getApplication(), msgInfo);
    }

    @SuppressLint("ShowToast")
    private static Toast curToast(String msg) {
        if (toast == null) {
            toast = new Toast(HAndroid.INSTANCE.getApplication());
        }
        toast.setView(getToastView(msg));

        return toast;
    }

    public static void showShortMsg(Context context, final String... msgInfo) {
        // The null-context check is the only difference from showCenterMsg; the context is not
        // used for display.
        if (context == null) return;

        String msg = StringsUtil.INSTANCE.switchToString(msgInfo);

        if (TextUtils.isEmpty(msg)) return;

        ToastUtils.show(msg);
    }


    public static void showLongMsg(Context context, final String... msgInfo) {
        if (context == null) return;

        String msg = StringsUtil.INSTANCE.switchToString(msgInfo);

        if (TextUtils.isEmpty(msg)) return;

        ToastUtils.show(msg);

    }

    /**
     * Has no null-context check, unlike the short and long variants.
     */
    public static void showCenterMsg(Context context, String... msgInfo) {
        String msg = StringsUtil.INSTANCE.switchToString(msgInfo);

        if (TextUtils.isEmpty(msg)) return;

        ToastUtils.show(msg);
    }


    /**
     * 异步线程提示Toast
     *
     * @param msg
     */
    private static void showToastNotCurMainThread(final String msg) {
        Activity activity = null;

        // If there is no stack provider or no top activity, the message is dropped without being
        // shown.
        AndroidActivityStackProvider activityStackProvider = HAndroid.INSTANCE.getActivityStackProvider();
        if (activityStackProvider != null) {
            activity = activityStackProvider.getTopActivity();
        }

        if (activity != null) {
            final Activity finalActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCenterMsg(finalActivity, msg);
                }
            });
        }
    }


    private static View getToastView(String msg) {

        View view = LayoutInflater.from(HAndroid.INSTANCE.getApplication()).inflate(R.layout.btok_toast_layout, null);
        // The cast requires the root view of btok_toast_layout to be a TextView; any other root
        // would throw ClassCastException.
        TextView tv_msg = (TextView) view;
        tv_msg.setText(msg);

        return view;
    }

    private static boolean isChildThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper curLooper = Looper.myLooper();
        // A thread without a Looper gets null from myLooper, so it also counts as a child thread.
        return curLooper != mainLooper;
    }


    @Override
    public void showToast(String text) {
        // All three listener callbacks show the text the same way; success and failure get no
        // separate styling.
        showCenterMsg(HAndroid.INSTANCE.getApplication(), text);
    }

    @Override
    public void showToastSuccess(String text) {
        showCenterMsg(HAndroid.INSTANCE.getApplication(), text);
    }

    @Override
    public void showToastFail(String text) {
        showCenterMsg(HAndroid.INSTANCE.getApplication(), text);
    }

}
