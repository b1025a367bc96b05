/*
 * Binds the current folder's images into a grid whose cells are as tall as a third of the screen
 * width, and reads the mode, the limit, the camera flag, the selection and the loader from the
 * shared ImagePicker on every bind. Tapping the camera cell either starts the camera or asks for
 * the camera permission, and the hosting activity has to handle REQUEST_CODE_TAKE and
 * REQUEST_PERMISSION_CAMERA. Selection changes go through ImagePicker.selectImage(), so registered
 * PickListeners hear about them, but the grid redraws only when its owner calls refreshData() or
 * notifyDataSetChanged().
 */
package cn.velrenex.commonhyb.widget.imagepicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 图片网格。显示相机时第 0 格是相机，点它拍照（结果在请求码 REQUEST_CODE_TAKE 上返回）；
 * 其余每格一张图片，点图片交给 OnImageItemClickListener，position 含相机那一格。
 * 多选模式下点右上角的勾选中/取消，选满 selectLimit 张后不再选中。
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * The hosting activity receives the photo result on this code and can read the file from
     * ImagePicker.getTakeImageFile().
     */
    public static final int REQUEST_CODE_TAKE = 1001;
    /**
     * Request code for the camera permission prompt; this adapter starts no camera when the grant
     * arrives.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 2;

    private static final int ITEM_TYPE_CAMERA = 0;  //第一个条目是相机
    private static final int ITEM_TYPE_NORMAL = 1;  //第一个条目不是相机

    private ImagePicker imagePicker;
    private Activity mActivity;
    private ArrayList<ImageItem> images;       //当前需要显示的所有的图片数据
    private int mImageSize;                    //每个条目的大小
    private OnImageItemClickListener listener; //图片被点击的监听

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        // Cell height in pixels: a screen 1080 pixels wide gives 360.
        mImageSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        imagePicker = ImagePicker.getInstance();
    }

    public void refreshData(ArrayList<ImageItem> images) {
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    private boolean isShowCamera() {
        return imagePicker.isShowCamera();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowCamera()) return position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // The camera cell adds one: 20 images with the camera shown give 21 cells.
        return isShowCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (isShowCamera()) {
            // The camera cell has no image, so callers must check the view type before using the
            // item.
            if (position == 0) return null;
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.picker_grid_item, parent, false);
            // Fixes the cell height at mImageSize while the width follows the column.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            holder.ivThumb.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivThumb.setImageResource(android.R.drawable.ic_menu_camera);
            holder.mask.setVisibility(View.GONE);
            holder.cbCheck.setVisibility(View.GONE);
            // Listeners are set again on every bind because a recycled view keeps the listener of
            // the position it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera starts only if the permission is already granted; otherwise only
                    // the prompt is shown.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        imagePicker.takePicture(mActivity, REQUEST_CODE_TAKE);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                    }
                }
            });
            return convertView;
        }

        final ImageItem imageItem = getItem(position);
        holder.ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the grid position, one more than the image index when the camera
                // cell is shown.
                if (listener != null) listener.onImageItemClick(v, imageItem, position);
            }
        });
        if (imagePicker.isMultiMode()) {
            holder.cbCheck.setVisibility(View.VISIBLE);
            boolean checked = imagePicker.isSelect(imageItem);
            holder.cbCheck.setChecked(checked);
            holder.mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is read from ImagePicker rather than from the checkbox, which the
                    // click has already toggled.
                    boolean isAdd = !imagePicker.isSelect(imageItem);
                    if (!imagePicker.selectImage(position, imageItem, isAdd)) {
                        // A refused add leaves the checkbox toggled on by the click, so it is
                        // unchecked again here; with selectLimit 9 and nine images selected,
                        // tapping a tenth shows the limit toast.
                        holder.cbCheck.setChecked(false);
                        Toast.makeText(mActivity, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.cbCheck.setClickable(true);
        } else {
            holder.cbCheck.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }
        if (imagePicker.getImageLoader() != null) {
            // Thumbnails are decoded at the cell size, mImageSize pixels square.
            imagePicker.getImageLoader().displayImage(mActivity, imageItem.path, holder.ivThumb, mImageSize, mImageSize); //显示图片
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivThumb;
        View mask;
        CheckBox cbCheck;

        ViewHolder(View view) {
            ivThumb = (ImageView) view.findViewById(R.id.iv_picker_thumb);
            mask = view.findViewById(R.id.v_picker_mask);
            cbCheck = (CheckBox) view.findViewById(R.id.cb_picker_check);
        }
    }

    /**
     * 图片被点击；显示相机时 position 比图片下标大 1
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }
}
