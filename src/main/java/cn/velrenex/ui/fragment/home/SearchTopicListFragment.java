/*
 * Builds a SearchListFragment whose arguments carry the type topic and the keyword. All searching
 * and listing come from the parent.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 搜索结果-帖子：按关键字搜索 type=topic 的结果，列出标题
 */
public class SearchTopicListFragment extends SearchListFragment {

    public static SearchTopicListFragment newInstance(String keyword) {
        return withArguments(new SearchTopicListFragment(), "topic", keyword);
    }
}
