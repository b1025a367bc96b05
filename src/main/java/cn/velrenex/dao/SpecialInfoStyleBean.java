/*
 * Styling values for a special entry: colours and image references as strings, plus a list of
 * background images.
 */
package cn.velrenex.dao;

import java.util.List;

public class SpecialInfoStyleBean {

	public String arrowImage;
	public String textColor;
	public String doctorBackgroundColor;
	public List<String> backgroundImages;
	public String newsImage;
	public String backgroundColor;
}
