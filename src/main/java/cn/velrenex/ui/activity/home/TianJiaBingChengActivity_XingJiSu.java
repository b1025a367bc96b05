package cn.velrenex.ui.activity.home;

/**
 * 添加性激素六项等检查项目的病历档案：与“其他”病历同一页面（标题、时间、医院、备注、图片），
 * 按传入选项的类型（OPTION_KEY）提交
 */
public class TianJiaBingChengActivity_XingJiSu extends TianJiaBingChengActivity_Other {
}
