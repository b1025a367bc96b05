/*
 * User profile record with counts, flags and three nested parts: ExtraBean for profile extras,
 * PropBean for decoration settings, and a location object. Every field is public and the class has
 * no logic, so a value appears only once other code assigns it.
 */
package cn.velrenex.dao;

public class NewUserInfoBean {

    /**
     * fans_count : 0
     * id : 774685
     * concern_count : 0
     * extra : {"intro":"","identify":"","push_tag":39,"source":"OTHER","share":0,"report_count":2,"series_days":1,"last_day":1}
     * is_shield : 0
     * is_valid : true
     * location : {"hospital":"","region":"","phase_animal":30,"bbj_email":"","create_at":1485939600000,"baby_right":false,"questionPicture":0,"region_code":300256,"avatarBlock":false,"phase_plants":40,"bbj_status":0,"phase":68,"birthday":"","phase_second":68,"hospital_code":58993}
     * nameBlock : false
     * experience2 : 0
     * prop : {"pendant":"","background":""}
     * dresser : 30103
     * third : 0
     * score2 : 0
     */

    public String loginname;
    public String name;
    public String unionid;
    public int fans_count;
    public String id;
    public String avatar;
    public int concern_count;
    public ExtraBean extra;
    public int is_shield;
    public boolean is_valid;
    public LocationBean location;
    public String nameBlock;
    public int experience2;
    public PropBean prop;
    public int dresser;
    public int third;
    public int score2;

    public String avatarBlock;

    public int is_concern;//0没有关注   1关注


    /**
     * Static nested, so instances can be created without an enclosing NewUserInfoBean. series_days
     * and last_day are plain ints, both 1 in the sample.
     */
    public static class ExtraBean {
        /**
         * intro :
         * identify :
         * push_tag : 39
         * source : OTHER
         * share : 0
         * report_count : 2
         * series_days : 1
         * last_day : 1
         */

        public String intro;
        public String identify;
        public String push_tag;
        public String source;
        public int share;
        public int report_count;
        public int series_days;
        public int last_day;
    }


    /**
     * Both strings are empty in the sample. An unassigned field stays null.
     */
    public static class PropBean {
        /**
         * pendant :
         * background :
         */

        public String pendant;
        public String background;
    }


}
