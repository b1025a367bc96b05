/*
 * Reuses the project list page to pick a medical record item. It translates this page's type extra
 * into the list's source mode before the parent reads the bundle. It then puts the caller's title
 * on the page after the parent has built its views.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 选择病历的项目(药物、手术、检查): 与 ProjectsListActivity 同一页面, 按传入的类型列出项目,
 * 选中后把名字和 id 带回(药物用 RESULT_*, 手术和检查用 EXTRA_XIANGMU_* / EXTRA_RESULT_*)
 */
public class TianJiaBingChengActivity_XiangMu extends ProjectsListActivity {

    /**
     * 项目类型: drug 药物, surgery 手术, 其余为检查
     */
    public static final String EXTRA_TYPE = "xiangmu_type";
    /**
     * Several public names share one key string, so callers may use any of them and the same extra
     * is read.
     */
    public static final String EXTRA_PROJECT_TYPE = EXTRA_TYPE;
    public static final String TYPE_KEY = EXTRA_TYPE;
    /**
     * 页面标题
     */
    public static final String EXTRA_TITLE = "xiangmu_title";
    public static final String EXTRA_HINT = EXTRA_TITLE;
    public static final String TITLE_KEY = EXTRA_TITLE;
    /**
     * 项目限定与限定类型
     */
    public static final String EXTRA_LIMIT = "xiangmu_limit";
    public static final String ITEM_LIMIT_KEY = EXTRA_LIMIT;
    public static final String EXTRA_LIMIT_TYPE = "xiangmu_limit_type";
    public static final String ITEM_LIMIT_TYPE_KEY = EXTRA_LIMIT_TYPE;
    public static final String EXTRA_ITEM_ID = "xiangmu_item_id";

    /**
     * 带回的药物
     */
    public static final String RESULT_ID = "medicine_id";
    public static final String RESULT_ID_KEY = RESULT_ID;
    public static final String RESULT_NAME = "medicine_name";
    public static final String RESULT_NAME_KEY = RESULT_NAME;
    public static final String RESULT_IMAGE = "medicine_image";
    /**
     * 带回的手术、检查项目
     */
    public static final String EXTRA_XIANGMU_ID = "censor_id";
    public static final String EXTRA_RESULT_ID = EXTRA_XIANGMU_ID;
    public static final String EXTRA_XIANGMU_NAME = "censor_name";
    public static final String EXTRA_RESULT_NAME = EXTRA_XIANGMU_NAME;

    private String title;

    /**
     * Any type other than drug or surgery, including a missing one, selects the check list.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        String type = bundle.getString(EXTRA_TYPE);
        if ("drug".equals(type)) {
            bundle.putInt("project_from_list", FROM_MEDICINE);
        } else if ("surgery".equals(type)) {
            bundle.putInt("project_from_list", FROM_SURGERY);
        } else {
            bundle.putInt("project_from_list", FROM_CENSOR);
        }
        title = bundle.getString(EXTRA_TITLE);
        // Must run after project_from_list is written, because the parent reads it from this same
        // bundle.
        super.getBundleExtras(bundle);
    }

    @Override
    protected void initView() {
        // Runs after the parent sets its views; an empty or missing title keeps the parent's own
        // title.
        super.initView();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }
}
