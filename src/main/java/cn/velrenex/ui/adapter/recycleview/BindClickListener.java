/*
 * Per-card click listener for MingYiShouShuHengAdapter that holds the card's position. It reads
 * the adapter's listener field at click time, so a listener set after binding still receives
 * clicks.
 */
package cn.velrenex.ui.adapter.recycleview;

import android.view.View;

/**
 * 点卡片时把点中的位置交给列表设置的 OnItemClickListener，没有设置时不做事。
 */
class BindClickListener implements View.OnClickListener {
    private final MingYiShouShuHengAdapter adapter;
    private final int position;

    BindClickListener(MingYiShouShuHengAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
