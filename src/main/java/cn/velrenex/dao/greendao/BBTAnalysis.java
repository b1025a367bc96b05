/*
 * A plain holder for one temperature reading and its interpretation: an id, the value as a string,
 * a record date string, the analysis text and a color code. There are three constructors: a full
 * one, an empty one, and one that sets only the id.
 */
package cn.velrenex.dao.greendao;

public class BBTAnalysis {

    /**
     * A boxed Long, so it stays null when built with the empty constructor.
     */
    private Long id;
    
    private String val;
    
    private String record_date;

    //体温解读
    private String analysis;

    //0：未赋值，1：鲜艳红色，2：红色，3：黑色，4：绿色，5：橙色
    private Integer color;
    

    /**
     * Assigns each argument as given, with no range check on color.
     */
    public BBTAnalysis(Long id, String val, String record_date, String analysis,
            Integer color) {
        this.id = id;
        this.val = val;
        this.record_date = record_date;
        this.analysis = analysis;
        this.color = color;
    }

    public BBTAnalysis() {
    }

    public BBTAnalysis(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

}
