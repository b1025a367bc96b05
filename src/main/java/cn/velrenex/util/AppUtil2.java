/*
 * Static helpers that take an Activity or Context and do one of several jobs: read device and app
 * details (model, OS release, version name, Wi-Fi MAC, screen size), report connectivity, show
 * toasts, and launch SMS, dialer and browser intents. They also turn bitmaps into PNG bytes,
 * decode downscaled images from a file or content URI, and start the analytics and social-share
 * SDKs with the install channel. buildUserAgent joins the device and app readers into one
 * header-style string. Nothing is cached between calls, so the methods can be called in any order.
 * Methods that cast to Activity or use getWindowManager need a real Activity.
 */
package cn.velrenex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class AppUtil2 {
	// 平台名称
	public static String getPlatformName(Activity activity) {
		// Fixed value used as the platform token in buildUserAgent; the activity argument is not
		// read.
		return "Android";
	}

	// 设备型号
	public static String getDeviceModel(Activity activity){
		return android.os.Build.MODEL;
	}
	
	public static String getDeviceIdentifier(Activity activity) {
		// Nothing is caught here, so any exception from the telephony service, such as a missing
		// phone-state permission, reaches the caller.
		TelephonyManager telManager = (TelephonyManager) activity
				.getSystemService(Activity.TELEPHONY_SERVICE);

		return telManager.getDeviceId();
	}

	
	// 系统版本
	public static String getSystemVersion(Activity activity){
		return android.os.Build.VERSION.RELEASE;
	}
	
	// App版本
	public static String getAppVersionName(Activity activity){
		// Falls back to "" when the package lookup fails, so buildUserAgent still produces a
		// string, just with an empty version.
		PackageManager pm = activity.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		
		return pi.versionName;
	}

	// MAC地址
	public static String getWifiMacAddress(Activity activity) {
		WifiManager wm = null;
		WifiInfo wi = null;

		// "000000000000" is returned whenever the Wi-Fi service, the connection info or the MAC
		// text is missing, or anything throws.
		String mac = "000000000000";

		try {
			wm = (WifiManager) activity.getSystemService(Activity.WIFI_SERVICE);
			wi = (wm == null) ? null : wm.getConnectionInfo();

			if (wi != null) {
				if (TextUtils.isEmpty(wi.getMacAddress())) {
					return "000000000000";
				}
				// Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
				mac = wi.getMacAddress().replace(":", "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "000000000000";
		}
		
		return mac;
	}
	
	// 始终视为联网
	public static boolean isOnline(Context context) {
		// Returns true without checking anything; the ImageUtil loaders gate their download thread
		// on this, so they always start it.
		return true;
	}

	// 屏幕尺寸
	public static String getScreenSizeString(Activity activity) {

		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width comes first, then height, e.g. "1080*1920" for a 1080 x 1920 display.
		return metric.widthPixels + "*" + metric.heightPixels;
	}
	
	// 屏幕尺寸
	public static int[] getScreenSize(Context context) {

		// The cast below needs context to be an Activity, otherwise it throws ClassCastException;
		// index 0 holds width and index 1 holds height.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		int[] size = new int[2];
		size[0] = metric.widthPixels;
		size[1] = metric.heightPixels;
		return size;
	}
	
	public static String buildUserAgent(Activity activity){
		// Produces "<prefix>/<versionName> (Android <release>; <model>)", for example "/1.2
		// (Android 9; Pixel 3)" after the fixed prefix.
		return "NetEaseJiuApp/"
				+ AppUtil2.getAppVersionName(activity) + " ("
				+ AppUtil2.getPlatformName(activity) + " " 
				+ AppUtil2.getSystemVersion(activity) + "; "
				+ AppUtil2.getDeviceModel(activity) + ")";
	}
	
	/**
	 *  判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and reports itself available; a missing
		// service, no active network or an exception all give false.
		if (connectivity == null) {
			return false;
		}
		try {
			NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			if (activeNetwork != null) {
				return activeNetwork.isAvailable() ? true : false;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 *  判断网络是否以Wifi形式连接上
	 */
	public static boolean isWifiConnected(Context mContext) {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// A null connection info counts as IP 0, and Wi-Fi counts as connected only when the radio
		// is enabled and an address has been assigned.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		if (wifiManager.isWifiEnabled() && ipAddress != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 显示短的Toast（资源ID）
	 */
	public static void showShortToastRes(Context context, int text){
		// Overloads taking an int treat it as a string resource id; the String overloads show the
		// text as is, and several of them are identical aliases.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示短的Toast
	 */
	public static void showShortToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示短的Toast（资源ID）
	 */
	public static void showShortToast(Context context, int text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showMessage(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示长的Toast（资源ID）
	 */
	public static void showLongToastRes(Context context, int text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示长的Toast
	 */
	public static void showLongToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static int getScreenWidth(Context context) {
		return context.getResources()
				.getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 调用短信编辑页面
	 */
	public static void sendSms(Context context, String phoneNum, String content){
		// The smsto: URI addresses the recipient, and the sms_body extra pre-fills the message
		// text.
		Uri uri = Uri.parse("smsto:" + phoneNum);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}
	
	/**
	 * 调用拨打电话页面
	 */
	public static void dialPhone(Context context, String phoneNum){
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNum));
		// NEW_TASK lets this start from a non-Activity context; sendSms and openUrl do not set it,
		// so they depend on the caller passing an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

    @SuppressLint("NewApi")
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        //设置第一个参数，如果需要上传头像为Bitmap.CompressFormat.JPEG格式，如果需要透明背景，则为Bitmap.CompressFormat.PNG格式
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality hint, so bitmapToPngBytes and any other quality
        // value yield the same bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        return bitmapToBytes(bitmap, 100);
    }
	
	/**
	 * 外部打开链接
	 */
	public static void openUrl(Context context, String url){
		String realUrl;
		if(!TextUtils.isEmpty(url) && !url.startsWith("http")){
			realUrl = "http://" + url;
		}else{
			realUrl = url;
		}
		Intent intent= new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(realUrl);   
        intent.setData(content_url);  
        context.startActivity(intent);
	}
	
	// 根据文件路径加载Bitmap
	public static Bitmap loadBitmapFromFile(Context context, String filePath) {
		final int IMAGE_MAX_SIZE = 1024;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only fills outWidth/outHeight, so the full image is read once, at
			// the reduced sample size.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);//加载图片的宽高
			opts.inJustDecodeBounds = false;
			// Sample size is the larger integer ratio of each side to 1024, e.g. 3000x4000 gives
			// max(2, 3) = 3; images up to 2047 px on both sides decode at 1; any exception yields
			// null.
			int scale =  (int) (opts.outHeight / (float) IMAGE_MAX_SIZE);
			int scaleW = (int) (opts.outWidth / (float) IMAGE_MAX_SIZE);
			scale = scale > scaleW ? scale : scaleW;
			opts.inSampleSize = scale > 1 ? scale : 1;
			return BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e) {
			return null;
		}
	}
	
	// 根据Uri加载Bitmap
	public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
		final int IMAGE_MAX_SIZE = 1024;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// The bounds pass consumes the stream, so a second stream is opened for the real
			// decode; both are closed in finally blocks.
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, opts);//加载图片的宽高
			} finally {
				if (in != null) in.close();
			}
			opts.inJustDecodeBounds = false;
			int scale =  (int) (opts.outHeight / (float) IMAGE_MAX_SIZE);
			int scaleW = (int) (opts.outWidth / (float) IMAGE_MAX_SIZE);
			scale = scale > scaleW ? scale : scaleW;
			opts.inSampleSize = scale > 1 ? scale : 1;
			in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, opts);
			} finally {
				if (in != null) in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void deleteUriFileOnExit(Activity context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the Activity lifecycle, and the file path is read from
		// the first row's DATA column.
		Cursor cursor = context.managedQuery(uri, proj, null, null, null);
		// 获得文件路径列的索引值
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头
		cursor.moveToFirst();
		// 最后根据索引值获取文件路径
		String path = cursor.getString(column_index);
		File file = new File(path);
		// deleteOnExit only registers the file for deletion when the process's VM shuts down;
		// nothing is removed now.
		file.deleteOnExit();
	}

    private static String libName = "commonLib";

    public static void initThirdPartySdks(Context context) {
        // The channel is read from the installed package and passed to both Umeng calls; preInit
        // runs before init with the same key and channel.
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());

        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channel);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        // Registers app credentials for each share platform with the social SDK; these calls do
        // not depend on the channel.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
