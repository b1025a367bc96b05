/*
 * Handles a tap on a consultation row. It zeroes the row's unread count, refreshes the adapter and
 * saves the change through RedDotReader. It then records the chat id on the fragment and starts
 * AdvisoryQuesActivity with the chat, doctor, status and evaluation extras.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import chatdao.ChatList;

import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.chat.RedDotReader;

/**
 * 点一条咨询：清掉它的未读数（列表和库里都清），打开咨询会话
 */
class AdvisoryItemClickListener implements AdapterView.OnItemClickListener {
    private final MyAdvisoryFragment fragment;

    AdvisoryItemClickListener(MyAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past chatList, such as a footer row, are ignored so that get cannot throw
        // IndexOutOfBoundsException.
        if (position >= fragment.chatList.size()) {
            return;
        }
        ChatList item = fragment.chatList.get(position);
        item.setUnread(0);
        fragment.adapter.notifyDataSetChanged();
        RedDotReader.updateChat(fragment.activity, item);
        // 会话开着时，这条咨询的新消息不再把它挪到最上面
        fragment.currentChatId = item.getChat_id();
        Intent intent = new Intent(fragment.activity, AdvisoryQuesActivity.class);
        // Joined to an empty string so the chat id always goes out as a String extra, whatever
        // getChat_id returns.
        intent.putExtra(AdvisoryQuesActivity.EXTRA_CHAT_ID, "" + item.getChat_id());
        // From this list, mode is always 1, the flag is always true and the free id is always
        // empty.
        intent.putExtra(AdvisoryQuesActivity.EXTRA_MODE, 1);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_DOCTOR_ID, item.getDoct_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_QA_STATUS, item.getQa_status());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FLAG, true);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FREE_ID, "");
        intent.putExtra(AdvisoryQuesActivity.EXTRA_EVALUATE_STATUS, item.getEvaluate_status());
        fragment.startActivity(intent);
    }
}
