/*
 * Adds no behaviour: it is VelrenexActivity under another class name, plus static fields read
 * across the app.
 */
package cn.velrenex.ui.activity;

/**
 * 主页的另一个名字：登录同步后、深度链接、聊天通知和发帖页返回时打开，
 * 与启动页进入的主页是同一个页面（首页、圈子、精灵、好孕医院、我）。
 */
public class NewVelrenexActivity extends VelrenexActivity {

    /**
     * Log tag.
     */
    public static final String TAG = "NewVelrenexActivity";

    /**
     * 登录状态（PrefsUtil 的 isLogin）：0 未登录（游客），1 已登录。主页每次回到前台时设置。
     * 各页面点赞、评论等操作前据此决定是否先去登录。
     */
    public static int loginState = 0;
    /**
     * Like loginState, a process-wide static that goes back to 0 whenever the process restarts.
     */
    public static int loginStatus = 0;
}
