/*
 * Account screen. A header shows the balance, and a two-row list opens the withdraw and bill
 * pages. The balance is fetched on every onResume and kept in a field. That value goes to
 * whichever page is opened.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserAccountFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import java.util.HashMap;

/**
 * 我的账户: 显示账户余额, 并打开提现和账单明细
 */
public class MineAccountActivity extends BaseTSwipActivity {
    public static final String TAG = "MineAccountActivity";

    private TextView tv_screen_head;
    private ListView lv_screen;
    /**
     * Last balance from the server. It is 0.0 until the first response arrives, so a tap before
     * then passes zero.
     */
    private double balance;

    // 名称与页面按下标对应
    private final String[] names = {"提现", "账单明细"};
    /**
     * Must match names in length and order, because a row's position indexes both arrays.
     */
    private final Class<?>[] pages = {BalanceHoldAcitivity.class, AccountDetailedActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initViews() {
        tv_screen_head = (TextView) findViewById(R.id.tv_screen_head);
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText("我的账户");
        tv_screen_head.setVisibility(View.VISIBLE);
        lv_screen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both pages receive the balance under the same extra, for example row 1 opens the
                // bill page with it as well.
                startActivity(new Intent(context, pages[position]).putExtra(BalanceHoldAcitivity.EXTRA_BALANCE_NUMBER, balance));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows the new balance after the user returns from a
        // withdrawal.
        loadAccount();
    }

    private void loadAccount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Only onSuccess is overridden here.
        RequestManager.get(UserAccountFeed.class, UrlBuilder.build("api/v1/doctor/getuseraccount"), map, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                UserAccountFeed feed = (UserAccountFeed) response;
                // The field and the header both come from getAccount, so the next tap passes the
                // value that is shown.
                balance = feed.getAccount();
                tv_screen_head.setText("账户余额: " + feed.getAccount() + "元");
            }
        });
    }
}
