/*
 * The generic type captured by this TypeToken lets Gson read a JSON array into a List of
 * BingliItemBean.
 */
package cn.velrenex.ui.activity.home;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.velrenex.dao.BingliItemBean;

/**
 * 已存扩展栏位（opt_other）的 JSON 类型：BingliItemBean 列表
 */
class OptionListTypeToken extends TypeToken<List<BingliItemBean>> {

    OptionListTypeToken(SGItemAddActivity activity) {
    }
}
