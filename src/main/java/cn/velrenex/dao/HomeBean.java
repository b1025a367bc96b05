/*
 * Aggregates the home screen payload into public fields: lists of advice, Q&A, articles, symptoms,
 * topics and circle records, plus phase strings.
 */
package cn.velrenex.dao;

import java.util.List;

public class HomeBean {

    public List<AdviseBean> hitAdvise;
    public List<AdviseBean> randomArr;
    public List<DoctorAnsListBeen> qa_list;
    public List<FoundBean> art_list;
    public List<HomeSymptomBean> symptom;
    public List<TopicInfoBean> forum_list;
    public List<HomeCircleBean> circle;
    public String phase;
    public String binying;
    public List<HomeCircleBean> today;
    public String phase_third;
    public String phase_second;
}
