/*
 * Bridges a router-facing UI service interface onto the messenger's own screens, widgets and
 * utilities, registered with ARouter under "/tMessages/UiProvider" so other modules can reach it
 * by path. Most methods are thin forwards: navigation methods point the caller's Intent at
 * GuidePageActivity or LaunchActivity, and the rest delegate to AndroidUtilities, Theme,
 * MessagesStorage, the QR code generators or the business providers. Calls that need
 * LaunchActivity state check the passed Context with instanceof and do nothing for any other
 * context. Account-bound calls read UserConfig.selectedAccount at call time, so they act on
 * whichever account is selected at that moment.
 */
package com.velriro.telegram.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.telegram.btcchat.GuidePageActivity;
import com.velriro.telegram.btcchat.utils.CommonUtil;
import com.velriro.telegram.btcchat.widget.LoadingDialog;
import com.h.android.loadding.ProgressListener;
import com.telvetec.provider.TMessageUiProvider;
import com.telvetec.provider.listener.CodeFieldContainerVo;
import com.telvetec.provider.listener.CustomPhoneKeyboardVo;
import com.zxing.decode.QRCodeUtil;
import com.zxing.encode.CodeCreator;

import java.io.File;
import java.util.ArrayList;

import kotlin.Pair;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.CodeFieldContainer;
import org.telegram.ui.CodeNumberField;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.CustomPhoneKeyboardView;
import org.telegram.ui.LaunchActivity;

@Route(path = "/tMessages/UiProvider")
public class TMessageUiProviderImpl implements TMessageUiProvider{

    static TMessageUiProviderImpl getInstance() {
        return (TMessageUiProviderImpl) ARouter.getInstance()
                .build("/tMessages/UiProvider")
                .navigation();
    }

    @Override
    public void init(Context context) {}

