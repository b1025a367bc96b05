/*
 * Provides an abstract single-action dialog with an optional logo, a title and content text, and
 * either a right button or a bottom text; both of those call onConfirm. The setters store values
 * that initViews applies once in onCreate, so they must run before the first show. An empty title
 * or content hides its section. An empty button label keeps the layout's default text, and
 * non-empty bottom text replaces the button row.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;

/**
 * 类描述：默认的带logo的Dialog
 * ClassName:DefaultLogoDialog
 */
public abstract class DefaultLogoDialog extends BaseDialog implements View.OnClickListener {

	private ImageView logoImage;
	private TextView titleText;
	private LinearLayout titleLayout;
	private LinearLayout contentTextLayout;
	private TextView contentText;
	private TextView rightBtn;
	private LinearLayout bottomLayout;
	private TextView bottomText;

	private String titleString = "";
	private String contentString = "";
	private String rightBtnString = "";
	private String bottomString = "";
	/**
	 * When false, initViews leaves the logo at the layout's own visibility; only true changes it,
	 * to VISIBLE.
	 */
	private boolean showLogo = false;
	private int titleColor;
	
	protected DefaultLogoDialog(Context context) {
		super(context);
	}

	/**
	 * 是否显示宝宝logo
	 * @param show
	 */
	public void setShowLogo(boolean show){
		// Unlike the other setters this one returns nothing, so it cannot be used in a chain.
		showLogo = show;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_dialog_logo_layout);
		initViews();
	}

	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.iv_hyb_baby);
		titleText = (TextView) findViewById(R.id.title_text);
		titleLayout = (LinearLayout)findViewById(R.id.title_text_layout);
		if (!TextUtils.isEmpty(titleString)) {
			titleText.setText(titleString);
			titleLayout.setVisibility(View.VISIBLE);
		}
		else{
			titleLayout.setVisibility(View.GONE);
		}
		// Zero means no color was set and keeps the layout's color.
		if(titleColor != 0){
			titleText.setTextColor(titleColor);
		}

		contentTextLayout = (LinearLayout) findViewById(R.id.content_text_layout);
		contentText = (TextView) findViewById(R.id.content_text);
		if (!TextUtils.isEmpty(contentString)) {
			contentTextLayout.setVisibility(View.VISIBLE);
			contentText.setText(contentString);
		} else {
			contentTextLayout.setVisibility(View.GONE);
		}
		rightBtn = (TextView) findViewById(R.id.tv_right_btn);
		if (!TextUtils.isEmpty(rightBtnString)) {
			rightBtn.setText(rightBtnString);
		}
		rightBtn.setOnClickListener(this);

		bottomText = (TextView) findViewById(R.id.bottom_text);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		// The listener is attached even when the bottom text keeps its layout visibility.
		bottomText.setOnClickListener(this);
		if (!TextUtils.isEmpty(bottomString)) {
			bottomText.setText(bottomString);
			bottomText.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		}
		if(showLogo){
			logoImage.setVisibility(View.VISIBLE);
		}
	}

	public DefaultLogoDialog setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		return this;
	}

	public DefaultLogoDialog setTitle(String titleString) {
		this.titleString = titleString;
		return this;
	}

	public DefaultLogoDialog setContent(String contentString) {
		this.contentString = contentString;
		return this;
	}

	public DefaultLogoDialog setRightBtnText(String rightBtnString) {
		this.rightBtnString = rightBtnString;
		return this;
	}

	public DefaultLogoDialog setBottomText(String bottomString) {
		this.bottomString = bottomString;
		return this;
	}

	public abstract void onConfirm();

	/**
	 * Neither source dismisses the dialog; the subclass's onConfirm decides that.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_right_btn) {
			onConfirm();
		}
		if (id == R.id.bottom_text) {
			onConfirm();
		}
	}
}
