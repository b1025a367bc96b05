/*
 * Holds one read-only int level, which reads 0 when unset.
 */
package cn.velrenex.dao;

/**
 * 升级提示
 */
public class LevelUpBean {

    private int level;

    public int getLevel() {
        return level;
    }
}
