/*
 * Fills a block of views describing one topic from a TopicInfoBean and routes taps on it to other
 * screens. The constructor builds a grid of rewarder avatars whose adapter reads the shared
 * rewardList. bindTopic copies the topic into the views, toggles sections on and off, and refills
 * that list. viewOnClick reads the topicInfo stored by bindTopic, so its branches act only after a
 * non-null topic has been bound. The showCounts flag given at construction decides whether the
 * visit and reply counts and the report entry are shown.
 */
package cn.velrenex.ui.adapter.head;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.view.ArticleImageLayout;
import cn.velrenex.dao.RewardAuthorBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.activity.group.RewardDresserActivity;
import cn.velrenex.ui.activity.group.UserRewardListActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.view.layout.GoodsItemView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDetailHead extends BaseHeadAdapter {

    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;

    @Bind(R.id.tv_user_name)
    TextView tv_user_name;

    @Bind(R.id.iv_dresser)
    SimpleDraweeView iv_dresser;

    @Bind(R.id.ll_report)
    LinearLayout ll_report;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_watch)
    TextView tv_watch;

    @Bind(R.id.tv_reply)
    TextView tv_reply;

    @Bind(R.id.ll_data)
    LinearLayout ll_data;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_content)
    TextView tv_content;

    @Bind(R.id.fl_content_title)
    FrameLayout fl_content_title;

    @Bind(R.id.tv_treat_content)
    TextView tv_treat_content;

    @Bind(R.id.fl_result_title)
    FrameLayout fl_result_title;

    @Bind(R.id.tv_treat_result)
    TextView tv_treat_result;

    @Bind(R.id.ll_imgs)
    LinearLayout ll_imgs;

    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;

    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    @Bind(R.id.iv_type)
    SimpleDraweeView iv_type;

    @Bind(R.id.v_goods)
    GoodsItemView v_goods;

    @Bind(R.id.tv_reward)
    TextView tv_reward;

    @Bind(R.id.tv_reward_count)
    TextView tv_reward_count;

    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;

    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;

    @Bind(R.id.v_hospital)
    View v_hospital;

    /**
     * Backing list shared with rewardAdapter; it is refilled in place by bindTopic so the adapter
     * keeps seeing the same instance, and its size tells convert which row is the placeholder.
     */
    private List<RewardAuthorBean> rewardList = new ArrayList<>();

    /**
     * Read on each bindTopic call to show or hide the visit/reply counts together with the report
     * entry.
     */
    public boolean showCounts;
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter;
    /**
     * Null until bindTopic receives a non-null topic; the item-click listener and viewOnClick read
     * it.
     */
    private TopicInfoBean topicInfo;

    public ExperienceDetailHead(final Context context, boolean showCounts) {
        super(context);
        this.showCounts = showCounts;
        rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardList) {
            // The placeholder appended by bindTopic always sits last. For example, with 3
            // rewarders the list holds 4 items and position 3 gets the frame drawable. Other rows
            // load an avatar only when the entry has an author.
            @Override
            protected void convert(BaseViewHolder holder, RewardAuthorBean author) {
                HybImageView iv_main = (HybImageView) holder.getView(R.id.iv_main);
                // the last item is a placeholder entry showing the "more" frame
                if (holder.getLayoutPosition() == rewardList.size() - 1)
                    iv_main.setImageRes(R.drawable.icon_other_frame_circular);
                else if (author.getAuthor() != null)
                    ImageLoader.loadAvatar(iv_main, author.getAuthor().avatar);
            }
        };
        // Seven columns is only the starting span; bindTopic swaps in a layout manager whose span
        // equals the item count.
        rv_reward.setLayoutManager(new GridLayoutManager(context, 7));
        rv_reward.setAdapter(rewardAdapter);
        // Any item opens the full reward list, including the placeholder. Items exist only after
        // bindTopic has set topicInfo and then filled rewardList, so topicInfo is set here.
        // can_reward is true only when the topic accepts rewards and is_reward is still false.
        rv_reward.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(context, UserRewardListActivity.class);
                intent.putExtra("topic_id", topicInfo.id);
                intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                intent.putExtra("author_info", topicInfo.author);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Layout resource handed to the base class for this block.
     */
    @Override protected int getLayoutId() {
        return R.layout.item_experience_head;
    }

    /**
     * One handler serves all five views wired by the binder. Each branch checks the data it needs
     * and does nothing when that data is missing, except the hospital branch, which shows a toast.
     */
    @OnClick({R.id.tv_reward, R.id.ll_goods, R.id.ll_report, R.id.ml_hospital, R.id.ll_userinfo})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reward:
                // Opens the reward screen only while is_reward is false; tv_reward is visible only
                // when bindTopic saw topicInfo.reward set.
                if (!topicInfo.is_reward) {
                    Intent intent = new Intent(context, RewardDresserActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("author_info", topicInfo.author);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_goods:
                // Needs a goods entry with a non-empty URL, which opens in the H5 screen marked as
                // a goods page.
                if (topicInfo != null && topicInfo.goods_info != null && !TextUtils.isEmpty(topicInfo.goods_info.getUrl())) {
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, topicInfo.goods_info.getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_IS_GOODS, true);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_report:
                // checkLogin is evaluated last, so it runs only when there is a topic id to
                // report.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.id) && LoginUtil.checkLogin(context)) {
                    ReportUtil.report(context, "topic", topicInfo.id);
                }
                break;
            case R.id.ml_hospital:
                // The row can show a hospital name without an id; tapping it then shows a toast
                // instead of opening the detail screen.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.hospital_id)) {
                    Intent intent = new Intent(context, HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", topicInfo.hospital_id);
                    context.startActivity(intent);
                } else {
                    showToast("暂未收录该医院信息哦");
                }
                break;
            case R.id.ll_userinfo:
                // The author screen opens only when the topic carries a non-empty author_id.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.author_id)) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.EXTRA_USER_ID, topicInfo.author_id);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * A null topic is ignored, leaving the views and topicInfo as they were.
     */
    public void bindTopic(TopicInfoBean topic) {
        if (topic != null) {
            this.topicInfo = topic;
            if (this.topicInfo.author != null) {
                tv_user_name.setText(this.topicInfo.author.loginname);
                ImageLoader.loadAvatar(iv_avatar, this.topicInfo.author.avatar);
            }
            tv_time.setText(this.topicInfo.friendly_date);
            // Counts are converted to text by string concatenation; when hidden, the report entry
            // disappears along with them.
            if (showCounts) {
                tv_watch.setText(topic.visit_count + "");
                tv_reply.setText(topic.reply_count + "");
                ll_data.setVisibility(View.VISIBLE);
                ll_report.setVisibility(View.VISIBLE);
            } else {
                ll_data.setVisibility(View.GONE);
                ll_report.setVisibility(View.GONE);
            }
            // The tag row is hidden for an empty tags_arr, but git_tag.init still receives the
            // value either way.
            ll_tag.setVisibility(CommonUtil.isEmpty(this.topicInfo.tags_arr) ? View.GONE : View.VISIBLE);
            git_tag.init(this.topicInfo.tags_arr);

            // The divider v_hospital always follows the hospital row's visibility.
            if (!TextUtils.isEmpty(topicInfo.hospital_name)) {
                ml_hospital.setRightText(topicInfo.hospital_name);
                ml_hospital.setVisibility(View.VISIBLE);
                v_hospital.setVisibility(View.VISIBLE);
            } else {
                ml_hospital.setVisibility(View.GONE);
                v_hospital.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(iv_type, this.topicInfo.t_type_img);

            tv_title.setText(this.topicInfo.title);
            tv_content.setText(EmojiHelper.getInstance().parseEmoji(context, this.topicInfo.content));

            // topic.extra is read without a null check, so the bound topic must carry a non-null
            // extra. Each treatment section hides its title frame together with its text when the
            // text is empty.
            if (TextUtils.isEmpty(topic.extra.treat_content)) {
                fl_content_title.setVisibility(View.GONE);
                tv_treat_content.setVisibility(View.GONE);
            } else {
                fl_content_title.setVisibility(View.VISIBLE);
                tv_treat_content.setVisibility(View.VISIBLE);
                tv_treat_content.setText(EmojiHelper.getInstance().parseEmoji(context, this.topicInfo.extra.treat_content));
            }
            if (TextUtils.isEmpty(topic.extra.treat_result)) {
                fl_result_title.setVisibility(View.GONE);
                tv_treat_result.setVisibility(View.GONE);
            } else {
                fl_result_title.setVisibility(View.VISIBLE);
                tv_treat_result.setVisibility(View.VISIBLE);
                tv_treat_result.setText(EmojiHelper.getInstance().parseEmoji(context, this.topicInfo.extra.treat_result));
            }

            // ll_imgs is cleared first so rebinding does not stack image layouts. split can return
            // an empty array, for example "," gives length 0, and then nothing is added. The
            // context is cast to Activity for the screen width, so this object must be built with
            // an Activity.
            if (!TextUtils.isEmpty(topic.imgs)) {
                ll_imgs.removeAllViews();
                String[] split = topic.imgs.split(",");
                if (split.length > 0) {
                    ArticleImageLayout articleImageLayout = new ArticleImageLayout(context, split, CommonUtil.getScreenWidth((Activity) context), 0);
                    ll_imgs.addView(articleImageLayout);
                }
            } else {
                ll_imgs.setVisibility(View.GONE);
            }
            // The goods card is shown only when goods_info exists and has a non-empty name; its
            // score and hospital come from extra.
            if (topic.goods_info == null || TextUtils.isEmpty(topic.goods_info.getName())) {
                v_goods.setVisibility(View.GONE);
            } else {
                v_goods.setVisibility(View.VISIBLE);
                v_goods.setData(topic.goods_info, topic.extra.service_score, topic.extra.hospital);
            }

            // The reward label appears only for topics that accept rewards, and its text follows
            // is_reward, matching viewOnClick, which ignores taps once the topic has been
            // rewarded.
            if (topicInfo.reward) {
                tv_reward.setVisibility(View.VISIBLE);
                tv_reward.setText(topicInfo.is_reward ? "已赞赏" : "赞赏");
            } else {
                tv_reward.setVisibility(View.GONE);
            }
            // reward_count is displayed as given and is not derived from the number of avatars in
            // reward_list.
            if (CommonUtil.isEmpty(topicInfo.reward_list)) {
                tv_reward_count.setVisibility(View.GONE);
                rv_reward.setVisibility(View.GONE);
            } else {
                tv_reward_count.setVisibility(View.VISIBLE);
                rv_reward.setVisibility(View.VISIBLE);
                tv_reward_count.setText(topicInfo.reward_count + "人赞赏");
                rewardList.clear();
                rewardList.addAll(topicInfo.reward_list);
                // trailing placeholder entry for the "more" item
                rewardList.add(new RewardAuthorBean());
                // The span equals the item count so all avatars plus the placeholder share one
                // row: 4 rewarders plus the placeholder make a 5-column grid.
                rv_reward.setLayoutManager(new GridLayoutManager(context, rewardList.size()));
                rewardAdapter.notifyDataSetChanged();
            }
        }
    }
}
