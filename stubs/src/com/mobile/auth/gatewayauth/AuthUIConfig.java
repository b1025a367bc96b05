// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth.AuthUIConfig): the texts of the
// authorisation page, which is never shown here.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private AuthUIConfig() {
    }

    public static class Builder {
        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setSwitchAccText(String text) {
            return this;
        }

        public Builder setSwitchAccTextSize(int size) {
            return this;
        }

        public Builder setSloganText(String text) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        /**
         * Every setter above ignores its argument, so the config built here holds none of the
         * texts or sizes, unlike the library's builder.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
