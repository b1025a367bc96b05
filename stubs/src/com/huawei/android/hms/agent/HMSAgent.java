// Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent.HMSAgent): there is no HMS push
// here. Nested class b is the obfuscated HMSAgent.Push; its a(token) (deleteToken) does nothing.
package com.huawei.android.hms.agent;

public final class HMSAgent {
    public static final class b {
        public static void a(String token) {
        }
    }
}
