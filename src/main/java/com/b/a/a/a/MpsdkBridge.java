/*
 * Bridges a host Android game to device services through static state. init stores the activity,
 * game uid and player object that the other methods read, and captures launch options from the
 * clipboard. It binds six named script calls on an Egret player by reflection and hooks activity
 * resume and pause into a debounced check that measures foreground time. It then requests storage
 * and phone permissions before firing the completion callback. Script calls arrive through dynamic
 * proxies whose handlers compute a value and push it back through callExternalInterface under a
 * reply name.
 */
package com.b.a.a.a;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MPSDK Android原生平台工具类
 */
public class MpsdkBridge {
    /**
     * Set by init and read by nearly every method, so calls made before init fail, many of them
     * inside a catch that turns the failure into an empty or false result.
     */
    private static Activity currentActivity;
    /**
     * Held as Object so the class needs no compile-time link to the player; it is reached only
     * through reflection in registerEgretInterfaces and callExternalInterface.
     */
    private static Object nativePlayer;
    /**
     * Suffix of the uid file name; with this default, reads and writes made before init use the
     * file ending in 1.
     */
    private static String gameUid = "1";
    /**
     * Latches on the first completed permission request, so the init callback fires at most once
     * per process even if init runs again.
     */
    private static boolean permissionsCompleted;
    /**
     * Stays empty until a clipboard entry with the expected prefix decodes to a non-empty string;
     * getAppLaunchOptions retries the clipboard read while it is empty.
     */
    private static String appLaunchOptions = "";
    /**
     * Only the most recent requestPermissions callback is kept, and onRequestPermissionsResult
     * reports to whichever one was stored last.
     */
    private static PermissionCallback permissionCallback;
    //在游戏进入前台时记录时间
    private static long startTime;
    public static boolean enabled;

    //在线时长上报
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    //记录了上一次app是不是在前台
    public static boolean lastAppOnForeground = false;
    //是否在前台
    public static boolean appOnForeground;
    /**
     * Runs one second after the last resume or pause and acts only when the state differs from the
     * one it last handled, so a pause followed by a resume within that second produces no event.
     * Example: resumed at 100 s and paused at 160 s, the first run sets startTime to 100 and the
     * second records a stay of 60 s, then triggers a session report.
     */
    public static Runnable foregroundChecker = new Runnable() {

        @Override
        public void run() {
            Log.i("MpsdkNativeUtils", "mpsdk--online:mIsAppOnForegroundB app是否在前台" + appOnForeground);
            Log.i("MpsdkNativeUtils", "mpsdk--online:mLastAppOnForeground 上一次app是否在前台" + lastAppOnForeground);

            if (appOnForeground != lastAppOnForeground) {
                //由后台转到前台了，进入前台时计算时间
                if (appOnForeground) {
                    // Kept in seconds, so the stay time computed below is also in seconds.
                    startTime = System.currentTimeMillis() / 1000;
                    Log.i("MpsdkNativeUtils", "mpsdk--online: start time is " + startTime);
                } else {
                    long stayTime = (System.currentTimeMillis()/1000 - startTime);
                    StayTimeTracker timeTracker = StayTimeTracker.getInstance();
                    timeTracker.recordStayTime(stayTime);

                    Log.i("MpsdkNativeUtils", "mpsdk--online: stay time is " + stayTime + "s , start time is " + startTime);
                    SessionReporter.report();
                }
                // Updated only after handling, so the next run compares against this transition
                // rather than against raw calls.
                lastAppOnForeground = appOnForeground;
            }

        }
    };
    /**
     * Requested by init; READ_PHONE_STATE is the permission getImei depends on for getDeviceId.
     */
    private static String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 初始化MPSDK Android原生平台
     * @param currentActivity 当前的Activity
     * @param gameUid 游戏自定义Uid值
     */
    public static void init(Activity currentActivity, String gameUid, CompletionCallback callback, Object nativePlayer) {
        // Fields are assigned first because later steps such as readClipboardKey and
        // requestPermissions read currentActivity.
        MpsdkBridge.currentActivity = currentActivity;
        MpsdkBridge.gameUid = gameUid;
        MpsdkBridge.nativePlayer = nativePlayer;
        // Hands the activity to the stay-time tracker that foregroundChecker later records into.
        StayTimeTracker.getInstance().attach(currentActivity, null);
        // Reads the clipboard at start, so any option found is already stored when the first
        // getAppLaunchOptions call arrives.
        readClipboardKey();
        registerEgretInterfaces(nativePlayer);
        registerLifecycleCallbacks(currentActivity);
        // Code 999 must match the case in onRequestPermissionsResult; when a dialog is shown,
        // completion happens only after the host activity forwards its result to that method.
        MpsdkBridge.requestPermissions(MpsdkBridge.requiredPermissions,
                new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        for (String p : permissions) {
                            Log.e("MpsdkNativeUtils", "MPSDK权限申请未通过:" + p);
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onRequestComplete() {
                        Log.e("MpsdkNativeUtils", "权限申请完成");
                        if (permissionsCompleted)
                            return;
                        permissionsCompleted = true;
                        callback.complete();
                    }
                }, 999);
    }
    /**
     * 获取初始化的game uid
     */
    public static String getGameUid() {
        return gameUid;
    }

