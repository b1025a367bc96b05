/*
 * Course page with two swipeable tabs, my courses and all courses. The adapter helper wires the
 * pager and the tab strip together.
 */
package cn.velrenex.ui.activity.home;

import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.home.AllCourseFragment;
import cn.velrenex.ui.fragment.home.MyCourseFragment;

/**
 * 课程：我的课程和全部课程两页
 */
public class UserCourseActivity extends BaseTSwipActivity {

    private SmartTabLayout stl_user_course;
    private ViewPager vp_user_course;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_course_tabs;
    }

    @Override
    protected void initView() {
        setTitleText("课程");
        stl_user_course = (SmartTabLayout) findViewById(R.id.stl_user_course);
        vp_user_course = (ViewPager) findViewById(R.id.vp_user_course);
        // Titles and fragments pair up by order: the first title labels the first fragment added.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"我的课程", "全部课程"})
                .addFragment(MyCourseFragment.newInstance())
                .addFragment(AllCourseFragment.newInstance())
                .setupWith(vp_user_course, stl_user_course);
    }
}
