/*
 * Red-packet dialog showing the sender's avatar and name, with an open button that calls onConfirm
 * without dismissing and a close button that only dismisses. Sender values set before the first
 * show are stored and replayed by onCreate through the same setters. Once the views exist, those
 * setters update them directly.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;

/**
 * 拆红包弹窗：发红包人的头像和名字，点“開”回调 onConfirm，点右上角关闭。头像和名字可以在 show 之后再设置。
 */
public abstract class OpenRedPacketDialog extends Dialog {
    private SimpleDraweeView iv_avatar;
    private TextView tv_name;
    private String senderName;
    private String senderAvatar;

    public OpenRedPacketDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_open_red_packet);
        iv_avatar = (SimpleDraweeView) findViewById(R.id.open_red_packet_avatar);
        tv_name = (TextView) findViewById(R.id.open_red_packet_name);
        findViewById(R.id.open_red_packet_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; closing is up to onConfirm.
                onConfirm();
            }
        });
        findViewById(R.id.open_red_packet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Replays values given before onCreate; a later setter call updates the views immediately.
        setSenderName(senderName);
        setSenderAvatar(senderAvatar);
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
        // Before onCreate only the field is stored.
        if (tv_name != null) {
            tv_name.setText(senderName);
        }
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
        // A null avatar URL skips loading, leaving whatever the view already shows.
        if (iv_avatar != null && senderAvatar != null) {
            ImageLoader.loadImage(iv_avatar, senderAvatar);
        }
    }

    public abstract void onConfirm();
}
