/*
 * Shows a single system message as a clickable card. newInstance stores the message, and initData
 * fills the title and intro. initData shows the unread marker only when the message has an inner
 * record that is not yet read, and makes the whole card open TubeMessageListActivity. Each click
 * also records a "tube_message" statistics event. Event bus delivery is switched off for this
 * fragment.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.dao.MessageSystemBean;
import cn.velrenex.ui.activity.home.TubeMessageListActivity;
import cn.velrenex.util.StatisticsUtil;

public class TubeExtraFragment extends BaseHaoFragment {

    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_unread)
    TextView tv_unread;


    private MessageSystemBean message;

    public static TubeExtraFragment newInstance(MessageSystemBean message) {

        TubeExtraFragment pregnancyCheckFragment = new TubeExtraFragment();
        pregnancyCheckFragment.message = message;
        return pregnancyCheckFragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tube_extra;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void initData() {
        // With a null message no text is filled, but the card still gets its click listener below.
        if (message != null) {
            tv_title.setText(message.title);
            tv_content.setText(message.intro);
            // A missing inner record counts as read, so the marker is hidden.
            if (message.message != null && !message.message.hasRead) {
                tv_unread.setVisibility(View.VISIBLE);
            }else{
                tv_unread.setVisibility(View.GONE);
            }
        }

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TubeMessageListActivity.class));
                StatisticsUtil.track(activity,"tube_message","click","","","","home");
            }
        });

    }
}
