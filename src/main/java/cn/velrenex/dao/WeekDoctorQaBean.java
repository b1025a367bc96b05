/*
 * Holds a Q&A entry with a WeekDoctorTopic reply count and a WeekDoctorAuthor list. Both nested
 * classes are inner, so each needs an enclosing instance.
 */
package cn.velrenex.dao;

import java.util.List;

public class WeekDoctorQaBean {

    public String intro;
    public String id;
    public boolean hide_reply;
    public String title;
    public WeekDoctorTopic topic;
    public List<WeekDoctorAuthor> weekDoctor;

    public class WeekDoctorAuthor {
        public String avatar;
        public String name;
        public String id;
        public String type;
    }

    public class WeekDoctorTopic {
        public int replyCount;
    }
}
