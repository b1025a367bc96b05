/*
 * Plain public-field holder for one record: opt_ name, date, type, state, alert and info, plus the
 * hospital and result text and images. String fields with "" defaults stay non-null unless they
 * are overwritten.
 */
package cn.velrenex.dao;

public class DiaryBean {
    public boolean opt_alert_enable;//是否开通提醒
    public String __v;
    public String _id;
    public String hospital;
    public String opt_alert = "";
    public String opt_date;
    public String opt_date_unix;
    public String opt_id;
    public String opt_info;
    public String opt_name;
    public int opt_state;
    public String opt_tag;
    public String opt_type;
    public String surgery_opt;
    public String create_at;
    public String update_at;
    public String result_opt = "";//是否有结果
    public String[] result_imgs;
    public String result_info;//手术结果
    public String user_id;
    public String opt_other = "";
}
