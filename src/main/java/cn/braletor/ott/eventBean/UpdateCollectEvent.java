package cn.braletor.ott.eventBean;

/** Tells other screens that the favourites changed. */
public class UpdateCollectEvent {

    private int type;

    public UpdateCollectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
