/*
 * Opens PhotoPickerActivity over a fake media-store provider and checks what it returns. In the
 * first test three images are tapped with a limit of two, and only the first two taps come back,
 * in tap order. The second test enables the camera cell, walks through the CAMERA permission
 * request, checks the capture intent's output Uri, and feeds back a capture result. Both tests
 * grant WRITE_EXTERNAL_STORAGE first and register the provider under the "media" authority, which
 * is where the picker's image query goes.
 */
package cn.velrenex.haopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The picker lists the media store's images and returns the tapped ones in tap order, no more than MAX_COUNT. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's media store, holding three images. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row supplies seven values by position. The caller's projection must therefore
            // have seven columns in this order, or addRow rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come out as c, b, a, so adapter position 0 is c.jpg and position 2 is a.jpg.
            for (String name : new String[]{"c.jpg", "b.jpg", "a.jpg"}) {
                cursor.addRow(new Object[]{name, "/sdcard/DCIM/" + name, 100L, 10, 10, "image/jpeg", 1L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void returnsTappedImagesInOrderUpToMaxCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PhotoPickerIntent intent = new PhotoPickerIntent(app);
        intent.setPhotoCount(2);
        intent.setShowCamera(false);
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup();
        PhotoPickerActivity activity = controller.get();

        GridView grid = (GridView) activity.findViewById(R.id.gv_picker_images);
        // The adapter fills asynchronously. The loop waits at most 250 rounds of 20 ms, about 5 s,
        // and idles the main looper each round so the update is delivered.
        for (int i = 0; i < 250 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, adapter.getCount());

        // Taps a.jpg, then c.jpg, then b.jpg. The third tap exceeds the photo count of two set
        // above, so it adds nothing.
        adapter.getView(2, null, grid).performClick();
        adapter.getView(0, null, grid).performClick();
        adapter.getView(1, null, grid).performClick();
        activity.findViewById(R.id.tv_picker_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> photos = shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        // The result follows tap order, not the order of the list.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), photos);
    }

    /** The camera cell (as FollowUpActivity opens the picker) asks for CAMERA, then hands the camera a writable content Uri of
     *  the photo file; the photo it takes comes back selected. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cameraCellHandsTheCameraAContentUriAndSelectsThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PhotoPickerIntent intent = new PhotoPickerIntent(app);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_picker_images);
        // With the camera cell first, the grid holds the three images plus that cell, four
        // children in all.
        TestBackend.until(() -> grid.getChildCount() == 4);
        View camera = grid.getChildAt(0);
        // The cell must lie inside the window, so a real tap could reach it.
        assertTrue(TestBackend.inWindow(camera));
        TestBackend.click(camera);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only CAMERA is requested, because the write permission was granted before the activity
        // started.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // a phone refuses at once a permission that the manifest does not list
        assertTrue(TestBackend.listsPermissions(app, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission and reporting the result back lets the picker go on to start the
        // camera.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content Uri from the app's FileProvider authority. The grant-write
        // flag lets the camera app store the photo through that Uri.
        assertEquals("content", output.getScheme());
        assertEquals("cn.velrenex.fileprovider", output.getAuthority());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        File photo = ImagePicker.getInstance().getTakeImageFile();
        assertTrue(photo.getName().endsWith(".jpg"));
        // Querying the Uri shows that it names the same file ImagePicker holds as its take-image
        // file.
        try (Cursor named = app.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(named.moveToFirst());
            assertEquals(photo.getName(), named.getString(named.getColumnIndex("_display_name")));
        }

        // The capture result carries no data intent, yet the expected selection is the ImagePicker
        // file's absolute path.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        TestBackend.click(activity.findViewById(R.id.tv_picker_ok));
        assertEquals(Arrays.asList(photo.getAbsolutePath()), shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
