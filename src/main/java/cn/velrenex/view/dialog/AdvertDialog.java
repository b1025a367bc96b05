/*
 * Shows a dialog with one image loaded from a URL and a close icon, and lets subclasses decide
 * what a tap on each one does. The URL is kept from construction until onCreate inflates the
 * layout, and only then is it loaded into the image view. Touching outside the dialog does not
 * cancel it.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AdvertDialog extends BaseDialog implements View.OnClickListener {
    SimpleDraweeView adImage;
    ImageView closeButton;
    private String imageUrl;

    protected AdvertDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the views are looked up inside it.
        setContentView(R.layout.advert_dialog_layout);
        initViews();
    }

    private void initViews() {
        adImage = (SimpleDraweeView) findViewById(R.id.iv_image);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        ImageLoader.loadImage(adImage, imageUrl);
        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view ID. A tap on close does not dismiss the dialog here, so
        // onCloseClick must call dismiss if the dialog should go away.
        switch (v.getId()) {
            case R.id.iv_image:
                onAdClick();
                break;
            case R.id.iv_close:
                onCloseClick();
                break;
        }
    }

    public abstract void onCloseClick();

    public abstract void onAdClick();
}
