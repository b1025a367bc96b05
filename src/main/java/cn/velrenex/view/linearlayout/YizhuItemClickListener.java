/*
 * Turns a cell type into the opt_type string that BingchengActivity filters by, then starts that
 * activity. openBingcheng is static so HuaiYunItemClickListener can share it.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.abandoned.BingchengActivity;

/**
 * 点病程格：打开只列出这一类病程的病程页
 */
class YizhuItemClickListener implements View.OnClickListener {
    private final YizhuItemLayout layout;

    YizhuItemClickListener(YizhuItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        openBingcheng(layout.context, layout.bingchengType);
    }

    /**
     * Builds the intent from the type alone, so a caller needs no instance of this class.
     */
    static void openBingcheng(Context context, BingchengItemLayout.BingchengType type) {
        Intent intent = new Intent(context, BingchengActivity.class);
        intent.putExtra(BingchengActivity.OPT_TYPE_KEY, optType(type));
        context.startActivity(intent);
    }

    /**
     * 格子类型对应的病程类型（opt_type）
     */
    static String optType(BingchengItemLayout.BingchengType type) {
        // Each case returns its key directly, and several keys differ from their constant's name,
        // such as BchaoType to cepai and BaiDai to nianye. A null type throws NullPointerException
        // at the switch.
        switch (type) {
            case CenSorType:
                return "check";
            case DrugType:
                return "drug";
            case SurgeryType:
                return "surgery";
            case CupaiType:
                return "cupai";
            case ShoujingType:
                return "shoujing";
            case JiangdiaoType:
                return "jiangdiao";
            case SGCupaiType:
                return "sg_cupai";
            case YezhenType:
                return "yezhen";
            case QuluanType:
                return "quluan";
            case YizhiType:
                return "yizhi";
            case HuangtiType:
                return "huangti";
            case RenshenType:
                return "renshen";
            case Diary:
                return "note";
            case PailuanshizhiType:
                return "shizhi";
            case ZaozyunShizhiType:
                return "zaozaoyun";
            case BchaoType:
                return "cepai";
            case ZhengzhuangType:
                return "symptom";
            case BaiDai:
                return "nianye";
            case TongFang:
                return "tongfang";
        }
        // Any type without a case gets an empty opt_type.
        return "";
    }
}
