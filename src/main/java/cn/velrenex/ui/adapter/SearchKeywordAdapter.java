/*
 * Binds search suggestions and colors the first occurrence of the keyword set through setKeyword.
 * The keyword is read at bind time, so rows change only after the caller refreshes the adapter.
 */
package cn.velrenex.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.velrenex.R;
import cn.velrenex.dao.SearchKeywordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 搜索联想词列表，联想词里与输入的关键词相同的部分显示为粉色。点击由调用方的 OnItemClickListener 处理。
 */
public class SearchKeywordAdapter extends BaseQuickAdapter<SearchKeywordBean, BaseViewHolder> {
    private String keyword;

    public SearchKeywordAdapter() {
        super(R.layout.item_search_keyword, new ArrayList<SearchKeywordBean>());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeywordBean item) {
        // Null content becomes "", so indexOf and SpannableString never receive null.
        String content = item.content == null ? "" : item.content;
        SpannableString text = new SpannableString(content);
        // An empty keyword skips the search, since indexOf("") would return 0 and give a
        // zero-length span. The match is case-sensitive and only the first hit is colored.
        // Example: content "baby food" with keyword "food" gives start 5 and a span from 5 to 9.
        int start = TextUtils.isEmpty(keyword) ? -1 : content.indexOf(keyword);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.search_keyword_text, text);
    }
}
