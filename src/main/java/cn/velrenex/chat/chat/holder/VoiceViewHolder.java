/*
 * Binds an AudioMessageBean into a recycled voice row and drives the playback animation across the
 * whole list. The two entry points differ in which adapter field they fill and in the flag passed
 * to AudioPlayManager.getInstance. obtainForumView fills chatAdapter and passes false, while
 * obtainView fills forumAdapter and passes true. Later code uses forumAdapter whenever chatAdapter
 * is null. bindMessage lays out the header, bubble side, unread dot, play animation and a bubble
 * width scaled by duration. Tapping the bubble builds a play queue from this row onward, and
 * playCallback finds the playing row among the visible children to start or end its animation.
 */
package cn.velrenex.chat.chat.holder;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.chat.R;
import cn.velrenex.chat.chat.ChatListAdapter;
import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.ChatExtraInfo;
import cn.velrenex.chat.dao.UnReadAudio;
import cn.velrenex.chat.dao.UnReadAudioDao;
import cn.velrenex.chat.db.ChatDatabase;
import cn.velrenex.chat.forum.BaseMessageFactory;
import cn.velrenex.chat.widget.audio.AudioInfo;
import cn.velrenex.chat.widget.audio.AudioPlayManager;
import cn.velrenex.view.imageview.IconVoiceFlow;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.listview.CustomListView;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音视图容器
 */

public class VoiceViewHolder {

    private Context context;
    /**
     * Each entry point fills only one of chatAdapter and forumAdapter. Both turn a raw list item
     * into an AudioMessageBean through getAudioBean.
     */
    private ChatListAdapter chatAdapter;
    private BaseMessageFactory forumAdapter;
    private CustomListView listView;
    /**
     * The full list behind the ListView, in adapter order. Its indexes are the list positions used
     * for row lookup and for queuing.
     */
    private List<AudioMessageBean> messages;
    /**
     * The position of the bound row in messages, read when the bubble is tapped.
     */
    private int position;
    private AudioMessageBean message;
    private AudioPlayManager audioManager;

    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView timeView;
    private View leftPointView;
    private LinearLayout bubbleLayout;
    private TextView leftTimeView;
    private IconVoiceFlow leftAnimView;
    private View voidLengthView;
    private IconVoiceFlow rightAnimView;
    private TextView rightTimeView;
    private View rightPointView;
    private SimpleDraweeView avatarView;

