/*
 * Plain holder for one row of the HY_CHAT_SERVICE table, with every field a nullable wrapper or
 * String so that a NULL column maps to null. HyChatServiceDao builds instances through the
 * seven-argument constructor when reading a row. It fills them through the setters when refreshing
 * one, and reads the getters when binding an insert or update.
 */
package chatdao;

/**
 * One customer-service message, stored in table "HY_CHAT_SERVICE" through HyChatServiceDao.
 */
public class HyChatService {

    /**
     * Null until the entity is inserted; the DAO then writes the assigned row id back through
     * setId.
     */
    private Long id;
    /** 客服会话所属用户ID */
    private String service_id;
    /** 0文字，1图片 */
    private Integer type;
    private String img;
    private String content;
    private String sender_id;
    /** 发送时间（毫秒） */
    private Long create_time;

    public HyChatService() {
    }

    public HyChatService(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which readEntity relies on when passing
     * cursor columns 0 to 6.
     */
    public HyChatService(Long id, String service_id, Integer type, String img, String content, String sender_id, Long create_time) {
        this.id = id;
        this.service_id = service_id;
        this.type = type;
        this.img = img;
        this.content = content;
        this.sender_id = sender_id;
        this.create_time = create_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

}
