/*
 * Lists past courses passed in as a JSON array under "history_course" and opens the course detail
 * page for a tapped row. The JSON is parsed once into UserCourseBean objects. Their titles feed a
 * plain list in the same order, so a row position maps straight to its course.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.UserCourseBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.JsonUtil;

/**
 * 历史课程：列出我的课程页带来的历史课程（history_course，JSON），点开进课程详情
 */
public class CourseHistoryActivity extends BaseTSwipActivity {

    private ListView lv_entry_list;
    /**
     * Stays empty when the extra is missing or parsing returns null, which shows an empty list.
     */
    private List<UserCourseBean> history = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        String json = bundle.getString("history_course");
        if (!TextUtils.isEmpty(json)) {
            // Parses the string as a JSON array of course objects.
            List<UserCourseBean> list = JsonUtil.toList(json, UserCourseBean[].class);
            if (list != null) {
                history = list;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("历史课程");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        List<String> titles = new ArrayList<>();
        for (UserCourseBean course : history) {
            titles.add(course.getTitle());
        }
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserCourseBean course = history.get(position);
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // The course id and name are passed only when the id is non-empty. Otherwise the
                // detail page is opened with no extras.
                if (!TextUtils.isEmpty(course.getCourse_id())) {
                    intent.putExtra("course_id", course.getCourse_id());
                    intent.putExtra("course_name", course.getTitle());
                }
                startActivity(intent);
            }
        });
    }
}
