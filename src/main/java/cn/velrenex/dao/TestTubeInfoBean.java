/*
 * Keeps one cycle entry as eight strings: count, date, cycle mode, state, hospital name and id,
 * generation and money. It can travel as a Parcelable. The setters store values as given, without
 * checks. writeToParcel and the Parcel constructor, which CREATOR calls, move the eight strings in
 * one shared order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TestTubeInfoBean implements Parcelable {

    /**
     * state 0无，1提前，2拒绝，3其他，4取消
     * hospital是医院有id，医院名字医院经过 其他
     * generation性别 0和null表示无，1为男宝贝，2为女宝贝，3为双胞胎
     * money 对应 reason
     */

    private String mCycleCount;
    private String mDate;
    private String mCycleMode;//周期方式
    /**
     * The state and generation codes listed above arrive as strings, so compare them with equals
     * against "1", "2" and so on. A null generation is allowed by that list.
     */
    private String mState;//状态
    private String mHospital;
    private String mHospitalId;
    private String mGeneration;
    private String mMoney;

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public String getmCycleCount() {
        return mCycleCount;
    }

    public void setmCycleCount(String mCycleCount) {
        this.mCycleCount = mCycleCount;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmCycleMode() {
        return mCycleMode;
    }

    public void setmCycleMode(String mCycleMode) {
        this.mCycleMode = mCycleMode;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmHospital() {
        return mHospital;
    }

    public void setmHospital(String mHospital) {
        this.mHospital = mHospital;
    }

    public String getmGeneration() {
        return mGeneration;
    }

    public void setmGeneration(String mGeneration) {
        this.mGeneration = mGeneration;
    }

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    /**
     * Leaves all eight fields null until the setters run.
     */
    public TestTubeInfoBean() {
    }



    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mHospitalId is written right after mHospital, even though its getter is declared first. The
     * constructor must follow this parcel order. i is the unused flags value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCycleCount);
        parcel.writeString(this.mDate);
        parcel.writeString(this.mCycleMode);
        parcel.writeString(this.mState);
        parcel.writeString(this.mHospital);
        parcel.writeString(this.mHospitalId);
        parcel.writeString(this.mGeneration);
        parcel.writeString(this.mMoney);
    }
    /**
     * Reached through CREATOR, and must read in writeToParcel's order.
     */
    protected TestTubeInfoBean(Parcel in) {
        this.mCycleCount = in.readString();
        this.mDate = in.readString();
        this.mCycleMode = in.readString();
        this.mState = in.readString();
        this.mHospital = in.readString();
        this.mHospitalId = in.readString();
        this.mGeneration = in.readString();
        this.mMoney = in.readString();
    }

    /**
     * Public static CREATOR field required by the Parcelable contract for unparcelling.
     */
    public static final Creator<TestTubeInfoBean> CREATOR = new Creator<TestTubeInfoBean>() {
        @Override
        public TestTubeInfoBean createFromParcel(Parcel source) {
            return new TestTubeInfoBean(source);
        }

        @Override
        public TestTubeInfoBean[] newArray(int size) {
            return new TestTubeInfoBean[size];
        }
    };
}
