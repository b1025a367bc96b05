/*
 * Renders a list of tag groups, each row showing the group name above a nested two-column grid of
 * its child tags. Clicking a child opens either a subject detail screen or a tag-filtered article
 * search, then records an analytics event.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.dao.KepuTagBean;
import cn.velrenex.dao.KepuTagListBean;
import cn.velrenex.ui.activity.advisory.SubjectDetailActivity;
import cn.velrenex.ui.activity.group.SearchArticleListActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class KepuTagListAdapter extends BaseQuickAdapter<KepuTagListBean, BaseViewHolder> {

    public KepuTagListAdapter() {
        super(R.layout.item_kepu_tag_list, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, final KepuTagListBean item) {
        // Groups with no children hide the whole row and bind nothing else; the else branch
        // re-shows ll_root so a recycled row that was hidden comes back.
        if(AppUtil.isEmpty(item.childs)){
            helper.setGone(R.id.ll_root,false);
            return;
        }else {
            helper.setGone(R.id.ll_root,true);
        }
        helper.setText(R.id.tv_name, item.name);
        RecyclerView rvKepuTag = helper.getView(R.id.rv_tag_list);
        // A new layout manager and inner adapter are created on every bind, so nothing from a
        // recycled row's previous group carries over.
        rvKepuTag.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvKepuTag.setHasFixedSize(true);
        BaseQuickAdapter<KepuTagBean, BaseViewHolder> kepuTagAdapter = new BaseQuickAdapter<KepuTagBean, BaseViewHolder>(R.layout.item_kepu_tag, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, KepuTagBean item) {
                helper.setText(R.id.tv_name, item.name);
            }
        };
        kepuTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KepuTagBean clickItem = (KepuTagBean) adapter.getData().get(position);
                if (clickItem == null) {
                    return;
                }
                // Type "1" opens the subject detail by id; any other type, including null, goes to
                // the article search titled with the tag name.
                if (TextUtils.equals("1", clickItem.type)) {
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("subject_id", clickItem._id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SearchArticleListActivity.class);
                    intent.putExtra(SearchArticleListActivity.TITLE_KEY, clickItem.name);
                    intent.putExtra(SearchArticleListActivity.SOURCE_KEY, "");
                    // Tags are joined with commas and no trailing separator, e.g. ["a","b","c"]
                    // gives "a,b,c"; with no tags the tags extra is left out.
                    if (AppUtil.isNotEmpty(clickItem.tags_arr)) {
                        StringBuilder builder = new StringBuilder();
                        for (int idx = 0; idx < clickItem.tags_arr.size(); idx++) {
                            builder.append(clickItem.tags_arr.get(idx));
                            if (idx != clickItem.tags_arr.size() - 1) {
                                builder.append(",");
                            }
                        }
                        intent.putExtra(SearchArticleListActivity.TAGS_KEY, builder.toString());
                    }
                    mContext.startActivity(intent);
                }
                // The click is tracked on both paths, after the activity has been started.
                StatisticsUtil.track(mContext,"tool_baodian", "click","", "", "", clickItem.name);
            }
        });
        rvKepuTag.setAdapter(kepuTagAdapter);
        // The adapter is attached first, then setNewData hands it the children.
        kepuTagAdapter.setNewData(item.childs);
    }
}
