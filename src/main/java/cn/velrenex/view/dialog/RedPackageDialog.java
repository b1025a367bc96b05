/*
 * Shows a red-package dialog with an avatar, a user name, a close control and an open control.
 * Close dismisses the dialog directly, while open calls the subclass's onOpenClick. The view
 * fields are only filled in onCreate, so setUsername and setAvatar must be called after the dialog
 * has been created, or the field they use is still null.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.UserBean;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class  RedPackageDialog extends BaseDialog implements View.OnClickListener {


    TextView username;
    ImageView closeButton;
    SimpleDraweeView avatar;
    private UserBean user;

    protected RedPackageDialog(Context context) {
        super(context);
    }

    protected RedPackageDialog(Context context, UserBean user) {
        super(context);
        this.user = user;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_package);
        initViews();
    }

    private void initViews() {
        closeButton  = (ImageView) findViewById(R.id.iv_close);
        avatar       = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        username     = (TextView) findViewById(R.id.tv_username);
        avatar.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The open control is not kept in a field; its clicks reach onClick through its ID alone.
        findViewById(R.id.iv_open).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public void setUsername(String name){
        username.setText(name);
    }

    /**
     * This takes an image URL and loads it into the avatar view, not a name.
     */
    public void setAvatar(String avatar){
        ImageLoader.loadImage(this.avatar,avatar);
    }

    @Override
    public void onClick(View v) {
        // Close is handled here rather than passed to the subclass, unlike open. Avatar taps are
        // matched but take no action.
        switch (v.getId()) {
            case R.id.iv_avatar:
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open:
                onOpenClick();
                break;
        }
    }

    public abstract void onOpenClick();
}
