/*
 * Holds one reply with its author, content, media, like data and nested replies in refer.
 * getItemType always returns 0, so every reply uses the same adapter layout.
 */
package cn.velrenex.dao;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicReplyBean implements MultiItemEntity {
    public AuthorBean author;
    public String content;
    public String imgs, images;
    public int floor_num;
    public String id;
    public List<TopicReplyBean> refer;
    public String friendly_date;
    public String voice;
    public int voice_length;
    public int is_like;
    public int like_count;
    public String author_type;
    public boolean hide_reply;
    public String create_at;
    public AuthorBean to_author;
    public String reply_id;

    public ExtraBean extra;
    public int reply_count;

    /**
     * When images is neither null nor empty, it overwrites imgs and wins. With imgs "a" and images
     * "b", this returns "b" and leaves imgs as "b". With images null or "", imgs is returned
     * unchanged.
     */
    public String getImgs() {

        if (!TextUtils.isEmpty(images)) {
            imgs = images;
        }
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public static class ExtraBean {
        public int adoption;
        public int doct_adoption;
        public int user_adoption;
        public int show_adoption;
        public String program;//null 定制回复  end 结贴回复
    }

}
