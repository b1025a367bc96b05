/*
 * Binds GoodsBean search results into the goods-package row of a ListView. getView reuses a
 * recycled row with its tagged GoodsViewHolder, or inflates and tags a new one. It then sets the
 * image, a display title and a price with a yuan sign in front. The list is held by reference, so
 * callers change it and then call notifyDataSetChanged.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.GoodsBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 搜索结果里的商品列表：图片、标题（没有标题时用名称）和售价，点击由列表的 OnItemClickListener 处理。
 */
public class SearchGoodsAdapter extends BaseAdapter {
    private List<GoodsBean> list;
    private Context context;

    public SearchGoodsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so positions identify rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsBean bean = list.get(position);
        GoodsViewHolder holder;
        if (convertView != null) {
            holder = (GoodsViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_goods_package, null);
            holder = new GoodsViewHolder(convertView);
            convertView.setTag(holder);
        }
        ImageLoader.loadImage(holder.image, bean.getShow_img());
        // A null or empty title falls back to the name, so an item that has only a name still
        // shows a title.
        holder.title.setText(TextUtils.isEmpty(bean.getTitle()) ? bean.getName() : bean.getTitle());
        // The price is concatenated as it is, so a sale price of 99 shows as ¥99.
        holder.price.setText("¥" + bean.getSale_price());
        return convertView;
    }

    private class GoodsViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView price;

        public GoodsViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.goods_package_image);
            title = (TextView) view.findViewById(R.id.goods_package_title);
            price = (TextView) view.findViewById(R.id.goods_package_price);
        }
    }
}
