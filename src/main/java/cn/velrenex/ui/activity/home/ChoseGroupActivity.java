/*
 * Shows a list built by splitting the select_group extra on commas and sends the tapped item's
 * index and text back. chose_from decides where the choice goes: doctor groups are written to
 * IntPrefs, while check and alert choices go to their static listeners. Any other source goes to
 * selectListener. The page always closes after one tap, whether or not a listener was set.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.IntPrefs;

/**
 * 选项列表: 从调用方传入的选项(select_group, 逗号分隔)中选一项, 按来源(chose_from)把结果交回
 */
public class ChoseGroupActivity extends BaseTSwipActivity {

    public static final int FROM_DOCTOR_GROUP = 1;   // 医生分组: 结果存入IntPrefs的select_group
    public static final int FROM_PRE_CHECK = 2;      // 检查项目: 结果交给listener
    public static final int FROM_ALERT = 3;          // 提醒类型: 结果交给itemSelectListener

    /**
     * 选择结果
     */
    public interface ItemSelectListener {
        void itemSelect(int index, String name);
    }

    /**
     * 选择结果
     */
    public interface OnItemChosenListener {
        void onItemChosen(int index, String name);
    }

    /**
     * These are static, so the caller sets one before starting this page and only the latest
     * assignment receives results.
     */
    public static OnItemChosenListener listener;
    public static ItemSelectListener itemSelectListener;
    public static ItemSelectListener selectListener;

    private String[] items = new String[0];
    private int choseFrom = 0;
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_group;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        String group = bundle.getString("select_group", "");
        // For example, "A,B,C" gives three rows. An empty extra gives no rows.
        items = TextUtils.isEmpty(group) ? new String[0] : group.split(",");
        // 0 (the default) matches no constant, so the choice goes to selectListener.
        choseFrom = bundle.getInt("chose_from", 0);
        title = bundle.getString("titlevar_name", "");
    }

    @Override
    protected void initViews() {
        setTitleText(title);
        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is the position in the split array, which matches the original order.
                onChosen(position, items[position]);
            }
        });
    }

    private void onChosen(int index, String name) {
        switch (choseFrom) {
            case FROM_DOCTOR_GROUP:
                // Doctor groups are stored as a string preference instead of going through a
                // listener.
                IntPrefs.putString(this, "select_group", name);
                break;
            case FROM_PRE_CHECK:
                if (listener != null) {
                    listener.onItemChosen(index, name);
                }
                break;
            case FROM_ALERT:
                if (itemSelectListener != null) {
                    itemSelectListener.itemSelect(index, name);
                }
                break;
            default:
                if (selectListener != null) {
                    selectListener.itemSelect(index, name);
                }
                break;
        }
        // Closes the page even when no listener was set, in which case the choice is dropped.
        finish();
    }
}
