/*
 * Lets the user edit a list of embryo result rows and returns them as JSON. getBundleExtras reads
 * the incoming JSON and title, and initView parses that JSON into adapter rows. Each row's number,
 * type and level controls open a dialog that writes into that row's TubeEggBean and redraws the
 * list, and its delete icon asks for confirmation before removing the row. A footer view appends a
 * blank row. A click on right_btn2 serializes every row under EXTRA_JSON and finishes with
 * RESULT_OK, unless the list is empty or holds a single blank row.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.TubeEggBean;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.dialog.EggLevelDialog;
import cn.velrenex.view.dialog.InputDialog;
import cn.velrenex.view.dialog.ListDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 胚胎培养结果编辑
 */
public class TubeEggEditActivity extends BaseTSwipActivity {

    /**
     * The level picker chooses its dialog by whether this title text contains 第3天 or 第5天.
     */
    public static final String EXTRA_TITLE = "tube_egg_title";
    /**
     * Key under which the edited rows are returned as JSON in the result intent.
     */
    public static final String EXTRA_JSON = "tube_egg_json";
    /**
     * Key of the incoming JSON array of rows, read in getBundleExtras and parsed in initView.
     */
    public static final String EXTRA_JSON_INFO = "tube_egg_jsoninfo";
    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;
    private BaseQuickAdapter<TubeEggBean, BaseViewHolder> eggAdapter;
    private ListDialog typeDialog;
    private ListDialog levelDialog;
    private EggLevelDialog eggLevelDialog;
    /**
     * Read from inside its own onConfirm and onCancel, which run only after this field has been
     * assigned and show() called.
     */
    InputDialog eggNumDialog;
    private ConfirmDialog deleteDialog;
    private String jsonInfo = "";
    private String eggTitle = "";

    @Override
    protected void initView() {
        List<TubeEggBean> infoList = new ArrayList<>();
        // Parsed rows are copied into a fresh ArrayList, so a null or empty parse result leaves
        // infoList empty rather than null.
        List<TubeEggBean> list = JsonUtil.jsonToList(jsonInfo, TubeEggBean[].class);
        if (!ListUtil.isEmpty(list)) {
            for (TubeEggBean info : list) {
                infoList.add(info);
            }
        }
        setTitleText("胚胎培养结果");
        setRightButtonText("保存");
        // The adapter starts with an empty list; the real rows are installed by setNewData further
        // down, after the footer and layout manager are set.
        eggAdapter = new BaseQuickAdapter<TubeEggBean, BaseViewHolder>(R.layout.item_tube_egg, new ArrayList<TubeEggBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TubeEggBean item) {
                // Registering these four ids sends their taps, with the row position, to the
                // OnItemChildClickListener set below.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.egg_num);
                helper.addOnClickListener(R.id.egg_type);
                helper.addOnClickListener(R.id.egg_level);
                // Null fields are written as empty text because row views are recycled and would
                // otherwise keep the text of the row they last showed.
                if (item.getNum() != null) {
                    helper.setText(R.id.egg_num, item.getNum());
                } else {
                    helper.setText(R.id.egg_num, "");
                }
                if (item.getLevel() != null) {
                    helper.setText(R.id.egg_level, item.getLevel());
                } else {
                    helper.setText(R.id.egg_level, "");
                }
                if (item.getType() != null) {
                    helper.setText(R.id.egg_type, item.getType());
                } else {
                    helper.setText(R.id.egg_type, "");
                }
            }
        };
        rv_main.setAdapter(eggAdapter);

