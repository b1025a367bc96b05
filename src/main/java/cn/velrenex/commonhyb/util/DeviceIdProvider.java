package cn.velrenex.commonhyb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备号：由 ANDROID_ID 生成的 UUID，取不到时随机生成；生成后存在本地，之后一直不变
 */
public class DeviceIdProvider {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static volatile UUID uuid;

    private DeviceIdProvider(Context context) {
        if (uuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            uuid = androidId != null
                                    ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                                    : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public static DeviceIdProvider getInstance(Context context) {
        return new DeviceIdProvider(context);
    }

    public static DeviceIdProvider from(Context context) {
        return new DeviceIdProvider(context);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

    public UUID getDeviceId() {
        return uuid;
    }

    public UUID getId() {
        return uuid;
    }

    /**
     * 型号与系统版本
     */
    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
