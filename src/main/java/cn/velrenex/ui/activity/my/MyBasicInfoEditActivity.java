/*
 * Lists two profile edits and opens FeedbackActivity in the mode that matches the tapped row.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 编辑基本资料: 修改昵称、修改密码(意见反馈页的昵称和密码模式)
 */
public class MyBasicInfoEditActivity extends BaseTSwipActivity {

    private ListView lv_screen;

    // 名称与意见反馈页的模式按下标对应
    private final String[] names = {"修改昵称", "修改密码"};
    /**
     * Must match names index for index, because a row's position selects the mode.
     */
    private final int[] modes = {FeedbackActivity.modeNickname, FeedbackActivity.modePassword};

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText("编辑资料");
        lv_screen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                // The mode travels under editFlagExtra, for example row 1 opens FeedbackActivity
                // with modePassword.
                intent.putExtra(FeedbackActivity.editFlagExtra, modes[position]);
                startActivity(intent);
            }
        });
    }
}
