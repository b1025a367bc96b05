// Stand-in for the Aliyun short-video SDK's com.aliyun.vod.common.utils.CommonUtil: free space on
// external storage, in bytes.
package com.aliyun.vod.common.utils;

import android.os.Environment;
import android.os.StatFs;

public class CommonUtil {
    public static long SDFreeSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
