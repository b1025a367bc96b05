/*
 * A bottom-anchored, full-width text reply box. setReplyTarget stores the name and id of the
 * person being replied to and updates the hint. The send button trims the input, rejects empty
 * text with a toast, and otherwise passes name, content and id to OnReplyListener.onSend without
 * closing or clearing. Every dismissal, whatever its cause, triggers OnReplyListener.onClose
 * through the dismiss listener registered in the constructor.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.velrenex.R;

/**
 * 底部弹出的文字回复框：提示“回复 某人”，点发送把对象名、内容和对象 id 交给 onSend，关闭时回调 onClose。
 * 发送后由调用方 clearInput() 并关闭。
 */
public class ReplyInputDialog extends Dialog {
    private final OnReplyListener listener;
    private EditText et_reply;
    /**
     * Starts empty so the hint reads "写回复..." until a target is set; setReplyTarget turns null
     * into "" so refreshHint never concatenates a null.
     */
    private String toName = "";
    /**
     * Passed to onSend unchanged, so it can be null when setReplyTarget received null.
     */
    private String toId = "";

    /**
     * @param showImageFoot 是否带图片按钮；这个回复框只发文字，传 true 也不显示
     */
    public ReplyInputDialog(Activity activity, boolean showImageFoot, OnReplyListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
        // Registered once here, so back presses, outside taps and explicit dismiss() calls all
        // reach onClose, and only when a listener was given.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ReplyInputDialog.this.listener != null) {
                    ReplyInputDialog.this.listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reply_input);
        et_reply = (EditText) findViewById(R.id.reply_input_edit);
        // Applies any target set through setReplyTarget before the view existed; refreshHint did
        // nothing at that time because et_reply was null.
        refreshHint();
        findViewById(R.id.reply_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and triggers the toast;
                // the text sent is the trimmed version.
                String content = et_reply.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays open with its text after sending; the caller must call
                // clearInput and dismiss once the send is handled.
                if (listener != null) {
                    listener.onSend(toName, content, toId);
                }
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Asks for the soft keyboard to be shown when the window gets focus, so the user can type
        // at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setReplyTarget(String toName, String toId) {
        this.toName = toName == null ? "" : toName;
        this.toId = toId;
        refreshHint();
    }

    private void refreshHint() {
        // et_reply exists only after onCreate; before then the new hint is shown later, when
        // onCreate calls refreshHint.
        if (et_reply != null) {
            et_reply.setHint(TextUtils.isEmpty(toName) ? "写回复..." : "回复 " + toName);
        }
    }

    public void clearInput() {
        if (et_reply != null) {
            // Also guarded, so calling this before the dialog has been shown does nothing.
            et_reply.setText("");
        }
    }

    public interface OnReplyListener {
        void onSend(String toName, String content, String toId);

        void onClose();
    }
}
