/*
 * Holds four string values, one each for diary_tool, bc_options, check_result and hospital_tool,
 * with a getter and setter per field. Nothing here compares or parses them.
 */
package cn.velrenex.dao;

public class OffLineVersionBean {

    /**
     * diary_tool : 1430107211
     * bc_options : 1430107178
     * check_result : 1433395298
     * hospital_tool : 1428634913
     */

    private String diary_tool;
    /**
     * Stored as strings like the sample values above, so ordering them by magnitude needs numeric
     * parsing first, because string comparison orders by characters.
     */
    private String bc_options;
    private String check_result;
    private String hospital_tool;

    public String getBc_options() {
        return bc_options;
    }

    public void setBc_options(String bc_options) {
        this.bc_options = bc_options;
    }

    public String getCheck_result() {
        return check_result;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getDiary_tool() {
        return diary_tool;
    }

    public void setDiary_tool(String diary_tool) {
        this.diary_tool = diary_tool;
    }

    public String getHospital_tool() {
        return hospital_tool;
    }

    public void setHospital_tool(String hospital_tool) {
        this.hospital_tool = hospital_tool;
    }
}
