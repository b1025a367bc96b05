/*
 * Two checks on ImageUtil. The first starts a download from a port where nothing listens, waits
 * until the callback has run, and asserts it ran on the main looper's thread. The second writes a
 * 4000 by 3000 grey PNG to the cache dir and decodes it through loadScaledBitmap. It then walks
 * back through the bitmaps the result was made from to the one decoded from the file, and checks
 * that this one is under twice the screen width.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.velrenex.TestBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picture that is in no cache is downloaded on a worker thread; the caller hears back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUtilTest {

    @Test
    public void failedDownloadAnswersOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stays null until the callback runs; the AtomicReference carries the callback's thread
        // back to the test thread.
        final AtomicReference<Thread> answeredOn = new AtomicReference<>();
        // nothing listens on port 1, so the download fails
        ImageUtil.loadBitmapWithCache(context, MemoryCache.getInstance(context), DiskCache.getInstance(),
                "http://127.0.0.1:1/ad.jpg", new ImageUtil.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bmp, String url) {
                        answeredOn.set(Thread.currentThread());
                    }
                });
        // Waits until the callback has stored a thread, since the download and its answer do not
        // happen on this call's stack.
        TestBackend.until(() -> answeredOn.get() != null);
        // assertSame compares the thread object itself with the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
    }

    @Test
    public void largePhotoIsDecodedReducedToAboutTheScreenWidth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "photo.png");
        // Only the image's size matters, so one grey channel is enough; 4000 pixels is the width
        // the decode has to bring down.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_BYTE_GRAY), "png", photo);

        Bitmap decoded = ImageUtil.loadScaledBitmap(activity, photo.getPath());
        // The returned bitmap may be a copy made from another bitmap. Each step takes the bitmap
        // it was made from until reaching the one decoded from the file path, so the check
        // measures the decode itself, not a later resize.
        while (shadowOf(decoded).getCreatedFromPath() == null) {
            decoded = shadowOf(decoded).getCreatedFromBitmap();
        }

        // The bound is twice the screen width, so a decode that lands somewhat above the screen
        // width still passes.
        assertTrue(decoded.getWidth() < 2 * AppUtil.getScreenWidth(activity));
    }
}
