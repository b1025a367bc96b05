/*
 * A FrameLayout that shows a grid of check-result items and turns the user's entries into JSON.
 * setData loads a cached JianChaJieGuoBean and copies its children into mList. setSelect then
 * restores the name-to-type map and writes saved values onto the matching items. getSelectJson
 * reads mList and map back out into the shared select bean. The adapter is given the same mList
 * and map instances, so both are changed in place and the grid is then notified. setSelect matches
 * against mList, so setData has to run before it.
 */
package cn.velrenex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean_Item;
import cn.velrenex.ui.adapter.JianChaJieGuoAdapter_Grid;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.dialog.JianChaJieGuoEditDialog;
import cn.velrenex.view.dialog.OptionDialog;
import cn.velrenex.view.gridview.HaoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianChaJieGuoView extends FrameLayout {
    Context mContext;
    @Bind(R.id.gv_main)
    HaoGridView gv_main;
    JianChaJieGuoAdapter_Grid adapter;
    JianChaJieGuoBean jieGuoBean = new JianChaJieGuoBean();
    JianChaJieGuoEditDialog inputDialog;
    OptionDialog selectDialog;
    /**
     * Both the list and the map below are held by the adapter, so they are only cleared and
     * refilled, never reassigned.
     */
    List<JianChaJieGuoBean> mList = new ArrayList<>();
    /**
     * Maps an item name to a type keyword ("text", "scroll", "select" or "check"), which
     * getSelectJson uses to decide how that item is written out.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Serialized by getSelectJson; setData fills its ref_opt fields and getSelectJson replaces its
     * opts.
     */
    private JianChaJieGuoSelectBean select = new JianChaJieGuoSelectBean();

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
     * Inflates with no parent, so the root's own layout params are ignored and replaced by
     * match-parent width and wrap-content height in addView; gv_main is bound before the adapter
     * is attached to it.
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_jianchajieguo, null);
        ButterKnife.bind(this, view);
        inputDialog = new JianChaJieGuoEditDialog(mContext);
        adapter = new JianChaJieGuoAdapter_Grid(mContext, mList, map);
        gv_main.setAdapter(adapter);

        gv_main.setOnItemClickListener(new GridItemClickListener(this));


        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置检查结果数据
     *
     * @param bean
     */
    public void setData(BingChengXuanXiangBean bean) {
        // The cache key is "check_result" followed by the name's hashCode, for example
        // "check_result12345". The ref fields are set even on a cache miss, and a miss leaves the
        // old list on screen.
        jieGuoBean = CacheUtil.get(mContext, JianChaJieGuoBean.class, "check_result"+bean.getObj_name().hashCode());
        select.setRef_opt_id(bean.getObj_id());
        select.setRef_opt_name(bean.getObj_name());
        if (jieGuoBean != null) {
            mList.clear();
            mList.addAll(jieGuoBean.getChildren());
            adapter.notifyDataSetChanged();

        }

    }

    public void setData(String name) {
        // Unlike the other overload, the ref fields change only on a cache hit, and the id comes
        // from the cached bean's key.
        jieGuoBean = CacheUtil.get(mContext, JianChaJieGuoBean.class, "check_result"+name.hashCode());
        if (jieGuoBean != null) {
            select.setRef_opt_name(name);
            select.setRef_opt_id(jieGuoBean.getKey());
            mList.clear();
            mList.addAll(jieGuoBean.getChildren());
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelect(String mapStr ,String selectStr) {
        // An empty mapStr returns at once, so selectStr is not applied either.
        if(TextUtils.isEmpty(mapStr)){
            return;
        }
        // A raw Map from JSON; its values are later switched on as strings.
        Map map_temp = JsonUtil.fromJson(mapStr,Map.class);
        if(map_temp==null||map==null){
            return;
        }
        map.clear();
        map.putAll(map_temp);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

      JianChaJieGuoSelectBean select_temp = JsonUtil.fromJson(selectStr,JianChaJieGuoSelectBean.class);
        if(select_temp==null||!CommonUtils.isNotEmpty(select_temp.getOpts())){
            return;
        }
        // A null item stops the whole loop, while an item with neither a value id nor a value name
        // is only skipped.
        for(JianChaJieGuoSelectBean_Item item:select_temp.getOpts()){
            if(item==null){
                break;
            }
            if(TextUtils.isEmpty(item.getOpt_value_id())&&TextUtils.isEmpty(item.getOpt_value_name())){
               continue;
            }
            // Every entry whose name equals the option name is updated, not just the first.
            for(int i=0;i<mList.size();i++){
                if(item.getOpt_name().equals(mList.get(i).getName())){
                    mList.get(i).setValueId(item.getOpt_value_id());
                    mList.get(i).setValueText(item.getOpt_value_name());
                }
            }

        }

    }
    public String getSelectMapJson(){
        // Only a null map gives ""; an empty map still serializes to an empty JSON object.
        return map==null?"":JsonUtil.toJson(map);
    }
    public String getSelectJson() {
        if (map == null) {
            return "";
        }
        // With no types recorded, nothing is selectable, so "" is returned instead of JSON.
        if (map.size() == 0) {
            return "";
        }
        List<JianChaJieGuoSelectBean_Item> list = new ArrayList<>();
        for (JianChaJieGuoBean bean : mList) {
            // Items with no type in map are left out; the empty check also keeps a null type out
            // of the switch below.
            if (!TextUtils.isEmpty(map.get(bean.getName()))) {
                JianChaJieGuoSelectBean_Item item = new JianChaJieGuoSelectBean_Item();
                item.setOpt_name(bean.getName());
                item.setOpt_id(bean.getKey());
                switch (map.get(bean.getName())) {
                    case "text":
                        // Joins the first two "@@@" segments without the separator: "a@@@b" gives
                        // "ab", "a@@@" gives "a", and "a@@@b@@@c" gives "ab". Text without "@@@"
                        // is used as is; empty text adds the item with no value name.
                        if (bean.getValueText() != null && bean.getValueText().contains("@@@")) {
                            item.setOpt_value_name(bean.getValueText().split("@@@", -1)[0] + bean.getValueText().split("@@@", -1)[1]);
                        } else if (!TextUtils.isEmpty(bean.getValueText())) {
                            item.setOpt_value_name(bean.getValueText());
                        }
                        list.add(item);
                        break;
                    case "scroll":

                        item.setOpt_value_id(bean.getValueId());
                        item.setOpt_value_name(bean.getValueText());
                        list.add(item);
                        break;
                    // A "select" entry clears everything collected so far, so only it and later
                    // items survive.
                    case "select":
                        list.clear();
                        list.add(item);
                        break;
                    // "check" items carry just name and id, with no value.
                    case "check":
                        list.add(item);
                        break;
                }


            }
        }
        // The opts are replaced even when the list is empty.
        select.setOpts(list);
        return JsonUtil.toJson(select);
    }


}
