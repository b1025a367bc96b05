package cn.velrenex.ui.activity.advisory;

/**
 * 产检：按 category_id 列出可预约的检查项目，与预约检查同一页面
 */
public class ExamineTabActivity extends ReservationActivity {
}
