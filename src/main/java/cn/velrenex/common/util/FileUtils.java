/*
 * Adds up the bytes of a file, or of every file under a folder, and prints the total with a unit.
 */
package cn.velrenex.common.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小
 */
public class FileUtils {

    /**
     * 文件或文件夹的总大小，按 B、KB、MB、GB 显示，保留 scale 位小数
     */
    public static String getFormattedSize(String path, int scale) {
        double size = getSize(new File(path));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The total is divided by 1024 until it reaches GB; larger totals stay in GB, for example
        // 2048GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Example with scale 2: 1536 bytes becomes 1.5 after one step, is rounded to 1.50, and the
        // trailing zero is dropped to give "1.5KB".
        return new BigDecimal(size).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }

    private static long getSize(File file) {
        // A missing path counts as 0, and a folder that cannot be listed adds nothing.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
