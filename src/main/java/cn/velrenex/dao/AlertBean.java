/*
 * Carries an alert record of string fields plus an on/off flag, and can be passed between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order: _id first, then the opt_ strings, hospital, the date and surgery
 * fields, and last the flag as a byte.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertBean implements Parcelable {
	
    public String opt_id;
    public String opt_type;
    public String opt_name;
    public String opt_info;
    public String hospital;
    public String opt_date;
    public String opt_alert;
    public String opt_other;
    public String surgery_opt;
    public boolean opt_alert_enable;
    public String _id;
    
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeString(opt_id);
		dest.writeString(opt_type);
		dest.writeString(opt_name);
		dest.writeString(opt_info);
		dest.writeString(hospital);
		dest.writeString(opt_date);
		dest.writeString(opt_alert);
		dest.writeString(opt_other);
		dest.writeString(surgery_opt);
		// The boolean is written as one byte, 1 for true and 0 for false, and the reader treats
		// any non-zero byte as true.
		dest.writeByte((byte) (opt_alert_enable ? 1 : 0));
	}
	/**
	 * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances, and it
	 * hands each Parcel to the private constructor.
	 */
	public static final Parcelable.Creator<AlertBean> CREATOR = new Creator<AlertBean>() {  
        @Override  
        public AlertBean[] newArray(int size) {  
            return new AlertBean[size];  
        }  
        @Override  
        public AlertBean createFromParcel(Parcel source) {  
            return new AlertBean(source);  
        }  
    };
    /**
     * The no-arg constructor leaves every string null and the flag false.
     */
    public AlertBean(){
    	
    }
	/**
	 * Reads the values back in exactly the order writeToParcel wrote them, so a new field must go
	 * at the same position in both methods or every later field receives shifted data.
	 */
	private AlertBean(Parcel source){
    	_id = source.readString();
    	opt_id = source.readString();
    	opt_type = source.readString();
    	opt_name = source.readString();
    	opt_info = source.readString();
    	hospital = source.readString();
    	opt_date = source.readString();
    	opt_alert = source.readString();
    	opt_other = source.readString();
    	surgery_opt = source.readString();
    	opt_alert_enable = source.readByte() != 0;
    }
}
