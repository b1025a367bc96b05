/*
 * Public fields pairing a user with a doctor and a hospital_id, plus jiuzhen_date, disease, an int
 * assist and a long create_at.
 */
package cn.velrenex.dao;

public class HospitalUserBean {

    public String user_id;

    public String user_name;

    public String user_phase;

    public String user_avatar;

    public String doct_id;

    public String doct_name;

    public String jiuzhen_date;

    public String disease;

    public int assist;

    public long create_at;

    public String hospital_id;

}
