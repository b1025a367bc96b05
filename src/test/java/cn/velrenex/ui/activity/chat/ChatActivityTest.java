package cn.velrenex.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import chatdao.ChatDetail;
import chatdao.ChatDetailDao;

import cn.velrenex.R;
import cn.velrenex.VelrenexApplication;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.view.listview.CustomListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.List;

import stubs.backend.BackendStub;

/** A private letter received for the open chat is stored in CHAT_DETAIL and shown as a text row. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new BackendStub(Files.createTempDirectory("stubdata"), 0);
        stub.start();
        stub.useAsProxy();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void receivedTextMessageIsStoredAndListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_CHAT_ID, "c-9");
        intent.putExtra(ChatActivity.EXTRA_CHAT_NAME, "小王");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ChatDetail detail = new ChatDetail();
        detail.setChat_id("c-9");
        detail.setChat_type(3);
        detail.setType(0);
        detail.setContent("明天复查吗");
        detail.setSender_id("doctor-7");
        detail.setCreate_time("1700000000");
        EventBus.getDefault().post(new HaoEvent<>("chat_detail", detail));
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatDetail> stored = VelrenexApplication.getDaoSession(activity).getChatDetailDao().queryBuilder()
                .where(ChatDetailDao.Properties.Chat_id.eq("c-9")).list();
        assertEquals(1, stored.size());
        assertEquals("明天复查吗", stored.get(0).getContent());

        CustomListView list = (CustomListView) activity.findViewById(R.id.lv_chat);
        ListAdapter adapter = list.getAdapter();
        assertEquals(list.getHeaderViewsCount() + 1, adapter.getCount());
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("明天复查吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }
}
