/*
 * A Fresco SimpleDraweeView that passes every constructor straight to the superclass and adds one
 * helper for showing a drawable by resource id.
 */
package cn.velrenex.commonhyb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片控件，另外可以直接显示本地资源图片
 */
public class HybImageView extends SimpleDraweeView {

    public HybImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public HybImageView(Context context) {
        super(context);
    }

    public HybImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示 drawable 资源
     */
    public void setImageRes(int resId) {
        // The id is turned into a Fresco resource URI, so the drawable loads through the same
        // pipeline and hierarchy as remote images.
        setImageURI(UriUtil.getUriForResourceId(resId));
    }
}
