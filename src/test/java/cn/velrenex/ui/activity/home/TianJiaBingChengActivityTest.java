/*
 * Walks the add-course flow across two screens. The option screen loads its choices from the
 * options request, and a tap on the option of type other starts TianJiaBingChengActivity_Other.
 * Given a title and the date confirmed in its date dialog, that screen sends opt_update and then
 * starts WoDeBingLiActivity. setUp starts the backend and saves a user whose cycle began ten days
 * ago; tearDown stops the backend. Both answers are registered before the first screen is built.
 */
package cn.velrenex.ui.activity.home;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A course entry of the "other" kind, picked from the server's options, is sent with its title, date and type. */
@RunWith(RobolectricTestRunner.class)
public class TianJiaBingChengActivityTest {

    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // 10 * 86400 seconds is ten days, so the saved cycle start is the date ten days before
        // today.
        TestBackend.saveCycleUser(context, AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void otherEntryIsSentAndOpensMyRecord() throws Exception {
        backend.answer("POST", "api/v1/user/bingcheng/options", "{'status':200,'alerts':[],"
                + "'options':[{'obj_id':'o-9','obj_name':'其他','obj_img':'http://img.example/o.png','type':'other'}]}")
                .answer("POST", "api/new/bingli/opt_update", "{'status':200}");
        TianJiaBingChengActivity home = Robolectric.buildActivity(TianJiaBingChengActivity.class,
                new Intent(context, TianJiaBingChengActivity.class)).setup().get();
        // The options arrive after setup, so the grid is read only after settle.
        backend.settle();
        GridView options = (GridView) home.findViewById(R.id.gv_xiangmu);
        assertEquals("其他", ((BingChengXuanXiangBean) options.getAdapter().getItem(0)).getObj_name());
        // Position 0 is the only option, the one whose type is other, so it must start the
        // other-entry screen.
        options.performItemClick(null, 0, 0);
        Intent other = shadowOf(home).getNextStartedActivity();
        assertEquals(TianJiaBingChengActivity_Other.class.getName(), other.getComponent().getClassName());

        // The intent the option screen started is handed to a new controller, so whatever extras
        // it carries reach the entry screen.
        TianJiaBingChengActivity_Other entry = Robolectric.buildActivity(TianJiaBingChengActivity_Other.class, other).setup().get();
        ((EditText) entry.findViewById(R.id.et_title)).setText("宫腔镜复查");
        click(entry.findViewById(R.id.ll_time));
        // Confirming the date dialog without changing it keeps today's date, which the next line
        // checks.
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(AppUtil.getCurrentDate(), ((TextView) entry.findViewById(R.id.tv_time)).getText().toString());
        click(entry.findViewById(R.id.right_btn2));
        backend.settle();

        String body = backend.request("api/new/bingli/opt_update").body;
        assertTrue(body, body.contains("opt_type=other") && body.contains("opt_date=" + AppUtil.getCurrentDate()));
        // The body is form-encoded, so the Chinese title is compared in its UTF-8 URL-encoded
        // form.
        assertTrue(body, body.contains("opt_name=" + java.net.URLEncoder.encode("宫腔镜复查", "UTF-8")));
        // The entry screen moves on to the record list only after the update, which settle above
        // has let finish.
        assertEquals(WoDeBingLiActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
