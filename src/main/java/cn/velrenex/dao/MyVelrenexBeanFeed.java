package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

import java.util.ArrayList;

/**
 * Score history response. data holds one MyVelrenexBean per entry, newest first in the sample.
 * Redemptions carry negative scores such as -500 and -50. Some entries have no score_name, and
 * that field then stays null. In this feed, day_tag is a full year-month-day date rather than the
 * month-day form.
 */
public class MyVelrenexBeanFeed extends BaseFeed {

    /**
     * data : [{"score":10,"score_desc":"","score_name":"第263次完成打卡","day_tag":"2020-01-27","score_type":"26"},{"score":10,"score_desc":"","score_name":"第262次完成打卡","day_tag":"2020-01-26","score_type":"26"},{"score":10,"score_desc":"","score_name":"第261次完成打卡","day_tag":"2020-01-25","score_type":"26"},{"score":0,"score_desc":"","score_name":"购买U康联优品  三折起","day_tag":"2020-01-21","score_type":"16"},{"score":-500,"score_desc":"","score_name":"积分商城兑换\"【会员】100元姗拉娜+ 100元和她路充值卡\"-50+50","day_tag":"2020-01-21","score_type":"19"},{"score":10,"score_desc":"","score_name":"第260次完成打卡","day_tag":"2020-01-21","score_type":"26"},{"score":10,"score_desc":"","score_name":"第259次完成打卡","day_tag":"2020-01-20","score_type":"26"},{"score":10,"score_desc":"","score_name":"第258次完成打卡","day_tag":"2020-01-19","score_type":"26"},{"score":10,"score_desc":"","score_name":"第257次完成打卡","day_tag":"2020-01-18","score_type":"26"},{"score":10,"score_desc":"","score_name":"第256次完成打卡","day_tag":"2020-01-17","score_type":"26"},{"score":10,"score_desc":"","score_name":"第255次完成打卡","day_tag":"2020-01-16","score_type":"26"},{"score":10,"score_desc":"","score_name":"第254次完成打卡","day_tag":"2020-01-15","score_type":"26"},{"score":10,"score_desc":"","score_name":"第253次完成打卡","day_tag":"2020-01-14","score_type":"26"},{"score":-50,"score_desc":"","score_name":"积分商城兑换\"【金装超能量】消费满100元返回50元直充卡+半永久超能量\"-50-50","day_tag":"2020-01-14","score_type":"19"},{"score":10,"score_desc":"","score_name":"第252次完成打卡","day_tag":"2020-01-13","score_type":"26"},{"score":10,"score_desc":"","score_name":"第251次完成打卡","day_tag":"2020-01-12","score_type":"26"},{"score":10000,"score_desc":"","score_name":"春节排位赛获得超火热龙腾积分","day_tag":"2020-01-09","score_type":"28"},{"score":2,"score_desc":"(每日最多2次)","day_tag":"2020-01-08","score_type":"20"},{"score":5,"score_desc":"(每日最多5次)","day_tag":"2020-01-08","score_type":"31"},{"score":10,"score_desc":"","score_name":"第250次完成打卡","day_tag":"2020-01-08","score_type":"26"}]
     */

    public ArrayList<MyVelrenexBean> data;
}
