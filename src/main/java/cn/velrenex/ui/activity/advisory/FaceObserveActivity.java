/*
 * Reuses MingYiShouShuActivity with INPUT_TYPE set to doc_face.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

/**
 * 面诊：名医列表按面诊服务（doc_face）加载
 */
public class FaceObserveActivity extends MingYiShouShuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written into the intent before super.onCreate so the parent reads it.
        getIntent().putExtra(INPUT_TYPE, "doc_face");
        super.onCreate(savedInstanceState);
    }
}
