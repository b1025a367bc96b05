/*
 * Compound item that inflates view_goods_item into itself and shows one goods entry: its image,
 * name, title and sale price, plus a star rating and an optional hospital line. The constructors
 * inflate the layout, look up every child, and read one styleable int that decides which spacer
 * views stay visible. setData writes into those children, so it only works after construction has
 * finished.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.hedgehog.ratingbar.RatingBar;

public class GoodsItemView extends FrameLayout {


    LinearLayout ll_goods;
    LinearLayout ll_hospital;

    SimpleDraweeView iv_good_img;
    TextView tv_good_name;
    View v_margin_top;
    TextView tv_good_price;
    View v_margin_bottom;
    TextView tv_good_content;

    TextView tv_dairy_hospital;
    TextView tv_diary_doc_reply;
    RatingBar rb_diary_ratingbar_show;

    private Context mContext;

    /**
     * Values of the margin attribute read at index 0 of the GoodsItemView styleable; MarginNone
     * and any unknown value both hide both spacers.
     */
    public final static int MarginNone = 0;
    public final static int MarginTop = 1;
    public final static int MarginBottom = 2;

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this with true attaches the inflated root as a child of this FrameLayout, so the
        // findViewById calls below search inside it.
        View view = inflater.inflate(R.layout.view_goods_item, this, true);

        ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
        ll_hospital = (LinearLayout) view.findViewById(R.id.ll_hospital);

        iv_good_img = (SimpleDraweeView) view.findViewById(R.id.iv_good_img);
        tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
        v_margin_top = view.findViewById(R.id.v_margin_top);
        tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
        v_margin_bottom = view.findViewById(R.id.v_margin_bottom);
        tv_good_content = (TextView) view.findViewById(R.id.tv_good_content);

        tv_dairy_hospital = (TextView) view.findViewById(R.id.tv_dairy_hospital);
        tv_diary_doc_reply = (TextView) view.findViewById(R.id.tv_diary_doc_reply);
        rb_diary_ratingbar_show = (RatingBar) view.findViewById(R.id.rb_diary_ratingbar_show);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.GoodsItemView);
        // A missing attribute yields 0, so by default both spacers are hidden; MarginTop keeps
        // only v_margin_top visible, MarginBottom keeps only v_margin_bottom.
        int showMargin = ta.getInt(0, 0);
        switch (showMargin) {
            default:
                v_margin_top.setVisibility(GONE);
                v_margin_bottom.setVisibility(GONE);
                break;
            case MarginTop:
                v_margin_bottom.setVisibility(GONE);
                break;
            case MarginBottom:
                v_margin_top.setVisibility(GONE);
                break;
        }

        // Recycled only after the value has been read; the TypedArray must not be used after this
        // point.
        ta.recycle();
    }

    public void setData(GoodsBean goods, float score, String diary_hospital_name) {
        rb_diary_ratingbar_show.setStar(score);

        // A null or empty hospital name hides the whole hospital row, and a non-empty one makes it
        // visible again, so a reused item switches correctly in both directions.
        if (TextUtils.isEmpty(diary_hospital_name)) {
            ll_hospital.setVisibility(GONE);
        } else {
            tv_dairy_hospital.setText(diary_hospital_name);
            ll_hospital.setVisibility(VISIBLE);
        }

        // With no image URL the image view is left untouched and keeps whatever it showed before.
        if (!TextUtils.isEmpty(goods.getShow_img())) {
            iv_good_img.setImageURI(Uri.parse(goods.getShow_img()));
        }
        tv_good_name.setText(goods.getName());
        tv_good_content.setText(goods.getTitle());
        // Concatenating with an empty string turns the price into its text form.
        tv_good_price.setText("" + goods.getSale_price());

    }
}
