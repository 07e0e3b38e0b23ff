package cn.braletor.ott.app.carousel.beans;

import java.util.List;

/**
 * Billing's answer: resultCode "3" (the series is bought) or "5" (dataList holds the bought ids).
 */
public class CarouselAutherResultBean {

	private String resultCode;
	private List<Long> dataList;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<Long> getDataList() {
		return dataList;
	}

	public void setDataList(List<Long> dataList) {
		this.dataList = dataList;
	}

}
