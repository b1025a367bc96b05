/*
 * One money record: a long amount plus project, period, date and image strings.
 */
package cn.velrenex.dao;

public class TubeMoneyBean {

    public String _id;
    public String project;
    public long money;
    public String datetime;
    public String images;
    public String project_id;
    public String period_id;
    public String add_date;
}
