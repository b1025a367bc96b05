/*
 * Live-room page that shows a ForumListBean passed in the bundle: name, time, notice and a
 * combined description. Tapping the notice shows or hides that description, and collapseInfo hides
 * it from outside. Nothing is fetched; everything comes from the passed object.
 */
package cn.velrenex.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 直播间：显示传入的直播间信息（名称、时间、公告、医生介绍），简介可收起
 */
public class ForumTabActivity extends BaseTSwipActivity {

    public static final String FORUM_INFO_KEY = "forum_info";
    /**
     * Alias of FORUM_INFO_KEY with the same value, so either name reads the same extra.
     */
    public static final String EXTRA_FORUM = FORUM_INFO_KEY;

    private SimpleDraweeView iv_avatar;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_hospital;
    private TextView tv_content;

    private ForumListBean forum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Null when the extra is missing, in which case initData stops after setting the default
        // title.
        forum = bundle.getParcelable(FORUM_INFO_KEY);
    }

    @Override
    protected void initData() {
        iv_avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A fixed title is set first and replaced below only when the room has a non-empty name.
        setTitleText("直播间");
        if (forum == null) {
            return;
        }
        if (!TextUtils.isEmpty(forum.getRoom_name())) {
            setTitleText(forum.getRoom_name());
        }
        // Uses the room's display image, not a doctor avatar, in the avatar view.
        ImageLoader.displayImage(iv_avatar, forum.getShow_img());
        tv_name.setText(forum.getRoom_name());
        tv_position.setText(forum.getTime_desc());
        tv_hospital.setText(forum.getRoom_notice());
        // Builds the description from three optional parts: the activity text, a blank line plus
        // the doctor text, and one line per doctor.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(forum.getActive_desc())) {
            info.append(forum.getActive_desc());
        }
        if (!TextUtils.isEmpty(forum.getDoct_desc())) {
            info.append("\n\n").append(forum.getDoct_desc());
        }
        if (forum.getDoctors() != null) {
            for (NewDoctorBean doctor : forum.getDoctors()) {
                // Each doctor line is name, title and hospital separated by two spaces. Null
                // fields are appended as the text "null" by StringBuilder.
                info.append("\n").append(doctor.doct_name).append("  ").append(doctor.doct_pro).append("  ").append(doctor.doct_hospital);
            }
        }
        // trim() drops the leading line breaks when the earlier parts are empty. For example, an
        // empty activity text with doctor text "B" gives "B" rather than two newlines followed by
        // B.
        tv_content.setText(info.toString().trim());
        // 点简介可展开或收起
        tv_hospital.setOnClickListener(v -> tv_content.setVisibility(tv_content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    /**
     * 收起直播间简介（翻页时调用）
     */
    public void collapseInfo() {
        // Needs initData to have run first; before that tv_content is null.
        tv_content.setVisibility(View.GONE);
    }
}
