/*
 * Lists the stream events a player view reports; CIBNPlayerPage calls isprepared, ffStart,
 * bufStart, bufEnd, bufUpdate, error, completion, pause and stop, and none of the others.
 */
package cn.braletor.ott.lib.player;

/** What CIBNPlayerPage reports of its stream. */
public interface PlayerCallBack {

    void isprepared();

    void ffStart();

    void bufStart();

    void bufEnd();

    void bufUpdate(int percent);

    void currUpdate(int idx);

    void error(int errorCode, int errorMsg, String videoSource);

    void completion();

    void start();

    void pause();

    void stop();

    void loadFail();

    void netchange(int netState);

    void youku_try_completion();
}
