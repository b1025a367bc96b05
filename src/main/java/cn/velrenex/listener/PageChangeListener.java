package cn.velrenex.listener;

/**
 * 整页滑动列表的翻页监听
 */
public interface PageChangeListener {

    /**
     * 第一页显示完成
     */
    void onInitComplete();

    /**
     * 页面滑出
     *
     * @param isNext 是否向下一页滑动
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 页面选中
     *
     * @param isBottom 是否最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
