// Stand-in for Aliyun HttpDNS (com.alibaba.sdk.android.httpdns.HttpDns).
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static final HttpDnsService service = new HttpDnsService();

    /**
     * Both arguments are ignored here, unlike Aliyun's SDK, which serves the given account.
     */
    public static HttpDnsService getService(Context context, String accountId) {
        return service;
    }
}
