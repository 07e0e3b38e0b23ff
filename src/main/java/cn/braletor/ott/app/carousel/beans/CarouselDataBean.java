/*
 * Groups a category's id and display name with the channels listed under it, as plain bean
 * properties.
 */
package cn.braletor.ott.app.carousel.beans;

import java.util.List;

/**
 * One entry of the category column with its channels.
 */
public class CarouselDataBean {

	private int categoryId;
	private String name;
	/**
	 * Null until set; the setter keeps the given list itself, not a copy, so callers share it.
	 */
	private List<CarouselChannelBean> channelList;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CarouselChannelBean> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<CarouselChannelBean> channelList) {
		this.channelList = channelList;
	}

}
