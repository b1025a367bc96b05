/*
 * Builds one ArticleImageView per picture once, at construction time. Type 1 sets a horizontal row
 * of square cells, and every other type stacks full-width images vertically. The usable width is
 * computed in the constructor before init runs, and both loaders read it. Children are added with
 * addViewInLayout, which does not request a new layout pass.
 */
package cn.velrenex.commonhyb.view.layout;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.view.ArticleImageView;

public class ArticleImageLayout extends LinearLayout {

    private String[] picList;
    private int layoutWidth;
    private Context context;
    private int type;

    public ArticleImageLayout(Context context, String[] pics, int width, int type) {
        super(context);
        picList = pics;
        this.context = context;
        this.type = type;
        // The usable width is the given width less what ListUtil.dip2px returns for 40. Both
        // loaders size their images from this value.
        layoutWidth = width - ListUtil.dip2px(context, 40.0F);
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
        }
    }

    private void loadThreePic() {
        setOrientation(HORIZONTAL);
        // Integer math example: with a layoutWidth of 900, each cell is 900 / 3 - 20 = 280 px
        // square. Three cells plus their 10 px right margins then take 870 px.
        int itemWidth = layoutWidth / 3 - 20;
        LayoutParams params = new LayoutParams(itemWidth, itemWidth);
        params.bottomMargin = 10;
        params.topMargin = 10;
        params.rightMargin = 10;
        params.bottomMargin = 10;
        int i = 0;
        for (String pic : picList) {
            ArticleImageView v = new ArticleImageView(context, i, picList);
            v.setImageWH(itemWidth, itemWidth);
            addViewInLayout(v, i, params);
            i++;
        }
    }

    private void loadOther() {
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 10;
        params.topMargin = 10;
        params.rightMargin = 10;
        params.bottomMargin = 10;
        for (int i = 0; i < picList.length; i++) {
            ArticleImageView v = new ArticleImageView(context, i, picList);
            v.setImageWH(layoutWidth, 0);
            addViewInLayout(v, i, params);
        }
    }
}
