/*
 * One course section: a vertical RecyclerView whose BaseQuickAdapter renders LearnCourseBean rows,
 * filled by the parent through showCourses. Tapping a row opens CourseDetailActivity for that
 * course. Tapping a row's add icon calls addCourse, which posts to /topic/user_add_course; on
 * success it broadcasts a "notify_course" HaoEvent that AllCourseFragment answers by reloading
 * both sections. initData must have created the adapter before showCourses is called.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.LearnCourseBean;
import cn.velrenex.feed.CourseDetailFeed;
import cn.velrenex.ui.activity.home.CourseDetailActivity;
import cn.velrenex.util.StatisticsUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 名称：单一课程小节
 */
public class AllCourseItemFragment extends BaseHaoFragment {
    public static final String TAG = "AllCourseItemFragment";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    private BaseQuickAdapter<LearnCourseBean, BaseViewHolder> adapter;

    @Override
    protected void initData() {
        // Each row binds title, description and logo image. The add icon appears only when is_add
        // is not 1, green for type "sport" and pink for any other type. Added courses get
        // INVISIBLE rather than GONE, so row layout keeps its space.
        adapter = new BaseQuickAdapter<LearnCourseBean, BaseViewHolder>(R.layout.item_learn_course) {
            @Override
            protected void convert(BaseViewHolder helper, LearnCourseBean item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_desc, item.getDesc());
                ImageView iv_add = helper.getView(R.id.iv_add);
                if (item.getIs_add() != 1) {
                    if ("sport".equals(item.getType()))
                        iv_add.setBackgroundResource(R.drawable.ico_course_greenadd);
                    else iv_add.setBackgroundResource(R.drawable.ico_course_pinkadd);
                    iv_add.setVisibility(View.VISIBLE);
                } else iv_add.setVisibility(View.INVISIBLE);
                // Registers the icon so its taps reach the item-child listener below instead of
                // the row click.
                helper.addOnClickListener(R.id.iv_add);
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_logo), item.getImage());
            }
        };
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off so this list moves with the enclosing content rather than
        // scrolling on its own.
        rv_main.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LearnCourseBean item = (LearnCourseBean) adapter.getItem(position);
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                // The course extras are attached only for an item with a non-empty id; the detail
                // activity is started either way.
                if (item != null && !TextUtils.isEmpty(item.get_id())) {
                    intent.putExtra("course_id", item.get_id());
                    intent.putExtra("course_name", item.getTitle());
                }
                startActivity(intent);
                // Records a view event for the opened course id.
                StatisticsUtil.track(activity, "tool_punch",
                        "view", item.get_id(), "course", "",
                        "course_detail");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add:
                        LearnCourseBean item = (LearnCourseBean) adapter.getItem(position);
                        // A missing item or null id shows a failure toast without sending any
                        // request.
                        if (item != null && item.get_id() != null) {
                            addCourse(item.get_id());
                        } else {
                            showShortToast("添加课程失败！");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends the access token and course id as the post parameters, tagged with this fragment's
     * TAG.
     */
    private void addCourse(String course_id) {
        String url = ApiEndpoints.buildApiUrl("/topic/user_add_course", new String[0]);

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        mHashMap.put("course_id", course_id);

        RequestManager.postFeed(CourseDetailFeed.class,
                url, mHashMap, TAG,
                new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        showShortToast("添加课程成功");
                        // Broadcasts on the default EventBus so the parent fragment refreshes and
                        // the add icon for this course can disappear after the reload.
                        EventBus.getDefault().post(new HaoEvent("notify_course"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T result) {
                        showShortToast("添加课程失败");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showShortToast("添加课程失败");
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_view;
    }

    public void showCourses(List<LearnCourseBean> courses) {
        // A null or empty list returns early, so the adapter keeps the rows it already had.
        if (ListUtil.isEmpty(courses)) return;
        adapter.setNewData(courses);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // This fragment only posts HaoEvents and never handles them.
        return false;
    }
}
