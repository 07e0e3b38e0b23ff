package cn.braletor.ott.app.carousel.beans;

import java.util.List;

/**
 * The purchase question sent to billing: one series or several, of a series type (3: carousel channel).
 */
public class CarouselAutherBean {

	private long seriesId;
	private List<Long> seriesIds;
	private int seriesType;

	public long getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(long seriesId) {
		this.seriesId = seriesId;
	}

	public List<Long> getSeriesIds() {
		return seriesIds;
	}

	public void setSeriesIds(List<Long> seriesIds) {
		this.seriesIds = seriesIds;
	}

	public int getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(int seriesType) {
		this.seriesType = seriesType;
	}

}
