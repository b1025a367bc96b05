/*
 * Lists a set of the user's courses in a RecyclerView. initData builds an adapter that shows each
 * course's current text, title and image, and attaches it with a vertical layout and nested
 * scrolling disabled. Tapping a row opens the course detail screen and records a tracking event.
 * The parent pushes data in through setCourses, which must run after initData because it uses the
 * adapter.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.UserCourseBean;
import cn.velrenex.ui.activity.home.CourseDetailActivity;
import cn.velrenex.util.StatisticsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的课程中的课程列表
 */

public class MyCourseItemFragment extends BaseHaoFragment {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private BaseQuickAdapter<UserCourseBean, BaseViewHolder> adapter;

    /**
     * This fragment only shows what the parent gives it, so it does not subscribe to events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {

        adapter = new BaseQuickAdapter<UserCourseBean, BaseViewHolder>(R.layout.item_user_course) {
            @Override
            protected void convert(BaseViewHolder helper, UserCourseBean item) {

                helper.setText(R.id.tv_current, item.getCurrent())
                        .setText(R.id.tv_desc, item.getTitle());

                SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_image);
                // The aspect ratio is width over height, so a row image 320 px wide is drawn about
                // 150 px tall (320 / 2.13).
                simpleDraweeView.setAspectRatio(2.13F);
                ImageLoader.load(simpleDraweeView,item.getImage());

            }
        };

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list does not scroll on its own inside the parent's
        // scrolling layout.
        rv_main.setNestedScrollingEnabled(false);

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserCourseBean courseBean = (UserCourseBean) adapter.getItem(position);
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                if (null != courseBean){
                    // The id and name extras are added only when the course id is non-empty.
                    // Otherwise the detail screen opens with no extras.
                    if(!TextUtils.isEmpty(courseBean.getCourse_id())){
                        //课程id
                        intent.putExtra("course_id", courseBean.getCourse_id());
                        //课程名
                        intent.putExtra("course_name", courseBean.getTitle());
                    }
                }
                startActivity(intent);
                // The view event is tracked with the tapped course's id after the detail screen is
                // started.
                StatisticsUtil.track(activity,"tool_punch",
                        "view",courseBean.getCourse_id(),"course",
                        "","course_detail");
            }
        });
    }

    public void setCourses(List<UserCourseBean> courses){
        // A null or empty list is ignored, so the rows from the previous call stay. A non-empty
        // list replaces the adapter data completely.
        if(!ListUtil.isEmpty(courses)){
            adapter.setNewData(courses);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_view;
    }
}