    @Override
    public void toGuidePageActivity(Context context, Intent intent) {
        // Only the target component is replaced, so extras and flags the caller put on the intent
        // are kept.
        intent.setClass(context, GuidePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toLaunchActivity(Context context, Intent intent) {
        intent.setClass(context, LaunchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getLaunchIntent(Context context, Intent intent) {
        // Mutates the caller's intent in place instead of returning one; nothing is started here.
        intent.setClass(context, LaunchActivity.class);
    }

    @Override
    public void setWrapperActivity(Context context, Context mWrapperContext) {
        // Only LaunchActivity has the mWrapperContext field; any other context is ignored without
        // error.
        if (context instanceof LaunchActivity) {
            ((LaunchActivity) context).mWrapperContext = mWrapperContext;
        }
    }

    @Override
    public int dp2(float f) {
        return AndroidUtilities.dp2(f);
    }

    @Override
    public View getTgAvatar(Context context) {
        BackupImageView backupImageView = new BackupImageView(context);
        AvatarDrawable avatarDrawable = new AvatarDrawable();
        // Looks up the selected account's own user by its clientUserId; if getUser returns null,
        // the view comes back with no image set, only the radius and pivot below.
        TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(UserConfig.getInstance(UserConfig.selectedAccount).clientUserId);
        if (user != null){
            avatarDrawable.setInfo(user);
            backupImageView.setImage(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);
        }
        // Pivot at the top-left corner so any scale the caller applies to the view anchors there
        // rather than at its centre.
        backupImageView.setRoundRadius(AndroidUtilities.dp(28));
        backupImageView.setPivotX(0);
        backupImageView.setPivotY(0);
        return backupImageView;
    }

    @Override
    public void toWebViewActivity(Context activity, String url, String title, Boolean useJsSdk) {
        // Opens the URL through the business UI provider singleton rather than a local screen.
        BtokBusinessUiProvider btokBusinessUiProvider = BtokBusinessUiProvider.Companion.get();
        btokBusinessUiProvider.toWebView(activity, url);
    }

    @Override
    public void viewOnclickCaseUrl(String url, int currenAccountId, Context activity) {
        CommonUtil.caseUrl(url, currenAccountId, activity);
    }

    @Override
    public void initBtokTheme(File file, String name) {
        // The ".attheme" suffix is appended here, so callers pass the bare name; e.g. name "dark"
        // is applied as "dark.attheme".
        Theme.applyThemeFile(file, name + ".attheme", null, false);
    }

    @Override
    public Bitmap createBitmap(String content, Context context) {
        // CodeCreator takes the context and a single size of 400.
        return CodeCreator.createQRCode(content, 400, context);
    }

    @Override
    public Bitmap getQrCode(String content, Context context) {
        // QRCodeUtil builds a 400 by 400 image and gets null as its last argument.
        return QRCodeUtil.INSTANCE.createQRImage(content, 400,400,null);
    }

    @Override
    public void hideAceChannelDialog(Long did) {
        // The id is passed both negated and as given, e.g. did 1234 yields -1234 and 1234; a null
        // Long throws NullPointerException when unboxed.
        MessagesStorage.getInstance(UserConfig.selectedAccount).updateDialogsWithDeletedMessages(-did, did, new ArrayList<>(), null, true);
    }

    @Override
    public ProgressListener getLoadingDialog(Context context) {
       // A new LoadingDialog on each call, exposed only through the ProgressListener type.
       return new LoadingDialog(context);
    }

    @Override
    public void toWalletChatActivity(Context context, String btokAddress) {
        if (btokAddress != null){
            // The address is appended directly to the base URL from the business API provider,
            // with no encoding or separator added; a null address opens nothing.
            Browser.openUrl(context, BusinessApiProvider.Companion.get().getFeiXHUrl() + btokAddress);
        }
    }

    @Override
    public void launchActivityOnNewIntent(Context context, Intent intent) {
        // Forwards the intent to LaunchActivity as a new intent; other contexts are ignored.
        if (context instanceof LaunchActivity){
            ((LaunchActivity) context).onNewIntent(intent);
        }
    }

    @Override
    public Pair<CodeFieldContainerVo, CustomPhoneKeyboardVo> getKeyboardAndCodeField(Context context, CallBackSingleListener<String> callBack) {
        // The container's next action reaches the callback as an empty string, so the callback
        // signals completion only and carries no digits.
        CodeFieldContainer codeFieldContainer = new CodeFieldContainer(context){
            @Override
            protected void processNextPressed() {
                callBack.onResult("");
            }
        };
        // Runs before the codeField check below, which relies on the fields this call sets up.
        codeFieldContainer.setNumbersCount(5, 1);
        CustomPhoneKeyboardView customPhoneKeyboardView = new CustomPhoneKeyboardView(context);
        if (codeFieldContainer.codeField != null && codeFieldContainer.codeField.length > 0) {
            for (CodeNumberField field : codeFieldContainer.codeField) {
                // The system soft keyboard is suppressed so that input comes from the custom
                // keyboard view.
                field.setShowSoftInputOnFocusCompat(false);
                // Whichever field gains focus becomes the keyboard's target, so the single
                // keyboard view follows focus from digit to digit.
                field.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        customPhoneKeyboardView.setEditText((EditText) v);
                        customPhoneKeyboardView.setDispatchBackWhenEmpty(true);
                    }
                });
            }
            // Asks the first field for focus so that, once it takes focus, the listener binds the
            // keyboard to it.
            codeFieldContainer.codeField[0].requestFocus();
        }
        // Returned as a Kotlin Pair: first the code fields, second the keyboard.
        return new Pair<>(codeFieldContainer, customPhoneKeyboardView);
    }

    @Override
    public void interceptTgActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Only LaunchActivity receives the result, through onActivityResultByTg; other activities
        // drop it.
        if (context instanceof LaunchActivity){
            ((LaunchActivity) context).onActivityResultByTg(requestCode, resultCode, data);
        }
    }
}
