/*
 * Describes one channel as plain unchecked bean properties that a bean mapper such as fastjson can
 * fill by name: its identity and number, category, price and preview time, stream address and logo
 * placement.
 */
package cn.braletor.ott.app.carousel.beans;

/**
 * One channel. priceType 2 is a paid channel previewed for lookTime ms; logoDisplay 1 hides the logo,
 * which is otherwise placed by the four sizes on the 1280-wide design.
 */
public class CarouselChannelBean {

	/**
	 * Text, while categoryId is an int; an unset field reads as null rather than 0.
	 */
	private String channelId;
	private String channelName;
	private int no;
	private int categoryId;
	/**
	 * Only the value 2 has a stated meaning; an unset field reads 0.
	 */
	private int priceType;
	/**
	 * A long in milliseconds, e.g. 300000 for a five-minute preview; nothing here ties it to
	 * priceType.
	 */
	private long lookTime;
	private String m3u8;
	private String logo;
	/**
	 * Any value but 1, including the default 0 of an unset field, leaves the logo shown.
	 */
	private int logoDisplay;
	/**
	 * DisplayUtils.getPxOnHDpi turns such a design size into screen pixels: 128 on a
	 * 1920-pixel-wide screen gives round(128 * 1920 / 1280) = 192.
	 */
	private int realWidth;
	private int realHeight;
	private int leftDistance;
	private int topDistance;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public long getLookTime() {
		return lookTime;
	}

	public void setLookTime(long lookTime) {
		this.lookTime = lookTime;
	}

	public String getM3u8() {
		return m3u8;
	}

	public void setM3u8(String m3u8) {
		this.m3u8 = m3u8;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getLogoDisplay() {
		return logoDisplay;
	}

	public void setLogoDisplay(int logoDisplay) {
		this.logoDisplay = logoDisplay;
	}

	public int getRealWidth() {
		return realWidth;
	}

	public void setRealWidth(int realWidth) {
		this.realWidth = realWidth;
	}

	public int getRealHeight() {
		return realHeight;
	}

	public void setRealHeight(int realHeight) {
		this.realHeight = realHeight;
	}

	public int getLeftDistance() {
		return leftDistance;
	}

	public void setLeftDistance(int leftDistance) {
		this.leftDistance = leftDistance;
	}

	public int getTopDistance() {
		return topDistance;
	}

	public void setTopDistance(int topDistance) {
		this.topDistance = topDistance;
	}

}
