/*
 * Reads and writes single values in one private SharedPreferences file, and each helper looks the
 * file up again through getPrefs().
 */
package cn.velrenex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers over the private prefs file "velrenex_user_regist". Every write uses commit(),
 * which writes to disk synchronously on the calling thread. Its result is ignored.
 */
public class RegistPrefs {

	private static final String PREF_NAME = "velrenex_user_regist";
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Removes every key in the file, whoever wrote it.
	 */
	public static void clearAll(Context context) {
		getPrefs(context).edit().clear().commit();
	}
	
	public static void putInt2(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void putLong2(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	public static void putString2(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	@SuppressLint("NewApi")
	public static void putStringList(Context context, String key,
			List<String> values) {
		// Copying into a HashSet drops duplicates and order: a list ["a", "b", "a"] is stored as
		// the set {"a", "b"}.
		Set<String> vSet = new HashSet<String>();
		for (String s : values) {
			vSet.add(s);
		}
		getPrefs(context).edit().putStringSet(key, vSet).commit();
	}

	/**
	 * Each getter returns its default when the key is absent; a key stored with another type makes
	 * the SharedPreferences getter throw ClassCastException.
	 */
	public static int getInt2(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static long getLong2(Context context, String key, long defValue) {
		return getPrefs(context).getLong(key, defValue);
	}

	public static String getString2(Context context, String key,
			String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	@SuppressLint("NewApi")
	public static Set<String> getStringSet2(Context context, String key,
			Set<String> defValues) {
		// Returns defValues when the key is absent.
		return getPrefs(context).getStringSet(key, defValues);
	}
}
