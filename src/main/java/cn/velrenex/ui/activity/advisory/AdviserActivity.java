package cn.velrenex.ui.activity.advisory;

/**
 * 私人顾问：顾问服务分类列表，不带 parent_id 时取顶层分类
 */
public class AdviserActivity extends PrivateCouncillorActivity {
}
