package im.btok.telegram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.drataro.opensdk.kylin.KylinCallback;
import com.drataro.opensdk.kylin.KylinClient;
import com.drataro.opensdk.kylin.model.LoginRequest;
import com.drataro.opensdk.kylin.model.SignRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.backend.Backend;

/**
 * The program under Robolectric, driven as a user would: starts the Application and the launcher (or the activity
 * named by -Dapp.activity, with -Dapp.extras="key=value,..." and -Dapp.data=URI), then runs the actions of -Dapp.actions, separated by
 * ';': click:TEXT_OR_ID, type:ID=TEXT (ID#N: the Nth shown view of the id; a field also by its hint), sms:ID / mail:ID (the code
 * of the last SMS / e-mail typed into ID), back, wait:MILLIS, launcher (a second start of the app), grant (allow what the system's
 * permission dialog asks), pick:PATH (pick that file in the system's picker), network:blocked|direct (the device's network),
 * logcat:TAG,... (the app's log lines of those tags), js:OBJECT.METHOD(ARGS) (the shown page's script calls the app),
 * kylin:login|sign=TEXT (another app's Kylin request to the wallet), scan (the user's other phone scans the QR code on the
 * screen: its messenger, which the backend stand-in plays, takes a login code).
 * The device has the other programs the backend stand-in plays (a wallet app) installed; a link the app starts for them goes
 * to the stand-in, and the link it answers with comes back to the app. After the start and each action it prints the texts on
 * screen and writes a PNG of the window to target/screens/. Started by {@link RunApp}; not named *Test, so
 * surefire leaves it alone. Tests use {@link #start} and the actions directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private android.widget.Toast toast;
    /** The last request that no activity of this program took (e.g. the system's file picker), and the last permission request answered. */
    private Intent outside;
    private ShadowActivity.PermissionsRequest answered;
    /** The page's bridge calls so far (their ids), and the last script the app sent to the page. */
    private int pageCalls;
    private String pageGot;
    private String pageShown;

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty() ? launcherIntent() : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        for (String extra : System.getProperty("app.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) intent.putExtra(extra.substring(0, eq).trim(), extra.substring(eq + 1).trim());
        }
        if (!System.getProperty("app.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("app.data")));
        for (JsonElement other : Backend.otherApps().getAsJsonArray()) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = other.getAsString();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        bindServices();
        start(intent);
        print("start");
        for (String action : System.getProperty("app.actions", "").split(";")) {
            if (action.isBlank()) continue;
            act(action.trim());
            print(action.trim());
        }
    }

    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        return main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** The first view of the type in the group, or null. */
    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child) : child instanceof ViewGroup ? first((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Starts the activity of the intent and lets the program run for a moment. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // Android 15 asks the package manager whether an activity started in-process (LocalActivityManager, the main
        // screen's pages) is an SDK sandbox one; Robolectric's can't answer, and no activity here is one.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        run(300);
        return current();
    }

    /**
     * The services of the manifest, created and their binders handed to bindService as the system would (Robolectric
     * connects a bind to no service otherwise).
     */
    public static void bindServices() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services;
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(info.name);
                Intent intent = new Intent().setClassName(app, info.name);
                android.app.Service service = Robolectric.buildService(type, intent).create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(intent));
            } catch (Exception | LinkageError e) {
                System.out.println("(service " + info.name + " not bound: " + e + ")");
            }
        }
    }

    /** Destroys the activities, top first, as the system does when the app's task ends. */
    public void close() {
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> gone = stack.pop();
            if (top) gone.pause().stop();
            gone.destroy();
        }
    }

    public Activity current() {
        follow();
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the main looper and the background threads run for the given time. */
    public void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        follow();
    }

    /** Starts what the current activity started, and drops finished activities, as the system would. */
    private void follow() {
        for (int i = 0; i < 10 && !stack.isEmpty(); i++) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = activityClass(next);
                if (type == null) {
                    System.out.println("(not an activity of this program: " + next + ")");
                    outside = next;
                    next = otherProgram(next);
                    type = next == null ? null : activityClass(next);
                }
                ActivityController<? extends Activity> existing = null;
                int clearTopSingleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
                for (ActivityController<? extends Activity> c : stack) {
                    if (existing == null && type != null && (next.getFlags() & clearTopSingleTop) == clearTopSingleTop && c.get().getClass() == type && !c.get().isFinishing()) existing = c;
                }
                if (existing != null) {
                    // as the system does for these flags: the activities above the one of that class go, and it takes the intent
                    while (stack.peek() != existing) stack.pop().pause().stop().destroy();
                    existing.newIntent(next);
                    continue;
                }
                if (type != null) {
                    // as Android orders it: the one below pauses, the new one shows, then the one below stops
                    ActivityController<? extends Activity> below = stack.peek();
                    if (!top.isFinishing()) below.pause();
                    stack.push(Robolectric.buildActivity(type, next).setup());
                    if (!top.isFinishing()) below.stop();
                }
                continue;
            }
            if (top.isFinishing()) {
                // as Android orders it: the finished one pauses, the one below shows again, then the finished one goes
                ActivityController<? extends Activity> gone = stack.pop().pause();
                if (!stack.isEmpty()) {
                    // the result of an activity started for one goes back to its caller
                    try {
                        shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                    }
                    stack.peek().restart().resume();
                }
                gone.stop().destroy();
                continue;
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return intent.getComponent() == null ? null : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A link for another program goes, as the system sends it, to that program's stand-in (the backend's); the link it opens here in return, or null. */
    private static Intent otherProgram(Intent sent) {
        if (sent.getData() == null) return null;
        JsonObject ask = new JsonObject();
        ask.addProperty("data", sent.getDataString());
        if (sent.getExtras() != null) {
            for (String key : sent.getExtras().keySet()) {
                if (sent.getExtras().get(key) instanceof String) ask.addProperty(key, sent.getStringExtra(key));
            }
        }
        JsonElement back;
        try {
            back = Backend.openInOtherApp(ask);
        } catch (RuntimeException noStandIn) {
            return null;
        }
        if (back == null || !back.isJsonObject()) return null;
        JsonObject answer = back.getAsJsonObject();
        String data = answer.get("data").getAsString();
        System.out.println("(" + answer.get("program").getAsString() + " answers: " + (data.length() > 80 ? data.substring(0, 80) + "…" : data) + ")");
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data))
                .setClassName(answer.get("packageName").getAsString(), answer.get("className").getAsString());
    }

    /** The last request that went to another program (no activity of this program took it), or null. */
    public Intent outside() {
        return outside;
    }

    /** The permission request the system's dialog shows now, or null. */
    private ShadowActivity.PermissionsRequest asked() {
        Activity activity = current();
        ShadowActivity.PermissionsRequest last = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        return last == answered ? null : last;
    }

    public void act(String action) throws Exception {
        if (action.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else current().onBackPressed();
        } else if (action.equals("launcher")) {
            // the app started again from its icon, its stored data kept: its activities go, the launcher comes
            close();
            start(launcherIntent());
            return;
        } else if (action.startsWith("network:")) {
            // the device on another network: "blocked" cannot reach the servers directly (the stand-in's www-io/ip
            // answers "1"), "direct" can
            JsonObject network = new JsonObject();
            network.addProperty("direct", action.equals("network:direct"));
            Backend.put("network", network);
            // and the system tells the apps that the device's connectivity changed
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            run(500);
            return;
        } else if (action.startsWith("logcat:")) {
            // what `adb logcat -s TAG,...` shows: the app's log lines of those tags so far
            List<String> tags = Arrays.asList(action.substring(7).split(","));
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
                if (tags.contains(item.tag)) System.out.println("  logcat " + item.tag + ": " + item.msg);
            }
            return;
        } else if (action.startsWith("wait:")) {
            run(Long.parseLong(action.substring(5)));
            return;
        } else if (action.startsWith("sms:")) {
            // the user reads the code of the SMS the phone got and types it into the field
            act("type:" + action.substring(4) + "=" + lastCode("SMS"));
            return;
        } else if (action.startsWith("mail:")) {
            // the user reads the code of the e-mail they got and types it into the field
            act("type:" + action.substring(5) + "=" + lastCode("Mail"));
            return;
        } else if (action.startsWith("click:")) {
            View view = find(action.substring(6));
            if (view == null) throw new IllegalStateException("nothing to click: " + action);
            // a text with a link in it: the tap goes to the link, as a touch on it would
            android.text.style.ClickableSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned
                    ? ((android.text.Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), android.text.style.ClickableSpan.class)
                    : new android.text.style.ClickableSpan[0];
            if (links.length > 0) links[0].onClick(view);
            else if (view.isClickable() || !itemClick(view)) view.performClick();
        } else if (action.equals("scan")) {
            // the windows top first: the code may show beside a dialog
            String text = null;
            for (View root : roots()) {
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                int[] pixels = new int[shot.getWidth() * shot.getHeight()];
                shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
                try {
                    text = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                            new com.google.zxing.RGBLuminanceSource(shot.getWidth(), shot.getHeight(), pixels)))).getText();
                    break;
                } catch (com.google.zxing.NotFoundException notHere) {
                }
            }
            if (text == null) throw new IllegalStateException("no QR code on the screen: " + texts());
            System.out.println("(the other phone scans " + text + (Backend.scan(text) ? " and takes it)" : ")"));
        } else if (action.equals("grant")) {
            // the user allows what the system's dialog asks for; the activity gets the answer
            ShadowActivity.PermissionsRequest request = asked();
            if (request == null) throw new IllegalStateException("no permission asked: " + action);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            answered = request;
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (action.startsWith("pick:")) {
            // the user picks the file in the system's picker; the activity that asked for content gets it
            if (outside == null || !Intent.ACTION_GET_CONTENT.equals(outside.getAction())) throw new IllegalStateException("no picker open: " + action);
            Intent picked = new Intent().setData(Uri.fromFile(new File(action.substring(5)).getAbsoluteFile()));
            shadowOf(current()).receiveResult(outside, Activity.RESULT_OK, picked);
            outside = null;
        } else if (action.startsWith("type:")) {
            String rest = action.substring(5);
            int eq = rest.indexOf('=');
            View view = find(rest.substring(0, eq));
            // a box that holds its own field (a code or PIN box): a tap on it and the keyboard type into that field
            if (view instanceof ViewGroup && first((ViewGroup) view, EditText.class) != null) view = first((ViewGroup) view, EditText.class);
            if (!(view instanceof TextView)) throw new IllegalStateException("nothing to type into: " + action);
            ((TextView) view).setText(rest.substring(eq + 1));
        } else if (action.startsWith("js:")) {
            // the shown page's script calls the app: OBJECT.METHOD(ARGS) a method of the object the app added to the WebView,
            // WebViewJavascriptBridge.callHandler(NAME, DATA) a JsBridge handler (as the bridge's bridge:// navigation); ARGS as
            // JS literals, an object given for a text passed as its JSON text (as JSON.stringify would)
            String call = action.substring(3);
            String object = call.substring(0, call.indexOf('.')), method = call.substring(call.indexOf('.') + 1, call.indexOf('('));
            JsonArray args = JsonParser.parseString("[" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) + "]").getAsJsonArray();
            WebView web = first((ViewGroup) current().getWindow().getDecorView(), WebView.class);
            if (object.equals("WebViewJavascriptBridge")) {
                String data = args.size() < 2 || args.get(1).isJsonNull() ? "" : text(args.get(1));
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bridge://call/" + Uri.encode(text(args.get(0)))
                        + "?id=" + ++pageCalls + "&data=" + Uri.encode(data));
            } else {
                Object target = shadowOf(web).getJavascriptInterface(object);
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(method) || m.getParameterCount() != args.size() || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == String.class ? text(args.get(i)) : new Gson().fromJson(args.get(i), type);
                    }
                    m.invoke(target, values);
                }
            }
        } else if (action.startsWith("kylin:")) {
            // another app on the device asks the wallet through the Kylin SDK (a login, or sign=TEXT); its callback prints the answer
            KylinCallback printed = (query, response) -> System.out.println("  (kylin answer) code " + response.getCode() + ": "
                    + response.getMessage() + (response.getData() == null ? "" : ", " + response.getData()));
            if (action.equals("kylin:login")) {
                KylinClient.getInstance().startLogin(current(), new LoginRequest(), printed);
            } else {
                SignRequest sign = new SignRequest();
                sign.setMessage(action.substring(action.indexOf('=') + 1));
                KylinClient.getInstance().startSign(current(), sign, printed);
            }
        } else {
            throw new IllegalArgumentException("unknown action: " + action);
        }
        run(500);
    }

    /** A JS value as a text parameter gets it. */
    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The code of the last SMS or mail sent: the backend stand-in's SMS gateway and mail server write each to its log. */
    private static String lastCode(String kind) throws Exception {
        File dir = new File(System.getProperty("jdk.net.hosts.file", "target/backend/hosts")).getAbsoluteFile().getParentFile();
        String code = null;
        for (String line : java.nio.file.Files.readAllLines(new File(dir, "backend.log").toPath())) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^" + kind + " to .*code is (\\d+)$").matcher(line);
            if (m.find()) code = m.group(1);
        }
        if (code == null) throw new IllegalStateException("no " + kind + " sent yet");
        return code;
    }

    /** A row of a list (AdapterView) is tapped through its list, as a touch on it would be; false outside a list. */
    private static boolean itemClick(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    /** A view of the top dialog or activity, by id name (ID#N: the Nth shown view of the id) or by its text (a field's also by its hint). */
    public View find(String key) {
        int hash = key.matches(".+#\\d+") ? key.lastIndexOf('#') : key.length();
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(key.substring(0, hash), "id", root.getContext().getPackageName());
            View byId = id != 0 ? findId(root, id, new int[] {hash < key.length() ? Integer.parseInt(key.substring(hash + 1)) : 1}) : null;
            if (byId != null) return byId;
            View byText = findText(root, key);
            if (byText != null) return byText;
        }
        return null;
    }

    /** The Nth (left[0]) shown view with the id (findViewById would stop at a hidden one, e.g. of a page not showing). */
    private static View findId(View view, int id, int[] left) {
        if (!view.isShown()) return null;
        if (view.getId() == id && --left[0] == 0) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findId(group.getChildAt(i), id, left);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && ((EditText) view).getHint() != null && text.contentEquals(((EditText) view).getHint()))) {
            View clickable = view;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View && !(clickable.getParent() instanceof AdapterView)) clickable = (View) clickable.getParent();
            return clickable != null && clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The windows a user sees, top first: the latest showing dialog, then the activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        Activity activity = current();
        if (activity != null) roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The texts shown, top window first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) text = "[" + ((EditText) view).getHint() + "]";
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Robolectric's WebView loads nothing: the page is fetched as the device's WebView would, for its title (or status). */
    private static String pageTitle(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            if (c.getResponseCode() != 200) return "HTTP " + c.getResponseCode();
            try (java.io.InputStream in = c.getInputStream()) {
                java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                return title.find() ? title.group(1) : "(no title)";
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    private void print(String step) throws Exception {
        Activity activity = current();
        System.out.println("== " + step + ": " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        for (String text : texts()) System.out.println("  " + text);
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (latest != null && latest != toast) {
            // a toast shown since the last step (the app's toasts show a TextView of their own)
            toast = latest;
            View view = latest.getView();
            if (view != null && !(view instanceof TextView)) view = view.findViewById(android.R.id.message);
            System.out.println("  (toast) " + (view instanceof TextView ? ((TextView) view).getText() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
        WebView web = activity == null ? null : first((ViewGroup) activity.getWindow().getDecorView(), WebView.class);
        String got = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (got != null && got.startsWith("javascript:") && !got.equals(pageGot)) System.out.println("  (to the page) " + (pageGot = got));
        if (got != null && got.startsWith("http") && !got.equals(pageShown)) System.out.println("  (page) " + (pageShown = got) + ": " + pageTitle(got));
        if (asked() != null) System.out.println("  (the system asks: allow " + String.join(", ", asked().requestedPermissions) + "?)");
        if (activity == null) return;
        View root = roots().get(0);
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }
}
