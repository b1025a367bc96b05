/*
 * Binds a mixed home feed into a RecyclerView, choosing a layout and a binding routine from each
 * item's view type, and routes taps on items to detail screens or web pages. The constructor
 * registers six type-to-layout pairs; convert dispatches on the view type to one private binder
 * per style. Rows of type 10 share one inner horizontal goods adapter, held in a field and created
 * on first bind. Taps work only after bindItemClick has been called. That listener reads the
 * tapped HomeFeedBean's url and type to decide where to go.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.commonhyb.view.textview.span.ImageSpanBuilder;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.HomeFeedBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.chat.ForumTabActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.ProductRouter;
import cn.velrenex.view.layout.GroupItemTagView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 主页feed流型数据绑定
 */
public class HomeFeedAdapter extends BaseMultiItemQuickAdapter<HomeFeedBean, BaseViewHolder> {

    /**
     * Single inner adapter shared by every horizontal goods row; it stays null until bindHotGoods
     * first runs and is then reused, so all type-10 rows show the same adapter instance.
     */
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> goodsAdapter = null;

    /**
     * Starts with an empty list that the base adapter fills later. Each addItemType pairs the
     * value returned by the bean's item type with a layout. Types 0 to 4 and 10 are registered
     * here, and convert handles the same six.
     */
    public HomeFeedAdapter() {
        super(new ArrayList<HomeFeedBean>());
        addItemType(0, R.layout.item_feed_style0);//带标题和图片
        addItemType(1, R.layout.item_feed_style1);//社区帖子
        addItemType(2, R.layout.item_feed_style2);//带时间、标签和图片的feed
        addItemType(3, R.layout.item_feed_style3);//banner
        addItemType(4, R.layout.item_feed_style4);//商品
        addItemType(10, R.layout.item_feed_style5);//横版商品
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFeedBean item) {
        // Despite the name, this holds the item view type registered in the constructor, not the
        // row's adapter position. Any unregistered value falls to the default branch, so no fields
        // are bound.
        final int position = helper.getItemViewType();
        switch (position) {
            case 1:
                convertTopicFeed(helper, item);
                break;
            case 4:
                convertGoodsItem(helper, item);
                break;
            case 2:
                convertSimpleFeed(helper, item);
                break;
            case 3:
                convertBannerFeed(helper, item);
                break;
            case 10:
                convertGoodsRow(helper, item);
                break;
            case 0:
                convertTitleImage(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 主页：带标题和图片样式
     */
    private void convertTitleImage(BaseViewHolder helper, HomeFeedBean item) {
        // ll_main is registered as a child-click target, so taps reach the listener set in
        // bindItemClick.
        helper.setText(R.id.tv_title, item.getTitle()).addOnClickListener(R.id.ll_main);
        // Only the first comma-separated URL is shown. For example, "a.jpg,b.jpg" splits into two
        // entries and loads "a.jpg". A string of just "," splits to a zero-length array, so
        // nothing is loaded.
        if (item.getImages() != null) {
            String images[] = item.getImages().split(",");
            if (images != null && images.length > 0) {
                ImageLoader.loadImage(helper.getView(R.id.iv_img), images[0]);
            }
        }
    }


    /**
     * 主页：社区帖子
     */
    private void convertTopicFeed(BaseViewHolder helper, HomeFeedBean item) {
        // Copies the feed fields into a TopicInfoBean so the rest of the method reads one local
        // object. Fields not copied here keep their defaults.
        TopicInfoBean infoBean = new TopicInfoBean();
        if (item == null) return;
        infoBean.t_type = item.getT_type();
        infoBean.t_type_img = item.getT_type_img();
        infoBean.show_icon = item.isShow_icon();
        // have_img is true for any non-empty images string, even one that holds a single URL.
        infoBean.have_img = !TextUtils.isEmpty(item.getImages()) ? true : false;//是否有图片
        infoBean.imgs = item.getImages();
        infoBean.author = item.getAuthor();
        infoBean.friendly_date = item.getFriendly_date();
        infoBean.title = item.getTitle();
        infoBean.content = item.getDesc();
        infoBean.visit_count = item.getVisit_count();
        infoBean.reply_count = item.getReply_count();
        infoBean.tags_arr = item.getTags_arr();
        // When show_icon is false, the images appear in a grid below the text. The grid is made
        // non-clickable and disabled so it does not respond to touches itself. When show_icon is
        // true, the image icon in the title stands in for the grid instead.
        if (!infoBean.show_icon) {
            GridView gvImgs = helper.getView(R.id.gv_imgs);
            bindImageGrid(gvImgs, infoBean.imgs);
            gvImgs.setClickable(false);
            gvImgs.setPressed(false);
            gvImgs.setEnabled(false);
        }
        // In this library, setGone(id, visible) shows the view when the flag is true and hides it
        // with GONE otherwise. So tv_content appears only when there is content, and gv_imgs only
        // when there are images and show_icon is false. Both git_tag and ll_main are registered as
        // child-click targets.
        helper.setText(R.id.tv_time, infoBean.friendly_date)
                .setText(R.id.tv_content, infoBean.content)
                .setGone(R.id.tv_content, !TextUtils.isEmpty(infoBean.content))
                .setText(R.id.tv_see, "" + infoBean.visit_count)
                .setText(R.id.tv_reply, "" + infoBean.reply_count)
                .setGone(R.id.gv_imgs, !infoBean.show_icon && infoBean.have_img)//是否显示图片
                .setGone(R.id.iv_jing, infoBean.good == true)
                .addOnClickListener(R.id.git_tag)
                .addOnClickListener(R.id.ll_main);

        DraweeTextView title = helper.getView(R.id.tv_title);
        // With an activity icon, the title is built as spans. Each "[img]" placeholder of five
        // characters is covered by an image span from start to the current length, and a space
        // follows each icon. For example, an icon plus the title "Hi" gives "[img] Hi", with the
        // span over characters 0 to 5.
        if (!TextUtils.isEmpty(item.getAct_icon())) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            String url = item.getAct_icon();
            int start = ss.length();
            ss.append("[img]");
            // The activity icon is drawn wider (x57 by x30) than the square x30 by x30 icons added
            // after it. Both sizes are converted to pixels against the adapter's context.
            ss.setSpan(new ImageSpanBuilder(url, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.append(" ");
            // The fire icon is added only when infoBean.fire equals 1.
            if (infoBean.fire == 1) {//火爆
                start = ss.length();
                ss.append("[img]");
                ss.setSpan(new ImageSpanBuilder("http://images.example/other/group/icon_huo.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.append(" ");
            }
            // The image-tag icon appears only in the show_icon mode and when images exist. This
            // mirrors the gv_imgs visibility rule above.
            if (infoBean.show_icon && infoBean.have_img) {
                start = ss.length();
                ss.append("[img]");
                ss.setSpan(new ImageSpanBuilder("http://images.example/other/group/icon_tag_image.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.append(" ");
            }

            if (!TextUtils.isEmpty(infoBean.title)) {
                ss.append(infoBean.title);
            }
            title.setText(ss);
        } else {
            // Without an activity icon, this branch runs. The title view is then set from the
            // plain title string.
            SpannableStringBuilder ss2 = new SpannableStringBuilder();
            int start = ss2.length();
            if (infoBean.fire == 1) {//火爆
                start = ss2.length();
                ss2.append("[img]");
                ss2.setSpan(new ImageSpanBuilder("http://images.example/other/group/icon_huo.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss2.append(" ");
            }
            if (infoBean.show_icon && infoBean.have_img) {
                start = ss2.length();
                ss2.append("[img]");
                ss2.setSpan(new ImageSpanBuilder("http://images.example/other/group/icon_tag_image.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss2.append(" ");
            }


            if (!TextUtils.isEmpty(infoBean.title)) {
                ss2.append(infoBean.title);
            }
            title.setText(infoBean.title);
            title.setText(infoBean.title);
        }

        // Tags are bound only when the array is non-null. The tag view is set to the "feed" type,
        // the item's type and the x18 text size before init receives the tags.
        if (infoBean.tags_arr != null) {
            GroupItemTagView groupItemTagView = helper.getView(R.id.git_tag);
            groupItemTagView.setType("feed");
            groupItemTagView.setItem_type(item.getType());
            groupItemTagView.setTagTextSize(DimenUtil.x18.toSize());
            groupItemTagView.init(infoBean.tags_arr);
        }

    }

    /**
     * 主页：带时间、标签和图片的样式
     */
    private void convertSimpleFeed(BaseViewHolder helper, HomeFeedBean item) {
        // The time text and both child-click targets are set up as in the topic style. The title
        // below gets the activity icon span only when an icon URL is present.
        helper.setText(R.id.tv_time, item.getFriendly_date()).addOnClickListener(R.id.git_tag).addOnClickListener(R.id.ll_main);
        DraweeTextView title = helper.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(item.getAct_icon())) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            String url = item.getAct_icon();
            int start = ss.length();
            ss.append("[img]");
            // The layout is the same as in convertTopicFeed: a five-character "[img]" covered by a
            // 57 by 30 image span, then a space, then the raw title.
            ss.setSpan(new ImageSpanBuilder(url, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(" ");
            ss.append(item.getTitle());
            title.setText(ss);
        } else {
            title.setText(item.getTitle());
        }
        // Only the first comma-separated URL is loaded into iv_img, using the same splitting rule
        // as the other styles.
        if (item.getImages() != null) {
            String images[] = item.getImages().split(",");
            if (images != null && images.length > 0) {
                ImageLoader.loadImage(helper.getView(R.id.iv_img), images[0]);
            }
        }
        // This configures the tag view exactly as convertTopicFeed does when tags are present.
        if (item.getTags_arr() != null) {
            GroupItemTagView groupItemTagView = helper.getView(R.id.git_tag);
            groupItemTagView.setType("feed");
            groupItemTagView.setItem_type(item.getType());
            groupItemTagView.setTagTextSize(DimenUtil.x18.toSize());
            groupItemTagView.init(item.getTags_arr());
        }
    }

    /**
     * 主页：样式为banner
     */
    private void convertBannerFeed(BaseViewHolder helper, HomeFeedBean item) {
        // Banner rows register only ll_main, so a tap anywhere on the row goes to bindItemClick's
        // listener.
        helper.addOnClickListener(R.id.ll_main);
        DraweeTextView title = helper.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(item.getAct_icon())) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            String url = item.getAct_icon();
            int start = ss.length();
            ss.append("[img]");
            ss.setSpan(new ImageSpanBuilder(url, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(" ");
            ss.append(item.getTitle());
            title.setText(ss);
        } else {
            title.setText(item.getTitle());
        }
        if (item.getImages() != null) {
            String images[] = item.getImages().split(",");
            if (images != null && images.length > 0) {
                SimpleDraweeView draweeView = helper.getView(R.id.iv_img);
                // The aspect ratio is width divided by height. A view 1080 px wide is therefore
                // about 1080 / 2.13 ≈ 507 px high. The ratio is set before the first image URL is
                // loaded.
                draweeView.setAspectRatio(2.13f);
                ImageLoader.loadImage(helper.getView(R.id.iv_img), images[0]);
            }
        }
    }

    /**
     * 绑定商品项目
     */
    private void convertGoodsItem(BaseViewHolder helper, HomeFeedBean item) {
        // Loads only the first comma-separated image URL, as in the other styles.
        if (item.getImages() != null) {
            String images[] = item.getImages().split(",");
            if (images != null && images.length > 0) {
                ImageLoader.loadImage(helper.getView(R.id.iv_img), images[0]);
            }
        }
        // Prices are shown with a "元" suffix. The base price also gets a "¥" prefix. For example,
        // a price of 99 and a base price of 129 show "99元" and "¥129元".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_sub_title, item.getContent())
                .setText(R.id.tv_price, item.getPrice() + "元")
                .setText(R.id.tv_base_price, "¥" + item.getBase_price() + "元").addOnClickListener(R.id.ll_main);
        ((TextView) helper.getView(R.id.tv_base_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 绑定商品（横版）项目
     */
    private void convertGoodsRow(BaseViewHolder helper, HomeFeedBean item) {
        // The row's inner RecyclerView is bound only when the item carries a non-empty goods list.
        // Otherwise it is left as it was.
        RecyclerView rvMain = helper.getView(R.id.rv_main);
        if (!ListUtil.isEmpty(item.getGoods()))
            bindHotGoods(rvMain, item.getGoods());
    }

    /**
     * 热销商品绑定，首次绑定时在末尾追加“查看更多”项
     */
    private void bindHotGoods(RecyclerView rvMain, final List<GoodsBean> goodsList) {
        // Does nothing unless the list is non-empty and the view exists. The first call creates
        // goodsAdapter and wires the view. Later calls reuse that adapter and only swap its data.
        if (!ListUtil.isEmpty(goodsList) && rvMain != null) {
            if (goodsAdapter == null) {
                // On first creation only, a sentinel bean typed "more" and named "查看更多" is
                // appended to the given list itself. This puts the more entry last in the inner
                // adapter's data.
                GoodsBean bean = new GoodsBean();
                bean.setType("more");
                bean.setName("查看更多");
                goodsList.add(bean);
                goodsAdapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_home_hot_recom, goodsList) {
                    @Override
                    protected void convert(BaseViewHolder helper, GoodsBean item) {
                        // The sentinel shows ll_more and hides ll_goods. Every other bean does the
                        // reverse.
                        if ("more".equals(item.getType())) {
                            helper.setGone(R.id.ll_more, true).setGone(R.id.ll_goods, false);
                        } else {
                            helper.setGone(R.id.ll_more, false).setGone(R.id.ll_goods, true);
                            // For the types guwen, shangpin and taobao, the title line shows the
                            // sale price and the content line shows the list price struck through.
                            // Other types show name and title instead.
                            if (TextUtils.equals(item.getType(), "guwen")
                                    || TextUtils.equals(item.getType(), "shangpin")
                                    || TextUtils.equals(item.getType(), "taobao")) {
                                helper.setText(R.id.tv_title, item.getSale_price() + "元");
                                helper.setText(R.id.tv_content, item.getPrice() + "元");
                                ((TextView) helper.getView(R.id.tv_content)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                // Clearing the flags to 0 matters because recycled item views may
                                // still carry the strike-through set by a priced item.
                                helper.setText(R.id.tv_title, item.getName());
                                helper.setText(R.id.tv_content, item.getTitle());
                                ((TextView) helper.getView(R.id.tv_content)).getPaint().setFlags(0);
                            }
                            ImageLoader.loadGoodsImage(helper.getView(R.id.iv_img), item.getShow_img());
                        }
                    }
                };
                // Lays the goods out in one horizontal row within the feed item.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvMain.setLayoutManager(layoutManager);
                rvMain.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the inner adapter's current data, including the
                        // appended "more" entry at its end.
                        GoodsBean goods = (GoodsBean) adapter.getItem(position);
                        if (goods == null) return;
                        // Tapping the sentinel logs "home_hotsale_more" and opens a fixed mall URL
                        // in BaseH5Activity with EXTRA_OPTION true.
                        if ("more".equals(goods.getType())) {
                            StatisticsUtil.onEvent(mContext, "home_hotsale_more");
                            Intent intent = new Intent(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.example/hmall/v2/index?score=1");
                            intent.putExtra(BaseH5Activity.EXTRA_OPTION, true);
                            mContext.startActivity(intent);
                        } else {
                            // Any other entry logs "home_hotsale" with the goods name as its
                            // value, then ProductRouter opens the goods.
                            StatisticsUtil.onEventValue(mContext, "home_hotsale", goods.getName());
                            ProductRouter.openGoods(mContext, goods);
                        }
                    }
                });
            } else {
                // A recycled row's RecyclerView may hold another adapter or none at all. The
                // shared adapter and a new horizontal layout manager are attached only when this
                // view is not already showing goodsAdapter.
                if (rvMain.getAdapter() != goodsAdapter) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvMain.setLayoutManager(layoutManager);
                    rvMain.setAdapter(goodsAdapter);
                }
                // setNewData replaces the shared adapter's data with this row's list. Whatever
                // list was shown before is dropped.
                goodsAdapter.setNewData(goodsList);
            }
        }
    }

    /**
     * 绑定帖子图片网格，无图片时隐藏
     */
    public void bindImageGrid(GridView gvImgs, String imgs) {
        // A null or empty string hides the grid and returns before any adapter is set.
        if (TextUtils.isEmpty(imgs)) {
            gvImgs.setVisibility(View.GONE);
            return;
        }
        // The regex "[,]" matches a single comma. For example, "a,b,c" gives three URLs, while ","
        // gives no entries at all.
        List<String> urls = Arrays.asList(imgs.split("[,]"));
        if (ListUtil.isEmpty(urls)) {
            gvImgs.setVisibility(View.GONE);
            return;
        }
        // A new ItemImgsAdapter is built on each bind with the URL list and the value 3. After
        // that the grid is made visible.
        gvImgs.setAdapter(new ItemImgsAdapter(mContext, urls, 3));
        gvImgs.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击事件
     */
    public void bindItemClick(RecyclerView recyclerView) {
        // Must be called once for taps to be handled. It listens for the child-click ids
        // registered in the binders, which are ll_main and git_tag.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the tag view are ignored here, so only ll_main taps go on to navigation.
                if (view.getId() == R.id.git_tag) {
                    return;
                }
                HomeFeedBean mModuleRecomBean = (HomeFeedBean) adapter.getItem(position);
                if (mModuleRecomBean == null) return;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", mModuleRecomBean.getTitle());
                // Every handled tap logs "home_feed_click" with the item title under "name". This
                // happens before any navigation.
                MobclickAgent.onEvent(mContext, "home_feed_click", map);
                // A non-empty url wins over the type switch. Type "article" opens an H5 page with
                // the type id, and every other type goes through DeepLinkUtil.routeLink.
                if (!TextUtils.isEmpty(mModuleRecomBean.getUrl())) {
                    String title_str = mModuleRecomBean.getTitle();
                    String image_str = mModuleRecomBean.getImages();
                    if (title_str == null) {
                        title_str = "";
                    }
                    // A comma means several images, so none is passed on. For example,
                    // "a.jpg,b.jpg" becomes "", while "a.jpg" is passed unchanged.
                    if (!TextUtils.isEmpty(image_str) && image_str.contains(",")) {//含有“，”时不传图片
                        image_str = "";
                    }
                    if (TextUtils.equals("article", mModuleRecomBean.getType())) {
                        DeepLinkUtil.openH5Page(mContext, mModuleRecomBean.getUrl(), title_str, image_str, mModuleRecomBean.getType_id());
                    } else {
                        DeepLinkUtil.routeLink(mContext, mModuleRecomBean.getUrl(), title_str, image_str);
                    }
                } else {
                    // Without a url, the type selects the target screen. Some cases build a new
                    // Intent and others reuse this one through setClass. Unknown types start
                    // nothing.
                    Intent intent = new Intent();
                    switch (mModuleRecomBean.getType()) {
                        case "topic": // 话题
                            intent = new Intent(mContext, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", mModuleRecomBean.getType_id());
                            intent.putExtra("type", "topic");
                            // Topics take their topicType from the item's extra data. Help posts
                            // below use the fixed value 2.
                            intent.putExtra("topicType", mModuleRecomBean.getExtra().topicType);
                            mContext.startActivity(intent);
                            break;
                        case "help": //求助
                            intent = new Intent(mContext, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", mModuleRecomBean.getType_id());
                            intent.putExtra("type", "topic");
                            intent.putExtra("topicType", 2);
                            mContext.startActivity(intent);
                            break;
                        case "article": //文章
                            // Article, ad and special items all open BaseH5Activity with the url
                            // and title, with EXTRA_OPTION and EXTRA_CONTENT_OPTION both true.
                            intent.setClass(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, mModuleRecomBean.getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_TITLE, mModuleRecomBean.getTitle());
                            intent.putExtra(BaseH5Activity.EXTRA_OPTION, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CONTENT_OPTION, true);
                            mContext.startActivity(intent);
                            break;
                        case "diary": //日记
                            // Diaries open the same detail screen as topics with type "topic", but
                            // pass no topicType extra.
                            intent = new Intent(mContext, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", mModuleRecomBean.getType_id());
                            intent.putExtra("type", "topic");
                            mContext.startActivity(intent);
                            break;
                        case "experience": //经验
                            intent.setClass(mContext, ExperienceDetailActivity.class);
                            intent.putExtra("topic_id", mModuleRecomBean.getType_id());
                            mContext.startActivity(intent);
                            break;
                        case "ad": //广告
                            intent = new Intent(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, mModuleRecomBean.getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_TITLE, mModuleRecomBean.getTitle());
                            intent.putExtra(BaseH5Activity.EXTRA_OPTION, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CONTENT_OPTION, true);
                            mContext.startActivity(intent);
                            break;
                        case "special":
                            intent.setClass(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, mModuleRecomBean.getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_TITLE, mModuleRecomBean.getTitle());
                            intent.putExtra(BaseH5Activity.EXTRA_OPTION, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CONTENT_OPTION, true);
                            mContext.startActivity(intent);
                            break;
                        case "chatroom": //聊天室
                            intent.setClass(mContext, ForumTabActivity.class);
                            // The forum screen receives a ForumListBean that holds only the id
                            // taken from type_id.
                            ForumListBean forumListBean = new ForumListBean();
                            forumListBean.setId(mModuleRecomBean.getType_id());
                            intent.putExtra(ForumTabActivity.FORUM_INFO_KEY, forumListBean);
                            mContext.startActivity(intent);
                            break;
                        case "goods": //商品
                            // Goods open GoodsDetailActivity with the type id passed as goods_id.
                            intent.setClass(mContext, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", mModuleRecomBean.getType_id());
                            mContext.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
