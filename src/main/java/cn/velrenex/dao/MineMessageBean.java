/*
 * Holds seven integer counters, one per message category, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the ints in one
 * fixed order, starting with count and ending with system.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class MineMessageBean implements Parcelable {
	public int count;
	public int notification;
	public int usermsg;
	public int mydoctor;
	public int mynurse;
	public int alert;
	public int system;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeInt(notification);
		dest.writeInt(usermsg);
		dest.writeInt(mydoctor);
		dest.writeInt(mynurse);
		dest.writeInt(alert);
		dest.writeInt(system);
	}

	/**
	 * Reads the ints in the same order writeToParcel wrote them, and being protected it is reached
	 * from outside through CREATOR.
	 */
	protected MineMessageBean(Parcel in) {
		count = in.readInt();
		notification = in.readInt();
		usermsg = in.readInt();
		mydoctor = in.readInt();
		mynurse = in.readInt();
		alert = in.readInt();
		system = in.readInt();
	}

	public static final Creator<MineMessageBean> CREATOR = new Creator<MineMessageBean>() {
		@Override
		public MineMessageBean createFromParcel(Parcel in) {
			return new MineMessageBean(in);
		}

		@Override
		public MineMessageBean[] newArray(int size) {
			return new MineMessageBean[size];
		}
	};

	/**
	 * The no-arg constructor leaves every counter at zero.
	 */
	public MineMessageBean() {

	}
}
