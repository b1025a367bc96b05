// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model.UploadFileInfo):
// one file to upload.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * Holds nothing, unlike the SDK's class, which carries the file's path and state.
 */
public class UploadFileInfo {
}