    /**
     * Every per-row field is refreshed after the tag check, because a reused holder may last have
     * served a different position or list.
     */
    public static View obtainForumView(Context context, View convertView, ViewGroup parent, AudioMessageBean message, CustomListView listView, List messages, ChatListAdapter adapter, int position) {
        VoiceViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof VoiceViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice, parent, false);
            holder = new VoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }
        holder.context = context;
        holder.listView = listView;
        holder.messages = messages;
        holder.chatAdapter = adapter;
        holder.position = position;
        // The manager is fetched again on every bind with this holder's callback. The last
        // argument is false on this path and true in obtainView.
        holder.audioManager = AudioPlayManager.getInstance(context, holder.playCallback, false);
        holder.bindMessage(message);
        return convertView;
    }

    public static View obtainView(Context context, View convertView, ViewGroup parent, AudioMessageBean message, CustomListView listView, List messages, BaseMessageFactory adapter, int position) {
        VoiceViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof VoiceViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice, parent, false);
            holder = new VoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }
        holder.context = context;
        holder.listView = listView;
        holder.messages = messages;
        holder.forumAdapter = adapter;
        holder.position = position;
        holder.audioManager = AudioPlayManager.getInstance(context, holder.playCallback, true);
        holder.bindMessage(message);
        return convertView;
    }

    private VoiceViewHolder(View convertView) {
        contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        timeView = (TextView) convertView.findViewById(R.id.tv_time);
        leftPointView = convertView.findViewById(R.id.v_l_point);
        bubbleLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
        leftTimeView = (TextView) convertView.findViewById(R.id.tv_l_time);
        leftAnimView = (IconVoiceFlow) convertView.findViewById(R.id.iv_l_anim);
        voidLengthView = convertView.findViewById(R.id.v_void_length);
        rightAnimView = (IconVoiceFlow) convertView.findViewById(R.id.iv_r_anim);
        rightTimeView = (TextView) convertView.findViewById(R.id.tv_r_time);
        rightPointView = convertView.findViewById(R.id.v_r_point);
        avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);

        // The listener reads audioManager and position at tap time, so it acts on the latest bind.
        // When onPlayError(position) returns true, only the animation is stopped. Otherwise the
        // manager's state is cleared before a new queue is built from this position.
        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioManager.onPlayError(position)){
                    audioManager.stopAnim();
                }else {
                    audioManager.clearState();
                    queueUnreadAudios(position);
                }
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.getAvatarClickListener().onClick(context, message);
            }
        });
    }

    public void bindMessage(AudioMessageBean message) {
        this.message = message;
        // A null message leaves the row showing its previous content.
        if (this.message == null) {
            return;
        }
        updateHeaderViews();

        boolean isLeft = this.message.isLeft();
        // The result, kept as isThisPlay, decides below whether this row's animation view is
        // handed to the manager and whether it plays.
        boolean isThisPlay = audioManager.onPlayStart(this.message.getAudioPath());

        // Incoming (left) rows show the animation on the left and the duration on the right of the
        // bubble. Outgoing rows mirror this, so exactly one animation view and one time view are
        // visible.
        leftAnimView.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        rightTimeView.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        rightAnimView.setVisibility(isLeft ? View.GONE : View.VISIBLE);
        leftTimeView.setVisibility(isLeft ? View.GONE : View.VISIBLE);
        // Both time views get the same text, the duration followed by a quote mark, so whichever
        // side is visible is correct.
        rightTimeView.setText(this.message.getDuration() + "“");
        leftTimeView.setText(this.message.getDuration() + "“");

        // Both dots are cleared first so a recycled row never keeps a stale dot, including when
        // the audio path is empty and no lookup runs.
        rightPointView.setVisibility(View.GONE);
        leftPointView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.message.getAudioPath())){
            // A row counts as unread when the UnReadAudio table holds any entry with exactly this
            // audio path. The dot goes on the side opposite the animation: right for left
            // messages, left for right ones. Each query.list() call runs the query.
            Query<UnReadAudio> query = ChatDatabase.getInstance(context).getUnReadAudioDao().queryBuilder().where(UnReadAudioDao.Properties.AudioPath.eq(this.message.getAudioPath())).build();
            if (isLeft){
                if (query != null && !ListUtil.isEmpty(query.list())){
                    rightPointView.setVisibility(View.VISIBLE);
                }else {
                    rightPointView.setVisibility(View.GONE);
                }
            }else{
                if (query != null && !ListUtil.isEmpty(query.list())){
                    leftPointView.setVisibility(View.VISIBLE);
                }else {
                    leftPointView.setVisibility(View.GONE);
                }
            }
        }

        // Only the playing row registers its animation view with the manager. play(isThisPlay) is
        // called on every bind, so a recycled view that was animating for another message gets
        // false.
        if (isLeft) {
            if (isThisPlay){
                audioManager.setAnim(leftAnimView);
            }
            leftAnimView.play(isThisPlay);
        } else {
            if (isThisPlay){
                audioManager.setAnim(rightAnimView);
            }
            rightAnimView.play(isThisPlay);
        }
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) voidLengthView.getLayoutParams();
        // Width grows with duration up to a cap: length is duration/60, capped at 0.95, and width
        // is length*150+10 dp. For example, 30 gives 0.5 and 85 dp, 60 or more gives 152.5 dp, and
        // 0 gives 10 dp.
        float length = this.message.getDuration() / 60.f;
        if (length > 0.95){
            length = 0.95f;
        }
        contentParams.width = ListUtil.dip2px(context, length * 150.0f + 10.0f);
        voidLengthView.setLayoutParams(contentParams);
    }

    private void updateHeaderViews() {
        if (this.message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateCompareUtil.formatTime(Long.parseLong(this.message.getTime())));
        } else if (!TextUtils.isEmpty(this.message.getDateTag())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(this.message.getDateText());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A timeTip in the JSON extra replaces the time text chosen above and forces the line
        // visible. A null parse result or an empty tip changes nothing.
        if (!TextUtils.isEmpty(message.getExtra())) {
            ChatExtraInfo chatExtraInfo = JsonUtil.fromJson(message.getExtra(), ChatExtraInfo.class);
            if (chatExtraInfo != null && !TextUtils.isEmpty(chatExtraInfo.timeTip)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(chatExtraInfo.timeTip);
            }
        }

        // Both margins start at x70 and become x80 with a name line. Without an avatar, only the
        // margin on the avatar's side drops to 0.
        int margin = DimenUtil.x70.toPx(context);
        int marginLeft = margin;
        int marginRight = margin;
        if (this.message.isShowName()) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(this.message.getName());
            margin = DimenUtil.x80.toPx(context);
            marginLeft = margin;
            marginRight = margin;
        } else {
            nameView.setVisibility(View.GONE);
        }

        if (this.message.isShowAvatar()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.displayAvatar(avatarView, this.message.getAvatar());
        } else {
            avatarView.setVisibility(View.GONE);
            // For example, a left message with a name and no avatar ends with left 0 and right
            // x80. A right message in the same case gets left x80 and right 0.
            marginLeft = this.message.isLeft() ? 0 : marginLeft;
            marginRight = this.message.isLeft() ? marginRight : 0;
        }

        // Incoming bubbles are white and outgoing ones pink, unlike the white-only bubbles of the
        // other row types.
        bubbleLayout.setBackgroundResource(this.message.isLeft() ? R.drawable.chat_bg_bubble_left_white : R.drawable.chat_bg_bubble_right_pink);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        contentParams.leftMargin = marginLeft;
        contentParams.rightMargin = marginRight;
        contentLayout.setLayoutParams(contentParams);

        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.gravity = this.message.isLeft() ? Gravity.START : Gravity.END;
        // The avatar moves down by x20 only when a name line is shown above the bubble.
        avatarParams.topMargin = !this.message.isShowName() ? 0 : DimenUtil.x20.toPx(context);
        avatarView.setLayoutParams(avatarParams);
    }


    /**
     * Handed to AudioPlayManager on every bind. It works on the holder's messages, listView and
     * adapter fields rather than on one row's views, so it can reach any visible row.
     */
    public AudioPlayManager.PlayCallback playCallback = new AudioPlayManager.PlayCallback() {
        @Override
        public void onPlayStart(String resource) {
            // The linear scan keeps the first index whose audio path matches, so duplicate paths
            // resolve to the earliest row. If nothing matches, p stays -1 and the method returns.
            int p = -1;
            AudioMessageBean m;
            for (int i = 0; i < messages.size(); i++){
                m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(i)) : chatAdapter.getAudioBean(messages.get(i));
                if (TextUtils.equals(m.getAudioPath(), resource)){
                    p = i;
                    break;
                }
            }
            if (p>=messages.size() || p < 0) return;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // Rows below the last visible one are skipped. Rows above the first give a negative
            // child index, for which getChildAt returns null, and the null check below catches
            // that.
            if (p > listView.getLastVisiblePosition()){
                return;
            }
            // The child index is p minus the first visible position plus one. For example, p 7
            // with first visible 5 gives child 3.
            View view = listView.getChildAt(p - firstVisiblePosition + 1);
            m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(p)) : chatAdapter.getAudioBean(messages.get(p));
            if (view != null){
                IconVoiceFlow anim;
                View v_point;
                // The animation and dot ids fall back to iv_audio_anim and v_audio_point when the
                // child was inflated from a layout without the side-specific ids. The dot is taken
                // from the side opposite the animation, as in bindMessage.
                if (m.isLeft()){
                    anim = (IconVoiceFlow) view.findViewById(R.id.iv_l_anim);
                    if (anim == null){
                        anim = (IconVoiceFlow)view.findViewById(R.id.iv_audio_anim);
                    }
                    v_point = view.findViewById(R.id.v_r_point);
                    if (v_point == null){
                        v_point = view.findViewById(R.id.v_audio_point);
                    }
                }else{
                    anim = (IconVoiceFlow) view.findViewById(R.id.iv_r_anim);
                    if (anim == null){
                        anim = (IconVoiceFlow)view.findViewById(R.id.iv_audio_anim);
                    }
                    v_point = view.findViewById(R.id.v_l_point);
                    if (v_point == null){
                        v_point = view.findViewById(R.id.v_audio_point);
                    }
                }
                audioManager.startAnim(anim, v_point);
            }
        }

        @Override
        public void onPlayComplete(String resource) {
            int p = -1;
            AudioMessageBean m;
            for (int i = 0; i < messages.size(); i++){
                m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(i)) : chatAdapter.getAudioBean(messages.get(i));
                if (TextUtils.equals(m.getAudioPath(), resource)){
                    p = i;
                    break;
                }
            }
            if (p>=messages.size() || p < 0) return;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            if (p > listView.getLastVisiblePosition()) return;
            // This uses the same search, bounds and child index arithmetic as onPlayStart.
            View view = listView.getChildAt(p - firstVisiblePosition + 1);

            m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(p)) : chatAdapter.getAudioBean(messages.get(p));
            if (view != null){
                IconVoiceFlow anim;
                Message msg;
                // Unlike onPlayStart, no fallback ids are tried here, so anim is null for children
                // without the side-specific ids.
                if (m.isLeft()){
                    anim = (IconVoiceFlow) view.findViewById(R.id.iv_l_anim);
                }else{
                    anim = (IconVoiceFlow) view.findViewById(R.id.iv_r_anim);
                }
                // The animation view reaches the manager through its handler, in a Message with
                // what 4, instead of being changed here directly.
                msg = new Message();
                msg.obj = anim;
                msg.what = 4;
                audioManager.handler.sendMessage(msg);
            }
        }

        @Override
        public void onPlayError(int position) {

        }
    };

    private void queueUnreadAudios(int position){
        // An empty list queues nothing.
        if (ListUtil.isEmpty(messages)) return;
        ArrayList<AudioInfo> data = new ArrayList<AudioInfo>();
        // messages.get throws if position is out of range. The tapped row's bean must have an
        // audio path, or nothing is queued.
        AudioMessageBean m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(position)) : chatAdapter.getAudioBean(messages.get(position));
        if (m == null || TextUtils.isEmpty(m.getAudioPath())){
            return;
        }

        Query<UnReadAudio> query = ChatDatabase.getInstance(context).getUnReadAudioDao().queryBuilder().where(UnReadAudioDao.Properties.AudioPath.eq(m.getAudioPath())).build();
        // query.list() runs the query each time, and the first match stands for the row's unread
        // state.
        UnReadAudio unReadAudio = (query != null && !ListUtil.isEmpty(query.list())) ? query.list().get(0) : null;
        // When the tapped row is unread, it is queued along with every later unread row in list
        // order, skipping null beans and read rows. For example, with rows 3, 5 and 6 unread,
        // tapping 3 queues [3, 5, 6]. Tapping read row 4 queues only [4].
        if (unReadAudio != null){
            for (int i = position; i < messages.size(); i++){
                m = chatAdapter == null ? forumAdapter.getAudioBean(messages.get(i)) : chatAdapter.getAudioBean(messages.get(i));
                if (m == null) continue;
                query = ChatDatabase.getInstance(context).getUnReadAudioDao().queryBuilder().where(UnReadAudioDao.Properties.AudioPath.eq(m.getAudioPath())).build();
                unReadAudio = (query != null && !ListUtil.isEmpty(query.list())) ? query.list().get(0) : null;
                if (unReadAudio == null) continue;
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.audioPath = m.getAudioPath();
                // Each queued AudioInfo carries its list index in the duration field, not a
                // length.
                audioInfo.duration = i;
                data.add(audioInfo);
            }
        }else{
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.audioPath = m.getAudioPath();
            audioInfo.duration = position;
            data.add(audioInfo);
        }
        // playList is called only when at least one entry was queued.
        if (!ListUtil.isEmpty(data)){
            audioManager.playList(data);
        }
    }
}
