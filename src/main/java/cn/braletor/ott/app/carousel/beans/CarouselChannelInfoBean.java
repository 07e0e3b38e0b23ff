/*
 * Carries one cp's code and name together with its channel, program and category lists. Each field
 * is set and read back as given, without copying or checks, and every list may be null until set.
 */
package cn.braletor.ott.app.carousel.beans;

import java.util.List;

public class CarouselChannelInfoBean {
	public CarouselChannelInfoBean() {
	}

	private String cpCode;
	private String cpName;

	/**
	 * Lists are stored by reference, so later changes by the caller show through the getters.
	 */
	private List<CarouselChannelBean> channelList;
	private List<CarouselProgramBean> programList;
	private List<CarouselCategoryBean> categoryList;

	public String getCpCode() {
		return cpCode;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public List<CarouselChannelBean> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<CarouselChannelBean> channelList) {
		this.channelList = channelList;
	}

	public List<CarouselProgramBean> getProgramList() {
		return programList;
	}

	public void setProgramList(List<CarouselProgramBean> programList) {
		this.programList = programList;
	}

	public List<CarouselCategoryBean> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CarouselCategoryBean> categoryList) {
		this.categoryList = categoryList;
	}

}
