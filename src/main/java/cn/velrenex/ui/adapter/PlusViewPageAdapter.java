/*
 * Pages a doctor's extra-appointment schedule one week at a time. The constructor takes the week
 * lists from the PlusInfoBean, drops a leading week whose seven days all have appoint 0, and
 * inflates one page view per remaining week. Each page the pager shows gets a fresh
 * PlusWeekAdapter over that week's days. A click on a bookable time slot opens BaseH5Activity with
 * an order URL and a signature built from entryTitle. Views and weeks stay index-aligned, so page
 * i shows weeks.get(i).
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.PlusInfoBean;
import cn.velrenex.dao.PlusWeekItemBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PlusViewPageAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    private Context context;
    /**
     * The outer list holds weeks and each inner list holds the day items of one week, in the order
     * the grid's weekday columns read them.
     */
    private List<List<PlusWeekItemBean>> weeks;
    private PlusInfoBean plusInfo;
    /**
     * Passed to AppUtil.signParams when a slot is booked. It is read at click time, so
     * setEntryTitle affects any later click.
     */
    private String entryTitle;
    private final String sourceCode = "21";
    private final String suffix = "";

    public PlusViewPageAdapter(Context context, PlusInfoBean plusInfo) {
        entryTitle = "快速加号";

        this.context = context;
        this.plusInfo = plusInfo;
        weeks = plusInfo.getTreat_date();

        // Counts the days of the first week whose appoint is 0. If exactly seven such days are
        // found, for example when no day of that week is open, the week is removed before pages
        // are built, so neither getCount nor the page views include it.
        if (AppUtil.isNotEmpty(weeks)) {
            int unbookingNumber = 0;
            for (PlusWeekItemBean itemBean : weeks.get(0)) {
                if (itemBean.getAppoint() == 0) {
                    unbookingNumber += 1;
                }
            }
            if (unbookingNumber == 7) {
                weeks.remove(0);
            }
        }
        // Pages are inflated once here and reused on every instantiateItem. The loop runs over the
        // same weeks list that getCount measures, which keeps views.get(position) in range.
        for (int i = 0; weeks != null && i < weeks.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_plus_view_page, null);
            views.add(view);
        }
    }

    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    @Override
    public int getCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in views and is re-added if the page comes back.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        GridView gv_week = (GridView) views.get(position).findViewById(R.id.gv_week);
        // A new PlusWeekAdapter is set each time the page is attached, so the grid shows weeks as
        // it is at that moment.
        gv_week.setAdapter(new PlusWeekAdapter(context, weeks.get(position)));

        gv_week.setOnItemClickListener((parent, view, itemPosition, id) -> {
            // The grid is 4 rows of 8 cells. Row 0 holds the weekday headers and column 0 holds
            // the slot labels, so only cells past index 7 and outside column 0 are slots. For
            // index 19, the day index is 19 % 8 - 1 = 2 and the slot is 19 / 8 - 1 = 1.
            if (itemPosition > 7 && itemPosition % 8 != 0) {
                // 点击周一到周日
                PlusWeekItemBean itemBean = weeks.get(position).get(itemPosition % 8 - 1);
                // Only days with appoint 1 are considered, and their treat must split into three
                // dash-separated codes, one per slot row.
                if (itemBean != null && itemBean.getAppoint() == 1 && !TextUtils.isEmpty(itemBean.getTreat()) &&
                        itemBean.getTreat().split("-").length == 3) {
                    String[] times = itemBean.getTreat().split("-");
                    switch (times[itemPosition / 8 - 1]) {
                        case "1":
                            // 可约
                            if (!CommonUserUtil.INSTANCE.checkLogin(context)) return;
                            if (plusInfo == null) return;
                            Intent intent = new Intent(context, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                            String url = "https://mall.example/hmall/jiahao/order?id=" + plusInfo.getId();
                            url += "&doct_id=" + plusInfo.getDoct_id();
                            url += "&date=" + itemBean.getDate();
                            // time carries the slot index 0 to 2, the same value used to pick the
                            // code from times.
                            url += "&time=" + (itemPosition / 8 - 1);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                            String sign = AppUtil.signParams(sourceCode, suffix, entryTitle);
                            intent.putExtra(BaseH5Activity.EXTRA_SIGN, sign);
                            context.startActivity(intent);
                            break;
                        case "0":
                            break;
                        case "2":
                            // 已约满
                            break;
                    }
                }
            }
        });
        return views.get(position);
    }
}
