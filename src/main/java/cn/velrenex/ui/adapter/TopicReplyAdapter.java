/*
 * Binds nested replies under a topic into list rows, each showing either one styled text line or a
 * voice bar with the author's name. For text, convert joins author, optional floor-owner tag,
 * optional reply-to target and content into one string, then layers emoji, tag images, colour
 * spans and click spans over character offsets computed from the same pieces. Taps flow two ways:
 * spans inside the text call openUserProfile or the listener directly, while child views
 * registered in convert only react once initChildClicks has installed the child-click handler. One
 * VoicePlayer is fetched lazily while binding voice rows and is later used by the voice click and
 * stopVoice.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.view.imageview.IconVoiceFlow;
import cn.velrenex.chat.widget.audio.VoicePlayer;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.VerticalImageSpan;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.SeekHelpOpinionActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicReplyAdapter extends BaseQuickAdapter<TopicReplyBean, BaseViewHolder> {

    /**
     * Stays null until a row with a voice clip is bound, so the voice click and stopVoice do
     * nothing useful before then.
     */
    private VoicePlayer voicePlayer;

    /**
     * Callbacks to the host: onMoreClick comes from the "more replies" label, onReplyClick from
     * tapping a reply's content, with that row's layout position.
     */
    public interface ReplyActionListener{
        void onMoreClick();
        void onReplyClick(int pos);
    }

    private ReplyActionListener listener;

    /**
     * Total reply count given by the caller; it can exceed the rows in data and only drives the
     * "more replies" label text.
     */
    private int replyCount = 0;

    public TopicReplyAdapter(@Nullable List<TopicReplyBean> data, int count, ReplyActionListener listener) {
        super(R.layout.item_topic_reply2reply_layout, data);
        this.listener = listener;
        this.replyCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicReplyBean item) {
        // These registrations only mark the views; the handler that reacts to them is set in
        // initChildClicks.
        helper.addOnClickListener(R.id.ll_voice)
                .addOnClickListener(R.id.tv_reply_user)
                .addOnClickListener(R.id.ll_opinion)
                .addOnClickListener(R.id.tv_reply2reply_more);
        String label1 = "",
                userName1 = item.author.loginname, tag1 = "",
                userName2 = "", tag2 = "",
                replyContent = item.content;
        if (item.author.louzhu == 1) {
            tag1 = " 楼 ";
        }
        // Layout is "name1[ 楼 ][ 回复 name2[ 楼 ]]：content"; every span offset below is derived from
        // these same pieces, so changing the format means updating each offset.
        String result = "";
        if (item.to_author != null) {
            label1 = " 回复 ";
            userName2 = item.to_author.loginname;
            if (item.to_author.louzhu == 1) {
                tag2 = " 楼 ";
            }
            result = userName1 + tag1 + label1 + userName2 + tag2 + "：" + replyContent;
        } else {
            result = userName1 + tag1 + "：" + replyContent;
        }
        // 表情图片解析
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(mContext, result);
        // 设置用户名位置颜色
        ForegroundColorSpan user1ColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));
        // 设置回复字眼位置颜色
        ForegroundColorSpan labelColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));
        // 设置回复人名字位置颜色
        ForegroundColorSpan user2ColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));
        // 留言内容位置颜色
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_detail_title));

        // 获取点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (item.author != null && !TextUtils.isEmpty(item.author.uid) && !item.author.hide_info) {
                    openUserProfile(item.author.type, item.author.uid);
                }
            }

            // Keeps the default link colour from the super call but drops underline, shadow and
            // background, so the colour spans set later decide the look.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (item.to_author != null && !TextUtils.isEmpty(item.to_author.uid) && !item.to_author.hide_info) {
                    openUserProfile(item.to_author.type, item.to_author.uid);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        // Tapping the content reports the row position instead of opening a profile, letting the
        // host start a reply to this reply.
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onReplyClick(helper.getLayoutPosition());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };

        // 添加楼主图片全部
        if (!TextUtils.isEmpty(tag1)) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_lou_type);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x25.toPx(mContext), DimenUtil.x25.toPx(mContext), true);
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(mContext, bitmap);
            // The tag is space, glyph, space; the image replaces only the middle character, so the
            // spaces pad it. Example: name1 "ab" puts " 楼 " at index 2 and the image over [3, 4).
            spannableString.setSpan(verticalImageSpan, result.indexOf(tag1) + 1,
                    result.indexOf(tag1) + tag1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(tag2)) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_lou_type);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x25.toPx(mContext), DimenUtil.x25.toPx(mContext), true);
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(mContext, bitmap);
            // Counted by length rather than indexOf. Example: "ab" + " 楼 " + " 回复 " + "cd" gives
            // 2+3+4+2 = 11, so the image covers [12, 13).
            int tag2Start = (userName1 + tag1 + label1 + userName2).length();
            spannableString.setSpan(verticalImageSpan, tag2Start + 1, tag2Start + tag2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 添加点击事件
        spannableString.setSpan(clickableSpan1, 0, userName1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With no reply target userName2 is empty, indexOf returns 0 and this span has zero
        // length, so nothing extra becomes clickable.
        spannableString.setSpan(clickableSpan2, result.indexOf(userName2), result.indexOf(userName2) + userName2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan3, result.indexOf(replyContent), result.indexOf(replyContent) + replyContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 首先设置第一个用户名字颜色
        spannableString.setSpan(user1ColorSpan, 0, userName1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置回复字眼颜色
        if (!TextUtils.isEmpty(label1)) {
            spannableString.setSpan(labelColorSpan, result.indexOf(label1), result.indexOf(label1) + label1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 设置回复名字颜色
        int offset = (userName1 + tag1 + label1).length();
        spannableString.setSpan(user2ColorSpan, offset, offset + userName2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置留言内容颜色
        spannableString.setSpan(contentColorSpan, (userName1 + tag1 + label1 + userName2 + tag2).length(),
                result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        helper.setText(R.id.tv_reply2reply, spannableString);
        TextView textView = helper.getView(R.id.tv_reply2reply);
        // Click spans only receive taps with LinkMovementMethod; it also switches the view to
        // focusable, clickable and long-clickable, so those are turned back off after it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);

        // The label appears only on the third row (position 2). Example: replyCount 5 shows
        // "查看更多2条回复", the 3 counting the rows assumed shown.
        if (replyCount > 3 && helper.getLayoutPosition() == 2) {
            helper.setGone(R.id.tv_reply2reply_more, true);
            helper.setText(R.id.tv_reply2reply_more, "查看更多" + (replyCount - 3) + "条回复");
        } else {
            helper.setGone(R.id.tv_reply2reply_more, false);
        }
        // In BaseViewHolder setGone(id, true) shows the view and false hides it; a row is either
        // the text line or the voice bar plus name, never both.
        if (TextUtils.isEmpty(item.voice)) {
            helper.setGone(R.id.tv_reply2reply, true)
                    .setGone(R.id.tv_reply_user, false)
                    .setGone(R.id.ll_voice, false);
        } else {
            if (voicePlayer == null) {
                voicePlayer = VoicePlayer.getInstance(mContext);
            }
            helper.setGone(R.id.tv_reply_user, true);
            helper.setGone(R.id.ll_voice, true);
            helper.setGone(R.id.tv_reply2reply, false);

            helper.setText(R.id.tv_reply_user, item.author.loginname);
            helper.setText(R.id.tv_r_time, item.voice_length + "“");

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.v_void_length).getLayoutParams();
            // Width grows with clip length up to a cap of 0.95 of a 60 s scale. Example: 30 s
            // gives 0.5 and 10 + 75 = 85 dp; any clip of 57 s or more gives 152.5 dp.
            float scaleX = item.voice_length / 60.0f;
            float bar = 0.95f;
            scaleX = scaleX > bar ? bar : scaleX;
            params.width = ListUtil.dip2px(mContext, 10 + 150 * scaleX);
            helper.getView(R.id.v_void_length).setLayoutParams(params);
        }

        // The opinion entry shows only when a program value exists, which the ll_opinion click
        // later reads without a null check.
        if (item.extra != null && !TextUtils.isEmpty(item.extra.program)) {
            helper.setGone(R.id.ll_opinion, true);
        } else {
            helper.setGone(R.id.ll_opinion, false);
        }
    }

    /**
     * Must be called once by the host; without it the name, voice, opinion and "more" views
     * registered in convert ignore taps.
     */
    public void initChildClicks() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data at the reported position, so the position must
                // match the data list.
                TopicReplyBean notify = (TopicReplyBean) adapter.getData().get(position);
                if (notify == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_reply_user:
                        if (notify.author != null && !TextUtils.isEmpty(notify.author.uid) && !notify.author.hide_info) {
                            openUserProfile(notify.author.type, notify.author.uid);
                        }
                        break;
                    case R.id.tv_reply2reply_more:
                        if (listener != null) {
                            listener.onMoreClick();
                        }
                        break;
                    // A second tap on the clip that is playing stops it; any other tap hands the
                    // clip and this row's animation icon to togglePlay.
                    case R.id.ll_voice:
                        if (voicePlayer != null) {
                            if (voicePlayer.isPlaying(notify.voice)) {
                                voicePlayer.stop();
                            } else {
                                voicePlayer.togglePlay(notify.voice, (IconVoiceFlow)view.findViewById(R.id.iv_l_anim));
                            }
                        } else {
                            // Reached when no voice row has been bound yet, so the player was
                            // never fetched.
                            ToastUtil.showToast(mContext, "初始化语音播放器失败！");
                        }
                        break;
                    case R.id.ll_opinion:
                        Intent intent = new Intent(mContext, SeekHelpOpinionActivity.class);
                        intent.putExtra(SeekHelpOpinionActivity.EXTRA_PROGRAM, notify.extra.program);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Stops the shared player if it was ever fetched; safe to call before any voice row was bound.
     */
    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Does nothing when the user is not logged in, so profile taps are silently ignored.
     */
    private void openUserProfile(String userType, String uid) {
        if (CommonUserUtil.INSTANCE.isLogin(mContext)) {
            Intent intent;
            // Doctors get the target id under both keys; other users get the viewer's own id as
            // "user_id" and the target under "id".
            if ("doctor".equals(userType)) {
                intent = new Intent(mContext, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.DOCTOR_ID, uid);
                intent.putExtra("user_id", uid);
            } else {
                intent = new Intent(mContext, NewUserInfoActivity.class);
                intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                intent.putExtra("id", uid);
            }
            mContext.startActivity(intent);
        }
    }
}
