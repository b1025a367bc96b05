/*
 * Opens case-history pages. The type-string routeTo opens the add page for that kind of record.
 * The BingchengBean routeTo opens the record display page with the bean as an extra.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.content.Intent;

import cn.velrenex.dao.BingchengBean;
import cn.velrenex.ui.activity.home.CensorActivity;
import cn.velrenex.ui.activity.home.MedicineActivity;
import cn.velrenex.ui.activity.home.NewSymptomActivity;
import cn.velrenex.ui.activity.home.SurgeryActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity_Show;

/**
 * 病程的跳转：按病程类型打开添加页，或打开一条病程记录
 */
public class RouteUtil {

    /**
     * 添加某类病程：检查、药物、手术、症状有各自的添加页，其余类型到添加病程页选择
     */
    public static void routeTo(Activity activity, String optType) {
        Intent intent;
        // The constant-first equals sends a null optType to the generic add page instead of
        // throwing.
        if ("check".equals(optType)) {
            //检验报告
            intent = new Intent(activity, CensorActivity.class);
            // The check and surgery branches set the same detail_from_flag key, 1 here and 2
            // below.
            intent.putExtra("detail_from_flag", 1);
        } else if ("drug".equals(optType)) {
            //正用药品
            intent = new Intent(activity, MedicineActivity.class);
            intent.putExtra("medicine_select_from", 1);
        } else if ("surgery".equals(optType)) {
            //手术记录
            intent = new Intent(activity, SurgeryActivity.class);
            intent.putExtra("detail_from_flag", 2);
        } else if ("symp".equals(optType)) {
            //身体不适
            intent = new Intent(activity, NewSymptomActivity.class);
            // The symptom page gets today's date from AppUtil.getCurrentDate.
            intent.putExtra("add_symptom_day", AppUtil.getCurrentDate());
        } else {
            // Any other type, including an empty string, opens TianJiaBingChengActivity with no
            // extras.
            intent = new Intent(activity, TianJiaBingChengActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开一条病程记录
     */
    public static void routeTo(Activity activity, BingchengBean bean) {
        Intent intent = new Intent(activity, TianJiaBingChengActivity_Show.class);
        // putExtra only accepts a Parcelable or Serializable object here, so BingchengBean must be
        // one of them.
        intent.putExtra(TianJiaBingChengActivity_Show.EXTRA_BINGCHENG, bean);
        activity.startActivity(intent);
    }
}
