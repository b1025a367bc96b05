/*
 * Checks that HospitalSelectActivity remembers a chosen hospital. setUp saves a user with today as
 * cycle start and scripts one province, 北京 with id 11, and its hospital list. The hospital
 * endpoint path ends in that province id, 11. The open() helper builds the picker and settles, so
 * both lists are filled before any assertion. The test picks the first hospital, then opens a
 * second picker and expects a "最近" province first, listing that hospital.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.DoctorProvinceBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hospital picked in the first province closes the picker and comes back first under "最近" next time. */
@RunWith(RobolectricTestRunner.class)
public class HospitalSelectActivityTest {

    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // Uses today's date as the cycle start of the saved user.
        TestBackend.saveCycleUser(context, AppUtil.getCurrentDate());
        // The hospital answer sits on api/follow/user/11, matching province_id 11, so the picker
        // loads hospitals for its first province.
        backend.answer("POST", "api/follow/user/province", "{'status':200,'data':[{'province_id':11,'province_name':'北京'}]}")
                .answer("POST", "api/follow/user/11", "{'status':200,'data':[{'hospital_id':'h-3','hospital_name':'协和医院'}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every open gets the same scripted answers, and settle() lets the province and hospital
     * requests finish before the lists are read.
     */
    private HospitalSelectActivity open() throws Exception {
        HospitalSelectActivity activity = Robolectric.buildActivity(HospitalSelectActivity.class,
                new Intent(context, HospitalSelectActivity.class)).setup().get();
        backend.settle();
        return activity;
    }

    @Test
    public void pickedHospitalIsKeptAsRecent() throws Exception {
        HospitalSelectActivity picker = open();
        ListView hospitals = (ListView) picker.findViewById(R.id.lv_right);
        assertEquals("协和医院", ((HospitalBean) hospitals.getAdapter().getItem(0)).getHospital_name());
        // Item click with no view, at position 0 and id 0, chooses 协和医院.
        hospitals.performItemClick(null, 0, 0);
        // Choosing a hospital closes the picker.
        assertTrue(picker.isFinishing());

        HospitalSelectActivity again = open();
        ListView provinces = (ListView) again.findViewById(R.id.lv_left);
        // The recent entry comes first, ahead of 北京, which was position 0 before the pick.
        assertEquals("最近", ((DoctorProvinceBean) provinces.getAdapter().getItem(0)).getProvince_name());
        ListView recent = (ListView) again.findViewById(R.id.lv_right);
        // Under the recent entry, the right list shows the hospital picked before.
        assertEquals("协和医院", ((HospitalBean) recent.getAdapter().getItem(0)).getHospital_name());
    }
}
