/*
 * Shows the items of one examination result as a grid of cells, records what the user enters for
 * each, and turns those entries into JSON. One of the setData, setTubeData or setTubeDataResult
 * methods must run first: each fills mList from a cached template or a saved list, sets the
 * reference id and name on returnList, and sets the grid height. Clicks on cells open an input,
 * picker or list dialog chosen by the item's type and name, and write the result into the item's
 * value text and id. The shared map records which items hold a value and of which kind.
 * getSelectJson, getSelectMapJson and setSelect save and restore that state.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean_Item;
import cn.velrenex.ui.adapter.JianChaJieGuoAdapter_Grid;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.dialog.FoliiculiDialog;
import cn.velrenex.view.dialog.JianChaJieGuoEditDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.NumberFloatDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout that inflates view_jianchajieguo and holds the grid; every dialog it opens writes
 * its result back into the clicked item and refreshes the adapter.
 */
public class JianChaJieGuoView extends FrameLayout {
    NumberFloatDialog numberDialog;
    ListDialog styleDialog;
    private ListDialog selectDialog;
    /**
     * The cached template the current items came from; the text branch of the click handler reads
     * its name to choose unit sets.
     */
    private JianChaJieGuoBean jieGuoBean = new JianChaJieGuoBean();
    private Context mContext;
    FoliiculiDialog leftDialog;
    FoliiculiDialog rightDialog;
    JianChaJieGuoAdapter_Grid mAdapter;
    @Bind(R.id.gv_main)
    GridView gv_main;
    JianChaJieGuoEditDialog inputDialog;
    /**
     * Items shown in the grid; the adapter gets this same list, so it is only cleared and
     * refilled, never replaced.
     */
    List<JianChaJieGuoBean> mList = new ArrayList<>();
    /**
     * Maps an item name to the kind of value it holds: "select", "check", "text" or "scroll". An
     * item counts as answered only while its name is a key here. The adapter gets the same map.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Holds the reference id and name set by the setData methods; getSelectJson adds the collected
     * options to it before serializing.
     */
    private JianChaJieGuoSelectBean returnList = new JianChaJieGuoSelectBean();
    private int neiMoPoisition = -1;
    private int youcelpPoisition = -1;
    private int zuocelpPoisition = -1;
    /**
     * Set by setTubeData and setTubeDataResult; when true, the text input takes its units from the
     * item's own unit string.
     */
    private boolean isTube = false;
    /**
     * Key of the current tube topic; the "sg_yz_yz" key changes how the scroll list dialog builds
     * and stores its options.
     */
    String currentKey = "";

