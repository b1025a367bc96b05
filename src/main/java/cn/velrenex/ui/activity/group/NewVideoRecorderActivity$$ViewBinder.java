/*
 * Wires the recorder activity's views for ButterKnife: bind looks up each view by id in the
 * source, casts it and stores it in the matching target field, then attaches listeners that
 * forward to the target. Seven views, including the back button that has no field, send debounced
 * clicks to onViewClick, and iv_button sends raw touch events to onTouch, whose return value
 * decides whether the rest of the gesture keeps coming. unbind clears the eleven stored fields so
 * the target drops its view references.
 */
package cn.velrenex.ui.activity.group;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import io.feeeei.circleseekbar.CircleSeekBar;

public class NewVideoRecorderActivity$$ViewBinder<T extends NewVideoRecorderActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field or method in that error, so every view looked up here must exist in the
        // layout.
        view = finder.findRequiredView(source, R.id.surface_view, "field 'mGlSurfaceView'");
        target.mGlSurfaceView = finder.castView(view, R.id.surface_view, "field 'mGlSurfaceView'");
        view = finder
                .findRequiredView(source, R.id.iv_switch_beauty, "field 'iv_switch_beauty' and method 'onViewClick'");
        target.iv_switch_beauty = finder.castView(view, R.id.iv_switch_beauty, "field 'iv_switch_beauty'");
        // DebouncingOnClickListener drops a click that arrives before the previous one is released
        // on the next main-thread pass, so a rapid double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder
                .findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'onViewClick'");
        target.iv_switch_camera = finder.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder
                .findRequiredView(source, R.id.iv_button, "field 'iv_button' and method 'onTouch'");
        target.iv_button = finder.castView(view, R.id.iv_button, "field 'iv_button'");
        // A plain touch listener rather than a click one, because onTouch needs each DOWN, UP and
        // CANCEL event; when onTouch returns false on DOWN, the rest of that gesture is not
        // delivered to this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target.onTouch(view, motionEvent);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClick'");
        target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClick'");
        target.iv_save = finder.castView(view, R.id.iv_save, "field 'iv_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_import, "field 'llImport' and method 'onViewClick'");
        target.llImport = finder.castView(view, R.id.ll_import, "field 'llImport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_record_img, "field 'tvRecordImg' and method 'onViewClick'");
        target.tvRecordImg = finder.castView(view, R.id.tv_record_img, "field 'tvRecordImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // Bound as a field only, so taps on this view reach no handler here.
        view = finder.findRequiredView(source, R.id.tv_record_video, "field 'tvRecordVideo'");
        target.tvRecordVideo = finder.castView(view, R.id.tv_record_video, "field 'tvRecordVideo'");
        // The back view is looked up only to attach its listener; no field keeps it, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mGlSurfaceView = null;
        target.iv_switch_beauty = null;
        target.iv_switch_camera = null;
        target.tv_time = null;
        target.mProgressBar = null;
        target.iv_button = null;
        target.iv_delete = null;
        target.iv_save = null;
        target.llImport = null;
        target.tvRecordImg = null;
        target.tvRecordVideo = null;
    }
}
