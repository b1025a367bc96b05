/*
 * Fills or recycles the row for a rich-text chat message from a RichTextMessageBean. create
 * inflates chat_item_rich_text only if the view carries no RichTextHolder tag, then sets the
 * context and calls bind. bind runs updateViews for time, name, avatar and layout, then hands the
 * rich text to the RichText widget and picks the text colour from isLeft. When a link is tapped,
 * the listener writes the URL into the current message before calling the message's link listener,
 * so that listener can read it back from the message. Unlike the single-margin holders, the side
 * margins here are computed separately for the start and end.
 */
package cn.velrenex.chat.chat.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import cn.velrenex.chat.chat.bean.RichTextMessageBean;
import cn.velrenex.chat.widget.text.RichText;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.util.DimenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class RichTextHolder {

    /**
     * Set by create before bind; setRichText, colour lookup and dimension conversion all need it.
     */
    private Context context;

    /**
     * Read by the URL and avatar listeners at click time, not captured when they are created.
     */
    private RichTextMessageBean message;

    // view
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private RichText richTextView;
    private SimpleDraweeView avatarView;
    private FrameLayout bubbleLayout;

    /**
     * Inflates only for a null view or one tagged with another holder type; otherwise it reuses
     * the tagged holder.
     */
    public static View create(Context context, View view, ViewGroup parent, RichTextMessageBean message) {
        RichTextHolder holder;
        if (view == null || !(view.getTag() instanceof RichTextHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_rich_text, parent, false);
            holder = new RichTextHolder(view);

            view.setTag(holder);
        } else {
            holder = (RichTextHolder) view.getTag();
        }
        holder.context = context;
        holder.bind(message);

        return view;
    }

    private RichTextHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        richTextView = (RichText) view.findViewById(R.id.tv_content);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        bubbleLayout = (FrameLayout) view.findViewById(R.id.fl_bg);
        // Returning true reports the URL click as handled; clickedUrl is set first because the
        // link listener receives only context and message.
        richTextView.setOnURLClickListener(new RichText.OnURLClickListener() {
            @Override
            public boolean onUrlClick(String url) {
                message.setClickedUrl(url);
                message.getLinkClickListener().onClick(context, message);
                return true;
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
     * A null message leaves the row as last drawn and skips the text update.
     */
    public void bind(RichTextMessageBean message) {
        this.message = message;

        if (this.message == null) {
            return;
        }
        updateViews();
        // Runs after updateViews, using the context that create has just assigned.
        richTextView.setRichText(context, this.message.getRichText());
        // Left messages use font_black and right messages use white, matching the pink right
        // bubble chosen in updateViews.
        richTextView.setTextColor(ContextCompat.getColor(context, this.message.isLeft() ? R.color.font_black : R.color.white));
    }

    private void updateViews() {
        // time
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(message.getTime())));
        } else if (!TextUtils.isEmpty(message.getCustomTime())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(message.getCustomTimeText());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A non-empty timeText parsed from the extra JSON overrides the time chosen above and
        // forces the view visible; a null parse or an empty timeText leaves the earlier choice.
        if (!TextUtils.isEmpty(message.getExtra())) {
            ChatExtraInfo chatExtraInfo = JsonUtil.parseObject(message.getExtra(), ChatExtraInfo.class);
            if (chatExtraInfo != null) {
                //从extra中拿到timetext
                if (!TextUtils.isEmpty(chatExtraInfo.timeText)) {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(chatExtraInfo.timeText);
                }
            }
        }

        // The start value feeds leftMargin and the end value feeds rightMargin.
        int nameMarginStart, nameMarginEnd;
        // name
        if (message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(message.getName());
            // Both sides start at x80 px when the name is shown and at x70 px when it is hidden.
            nameMarginStart = DimenUtil.x80.toPx(context);
            nameMarginEnd = DimenUtil.x80.toPx(context);
        } else {
            nameView.setVisibility(View.GONE);
            nameMarginStart = DimenUtil.x70.toPx(context);
            nameMarginEnd = DimenUtil.x70.toPx(context);
        }

        // avatar
        if (message.isShowAvatar()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(avatarView, message.getAvatar());
        } else {
            // avatar gone
            avatarView.setVisibility(View.GONE);
            // Only the side the bubble is aligned to loses its margin. Example: a left message
            // with no name and no avatar gets left 0 and right x70 px; a right message gets left
            // x70 px and right 0.
            if (message.isLeft()) {
                nameMarginStart = 0;
            } else {
                nameMarginEnd = 0;
            }
        }

        // Right-side messages get the pink bubble, not the white one.
        bubbleLayout.setBackgroundResource(message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_pink);

        // content distance to parent
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        contentParams.leftMargin = nameMarginStart;
        contentParams.rightMargin = nameMarginEnd;
        contentLayout.setLayoutParams(contentParams);

        // avatar margin to top
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        // Offset by x20 px under a visible name, and explicitly 0 otherwise so reused params don't
        // carry an old offset.
        avatarParams.topMargin = message.isShowName() ? DimenUtil.x20.toPx(context) : 0;
        avatarView.setLayoutParams(avatarParams);

    }
}
