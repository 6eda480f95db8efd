/*
 * Declares the loading-dialog operations: show it with a description, dismiss it plainly or with a
 * success or failure message, register a dismiss callback, and ask whether it is showing.
 */
package com.h.android.loadding;

import java.util.function.Consumer;

/**
 * Loading dialog contract (implemented by the app's LoadingDialog).
 */
public interface ProgressListener {

    void showLoadingDialog(String des);

    void dismissLoadingDialog();

    void dismissLoadingDialogWithSuccess(String msg);

    void dismissLoadingDialogWithFail(String msg);

    void onDismissListener(Consumer<String> dismissCallBack);

    boolean isShowLoading();
}
