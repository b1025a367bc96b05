/*
 * Public-field row for one list entry: the doctor's id, name and image, the question text, tags,
 * time, integer state, unread count and a flag.
 */
package cn.velrenex.dao;

public class DoctorAnsListBeen {

    public int qa_state;
    public String doct_id;
    public String free_id;
    public String qa_datetime;
    public String doct_img;
    public String qa_info;
    public int qa_id;
    public String doct_name;
    public String qa_tags_name;
    public int unread;
    public boolean flag;
}
