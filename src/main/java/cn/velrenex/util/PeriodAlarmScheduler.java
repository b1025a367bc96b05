/*
 * Schedules exact wake-up broadcasts to MensesAlertReceiver for the stored menses and ovulation
 * dates, tagged 1 and 2 in the alert_tag extra. The constructor snapshots both dates and the
 * current time, and rescheduleAlarms either cancels everything (user stage 5) or schedules each
 * alarm. The "_am" preferences hold the last scheduled date plus one, so the same date is never
 * armed twice. The schedule methods overwrite the date fields, so an instance is good for one
 * rescheduleAlarms call.
 */
package cn.velrenex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.velrenex.receiver.MensesAlertReceiver;

public class PeriodAlarmScheduler {
	/**
	 * Both alarms share component and action, and extras don't distinguish PendingIntents, so
	 * these separate request codes are what keep the two alarms apart.
	 */
	public static final int MENSES_ALARM_REQUEST_CODE = "mensesalarm".hashCode();
	public static final int OVULATION_ALARM_REQUEST_CODE = "ovulalarm".hashCode();
	private Context context;
	private long startTimeMillis;
	private AlarmManager alarmManager;
	private Intent alarmIntent;
	private long mensesDate;
	private long ovulationDate;

	public PeriodAlarmScheduler(Context context) {
		this.context = context;
		this.mensesDate = UserPrefs2.getLongPref(context, "alert_menses_date", 0L);
		this.ovulationDate = UserPrefs2.getLongPref(context, "alert_ovul_date", 0L);
		// Captured once; dates at or before construction time are skipped.
		this.startTimeMillis = System.currentTimeMillis();
		alarmIntent = new Intent(context, MensesAlertReceiver.class);
		alarmIntent.setAction("cn.velrenex.receiver.MensesAlertReceiver");
		alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	}

	public void rescheduleAlarms() {
		// 用户阶段为5时取消提醒
		if (context != null && UserPrefs2.getUserStage(context) == 5) {
			cancelAlarms(context);
		} else {
			scheduleMensesAlarm();
			scheduleOvulationAlarm();
		}
	}

	private void scheduleMensesAlarm() {
		if (mensesDate > 0 && mensesDate > startTimeMillis
				&& mensesDate > UserPrefs2.getLongPref(context, "alert_menses_date_am", 0L)) {
			UserPrefs2.putLongPref(context, "alert_menses_date_am", mensesDate+1);
			// Subtracting one day and adding 18 hours fires the alarm 6 hours before the stored
			// time, e.g. 00:00 on a day becomes 18:00 the day before.
			mensesDate = mensesDate - 86400000L + 64800000L;

			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmIntent.putExtra("alert_tag", 1);
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
			// the cancel clears any previous alarm before re-arming.
			PendingIntent piMens = 
					PendingIntent.getBroadcast(context, MENSES_ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(piMens);

			// On KITKAT and later set() may be deferred, so setExact is used to fire at the
			// computed time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, mensesDate, piMens);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, mensesDate, piMens);
			}
		}
	}

	private void scheduleOvulationAlarm() {
		if (ovulationDate > 0 && ovulationDate > startTimeMillis
				&& ovulationDate > UserPrefs2.getLongPref(context, "alert_ovul_date_am", 0L)) {
			UserPrefs2.putLongPref(context, "alert_ovul_date_am", ovulationDate+1);
			ovulationDate = ovulationDate - 86400000L + 64800000L;

			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmIntent.putExtra("alert_tag", 2);
			PendingIntent piOvul = 
					PendingIntent.getBroadcast(context, OVULATION_ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(piOvul);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, ovulationDate, piOvul);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, ovulationDate, piOvul);
			}
			
		}
	}
	
	public static void cancelAlarms(Context context) {
		// Zeroing the dates makes later schedule calls skip, since they require a date above 0;
		// the "_am" markers are left as they are.
		UserPrefs2.putLongPref(context, "alert_ovul_date", 0L);
		UserPrefs2.putLongPref(context, "alert_menses_date", 0L);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// This intent matches the scheduled ones by component and action, with request codes
		// picking each alarm; the lookup also replaces their extras with none before both are
		// cancelled.
		Intent intent = new Intent(context, MensesAlertReceiver.class).setAction("cn.velrenex.receiver.MensesAlertReceiver");
		PendingIntent piMens = PendingIntent.getBroadcast(context, MENSES_ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent piOvul = PendingIntent.getBroadcast(context, OVULATION_ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (alarmManager != null) {
			alarmManager.cancel(piMens);
			alarmManager.cancel(piOvul);
		}
	}
}
