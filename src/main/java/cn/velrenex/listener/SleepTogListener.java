package cn.velrenex.listener;

/**
 * 每日记录列表中同房开关的监听
 */
public interface SleepTogListener {
}