    public JianChaJieGuoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public JianChaJieGuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    public JianChaJieGuoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();


    }

    /**
     * Binds the grid from the inflated layout, so gv_main is only usable after ButterKnife.bind
     * has run. It then wires the adapter and the click handler before adding the view.
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_jianchajieguo, null);
        ButterKnife.bind(this, view);
        inputDialog = new JianChaJieGuoEditDialog(mContext);
        mAdapter = new JianChaJieGuoAdapter_Grid(mContext, mList, map);
        gv_main.setAdapter(mAdapter);
        gv_main.setOnItemClickListener((parent, view1, position, id) -> {
            // Guards against a stale position after mList has been refilled with fewer items.
            if (position >= mList.size()) {
                return;
            }
            JianChaJieGuoBean bean = mList.get(position);
            if (bean == null) {
                return;
            }
            // A "select" item is single-choice: clearing the map drops every other answer before
            // this one is marked. Example: with A as "check" and B as "text", clicking select item
            // C leaves the map as {C: "select"}.
            if ("select".equals(bean.getType())) {
                map.clear();
                map.put(bean.getName(), bean.getType());
                bean.setValueText("");

            } else {
                switch (bean.getType()) {
                    case "text":// 输入
                        // The callback reads mList.get(position) again when the user confirms.
                        // Empty input clears the item only if it was marked. Other input is stored
                        // as value, "@@@" and unit, so "8" with "mm" becomes "8@@@mm".
                        // getSelectJson later joins the two halves.
                        inputDialog.setCallback(new JianChaJieGuoEditDialog.EditCallback() {
                            @Override
                            public void onConfirm(String value, String unit) {
                                JianChaJieGuoBean jianChaJieGuoBean = mList.get(position);
                                if (TextUtils.isEmpty(value)) {
                                    if (map.containsKey(jianChaJieGuoBean.getName())) {
                                        map.remove(jianChaJieGuoBean.getName());
                                        jianChaJieGuoBean.setValueText("");
                                    }
                                } else {
                                    map.put(jianChaJieGuoBean.getName(), "text");
                                    jianChaJieGuoBean.setValueText(value + "@@@" + unit);
                                }
                                inputDialog.dismiss();
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                                inputDialog.dismiss();
                            }
                        });
                        // Tube items carry their choice of units in their own unit string. Other
                        // items get a set of units picked by key, but only under the panel named
                        // here. A key not listed falls back to the item's single unit.
                        if (isTube) {//检查结果胚胎管
                            inputDialog.setUnitsFromString(bean.getUnit());
                        } else {
                            //配置单位 start
                            if (jieGuoBean != null && "性激素六项".equals(jieGuoBean.getName())) {
                                String what = null;
                                switch (bean.getKey()) {
                                    case "ee4eee4eb48db48d":
                                        what = JianChaJieGuoEditDialog.UNITS_MIU_IU_COPY;
                                        break;
                                    case "e77be77bc755c755":
                                        what = JianChaJieGuoEditDialog.UNITS_MIU_IU;
                                        break;
                                    case "1dfd1dfda1cba1cb":
                                        what = JianChaJieGuoEditDialog.UNITS_NG_UG_MIU;
                                        break;
                                    case "fa64fa648b978b97":
                                        what = JianChaJieGuoEditDialog.UNITS_PG_PMOL;
                                        break;
                                    case "df06df061cd01cd0":
                                        what = JianChaJieGuoEditDialog.UNITS_NG_UG_NMOL_COPY;
                                        break;
                                    case "65a065a0aab4aab4":
                                        what = JianChaJieGuoEditDialog.UNITS_NG_UG_NMOL;
                                        break;
                                    default:
                                        break;
                                }
                                if (what == null) {
                                    inputDialog.setSingleUnit(bean.getUnit());
                                } else {
                                    inputDialog.setUnitsFromJson(what);
                                }
                            } else {
                                inputDialog.setSingleUnit(bean.getUnit());
                            }
                        }

                        // The dialog is shown before the title and previous value are set, so it
                        // opens with the item's earlier "value@@@unit" text split back into value
                        // and unit.
                        inputDialog.show();
                        inputDialog.showTitle(bean.getName());
                        inputDialog.setValueAndUnit(bean.getValueText());
                        break;
                    case "scroll":// 手指滚动
                        // These four names get dedicated dialogs, and the branch returns early.
                        // Each dialog refreshes the adapter in its own callback, so the notify at
                        // the end of the handler is skipped.
                        if ("左侧最大卵泡大小".equals(bean.getName()) || "右侧最大卵泡大小".equals(bean.getName()) || "内膜厚度".equals(bean.getName()) || "内膜形态".equals(bean.getName())) {
                            switch (bean.getName()) {
                                case "左侧最大卵泡大小":
                                    final JianChaJieGuoBean leftBean = bean;
                                    leftDialog = new FoliiculiDialog(mContext) {
                                        @Override
                                        public void onSelected(int MR1, int MR2) {
                                            // Both picker values join as "MR1*MR2mm", so picks of
                                            // 18 and 15 give "18*15mm".
                                            leftBean.setValueText(MR1 + "*" + MR2 + "mm");
                                            map.put(leftBean.getName(), "scroll");
                                            leftDialog.dismiss();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    };
                                    leftDialog.show();
                                    break;
                                case "右侧最大卵泡大小":
                                    final JianChaJieGuoBean rightBean = bean;
                                    rightDialog = new FoliiculiDialog(mContext) {
                                        @Override
                                        public void onSelected(int MR1, int MR2) {
                                            rightBean.setValueText(MR1 + "*" + MR2 + "mm");
                                            map.put(rightBean.getName(), "scroll");
                                            rightDialog.dismiss();
                                            mAdapter.notifyDataSetChanged();

                                        }
                                    };
                                    rightDialog.show();
                                    break;
                                case "内膜厚度":
                                    final JianChaJieGuoBean thicknessBean = bean;
                                    // The number picker runs from 0 to 20 with one decimal place.
                                    // The chosen float is stored with "mm", so 8.5 becomes
                                    // "8.5mm".
                                    numberDialog = NumberFloatDialog.create(mContext)
                                            .setMinValue(0)
                                            .setMaxValue(20)
                                            .setValue(0.0F)
                                            .setDecimalPlaces(1)
                                            .setTitle("内膜厚度(mm)")
                                            .setListener(new NumberFloatDialog.OnValueSelectedListener() {
                                                @Override
                                                public void onValueSelected(float value) {
                                                    thicknessBean.setValueText(value + "mm");
                                                    map.put(thicknessBean.getName(), "scroll");
                                                    numberDialog.dismiss();
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            });
                                    numberDialog.show();
                                    break;
                                case "内膜形态":
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add("A型");
                                    list.add("B型");
                                    list.add("C型");
                                    final JianChaJieGuoBean styleBean = bean;
                                    styleDialog = new ListDialog(mContext, bean.getName(), list, true) {
                                        @Override
                                        public void onItemSelected(int which) {
                                            // The index from ListDialog is used minus one, so
                                            // which = 1 maps to "A型", the first entry.
                                            styleBean.setValueText(list.get(which - 1));
                                            map.put(styleBean.getName(), "scroll");
                                            styleDialog.dismiss();
                                            mAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel() {
                                            styleDialog.dismiss();
                                        }
                                    };
                                    styleDialog.show();
                                    break;
                            }
                            // 弹窗选择后自行刷新
                            return;
                        } else {
                            // The options for other scroll items come from the cached template for
                            // this item's name. Without one, they are built from the item's
                            // comma-separated value, each with an empty key. An empty value leaves
                            // the click with no dialog.
                            ArrayList<String> list = new ArrayList<>();
                            JianChaJieGuoBean jianChaJieGuoBean = DataCache.getObject(mContext, JianChaJieGuoBean.class, "check_result" + bean.getName().hashCode());
                            if (jianChaJieGuoBean == null) {
                                if (TextUtils.isEmpty(bean.getValue())) {
                                    break;
                                }
                                String[] value = bean.getValue().split(",");
                                jianChaJieGuoBean = new JianChaJieGuoBean();
                                jianChaJieGuoBean.setName(bean.getName());
                                jianChaJieGuoBean.setKey(bean.getKey());
                                jianChaJieGuoBean.setType(bean.getType());
                                jianChaJieGuoBean.setUnit(bean.getUnit());
                                List<JianChaJieGuoBean> children2 = new ArrayList<>();
                                for (String name : value) {
                                    JianChaJieGuoBean jianChaJieGuoBean2 = new JianChaJieGuoBean();
                                    jianChaJieGuoBean2.setKey("");
                                    jianChaJieGuoBean2.setName(name);
                                    children2.add(jianChaJieGuoBean2);
                                }
                                jianChaJieGuoBean.setChildren(children2);
                            }
                            for (JianChaJieGuoBean jianChaJieGuoBean2 : jianChaJieGuoBean.getChildren()) {
                                list.add(jianChaJieGuoBean2.getName());
                            }
                            // Under the "sg_yz_yz" topic, an empty option list gets two fixed
                            // entries. Otherwise a template with no children opens no dialog.
                            if (TextUtils.equals(currentKey, "sg_yz_yz") && AppUtil.isEmpty(list)) {
                                list.add("冻胚");
                                list.add("鲜胚");
                            } else if (jianChaJieGuoBean == null || AppUtil.isEmpty(jianChaJieGuoBean.getChildren())) {
                                break;
                            }

                            JianChaJieGuoBean optionBean = jianChaJieGuoBean;
                            selectDialog = new ListDialog(mContext, bean.getName(), list, true) {
                                @Override
                                public void onItemSelected(int which) {
                                    // Outside "sg_yz_yz", the value text and id come from the
                                    // chosen child's name and key. Under that topic, the chosen
                                    // string is stored as both text and id, because the fixed
                                    // entries have no children to read a key from.
                                    if (!TextUtils.equals(currentKey, "sg_yz_yz")) {
                                        mList.get(position).setValueText(optionBean.getChildren().get(which - 1).getName());
                                        mList.get(position).setValueId(optionBean.getChildren().get(which - 1).getKey());
                                    } else {
                                        bean.setValueText(list.get(which - 1));
                                        bean.setValueId(list.get(which - 1));
                                    }
                                    map.put(bean.getName(), "scroll");
                                    selectDialog.dismiss();
                                    mAdapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling clears an item that was already answered, so
                                    // cancel here works as "remove the value" as well as "close".
                                    JianChaJieGuoBean jianChaJieGuoBean = mList.get(position);
                                    if (map.containsKey(jianChaJieGuoBean.getName())) {
                                        map.remove(jianChaJieGuoBean.getName());
                                        jianChaJieGuoBean.setValueText("");
                                        jianChaJieGuoBean.setValueId("");
                                    }
                                    selectDialog.dismiss();
                                    mAdapter.notifyDataSetChanged();
                                }
                            };
                            selectDialog.show();
                        }
                        break;
                    default:
                        // Any other type toggles a plain check mark: a first click adds it as
                        // "check", a second removes it.
                        if (map.containsKey(bean.getName())) {
                            map.remove(bean.getName());
                        } else {
                            map.put(bean.getName(), "check");
                        }
                        break;
                }
            }
            mAdapter.notifyDataSetChanged();

        });

        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

    }

    /**
     * Loads the template cached under "check_result" plus the hash of the option name. For type
     * "xingjisu", only the first child whose name contains the given text is dropped. The
     * reference id and name come from the option even when no template is cached; the list and
     * height stay as they were in that case.
     */
    public void setData(BingChengXuanXiangBean bean) {
        jieGuoBean = DataCache.getObject(mContext, JianChaJieGuoBean.class, "check_result" + bean.getObj_name().hashCode());
        if (bean != null && "xingjisu".equals(bean.getType())) {
            if (jieGuoBean != null && AppUtil.isNotEmpty(jieGuoBean.getChildren())) {
                for (int i = 0; i < jieGuoBean.getChildren().size(); i++) {
                    if (jieGuoBean.getChildren().get(i).getName().contains("月经第几天")) {
                        jieGuoBean.getChildren().remove(i);
                        break;
                    }
                }
            }
        }
        returnList.setRef_opt_id(bean.getObj_id());
        returnList.setRef_opt_name(bean.getObj_name());
        if (jieGuoBean != null) {
            mList.clear();
            mList.addAll(jieGuoBean.getChildren());
            mAdapter.notifyDataSetChanged();
            // The grid height is 50dp in pixels times the item count, then halved with integer
            // division. At 100px per 50dp with 7 items: 100 * 7 = 700, and 700 / 2 = 350px.
            gv_main.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPxExact(mContext, 50.0F) * mAdapter.getCount() / 2));
        }
    }

    /**
     * With asSelect, every loaded child is retyped to "select", so each click makes that item the
     * only answer. Otherwise the children keep their own types.
     */
    public void setData(String check_topic_key, boolean asSelect) {
        jieGuoBean = DataCache.getObject(mContext, JianChaJieGuoBean.class, "check_result" + check_topic_key.hashCode());
        if (jieGuoBean != null) {
            returnList.setRef_opt_name(check_topic_key);
            returnList.setRef_opt_id(jieGuoBean.getKey());
            mList.clear();
            if (asSelect) {
                for (JianChaJieGuoBean child : jieGuoBean.getChildren()) {
                    child.setType("select");
                    mList.add(child);
                }
            } else {
                mList.addAll(jieGuoBean.getChildren());
            }
            mAdapter.notifyDataSetChanged();
            gv_main.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPxExact(mContext, 50.0F) * mAdapter.getCount() / 2));
        }
    }

    /**
     * Tube templates are cached under a separate "tube_item_data" prefix. The key is also stored
     * in currentKey for the click handler. Three topic keys force every item to single choice, and
     * items with the two given names are removed from the children list before it is shown.
     */
    public void setTubeData(String check_topic_key, boolean tube) {
        isTube = tube;
        currentKey = check_topic_key;
        jieGuoBean = DataCache.getObject(mContext, JianChaJieGuoBean.class, "tube_item_data" + check_topic_key.hashCode());
        if (jieGuoBean != null) {
            List<JianChaJieGuoBean> children = jieGuoBean.getChildren();
            for (int i = 0; i < children.size(); i++) {
                if (TextUtils.equals(check_topic_key, "sg_cp_cpfa") || TextUtils.equals(check_topic_key, "sg_jd_jdfa")
                        || TextUtils.equals(check_topic_key, "sg_yz_rsjj")) {
                    children.get(i).setType("select");
                }
                if (TextUtils.equals(children.get(i).getName(), "月经第几天")
                        || TextUtils.equals(children.get(i).getName(), "时间")) {
                    children.remove(i);
                }
            }
            returnList.setRef_opt_name(check_topic_key);
            returnList.setRef_opt_id(jieGuoBean.getKey());
            mList.clear();
            mList.addAll(children);
            mAdapter.notifyDataSetChanged();
            gv_main.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPxExact(mContext, 50.0F) * mAdapter.getCount() / 2));
        }
    }

    /**
     * Restores a saved tube result. Every item with a non-empty value text is entered into the map
     * under its own type, so it shows as answered. The caller's list is retyped and trimmed in
     * place before being copied into mList.
     */
    public void setTubeDataResult(String key, String ref_opt_id, List<JianChaJieGuoBean> list, boolean tube) {
        isTube = tube;
        currentKey = key;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(ref_opt_id, "sg_cp_cpfa") || TextUtils.equals(ref_opt_id, "sg_jd_jdfa")
                        || TextUtils.equals(ref_opt_id, "sg_yz_rsjj")) {
                    list.get(i).setType("select");
                }
                if (!TextUtils.isEmpty(list.get(i).getValueText())) {
                    map.put(list.get(i).getName(), list.get(i).getType());
                }
                if (TextUtils.equals(list.get(i).getName(), "月经第几天")
                        || TextUtils.equals(list.get(i).getName(), "时间")) {
                    list.remove(i);
                }
            }
            returnList.setRef_opt_name(key);
            returnList.setRef_opt_id(ref_opt_id);
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            gv_main.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPxExact(mContext, 50.0F) * mAdapter.getCount() / 2));
        }
    }

    /**
     * Restores state saved by getSelectMapJson and getSelectJson. An empty map JSON stops before
     * anything changes. Otherwise the map is replaced first, then values are copied onto items
     * whose name equals an option's opt_name.
     */
    public void setSelect(String mapJson, String selectJson) {
        if (TextUtils.isEmpty(mapJson)) {
            return;
        }

        Map<String, String> selectMap = JsonUtil.fromJson2(mapJson, Map.class);
        if (selectMap == null || map == null) {
            return;
        }
        map.clear();
        map.putAll(selectMap);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        JianChaJieGuoSelectBean selectBean = JsonUtil.fromJson2(selectJson, JianChaJieGuoSelectBean.class);
        if (selectBean != null) {
            if (AppUtil.isNotEmpty(selectBean.getOpts())) {
                for (JianChaJieGuoSelectBean_Item item : selectBean.getOpts()) {
                    // A null option ends the whole restore, so the options after it are not
                    // applied.
                    if (item == null) {
                        return;
                    }
                    // Only options that carry an id or a name overwrite an item; options without
                    // either keep the item's current value.
                    if (!TextUtils.isEmpty(item.getOpt_value_id())
                            || !TextUtils.isEmpty(item.getOpt_value_name())) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getOpt_name().equals(mList.get(i).getName())) {
                                mList.get(i).setValueId(item.getOpt_value_id());
                                mList.get(i).setValueText(item.getOpt_value_name());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes the name-to-kind map; setSelect takes this string back as its first argument.
     */
    public String getSelectMapJson() {
        if (map == null) {
            return "";
        }
        return JsonUtil.toJson2(map);
    }


    /**
     * Builds one option for each item in mList whose name has a kind in the map, in grid order,
     * with the item's name and key. An empty map returns "" at once, and the extra item is then
     * ignored.
     */
    public String getSelectJson(JianChaJieGuoSelectBean_Item item) {
        if (map == null) {
            return "";
        }
        if (map.size() == 0) {
            return "";
        }
        List<JianChaJieGuoSelectBean_Item> list = new ArrayList<>();
        for (JianChaJieGuoBean bean : mList) {
            if (TextUtils.isEmpty(map.get(bean.getName()))) {
                continue;
            }
            JianChaJieGuoSelectBean_Item jianChaJieGuoSelectBean_item = new JianChaJieGuoSelectBean_Item();
            jianChaJieGuoSelectBean_item.setOpt_name(bean.getName());
            jianChaJieGuoSelectBean_item.setOpt_id(bean.getKey());
            switch (map.get(bean.getName())) {
                // A "select" entry discards the options gathered before it, so only that entry and
                // the options after it are kept.
                case "select":
                    list.clear();
                    list.add(jianChaJieGuoSelectBean_item);
                    break;
                case "check":
                    list.add(jianChaJieGuoSelectBean_item);
                    break;
                case "text":
                    if (bean.getValueText() != null && bean.getValueText().contains("@@@")) {
                        // Joins the two halves of "value@@@unit", so "8@@@mm" is sent as "8mm". A
                        // text without the separator is sent as it is.
                        jianChaJieGuoSelectBean_item.setOpt_value_name(bean.getValueText().split("@@@", -1)[0] + bean.getValueText().split("@@@", -1)[1]);
                    } else if (!TextUtils.isEmpty(bean.getValueText())) {
                        jianChaJieGuoSelectBean_item.setOpt_value_name(bean.getValueText());
                    }
                    list.add(jianChaJieGuoSelectBean_item);
                    break;
                case "scroll":
                    jianChaJieGuoSelectBean_item.setOpt_value_id(bean.getValueId());
                    jianChaJieGuoSelectBean_item.setOpt_value_name(bean.getValueText());
                    list.add(jianChaJieGuoSelectBean_item);
                    break;
            }
        }

        // The extra option goes last, after the grid's options, and is not checked against the
        // map.
        if (item != null) {
            list.add(item);
        }
        returnList.setOpts(list);
        return JsonUtil.toJson2(returnList);
    }

    /**
     * Same as getSelectJson with no extra option.
     */
    public String getSelectJson() {
        return getSelectJson(null);
    }

}
