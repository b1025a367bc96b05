package cn.velrenex.common.util.interfaceadapter;

import cn.velrenex.common.ui.widget.subscaleview.SubsamplingScaleImageView;

/**
 * SubsamplingScaleImageView.OnImageEventListener的空实现, 只需重写用到的方法
 */
public abstract class ImageEventAdapter implements SubsamplingScaleImageView.OnImageEventListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoaded() {
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }
}
