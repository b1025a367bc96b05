/*
 * Edits one ovulation test paper record passed in as a DailyRecord extra. It shows the record's
 * image and time and lets a date-time picker change sj_date. The record can be saved through
 * OvulationRecordUtil or deleted after a confirm dialog. Save and delete each post an
 * OvulationEvent and then finish: the update event carries the record, and the delete event
 * carries the list position from the extras. initBundleExtras must set dailyRecord before
 * initViews runs, since initViews reads it without a null check.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.event.OvulationEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.view.layout.MyLineView;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 排卵试纸记录-更新页面
 */
public class OvulationUpdateActivity extends BaseTSwipActivity {

    public static String EXTRA_OVULATION_INFO = "ovulation_info";
    public static String EXTRA_ITEM_POSITION = "item_position";

    @Bind(R.id.iv_pager)
    SimpleDraweeView iv_pager;
    @Bind(R.id.mlv_date)
    MyLineView mlv_date;
    private DailyRecord dailyRecord;
    private DateTimePicker datePicker;
    /**
     * Row index in the caller's list; it is only passed back in the delete event.
     */
    private int position;
    private ConfirmDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_update;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        dailyRecord = savedInstanceState.getParcelable(EXTRA_OVULATION_INFO);
        position = savedInstanceState.getInt(EXTRA_ITEM_POSITION);
    }

    @Override
    protected void initViews() {
        setTitleText("设置提醒");
        setRightButtonText("保存");
        setRightButtonClickListener(v -> {
            onSaveClick(v);
        });
        // Prefers the remote image URL and falls back to the local path.
        if (!TextUtils.isEmpty(dailyRecord.getImgs())) {
            ImageLoader.loadImage(iv_pager, dailyRecord.getImgs());
        } else {
            ImageLoader.loadLocalImage(iv_pager, dailyRecord.getLocal_imgs());
        }
        mlv_date.setRightText(AppUtil.formatDateTime(dailyRecord.getSj_date()));
        datePicker = PickerFactory.createDateTimePicker(this, dailyRecord.getSj_date());
        datePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String date = year + "-" + month + "-" + day;
                String time = hour + ":" + minute;
                mlv_date.setRightText(date + " " + time);
                // The picker returns text, which is parsed to milliseconds and divided by 1000
                // because sj_date is kept in seconds; the change lives only in dailyRecord until
                // save.
                dailyRecord.setSj_date(AppUtil.parseDateTime(date + " " + time) / 1000);
            }
        });

        // Built once and reused; both buttons dismiss it, and confirm runs the deletion first.
        deleteDialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {
                //确认
                deleteRecord();
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

        };
        deleteDialog.setMessage("确定删除？");
        deleteDialog.setConfirmText("是");
        deleteDialog.setCancelText("否");
    }

    private void onSaveClick(View v) {
        saveRecord();
    }

    @OnClick({R.id.mlv_date, R.id.tv_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mlv_date:
                datePicker.show();
                break;
            case R.id.tv_delete:
                deleteDialog.show();
                break;
        }
    }

    private void saveRecord() {
        OvulationRecordUtil.updateRecord(context, dailyRecord);
        showToast("保存成功");
        EventBus.getDefault().post(OvulationEvent.newUpdateInstance(dailyRecord));
        finish();
    }

    private void deleteRecord() {
        // A true result leads to a server delete request, and the local record is removed only
        // when that request succeeds.
        if (OvulationRecordUtil.deleteOrMarkDeleted(context, dailyRecord)) {
            //需要通知服务器删除
            String url = UrlBuilder.buildUrl("api/new/user_action/daily_record_delete", new String[0]);
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            params.put("t", "8");
            params.put("id", dailyRecord.getServer_id());
            RequestManager.request(BaseFeed.class, url, params, "", new ResponseListener(context) {
                @Override
                public <T extends BaseFeed> void onSuccess(T response) {
                    OvulationRecordUtil.deleteLocalRecord(OvulationUpdateActivity.this.context, dailyRecord);
                    showToast("删除成功");
                    EventBus.getDefault().post(OvulationEvent.newDeleteInstance(position));
                    finish();
                }

                @Override
                public <T extends BaseFeed> boolean onFailure(T response, boolean handled) {
                    return true;
                }
            });
        } else {
            // On the local-only path, success is reported and the list is notified right away.
            showToast("删除成功");
            EventBus.getDefault().post(OvulationEvent.newDeleteInstance(position));
            finish();
        }
    }

    /**
     * Left empty; isBindEventBus returns false for this page.
     */
    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
