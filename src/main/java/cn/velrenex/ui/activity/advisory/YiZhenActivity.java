/*
 * Free-question page that reuses NewAdvisoryActivity and changes only the title it reports.
 */
package cn.velrenex.ui.activity.advisory;

/**
 * 义诊（免费问）：不指定医生的免费提问
 */
public class YiZhenActivity extends NewAdvisoryActivity {

    @Override
    protected String getTitleName() {
        return "免费问";
    }
}