        // Tapping the footer appends a blank TubeEggBean, giving a new empty row below the
        // existing ones.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_item, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eggAdapter.addData(new TubeEggBean());
            }
        });
        eggAdapter.addFooterView(footView);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));

        // With no saved rows the list starts with one blank row to fill in; the save check treats
        // that lone blank row as no data.
        if (infoList.size() == 0) {
            infoList.add(new TubeEggBean());
        }
        eggAdapter.setNewData(infoList);

        eggAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // eggBean and position are captured here, so each dialog edits or removes the row
                // that was tapped.
                final TubeEggBean eggBean = (TubeEggBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.egg_num:
                        eggNumDialog = new InputDialog(mContext, "请输入胚胎编号") {
                            @Override
                            public void onConfirm() {
                                // Writes the entered text into the captured row and redraws the
                                // whole list to show it.
                                eggBean.setNum(eggNumDialog.getInputText());
                                adapter.notifyDataSetChanged();
                                eggNumDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                eggNumDialog.dismiss();
                            }
                        };
                        eggNumDialog.show();
                        break;
                    case R.id.egg_level:
                        // A title containing 第3天 picks the fixed four-grade list; otherwise 第5天
                        // opens EggLevelDialog; any other title makes this tap do nothing. A title
                        // containing both uses the first branch.
                        if (eggTitle.contains("第3天")) {
                            final ArrayList<String> levels = new ArrayList<>();
                            levels.add("I级");
                            levels.add("II级");
                            levels.add("III级");
                            levels.add("IV级");
                            if (ListUtil.isEmpty(levels)) {
                                ToastUtil.showToast(mContext, "数据为空");
                                return;
                            }
                            levelDialog = new ListDialog(mContext, "胚胎级别", levels, true) {
                                @Override
                                public void onItemClick(int position) {
                                    // The position is reduced by one before indexing levels, so
                                    // position 1 selects I级.
                                    eggBean.setLevel(levels.get(position - 1));
                                    levelDialog.dismiss();
                                    eggAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onClear() {
                                    // Clearing stores empty text rather than null; convert
                                    // displays both the same way.
                                    eggBean.setLevel("");
                                    eggAdapter.notifyDataSetChanged();
                                    levelDialog.dismiss();
                                }
                            };
                            levelDialog.show();

                        } else if (eggTitle.contains("第5天")) {
                            // The string chosen in EggLevelDialog is stored unchanged as the row's
                            // level.
                            eggLevelDialog = new EggLevelDialog(mContext) {
                                @Override
                                public void onLevelSelected(String info) {
                                    eggBean.setLevel(info);
                                    eggAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onClear() {
                                    eggBean.setLevel("");
                                    eggAdapter.notifyDataSetChanged();
                                }
                            };
                            eggLevelDialog.show();
                        }
                        break;

                    case R.id.egg_type:
                        // The type options are rebuilt on each tap; onItemClick again maps
                        // position 1 to the first entry, 冻胚.
                        final ArrayList<String> types = new ArrayList<>();
                        types.add("冻胚");
                        types.add("养囊");
                        types.add("鲜胚移植");
                        types.add("放弃");

                        typeDialog = new ListDialog(mContext, "胚胎类型", types, true) {
                            @Override
                            public void onItemClick(int position) {
                                eggBean.setType(types.get(position - 1));
                                typeDialog.dismiss();
                                eggAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onClear() {
                                eggBean.setType("");
                                eggAdapter.notifyDataSetChanged();
                                typeDialog.dismiss();
                            }
                        };
                        typeDialog.show();
                        break;
                    case R.id.iv_delete:
                        deleteDialog = new ConfirmDialog(mContext) {
                            @Override
                            public void onConfirm() {
                                // Dismisses first, then removes the row at the position captured
                                // when the delete icon was tapped.
                                if (deleteDialog == null) return;
                                deleteDialog.dismiss();
                                eggAdapter.remove(position);
                            }

                            @Override
                            public void onCancel() {
                                if (deleteDialog == null) return;
                                deleteDialog.dismiss();
                            }
                        };
                        deleteDialog.setMessage("是否要删除本条记录？");
                        deleteDialog.setConfirmText("删除");
                        deleteDialog.setCancelText("取消");
                        deleteDialog.show();
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only right_btn2 is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                Intent data = new Intent();
                String json = "";
                // If the adapter or its data is null, the checks are skipped and an empty JSON
                // string is still returned with RESULT_OK.
                if (eggAdapter != null && eggAdapter.getData() != null) {
                    List<TubeEggBean> eggs = eggAdapter.getData();
                    if (ListUtil.isEmpty(eggs)) {
                        ToastUtil.showToast(mContext, "请填写胚胎信息!");
                        return;
                    } else {
                        // Only a lone blank row blocks saving: with two rows, one blank, the size
                        // check fails and both rows, the blank one included, are serialized.
                        if (eggs.size() == 1 && eggs.get(0).isDataEmpty()) {
                            ToastUtil.showToast(mContext, "请填写胚胎信息!");
                            return;
                        } else {
                            json = JsonUtil.toJson(eggAdapter.getData());
                        }
                    }

                }
                // The result carries the JSON under EXTRA_JSON; EXTRA_JSON_INFO is only the key
                // for the incoming data.
                data.putExtra(EXTRA_JSON, json);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_tube_editegg;
    }

    @Override
    protected boolean isLoadingViewEnabled() {
        // No loading view is used, so getLoadingTargetView returns no target for it.
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Both values fall back to empty text when absent; jsonInfo feeds initView's parse and
        // eggTitle decides which level dialog opens.
        jsonInfo = savedInstanceState.getString(EXTRA_JSON_INFO, "");
        eggTitle = savedInstanceState.getString(EXTRA_TITLE, "");
    }
}
