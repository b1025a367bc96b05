/*
 * Binds an ImageMessage2 into a recycled chat row that shows either the picture inside a bubble or
 * a placeholder when the message has no image. obtainView inflates chat_item_image and tags it
 * with a new holder, or reuses the tagged holder, then sets the context and calls bindMessage.
 * updateHeaderViews decides the time line, name, avatar, bubble side and margins. bindMessage
 * loads the picture and switches between picture and placeholder. Tapping the picture opens a
 * full-screen zoom screen, and tapping the avatar passes the tap to the message's own callback.
 */
package cn.velrenex.chat.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.chat.R;
import cn.velrenex.chat.chat.bean.ChatExtraInfo;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.util.DimenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class ImageViewHolder {

    private Context context;
    private ImageMessage2 message;

    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private View bubbleView;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView imageView;
    private FrameLayout noneLayout;

    public static View obtainView(Context context, View convertView, ViewGroup parent, ImageMessage2 message) {
        ImageViewHolder holder;
        // A tag of any other holder type counts as no reusable view, so a row built for another
        // message kind is replaced by a freshly inflated one.
        if (convertView == null || !(convertView.getTag() instanceof ImageViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_image, parent, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // The context must be current before binding, because dimension conversion and both click
        // handlers use it.
        holder.context = context;
        holder.bindMessage(message);
        return convertView;
    }

    private ImageViewHolder(View convertView) {
        contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        timeView = (TextView) convertView.findViewById(R.id.tv_time);
        bubbleView = convertView.findViewById(R.id.fl_bg);
        avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_main);
        noneLayout = (FrameLayout) convertView.findViewById(R.id.fl_none);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the message has no image, which matches the placeholder
                // shown in that case. The message field is read at tap time, so the tap acts on
                // the message bound last.
                if (!message.hasImage()) return;
                // A show_image event is posted on the default EventBus before the activity starts,
                // so subscribers receive it first.
                EventBus.getDefault().post(new HaoEvent("show_image"));
                Intent intent = new Intent(context, ZoomableImageActivity.class);
                // The single image URL is passed under img_urls with img_position 0, so the zoom
                // screen opens at its first entry.
                intent.putExtra("img_urls", message.getImageUrl());
                intent.putExtra("img_position", 0);
                context.startActivity(intent);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getAvatarClickListener().onClick(context, message);
            }
        });
    }

    public void bindMessage(ImageMessage2 message) {
        this.message = message;
        // A null message leaves the row showing its previous content.
        if (this.message == null) {
            return;
        }
        updateHeaderViews();
        // The image load is issued before the hasImage check, so it runs even when the placeholder
        // is shown.
        ImageLoader.displayImage(imageView, this.message.getImageUrl());
        // The picture and the bubble are shown together, or the placeholder alone. All three
        // visibilities are set on every bind, so a reused row never keeps the previous state.
        if (this.message.hasImage()){
            noneLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
        }else{
            noneLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            bubbleView.setVisibility(View.GONE);
        }
    }

    private void updateHeaderViews() {
        int margin = DimenUtil.x70.toPx(context);
        // The time line shows the explicit time first. If there is none, it shows the date tag's
        // text. Otherwise it is hidden.
        if (this.message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(this.message.getTime())));
        } else if (!TextUtils.isEmpty(this.message.getDateTag())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(this.message.getDateText());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A timeTip in the JSON extra replaces whatever was chosen above and forces the time line
        // visible. A null parse result or an empty tip leaves the earlier choice in place.
        if (!TextUtils.isEmpty(message.getExtra())){
            ChatExtraInfo chatExtraInfo = JsonUtil.fromJson(message.getExtra(), ChatExtraInfo.class);
            if (chatExtraInfo != null && !TextUtils.isEmpty(chatExtraInfo.timeTip)){
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(chatExtraInfo.timeTip);
            }
        }

        // The margin is x70 by default, x80 with a name line and 0 without an avatar. The avatar
        // rule runs last, so it wins over the name rule.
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

        // The picture bubble uses a transparent background for its side. The placeholder uses the
        // white one, so the empty state still looks like a bubble.
        bubbleView.setBackgroundResource(this.message.isLeft() ? R.drawable.chat_bg_bubble_left_transparent : R.drawable.chat_bg_bubble_right_transparent);
        noneLayout.setBackgroundResource(this.message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_white);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        contentParams.leftMargin = margin;
        contentParams.rightMargin = margin;
        contentLayout.setLayoutParams(contentParams);

        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        // The avatar moves down by x20 only when the name line is shown above it.
        avatarParams.topMargin = !this.message.isShowName() ? 0 : DimenUtil.x20.toPx(context);
        avatarView.setLayoutParams(avatarParams);
    }

}
