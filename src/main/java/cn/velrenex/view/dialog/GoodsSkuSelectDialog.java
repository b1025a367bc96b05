/*
 * Bottom sheet that lists the variants of a product, shows the chosen variant's name, price and
 * image above the list, and opens an order page for that variant on submit. onCreate binds the
 * layout, installs an adapter over the given list and shows entry 0 through showSku, which sets
 * selectedSku, refreshes the header and redraws the rows so the chosen one is highlighted. Tapping
 * another row does not change the selection here but posts that GoodsBean on the default EventBus;
 * the header changes only when showSku is called again.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class GoodsSkuSelectDialog extends BaseDialog {

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_price_old)
    TextView tv_price_old;
    @Bind(R.id.tv_sku_title)
    TextView tv_sku_title;
    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.iv_img)
    SimpleDraweeView iv_img;

    /**
     * Shared by the adapter, the row click handler and onCreate; the constructor replaces it with
     * the caller's list, which must hold at least one item because onCreate shows entry 0.
     */
    private List<GoodsBean> goodsList=new ArrayList<>();
    /**
     * Null until showSku runs; the row renderer and click handler compare ids against it, so
     * showSku must run before rows are drawn or tapped.
     */
    private GoodsBean selectedSku;

    private UniversalAdapter<GoodsBean> adapter;

    protected GoodsSkuSelectDialog(Activity context,List<GoodsBean> goodList) {
        super(context);
        this.mActivity = context;
        this.goodsList=goodList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_sku_select);
        ButterKnife.bind(this);

        lv_main.setAdapter(adapter = new UniversalAdapter<GoodsBean>(mContext, goodsList, R.layout.item_goods_sku) {
            @Override
            public void convert(ViewHolder holder, GoodsBean item, int position) {
                convertSku(holder,item,position);
            }

            public void convertSku(ViewHolder holder, GoodsBean sku, int position) {
                // Rows are matched by id with TextUtils.equals, so the row whose id equals the
                // selected variant's gets the pink background and white text and every other row
                // the grey frame and grey text.
                holder.setText(R.id.tv_content, sku.getName())
                    .setBackgroundRes(R.id.tv_content, TextUtils.equals(selectedSku.getId(),sku.getId()) ? R.drawable.pink_solid_radius5_bg_normal : R.drawable.frame_circular_gray_radius5)
                    .setTextColorRes(R.id.tv_content, TextUtils.equals(selectedSku.getId(),sku.getId()) ? R.color.white : R.color.new_color_gary_66);


            }
        });
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(TextUtils.equals(selectedSku.getId(),goodsList.get(i).getId())){
                    return;//重复点击
                }else{
                    EventBus.getDefault().post(goodsList.get(i));
                }
            }
        });
        showSku(goodsList.get(0));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        //得到当前显示设备的宽度，单位像素
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtil.getScreenWidth((Activity)mActivity);
        getWindow().setAttributes(lp);
    }

    public void showSku(GoodsBean sku){
        selectedSku=sku;
        tv_name.setText(selectedSku.getName());
        // When sale and prepayment prices match, the sale price is shown with the list price
        // struck through beside it; otherwise only the prepayment amount is shown and the old
        // price is hidden.
        if(selectedSku.getSale_price()==selectedSku.getPre_price()){
            tv_price.setText(selectedSku.getSale_price()+"元");
            tv_price_old.setText("¥"+selectedSku.getPrice()+"元");
            tv_price_old.setVisibility(View.VISIBLE);
        }else {
            tv_price_old.setVisibility(View.GONE);
            tv_price.setText("预付:¥"+selectedSku.getPre_price());
        }
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        ImageLoader.displayImage(iv_img,selectedSku.getShow_img());
        // Redraws the rows so the highlight follows the new selectedSku.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_close, R.id.v_bg,R.id.tv_submit,R.id.iv_img})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.v_bg:
                // hide keeps the dialog and its views, so showing it again reuses them without
                // another onCreate.
                hide();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(mContext,BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,selectedSku.getBuy_url());
                intent.putExtra(BaseH5Activity.EXTRA_TYPE,"order");
                intent.putExtra(BaseH5Activity.EXTRA_FLAG,true);
                // The buy URL and name of the selected variant are signed together with a fixed
                // code and passed along; the dialog stays open after the activity starts.
                intent.putExtra(BaseH5Activity.EXTRA_SIGN_PARAMS,AppUtil.signParams("17",selectedSku.getBuy_url(),selectedSku.getName()));
                mContext.startActivity(intent);
                break;
            case R.id.iv_img:
                break;
        }
    }

    public abstract void onSkuIndexSelected(int index);

}
