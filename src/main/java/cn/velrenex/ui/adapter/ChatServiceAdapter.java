/*
 * Backs a chat list in which each HyChatService message is placed on the left or the right by
 * comparing its sender_id with the stored "user_id" preference. Its time stamp, text bubble and
 * optional picture are then bound into a recycled ViewHolder. getItemViewType and getView use the
 * same comparison, so a recycled row always comes from the matching layout. Voice messages take a
 * separate path: downloadVoice starts a DownloadVoiceTask that fetches and converts the audio, and
 * on success it calls playGuidVoice, which plays the converted file through the shared
 * AudioManager. onDestroy should be called when the host goes away, to cancel the download and
 * stop playback.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatdao.HyChatService;

import cn.velrenex.R;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.AudioManager;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.FileConverter;
import cn.velrenex.util.FileDownloader;
import cn.velrenex.util.ImageLoaderProvider;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.imageview.IconVoiceFlow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * @description 聊天适配器
 */
public class ChatServiceAdapter extends BaseAdapter {

    /**
     * getView and the other helpers cast this to Activity, so callers must pass an Activity or the
     * cast throws a ClassCastException.
     */
    Context context;
    /**
     * The adapter keeps the caller's list rather than a copy, so changes the caller makes show up
     * after notifyDataSetChanged; every adapter method indexes straight into it.
     */
    private List<HyChatService> qaOneInfoBeans;
    private LayoutInflater mInflater;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Banner text that getView shows above the first row, and only while it is non-empty.
     */
    private String changeString = "";
    /**
     * One player is shared by every row; playGuidVoice stops it before each new play, so starting
     * one voice ends whatever was playing.
     */
    private AudioManager audioManager;

