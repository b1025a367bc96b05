/*
 * Shows recommended items in a RecyclerView using a single one-image layout. onCreateViewHolder
 * inflates the layout and caches its views in OneImgViewHolder, onBindViewHolder fills them from
 * the item at the position, and getItemCount reads the list size. The constructor stores the
 * caller's list reference as is, so a caller that changes the list must notify the adapter itself.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.ReommemdBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐类的适配器，
 */
public class RecommendOneImgAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ReommemdBean> items;

    public RecommendOneImgAdapter(Context context, List<ReommemdBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_oneimg,parent,false);
        OneImgViewHolder viewHolder = new OneImgViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OneImgViewHolder.
        OneImgViewHolder viewHolder = (OneImgViewHolder) holder;
        // Each item needs a non-empty image list and an author; the first image is used as the
        // cover.
        ImageLoader.loadImage(viewHolder.imageView,items.get(position).getImages().get(0));
        viewHolder.titleView.setText(items.get(position).getTitle());
        ImageLoader.loadImage(viewHolder.avatarView,items.get(position).getAuthor().getAvatar());
        viewHolder.nameView.setText(items.get(position).getAuthor().getName());
        // Concatenating with "" turns the visit count into text.
        viewHolder.numView.setText(""+items.get(position).getVisitCount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the five views once when the holder is created, so binding never searches the
     * layout again.
     */
    static class OneImgViewHolder extends RecyclerView.ViewHolder {

        private static RecyclerView recyclerView;
        private SimpleDraweeView imageView;
        private TextView titleView;
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView numView;

        public OneImgViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            titleView = itemView.findViewById(R.id.item_title);
            avatarView = itemView.findViewById(R.id.item_usericon);
            nameView = itemView.findViewById(R.id.item_one_username);
            numView = itemView.findViewById(R.id.item_num);
        }
    }

}
