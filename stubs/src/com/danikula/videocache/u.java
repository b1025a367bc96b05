// Stand-in for AndroidVideoCache: u is an obfuscated file helper; a(path) tells whether the file exists.
package com.danikula.videocache;

import java.io.File;

public final class u {
    public static boolean a(String path) {
        return new File(path).exists();
    }
}
