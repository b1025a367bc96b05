/*
 * Lists past records in sections, one row per record showing its date, intima value and left and
 * right follicle sizes. Setup builds a section adapter over the records list, loads menstrual
 * cycles into calendarDays, and then requests records for those cycles through
 * MedicalRecordHelper. Each load merges the result into records, hides the loading state and
 * refreshes the adapter, and matching events trigger a full reload that replaces the list. Tapping
 * a record row opens BUltrasonicEditActivity with that record.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.dao.BUltrasonicBean;
import cn.velrenex.dao.event.BUltrasonicEvent;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.view.layout.FollicleItemView;
import cn.velrenex.widget.calendar.model.CycleInfo;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class BUltrasonicRecordActivity extends BaseTSwipActivity {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.ll_base)
    LinearLayout ll_base;
    private BaseSectionQuickAdapter<BUltrasonicBean, BaseViewHolder> adapter;
    private List<CycleInfo> calendarDays = new ArrayList<>();
    /**
     * Backing list shared with the adapter; click positions index into it directly, so it must
     * stay in adapter order.
     */
    private List<BUltrasonicBean> records = new ArrayList<>();

    /**
     * Event types 0, 2 and 3 all reload with type 2, which clears records before adding the
     * result; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(BUltrasonicEvent event) {
        switch (event.getType()) {
            case 0:
                loadRecords(2);
                break;
            case 2:
                loadRecords(2);
                break;
            case 3:
                loadRecords(2);
                break;
        }
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_ultrasonic_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        setTitleText("过往记录");
        adapter = new BaseSectionQuickAdapter<BUltrasonicBean, BaseViewHolder>(
                R.layout.item_b_ultrasonic_record,
                R.layout.item_ovulation_predictor_head,
                records) {
            @Override
            protected void convertHead(BaseViewHolder helper, BUltrasonicBean item) {
                // Header rows show the section title from item.header and hide the tv_save view.
                helper.setText(R.id.tv_cycle, item.header).setGone(R.id.tv_save, false);
            }

            @Override
            protected void convert(BaseViewHolder helper, BUltrasonicBean item) {
                MedicalRecord record = item.t;
                // Takes characters 5 to 9 of opt_date, so the string must be at least 10
                // characters long or substring throws.
                helper.setText(R.id.tv_date, record.getOpt_date().substring(5, 10));
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between records with and without images.
                helper.getView(R.id.iv_hasimg).setVisibility(AppUtil.isEmpty(record.getResult_imgsArray()) ? View.INVISIBLE : View.VISIBLE);
                // opt_other is wrapped as the value of a data key to form a complete JSON object
                // that can be parsed into BTestPostFeed.
                BTestPostFeed feed = JsonUtil.fromJson2("{\"data\":" + item.t.getOpt_other() + "}", BTestPostFeed.class);
                helper.setText(R.id.tv_intima, feed.getIntima() + "mm");
                int max = feed.getMaxFollicle();
                FollicleItemView fiv_left = (FollicleItemView) helper.getView(R.id.fiv_left),
                        fiv_right = (FollicleItemView) helper.getView(R.id.fiv_right);
                fiv_left.setData(Arrays.asList(feed.getLeftFolliclesStr()));
                fiv_right.setData(Arrays.asList(feed.getRightFolliclesStr()));
                // highlight the largest follicle on whichever side contains it
                if (!fiv_left.setSelectText(max + ""))
                    fiv_right.setSelectText(max + "");
            }
        };
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (records.get(position).isHeader)
                    return;
                Intent itn = new Intent(context, BUltrasonicEditActivity.class);
                itn.putExtra(BUltrasonicEditActivity.ITEM_INFO, records.get(position).t);
                startActivity(itn);
            }
        });
        loadCalendarData();
    }

    private void loadCalendarData() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // With no scheduler given, create runs this block synchronously inside subscribe,
                // so calendarDays is filled before the first records request is made.
                List<CycleInfo> cycles = MenstrualCycleUtil.getCycles();
                // The cycle order is reversed before storing, and calendarDays is appended to, so
                // each further call here would add the same cycles again.
                Collections.reverse(cycles);
                calendarDays.addAll(cycles);
                // The emitted value is ignored; reloadRecords always starts an initial type 0
                // load.
                subscriber.onNext(0);
            }
        }).subscribe(integer -> reloadRecords(integer));
    }

    private void reloadRecords(Integer integer) {
        loadRecords(0);
    }

    private void loadRecords(final int type) {
        // Without a network the load is skipped entirely: a toast is shown, no loading indicator
        // appears and records keep their current contents.
        if (!AppUtil.isNetworkAvailable(BUltrasonicRecordActivity.this)) {
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }
        switch (type) {
            case 0:
                showLoading();
                break;
            case 2:
                showLoading();
                break;
        }
        // The helper receives calendarDays as filled by loadCalendarData and reports the resulting
        // records through onLoaded.
        MedicalRecordHelper.loadBUltrasonicRecords(context, calendarDays, new MedicalRecordHelper.RecordsCallback() {
            @Override
            public void onLoaded(List<BUltrasonicBean> list) {
                // type 2 replaces the current list, types 0 and 1 prepend to it
                switch (type) {
                    case 2:
                        records.clear();
                    case 0:
                    case 1:
                        records.addAll(0, list);
                        break;
                }
                onRecordsLoaded(type);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onRecordsLoaded(int type) {
        // Mirrors the showLoading choices in loadRecords, hiding the indicator only for the types
        // that showed it.
        switch (type) {
            case 0:
                dismissLoading();
                break;
            case 2:
                dismissLoading();
                break;
        }
    }
}
