/*
 * Opens TopicDetailActivity for the tapped post, turning the ListView position into an index of
 * fragment.articles by subtracting fragment.headerCount.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velrenex.ui.activity.group.TopicDetailActivity;

/**
 * 点一条帖子：打开帖子详情（位置要减去列表头的个数）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final NewGroupChildFragment fragment;

    ItemClickListener(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - fragment.headerCount;
        // A tap on a header gives a negative index and is ignored; with 2 headers, position 2
        // opens articles.get(0).
        if (index < 0) {
            return;
        }
        Intent intent = new Intent(fragment.activity, TopicDetailActivity.class);
        intent.putExtra("article_id", fragment.articles.get(index).id);
        fragment.startActivity(intent);
    }
}
