// Stand-in for Aria 3.7 (com.arialyy.aria.core.inf.IHttpFileLenAdapter): reads the file length from
// the response headers.
package com.arialyy.aria.core.inf;

import java.util.List;
import java.util.Map;

public interface IHttpFileLenAdapter {
    long handleFileLen(Map<String, List<String>> headers);
}
