/*
 * Binds doctor search results into item_doctor_list rows and opens a doctor detail screen when a
 * row is tapped. The keyword stored by setKeyword is read each time a row is bound, so it should
 * be set before the data is refreshed. setListeners must be called once after construction, or
 * taps do nothing.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.util.SpanHighlighter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorListAdapter2 extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    /**
     * Search term passed to SpanHighlighter for every name; it is read at bind time, so a change
     * only shows on rows bound afterwards.
     */
    private String keyword;

    public DoctorListAdapter2() {
        // Starts with an empty list; rows arrive later through the adapter's data methods.
        super(R.layout.item_doctor_list, new ArrayList<SearchResultBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // With no images the avatar view is cleared.
        if(ListUtil.isNotEmpty(item.images)){
            // Only the first image of the result is used as the avatar.
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.doctor_icon), item.images.get(0));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.doctor_icon)).setImageURI((Uri) null);
        }
        // Hands keyword, title and the pink2 color to SpanHighlighter, so the name can show the
        // matched term in color.
        helper.setText(R.id.doctor_name_text,SpanHighlighter.highlightText(keyword, item.title, mContext.getResources().getColor(R.color.pink2)));
        // With no doctor data the positional view is not written, so it keeps whatever text the
        // view already held.
        if(item.doctor!=null){
            helper.setText(R.id.doctor_positional_text,item.doctor.doctPro);
        }
        helper.setText(R.id.doctor_technical,item.source);
        helper.setText(R.id.doctor_expert,item.intro);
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
        DoctorListAdapter2 mAdapter = this;
        // Each tap looks up the item at the tapped position and opens YiShengXiangQingActivity
        // with that item's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean mTeam = (SearchResultBean) adapter.getItem(position);
                if (mTeam == null)
                    return;
                Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, mTeam.id);
                mContext.startActivity(intent);
            }
        });

    }
}
