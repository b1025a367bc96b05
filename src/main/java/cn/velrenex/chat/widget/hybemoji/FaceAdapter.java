/*
 * Supplies grid cells for one list of EmojiCorpus entries, one cell per entry, and reuses recycled
 * cells through a ViewHolder tag. Each cell shows the delete icon, an emoji icon, or nothing when
 * the entry's text is empty.
 */
package cn.velrenex.chat.widget.hybemoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velrenex.chat.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmojiCorpus> data;
    private LayoutInflater inflater;
    /**
     * Captured once in the constructor, so getCount does not follow later changes to the list; a
     * null list fails at construction.
     */
    private int size = 0;
    
    public FaceAdapter(Context mContext, List<EmojiCorpus> data) {
        inflater = LayoutInflater.from(mContext);
        this.data = data;
        size = data.size();
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list return null instead of throwing, and callers check for it.
        if (data == null || data.size() <= position) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiCorpus corpus = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_face, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // There are three cases: the delete icon keeps its image with no background, an entry with
        // empty text is drawn as an empty cell, and any other entry shows its icon and is tagged
        // with its corpus.
        if (corpus.getIcon() == R.drawable.face_del_icon) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(corpus.getIcon());
        } else {
            if (TextUtils.isEmpty(corpus.getText())) {
                convertView.setBackgroundDrawable(null);
                holder.icon.setImageDrawable(null);
            } else {
                holder.icon.setTag(corpus);
                holder.icon.setImageResource(corpus.getIcon());
            }
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView icon;
    }

}
