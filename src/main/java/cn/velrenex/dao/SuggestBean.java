package cn.velrenex.dao;

import java.util.List;

/**
 * 好孕建议
 */
public class SuggestBean {

    private String name;
    private String desc;
    private String text;
    private List<SuggoptsBean> opts;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getText() {
        return text;
    }

    public List<SuggoptsBean> getOpts() {
        return opts;
    }
}
