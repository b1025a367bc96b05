/*
 * Shows a fixed list of exchange records that arrives as a JSON string in the launch extras, with
 * no network request. readExtras parses that string into exchangeList, and initData then builds
 * the adapter, attaches it to rv_main and hands it the list. The list appears only if readExtras
 * filled it before initData runs. Load-more is ended at once because all the data is already
 * present. Tapping a row whose author has a uid opens that author's profile.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.ExchangeBean;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsExchageListActivity extends BaseTSwipActivity {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    /**
     * Extras key whose value is parsed as a JSON array of ExchangeBean.
     */
    public static final String EXTRA_GOODS_DETAIL = "goods_detail";
    /**
     * Starts empty, so initData's emptiness check still works when no extra was supplied;
     * readExtras replaces the whole list.
     */
    private List<ExchangeBean> exchangeList = new ArrayList<>();
    private BaseQuickAdapter<ExchangeBean, BaseViewHolder> adapter;

    @Override
    protected void initData() {
        setToolbarTitle("兑换列表");

        // The adapter starts on its own empty list, and the real rows are installed later through
        // setNewData.
        adapter = new BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_user_reward_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeBean bean) {
                AuthorBean author = bean.getAuthor();
                // Name and avatar are filled for rows that have an author and cleared otherwise.
                if (author != null) {
                    helper.setText(R.id.tv_name, author.loginname);
                    ImageLoader.displayImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), author.avatar);
                } else {
                    helper.setText(R.id.tv_name, "");
                    ((SimpleDraweeView) helper.getView(R.id.iv_avatar)).setImageURI((Uri) null);
                }

                // setGone with false hides the score view for every row, and the content line puts
                // a fixed label before the appointment name.
                helper.setText(R.id.tv_time, bean.getAppoint_time()).
                        setGone(R.id.tv_score, false).
                        setText(R.id.tv_content, "兑换了" + bean.getAppoint_name());
            }
        };
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AuthorBean author = null;
                // The bounds check covers positions past the data: with 3 items, position 3 leaves
                // author null and the click does nothing.
                if (GoodsExchageListActivity.this.adapter.getData() != null && GoodsExchageListActivity.this.adapter.getData().size() > position) {
                    author = GoodsExchageListActivity.this.adapter.getData().get(position).getAuthor();
                }
                if (author != null && !TextUtils.isEmpty(author.uid)) {
                    Intent intent = new Intent(context, NewUserInfoActivity.class);
                    // The profile screen gets the current user's id under "user_id" and the tapped
                    // author's uid under "id".
                    intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                    intent.putExtra("id", author.uid);//别人的主页
                    startActivity(intent);
                }

            }
        });

        // setNewData makes exchangeList the adapter's data; an empty or unparsed list leaves the
        // adapter on its empty starting list.
        if (!AppUtil.isEmpty(exchangeList)) {
            adapter.setNewData(exchangeList);
        }
        // Every row is local, so load-more is marked finished and no paging footer fetches
        // anything.
        adapter.loadMoreEnd();
    }

    @Override
    protected void readExtras(Bundle extras) {
        // extras is dereferenced directly, so the caller must pass a non-null bundle; a missing
        // key gives "" and skips parsing.
        String goods_detail = extras.getString(EXTRA_GOODS_DETAIL, "");
        if (!TextUtils.isEmpty(goods_detail)) {
            exchangeList = JsonUtil.toList(goods_detail, ExchangeBean[].class);
        }
    }

    @Override
    protected View getContentView() {
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
