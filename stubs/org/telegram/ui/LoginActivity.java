// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The host's login screen, the only page of LaunchActivity while its account is signed out. A phone
// number ("+86 13800000001"; none typed is refused); with the modules' enhanced login on
// (getEnhanceLoginEnable) "Next" asks the modules' login-type dialog (loginTypeChose): the normal
// login sends the messenger's code to the phone and signs in with it (a wrong one is refused), with
// the modules' help link for a code that doesn't come (contractBtokView); the cloud-phone login is
// the modules' own. "Log in by QR code" is the modules' QR login (loginByQrQuick). A login token
// that another device accepts signs in as well (the modules' TMessageApiProviderImpl polls for it
// and tells this screen, ILoginInterface). Signed in, the host tells the modules.
// Its country list is the modules' bridge's (TMessageDbProvider.getCountryList); with the enhanced
// login on, the modules' cloud-phone button (getSpecialLoginBtn) reports "1" for the cloud phone's
// login, as their login-type dialog reports "0" for the normal one. "Log in on the messenger's page"
// is the modules' page (loginByTelegram, config login_telegram_config). Where the modules' config
// has a rent page (isRentNumberUrlAvailable), "Rent a number" asks their agreement, then opens the
// rent page at its stage (a number, or the code of the number rented, as the rent result kept with
// saveRentPhoneNumberStatus says). An account with a cloud password asks it after the code (or
// after a QR login that the messenger answers with SESSION_PASSWORD_NEEDED) and checks it through
// the modules' bridge (setPassword, getCheckPassHint, checkPassLogin); the cloud phone's QR login
// asks it on the modules' cloud-phone password page (loginTest). Signed in, the host also has the
// modules refresh the user (refreshUserInfo) and reports a QR login (reportQRCodeLogin).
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
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.ui.ContractEmailViewVo;

