/*
 * Base for the goods-detail sections. showImage and showSection save their values in fields first
 * and touch views only once initView has found them, then initView replays the saved values.
 * Setters may therefore run before or after the view exists, and subclasses only call these
 * helpers.
 */
package cn.velrenex.ui.fragment.advisory;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品详情页各段的共同部分：图片、段标题、段内容和可点的行。
 * 详情返回时页面可能还没建好，所以先记下内容，页面建好后再显示。
 */
abstract class GoodsSectionFragment extends BaseHaoFragment {

    private SimpleDraweeView iv_image;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Protected so subclasses can add rows. It stays null until initView runs, so every showRows
     * override must check it.
     */
    protected LinearLayout ll_content;
    /**
     * Image, title and content start empty, so the replay in initView hides those views when
     * nothing was set.
     */
    private String image = "";
    private CharSequence title = "";
    private CharSequence content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory_section;
    }

    @Override
    protected void initView(View rootView) {
        iv_image = (SimpleDraweeView) rootView.findViewById(R.id.iv_image);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // Replayed after every view is found, so a subclass's showRows already sees ll_content
        // set.
        showImage(image);
        showSection(title, content);
        showRows();
    }

    protected void showImage(String url) {
        image = url == null ? "" : url;
        if (iv_image != null) {
            // Visibility depends on the cleaned value, so both null and an empty URL hide the
            // image.
            iv_image.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            ImageLoader.displayImage(iv_image, image);
        }
    }

    protected void showSection(CharSequence title, CharSequence content) {
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        // tv_title stands in for all the views existing. tv_content is found in the same initView,
        // so it is assumed non-null too.
        if (tv_title != null) {
            tv_title.setText(this.title);
            // A blank title or blank content hides its view. For example, a people section with an
            // empty list shows only its title.
            tv_title.setVisibility(this.title.length() == 0 ? View.GONE : View.VISIBLE);
            tv_content.setText(this.content);
            tv_content.setVisibility(this.content.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 有可点行的段在这里把行加进 ll_content；页面建好前不做事
     */
    protected void showRows() {
    }

    protected TextView newRow(CharSequence text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        // setPadding takes raw pixels, so this is 16 px above and below, not dp.
        row.setPadding(0, 16, 0, 16);
        return row;
    }

    /**
     * 每行一条，前面加圆点
     */
    protected static String joinLines(Iterable<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            // A newline goes only between entries. ["a"] gives "• a", ["a","b"] gives "• a\n• b",
            // and an empty list gives an empty string.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("• ").append(line);
        }
        return sb.toString();
    }
}
