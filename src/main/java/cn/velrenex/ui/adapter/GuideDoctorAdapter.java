/*
 * Renders a guide chat as multi-type rows: types 0 and 2 share the left bubble layout and type 1
 * uses the right one. convert first picks avatar, text and first image from the item, then
 * branches on view type: user rows get the reload toggle, other rows get a name, action buttons on
 * type 0, and on type 2 a fixed typing hint replaces the content. Items must report one of the
 * three registered types.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.GuideDoctorItemBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 小精灵导医的对话：类型 0 是小精灵/医生的消息（左边，带一到两个选项按钮），类型 1 是用户的消息（右边，
 * 发送失败时显示重发），类型 2 是“正在输入”。重发（iv_reload）和选项按钮（tv_btn_left、tv_btn_right）作为子控件点击回调。
 */
public class GuideDoctorAdapter extends BaseMultiItemQuickAdapter<GuideDoctorItemBean, BaseViewHolder> {

    public GuideDoctorAdapter() {
        super(new ArrayList<GuideDoctorItemBean>());
        addItemType(0, R.layout.item_elves_chat_left);
        addItemType(1, R.layout.item_elves_chat_right);
        addItemType(2, R.layout.item_elves_chat_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideDoctorItemBean item) {
        // The user's avatar wins over the doctor's; with neither, null goes to the loader.
        String avatar = item.user != null ? item.user.avatar : item.doctor != null ? item.doctor.avatar : null;
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), avatar);
        String content = null;
        String image = null;
        if (item.outputs != null) {
            // Empty content falls back to question.
            content = TextUtils.isEmpty(item.outputs.content) ? item.outputs.question : item.outputs.content;
            // images is a comma-separated string and only the first entry is shown, e.g.
            // "a.jpg,b.jpg" shows "a.jpg".
            image = TextUtils.isEmpty(item.outputs.images) ? null : item.outputs.images.split(",")[0];
        }
        if (helper.getItemViewType() == 1) {
            // The reload icon shows only while needReload is set, and its taps go to the
            // child-click callback.
            helper.setGone(R.id.iv_reload, item.needReload);
            helper.addOnClickListener(R.id.iv_reload);
        } else {
            // Name order: outputs.name if non-empty, then the doctor's name, then the user's
            // loginname, else an empty string.
            String name = item.outputs != null && !TextUtils.isEmpty(item.outputs.name) ? item.outputs.name
                    : item.doctor != null ? item.doctor.name : item.user != null ? item.user.loginname : "";
            helper.setText(R.id.tv_name, name);
            if (helper.getItemViewType() == 2) {
                // The typing row ignores whatever outputs holds and shows a fixed hint with no
                // image.
                content = "正在输入…";
                image = null;
            }
            // Buttons appear only on type 0 rows with at least one action; with one action only
            // the left button shows.
            boolean hasAction = helper.getItemViewType() == 0 && item.action != null && !item.action.isEmpty();
            helper.setGone(R.id.ll_btn, hasAction);
            if (hasAction) {
                helper.setText(R.id.tv_btn_left, item.action.get(0).text);
                helper.setGone(R.id.tv_btn_right, item.action.size() > 1);
                if (item.action.size() > 1) {
                    helper.setText(R.id.tv_btn_right, item.action.get(1).text);
                }
                // Both buttons are registered even when the right one is hidden.
                helper.addOnClickListener(R.id.tv_btn_left);
                helper.addOnClickListener(R.id.tv_btn_right);
            }
        }
        // The content view hides when the text is null or empty.
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(content));
        helper.setText(R.id.tv_content, content);
        // image is non-null only when outputs had a non-empty images string and the row is not a
        // typing row.
        helper.setGone(R.id.iv_img, image != null);
        if (image != null) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), image);
        }
    }
}
