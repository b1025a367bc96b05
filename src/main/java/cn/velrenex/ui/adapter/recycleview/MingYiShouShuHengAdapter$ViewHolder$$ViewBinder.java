/*
 * Looks up each view of a MingYiShouShuHengAdapter.ViewHolder's row by its resource id through
 * ButterKnife's Finder, casts it to the field's declared type and stores it on the holder, while
 * unbind clears the same seven fields. The holder's constructor calls ButterKnife.bind, which runs
 * this bind, so the fields are filled before the adapter reads them.
 */
package cn.velrenex.ui.adapter.recycleview;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MingYiShouShuHengAdapter$ViewHolder$$ViewBinder<T extends MingYiShouShuHengAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.iv_touxiang = finder.castView(finder.findRequiredView(
                source, R.id.iv_touxiang, "field 'iv_touxiang'"), R.id.iv_touxiang,
                "field 'iv_touxiang'");

        target.tv_name = finder.castView(finder.findRequiredView(
                source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name,
                "field 'tv_name'");

        target.tv_zhiwei = finder.castView(finder.findRequiredView(
                source, R.id.tv_zhiwei, "field 'tv_zhiwei'"), R.id.tv_zhiwei,
                "field 'tv_zhiwei'");
        target.tv_yiyuan = finder.castView(finder.findRequiredView(
                source, R.id.tv_yiyuan, "field 'tv_yiyuan'"), R.id.tv_yiyuan,
                "field 'tv_yiyuan'");
        target.tv_shoushu = finder.castView(finder.findRequiredView(
                source, R.id.tv_shoushu, "field 'tv_shoushu'"), R.id.tv_shoushu, "field 'tv_shoushu'");

        // margin_right is declared as a plain View, so it is stored without a cast.
        target.margin_right = finder.findRequiredView(source, R.id.margin_right, "field 'margin_right'");

        target.ll_main = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
    }

    @Override
    public void unbind(T target) {

        target.iv_touxiang = null;
        target.tv_name = null;
        target.tv_zhiwei = null;
        target.tv_yiyuan = null;
        target.tv_shoushu = null;
        target.margin_right = null;
        target.ll_main = null;
    }
}
