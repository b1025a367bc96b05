/*
 * Bottom input bar that switches between a text field and a hold-to-talk button, records voice
 * through RecordManager while a background thread feeds the sound level to a FlowVoice meter, and
 * reports results to a VoiceSendListener. Pressing the talk bar starts recording and shows the
 * separate layoutVoiceInput panel. Releasing the bar, or dragging off it, stops recording and
 * opens a ChatGuideVoiceDialog, whose send callback hands the file and duration to the listener.
 * The send button passes typed text when the text or the pending picture list is non-empty. The
 * photo button launches a picker that returns with request code 3.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.util.RecordManager;
import cn.velrenex.util.ImageFileCreator;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.view.dialog.ChatGuideVoiceDialog;
import cn.velrenex.view.imageview.FlowVoice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音输入控件
 */
public class VoiceInputLayout extends LinearLayout implements View.OnClickListener, RecordManager.RecordListener {
	/**
	 * arg1 of a MSG_RECORD_STRENTH message carries the amplitude. A MSG_GET_LATEST_GUID message,
	 * once posted, re-posts itself every updateInterval, so it repeats until it is removed from
	 * the handler.
	 */
	private static final int MSG_RECORD_STRENTH = 0;
	private static final int MSG_GET_LATEST_GUID = 1;
	private View layoutVoiceInput;
	/**
	 * Set on a normal release and compared against the next press for the one-second debounce.
	 */
	private long lastTouchUpTime;
	private FrameLayout btn_voice_layout;
	private ImageView	btnMesage, btnVoice,btnPhoto;
	private Button			   btnTalkBar;
	private TextView			  btnSend;
	private EditText etInputMessage;
	
	private MessageMode messageMode;
	private VoiceSendListener voiceSendListener;
	
	/**
	 * Non-null only while amplitude polling runs. Every stop path sets its stopped flag and then
	 * drops the reference.
	 */
	private RecordMonitorThread threadMonitorRecord;
	private FlowVoice flowVoice;

	private RecordManager recordManager;

	private Activity context;
	private enum MessageMode {
		voice, text;
	}
	
	/**
	 * Called by RecordManager through RecordListener. It hides the panel and ends polling, but
	 * unlike stopRecord it does not open the send dialog.
	 */
	@Override
	public void discontinue() {
		stop();
	}
	
	private void stop() {
		if (layoutVoiceInput != null) {
			layoutVoiceInput.setVisibility(GONE);
		}
		if (threadMonitorRecord != null) {
			threadMonitorRecord.setStopped(true);
			threadMonitorRecord = null;
		}
	}
	
	public interface VoiceSendListener {
		void onSendVoice(File file, long  duration);
		void onSendText(String text);
		void onCancel();
	}

	/**
	 * 各页面按自己的叫法接收语音、文字和取消，每组只需覆写其中一个
	 */
	public interface VoiceInputListener {
		default void onVoiceRecorded(File file, long length) {
		}

		default void onVoiceFileReady(File file, long length) {
		}

		default void onVoiceText(String text) {
		}

		default void onTextSubmitted(String text) {
		}

		default void onVoiceCancel() {
		}

		default void onVoiceCleared() {
		}

		default void onVoiceInputDismissed() {
		}

		default void sendText(String text) {
		}

		default void onEmptyAction() {
		}
	}

	/**
	 * 最近一次发送的类型
	 */
	private static final int TYPE_TEXT = 1;
	private static final int TYPE_PIC = 2;
	private static final int TYPE_VOICE = 3;
	/**
	 * Set just before each send callback, so a listener calling getVoiceSendType inside the
	 * callback sees the kind of send in progress.
	 */
	private int voiceSendType = TYPE_TEXT;
	/**
	 * 已上传、等待随下一条消息发出的图片
	 */
	private List<String> pics = new ArrayList<String>();
	private Fragment fragment;

