/*
 * Stores longs, strings and JSON-serialized objects in one private SharedPreferences file,
 * addressed by the key constants. Every method fetches the same named file, so the aliases
 * (putString, saveString, save, saveObject, read) share data with putString4, putObject and
 * getObject. Writes use commit, so they finish before the call returns.
 */
package cn.velrenex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class DataCache {
	private static final String PREFS_NAME = "velrenex_data_cache";
	/**
	 *  缓存常量Key
	 */
	public static final String OFFLINE_VERSION_KEY = "offline_version";
	public static final String DISEASE_OPTION_KEY = "bingcheng_option";
	public static final String DISEASE_HOSPITAL_KEY = "bingcheng_yiyuan";
	public static final String GROUP_TAG_KEY = "group_biaoqian";
	
	public static final String HOME_TUIJIAN_TIME_KEY = "home_jinri_tuijian_time";
	
	public static final String CHECK_RESULT_KEY = "check_result";
	
	public static final String TUBE_ITEM_DATA_KEY = "tube_item_data";
	
	public static final String ADVISORY_CACHE_DATA_KEY = "advisory_cache_data";
	
	/**
	 *  获取SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context context) {
		// The same name and private mode give every method one shared store, so a key written by
		// any setter is visible to all getters.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 *  long类型数据缓存
	 */
	public static void putLong4(Context mContext, String key, Long value){
		// commit writes synchronously and its success flag is dropped; a null Long value or
		// default throws NullPointerException when unboxed.
		getPrefs(mContext).edit().putLong(key, value).commit();
	}
	
	/**
	 *  long类型数据缓存
	 */
	public static Long getLong4(Context mContext, String key, Long defVal){
		return getPrefs(mContext).getLong(key, defVal);
	}
	
	/**
	 *  string类型数据缓存
	 */
	public static void putString4(Context mContext,  String key, String value){
		getPrefs(mContext).edit().putString(key, value).commit();
	}
	
	/**
	 *  string类型数据缓存
	 */
	public static String getString4(Context mContext, String key, String defVal){
		return getPrefs(mContext).getString(key, defVal);
	}
	
	/**
	 * 将对象转为JSON后缓存，读取时根据GSON自动解析
	 */
	public static <T> void  putObject(Context context, String key, T object) {  
		 // Objects are written with JsonUtil.toJson2 but read back with a plain Gson, so reading
		 // works only for JSON that Gson can map onto cls.
		 String json = JsonUtil.toJson2(object);
		 SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,  
	     Context.MODE_PRIVATE);  
		 sp.edit().putString(key, json).commit();
	}  
	
	public static <T> T getObject(Context context, Class<T> cls, String key) {  
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,  
	    Context.MODE_PRIVATE);  
		// A missing or empty entry returns null; malformed JSON lets Gson's exception reach the
		// caller.
		String json = sp.getString(key, ""); 
		if(!TextUtils.isEmpty(json)){
			Gson gson=new Gson();
			return gson.fromJson(json, cls);
		}  
		return null;
	}

	/**
	 *  string类型数据缓存，同 putString4
	 */
	public static void putString(Context mContext, String key, String value){
		putString4(mContext, key, value);
	}
	
	public static void saveString(Context mContext, String key, String value){
		putString4(mContext, key, value);
	}
	
	public static void save(Context mContext, String key, String value){
		putString4(mContext, key, value);
	}
	
	/**
	 * 对象缓存，同 putObject / getObject
	 */
	public static <T> void saveObject(Context context, String key, T object) {
		putObject(context, key, object);
	}
	
	public static <T> T read(Context context, Class<T> cls, String key) {
		return getObject(context, cls, key);
	}

}
