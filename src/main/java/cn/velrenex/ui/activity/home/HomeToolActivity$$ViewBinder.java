/*
 * Connects HomeToolActivity to its layout through ButterKnife. bind looks up each view by resource
 * id in source. It stores five radio buttons and the scroll view into the activity's fields. It
 * gives every clickable id a debounced click listener that forwards to the activity's single
 * onViewClicked handler. The description string passed with each lookup is the text of the
 * exception thrown when a view is absent or of the wrong type, so a layout missing any of these
 * ids fails when binding rather than on the first click. unbind clears only the stored fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Bound for any subclass of HomeToolActivity; fields are written directly, so the bound fields
 * there must stay visible to this package.
 */
public class HomeToolActivity$$ViewBinder<T extends HomeToolActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run strictly in sequence, so the first missing id throws and leaves every later
     * field unset and every later listener unattached.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener goes on whatever view was found
        // just before it, so a lookup and its setOnClickListener must stay adjacent if lines are
        // moved.
        View view;
        // findRequiredView throws when the id is not in the source hierarchy; the message names
        // both the field and the handler this view feeds.
        view = finder.findRequiredView(source, R.id.rb_tool_jiandang, "field 'rbToolJiandang' and method 'onViewClicked'");
        // castView checks the found view can be held as the field's RadioButton type and fails
        // with the field description otherwise.
        target.rbToolJiandang = finder.castView(view, R.id.rb_tool_jiandang, "field 'rbToolJiandang'");
        // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click
        // is still being dispatched, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // The clicked view itself is forwarded; onViewClicked tells buttons apart by
                // v.getId(), so an id bound here without a matching case there falls to its
                // default branch and does nothing.
                target.onViewClicked(v);
            }
        });
        // Same field-plus-listener pattern as the first button; the stage buttons cupai, quluan,
        // yizhi and baotai differ only in id and target field.
        view = finder.findRequiredView(source, R.id.rb_tool_cupai, "field 'rbToolCupai' and method 'onViewClicked'");
        target.rbToolCupai = finder.castView(view, R.id.rb_tool_cupai, "field 'rbToolCupai'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_quluan, "field 'rbToolQuluan' and method 'onViewClicked'");
        target.rbToolQuluan = finder.castView(view, R.id.rb_tool_quluan, "field 'rbToolQuluan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_yizhi, "field 'rbToolYizhi' and method 'onViewClicked'");
        target.rbToolYizhi = finder.castView(view, R.id.rb_tool_yizhi, "field 'rbToolYizhi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Last of the five stage buttons whose clickability the activity toggles while course data
        // loads.
        view = finder.findRequiredView(source, R.id.rb_tool_baotai, "field 'rbToolBaotai' and method 'onViewClicked'");
        target.rbToolBaotai = finder.castView(view, R.id.rb_tool_baotai, "field 'rbToolBaotai'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // The scroll view is bound as a field only, with no click listener; the activity hands it
        // out from getScrollableView.
        view = finder.findRequiredView(source, R.id.sv_tools, "field 'svTools'");
        target.svTools = finder.castView(view, R.id.sv_tools, "field 'svTools'");
        // From here on ids are bound for clicks only: no field keeps these views, so unbind has
        // nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // This calendar entry and rb_tool_pregnant_calendar share one case in onViewClicked.
        view = finder.findRequiredView(source, R.id.rb_tool_calendar, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_huayandan, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Every remaining entry uses the identical forwarding listener; what a tap does is decided
        // entirely in onViewClicked.
        view = finder.findRequiredView(source, R.id.rb_tool_measure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_haoyunbaodian, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_jichutiwen, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_pailuanshizhi, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_bchaocepai, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_aiaishiguang, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // The haoyundaka ids here, at rb_tool_baby_haoyundaka and at rb_tool_pregnant_haoyundaka
        // share one case and open the same screen.
        view = finder.findRequiredView(source, R.id.rb_tool_haoyundaka, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Shares its onViewClicked case with rb_tool_pregnant_zhenliaojilu.
        view = finder.findRequiredView(source, R.id.rb_tool_zhenliaojilu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_shiguanriji, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_shiguanfeiyong, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_baby_haoyundaka, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_pregnant_calendar, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Shares its onViewClicked case with rb_tool_haoyunbaodian.
        view = finder.findRequiredView(source, R.id.rb_tool_pregnant_huaiyunbaodian, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_pregnant_zhenliaojilu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_tool_pregnant_haoyundaka, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Layout containers, not only radio buttons, take clicks; this one and
        // layout_test_tube_knowledge open the same web page.
        view = finder.findRequiredView(source, R.id.layout_tool_pregnancy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_test_tube_knowledge, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the six fields stored in bind are cleared; the click listeners set there are left on
     * their views and still refer to target.
     */
    @Override
    public void unbind(T target) {
        target.rbToolJiandang = null;
        target.rbToolCupai = null;
        target.rbToolQuluan = null;
        target.rbToolYizhi = null;
        target.rbToolBaotai = null;
        target.svTools = null;
    }
}
