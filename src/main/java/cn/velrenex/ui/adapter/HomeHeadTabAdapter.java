/*
 * Binds the home screen's row of tool tabs, each a HomeHeadTabBean, and routes taps on them.
 * convert picks an icon and an optional value label by the tab's exact title text, and for the
 * "爱爱时光" tab it recomputes completion from today's type-7 daily records. Taps do nothing until
 * setItemClickListener is called; it then gates some tabs on a recorded cycle, logs events and
 * starts the matching screen. The "爱爱时光" tap opens a choice dialog: a pick is written to the daily
 * record store by saveRecord, and a clear deletes those records with a callback that refreshes the
 * list, so convert reads the new state on the next bind.
 */
package cn.velrenex.ui.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HomeHeadTabBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.velrenex.ui.activity.group.HaoyunDiaryActivity;
import cn.velrenex.ui.activity.home.BUltrasonicActivity;
import cn.velrenex.ui.activity.home.KepuActivity;
import cn.velrenex.ui.activity.home.OvulationTestPaperActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.UserCourseActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.calendar.widget.RecordItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs are matched by exact title string, so a title that matches no case still shows its text but
 * gets no image loaded here.
 */
public class HomeHeadTabAdapter extends BaseQuickAdapter<HomeHeadTabBean, BaseViewHolder> {

    /**
     * Read on every bind and only ever cleared, by stopTabAnimation, so once animation is stopped
     * every later bind shows rows fully opaque.
     */
    private boolean animateEnabled = true;