	public VoiceInputLayout(Activity context, View layoutVoiceInput, final VoiceInputListener voiceInputListener) {
		// Each adapter method calls every listener method in its group, in order. A page that
		// overrides two methods of one group therefore receives the event twice.
		this(context, layoutVoiceInput, new VoiceSendListener() {
			@Override
			public void onSendVoice(File file, long duration) {
				voiceInputListener.onVoiceRecorded(file, duration);
				voiceInputListener.onVoiceFileReady(file, duration);
			}

			@Override
			public void onSendText(String text) {
				voiceInputListener.onVoiceText(text);
				voiceInputListener.onTextSubmitted(text);
				voiceInputListener.sendText(text);
			}

			@Override
			public void onCancel() {
				voiceInputListener.onVoiceCancel();
				voiceInputListener.onVoiceCleared();
				voiceInputListener.onVoiceInputDismissed();
				voiceInputListener.onEmptyAction();
			}
		});
	}
	
	/**
	 * init reads context and layoutVoiceInput, so it must run after these assignments.
	 * layoutVoiceInput must be non-null and contain a flow_voice view.
	 */
	public VoiceInputLayout(Activity context, View layoutVoiceInput, VoiceSendListener voiceSendListener) {
		super(context);
		this.context = context;
		this.layoutVoiceInput = layoutVoiceInput;
		this.voiceSendListener = voiceSendListener;
		init();
	}
	/**
	 * Page limit passed to the picker. Zero or a negative value falls back to 3.
	 */
	private int pageNumber = 0;
	
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	private void init() {
		// The view is inflated without a parent and attached afterwards by addView at the end of
		// init.
		View view = LayoutInflater.from(context).inflate(R.layout.newbottom_voiceinput_layout, null, false);
		
		recordManager = new RecordManager(context, this);
		btn_voice_layout = (FrameLayout)view.findViewById(R.id.btn_voice_layout);
		btnMesage = (ImageView)view.findViewById(R.id.btn_message);
		btnVoice = (ImageView)view.findViewById(R.id.btn_voice);
		btnPhoto = (ImageView)view.findViewById(R.id.btn_photo);
		
		btnTalkBar = (Button)view.findViewById(R.id.btn_talk_bar);
		btnSend = (TextView)view.findViewById(R.id.btn_send);
		etInputMessage = (EditText) view.findViewById(R.id.et_input_message);

		layoutVoiceInput.setVisibility(GONE);
		flowVoice = (FlowVoice)layoutVoiceInput.findViewById(R.id.flow_voice);
		
		setMessageMode(MessageMode.text, false);
		initListeners(view);
				
		addView(view);
	}
	
	/**
	 * Passing false leaves the button as it is; it does not make it visible again.
	 */
	public void setVoiceBtnGone(boolean bol){
		if(bol){
		   btn_voice_layout.setVisibility(GONE);
		}
	}
	
	public void clear() {
		etInputMessage.setText("");
	}

	public void clearInput() {
		clear();
	}

	/**
	 * 选图时由这个 Fragment 接收结果
	 */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 设置已上传的图片，下一次点发送时随文字一起发出
	 */
	public void setPics(List<String> pics, String doctorId) {
		// The list is copied, so later changes to the caller's list do not reach this layout. The
		// photo button's selected state marks whether pictures are pending.
		this.pics = new ArrayList<String>(pics);
		btnPhoto.setSelected(!this.pics.isEmpty());
	}

	public void clearGvPic() {
		pics.clear();
		btnPhoto.setSelected(false);
	}

	public int getVoiceSendType() {
		return voiceSendType;
	}
	
	public EditText getEditText() {
		return etInputMessage != null ? etInputMessage : null;
	}
	
