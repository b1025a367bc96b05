package cn.velrenex.ui.base;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.ResponseCallback;

import com.android.volley.VolleyError;

class BaseWebActivity$1$1$1 implements ResponseCallback {
  final BaseWebActivity$1$1 this$2;

  BaseWebActivity$1$1$1(BaseWebActivity$1$1 listener) {
    this$2 = listener;
  }

  @Override
  public void onError(VolleyError error) {
  }

  @Override
  public <T extends BaseFeed> void onFail(T obj) {
    this$2.this$1.showMessage(obj.msg);
  }

  @Override
  public <T extends BaseFeed> void onSuccess(T obj) {

  }
}
