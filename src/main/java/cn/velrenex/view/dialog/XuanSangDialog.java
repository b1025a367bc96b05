/*
 * Bottom-anchored, full-width dialog for picking a reward amount from a grid of tags, where the
 * last tag is the slot for a custom amount typed into a nested EditTextDialog. Tags come from a
 * constructor or setTags, and fall back to a default list when none were given by the time the
 * dialog is created. The adapter built in initViews holds the selection, which getSelectString and
 * getRewardScore read back. Clear empties the selection before dismissing, while OK only
 * dismisses.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.ui.adapter.XuanShangTagsAdapter;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XuanSangDialog extends BaseDialog {
    @Bind(R.id.gv_xuans)
    NoScrollGridView gv_xuans;
    @Bind(R.id.tv_score)
    TextView tv_score;
    private XuanShangTagsAdapter adapter;
    /**
     * Shown as the current balance in tv_score. It stays 0 when one of the tag-taking constructors
     * is used.
     */
    private int score = 0;
    /**
     * This is the list handed to the adapter, and its last entry is the custom-amount slot.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private Context context;
    EditTextDialog inputDialog;
    public XuanSangDialog(Context context, int score) {
        super(context);
        this.context = context;
        this.score = score;
    }

    protected XuanSangDialog(Context context, ArrayList<String> tags) {
        super(context);
        this.context = context;
        this.tags.addAll(tags);
    }

    protected XuanSangDialog(Context context, String[] tags) {
        super(context);
        this.context = context;
        if(tags!=null&&tags.length>0){
            Collections.addAll(this.tags, tags);
        }
    }

    public  void setTags(List<String> list){
        tags.clear();
        tags.addAll(list);
        // Before onCreate there is no adapter yet, and the new tags are picked up when initViews
        // builds it.
        if(adapter!=null) adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuansabg_select);
        ButterKnife.bind(this);
        initViews();
    }



    private void initViews() {
        tv_score.setText("现有"+score+"好孕棒");

        inputDialog = new EditTextDialog(mContext, s -> {
            onCustomAmountEntered(s);
        });
        // The defaults apply only when no tags were supplied, and the last default is the
        // custom-amount entry.
        if(AppUtil.isEmpty(tags)){
            tags.add("10");
            tags.add("20");
            tags.add("50");
            tags.add("100");
            tags.add("150");
            tags.add("200");
            tags.add("300");
            tags.add("其他");
        }
        adapter = new XuanShangTagsAdapter(context, tags);
        gv_xuans.setAdapter(adapter);

        gv_xuans.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent,view,position,id);
        });
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);  //添加动画
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog's context must be an Activity, or this cast throws ClassCastException.
        int widthpx = AppUtil.getScreenWidth((Activity) context);
        params.width = widthpx;
        getWindow().setAttributes(params);


    }
    private void onCustomAmountEntered(String s) {
        // Replaces the last tag in place. For example, with the 8 default tags, entering 500 sets
        // index 7 to 500, so the custom slot now shows the amount and is checked.
        tags.set(tags.size()-1,s);

        adapter.setData(tags);
        adapter.setCheck(tags.size()-1);
        inputDialog.dismiss();
    }
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside the list are ignored. The last position opens the input dialog instead
        // of being checked directly, prefilled with the current selection when one exists.
        if(position>=tags.size()){
            return;
        }
        if(position==tags.size()-1){
            if(!TextUtils.isEmpty(getSelectString())){
                inputDialog.setInitialText(getSelectString());
            }
            inputDialog.show();
        }else{
            adapter.setCheck(position);
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.tv_clear, R.id.tv_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearSelection();
                dismiss();
                break;
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    public void clearSelection() {
        // Does nothing before onCreate, because the adapter does not exist yet.
        if(adapter!=null){
            adapter.setSelectString("");
            adapter.notifyDataSetChanged();
        }
    }
    public void setSelectString(String selectString) {
        if(adapter!=null){
            adapter.setSelectString(selectString);
        }
    }
    public String getSelectString() {
        if(adapter!=null){
            return adapter.getSelectString();
        }else{
            return "";
        }
    }

    /**
     * The chosen reward, the same text as getSelectString.
     */
    public String getRewardScore() {
        return getSelectString();
    }
}
