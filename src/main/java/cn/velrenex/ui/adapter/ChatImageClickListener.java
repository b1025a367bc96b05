/*
 * Click handler that opens PreviewImageActivity from the owning ChatServiceAdapter's context for
 * one chat message, passing the message's image under the "url" extra.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import chatdao.HyChatService;
import cn.velrenex.ui.activity.PreviewImageActivity;

/**
 * 点客服消息里的图片打开大图预览。
 */
class ChatImageClickListener implements View.OnClickListener {
    private final ChatServiceAdapter adapter;
    private final HyChatService entity;

    ChatImageClickListener(ChatServiceAdapter adapter, HyChatService entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PreviewImageActivity.class);
        // The image is read at click time, so any change to the entity after binding is what gets
        // previewed.
        intent.putExtra("url", entity.getImg());
        adapter.context.startActivity(intent);
    }
}
