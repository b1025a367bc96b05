/*
 * A horizontal filter bar of up to four tabs, each a row holding a title text and an icon.
 * initView inflates the layout and gathers rows, texts and icons into three parallel lists indexed
 * 0 to 3. setDatas must then be called: it shows one row per non-null bean and builds a ListDialog
 * for each bean. Tapping a row opens that bean's dialog and marks its icon selected; picking or
 * clearing an entry updates the bean and the title, and any dismissal unselects the icon. The
 * optional SelectionCallback is told after each pick or clear.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顶部多次样式筛选布局
 */
public class SelectTitleNormalView extends LinearLayout {

    @Bind(R.id.ll_one)
    LinearLayout ll_one;
    @Bind(R.id.tv_one)
    TextView tv_one;
    @Bind(R.id.iv_one)
    ImageView iv_one;
    @Bind(R.id.ll_two)
    LinearLayout ll_two;
    @Bind(R.id.tv_two)
    TextView tv_two;
    @Bind(R.id.iv_two)
    ImageView iv_two;
    @Bind(R.id.ll_three)
    LinearLayout ll_three;
    @Bind(R.id.tv_three)
    TextView tv_three;
    @Bind(R.id.iv_three)
    ImageView iv_three;
    @Bind(R.id.view_four)
    View view_four;
    @Bind(R.id.ll_four)
    LinearLayout ll_four;
    @Bind(R.id.tv_four)
    TextView tv_four;
    @Bind(R.id.iv_four)
    ImageView iv_four;
    /**
     * Parallel lists: index i holds the row, text and icon of tab i+1, so datas.get(i) drives the
     * views at the same index.
     */
    private List<LinearLayout> layouts = new ArrayList<>();
    private List<TextView> textviews = new ArrayList<>();
    private List<ImageView> imageviews = new ArrayList<>();
    private List<SelectTitleBean<String>> datas = new ArrayList<>();
    private HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
    /**
     * Field initializers run after the super constructor returns, so getContext already yields the
     * passed context when initView uses it.
     */
    private Context mContext = getContext();

    public SelectTitleNormalView(Context context) {
        super(context);
        initView();
    }

    public SelectTitleNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTitleNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);
        View inflate = inflate(mContext, R.layout.view_select_title_normal, this);
        ButterKnife.bind(this, inflate);
        // Clearing first keeps each list at exactly four entries even if initView runs again.
        layouts.clear();
        layouts.add(ll_one);
        layouts.add(ll_two);
        layouts.add(ll_three);
        layouts.add(ll_four);
        textviews.clear();
        textviews.add(tv_one);
        textviews.add(tv_two);
        textviews.add(tv_three);
        textviews.add(tv_four);
        imageviews.clear();
        imageviews.add(iv_one);
        imageviews.add(iv_two);
        imageviews.add(iv_three);
        imageviews.add(iv_four);
    }

    /**
     * 0, 1, 2, 3
     * 对应 1 2 3 4 标号（顺序）
     */
    public void setDatas(List<SelectTitleBean<String>> datas) {
        this.datas = datas;
        // Hiding every row first means a shorter list, e.g. two beans, leaves rows three and four
        // hidden.
        for (LinearLayout layout : layouts) {
            layout.setVisibility(GONE);
        }
        for (int i = 0; i < datas.size(); i++) {
            SelectTitleBean<String> selectTitleBean = datas.get(i);
            // A null bean leaves its row hidden, and beans past index 3 get no row.
            if (selectTitleBean != null && layouts.size() > i) {
                layouts.get(i).setVisibility(VISIBLE);
                // With an empty default the TextView keeps whatever text it already showed.
                if (!TextUtils.isEmpty(selectTitleBean.getSelectdefault()))
                    textviews.get(i).setText(selectTitleBean.getSelectdefault());
            }
        }
        // Each call builds fresh dialogs and replaces those stored in the beans.
        initDialog();
    }

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four})
    public void onViewClick(View v) {
        // Each case checks the list size and the bean's dialog first, so a tap on a row without
        // data opens nothing, yet the icon is still marked selected.
        switch (v.getId()) {
            case R.id.ll_one:
                if (datas.size() > 0 && datas.get(0) != null && datas.get(0).getDialog() != null)
                    datas.get(0).getDialog().show();
                iv_one.setSelected(true);
                break;
            case R.id.ll_two:
                if (datas.size() > 1 && datas.get(1) != null && datas.get(1).getDialog() != null)
                    datas.get(1).getDialog().show();
                iv_two.setSelected(true);
                break;
            case R.id.ll_three:
                if (datas.size() > 2 && datas.get(2) != null && datas.get(2).getDialog() != null)
                    datas.get(2).getDialog().show();
                iv_three.setSelected(true);
                break;
            case R.id.ll_four:
                if (datas.size() > 3 && datas.get(3) != null && datas.get(3).getDialog() != null)
                    datas.get(3).getDialog().show();
                iv_four.setSelected(true);
                break;
        }
    }

    private void initDialog() {
        for (int i = 0; i < datas.size(); i++) {
            final SelectTitleBean<String> item = datas.get(i);

            // Past the fourth bean these are null, so the dialog is still built but its title and
            // icon updates are skipped.
            final TextView titleView = textviews.size() > i ? textviews.get(i) : null;//对应textview
            final ImageView iconView = imageviews.size() > i ? imageviews.get(i) : null;//对应imageview

            if (item != null) {
                item.setDialog(new ListDialog(mContext, item.getDialogtitle(), item.getList(), true) {
                    // The list index is position minus one: position 1 selects list entry 0, and
                    // that string becomes both the bean's selection and the tab title.
                    @Override
                    public void onItemSelected(int position) {
                        //这块要判断第几项
                        item.setSelect(item.getList().get(position - 1));
                        if (titleView != null)
                            titleView.setText(item.getList().get(position - 1));
                        if (callBack != null) {
                            callBack.selectCallBack();
                        }
                    }

                    // Clearing sets the selection to the empty string and puts the default title
                    // back in place of the picked one.
                    @Override
                    public void onCleared() {
                        item.setSelect("");
                        if (titleView != null)
                            titleView.setText(item.getSelectdefault());
                        if (iconView != null)
                            iconView.setSelected(false);
                        if (callBack != null) {
                            callBack.selectCallBack();
                        }
                    }
                });
                // Runs on every close, after a pick, a clear or a cancel, so the icon marked
                // selected in onViewClick always returns to unselected.
                item.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //每次dialog隐藏的时候都要重新设置默认状态
                        if (iconView != null)
                            iconView.setSelected(false);
                    }
                });

            }
        }
    }

    /**
     * Stays null until setCallBack is called, which is why both dialog handlers check it before
     * calling.
     */
    private SelectionCallback callBack;

    public void setCallBack(SelectionCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with no arguments; the listener reads the chosen values from the beans it passed to
     * setDatas.
     */
    public interface SelectionCallback {
        public void selectCallBack();
    }
}
