/*
 * Public-field holder for one item: link, image, title, integer state and id.
 */
package cn.velrenex.dao;

public class DiseaseAssessmentBean {

    public String url;
    public String img;
    public String title;
    public int state;
    public String _id;
}
