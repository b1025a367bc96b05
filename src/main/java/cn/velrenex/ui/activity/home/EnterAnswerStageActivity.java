/*
 * Lists four stage kinds, and a tap opens StageDialogActivity for the stage type in the same row.
 * When the dialog returns RESULT_OK with data, that Intent becomes this page's own result
 * unchanged and the page closes. A cancelled return or one with no data leaves the list open.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 选择阶段：列出疾病、病因、试管、怀孕四种阶段，点开阶段选择框（StageDialogActivity）。
 * 选择框带回 FLAGSTAGE（选的是哪种阶段）和所选内容，本页把它原样交回给打开本页的页面
 */
public class EnterAnswerStageActivity extends BaseTSwipActivity {

    /**
     * Public so the caller can read the stage kind from the forwarded Intent.
     */
    public static final String FLAGSTAGE = "flag_stage";
    private static final int REQUEST_STAGE = 1;

    /**
     * The tapped position indexes STAGE_TYPES directly, so both arrays must keep the same length
     * and order.
     */
    private static final String[] STAGE_NAMES = {"疾病", "病因", "试管", "怀孕"};
    /** 与 STAGE_NAMES 同序，StageDialogActivity 的阶段类型 */
    private static final int[] STAGE_TYPES = {StageDialogActivity.FLAG_DISEASE, StageDialogActivity.FLAG_ETIOLOGY,
            StageDialogActivity.FLAG_TUBE_BABY, StageDialogActivity.FLAG_PREGNANCY};

    private ListView lv_entry_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("选择阶段");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, STAGE_NAMES));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, StageDialogActivity.class);
                // Example: tapping the third row (position 2) sends FLAG_TUBE_BABY.
                intent.putExtra(StageDialogActivity.startStageFlag, STAGE_TYPES[position]);
                startActivityForResult(intent, REQUEST_STAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without the null check, a RESULT_OK with no Intent would become this page's result with
        // nothing in it.
        if (requestCode == REQUEST_STAGE && resultCode == RESULT_OK && data != null) {
            // The dialog's Intent is reused as it is, so every extra it carries, FLAGSTAGE
            // included, reaches the caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
