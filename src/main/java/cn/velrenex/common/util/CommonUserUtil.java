/*
 * An enum singleton that holds three callbacks set by the app. Every getter calls the current
 * callback on each request, so values follow login and logout without setting the callbacks again.
 * An unset callback gives "" for the token and the id, and false for the login check.
 */
package cn.velrenex.common.util;

import android.content.Context;

/**
 * 公共模块取用户信息的入口。token、用户 id 和登录检查由应用在启动时注册
 * （UserUtil.registerUserProviders），每次调用时再去读，所以登录、退出后不必重新注册。
 */
public enum CommonUserUtil {
    INSTANCE;

    public interface TokenProvider {
        String getToken();
    }

    public interface UserIdProvider {
        String getUserId();
    }

    public interface LoginChecker {
        /**
         * 已登录返回 true；未登录时去登录并返回 false
         */
        boolean checkLogin(Context context);
    }

    /**
     * Each setter replaces the earlier callback of its kind.
     */
    private TokenProvider tokenProvider;
    private UserIdProvider userIdProvider;
    private LoginChecker loginChecker;

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void setUserIdProvider(UserIdProvider userIdProvider) {
        this.userIdProvider = userIdProvider;
    }

    public void setLoginChecker(LoginChecker loginChecker) {
        this.loginChecker = loginChecker;
    }

    /**
     * 用户令牌，未注册或未登录时为 ""
     */
    public String getAccessToken() {
        // Whatever the provider returns is passed through, null included; the "" fallback only
        // covers a missing provider.
        return tokenProvider == null ? "" : tokenProvider.getToken();
    }

    public String getToken() {
        return getAccessToken();
    }

    /**
     * 用户 id，未注册或未登录时为 ""
     */
    public String getUserId() {
        return userIdProvider == null ? "" : userIdProvider.getUserId();
    }

    public String getUid() {
        return getUserId();
    }

    public String getUuid() {
        return getUserId();
    }

    public boolean checkLogin(Context context) {
        // With no checker set this returns false and no login is started.
        return loginChecker != null && loginChecker.checkLogin(context);
    }

    public boolean isLogin(Context context) {
        return checkLogin(context);
    }

    public boolean isLoggedIn(Context context) {
        return checkLogin(context);
    }
}
