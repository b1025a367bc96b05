/*
 * Fills the header of a diary detail list from one TopicInfoBean and routes taps on it to other
 * screens. The @Bind fields are filled by DiaryDetailHead$$ViewBinder and must already be set when
 * the constructor body runs, because it uses rv_reward at once. setTopicData stores the topic and
 * sets texts and visibilities. onViewClick and the reward grid click read that stored topic, so
 * taps before a successful setTopicData find it null, and most cases then do nothing. The shared
 * rewardUsers list backs rewardAdapter and is refilled on each call that has rewarders.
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
import android.widget.RelativeLayout;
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
import cn.velrenex.ui.activity.group.DiaryListActivity;
import cn.velrenex.ui.activity.group.RewardDresserActivity;
import cn.velrenex.ui.activity.group.UserRewardListActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.layout.GoodsInfoView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.TubeRecordView;
import cn.velrenex.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记详情列表详情
 */
public class DiaryDetailHead extends BaseHeadAdapter {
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
    @Bind(R.id.tv_diary_time)
    TextView tv_diary_time;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;
    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;
    @Bind(R.id.ll_detail)
    LinearLayout ll_detail;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.v_goods)
    GoodsInfoView v_goods;
    @Bind(R.id.ml_diarys)
    MyLineView ml_diarys;
    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_reward_count)
    TextView tv_reward_count;
    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;
    @Bind(R.id.ll_tag_watch)
    LinearLayout ll_tag_watch;
    @Bind(R.id.ll_reward)
    LinearLayout ll_reward;
    @Bind(R.id.ll_user)
    RelativeLayout ll_user;
    @Bind(R.id.tube_record_view)
    TubeRecordView tube_record_view;

    /**
     * Holds the last non-null topic given to setTopicData. It stays null until then and is never
     * cleared, because a null argument returns early.
     */
    private TopicInfoBean topicInfo;
    /**
     * Backs rewardAdapter. setTopicData mutates this list and then calls notifyDataSetChanged to
     * redraw the grid.
     */
    private List<RewardAuthorBean> rewardUsers = new ArrayList<>();
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardUsers) {
        @Override
        protected void convert(BaseViewHolder holder, RewardAuthorBean item) {
            HybImageView iv_main = holder.getView(R.id.iv_main);
            // The last position holds the empty RewardAuthorBean that setTopicData appends, so it
            // shows a fixed frame icon instead of an avatar. For example, with three rewarders,
            // positions 0 to 2 show avatars and position 3 shows the icon.
            if (holder.getLayoutPosition() == rewardUsers.size() - 1) {
                iv_main.setImageRes(R.drawable.icon_other_frame_circular);
            } else {
                // An entry without an author is skipped, so no avatar is loaded into that cell.
                if (item.getAuthor() != null)
                    ImageLoader.display(iv_main, item.getAuthor().avatar);
            }
        }
    };

    public DiaryDetailHead(Context context) {
        super(context);
        // Seven columns is only the starting span count. setTopicData swaps in a layout manager
        // whose span equals the item count.
        rv_reward.setLayoutManager(new GridLayoutManager(context, 7));
        rv_reward.setAdapter(rewardAdapter);
        // Tapping any cell, including the trailing icon, opens the full reward list. topicInfo is
        // read without a null check because cells exist only after setTopicData has stored a topic
        // and filled rewardUsers.
        rv_reward.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, UserRewardListActivity.class);
                intent.putExtra("topic_id", topicInfo.id);
                // can_reward is true only when the topic accepts rewards and the viewer has not
                // yet rewarded it, for example reward true and is_reward false.
                intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                intent.putExtra("author_info", topicInfo.author);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_diary_header_layout;
    }

    @OnClick({R.id.v_goods, R.id.ll_report, R.id.ml_hospital, R.id.ll_user, R.id.ml_diarys, R.id.tv_reward})
    public void onViewClick(View view) {
        // Every case except ll_report first requires a stored topic. An id not listed matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.tv_reward:
                // Opens the reward screen only while the viewer has not rewarded. Once is_reward
                // is true, the button is labelled as already rewarded and a tap does nothing.
                if (topicInfo != null && !topicInfo.is_reward) {
                    Intent intent = new Intent(context, RewardDresserActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("author_info", topicInfo.author);
                    context.startActivity(intent);
                }
                break;
            case R.id.ml_diarys:
                // The diary list opens only when the author has at least one diary, which matches
                // the visibility rule for ml_diarys in setTopicData.
                if (topicInfo != null && topicInfo.diary_count >= 1) {
                    Intent intent = new Intent(context, DiaryListActivity.class);
                    intent.putExtra(DiaryListActivity.EXTRA_AUTHOR, topicInfo.author);
                    context.startActivity(intent);
                }
                break;

            case R.id.ml_hospital:
                // Without a hospital id the tap shows a toast instead of navigating, even when a
                // hospital name is on screen.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.hospital_id)) {
                    Intent intent1 = new Intent(context, HospitalDetailActivity.class);
                    intent1.putExtra("hospital_id", topicInfo.hospital_id);
                    context.startActivity(intent1);
                } else {
                    showToast("暂未收录该医院信息哦");
                }
                break;
            case R.id.v_goods:
                // Navigating needs a non-empty goods URL. The web screen is asked to hide its
                // title bar.
                if (topicInfo != null && topicInfo.goods_info != null
                        && !TextUtils.isEmpty(topicInfo.goods_info.getUrl())) {
                    Intent intent1 = new Intent(context, BaseH5Activity.class);
                    intent1.putExtra(BaseH5Activity.EXTRA_URL,
                            topicInfo.goods_info.getUrl());
                    intent1.putExtra(BaseH5Activity.EXTRA_HIDE_TITLE, true);
                    context.startActivity(intent1);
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
                // Reporting needs a logged-in user. When checkLogin returns false, the case ends
                // without reporting.
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) {
                    break;
                }
                ReportUtil.report(context, "topic", topicInfo.id);
                break;
        }
    }

    public void setTopicData(TopicInfoBean topicInfo, boolean isTubeBgColor) {
        // A null topic leaves the previous topic and all views untouched.
        if (topicInfo == null){
            return;
        }
        this.topicInfo = topicInfo;

        if (!TextUtils.isEmpty(topicInfo.hospital_name)) {
            ml_hospital.setRightText(topicInfo.hospital_name);
        } else {
            ml_hospital.setVisibility(View.GONE);
        }
        // extra carries the day tag, the diary date, the service score, the hospital and the
        // is_open flag. Each missing piece hides or defaults its own view.
        if (this.topicInfo.extra != null) {
            if (!TextUtils.isEmpty(this.topicInfo.extra.diary_day_tag)) {
                tv_day.setText(this.topicInfo.extra.diary_day_tag);
            } else {
                tv_day.setVisibility(View.GONE);
            }
            // diary_date is shown only when it is a non-empty String. Any other type, such as a
            // number, hides tv_diary_time.
            if (this.topicInfo.extra.diary_date instanceof String && !TextUtils.isEmpty((String) this.topicInfo.extra.diary_date)) {
                tv_diary_time.setText((String) this.topicInfo.extra.diary_date);
            } else {
                tv_diary_time.setVisibility(View.GONE);
            }
        } else {
            // With no extra only tv_day is hidden, and tv_diary_time keeps its earlier text and
            // visibility.
            tv_day.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes setText receive a String, which it shows as
        // text. An int would instead be taken as a string resource id.
        tv_watch.setText("" + this.topicInfo.visit_count);
        tv_reply.setText("" + this.topicInfo.reply_count);

        // isTubeBgColor decides whether the detail section and goods card are used at all. When it
        // is false, none of the topic fields below are applied.
        if (isTubeBgColor) {
            ll_detail.setVisibility(View.VISIBLE);
            v_goods.setVisibility(View.VISIBLE);

            if (this.topicInfo.goods_info != null && !TextUtils.isEmpty(this.topicInfo.goods_info.getName())) {
                v_goods.setVisibility(View.VISIBLE);
                // Without extra, the goods card gets a service score of 0 and no hospital.
                v_goods.setData(this.topicInfo.goods_info, this.topicInfo.extra == null ? 0 : this.topicInfo.extra.service_score,
                        this.topicInfo.extra == null ? null : this.topicInfo.extra.hospital);
            } else {
                v_goods.setVisibility(View.GONE);
            }

            // The tag row is hidden for an empty tag list, but git_tag is still initialised with
            // that list.
            ll_tag.setVisibility(ListUtil.isEmpty(this.topicInfo.tags_arr) ? View.GONE : View.VISIBLE);
            git_tag.init(this.topicInfo.tags_arr);

            if (this.topicInfo.author != null) {
                tv_name.setText(this.topicInfo.author.loginname);
                // A non-empty official value colours the name pink; otherwise it is grey.
                if (!TextUtils.isEmpty(this.topicInfo.author.official)) {
                    tv_name.setTextColor(ContextCompat.getColor(context, R.color.pink2));
                } else {
                    tv_name.setTextColor(ContextCompat
                            .getColor(context, R.color.new_color_gary_66));
                }
                ImageLoader.display(iv_avatar, this.topicInfo.author.avatar);
                view_medal.notify(this.topicInfo.author);
            }
            tv_time.setText(this.topicInfo.friendly_date);

            // Content that the util classifies as image content goes to setImageText. Other
            // content is shown with the comma-separated imgs string, so "a.jpg,b.jpg" becomes two
            // images.
            if (ContentTypeUtil.getInstance().isImageContent(this.topicInfo.content)) {
                tcv_content.setImageText(this.topicInfo.content);
            } else {
                tcv_content.setTextImage(this.topicInfo.content,
                        this.topicInfo.imgs.split(","));
            }

            // An empty content body hides the tag and watch row and the whole reward block.
            if (TextUtils.isEmpty(this.topicInfo.content)) {
                ll_tag_watch.setVisibility(View.GONE);
                ll_reward.setVisibility(View.GONE);
            } else {
                ll_tag_watch.setVisibility(View.VISIBLE);
                ll_reward.setVisibility(View.VISIBLE);
            }
            // The reward button appears only when the topic accepts rewards, and its label shows
            // whether the viewer has already rewarded.
            if (this.topicInfo.reward) {
                tv_reward.setVisibility(View.VISIBLE);
                tv_reward.setText(this.topicInfo.is_reward ? "已赞赏" : "赞赏");
            } else {
                tv_reward.setVisibility(View.GONE);
            }

            if (ListUtil.isEmpty(this.topicInfo.reward_list)) {
                tv_reward_count.setVisibility(View.GONE);
                rv_reward.setVisibility(View.GONE);
            } else {
                tv_reward_count.setVisibility(View.VISIBLE);
                rv_reward.setVisibility(View.VISIBLE);
                // The count text comes from reward_count, not from the list size, so it can differ
                // from the number of avatars shown.
                tv_reward_count.setText(this.topicInfo.reward_count + "人赞赏");
                rewardUsers.clear();
                rewardUsers.addAll(this.topicInfo.reward_list);
                // Appends the placeholder that convert draws as the frame icon, so the grid ends
                // with that icon whenever it is shown.
                rewardUsers.add(new RewardAuthorBean());
                // One column per item keeps the whole list on a single row. For example, five
                // rewarders plus the placeholder give six columns.
                rv_reward.setLayoutManager(new GridLayoutManager(context, rewardUsers.size()));
                rewardAdapter.notifyDataSetChanged();
            }

            if (this.topicInfo.tube_extra != null) {
                tube_record_view.setVisibility(View.VISIBLE);
                tube_record_view.refresh(this.topicInfo.tube_extra);
            } else {
                tube_record_view.setVisibility(View.GONE);
            }

            // is_open "0" hides the author row and the diary link. A missing extra leaves both as
            // they were, and the diary_count check below runs in either case.
            if (this.topicInfo.extra != null) {
                if ("0".equals(this.topicInfo.extra.is_open)) {
                    ll_user.setVisibility(View.GONE);
                    ml_diarys.setVisibility(View.GONE);
                } else {
                    ll_user.setVisibility(View.VISIBLE);
                    ml_diarys.setVisibility(View.VISIBLE);
                }
            }

            // This runs after the is_open check, so diary_count has the final say on ml_diarys
            // visibility, except that a diary with is_open "0" keeps it hidden.
            if (topicInfo.diary_count > 0 && (topicInfo.extra == null || !"0".equals(topicInfo.extra.is_open))) {
                // The label is set on every call that shows the link.
                ml_diarys.setLeftText("查看楼主全部日记");
                ml_diarys.setVisibility(View.VISIBLE);
            } else {
                ml_diarys.setVisibility(View.GONE);
            }
        } else {
            // Only these two views change when isTubeBgColor is false. The author, content and
            // reward views keep their previous state.
            ll_detail.setVisibility(View.GONE);
            v_goods.setVisibility(View.GONE);
        }
    }
}
