// Stand-in for Aliyun HttpDNS: b is the obfuscated HttpDns; a(context, accountId) is getService.
package com.alibaba.sdk.android.b;

import android.content.Context;

public class b {
    private static final c service = new c();

    public static c a(Context context, String accountId) {
        return service;
    }
}
