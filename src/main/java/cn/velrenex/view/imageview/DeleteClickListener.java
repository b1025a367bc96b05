/*
 * Forwards a tap on a cell's delete button to that cell's picDeleteListener with the cell's path;
 * nothing happens when no listener is set.
 */
package cn.velrenex.view.imageview;

import android.view.View;

/**
 * 图片格子右上角的删除按钮：把这张图的路径交给删除监听
 */
class DeleteClickListener implements View.OnClickListener {

    private final PicCellImageView cellImageView;

    DeleteClickListener(PicCellImageView cellImageView) {
        this.cellImageView = cellImageView;
    }

    @Override
    public void onClick(View v) {
        if (cellImageView.picDeleteListener != null) {
            cellImageView.picDeleteListener.deletePath(cellImageView.path);
        }
    }
}
