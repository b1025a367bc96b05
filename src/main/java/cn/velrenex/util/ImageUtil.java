/*
 * Loads bitmaps for display and prepares local photos. loadBitmapWithCache checks a memory cache,
 * then a disk cache, and only on a miss downloads on a new thread. The download result comes back
 * through a Handler, so the callback and both cache writes run on the thread that created that
 * Handler. Local files are decoded in two passes, first reading only the bounds and then decoding
 * with a sample size from calculateInSampleSize, and are then rotated by the EXIF orientation.
 * Other helpers rotate, stretch to the screen, invert colors and write a bitmap to a timestamped
 * file.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import cn.velrenex.R;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.util.DimenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {
	
	public static final String IMAGE_SUFFIX = ".jpg";
	public static final String IMAGE_PREFIX = "IMG_";
	/**
	 * 服务端有时在完整地址前多拼一个图片域名，用到时去掉
	 */
	public static final String IMAGE_HOST_PREFIX = "http://img.example/";
	
	/**
	 * Returns the bitmap at once only on a memory or disk hit. On a miss it returns null and the
	 * downloaded image arrives later through the callback. If either cache is null it returns null
	 * without calling the callback.
	 */
	public static Bitmap loadBitmapWithCache(final Context context, final MemoryCache memoryCache, final DiskCache diskCache, final String url,
			final BitmapCallback callback) {
		if (memoryCache == null || diskCache == null) {
			return null;
		}
		Bitmap bmp = null;
		try {
			bmp = memoryCache.get(url);
			if (bmp == null) {
				bmp = diskCache.get(url);
				if (bmp == null) {
					// 发送消息，通知handler在主线程中更新UI
					 final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 更新UI
							callback.onBitmapLoaded((Bitmap) msg.obj, url);

							if ((Bitmap) msg.obj != null) {
								// 增加进硬盘缓存
								diskCache.put((Bitmap) msg.obj, url);
								// 增加进内存缓存
								memoryCache.put(url, (Bitmap) msg.obj);
							}
						}
					};
					// 在独立的线程中请求图片
					if(AppUtil2.isOnline(context)){
						new Thread() {
							@Override
							public void run() {
								Bitmap bitmap;
								try {
									bitmap = BitmapDownloader.download(url);
									// A null download sends no message, so the callback is not
									// called in that case.
									if (bitmap != null) {
										// 发送消息，通知handler在主线程中更新UI
										Message msg = handler.obtainMessage(0, bitmap);
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									// On a download failure the default icon is posted to the
									// handler with an empty URL, so the callback still runs on the
									// handler's thread and nothing is cached.
									final Bitmap defaultBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
									if(callback != null){
										handler.post(new Runnable() {
											@Override
											public void run() {
												callback.onBitmapLoaded(defaultBmp, "");
											}
										});
									}
									e.printStackTrace();
								}
							}
						}.start();
					}
				} else {	// 硬盘中找到了该图片
					// A disk hit is copied into memory, so the next lookup for the same url stops
					// at the memory check.
					callback.onBitmapLoaded(bmp, url);
					// 增加进内存缓存
					memoryCache.put(url, bmp);
				}
			} else {	// 内存中找到了该图片
				callback.onBitmapLoaded(bmp, url);
			}
		} catch (Exception e) {
			// Failures on the calling thread deliver the default icon synchronously, with an empty
			// URL.
			Bitmap defaultBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
			if(callback != null){
				callback.onBitmapLoaded(defaultBmp, "");
			}
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 *  直接异步下载图片
	 */
	public static Bitmap loadBitmapAsync(final Context context, final String url,
			final BitmapCallback callback) {
		// This value is never reassigned, so the method always returns null and the image arrives
		// only through the callback; no cache is read or written.
		Bitmap bmp = null;
		try {
			// 发送消息，通知handler在主线程中更新UI
			 final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 更新UI
					callback.onBitmapLoaded((Bitmap) msg.obj, url);
				}
			};
			// 在独立的线程中请求图片
			if(AppUtil2.isOnline(context)){
				new Thread() {
					@Override
					public void run() {
						Bitmap bitmap;
						try {
							bitmap = BitmapDownloader.download(url);
							if (bitmap != null) {
								// 发送消息，通知handler在主线程中更新UI
								Message msg = handler.obtainMessage(0, bitmap);
								handler.sendMessage(msg); 
							}
						} catch (Exception e) {
							final Bitmap defaultBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
							if(callback != null){
								handler.post(new Runnable() {
									@Override
									public void run() {
										callback.onBitmapLoaded(defaultBmp, "");
									}
								});
							}
							e.printStackTrace();
						}
					}
				}.start();
			}
		} catch (Exception e) {
			Bitmap defaultBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
			if(callback != null){
				callback.onBitmapLoaded(defaultBmp, "");
			}
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * URL is the requested url when the download succeeds, and an empty string when the default
	 * icon is substituted.
	 */
	public interface BitmapCallback{
		abstract public void onBitmapLoaded(Bitmap bmp, String URL);
	}
	
	/**
	 * 获取图片的旋转角度数
	 */
	public static int getExifRotation(String imgPath){
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			int degree = 0;
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
			return degree;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 调整图片的旋转角度
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bmp){
		// 旋转图片 动作
		Matrix m = new Matrix();
		m.postRotate(degree);
		// With the filter flag set, the resized pixels are smoothed. A 90 or 270 degree rotation
		// swaps the dimensions, so 400x300 becomes 300x400.
		Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), m, true);
		
		return bmp2;
	}
	
	/** 保存Bitmap图片到指定文件  */
	public static String saveBitmapToFile(Bitmap bitmap){
		// The file goes into a per-date subfolder. createTempFile adds a unique part after the
		// "IMG_yyyyMMdd_HHmmss_" prefix and before ".jpg".
		String dirPath = 
				StoragePaths.BASE_DIR + File.separator + AppUtil.getCurrentDate();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String fileName = IMAGE_PREFIX + simpleDateFormat.format(new Date())+"_";
		try {
			File dir = new File(dirPath);
			// A plain file sitting at the directory path is removed so that mkdirs can create the
			// directory.
			if (dir.isFile() && dir.exists()) {
				dir.delete();
			}
			// mkdirs also returns false when the directory already exists, hence the exists check.
			// If both fail, createTempFile below throws.
			if (!dir.mkdirs() && !dir.exists()) {
				LogUtil2.error("CameraSample", "failed to create directory");
			}
			File imageFile = File.createTempFile(fileName, IMAGE_SUFFIX, dir);
			  // createTempFile reserves a unique name by creating an empty file. Deleting it keeps
			  // the name, and FileOutputStream creates the file again.
			  if(imageFile.exists()){
				  imageFile.delete();
		        }
			FileOutputStream out = new FileOutputStream(imageFile);
			// 形成图片
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			return imageFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty string means the write failed; otherwise the absolute path is returned.
		return "";
	}
	
	/**
	 * 放大缩小图片
	 */
	public static Bitmap scaleBitmapToScreen(Activity context, Bitmap bitmap){
		// 获得图片的宽，高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//获得手机屏幕宽 高
		int screenWidth = AppUtil.getScreenWidth(context);
		int screenHeight = AppUtil.getScreenHeight(context);
		// 设置想要的大小
		int newWidth = screenWidth;
		int newHeight = screenHeight;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}
	
	/**
	 * 图片反色处理算法
	 */
	public static Bitmap invertBitmap(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		pixels = invertPixels(pixels, width, height);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public static int[] invertPixels(int[] pixels, int width, int height) {
		// Each RGB channel is complemented and alpha is forced to opaque, so 0xFF102030 becomes
		// 0xFFEFDFCF. Index i+j*width matches the row stride that getPixels used.
		int[] pixels1 = new int[width*height];
		for(int i=0; i < width; i++){
			for(int j=0; j<height; j++){
				int idx = i+j*width;
				pixels1[idx] = 0xFF000000 | ~pixels[idx];
			}
		}
		return pixels1;
	}
	
	public static Bitmap decodeRotatedBitmap(String path, int requireWidth) {
		// The orientation is read from the file because a decoded Bitmap carries no EXIF data.
		int exifDegrees = getExifDegrees(path);
		Bitmap decodedBmp = decodeSampledBitmap(path, requireWidth);
		if (0 != exifDegrees) {
			// 旋转图片 动作
			Matrix matrix = new Matrix();
			matrix.postRotate(exifDegrees);
			Bitmap bmp2 = Bitmap.createBitmap(decodedBmp, 0, 0,
					decodedBmp.getWidth(), decodedBmp.getHeight(), matrix,
					true);
			// The unrotated decode is recycled once the rotated copy exists, so callers get only
			// the rotated bitmap.
			decodedBmp.recycle();
			decodedBmp = bmp2;
		}
		return decodedBmp;
	}

	/**
	 * The default here is ORIENTATION_UNDEFINED, but unmatched values still give 0, so the results
	 * match getExifRotation.
	 */
	public static int getExifDegrees(String imgPath) {
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			int degree = 0;
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			}
			return degree;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap decodeSampledBitmap(String imgPath, int requireWidth) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels. The second
		// pass decodes with the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		options.inSampleSize = calculateInSampleSize(options, requireWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imgPath, options);
	}
	


	/**
	 * Picks a power of two from the width alone. For width 4000 and requireWidth 1080, half is
	 * 2000; 2000 is more than 1080, so the size becomes 2, and 1000 stops the loop, giving a width
	 * of 2000. Widths at or below requireWidth, including the -1 from a failed bounds read, give
	 * 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int requireWidth) {
		final int imageWidth = options.outWidth;
		int inSampleSize = 1;
		if (imageWidth > requireWidth) {
			int halfWidth = imageWidth / 2;
			while (halfWidth / inSampleSize > requireWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * 将图片等比例缩放至屏幕宽
	 */
	public static Bitmap loadScaledBitmap(Context mContext, String imgRealPath) {
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 只解析图片边沿，获取宽高
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgRealPath, options);
			options.inJustDecodeBounds = false;

			// The sample size uses the full screen width, but the final width subtracts two x26
			// margins. The height keeps the aspect ratio: 2000x1500 scaled to 1000 wide gives 750.
			int scale = calculateInSampleSize(options, AppUtil.getScreenWidth((Activity)mContext));
			options.inSampleSize = scale;
			Bitmap bmp = BitmapFactory.decodeFile(imgRealPath, options);
			// 缩放图片
			int screenWidth = AppUtil.getScreenWidth((Activity)mContext) 
					- DimenUtil.x26.toPx(mContext)*2;
			int parentWidth = screenWidth;

			int bitmapWidth = bmp.getWidth();
			int bitmapHeight = bmp.getHeight();
			// Multiplying before dividing keeps integer precision in the height.
			int dstHeight = parentWidth * bitmapHeight / bitmapWidth;
			Bitmap dstbmp = Bitmap.createScaledBitmap(bmp, parentWidth, dstHeight, true);

			// Rotation comes after scaling, so for 90 or 270 degrees the final width is dstHeight
			// rather than parentWidth.
			int angle = getExifRotation(imgRealPath);
			Bitmap scaleBmp = rotateBitmap(angle, dstbmp);
			return scaleBmp;
		}catch(Exception e){
			// Any failure returns null, including an unreadable file, for which decodeFile gives
			// null.
			return null;
		}
	}

	/**
	 * 按屏幕宽度解码本地图片，并按照片方向旋转
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		// The screen width is the required width for sampling, and the result is rotated by its
		// EXIF orientation.
		return decodeRotatedBitmap(path, AppUtil.getScreenWidth(context));
	}

	public static void loadImage(com.facebook.drawee.view.SimpleDraweeView view, String url) {
		// Delegates entirely to the shared ImageLoader; none of this class's caches or callbacks
		// are involved.
		cn.velrenex.common.util.ImageLoader.loadImage(view, url);
	}
}
