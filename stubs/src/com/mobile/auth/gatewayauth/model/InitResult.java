// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth.model.InitResult): the result of the
// environment check.
package com.mobile.auth.gatewayauth.model;

public class InitResult {
}
