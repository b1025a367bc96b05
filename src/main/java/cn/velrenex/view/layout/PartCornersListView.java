/*
 * A card section with a title row, a right arrow and a RecyclerView. The card starts hidden, and
 * each of the three init methods shows it only when given a non-empty list. Each init method sets
 * the title text and colour, loads the arrow image and installs a fresh adapter holding a capped
 * slice of the list. When the list is large enough to show the arrow, a tap on the header row
 * opens a fuller listing screen, built from the captured tags and regions or, for goods, from a
 * fixed web page.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.ui.activity.advisory.ServiceGoodsListActivity;
import cn.velrenex.ui.activity.group.SearchArticleListActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.ServiceGoodsAdapter2;
import cn.velrenex.ui.adapter.ArticleAdapter;
import cn.velrenex.ui.adapter.HorizontalGoodsAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 带标题和右侧箭头，底下是列表的view
 */

public class PartCornersListView extends FrameLayout {

    @Bind(R.id.cv_root)
    CardView ll_root;
    @Bind(R.id.fl_top)
    FrameLayout fl_top;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_arrow_right)
    SimpleDraweeView iv_arrow_right;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    /**
     * The constructor's Context is kept so that the layout managers and the click handlers'
     * Intents and startActivity calls all use it.
     */
    private Context mContext;

    public PartCornersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public PartCornersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {

        // With attachToRoot true, inflate returns this view itself, so the bind call searches the
        // inflated children and the background below is set on this view.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_part_corners_list, this, true);
        ButterKnife.bind(this, contentView);
        //设置背景
        contentView.setBackgroundResource(R.drawable.white_solid_radius5);

        // The card stays hidden until an init method receives data, so an empty section takes no
        // space.
        ll_root.setVisibility(GONE);

        // A fixed size tells the RecyclerView that adapter changes do not resize it.
        rv_main.setHasFixedSize(true);
    }

    public void initSuccess(final List<FoundBean> articleBeanList, String themeColor, String imgUrl, final List<String> tags,
           final List<String> regions) {

        // An empty list leaves the card hidden and skips all setup, including the click handler.
        if (ListUtil.isEmpty(articleBeanList)) return;
        ll_root.setVisibility(VISIBLE);

        tv_title.setText("成功案例");
        // themeColor must be a string that Color.parseColor accepts, such as "#RRGGBB", otherwise
        // parseColor throws.
        tv_title.setTextColor(Color.parseColor(themeColor));
        // An empty imgUrl falls back to the bundled gray arrow.
        if(TextUtils.isEmpty(imgUrl)) {
            ImageLoader.load(iv_arrow_right, R.drawable.icon_arrow_right_gray);
        } else {
            ImageLoader.load(iv_arrow_right, imgUrl);
        }

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        //设置adapter
        final ArticleAdapter adapter = new ArticleAdapter();
        adapter.init();
        rv_main.setAdapter(adapter);

        // The arrow appears at three or more articles, and at most the first three are shown: two
        // articles give no arrow and both rows, while five give the arrow and three rows.
        iv_arrow_right.setVisibility(articleBeanList.size() >= 3 ? VISIBLE : GONE);
        adapter.setData(articleBeanList.size() > 3 ? articleBeanList.subList(0, 3) : articleBeanList);

        // The header click handler is attached only when the arrow is visible, tying navigation to
        // the arrow's presence.
        if (iv_arrow_right.getVisibility() == VISIBLE) {
            fl_top.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, SearchArticleListActivity.class);
                    intent.putExtra(SearchArticleListActivity.TITLE_KEY, "成功案例");
                    intent.putExtra(SearchArticleListActivity.SOURCE_KEY, "成功案例");

                    // Tags are joined with commas and no trailing separator, so ["a","b"] becomes
                    // "a,b". The extra is left out when there are no tags.
                    if (ListUtil.isNotEmpty(tags)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < tags.size(); i++) {
                            builder.append(tags.get(i));
                            if (i != tags.size() - 1) {
                                builder.append(",");
                            }
                        }
                        intent.putExtra(SearchArticleListActivity.TAGS_KEY, builder.toString());
                    }
                    // Regions are joined the same way into their own extra.
                    if (ListUtil.isNotEmpty(regions)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < regions.size(); i++) {
                            builder.append(regions.get(i));
                            if (i != regions.size() - 1) {
                                builder.append(",");
                            }
                        }
                        intent.putExtra(SearchArticleListActivity.REGIONS_KEY, builder.toString());
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void initServiceGoods(String title, final List<HospitalGoodsBean> serviceGoodsBeanList, String themeColor,
             String imgUrl, final List<String> tags, final List<String> regions) {
        if (ListUtil.isEmpty(serviceGoodsBeanList)) return;
        ll_root.setVisibility(VISIBLE);
        // An empty title hides the title text instead of showing a blank line.
        if(TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }
        tv_title.setTextColor(Color.parseColor(themeColor));
        // Unlike initSuccess, this method has no fallback icon and loads imgUrl as given.
        ImageLoader.load(iv_arrow_right, imgUrl);
        // Here the arrow and click handler are set up before the adapter, but the thresholds match
        // initSuccess: the arrow appears at three or more items, and at most three rows are shown.
        iv_arrow_right.setVisibility(serviceGoodsBeanList.size() >= 3 ? VISIBLE : GONE);
        if (iv_arrow_right.getVisibility() == VISIBLE) {
            fl_top.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ServiceGoodsListActivity.class);
                    intent.putExtra(ServiceGoodsListActivity.TITLE_KEY, "优选服务");
                    // The source extra is an empty string here, while initSuccess passes its
                    // title.
                    intent.putExtra(ServiceGoodsListActivity.SOURCE_KEY, "");
                    if (ListUtil.isNotEmpty(tags)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < tags.size(); i++) {
                            builder.append(tags.get(i));
                            if (i != tags.size() - 1) {
                                builder.append(",");
                            }
                        }
                        intent.putExtra(ServiceGoodsListActivity.TAGS_KEY, builder.toString());
                    }
                    if (ListUtil.isNotEmpty(regions)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < regions.size(); i++) {
                            builder.append(regions.get(i));
                            if (i != regions.size() - 1) {
                                builder.append(",");
                            }
                        }
                        intent.putExtra(ServiceGoodsListActivity.REGIONS_KEY, builder.toString());
                    }
                    mContext.startActivity(intent);
                }
            });
        }

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        //设置adapter
        final ServiceGoodsAdapter2 adapter = new ServiceGoodsAdapter2();
        adapter.init();
        rv_main.setAdapter(adapter);

        adapter.setData(serviceGoodsBeanList.size() > 3 ? serviceGoodsBeanList.subList(0, 3) : serviceGoodsBeanList);
    }

    public void initGoods(final List<HospitalGoodsBean> goodsList, String themeColor, String imgUrl) {

        if (ListUtil.isEmpty(goodsList)) return;
        ll_root.setVisibility(VISIBLE);

        tv_title.setText("优选商品");
        tv_title.setTextColor(Color.parseColor(themeColor));
        ImageLoader.load(iv_arrow_right, imgUrl);

        // Goods scroll horizontally, unlike the vertical lists of the other two sections.
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //设置adapter
        final HorizontalGoodsAdapter adapter = new HorizontalGoodsAdapter();
        adapter.init();
        rv_main.setAdapter(adapter);

        iv_arrow_right.setVisibility(goodsList.size() >= 3 ? VISIBLE : GONE);
        // The cap is six items while the arrow still appears from three: four goods show the arrow
        // and all four, and eight show the arrow and the first six.
        adapter.setData(goodsList.size() > 6 ? goodsList.subList(0, 6) : goodsList);
        if (iv_arrow_right.getVisibility() == VISIBLE) {
            fl_top.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before opening the page, a statistics event is recorded for the tap. The web
                    // screen then gets a fixed URL and a true EXTRA_FLAG.
                    StatisticsUtil.onEvent(mContext, "home_hotsale_more");
                    Intent intent = new Intent(mContext, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.shop.example/hmall/v2/index?score=1");
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
