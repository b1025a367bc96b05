/*
 * Robolectric test that inserts two local daily records for today and builds HomeHeadTabAdapter
 * with a single 爱爱时光 tab. It binds the tab's row inside a horizontal RecyclerView and checks the
 * tab's isComplete flag. record builds a DailyRecord of the given type and value dated today.
 */
package cn.velrenex.ui.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.velrenex.dao.HomeHeadTabBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home 爱爱时光 tab shows done once today's intercourse entry is recorded. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadTabAdapterTest {

    @Test
    public void loveTabStaysCompleteAfterALaterEntryOfAnotherType() {
        // A plain Activity is enough as the Context for the database calls and the RecyclerView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the intercourse entry, then today's temperature
        DailyRecordDb.insertRecord(activity, record(7, "避孕套"));
        // This row is the newest one today and is of another type, so the tab must not depend on
        // the latest record being the intercourse one.
        DailyRecordDb.insertRecord(activity, record(1, "36.50"));

        HomeHeadTabBean tab = new HomeHeadTabBean();
        tab.title = "爱爱时光";
        List<HomeHeadTabBean> tabs = new ArrayList<>();
        tabs.add(tab);
        HomeHeadTabAdapter adapter = new HomeHeadTabAdapter();
        adapter.setData(tabs);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // createViewHolder followed by bindViewHolder runs the adapter's bind for position 0, and
        // the test reads isComplete on the bean afterwards.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);

        assertTrue(tab.isComplete);
    }

    private static DailyRecord record(int type, String val) {
        DailyRecord record = new DailyRecord();
        record.setType(type);
        record.setVal(val);
        // getCurrentDate dates both records today, the day the tab looks at.
        record.setRecord_date(AppUtil.getCurrentDate());
        return record;
    }
}
