/*
 * Turns locally stored MedicalRecord rows into beans to be posted. convertListAndMap fills a post
 * list and a LongSparseArray keyed by local id from the same records, so each post's local_id can
 * find its source row. The constructor copies the row's fields, stores its image list as JSON
 * text, and sets status to "delete" for operation 3. getLocal_second fills local_second lazily
 * from opt_date.
 */
package cn.velrenex.dao;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.util.AppUtil;

import java.util.List;

public class MedicalRecordPostBean {
    public String local_imgs = "";
    public String _id;
    public String opt_name;
    public String opt_id;
    public String opt_date;
    public String hospital;
    public String opt_type;
    public String result_info;
    public String opt_other;
    private String result_imgs;
    public long local_id;
    private long local_second;
    public String status;


    public MedicalRecordPostBean() {
    }

    /**
     * Reads getLocal_operation().intValue(), so a record whose local operation is null throws a
     * NullPointerException here.
     */
    public MedicalRecordPostBean(MedicalRecord medicalRecord) {
        this.local_id = medicalRecord.getId();
        this.local_second = medicalRecord.getLocal_second();
        this._id = medicalRecord.getServer_id();
        this.opt_name = medicalRecord.getOpt_name();
        this.opt_id = medicalRecord.getOpt_id();
        this.opt_date = medicalRecord.getOpt_date();
        this.hospital = medicalRecord.getHospital();
        this.opt_type = medicalRecord.getOpt_type();
        this.result_info = medicalRecord.getResult_info();
        this.opt_other = medicalRecord.getOpt_other();
        this.local_imgs = medicalRecord.getLocal_imgs();
        // Stores the image list as JSON text produced by JsonUtil, not as a list.
        this.setResult_imgs(medicalRecord.getResult_imgsArray());
        // status stays null for operations 1 and 2, so only deletions carry a status value.
        if (medicalRecord.getLocal_operation().intValue() == 3) {
            status = "delete";
        }
    }

    /**
     * When local_second is still 0 and opt_date is non-empty, opt_date is parsed with
     * DateCompareUtil.parseToMillis and cached, so later calls skip parsing unless the parse
     * itself gave 0. With an empty opt_date, the method returns 0.
     */
    public Long getLocal_second() {
        if (local_second == 0 && !TextUtils.isEmpty(opt_date)) {
            if (opt_date.length() > 10) {
                local_second = DateCompareUtil.parseToMillis(opt_date);
            } else {
                local_second = DateCompareUtil.parseToMillis(opt_date);
            }
        }
        return local_second;
    }

    public String getResult_imgs() {
        return result_imgs;
    }

    /**
     * Takes a list but keeps only its JSON string, which getResult_imgs returns.
     */
    public void setResult_imgs(List<String> result_imgs) {
        this.result_imgs = JsonUtil.toJson(result_imgs);
    }


    /**
     * Adds every record marked for add, update or delete (local operation 1, 2 or 3)
     * to posts as a MedicalRecordPostBean and to map under its local id.
     *
     * @param datas
     */
    public static void convertListAndMap(List<MedicalRecord> datas, List<MedicalRecordPostBean> posts, LongSparseArray<MedicalRecord> map) {
        // Leaves posts and map untouched when AppUtil.isEmpty reports datas as empty.
        if (AppUtil.isEmpty(datas))
            return;
        // Records whose local operation is any other value, for example 0, are skipped entirely.
        for (MedicalRecord medicalRecord : datas) {
            if (medicalRecord.getLocal_operation().intValue() == 1 || medicalRecord.getLocal_operation().intValue() == 2 || medicalRecord.getLocal_operation().intValue() == 3) {
                // LongSparseArray.put replaces an earlier entry with the same id, while posts gets
                // one entry per record. If datas holds duplicate ids, posts ends up longer than
                // map.
                map.put(medicalRecord.getId(), medicalRecord);
                posts.add(new MedicalRecordPostBean(medicalRecord));
            }
        }

    }


}
