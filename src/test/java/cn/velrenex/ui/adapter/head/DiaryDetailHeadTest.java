/*
 * Robolectric test that parses a diary whose extra.is_open is '0' through Gson. It passes the
 * diary to DiaryDetailHead.setTopicData and checks that the ml_diarys view is gone.
 */
package cn.velrenex.ui.adapter.head;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.dao.TopicInfoBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The diary header hides the author and the author's diaries for a diary that is not open. */
@RunWith(RobolectricTestRunner.class)
public class DiaryDetailHeadTest {

    @Test
    public void closedDiaryKeepsTheAuthorsDiariesLinkHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiaryDetailHead head = new DiaryDetailHead(activity);
        // diary_count is 3, so the author has diaries to link to; only is_open can keep the link
        // hidden.
        TopicInfoBean diary = new Gson().fromJson("{'id':'d1','content':'今天有点腹胀','imgs':'','diary_count':3,"
                + "'author':{'loginname':'小雨'},'tags_arr':[],'extra':{'is_open':'0'}}", TopicInfoBean.class);

        head.setTopicData(diary, true);

        assertEquals(View.GONE, head.getView().findViewById(R.id.ml_diarys).getVisibility());
    }
}
