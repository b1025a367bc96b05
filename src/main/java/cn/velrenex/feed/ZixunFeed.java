/*
 * Response carrying three single NewDoctorBean entries, my_qa, my_nurse and my_doctor. It also
 * holds lists of NewDoctorBean, DoctorAnsListBeen and LinkBean items.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.DoctorAnsListBeen;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.NewDoctorBean;

import java.util.List;

public class ZixunFeed extends BaseFeed {
	public NewDoctorBean my_qa;
	public NewDoctorBean my_nurse;
	public NewDoctorBean my_doctor;
	public List<NewDoctorBean> myDoctList;
	public List<DoctorAnsListBeen> myQaList;
	public List<LinkBean> linkList;
}
