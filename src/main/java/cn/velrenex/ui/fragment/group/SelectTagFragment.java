/*
 * Shows a grid of group tags that the user toggles, with selection state held by a
 * SelectTagListView supplied by the caller. Each cell reads that view's comma-joined selected
 * names to choose its text color. A tap asks the view to toggle the tag, then redraws the grid, or
 * shows a toast with the maximum tag count when the view refuses.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.view.layout.SelectTagListView;

import java.util.ArrayList;
import java.util.List;

public class SelectTagFragment extends BaseHaoFragment {
    private GridView gridView;
    private UniversalAdapter<GroupTagBean> adapter;
    private SelectTagListView selectTagListView;
    private List<GroupTagBean> tags = new ArrayList<>();

    /**
     * Stores the caller's list and view by reference rather than copying them, so the caller must
     * keep the list populated and call refreshAdapter after changing it.
     */
    public static SelectTagFragment newInstance(List<GroupTagBean> tags, SelectTagListView selectTagListView) {

        SelectTagFragment fragment = new SelectTagFragment();
        fragment.tags = tags;
        fragment.selectTagListView = selectTagListView;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_tag;
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gv_main);
    }


    @Override
    protected void setupViews() {
        adapter = new UniversalAdapter<GroupTagBean>(activity, tags, R.layout.item_select_tag) {
            @Override
            public void convert(ViewHolder holder, GroupTagBean o, int position) {
                convertTag(holder, o, position);
            }

            private void convertTag(ViewHolder holder, GroupTagBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                // 已选中的标签高亮显示
                if (("," + selectTagListView.getSelectNameString() + ",").contains("," + item.getName() + ",")) {
                    holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.light_notes_color));
                } else {
                    holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
            }

        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelectTag returning false is taken as the selection limit being reached.
                if (selectTagListView.setSelectTag(tags.get(position))) {
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("最多只能选" + selectTagListView.getMaxTagNum() + "个标签哦");
                }
            }
        });
    }

    /**
     * The null check covers calls made before setupViews has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }
}
