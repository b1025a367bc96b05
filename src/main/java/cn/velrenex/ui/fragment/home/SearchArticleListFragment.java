/*
 * Builds a SearchListFragment whose arguments carry the type article and the keyword. All
 * searching and listing come from the parent.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 搜索结果-文章：按关键字搜索 type=article 的结果，列出标题
 */
public class SearchArticleListFragment extends SearchListFragment {

    public static SearchArticleListFragment newInstance(String keyword) {
        return withArguments(new SearchArticleListFragment(), "article", keyword);
    }
}
