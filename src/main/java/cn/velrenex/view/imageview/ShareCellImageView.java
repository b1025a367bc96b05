/*
 * Picture cell that inflates a layout holding one image view and shows a bitmap exactly as given.
 * It keeps the bitmap together with a path for the getters, and setImageWidth makes the image a
 * square of the given side.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velrenex.R;

public class ShareCellImageView extends RelativeLayout {
	private ImageView mCellImage;
	private Bitmap mBitmap;
	private String path;

	public ShareCellImageView(Context context) {
		this(context, null);
	}

	public ShareCellImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.share_cell_image_view, this);
		mCellImage = (ImageView) view.findViewById(R.id.cell_image);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		mCellImage.setImageBitmap(bitmap);
	}

	public void setImageWidth(int width) {
		// These fresh params replace any layout rules the inflated layout gave the image.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,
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

}
