/*
 * Feeds a list view with one row per scanned image folder, showing its cover, name and image
 * count, with the radio button checked on the row at lastSelected. The owning page passes the
 * folder list in and calls setSelectIndex() when the user picks a folder; the adapter keeps this
 * index itself and never reads ImagePicker's current folder position. Covers load through the
 * image loader held by the shared ImagePicker, so rows show no cover until a loader is set.
 */
package cn.velrenex.commonhyb.widget.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹列表：封面、名字、张数，当前文件夹打勾
 */
public class ImageFolderAdapter extends BaseAdapter {

    private ImagePicker imagePicker;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private int mImageSize;
    private List<ImageFolder> imageFolders;
    private int lastSelected = 0;

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        mActivity = activity;
        // A null or empty list is replaced by a new empty list so getCount() never meets null.
        if (folders != null && folders.size() > 0) imageFolders = folders;
        else imageFolders = new ArrayList<>();

        imagePicker = ImagePicker.getInstance();
        // Cover size in pixels for a 60 dp square: a density of 3.0 gives 180 pixels.
        mImageSize = (int) (60 * activity.getResources().getDisplayMetrics().density);
        mInflater = LayoutInflater.from(activity);
    }

    public void refreshData(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) imageFolders = folders;
        else imageFolders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageFolders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return imageFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled; the holder that ViewHolder's constructor stores as the view's tag is
        // reused, so each row view runs findViewById only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.picker_folder_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFolder folder = getItem(position);
        holder.folderName.setText(folder.name);
        holder.imageCount.setText("共" + folder.images.size() + "张");
        if (imagePicker.getImageLoader() != null && folder.cover != null) {
            imagePicker.getImageLoader().displayImage(mActivity, folder.cover.path, holder.cover, mImageSize, mImageSize);
        }
        // Set on every bind because a recycled row may still carry the check from another
        // position.
        holder.folderCheck.setChecked(lastSelected == position);
        return convertView;
    }

    public void setSelectIndex(int i) {
        // Skips the redraw when the index has not changed.
        if (lastSelected == i) {
            return;
        }
        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    private class ViewHolder {
        ImageView cover;
        TextView folderName;
        TextView imageCount;
        RadioButton folderCheck;

        public ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.iv_picker_cover);
            folderName = (TextView) view.findViewById(R.id.tv_picker_folder_name);
            imageCount = (TextView) view.findViewById(R.id.tv_picker_image_count);
            folderCheck = (RadioButton) view.findViewById(R.id.rb_picker_folder_check);
            view.setTag(this);
        }
    }
}
