/*
 * Declares the ARouter contract at "/tMessages/UiProvider" for UI helpers: unit conversion, themed
 * views, dialogs, bitmaps and Activity navigation. Navigation methods take a Context or Activity
 * and return nothing, while the view and bitmap factories return objects the caller places itself.
 * getKeyboardAndCodeField returns the code-field and keyboard wrappers from the listener package
 * together.
 */
package com.telvetec.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.h.android.loadding.ProgressListener;
import com.telvetec.provider.listener.CodeFieldContainerVo;
import com.telvetec.provider.listener.CustomPhoneKeyboardVo;

import java.io.File;

import kotlin.Pair;

public interface TMessageUiProvider extends IProvider {

    public static TMessageUiProvider getInstance(){
        return (TMessageUiProvider) ARouter.getInstance().build("/tMessages/UiProvider").navigation();
    }

    int dp2(float dpValue);

    /**
     * Returns a kotlin.Pair whose first item exposes the code-field View and the entered code, and
     * whose second item exposes the keyboard View. The listener receives String results.
     */
    Pair<CodeFieldContainerVo, CustomPhoneKeyboardVo> getKeyboardAndCodeField(Context context, CallBackSingleListener<String> listener);

    void initBtokTheme(File cacheFile, String themeArgs);

    void setWrapperActivity(Context context, Context waper);

    void hideAceChannelDialog(Long userId);

    void toWalletChatActivity(Context context, String address);

    void viewOnclickCaseUrl(String url, int accid, Context parentActivity);

    /**
     * disableClose is a boxed Boolean, so null is a possible argument.
     */
    void toWebViewActivity(Context context, String url,String title, Boolean disableClose);

    View getTgAvatar(Context context);

    void toLaunchActivity(Context context, Intent contextIntent);

    void toGuidePageActivity(Context context, Intent contextIntent);

    ProgressListener getLoadingDialog(Context context);

    void interceptTgActivityResult(Activity context, int requestCod, int reqId, Intent intent);

    void getLaunchIntent(Context context, Intent intent);

    /**
     * Returns the Bitmap directly, unlike the callback-based getQrCode in TMessageApiProvider.
     */
    Bitmap getQrCode(String url, Context context);

    Bitmap createBitmap(String source, Context context);

    /**
     * The final modifiers on interface parameters have no effect on implementations or callers.
     */
    void launchActivityOnNewIntent(final Context context, final Intent intent);
}