    /**
     * 加载uid
     */
    public static String loadUid() {
        try {
            // An empty uid skips the write, so this only reads the stored uid; any failure gives
            // an empty string.
            return MpsdkBridge.syncUid("");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 同步uid
     */
    public static String syncUid(String uid) {
        // Null or empty means read only. Otherwise the uid is offered for storage, but an existing
        // file is kept, so the first stored uid wins. Example: the file holds A, syncUid(B) leaves
        // it unchanged and returns A.
        if (uid != null && uid.isEmpty() == false) {
            MpsdkBridge.writeUidFile(uid);
        }
        return MpsdkBridge.readUidFile();
    }

    /*
    按key读取参数
    key: MPSDK_CHANNEL , 渠道的key（AndroidManifest.xml里面设置的meta-data）
    key: MPSDK_IMEI , 手机imei
    key: MPSDK_ANDROID_ID , 手机ANDROID_ID
    */
    public static String getParam(String key) {
        // Unknown keys return an empty string, while MPSDK_CHANNEL can instead throw an Error when
        // the meta-data is missing.
        if (key == null || key.isEmpty() == true) {
            return "";
        }
        String val = "";
        if ("MPSDK_CHANNEL".equals(key)) {
            val = getMetaData(key);
        } else if ("MPSDK_IMEI".equals(key)) {
            val = getImei();
        } else if ("MPSDK_ANDROID_ID".equals(key)) {
            val = getAndroidId();
        }
        return val;
    }

    /*
   getMetaData-- 读取meta数据
    */
    private static String getMetaData(String key){
        if (key == null || key.isEmpty() == true) {
            return "";
        }
        String val ="";
        try {
            ApplicationInfo appInfo = currentActivity.getPackageManager().getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key makes get(key) return null, and the NullPointerException from toString
            // is caught; a null activity ends the same way, so the check below raises the Error.
            val = (appInfo.metaData == null ? "" : appInfo.metaData.get(key).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        // An absent channel is treated as fatal. An Error, not an Exception, is thrown, so catch
        // (Exception) blocks in callers do not stop it.
        if(val == null || val.isEmpty()){
            Log.e("MpsdkNativeUtils", "MPSDK_CHANNEL未配置,请在AndroidManifest.xml中配置");
            throw new Error("MPSDK_CHANNEL未配置,请在AndroidManifest.xml中配置");
        }
        return val;
    }

   /**
     * 复制跳转参数到剪切板
     * @param params
     */
    public static void copyToClipboard(String params) {
        // Empty input leaves the clipboard untouched.
        if (params == null || params.isEmpty()) {
            Log.i("MpsdkNativeUtils", "setSkipParams params is null.");
            return;
        }
        Log.i("MpsdkNativeUtils", "setSkipParams params is " + params);
        try {
            // A missing clipboard service ends silently, and any failure is only logged, so
            // callers get no signal either way.
            ClipboardManager myClipboard = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (myClipboard == null) {
                return;
            }
            ClipData data = ClipData.newPlainText(null, params);// 新建clip数据
            myClipboard.setPrimaryClip(data);// 添加clip到剪贴板
            Log.i("MpsdkNativeUtils", "setSkipParams over." );
        } catch (Exception e) {
            Log.e("MpsdkNativeUtils", "setSkipParams excep==" + e.getMessage());
        } catch (Error e) {
            Log.e("MpsdkNativeUtils", "setSkipParams error==" + e.getMessage());
        }
    }
    /**
     * 从剪切板中获取跳转参数
     */
    public static String getAppLaunchOptions() {
        // Each call re-reads the clipboard while nothing has been captured, so options copied
        // after launch are still found.
        if (appLaunchOptions == null || appLaunchOptions.isEmpty()) {
            readClipboardKey();
        }
        return appLaunchOptions;
    }
  /**
     * 从剪切板中获取跳转参数
     */
    private static void readClipboardKey(){
        // Scans every clip item for text starting with the fixed prefix, strips it, Base64-decodes
        // the rest as UTF-8 and stores the result. After a match the clipboard is cleared so the
        // same value is not picked up again.
        try {
            ClipboardManager clipboard = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboard.getPrimaryClip();
            if (data == null || data.getItemCount() <= 0) {
                return;
            }
            for (int i = 0; i < data.getItemCount(); i++) {
                ClipData.Item item = data.getItemAt(i);
                CharSequence content = item.getText();
                if (content == null || content.length() == 0) {
                    continue;
                }
                String text = content.toString();
                if (text == null || text.isEmpty() == true) {
                    continue;
                }
                Log.d("MpsdkNativeUtils", "getMpsdkPasteContent text=" + text);
                if (text.startsWith("qmkey")) {
                    // replace removes every occurrence of the prefix, not only the leading one,
                    // before decoding.
                    text = text.replace("qmkey", "");
                    // An empty remainder or an empty decoded string returns at once, so the
                    // remaining items are not scanned.
                    if (text == null || text.isEmpty() == true) {
                        return;
                    }
                    byte[] p = Base64.decode(text.getBytes(),Base64.DEFAULT);
                    String egretStr = new String(p, "UTF-8");
                    if (egretStr.isEmpty() == true) {
                        return;
                    }
                    appLaunchOptions = egretStr;
                    // Clearing acts on the live clipboard while the loop keeps reading its earlier
                    // snapshot, so a later matching item still overwrites the stored value.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, null));
                    clipboard.setText(null);

                }
            }
            Log.i("MpsdkNativeUtils", "getMpsdkPasteContent over.");
        } catch (Exception e) {
            // Malformed Base64 ends up here as an IllegalArgumentException, leaving any earlier
            // value in place.
            Log.e("MpsdkNativeUtils", "getMpsdkPasteContent excep==" + e.getMessage());
        } catch (Error e) {
            Log.e("MpsdkNativeUtils", "getMpsdkPasteContent error==" + e.getMessage());
        }
    }
    /*
    getImei-- 读取设备Imei
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        // Stays empty when the service is missing, the id is null, or the call throws, as it does
        // without READ_PHONE_STATE.
        String deviceid = "";
        try {
            TelephonyManager tm = (TelephonyManager) currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (tm.getDeviceId() != null) {
                    deviceid = tm.getDeviceId();
                }
                Log.d("mpsdk deviceid--->", deviceid);
            }

        } catch (Exception | Error e) {

        }
        return deviceid;
    }

    /*
    getPhoneModel-- 读取设备型号
     */
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Reads the whole uid file in a single read sized by available() and decodes it with the
     * platform default charset. Returns an empty string when storage is not mounted, the file is
     * absent, or reading fails.
     */
    private static String readUidFile() {
        String UUID = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            // The path is the .mpsdk folder on external storage plus a name ending in gameUid, so
            // each game uid has its own file.
            File uuidFile = new File(sdcardDir + File.separator + ".mpsdk", "mp_game_uid_" + gameUid);
            if (!uuidFile.exists()) {
                System.err.println("UUID file is not exists................");
                return "";
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(uuidFile);
                byte[] UUIDBuffer;
                UUIDBuffer = new byte[fis.available()];
                fis.read(UUIDBuffer);
                UUID = new String(UUIDBuffer);

            } catch (Exception e) {

            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return UUID;
    }

    /**
     * Writes only when no uid file exists yet, creating the .mpsdk directory if needed. Returns
     * true if a file already exists or the write succeeds, and false when storage is unmounted or
     * the write fails.
     */
    private static boolean writeUidFile(String uuid) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File dir = new File(sdcardDir + File.separator + ".mpsdk");
            File uuidFile = new File(sdcardDir + File.separator + ".mpsdk" + File.separator + "mp_game_uid_" + gameUid);
            // An existing file is left as it is, which makes the first stored uid permanent.
            if (dir.exists()) {
                if (uuidFile.exists())
                    return true;
            } else {
                dir.mkdir();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(uuidFile);
                fos.write(uuid.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the callback, then reports each already granted permission through
     * onPermissionGranted. Only the missing ones go to the system dialog, with completion deferred
     * to onRequestPermissionsResult; when all are granted, completion fires at once.
     */
    public static void requestPermissions(String[] permissions,
                                          PermissionCallback callback,
                                          int requestCode) {
        permissionCallback = callback;

        // Before Android M, permissions are granted at install time, so both callbacks fire
        // immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionCallback.onPermissionGranted();
            permissionCallback.onRequestComplete();
        } else {
            List<String> deniedPermissions = new ArrayList<String>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(currentActivity, p) != PackageManager.PERMISSION_GRANTED)
                    deniedPermissions.add(p);
                else
                    permissionCallback.onPermissionGranted();
            }

            if (!deniedPermissions.isEmpty()) {
                String[] arr = new String[deniedPermissions.size()];
                arr = deniedPermissions.toArray(arr);
                ActivityCompat.requestPermissions(currentActivity, arr, requestCode);
            } else {
                permissionCallback.onRequestComplete();
            }
        }
    }

    /**
     * 权限申请结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 999, the one init uses, is handled; results for other codes are ignored.
        switch (requestCode) {
            case 999: {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    return;
                // An empty result array calls nothing, so neither onRequestComplete nor the init
                // callback fires for that request.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<String>();
                    // grantResults and permissions are paired by index.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("MpsdkNativeUtils", "MPSDK权限申请通过:" + permissions[i]);
                            permissionCallback.onPermissionGranted();
                        } else {
                            deniedPermissions.add(permissions[i]);
                        }
                    }
                    if (!deniedPermissions.isEmpty())
                        permissionCallback.onPermissionDenied(deniedPermissions);
                    // Completion fires even when some permissions were denied, so the init
                    // callback does not depend on the grants.
                    permissionCallback.onRequestComplete();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 注册egret methods
     * @param nativePlayer
     */
    private static void registerEgretInterfaces(Object nativePlayer) {
        // With no player, or a player that is not the Egret class, binding is skipped silently and
        // script calls stay unanswered.
        if (nativePlayer == null) {
            return;
        }
        try {
            // The class is looked up by name so this code compiles and runs without the Egret
            // runtime; a missing class is only printed.
            Class<?> nativePlayerClass = Class.forName("org.egret.egretnativeandroid.EgretNativeAndroid");
            if (nativePlayerClass.isInstance(nativePlayer) == false) {
                //nativePlayer不是EgretNativeAndroid时不注册
                return;
            }
            // Each name is bound to its own handler, so a script calling that name reaches the
            // handler's invoke.
            registerInterface(nativePlayerClass, nativePlayer, new GetNativeAppOpenIdHandler(), "getNativeAppOpenId");
            registerInterface(nativePlayerClass, nativePlayer, new GetPhoneModelHandler(), "getPhoneModel");
            registerInterface(nativePlayerClass, nativePlayer, new GetAppLaunchOptionsHandler(), "getAppLaunchOptions");
            registerInterface(nativePlayerClass, nativePlayer, new GetMetaDataByKeyHandler(), "getMetaDataByKey");
            registerInterface(nativePlayerClass, nativePlayer, new ClickAppHandler(), "clickApp");
            registerInterface(nativePlayerClass, nativePlayer, new SetSkipParamsHandler(), "setSkipParams");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a proxy implementing the runtime's nested interface and passes it to
     * setExternalInterface under apiName. Every method invoked on the proxy, Object methods such
     * as toString included, goes to the same invoke, and the handlers here ignore which method was
     * called.
     */
    private static void registerInterface(Class<?> nativePlayerClass, Object nativePlayer, InvocationHandler handler, String apiName) {
        try {
            Class<?> nativeInterfaceClass = Class.forName("org.egret.runtime.launcherInterface.INativePlayer$INativeInterface");
            Object proxy = Proxy.newProxyInstance(MpsdkBridge.class.getClassLoader(), new Class[]{nativeInterfaceClass}, handler);
            Method method = nativePlayerClass.getMethod("setExternalInterface",
                    String.class,
                    nativeInterfaceClass);
            method.invoke(nativePlayer, apiName, proxy);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调给egret的function
     * @param methodName egret接口名
     * @param body    回调内容
     */
    private static void callExternalInterface(String methodName, String body) {
        // Sends body back to the script by reflectively calling the player's
        // callExternalInterface. A null player or missing method is caught and printed, so replies
        // can be lost without notice.
        Log.i("MpsdkNativeUtils", "methodName:" + methodName + " , param:" + body);
        try {
            Method method = nativePlayer.getClass().getMethod("callExternalInterface",
                    String.class,
                    String.class);
            method.invoke(nativePlayer, methodName, body);
            Log.i("MpsdkNativeUtils", "callExternalInterface over: " + method.getName());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ANDROID_ID
     * @return
     */
    public static String getAndroidId() {
        // Falls back to an empty string on failure or when the platform returns null.
        String ANDROID_ID = "";
        try{
            ANDROID_ID = Settings.System.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e) {

        }
        return ANDROID_ID == null ? "" :ANDROID_ID;
    }

    /**
     * 跳转到Android App或者Android落地页
     * @param pkgName 包名（跳转到app时需要）
     * @param landingPageUrl 落地页地址（跳转到落地页时需要）
     * @return true 跳转成功，false跳转失败
     */
    public static boolean clickApp(String pkgName, String landingPageUrl) {
        // Launching an installed app is preferred, and the landing page is used only when a
        // package name is given but not installed. Example: an empty package name with a page
        // returns false without opening the page.
        Log.i("MpsdkNativeUtils", "clickApp -- packagename="+pkgName+" , landingPageUrl = "+landingPageUrl);
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        if (isAppInstalled(pkgName)) {
            Log.i("MpsdkNativeUtils", "clickApp -- app已存在，启动app");
            return launchApp(pkgName);
        } else if (landingPageUrl != null && landingPageUrl.isEmpty() == false) {
            Log.i("MpsdkNativeUtils", "clickApp -- app不存在，打开落地页");
            return jumpToLandingPage(landingPageUrl);
        } else {
            return false;
        }
    }

    /**
     * 跳转到落地页地址
     * @param jumpUrl 打开落地页的地址
     * @return true 跳转成功，false跳转失败
     */
    public static boolean jumpToLandingPage(String jumpUrl) {
        boolean ret = true;
        try {
            Uri uri = Uri.parse(jumpUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the system to resolve the intent by action,
            // category and data; a failure such as having no handler returns false.
            it.setComponent(null);
            it.setSelector(null);
            currentActivity.startActivity(it);
        } catch (Exception e) {
            ret = false;
            Log.i("MpsdkNativeUtils", "jump2LandingPage -- error:" + e.getMessage());
        }
        return ret;
    }

    /**
     * 检查Android应用是否存在
     * @param packagename 待检查应用包名
     * @return true包存在，false包不存在
     */
    public static boolean isAppInstalled(String packagename) {
        try {
            // Only NameNotFoundException is turned into false; any other exception, such as one
            // from a null activity, reaches the caller.
            currentActivity.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 启动特定包名的Android App
     * @param packagename Android app包名
     * @return true启动成功，false启动失败
     */
    public static boolean launchApp(String packagename) {
        boolean ret = true;
        try {
            // Any exception while fetching or starting the launch intent is caught and reported as
            // false.
            Intent intent = currentActivity.getPackageManager().getLaunchIntentForPackage(packagename);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            ret = false;
            Log.i("MpsdkNativeUtils", "launchAppWithPackage -- error:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Resolves the Application from the context and listens to every activity in it. Resume marks
     * foreground, pause marks background, and the other lifecycle events are ignored.
     */
    private static void registerLifecycleCallbacks(Context context) {
        if (context == null) {
            return;
        }
        Application app = null;
        if (context instanceof Application) {
            app = (Application) context;
        } else if (context.getApplicationContext() instanceof Application) {
            app = (Application) context.getApplicationContext();
        }
        // A context with no Application leaves foreground tracking off.
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                setAppOnForeground(true);
            }

            public void onActivityPaused(Activity activity) {
                setAppOnForeground(false);
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

        });
    }

    /**
     * 记录app是否在前台，1秒后检查前后台切换
     * @param enable
     */
    public static void setAppOnForeground(boolean enable) {
        // Stores the flag and restarts a one-second timer, so only the state left after a burst of
        // pauses and resumes is examined. Example: a pause then a resume within 300 ms repost
        // twice, and the checker sees true, as before, and does nothing.
        appOnForeground = enable;
        if (mainHandler != null) {
            //每次都先清空，然后再发消息
            mainHandler.removeCallbacks(foregroundChecker);
            mainHandler.postDelayed(foregroundChecker, 1000);//1秒后判断一次应用是否在前台
        }
    }


    /**
     * 获取uid回调给Egret
     */
    private static class GetNativeAppOpenIdHandler implements InvocationHandler {
        /**
         * With a non-empty argument the uid is offered for storage and nothing is sent back.
         * Without one, the stored uid, empty if none exists, is sent back as getNativeAppOpenId.
         */
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing GetNativeAppOpenIdHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0 && args[0] != null) {
                msg = args[0].toString();
            }
            String uid = MpsdkBridge.syncUid(msg);
            Log.i("MpsdkNativeUtils", "doing GetNativeAppOpenIdHandler invoke...msg = " + msg +" , openid="+uid);
            if(msg != null && msg.isEmpty() == false){
                return null;
            }
            Log.i("MpsdkNativeUtils", "doing GetNativeAppOpenIdHandler invoke, msg is null, send openid to egret ");

            MpsdkBridge.callExternalInterface("getNativeAppOpenId", uid);
            return null;
        }
    }

    /**
     * 获取手机型号回调给Egret
     */
    private static class GetPhoneModelHandler implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing GetPhoneModelHandler invoke...");
            String phoneModel = MpsdkBridge.getPhoneModel();
            MpsdkBridge.callExternalInterface("getPhoneModel", phoneModel);
            return null;
        }
    }

    /**
     * 获取跳转参数回调给Egret
     */
    private static class GetAppLaunchOptionsHandler implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing GetAppLaunchOptionsHandler invoke...");
            // This may trigger a fresh clipboard read when no options are stored yet; the reply is
            // an empty string if none are found.
            String options = MpsdkBridge.getAppLaunchOptions();
            MpsdkBridge.callExternalInterface("getAppLaunchOptions", options);
            return null;
        }
    }
    /**
     * 获取MpsdkMetaData回调给Egret
     */
    private static class GetMetaDataByKeyHandler implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing GetMetaDataByKeyHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0 && args[0] != null) {
                msg = args[0].toString();
            }
            Log.i("MpsdkNativeUtils", "doing GetMetaDataByKeyHandler invoke...msg = " + msg);
            // Each key replies under its own name: channel as getMetaDataByKey, IMEI as
            // getDeviceId and Android ID as getAndroidId. Any other key gets no reply, and a
            // missing channel throws an Error out of this invoke.
            if ("MPSDK_CHANNEL".equals(msg)) {
                MpsdkBridge.callExternalInterface("getMetaDataByKey", MpsdkBridge.getParam(msg));
            } else if ("MPSDK_IMEI".equals(msg)) {
                MpsdkBridge.callExternalInterface("getDeviceId", MpsdkBridge.getParam(msg));

            } else if ("MPSDK_ANDROID_ID".equals(msg)) {
                MpsdkBridge.callExternalInterface("getAndroidId", MpsdkBridge.getAndroidId());

            }

            return null;
        }
    }

    /**
     * clickApp 根据包名或落地页
     */
    private static class ClickAppHandler implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing ClickAppHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0 && args[0] != null) {
                msg = args[0].toString();
            }
            Log.i("MpsdkNativeUtils", "doing ClickAppHandler invoke...msg = " + msg);
            // The argument is a JSON object whose appid and page members give the package and the
            // fallback page, and they must be JSON strings to pass the casts. Unparseable JSON
            // leaves both empty, so the reply is 0; an empty argument gets no reply.
            if (msg != null && msg.isEmpty() == false) {
                Map<String, ?> map = JsonMapParser.parseToMap(msg, null);
                //点跳转
                String pkgName = "";
                String landingPageUrl = "";
                if (map != null && map.get("appid") != null) {
                    pkgName = (String) map.get("appid");
                }
                if (map != null && map.get("page") != null) {
                    landingPageUrl = (String) map.get("page");
                }
                boolean clickSuccess = MpsdkBridge.clickApp(pkgName, landingPageUrl);//是否跳转成功
                // Replies 1 on a successful launch or page open, and 0 otherwise.
                MpsdkBridge.callExternalInterface("clickApp", clickSuccess ? "1" : "0");
                return null;
            }
            return null;
        }
    }

    /**
     * setSkipParams 跳转参数
     */
    private static class SetSkipParamsHandler implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("MpsdkNativeUtils", "doing SetSkipParamsHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0 && args[0] != null) {
                msg = args[0].toString();
            }
            Log.i("MpsdkNativeUtils", "doing SetSkipParamsHandler invoke...msg = " + msg);
            // A missing or empty argument is ignored; otherwise the text is placed on the
            // clipboard with no reply sent.
            if (msg != null && msg.isEmpty() == false) {
                MpsdkBridge.copyToClipboard(msg);
                return null;
            }
            return null;
        }
    }
}
