/*
 * Lists groups with avatar, name and latest title, and wires three actions: a tap opens one of two
 * group screens chosen by the group id, a long press posts the row position on EventBus, and the
 * join button posts the group id. convert shows a section header on rows flagged isMyFirst or
 * isMoreFirst, and shows the join button on every row at or after the first isMoreFirst row. The
 * data must therefore be ordered with my groups first and the more-groups block after them.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.GroupTabActivity;
import cn.velrenex.ui.activity.group.GroupTabNewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表：头像、圈子名和最新帖子标题。点圈子打开圈子页（医院圈打开 GroupTabActivity，其他圈子打开
 * GroupTabNewActivity）；长按发出 "quanzi_show_top_dialog" 事件，数据是被长按的位置。我的圈子和更多圈子的
 * 第一项带分组标题，更多圈子的行有“加入”，点它发出 "quanzi_join" 事件，数据是圈子 id。
 */
public class GroupListAdapter extends BaseQuickAdapter<QuanZiBean, BaseViewHolder> {
    // 医院圈的 id
    private static final String HOSPITAL_QUANZI_ID = "57e0f0f273393b6587fcfaec";

    public GroupListAdapter() {
        super(R.layout.item_image_title_info, new ArrayList<QuanZiBean>());
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions for which getItem yields no bean are ignored.
                QuanZiBean quanzi = (QuanZiBean) adapter.getItem(position);
                if (quanzi == null) {
                    return;
                }
                Intent intent;
                // The hospital group opens a different screen, and the two screens take the bean
                // under different extra keys.
                if (HOSPITAL_QUANZI_ID.equals(quanzi.get_id())) {
                    intent = new Intent(mContext, GroupTabActivity.class);
                    intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, quanzi);
                } else {
                    intent = new Intent(mContext, GroupTabNewActivity.class);
                    intent.putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, quanzi);
                }
                mContext.startActivity(intent);
            }
        });
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so no item click follows it.
                EventBus.getDefault().post(new HaoEvent("quanzi_show_top_dialog", position));
                return true;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanZiBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), item.getAvatar());
        helper.setText(R.id.row_title, item.getName());
        helper.setText(R.id.row_info, item.getTitle());
        // 更多圈子排在我的圈子之后，从 isMoreFirst 那一项起
        boolean more = false;
        // Walks the data from the start until it reaches this item by reference, so more becomes
        // true once any item up to and including this one has isMoreFirst. Example: [A isMyFirst,
        // B, C isMoreFirst, D] gives false for A and B and true for C and D. This pass runs once
        // per bound row.
        for (QuanZiBean bean : mData) {
            more = more || bean.isMoreFirst;
            if (bean == item) break;
        }
        // The label only matters on rows with one of the flags set; all other rows hide the
        // section.
        helper.setText(R.id.row_section, item.isMyFirst ? "我的圈子" : "更多圈子");
        // true makes the section visible.
        helper.setGone(R.id.row_section, item.isMyFirst || item.isMoreFirst);
        helper.setGone(R.id.row_join, more);
        // A new listener is set on each bind, capturing the current item so a recycled row posts
        // the id of the group it now shows.
        helper.setOnClickListener(R.id.row_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new HaoEvent("quanzi_join", item.get_id()));
            }
        });
    }

    /**
     * Replaces the backing list through setNewData.
     */
    public void setData(List<QuanZiBean> data) {
        setNewData(data);
    }

    /**
     * setup and initialize both only turn on the library's load animation.
     */
    public void setup() {
        openLoadAnimation();
    }

    public void initialize() {
        openLoadAnimation();
    }
}
