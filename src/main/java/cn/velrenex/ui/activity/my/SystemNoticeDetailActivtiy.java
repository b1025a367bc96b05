/*
 * Shows one MessageBean passed in as a Parcelable extra under EXTRA_MESSAGE: its title, a
 * formatted time and the body text.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统消息详情: 显示消息列表传入的消息(标题、时间、内容)
 */
public class SystemNoticeDetailActivtiy extends BaseTSwipActivity {

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Alias of EXTRA_MESSAGE, so callers using either name write the same key.
     */
    public static final String MESSAGE_KEY = EXTRA_MESSAGE;

    private TextView tv_screen_title;
    private TextView tv_screen_time;
    private TextView tv_screen_content;

    private MessageBean message;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Null if the extra is missing, and initViews reads the message fields without a check, so
        // callers must always pass it.
        message = bundle.getParcelable(EXTRA_MESSAGE);
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        tv_screen_time = (TextView) findViewById(R.id.tv_screen_time);
        tv_screen_content = (TextView) findViewById(R.id.tv_screen_content);
        setTitleText("消息详情");
        tv_screen_title.setText(message.title);
        // A time of zero or less leaves the time view as laid out. A positive value is treated as
        // epoch milliseconds and shown to the minute in yyyy-MM-dd HH:mm form.
        if (message.time > 0) {
            tv_screen_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.time)));
        }
        tv_screen_content.setText(message.msg);
    }
}
