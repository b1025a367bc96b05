/*
 * Supplies the rows of a chat list, inflating a left or right bubble layout from each message's
 * own flag and filling in the avatar, sender name, time stamp, remaining-count text, text content,
 * image thumbnail or voice bar. The adapter-wide flag (1 or 2) decides which avatar field applies,
 * whether names, advice text and counts show, and whether text goes through emoji parsing. Tapping
 * a voice bar calls playVoice, which plays a cached local file through AudioManager. If no cached
 * file exists, downloadVoice starts a DownloadGuidVoiceTask, which downloads to a temp file,
 * converts it into the cache path, and then plays it through playGuidVoice. mPlayingMessage and
 * mPlayingAnimation are shared between row binding and the playback callbacks, and onDestroy
 * cancels any download and stops audio.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.SuizhenTalkBean;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.AudioManager;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.util.FileConverter;
import cn.velrenex.util.FileDownloader;
import cn.velrenex.util.ImageLoaderProvider;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.imageview.IconVoiceFlow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SuizhenChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Voice icon of the row whose clip is being fetched or played; downloadVoice sets it and stops
     * the previous one, and the end-of-playback callbacks stop its animation.
     */
    IconVoiceFlow mPlayingAnimation;
    AudioManager audioManager;
    /**
     * Message whose clip counts as playing; getView compares it by reference to decide whether a
     * row's voice icon animates, and it is reset to null when playback ends or throws.
     */
    SuizhenTalkBean mPlayingMessage;
    private LayoutInflater mInflater;
    private List<SuizhenTalkBean> qaOneInfoBeans;
    private ImageLoader imageLoader;
    /**
     * Holds the latest download only, so downloadVoice can cancel the previous task before
     * starting another and onDestroy can cancel it.
     */
    private DownloadGuidVoiceTask downloadTask;
    /**
     * Used only in mode 2, where it is compared with each message's doct_id to decide whether the
     * sender name is shown.
     */
    private String doc_id;
    /**
     * Adapter-wide mode, distinct from each message's flag: 1 shows user_img avatars and
     * emoji-parsed text, 2 picks the doctor or user avatar by side and shows names, advice text
     * and remaining counts.
     */
    private int flag = 1;
    private DisplayImageOptions options;
    CopyCallback copyCallback = null;

    public SuizhenChatAdapter(Context context, List<SuizhenTalkBean> qaOneInfoBeans, int flag, String doc_id) {
        super();
        this.context = context;
        this.flag = flag;
        this.doc_id = doc_id;
        this.qaOneInfoBeans = qaOneInfoBeans;
        audioManager = new AudioManager();
        // One placeholder drawable serves for loading, an empty URI and a failed load, so
        // thumbnails never show a blank area.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_113)
                .showImageForEmptyUri(R.drawable.default_113)
                .showImageOnFail(R.drawable.default_113)
                .build();
        imageLoader = ImageLoaderProvider.getInstance(context).imageLoader;
        mInflater = LayoutInflater.from(context);
    }

    public void setCopyCallback(CopyCallback cb) {
        copyCallback = cb;
    }

    @Override
    public int getCount() {
        return qaOneInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return qaOneInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Left messages (flag true) get type 1 and right ones type 0. Together with getViewTypeCount
     * returning 2, this means the list only hands back a convertView of the same side, so a
     * recycled holder never carries the wrong bubble layout.
     */
    @Override
    public int getItemViewType(int position) {
        return qaOneInfoBeans.get(position).flag ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any focused view in the activity loses focus whenever a row is bound. The context must
        // be an Activity, or this cast throws ClassCastException.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null)
            currentFocus.clearFocus();
        final SuizhenTalkBean qa_one_info = qaOneInfoBeans.get(position);
        boolean isl = qa_one_info.flag;
        ChatViewHolder viewHolder;
        if (convertView == null) {
            if (isl) {
                // Inflated with a null parent, so layout params on the root of the item layout are
                // not applied from a parent.
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            viewHolder = new ChatViewHolder();
            viewHolder.adviceText = (TextView) convertView.findViewById(R.id.advice_alert_text);
            viewHolder.warningLayout = (LinearLayout) convertView.findViewById(R.id.advise_warning);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.biliText = (TextView) convertView.findViewById(R.id.perfect_bili);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
            viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.tv_chatcontent_image);
            viewHolder.leftSide = isl;
            viewHolder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.layout_voice);
            viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.tv_chatcontent_imagelayout);
            viewHolder.voiceLengthText = (TextView) convertView.findViewById(R.id.tv_voice_length);
            viewHolder.voiceFlow = (IconVoiceFlow) convertView.findViewById(R.id.icon_voice_flow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }
        if (qa_one_info != null) {
            String user_img = "";
            // In mode 1 every row shows user_img, whichever side it is on.
            if (this.flag == 1) {
                user_img = qa_one_info.user_img;
                if (isl) {
                    viewHolder.headImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            } else if (this.flag == 2) {
                if (isl) {
                    user_img = qa_one_info.doct_img;
                } else {
                    user_img = qa_one_info.user_img;
                }
                // The name appears only when doc_id is non-null, differs from the message's
                // doct_id and doct_name is non-empty. nameText is null-checked because
                // findViewById returns null when the inflated layout lacks tv_name.
                if (doc_id != null && !doc_id.equals(qa_one_info.doct_id)) {
                    if (qa_one_info.doct_name == null || qa_one_info.doct_name.equals("")) {
                        if (viewHolder.nameText != null) viewHolder.nameText.setVisibility(View.GONE);
                    } else {
                        if (viewHolder.nameText != null) {
                            viewHolder.nameText.setVisibility(View.VISIBLE);
                            viewHolder.nameText.setText(qa_one_info.doct_name);
                        }
                    }
                } else {
                    if (viewHolder.nameText != null) viewHolder.nameText.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(user_img)) {
                viewHolder.headImage.setImageURI(Uri.parse(user_img));
                // Only left avatars are forced visible; right avatars keep the visibility set in
                // their layout.
                if (isl) viewHolder.headImage.setVisibility(View.VISIBLE);
            }
            // Both branches hide the warning layout. Only row 0 wires biliText to copyCallback,
            // which is read at click time, so setCopyCallback can also be called after the rows
            // are bound.
            if (viewHolder.warningLayout != null && position == 0) {
                viewHolder.warningLayout.setVisibility(View.GONE);
                viewHolder.biliText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (copyCallback != null) copyCallback.onCopyFinish();
                    }
                });
            } else if (position != 0 && viewHolder.warningLayout != null) {
                viewHolder.warningLayout.setVisibility(View.GONE);
            }
            boolean showTime = false;
            // 1分钟内 只显示一次时间
            if (position == 0) {
                if (flag == 2) {
                    viewHolder.adviceText.setVisibility(View.VISIBLE);
                }
                showTime = true;
            } else {
                if (flag == 2) {
                    viewHolder.adviceText.setVisibility(View.GONE);
                }
                long tmp = qaOneInfoBeans.get(position - 1).qa_datetime;
                // qa_datetime is in milliseconds, and a time is shown only when strictly more than
                // 60,000 ms follow the previous message. For example, with the previous message at
                // 1,000,000, a message at 1,060,000 hides its time and one at 1,060,001 shows it.
                showTime = qa_one_info.qa_datetime > tmp + 1 * 60 * 1000;
            }
            if (showTime) {
                viewHolder.timeText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setText(CommonUtils.formatChatTime(qa_one_info.qa_datetime));
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }
            // -----剩余次数显示------
            if (flag == 2) {
                // In mode 2, a non-empty left_count other than "-1" overwrites the time text and
                // forces it visible, even for rows where the time rule hid it.
                if (qa_one_info.left_count != null && !qa_one_info.left_count.equals("") && !qa_one_info.left_count.equals("-1")) {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.timeText.setText(qa_one_info.left_count);
                }
            }
            // Empty content hides the text bubble. Otherwise its background follows the side:
            // white for left, blue for right.
            if (!TextUtils.isEmpty(qa_one_info.content)) {
                if (flag == 1) {
                    SpannableString spannableString = EmojiHelper.getInstance().parseEmoji(context, qa_one_info.content);
                    viewHolder.contentText.setText(spannableString);
                } else if (flag == 2) {
                    viewHolder.contentText.setText(qa_one_info.content);
                }
                viewHolder.contentText.setVisibility(View.VISIBLE);
                if (isl) {
                    viewHolder.contentText.setBackgroundResource(R.drawable.whitepop_bg2);
                } else {
                    viewHolder.contentText.setBackgroundResource(R.drawable.bluepop_bg_chat2);
                }
            } else {
                viewHolder.contentText.setVisibility(View.GONE);
            }
            viewHolder.contentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The image and voice areas are reset to hidden before the type switch, so a recycled
            // row does not keep the media of an earlier message.
            viewHolder.imageLayout.setVisibility(View.GONE);
            viewHolder.voiceLayout.setVisibility(View.GONE);
            // Media is shown only when file is non-empty. Type 1 is an image and type 2 a voice
            // clip; any other type shows text only.
            if (!TextUtils.isEmpty(qa_one_info.file)) {
                switch (qa_one_info.type) {
                    case 1:// 图片
                        // The thumbnail request is sized to a fifth of the screen width, so a
                        // 1080-pixel-wide screen asks for 216 with CommonUtils.getImageSizeParam
                        // appended to the file URL.
                        int width = CommonUtils.getScreenWidth((Activity) context) / 5;
                        imageLoader.displayImage(qa_one_info.file + CommonUtils.getImageSizeParam(width, 90), viewHolder.contentImage, options);
                        viewHolder.imageLayout.setVisibility(View.VISIBLE);
                        if (isl) {
                            viewHolder.imageLayout.setBackgroundResource(R.drawable.whitepop_bg);
                        } else {
                            viewHolder.imageLayout.setBackgroundResource(R.drawable.bluepop_bg_chat);
                        }
                        viewHolder.contentImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 2:
                        viewHolder.voiceLayout.setVisibility(View.VISIBLE);
                        viewHolder.voiceLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playVoice(qa_one_info, false, view);
                                // Set after playVoice as well, so even when a download was started
                                // instead, a later rebind of this row animates its icon.
                                mPlayingMessage = qa_one_info;
                            }
                        });
                        // A length of 0 leaves voiceLengthText unchanged.
                        if (qa_one_info.voice_length != 0) {
                            viewHolder.voiceLengthText.setText(getVoiceLengthStr(qa_one_info.voice_length));
                        }
                        // Reference comparison: only the exact bean instance recorded as playing
                        // animates, so a rebuilt list of equal beans shows no animation.
                        if (mPlayingMessage == qa_one_info) {
                            viewHolder.voiceFlow.play();
                        } else {
                            viewHolder.voiceFlow.stopPlay();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Stops any clip already playing before starting this one. The end callback looks up the icon
     * inside the tapped view, stops its animation and clears mPlayingMessage. A failed play clears
     * the state and shows a toast; a file not yet on disk is fetched through downloadVoice
     * instead.
     */
    final void playVoice(SuizhenTalkBean msg, boolean withoutPlayingStatus, final View view) {
        File voiceFile = getVoiceFile(msg.file);
        if (voiceFile.exists()) {
            audioManager.stop();
            mPlayingMessage = msg;
            try {
                audioManager.play(voiceFile, new AudioManager.OnPlayListener() {

                    @Override
                    public void onVoicePlayEnd() {
                        mPlayingAnimation = (IconVoiceFlow) view.findViewById(R.id.icon_voice_flow);
                        mPlayingAnimation.stopPlay();
                        mPlayingMessage = null;
                    }
                });
            } catch (AudioManager.AudioException e) {
                e.printStackTrace();
                mPlayingMessage = null;
                ToastUtil.show(context, "播放语音失败");
            }
        } else {
            downloadVoice(msg, view);
        }
    }

    /**
     * Fractional seconds round up and whole seconds stay, with a double-quote appended: 3.2 gives
     * 4" and 3.0 gives 3".
     */
    private String getVoiceLengthStr(float voiceLength) {
        if (voiceLength > (int) voiceLength) {
            return ((int) voiceLength + 1) + "\"";
        } else {
            return (int) voiceLength + "\"";
        }
    }

    /**
     * Cached per row through setTag; fields that a layout lacks stay null after findViewById.
     */
    static class ChatViewHolder {
        public TextView adviceText;
        public LinearLayout warningLayout;
        public TextView timeText;
        public TextView contentText;
        public TextView nameText;
        public TextView biliText;
        public SimpleDraweeView headImage;
        public ImageView contentImage;
        public LinearLayout imageLayout;
        public LinearLayout voiceLayout;
        IconVoiceFlow voiceFlow;
        private TextView voiceLengthText;
        public boolean leftSide = true;
    }

    public interface VoiceViewType {
        int TYPE_LEFT = 0;
        int TYPE_RIGHT = 1;
    }

    /**
     * Meant for the host's teardown: it interrupts any running download and stops playback so
     * audio does not outlive the screen.
     */
    public void onDestroy() {
        if (downloadTask != null)
            downloadTask.cancel(true);
        audioManager.stop();
    }

    /**
     * Plays a clip that has just been downloaded. Unlike playVoice, a missing file only shows a
     * toast rather than starting another download, so a failed conversion cannot loop. The
     * animation stopped at the end is the icon saved by downloadVoice.
     */
    private void playGuidVoice(SuizhenTalkBean msg, boolean withoutPlayingStatus) {
        File voiceFile = getVoiceFile(msg.file);
        if (voiceFile.exists()) {
            audioManager.stop();
            mPlayingMessage = msg;
            try {
                audioManager.play(voiceFile, new AudioManager.OnPlayListener() {

                    @Override
                    public void onVoicePlayEnd() {
                        if (mPlayingAnimation != null)
                            mPlayingAnimation.stopPlay();
                        mPlayingMessage = null;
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
     * Only one download runs at a time. The previous task is cancelled and its icon stopped, and
     * this row's icon is recorded so playGuidVoice can stop it when playback ends.
     */
    private void downloadVoice(SuizhenTalkBean msg, View view) {
        if (downloadTask != null)
            downloadTask.cancel(true);
        if (mPlayingAnimation != null)
            mPlayingAnimation.stopPlay();
        mPlayingAnimation = (IconVoiceFlow) view.findViewById(R.id.icon_voice_flow);
        downloadTask = new DownloadGuidVoiceTask(msg);
        downloadTask.execute();
    }

    private File getVoiceFile(String url) {
        AppConfig.StoragePaths storage = null;
        File cacheDir = new File(storage.voicePath);
        File file;
        // The local name comes from the URL alone, so one URL always maps to one cache file, which
        // is how playVoice finds an earlier download; parent folders are created on demand.
        file = new File(cacheDir, CommonUtils.getFileNameFromUrl(url));
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Runs the download and conversion off the UI thread, then plays the result or reports failure
     * on the UI thread.
     */
    public class DownloadGuidVoiceTask extends AsyncTask<Void, Void, Boolean> {

        private SuizhenTalkBean talkBean;

        public DownloadGuidVoiceTask(SuizhenTalkBean talkBean) {
            this.talkBean = talkBean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return prepareVoiceFile(params);
        }

        // 先下载到临时文件，再转换为本地语音文件
        protected Boolean prepareVoiceFile(Void... params) {
            AppConfig.StoragePaths storage = null;
            File cacheDir = new File(storage.tempPath);
            // Every download writes the same temp name, and conversion then writes the playable
            // copy under the URL-derived cache name.
            File voiceFile = new File(cacheDir, "guid_voice");
            if (!voiceFile.getParentFile().exists())
                voiceFile.getParentFile().mkdirs();
            try {
                // Any exception while downloading ends the task with false, which handleResult
                // turns into a failure toast.
                FileDownloader.download(talkBean.file, voiceFile, false, null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            File output = getVoiceFile(talkBean.file);
            // The conversion result becomes the task result, so a failed conversion is also
            // reported as a download failure.
            return FileConverter.convert(voiceFile.getAbsolutePath(), output.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // AsyncTask skips onPostExecute for a cancelled task, so a clip superseded by
            // downloadVoice or onDestroy never plays.
            handleResult(result);
        }

        protected void handleResult(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                playGuidVoice(talkBean, false);
            } else {
                ToastUtil.show(context, "下载语音失败");
            }
        }
    }

}
