/*
 * Builds a full-screen, focusable popup with a dimmed backdrop and a white folder list anchored to
 * the bottom, capped at five-eighths of the screen height. Taps on the backdrop dismiss the popup.
 * Taps on a list row go to the OnItemClickListener, if one is set. setMargin lifts the list with a
 * bottom margin, through the same layout params object used when the list was added.
 */
package cn.velrenex.commonhyb.widget.imagepicker.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageFolderAdapter;

/**
 * 选择图片文件夹的弹窗：铺满屏幕的半透明背景，下方是文件夹列表，列表离底部 margin（底栏的高度）。
 * 点背景关闭，点文件夹交给 OnItemClickListener。
 */
public class PickerView extends PopupWindow {

    private final ListView listView;
    private final FrameLayout.LayoutParams listParams;
    private OnItemClickListener onItemClickListener;

    public PickerView(Activity context, ImageFolderAdapter adapter) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        // Height cap: on a 1920 px tall screen, 1920 * 5 / 8 = 1200 px, and integer division drops
        // any remainder.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels * 5 / 8;
        listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        listParams.gravity = android.view.Gravity.BOTTOM;
        root.addView(listView, listParams);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks made before a listener is set are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 列表底部留出的距离，一般是底栏的高度
     */
    public void setMargin(int margin) {
        listParams.bottomMargin = margin;
        // Setting the params again triggers a new layout, so the margin also takes effect while
        // the popup is shown.
        listView.setLayoutParams(listParams);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
