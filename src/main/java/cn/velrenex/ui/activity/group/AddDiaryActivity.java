/*
 * Diary-writing page: it opens the post editor fixed to the diary type with an empty photo
 * selection.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 写日记: 发帖页的日记类型(TYPE_DIARY), 不带已选图片
 */
public class AddDiaryActivity extends NewPostTopicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are written into the launch intent before super.onCreate, so the parent reads the
        // diary type and an empty photo list, replacing any values the caller put there.
        getIntent().putExtra(POST_TOPIC_TYPE_KEY, TYPE_DIARY);
        getIntent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<String>());
        super.onCreate(savedInstanceState);
    }
}