	/**
	 * Text mode shows the field, the send button and the voice toggle. Voice mode shows the talk
	 * bar and the text toggle. Focus is requested only in text mode.
	 */
	private void setMessageMode(MessageMode messageMode, boolean requestFocus) {
		this.messageMode = messageMode;
		
		switch (messageMode) {
		case text:
			btnMesage.setVisibility(GONE);
			btnVoice.setVisibility(VISIBLE);
			btnTalkBar.setVisibility(GONE);
			etInputMessage.setVisibility(VISIBLE);
			btnSend.setVisibility(VISIBLE);
			if (requestFocus) {
				etInputMessage.requestFocus();
				
			}
			break;
		case voice:
			btnMesage.setVisibility(VISIBLE);
			btnVoice.setVisibility(GONE);
			btnTalkBar.setVisibility(VISIBLE);
			etInputMessage.setVisibility(GONE);
			btnSend.setVisibility(GONE);
			
			break;
		}
	}
	
	private void initListeners(View view) {
		btnMesage.setOnClickListener(this);
		btnVoice.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		btnTalkBar.setOnTouchListener(onTouchBtnTalk);
		btnSend.setOnClickListener(this);
	}

	/**
	 * Gates one touch gesture. Once it is false, every event before the next DOWN returns false at
	 * once.
	 */
	private boolean isTouchOnVoiceBarValid;
	
