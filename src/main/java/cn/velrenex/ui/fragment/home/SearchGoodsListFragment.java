/*
 * The type is passed through unchecked. SearchListFragment reads any type outside its five named
 * cases, goods_main included, from the goods list.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 搜索结果-服务/商品：按关键字搜索给定类型（service、goods、goods_main）的结果，列出标题
 */
public class SearchGoodsListFragment extends SearchListFragment {

    public static SearchGoodsListFragment newInstance(String type, String keyword) {
        return withArguments(new SearchGoodsListFragment(), type, keyword);
    }
}
