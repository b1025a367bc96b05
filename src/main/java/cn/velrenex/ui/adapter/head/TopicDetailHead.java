/*
 * Builds the header of a topic's detail screen, showing its title, counts, author, content, tags,
 * goods, hospital row and a strip of reward avatars, with taps that open related screens. The
 * constructor attaches a grid adapter backed by rewardList. fillData stores the topic in topicInfo
 * and fills or hides each section. onViewClick and the grid's item listener read topicInfo to
 * build their intents, so clicks act only after fillData has stored a topic. The reward grid is
 * made visible only by fillData.
 */
package cn.velrenex.ui.adapter.head;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentTypeUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.dao.RewardAuthorBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.activity.group.RewardDresserActivity;
import cn.velrenex.ui.activity.group.UserRewardListActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.layout.GoodsItemView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：圈子帖子详情header
 */

public class TopicDetailHead extends BaseHeadAdapter {


    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.view_medal)
    UserMedalView view_medal;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_watch)
    TextView tv_watch;
    @Bind(R.id.tv_reply)
    TextView tv_reply;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;
    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;
    @Bind(R.id.ll_detail)
    LinearLayout ll_detail;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.v_goods)
    GoodsItemView v_goods;
    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_reward_count)
    TextView tv_reward_count;
    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;
    @Bind(R.id.v_hospital)
    View v_hospital;

    /**
     * Holds the topic from the last fillData call with a non-null argument. It stays null until
     * then, and a later null argument leaves it unchanged.
     */
    private TopicInfoBean topicInfo;
    /**
     * This same list instance backs rewardAdapter, so fillData updates the grid by refilling it in
     * place and notifying the adapter.
     */
    private List<RewardAuthorBean> rewardList = new ArrayList<>();
    /**
     * Each grid cell shows one rewarder's avatar, except the last position, which shows a circular
     * frame icon for the empty bean that fillData appends.
     */
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardList) {
        @Override
        protected void convert(BaseViewHolder helper, RewardAuthorBean item) {
            HybImageView imageView = helper.getView(R.id.iv_main);
            // Example: 3 rewarders plus the appended bean give size 4. Positions 0 to 2 load
            // avatars, and position 3 gets the frame. A bean with no author elsewhere leaves its
            // image unset.
            if (helper.getLayoutPosition() == rewardList.size() - 1) {
                imageView.setImageRes(R.drawable.icon_other_frame_circular);
            } else if (item.getAuthor() != null) {
                ImageLoader.loadImage(imageView, item.getAuthor().avatar);
            }
        }
    };

    /**
     * Field initializers run after super(context) returns and before this body, so rewardAdapter
     * already exists here. rv_reward must already be bound when super returns, or the first call
     * on it throws.
     */
    public TopicDetailHead(final Context context) {
        super(context);
        //设置recyclerview基本属性
        rv_reward.setLayoutManager(new GridLayoutManager(context, 7));
        // The 7-column layout manager set above is replaced in fillData by one whose span equals
        // the list size.
        rv_reward.setAdapter(rewardAdapter);
        rv_reward.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击跳转至打赏列表
                Intent intent = new Intent(context, UserRewardListActivity.class);
                // can_reward is true only when the topic accepts rewards and is_reward is false.
                // For example, reward=true and is_reward=true give false.
                intent.putExtra("topic_id", topicInfo.id);
                intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                intent.putExtra("author_info", topicInfo.author);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_article_header_layout;
    }

    @OnClick({R.id.tv_reward, R.id.ll_report, R.id.ll_user, R.id.ml_hospital})
    public void onViewClick(View view) {
        // Each case does nothing when the data it needs is missing, except the hospital row, which
        // shows a toast instead.
        switch (view.getId()) {
            case R.id.tv_reward:
                //打赏
                if (topicInfo != null && !topicInfo.is_reward) {
                    // Runs only when is_reward is false. Once the button reads "已赞赏", a tap does
                    // nothing.
                    Intent intent = new Intent(context, RewardDresserActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("author_info", topicInfo.author);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_user:
                if (topicInfo != null) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id", topicInfo.author_id);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_report:
                // checkLogin runs first, so it is called even when topicInfo is null. A report is
                // sent only for a logged-in user and a topic with a non-empty id.
                if (CommonUserUtil.INSTANCE.checkLogin(context) && topicInfo != null && !TextUtils.isEmpty(topicInfo.id)) {
                    ReportUtil.report(context, "topic", topicInfo.id);
                }
                break;
            case R.id.ml_hospital:
                //进入医院详情界面
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.hospital_id)) {
                    // fillData shows this row based on hospital_name, but opening details needs
                    // hospital_id. A topic with a name and no id therefore shows the row and falls
                    // through to the toast.
                    Intent intent = new Intent(context, HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", topicInfo.hospital_id);
                    context.startActivity(intent);
                } else {
                    showToast("暂未收录该医院信息哦");
                }
                break;
        }
    }

    /**
     * 传入并填充数据
     */
    public void fillData(TopicInfoBean topicInfo, boolean showDetail) {
        // A null topic returns early, leaving every view and the stored topicInfo as they were.
        if (topicInfo == null) {
            return;
        }
        this.topicInfo = topicInfo;
        tv_title.setText(this.topicInfo.title);
        // Appending "" turns the count into a String, so setText shows it as text rather than
        // taking it as a string resource id.
        tv_watch.setText(this.topicInfo.visit_count + "");
        tv_reply.setText(this.topicInfo.reply_count + "");

        // Title and counts are set in both cases. When showDetail is false, only the detail block
        // and goods view are hidden.
        if (showDetail) {
            ll_detail.setVisibility(View.VISIBLE);
            v_goods.setVisibility(View.VISIBLE);
            //宝贝信息显示隐藏
            if (this.topicInfo.goods_info == null || TextUtils.isEmpty(this.topicInfo.goods_info.getName())) {
                v_goods.setVisibility(View.GONE);
            } else {
                v_goods.setVisibility(View.VISIBLE);
                // A missing extra passes a score of 0 and a null hospital to the goods view.
                v_goods.setData(this.topicInfo.goods_info, this.topicInfo.extra == null ? 0 : this.topicInfo.extra.service_score, this.topicInfo.extra == null ? null : this.topicInfo.extra.hospital);
            }
            //标签显示隐藏
            ll_tag.setVisibility(ListUtil.isEmpty(this.topicInfo.tags_arr) ? View.GONE : View.VISIBLE);
            // Tags are passed to git_tag even when the list is empty and ll_tag is hidden.
            git_tag.init(this.topicInfo.tags_arr);
            //用户相关信息设置
            if (this.topicInfo.author != null) {
                // With a null author, the name, avatar and medal keep whatever they showed before.
                tv_name.setText(this.topicInfo.author.loginname);
                if (!TextUtils.isEmpty(this.topicInfo.author.official)) {
                    // Both branches set a color, so a reused header never keeps the color of an
                    // earlier author. A non-empty official field gives pink2, otherwise gray.
                    tv_name.setTextColor(ContextCompat.getColor(context, R.color.pink2));
                } else {
                    tv_name.setTextColor(ContextCompat.getColor(context, R.color.new_color_gary_66));
                }
                ImageLoader.loadImage(iv_avatar, this.topicInfo.author.avatar);
                view_medal.notify(this.topicInfo.author);
            }
            tv_time.setText(this.topicInfo.friendly_date);
            //医院相关信息显示隐藏
            if (!TextUtils.isEmpty(topicInfo.hospital_name)) {
                ml_hospital.setRightText(topicInfo.hospital_name);
                ml_hospital.setVisibility(View.VISIBLE);
                v_hospital.setVisibility(View.VISIBLE);
            } else {
                ml_hospital.setVisibility(View.GONE);
                v_hospital.setVisibility(View.GONE);
            }
            //帖子内容
            if (ContentTypeUtil.getInstance().isImageTextContent(this.topicInfo.content)) {
                // When the content is not image-text, imgs is split on commas into a separate
                // image list. For example, "a.jpg,b.jpg" becomes two entries.
                tcv_content.setImageText(this.topicInfo.content);
            } else {
                tcv_content.setTextImage(this.topicInfo.content, this.topicInfo.imgs.split(","));
            }
            //打赏显示隐藏
            if (this.topicInfo.reward) {
                tv_reward.setVisibility(View.VISIBLE);
                // The label reflects is_reward. It matches the click rule that opens the reward
                // screen only when is_reward is false.
                tv_reward.setText(this.topicInfo.is_reward ? "已赞赏" : "赞赏");
            } else {
                tv_reward.setVisibility(View.GONE);
            }
            //打赏列表显示隐藏
            if (ListUtil.isEmpty(this.topicInfo.reward_list)) {
                // An empty reward list only hides the count and the grid. rewardList keeps its old
                // contents, but they are not visible.
                tv_reward_count.setVisibility(View.GONE);
                rv_reward.setVisibility(View.GONE);
            } else {
                tv_reward_count.setVisibility(View.VISIBLE);
                rv_reward.setVisibility(View.VISIBLE);
                tv_reward_count.setText(this.topicInfo.reward_count + "人赞赏");
                // Clear first so repeated fillData calls do not stack rewarders. The list then
                // holds every rewarder plus one empty bean.
                rewardList.clear();
                rewardList.addAll(this.topicInfo.reward_list);
                rewardList.add(new RewardAuthorBean());  //添加的空用户头像，显示边框
                // The span equals the list size so all items fit on one row. For example, 5
                // rewarders plus the frame bean give 6 items in 6 columns.
                rv_reward.setLayoutManager(new GridLayoutManager(context, rewardList.size()));
                rewardAdapter.notifyDataSetChanged();
            }
        } else {
            // Hides the detail block and goods view. The reward and hospital views are left as
            // they were.
            ll_detail.setVisibility(View.GONE);
            v_goods.setVisibility(View.GONE);
        }
    }
}