    public ChatServiceAdapter(Context context, List<HyChatService> qaOneInfoBeans) {
        this.context = context;
        this.qaOneInfoBeans = qaOneInfoBeans;
        audioManager = new AudioManager();
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_113)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_113).cacheOnDisk(true)
                .showImageOnFail(R.drawable.default_113).build();
        imageLoader = ImageLoaderProvider.getInstance(context).imageLoader;
    }

    public int getCount() {
        return qaOneInfoBeans.size();
    }

    public Object getItem(int position) {
        return qaOneInfoBeans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns ItemType.typeSelf (0) when the sender is the current user and ItemType.typeOther (1)
     * otherwise, including when sender_id is null. Because the "user_id" preference defaults to
     * "", a device with no stored user and a sender "u1" gets 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: own message, 1: other side's message
        HyChatService isCome = qaOneInfoBeans.get(position);
        if (isCome.getSender_id() != null) {
            return isCome.getSender_id().equals(UserPrefs.getString(context, "user_id", "")) ? 0 : 1;
        }
        return 1;

    }

    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public interface ItemType {
        int typeSelf = 0;

        int typeOther = 1;
    }

    /**
     * The two types match the two layouts inflated in getView, so the list view keeps left and
     * right rows in separate recycle pools.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Binds one message in three steps: it picks the side, reuses or inflates the holder, then
     * resets every optional view before showing the ones this message needs. The reset matters
     * because a recycled row still carries the previous message's state. A null entry returns a
     * null view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        HyChatService entity = qaOneInfoBeans.get(position);

        if (entity == null) {
            convertView = null;
        } else {
            // This is the same test as getItemViewType, so the layout inflated here matches the
            // view type the list used when choosing convertView.
            boolean isLeft = entity.getSender_id() == null || !entity.getSender_id().equals(UserPrefs.getString(context, "user_id", ""));
            ViewHolder holder;
            if (convertView == null) {
                convertView = isLeft ? mInflater.inflate(R.layout.chatting_item_msg_text_left, null) : mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                holder = new ViewHolder();
                holder.adviceAlertText = (TextView) convertView.findViewById(R.id.advice_alert_text);
                holder.sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                holder.chatContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.changeDocText = (TextView) convertView.findViewById(R.id.change_doc_text);
                holder.perfectBili = (TextView) convertView.findViewById(R.id.perfect_bili);

                holder.userHead = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                holder.chatImage = (SimpleDraweeView) convertView.findViewById(R.id.tv_chatcontent_image);
                holder.chatImageLayout = (LinearLayout) convertView.findViewById(R.id.tv_chatcontent_imagelayout);
                holder.adviseWarning = (LinearLayout) convertView.findViewById(R.id.advise_warning);
                // Records which of the two layouts this holder was inflated from.
                holder.isLeft = isLeft;
                holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.layout_voice);
                holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_voice_length);
                holder.voiceFlow = (IconVoiceFlow) convertView.findViewById(R.id.icon_voice_flow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden up front on every bind; only position 0 may show it again further down.
            holder.changeDocText.setVisibility(View.GONE);

            if (entity != null) {
                //发送时间设置
                holder.sendTime.setText(entity.getCreate_time() + "");

                // Only the other side's messages show an avatar, and it is always the fixed
                // hy_header drawable.
                if (isLeft) {
                    holder.userHead.setVisibility(View.VISIBLE);
                    holder.userHead.setImageResource(R.drawable.hy_header);
                } else {
                    holder.userHead.setVisibility(View.GONE);
                }

                //消息内容
                if (!TextUtils.isEmpty(entity.getContent())) {
                    holder.chatContent.setText(entity.getContent());
                    holder.chatContent.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        holder.chatContent.setTextColor(0xff333333);
                        holder.chatContent.setBackgroundResource(R.drawable.whitepop_bg2);
                    } else {
                        holder.chatContent.setTextColor(0xffffffff);
                        holder.chatContent.setBackgroundResource(R.drawable.bluepop_bg_chat2);
                    }
                } else {
                    holder.chatContent.setVisibility(View.GONE);
                }
                // The first row always shows its time, and a later row shows it only when it was
                // created more than 60,000 ms after the row above. For example, a previous time of
                // 100,000 and a current time of 160,001 shows the time, but 160,000 does not,
                // because the test is strictly greater.
                boolean isShowTime = false;
                if (position == 0) {
                    isShowTime = true;
                    holder.adviceAlertText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(changeString)) {
                        holder.changeDocText.setText(changeString);
                        holder.changeDocText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.adviceAlertText.setVisibility(View.GONE);
                    holder.changeDocText.setVisibility(View.GONE);
                    Long lastTime = null;
                    // Both times must be present; a null previous time leaves this row's time
                    // hidden.
                    if (qaOneInfoBeans.get(position).getCreate_time() != null) {
                        lastTime = qaOneInfoBeans.get(position - 1).getCreate_time();
                        if (lastTime != null && entity.getCreate_time() > (lastTime + (60 * 1000))) {
                            isShowTime = true;
                        }
                    }
                }
                if (isShowTime) {
                    holder.sendTime.setVisibility(View.VISIBLE);
                    if (qaOneInfoBeans.get(position).getCreate_time() != null) {
                        // create_time is in milliseconds and is divided by 1000 before formatting,
                        // so 160,000 is passed as 160.
                        holder.sendTime.setText(CommonUtils
                                .formatTime(qaOneInfoBeans.get(position).getCreate_time() / 1000));
                    }
                } else {
                    holder.sendTime.setVisibility(View.GONE);
                }
                // Both media areas start hidden, so a recycled row never keeps an old picture or
                // voice bar.
                holder.chatImageLayout.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.GONE);
                // Only types 0 and 1 with a non-empty img show a picture; any other type leaves
                // the image area hidden.
                if (!TextUtils.isEmpty(entity.getImg())) {
                    switch (entity.getType()) {
                        case 0://图片
                        case 1:
                            holder.chatImageLayout.setVisibility(View.VISIBLE);
                            holder.chatImage.setImageURI(Uri.parse(entity.getImg()));
                            if (isLeft) {
                                holder.chatImageLayout.setBackgroundResource(R.drawable.whitepop_bg);
                            } else {
                                holder.chatImageLayout.setBackgroundResource(R.drawable.bluepop_bg_chat);
                            }
                            // A new listener is made on every bind, so a click acts on this row's
                            // current entity rather than on the message the recycled view first
                            // showed.
                            holder.chatImage.setOnClickListener(new ChatImageClickListener(this, entity));
                            break;

                    }
                }

            }
        }
        return convertView;
    }

    /**
     * Holds the most recent dialog opened by showAddSuizhenDialog.
     */
    ConfirmDialog defaultDialog;

    /**
     * Opens an AddSuizhenDialog for the given photo, with the given content text and fixed agree
     * and refuse button labels.
     */
    private void showAddSuizhenDialog(String content, final String photo) {
        defaultDialog = new AddSuizhenDialog(this, context, photo);
        defaultDialog.setContent(content);
        defaultDialog.setConfirmText("同意");
        defaultDialog.setCancelText("拒绝");
        defaultDialog.show();
    }

    /**
     * Caches the child views of one inflated row, so rebinding does not repeat findViewById.
     */
    static class ViewHolder {
        public TextView adviceAlertText;
        public TextView sendTime;
        public TextView chatContent;
        public TextView changeDocText;
        public TextView perfectBili;
        public SimpleDraweeView userHead;
        public SimpleDraweeView chatImage;
        public LinearLayout chatImageLayout;
        public LinearLayout voiceLayout;
        private IconVoiceFlow voiceFlow;
        private TextView voiceLength;
        public LinearLayout adviseWarning;
        public boolean isLeft = true;
    }

    /**
     * Only one download is tracked at a time; downloadVoice cancels this one before starting
     * another.
     */
    private DownloadVoiceTask downloadTask;

    /**
     * Cancels any pending download, interrupting it, and stops playback; call this from the host's
     * teardown.
     */
    public void onDestroy() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        audioManager.stop();
    }

    /**
     * The message currently being played, and the voice icon of the row whose download was started
     * most recently.
     */
    HyChatService mPlayingMessage;
    IconVoiceFlow mPlayingAnimation;

    /**
     * Plays the converted file for message if it is already on disk, stopping any current playback
     * first. A missing file and an AudioException both show the same failure toast; the exception
     * case also clears mPlayingMessage.
     */
    private void playGuidVoice(final HyChatService message, final boolean onlyPlay) {
        File file = getVoiceFile(message.getImg());
        if (file.exists()) {
            audioManager.stop();

            mPlayingMessage = message;
            try {
                audioManager.play(file, new VoicePlayListener(this));
            } catch (AudioManager.AudioException e) {
                e.printStackTrace();
                mPlayingMessage = null;
                ToastUtil.show(context, "播放语音失败");
            }
        } else {
            ToastUtil.show(context, "播放语音失败");
        }
    }

    /**
     * Cancels any running download and stops the previous row's animation before it remembers this
     * row's icon and starts a new DownloadVoiceTask, so one download and one animated icon are
     * active at most.
     */
    private void downloadVoice(HyChatService message, View view) {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        if (mPlayingAnimation != null) {
            mPlayingAnimation.stopPlay();
        }
        mPlayingAnimation = (IconVoiceFlow) view.findViewById(R.id.icon_voice_flow);
        downloadTask = new DownloadVoiceTask(message);
        downloadTask.execute();

    }

    /**
     * Fetches and converts one voice message in the background, then either plays it or reports
     * failure on the UI thread.
     */
    public class DownloadVoiceTask extends AsyncTask<Void, Void, Boolean> {
        private HyChatService service;

        public DownloadVoiceTask(HyChatService service) {
            this.service = service;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Every download writes to this same temporary file name; the parent directory is
            // created on first use.
            File oldPath = new File(new File(((AppConfig.StoragePaths) null).tempDir), "guid_voice");

            if (!oldPath.getParentFile().exists()) {
                oldPath.getParentFile().mkdirs();
            }

            // Any exception during the download yields false, which onPostExecute turns into the
            // download-failure toast.
            try {
                FileDownloader.download(this.service.getImg(), oldPath, false, null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // The converted output goes to the path getVoiceFile derives from the URL, the same
            // path playGuidVoice checks, so a later play finds it without downloading again.
            File newPath = getVoiceFile(this.service.getImg());

            return FileConverter.convert(oldPath.getAbsolutePath(), newPath.getAbsolutePath());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread, where it either plays the converted file or shows the failure
         * toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                playGuidVoice(service, false);
            } else {
                ToastUtil.show(context, "下载语音失败");
            }
        }

    }

    /**
     * Maps a voice URL to a file in the voice directory, named by CommonUtils.getFileName, and
     * creates the directory if needed. Two URLs with the same file name map to the same file.
     */
    private File getVoiceFile(String url) {
        File dir = new File(((AppConfig.StoragePaths) null).voiceDir);
        File result = new File(dir, CommonUtils.getFileName(url));
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }
        return result;
    }
}
