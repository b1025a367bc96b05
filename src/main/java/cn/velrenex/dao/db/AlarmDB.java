/*
 * Persists one alarm entry through LitePal's DataSupport and can be passed between Android
 * components as a Parcelable. Besides plain accessors, it converts the comma-separated weeks
 * string to and from an array. Its eleven fields are written and read in one fixed order, so a
 * parcel round trip restores every field.
 */
package cn.velrenex.dao.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.litepal.crud.DataSupport;

public class AlarmDB extends DataSupport implements Parcelable {
	private int id;
	private String alarm_id;  //id
	private String title; // 标题
	private String date; // 设置时间
	private String time;  // 时间
	private String weeks;  // 周
	private int isr;
	private boolean isOpen;
	private long TimeMillis;
	private boolean needNotify;
	private String alarm_type;



	public AlarmDB(){

	}
	 /**
	  * Splits the stored weeks on commas, e.g. "1,3,5" gives ["1","3","5"]; a null or empty string
	  * gives a seven-slot array whose entries are all null.
	  */
	 public String [] getWeekArray(){
		 if(TextUtils.isEmpty(weeks)){
			 return new String[7];
		 }
	 	return  weeks.split(",");
	 }
	 /**
	  * Joins the array with commas, e.g. ["1","3"] becomes "1,3"; an empty array leaves the
	  * existing weeks value unchanged.
	  */
	 public void setWeekForArray(String[] weeks){
		 for(int i=0;i<weeks.length;i++){
			 if(i==0){
				 this.weeks=weeks[i];
			 }else {
				 this.weeks=this.weeks+","+weeks[i];
			 }
		 }
	 }

	public long getTimeMillis() {
		return TimeMillis;
	}
	public void setTimeMillis(long timeMillis) {
		TimeMillis = timeMillis;
	}

	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean open) {
		isOpen = open;
	}

	public String getAlarm_id() {
		return alarm_id;
	}

	public String getAlarm_type() {
		return alarm_type;
	}

	public void setAlarm_type(String alarm_type) {
		this.alarm_type = alarm_type;
	}

	public void setAlarm_id(String alarm_id) {
		this.alarm_id = alarm_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsr() {
		return isr;
	}
	public void setIsr(int isr) {
		this.isr = isr;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWeeks() {
		return weeks;
	}
	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public boolean isNeedNotify() {
		return needNotify;
	}

	public void setNeedNotify(boolean needNotify) {
		this.needNotify = needNotify;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.alarm_id);
		dest.writeString(this.title);
		dest.writeString(this.date);
		dest.writeString(this.time);
		dest.writeString(this.weeks);
		dest.writeInt(this.isr);
		// Booleans are written as one byte, 1 for true and 0 for false, and are read back as "not
		// zero".
		dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
		dest.writeLong(this.TimeMillis);
		dest.writeByte(this.needNotify ? (byte) 1 : (byte) 0);
		dest.writeString(this.alarm_type);
	}

	/**
	 * Rebuilds an alarm from a parcel in the same order writeToParcel used; reached through
	 * CREATOR.
	 */
	protected AlarmDB(Parcel in) {
		this.id = in.readInt();
		this.alarm_id = in.readString();
		this.title = in.readString();
		this.date = in.readString();
		this.time = in.readString();
		this.weeks = in.readString();
		this.isr = in.readInt();
		this.isOpen = in.readByte() != 0;
		this.TimeMillis = in.readLong();
		this.needNotify = in.readByte() != 0;
		this.alarm_type = in.readString();
	}

	/**
	 * Required by Parcelable so that Android can recreate AlarmDB objects and typed arrays of them
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<AlarmDB> CREATOR = new Parcelable.Creator<AlarmDB>() {
		@Override
		public AlarmDB createFromParcel(Parcel source) {
			return new AlarmDB(source);
		}

		@Override
		public AlarmDB[] newArray(int size) {
			return new AlarmDB[size];
		}
	};
}
