/*
 * Fills a MingYiShouShuAdapter.ViewHolder's five view fields from a row view and clears them
 * again. ButterKnife calls bind when the holder's constructor runs ButterKnife.bind, passing the
 * row as the source. Each field is found by its resource id and cast to the field's declared type,
 * and unbind sets every field back to null.
 */
package cn.velrenex.ui.adapter;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MingYiShouShuAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.MingYiShouShuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the row layout, and the quoted text
        // names the field in that error.
        target.iv_TouXiang = finder.castView(finder.findRequiredView(source, R.id.iv_TouXiang, "field 'iv_TouXiang'")
        , R.id.iv_TouXiang, "field 'iv_TouXiang'");
        target.tv_XingMing = finder.castView(finder.findRequiredView(source, R.id.tv_XingMing, "field 'tv_XingMing'")
        , R.id.tv_XingMing, "field 'tv_XingMing'");
        target.tv_ZhiWei = finder.castView(finder.findRequiredView(source, R.id.tv_ZhiWei, "field 'tv_ZhiWei'")
        , R.id.tv_ZhiWei, "field 'tv_ZhiWei'");
        target.tv_YiYuan = finder.castView(finder.findRequiredView(source, R.id.tv_YiYuan, "field 'tv_YiYuan'")
        , R.id.tv_YiYuan, "field 'tv_YiYuan'");
        target.tv_ShanChang = finder.castView(finder.findRequiredView(source, R.id.tv_ShanChang, "field 'tv_ShanChang'")
        , R.id.tv_ShanChang, "field 'tv_ShanChang'");
    }

    @Override public void unbind(T target) {
        target.iv_TouXiang = null;
        target.tv_XingMing = null;
        target.tv_ZhiWei = null;
        target.tv_YiYuan = null;
        target.tv_ShanChang = null;
    }
}
