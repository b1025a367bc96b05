/*
 * Binds a TextMessageBean into a recycled or newly inflated chat_item_text row, with emoji parsing
 * done in the background. create reuses the holder found in the view tag, or inflates a new one,
 * then sets the context and calls bind. bind runs updateViews for time, name, avatar and layout.
 * If the text contains "[", emoji parsing is scheduled on the computation scheduler and the
 * resulting span is applied on the main thread only if the holder still shows the same message;
 * any other text is set directly. Tapping the text sends the raw message text to TextClickUtil,
 * and tapping the avatar calls the message's avatar listener; both read the message field at tap
 * time.
 */
package cn.velrenex.chat.chat.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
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
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.util.TextClickUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TextHolder {

    /**
     * Assigned in create before bind; the emoji parser, colour lookup and listeners all use it.
     */
    private Context context;

    /**
     * Shared by the listeners and the async emoji callback, which compares it with the message it
     * was started for.
     */
    private TextMessageBean message;

    // view
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private TextView textView;
    private SimpleDraweeView avatarView;
    private FrameLayout bubbleLayout;

    /**
     * A view without a TextHolder tag, or a null view, is replaced by a new inflation; the
     * returned view is the one to display.
     */
    public static View create(Context context, View view, ViewGroup parent, TextMessageBean message) {
        TextHolder holder;
        if (view == null || !(view.getTag() instanceof TextHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_text, parent, false);
            holder = new TextHolder(view);

            view.setTag(holder);
        } else {
            holder = (TextHolder) view.getTag();
        }
        holder.context = context;
        holder.bind(message);

        return view;
    }

    private TextHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        textView = (TextView) view.findViewById(R.id.tv_content);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        bubbleLayout = (FrameLayout) view.findViewById(R.id.fl_bg);
        // Passes getText, not the emoji-parsed span, to TextClickUtil.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextClickUtil.onTextClick(context, message.getText());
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
     * With a null message the row keeps its old content and colour.
     */
    public void bind(TextMessageBean message) {
        this.message = message;

        if (this.message == null) {
            return;
        }

        updateViews();
        // Only text containing "[" goes through emoji parsing; all other text is set
        // synchronously.
        if (this.message.getText().contains("[")) {
            // Snapshot of the message this parse belongs to, used below to detect that the row was
            // rebound meanwhile.
            final TextMessageBean bound = this.message;
            // parse emoji off the main thread, then show the result on the main thread
            Observable.create(new Observable.OnSubscribe<SpannableString>() {
                @Override
                public void call(Subscriber<? super SpannableString> subscriber) {
                    subscriber.onNext(EmojiManager.getInstance().parseEmoji(context, TextHolder.this.message.getText()));
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SpannableString>() {
                @Override
                public void call(SpannableString s) {
                    // Drops the result if the holder was bound to another message before parsing
                    // finished, so a recycled row never shows stale text. Until a result is
                    // applied, the view keeps its previous text.
                    if (bound == TextHolder.this.message) {
                        textView.setText(s);
                    }
                }
            });
        } else {
            textView.setText(this.message.getText());
        }

        // Set synchronously right away, even when the text itself arrives later from the emoji
        // callback.
        textView.setTextColor(ContextCompat.getColor(context, this.message.isLeft() ? R.color.font_black : R.color.white));
    }

    private void updateViews() {
        // time
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            // getTime must parse as a long, or NumberFormatException escapes from bind.
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(message.getTime())));
        } else if (!TextUtils.isEmpty(message.getCustomTime())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(message.getCustomTimeText());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A non-empty timeText from the extra JSON replaces whatever time was chosen above; an
        // unparsable extra or an empty timeText changes nothing.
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

        // Applied as leftMargin and rightMargin respectively.
        int nameMarginStart, nameMarginEnd;
        // name
        if (message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(message.getName());
            // Both sides are x80 px with a name and x70 px without one.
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
            // avatar gone, content margin
            avatarView.setVisibility(View.GONE);
            // Only the margin on the aligned side is zeroed. Example: a right message with a name
            // but no avatar ends with left x80 px and right 0.
            if (message.isLeft()) {
                nameMarginStart = 0;
            } else {
                nameMarginEnd = 0;
            }
        }

        // The left bubble is white and the right bubble is pink; the text colour set in bind
        // follows the same isLeft split.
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
        // Explicitly reset to 0 without a name, because the layout params survive view reuse.
        avatarParams.topMargin = message.isShowName() ? DimenUtil.x20.toPx(context) : 0;
        avatarView.setLayoutParams(avatarParams);
    }
}
