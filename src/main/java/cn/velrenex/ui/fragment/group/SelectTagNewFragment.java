/*
 * Shows tags in a three-column staggered grid, either flat or split into sections with header
 * rows. Taps hand a tag to an external SelectTagListView, which decides whether its limit allows
 * it. newInstance stores the tag list, and loadSections flattens it into sectionTags, the very
 * list the adapter displays. That list is therefore rebuilt in place and each rebuild is followed
 * by a notify. Already-selected names are greyed by matching them against the list view's
 * comma-joined selection string. An optional clear-history view, installed as the adapter's empty
 * view, wipes the stored history and tells a listener.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.SelectTagListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTagNewFragment extends BaseHaoFragment {

    private SelectTagListView tagListView;
    private BaseSectionQuickAdapter<SectionEntity<GroupTagBean>, BaseViewHolder> selectTagAdapter;
    private ConfirmDialog confirmDialog;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * Set from newInstance by reference; loadSections reads it each time it rebuilds.
     */
    private List<GroupTagBean> tags = new ArrayList<>();
    /**
     * Shared with the adapter, so loadSections must clear and refill this same object rather than
     * replace it.
     */
    private List<SectionEntity<GroupTagBean>> sectionTags = new ArrayList<>();
    private boolean grouped = false;
    /**
     * Appended to the preference key group_tag_his when the history is cleared.
     */
    private String historyKey = "";
    private boolean showClearHistory = false;
    private OnTagsClearedListener clearListener = null;

    public interface OnTagsClearedListener {
        void onCleared();
    }

    /**
     * Short form: the clear-history view stays off and there is no clear listener.
     */
    public static SelectTagNewFragment newInstance(List<GroupTagBean> tags, SelectTagListView tagListView, boolean grouped) {
        SelectTagNewFragment fragment = new SelectTagNewFragment();
        fragment.tags = tags;
        fragment.tagListView = tagListView;
        fragment.grouped = grouped;
        return fragment;
    }

    public static SelectTagNewFragment newInstance(List<GroupTagBean> tags, SelectTagListView tagListView, boolean grouped, String historyKey, boolean showClearHistory, OnTagsClearedListener clearListener) {
        SelectTagNewFragment fragment = new SelectTagNewFragment();
        fragment.tags = tags;
        fragment.tagListView = tagListView;
        fragment.grouped = grouped;
        fragment.historyKey = historyKey;
        fragment.showClearHistory = showClearHistory;
        fragment.clearListener = clearListener;
        return fragment;
    }

    @Override
    protected void initData() {
        // Three columns, laid out vertically.
        rv_main.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_main.setAdapter(selectTagAdapter = new BaseSectionQuickAdapter<SectionEntity<GroupTagBean>, BaseViewHolder>(R.layout.item_select_tag, R.layout.item_select_tag_head, sectionTags) {
            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity<GroupTagBean> item) {
                helper.setText(R.id.tv_title, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, SectionEntity<GroupTagBean> item) {
                helper.setText(R.id.tv_name, item.t.getName());
                // 已选中的标签置灰
                if (("," + tagListView.getSelectNameString() + ",").contains("," + item.t.getName() + ",")) {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.font_light_line_gray));
                } else {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
            }
        });
        selectTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no t, so taps on headers are ignored, as are tags with an
                // empty name.
                if (sectionTags.get(position).t != null && !TextUtils.isEmpty(sectionTags.get(position).t.getName())) {
                    // A false return is treated as hitting the selection limit. On success the
                    // whole list is redrawn so the grey state updates.
                    if (tagListView.setSelectTag(sectionTags.get(position).t)) {
                        selectTagAdapter.notifyDataSetChanged();
                    } else {
                        showShortToast("最多只能选" + tagListView.getMaxTagNum() + "个标签哦");
                    }
                }
            }
        });

        if (showClearHistory) {
            final TextView clearView = new TextView(activity);
            clearView.setText("清除常用标签");
            // Height of 70 dp, converted to pixels.
            clearView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(activity, 70.0F)));
            clearView.setGravity(Gravity.CENTER);
            clearView.setTextSize(16.0F);
            clearView.setTextColor(ContextCompat.getColor(activity, R.color.gray_text_new));
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {
                            // Clears the shown tags, hides the clear view, stores an empty string
                            // under the history key, notifies the listener if one was given, and
                            // then dismisses the dialog.
                            sectionTags.clear();
                            selectTagAdapter.notifyDataSetChanged();
                            clearView.setVisibility(View.GONE);
                            UserPrefs2.putStringPref(context, "group_tag_his" + historyKey, "");
                            if (clearListener != null) {
                                clearListener.onCleared();
                            }
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    };
                    confirmDialog.setMessage("确定要删除常用标签？");
                    confirmDialog.show();
                }
            });
            // As the empty view, the adapter shows it based on whether the list has data.
            selectTagAdapter.setEmptyView(clearView);
        }

        // Runs after the adapter exists, because loadSections notifies it.
        loadSections();
    }

    private void loadSections() {
        sectionTags.clear();
        for (GroupTagBean bean : tags) {
            // In grouped mode each top-level tag becomes a header with its name, followed by one
            // row per child. For example, two groups with 3 and 2 children give 7 entries.
            // getChilds must not be null here, or the loop throws.
            if (grouped) {
                sectionTags.add(new SectionEntity<GroupTagBean>(true, bean.getName()) {});
                for (GroupTagBean child : bean.getChilds()) {
                    sectionTags.add(new SectionEntity<GroupTagBean>(child) {});
                }
            } else {
                sectionTags.add(new SectionEntity<GroupTagBean>(bean) {});
            }
        }
        selectTagAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Before initData the adapter is null, so refresh does nothing; initData's own
        // loadSections later picks up the current tags.
        if (selectTagAdapter == null) {
            return;
        }
        loadSections();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_tag_new;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
