/*
 * Creates or recycles the row for a report chat message and binds a ReportMessageBean to it.
 * create inflates chat_item_report only when the passed view is null or tagged with something
 * other than a ReportHolder, then sets the context and calls bind. bind keeps the message and,
 * when it is non-null, calls updateViews, which sets time, name, avatar, bubble drawable and
 * layout params. The bubble and avatar listeners are registered once in the constructor and look
 * up the current message when tapped.
 */
package cn.velrenex.chat.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.chat.R;
import cn.velrenex.chat.chat.bean.ReportMessageBean;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.util.DimenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 报告message的holder
 */
public class ReportHolder {

    /**
     * Refreshed on every create call, before bind, since updateViews and the listeners use it.
     */
    private Context context;

    /**
     * Shared with the click listeners, which dereference it on each tap.
     */
    private ReportMessageBean message;

    // view
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private RelativeLayout bubbleLayout;
    private SimpleDraweeView avatarView;

    /**
     * Reuse depends entirely on the view tag, so the tag must not be overwritten elsewhere or
     * every call re-inflates.
     */
    public static View create(Context context, View view, ViewGroup parent, ReportMessageBean message) {
        ReportHolder holder;
        if (view == null || !(view.getTag() instanceof ReportHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_report, parent, false);
            holder = new ReportHolder(view);
            view.setTag(holder);
        } else {
            holder = (ReportHolder) view.getTag();
        }
        holder.context = context;
        holder.bind(message);
        return view;
    }

    private ReportHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        bubbleLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        // A tap on the bubble goes to the message's report listener, and a tap on the avatar goes
        // to its avatar listener; each is invoked with the holder's current context and message.
        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getReportClickListener().onClick(context, message);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getAvatarClickListener().onClick(context, message);
            }
        });
    }

    /**
     * With a null message the views keep their previous content.
     */
    public void bind(ReportMessageBean message) {
        this.message = message;
        if (this.message == null) {
            return;
        }
        updateViews();
    }

    private void updateViews() {
        // Resolution order: x70 px by default, x80 px if the name shows, and 0 if the avatar is
        // hidden, which overrides both.
        int contentMargin = DimenUtil.x70.toPx(context);

        // time
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            // Throws NumberFormatException if getTime is not a long string; when isShowTime is
            // false, a non-empty custom time shows getCustomTimeText instead.
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(message.getTime())));
        } else if (!TextUtils.isEmpty(message.getCustomTime())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(message.getCustomTimeText());
        } else {
            // Hidden only when neither a regular nor a custom time applies.
            timeView.setVisibility(View.GONE);
        }

        // name
        if (message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(message.getName());
            contentMargin = DimenUtil.x80.toPx(context);
        } else {
            nameView.setVisibility(View.GONE);
        }

        // avatar
        if (message.isShowAvatar()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(avatarView, message.getAvatar());
        } else {
            // avatar gone
            avatarView.setVisibility(View.GONE);
            contentMargin = 0;
        }

        bubbleLayout.setBackgroundResource(message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_white);

        // content distance to parent
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // Gravity moves the content to the start or end, and the same margin is applied to both
        // sides.
        contentParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        contentParams.leftMargin = contentMargin;
        contentParams.rightMargin = contentMargin;
        contentLayout.setLayoutParams(contentParams);

        // avatar margin to top
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        // The avatar is pushed down by x20 px only when a name line sits above the content;
        // otherwise it is reset to 0 for reused rows.
        avatarParams.topMargin = message.isShowName() ? DimenUtil.x20.toPx(context) : 0;
        avatarView.setLayoutParams(avatarParams);
    }
}
