/*
 * Parcelable record of one medical operation: names, ids, date, hospital, type, result text and
 * two image lists kept as comma-joined strings. opt_date feeds local_second, a cached seconds
 * value that setOpt_date fills eagerly and getLocal_second fills lazily, both through
 * DateCompareUtil.toSeconds. The image strings are split into lists by the two array getters and
 * joined from a list by setResult_imgs(List). writeToParcel and the Parcel constructor must keep
 * the same field order for a record to survive a round trip.
 */
package cn.velrenex.dao.greendao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.DateCompareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedicalRecord implements Parcelable {

    /**
     * Nullable Long, so it is parceled with writeValue/readValue, which keeps null distinct from
     * 0.
     */
    private Long id;
    private String server_id;
    private String opt_name;
    private String opt_id;
    private String opt_date;
    private String hospital;
    private String opt_type;
    private String result_info;
    private String result_imgs;
    private String local_imgs;
    private String opt_other;
    /**
     * Cached seconds for opt_date; null or 0 means not computed yet, and getLocal_second then
     * fills it.
     */
    private Long local_second;
    /**
     * Stays null until set; getLocal_operation turns null into 0 and stores that 0.
     */
    private Integer local_operation;
    public MedicalRecord() {
    }
    public MedicalRecord(Integer local_operation) {
        this.local_operation = local_operation;
    }
    public MedicalRecord(Long id) {
        this.id = id;
    }

    /**
     * A null or empty date is stored but leaves any earlier local_second unchanged; a non-empty
     * one recomputes it at once.
     */
    public void setOpt_date(String opt_date) {
        this.opt_date = opt_date;
        if (TextUtils.isEmpty(opt_date)){
            return;
        }

        if (opt_date.length()>10) {
            this.local_second = DateCompareUtil.toSeconds(this.opt_date);
        } else{
            this.local_second = DateCompareUtil.toSeconds(this.opt_date);
        }
    }

    /**
     * Builds a new mutable list on each call, so changing it does not touch result_imgs; null or
     * "" gives an empty list. Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg], and "a,,b," gives [a,
     * "", b] because String.split drops only trailing empty pieces.
     */
    public List<String> getResult_imgsArray(){
        List<String> imgs = new ArrayList<>();
        if (TextUtils.isEmpty(result_imgs)){
            return imgs;
        }

        if (result_imgs.contains(",")){
            Collections.addAll(imgs, result_imgs.split(","));
        }else {
            imgs.add(result_imgs);
        }

        return imgs;
    }

    /**
     * Same splitting rules as getResult_imgsArray, applied to local_imgs.
     */
    public List<String> getLocal_imgsArray(){
        List<String> imgs = new ArrayList<>();
        if (TextUtils.isEmpty(local_imgs)){
            return imgs;
        }

        if (local_imgs.contains(",")){
            Collections.addAll(imgs, local_imgs.split(","));
        }else {
            imgs.add(local_imgs);
        }

        return imgs;

    }


    /**
     * Has a side effect: when the cache is null or 0 and opt_date is non-empty, it computes and
     * stores local_second. With no date it returns the stored value, which may be null or 0.
     */
    public Long getLocal_second() {
        if (local_second == null || local_second == 0) {
            if (!TextUtils.isEmpty(opt_date)) {
                if (opt_date.length() > 10) {
                    this.local_second = DateCompareUtil.toSeconds(this.opt_date);
                } else {
                    this.local_second = DateCompareUtil.toSeconds(this.opt_date);
                }
            }
        }
        return local_second;
    }


    public void setResult_imgs(String result_imgs) {
        this.result_imgs = result_imgs;
    }

    /**
     * Writing 0 back means a later writeToParcel sends 0, not null.
     */
    public Integer getLocal_operation() {
        if (local_operation == null) {
            local_operation = 0;
        }
        return local_operation;
    }

    /**
     * Inverse of getResult_imgsArray: [a, b, c] becomes "a,b,c". An empty list as ListUtil.isEmpty
     * judges it stores "" rather than null. Elements that contain commas will split into more
     * pieces when read back.
     */
    public void setResult_imgs(List<String> diagnosisImgs) {
        if (ListUtil.isEmpty(diagnosisImgs)){
            this.result_imgs = "";
            return;
        }

        String img_str = diagnosisImgs.get(0);
        for (int i=1;i<diagnosisImgs.size();i++){
            img_str += ","+diagnosisImgs.get(i);
        }
        this.result_imgs = img_str;

    }

    /**
     * The parameter order (result_imgs, opt_other, local_imgs) differs from the parcel order
     * (result_imgs, local_imgs, opt_other), so positional callers must follow this signature.
     * local_second is taken as given and is not derived from opt_date.
     */
    public MedicalRecord(Long id, String server_id, String opt_name, String opt_id, String opt_date, String hospital, String opt_type, String result_info, String result_imgs, String opt_other, String local_imgs, Long local_second, Integer local_operation) {
        this.id = id;
        this.server_id = server_id;
        this.opt_name = opt_name;
        this.opt_id = opt_id;
        this.opt_date = opt_date;
        this.hospital = hospital;
        this.opt_type = opt_type;
        this.result_info = result_info;
        this.result_imgs = result_imgs;
        this.opt_other = opt_other;
        this.local_imgs = local_imgs;
        this.local_second = local_second;
        this.local_operation = local_operation;
    }





    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public String getOpt_date() {
        return opt_date;
    }


    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getOpt_type() {
        return opt_type;
    }

    public void setOpt_type(String opt_type) {
        this.opt_type = opt_type;
    }

    public String getResult_info() {
        return result_info;
    }

    public void setResult_info(String result_info) {
        this.result_info = result_info;
    }

    public String getResult_imgs() {
        return result_imgs;
    }

    public String getOpt_other() {
        return opt_other;
    }

    public void setOpt_other(String opt_other) {
        this.opt_other = opt_other;
    }

    public String getLocal_imgs() {
        return local_imgs;
    }

    public void setLocal_imgs(String local_imgs) {
        this.local_imgs = local_imgs;
    }

    public void setLocal_second(Long local_second) {
        this.local_second = local_second;
    }

    public void setLocal_operation(Integer local_operation) {
        this.local_operation = local_operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in MedicalRecord(Parcel) exactly. The boxed id,
        // local_second and local_operation go through writeValue so nulls round-trip; writeString
        // also accepts null.
        dest.writeValue(this.id);
        dest.writeString(this.server_id);
        dest.writeString(this.opt_name);
        dest.writeString(this.opt_id);
        dest.writeString(this.opt_date);
        dest.writeString(this.hospital);
        dest.writeString(this.opt_type);
        dest.writeString(this.result_info);
        dest.writeString(this.result_imgs);
        dest.writeString(this.local_imgs);
        dest.writeString(this.opt_other);
        dest.writeValue(this.local_second);
        dest.writeValue(this.local_operation);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the casts rely on readValue
     * returning the boxed type that was written.
     */
    protected MedicalRecord(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.server_id = in.readString();
        this.opt_name = in.readString();
        this.opt_id = in.readString();
        this.opt_date = in.readString();
        this.hospital = in.readString();
        this.opt_type = in.readString();
        this.result_info = in.readString();
        this.result_imgs = in.readString();
        this.local_imgs = in.readString();
        this.opt_other = in.readString();
        this.local_second = (Long) in.readValue(Long.class.getClassLoader());
        this.local_operation = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild records and arrays of records from a Parcel.
     */
    public static final Creator<MedicalRecord> CREATOR = new Creator<MedicalRecord>() {
        @Override
        public MedicalRecord createFromParcel(Parcel source) {
            return new MedicalRecord(source);
        }

        @Override
        public MedicalRecord[] newArray(int size) {
            return new MedicalRecord[size];
        }
    };
}
