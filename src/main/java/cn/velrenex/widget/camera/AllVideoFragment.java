/*
 * Lists device videos from the media store, newest first, by display name. Tapping a row opens
 * PublishVideoRecorderActivity with that video's file path. The path list and the adapter's name
 * list are filled in the same loop, so a row's position indexes its path.
 */
package cn.velrenex.widget.camera;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.ui.activity.group.PublishVideoRecorderActivity;

/**
 * 选图页的“所有视频”：列出手机里的视频，新的在前，点一个进入发布视频
 */
public class AllVideoFragment extends BaseHaoFragment {

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    /**
     * Runs parallel to the adapter's names; it is cleared at the start of initData so a reload
     * does not append duplicates.
     */
    private List<String> videoPaths = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initViews(View rootView) {
        tv_entry_info = (TextView) rootView.findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) rootView.findViewById(R.id.lv_entry_list);
    }

    @Override
    protected void initData() {
        List<String> names = new ArrayList<>();
        videoPaths.clear();
        // The projection order fixes the column indexes: column 0 is the file path and column 1 is
        // the display name. DATE_ADDED DESC puts the newest video first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor is treated like no videos, which leads to the empty message.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoPaths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            // Closed once all rows are copied, because nothing reads the cursor afterwards.
            cursor.close();
        }
        if (names.isEmpty()) {
            tv_entry_info.setVisibility(View.VISIBLE);
            tv_entry_info.setText("没有视频");
        }
        lv_entry_list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PublishVideoRecorderActivity.class);
                // position matches the index in videoPaths because both lists were filled
                // together.
                intent.putExtra("video_path", videoPaths.get(position));
                startActivity(intent);
            }
        });
    }
}
