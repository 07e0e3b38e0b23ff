/*
 * Wraps a list of CarouselNowProgramBean under data, kept and returned as the same list.
 */
package cn.braletor.ott.app.carousel.beans;

import java.util.List;

public class CarouselNowProgramDatas {

	private List<CarouselNowProgramBean> data;

	public List<CarouselNowProgramBean> getData() {
		return data;
	}

	public void setData(List<CarouselNowProgramBean> data) {
		this.data = data;
	}

}
