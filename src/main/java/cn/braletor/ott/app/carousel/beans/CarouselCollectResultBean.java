/*
 * Pairs a total count with a list of collected video entries; the count is kept as given and not
 * checked against the list size.
 */
package cn.braletor.ott.app.carousel.beans;

import java.util.List;

/**
 * 已收藏回顾、点播
 */
public class CarouselCollectResultBean {
    private int TotalNum;//总数
    private List<CarouselCollectBean> videoCollectList;

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public List<CarouselCollectBean> getVideoCollectList() {
        return videoCollectList;
    }

    public void setVideoCollectList(List<CarouselCollectBean> lists) {
        this.videoCollectList = lists;
    }

}
