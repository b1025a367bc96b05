/*
 * Plain data holder with five strings (name, avatar, level, phase, hospital_id) and five ints
 * (is_concern, my_shield, is_shield, fans_count, concern_count). Each field has a getter and
 * setter that only reads or writes it. The class does not implement Parcelable, so it cannot be
 * put into an Intent as a Parcelable.
 */
package cn.velrenex.dao.chat;

public class MasterInfo {


    private String name;
    private String avatar;
    private String level;
    /**
     * The int flags default to 0 when never set, and the code puts no limit on their range.
     */
    private int is_concern;
    private String phase;
    private String hospital_id;
    private int my_shield;
    private int is_shield;
    /**
     * Counts are plain ints with no check against negative values.
     */
    private int fans_count;
    private int concern_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public int getMy_shield() {
        return my_shield;
    }

    public void setMy_shield(int my_shield) {
        this.my_shield = my_shield;
    }

    public int getIs_shield() {
        return is_shield;
    }

    public void setIs_shield(int is_shield) {
        this.is_shield = is_shield;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getConcern_count() {
        return concern_count;
    }

    public void setConcern_count(int concern_count) {
        this.concern_count = concern_count;
    }
}
