/*
 * Static helpers for app metadata, device and network facts, a persistent device identifier, and
 * filtered share dialogs. Most methods read Android system services or Build fields directly and
 * keep no state. Two static fields act as lazily filled caches: the channel string, and the device
 * identifier, which getDeviceId takes from memory, then shared preferences, then a fresh random
 * UUID. Methods without a Context argument reach the application through HAndroid.INSTANCE, so it
 * must be initialised before they run. Both share methods follow the same steps: query matching
 * activities, keep those in the allowed packages, and launch a chooser for a result.
 */
package com.velriro.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.h.android.HAndroid;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class AppUtil {

    /**
     * Starts non-empty, so getChannel returns it as is; the manifest metadata lookup there runs
     * only if this has been set to null or an empty string.
     */
    public static String CHANNEL_ID = "channel_biyong";

    /**
     * In-memory cache for getDeviceId; empty means not loaded yet, and once set it is returned
     * without reading shared preferences.
     */
    private static String DEVICE_ID = "";

    /**
     * Returns a fixed build number; the context argument is not read.
     */
    public static int appVersionCode(Context context) {
        return 655;
    }

    public static String appVersionName(Context context) {
        return "6.5.5";
    }


    /**
     * Returns false for a null context or when there is no active network; otherwise the active
     * network's availability flag decides.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getChannel() {
        // The UMENG_CHANNEL entry is read from the manifest metadata only when the cached value is
        // null or empty; if the entry is absent, Bundle.getString yields null, and that null is
        // cached and returned.
        if (TextUtils.isEmpty(CHANNEL_ID)) {
            try {
                PackageManager pm = HAndroid.INSTANCE.getApplication().getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(
                            HAndroid.INSTANCE.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        CHANNEL_ID = appInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged, and the method then returns the current, still
                // empty, value.
                e.printStackTrace();
            }
        }

        return CHANNEL_ID;
    }

    /**
     * 获取应用名称
     *
     * @param context
     * @return
     */
    public static String appName(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 are enough because only the label is needed from this ApplicationInfo.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // A lookup failure yields an empty name rather than null.
            return "";
        }
        final String applicationName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 获取应用包信息
     *
     * @param context
     * @return
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Returns null if the lookup throws for any reason, so callers must check the result.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }


    /**
     * 通过网卡 wlan0 获取 Mac 地址
     */
    public static String getMacAddress() {
        // Stays null unless an interface named wlan0 with a hardware address is found, so on
        // failure the caller gets null, not an empty string.
        String mac = null;
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface iFace = interfaces.nextElement();
                // Starts as an empty array so that an interface whose address cannot be read is
                // skipped by the length check below.
                byte[] address = new byte[0];
                try {
                    address = iFace.getHardwareAddress();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two uppercase hex digits plus a colon: bytes 0x0A and 0xFF
                    // give "0A:FF:", and the trailing colon is removed next.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac2 = buf.toString();

                // Every interface with an address is formatted, but only the one named wlan0, in
                // any letter case, is kept, and that ends the scan.
                if ("wlan0".equalsIgnoreCase(iFace.getName())) {
                    mac = mac2;
                    break;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        return mac;
    }

    /**
     * Unlike getMacAddress, this returns an empty string instead of null and stops at the first
     * wlan0 interface. If that interface reports an empty address, the result is also an empty
     * string.
     */
    public static String getMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            // Any failure here, including a denied hardware-address read, is logged and falls
            // through to the empty result.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Resolves the id with the application from HAndroid; the overload sets the lookup order.
     */
    public static String getDeviceId() {
        return getDeviceId(HAndroid.INSTANCE.getApplication());
    }

    /**
     * 获取 深度识别 Id
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Lookup order is the memory cache, then the biyong_device_id preference, then a new
        // random UUID, so later calls and runs return the same value while that preference is
        // kept.
        if (!TextUtils.isEmpty(DEVICE_ID)) {
            return DEVICE_ID;
        }

        DEVICE_ID = SharePrefenceUtils.getInstance().getString("biyong_device_id", "");

        if (!TextUtils.isEmpty(DEVICE_ID)) {
            return DEVICE_ID;
        }

        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = getUUID();
        }

        // Persisting the generated UUID is what makes later runs return the same id instead of a
        // new random one.
        SharePrefenceUtils.getInstance().setString("biyong_device_id", DEVICE_ID);

        return DEVICE_ID;
    }

    /**
     * 获取包名
     *
     * @param context
     * @return PackageName
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return "1.0.0";
        }
        return context.getPackageName();
    }


    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial;
    }

    /**
     * 生成随机 UUID
     *
     * @return 随机 UUID
     */
    public static String getUUID() {
        // Produces a random version-4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    /**
     * 判断一个服务是否启动  context上下文对象 ， className服务的name
     *
     * @return true 在运行 false 不在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        // Null or empty class names are rejected first; the check is an exact match against each
        // running service's fully qualified class name.
        if ("".equals(className) || className == null)
            return false;
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 500 running services are returned, so a service beyond that cap is reported as
        // not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(500);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    /**
     * 获取手机厂家
     *
     * @return
     */
    public static String getManufacture() {
        String manufacture = Build.MANUFACTURER;
        return manufacture;
    }

    /**
     * 获取主板型号 BOARD
     *
     * @return
     */
    public static String getSystemModel() {
        String system = Build.BOARD;
        return system;
    }

    /**
     * 获取安卓系统版本 VERSION.RELEASE
     *
     * @return
     */
    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getDeviceName() {
        String name = Build.MODEL;
        return name;
    }


    // 调用三方分享，需要返回结果
    public static void shareTo(Activity context, String content, List<String> packageNameList) {
        // Nothing is launched for a null or empty allow-list, or when no installed activity from
        // it handles plain-text sends.
        if (packageNameList == null || packageNameList.isEmpty()) {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content); // 数据itent intent.EXTRA_STREAM 可以传输文件
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("text/plain");

        // This probe intent is used only for the query and is never launched, so its flags do not
        // reach the chosen app.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        List<Intent> targetedShareIntents = new ArrayList<>();

        // Each matching activity, not each package, gets its own explicit intent. Example: an
        // allow-list [A, B] with resolved activities A/x, B/y and C/z yields intents for A/x and
        // B/y only.
        for (ResolveInfo info : resInfo) {
            ActivityInfo info1 = info.activityInfo;
            if (packageNameList.contains(info1.packageName)) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND); // 新意图
                targetedShareIntent.setPackage(info1.packageName);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content);
                targetedShareIntent.setClassName(info1.packageName, info1.name);
                targetedShareIntent.setType("text/plain");
                targetedShareIntents.add(targetedShareIntent);
            }
        }

        if (targetedShareIntents.isEmpty()) {
            return;
        }

        // 选择意图选择器
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "BiYong");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));

        // The calling activity's onActivityResult receives request code 500 when the chooser
        // returns.
        context.startActivityForResult(chooserIntent, 500);

    }

    // 分享图片
    public static void shareImage(Activity context, Uri imgUri, List<String> packageNameList) {
        // A null image uri also ends the call, on top of the same allow-list checks as shareTo.
        if (packageNameList == null || packageNameList.isEmpty() || imgUri == null) {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri); // 数据itent intent.EXTRA_STREAM 可以传输文件
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        List<Intent> targetedShareIntents = new ArrayList<>();

        for (ResolveInfo info : resInfo) {
            ActivityInfo info1 = info.activityInfo;
            if (packageNameList.contains(info1.packageName)) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND); // 新意图
                targetedShareIntent.setPackage(info1.packageName);
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                targetedShareIntent.setClassName(info1.packageName, info1.name);
                targetedShareIntent.setType("image/*");
                targetedShareIntents.add(targetedShareIntent);
            }
        }

        if (targetedShareIntents.isEmpty()) {
            return;
        }

        // 选择意图选择器
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "BiYong");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));

        context.startActivityForResult(chooserIntent, 500);

    }

}
