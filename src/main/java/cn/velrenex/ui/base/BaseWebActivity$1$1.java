package cn.velrenex.ui.base;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

class BaseWebActivity$1$1  implements UMShareListener  {
  final BaseWebActivity$1 this$1;
  final String val$shareType;

  BaseWebActivity$1$1(BaseWebActivity$1 dialog, String shareType) {
    this$1 = dialog;
    val$shareType = shareType;
  }

  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA share_media) {
    HashMap<String, String> params = new HashMap<>();
    params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    params.put("share_type", val$shareType);
    RequestManager.request(BaseFeed.class, this$1.this$0.getApplicationContext(), UrlBuilder.build("api/v1/topic/share", new String[0]), params, this$1.requestTag,
        new BaseWebActivity$1$1$1(this));

    this$1.this$0.pwv_WebView.loadUrl("javascript:shareCallback('android')");
  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {

  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {

  }
}
