package cn.velrenex.ui.activity.group;

/**
 * 我的日记: 与我的日记列表是同一页面(列出自己的日记, 右上角写日记)
 */
public class DiaryMyTabActivity extends DiaryMyListActivity {
}
