/*
 * Handles a tap in the personal-adviser list owned by MyBindDocFragment. It zeroes that row's
 * unread count, redraws the list, passes the item to RedDotReader.updateDoctorChat and records its
 * chat id on the fragment. It then opens AdvisoryQuesActivity with the chat's details and a
 * display label for the adviser type. The listener reads and writes the fragment's privateDocList,
 * privateAdapter, activity and currentChatId directly, so those must be set before taps arrive.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import chatdao.ChatSZList;

import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.chat.RedDotReader;

/**
 * 个人医生：点一位顾问，清掉未读数（列表和库里都清），打开与他的会话，带上顾问类型
 */
class PrivateDocItemClickListener implements AdapterView.OnItemClickListener {
    private final MyBindDocFragment fragment;

    PrivateDocItemClickListener(MyBindDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size is ignored, so a list of 3 entries handles only
        // positions 0 to 2.
        if (position >= fragment.privateDocList.size()) {
            return;
        }
        ChatSZList item = fragment.privateDocList.get(position);
        // The count is cleared in memory and the adapter is notified first, so the badge
        // disappears before the chat screen opens.
        item.setUnread_num(0);
        fragment.privateAdapter.notifyDataSetChanged();
        RedDotReader.updateDoctorChat(fragment.activity, item);
        fragment.currentChatId = item.getChat_id();
        Intent intent = new Intent(fragment.activity, AdvisoryQuesActivity.class);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_CHAT_ID, item.getChat_id());
        // Type 2 and the from-doctor flag are the same for every chat opened from this list.
        intent.putExtra(AdvisoryQuesActivity.EXTRA_TYPE, 2);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FROM_DOCTOR, true);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_IS_BIND, item.getIs_bind());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_QA_STATUS, item.getQa_status());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_DOCTOR_ID, item.getDoct_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_MARK_NAME, item.getMark_name());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_GROUP_NAME, item.getGroup_name());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FOLLOW_TYPE, item.getFollow_type());
        // Maps the three known follow-type constants to a label; any other value, including null,
        // sends an empty label.
        String followType = "";
        if (MyBindDocFragment.FOLLOW_TYPE_BY.equals(item.getFollow_type())) {
            followType = "备孕顾问";
        } else if (MyBindDocFragment.FOLLOW_TYPE_XL.equals(item.getFollow_type())) {
            followType = "心理顾问";
        } else if (MyBindDocFragment.FOLLOW_TYPE_SG.equals(item.getFollow_type())) {
            followType = "试管顾问";
        }
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FOLLOW_TYPE_NAME, followType);
        fragment.startActivity(intent);
    }
}
