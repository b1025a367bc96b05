/*
 * Uses the same request and callback flow as GroupTagLoader, pointed at a different endpoint;
 * setGroupName adds the group name to the inherited params before load is called.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;

import cn.velrenex.commonhyb.ApiEndpoints;

/**
 * 选择标签页的数据：推荐标签（分组）。每个一级标签是一页，页名为标签名。
 */
public class RecomTagLoader extends GroupTagLoader {

    private RecomTagLoader(Context context) {
        super(context, ApiEndpoints.userTagsAllNew);
    }

    public static RecomTagLoader create(Context context) {
        return new RecomTagLoader(context);
    }

    public RecomTagLoader setGroupName(String groupName) {
        params.put("quanzi_name", groupName);
        return this;
    }
}
