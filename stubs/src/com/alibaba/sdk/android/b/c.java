// Stand-in for Aliyun HttpDNS: c is the obfuscated HttpDnsService. There is no HttpDNS service here,
// so no host is ever resolved (a(host) answers null and callers fall back to the system's DNS).
package com.alibaba.sdk.android.b;

import java.util.ArrayList;

public class c {
    /** setPreResolveHosts */
    public void a(ArrayList<String> hosts) {
    }

    /** getIpByHostAsync */
    public String a(String host) {
        return null;
    }
}
