/*
 * Opens the detail page of the tapped diary, passing its id, and marks the list to be reloaded
 * when the user comes back.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一篇日记：打开日记详情，回来时刷新列表
 */
class DiaryItemClickListener implements AdapterView.OnItemClickListener {
    private final DiaryMyListActivity activity;

    DiaryItemClickListener(DiaryMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before leaving so the list page reloads on return; DiaryListListener clears it again
        // after a successful fetch.
        activity.needsRefresh = true;
        Intent intent = new Intent(activity, DiaryDetailActivity.class);
        // position indexes diaryList directly, so the list view must show that same list in the
        // same order with no header rows.
        intent.putExtra(DiaryDetailActivity.TOPIC_ID_KEY, activity.diaryList.get(position).getId());
        activity.startActivity(intent);
    }
}
