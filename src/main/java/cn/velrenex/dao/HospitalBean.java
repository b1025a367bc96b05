/*
 * Holds one hospital's data and passes it between Android components as a Parcelable. The
 * identifier lives in two fields, id and hospital_id: setId, setHospital_id and the two-argument
 * constructor always assign both, and getHospital_id falls back to id when hospital_id is empty.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle the seventeen
 * fields in the same order. getHistoryBean converts the bean into a greendao HospitalSelectHistory
 * record.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.velrenex.dao.greendao.HospitalSelectHistory;

public class HospitalBean implements Parcelable {

    /**
     * Kept equal to hospital_id by every setter that writes either one. The Parcel constructor
     * reads the two fields independently, so a parcelled bean keeps whatever pair was written.
     */
    private String id;
    private String hospital_id;
    /**
     * hospital_name, hospital_img, hospital_location and hospital_level are public, so callers can
     * assign them directly without going through their setters.
     */
    public String hospital_name;
    private String hospital_info;
    public String hospital_img;
    private String detail_imgs;
    public String hospital_location;
    private String hospital_addr;
    private String hospital_mobile;
    public String hospital_level;
    private String hospital_tags;
    private String hospital_qualify;
    private String hospital_index;
    private String provice_id;
    /**
     * The only double field. It is written and read with writeDouble/readDouble, directly after
     * the fourteen strings.
     */
    private double star;
    private int is_add;
    private int hospital_type;


    /**
     * Builds a HospitalSelectHistory entry for this hospital, stamped with the current time.
     * @return
     */
    public HospitalSelectHistory getHistoryBean() {
        HospitalSelectHistory historyBean = new HospitalSelectHistory();
        // Reads the field directly rather than calling getHospital_id, so the fallback to id does
        // not apply here and an empty hospital_id is copied as it is.
        historyBean.setHospital_id(hospital_id);
        historyBean.setHospital_name(hospital_name);
        // The timestamp is in milliseconds since the epoch.
        historyBean.setSelect_time(System.currentTimeMillis());
        return historyBean;
    }

    public HospitalBean() {
    }

    /**
     * Stores the one given id in both id fields. Every other field keeps its Java default: null, 0
     * or 0.0.
     */
    public HospitalBean(String _id, String hospital_name) {
        this.id = _id;
        this.hospital_id = _id;
        this.hospital_name = hospital_name;
    }


    /**
     * Writes both id fields so they stay equal. setHospital_id does the same, so whichever of the
     * two is called last decides both values.
     */
    public void setId(String id) {
        this.id = id;
        this.hospital_id = id;

    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike. For example, a bean with
     * hospital_id null and id "42" returns "42".
     */
    public String getHospital_id() {
        if (TextUtils.isEmpty(hospital_id)){
            return id;
        }
        return hospital_id;
    }

    /**
     * Mirror of setId. For example, setId("a") followed by setHospital_id("b") leaves both fields
     * holding "b".
     */
    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
        this.id = hospital_id;

    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_info() {
        return hospital_info;
    }

    public void setHospital_info(String hospital_info) {
        this.hospital_info = hospital_info;
    }

    public String getHospital_img() {
        return hospital_img;
    }

    public void setHospital_img(String hospital_img) {
        this.hospital_img = hospital_img;
    }

    public String getDetail_imgs() {
        return detail_imgs;
    }

    public void setDetail_imgs(String detail_imgs) {
        this.detail_imgs = detail_imgs;
    }

    public String getHospital_location() {
        return hospital_location;
    }

    public void setHospital_location(String hospital_location) {
        this.hospital_location = hospital_location;
    }

    public String getHospital_addr() {
        return hospital_addr;
    }

    public void setHospital_addr(String hospital_addr) {
        this.hospital_addr = hospital_addr;
    }

    public String getHospital_mobile() {
        return hospital_mobile;
    }

    public void setHospital_mobile(String hospital_mobile) {
        this.hospital_mobile = hospital_mobile;
    }

    public String getHospital_level() {
        return hospital_level;
    }

    public void setHospital_level(String hospital_level) {
        this.hospital_level = hospital_level;
    }

    public String getHospital_tags() {
        return hospital_tags;
    }

    public void setHospital_tags(String hospital_tags) {
        this.hospital_tags = hospital_tags;
    }

    public String getHospital_qualify() {
        return hospital_qualify;
    }

    public void setHospital_qualify(String hospital_qualify) {
        this.hospital_qualify = hospital_qualify;
    }

    public String getHospital_index() {
        return hospital_index;
    }

    public void setHospital_index(String hospital_index) {
        this.hospital_index = hospital_index;
    }

    public String getProvice_id() {
        return provice_id;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public int getHospital_type() {
        return hospital_type;
    }

    public void setHospital_type(int hospital_type) {
        this.hospital_type = hospital_type;
    }


    /**
     * Returns 0 because none of the fields holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The order of the writes below is the wire format, so a new field must be
     * inserted at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset string
        // fields survive the round trip as null.
        dest.writeString(this.id);
        dest.writeString(this.hospital_id);
        dest.writeString(this.hospital_name);
        dest.writeString(this.hospital_info);
        dest.writeString(this.hospital_img);
        dest.writeString(this.detail_imgs);
        dest.writeString(this.hospital_location);
        dest.writeString(this.hospital_addr);
        dest.writeString(this.hospital_mobile);
        dest.writeString(this.hospital_level);
        dest.writeString(this.hospital_tags);
        dest.writeString(this.hospital_qualify);
        dest.writeString(this.hospital_index);
        dest.writeString(this.provice_id);
        dest.writeDouble(this.star);
        dest.writeInt(this.is_add);
        dest.writeInt(this.hospital_type);
    }

    /**
     * Reads in the same sequence writeToParcel writes: fourteen strings, then star as a double,
     * then two ints.
     */
    protected HospitalBean(Parcel in) {
        this.id = in.readString();
        this.hospital_id = in.readString();
        this.hospital_name = in.readString();
        this.hospital_info = in.readString();
        this.hospital_img = in.readString();
        this.detail_imgs = in.readString();
        this.hospital_location = in.readString();
        this.hospital_addr = in.readString();
        this.hospital_mobile = in.readString();
        this.hospital_level = in.readString();
        this.hospital_tags = in.readString();
        this.hospital_qualify = in.readString();
        this.hospital_index = in.readString();
        this.provice_id = in.readString();
        this.star = in.readDouble();
        this.is_add = in.readInt();
        this.hospital_type = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<HospitalBean> CREATOR = new Creator<HospitalBean>() {
        @Override
        public HospitalBean createFromParcel(Parcel source) {
            return new HospitalBean(source);
        }

        @Override
        public HospitalBean[] newArray(int size) {
            return new HospitalBean[size];
        }
    };
}
