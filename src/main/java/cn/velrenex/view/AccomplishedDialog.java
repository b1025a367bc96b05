package cn.velrenex.view;

import android.content.Context;
import android.content.DialogInterface;

import cn.velrenex.view.dialog.ListDialog;

import java.util.List;

/**
 * 筛选栏的专长选择：选中的一项显示在筛选栏上并回调 onDone，“清空”恢复显示标题。
 */
class AccomplishedDialog extends ListDialog {
    private final SelectTitleView view;

    AccomplishedDialog(SelectTitleView view, Context context, String title, List<String> list, boolean showClear) {
        super(context, title, list, showClear);
        this.view = view;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AccomplishedDialog.this.view.iv_accomplished.setSelected(false);
            }
        });
    }

    @Override
    public void onResult(int position) {
        // 第 0 行是“清空”
        select((String) view.mAccomplished.getList().get(position - 1));
    }

    @Override
    public void onCleared() {
        select("");
    }

    private void select(String value) {
        view.mAccomplished.setSelect(value);
        view.tv_accomplished.setText(value.isEmpty() ? view.mAccomplished.getTitle() : value);
        if (view.callBack != null) {
            view.callBack.onDone();
        }
    }
}
