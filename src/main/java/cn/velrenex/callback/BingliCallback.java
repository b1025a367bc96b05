/*
 * Four callbacks with no default bodies, so every implementer must provide all of them.
 */
package cn.velrenex.callback;

/**
 * 病历页面的回调
 */
public interface BingliCallback {

    void onRefreshData();

    void onSaveDataCache();

    void onAdvisoryRequested();

    void onRefreshFinished();
}
