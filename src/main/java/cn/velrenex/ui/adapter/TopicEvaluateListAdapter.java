/*
 * Binds topic evaluations into item_group_list rows through UniversalAdapter, which calls convert
 * for each item. Each row shows a read-only star rating, the author, the time, the title, view and
 * reply counts, an image grid and tags. The isDoctor flag, set at construction, chooses which of
 * two divider lines is visible.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.view.layout.GroupItemTagView;

import com.hedgehog.ratingbar.RatingBar;

import java.util.List;

public class TopicEvaluateListAdapter extends UniversalAdapter<TopicEvaluateBean> {

    /**
     * Defaults to false, so the two-argument constructor shows v_line and hides v_doc_line.
     */
    private boolean isDoctor = false;

    public TopicEvaluateListAdapter(Context context, List<TopicEvaluateBean> list) {
        super(context, list, R.layout.item_group_list);
    }
    
    /**
     * A null is_doctor throws on unboxing.
     */
    public TopicEvaluateListAdapter(Context context, List<TopicEvaluateBean> list, Boolean is_doctor) {
        super(context, list, R.layout.item_group_list);
        this.isDoctor = is_doctor;
    }

    @Override
    public void convert(ViewHolder holder, TopicEvaluateBean item, int position) {

        final RatingBar smallRatingBar = (RatingBar) holder.getView(R.id.rb_main);
        // Made non-clickable so the stars only display service_score.
        smallRatingBar.setClickable(false);
        smallRatingBar.setStar(item.service_score);

        // Counts are turned into text by appending an empty string. A service_score of 0 or less
        // hides the rating bar.
        holder
                .setVisible(R.id.v_line, !isDoctor)
                .setVisible(R.id.v_doc_line, isDoctor)
                .setVisible(R.id.rb_main, item.service_score > 0)
                .setImages(R.id.gv_imgs, item.imgs)
                .setImageUrl(R.id.iv_avatar, item.author_avatar)
                .setText(R.id.tv_name, item.author_name)
                .setText(R.id.tv_time, item.friendly_date)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_see, item.visit_count + "")
                .setText(R.id.tv_reply, item.reply_count + "");

        // The image grid is made non-clickable, unpressed and disabled, so it only displays
        // images.
        final GridView gridview = (GridView) holder.getView(R.id.gv_imgs);
        gridview.setClickable(false);
        gridview.setPressed(false);
        gridview.setEnabled(false);

        GroupItemTagView tagView = (GroupItemTagView) holder.getView(R.id.git_tag);
        // The tag view is rebuilt from tags_arr on every bind, so a recycled row takes the current
        // item's tags.
        tagView.init(item.tags_arr);
    }
}
