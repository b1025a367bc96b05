/*
 * Shows photo paths in a BaseQuickAdapter with a delete button on each photo. The button is
 * registered as a clickable child, so a tap reaches the listener given to setOnDeleteListener
 * along with the photo's position. The adapter itself removes nothing; the list is replaced
 * through updateData.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 已选照片的横向列表，每张右上角有删除按钮，点删除回调 setOnDeleteListener 设置的监听（位置是被删的照片）。
 */
public class PhotoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoListAdapter(ArrayList<String> photos) {
        super(R.layout.item_photo_list_delete, photos);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.photo_list_image), item);
        helper.addOnClickListener(R.id.photo_list_delete);
    }

    public void setOnDeleteListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    public void updateData(ArrayList<String> photos) {
        // setNewData swaps in the given list as the backing data and redraws the rows.
        setNewData(photos);
    }
}
