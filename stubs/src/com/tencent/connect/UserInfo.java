// Stand-in for QQ Connect (com.tencent.connect.UserInfo): only used as a field type.
package com.tencent.connect;

public class UserInfo {
}
