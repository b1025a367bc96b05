/*
 * One message in a conversation between a user and a doctor, carrying both sides' images, the
 * doctor's id and name, a type code, voice length and unread values, and two long time values,
 * qa_datetime and create_time.
 */
package cn.velrenex.dao;

public class SuizhenTalkBean {
    public String user_img;// 用户头像
    public String doct_img;// 医生头像
    public String user_name;// 用户姓名，或者医生姓名
    public String doct_id;
    public int qa_id;
    public long qa_datetime;
    public int voice_length;
    public int voice_unread;
    public int type;
    public String file;// 语音，图片url
    public String content;// 显示到UI中的text信息
    public String left_count;
    public String doct_name;// 医生姓名
    public long create_time;
    public boolean flag;
    public String uid;
}
