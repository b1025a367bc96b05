/*
 * Binds a list of chat messages to rows, picking a left-hand layout for messages from other
 * senders and a right-hand layout for the signed-in user's own messages. The user is identified by
 * the "user_id" value in UserPrefs. Each row shows its text, image, voice or consultation entry
 * according to the message's numeric type, and decides whether to show a timestamp by comparing
 * its time with the previous message's time. Tapping a voice row plays a locally cached file, or
 * first downloads and converts it on a background task and then plays it. The adapter tracks the
 * one message that is playing, and its owner should call onDestroy to stop audio and cancel any
 * download.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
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
import cn.velrenex.common.DiseaseSummaryConstants;
import cn.velrenex.ui.activity.CloseConsultationActivity;
import cn.velrenex.ui.activity.ConfirmExpertActivity;
import cn.velrenex.ui.activity.PreviewImageActivity;
import cn.velrenex.ui.activity.TransferListenerActivity;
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
 * Row recycling relies on getItemViewType and getView making the same sender comparison, so a
 * recycled view always has the layout the row needs.
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

	CopyCallback copyCallback = null;
	/**
	 * Text shown only on the first row, and only when it is not empty.
	 */
	private String changeString = "";
	String make_name = "", group_name = "";
	/**
	 * Set through setType and compared with 1 and 4 when deciding whether to show the advice
	 * warning.
	 */
	private int type = 0;
	Activity context;
	private LayoutInflater mInflater;
	private List<ChatDetail> qaOneInfoBeans;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * When this is 1, image messages show a placeholder text instead of the picture and the advice
	 * warning stays hidden; when it is 0, the warning is hidden for senders other than "0".
	 */
	int yizheng_resoure;

	public ChatMsgViewAdapter(Activity context, List<ChatDetail> qaOneInfoBeans, int yizheng_resoure) {
		this.context = context;
		this.yizheng_resoure = yizheng_resoure;
		this.qaOneInfoBeans = qaOneInfoBeans;
		audioManager = new AudioManager();
		mInflater = LayoutInflater.from(context);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Universal Image Loader options that use default_113 while loading, for an empty URI and
		// on failure, and that cache in memory and on disk.
		options = builder.showImageOnLoading(R.drawable.default_113).cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.default_113).cacheOnDisk(true).showImageOnFail(R.drawable.default_113)
				.build();// 加载图片不成功时的图片
		imageLoader = ImageLoaderProvider.getInstance(context).imageLoader;

	}

	public void setDcbParmer(String type, String msg) {
		this.make_name = type;
		this.group_name = msg;
	}

	public void setChangeDoc(String changeString) {
		this.changeString = changeString;
	}

	public void setCopyCallback(CopyCallback callback) {
		copyCallback = callback;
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

	@Override
	public int getItemViewType(int position) {
		ChatDetail chatDetail = this.qaOneInfoBeans.get(position);
		String sender_id = chatDetail.getSender_id();
		if (!sender_id.equals(UserPrefs.getString(context, "user_id", ""))) {
			return ChatViewType.TYPE_OTHER;
		}

		return ChatViewType.TYPE_SELF;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Clears focus from whatever view holds it in the activity each time a row is bound.
		View currentFocusView = context.getCurrentFocus();
		if (currentFocusView != null) {
			currentFocusView.clearFocus();
		}

		ChatDetail chatDetail = this.qaOneInfoBeans.get(position);

		int layoutId = -1;
		boolean otherType = false;
		String sender_id = chatDetail.getSender_id();
		if (!sender_id.equals(UserPrefs.getString(context, "user_id", ""))) {
			otherType = true;
			layoutId = R.layout.chatting_item_msg_text_left;
		} else {
			otherType = false;
			layoutId = R.layout.chatting_item_msg_text_right;
		}

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the XML are not applied.
			convertView = mInflater.inflate(layoutId, null);

			holder = new ViewHolder();
			holder.alertText = (TextView) convertView.findViewById(R.id.advice_alert_text);
			holder.sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.changeDocText = (TextView) convertView.findViewById(R.id.change_doc_text);
			holder.perfectText = (TextView) convertView.findViewById(R.id.perfect_bili);
			holder.userHead = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
			holder.contentImage = (SimpleDraweeView) convertView.findViewById(R.id.tv_chatcontent_image);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.tv_chatcontent_imagelayout);
			holder.adviseWarning = (LinearLayout) convertView.findViewById(R.id.advise_warning);
			holder.isOther = otherType;
			holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.layout_voice);
			holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.layout_other);
			holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_voice_length);
			holder.voiceFlow = (IconVoiceFlow) convertView.findViewById(R.id.icon_voice_flow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Bound views are reused, so every view whose visibility depends on the message is reset
		// or set again below.
		holder.changeDocText.setVisibility(View.GONE);// 设置预设GONE
		if (chatDetail != null) {
			// Placeholder text only: the time-display logic below either replaces it with
			// formatted text or hides it.
			holder.sendTime.setText(chatDetail.getCreate_time() + "");// 放置发送时间
			if (!otherType) {
				if (!TextUtils.isEmpty(chatDetail.getReceiver_img())) {
					holder.userHead.setImageURI(Uri.parse(chatDetail.getReceiver_img()));// 放置用户头像
				}
			} else {
				if (!TextUtils.isEmpty(chatDetail.getSender_img())) {
					holder.userHead.setImageURI(Uri.parse(chatDetail.getSender_img()));// 放置用户头像
					holder.userHead.setVisibility(View.VISIBLE);
				}
			}

			holder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SpannableStringBuilder str = CommonUtils.toSpannable(context, chatDetail.getContent());
					CommonUtils.daoHangLanDialog(context, str.toString());
				}
			});
			// The warning shows for messages whose sender id is "0", unless type is 1 or 4 or
			// yizheng_resoure is 1.
			if (chatDetail != null && holder.adviseWarning != null && chatDetail.getSender_id().equals("0") &&type!=1&& type!=4&& yizheng_resoure!=1) {
				holder.adviseWarning.setVisibility(View.VISIBLE);
				holder.perfectText.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
											}
										});
			} else if (chatDetail != null && !chatDetail.getSender_id().equals("0") && holder.adviseWarning != null && yizheng_resoure==0) {
				holder.adviseWarning.setVisibility(View.GONE);

			}
			if (!TextUtils.isEmpty(chatDetail.getContent())) {// 文本内容;
				holder.content.setText(chatDetail.getContent());
				holder.content.setVisibility(View.VISIBLE);
				// 文本内容的背景;
				if (otherType) {
					holder.content.setTextColor(0xff333333);
					holder.content.setBackgroundResource(R.drawable.whitepop_bg2);
				} else {
					holder.content.setTextColor(0xffffffff);
					holder.content.setBackgroundResource(R.drawable.bluepop_bg_chat2);
				}
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// A timestamp always shows on the first row; on later rows it shows only when the
			// message is more than one minute after the previous one.
			long msgTime = 0;
			boolean needShowTime = false;
			if (position == 0) {
				holder.alertText.setVisibility(View.VISIBLE);
				needShowTime = true;
				if (!TextUtils.isEmpty(changeString)) {
					holder.changeDocText.setText(changeString);
					holder.changeDocText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.alertText.setVisibility(View.GONE);
				holder.changeDocText.setVisibility(View.GONE);
				// Both create times are parsed as epoch milliseconds, and a non-numeric value
				// throws NumberFormatException. For example, a previous message at 1,000,000 gives
				// a limit of 1,060,000, so a message at 1,060,001 shows its time and one at
				// 1,060,000 does not.
				long currentMsgTime = Long.parseLong(this.qaOneInfoBeans.get(position - 1).getCreate_time());
				long limitTime = currentMsgTime + (1 * 60 * 1000);
				msgTime = Long.parseLong(chatDetail.getCreate_time());
				needShowTime = msgTime > limitTime;
			}

			if (needShowTime) {
				holder.sendTime.setVisibility(View.VISIBLE);
				String timeString = CommonUtils.formatTime(Long.parseLong(this.qaOneInfoBeans.get(position).getCreate_time()));
				holder.sendTime.setText(timeString);
			} else {
				holder.sendTime.setVisibility(View.GONE);
			}

			// A non-empty remaining count replaces any timestamp text and forces the time view to
			// be visible, even when the one-minute rule hid it.
			if (!TextUtils.isEmpty(chatDetail.getLeft_count())) {
				holder.sendTime.setVisibility(View.VISIBLE);
				holder.sendTime.setText("您还可以向医生咨询" + chatDetail.getLeft_count() + "次");
			}

			// Hides all three media areas before the type switch, so a recycled row never keeps an
			// image, voice or consultation area that belongs to an earlier message.
			holder.imageLayout.setVisibility(View.GONE);//默认是不显示图片的
			holder.voiceLayout.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.GONE);
			// Type 3 is an invitation message. Both branches underline and recolour the text, and
			// they differ only in the appended hint. The click handler replaces the generic
			// content click listener set above.
			if (chatDetail.getType() == 3) {
				String text;
				if (CommonUtils.checkVersion(context, "1.4.3")) {
					holder.content.setTextColor(0xffff7788);
					holder.content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					text = chatDetail.getSender_name()
							+ "医生邀请您成为TA的患者，点击查看（若无效请先升级版本，查看详情）";
				} else {
					holder.content.setTextColor(0xffff7788);
					holder.content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					text = chatDetail.getSender_name()
							+"医生邀请您成为TA的患者，点击查看";
				}

				holder.content.setText(text);
				holder.content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks the version again when clicked. If checkVersion returns true, the
						// sender's details go to ConfirmExpertActivity; otherwise only the type
						// and message id go to TransferListenerActivity.
						if (CommonUtils.checkVersion(context, "1.4.3")) {
							Intent intent = new Intent(context, ConfirmExpertActivity.class);
							intent.putExtra("receiver_id", chatDetail.getSender_id() + "");
							intent.putExtra("type", chatDetail.getType());
							intent.putExtra("msg_id", chatDetail.getId() + "");
							intent.putExtra("sender_name", chatDetail.getSender_name());
							intent.putExtra("sender_hospital", chatDetail.getSender_hospital());
							intent.putExtra("sender_img", chatDetail.getSender_img());
							intent.putExtra("receiver_id", chatDetail.getSender_id() + "");
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, TransferListenerActivity.class);
							intent.putExtra("type", chatDetail.getType());
							intent.putExtra("msg_id", chatDetail.getId() + "");
							context.startActivity(intent);
						}

					}
				});
			}
			// Type 1 is an image, 2 is voice and 4 is a consultation entry; any other type keeps
			// only the text set above.
			switch (chatDetail.getType()) {
				case 1://图片
					// Overrides the earlier empty-content handling so a bubble with the privacy
					// notice shows instead of the picture.
					if(yizheng_resoure==1){
						holder.contentImage.setVisibility(View.GONE);
						holder.content.setVisibility(View.VISIBLE);
						if (otherType) {
							holder.content.setTextColor(0xff333333);
							holder.content.setBackgroundResource(R.drawable.whitepop_bg2);
						} else {
							holder.content.setTextColor(0xffffffff);
							holder.content.setBackgroundResource(R.drawable.bluepop_bg_chat2);
						}
						holder.content.setText("图片因隐私问题无法显示");
					}else{
						holder.content.setVisibility(View.GONE);
						holder.imageLayout.setVisibility(View.VISIBLE);

						// Adds a size suffix to the image URL. The width is one fifth of the
						// screen width, so a 1080-pixel screen asks for 216 with 100 as the second
						// argument.
						String compressedImg = chatDetail.getImg()
								+ CommonUtils.getImageSizeSuffix(CommonUtils.getScreenWidth(context) / 5, 100);
						holder.contentImage.setImageURI(Uri.parse(compressedImg));
						// 图片的背景;
						if (otherType) {
							holder.imageLayout.setBackgroundResource(R.drawable.whitepop_bg);
						} else {
							holder.imageLayout.setBackgroundResource(R.drawable.bluepop_bg_chat);
						}
					}
					holder.otherLayout.setVisibility(View.GONE);
					// Opens the full image URL, not the suffixed one.
					holder.contentImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PreviewImageActivity.class);
							intent.putExtra("url", chatDetail.getImg());
							context.startActivity(intent);
						}
					});
					break;
				case 2:
					holder.otherLayout.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.voiceLayout.setVisibility(View.VISIBLE);
					holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playVoice(chatDetail, false, v);// 播放语音
						}
					});

					// A length of 0 leaves the length text unchanged, so a recycled row may still
					// show an earlier value.
					if(chatDetail.getVoice_length()!=0){
						holder.voiceLength.setText(getVoiceLengthStr(chatDetail.getVoice_length()));// 显示语音时间
					}

					// Compares references. The flow icon animates only on the row bound to the
					// exact ChatDetail object recorded by the last play call.
					if (mPlayingMessage == chatDetail) {
						holder.voiceFlow.play();
					} else {
						holder.voiceFlow.stopPlay();
					}
					break;
				case 4:
					holder.otherLayout.setVisibility(View.VISIBLE);
					holder.voiceLayout.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.otherLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, CloseConsultationActivity.class);
							// Every value is passed as a string; the type id is always "4".
							intent.putExtra(DiseaseSummaryConstants.KEY_GUID_ID, chatDetail.getGuid_id() + "");
							intent.putExtra(DiseaseSummaryConstants.KEY_TYPE_ID, 4 + "");
							intent.putExtra(DiseaseSummaryConstants.KEY_GROUPID, chatDetail.getGroup_id() + "");
							intent.putExtra(DiseaseSummaryConstants.KEY_SENDERID, chatDetail.getSender_id() + "");
                            intent.putExtra(DiseaseSummaryConstants.SenderName, chatDetail.getSender_name() + "");
							intent.putExtra(DiseaseSummaryConstants.SenderHospital, chatDetail.getSender_hospital() + "");
							intent.putExtra(DiseaseSummaryConstants.SenderImg, chatDetail.getSender_img() + "");
							intent.putExtra(DiseaseSummaryConstants.INTENT_KEY_SOS_DOC, chatDetail.getSos_doc());
							intent.putExtra(DiseaseSummaryConstants.REMAODOCTOR, chatDetail.getRemaodoctor());
							context.startActivity(intent);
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
	 * Caches view lookups on the row view's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		public TextView alertText;
		public TextView sendTime;// 发送时间
		public TextView content;// 发送内容
		public TextView changeDocText;// 变更资料
		public TextView perfectText;// 立即完善
		public SimpleDraweeView userHead;// 头像
		public SimpleDraweeView contentImage;// 图片
		public LinearLayout imageLayout;//图片input
		public LinearLayout voiceLayout;// 语音input
		public LinearLayout adviseWarning;// 完善建议
		public LinearLayout otherLayout;
		public boolean isOther = true;
		private TextView voiceLength;// 语音时长
		IconVoiceFlow voiceFlow;
	}

	public interface ChatViewType {
		int TYPE_SELF = 0;// 自己发的
		int TYPE_OTHER = 1;// 对方发的
	}

	/**
	 * Assigned before show is called, so the button callbacks below can dismiss the same dialog
	 * instance.
	 */
	ConfirmDialog defaultDialog;

	/**
	 * group_name goes to the ConfirmDialog constructor and make_name becomes its body text; both
	 * buttons run the base handler and then dismiss.
	 */
	final void showAddSuizhenDialog(String make_name, final String group_name) {
		defaultDialog = new ConfirmDialog(context, group_name) {
			@Override
			public void onOkClick() {
				super.onOkClick();
				defaultDialog.dismiss();
			}

			@Override
			public void onCancelClick() {
				super.onCancelClick();
				defaultDialog.dismiss();
			}

		};
		defaultDialog.setContent(make_name);
		defaultDialog.setOkText("同意");
		defaultDialog.setCancelText("拒绝");
		defaultDialog.show();

	}

	// 语音相关
	AudioManager audioManager;
	/**
	 * The message currently playing, or null. getView reads it to decide which row animates.
	 */
	ChatDetail mPlayingMessage;
	/**
	 * The flow icon of the row that last started playing or downloading. The stop callbacks clear
	 * it together with mPlayingMessage.
	 */
	IconVoiceFlow mPlayingAnimation;
	private DownloadVoiceTask downloadTask;

	/**
	 * Plays the cached file if one exists at the path from getVoiceFile. Otherwise it falls
	 * through to a download, which plays the file once it has been converted.
	 */
	final void playVoice(final ChatDetail chatDetail, final boolean autoPlay, final View view) {
		File voiceFile = getVoiceFile(chatDetail.getVoice());
		if (voiceFile.exists()) {
			// Stops any current playback first, so only one message plays at a time.
			audioManager.stop();
			mPlayingMessage = chatDetail;
			try {
				audioManager.play(voiceFile, new AudioManager.OnPlayListener() {
					@Override
					public void onPlayStarted() {
						// 更新playing icon
						mPlayingAnimation = (IconVoiceFlow) view.findViewById(R.id.icon_voice_flow);
					}

					@Override
					public void onPlayStopped() {
						// Both fields are cleared only when an icon was recorded, so a stop with
						// no icon leaves mPlayingMessage set.
						if (mPlayingAnimation != null) {
							mPlayingAnimation.stopPlay();
							mPlayingAnimation = null;
							mPlayingMessage = null;
						}
					}
				});
			} catch (AudioManager.AudioException e) {
				e.printStackTrace();
				// Cleared so no row keeps animating for a message that failed to play.
				mPlayingMessage = null;
				ToastUtil.show(context, "播放语音失败");
			}
		} else {
			downloadVoice(chatDetail, view); // 下载失败会有提示
		}
	}

	/**
	 * Cancels any earlier download, so only one task at a time writes the shared temporary file.
	 * It also stops the previous row's animation and records the tapped row's icon, so
	 * playGuidVoice's stop callback can stop it later.
	 */
	private void downloadVoice(ChatDetail chatDetail, View view) {
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		if (mPlayingAnimation != null) {
			mPlayingAnimation.stopPlay();
		}
		mPlayingAnimation = (IconVoiceFlow) view.findViewById(R.id.icon_voice_flow);
		downloadTask = new DownloadVoiceTask(chatDetail);
		downloadTask.execute(new Void[0]);
	}

	/**
	 * Downloads the remote voice into a fixed temporary file in the download directory, then
	 * converts it into the per-message file that getVoiceFile names. The result is true only when
	 * the download did not throw and the conversion reported success.
	 */
	public class DownloadVoiceTask extends AsyncTask<Void, Void, Boolean> {

		private ChatDetail chatDetail;

		public DownloadVoiceTask(ChatDetail ChatDetail) {
			this.chatDetail = ChatDetail;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			File guid_folder = new File(AppConfig.StoragePaths.downloadDir);
			File guid_voice_file = new File(guid_folder, "guid_voice");
			File parentFolder = guid_voice_file.getParentFile();
			if (!parentFolder.exists()) {
				parentFolder.mkdirs();
			}
			try {
				// Any exception during the download ends the task with false, which leads to the
				// "download failed" toast.
				FileDownloader.download(chatDetail.getVoice(), guid_voice_file, false, null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			File file = getVoiceFile(chatDetail.getVoice());
			boolean isamrToMp3Success = FileConverter.convert(guid_voice_file.getAbsolutePath(), file.getAbsolutePath());
			return isamrToMp3Success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handleResult(result);
		}

		protected void handleResult(Boolean success) {
			if (success) {
				playGuidVoice(chatDetail, false);
			} else {
				ToastUtil.show(context, "下载语音失败");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Same flow as playVoice, but without an onPlayStarted icon lookup, because downloadVoice
	 * already recorded the icon. A missing file at this point means the conversion produced
	 * nothing.
	 */
	private void playGuidVoice(final ChatDetail chatDetail, final boolean autoPlay) {
		File voiceFile = getVoiceFile(chatDetail.getVoice());
		if (voiceFile.exists()) {
			audioManager.stop();
			mPlayingMessage = chatDetail;
			try {
				audioManager.play(voiceFile, new AudioManager.OnPlayListener() {
					@Override
					public void onPlayStarted() {
					}

					@Override
					public void onPlayStopped() {
						if (mPlayingAnimation != null) {
							mPlayingAnimation.stopPlay();
							mPlayingAnimation = null;
							mPlayingMessage = null;
						}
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
	 * Maps a voice URL to a file name inside the voice directory. It creates that directory if
	 * needed, so even a lookup that is only a check has that side effect.
	 */
	private File getVoiceFile(String voice) {
		File dir = new File(AppConfig.StoragePaths.voiceDir);
		final File voiceFile = new File(dir, CommonUtils.getFileName(voice));
		File parentFolder = voiceFile.getParentFile();
		if (!parentFolder.exists()) {
			parentFolder.mkdirs();
		}
		return voiceFile;
	}

	/**
	 * Should be called by the owning screen when it goes away, so the download task and audio
	 * playback do not outlive it.
	 */
	public void onDestroy() {

		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		audioManager.stop();
	}

	/** 语音时长向上取整 */
	private String getVoiceLengthStr(float voice_length) {
		// For positive lengths this gives the ceiling: 3.2 becomes 3, then 4, giving 4" , and 3.0
		// stays 3". For negatives the cast truncates toward zero, so -2.5 gives -2".
		int localVoiceLength = (int)voice_length;//小数点直接去掉;
		if (voice_length>localVoiceLength) {
			localVoiceLength=localVoiceLength+1;
		}
		String str = localVoiceLength + "\"";
		return str;
	}
}
