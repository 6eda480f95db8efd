// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The host's login screen, the only page of LaunchActivity while its account is signed out. A phone
// number ("+86 13800000001"; none typed is refused); with the modules' enhanced login on
// (getEnhanceLoginEnable) "Next" asks the modules' login-type dialog (loginTypeChose): the normal
// login sends the messenger's code to the phone and signs in with it (a wrong one is refused), with
// the modules' help link for a code that doesn't come (contractBtokView); the cloud-phone login is
// the modules' own. "Log in by QR code" is the modules' QR login (loginByQrQuick). A login token
// that another device accepts signs in as well (the modules' TMessageApiProviderImpl polls for it
// and tells this screen, ILoginInterface). Signed in, the host tells the modules.
package org.telegram.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.ui.ContractEmailViewVo;

import com.telvetec.provider.TMessageApiProvider;
import com.telvetec.provider.TMessageProvider;
import com.velriro.telegram.router.TMessageApiProviderImpl;
import com.velriro.telegram.ui.ILoginInterface;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class LoginActivity extends BaseFragment implements ILoginInterface {

    private EditText phoneField;
    private EditText codeField;
    private TextView errorText;
    private LinearLayout codeStep;
    private ContractEmailViewVo helpView;
    private String phone = "";

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Your phone");
        ((TMessageApiProviderImpl) TMessageApiProvider.getInstance()).setLoginInterface(this, currentAccount);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(16), AndroidUtilities.dp(24), 0);
        phoneField = new EditText(context);
        phoneField.setId(R.id.login_phone);
        phoneField.setHint("Phone number");
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneField);
        errorText = new TextView(context);
        errorText.setTextColor(Color.RED);
        errorText.setVisibility(View.GONE);
        root.addView(errorText);
        addButton(root, "Next", v -> next());
        addButton(root, "Log in by QR code", v -> BtokBusinessUiProvider.Companion.get().loginByQrQuick(getParentActivity()));

        codeStep = new LinearLayout(context);
        codeStep.setOrientation(LinearLayout.VERTICAL);
        codeStep.setVisibility(View.GONE);
        codeField = new EditText(context);
        codeField.setId(R.id.login_code);
        codeField.setHint("Code");
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeStep.addView(codeField);
        addButton(codeStep, "Sign in", v -> signIn());
        helpView = BtokBusinessUiProvider.Companion.get().contractBtokView(context);
        View help = helpView.contractView();
        help.setId(R.id.login_help);
        codeStep.addView(help);
        root.addView(codeStep);
        fragmentView = root;
        return fragmentView;
    }

    private static void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(Theme.getColor(Theme.key_actionBarDefault));
        button.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private void error(String text) {
        errorText.setText(text);
        errorText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void next() {
        phone = phoneField.getText().toString().trim();
        if (phone.isEmpty()) {
            error("Enter your phone number");
            return;
        }
        error(null);
        if (BtokBusinessUiProvider.Companion.get().getEnhanceLoginEnable()) {
            BtokBusinessUiProvider.Companion.get().loginTypeChose(getParentActivity(), phone, type -> {
                if ("0".equals(type)) {
                    sendCode();
                }
            });
        } else {
            sendCode();
        }
    }

    /** The normal login: the messenger sends the code to the phone. */
    private void sendCode() {
        ConnectionsManager.sendLoginCode(phone.replaceAll("\\D", ""));
        codeStep.setVisibility(View.VISIBLE);
        helpView.setEmailParam(phone, phone.replaceAll("\\D", ""));
    }

    private void signIn() {
        TLRPC.User user = getConnectionsManager().signIn(phone.replaceAll("\\D", ""), codeField.getText().toString().trim());
        if (user == null) {
            error("Invalid code");
            return;
        }
        loggedIn(user);
    }

    @Override
    public void onLogon(TLRPC.TL_auth_authorization authorization) {
        loggedIn(authorization.user);
    }

    @Override
    public void passwordNeeded(boolean min) {
    }

    /** Signed in: the modules are told (their long connection, afterLogin, their login screens close), the chat list shows. */
    private void loggedIn(TLRPC.User user) {
        LaunchActivity launchActivity = (LaunchActivity) getParentActivity();
        getMessagesController().putUser(user, false);
        UserConfig.getInstance(currentAccount).setCurrentUser(user);
        TMessageProvider.getInstance().saveLogin(true);
        BtokBusinessProvider.Companion.get().initWebSocket(user.id);
        BtokBusinessUiProvider.Companion.get().afterLogin(launchActivity);
        BtokBusinessUiProvider.Companion.get().finishLoginByTelegram();
        BtokBusinessUiProvider.Companion.get().onTelegramDataLoaded();
        launchActivity.showLogin(false);
    }

    /** The account signs out (the profile's "Log out"): the modules are told, the login screen shows. */
    public static void logout(LaunchActivity launchActivity) {
        UserConfig.getInstance(UserConfig.selectedAccount).setCurrentUser(null);
        TMessageProvider.getInstance().saveLogin(false);
        BtokBusinessProvider.Companion.get().initWebSocket(0);
        launchActivity.showLogin(true);
    }
}
