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
import cn.velrenex.chat.chat.bean.ArticleMessage;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 文章消息的holder：标题、图片、摘要，点击打开文章
 */
public class ArticleHolder {

    private Context context;

    private ArticleMessage message;

    // view
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private LinearLayout bubbleLayout;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView textView;
    private SimpleDraweeView avatarView;

    public static View create(Context context, View view, ViewGroup parent, ArticleMessage message) {
        ArticleHolder holder;
        if (view == null || !(view.getTag() instanceof ArticleHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_article, parent, false);
            holder = new ArticleHolder(view);
            view.setTag(holder);
        } else {
            holder = (ArticleHolder) view.getTag();
        }
        holder.context = context;
        holder.bind(message);
        return view;
    }

    private ArticleHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        bubbleLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        imageView = (SimpleDraweeView) view.findViewById(R.id.iv_main);
        textView = (TextView) view.findViewById(R.id.tv_content);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getArticleClickListener().onClick(context, message);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getAvatarClickListener().onClick(context, message);
            }
        });
    }

    public void bind(ArticleMessage message) {
        this.message = message;
        if (this.message == null) {
            return;
        }
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(message.getTime())));
        } else {
            timeView.setVisibility(View.GONE);
        }
        if (message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(message.getName());
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (message.isShowAvatar()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(avatarView, message.getAvatar());
        } else {
            avatarView.setVisibility(View.GONE);
        }
        titleView.setText(message.getTitle());
        textView.setText(message.getContent());
        if (TextUtils.isEmpty(message.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageView, message.getImageUrl());
        }
        bubbleLayout.setBackgroundResource(message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_white);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        contentLayout.setLayoutParams(contentParams);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = message.isLeft() ? Gravity.START : Gravity.END;
        avatarView.setLayoutParams(avatarParams);
    }
}
