/*
 * Shows a swipeable full-screen gallery of images passed as one comma-separated string. It can
 * return either the whole list or the list minus the current image. onCreate parses the intent,
 * configures the shared ImageLoader and builds the display options before initViews. This order
 * matters because createPageViews uses all three, and it also uses the pager, which it must find
 * first. All pages are inflated up front, one per URL. Entries containing "http" load through the
 * loader with a progress bar, and the others are decoded as local bitmaps. Both exits return an
 * ArrayList under "select_pic_path" with RESULT_OK.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.view.gestureimage.GestureImageView;
import cn.velrenex.view.gestureimage.MyViewPager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShowWebImageActivity extends Activity implements View.OnClickListener {
	/**
	 * url地址，多个图地址用逗号隔开
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_POSITION = "position";
	// 支持删除标志，值不为0时可以删除，为0时不支持删除
	public static final String EXTRA_DELETE_FLAG = "image_delete_flag";
	String[] imageUrls;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;// 设置图片显示相关参数
	MyViewPager viewPager;
	int imageCount;
	TextView titleText;
	/**
	 * One zoomable view per page, in URL order. They are handed to the pager so that it can
	 * coordinate swipes with zooming.
	 */
	GestureImageView[] gestureImages;
	int startPosition;
	private LinearLayout backLayout;
	private ImageView rightButton;
	private int deleteFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_image_activity);
		parseIntent();
		imageLoader = ImageLoader.getInstance();
		// The loader uses three threads, newest-first task order, weak memory references and a
		// cache size scaled to the device's memory class. The display options decode as RGB_565,
		// which uses less memory than ARGB_8888, and honour EXIF orientation.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3).memoryCacheSize(getMemoryCacheSize(this))
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).build();
		imageLoader.init(configuration);

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews();
	}


	private void parseIntent() {
		Intent intent = getIntent();
		String urls = intent.getStringExtra(EXTRA_IMAGE_URLS);
		startPosition = intent.getIntExtra(EXTRA_POSITION, 0);
		deleteFlag = intent.getIntExtra(EXTRA_DELETE_FLAG, 0);
		// Splits on commas, so a URL containing a comma would become two entries. imageCount
		// follows the split length.
		imageUrls = urls.split(",");
		imageCount = imageUrls.length;
	}


	private void initViews() {
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		if (deleteFlag != 0) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		titleText = (TextView) findViewById(R.id.photo_title_text);
		backLayout = (LinearLayout) findViewById(R.id.photo_back_image_layout);
		backLayout.setOnClickListener(this);
		// The title shows a 1-based position over the total. For example, starting at index 2 of 5
		// shows "3/5", and it is updated on each page change.
		if (imageCount < 1) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText((startPosition + 1) + "/" + imageCount);
		}
		viewPager = (MyViewPager) findViewById(R.id.web_image_viewpager);
		// The viewPager must be found before createPageViews runs, because that method calls
		// setGestureImages on it.
		viewPager.setPageMargin(20);
		viewPager.setAdapter(new ImagePagerAdapter(createPageViews()));
		viewPager.setCurrentItem(startPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}


			public void onPageScrollStateChanged(int arg0) {

			}


			public void onPageSelected(int position) {
				titleText.setText((position + 1) + "/" + imageCount);
			}
		});
	}

	/**
	 * Uses one sixth of the per-app memory class in whole megabytes. For example, 96 gives 16 MB,
	 * while 32 gives 5 MB because 32/6 is truncated to 5. Before Eclair it falls back to 2 MB.
	 */
	private static int getMemoryCacheSize(Context context) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			int memoryClass = am.getMemoryClass();
			memoryCacheSize = (memoryClass / 6) * 1024 * 1024;
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

	final List<View> createPageViews() {
		gestureImages = new GestureImageView[imageCount];
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = null;
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < imageCount; i++) {
			view = inflater.inflate(R.layout.web_image_item, null);
			final GestureImageView gestureImageView = (GestureImageView) view.findViewById(R.id.image);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
			gestureImages[i] = gestureImageView;
			// Any URL containing "http" goes to the network loader. Everything else is treated as
			// a local path and decoded at once on this thread.
			if (imageUrls[i].contains("http")) {
				imageLoader.displayImage(imageUrls[i], gestureImageView, displayOptions, new SimpleImageLoadingListener() {
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setProgress(0);
						progressBar.setVisibility(View.VISIBLE);
					}

					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progressBar.setVisibility(View.INVISIBLE);
					}


					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Zoom is limited to 2x only after the bitmap has arrived.
						gestureImageView.setMaxZoom(2.0f);
						progressBar.setVisibility(View.INVISIBLE);
					}


				}, new ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Converts bytes to a percentage. For example, 512 of 2048 gives 25.
						progressBar.setProgress(Math.round(100.0f * current / total));
					}

				});
			} else {
				gestureImageView.setImageBitmap(CommonUtils.getLocalBitmap(this, imageUrls[i]));
			}
			pageViews.add(view);
		}
		viewPager.setGestureImages(gestureImages);
		return pageViews;
	}

	/**
	 * Serves the views that were built up front. Each page's view is also its key object, so
	 * isViewFromObject is an identity check and destroyItem simply detaches it.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private List<View> pageViews;
		public ImagePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			arg0.removeView((View) arg2);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1), 0);
			return pageViews.get(arg1);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed makes the pager rebuild all pages whenever the
			// adapter is notified.
			return POSITION_NONE;
		}

	}

	@Override
	protected void onDestroy() {
		if (gestureImages != null) {
			gestureImages = null;
		}
		// Frees the loader's cached bitmaps when the gallery closes.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photo_back_image_layout:
				finishWithResult();
				break;
			case R.id.right_btn:
				showDeleteDialog();
				break;
		}
	}


	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("").setIcon(android.R.drawable.ic_lock_lock).setMessage(R.string.album_image_del_message);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			// Returns every URL except the page on screen. With three images and page 1 showing,
			// the result is entries 0 and 2.
			public void onClick(DialogInterface dialog, int i) {
				// 返回除当前显示图片之外的其余图片
				ArrayList<String> checkedItems = new ArrayList<String>();
				int current = viewPager.getCurrentItem();
				for (int index = 0; index < imageUrls.length; index++) {
					if (index != current) {
						checkedItems.add(imageUrls[index]);
					}
				}
				Intent result = new Intent();
				result.putExtra("select_pic_path", checkedItems);
				setResult(RESULT_OK, result);
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Returns the unchanged URL list, so the caller sees nothing removed.
	 */
	private void finishWithResult() {
		Intent result = new Intent();
		ArrayList<String> checkedItems = new ArrayList<String>();
		String[] end = imageUrls;
		for (String path : end) {
			checkedItems.add(path);
		}
		result.putExtra("select_pic_path", checkedItems);
		setResult(RESULT_OK, result);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// Back is consumed and returns the full list, the same as the
		// back layout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled like the back layout, and returning true keeps the default finish
			// from running as well.
			finishWithResult();

			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
