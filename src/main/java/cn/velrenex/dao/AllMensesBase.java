package cn.velrenex.dao;

/**
 * 备孕 左中右 数据bean
 */

public class AllMensesBase {
    public String left; // 左侧标题
    /**
     * center carries type codes such as e for the menstrual period and p for ovulation.
     */
    public String center; // 中间 类型 月经 e月经期 p排卵期
    public String right; // 右侧
}
