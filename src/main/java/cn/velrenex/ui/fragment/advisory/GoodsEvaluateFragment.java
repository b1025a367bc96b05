/*
 * Review section. setEvaluates keeps a copy of the reviews and the goods id, shows a fixed title,
 * then showRows rebuilds ll_content. The rebuild adds one row per review plus a last row that
 * opens GoodsEvaluateListActivity for that goods id, and initView runs it again once the view
 * exists.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.ui.activity.advisory.GoodsEvaluateListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐评价：列出评价内容，末行打开全部评价
 */
public class GoodsEvaluateFragment extends GoodsSectionFragment {

    private List<TopicEvaluateBean> evaluates = new ArrayList<>();
    private String goodsId = "";

    public static GoodsEvaluateFragment newInstance() {
        return new GoodsEvaluateFragment();
    }

    public void setEvaluates(List<TopicEvaluateBean> evaluates, String goodsId) {
        this.evaluates.clear();
        // The reviews are copied into this fragment's own list, so later changes to the caller's
        // list are not seen. A null list throws here.
        this.evaluates.addAll(evaluates);
        this.goodsId = goodsId;
        showSection("用户评价", "");
        showRows();
    }

    @Override
    protected void showRows() {
        // Before initView, ll_content is null, and the kept list is drawn later when initView
        // calls showRows.
        if (ll_content == null) {
            return;
        }
        // Cleared first so repeated calls replace rows instead of stacking duplicates.
        ll_content.removeAllViews();
        for (TopicEvaluateBean evaluate : evaluates) {
            ll_content.addView(newRow(evaluate.content));
        }
        TextView more = newRow("查看全部评价");
        more.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GoodsEvaluateListActivity.class);
            intent.putExtra(GoodsEvaluateListActivity.EXTRA_GOODS_ID, goodsId);
            startActivity(intent);
        });
        ll_content.addView(more);
    }
}
