/*
 * Image view that loads picList[index] through the shared ImageLoader, with memory and disk
 * caching. It shows default_200 while loading, for an empty URI and on failure. Taps go to an
 * ImageClickListener built with this view. setImageWH sizes the view, appends a size suffix to the
 * URL and starts the load, while setImageWidth only sets square layout params.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import cn.velrenex.R;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ImageLoaderProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ArticleImageView extends ImageView {
	Context context;
	int index;
	String[] picList;
	private LinearLayout imagelayout;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ArticleImageView(Context context, int index, String[] picList) {
		super(context);
		this.context = context;
		this.index = index;
		this.picList = picList;
		init();
	}

	public ArticleImageView(Context context, int index, List<String> picList) {
		// The list is copied into a new array, so later changes to the list are not seen here.
		this(context, index, picList.toArray(new String[0]));
	}

	public ArticleImageView(Context context, LinearLayout imagelayout,
			int index, String[] picList) {
		super(context);
		this.context = context;
		this.index = index;
		this.picList = picList;
		this.imagelayout = imagelayout;
		init();
	}

	private void init() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_200)
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_200)
				.showImageOnFail(R.drawable.default_200).build();
		imageLoader = ImageLoaderProvider.getInstance(context).imageLoader;
		this.setOnClickListener(new ImageClickListener(this));
	}

	public void setImageWH(int width, int height) {
		String path = "";
		// Height 0 means wrap-content sizing and a width-only URL suffix. With imagelayout set,
		// the view is also added there, so this branch must not run twice for one view.
		if (0 == height) {
			this.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			this.setScaleType(ScaleType.FIT_XY);
			this.setAdjustViewBounds(true);
			if (null != imagelayout) {
				imagelayout.addView(this);
			}
			path = picList[index] + CommonUtils.buildWidthImageSuffix(width, 90);
		} else {
			path = picList[index] + CommonUtils.buildImageSizeSuffix(width, height, 90);
		}
		imageLoader.displayImage(path, this, options);
	}

	public void setImageWidth(int width) {
		int sideLength = width;
		this.setLayoutParams(new ViewGroup.LayoutParams(sideLength, sideLength));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
