/*
 * Picture cell that inflates a layout holding a Fresco SimpleDraweeView and a delete button, whose
 * click goes to a DeleteClickListener built with this cell. The picture comes either from a bitmap
 * or from a URL loaded at a square size. A bitmap is adjusted by CommonUtils and kept for
 * getBitmap. path is stored separately through setPath.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velrenex.R;
import cn.velrenex.util.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class PicCellImageView extends RelativeLayout {
	private SimpleDraweeView mCellImage;
	private ImageView cell_btn_delete;
	private Bitmap mBitmap;
	String path;
	/**
	 * Side length in pixels, used for both the layout params and the URL size suffix; it stays 100
	 * until setImageWidth is called.
	 */
	private int width = 100;
	private Context context;

	public PicCellImageView(Context context) {
		this(context, null);
	}

	public PicCellImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	OnPicDeleteListener picDeleteListener;

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.pic_cell_image_view, this);
		mCellImage = (SimpleDraweeView) view.findViewById(R.id.cell_image);
		cell_btn_delete = (ImageView) view.findViewById(R.id.cell_btn_delete);
		cell_btn_delete.setOnClickListener(new DeleteClickListener(this));
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = CommonUtils.adjustBitmap(bitmap);
		mCellImage.setImageBitmap(mBitmap);
	}

	public void setImagePath(String path) {
		// An empty or null path is ignored. The suffix uses the width current at this call, so
		// setImageWidth must come first for the request to match the cell; for example, width 300
		// asks for 300 by 300.
		if (!TextUtils.isEmpty(path)) {
			FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(width,
					width);
			mCellImage.setLayoutParams(rlp);
			mCellImage.setImageURI(Uri.parse(path
					+ CommonUtils.buildImageSizeSuffix(width, width, 90)));
		}
	}

	public void setImageWidth(int width) {
		this.width = width;
		FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(width,
				width);
		mCellImage.setLayoutParams(rlp);
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setPicDeleteListener(OnPicDeleteListener picDeleteListener) {
		this.picDeleteListener = picDeleteListener;
	}

	public interface OnPicDeleteListener {
		public void deletePath(String path);

	}

	public interface PicDeleteListener extends OnPicDeleteListener {
	}

}
