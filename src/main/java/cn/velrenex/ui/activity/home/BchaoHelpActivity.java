/*
 * Static help screen built on the shared entry-list layout. It reveals only the info text view and
 * fills it with three numbered tips on adding, viewing and setting reminders for B-ultrasound
 * records.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * B超监测帮助：说明 B 超页能记的内容
 */
public class BchaoHelpActivity extends BaseTSwipActivity {

    private TextView tv_entry_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("B超监测帮助");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        tv_entry_info.setVisibility(View.VISIBLE);
        tv_entry_info.setText("1、每次B超后，点“添加”记录左右卵巢的卵泡大小和子宫内膜厚度。\n"
                + "2、点“记录”查看以往每次B超的数据。\n"
                + "3、点“提醒”设置下次B超的提醒时间。");
    }
}
