/*
 * Reminder edit page reusing BaseH5Activity; urlKey equals EXTRA_URL.
 */
package cn.velrenex.ui.activity.web;

/**
 * 添加/编辑提醒: 提醒编辑网页, 地址由调用方通过EXTRA_URL传入(带user_id, 编辑时再带提醒id)
 */
public class TianJiaTiXingWebActivity extends BaseH5Activity {

    public static final String urlKey = EXTRA_URL;
}
