/*
 * Entry list for the elf pages. A plain ListView shows the names, and tapping row n starts the
 * activity in slot n of the pages array.
 */
package cn.velrenex.ui.activity.elves;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.my.SignInActivity;

/**
 * 小精灵首页: 列出小精灵消息里打开的各页面(攻略、导医、签到、备孕工具、病情评估、红包)
 */
public class ElvesHomeActivity extends BaseTSwipActivity {

    private ListView lv_screen;

    // 名称与页面按下标对应
    private final String[] names = {"好孕攻略", "导医咨询", "每日签到", "备孕工具", "病情评估", "好孕红包"};
    private final Class<?>[] pages = {ElvesStrategyActivity.class, GuideDoctorActivity.class, SignInActivity.class,
            PregnantToolsActivity.class, DiseaseAssessmentActivity.class, RedPackageMapActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText("小精灵");
        // Uses the platform's one-line list item, so each row shows only the name string.
        lv_screen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the index, so row 3 opens
                // PregnantToolsActivity.
                startActivity(new Intent(context, pages[position]));
            }
        });
    }
}
