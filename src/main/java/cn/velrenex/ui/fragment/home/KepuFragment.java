/*
 * Shows a two-list screen for one KepuTagTypeBean: a type list and a tag list whose rows come from
 * the same childs list, so row positions in both lists line up. A click on a type scrolls the tag
 * list to the same position, and scrolling the tag list moves the check mark in the type list.
 * Both paths go through selectType, which rewrites isChecked on every child. tagType must be set
 * through newInstance before initData runs.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.KepuTagListBean;
import cn.velrenex.dao.KepuTagTypeBean;
import cn.velrenex.ui.adapter.KepuTagListAdapter;
import cn.velrenex.ui.adapter.KepuTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class KepuFragment extends BaseHaoFragment {

    @Bind(R.id.rv_type_list)
    RecyclerView rv_type_list;
    @Bind(R.id.rv_tag_list)
    RecyclerView rv_tag_list;

    private KepuTagTypeBean tagType;
    private KepuTypeAdapter typeAdapter;
    private KepuTagListAdapter tagAdapter;

    /**
     * Stores the bean directly on the instance for initData and selectType to read; a null bean
     * leaves both lists empty.
     */
    public static KepuFragment newInstance(KepuTagTypeBean tagType) {
        KepuFragment fragment = new KepuFragment();
        fragment.tagType = tagType;
        return fragment;
    }

    @Override
    protected void initData() {
        rv_type_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_type_list.setHasFixedSize(true);
        typeAdapter = new KepuTypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectType(i, true);
            }
        });
        rv_type_list.setAdapter(typeAdapter);

        rv_tag_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_tag_list.setHasFixedSize(true);
        rv_tag_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemCompletelyVisiblePosition = linearLayoutManager.
                            findLastCompletelyVisibleItemPosition();
                    int firstItemCompletelyVisiblePosition = linearLayoutManager.
                            findFirstCompletelyVisibleItemPosition();
                    // While row 0 is fully visible, the first type stays checked; otherwise the
                    // last fully visible row is chosen, so rows 3 to 5 fully shown selects type 5.
                    // A position of -1, when no row is fully visible, matches no child and clears
                    // every check mark.
                    if (firstItemCompletelyVisiblePosition != 0) {
                        selectType(lastItemCompletelyVisiblePosition, false);
                    } else {
                        selectType(firstItemCompletelyVisiblePosition, false);
                    }

                }
            }
        });
        tagAdapter = new KepuTagListAdapter();
        rv_tag_list.setAdapter(tagAdapter);
        // The first child starts checked, and both adapters receive the same list instance, so
        // isChecked changes are shared between them.
        if (tagType != null && ListUtil.isNotEmpty(tagType.childs)) {
            tagType.childs.get(0).isChecked = true;
            typeAdapter.setNewData(tagType.childs);
            tagAdapter.setNewData(tagType.childs);
        }
    }

    private void selectType(int pos, boolean flag) {
        // A missing adapter or bean, an empty list, or a position past the last child leaves every
        // check mark unchanged.
        if (typeAdapter == null || tagType == null || !ListUtil.isNotEmpty(tagType.childs) || pos >= tagType.childs.size()) {
            return;
        }
        for (int i = 0; i < tagType.childs.size(); i++) {
            KepuTagListBean bean = tagType.childs.get(i);
            bean.isChecked = (i == pos);
        }
        typeAdapter.notifyDataSetChanged();
        //需要滑动
        if (flag && rv_tag_list != null) {
            if (ListUtil.isNotEmpty(tagAdapter.getData())) {
                // Clamps to the last tag row, so pos 7 with 5 rows scrolls to row 4.
                if (pos >= tagAdapter.getData().size()) {
                    pos = (tagAdapter.getData().size()) - 1;
                }
                rv_tag_list.getLayoutManager().scrollToPosition(pos);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kepu;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

}
