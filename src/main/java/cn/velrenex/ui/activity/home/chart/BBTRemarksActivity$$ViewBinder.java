/*
 * Connects BBTRemarksActivity's view fields to the views in its layout and wires its two
 * menstruation buttons to the activity's click handler. bind looks up each view by resource id in
 * the given source, casts it to the field's type and stores it on the target. unbind later sets
 * all fourteen of those fields back to null. bind must run before the activity touches any of
 * these fields, and once unbind has run they are all null again.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.calendar.widget.RecordItemLayout;

import com.hedgehog.ratingbar.RatingBar;

public class BBTRemarksActivity$$ViewBinder<T extends BBTRemarksActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a missing id stops binding with an exception whose
     * message includes the quoted field description; castView likewise fails if the view is not of
     * the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menst_icon_imageview, "field 'menst_icon_imageview'");
        target.menst_icon_imageview = finder.<ImageView>castView(view, R.id.menst_icon_imageview, "field 'menst_icon_imageview'");
        view = finder.findRequiredView(source, R.id.menst_text, "field 'menst_text'");
        target.menst_text = finder.<TextView>castView(view, R.id.menst_text, "field 'menst_text'");
        // This view fills menses_begin and also gets a click listener, which is why its
        // description names both the field and the onViewClick method.
        view = finder.findRequiredView(source, R.id.menses_begin, "field 'menses_begin' and method 'onViewClick'");
        target.menses_begin = finder.<TextView>castView(view, R.id.menses_begin, "field 'menses_begin'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap leads to a single onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menses_die, "field 'menses_die' and method 'onViewClick'");
        target.menses_die = finder.<TextView>castView(view, R.id.menses_die, "field 'menses_die'");
        // menses_die forwards to the same onViewClick as menses_begin; the activity tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menst_new_icon_layout, "field 'menst_new_icon_layout'");
        target.menst_new_icon_layout = finder.<LinearLayout>castView(view, R.id.menst_new_icon_layout, "field 'menst_new_icon_layout'");
        view = finder.findRequiredView(source, R.id.color_rec_layout, "field 'color_rec_layout'");
        target.color_rec_layout = finder.<RecordItemLayout>castView(view, R.id.color_rec_layout, "field 'color_rec_layout'");
        view = finder.findRequiredView(source, R.id.left_text, "field 'left_text'");
        target.left_text = finder.<ImageView>castView(view, R.id.left_text, "field 'left_text'");
        // The ratingBar field is bound from the ll_level id. Renaming either the field or the id
        // means changing both this lookup and the matching unbind line.
        view = finder.findRequiredView(source, R.id.ll_level, "field 'ratingBar'");
        target.ratingBar = finder.<RatingBar>castView(view, R.id.ll_level, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.liuliang_layout, "field 'liuliang_layout'");
        target.liuliang_layout = finder.<RelativeLayout>castView(view, R.id.liuliang_layout, "field 'liuliang_layout'");
        view = finder.findRequiredView(source, R.id.menstpain_rec_layout, "field 'menstpain_rec_layout'");
        target.menstpain_rec_layout = finder.<RecordItemLayout>castView(view, R.id.menstpain_rec_layout, "field 'menstpain_rec_layout'");
        view = finder.findRequiredView(source, R.id.clot_rec_layout, "field 'clot_rec_layout'");
        target.clot_rec_layout = finder.<RecordItemLayout>castView(view, R.id.clot_rec_layout, "field 'clot_rec_layout'");
        view = finder.findRequiredView(source, R.id.sleep_rec_layout, "field 'sleep_rec_layout'");
        target.sleep_rec_layout = finder.<RecordItemLayout>castView(view, R.id.sleep_rec_layout, "field 'sleep_rec_layout'");
        view = finder.findRequiredView(source, R.id.baidai_rec_layout, "field 'baidai_rec_layout'");
        target.baidai_rec_layout = finder.<RecordItemLayout>castView(view, R.id.baidai_rec_layout, "field 'baidai_rec_layout'");
        view = finder.findRequiredView(source, R.id.symptom_rec_layout, "field 'symptom_rec_layout'");
        target.symptom_rec_layout = finder.<RecordItemLayout>castView(view, R.id.symptom_rec_layout, "field 'symptom_rec_layout'");

    }

    /**
     * Clears exactly the fields bind set, so after this the activity holds no references to these
     * views; the click listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.menst_icon_imageview = null;
        target.menst_text = null;
        target.menses_begin = null;
        target.menses_die = null;
        target.menst_new_icon_layout = null;
        target.color_rec_layout = null;
        target.left_text = null;
        target.ratingBar = null;
        target.liuliang_layout = null;
        target.menstpain_rec_layout = null;
        target.clot_rec_layout = null;
        target.sleep_rec_layout = null;
        target.baidai_rec_layout = null;
        target.symptom_rec_layout = null;

    }
}
