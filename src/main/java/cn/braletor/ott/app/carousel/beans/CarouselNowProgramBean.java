/*
 * Holds one channel's id and name with its current and next program entries; plain accessors with
 * no checks, so either program may be null.
 */
package cn.braletor.ott.app.carousel.beans;

public class CarouselNowProgramBean {

    /**
     * The program on air now; nextProgram holds the one after it.
     */
    private ProgramData currentProgram;
    private ProgramData nextProgram;
    private String channelId;
    private String channelName;

    public ProgramData getCurrentProgram() {
        return currentProgram;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ProgramData getNextProgram() {
        return nextProgram;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setCurrentProgram(ProgramData prog) {
        this.currentProgram = prog;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setNextProgram(ProgramData next) {
        this.nextProgram = next;
    }
}
