/*
 * Mutable node in a tree of results. Each node holds key, name, type, unit and value strings plus
 * a list of child nodes of the same class, so setChildren can build a tree of any depth. value has
 * a getter but no setter, unlike the other fields, so code can change only valueId and valueText
 * of the value-related strings.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 检查结果项，children 为下一级
 */
public class JianChaJieGuoBean {

    private String key;
    private String name;
    private String type;
    private String unit;
    private String value;
    private String valueId;
    private String valueText;
    /**
     * children may be null for a leaf, so code that walks the tree must check for null before
     * recursing.
     */
    private List<JianChaJieGuoBean> children;

    public JianChaJieGuoBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public List<JianChaJieGuoBean> getChildren() {
        return children;
    }

    public void setChildren(List<JianChaJieGuoBean> children) {
        this.children = children;
    }
}
