/*
 * Fills each case row with the consultation content and its friendly date, leaving inflation and
 * view reuse to UniversalAdapter with the item_jinqi_anli layout.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.dao.CaseQuestionBean;

import java.util.List;

/**
 * 医生的近期案例（用户咨询）：咨询内容和时间，点击由列表的 OnItemClickListener 处理。
 */
public class JinQiAnLiAdapter extends UniversalAdapter<CaseQuestionBean> {

    public JinQiAnLiAdapter(Context context, List<CaseQuestionBean> list) {
        super(context, list, R.layout.item_jinqi_anli);
    }

    @Override
    public void convert(ViewHolder holder, CaseQuestionBean item, int position) {
        // Both fields are set on every bind, so reused rows show the current item's text; position
        // is not used.
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getFriendly_date());
    }
}
