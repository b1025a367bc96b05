/*
 * Checks that a WifiShowBean with one DoctorGroupBean comes back whole after an intent carrying it
 * is written to a Parcel and read back.
 */
package cn.velrenex.dao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Doctor details keep their groups when they travel in an intent. */
@RunWith(RobolectricTestRunner.class)
public class WifiShowBeanTest {

    @Test
    public void groupsSurviveTheIntent() {
        DoctorGroupBean group = new DoctorGroupBean();
        group.group_id = 7;
        group.group_name = "生殖科";
        WifiShowBean doctor = new WifiShowBean();
        doctor.setDoct_name("李医生");
        doctor.setGroups(Collections.singletonList(group));
        // as on Android, the receiving screen gets the intent back through a parcel
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("doctor", doctor).writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from where the write stopped would find no data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader, the extras could not rebuild the WifiShowBean from the
        // parcel.
        received.setExtrasClassLoader(WifiShowBean.class.getClassLoader());

        WifiShowBean got = received.getParcelableExtra("doctor");
        assertEquals("李医生", got.getDoct_name());
        // The group id and name are checked on the first group, since the list holds only that
        // one.
        assertEquals(7, got.getGroups().get(0).group_id);
        assertEquals("生殖科", got.getGroups().get(0).group_name);
    }
}
