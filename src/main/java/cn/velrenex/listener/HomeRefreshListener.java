/*
 * Has a single callback, so it can be written as a lambda.
 */
package cn.velrenex.listener;

/**
 * 首页提醒变化后刷新首页
 */
public interface HomeRefreshListener {

    void onAlertRefresh();
}
