/*
 * Opens ZoomableImageActivity for a result on the picture the last touch landed on, passing every
 * path as one comma-joined string.
 */
package cn.velrenex.view.linearlayout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import cn.velrenex.common.ui.activity.ZoomableImageActivity;

/**
 * 点图片格子：打开大图浏览，定位到按下的那张；点在最后的添加格上不做任何事
 */
class GridClickListener implements View.OnClickListener {

    private final AddPicLayout layout;
    private final ArrayList<String> picPath;

    GridClickListener(AddPicLayout layout, ArrayList<String> picPath) {
        this.layout = layout;
        this.picPath = picPath;
    }

    @Override
    public void onClick(View v) {
        // select_index comes from GridTouchListener, which runs before the click. An index at or
        // past the path count is the add cell or beyond, so it is ignored.
        if (layout.select_index >= picPath.size()) {
            return;
        }
        Intent intent = new Intent(layout.context, ZoomableImageActivity.class);
        intent.putExtra("img_urls", TextUtils.join(",", picPath));
        intent.putExtra("img_position", layout.select_index);
        layout.context.startActivityForResult(intent, AddPicLayout.CODE_IMAGE_WATCH_VIEW);
    }
}
