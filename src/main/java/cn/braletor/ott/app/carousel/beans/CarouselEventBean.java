package cn.braletor.ott.app.carousel.beans;

/**
 * A message of the left panel to CarouselActivity: msgType names the event, data its index or id.
 */
public class CarouselEventBean {

	private int msgType;
	private int data;

	public CarouselEventBean(int msgType, int data) {
		this.msgType = msgType;
		this.data = data;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getData() {
		return data;
	}
}
