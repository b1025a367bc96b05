/*
 * Builds a seven-column emoji grid from the shared EmojiManager list and turns taps into listener
 * calls. A tap on the cell whose icon is R.drawable.face_del_icon counts as a delete and goes to
 * both registered listeners. Any other cell with non-empty text goes as a selection to the
 * EmojiCorpus listener. All three constructors run init, so the grid exists whether the view is
 * created in code or inflated from XML.
 */
package cn.velrenex.chat.widget.hybemoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.velrenex.chat.R;
import cn.velrenex.dao.ChatBiaoqing;

/**
 * 表情面板：表情网格，点击表情或删除键时通知监听者
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

    private OnCorpusSelectedListener onCorpusSelectedListener;
    private OnCorpusListener onCorpusListener;
    private FaceAdapter faceAdapter;

    public FaceRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        GridView gridView = new GridView(context);
        // Kept in a field because onItemClick reads the tapped item back from the adapter by its
        // position.
        faceAdapter = new FaceAdapter(context, EmojiManager.getInstance().emojis);
        gridView.setAdapter(faceAdapter);
        gridView.setNumColumns(7);
        // A transparent selector stops the grid from drawing its default highlight behind a
        // pressed cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
        this.onCorpusSelectedListener = listener;
    }

    /**
     * Has the same name as the method above; the argument type decides which field is set, so both
     * listeners can be registered at once.
     */
    public void setOnCorpusSelectedListener(OnCorpusListener listener) {
        this.onCorpusListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiCorpus corpus = (EmojiCorpus) faceAdapter.getItem(position);
        // An item that the adapter returns as null is ignored.
        if (corpus == null) {
            return;
        }
        // The delete key is recognised by its icon resource rather than by its text. The return
        // after it keeps a delete from also being delivered as a selection.
        if (corpus.getIcon() == R.drawable.face_del_icon) {
            if (onCorpusSelectedListener != null) {
                onCorpusSelectedListener.onCorpusDeleted();
            }
            if (onCorpusListener != null) {
                onCorpusListener.onCorpusDeleted();
            }
            return;
        }
        if (!TextUtils.isEmpty(corpus.getText()) && onCorpusSelectedListener != null) {
            onCorpusSelectedListener.onCorpusSelected(corpus);
        }
    }

    public interface OnCorpusSelectedListener {
        void onCorpusSelected(EmojiCorpus corpus);

        void onCorpusDeleted();
    }

    /**
     * 用ChatBiaoqing表示表情的监听
     */
    public interface OnCorpusListener {
        void onCorpusSelected(ChatBiaoqing corpus);

        void onCorpusDeleted();
    }
}
