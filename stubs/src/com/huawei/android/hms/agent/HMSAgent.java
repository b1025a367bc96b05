// Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent.HMSAgent): there is no HMS push
// here, so Push.deleteToken does nothing.
package com.huawei.android.hms.agent;

public final class HMSAgent {
    public static final class Push {
        public static void deleteToken(String token) {
        }
    }
}
