/*
 * Builds a LinearLayout of article images from a URL array, creating one ArticleImageView per
 * entry and passing it its index and the full array. The constructor stores the inputs, then init
 * picks the arrangement by type: 1 gives a horizontal row of square thumbnails, and 0 or any other
 * value gives a vertical stack of full-width images.
 */
package cn.velrenex.view;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velrenex.view.imageview.ArticleImageView;

/**
 * 圈子和文章中图片点击自定义图片
 * 
 */
public class ArticleImageLayout extends LinearLayout {

	private String[] picList;
	private Context context;
	private int layoutWidth;
	private int type;

	public ArticleImageLayout(Context context, String[] picList, int width, int type) {
		super(context);
		this.picList = picList;
		this.context = context;
		this.type = type;
		layoutWidth = width;
		init();
	}

	private void init() {
		switch (type) {
		case 0:
			loadOther();
			break;
		case 1:
			loadThreePic();
			break;
		default:
			loadOther();
			break;
		}

	}

	private void loadOnePic() {
		this.setOrientation(HORIZONTAL);
		int pos = 0;
		for (String str : picList) {
			ArticleImageView picImg = new ArticleImageView(context, this, pos, picList);
			picImg.setImageWH((layoutWidth / 3) * 2, 0);
			pos++;
		}
	}

	private void loadTwoPic() {
		this.setOrientation(HORIZONTAL);

		int dimen = layoutWidth / 3 - 20;
		LayoutParams lp = new LayoutParams(dimen, dimen);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		lp.rightMargin = 10;
		lp.bottomMargin = 10;
		int pos = 0;
		for (String str : picList) {
			ArticleImageView picImg = new ArticleImageView(context, pos, picList);
			picImg.setImageWH(dimen, dimen);
			addViewInLayout(picImg, pos, lp);
			pos++;
		}

	}

	private void loadThreePic() {
		this.setOrientation(HORIZONTAL);

		// Each thumbnail side is a third of the width less 20 px for margins; for example, a width
		// of 900 gives 900/3-20 = 280.
		int dimen = layoutWidth / 3 - 20;
		LayoutParams lp = new LayoutParams(dimen, dimen);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		lp.rightMargin = 10;
		lp.bottomMargin = 10;
		int pos = 0;
		for (String str : picList) {
			ArticleImageView picImg = new ArticleImageView(context, pos, picList);
			picImg.setImageWH(dimen, dimen);
			// addViewInLayout adds the child without requesting a new layout pass, which fits
			// building the children inside the constructor before the first layout.
			addViewInLayout(picImg, pos, lp);
			pos++;
		}
	}

	private void loadOther() {
		this.setOrientation(VERTICAL);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		lp.rightMargin = 10;
		lp.bottomMargin = 10;
		int pos = 0;
		for (String str : picList) {
			ArticleImageView picImg = new ArticleImageView(context, pos, picList);
			// Only the width is fixed here; what a height of 0 leads to is decided by
			// ArticleImageView.
			picImg.setImageWH(layoutWidth, 0);
			addViewInLayout(picImg, pos, lp);
			pos++;
		}
	}
}
