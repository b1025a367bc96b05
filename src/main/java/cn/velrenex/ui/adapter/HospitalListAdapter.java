/*
 * Binds hospital search results into item_search_hospital rows and opens a detail screen on tap.
 * When a row is tapped, hospitalType picks a clinic or a hospital screen. setListeners must be
 * called once after construction, or taps do nothing.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.advisory.ClinicDetailActivity;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalListAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    private String keyword;

    public HospitalListAdapter() {
        // Starts with an empty list; results are supplied later through the adapter's data
        // methods.
        super(R.layout.item_search_hospital, new ArrayList<SearchResultBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // With no images the avatar view is not written, so it keeps what it already showed.
        if(ListUtil.isNotEmpty(item.images)){
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
        }
        helper.setText(R.id.tv_name,item.title);
        helper.setText(R.id.tv_content,item.intro);
        // Level, property and qualification are filled only when hospital data is present. Commas
        // in the qualification become four spaces, e.g. "A,B" becomes "A    B".
        if(item.hospital!=null){
            helper.setText(R.id.tv_level,item.hospital.hospitalLevel);
            helper.setText(R.id.tv_belong,item.hospital.hospitalProperty);
            helper.setText(R.id.tv_goods_at,item.hospital.hospitalQualify.replaceAll(",","    "));
            helper.setGone(R.id.tv_goods_at,false);
        }


    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Splits a comma-separated URL string and shows at most the first three in the grid, e.g.
     * "a,b,c,d" gives [a,b,c]; null or empty input hides the grid.
     */
    public void setGridImages(GridView gv_imgs, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }
        List<String> tempImgs = Arrays.asList(imgs.split("[,]"));
        if (ListUtil.isEmpty(tempImgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }

        if (tempImgs.size() > 3) {
            tempImgs = tempImgs.subList(0, 3);
        }

        gv_imgs.setAdapter(new ItemImgsAdapter(mContext, tempImgs, 3, true));
        gv_imgs.setVisibility(View.VISIBLE);
    }

    public void setListeners(){
        HospitalListAdapter mAdapter = this;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean mTeam = (SearchResultBean) adapter.getItem(position);
                if (mTeam == null)
                    return;
                // A hospitalType of 1 opens ClinicDetailActivity. Any other type, or no hospital
                // data, opens HospitalDetailActivity. Both pass the result id under "hospital_id".
                if (mTeam.hospital != null && mTeam.hospital.hospitalType == 1) {
                    Intent intent = new Intent(mContext,
                            ClinicDetailActivity.class);
                    intent.putExtra("hospital_id", mTeam.id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,
                            HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", mTeam.id);
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
