/*
 * Binds the add-topic screen's views to the target's fields and sends their clicks to a single
 * handler. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. It attaches a debouncing click listener that calls target.onViewClick
 * to six views. unbind nulls the ten view fields afterwards. The two title-bar buttons get
 * listeners but no fields, so unbind has nothing of theirs to clear.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.SelectTagListView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class AddTopicActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.AddTopicActivity>  implements ButterKnife.ViewBinder<T>{

    @Override
	@SuppressWarnings("unchecked")
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// The description string names the field. ButterKnife uses it in the exception it throws
		// when the id is missing from the layout or the view has the wrong type.
		target.et_title = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'et_title'"), R.id.et_title, "field 'et_title'");
		target.et_content = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
		// One lookup serves both the field and the click listener, so its description names both.
		View view = finder.findRequiredView(source, R.id.iv_addImg, "field 'iv_addImg' and method 'onViewClick'");
		target.iv_addImg = (ImageView) finder.castView(view, R.id.iv_addImg, "field 'iv_addImg'");
		// DebouncingOnClickListener ignores a repeated click that arrives before the previous one
		// has been dispatched, so a double tap calls onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_biaoqing, "field 'iv_biaoqing' and method 'onViewClick'");
		target.iv_biaoqing = (ImageView) finder.castView(view, R.id.iv_biaoqing, "field 'iv_biaoqing'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		target.tb_open = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.tb_open, "field 'tb_open'"), R.id.tb_open, "field 'tb_open'");
		target.frl_biaoqing = (FaceRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'"), R.id.frl_biaoqing, "field 'frl_biaoqing'");
		target.stl_tag = (SelectTagListView) finder.castView(finder.findRequiredView(source, R.id.stl_tag, "field 'stl_tag'"), R.id.stl_tag, "field 'stl_tag'");
		view = finder.findRequiredView(source, R.id.mlv_hospital, "field 'mlv_hospital' and method 'onViewClick'");
		target.mlv_hospital = (MyLineView) finder.castView(view, R.id.mlv_hospital, "field 'mlv_hospital'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// Stored as a plain View, so it needs no cast.
		target.v_hospital_margin = finder.findRequiredView(source, R.id.v_hospital_margin, "field 'v_hospital_margin'");
		view = finder.findRequiredView(source, R.id.mlv_group, "field 'mlv_group' and method 'onViewClick'");
		target.mlv_group = (MyLineView) finder.castView(view, R.id.mlv_group, "field 'mlv_group'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// right_btn2 and left_btn get listeners but no fields. The activity reaches them only
		// through onViewClick's switch on the view id.
		view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.et_title = null;
		target.et_content = null;
		target.iv_addImg = null;
		target.iv_biaoqing = null;
		target.tb_open = null;
		target.frl_biaoqing = null;
		target.stl_tag = null;
		target.mlv_hospital = null;
		target.v_hospital_margin = null;
		target.mlv_group = null;
	}

}
