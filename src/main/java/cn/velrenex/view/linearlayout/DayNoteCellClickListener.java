/*
 * Routes a tap on a daily record cell by layout.dayNoteType, and only after LoginChecker lets the
 * user through. Most types start a record screen. The folic-acid and together types call the
 * layout's send methods instead.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.home.BTestActivity;
import cn.velrenex.ui.activity.home.CervicalMucusActivity;
import cn.velrenex.ui.activity.home.NewSymptomActivity;
import cn.velrenex.ui.activity.home.PaperRecordActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;

/**
 * 点每日记录格（需登录）：体温、试纸、症状、白带、B超打开各自的记录页；叶酸切换今天吃没吃，同房切换今天有没有
 */
class DayNoteCellClickListener implements View.OnClickListener {
    private final DayNoteCellLayout layout;

    DayNoteCellClickListener(DayNoteCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the layout to have been built with an Activity context; any other
        // context throws ClassCastException on a tap.
        Activity activity = (Activity) layout.context;
        if (!LoginChecker.check(activity)) {
            return;
        }
        // Types not listed here fall through, and the tap does nothing.
        switch (layout.dayNoteType) {
            case BBTType:
                Intent addtemperature = new Intent(activity, StartDialogActivity.class);
                addtemperature.putExtra(StartDialogActivity.START_FLAG_KEY, 4);
                activity.startActivity(addtemperature);
                break;
            case PailuanType:
                Intent pailuan = new Intent(activity, PaperRecordActivity.class);
                // Both test-strip types open PaperRecordActivity and differ only in
                // add_shizhi_from_flag: 0 here and 1 for ZaoyunType.
                pailuan.putExtra("add_shizhi_from_flag", 0);
                activity.startActivity(pailuan);
                break;
            case ZaoyunType:
                Intent zaoyun = new Intent(activity, PaperRecordActivity.class);
                zaoyun.putExtra("add_shizhi_from_flag", 1);
                activity.startActivity(zaoyun);
                break;
            case ZhengzhuangType:
                Intent intent = new Intent(activity, NewSymptomActivity.class);
                intent.putExtra("add_symptom_day", CommonUtils.today());
                activity.startActivity(intent);
                break;
            case BaidaiType:
                activity.startActivity(new Intent(activity, CervicalMucusActivity.class));
                break;
            case BChaoType:
                activity.startActivity(new Intent(activity, BTestActivity.class));
                break;
            case YesuanType:
                // Toggles from the icon's current state: selected gives 0 and unselected gives 1.
                // DayNoteYesuanCallback reads this flag when the request succeeds.
                layout.yesuanFlag = layout.note_img.isSelected() ? 0 : 1;
                layout.sendYesuanData();
                break;
            case TongFan:
                layout.sendSleepTogether();
                break;
        }
    }
}
