/*
 * Binds a FollowMessage into a recycled chat list row that shows an invitation bubble, with an
 * optional time line, sender name and avatar. obtainView either inflates a new row and stores a
 * new holder in its tag, or reuses the holder already there. It then refreshes the context and
 * calls bindMessage. bindMessage keeps the message for the click listeners and lays out the
 * header, bubble side and margins through updateHeaderViews. The listeners pass taps on the see
 * button and on the avatar to callbacks carried by the message itself.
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
import android.widget.TextView;

import cn.velrenex.chat.R;
import cn.velrenex.chat.chat.bean.FollowMessage;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.util.DimenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class FollowViewHolder {

    private Context context;
    private FollowMessage message;

    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private LinearLayout bubbleLayout;
    private SimpleDraweeView avatarView;
    private TextView contentView;
    private TextView seeView;


    public static View obtainView(Context context, View convertView, ViewGroup parent, FollowMessage message) {
        FollowViewHolder holder;
        // A tag holding any other holder type counts as no reusable view, so a row built for
        // another message kind is never cast here and a fresh chat_item_follow row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof FollowViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_follow, parent, false);
            holder = new FollowViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }
        // The context must be set before binding, because updateHeaderViews converts dimensions
        // with it and the listeners pass it on.
        holder.context = context;
        holder.bindMessage(message);
        return convertView;
    }

    private FollowViewHolder(View convertView) {
        contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        timeView = (TextView) convertView.findViewById(R.id.tv_time);
        bubbleLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
        avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        contentView = (TextView) convertView.findViewById(R.id.tv_content);
        seeView = (TextView) convertView.findViewById(R.id.tv_see);
        // Both listeners read the message and context fields at tap time, not at construction, so
        // a reused row always passes on the message it was bound to last.
        seeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getSeeClickListener().onClick(context, message);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getAvatarClickListener().onClick(context, message);
            }
        });
    }

    public void bindMessage(FollowMessage message) {
        this.message = message;
        // A null message leaves the row showing whatever it was bound to before.
        if (this.message == null) {
            return;
        }
        updateHeaderViews();
        // The content line is the doctor name followed by a fixed invitation sentence.
        contentView.setText(this.message.getDoctorName() + "医生邀请您成为TA的患者");
    }

    private void updateHeaderViews() {
        // The margin starts at x70. A shown name raises it to x80, and a hidden avatar sets it to
        // 0. The avatar rule runs last, so it wins: a shown name with a hidden avatar gives 0.
        int margin = DimenUtil.x70.toPx(context);
        // An explicit time takes precedence over the date tag. getTime must hold a decimal long,
        // or Long.parseLong throws NumberFormatException.
        if (this.message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(this.message.getTime())));
        } else if (!TextUtils.isEmpty(this.message.getDateTag())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(this.message.getDateText());
        } else {
            timeView.setVisibility(View.GONE);
        }

        if (this.message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(this.message.getName());
            margin = DimenUtil.x80.toPx(context);
        } else {
            nameView.setVisibility(View.GONE);
        }

        if (this.message.isShowAvatar()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.displayAvatar(avatarView, this.message.getAvatar());
        } else {
            avatarView.setVisibility(View.GONE);
            margin = 0;
        }

        bubbleLayout.setBackgroundResource(this.message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_white);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // Left messages sit at the start edge and all others at the end edge. The same margin is
        // applied on both sides.
        contentParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        contentParams.leftMargin = margin;
        contentParams.rightMargin = margin;
        contentLayout.setLayoutParams(contentParams);

        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        // The avatar moves down by x20 only when a name line sits above the bubble.
        avatarParams.topMargin = !this.message.isShowName() ? 0 : DimenUtil.x20.toPx(context);
        avatarView.setLayoutParams(avatarParams);
    }

}
