package cn.velrenex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class BaseWebActivity$1 extends ShareDialog {
  final BaseWebActivity this$0;

  BaseWebActivity$1(BaseWebActivity activity, Context context) {
    super(context);
    this.this$0 = activity;
  }

  @Override
  public ShareAction createShareAction(boolean isAutoLogin, final String shareType) {
    if (this$0.shareUrlText.contains("uuid")) {
      this$0.shareUrlText = this$0.shareUrlText.split("uuid")[0];
    }

    if (this$0.shareUrlText.contains("token")) {
      this$0.shareUrlText = this$0.shareUrlText.split("token")[0];
    }

    if (!this$0.shareUrlText.contains("?")) {
      this$0.shareUrlText = this$0.shareUrlText + "?showbar=1&fromapp=1";
    } else {
      if (!this$0.shareUrlText.contains("showbar=1")) {
        this$0.shareUrlText = this$0.shareUrlText + "&showbar=1";
      }

      if (!this$0.shareUrlText.contains("fromapp=1")) {
        this$0.shareUrlText = this$0.shareUrlText + "&fromapp=1";
      }
    }

    Object umImage;
    if (!this$0.shareImage.contains(ImageLoader.IMAGE_SUFFIX)
        && !AppConstants.DEFAULT_SHARE_ICON.equals(this$0.shareImage)
        && this$0.shareImage.contains("http://img.webapp.example")) {
      umImage = new UMImage(this$0.context, this$0.shareImage + ImageLoader.IMAGE_SUFFIX);
    } else {
      umImage = new UMImage(this$0.context, this$0.shareImage);
    }

    UMWeb web = new UMWeb(this$0.shareUrlText);
    web.setTitle(!TextUtils.isEmpty(this$0.shareTitleText) ? this$0.shareTitleText
        : (!TextUtils.isEmpty(this$0.title) ? this$0.title : this$0.tv_title.getText().toString()));
    web.setDescription(!TextUtils.isEmpty(this$0.shareContentText) ? this$0.shareContentText : web.getTitle());
    web.setThumb((UMImage) umImage);
    ShareAction shareAction = (new ShareAction((Activity) this$0.context)).withMedia(web).setCallback(
        new BaseWebActivity$1$1(this, shareType));
    if (this$0.umShareListener != null) {
      shareAction.setCallback(this$0.umShareListener);
    }

    return shareAction;
  }
}
