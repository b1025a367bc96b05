/*
 * Builds or reuses the list row for a questionnaire chat message and fills it from a
 * QuestionaryMessageBean. create inflates chat_item_questionary only when the recycled view
 * carries no QuestionaryHolder tag; otherwise it takes the holder already stored in the tag. In
 * both cases it refreshes the context and calls bind, which stores the message and runs
 * updateViews. The click listeners are installed once in the constructor and read the message
 * field when tapped, so they act on whichever message was bound last. updateViews chooses the time
 * text, name and avatar visibility, then derives one side margin used for both left and right.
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
import cn.velrenex.chat.chat.bean.QuestionaryMessageBean;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.util.DimenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 问卷message的holder
 */
public class QuestionaryHolder {

    /**
     * Assigned in create right before each bind, because updateViews converts dimensions with it
     * and both listeners pass it on.
     */
    private Context context;

    /**
     * Read by the listeners at click time rather than captured, so a recycled row reports clicks
     * for its current message.
     */
    private QuestionaryMessageBean message;

    // view
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private RelativeLayout bubbleLayout;
    private SimpleDraweeView avatarView;

    /**
     * A null view, or one tagged with another holder type, is replaced by a freshly inflated
     * layout whose holder is kept in the tag for later reuse. The returned view may therefore
     * differ from the one passed in.
     */
    public static View create(Context context, View view, ViewGroup parent, QuestionaryMessageBean message) {
        QuestionaryHolder holder;
        if (view == null || !(view.getTag() instanceof QuestionaryHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_questionary, parent, false);
            holder = new QuestionaryHolder(view);

            view.setTag(holder);
        } else {
            holder = (QuestionaryHolder) view.getTag();
        }
        holder.context = context;
        holder.bind(message);

        return view;
    }

    private QuestionaryHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        bubbleLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        // Attached once per inflated view; at click time both message and its listener must be
        // non-null.
        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getQuestionaryClickListener().onClick(context, message);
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
     * A null message is stored but leaves the views showing whatever was drawn before.
     */
    public void bind(QuestionaryMessageBean message) {
        this.message = message;
        if (this.message == null) {
            return;
        }
        updateViews();
    }

    private void updateViews() {
        // Starts at x70 in pixels, becomes x80 when the name is shown, and becomes 0 when the
        // avatar is hidden; the avatar check runs last, so a row with a name and no avatar ends at
        // 0.
        int contentMargin = DimenUtil.x70.toPx(context);

        // time
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            // getTime must parse as a long, or NumberFormatException propagates out of bind; the
            // custom time text is used only when isShowTime is false.
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(message.getTime())));
        } else if (!TextUtils.isEmpty(message.getCustomTime())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(message.getCustomTimeText());
        } else {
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

        // Only the choice between the left and right white drawables follows isLeft.
        bubbleLayout.setBackgroundResource(message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_white);

        // content distance to parent
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        // Both margins get the same value, so the content is inset equally on the aligned side and
        // the opposite side.
        contentParams.leftMargin = contentMargin;
        contentParams.rightMargin = contentMargin;
        contentLayout.setLayoutParams(contentParams);

        // avatar margin to top
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        // Reset to 0 when the name is hidden, because the params object persists when the row is
        // reused.
        avatarParams.topMargin = message.isShowName() ? DimenUtil.x20.toPx(context) : 0;
        avatarView.setLayoutParams(avatarParams);
    }
}
