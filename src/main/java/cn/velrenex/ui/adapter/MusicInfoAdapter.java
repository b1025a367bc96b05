/*
 * Binds MusicInfoBean rows and keeps a selected data index and a playing URL set by the caller.
 * convert compares each row's data index with the selection to pick the title color and decide
 * whether the use button shows. It derives the status text from the fail flag and the show flag.
 * Both setters only store values, so the caller must refresh rows before a new selection appears.
 */
package cn.velrenex.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.MusicInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 音乐库列表：封面、名称、时长和下载状态，选中的一行名称为粉色，只有选中行显示“使用”。
 * 点一行（item_music）和点“使用”（tv_use）都作为子控件点击回调。
 */
public class MusicInfoAdapter extends BaseQuickAdapter<MusicInfoBean, BaseViewHolder> {
    /**
     * Data index of the selected row; the starting value -1 matches no row.
     */
    private int selectedPosition = -1;
    private String playingUrl;

    public MusicInfoAdapter(int layoutResId, List<MusicInfoBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPlayingUrl(String playingUrl) {
        this.playingUrl = playingUrl;
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfoBean item) {
        // Layout positions count header views, so the header count is subtracted first: with one
        // header, layout position 3 is data index 2.
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition;
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_icon), item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setTextColor(R.id.tv_title, selected ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
        helper.setText(R.id.tv_duration, item.getDuration());
        // A failed download wins over the in-progress flag. With neither flag, the status is
        // cleared so a recycled row does not keep old text.
        if (item.getIsfail() == 1) {
            helper.setText(R.id.tv_status, "下载失败");
        } else if (item.isShow()) {
            helper.setText(R.id.tv_status, "下载中");
        } else {
            helper.setText(R.id.tv_status, "");
        }
        helper.setGone(R.id.tv_use, selected && !TextUtils.isEmpty(item.getUrl()));
        helper.addOnClickListener(R.id.item_music);
        helper.addOnClickListener(R.id.tv_use);
    }
}
