/*
 * Renders a floor and the replies inside it as one BaseQuickAdapter list: the first data row is
 * the floor itself and every later row is a reply. convert chooses text or voice for each row,
 * feeds the comma-separated images into a nested GridView, and wires the reply button to the
 * OnReplyClickListener along with the row's level. A single VoicePlayer is fetched lazily on the
 * first voice tap and shared by all rows; release() stops it and belongs in the host's teardown.
 * The paging helpers wrap the base adapter's load-more calls.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.chat.widget.audio.VoicePlayer;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.view.imageview.IconVoiceFlow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 楼层回复页：第一行是楼层本身，其后是楼中的回复。每行头像、昵称、内容（或语音）、图片和时间，
 * 点“回复”回调 onReplyClick（楼层为第 0 级，楼中回复为第 1 级）。release() 停止正在播放的语音。
 */
public class TopicFloorAdapter extends BaseQuickAdapter<TopicReplyBean, BaseViewHolder> {
    private final String topicId;
    private final OnReplyClickListener listener;
    /**
     * Stays null until a voice row is tapped for the first time.
     */
    private VoicePlayer voicePlayer;

    public TopicFloorAdapter(String topicId, OnReplyClickListener listener) {
        super(R.layout.item_topic_floor, new ArrayList<TopicReplyBean>());
        this.topicId = topicId;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicReplyBean item) {
        // Level is the adapter position minus the header count. With one header, layout position 1
        // is the floor (level 0) and layout position 3 is a reply (level 1).
        final int level = helper.getLayoutPosition() - getHeaderLayoutCount() == 0 ? 0 : 1;
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.author == null ? null : item.author.avatar);
        String name = item.author == null ? "" : item.author.loginname;
        // The reply target is appended only when it has a login name, giving "A 回复 B"; otherwise
        // the row shows just the author's name.
        if (item.to_author != null && !TextUtils.isEmpty(item.to_author.loginname)) {
            name = name + " 回复 " + item.to_author.loginname;
        }
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_time, item.friendly_date);
        // BaseViewHolder.setGone(id, visible) shows the view when visible is true, so each row
        // shows either the text or the voice bar, never both.
        if (TextUtils.isEmpty(item.voice)) {
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.ll_voice, false);
            helper.setText(R.id.tv_content, item.content);
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.ll_voice, true);
            // For example, a voice_length of 12 shows as 12”.
            helper.setText(R.id.tv_r_time, item.voice_length + "\u201d");
            final IconVoiceFlow anim = helper.getView(R.id.iv_l_anim);
            helper.setOnClickListener(R.id.ll_voice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voicePlayer == null) {
                        voicePlayer = VoicePlayer.getInstance(mContext);
                    }
                    // Tapping the voice that is already playing stops it; any other voice goes to
                    // togglePlay together with this row's animation view.
                    if (voicePlayer.isPlaying(item.voice)) {
                        voicePlayer.stop();
                    } else {
                        voicePlayer.togglePlay(item.voice, anim);
                    }
                }
            });
        }
        GridView gv_imgs = helper.getView(R.id.gv_imgs);
        String imgs = item.getImgs();
        if (TextUtils.isEmpty(imgs)) {
            gv_imgs.setVisibility(View.GONE);
        } else {
            gv_imgs.setVisibility(View.VISIBLE);
            // The image field is split on commas, so "a,b" gives two grid cells; a new
            // ItemImgsAdapter is built on every bind.
            gv_imgs.setAdapter(new ItemImgsAdapter(mContext, Arrays.asList(imgs.split(",")), 3));
        }
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's own id as the floor id; the author fields fall back to empty
                // strings when the author is missing.
                if (listener != null) {
                    listener.onReplyClick(item.author == null ? "" : item.author.loginname,
                            item.author == null ? "" : item.author.uid, item.id, level);
                }
            }
        });
    }

    public void enableLoadMore() {
        setEnableLoadMore(true);
    }

    /**
     * 打开加载更多并回到可以继续加载的状态
     */
    public void resetLoadMore() {
        setEnableLoadMore(true);
        loadMoreComplete();
    }

    public int getDataSize() {
        return getData().size();
    }

    public void clearData() {
        // Clears the base adapter's own list in place and then redraws, so no stale rows stay on
        // screen.
        getData().clear();
        notifyDataSetChanged();
    }

    public void release() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick(String loginName, String authorId, String floorId, int level);
    }
}
