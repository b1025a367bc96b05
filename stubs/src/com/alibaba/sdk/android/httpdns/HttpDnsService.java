// Stand-in for Aliyun HttpDNS (com.alibaba.sdk.android.httpdns.HttpDnsService). There is no HttpDNS
// service here, so no host is ever resolved (getIpByHostAsync answers null and callers fall back to
// the system's DNS).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {
    /**
     * The hosts are dropped here, whereas the real service starts resolving them ahead of use.
     */
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    public String getIpByHostAsync(String host) {
        return null;
    }
}
