/*
 * Read-only pair of a step_id string and an int value that reads 0 when unset.
 */
package cn.velrenex.dao;

/**
 * 试管步骤的完成情况
 */
public class TubeStepRecordBean {

    private String step_id;
    private int value;

    public String getStep_id() {
        return step_id;
    }

    public int getValue() {
        return value;
    }
}
