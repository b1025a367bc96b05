/*
 * Opens the post editor, making sure a photo list extra exists before the base page is created.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 发帖: 与新版发帖页是同一页面, 类型(post_topic_type)、圈子(group_id)、已选图片(SELECTED_PHOTOS)由调用方传入
 */
public class PostTopicActivity extends NewPostTopicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不带图片进入时按没有已选图片处理
        if (!getIntent().hasExtra("SELECTED_PHOTOS")) {
            // Added before super.onCreate so the extra is already on the intent whenever the base
            // class reads it during creation.
            getIntent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<String>());
        }
        super.onCreate(savedInstanceState);
    }
}
