/*
 * Response wrapping a list of Convert items behind a getter and setter, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.Convert;

import java.util.ArrayList;

public class ConvertFeed extends BaseFeed {

	private ArrayList<Convert> data;

	public ArrayList<Convert> getData() {
		return data;
	}

	public void setData(ArrayList<Convert> data) {
		this.data = data;
	}

}
