package cn.velrenex.dao;

/**
 * 病例咨询
 */
public class CaseQuestionBean {

    private String id;

    public String getId() {
        return id;
    }
}
