/*
 * Opens PreCheckActivity as the record page opens a diagnosis, with detail_from_flag 1 and the
 * record id in censor_iid. The detail endpoint answers with a result text and two picture
 * addresses. The test checks that the request carries the id, that the result is shown and that
 * the picture grid holds both pictures followed by the add button.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.view.imageview.PicCellImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A diagnosis record opened from the medical record page shows its result and its pictures in the picture row, before the add button. */
@RunWith(RobolectricTestRunner.class)
public class PreCheckActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordShowsResultAndPictures() throws Exception {
        backend.answer("POST", "api/new/bingli/opt_detail", "{'status':200,'msg':'','data':{'result_info':'输卵管通畅',"
                + "'result_imgs':['http://img.example/a.jpg','http://img.example/b.jpg']}}");
        // as the record page's plugin opens a diagnosis ("zhiduan")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreCheckActivity.class);
        // Flag 1 selects the diagnosis-detail mode whose request this test scripts.
        intent.putExtra("detail_from_flag", 1);
        // The censor_iid value is sent to the server as _id, as the first assertion checks.
        intent.putExtra("censor_iid", "c-1");
        PreCheckActivity activity = Robolectric.buildActivity(PreCheckActivity.class, intent).setup().get();
        backend.settle();

        // The request body must carry the record id from the intent.
        assertTrue(backend.request("api/new/bingli/opt_detail").body.contains("_id=c-1"));
        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "输卵管通畅"));
        ViewGroup pictures = (ViewGroup) activity.findViewById(R.id.censor_image_grid);
        // Three children: the two answered pictures and then the add button.
        assertEquals(3, pictures.getChildCount());
        // Child 1 is the second picture, so the grid keeps the order of result_imgs.
        assertEquals("http://img.example/b.jpg", ((PicCellImageView) pictures.getChildAt(1)).getPath());
        // The add button is the same view as censor_addpci_btn and sits last, after the pictures.
        assertEquals(activity.findViewById(R.id.censor_addpci_btn), pictures.getChildAt(2));
        // The picture section is shown once the record has pictures.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.censor_image_layout).getVisibility());
    }
}
