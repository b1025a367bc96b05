/*
 * Feed holding a completed count, an alert string, a tube_about string and a tube_success integer
 * behind plain getters and setters. The integers read 0 and the strings null until they are set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class HomeExtraNewFeed extends BaseFeed {
	private int complete_count;
	private String alert;
	private String tube_about;
	private int tube_success;

	public int getComplete_count() {
		return complete_count;
	}

	public void setComplete_count(int complete_count) {
		this.complete_count = complete_count;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getTube_about() {
		return tube_about;
	}

	public void setTube_about(String tube_about) {
		this.tube_about = tube_about;
	}

	public int getTube_success() {
		return tube_success;
	}

	public void setTube_success(int tube_success) {
		this.tube_success = tube_success;
	}
}
