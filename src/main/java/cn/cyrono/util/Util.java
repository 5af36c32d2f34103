/*
 * Static helpers for inspecting the device: emulator heuristics, a device identifier built from a
 * chain of fallbacks, IMEI lookup through reflection, MAC and local IP lookup, runtime permission
 * requests and manifest metadata reads. The methods keep no state beyond constant lookup tables
 * and can be called in any order. Most failures are swallowed and come back as false, null or an
 * empty string. getManifestValue instead lets NameNotFoundException through, and imei lets its
 * reflection exceptions reach getUniqueID.
 */
package cn.cyrono.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Util {

    /**
     * Runs the four heuristics in order with short-circuit OR, so the cheap file probes come first
     * and the first positive result skips the rest. Any exception from a check is logged and
     * reported as not an emulator instead of being thrown.
     */
    public static boolean isEmulator(Context context) {
        boolean result = false;
        try{
            result = checkPipes() || checkQEmuDriverFile() || CheckEmulatorFiles() || CheckEmulatorBuild(context);
        } catch (Exception ex){
            Log.e( "检测模拟器",  "error", ex);
            result = false;
        }
        return result;
    }

    /**
     * Device nodes whose existence alone counts as an emulator sign; nothing is read from them.
     */
    private static String[] known_pipes = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };
    public static boolean checkPipes(){
        for (int i = 0; i < known_pipes.length; i++)
        {
            String pipes = known_pipes[i];
            File qemu_socket = new File(pipes);
            if (qemu_socket.exists()) {
                Log.v("Result:", "Find pipes!");
                return true;
            }
        }
        Log.i("Result:", "Not Find pipes!");
        return false;
    }


    /**
     * Driver names, searched as plain substrings of the driver list text.
     */
    private static String[] known_qemu_drivers = { "goldfish" };
    public static Boolean checkQEmuDriverFile()  {
        File driver_file = new File("/proc/tty/drivers");
        if(driver_file.exists() && driver_file.canRead()){
            // Only a single read of at most 1024 bytes is scanned, so a name appearing later in
            // the file is not seen. On a read failure the exception is printed and the search runs
            // over the unread, zero-filled buffer, which holds no driver name.
            byte[] data = new byte[1024];
            try {
                InputStream inStream = new FileInputStream(driver_file);
                inStream.read(data);
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String driver_data = new String(data);
            for(String known_qemu_driver : known_qemu_drivers){
                if(driver_data.indexOf(known_qemu_driver) != -1){
                    Log.i("Result:", "Find know_qemu_drivers!");
                    return true;
                }
            }
        }
        Log.i("Result:", "Not Find known_qemu_drivers!");
        return false;
    }


    /**
     * Files found on emulator images; as with the pipes, existence alone is enough.
     */
    private static String[] known_files = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };
    public static Boolean CheckEmulatorFiles(){
        for (int i = 0; i < known_files.length; i++)
        {
            String file_name = known_files[i];
            File qemu_file = new File(file_name);
            if (qemu_file.exists()) {
                Log.v("Result:", "Find Emulator Files!");
                return true;
            }
        }
        Log.v("Result:", "Not Find Emulator Files!");
        return false;
    }


    private static String[] known_numbers = { "15555215554", "15555215556", "15555215558",
            "15555215560", "15555215562", "15555215564", "15555215566", "15555215568",
            "15555215570", "15555215572", "15555215574", "15555215576", "15555215578",
            "15555215580", "15555215582", "15555215584"};
    /**
     * Compares seven build properties with fixed placeholder values using exact, case-sensitive
     * equality. Any single match returns true, e.g. a MODEL of "sdk" alone is enough even when
     * every other field looks like real hardware.
     */
    public static boolean CheckEmulatorBuild(Context context) {
        String BOARD = android.os.Build.BOARD;
        String BOOTLOADER = android.os.Build.BOOTLOADER;
        String BRAND = android.os.Build.BRAND;
        String DEVICE = android.os.Build.DEVICE;
        String HARDWARE = android.os.Build.HARDWARE;
        String MODEL = android.os.Build.MODEL;
        String PRODUCT = android.os.Build.PRODUCT;

        if (("unknown".equals(BOARD))
                || ("unknown".equals(BOOTLOADER))
                || ("generic".equals(BRAND))
                || ("generic".equals(DEVICE))
                || ("sdk".equals(MODEL))
                || ("sdk".equals(PRODUCT))
                || ("goldfish".equals(HARDWARE))
        ) {
            Log.v("Result:", "Find Emulator by EmulatorBuild!");
            return true;
        }
        Log.v("Result:", "Not Find Emulator by EmulatorBuild!");
        return false;
    }

    private static String[] known_device_ids = { "000000000000000" };
    private static String[] known_imsi_ids = { "310260000000000"  };



    /**
     * Walks a fallback chain of identifier sources from the device ID library and keeps the first
     * non-empty value: unique ID, then OAID only where the device supports it, then client-ID MD5,
     * Android ID, Widevine ID and finally a GUID. Because the OAID branch has no braces, the
     * support check runs only when the unique ID was empty.
     */
    public static String getDeviceId(Context context){
        String result = DeviceID.getUniqueID(context);
        if(isEmpty(result))
            if(DeviceID.supportedOAID(context))
                    result = DeviceID.getOAID();
        if(isEmpty(result))
            result = DeviceID.getClientIdMD5();
        if(isEmpty(result))
            result = DeviceID.getAndroidID(context);
        if(isEmpty(result))
            result = DeviceID.getWidevineID();
        if(isEmpty(result))
            result = DeviceID.getGUID(context);
        return result;
    }


    /**
     * Treats null and zero length as empty; a whitespace-only ID counts as a value.
     */
    private static boolean isEmpty(String deviceId) {
        return deviceId == null || deviceId.length() == 0;
    }

    /**
     * Always returns true, so the result never says whether permission was granted. Below Android
     * 6.0 permissions are granted at install and nothing is requested. Otherwise the system dialog
     * is started with request code 1024, and the answer arrives later in the activity's permission
     * callback.
     */
    public static boolean checkDangerousPermissions(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        activity.requestPermissions(permissions, 1024);
        return true;
    }

    /**
     * Picks the Bundle getter from the simple class name: Float.class and Integer.class get typed
     * reads, and any other class is read as a trimmed string. Under Bundle defaults a missing key
     * reads as 0 in the numeric cases, while the string case needs the key present because trim is
     * called on the result.
     */
    public static Object getManifestValue(String key, Context context, Class clazz) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        switch (clazz.getSimpleName()) {
            case "Float":
                return appInfo.metaData.getFloat(key);
            case "Integer":
                return appInfo.metaData.getInt(key);
            default:
                return appInfo.metaData.getString(key).trim();
        }
    }

    /* * 获取唯一性标识（Android 10 以下用IMEI，Android 10 及以上返回空字符串） */
    public static String getUniqueID(Context context){
        // Starts empty, so both the Android 10 branch and any exception from the IMEI lookup yield
        // an empty string.
        String id = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //10
                id = "";
            } else {
                id = imei(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 通过反射依次读取卡槽1、卡槽2的IMEI，都为空时使用普通IMEI
     */
    private static String imei(Context context) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Needs the telephony system service. A missing getDeviceId(int) overload throws
        // NoSuchMethodException, which getUniqueID catches. Slot indices are zero-based (0 and 1),
        // and the no-argument call is tried only when both slot lookups come back empty or null.
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method getImeiMethod = tm.getClass()
                .getMethod("getDeviceId",int.class);
        // 获取第一块卡的 IMEI
        imei = (String) getImeiMethod.invoke(tm, 0);
        if (TextUtils.isEmpty(imei)) {
            // 获取第二块卡的 IMEI
            imei = (String) getImeiMethod.invoke(tm, 1);
        }
        if (TextUtils.isEmpty(imei)) {
            // 获取普通IMEI
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * 获取默认的MAC地址
     *
     * @param context 上下文对象
     * @return 返回MAC地址
     */
    public static String getMacDefault(Context context) {
        // On Android 6.0 and later it tries the interface scan first and returns that result if it
        // is non-empty; otherwise it falls back to the Wi-Fi connection info. Missing connection
        // info or any Throwable yields null.
        String mac = "02:00:00:00:00:00";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String macAddress = getMacMoreThanM(context);
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            } else {
                mac = null;
            }
        } catch (Throwable ignored) {
            mac = null;
        }
        return mac;
    }

    /**
     * 获取大于Android M系统的Mac地址
     *
     * @param context 上下文对象
     * @return 返回MAC地址
     */
    private static String getMacMoreThanM(Context context) {
        try {
            // Formats every interface that has a hardware address but returns only the one named
            // wlan0; when there is no such interface, or on a SocketException, the result is null.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and negative bytes
                    // are shown as their unsigned value: bytes 0x0A and 0xFF give "0A:FF:", and
                    // removing the final colon leaves "0A:FF".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();
                if (nif.getName().equals("wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException ignored) {
        }
        return null;
    }

    /**
     * Returns the host address of the first address, in interface enumeration order, that is
     * neither loopback nor link-local, which may be IPv4 or IPv6. If no address qualifies or
     * anything throws, it returns null.
     */
    public static String getLocalIpAddress() {

        try
        {
            for (final Enumeration<NetworkInterface> intf = NetworkInterface.getNetworkInterfaces(); intf.hasMoreElements();)
            {
                final NetworkInterface networkInterface = intf.nextElement();
                for (final Enumeration< InetAddress > enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    final InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress())
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return null;
    }
}
