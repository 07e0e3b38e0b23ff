/*
 * Holds one vid as text, with a plain getter and setter.
 */
package cn.braletor.ott.app.carousel.beans;

public class CarouselCollectBean {

	private String vid;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

}
