/*
 * Supplies display data for treatment plans identified by id strings: showPlanDialog turns an id
 * into a title and a message with one drug class per line, shown in a one-button dialog, and
 * getPlanIconRes turns the same ids into a drawable. Both switches accept the same fourteen ids,
 * two per plan, so a new plan id must be added to both. getAdviseList separately merges a
 * HomeBean's two advice lists.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.dao.AdviseBean;
import cn.velrenex.dao.HomeBean;
import cn.velrenex.view.dialog.MaterialDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PlanHelper {

    /**
     * Returns hitAdvise items first, then randomArr items, in a new list that is empty rather than
     * null when neither is added; homeData itself must not be null, and duplicates are kept.
     */
    public static List<AdviseBean> getAdviseList(HomeBean homeData){
        List<AdviseBean> data = new ArrayList<>();
        // Each list is added only when AppUtil.isEmpty reports it non-empty.
        if(!AppUtil.isEmpty(homeData.hitAdvise)){
            data.addAll(homeData.hitAdvise);
        }
        if(!AppUtil.isEmpty(homeData.randomArr)){
            data.addAll(homeData.randomArr);
        }

        return data;
    }

    //获取方案内容
    public static void showPlanDialog(Context context, View v, String planType) {
        // Empty defaults let an unknown id fall through the switch and be stopped at the
        // empty-message check below.
        String titleStr = "";
        String msg = "";
        // planType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (planType) {
            // Each plan is reachable through two ids that share one title and message.
            case "16f016f0f130f130":
            case "fc3efc3ec2c9c2c9":
                titleStr = "短方案";
                msg =
                        "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "b42eb42e93749374":
            case "61dc61dc62566256":
                titleStr = "长方案";
                msg =
                        "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”"
                                + "\n" + "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "4f904f90e0ace0ac":
            case "269c269cefdeefde":
                titleStr = "氯米芬方案";
                // This message stops after the FSH/LH mixed-preparation line and, unlike the other
                // plans, has no HCG line.
                msg =
                        "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG";
                break;
            case "903e903edc81dc81":
            case "70217021fb46fb46":
                titleStr = "促性腺激素方案";
                msg =
                        "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "1e881e88a8cca8cc":
            case "70c170c13e733e73":
                titleStr = "超长方案";
                msg =
                        "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”"
                                + "\n" + "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "0dee0dee22e222e2":
            case "d189d18980948094":
                titleStr = "超短方案";
                msg =
                        "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”"
                                + "\n" + "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "81c881c851375137":
            case "6c766c7639173917":
                titleStr = "拮抗剂方案";
                msg =
                        "促性腺激素释放激素拮抗剂，常用药“思则凯”"
                                + "\n" + "促性腺激素，包括FSH或LH制剂"
                                + "\n" + "FSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”"
                                + "\n" + "LH制剂常用药“乐芮”"
                                + "\n" + "FSH/LH混合制剂常用药HMG"
                                + "\n" + "HCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
        }
        // The message is empty only when planType matched no case, so nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Declared final so the button's click listener can dismiss this same builder's dialog.
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(context);
        builder.setTitle(titleStr).setMessage(msg).addTextButton(
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single confirm button only closes the dialog.
                        dismissDialog(builder, v);
                    }
                }).show();
    }

    private static void dismissDialog(MaterialDialogBuilder builder, View v) {
        builder.dismiss();
    }

    public static int getPlanIconRes(String planId) {
        // Stays 0 for an id not listed below, so callers should treat 0 as no icon rather than use
        // it as a resource.
        int resImg = 0;
        // As in showPlanDialog, a null planId throws NullPointerException here.
        switch (planId) {
            case "16f016f0f130f130":
            case "fc3efc3ec2c9c2c9":
                //短方案
                resImg = R.drawable.duanfangan;
                break;
            case "b42eb42e93749374":
            case "61dc61dc62566256":
                //长方案
                resImg = R.drawable.changfangan;
                break;
            case "81c881c851375137":
            case "6c766c7639173917":
                //拮抗剂方案
                resImg = R.drawable.jiekangji;
                break;
            case "4f904f90e0ace0ac":
            case "269c269cefdeefde":
                //氯米芬方案
                resImg = R.drawable.anmifen;
                break;
            case "903e903edc81dc81":
            case "70217021fb46fb46":
                //促性腺激素方案
                resImg = R.drawable.cuxingxianjisu;
                break;
            case "1e881e88a8cca8cc":
            case "70c170c13e733e73":
                //超长方案
                resImg = R.drawable.chaochangfangan;
                break;
            case "0dee0dee22e222e2":
            case "d189d18980948094":
                //超短方案
                resImg = R.drawable.chaoduanfangan;
                break;
        }
        return resImg;
    }
}
