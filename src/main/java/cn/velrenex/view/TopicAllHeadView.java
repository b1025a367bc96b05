/*
 * Builds a header that shows a vertical list of topics through TopicInfoAdapter plus a block
 * featuring two picked topics, each with a title and an icon. Construction inflates the layout
 * once and wires the adapter; initData must then be called to fill the list and decide whether the
 * featured block appears. Tapping a featured title goes through click, which logs a statistics
 * event and opens a detail screen chosen by the topic's list tab. The all link only logs and posts
 * an event on the default EventBus, for a subscriber elsewhere to handle.
 */
package cn.velrenex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.TopicInfoAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicAllHeadView extends LinearLayout {

    protected RecyclerView rv_top;
    protected TextView tv_alljing;
    protected TextView tv_title;
    protected TextView tv_title2;
    private Context mContext;
    protected TopicInfoAdapter mAdapter;
    protected SimpleDraweeView sdv_act_icon;
    protected SimpleDraweeView sdv_act_icon2;
    /**
     * Container for the two featured topics; it is shown only when initData receives at least two
     * of them.
     */
    protected LinearLayout ll_jing;

    public TopicAllHeadView(Context context) {
        this(context, null);
    }

    public TopicAllHeadView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public TopicAllHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added as the single child of this layout, so every
        // lookup below searches this inflated tree rather than this view.
        View view = View.inflate(mContext, R.layout.fragment_topic_all_head, null);
        rv_top = (RecyclerView) view.findViewById(R.id.rv_top);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);

        sdv_act_icon = (SimpleDraweeView) view.findViewById(R.id.sdv_act_icon);
        sdv_act_icon2 = (SimpleDraweeView) view.findViewById(R.id.sdv_act_icon2);

        tv_alljing = (TextView) view.findViewById(R.id.tv_alljing);
        ll_jing = (LinearLayout) view.findViewById(R.id.ll_jing);
        // The adapter and layout manager are set up once here; initData only swaps the adapter's
        // data, so both stay the same across refreshes.
        mAdapter = new TopicInfoAdapter();
        mAdapter.bindClickListener(rv_top);
        rv_top.setAdapter(mAdapter);
        rv_top.setLayoutManager(new LinearLayoutManager(mContext));
        addView(view);
    }

    /**
     * interests always goes to the list, while jings decides the featured block. Only the first
     * two entries of jings are used, and an empty list or one with fewer than two entries hides
     * the block. For example, three entries show entries 0 and 1 and ignore entry 2.
     */
    public void initData(List<TopicInfoBean> interests, final List<TopicInfoBean> jings) {
        mAdapter.setData(interests);
        if (!ListUtil.isEmpty(jings) && jings.size() >= 2) {
            ll_jing.setVisibility(View.VISIBLE);
            // Captured as finals so the listeners below open the topics from this call; listeners
            // set by a later call replace these.
            final TopicInfoBean topicInfoBean = jings.get(0);
            final TopicInfoBean topicInfoBean2 = jings.get(1);
            tv_alljing.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(mContext, "group_all_jing");
                    // No navigation happens here: the view only posts jing_change, and whatever
                    // reacts to it must be subscribed on the default bus.
                    EventBus.getDefault().post(new HaoEvent("jing_change"));
                }
            });

            tv_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(topicInfoBean);
                }
            });

            tv_title2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(topicInfoBean2);
                }
            });

            // Text and icons are set only when non-empty, so a blank title or icon leaves whatever
            // an earlier initData call showed in that slot.
            if (!TextUtils.isEmpty(topicInfoBean.title)) {
                tv_title.setText(topicInfoBean.title);
            }

            if (!TextUtils.isEmpty(topicInfoBean2.title)) {
                tv_title2.setText(topicInfoBean2.title);
            }

            if (!TextUtils.isEmpty(topicInfoBean.act_icon)) {
                ImageLoader.display(sdv_act_icon, topicInfoBean.act_icon);
            }
            if (!TextUtils.isEmpty(topicInfoBean2.act_icon)) {
                ImageLoader.display(sdv_act_icon2, topicInfoBean2.act_icon);
            }
        } else {
            ll_jing.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the detail intent from the topic's list tab. all, pregnant and newdiary open
     * CommixtureDetailActivity with topic_id and type topic, help sends the same extras plus
     * topicType 2, and diary opens ExperienceDetailActivity with only topic_id.
     */
    private void click(TopicInfoBean topicInfoBean) {

        Intent intent = new Intent();
        switch (topicInfoBean.getListTab()) {
            case all:
            case pregnant:
                intent.setClass(mContext, CommixtureDetailActivity.class);
                intent.putExtra("topic_id", topicInfoBean.id);
                intent.putExtra("type", "topic");
                break;
            case help:
                intent.setClass(mContext, CommixtureDetailActivity.class);
                intent.putExtra("topic_id", topicInfoBean.id);
                intent.putExtra("type", "topic");
                intent.putExtra("topicType", 2);
                break;
            case diary:
                intent.setClass(mContext, ExperienceDetailActivity.class);
                intent.putExtra("topic_id", topicInfoBean.id);
                break;
            case newdiary:
                intent.setClass(mContext, CommixtureDetailActivity.class);
                intent.putExtra("topic_id", topicInfoBean.id);
                intent.putExtra("type", "topic");
                break;
        }
        // The item event always fires before the activity starts, with an empty label when the
        // title is empty.
        if (!TextUtils.isEmpty(topicInfoBean.title)) {
            StatisticsUtil.onEvent(mContext, "group_all_jing_item", topicInfoBean.title);
        } else {
            StatisticsUtil.onEvent(mContext, "group_all_jing_item", "");
        }
        mContext.startActivity(intent);
    }


}
