/*
 * A Robolectric shadow for GifInfoHandle that reads only the first ten bytes of a GIF: the
 * six-byte signature, then the screen width and height. getWidth and getHeight return those two
 * values. The nested shadow turns library loading into a no-op.
 */
package cn.velrenex;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-host stand-in for the native GIF decoder of pl.droidsonroids.gif (libpl_droidsonroids_gif.so), which has
 * no build for the JVM that runs Robolectric. The library's Java classes stay real; its native methods do
 * nothing here (robolectric.properties instruments the package), the library is not loaded, and a GIF opened from
 * a resource gets the width and height of its header, so that GifDrawable can make its frame bitmap.
 * robolectric.properties names it for every test.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoderShadow {

    /**
     * These stay zero unless the constructor has read a header.
     */
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        byte[] header = new byte[10];
        // Left open: closing a descriptor fails on this JVM without opening java.io to Robolectric.
        InputStream in = afd.createInputStream();
        int read = 0;
        // The loop is needed because read may return fewer bytes than asked. A stream that ends
        // before ten bytes is too short for a GIF header and is rejected.
        while (read < header.length) {
            int n = in.read(header, read, header.length - read);
            if (n < 0) {
                throw new IOException("not a GIF");
            }
            read += n;
        }
        // Logical screen width and height, little-endian, after "GIF89a".
        width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    /** The native library is not loaded on the test host. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class NoLibrary {
        /**
         * Empty, so no native library is ever loaded.
         */
        @Implementation
        protected static void loadLibrary() {
        }
    }
}
