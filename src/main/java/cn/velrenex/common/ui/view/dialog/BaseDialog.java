/*
 * Base dialog that applies the shared dialog style, removes the title bar at construction, and
 * offers toast helpers. Every context field holds the constructor argument.
 */
package cn.velrenex.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import cn.velrenex.R;

/**
 * 所有自定义弹窗的基类：无标题，使用统一的 dialog 样式。
 * 子类沿用各自习惯的上下文字段名，它们都指向构造时传入的 context。
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected Context mContext;
    protected Context hostContext;
    protected Context dialogContext;
    protected Context ownerContext;
    protected Context mActivity;
    //网络请求的 tag，关闭时据此取消请求
    protected String requestTag;

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
        this.dialogContext = context;
        this.ownerContext = context;
        this.mActivity = context;
        // Uses the runtime class name, so all instances of one subclass share the same tag.
        this.requestTag = getClass().getName();
        // 在构造时去掉标题：有的调用方在 show() 之前就 setContentView，之后不能再 requestWindowFeature
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showToastRes(int resId) {
        // Toasts use the context passed in, not the dialog's own context.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
