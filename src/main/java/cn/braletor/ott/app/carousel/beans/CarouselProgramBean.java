/*
 * Describes one scheduled program of a channel: ids, date, name, start and end times, channel
 * code, a jump flag, an action and a content id. Values are stored as set, with no checks; the
 * program list adapter formats the two times with TimeUtils and compares channel codes of first
 * items to skip reloading the same channel.
 */
package cn.braletor.ott.app.carousel.beans;

public class CarouselProgramBean {

	private String id;//节目标识
	private String date;//节目日期
	/**
	 * Compared on the first item of two lists to decide whether a new schedule belongs to the same
	 * channel.
	 */
	private String channalCode;
	private String name; //节目名称
	/**
	 * Kept as a raw long with no unit conversion here; the end time must be set separately and is
	 * not checked against it.
	 */
	private long startTime;//开始时间
	private long endTime;//结束时间
	private String sid;
	/**
	 * Any value other than 1 is treated as not jumpable by the list adapter.
	 */
	private int isJump;//是否可跳转播放（0：不可跳转1：可跳转）
	private String action;
	private String contentId;

	public CarouselProgramBean() {
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getDate() {
		return date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getIsJump() {
		return isJump;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setIsJump(int isJump) {
		this.isJump = isJump;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
