/*
 * An abstract dialog, shown at the bottom of the screen at full screen width, in which the user
 * picks at most one tag from a grid. The dialog owns the tag list and hands it to the adapter in
 * onCreate; the adapter holds the current selection. Before onCreate there is no adapter, so
 * setTags only fills the list and the selection methods do nothing or return "". Tapping OK calls
 * the subclass's onConfirm and then dismisses the dialog, while the clear view only empties the
 * selection.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.ui.adapter.DiaryTagsAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.view.gridview.HaoGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public abstract class TagSelectDialog extends BaseDialog {

    private Context context;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.gv_biaoqian)
    HaoGridView gv_biaoqian;


    DiaryTagsAdapter adapter;

    private String title;
    /**
     * This list is never replaced, only cleared and refilled, so the object given to the adapter
     * stays the same one.
     */
    private ArrayList<String> tags = new ArrayList<>();

    protected TagSelectDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    protected TagSelectDialog(Context context, String title, String[] tags) {
        super(context);
        this.context = context;
        this.title = title;
        if(tags!=null && tags.length > 0){
            for (int i=0;i<tags.length;i++){
                this.tags.add(tags[i]);
            }
        }

    }

    protected TagSelectDialog(Context context, String title, ArrayList<String> tags) {
        super(context);
        this.context = context;
        this.title = title;
        // Unlike the array constructor, this one has no null check, so a null list throws here.
        this.tags.addAll(tags);
    }



    public void setTags(List<String> tags){
        this.tags.clear();
        this.tags.addAll(tags);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tag_select);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * context is cast to Activity when the window width is set below, so the dialog must be built
     * with an Activity.
     */
    private void initViews() {
        tv_title.setText(title);
        adapter = new DiaryTagsAdapter(context, tags);
        gv_biaoqian.setAdapter(adapter);
        gv_biaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps toggle the choice. If tag 2 is selected, tapping tag 2 clears the choice
                // (position -1, string ""), and tapping tag 5 selects tag 5 instead.
                String clickTag = adapter.getItem(position);
                int selectedIndex = adapter.getSelectedPosition();
                if (selectedIndex != -1) {
                    String selectedTag = adapter.getItem(selectedIndex);
                    // Tags are compared by text, so tapping a different tag with the same text as
                    // the selected one also clears the choice.
                    if (selectedTag.equals(clickTag)) {
                        adapter.setSelectedPosition(-1);
                        adapter.setSelectString("");
                    } else {
                        adapter.setSelectedPosition(position);
                        adapter.setSelectString(clickTag);
                    }
                } else {
                    adapter.setSelectedPosition(position);
                    adapter.setSelectString(clickTag);
                }
                adapter.notifyDataSetChanged();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);
    }

    public void clearSelection() {
        if(adapter!=null){
            adapter.setSelectString("");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes only the adapter's string; it neither refreshes the grid nor touches the selected
     * position.
     */
    public void setSelectedString(String selectedString) {
        if(adapter!=null){
            adapter.setSelectString(selectedString);
        }
    }

    public String getSelectedString() {
        if(adapter!=null){
            return adapter.getSelectString();
        }
        return "";
    }

    /**
     * onConfirm runs before dismiss, so a subclass can still read getSelectedString while the
     * dialog is open.
     */
    @OnClick({R.id.tv_ok, R.id.tv_clear})
	public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                onConfirm();
                dismiss();
                break;
            case R.id.tv_clear:
                clearSelection();
                break;
        }
	}

	public abstract void onConfirm();
}
