/*
 * Provides a modal loading dialog that implements the ProgressListener callbacks.
 * showLoadingDialog shows it with a caption, and all three dismiss variants simply close it,
 * ignoring their message. show and dismiss keep the progress bar's visibility and the
 * isShowLoading flag in step, and dismiss also notifies a registered consumer. Builder sets the
 * cancel behaviour and message and creates the dialog with MyDialogStyle, while the plain
 * constructor uses dialog_default_style.
 */
package com.velriro.telegram.btcchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h.android.loadding.ProgressListener;

import java.util.function.Consumer;

import org.telegram.messenger.R;

public class LoadingDialog extends Dialog implements ProgressListener {

    private ProgressBar progressBar;
    private TextView loadTextTv;
    /**
     * Only stored; the caption on screen comes from showLoadingDialog.
     */
    private String message;
    private boolean isShowLoading;
    private Consumer<String> dismissCallBack;

    public LoadingDialog(Context context) {
        this(context, R.style.dialog_default_style);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        this.setContentView(R.layout.dialog_loading);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        loadTextTv = (TextView) this.findViewById(R.id.loadTextTv);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void showLoadingDialog(String des) {
        show();
        loadTextTv.setText(des);
    }

    @Override
    public void dismissLoadingDialog() {
        dismiss();
    }

    @Override
    public void dismissLoadingDialogWithSuccess(String msg) {
        dismiss();
    }

    @Override
    public void dismissLoadingDialogWithFail(String msg) {
        dismiss();
    }

    @Override
    public void onDismissListener(Consumer<String> dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    @Override
    public boolean isShowLoading() {
        // True only between show and dismiss, and never if the layout lacked the progress bar,
        // since the flag is set only when that view was found.
        return progressBar != null && isShowLoading;
    }

    public static class Builder {
        private boolean isShowMessage = true;
        private boolean isCancelable = true;
        private boolean isCancelOutside = true;
        private String message;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            isShowMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // Order matters: setCanceledOnTouchOutside(true) also makes a Dialog cancelable, so
            // with the default cancelOutside of true a setCancelable(false) holds only if
            // setCancelOutside(false) is also set.
            LoadingDialog alertDialog = new LoadingDialog(context, R.style.MyDialogStyle);
            alertDialog.setCancelable(isCancelable);
            alertDialog.setCanceledOnTouchOutside(isCancelOutside);
            alertDialog.setMessage(message);
            return alertDialog;
        }
    }

    @Override
    public void show() {
        super.show();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            isShowLoading = true;
        }
    }

    @Override
    public void dismiss() {
        // The consumer receives an empty string on each call, also when the dialog was already
        // closed.
        super.dismiss();
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            isShowLoading = false;
        }
        if (dismissCallBack != null) {
            dismissCallBack.accept("");
        }
    }
}
