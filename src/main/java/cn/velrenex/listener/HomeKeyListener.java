/*
 * Implementers get separate calls for the Home key and the recent-apps key.
 */
package cn.velrenex.listener;

/**
 * Home键、最近任务键的监听
 */
public interface HomeKeyListener {

    void onHomePressed();

    void onRecentAppsPressed();
}
