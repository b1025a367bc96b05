package cn.velrenex.ui.activity.web;

/**
 * 文章详情网页: 打开调用方传入的文章地址, 标题、分享图和文章id同BaseH5Activity的参数
 */
public class ArticleWebActivity extends BaseH5Activity {
}