	private OnTouchListener onTouchBtnTalk = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isTouchOnVoiceBarValid = true;
			} else if (!isTouchOnVoiceBarValid) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (recordManager != null) {
					recordManager.polling = true;
				}
				// ignore a new press within one second of the last release
				if (System.currentTimeMillis() - lastTouchUpTime < 1000) {
					isTouchOnVoiceBarValid = false;
					return false;
				} else {
					startRecord();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// If RecordManager is still monitoring, recording is stopped without the send
				// dialog and without updating lastTouchUpTime.
				if (!recordManager.isMonitoring()) {
					lastTouchUpTime = System.currentTimeMillis();
					isTouchOnVoiceBarValid = false;
					stopRecord();
				} else {
					stop();
					recordManager.stop();
				}
				if (recordManager!=null) {
					recordManager.polling = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// finger moved off the talk bar: end the recording
				float x = event.getX();
				float y = event.getY();
				// Coordinates are relative to the talk bar. Leaving its bounds stops recording and
				// opens the dialog, and the flag makes the later UP event a no-op.
				if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
					isTouchOnVoiceBarValid = false;
					stopRecord();
					return false;
				}
				break;
			}
			return true;
		}
	};
	
	
	/**
	 * 30 000 ms, the repeat period of MSG_GET_LATEST_GUID.
	 */
	private long updateInterval = 30 * 1000;

	/**
	 * Runs on the thread that created the layout, so amplitude values posted by the monitor thread
	 * update flowVoice there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case MSG_RECORD_STRENTH: {
				flowVoice.setCurrentValue((float)msg.arg1);
			}
				break;
			case MSG_GET_LATEST_GUID: {
				sendEmptyMessageDelayed(MSG_GET_LATEST_GUID, updateInterval);
			}
				break;
			default:
				break;
			}
		};
	};
	private void startRecord() {
		// Stops any leftover polling thread, so at most one thread posts amplitudes.
		if (threadMonitorRecord != null) {
			threadMonitorRecord.setStopped(true);
			threadMonitorRecord = null;
		}
		// The meter scale is set to 32767 and reset to zero before each recording.
		flowVoice.setMaxValue(Short.MAX_VALUE);
		flowVoice.setCurrentValue(0);
		layoutVoiceInput.setVisibility(VISIBLE);
		
		try {
			recordManager.start();
			// The polling thread starts only after recordManager.start succeeds. On failure a
			// toast shows the message, and the panel stays visible until the release hides it.
			threadMonitorRecord = new RecordMonitorThread();
			threadMonitorRecord.start();
		} catch (RecordManager.RecordException e) {
			e.printStackTrace();
			ToastUtil.showToast(context, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, e.getMessage());
		}
	}

	private void stopRecord() {
		layoutVoiceInput.setVisibility(GONE);
		if (threadMonitorRecord != null) {
			threadMonitorRecord.setStopped(true);
			threadMonitorRecord = null;
		}
		recordManager.stop();
		ChatGuideVoiceDialog dialog = new ChatGuideVoiceDialog(context);
		// A new dialog is built for each recording. Its onSend reads the file and duration from
		// recordManager when Send is tapped, not when the dialog opens. Its cancel does nothing,
		// and voiceSendListener.onCancel is not called.
		dialog.setAudioFile(recordManager.getFile());
		dialog.setCallback(new ChatGuideVoiceDialog.ChatGuideListener() {
			@Override
			public void onSend() {
				if (voiceSendListener != null) {
					voiceSendType = TYPE_VOICE;
					voiceSendListener.onSendVoice(recordManager.getFile(), recordManager.getDuration());
				}
			}
			
			@Override
			public void onCancel() {
			}
		});
		dialog.show();
	}

	/**
	 * Posts an amplitude about every 50 ms, roughly 20 updates a second. The flag is checked once
	 * per loop, so one more message can follow setStopped(true). An interrupt is printed and does
	 * not end the loop.
	 */
	private class RecordMonitorThread extends Thread {
		private boolean stopped = false;
		@Override
		public void run() {
			while (!stopped) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				try {
					Message msg = handler.obtainMessage(MSG_RECORD_STRENTH);
					msg.arg1 = recordManager.getAmplitude();
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public boolean isStopped() {
			return stopped;
		}

		public void setStopped(boolean stopped) {
			this.stopped = stopped;
		}
	}

		private void scrollToBottom(boolean show) {
			if (show) {
	            handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                }
	            },100);
	        }
		}
	   
	   
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_message) {
			setMessageMode(MessageMode.text,true);
			KeyboardUtil.showKeyboard(etInputMessage);
		} else if (id == R.id.btn_photo) {
			KeyboardUtil.hideKeyboard(context);
			showDia();
		} else if (id == R.id.btn_send) {		// 发送文字
			String content = etInputMessage.getText().toString();
			// Sending is allowed with text or with pending pictures. For example, empty text with
			// two pending pictures sets TYPE_PIC and calls onSendText with "".
			if (!TextUtils.isEmpty(content) || !pics.isEmpty()) {
				if (voiceSendListener != null) {
					voiceSendType = pics.isEmpty() ? TYPE_TEXT : TYPE_PIC;
					voiceSendListener.onSendText(content);
				}
			}else{
				// Shown when both the text and the picture list are empty.
				AppUtil2.showShortToast(context, "请输入想要发送的内容");
			}
		} else if (id == R.id.btn_voice) {
			setMessageMode(MessageMode.voice,false);
			KeyboardUtil.hideKeyboard(context);
		}
	}
	ActionSheetDialog itemDialog;
	private String[] listItems = new String[] { "拍照", "从相册中选取" };

	private void showDia() {
	       // The picker allows pageNumber selections when that is positive, otherwise 3, and
	       // offers the camera.
	       PhotoPickerIntent intent = new PhotoPickerIntent(context);
	        if(pageNumber>0){
	            intent.setMaxPages(pageNumber);
	        }else{
	            intent.setMaxPages(3);
	        }
	        intent.setShowCamera(true);
	        // The picker result comes back with request code 3, to the fragment when one is set.
	        if (fragment != null) {
	            fragment.startActivityForResult(intent, 3);
	        } else {
	            context.startActivityForResult(intent, 3);
	        }
	}

	private File setUpPhotoFile() throws IOException {

		File f = ImageFileCreator.getInstance(context).createImageFile();
		// The path is stored in a static field of AddPicLayout, so code reading that field
		// afterwards finds this file.
		AddPicLayout.mCurrentPhotoPath = f.getAbsolutePath();
		return f;
	}

}
