/*
 * Lists the SKUs of one product group as text rows, puts a check mark on the row whose id matches
 * the current product, and posts any other tapped SKU on the default EventBus. setSkus stores the
 * data, shows the fixed heading and then draws the rows. showRows overrides the base class's row
 * drawing and returns early while ll_content is still null, so rows appear only once the container
 * exists.
 */
package cn.velrenex.ui.fragment.advisory;

import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.velrenex.dao.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格：列出同组的商品，点另一个规格时通知详情页按它重新加载
 */
public class GoodsSkuFragment extends GoodsSectionFragment {

    private GoodsBean current;
    /**
     * Holds a copy of the entries: setSkus clears it and refills it instead of keeping the
     * caller's list.
     */
    private List<GoodsBean> skus = new ArrayList<>();

    public static GoodsSkuFragment newInstance() {
        return new GoodsSkuFragment();
    }

    public void setSkus(GoodsBean current, List<GoodsBean> skus) {
        this.current = current;
        this.skus.clear();
        this.skus.addAll(skus);
        showSection("规格", "");
        showRows();
    }

    @Override
    protected void showRows() {
        if (ll_content == null) {
            return;
        }
        ll_content.removeAllViews();
        for (final GoodsBean sku : skus) {
            // A row matches by id equality only, so a null current product or a null SKU id leaves
            // that row unselected and clickable.
            boolean selected = current != null && sku.getId() != null && sku.getId().equals(current.getId());
            TextView row = newRow((selected ? "✓ " : "") + sku.getName() + "  ¥" + sku.getSale_price());
            if (!selected) {
                // Only unselected rows get a listener, so tapping the current SKU posts nothing.
                row.setOnClickListener(v -> EventBus.getDefault().post(sku));
            }
            ll_content.addView(row);
        }
    }
}
