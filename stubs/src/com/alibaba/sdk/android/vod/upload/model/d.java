// Stand-in for the Aliyun VOD upload SDK: d is the obfuscated UploadFileInfo, one file to upload.
package com.alibaba.sdk.android.vod.upload.model;

public class d {
}
