package cn.velrenex.dao;

public class FeedAdvertsBean {

}
