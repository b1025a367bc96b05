/*
 * Pages of a looping banner. setItems stores a non-empty list of LinkBean and refreshes the pager.
 * getView inflates or reuses a page that holds one image, loaded from the bean's img URL. A tap
 * first records a statistics event chosen by sourceType, then passes the bean to
 * CarouselLoader.handleLink. The context given to the constructor must be an Activity, because
 * getView casts it to read the current focus.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velrenex.R;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.util.helper.CarouselLoader;
import cn.velrenex.widget.viewpager.InfinitePagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播图适配器
 */
public class CarouselPagerAdapter extends InfinitePagerAdapter {
    private final LayoutInflater inflater;
    private Context        context;
    private List<LinkBean> items;
    // 轮播图点击统计的来源类型
    private int sourceType = 0;

    /**
     * sourcetype selects the event in onBannerClick: 1 and 2 each log their own event, while 0 or
     * any other value logs nothing.
     */
    public CarouselPagerAdapter(Context context , int sourcetype) {
        this.context = context;
        this.sourceType = sourcetype;
        this.inflater = LayoutInflater.from(context);
    }

    public CarouselPagerAdapter(Context context) {
        this(context, 0);
    }

    public void setData(List<LinkBean> items) {
        setItems(items);
    }

    public void setItems(List<LinkBean> items) {
        // An empty or null list throws before the assignment, so the items already set stay shown
        // and getCount never drops to zero through this method.
        if (items == null || items.size() == 0)
            throw new IllegalArgumentException("list can not be null or has an empty size");
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // 清除当前焦点
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) focusView.clearFocus();
        CarouselViewHolder holder;
        if (convertView != null) {
            holder = (CarouselViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_infinite_viewpager, container, false);
            holder = new CarouselViewHolder(convertView);
            convertView.setTag(holder);
        }

        final LinkBean linkBean = items.get(position);
        holder.position = position;
        if (!TextUtils.isEmpty(linkBean.img)) {
            holder.image.setImageURI(Uri.parse(linkBean.img));
        }

        // The listener is replaced on every bind so that a reused page opens the bean of its
        // current position, not the one it was first built for.
        convertView.setOnClickListener(v -> onBannerClick(linkBean, v));
        return convertView;
    }

    final void onBannerClick(LinkBean linkBean, View v) {
        //  统计相关
        switch (sourceType) {
            case 0:
                break;
            case 1:
                StatisticsUtil.onEvent(context , "hos_carousel_image" , linkBean.link);
                break;
            case 2:
                StatisticsUtil.onEvent(context , "group_carousel_image" , linkBean.link);
                break;
            default:
                break;
        }
        // Runs for every source type, including 0, after any statistics event has been sent.
        CarouselLoader.handleLink(this.context, linkBean);
    }

    @Override
    public int getCount() {
        // Before the first setItems the pager reports zero pages.
        return items == null ? 0 : items.size();
    }


    private static class CarouselViewHolder {
        SimpleDraweeView image;
        public int position;

        public CarouselViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.item_image);
        }
    }

}
