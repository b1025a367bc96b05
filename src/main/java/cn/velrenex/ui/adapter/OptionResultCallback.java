/*
 * Handles the BaseFeed response of a group join or leave request made from GroupAdapter. It shows
 * a toast built from the action name, then reports the outcome through the adapter's callBack.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.http.HttpCallback;

/**
 * 加入/删除圈子请求的回调：提示“加入圈子成功/失败”这样的结果，成功回调 onComplete，失败回调 onError。
 */
class OptionResultCallback extends HttpCallback<BaseFeed> {
    private final GroupAdapter adapter;
    private final String msg;

    OptionResultCallback(GroupAdapter adapter, String msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onSuccess(BaseFeed feed) {
        if (feed != null && feed.isSuccess()) {
            Toast.makeText(adapter.mContext, msg + "成功", Toast.LENGTH_SHORT).show();
            adapter.callBack.onComplete();
        } else {
            // With no feed or an empty feed.msg, the toast is the action name followed by 失败.
            // Otherwise the server's own message is shown as it is.
            String text = feed == null || TextUtils.isEmpty(feed.msg) ? msg + "失败" : feed.msg;
            Toast.makeText(adapter.mContext, text, Toast.LENGTH_SHORT).show();
            adapter.callBack.onError();
        }
    }

    @Override
    public void onResFailure(AjaxStatus status) {
        Toast.makeText(adapter.mContext, msg + "失败", Toast.LENGTH_SHORT).show();
        adapter.callBack.onError();
    }
}