import com.telvetec.provider.TMessageApiProvider;
import com.telvetec.provider.TMessageDbProvider;
import com.telvetec.provider.TMessageProvider;
import com.telvetec.provider.module.CountryModel;
import com.velriro.base.notification.EventBusBtok;
import com.velriro.business.dialog.SpecialLoginEmailAgreementDialog;
import com.velriro.business.notification.model.EventBusRentNumberSuccess;
import com.velriro.telegram.router.TMessageApiProviderImpl;
import com.velriro.telegram.ui.ILoginInterface;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseFragment implements ILoginInterface {

    private EditText phoneField;
    private EditText codeField;
    private TextView errorText;
    private LinearLayout codeStep;
    private ContractEmailViewVo helpView;
    private String phone = "";
    private LinearLayout passwordStep;
    private EditText passwordField;
    private TextView rentRow;
    private TextView countryRow;
    private CountryModel country;
    /** The cloud password step follows the code (not a QR login). */
    private boolean byCode;
    /** The account's password parameters are loaded (the first check loads them). */
    private boolean passwordLoaded;
    /** The cloud phone's QR login asked for the password (its page is open). */
    private boolean cloudPasswordAsked;

    /** The keys of the rent-number status the modules read: the agreement accepted, a number rented. */
    private static final String RENT_AGREED = "rentPhoneNumberAgreementConfirm";
    private static final String RENT_RESULT = "rentPhoneNumberResult";

    @Override
    public boolean onFragmentCreate() {
        EventBusBtok.Companion.get().register(this);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        EventBusBtok.Companion.get().unregister(this);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Your phone");
        ((TMessageApiProviderImpl) TMessageApiProvider.getInstance()).setLoginInterface(this, currentAccount);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(16), AndroidUtilities.dp(24), 0);
        countryRow = addButton(root, "Country", v -> chooseCountry());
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
        if (BtokBusinessUiProvider.Companion.get().getEnhanceLoginEnable()) {
            root.addView((View) BtokBusinessUiProvider.Companion.get().getSpecialLoginBtn(context, type -> {
                if (readPhone()) {
                    loginType(type);
                }
            }));
        }
        addButton(root, "Log in by QR code", v -> BtokBusinessUiProvider.Companion.get().loginByQrQuick(getParentActivity()));
        addButton(root, "Log in on the messenger's page", v -> BtokBusinessUiProvider.Companion.get().loginByTelegram(getParentActivity()));
        if (BusinessApiProvider.Companion.get().isRentNumberUrlAvailable()) {
            rentRow = addButton(root, "", v -> rentNumber());
            showRentStage();
        }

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

        passwordStep = new LinearLayout(context);
        passwordStep.setOrientation(LinearLayout.VERTICAL);
        passwordStep.setVisibility(View.GONE);
        passwordField = new EditText(context);
        passwordField.setId(R.id.login_password);
        passwordField.setHint("Your cloud password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordStep.addView(passwordField);
        addButton(passwordStep, "Continue", v -> checkPassword());
        root.addView(passwordStep);
        fragmentView = root;
        return fragmentView;
    }

    private static TextView addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(Theme.getColor(Theme.key_actionBarDefault));
        button.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    private void error(String text) {
        errorText.setText(text);
        errorText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** The number typed, after the country's code when it has none. */
    private String typedPhone() {
        String typed = phoneField.getText().toString().trim();
        return country != null && !typed.isEmpty() && !typed.startsWith("+") ? "+" + country.code + " " + typed : typed;
    }

    private boolean readPhone() {
        phone = typedPhone();
        if (phone.isEmpty()) {
            error("Enter your phone number");
            return false;
        }
        error(null);
        return true;
    }

    private void next() {
        if (!readPhone()) {
            return;
        }
        if (BtokBusinessUiProvider.Companion.get().getEnhanceLoginEnable()) {
            BtokBusinessUiProvider.Companion.get().loginTypeChose(getParentActivity(), phone, this::loginType);
        } else {
            sendCode();
        }
    }

    /** The login type the modules report: "0" the normal login, "1" the cloud phone's (its agreement, then their queue). */
    private void loginType(String type) {
        if ("0".equals(type)) {
            sendCode();
        } else if ("1".equals(type)) {
            new SpecialLoginEmailAgreementDialog(getParentActivity(), phone).show();
        }
    }

    /** The country list of the modules' bridge; the code picked starts a number typed without one. */
    private void chooseCountry() {
        TMessageDbProvider.getInstance().getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countries -> {
                    String[] rows = new String[countries.size()];
                    for (int a = 0; a < rows.length; a++) {
                        rows[a] = countries.get(a).name + " +" + countries.get(a).code;
                    }
                    showDialog(new android.app.AlertDialog.Builder(getParentActivity())
                            .setTitle("Country")
                            .setItems(rows, (dialog, which) -> pickCountry(countries, which))
                            .create());
                }, e -> { });
    }

    private void pickCountry(List<CountryModel> countries, int which) {
        country = countries.get(which);
        countryRow.setText(country.name + " +" + country.code);
    }

    /** The rent row names the stage: a number to rent, or the code of the number rented. */
    private void showRentStage() {
        rentRow.setText(BusinessApiProvider.Companion.get().getRentPhoneNumberStatus(RENT_RESULT) ? "Code of the rented number" : "Rent a number");
    }

    /** The modules' rent agreement (asked once), then their rent page at the stage: "1" a number, "2" its code. */
    private void rentNumber() {
        BtokBusinessUiProvider.Companion.get().showRentNumberAgreementDialog(getParentActivity(), agreed -> {
            if (agreed) {
                BusinessApiProvider.Companion.get().saveRentPhoneNumberStatus(RENT_AGREED, true);
                String stage = BusinessApiProvider.Companion.get().getRentPhoneNumberStatus(RENT_RESULT) ? "2" : "1";
                BtokBusinessUiProvider.Companion.get().toWebViewByRentNumberStage(getParentActivity(), typedPhone().replaceAll("\\D", ""), stage);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The rent page reports a number rented: kept, the row moves on to its code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRentSuccess(EventBusRentNumberSuccess event) {
        BusinessApiProvider.Companion.get().saveRentPhoneNumberStatus(RENT_RESULT, true);
        if (rentRow != null) {
            showRentStage();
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
        error(null);
        if (getConnectionsManager().passwordNeeded(user)) {
            byCode = true;
            showPasswordStep();
            return;
        }
        loggedIn(user);
    }

    @Override
    public void onLogon(TLRPC.TL_auth_authorization authorization) {
        if (!byCode) {
            // the login came by a QR code (taken by another device)
            BusinessReportApiProvider.Companion.get().reportQRCodeLogin();
        }
        loggedIn(authorization.user);
    }

    /** A QR login the messenger answers with SESSION_PASSWORD_NEEDED: the cloud phone's (min) on its password page, else here. */
    @Override
    public void passwordNeeded(boolean min) {
        AndroidUtilities.runOnUIThread(() -> {
            if (!min) {
                showPasswordStep();
            } else if (!cloudPasswordAsked) {
                cloudPasswordAsked = true;
                BtokBusinessUiProvider.Companion.get().loginTest(getParentActivity());
            }
        });
    }

    /** The account's cloud password; the check tells this screen the login (onLogon). */
    private void showPasswordStep() {
        ((TMessageApiProviderImpl) TMessageApiProvider.getInstance()).setLoginInterface(this, currentAccount);
        codeStep.setVisibility(View.GONE);
        passwordStep.setVisibility(View.VISIBLE);
    }

    /** The first check loads the account's password parameters (getCheckPassHint, which then checks); later ones reuse them. */
    private void checkPassword() {
        String password = passwordField.getText().toString();
        if (password.isEmpty()) {
            error("Enter your password");
            return;
        }
        error(null);
        TMessageApiProvider.getInstance().setPassword(password);
        if (passwordLoaded) {
            TMessageApiProvider.getInstance().checkPassLogin();
        } else {
            passwordLoaded = true;
            TMessageApiProvider.getInstance().getCheckPassHint();
        }
    }

    /** Signed in: the modules are told (their long connection, afterLogin, their login screens close, the user refreshed), the chat list shows. */
    private void loggedIn(TLRPC.User user) {
        LaunchActivity launchActivity = (LaunchActivity) getParentActivity();
        getMessagesController().putUser(user, false);
        UserConfig.getInstance(currentAccount).setCurrentUser(user);
        TMessageProvider.getInstance().saveLogin(true);
        BtokBusinessProvider.Companion.get().initWebSocket(user.id);
        BtokBusinessUiProvider.Companion.get().afterLogin(launchActivity);
        BtokBusinessUiProvider.Companion.get().finishLoginByTelegram();
        BtokBusinessUiProvider.Companion.get().onTelegramDataLoaded();
        io.reactivex.Observable<String> refresh = BusinessApiProvider.Companion.get().refreshUserInfo(String.valueOf(user.id));
        if (refresh != null) {
            refresh.subscribe(salt -> { }, e -> { });
        }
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
