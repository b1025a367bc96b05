/*
 * Renders a list of chat messages and plays voice clips for them. Each message goes into one of
 * two row layouts, chosen by comparing its sender id with the "user_id" stored in UserPrefs.
 * getView fills a row with plain or rich text, a time label, an optional source label and, for
 * type 1, an image. For voice, playVoice plays a cached file if it exists; otherwise downloadVoice
 * starts a VoiceDownloadTask, which downloads and converts the clip and then calls playGuidVoice.
 * The playback and download state (downloadTask, mPlayingMessage, mPlayingAnimation, audioManager)
 * is shared across these calls, and onDestroy cancels the download and stops audio.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatdao.ChatDetail;

import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.chat.LetterExtra;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.AudioManager;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.util.FileConverter;
import cn.velrenex.util.FileDownloader;
import cn.velrenex.util.ImageLoaderProvider;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.view.imageview.IconVoiceFlow;
import cn.velrenex.chat.widget.text.RichText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class LetterChatAdapter extends BaseAdapter {
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    Activity context;
    CopyCallback copyCallback = null;
    private String changeString = "";
    private String make_name = "";
    private String group_name = "";
    boolean privateService = false;
    /**
     * Held by reference, so getCount and getItem always read the caller's current list.
     */
    private List<ChatDetail> qaOneInfoBeans;
    private LayoutInflater mInflater;
    /**
     * Only the most recent download is kept; downloadVoice cancels this one before replacing it,
     * and onDestroy cancels it.
     */
    private VoiceDownloadTask downloadTask;
    private AudioManager audioManager;
    /**
     * Set when playback of a message starts and reset to null when AudioManager.play throws.
     */
    ChatDetail mPlayingMessage;
    /**
     * Icon of the message whose voice is being downloaded; its stopPlay is called before the next
     * download replaces it.
     */
    IconVoiceFlow mPlayingAnimation;
    private int type = 0;
    /**
     * 显示图片相关
     */
    private ImageLoader imageLoader;
    /**
     * Uses the same placeholder drawable while loading, for an empty URI and on failure, and
     * caches images both in memory and on disk.
     */
    private DisplayImageOptions options;

    /**
     * 消息类型
     */
    public interface MessageType {
        /**
         * These values match what getItemViewType returns: 0 for the user's own messages and 1 for
         * everyone else's.
         */
        int TYPE_SELF = 0;
        int TYPE_OTHER = 1;
    }

    public LetterChatAdapter(Activity context, List<ChatDetail> qaOneInfoBeans) {
        this.context = context;
        this.qaOneInfoBeans = qaOneInfoBeans;
        this.audioManager = new AudioManager();
        mInflater = LayoutInflater.from(context);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_113)// 设置图片在下载期间显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .showImageForEmptyUri(R.drawable.default_113)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .showImageOnFail(R.drawable.default_113)// 设置图片加载/解码过程中错误时候显示的图片
                .build();// 创建配置过得DisplayImageOption对象
        // The image loader comes from a shared provider and is not created here.
        imageLoader = ImageLoaderProvider.getInstance(context).imageLoader;
    }

    public void setDcbParmer(String make_name, String group_name) {
        this.make_name = make_name;
        this.group_name = group_name;

    }

    public void isPrivate() {
        privateService = true;
    }

    public void setCopyCallback(CopyCallback copyCallback) {
        this.copyCallback = copyCallback;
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
     * A message counts as the user's own only when its sender id equals the stored "user_id". If
     * no id is stored, the default "" matches only an empty sender id. getSender_id must not
     * return null, or equals throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断消息是来自对方还是自己
        ChatDetail entity = qaOneInfoBeans.get(position);
        if (!entity.getSender_id().equals(UserPrefs.getString(context, "user_id", ""))) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. ListView then recycles
        // a left-layout row only for another left row, which getView relies on, because it never
        // re-inflates a recycled convertView.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Clears focus from whichever view in the activity holds it every time a row is bound.
        final View v =context.getCurrentFocus();
        if(v!=null)
            v.clearFocus();

        final ChatDetail qa = qaOneInfoBeans.get(position);
        boolean isComMsg;
        // This is the same test getItemViewType uses, so isComMsg agrees with the layout of any
        // recycled convertView.
        if (!qa.getSender_id().equals(UserPrefs.getString(context, "user_id", ""))) {
            isComMsg = true;
        } else {
            isComMsg = false;
        }

        // A row is inflated only once, with no parent; after that its child views are reached
        // through the ViewHolder stored as the tag.
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }

            holder = new ViewHolder();
            holder.adviceAlertText = (TextView) convertView.findViewById(R.id.advice_alert_text);
            holder.sendTimeText = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.chatContentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.richChatContent = (RichText) convertView.findViewById(R.id.tv_richchatcontent);
            holder.changeDocText = (TextView) convertView.findViewById(R.id.change_doc_text);
            holder.perfectBiliText = (TextView) convertView.findViewById(R.id.perfect_bili);
            holder.userHeadImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
            holder.chatContentImage = (SimpleDraweeView) convertView.findViewById(R.id.tv_chatcontent_image);
            holder.chatContentImageLayout = (LinearLayout) convertView.findViewById(R.id.tv_chatcontent_imagelayout);
            holder.adviseWarningLayout = (LinearLayout) convertView.findViewById(R.id.advise_warning);
            holder.fromOther = isComMsg;
            holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.layout_voice);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.layout_other);
            holder.voiceLengthText = (TextView) convertView.findViewById(R.id.tv_voice_length);
            holder.voiceFlowIcon = (IconVoiceFlow) convertView.findViewById(R.id.icon_voice_flow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so a recycled row never shows it.
        holder.changeDocText.setVisibility(View.GONE);
        /**
         * 公共部分
         */
        if (null != qa) {
            // This raw value is only provisional: the time-separator step below either replaces it
            // with formatted text or hides the view.
            holder.sendTimeText.setText(qa.getCreate_time() + "");
            // Every message shows its sender's avatar, so the user's own messages show the user's
            // image.
            String userHeadResourceId = qa.getSender_img();
            // When the image URI is non-empty, only received messages have their avatar forced to
            // VISIBLE.
            if (!TextUtils.isEmpty(userHeadResourceId)) {
                holder.userHeadImage.setImageURI(Uri.parse(userHeadResourceId));

                if (isComMsg) {
                    holder.userHeadImage.setVisibility(View.VISIBLE);
                    holder.userHeadImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
            holder.chatContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Type 6 content goes to the RichText view, with isComMsg passed along; any other type
            // is emoji-parsed into the plain TextView. Each branch hides the other view, so at
            // most one text view shows.
            if (!TextUtils.isEmpty(qa.getContent())) {
                if (qa.getType() == 6) {
                    holder.richChatContent.setOnURLClickListener(new RichText.OnURLClickListener() {
                        @Override
                        public void urlClicked(String url) {
                        }
                    });
                    holder.richChatContent.setRichText(context, qa.getContent(), isComMsg);
                    holder.richChatContent.setVisibility(View.VISIBLE);
                    holder.chatContentText.setVisibility(View.GONE);
                } else {
                    holder.chatContentText.setText(EmojiHelper.getInstance().parseEmoji(context,qa.getContent()));
                    holder.richChatContent.setVisibility(View.GONE);
                    holder.chatContentText.setVisibility(View.VISIBLE);
                }
                // Received messages get opaque dark-gray text (0xFF333333) on the whitepop_bg2
                // drawable. The user's own messages get opaque white text on bluepop_bg_chat2.
                if (isComMsg) {
                    holder.richChatContent.setTextColor(0xFF333333);
                    holder.richChatContent.setBackgroundResource(R.drawable.whitepop_bg2);
                    holder.chatContentText.setTextColor(0xFF333333);
                    holder.chatContentText.setBackgroundResource(R.drawable.whitepop_bg2);
                } else {
                    holder.richChatContent.setTextColor(0xFFFFFFFF);
                    holder.richChatContent.setBackgroundResource(R.drawable.bluepop_bg_chat2);
                    holder.chatContentText.setTextColor(0xFFFFFFFF);
                    holder.chatContentText.setBackgroundResource(R.drawable.bluepop_bg_chat2);
                }
            } else {
                // With empty content, neither text view is shown.
                holder.richChatContent.setVisibility(View.GONE);
                holder.chatContentText.setVisibility(View.GONE);
            }

            // The first row always shows the time. A later row shows it only when its create time
            // is more than 60000 greater than the previous row's. For example, previous 1000 and
            // current 62000 gives 62000 > 61000, so it is shown; a current value of 61000 is not.
            // Create times must be numeric strings, or Long.parseLong throws
            // NumberFormatException.
            boolean isShowTime = false;
            if (position == 0) {
                isShowTime = true;
            } else {
                long last_create_time = Long.parseLong(qaOneInfoBeans.get(position - 1).getCreate_time());
                long recent_create_time = Long.parseLong(qa.getCreate_time());
                if (recent_create_time > last_create_time + 60000) {
                    isShowTime = true;
                } else {
                    isShowTime = false;
                }
            }

            if (isShowTime) {
                holder.sendTimeText.setVisibility(View.VISIBLE);
                holder.sendTimeText.setText(CommonUtils.formatChatTime(Long.parseLong(qaOneInfoBeans.get(position).getCreate_time())));
            } else {
                holder.sendTimeText.setVisibility(View.GONE);
            }

            // 来源
            if (!TextUtils.isEmpty(qa.getExtra())) {
                // A non-empty from_info in the extra JSON replaces the time label and forces it
                // visible, even when the time check hid it. Any parse exception is swallowed, so
                // the row still renders.
                try {
                    LetterExtra extra = JsonUtil.fromJson(qa.getExtra(), LetterExtra.class);
                    if (extra != null && !TextUtils.isEmpty(extra.from_info)) {
                        holder.sendTimeText.setVisibility(View.VISIBLE);
                        holder.sendTimeText.setText(extra.from_info);
                    }
                } catch (Exception e) {
                }
            }
            // Image, voice and other layouts are reset to GONE on each bind; only a matching case
            // in the switch shows one again.
            holder.chatContentImageLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.otherLayout.setVisibility(View.GONE);
            switch (qa.getType()) {
                case 1:
                    holder.chatContentText.setVisibility(View.GONE);
                    holder.chatContentImageLayout.setVisibility(View.VISIBLE);
                    // Type 1 shows an image instead of text. The URL gets a size suffix from
                    // CommonUtils, built from one fifth of the screen width and 100; a
                    // 1080-pixel-wide screen passes 216.
                    holder.chatContentImage.setImageURI(Uri.parse(qa.getImg() + CommonUtils.getImageSizeSuffix(CommonUtils.getScreenWidth(context) / 5, 100)));
                    if (isComMsg) {
                        holder.chatContentImageLayout.setBackgroundResource(R.drawable.whitepop_bg);
                    } else {
                        holder.chatContentImageLayout.setBackgroundResource(R.drawable.bluepop_bg_chat);
                    }
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.chatContentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row, so getView avoids repeated findViewById
     * calls.
     */
    static class ViewHolder {
        public SimpleDraweeView userHeadImage;
        public TextView adviceAlertText;
        public TextView sendTimeText;
        public TextView chatContentText;
        private RichText richChatContent;
        public TextView changeDocText;
        public TextView perfectBiliText;
        public LinearLayout adviseWarningLayout;
        /**
         * Overwritten with isComMsg when the holder is created.
         */
        public boolean fromOther = true;
        public SimpleDraweeView chatContentImage;
        public LinearLayout chatContentImageLayout;
        public LinearLayout voiceLayout;
        public LinearLayout otherLayout;
        private TextView voiceLengthText;
        private IconVoiceFlow voiceFlowIcon;
    }

    /**
     * Any current audio is stopped before the cached file for this message's voice URL is played.
     * If the file is missing, the clip is downloaded instead, and voiceFlowIcon is used only on
     * that path. If play throws, mPlayingMessage is cleared and a failure toast is shown.
     */
    private void playVoice(ChatDetail chatDetail, boolean fromOther, final View voiceFlowIcon) {
        File voiceFile = getVoiceFile(chatDetail.getVoice());
        if (voiceFile.exists()) { // 如果语音文件存在，则直接播放
            audioManager.stop();
            mPlayingMessage = chatDetail;
            try {
                audioManager.play(voiceFile, new AudioManager.AudioPlayCallback() {
                    @Override
                    public void onAudioComplete() {
                    }
                });
            } catch (AudioManager.AudioException e) {
                e.printStackTrace();
                mPlayingMessage = null;
                ToastUtil.show(context, "播放语音失败");
            }
        } else { // 语音文件不存在，需要先下载
            downloadVoice(chatDetail, voiceFlowIcon);
        }
    }

    /**
     * Rounds the length up to whole units and appends a double quote: 3.2 becomes 4" and 3.0 stays
     * 3".
     */
    private String getVoiceLengthStr(float voiceLength) {
        int length = (int) voiceLength;
        if (voiceLength > length) {
            length++;
        }
        return length + "\"";
    }

    /**
     * 销毁adapter时需要结束当前语音播放
     */
    public void onDestroy() {
        // cancel(true) allows the background thread to be interrupted; once cancelled, AsyncTask
        // does not run onPostExecute, so no playback follows.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        audioManager.stop();
    }

    /**
     * Used after a download. It does the same as playVoice, except that a missing file only shows
     * the failure toast and never starts another download.
     */
    private void playGuidVoice(ChatDetail chatDetail, boolean fromOther) {
        File voiceFile = getVoiceFile(chatDetail.getVoice());
        if (voiceFile.exists()) { // 如果语音文件存在，则直接播放
            audioManager.stop();
            mPlayingMessage = chatDetail;
            try {
                audioManager.play(voiceFile, new AudioManager.AudioPlayCallback() {
                    @Override
                    public void onAudioComplete() {
                    }
                });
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
     * Cancelling the previous task means at most one download remains pending. A new
     * VoiceDownloadTask is created each time because an AsyncTask can be executed only once.
     */
    private void downloadVoice(ChatDetail chatDetail, View voiceFlowIcon) {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }

        if (mPlayingAnimation != null) {
            mPlayingAnimation.stopPlay();
        }
        // findViewById searches the given view and its descendants, so the caller may pass either
        // the row or the icon itself.
        mPlayingAnimation = (IconVoiceFlow) voiceFlowIcon.findViewById(R.id.icon_voice_flow);
        downloadTask = new VoiceDownloadTask(chatDetail);
        downloadTask.execute();
    }

    /**
     * The file name comes from the URL, so two URLs with the same file name map to the same local
     * file. The voice directory is created as a side effect.
     */
    private File getVoiceFile(String voiceUrl) {
        File voiceFile = new File(new File(AppConfig.StoragePaths.voiceDir), CommonUtils.getFileNameFromUrl(voiceUrl));
        if (!voiceFile.getParentFile().exists()) {
            voiceFile.getParentFile().mkdirs();
        }
        return voiceFile;
    }

    /**
     * Runs the download and conversion off the UI thread, then plays or reports the result on the
     * UI thread.
     */
    public class VoiceDownloadTask extends AsyncTask<Void, Void, Boolean> {
        private ChatDetail chatDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public VoiceDownloadTask(ChatDetail chatDetail) {
            this.chatDetail = chatDetail;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The intermediate file has a fixed name, so each download overwrites the one before
            // it.
            File arm7File = new File(new File(AppConfig.StoragePaths.downloadDir), "guid_voice");
            if (!arm7File.getParentFile().exists()) {
                arm7File.getParentFile().mkdirs();
            }
            try {
                // A download exception makes the task return false, which leads to the "下载语音失败"
                // toast.
                FileDownloader.download(chatDetail.getVoice(), arm7File, false, null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Conversion writes to the same path getVoiceFile gives for this URL, so the next
            // playVoice call for this message finds it and plays it without downloading.
            File mp3File = getVoiceFile(chatDetail.getVoice());
            return FileConverter.convert(arm7File.getAbsolutePath(), mp3File.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so the toast and playback in handleDownloadResult can touch
            // views and AudioManager directly.
            handleDownloadResult(result);
        }

        protected void handleDownloadResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                playGuidVoice(chatDetail, false);
            } else {
                ToastUtil.show(context, "下载语音失败");
            }
        }
    }
}
