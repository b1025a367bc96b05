// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): there is no
// carrier sign-in here, so every token request fails with code 200010 (the carrier cannot be
// determined) and the user is not signed in.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private static final String FAILED = "{\"code\":200010,\"msg\":\"one-click login is not available\"}";
    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult();
    }

    /**
     * The timeout is ignored and the failure arrives at once, before preLogin returns, whereas the
     * library reports the carrier's answer once it comes back.
     */
    public void preLogin(int timeout, PreLoginResultListener preLoginListener) {
        preLoginListener.onTokenFailed("", FAILED);
    }

    public void getLoginToken(int timeout) {
        if (listener != null) {
            listener.onTokenFailed(FAILED);
        }
    }

    public void quitAuthActivity() {
    }

    public void onDestroy() {
    }
}