    public HomeHeadTabAdapter() {
        // Starts with an empty list; rows arrive later through setData.
        super(R.layout.item_home_head_tab, new ArrayList<HomeHeadTabBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHeadTabBean item) {
        // While animateEnabled is true each row is bound at alpha 0; after stopTabAnimation rows
        // bind at alpha 1.
        helper.setAlpha(R.id.ll_tab_root, animateEnabled ? 0f : 1f);
        String title = item.title == null ? "" : item.title;
        helper.setText(R.id.tv_text, title);
        // In this adapter library setGone(id, true) makes the view visible and false removes it.
        // The value label is therefore hidden by default, and only the temperature and check-in
        // tabs turn it back on when complete.
        helper.setGone(R.id.tv_val, false);
        // Spacers sit only at the row's ends: with five tabs, position 0 shows space_left and
        // position 4 shows space_right, and a single tab shows both.
        helper.setGone(R.id.space_left, helper.getLayoutPosition() == 0);
        helper.setGone(R.id.space_right, helper.getLayoutPosition() == getData().size() - 1);
        // Switching on a null String throws NullPointerException, which is why a null title was
        // replaced by "" above; "" matches no case.
        switch (title) {
            case "排卵试纸":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img),
                        item.isComplete ? R.drawable.icon_ovulation_record_selected : R.drawable.icon_ovulation_record_normal);
                break;
            case "基础体温":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img),
                        item.isComplete ? R.drawable.icon_temperature_val : R.drawable.icon_temperature_normal);
                // When complete, the label shows val with a degree sign, so a val of 36.5 reads
                // "36.5°".
                helper.setGone(R.id.tv_val, item.isComplete);
                if (item.isComplete)
                    helper.setText(R.id.tv_val, item.val + "°");
                break;
            case "B超测排":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img),
                        item.isComplete ? R.drawable.icon_b_us_selected : R.drawable.icon_b_us_normal);
                break;
            case "爱爱时光":
                // Completion for this tab is recomputed from today's stored records on every bind
                // and overwrites item.isComplete. Only the last type-7 record counts, and it must
                // have a non-empty value. A null last record leaves the previous flag unchanged.
                List<DailyRecord> records = DailyRecordDb.queryByDateAndType(mContext, AppUtil.getCurrentDate(), 7);
                // With no records for today the tab is forced incomplete, so clearing the records
                // in the dialog turns the icon back to normal on the next bind.
                if (AppUtil.isNotEmpty(records)) {
                    DailyRecord dailyRecord = records.get(records.size() - 1);
                    if (dailyRecord != null) {
                        // The type check repeats the query's filter; a record with an empty value
                        // counts as not done.
                        item.isComplete = dailyRecord.getType() == 7 && !TextUtils.isEmpty(dailyRecord.getVal());
                    }
                } else {
                    item.isComplete = false;
                }
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img),
                        item.isComplete ? R.drawable.icon_love_record_selected : R.drawable.icon_love_record_normal);
                break;
            case "诊疗记录":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_diagnosis_record);
                break;
            case "好孕宝典":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_pregnancy_valuable_book);
                break;
            case "好孕打卡":
                // Same label rule as the temperature tab, but val is shown as bare text with no
                // unit.
                helper.setGone(R.id.tv_val, item.isComplete);
                if (item.isComplete)
                    helper.setText(R.id.tv_val, item.val + "");
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ?
                        R.drawable.icon_pregnancy_sign_val : R.drawable.icon_pregnancy_sign);
                break;
            case "测一测":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_disease_assessment);
                break;
            case "好孕日记":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_pregnant_diary);
                break;
            case "好孕红包":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_home_red_package);
                break;
            case "好孕庄园":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_home_manor);
                break;
            case "送子观音":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_home_szgy);
                break;
            case "化验单":
                ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_home_laboratory);
                break;
        }
    }

    /**
     * Must be called once after construction; without it the adapter has no item click listener at
     * all.
     */
    public void setItemClickListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeHeadTabBean item = (HomeHeadTabBean) adapter.getItem(position);
                // Guards the string switch below against a null title and skips blank tabs without
                // logging anything.
                if (item == null || TextUtils.isEmpty(item.title))
                    return;
                Intent intent = null;
                switch (item.title) {
                    case "基础体温":
                        // The three cycle-dependent tabs open only if checkCycleRecorded passes;
                        // on failure the method returns early, so neither statistics event is
                        // sent.
                        if (!MenstrualCycleUtil.checkCycleRecorded(mContext, item.title)) {
                            return;
                        }
                        StatisticsUtil.onEvent(mContext, "home_top_byvp", "体温");
                        intent = new Intent(mContext, BBTActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;
                    case "排卵试纸":
                        if (!MenstrualCycleUtil.checkCycleRecorded(mContext, item.title)) {
                            return;
                        }
                        StatisticsUtil.onEvent(mContext, "home_top_byvp", "排卵试纸");
                        intent = new Intent(mContext, OvulationTestPaperActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;
                    case "B超测排":
                        if (!MenstrualCycleUtil.checkCycleRecorded(mContext, item.title)) {
                            return;
                        }
                        StatisticsUtil.onEvent(mContext, "home_top_byvp", "B超测排");
                        intent = new Intent(mContext, BUltrasonicActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;
                    case "爱爱时光":
                        // No intent is built here; the dialog handles the record, and the shared
                        // click event below still fires.
                        showContraceptionDialog("爱爱时光");
                        break;

                    case "诊疗记录":
                        MobclickAgent.onEvent(mContext, "click_bingcheng");
                        intent = new Intent(mContext, TianJiaBingChengActivity.class);
                        break;
                    case "好孕打卡":
                        MobclickAgent.onEvent(mContext, "pregnant_punch");
                        intent = new Intent(mContext, UserCourseActivity.class);
                        break;
                    case "好孕宝典":
                        intent = new Intent(mContext, KepuActivity.class);
                        break;
                    case "测一测":
                        intent = new Intent(mContext, DiseaseAssessmentActivity.class);
                        break;
                    case "好孕日记":
                        intent = new Intent(mContext, HaoyunDiaryActivity.class);
                        break;
                    case "好孕红包":
                        // Requires login; if it fails, the early return skips the click event. If
                        // it passes, this branch starts no screen and only the shared event fires.
                        if (!UserUtil.requireLogin(mContext)) {
                            return;
                        }
                        break;
                    case "好孕庄园":
                        intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/estate?from=app");
                        intent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                        break;
                    case "送子观音":
                        intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/songzimiao?from=app");
                        intent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                        break;
                    case "化验单":
                        // Opens an external mini program rather than an in-app screen, so intent
                        // stays null.
                        WeChatHelper.openMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID", "pages/laboratory/laboratory");
                        break;
                }
                // Sent for every non-blank tap that was not stopped by an early return, including
                // titles that match no case.
                StatisticsUtil.onEvent(mContext, "home_toolbtn_click", item.title);
                if (intent != null)
                    mContext.startActivity(intent);
            }
        });
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their current alpha
     * until they are rebound.
     */
    public void stopTabAnimation() {
        animateEnabled = false;
    }

    public void setLoadAnimation(BaseAnimation animation) {
        openLoadAnimation(animation);
    }

    /**
     * Replaces the whole list through the library's setNewData, which also redraws the rows.
     */
    public void setData(List<HomeHeadTabBean> data) {
        setNewData(data);
    }

    @Override
    protected void startAnim(Animator animator, int position) {
        // Staggers the load animation for the first five rows by 300 ms each, so position 3 starts
        // after 900 ms. Positions 5 and above get no delay from this code.
        if (position < 5)
            animator.setStartDelay(position * 300);
        super.startAnim(animator, position);
    }

    private void showContraceptionDialog(String title) {
        final String items[] = new String[]{"无措施", "避孕套", "避孕药", "体外排精"};
        // Falls back to "爱爱时光" as the dialog title when none is passed; the last argument's
        // meaning belongs to ListDialog.
        ListDialog dialog = new ListDialog(mContext, TextUtils.isEmpty(title) ? "爱爱时光" : title, items, true) {
            @Override
            public void onItemSelected(int position) {
                // The position is offset by one, so position 1 stores the first option; the value
                // is saved as a type-7 record under the record name "tongfang".
                saveRecord(items[position - 1], 7, "tongfang");
            }

            @Override
            public void onClear() {
                // Clearing deletes all of today's type-7 records instead of storing an empty
                // value.
                updateRecordItems(7);
            }
        };
        dialog.show();
    }

    private void saveRecord(String val, int type, String recordName) {
        // Keeps at most one record per date and type: an existing first record is reused, and if
        // duplicates exist all are deleted and the reused one is inserted again.
        List<DailyRecord> resultRecord = DailyRecordDb.queryByDateAndType(mContext, AppUtil.getCurrentDate(), type);
        if (!AppUtil.isEmpty(resultRecord)) {
            DailyRecord record = resultRecord.get(0);
            record.setRecord_id(DailyRecordDb.getRecordId(mContext, recordName));
            record.setVal(val);
            // The server id is reset to empty on each local change.
            record.setServer_id("");
            if (resultRecord.size() > 1) {
                DailyRecordDb.deleteRecords(mContext, resultRecord);
                DailyRecordDb.insertRecord(mContext, record);
            } else {
                DailyRecordDb.updateRecord(mContext, record);
            }
        } else {
            DailyRecord record = new DailyRecord();
            record.setVal(val);
            record.setType(type);
            record.setRecord_id(DailyRecordDb.getRecordId(mContext, recordName));
            // Builds year_mouth from the first two parts of a dash-separated current date; a date
            // that does not split into exactly three parts leaves it unset.
            String birthDate[] = AppUtil.getCurrentDate().split("-");
            if (birthDate != null && birthDate.length == 3) {
                record.setYear_mouth(birthDate[0] + "-" + birthDate[1]);
            }
            record.setRecord_date(AppUtil.getCurrentDate());
            // The owning user comes from stored preferences and defaults to an empty string when
            // none is stored.
            record.setUser_id(UserPrefs2.getStringPref(mContext, "user_id", ""));
            DailyRecordDb.insertRecord(mContext, record);

        }
        // Rebinding runs convert again, which re-reads today's type-7 records and updates the tab
        // icon.
        notifyDataSetChanged();
        // Upload is attempted only when a network is available; otherwise nothing is handed to
        // CalendarSyncUtil here.
        if (AppUtil.isNetworkAvailable(mContext)) {
            List<DailyRecord> records = DailyRecordDb.queryByDateAndType(mContext.getApplicationContext(), AppUtil.getCurrentDate(), type);
            if (!AppUtil.isEmpty(records)) {
                List<DailyRecord> uploadList = new ArrayList<>();
                // Only the first of today's records is handed to
                // CalendarSyncUtil.onRecordsUpdated; both branches below upload that same one-item
                // list.
                uploadList.add(records.get(0));
                if (records.size() > 1) {
                    DailyRecordDb.deleteRecords(mContext.getApplicationContext(), records);
                    CalendarSyncUtil.onRecordsUpdated(mContext.getApplicationContext(), uploadList);
                } else {
                    CalendarSyncUtil.onRecordsUpdated(mContext.getApplicationContext(), uploadList);
                }
            }
        }
    }

    /**
     * 更新记录条目显示
     */
    private void updateRecordItems(int type) {
        // Deletes every one of today's records of the given type, one call per non-null record.
        List<DailyRecord> records = DailyRecordDb.queryByDateAndType(mContext.getApplicationContext(), AppUtil.getCurrentDate(), type);
        if (!AppUtil.isEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                DailyRecord item = records.get(i);
                if (item != null) {
                    // Each deletion gets its own callback: onDataChanged refreshes the tabs, and
                    // getCurrentDate supplies today's date to DailyRecordDb.
                    DailyRecordDb.deleteRecord(mContext.getApplicationContext(), item, new RecordItemLayout.RecordCallback() {
                        @Override
                        public void onDataChanged() {
                            notifyDataSetChanged();
                        }

                        @Override
                        public String getCurrentDate() {
                            return AppUtil.getCurrentDate();
                        }

                        @Override
                        public void onItemOpened(boolean success) {

                        }
                    });
                }
            }
        }
    }

}
