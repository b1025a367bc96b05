/*
 * Displays a doctor from the extras as text: name as page title and heading, hospital and
 * professional title on the second line, and the slogan followed by the article count in the body.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.DoctorSayBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 医生说: 显示传入医生(mBean)的姓名、医院、职称、寄语和文章数
 */
public class DoctorArticleActivity extends BaseTSwipActivity {

    private TextView tv_screen_title;
    private TextView tv_screen_time;
    private TextView tv_screen_content;

    private DoctorSayBean doctor;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The doctor must be in the extras under "mBean"; every view in initViews reads from it.
        doctor = bundle.getParcelable("mBean");
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        tv_screen_time = (TextView) findViewById(R.id.tv_screen_time);
        tv_screen_content = (TextView) findViewById(R.id.tv_screen_content);
        setTitleText(doctor.getDoct_name());
        tv_screen_title.setText(doctor.getDoct_name());
        // Two spaces separate the parts; hospital "A" and title "B" show as "A  B".
        tv_screen_time.setText(doctor.getDoct_hospital() + "  " + doctor.getDoct_pro());
        // A blank line separates slogan and count; a count of 12 shows as "文章 12 篇" on its own
        // line.
        tv_screen_content.setText(doctor.getSlogan() + "\n\n文章 " + doctor.getArt_count() + " 篇");
    }
}
