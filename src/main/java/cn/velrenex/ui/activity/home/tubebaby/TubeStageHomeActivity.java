/*
 * Shows one stage of the cached tube baby configuration. The stage index comes from the extras,
 * and the stage is looked up in the config from preferences. Its steps and their items are
 * flattened into one list, kept in step with rowSteps and rowItems. Tapping an item row calls
 * openItem, which picks a record page from the item type and passes the step, stage and item
 * details as extras. Step header rows do nothing when tapped.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.TubeConfigBean;
import cn.velrenex.dao.TubeConfigChildBean;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;

/**
 * 试管阶段首页：显示缓存的试管流程配置中一个阶段的说明和它的步骤，点开步骤下的记录项进入对应的记录页
 */
public class TubeStageHomeActivity extends BaseTSwipActivity {

    /** 阶段序号（首页工具按钮） */
    public static final String EXTRA_STAGE = "tube_stage";
    /** 阶段序号 */
    public static final String EXTRA_STAGE_INDEX = "tube_stage_index";
    /** 步骤序号，不传时列出阶段的全部步骤 */
    public static final String EXTRA_STEP_INDEX = "tube_step_index";
    /** 打开时的页签；本页只有步骤一页，不读它 */
    public static final String EXTRA_TAB_INDEX = "tube_tab_index";

    private TextView tv_entry_info;
    private ListView lv_entry_list;

    /**
     * Used as an index into the cached stage list.
     */
    private int stageIndex = 0;
    /**
     * -1 means no step filter and list every step.
     */
    private int stepIndex = -1;
    /**
     * Stays null when the cache is missing or has too few stages.
     */
    private TubeConfigBean config;
    /** 与列表行一一对应：步骤行的 item 为 null */
    private List<TubeConfigChildBean> rowSteps = new ArrayList<>();
    private List<TubeConfigItemBean> rowItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // EXTRA_STAGE_INDEX wins; without it EXTRA_STAGE is used, and without both, stage 0.
        stageIndex = bundle.getInt(EXTRA_STAGE_INDEX, bundle.getInt(EXTRA_STAGE, 0));
        stepIndex = bundle.getInt(EXTRA_STEP_INDEX, -1);
    }

    @Override
    protected void initView() {
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);

        TubeConfigFeed configFeed = UserPrefs2.getTubeConfig(context);
        if (configFeed != null && configFeed.data != null && configFeed.data.size() > stageIndex) {
            config = configFeed.data.get(stageIndex);
        }
        // With no config only a generic title is set; the list gets no adapter or click listener.
        if (config == null) {
            setTitleText("试管阶段");
            return;
        }
        setTitleText(config.name);
        if (!TextUtils.isEmpty(config.desc)) {
            tv_entry_info.setVisibility(View.VISIBLE);
            tv_entry_info.setText(config.desc);
        }

        List<String> rows = new ArrayList<>();
        if (config.childs != null) {
            for (int i = 0; i < config.childs.size(); i++) {
                // The filter applies only when stepIndex is in range: with 3 steps, stepIndex 1
                // lists step 1 alone, and stepIndex 5 lists all three.
                if (stepIndex >= 0 && stepIndex < config.childs.size() && i != stepIndex) {
                    continue;
                }
                TubeConfigChildBean step = config.childs.get(i);
                rows.add(step.name);
                rowSteps.add(step);
                // For step A with items a1 and a2 the rows become A, a1, a2, and rowItems becomes
                // null, a1, a2, so a row position maps straight to its item.
                rowItems.add(null);
                if (step.childs != null) {
                    for (TubeConfigItemBean item : step.childs) {
                        // Item rows are indented and show btn when set, otherwise title.
                        rows.add("    " + (TextUtils.isEmpty(item.btn) ? item.title : item.btn));
                        rowSteps.add(step);
                        rowItems.add(item);
                    }
                }
            }
        }
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TubeConfigItemBean item = rowItems.get(position);
                // Header rows carry a null item, so taps on them are ignored.
                if (item != null) {
                    openItem(rowSteps.get(position), item);
                }
            }
        });
    }

    /**
     * 按记录项的类型打开记录页；类型与各记录页提交的 opt_type 相同（移植 eggin 和培养 develop 共用胚胎记录页），
     * 没有对应页的类型不处理；记录项所在的步骤就是记录页的项目
     */
    private void openItem(TubeConfigChildBean step, TubeConfigItemBean item) {
        // Stays null for a null or unlisted type, and then nothing opens.
        Class<?> page = null;
        if (item.type != null) {
            switch (item.type) {
                case "blood":
                    page = TubeAddBloodActivity.class;
                    break;
                case "check":
                    page = TubeAddCheckActivity.class;
                    break;
                case "datetime":
                    page = TubeAddDateActivity.class;
                    break;
                case "drug":
                    page = TubeAddDrugActivity.class;
                    break;
                case "egg":
                    page = TubeAddEggActivity.class;
                    break;
                case "eggin":
                case "develop":
                    page = TubeAddEgginActivity.class;
                    break;
                case "hospital":
                    page = TubeAddHospitalActivity.class;
                    break;
                case "plan":
                    page = TubeAddPlanActivity.class;
                    break;
                case "surgery":
                    page = TubeAddSurgeryActivity.class;
                    break;
            }
        }
        if (page == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        intent.putExtra(TubeBingliBaseActivity.STEP_INFO_KEY, item);
        // The step id goes under both STEP_ID_KEY and PROJECT_ID_KEY, and the step name is the
        // project name.
        intent.putExtra(TubeBingliBaseActivity.STEP_NUM_KEY, step.num);
        intent.putExtra(TubeBingliBaseActivity.STEP_ID_KEY, step.id);
        intent.putExtra(TubeBingliBaseActivity.STAGE_ID_KEY, config.id);
        intent.putExtra(TubeBingliBaseActivity.PROJECT_ID_KEY, step.id);
        intent.putExtra(TubeBingliBaseActivity.PROJECT_NAME_KEY, step.name);
        intent.putExtra(TubeBingliBaseActivity.HELP_URL_KEY, item.help);
        // The limit list goes as one comma-joined string, and the extra is left out when there is
        // no list.
        if (item.limit != null) {
            intent.putExtra(TubeBingliBaseActivity.ITEM_LIMIT_KEY, TextUtils.join(",", item.limit));
        }
        intent.putExtra(TubeBingliBaseActivity.ITEM_LIMIT_TYPE_KEY, item.limitype);
        // The item type goes under TubeAddEggActivity's key whichever page is opened.
        intent.putExtra(TubeAddEggActivity.FROM_TYPE_KEY, item.type);
        startActivity(intent);
    }
}
