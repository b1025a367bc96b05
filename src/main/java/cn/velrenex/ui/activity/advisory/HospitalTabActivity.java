/*
 * Reuses the surgery list page and changes only the title it shows.
 */
package cn.velrenex.ui.activity.advisory;

/**
 * 诊疗服务（面诊、手术）：与生育手术同一列表
 */
public class HospitalTabActivity extends SurgeryTabActivity {

    @Override
    protected String getTitleName() {
        return "诊疗服务";
    }
}
