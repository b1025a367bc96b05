package cn.velrenex.view;

import android.content.Context;
import android.content.DialogInterface;

import cn.velrenex.view.dialog.ListDialog;

import java.util.List;

/**
 * 筛选栏附加一项的选择：选中的一项显示在筛选栏上并回调 onDone，“清空”恢复显示标题。
 */
class OtherDialog extends ListDialog {
    private final SelectTitleView view;

    OtherDialog(SelectTitleView view, Context context, String title, List<String> list, boolean showClear) {
        super(context, title, list, showClear);
        this.view = view;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OtherDialog.this.view.iv_other.setSelected(false);
            }
        });
    }

    @Override
    public void onResult(int position) {
        // 第 0 行是“清空”
        select((String) view.mOther.getList().get(position - 1));
    }

    @Override
    public void onCleared() {
        select("");
    }

    private void select(String value) {
        view.mOther.setSelect(value);
        view.tv_other.setText(value.isEmpty() ? view.mOther.getTitle() : value);
        if (view.callBack != null) {
            view.callBack.onDone();
        }
    }
}
