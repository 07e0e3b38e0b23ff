package cn.braletor.ott.eventBean;

/** A message of the player menu; msgType 5 asks to toggle the favourite. */
public class DetailEventBean {

    private int msgType;

    public DetailEventBean(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
