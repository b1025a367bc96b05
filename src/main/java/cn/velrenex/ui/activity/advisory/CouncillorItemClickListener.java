/*
 * Opens an adviser service's web page in BaseH5Activity when a row is tapped, after mapping the
 * list position to an index in councillors.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velrenex.dao.CouncillorBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;

/**
 * 点一项顾问服务打开它的网页（列表头部的顶图不算在内）
 */
class CouncillorItemClickListener implements AdapterView.OnItemClickListener {
    private final PrivateCouncillorActivity activity;

    CouncillorItemClickListener(PrivateCouncillorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count toward position: with one header, position 1 maps to index 0, and a
        // tap on the header gives -1 and is ignored.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= activity.councillors.size()) {
            return;
        }
        CouncillorBean bean = activity.councillors.get(index);
        // Rows without a URL do nothing.
        if (!TextUtils.isEmpty(bean.url)) {
            Intent intent = new Intent(activity, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, bean.url);
            activity.startActivity(intent);
        }
    }
}
