/*
 * Checks the camera path of the follow-up chat from click to sent message. The click must start
 * ACTION_IMAGE_CAPTURE for request code 1, with a writable content Uri from the
 * cn.velrenex.fileprovider authority. The test writes a 10-byte photo where the provider maps that
 * Uri, then queries the Uri to prove the provider resolves it. It then feeds RESULT_OK back. The
 * upload answer returns path p7.jpg, which must then appear in a followUp request, so the uploaded
 * photo's path is what gets sent.
 */
package cn.velrenex.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Follow-up chat: the camera gets a writable content Uri of the app's FileProvider, naming the file that is then uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FollowUpActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps()
                .answer("POST", "api/new/img/upload_new", "{'status':200,'path':'p7.jpg'}")
                .answer("POST", "push/elves/followUp", "{'status':200}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cameraGetsFileProviderUriAndItsPhotoIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app);
        // as on a phone, DCIM lies inside external storage (Robolectric keeps them apart)
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Pointing external storage at DCIM's parent makes DCIM a folder inside it. A provider
        // path rooted in external storage can then reach the photo.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        // the guided consultation opens the chat with a bare intent
        Activity chat = Robolectric.buildActivity(FollowUpActivity.class, new Intent(app, FollowUpActivity.class)).setup().get();
        backend.settle();
        View camera = chat.findViewById(R.id.iv_camera);
        assertTrue(TestBackend.inWindow(camera));
        TestBackend.click(camera);

        // Taking the started intent together with its request code lets the test replay the result
        // to that same request later.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Request code 1 is the code the result is delivered under when receiveResult replays it.
        assertEquals(1, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("cn.velrenex.fileprovider", output.getAuthority());
        // The write grant flag is needed for the camera app to write to a Uri it does not own.
        assertTrue((started.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // the camera saves the photo; the provider finds it behind the Uri (writing through it needs java.io opened)
        Files.write(new File(dcim, output.getLastPathSegment()).toPath(), "JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        // The query goes through the app's content resolver, so the provider must find the file
        // behind the Uri. The cursor is closed by the try block.
        try (Cursor photo = app.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(photo.moveToFirst());
            assertEquals(10, photo.getLong(photo.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The result carries no data, as when a camera writes to EXTRA_OUTPUT. The activity must
        // read the file it named itself.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, null);
        backend.settle();
        // The upload body holding the written bytes shows the file behind the Uri was read and
        // sent.
        assertTrue(backend.request("/img/upload_new").body.contains("JPEG-BYTES"));
        // Every followUp request is searched, so p7.jpg is found even if other followUp requests
        // were sent.
        assertTrue(backend.requests("/push/elves/followUp").toString().contains("img=p7.jpg"));
    }
}
