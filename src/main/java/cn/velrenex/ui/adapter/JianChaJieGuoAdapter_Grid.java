/*
 * Lays out JianChaJieGuoBean items in a grid. An odd number of items is padded with one blank
 * cell. Each real cell shows the item's name in grey. The map, keyed by name, holds a type string.
 * For "select", "text", "check" or "scroll", the title turns pink and the iv_duigou image is
 * shown. "text" and "scroll" also show the item's value text when it is not empty. A name that is
 * missing from the map, or mapped to an empty string, stays a plain grey title.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.JianChaJieGuoBean;

import java.util.List;
import java.util.Map;

public class JianChaJieGuoAdapter_Grid extends BaseAdapter {

    private Context mContext;
    private List<JianChaJieGuoBean> list;
    private Map<String, String> map;

    public JianChaJieGuoAdapter_Grid(Context mContext, List<JianChaJieGuoBean> list, Map<String, String> map) {
        this.mContext = mContext;
        this.list = list;
        this.map = map;
    }

    @Override
    public int getCount() {
        // Rounds the count up to an even number: 5 items give 6 cells, 4 give 4, and 0 gives 0.
        return list.size() + list.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        // At the padding position this index is past the end of the list and would throw, which is
        // why getView checks the position before calling it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_jianchajieguo_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The padding cell returns here, before getItem, with the title and iv_duigou hidden.
        if (position >= list.size()) {
            viewHolder.tv_title.setVisibility(View.INVISIBLE);
            viewHolder.iv_duigou.setVisibility(View.INVISIBLE);
            return convertView;
        }
        JianChaJieGuoBean jianChaJieGuoBean = (JianChaJieGuoBean) getItem(position);
        // a recycled filler cell may have left the title hidden
        viewHolder.tv_title.setVisibility(View.VISIBLE);
        viewHolder.tv_title.setText(jianChaJieGuoBean.getName());
        viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.new_color_gary_66));
        // These resets come before the type check because a recycled cell may still show the
        // previous item's content and image.
        viewHolder.tv_content.setVisibility(View.GONE);
        viewHolder.iv_duigou.setVisibility(View.GONE);

        // A name with no map entry gives null, which TextUtils.isEmpty treats as empty. The cell
        // then keeps its grey title. This check also keeps null away from the string switch below,
        // which would throw on null.
        if (TextUtils.isEmpty(map.get(jianChaJieGuoBean.getName()))) {
            return convertView;
        }
        String type = map.get(jianChaJieGuoBean.getName());
        // Any type not listed below leaves the cell as just reset: a grey title with the image and
        // content hidden.
        switch (type) {
            case "select":
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pink));
                viewHolder.iv_duigou.setVisibility(View.VISIBLE);
                break;
            case "text":
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pink));
                viewHolder.iv_duigou.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(jianChaJieGuoBean.getValueText())) {
                    // split with limit -1 keeps trailing empty parts, so index 1 always exists.
                    // "12@@@mg" shows "12 mg" and "12@@@" shows "12 ". For "a@@@b@@@c", only "a b"
                    // is shown.
                    if (jianChaJieGuoBean.getValueText().contains("@@@")) {
                        viewHolder.tv_content.setText(jianChaJieGuoBean.getValueText().split("@@@", -1)[0] + " " + jianChaJieGuoBean.getValueText().split("@@@", -1)[1]);
                    } else {
                        viewHolder.tv_content.setText(jianChaJieGuoBean.getValueText());
                    }
                    viewHolder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case "check":
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pink));
                viewHolder.iv_duigou.setVisibility(View.VISIBLE);
                break;
            case "scroll":
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pink));
                viewHolder.iv_duigou.setVisibility(View.VISIBLE);
                // Unlike "text", this shows the value text as it is, without handling "@@@".
                if (!TextUtils.isEmpty(jianChaJieGuoBean.getValueText())) {
                    viewHolder.tv_content.setText(jianChaJieGuoBean.getValueText());
                    viewHolder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }


    /**
     * Holds the cell's views, filled by the generated ViewBinder in the constructor and kept as
     * the cell's tag for reuse.
     */
    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.iv_duigou)
        ImageView iv_duigou;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
