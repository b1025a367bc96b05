/*
 * Shows a list of ItemSelectBean titles passed in the extras and reports the tapped row through
 * EventBus instead of an activity result. To receive it, the caller must subscribe to HaoEvent and
 * check for the "item_choice" tag; the position arrives as a string.
 */
package cn.velrenex.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.ItemSelectBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 单选列表: 列出调用方传入的选项(select_items), 选中后以 "item_choice" 事件发回选中的序号
 */
public class ItemSelectActivity extends BaseTSwipActivity {

    private ListView lv_screen;

    /**
     * Empty title when the extra is absent.
     */
    private String title = "";
    private ArrayList<ItemSelectBean> items;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        title = bundle.getString("item_select_title", "");
        // Required: the list is handed to the adapter as it is.
        items = bundle.getParcelableArrayList("select_items");
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText(title);
        lv_screen.setAdapter(new ArrayAdapter<ItemSelectBean>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row shows getTitle() rather than the bean's toString().
                view.setText(getItem(position).getTitle());
                return view;
            }
        });
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the row index rather than the bean, for example "2" for the third row. The
                // receiver has to map it back onto its own list.
                EventBus.getDefault().post(new HaoEvent<String>("item_choice", String.valueOf(position)));
                // Closes right after posting, so one tap picks exactly one item.
                finish();
            }
        });
    }
}
