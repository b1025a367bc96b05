/*
 * Shows one goods item in a layout inflated into this frame: its image, name, sale price and
 * struck-through original price. initView looks up the child views once, and setData fills them
 * from a GoodsBean.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.GoodsBean;

import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsInfoView extends FrameLayout {

    public static final int MarginNone = 0;
    public static final int MarginTop = 1;
    public static final int MarginBottom = 2;
    private Context mContext;
    LinearLayout ll_goods;
    SimpleDraweeView iv_good_img;
    TextView tv_good_name;
    TextView tv_good_price;
    TextView tv_good_oldprice;

    public GoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public GoodsInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_goods_info, this, true);
        ll_goods = (LinearLayout) root.findViewById(R.id.ll_goods);
        iv_good_img = (SimpleDraweeView) root.findViewById(R.id.iv_good_img);
        tv_good_name = (TextView) root.findViewById(R.id.tv_good_name);
        tv_good_price = (TextView) root.findViewById(R.id.tv_good_price);
        tv_good_oldprice = (TextView) root.findViewById(R.id.tv_good_oldprice);
    }

    /**
     * bean must be non-null. When show_img is empty the image is left unchanged, so a reused view
     * keeps its previous picture.
     */
    public void setData(GoodsBean bean, float price, String unit) {
        if (!TextUtils.isEmpty(bean.getShow_img())) {
            iv_good_img.setImageURI(Uri.parse(bean.getShow_img()));
        }
        tv_good_name.setText(bean.getName());

        // The old price gets a text label and a ¥ prefix, while the sale price below is shown as
        // bare text.
        tv_good_oldprice.setText("原价¥" + bean.getPrice());
        // setFlags replaces the paint's whole flag set with just the strike-through flag rather
        // than adding it.
        tv_good_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_good_price.setText("" + bean.getSale_price());
    }
}
