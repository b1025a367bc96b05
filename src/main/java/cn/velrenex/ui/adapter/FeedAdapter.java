/*
 * Renders a feed that mixes topic posts and adverts in one list. View types 0 and 1 share the
 * topic layout and type 6 uses the advert layout; convert sends type 6 to bindAdvert and draws the
 * rest as topics, choosing a colored type label from t_type and an image layout from extra.
 * setListeners wires two handlers that work on different rows: child clicks on the advert
 * container, which bindAdvert registers, are tracked and then routed as deep links, while
 * whole-row clicks open topics in CommixtureDetailActivity.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public FeedAdapter() {
        super(new ArrayList<>());
        // Each item type is mapped to a layout; 0 and 1 both draw as topic rows, so they differ
        // only in the data they carry.
        addItemType(0, R.layout.item_simple_topic_list);
        addItemType(1, R.layout.item_simple_topic_list);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The branch is picked by view type, not by the item's class, so a type 6 row draws only
        // when its item really is a HomeAdvertBean.
        if(helper.getItemViewType() == 6) {
            bindAdvert(helper,item);
            return;
        }
        TopicInfoBean bean = null ;
        // An entity that is not a TopicInfoBean under a topic view type is skipped, and the row
        // keeps whatever it showed before.
        if(item != null && (item instanceof  TopicInfoBean)){
            bean = (TopicInfoBean) item;
        }
        if(bean == null){
            return;
        }
        String feedType = "";
        int color = Color.WHITE;
        // The label comes from t_type: 2 is "问姐妹", switched to "问医生" in green when seek_help_type
        // is "doctor"; 3, 5 and 6 each get their own text and color. Any other value leaves
        // feedType empty.
        if(bean.t_type == 2) {
            feedType = "问姐妹";
            color = mContext.getResources().getColor(R.color.topic_detail_tag);
            if(bean.extra!=null&&TextUtils.equals(bean.extra.seek_help_type,"doctor")){
                feedType = "问医生" ;
                color = mContext.getResources().getColor(R.color.color_green);
            }
        }else if(bean.t_type == 3) {
            feedType = "经验";
            color = mContext.getResources().getColor(R.color.topic_detail_experience);
        }else if(bean.t_type == 5) {
            feedType = "日记";
            color = mContext.getResources().getColor(R.color.topic_detail_score);
        }else if(bean.t_type == 6) {
            feedType = "报喜";
            color = mContext.getResources().getColor(R.color.topic_detail_pregnant);
        }
        // In this adapter setGone(id, true) makes a view visible and false makes it gone, so an
        // empty feedType hides the label.
        if(TextUtils.isEmpty(feedType)){
            helper.setGone(R.id.tv_type,false);
        }else{
            helper.setGone(R.id.tv_type,true);
            helper.setText(R.id.tv_type,feedType);
            helper.setTextColor(R.id.tv_type,color);
        }

        helper.setText(R.id.tv_title, bean.title);
        // The reply count is shown as plain text, e.g. reply_count 12 shows "12 回复".
        helper.setText(R.id.tv_reply,bean.reply_count + " 回复");

        // Falls back to "匿名用户" when there is no author or the loginname is empty.
        if(bean.author != null && !TextUtils.isEmpty(bean.author.loginname)) {
            helper.setText(R.id.tv_group_name,bean.author.loginname);
        }else {
            helper.setText(R.id.tv_group_name,"匿名用户");
        }
        helper.setGone(R.id.tv_group_name,true);

        // The image area is chosen by priority. A non-empty coverURL wins over style; after that,
        // style 1 shows the first image in the single frame, style 3 shows a grid, and style 0
        // hides all three views. Any other style value leaves the views as they were.
        if(bean.extra != null) {
            if(!TextUtils.isEmpty(bean.extra.coverURL)){
                // The cover case also shows the iv_live_type badge, which style 1 hides.
                helper.setGone(R.id.fl_img, true)
                        .setGone(R.id.iv_live_type, true)
                        .setGone(R.id.gv_imgs, false);
                ImageLoader.loadCoverImage(helper.getView(R.id.iv_img), bean.extra.coverURL);

            }else if(bean.extra.style == 1){
                helper.setGone(R.id.fl_img, true)
                        .setGone(R.id.iv_live_type, false)
                        .setGone(R.id.gv_imgs, false);
                // Hides the frame and returns when imgs is empty; nothing follows this branch, so
                // the return only ends binding early.
                if (TextUtils.isEmpty(bean.imgs)) {
                    helper.setGone(R.id.fl_img, false);
                    return;
                }
                // Only the first comma-separated entry is loaded, e.g. "u1,u2" loads u1.
                List<String> imgs = Arrays.asList(bean.imgs.split("[,]"));
                if (ListUtil.isEmpty(imgs)) {
                    helper.setGone(R.id.fl_img, false);
                    return;
                }
                ImageLoader.loadCoverImage(helper.getView(R.id.iv_img), imgs.get(0));
            }else if(bean.extra.style == 3){
                helper.setGone(R.id.fl_img, false)
                        .setGone(R.id.iv_live_type, false)
                        .setGone(R.id.gv_imgs, true);
                // The grid is filled, then made non-clickable, unpressed and disabled so its cells
                // do not react to presses.
                GridView gv_imgs = helper.getView(R.id.gv_imgs);
                setGridImages(gv_imgs, bean.imgs);
                gv_imgs.setClickable(false);
                gv_imgs.setPressed(false);
                gv_imgs.setEnabled(false);
            }else if(bean.extra.style == 0){
                helper.setGone(R.id.fl_img, false)
                        .setGone(R.id.iv_live_type, false)
                        .setGone(R.id.gv_imgs, false);
            }

        }else{
            helper.setGone(R.id.fl_img, false)
                    .setGone(R.id.iv_live_type, false)
                    .setGone(R.id.gv_imgs, false);
        }


    }

    /**
     * Splits a comma-separated URL string and shows at most three images, e.g. "a,b,c,d" gives
     * [a,b,c]; null or empty input hides the grid.
     */
    public void setGridImages(GridView gv_imgs, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }
        List<String> tempImgs = Arrays.asList(imgs.split("[,]"));
        if (ListUtil.isEmpty(tempImgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }

        if (tempImgs.size() > 3) {
            tempImgs = tempImgs.subList(0, 3);
        }

        gv_imgs.setAdapter(new ItemImgsAdapter(mContext, tempImgs, 3, true));
        gv_imgs.setVisibility(View.VISIBLE);
    }

    /**
     * A style of 1 uses the big-image block. Any other style uses the small block, where 2 adds a
     * single thumbnail, 3 adds a grid, and other values show the title and tags only.
     */
    private void bindAdvert(BaseViewHolder helper, MultiItemEntity item){
        HomeAdvertBean bean = null ;
        if(item != null && (item instanceof HomeAdvertBean)){
            bean = (HomeAdvertBean) item;
        }
        if(bean == null){
            return;
        }
        if(bean.style == 1){
            helper.setGone(R.id.ll_advert_big_img,true);
            helper.setGone(R.id.ll_advert_small_img,false);
            DraweeTextView titleTv = helper.getView(R.id.tv_big_title);
            titleTv.setText(bean.title);
            // The big image stays hidden unless the first comma-separated entry is non-empty, e.g.
            // "a.jpg,b.jpg" loads a.jpg.
            helper.setGone(R.id.iv_big_img,false);
            if(!TextUtils.isEmpty(bean.images)){
                String[] images = bean.images.split(",");
                if(ListUtil.isNotEmpty(images)&&!TextUtils.isEmpty(images[0])){
                    helper.setGone(R.id.iv_big_img,true);
                    ImageLoader.loadImage(helper.getView(R.id.iv_big_img),images[0]);
                }
            }

            // The left tag shows publicityType in pink2 when present. Otherwise it shows "广告" when
            // type is "advert", and is hidden in every other case.
            helper.setGone(R.id.tv_big_left,true);
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_big_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                if (TextUtils.equals(bean.type, "advert")) {
                    helper.setText(R.id.tv_big_left, "广告");
                    helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
                } else {
                    helper.setGone(R.id.tv_big_left, false);
                }
            }

            // A count of zero or less hides the view; 30 shows "30人阅读".
            if(bean.visit_count > 0){
                helper.setText(R.id.tv_big_right,(bean.visit_count + "人阅读"));
                helper.setGone(R.id.tv_big_right,true);
            }else{
                helper.setGone(R.id.tv_big_right,false);
            }
        }else{
            helper.setGone(R.id.ll_advert_big_img,false);
            helper.setGone(R.id.ll_advert_small_img,true);
            // Every optional child of the small block is hidden first, because the holder may be
            // reused from a row of another style; each style branch then shows only what it needs.
            helper.setGone(R.id.v_space,false);
            helper.setGone(R.id.iv_small_img,false);
            helper.setGone(R.id.gv_imgs,false);
            DraweeTextView titleTv = helper.getView(R.id.tv_small_title);
            titleTv.setText(bean.title);
            if(bean.style == 2){
                helper.setGone(R.id.iv_small_img,false);
                if(!TextUtils.isEmpty(bean.images)){
                    String[] images = bean.images.split(",");
                    // The spacer and thumbnail are shown together, only when the first image entry
                    // is non-empty.
                    if(ListUtil.isNotEmpty(images)&&!TextUtils.isEmpty(images[0])){
                        helper.setGone(R.id.v_space,true);
                        helper.setGone(R.id.iv_small_img,true);
                        ImageLoader.loadImage(helper.getView(R.id.iv_small_img),images[0]);
                    }
                }
            } else if (bean.style == 3) {
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView gv_imgs = helper.getView(R.id.gv_imgs);
                // The same three-image grid helper is used with the advert's images string.
                setGridImages(gv_imgs, bean.images);
                gv_imgs.setClickable(false);
                gv_imgs.setPressed(false);
                gv_imgs.setEnabled(false);
            }
            helper.setGone(R.id.tv_small_left,true);
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_small_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                if (TextUtils.equals(bean.type, "advert")) {
                    helper.setText(R.id.tv_small_left, "广告");
                    helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
                } else {
                    helper.setGone(R.id.tv_small_left, false);
                }
            }

            if(bean.visit_count > 0){
                helper.setText(R.id.tv_small_right,(bean.visit_count + "人阅读"));
                helper.setGone(R.id.tv_small_right,true);
            }else{
                helper.setGone(R.id.tv_small_right,false);
            }
        }
        // Registers ll_advert_main for child clicks on every advert row; those clicks are handled
        // in setListeners.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    public void setListeners(){
        BaseMultiItemQuickAdapter mAdapter = this;
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only ll_advert_main is handled, and only advert rows register it, so the cast to
                // HomeAdvertBean is tied to that.
                if(view.getId() == R.id.ll_advert_main){
                    HomeAdvertBean bean = (HomeAdvertBean)adapter.getItem(position);
                    if(bean == null){
                        return;
                    }
                    // The first image is passed to the router, or "" when there is none.
                    String image = "" ;
                    if(!TextUtils.isEmpty(bean.images)){
                        String[] images = bean.images.split(",");
                        if(ListUtil.isNotEmpty(images)&&!TextUtils.isEmpty(images[0])){
                            image = images[0];
                        }
                    }

                    // The click is tracked with slink and the "froum_index" label before routing
                    // to the advert's url with its title and image.
                    StatisticsUtil.trackClick(mContext,bean.slink,"froum_index");
                    DeepLinkUtil.routeLink(mContext, bean.url, bean.title, image);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row clicks cast the item to TopicInfoBean, so this handler assumes a topic row.
                TopicInfoBean bean = (TopicInfoBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                // The tabs all, pregnant, diary and newdiary open the detail screen as type
                // "topic"; help opens the same screen and also passes topicType 2.
                switch (bean.getListTab()) {
                    case all:
                    case pregnant:
                    case diary:
                    case newdiary:
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", bean.id);
                        intent.putExtra("type", "topic");
                        break;
                    case help:
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", bean.id);
                        intent.putExtra("type", "topic");
                        intent.putExtra("topicType", 2);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }
}
