/*
 * Keeps the day's record entries and small one-time flags in one private SharedPreferences file,
 * and forwards user-profile reads and writes to UserPrefs2. The accessors with a 2 or 3 suffix all
 * go through getPrefs. The unsuffixed getString, putString, getInt and putInt go to UserPrefs2, as
 * do the stage, cycle and menstrual helpers. isTodayKey lets a caller pick the right side for a
 * key. Both clear methods reset entries by writing empty strings, one synchronous commit per key,
 * and clearAllTodayData also resets several UserPrefs2 values.
 */
package cn.velrenex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserPrefs{

	 public static final String TODAY_TEMPERATURE ="user_today_temperature"; //体温
	 public static final String TODAY_BTEST = "user_today_btest"; //B超
	 public static final String TODAY_CERVICAL ="user_today_cervical"; //基础
	 public static final String TODAY_SHIZHI ="user_today_shizhi"; //尿检
	 public static final String TODAY_ZAOZAOYUN ="user_today_zaozaoyun"; //早早孕
	 public static final String TODAY_SYMPTOM ="user_today_symptom"; //症状
	 public static final String TODAY_YESUAN ="user_today_yesuan"; //验孕
	 public static final String TODAY_TONGFANG ="user_today_tongfang"; //同房
	 public static final String TODAY_HOMEURL ="user_today_homeurl"; //首页地址
	 public static final String TODAY_PRESHIZHI ="user_today_preshizhi"; //上一个尿检
	 public static final String TODAY_CERVICAL_MSG ="user_today_cervical_msg"; //基础测试保存成功vo
	 public static final String TODAY_TIME = "user_today_time"; //今日添加状态
	 public static final String TODAYRECORD_TIME = "user_todayrecord_time";
	 
	 public static final String CREDITS_INTIME = "user_credits_intime"; //即时积分
	 public static final String CREDITS_DURATION_OPEN_CLOCK = "USER_CREDITS_DURATION_IS_OPEN_CLOCK";//开启闹钟积分状态
	 
	 /**
	  * Name of the file that getPrefs opens; every key in TODAY_KEYS is read and written here.
	  */
	 private static final String PREFS_NAME = "velrenex_user_today"; 
	 public static final String BTEST_LEFT ="user_btest_left";
	 public static final String BTEST_RIGHT ="user_btest_right";
	 public static final String BTEST_NEIMO = "user_btest_neimo";
	 
	 public static final String LEFT_FOLLICULAR = "user_left_follicular";
	 public static final String RIGHT_FOLLICULAR = "user_right_follicular";
	 public static final String ENDOMETRIAL_THICKNESS = "user_endometrial_thickness";
	 public static final String FOLLICULAR_MATURE = "user_follicular_mature"; //卵泡发育成熟
	 public static final String CENSOR_DIAN_CLICK = "user_censor_dian_click";//是否弹过标志
	 public static final String SURGERY_DIAN_CLICK = "user_surgery_dian_click";//是否弹过标志
	 public static final String QULUAN_DIAN_CLICK = "user_quluan_dian_click";//是否弹过标志
	 public static final String YIZHI_DIAN_CLICK = "user_yizhi_dian_click";//是否弹过标志
	 public static final String SHOUJING_DIAN_CLICK = "user_shoujing_dian_click";//是否弹过标志
	 public static final String CUPAI_DIAN_CLICK = "user_cupai_dian_click";//是否弹过标志
	 
	 
	 
	 
	
	 /**
	  * 本类声明的键（当日记录等）存在本文件，其余键都在 UserPrefs2 的用户文件
	  */
	 private static final Set<String> TODAY_KEYS = new HashSet<String>(java.util.Arrays.asList(
			 TODAY_TEMPERATURE, TODAY_BTEST, TODAY_CERVICAL, TODAY_SHIZHI, TODAY_ZAOZAOYUN, TODAY_SYMPTOM,
			 TODAY_YESUAN, TODAY_TONGFANG, TODAY_HOMEURL, TODAY_PRESHIZHI, TODAY_CERVICAL_MSG, TODAY_TIME,
			 TODAYRECORD_TIME, CREDITS_INTIME, CREDITS_DURATION_OPEN_CLOCK, BTEST_LEFT, BTEST_RIGHT, BTEST_NEIMO,
			 LEFT_FOLLICULAR, RIGHT_FOLLICULAR, ENDOMETRIAL_THICKNESS, FOLLICULAR_MATURE, CENSOR_DIAN_CLICK,
			 SURGERY_DIAN_CLICK, QULUAN_DIAN_CLICK, YIZHI_DIAN_CLICK, SHOUJING_DIAN_CLICK, CUPAI_DIAN_CLICK));

	 /**
	  * Exact, case-sensitive match against the key constants above; USER_ID and the literal keys
	  * reset in clearAllTodayData are not in the set and give false, as does null.
	  */
	 public static boolean isTodayKey(String key) {
		 return TODAY_KEYS.contains(key);
	 }

	 /**
	  * Every accessor in this class reads and writes this one
	  * file.
	  */
	 public static SharedPreferences getPrefs(Context context) {
			// MODE_PRIVATE keeps the file readable only by this app; Android hands back the same
			// cached instance for the same name, so calling this on every access does not reopen
			// the file.
			return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	 
	 //清除所有的当前内容
	 public static void clearAllTodayData(Context context) {
		 // Each key is overwritten with "" rather than removed, so it still exists afterwards and
		 // getString3 returns "" instead of the caller's default. Each call is its own synchronous
		 // commit.
		 UserPrefs.putString3(context, TODAY_TEMPERATURE, "");
		 UserPrefs.putString3(context, TODAY_BTEST, "");
		 UserPrefs.putString3(context, TODAY_SYMPTOM, "");
		 UserPrefs.putString3(context, TODAY_CERVICAL, "");
		 UserPrefs.putString3(context, TODAY_SHIZHI, "");
		 UserPrefs.putString3(context, TODAY_ZAOZAOYUN, "");
		 UserPrefs.putString3(context, TODAY_TONGFANG, "");
		 UserPrefs.putString3(context, TODAY_YESUAN, "");
		 UserPrefs.putString3(context, TODAY_HOMEURL, "");
		 UserPrefs.putString3(context, BTEST_LEFT, "");
		 UserPrefs.putString3(context, BTEST_RIGHT, "");
		 UserPrefs.putString3(context, BTEST_NEIMO, "");
		 UserPrefs.putString3(context, TODAY_CERVICAL_MSG, "");
		 UserPrefs.putString3(context, LEFT_FOLLICULAR, "");
		 UserPrefs.putString3(context, RIGHT_FOLLICULAR, "");
		 UserPrefs.putString3(context, ENDOMETRIAL_THICKNESS, "");
		 // The popup flags are reset here as string values as well.
		 UserPrefs.putString3(context, CENSOR_DIAN_CLICK, "");
		 UserPrefs.putString3(context, SURGERY_DIAN_CLICK, "");
		 UserPrefs.putString3(context, QULUAN_DIAN_CLICK, "");
		 UserPrefs.putString3(context, YIZHI_DIAN_CLICK, "");
		 UserPrefs.putString3(context, SHOUJING_DIAN_CLICK, "");
		 UserPrefs.putString3(context, CUPAI_DIAN_CLICK, "");
		 
		 // These keys are written through UserPrefs2, not into this file, so they are reset to 0
		 // or "" there.
		 UserPrefs2.putIntPref(context, "user_censor_update", 0);
		 UserPrefs2.putIntPref(context, "user_surgery_update", 0);
		 UserPrefs2.putStringPref(context, "user_menst_dayupdate", "");
		 UserPrefs2.putIntPref(context, "user_medicine_update", 0);
		 UserPrefs2.putIntPref(context, "menstrual_come_click", 0);
		 UserPrefs2.putIntPref(context, "menstrual_go_click", 0);
	 }
	 
	 
	//清除当天的部分记录内容
	 public static void clearTodayPartial(Context context) {
		 // Unlike clearAllTodayData, this leaves the B-ultrasound side values, the follicle and
		 // endometrial values and the popup flags untouched, and changes nothing in UserPrefs2.
		 UserPrefs.putString3(context, TODAY_TEMPERATURE, "");
		 UserPrefs.putString3(context, TODAY_BTEST, "");
		 UserPrefs.putString3(context, TODAY_SYMPTOM, "");
		 UserPrefs.putString3(context, TODAY_CERVICAL, "");
		 UserPrefs.putString3(context, TODAY_SHIZHI, "");
		 UserPrefs.putString3(context, TODAY_ZAOZAOYUN, "");
		 UserPrefs.putString3(context, TODAY_YESUAN, "");
		 UserPrefs.putString3(context, TODAY_TONGFANG, "");
		 UserPrefs.putString3(context, TODAY_HOMEURL, "");
		 UserPrefs.putString3(context, TODAY_CERVICAL_MSG, "");
	 }
	 
	 //int存储
	 public static void putInt3(Context context, String key, int value) {
			// commit() writes to disk before returning; its boolean result is dropped, so a failed
			// write goes unnoticed by the caller.
			getPrefs(context).edit().putInt(key, value).commit();
	 }
			
			
	 
	 //Long存储
	 public static void putLong3(Context context, String key, long value) {
		 getPrefs(context).edit().putLong(key, value).commit();
	 }
		
	 
	 //String存储
	 public static void putString3(Context context, String key, String value) {
		 getPrefs(context).edit().putString(key, value).commit();
	 }
			
	 
	 //boolean存储
	 public static void putBoolean2(Context context, String key, boolean value) {
		 getPrefs(context).edit().putBoolean(key, value).commit();
	 }

	 
	 //set存储
	 @SuppressLint("NewApi")
	public static void putStringList(Context context, String key, List<String> valueList) {
		 // Copying into a HashSet collapses duplicates and drops order: the list [a, b, a] is
		 // stored as {a, b}. A null list throws NullPointerException in the loop.
		 Set<String> valueSet = new HashSet<String>();
			for(String value : valueList){
				valueSet.add(value);
			}
			// putStringSet needs API level 11, which is why the method suppresses the NewApi lint
			// check.
			getPrefs(context).edit().putStringSet(key, valueSet).commit();
	 }
		
		
		
	 //getInt
	 public static int getInt3(Context context, String key, int defValue) {
		 // defValue comes back only when the key is absent; a key stored under another type throws
		 // ClassCastException.
		 return getPrefs(context).getInt(key, defValue);
	 }

		
	 //getLong
	 public static long getLong3(Context context, String key, long defValue) {
		 return getPrefs(context).getLong(key, defValue);
	 }
		
	 
	 
	 //getString
	 public static String getString3(Context context, String key, String defValue) {
		 // After either clear method has run, this returns "" for the cleared keys, not defValue.
		 return getPrefs(context).getString(key, defValue);
	 }
		

	 //getBoolean
	 public static boolean getBoolean2(Context context, String key, boolean defValue) {
		 return getPrefs(context).getBoolean(key, defValue);
	 }
		
	 //getStringSet
	 @SuppressLint("NewApi")
	public static Set<String> getStringSet3(Context context, String key, Set<String> defValue) {
		 // Returns defValue when nothing has been stored under the key.
		 return getPrefs(context).getStringSet(key, defValue);
	 }

	 // 以下读写用户信息（UserPrefs2 的文件），与 UserPrefs2 的同名键一致
	 public static final String USER_ID = UserPrefs2.USER_ID;

	 /**
	  * Reads from UserPrefs2 and never from this class's file, even for keys in TODAY_KEYS.
	  */
	 public static String getString(Context context, String key, String defValue) {
		 return UserPrefs2.getStringPref(context, key, defValue);
	 }

	 public static void putString(Context context, String key, String value) {
		 UserPrefs2.putStringPref(context, key, value);
	 }

	 public static int getInt(Context context, String key, int defValue) {
		 return UserPrefs2.getIntPref(context, key, defValue);
	 }

	 public static void putInt(Context context, String key, int value) {
		 UserPrefs2.putIntPref(context, key, value);
	 }

	 //期别
	 public static int getUserStage(Context context) {
		 // getPhase, getMode, getStatus, getUserStatus and getPregnancyStage below return the same
		 // value as this method.
		 return UserPrefs2.getUserStage(context);
	 }

	 public static int getPhase(Context context) {
		 return UserPrefs2.getUserStage(context);
	 }

	 public static int getMode(Context context) {
		 return UserPrefs2.getUserStage(context);
	 }

	 public static int getStatus(Context context) {
		 return UserPrefs2.getUserStage(context);
	 }

	 public static int getUserStatus(Context context) {
		 return UserPrefs2.getUserStage(context);
	 }

	 public static int getPregnancyStage(Context context) {
		 return UserPrefs2.getUserStage(context);
	 }

	 /**
	  * setPhase and saveUserStatus both write the stage through UserPrefs2.setUserStage.
	  */
	 public static void setPhase(Context context, Integer phase) {
		 UserPrefs2.setUserStage(context, phase);
	 }

	 public static void saveUserStatus(Context context, int phase) {
		 UserPrefs2.setUserStage(context, phase);
	 }

	 public static boolean isBasicInfoComplete(Context context) {
		 // Completeness is decided by UserPrefs2's menstrual-info check alone.
		 return UserPrefs2.isMenstrualInfoComplete(context);
	 }

	 //经期天数
	 public static int getMenstrualDays(Context context) {
		 // getMenstDayCount and getPeriodLength return the same value; the Min and Max variants
		 // read the small and big bounds.
		 return UserPrefs2.getMenstrualDays(context);
	 }

	 public static int getMenstDayCount(Context context) {
		 return UserPrefs2.getMenstrualDays(context);
	 }

	 public static int getPeriodLength(Context context) {
		 return UserPrefs2.getMenstrualDays(context);
	 }

	 public static int getMenstrualDaysMin(Context context) {
		 return UserPrefs2.getMenstrualDaysSmall(context);
	 }

	 public static int getMenstDayMin(Context context) {
		 return UserPrefs2.getMenstrualDaysSmall(context);
	 }

	 public static int getMenstrualDaysMax(Context context) {
		 return UserPrefs2.getMenstrualDaysBig(context);
	 }

	 public static int getMenstDayMax(Context context) {
		 return UserPrefs2.getMenstrualDaysBig(context);
	 }

	 //周期天数
	 public static int getMenstrualCycle(Context context) {
		 // getMenstCycleDays and getCycleLength return the same value; the Min and Max variants
		 // read the small and big cycle bounds.
		 return UserPrefs2.getMenstrualCycle(context);
	 }

	 public static int getMenstCycleDays(Context context) {
		 return UserPrefs2.getMenstrualCycle(context);
	 }

	 public static int getCycleLength(Context context) {
		 return UserPrefs2.getMenstrualCycle(context);
	 }

	 public static int getMenstrualCycleMin(Context context) {
		 return UserPrefs2.getMenstrualCycleSmall(context);
	 }

	 public static int getMenstCycleMin(Context context) {
		 return UserPrefs2.getMenstrualCycleSmall(context);
	 }

	 public static int getMenstrualCycleMax(Context context) {
		 return UserPrefs2.getMenstrualCycleBig(context);
	 }

	 public static int getMenstCycleMax(Context context) {
		 return UserPrefs2.getMenstrualCycleBig(context);
	 }

	 //上次月经时间
	 public static String getLastMenstrualDate(Context context) {
		 // Returned as the String that UserPrefs2 supplies, with no parsing done here.
		 return UserPrefs2.getPreMenstrual(context);
	 }

	 public static String getMenstLastDate(Context context) {
		 return UserPrefs2.getPreMenstrual(context);
	 }
	 
}
