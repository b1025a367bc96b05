/*
 * Holds one result record in its server form, and toMedicalRecord converts it into a MedicalRecord
 * for local storage.
 */
package cn.velrenex.dao;

import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.util.AppUtil;

import java.util.Arrays;

/**
 * 产检结果bean
 */

public class CensorResultBean {
    public String opt_id;
    public String opt_name;
    public String opt_date;
    public String hospital;
    public String opt_info;
    public String opt_type;
    public String opt_other;
    public String _id;
    public String result_info;
    public JianChaJieGuoSelectBean result_opt;
    public String[] result_imgs;
    public String surgery_opt;
    public String opt_end_date;
    public String opt_alert;
    public boolean opt_alert_enable;

    /**
     * Copies _id into server_id, plus name, id, date, hospital, type, result text and other text.
     * opt_info, result_opt, surgery_opt, opt_end_date and both alert fields are not carried over.
     * local_operation is set to 0.
     */
    public MedicalRecord toMedicalRecord() throws Exception {

        MedicalRecord normal = new MedicalRecord();
        normal.setServer_id(_id);
        normal.setOpt_name(opt_name);
        normal.setOpt_id(opt_id);
        normal.setOpt_date(opt_date);
        normal.setHospital(hospital);
        normal.setOpt_type(opt_type);
        normal.setResult_info(result_info);
        // Sets the image list only when AppUtil.isNotEmpty accepts the array; otherwise the record
        // keeps whatever a new MedicalRecord holds. Arrays.asList gives a fixed-size view backed
        // by result_imgs.
        if(AppUtil.isNotEmpty(result_imgs)){
            normal.setResult_imgs(Arrays.asList(result_imgs));
        }
        normal.setOpt_other(opt_other);
        normal.setLocal_operation(0); //直接添加
        return normal;
    }
}
