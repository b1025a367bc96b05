/*
 * Eight abstract callbacks covering saving states and reload steps. None has a default body, so
 * implementers must define all of them.
 */
package cn.velrenex.callback;

/**
 * 病历网页与插件之间的回调
 */
public interface WebActivityCallback {

    void onSaving();

    void onSaved();

    void onSavedToAdvisory();

    void onSaveError();

    void refresh();

    void reload();

    void loadData();

    void loadDetail();
}
