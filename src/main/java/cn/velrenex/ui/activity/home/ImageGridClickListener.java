/*
 * Opens the tapped ultrasound image full screen, using the currentIndex that
 * ImageGridTouchListener wrote on the same press. The whole path list goes along so the viewer can
 * page through it.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.other.PhotoViewActivity;

/**
 * 点B超图片：大图浏览按下的那张，可删图，删后的列表从 REQUEST_LEFT_FOLLICLE 的结果里回来
 */
class ImageGridClickListener implements View.OnClickListener {
    private final BTestActivity activity;

    ImageGridClickListener(BTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A press past the last image hits empty grid space and opens nothing, for example index 3
        // when only 2 paths exist.
        if (activity.currentIndex >= activity.picPaths.size()) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("select_pic_path", activity.picPaths);
        intent.putExtra("index", activity.currentIndex);
        activity.startActivityForResult(intent, BTestActivity.REQUEST_LEFT_FOLLICLE);
    }
}
