package cn.velrenex.dao.event;

/**
 * 同步数据时使用
 */
public class SynchronizedEvent {
}
