/*
 * Holds one notice record as a plain bean. Each field is set either through the seven-argument
 * constructor or through its setter, and is read back unchanged through the matching getter. There
 * are no checks or conversions.
 */
package chatdao;

/**
 * One system notice shown in the notice list.
 */
public class NoticeList {

    /**
     * Boxed so it can stay null. The no-argument constructor and NoticeList(Long) leave every
     * other field null and time at 0.
     */
    private Long id;
    /** 消息ID */
    private String msg_id;
    /** 标题 */
    private String title;
    /** 内容 */
    private String msg;
    /** 链接 */
    private String url;
    /** 图片 */
    private String img;
    /** 时间 */
    private long time;

    public NoticeList() {
    }

    public NoticeList(Long id) {
        this.id = id;
    }

    /**
     * Stores all seven values exactly as given, so null strings stay null.
     */
    public NoticeList(Long id, String msg_id, String title, String msg, String url, String img, long time) {
        this.id = id;
        this.msg_id = msg_id;
        this.title = title;
        this.msg = msg;
        this.url = url;
        this.img = img;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * A primitive long, so an unset notice reports 0 rather than null. This class does not fix the
     * time unit.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
