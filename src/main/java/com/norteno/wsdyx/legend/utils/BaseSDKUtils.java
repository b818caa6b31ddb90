/*
 * Static helpers for device identifiers, logging, storage paths and manifest metadata. The getters
 * getLocalMac, getDeviceId and getUniqueId turn their raw values into an uppercase MD5 hex string
 * through toMD5. When reading or hashing fails, getLocalMac and getDeviceId return an empty
 * string, and getUniqueId returns its unhashed input. getLocalMac calls getMacAddress as a
 * fallback when Wi-Fi reports a placeholder address. logD output is gated by one static flag that
 * isLog sets.
 */
package com.norteno.wsdyx.legend.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BaseSDKUtils {

    /**
     * Public and mutable, and read by SplashActivity as its own tag.
     */
    public static String TAG = "WebviewJuHepro";
    private static boolean isLogger = false;

    /**
     * Returns its argument unchanged, so the call can be used inline.
     */
    public static boolean isLog(boolean isLog) {
        isLogger = isLog;
        return isLog;
    }

    public static void logD(String key, String message) {
        if (isLogger) {
            // Appending "" turns a null message into the text "null" before it reaches Log.d.
            Log.d(key, message + "");
        }
    }

    public static String getLocalMac(Context mContext) {
        @SuppressLint("WifiManagerLeak")
        WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            try {
                String mc = info.getMacAddress();//mc为本机Mac地址
                Log.d("mac", "mac:" + mc);
                // 02:00:00:00:00:00 is the fixed value Android reports in place of the real Wi-Fi
                // MAC. Only then is the interface scan tried, and its result replaces mc only if
                // it is non-empty.
                if (mc != null && TextUtils.equals(mc, "02:00:00:00:00:00")) {
                    String temp = getMacAddress();
                    Log.d("mac", "temp:" + temp);
                    if (!TextUtils.isEmpty(temp)) {
                        mc = temp;
                    }
                }
                // A null address makes toMD5 throw, and the catch turns that into an empty result.
                return BaseSDKUtils.toMD5(mc).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        try {
            // Without the phone-state permission the method returns an empty string; it does not
            // ask for the permission.
            if (checkStatePermission(context)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return BaseSDKUtils.toMD5(telephonyManager.getDeviceId()).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean checkStatePermission(Context context) {
        // Below API 23 this always reports false, so getDeviceId returns an empty string on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permission == PermissionChecker.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * MD5加密
     *
     * @param data 待加密字符串
     * @return MD5加密后字符串
     * @throws NoSuchAlgorithmException
     */
    public static String toMD5(String data) throws NoSuchAlgorithmException {

        StringBuilder md5StrBuff = new StringBuilder();
        // MD5 yields 16 bytes, so the result is 32 lowercase hex digits, which callers uppercase.
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bs = messageDigest.digest(data.getBytes());

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF maps a signed byte into 0..255, so -1 prints as ff. Values under
            // 16 give one digit and get a leading 0, so 10 becomes 0a.
            if (Integer.toHexString(0xFF & bs[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bs[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & bs[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getUniqueId(Context context){
        String deviceserial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // With no ANDROID_ID a random UUID is used, so the result then differs on every call.
            if (deviceserial == null){
                deviceserial = UUID.randomUUID().toString();
            }
            deviceserial += android.os.Build.SERIAL;
            return BaseSDKUtils.toMD5(deviceserial).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable, and returns the unhashed joined string.
        return deviceserial;
    }

    /**
     * 获取指定文件夹路径
     */
    public static String getFilePath(Context context, String directory) {
        // Used if no directory is found or an exception occurs; the lookups below replace it in
        // order of preference.
        String path = "/mnt/sdcard/Android/data/" + context.getPackageName() + "/cache/";
        try {
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                File externdir = context.getExternalFilesDir(directory);
                File cachedir = context.getExternalCacheDir();
                // getExternalFilesDir already includes directory in its result; the cache fallback
                // appends directory by hand.
                if (externdir != null) {
                    path = externdir.getAbsolutePath();
                } else if (cachedir != null) {
                    path = cachedir.getAbsolutePath() + File.separator + directory;
                }
            }else{
                File filesdir = context.getFilesDir();
                File cachedir = context.getCacheDir();
                if (filesdir != null) {
                    path = filesdir + File.separator + directory;
                } else if (cachedir != null) {
                    path = cachedir + File.separator + directory;
                }
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X formats a Byte as an unsigned two-digit hex value, so bytes 0x02 and -1
                    // become "02:" and "FF:". The trailing colon is removed below.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String mac = builder.toString();
                Log.d("mac", "interfaceName=" + nif.getName() + ", mac=" + mac);
                // Every interface with a hardware address is logged, but only the wlan0 address is
                // returned. If there is no such interface, the result is an empty string.
                if (TextUtils.equals(nif.getName(), "wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取manifest中application下的meta_data里指定的name的值
     */
    public static String getMetaParam(Context currentActivity, String name) {
        // Meta-data values may be numbers or booleans; toString turns, for example, an integer 5
        // into "5". A missing name, absent meta-data or a lookup error leaves the empty default.
        String value = "";
        try {
            ApplicationInfo applicationInfo = currentActivity.getApplicationContext().getPackageManager().getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                Object o = applicationInfo.metaData.get(name);
                if (o != null) {
                    value = o.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
