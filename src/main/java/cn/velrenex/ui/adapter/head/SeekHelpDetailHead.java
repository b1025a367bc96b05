/*
 * Fills a header view from a TopicInfoBean and handles taps on its report, hospital and user-info
 * areas. The fields receive their views from SeekHelpDetailHead$$ViewBinder. setData then sets
 * text, images and visibility on them, builds list adapters for the adoptions and goods lists, and
 * keeps the topic for the click handler. viewOnClick reads that stored topic, so before setData
 * the report and user taps do nothing and the hospital tap only shows a message. The adapter
 * getters return null until setData has seen a non-empty list.
 */
package cn.velrenex.ui.adapter.head;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ContentTypeUtil;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.activity.group.SeekHelpDetailActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.ui.adapter.SeekHelpDetailAdapter;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.UserMedalView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 求助详情头部
 */
public class SeekHelpDetailHead extends BaseHeadAdapter {
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.view_medal)
    UserMedalView view_medal;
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
    @Bind(R.id.iv_score)
    ImageView iv_score;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.iv_type)
    SimpleDraweeView iv_type;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_reply_title)
    TextView tv_reply_title;
    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;
    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;
    @Bind(R.id.v_hospital)
    View v_hospital;
    @Bind(R.id.lv_confirm)
    ListView lv_confirm;
    @Bind(R.id.ll_confirm)
    LinearLayout ll_confirm;
    @Bind(R.id.v_confirm)
    View v_confirm;
    @Bind(R.id.lv_wonderful)
    ListView lv_wonderful;
    @Bind(R.id.tv_wonderful)
    TextView tv_wonderful;
    @Bind(R.id.v_wonderful)
    View v_wonderful;

    /**
     * topic holds the last non-null bean passed to setData, and viewOnClick reads its id,
     * hospital_id and author_id.
     */
    private TopicInfoBean topic;
    /**
     * activity is passed to each SeekHelpDetailAdapter as both its first and third constructor
     * argument.
     */
    private SeekHelpDetailActivity activity;

    /**
     * A new adapter replaces these fields on each setData call whose list is non-empty. When the
     * list is empty, the field keeps null or the adapter from an earlier call.
     */
    private SeekHelpDetailAdapter confirmAdapter;
    private SeekHelpDetailAdapter wonderfulAdapter;

    public SeekHelpDetailHead(SeekHelpDetailActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_seek_help_detail_head;
    }

    /**
     * 赋值数据
     *
     * @param topic
     */
    public void setData(TopicInfoBean topic) {
        // A null topic is ignored, so the views and the stored topic keep whatever an earlier call
        // set.
        if (topic != null) {
            // Giving the topic an empty Extra lets the reward_score check below read it without a
            // null test.
            if (topic.extra == null) {
                topic.extra = topic.new Extra();
            }
            this.topic = topic;

            // Without an author, the name, avatar and medal are left as they were.
            if (this.topic.author != null) {
                tv_user_name.setText(this.topic.author.loginname);
                // A non-empty official value colors the name pink2. Otherwise the name uses
                // new_color_gary_66.
                if (!TextUtils.isEmpty(this.topic.author.official)) {
                    tv_user_name.setTextColor(ContextCompat.getColor(context, R.color.pink2));
                } else {
                    tv_user_name.setTextColor(ContextCompat.getColor(context, R.color.new_color_gary_66));
                }
                ImageLoader.displayAvatar(iv_avatar, this.topic.author.avatar);
                view_medal.notify(this.topic.author);
            }
            tv_time.setText(this.topic.friendly_date);
            // Appending an empty string hands setText text, so a numeric count is not taken as a
            // string resource id.
            tv_watch.setText(this.topic.visit_count + "");
            tv_reply.setText(this.topic.reply_count + "");
            ll_data.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.VISIBLE);
            // git_tag is initialised even when tags_arr is empty, but its container ll_tag is
            // hidden in that case.
            ll_tag.setVisibility(CommonUtil.isEmpty(this.topic.tags_arr) ? View.GONE : View.VISIBLE);
            git_tag.init(this.topic.tags_arr);
            // Example: a reward_score of 5 shows the icon and sets tv_score to 5. A score of 0 or
            // less hides only the icon and leaves tv_score's text as it was.
            if (this.topic.extra.reward_score > 0) {
                iv_score.setVisibility(View.VISIBLE);
                tv_score.setText(this.topic.extra.reward_score + "");
            } else {
                iv_score.setVisibility(View.GONE);
            }

            ImageLoader.display(iv_type, this.topic.t_type_img);
            tv_title.setText(this.topic.title);

            // The replies header shows only when the topic has replies.
            tv_reply_title.setVisibility(CommonUtil.isEmpty(this.topic.replies) ? View.GONE : View.VISIBLE);

            // Content that ContentTypeUtil judges to be image-text is passed whole. Otherwise imgs
            // is split on commas, so "a.jpg,b.jpg" gives two image entries alongside the text.
            if (ContentTypeUtil.getInstance().isImageText(this.topic.content))
                tcv_content.setImageText(this.topic.content);
            else
                tcv_content.setTextImage(this.topic.content, this.topic.imgs.split(","));

            // The hospital row and its divider v_hospital show together, and only when a hospital
            // name is present.
            if (!TextUtils.isEmpty(this.topic.hospital_name)) {
                ml_hospital.setRightText(this.topic.hospital_name);
                ml_hospital.setVisibility(View.VISIBLE);
                v_hospital.setVisibility(View.VISIBLE);
            } else {
                ml_hospital.setVisibility(View.GONE);
                v_hospital.setVisibility(View.GONE);
            }
            // Both lists use the author's id as floor host and hide floor display. The last
            // constructor argument, 0 here and 1 for goods, is what sets the two adapters apart.
            if (CommonUtil.isNotEmpty(this.topic.adoptions)) {
                confirmAdapter = new SeekHelpDetailAdapter(activity, this.topic.adoptions, activity, 0);
                confirmAdapter.setFloorHostId(this.topic.author_id);
                confirmAdapter.setShowFloor(false);
                lv_confirm.setAdapter(confirmAdapter);
                lv_confirm.setVisibility(View.VISIBLE);
                ll_confirm.setVisibility(View.VISIBLE);
                v_confirm.setVisibility(View.VISIBLE);
            } else {
                lv_confirm.setVisibility(View.GONE);
                ll_confirm.setVisibility(View.GONE);
                v_confirm.setVisibility(View.GONE);
            }
            if (CommonUtil.isNotEmpty(this.topic.goods)) {
                wonderfulAdapter = new SeekHelpDetailAdapter(activity, this.topic.goods, activity, 1);
                wonderfulAdapter.setFloorHostId(this.topic.author_id);
                wonderfulAdapter.setShowFloor(false);
                lv_wonderful.setAdapter(wonderfulAdapter);
                lv_wonderful.setVisibility(View.VISIBLE);
                tv_wonderful.setVisibility(View.VISIBLE);
                v_wonderful.setVisibility(View.VISIBLE);
            } else {
                lv_wonderful.setVisibility(View.GONE);
                tv_wonderful.setVisibility(View.GONE);
                v_wonderful.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The binder routes taps on three ids here. Each branch checks topic first, since a tap can
     * come before setData.
     */
    @OnClick({R.id.ll_report, R.id.ml_hospital,R.id.ll_userinfo})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_report:
                // checkLogin runs only after topic and its id pass their checks, and the report is
                // sent only when checkLogin returns true.
                if (topic != null && !TextUtils.isEmpty(topic.id) && LoginUtil.checkLogin(context)) {
                    ReportUtil.report(context, "topic", topic.id);
                }
                break;
            case R.id.ml_hospital:
                // Without a hospital_id, a message saying the hospital is not recorded yet is
                // shown instead.
                if (topic != null && !TextUtils.isEmpty(topic.hospital_id)) {
                    Intent intent = new Intent(context, HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", topic.hospital_id);
                    context.startActivity(intent);
                } else {
                    showMessage("暂未收录该医院信息哦");
                }
                break;
            case R.id.ll_userinfo:
                // With no author_id, the tap does nothing.
                if (topic != null && !TextUtils.isEmpty(topic.author_id)) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.EXTRA_USER_ID, topic.author_id);
                    context.startActivity(intent);
                }
                break;
        }
    }

    public SeekHelpDetailAdapter getConfirmAdapter() {
        return confirmAdapter;
    }

    public SeekHelpDetailAdapter getWonderfulAdapter() {
        return wonderfulAdapter;
    }

    /**
     * Returns the same adapter as getConfirmAdapter, which is null until a non-empty adoptions
     * list has been set.
     */
    public SeekHelpDetailAdapter getHeadLikeView() {
        return confirmAdapter;
    }

    /**
     * Returns the same adapter as getWonderfulAdapter, which is null until a non-empty goods list
     * has been set.
     */
    public SeekHelpDetailAdapter getFeaturedLikeView() {
        return wonderfulAdapter;
    }
}
