/*
 * Header shown when there is no doctor. setImage shows the goods image, or hides the image view
 * when the URL is null or empty.
 */
package cn.velrenex.ui.fragment.advisory;

/**
 * 商品详情头部（无医生时）：商品图
 */
public class GoodsHeadImageFragment extends GoodsSectionFragment {

    public static GoodsHeadImageFragment newInstance() {
        return new GoodsHeadImageFragment();
    }

    public void setImage(String image) {
        showImage(image);
    }
}
