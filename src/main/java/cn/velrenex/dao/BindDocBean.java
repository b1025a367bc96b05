/*
 * Public-field holder for one doctor entry. follow_id, is_read and is_bind are ints, and every
 * other field is text.
 */
package cn.velrenex.dao;

public class BindDocBean {

    public String doct_id;
    public String doct_avatar;
    public String doct_hospital;
    public String doct_ground;
    public String doct_pro;
    public String doct_name;
    public int follow_id;
    public String doct_info;
    public String last_reply;
    public int is_read;
    public String doct_fingding;
    public String last_reply_time;
    public String qr_code;
    /**
     * 是否已经绑定
     */
    public int is_bind;
}
