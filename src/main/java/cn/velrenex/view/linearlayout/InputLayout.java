/*
 * A bottom input bar that combines a text editor, an emoji panel and an inline picture panel, and
 * hands finished input to a SendDataListener. Touches on the editor, taps on the face and image
 * buttons, and the back key switch between the soft keyboard and the two panels, and each panel is
 * opened through a delayed Handler message once the keyboard has been asked to hide. On send,
 * attached pictures are uploaded through ImageUploader, and the returned paths are joined with
 * commas and passed on with the text and the reply target id. Pressing back with unsent content
 * opens a confirm dialog whose confirm button leads to onExit.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiCorpus;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout.OnCorpusSelectedListener;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout implements View.OnClickListener, OnCorpusSelectedListener {

	private SendDataListener sendDataListener;
	private LinearLayout tweet_detail_foot_face_layout;
	private FrameLayout tweet_detail_foot_image_layout;
	private EditText tweet_detail_foot_editer;// 发表评论输入框
	private TextView tweet_detail_foot_pubcomment;
	private ImageView tweet_detail_foot_face;
	private ImageView tweet_detail_foot_image;
	private LinearLayout addpic_layout;
	private FaceRelativeLayout tweet_detail_foot_faces;
	private AddPicLayout addPicLayout;
	private Activity context;
	ConfirmDialog saveDialog;
	/**
	 * Reply target id passed as the first onSend argument; reply sets it, and hideEditor and clear
	 * reset it to "".
	 */
	private String article_author_id = "";
	private InputMethodManager imm;

	/**
	 * When true, the image button calls addPicLayout.showDia instead of opening the inline picture
	 * panel.
	 */
	private boolean isLetter = false;

	public void setIsLetter(boolean isLetter) {
		this.isLetter = isLetter;
	}

	public InputLayout(Activity context, SendDataListener sendDataListener) {
		super(context);
		this.context = context;
		this.sendDataListener = sendDataListener;
		init();
	}

	/**
	 * onExit is only reached through the confirm button of the unsent-content dialog; onSend
	 * receives the reply id, the text, and comma-joined uploaded paths or "".
	 */
	public interface SendDataListener {

		void onExit();

		void onSend(String aId, String content, String images);
	}

	/**
	 * 以页面的方法名 onFinish 接收退出
	 */
	public interface OnInputListener extends SendDataListener {
		/**
		 * Lets a page receive the exit as onFinish, because the default onExit forwards to it.
		 */
		void onFinish();

		@Override
		default void onExit() {
			onFinish();
		}
	}

	// -->图片上传
	private ArrayList<String> sendedPics = new ArrayList<>();
	/**
	 * Blocks a second upload while one is running; both upload callbacks reset it on the UI
	 * thread. sendedPics holds paths from a successful upload, and while it is non-empty later
	 * sends reuse them without uploading again, until clear empties it.
	 */
	private boolean uploading = false;

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.newbottom_input_layout, null, false);
		addpic_layout = (LinearLayout) view.findViewById(R.id.addpic_layout);
		addPicLayout = new AddPicLayout(context, new ArrayList<String>(), new ArrayList<String>());
		addpic_layout.addView(addPicLayout);
		// Confirm dismisses the dialog and then calls onExit; cancel only dismisses it.
		saveDialog = new ConfirmDialog(context) {

			@Override
			public void onConfirm() {
				if (saveDialog == null)
					return;
				saveDialog.dismiss();
				if (sendDataListener != null)
					sendDataListener.onExit();
			}

			@Override
			public void onCancel() {
				if (saveDialog == null)
					return;
				saveDialog.dismiss();
			}
		};
		saveDialog.setMessage("有尚未发送的内容，确定返回吗？");
		saveDialog.setConfirmText("确定");
		saveDialog.setCancelText("取消");
		initInput(view);
		addView(view);
	}

	private void initInput(View view) {
		tweet_detail_foot_face = (ImageView) view.findViewById(R.id.tweet_detail_foot_face);
		tweet_detail_foot_face_layout = (LinearLayout) view.findViewById(R.id.tweet_detail_foot_face_layout);
		tweet_detail_foot_face_layout.setOnClickListener(this);

		tweet_detail_foot_image = (ImageView) view.findViewById(R.id.tweet_detail_foot_image);
		tweet_detail_foot_image_layout = (FrameLayout) view.findViewById(R.id.tweet_detail_foot_image_layout);
		tweet_detail_foot_image_layout.setOnClickListener(this);

		imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		tweet_detail_foot_editer = (EditText) view.findViewById(R.id.tweet_detail_foot_editer);
		// Closes the picture panel and requests the keyboard, then returns false so the EditText
		// still handles the touch for focus and cursor placement.
		tweet_detail_foot_editer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideImageSelect();
				showIMM();
				return false;
			}
		});

		tweet_detail_foot_editer.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is handled in this order: close the picture panel, else close the emoji
				// panel together with the keyboard and reply state, else show the dialog if text
				// or pictures are pending. Returning false in every other case leaves back to the
				// Activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (addpic_layout.getVisibility() == View.VISIBLE) {
						hideImageSelect();
						return true;
					}
					if (tweet_detail_foot_faces.getVisibility() == View.VISIBLE) {
						hideEditor(v);
						return true;
					}
					boolean empty = TextUtils.isEmpty(tweet_detail_foot_editer.getText().toString());
					if (!empty || !AppUtil.isEmpty(addPicLayout.getPics())) {
						if (!saveDialog.isShowing()) {
							showPop();
						}
						return true;
					}
				}
				return false;
			}
		});

		tweet_detail_foot_pubcomment = (TextView) view.findViewById(R.id.tweet_detail_foot_pubcomment);
		tweet_detail_foot_pubcomment.setOnClickListener(this);

		tweet_detail_foot_faces = (FaceRelativeLayout) view.findViewById(R.id.tweet_detail_foot_faces_layout);
		tweet_detail_foot_faces.setOnCorpusSelectedListener(this);
		tweet_detail_foot_faces.setVisibility(View.GONE);
	}

	/**
	 * Also empties the uploaded paths, so the next send uploads the current pictures again.
	 */
	public void clear() {
		hide();
		article_author_id = "";
		sendedPics.clear();
		tweet_detail_foot_editer.setText("");
		addPicLayout.setPicPath(new ArrayList<String>());
	}

	public void clearText() {
		if (tweet_detail_foot_editer != null)
			tweet_detail_foot_editer.setText("");
	}

	/**
	 * Three paths: reuse paths that were already uploaded, send with "" when no picture is
	 * attached, or upload first and send from the success callback. For example, sendedPics
	 * ["a","b"] gives the images string "a,b".
	 */
	private void needSendData() {
		// The text is read here at tap time, so edits made while the upload runs are not sent.
		final String content = tweet_detail_foot_editer.getText().toString();
		if (sendedPics.size() > 0) {
			// 如果有已经上传成功的图片
			String pics = "";
			if (!AppUtil.isEmpty(sendedPics)) {
				for (int i = 0; i < sendedPics.size(); i++) {
					if (i == 0) {
						pics += sendedPics.get(i);
					} else {
						pics += "," + sendedPics.get(i);
					}
				}
			}
			if (sendDataListener != null)
				sendDataListener.onSend(article_author_id, content, pics);
		} else {
			// 如果没有上传成功的图片
			// 判断图片是否为空，如果有图片，进行上传
			if (AppUtil.isEmpty(addPicLayout.getPics())) {
				if (sendDataListener != null)
					sendDataListener.onSend(article_author_id, content, "");
			} else {
				// A tap during a running upload is ignored and sends nothing.
				if (uploading)
					return;
				sendedPics.clear();
				// The upload works on a copy of the picture list, so changes to the panel after
				// this point do not affect it.
				ArrayList<String> urls = new ArrayList<String>();
				urls.addAll(addPicLayout.getPics());
				if (AppUtil.isEmpty(urls)) {
					if (sendDataListener != null)
						sendDataListener.onSend(article_author_id, content, "");
				} else {
					uploading = true;
					ImageUploader.getInstance(context).upload(urls, new ImageUploader.UploadCallback2() {

						@Override
						public void onFailure(String message) {
							// On failure sendedPics stays empty, so the next tap uploads all the
							// pictures again.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploading = false;
									AppUtil2.showShortToast(context, message);
								}
							});
						}

						@Override
						public void onSuccess(List<String> paths) {
							// Both callbacks switch to the UI thread before they touch fields or
							// views.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploading = false;
									sendedPics.addAll(paths);
									String pics = "";
									if (!AppUtil.isEmpty(sendedPics)) {
										for (int i = 0; i < sendedPics.size(); i++) {
											if (i == 0) {
												pics += sendedPics.get(i);
											} else {
												pics += "," + sendedPics.get(i);
											}
										}
									}
									if (sendDataListener != null)
										sendDataListener.onSend(article_author_id, content, pics);
								}
							});
						}
					});
				}
			}
		}
	}

	/**
	 * Forces focus onto the editor, records the target id and shows the name in the hint; hiding
	 * the editor later drops both.
	 */
	public void reply(String username, String aId) {
		tweet_detail_foot_editer.setFocusable(true);
		tweet_detail_foot_editer.setFocusableInTouchMode(true);
		tweet_detail_foot_editer.requestFocus();
		article_author_id = aId;
		tweet_detail_foot_editer.setHint("回复:" + username);
		showIMM();
	}

	public void hide() {
		hideFace();
		hideEditor(tweet_detail_foot_editer);
		hideImageSelect();
	}

	public void addPic(String bitPath) {
		addPicLayout.addPic(bitPath);
	}

	public void addPics(ArrayList<String> pics) {
		addPicLayout.addPics(pics);
	}

	/**
	 * 显示图片选择
	 */
	private void showImageSelect() {
		addpic_layout.setVisibility(VISIBLE);
		tweet_detail_foot_image.setSelected(true);
		// 隐藏表情
		if (tweet_detail_foot_faces.getVisibility() == View.VISIBLE) {
			tweet_detail_foot_faces.setVisibility(View.GONE);
			tweet_detail_foot_face.setSelected(false);
		}

	}

	/**
	 * 隐藏图片选择
	 */
	private void hideImageSelect() {
		tweet_detail_foot_image.setSelected(false);
		addpic_layout.setVisibility(View.GONE);
	}

	private void showIMM() {
		tweet_detail_foot_face.setTag(1);
		showOrHideIMM();
	}

	private void showFace() {
		tweet_detail_foot_face.setSelected(true);
		tweet_detail_foot_face.setTag(1);
		tweet_detail_foot_faces.setVisibility(View.VISIBLE);
	}

	private void hideFace() {
		tweet_detail_foot_face.setSelected(false);
		tweet_detail_foot_face.setTag(null);
		tweet_detail_foot_faces.setVisibility(View.GONE);
	}

	private void hideEditor(View v) {
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// 清除输入框焦点
		tweet_detail_foot_editer.clearFocus();
		tweet_detail_foot_editer.requestFocus();
		tweet_detail_foot_editer.setHint("");
		article_author_id = "";
		hideFace();
	}

	/**
	 * Toggles on the face icon tag. When the tag is null it hides the keyboard and shows the emoji
	 * panel 100 ms later, and showFace sets the tag to 1. Otherwise it shows the keyboard and
	 * hideFace clears the tag, so the next tap shows the panel again.
	 */
	private void showOrHideIMM() {
		if (tweet_detail_foot_face.getTag() == null) {
			// 隐藏软键盘，延迟显示表情
			imm.hideSoftInputFromWindow(tweet_detail_foot_editer.getWindowToken(), 0);
			// The delay lets the keyboard close before the panel appears.
			handler.sendEmptyMessageDelayed(SHOW_FACE, 100);
			tweet_detail_foot_editer.setFocusable(true);
			tweet_detail_foot_editer.setFocusableInTouchMode(true);
			tweet_detail_foot_editer.requestFocus();

		} else {
			// 显示软键盘，隐藏表情
			imm.showSoftInput(tweet_detail_foot_editer, 0);
			hideFace();
		}
	}

	private void showPop() {
		saveDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tweet_detail_foot_face_layout:
			hideImageSelect();
			showOrHideIMM();
			break;
		case R.id.tweet_detail_foot_image_layout:
			if (isLetter) {
				addPicLayout.showDia(isLetter);
			} else {
				// The icon's selected state mirrors the picture panel, so a tap while the panel is
				// open does nothing.
				if (!tweet_detail_foot_image.isSelected()) {
					// 隐藏键盘，显示图片选择
					imm.hideSoftInputFromWindow(tweet_detail_foot_image.getWindowToken(), 0);
					handler.sendEmptyMessageDelayed(SHOW_IMAGE, 100);
				}
			}
			break;
		case R.id.tweet_detail_foot_pubcomment:
			// Sending needs text or at least one picture; with neither, only a toast appears.
			if (TextUtils.isEmpty(tweet_detail_foot_editer.getText().toString()) && AppUtil.isEmpty(addPicLayout.getPics())) {
				AppUtil2.showShortToast(v.getContext(), "您什么都还没写呢~");
			} else {
	            needSendData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 表情选择回调
	 */
	@Override
	public void onCorpusSelected(EmojiCorpus emoji) {
		//显示表情符号
		SpannableString spannableString = EmojiManager.getInstance().convert(context, emoji.getCode(), emoji.getResId());
		// The emoji is inserted at the selection start, and any selected text is left in place.
		int index = tweet_detail_foot_editer.getSelectionStart();
		Editable editable = tweet_detail_foot_editer.getText();
		editable.insert(index, spannableString);
	}

	/**
	 * 删除回调
	 */
	@Override
	public void onCorpusDeleted() {
		int index = tweet_detail_foot_editer.getSelectionStart();
		String str = tweet_detail_foot_editer.getText().toString();
		if (index > 0) {
			// When the character before the cursor is "]", it removes from the nearest "[" before
			// it up to the cursor, e.g. "hi[smile]" becomes "hi".
			if ("]".equals(str.substring(index - 1, index))) {
				int start = str.lastIndexOf("[", index - 1);
				int end = index;
				// When no "[" comes before the "]", the code falls through and deletes only the
				// "]".
				if (start >= 0) {
					tweet_detail_foot_editer.getText().delete(start, end);
					return;
				}
			}
			// Deletes the single character before the cursor; nothing happens when the cursor is
			// at position 0.
			tweet_detail_foot_editer.getText().delete(index - 1, index);
		}
	}

	private static final int SHOW_FACE = 20;
	public static final int SHOW_IMAGE = 21;
	/**
	 * Has no explicit Looper, so it runs on the thread that builds the view, which lets showFace
	 * and showImageSelect touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_FACE:
				showFace();
				break;
			case SHOW_IMAGE:
				showImageSelect();
				break;

			default:
				break;
			}
		}
	};

}
