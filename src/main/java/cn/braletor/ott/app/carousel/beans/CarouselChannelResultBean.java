/*
 * Pairs the EPG's status code with a CarouselChannelInfoBean payload, both stored unchecked.
 */
package cn.braletor.ott.app.carousel.beans;

/**
 * The EPG's answer: code "1000" is success.
 */
public class CarouselChannelResultBean {

	/**
	 * Kept as text, so a success test compares strings, not numbers.
	 */
	private String code;
	private CarouselChannelInfoBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CarouselChannelInfoBean getData() {
		return data;
	}

	public void setData(CarouselChannelInfoBean data) {
		this.data = data;
	}

}
