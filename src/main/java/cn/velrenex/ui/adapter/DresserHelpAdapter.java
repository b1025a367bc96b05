/*
 * Binds guide sections into title and body text views, hiding either view when its text is empty.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.dao.DresserHelpBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 达人攻略：每段一个标题和正文（正文已由 feed 转成纯文本）。
 */
public class DresserHelpAdapter extends BaseQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public DresserHelpAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(R.layout.item_dresser_help, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Elements are typed as MultiItemEntity but must all be DresserHelpBean, or this cast
        // throws.
        DresserHelpBean bean = (DresserHelpBean) item;
        // setGone with true shows the view, so a section without a title shows only its body.
        helper.setGone(R.id.tv_title, !TextUtils.isEmpty(bean.getTitle()));
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(bean.getContent()));
        helper.setText(R.id.tv_content, bean.getContent());
    }
}
