/*
 * Runs a full-screen live carousel player. It loads channels and categories from the EPG server
 * and builds a category list in which slot 0 holds bought channels, slot 1 collected channels and
 * slot 2 all channels. It plays one channel and shows that channel's schedule. Key presses and
 * left-panel events move focusCategory, playCategory and channelIndex, and switchChannel turns
 * them into a new stream, logo, schedule request and favorite check. Paid channels (priceType 2)
 * run a preview countdown on a background thread that pauses playback and opens the pay page at
 * zero. Network callbacks and both timer threads mostly report through numbered MessageHandler
 * messages, which do the view changes.
 */
package cn.braletor.ott.app.carousel;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.braletor.ott.app.carousel.beans.CarouselAutherBean;
import cn.braletor.ott.app.carousel.beans.CarouselAutherResultBean;
import cn.braletor.ott.app.carousel.beans.CarouselCategoryBean;
import cn.braletor.ott.app.carousel.beans.CarouselChannelBean;
import cn.braletor.ott.app.carousel.beans.CarouselChannelResultBean;
import cn.braletor.ott.app.carousel.beans.CarouselCollectResultBean;
import cn.braletor.ott.app.carousel.beans.CarouselDataBean;
import cn.braletor.ott.app.carousel.beans.CarouselEventBean;
import cn.braletor.ott.app.carousel.beans.CarouselNowProgramDatas;
import cn.braletor.ott.app.carousel.beans.CarouselProgramBean;
import cn.braletor.ott.app.carousel.widgets.CarouselBottomView;
import cn.braletor.ott.app.carousel.widgets.CarouselLeftView;
import cn.braletor.ott.bean.RecordBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.eventBean.PayResultEventBean;
import cn.braletor.ott.eventBean.UpdateCollectEvent;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.player.BasePlayerActivity;
import cn.braletor.ott.lib.player.CIBNPlayerPage;
import cn.braletor.ott.lib.player.PlayerCallBack;
import cn.braletor.ott.lib.player.widgets.LoadingBar;
import cn.braletor.ott.lib.player.widgets.PlayerMenuView2;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.NetWorkUtils;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarouselActivity extends BasePlayerActivity {
	
	/**
	 * Log tag used for the onError messages of the carousel requests.
	 */
	private static final String TAG = "LOG_PLAYER";
	/** 加载界面 */
	private LoadingBar preLoadBar;
	/** 功能界面 */
	private PlayerMenuView2 menuView;
	/** 数据源对象列表（从上到下，从左到右） */
	private List<CarouselDataBean> dataList;
	/** 节目源频道列表（没有分组） */
	private List<CarouselChannelBean> channelList;
	/** 已购买频道列表 */
	private List<CarouselChannelBean> boughtChannels;
	/** 已收藏频道列表 */
	private List<CarouselChannelBean> collectedChannels;
	/** 存放当前频道节目单信息 */
	private List<CarouselProgramBean> programList;
	/** 存放分组信息（不包含已购买，已收藏，全部） */
	private List<CarouselCategoryBean> categoryList;
	/** 频道收藏表（收藏下的频道） */
	private CarouselCollectResultBean collectResult;
	/** VIP频道ID列表 */
	private List<Long> vipIds;
	/** Logo图片控件 */
	private CImageView logoImage;
	/** 错误图片控件 */
	private CImageView errorImage;
	/** 错误图片控件2 */
	private CImageView errorImage2;
	/** 播放比例 */
	protected int proportion;
	/** 按后退键计时 */
	private long lastBackTime;
	/** 剩余试看时间 */
	private long remainTime;
	/** 视频解码设置 */
	protected int videoSwitch;
	/** 上下文对象 */
	private Context context;
	/** 消息Handler */
	private MessageHandler handler;
	/** 左侧菜单界面 */
	private CarouselLeftView leftView;
	/** 底部菜单界面 */
	private CarouselBottomView bottomView;
	/** 缓冲图层 */
	private CLinearLayout bufferLayout;
	/** 播放器父布局 */
	private CRelativeLayout playerContainer;
	/** 加载图层 */
	private CRelativeLayout preLayout;
	/** 片花提示图层 */
	private CRelativeLayout teaserLayout;
	/** 试看提示图层 */
	private CRelativeLayout freeTimeLayout;
	/** 加载图层2 */
	private CRelativeLayout preLayout2;
	/** 异常提示图层 */
	private CRelativeLayout errorLayout;
	/** 网速提示 */
	private CTextView netSpeedText;
	/** 加载网速 */
	private CTextView preNetText;
	/** 片花提示 */
	private CTextView teaserText;
	/** 试看提示 */
	private CTextView freeTimeText;
	/** 错误提示1 */
	private CTextView errorText1;
	/** 错误提示2 */
	private CTextView errorText2;
	/** 错误提示3 */
	private CTextView errorText3;
	/** 错误提示4 */
	private CTextView errorText4;
	/** 错误提示5 */
	private CTextView errorText5;
	/** 错误提示6 */
	private CTextView errorText6;
	/** 当前频道是否已经收藏 */
	private boolean collected = false;
	/** 设置菜单是否已经显示 */
	private boolean menuVisible = false;
	/** 当前是否正在加载 */
	private boolean loading = false;
	/** 要加载的频道ID */
	private String contentId = "";
	/** 当前聚焦的分组索引 */
	private int focusCategory = 2;
	private int pendingState = 0;
	private int pendingFlag = 0;
	/** 当前播放频道所在的分组索引 */
	private int playCategory = 2;
	/** 播放频道序编号 */
	private int channelIndex = 0;
	private int extraIndex = 0;
	/** 各频道当前正在播放的节目名 */
	private Map<String, String> nowProgramMap = new HashMap<String, String>();
	/** 当前Vip预览状态（1：预览，0：正常） */
	private int previewState = 0;
	/** 当前频道正在直播的节目单节目名 */
	private String nowName = "";
	/** 当前频道下一个节目单节目名 */
	private String nextName = "";
	/** 是否暂停播放 */
	private boolean paused = false;
	/** 是否第一次加载数据 */
	private boolean firstLoad = true;
	/** 频道切换计时 */
	public long lastSwitchTime = 0;
	/** 当前时间 */
	private long currentTime = 0;
	/** 播放的节目单索引 */
	private int programIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carousel_layout);
		// Stored decode and aspect settings; proportion reaches the player one second after
		// initPlayer, through message 14.
		videoSwitch = SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0);
		proportion = SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION", 0);
		// contentIdParam (inherited) selects the channel to open; an empty value makes
		// handleChannelResult start on the first channel of the all list.
		if (TextUtils.isEmpty(contentIdParam)) {
			contentId = "";
		} else {
			contentId = contentIdParam;
		}
		// epgIdParam falls back to "1000" because every EPG request sends it and addCollect parses
		// it as an int.
		if (TextUtils.isEmpty(epgIdParam)) {
			epgIdParam = "1000";
		}
		context = this;
		// The handler must exist before initViews, since setLoadingState and initPlayer already
		// send messages to it.
		handler = new MessageHandler();
		initViews();
		// firstLoad is read only in handleChannelResult's fallback branch, where it decides
		// whether the panel highlights index 0.
		firstLoad = true;
		// Starts the whole chain: channel list, then VIP authorization, favorites, first playback
		// and the first schedule.
		requestChannels();
	}
	
	@Override
	protected void onDestroy() {
		// Drop pending messages (the pay page, the speed refresh, the reload) so none fires after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		// Clearing previewRunning ends the countdown thread at its next check, after its current
		// one-second sleep.
		stopPreviewTimer();
		super.onDestroy();
		stopProgramTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the 30-second polling of current programs for all channels, which onPause
		// stopped.
		startHeartbeat();
		// onPause stopped and reset the stream, so on resume the saved url is opened again and the
		// playing channel's schedule is fetched again.
		if (playerPage != null) {
			playerPage.need2pauseForAct = false;
			if (!TextUtils.isEmpty(url)) {
				// The size checks skip the schedule request when the channel list has not arrived
				// or channelIndex is past the end of the playing category's list.
				if (dataList != null && dataList.size() > playCategory) {
					if (dataList.get(playCategory).getChannelList() != null && dataList.get(playCategory).getChannelList().size() > channelIndex) {
						requestPrograms(dataList.get(playCategory).getChannelList().get(channelIndex).getChannelId());						
					}
				}
				// Plays the saved url directly through playDataSource, without the teaser handling
				// of setUrlAndPlay.
				playDataSource(url);
			}
		}
		paused = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// The remaining preview time is uploaded for contentId with today's date stamp;
		// requestPreviewTime takes it back only when the stamp matches the current day.
		uploadPreviewTime(remainTime);
		stopHeartbeat();
		if (playerPage != null) {
			// need2pauseForAct is set before pausing and reset to false in onResume; the stream is
			// then stopped and reset, so onResume has to reopen it.
			playerPage.need2pauseForAct = true;
			playerPage.pause();
			playerPage.stop();
			playerPage.reset();
		}
		// The countdown thread stops here; isprepared starts a new one once the reopened stream of
		// a preview channel is ready.
		stopPreviewTimer();
	}
	
	/**
	 * 初始化界面
	 * */
	private void initViews(){
		playerContainer = (CRelativeLayout) findViewById(R.id.carousel_player_content);
		leftView = (CarouselLeftView) findViewById(R.id.carousel_left_view);
		bottomView = (CarouselBottomView) findViewById(R.id.carousel_bottom_view);
		preLayout = (CRelativeLayout) findViewById(R.id.carousel_pre_lay);
		preLayout2 = (CRelativeLayout) findViewById(R.id.carousel_pre_lay2);
		bufferLayout = (CLinearLayout) findViewById(R.id.carousel_pb_lay);
		teaserLayout = (CRelativeLayout) findViewById(R.id.carousel_tea_lay);
		netSpeedText = (CTextView) findViewById(R.id.carousel_pb_net_speed);
		preNetText = (CTextView) findViewById(R.id.carousel_pre_net);
		teaserText = (CTextView) findViewById(R.id.carousel_tea_tv);
		preLoadBar = (LoadingBar) findViewById(R.id.carousel_pre_loadbar);
		logoImage = (CImageView) findViewById(R.id.carousel_logo_img);
		errorImage = (CImageView) findViewById(R.id.carousel_error_img);
		errorImage2 = (CImageView) findViewById(R.id.carousel_error_img2);
		errorLayout = (CRelativeLayout) findViewById(R.id.carousel_error_lay);
		errorText1 = (CTextView) findViewById(R.id.carousel_error_tv1);
		errorText2 = (CTextView) findViewById(R.id.carousel_error_tv2);
		errorText3 = (CTextView) findViewById(R.id.carousel_error_tv3);
		errorText4 = (CTextView) findViewById(R.id.carousel_error_tv4);
		errorText5 = (CTextView) findViewById(R.id.carousel_error_tv5);
		errorText6 = (CTextView) findViewById(R.id.carousel_error_tv6);
		// The error screen's last three lines carry device and build identifiers from
		// BaseApplication, so they show alongside any error code.
		errorText4.setText("TID：" + BaseApplication.publicTID);
		errorText5.setText("软件版本：V" + BaseApplication.versionName);
		errorText6.setText("渠道ID：" + BaseApplication.channelId);
		if (freeTimeLayout == null || freeTimeText == null) {
			freeTimeLayout = (CRelativeLayout) findViewById(R.id.carousel_freetime_lay);
			freeTimeText = (CTextView) findViewById(R.id.carousel_freetime_time);
		}
		// The loading layer and its speed readout (message 5) start at once and stay until the
		// player reports ready or start, or an error screen replaces them.
		initMenu();
		setLoadingState(true);
		initPlayer();
	}
	
	/**
	 * 初始化播放器
	 * */
	private void initPlayer(){
		// The player gets the stored decode setting, reports its events to playerCallback and
		// fills playerContainer.
		playerPage = new CIBNPlayerPage(CarouselActivity.this, null, SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0));
		playerPage.setPlayerCallback(playerCallback);
		playerContainer.addView(playerPage);
		playerPage.playerIsSmall(false, null);
		// The stored aspect ratio is applied one second later through message 14, after the player
		// view has been added.
		handler.sendEmptyMessageDelayed(14, 1000);
	}
	
	/**
	 * 初始化设置菜单
	 * */
	private void initMenu(){
		menuView = (PlayerMenuView2) findViewById(R.id.carousel_menu_view);
		// The menu opens with the stored aspect and decode settings so its marks match what the
		// player uses.
		menuView.initMenu(false, SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION", 0), SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0));
		menuView.setMenuCallback(new PlayerMenuView2.MenuCallback() {
			
			@Override
			public void backSetting(int option) {
				// Options 1 to 4 pick a screen mode and 5 to 7 a decode mode; option 0 does
				// nothing here. Modes 2 and 3 are set after first resetting the screen to mode 0.
				if (option == 0) {
				} else if(option == 1){ 
					playerPage.setPlayerScreen(0);
				} else if(option == 2){
					playerPage.setPlayerScreen(1);
				}else if(option == 3){
					playerPage.setPlayerScreen(0);
					playerPage.setPlayerScreen(2);
				}else if(option == 4){
					playerPage.setPlayerScreen(0);
					playerPage.setPlayerScreen(3);
				}else if(option == 5){
					playerPage.setPlayerDecode(0);
				} else if (option == 6) {
					playerPage.setPlayerDecode(1);
				} else if (option == 7) {
					playerPage.setPlayerDecode(2);
				}
			}
		});
	}
	
	/**
	 * 请求频道列表
	 * */
	private void requestChannels(){
		// Asks for channels and categories with epgIdParam; 1800 is passed to HttpRequest
		// unchanged. Success goes to handleChannelResult, and failure shows the error screen
		// through message 23.
		HttpRequest.getInstance().excute("getCarouselChannel", 
				new Object[]{BaseApplication.epgUrl, epgIdParam, 1800, new SimpleHttpResponseListener<CarouselChannelResultBean>() {

			@Override
			public void onSuccess(Object data) {
				handleChannelResult((CarouselChannelResultBean) data);
			}

			@Override
			public void onError(String msg) {
				Lg.e(TAG, "getCarouselChannel onError , " + (msg == null ? "" : msg));
				handler.sendEmptyMessage(23);
			}
		} });
	}
	
	/**
	 * 处理频道列表返回
	 * */
	private void handleChannelResult(CarouselChannelResultBean data){
		// The whole method is one try, so an exception from a malformed result only prints a stack
		// trace and keeps whatever state was already set.
		try {
			// The lists are rebuilt on every call; a result without code "1000" leaves dataList
			// empty and shows the error screen.
			dataList = new ArrayList<CarouselDataBean>();
			channelList = new ArrayList<CarouselChannelBean>();
			categoryList = new ArrayList<CarouselCategoryBean>();
			if (data != null && "1000".equals(data.getCode())) {
				channelList = data.getData().getChannelList();
				categoryList = data.getData().getCategoryList();
				//添加已购买
				CarouselDataBean bean1 = new CarouselDataBean();
				// The three fixed slots get ids -3, -2 and -1 and are reached by index elsewhere:
				// 0 bought, 1 collected, 2 all. This is why focusCategory and playCategory start
				// at 2.
				bean1.setCategoryId(-3);
				bean1.setName("已购买");
				dataList.add(bean1);
				//添加已收藏
				CarouselDataBean bean2 = new CarouselDataBean();
				bean2.setCategoryId(-2);
				bean2.setName("已收藏");
				dataList.add(bean2);
				//添加全部
				CarouselDataBean bean3 = new CarouselDataBean();
				bean3.setCategoryId(-1);
				bean3.setName("全部");
				// The all list is a copy sorted by numeric channel id; it is null, not empty, when
				// the server sent no channels.
				bean3.setChannelList(sortChannels(channelList));
				dataList.add(bean3);
				//加载VIP频道
				loadVipChannels();
				requestCollectList();
				// Each server category gets a slot from index 3 on, holding the channels with its
				// categoryId in server order; a channel in no listed category appears only under
				// all.
				if (categoryList != null) {
					for (int i = 0; i < categoryList.size(); i++) {
						CarouselDataBean bean = new CarouselDataBean();
						bean.setCategoryId(categoryList.get(i).getCategoryId());
						bean.setName(categoryList.get(i).getCategoryName());
						List<CarouselChannelBean> tempChannels = new ArrayList<CarouselChannelBean>();
						for (int j = 0; j < channelList.size(); j++) {
							if (channelList.get(j).getCategoryId() == categoryList.get(i).getCategoryId()) {
								tempChannels.add(channelList.get(j));
							}
						}
						bean.setChannelList(tempChannels);
						dataList.add(bean);
					}
				}
				// The left panel opens on the all list and receives every slot, including the
				// three fixed ones.
				leftView.addChannelDataList(dataList.get(2).getChannelList());
				leftView.addCategoryDataList(dataList);
				// A requested contentId is searched by exact id in the all list; the matching
				// index becomes channelIndex and so refers to slot 2.
				if (!TextUtils.isEmpty(contentId)) {
					boolean hasChannel = false;
					for (int i = 0; dataList.get(2).getChannelList() != null && i < dataList.get(2).getChannelList().size(); i++) {
						if (dataList.get(2).getChannelList().get(i).getChannelId().equals(contentId)) {
							hasChannel = true;
							contentId = dataList.get(2).getChannelList().get(i).getChannelId();
							leftView.setChannelSelected(i);
							channelIndex = i;
							bottomView.setChannelName(dataList.get(2).getChannelList().get(i).getChannelId(), dataList.get(2).getChannelList().get(i).getChannelName());
							playerPage.setVideoDisc(0, 0, dataList.get(2).getChannelList().get(i).getChannelName(), 3, "", 0, dataList.get(2).getChannelList().get(i).getChannelId(), "", "", 2);
							UmengHelper.playVideo(this, dataList.get(2).getChannelList().get(i).getChannelName(), "轮播", "", "0");
							// priceType 2 marks a paid channel. Its preview allowance starts at
							// the channel's lookTime, may be replaced by a saved value from
							// requestPreviewTime, and the stream plays while checkProductAuth asks
							// whether it is already bought.
							if (dataList.get(2).getChannelList().get(i).getPriceType() == 2) {
								bottomView.setIsVip(true);
								remainTime = dataList.get(2).getChannelList().get(i).getLookTime();
								requestPreviewTime(contentId);
								setPreview(true);
								playDataSource(dataList.get(2).getChannelList().get(i).getM3u8());
								checkProductAuth();
							} else {
								bottomView.setIsVip(false);
								setPreview(false);
								setUrlAndPlay(dataList.get(2).getChannelList().get(i).getM3u8());
							}
							updateLogo(dataList.get(2).getChannelList().get(i));
							checkCollectState();
							requestPrograms(dataList.get(2).getChannelList().get(i).getChannelId());
							break;
						}
					}
					// If the requested channel is not in the list, the first channel plays
					// instead. An empty list shows the error screen.
					if (!hasChannel) {
						if (dataList.get(2).getChannelList() == null || dataList.get(2).getChannelList().size() <= 0) {
							handler.sendEmptyMessage(23);
						} else {
							contentId = dataList.get(2).getChannelList().get(0).getChannelId();
							// Only the first load highlights index 0 in the panel; later calls
							// leave the highlight as it is.
							if (firstLoad) {
								leftView.setChannelSelected(0);
							}
							playerPage.setVideoDisc(0, 0, dataList.get(2).getChannelList().get(0).getChannelName(), 3, "", 0, dataList.get(2).getChannelList().get(0).getChannelId(), "", "", 2);
							bottomView.setChannelName(dataList.get(2).getChannelList().get(0).getChannelId(), dataList.get(2).getChannelList().get(0).getChannelName());
							UmengHelper.playVideo(this, dataList.get(2).getChannelList().get(0).getChannelName(), "轮播", "", "0");
							if (dataList.get(2).getChannelList().get(0).getPriceType() == 2) {
								bottomView.setIsVip(true);
								remainTime = dataList.get(2).getChannelList().get(0).getLookTime();
								requestPreviewTime(contentId);
								setPreview(true);
								playDataSource(dataList.get(2).getChannelList().get(0).getM3u8());
								checkProductAuth();
							} else {
								bottomView.setIsVip(false);
								setPreview(false);
								setUrlAndPlay(dataList.get(2).getChannelList().get(0).getM3u8());
							}
							updateLogo(dataList.get(2).getChannelList().get(0));
							checkCollectState();
							requestPrograms(dataList.get(2).getChannelList().get(0).getChannelId());
						}
					}
				} else {
					// Without a requested channel, the first entry of the all list plays, which
					// after sorting is the lowest numeric id.
					if (dataList.get(2).getChannelList() == null || dataList.get(2).getChannelList().size() <= 0) {
						handler.sendEmptyMessage(23);
					} else {
						contentId = dataList.get(2).getChannelList().get(0).getChannelId();
						leftView.setChannelSelected(0);
						playerPage.setVideoDisc(0, 0, dataList.get(2).getChannelList().get(0).getChannelName(), 3, "", 0, dataList.get(2).getChannelList().get(0).getChannelId(), "", "", 2);
						bottomView.setChannelName(dataList.get(2).getChannelList().get(0).getChannelId(), dataList.get(2).getChannelList().get(0).getChannelName());
						UmengHelper.playVideo(this, dataList.get(2).getChannelList().get(0).getChannelName(), "轮播", "", "0");
						if (dataList.get(2).getChannelList().get(0).getPriceType() == 2) {
							bottomView.setIsVip(true);
							remainTime = dataList.get(2).getChannelList().get(0).getLookTime();
							requestPreviewTime(contentId);
							setPreview(true);
							playDataSource(dataList.get(2).getChannelList().get(0).getM3u8());
							checkProductAuth();
						} else {
							bottomView.setIsVip(false);
							setPreview(false);
							setUrlAndPlay(dataList.get(2).getChannelList().get(0).getM3u8());
						}
						updateLogo(dataList.get(2).getChannelList().get(0));
						checkCollectState();
						requestPrograms(dataList.get(2).getChannelList().get(0).getChannelId());
					}
				}
			} else {
				handler.sendEmptyMessage(23);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求节目单
	 * */
	private void requestPrograms(String channelId){
		// The schedule list stays hidden until a response arrives; only the success path shows it
		// again, so after an error it remains hidden.
		leftView.setProgramVisible(false);
		HttpRequest.getInstance().excute("getCarouselProgram", 
				new Object[]{BaseApplication.epgUrl, epgIdParam, channelId, 1800, new SimpleHttpResponseListener<CarouselChannelResultBean>() {

			@Override
			public void onSuccess(final Object data) {
				handleProgramResult((CarouselChannelResultBean) data);
			}

			@Override
			public void onError(String msg) {
				Lg.e(TAG, "requestCarouselProgram onError , " + (msg == null ? "" : msg));
			}
			
			// programList is replaced by every response, and both the panel and
			// updateCurrentProgram read the newest one.
			public void handleProgramResult(final CarouselChannelResultBean data){
				try {
					leftView.setProgramVisible(true);
					programList = new ArrayList<CarouselProgramBean>();
					if (data != null && "1000".equals(data.getCode())) {
						programList = data.getData().getProgramList();
						// Inside the runnable, message 11 is only queued. So nowName and nextName
						// are set from the panel's current selection before message 11 loads the
						// new list into the panel and restarts the program timer.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								handler.sendEmptyMessage(11);
								if (programList != null && programList.size() > 0) {
									// Example: with 5 programs and row 4 selected, nowName is row
									// 4's name and nextName is empty; with row 5 selected, both
									// are empty.
									if (leftView.getProgramSelected() < programList.size()) {
										nowName = programList.get(leftView.getProgramSelected()).getName();
									} else {
										nowName = "";
										nextName = "";
									}
									if (programList.size() > leftView.getProgramSelected() + 1) {
										nextName = programList.get(leftView.getProgramSelected() + 1).getName();
									} else {
										nextName = "";
									}
								} else {
									nowName = "";
									nextName = "";
								}
							}
						});
					} else {
						// A response without the success code still sends message 11, which hands
						// the panel the empty list created above.
						handler.sendEmptyMessage(11);
						startProgramTimer();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} });
	}
	
	/**
	 * 请求当前节目单
	 * */
	private void requestNowPrograms(){
		// Called only from the heartbeat thread, once every 30 seconds; the 0 argument goes to
		// HttpRequest as is.
		HttpRequest.getInstance().excute("getCarouselNowProgram", 
				new Object[]{BaseApplication.epgUrl, epgIdParam, 0, new SimpleHttpResponseListener<CarouselNowProgramDatas>() {

			@Override
			public void onSuccess(final Object data) {
				handleNowProgramResult((CarouselNowProgramDatas) data);
			}

			@Override
			public void onError(String msg) {
				Lg.e(TAG, "getCarouselNowProgram onError , " + (msg == null ? "" : msg));
			}
			
			public void handleNowProgramResult(final CarouselNowProgramDatas datas){
				handleNowPrograms(datas);
			}
		} });
	}
	
	/**
	 * 处理当前节目单
	 * */
	private void handleNowPrograms(CarouselNowProgramDatas datas){
		// A missing or empty response keeps the previous map, so the panel keeps the last known
		// program names.
		if (datas != null && datas.getData() != null && datas.getData().size() > 0) {
			// Otherwise the map is rebuilt from scratch. Entries without a channel id or program
			// name are skipped, and a later entry for the same channel id overwrites an earlier
			// one.
			nowProgramMap.clear();
			for (int i = 0; i < datas.getData().size(); i++) {
				if (!TextUtils.isEmpty(datas.getData().get(i).getChannelId()) && datas.getData().get(i).getCurrentProgram() != null && !TextUtils.isEmpty(datas.getData().get(i).getCurrentProgram().getProgramName())) {
					nowProgramMap.put(datas.getData().get(i).getChannelId(), datas.getData().get(i).getCurrentProgram().getProgramName());
				}
			}
			// The panel call is posted to the handler, which onCreate created on the main thread.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					leftView.setNowProgramData(nowProgramMap);
				}
			});
		}
	}
	
	/**
	 * 切换频道方法
	 * */
	private void switchChannel(int index){
		// Preview state is reset first: previewEnded goes back to false so the next countdown can
		// show its end notice once, and a pending pay-page message 7 from the last channel is
		// dropped.
		stopPreviewTimer();
		previewEnded = false;
		handler.removeMessages(7);
		// Message 13 hides the teaser layer and message 24 hides the loading layer.
		handler.sendEmptyMessage(13);
		handler.sendEmptyMessage(24);
		stopPreviewTimer();
		// Only a channel that was in preview saves its remaining time, and it must do so before
		// contentId moves to the new channel, because uploadPreviewTime reads contentId.
		if (previewState == 1) {
			uploadPreviewTime(remainTime);
		}
		// The index is looked up in focusCategory's list, the one the panel shows; an index at or
		// past its end changes nothing.
		if (dataList != null && dataList.get(focusCategory).getChannelList().size() > index) {
			channelIndex = index;
			Lg.e("tester", "44444 = " + index);
			leftView.setChannelSelected(channelIndex);
			contentId = dataList.get(focusCategory).getChannelList().get(index).getChannelId();
			// showLoading starts the per-second buffering speed readout (message 4) until ffStart
			// or bufEnd hides it.
			showLoading();
			// programIndex restarts at 0, so isprepared names the first programs until the program
			// timer finds the current one.
			programIndex = 0;
			requestPrograms(contentId);
			// The paid and free branches follow the same steps as in handleChannelResult.
			if (dataList.get(focusCategory).getChannelList().get(index).getPriceType() == 2) {
				bottomView.setIsVip(true);
				remainTime = dataList.get(focusCategory).getChannelList().get(index).getLookTime();
				requestPreviewTime(contentId);
				setPreview(true);
				playDataSource(dataList.get(focusCategory).getChannelList().get(index).getM3u8());
				checkProductAuth();
			} else {
				bottomView.setIsVip(false);
				setPreview(false);
				setUrlAndPlay(dataList.get(focusCategory).getChannelList().get(index).getM3u8());
			}
			updateLogo(dataList.get(focusCategory).getChannelList().get(index));
			checkCollectState();
			playerPage.setVideoDisc(0, 0, dataList.get(focusCategory).getChannelList().get(index).getChannelName(), 3, "", 0, dataList.get(focusCategory).getChannelList().get(index).getChannelId(), "", "", 2);
			UmengHelper.playVideo(this, dataList.get(focusCategory).getChannelList().get(index).getChannelName(), "轮播", "", "0");
			bottomView.setChannelName(dataList.get(focusCategory).getChannelList().get(index).getChannelId(), dataList.get(focusCategory).getChannelList().get(index).getChannelName());
		}
	}
	
	/**
	 * 设置播放地址并播放
	 * */
	private void setUrlAndPlay(String url){
		// url is kept so that resume, completion, long buffering and player errors can reopen the
		// current channel.
		this.url = url;
		playTeaserSource();
	}
	
	/**
	 * 播放直播流地址
	 * */
	private void playDataSource(String url){
		if (TextUtils.isEmpty(url)) {
			//url为空地址，播放错误
			handler.sendEmptyMessage(23);
		} else {
			// url is stored before playing, so every replay path uses the latest channel's
			// address.
			this.url = url;
			playerPage.usetea = false;
			playerPage.setPlayDataSource(url, 0);
		}
	}
	
	/**
	 * 更新Logo图标显示
	 * */
	private void updateLogo(CarouselChannelBean channel){
		// A logoDisplay of 1 or an empty logo address hides the logo. Otherwise the channel's size
		// and top-left margins are converted with toPx and the image is loaded into the resized
		// view.
		if (channel == null || channel.getLogoDisplay() == 1 || "".equals(channel.getLogo())) {
			logoImage.setVisibility(View.GONE);
		} else {
			RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
			ivParams.width = toPx(channel.getRealWidth());
			ivParams.height = toPx(channel.getRealHeight());
			ivParams.setMargins(toPx(channel.getLeftDistance()), toPx(channel.getTopDistance()), 0, 0);
			logoImage.setLayoutParams(ivParams);
			logoImage.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImage(channel.getLogo(), logoImage);
		}
	}
	
	/**
	 * 请求已收藏频道
	 * */
	private void requestCollectList(){
		// A new list is created on every call. Message 16 calls this after each favorite check,
		// add or remove, so slot 1 is rebuilt from local storage each time.
		collectedChannels = new ArrayList<CarouselChannelBean>();
		// Reads the local carouselCollect table keyed by vid; 0 and 3000 are passed through
		// unchanged.
		HttpRequest.getInstance().excute("getLocalDataList", new Object[] { "carouselCollect", "vid", 0, 3000, new HttpResponseListener() {

			@Override
			public void onSuccess(String json) {
				try {
					collectResult = JSON.parseObject(json, CarouselCollectResultBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (collectResult != null && collectResult.getVideoCollectList() != null && collectResult.getVideoCollectList().size() > 0) {
					if (channelList != null && channelList.size() > 0) {
						// Favorites keep their stored order and are matched to channelList by id.
						// A stored id with no matching channel is dropped, and a stored id that
						// appears twice adds its channel twice.
						for (int i = 0; i < collectResult.getVideoCollectList().size(); i++) {
							for (int j = 0; j < channelList.size(); j++) {
								if (collectResult.getVideoCollectList().get(i).getVid().equals(channelList.get(j).getChannelId())) {
									collectedChannels.add(channelList.get(j));
								}
							}
						}
					}
				}
				if (dataList != null) {
					dataList.get(1).setChannelList(collectedChannels);
				}
			}

			@Override
			public void onError(String msg) {
				// On failure slot 1 becomes an empty list instead of keeping the earlier
				// favorites.
				collectedChannels.clear();
				if (dataList != null) {
					dataList.get(1).setChannelList(collectedChannels);
				}
			}
		} });
	}
	
	/**
	 * 查询当前频道的收藏状态
	 * */
	private void checkCollectState(){
		String tempId = "0";
		try {
			// Uses the channel at channelIndex in playCategory's list and returns without a query
			// when that list is missing or empty. If the lookup throws, the query runs with id
			// "0".
			if (dataList != null && dataList.size() > 0 && dataList.get(playCategory).getChannelList() != null && dataList.get(playCategory).getChannelList().size() > 0) {
				tempId = dataList.get(playCategory).getChannelList().get(channelIndex).getChannelId();
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any success answer counts as collected and any error as not collected; both send message
		// 16, which updates the menu's favorite mark and reloads slot 1.
		HttpRequest.getInstance().excute("getLocalDataById", new Object[] { "carouselCollect", "vid", tempId, new HttpResponseListener() {

			@Override
			public void onSuccess(String json) {
				collected = true;
				handler.sendEmptyMessage(16);
			}

			@Override
			public void onError(String msg) {
				collected = false;
				handler.sendEmptyMessage(16);
			}
		} });
	}
	
	/**
	 * 添加播放收藏
	 * */
	private void addCollect(){
		// The record takes the playing channel's id as a long vid, plus its name and number,
		// epgIdParam as an int and the inherited actionName.
		RecordBean record = new RecordBean();
		String tempId = "0";
		String tempName = "";
		String tempNo = "0";
		try {
			if (dataList != null && dataList.size() > 0 && dataList.get(playCategory).getChannelList() != null && dataList.get(playCategory).getChannelList().size() > 0) {
				tempId = dataList.get(playCategory).getChannelList().get(channelIndex).getChannelId();
				tempName = dataList.get(playCategory).getChannelList().get(channelIndex).getChannelName();
				tempNo = dataList.get(playCategory).getChannelList().get(channelIndex).getNo() + "";
				UmengHelper.onfavoriteClick(this, tempName, true);
			} else {
				return;
			}
			record.setAction(actionName);
			record.setEpgId(Integer.parseInt(epgIdParam));
			record.setVid(Long.parseLong(tempId));
			record.setVname(tempName);
			record.setNo(tempNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On success, message 16 refreshes the menu mark and slot 1, and an UpdateCollectEvent
		// with value 6 goes out on the default EventBus; a failure leaves collected unchanged.
		HttpRequest.getInstance().excute("addLocalData", new Object[] { "carouselCollect", "vid", JSON.toJSONString(record), new HttpResponseListener() {

			@Override
			public void onSuccess(String json) {
				collected = true;
				handler.sendEmptyMessage(16);
				EventBus.getDefault().post(new UpdateCollectEvent(6));
			}

			@Override
			public void onError(String msg) {
				
			}
		} });
	}
	
	/**
	 * 删除播放收藏
	 * */
	private void removeCollect(){
		String tempId = "0";
		String tempName = "";
		try {
			if (dataList != null && dataList.size() > 0 && dataList.get(playCategory).getChannelList() != null && dataList.get(playCategory).getChannelList().size() > 0) {
				tempId = dataList.get(playCategory).getChannelList().get(channelIndex).getChannelId();
				tempName = dataList.get(playCategory).getChannelList().get(channelIndex).getChannelName();
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UmengHelper.onfavoriteClick(this, tempName, false);
		// On success message 19 is handled before 16: restoreChannelSelection may move the panel
		// back to the all list before the favorite mark and slot 1 are reloaded.
		HttpRequest.getInstance().excute("deleteLocalData", new Object[] { "carouselCollect", "vid", false, tempId, new HttpResponseListener() {

			@Override
			public void onSuccess(String json) {
				collected = false;
				handler.sendEmptyMessage(19);
				handler.sendEmptyMessage(16);
				EventBus.getDefault().post(new UpdateCollectEvent(6));
			}

			@Override
			public void onError(String msg) {
				
			}
		} });
	}
	
	/**
	 * 删除收藏频道之后，恢复频道位置（同时恢复其他）
	 * */
	private void restoreChannelSelection(){
		// Acts only when the playing channel came from the collected slot. It finds contentId in
		// the all list and makes slot 2 both the playing and focused category, so channelIndex
		// keeps pointing at the same channel after the favorite list shrinks. If contentId is not
		// in the all list, nothing changes.
		if (playCategory == 1) {
			for (int i = 0; i < dataList.get(2).getChannelList().size(); i++) {
				if (contentId.equals(dataList.get(2).getChannelList().get(i).getChannelId())) {
					playCategory = 2;
					focusCategory = 2;
					channelIndex = i;
					leftView.addChannelDataList(dataList.get(2).getChannelList());
					leftView.setCategorySelected(2);
					leftView.setBtnSelected(-1);
					leftView.setChannelSelected2(i);
					break;
				}
			}
		}
	}
	
	/**
	 * 查询当前试看（Vip）频道是否已经购买
	 * */
	private void checkProductAuth(){
		// Sends contentId, parsed as a long, to bmsurl as series type 3. Result code "3" sends
		// message 12, which ends preview mode; other codes and errors leave the preview running.
		CarouselAutherBean auther = new CarouselAutherBean();
		auther.setSeriesId(Long.parseLong(contentId));
		auther.setSeriesType(3);
		HttpRequest.getInstance().excute("getDetailProductAuth", 
				new Object[]{BaseApplication.bmsurl, JSON.toJSONString(auther), new HttpResponseListener() {
			
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					CarouselAutherResultBean autherResult = JSON.parseObject(result, CarouselAutherResultBean.class);
					if (autherResult != null) {
						if (autherResult.getResultCode().equals("3")) {
							handler.sendEmptyMessage(12);
						}
					}
				}
			}
			
			@Override
			public void onError(String msg) {
				
			}
		} });
	}
	
	/**
	 * 请求一次全部频道Vip权限，并且已经购买的频道添加到已购买
	 * */
	private void loadVipChannels(){
		// Gathers the ids of all paid channels into one authorization request. boughtChannels is
		// created anew here, so each call, including one after a pay result, rebuilds slot 0.
		if (channelList == null || channelList.size() <= 0) {
			return;
		}
		try {
			boughtChannels = new ArrayList<CarouselChannelBean>();
			vipIds = new ArrayList<Long>();
			for (int i = 0; i < channelList.size(); i++) {
				if (channelList.get(i).getPriceType() == 2) {
					// A non-numeric channel id throws here; the exception is caught and no request
					// is sent.
					vipIds.add(Long.parseLong(channelList.get(i).getChannelId()));
				}
			}
			checkVipAuth(vipIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询VIP权限
	 * */
	private void checkVipAuth(List<Long> seriesIds){
		// An empty id list, for example when no channel is paid, sends nothing and leaves slot 0
		// without a channel list.
		if (seriesIds == null || seriesIds.size() <= 0 || channelList == null || channelList.size() <= 0) {
			return;
		}
		CarouselAutherBean auther = new CarouselAutherBean();
		auther.setSeriesIds(seriesIds);
		auther.setSeriesType(3);
		HttpRequest.getInstance().excute("getCarouselProductAuth", 
				new Object[]{BaseApplication.bmsurl, JSON.toJSONString(auther), new HttpResponseListener() {
			
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					CarouselAutherResultBean autherResult = JSON.parseObject(result, CarouselAutherResultBean.class);
					if (autherResult != null) {
						// Only result code "5" carries bought ids. A HashSet removes duplicates,
						// so slot 0 gets each bought channel once, in set order rather than server
						// order, matched to the first channel with that id.
						if (autherResult.getResultCode().equals("5")) {
							if (autherResult.getDataList() != null && autherResult.getDataList().size() > 0) {
								List<Long> resultList = new ArrayList<Long>();
								Set<Long> set = new HashSet<Long>(autherResult.getDataList());  
								resultList.addAll(set);
								for (int i = 0; i < resultList.size(); i++) {
									for (int j = 0; j < channelList.size(); j++) {
										// resultList.get(i) is a Long and the right side a long,
										// so the comparison unboxes and compares values, not
										// references.
										if (resultList.get(i) == Long.parseLong(channelList.get(j).getChannelId())) {
											boughtChannels.add(channelList.get(j));
											break;
										}
									}
								}
							}
						}
					}
					// Any non-empty answer sets slot 0, even to an empty list when the code is not
					// "5"; an empty answer leaves slot 0 as it was.
					if (dataList != null) {
						dataList.get(0).setChannelList(boughtChannels);
					}
				}
			}
			
			@Override
			public void onError(String msg) {
				// On error slot 0 is set to an empty list.
				boughtChannels.clear();
				if (dataList != null) {
					dataList.get(0).setChannelList(boughtChannels);
				}
			}
		} });
	}
	
	/**
	 * 开始显示网速
	 * */
	private void showLoading(){
		// Message 4 refreshes the buffering speed text every second by re-sending itself, until
		// hideLoading removes it.
		bufferLayout.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(4);
	}
	
	/**
	 * 隐藏网速显示
	 * */
	private void hideLoading(){
		handler.removeMessages(4);
		bufferLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 设置加载状态
	 * @param loading 是否是正在加载
	 * */
	private void setLoadingState(boolean loading){
		// true shows the loading layer with its speed readout (message 5 is removed first so only
		// one chain runs). false stops the readout and shows the error layout over the loading
		// layer; this is how message 23 and the player's error callback present an error.
		if (loading) {
			this.loading = true;
			handler.removeMessages(5);
			handler.sendEmptyMessage(5);
			preLayout.setVisibility(View.VISIBLE);
			preLoadBar.startLoading();
		} else {
			this.loading = false;
			handler.removeMessages(5);
			preLayout.setVisibility(View.VISIBLE);
			preLayout2.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			preLoadBar.stopLoading();
		}
	}
	
	/**
	 * 隐藏加载图层
	 * */
	private void hideErrorLayer(){
		// Hides preLayout and stops its readout; setting loading to false lets the key handlers
		// act again.
		this.loading = false;
		handler.removeMessages(5);
		preLayout.setVisibility(View.GONE);
		preLoadBar.stopLoading();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While loading is true, arrow, center, enter and menu keys fall through to the
		// superclass; back is handled either way, and volume keys always go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !loading) {
			if (!menuVisible) {
				// Up and down only restart the panel's hide delay while it is open; the channel
				// change itself happens on release, in onKeyUp.
				if (leftView.isUp) {
					leftView.hiddenDelay();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !loading) {
			if (!menuVisible) {
				if (leftView.isUp) {
					leftView.hiddenDelay();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !loading) {
			// Left or right opens the closed panel and consumes the key; with the panel open, the
			// hide delay restarts and the key goes on to the superclass.
			if (!menuVisible) {
				if (leftView.isUp) {
					leftView.hiddenDelay();
				} else {
					leftView.popLayout();
					return true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !loading) {
			if (!menuVisible) {
				if (leftView.isUp) {
					leftView.hiddenDelay();
				} else {
					leftView.popLayout();
					return true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !loading) {
			if (!menuVisible) {
				if (leftView.isUp) {
					
				} else {
					// Center and enter act alike. With the panel closed, a preview channel pauses
					// the player and opens the pay page for contentId, and any other channel opens
					// the panel.
					if (previewState == 1) {
						leftView.hiddenLayout();
						playerPage.pause();
						playerPage.need2pauseForAct = false;
						startActivity("OPEN_USER_PAY_PAGE", new String[]{Utils.getUrlParameter("actionParam_p3", "0"), Utils.getUrlParameter("actionParam_p1", "3"), Utils.getUrlParameter("actionParam_p2", contentId)});
					} else {
						leftView.popLayout();
						return true;
					}
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER && !loading) {
			if (!menuVisible) {
				if (leftView.isUp) {
					
				} else {
					if (previewState == 1) {
						leftView.hiddenLayout();
						playerPage.pause();
						playerPage.need2pauseForAct = false;
						startActivity("OPEN_USER_PAY_PAGE", new String[]{Utils.getUrlParameter("actionParam_p3", "0"), Utils.getUrlParameter("actionParam_p1", "3"), Utils.getUrlParameter("actionParam_p2", contentId)});
					} else {
						leftView.popLayout();
						return true;
					}
				}
			}
		} else if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (menuVisible) {
					menuView.hiddenDown();
					menuVisible = false;
					return true;
				} else {
					if (leftView.isUp) {
						leftView.hiddenLayout();
						return true;
					} else {
						// Example: a first back at time t shows the toast and stores t. A second
						// back before t+2000 ms goes to the superclass; one after that shows the
						// toast again.
						if (System.currentTimeMillis() - lastBackTime > 2000) {
							ToastUtils.show_common_style2(this, "再按一次退出 : )");
							lastBackTime = System.currentTimeMillis();
							return true;
						} else {
							return super.onKeyDown(keyCode, event);
						}
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_MENU && !loading) {
				// Menu toggles the settings menu and closes the left panel before opening it.
				if (menuVisible) {
					menuView.hiddenDown();
					menuVisible = false;
					return true;
				} else {
					leftView.hiddenLayout();
					menuView.popUp();
					menuVisible = true;
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (!loading) {
				if (!menuVisible) {
					if (leftView.isUp) {
						
					} else {
						// Up steps to the previous channel of playCategory on release, and only
						// while the panel is closed. At index 0 the decrement gives -1, which is
						// clamped back to 0 without a switch.
						channelIndex--;
						if (channelIndex < 0) {
							channelIndex = 0;
						} else if (channelIndex >= dataList.get(playCategory).getChannelList().size()) {
							channelIndex = dataList.get(playCategory).getChannelList().size() - 1;
						} else {
							delaySwitch(channelIndex);
						}
					}
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// The error screen after a failed, refused or empty channel list has no list to step in.
			if (!loading && dataList != null && dataList.size() > playCategory && dataList.get(playCategory).getChannelList() != null) {
				if (!menuVisible) {
					if (leftView.isUp) {
						
					} else {
						// Example: with 10 channels and channelIndex 9, the increment gives 10,
						// which is clamped to 9, and nothing plays; from 3 it becomes 4 and
						// delaySwitch(4) is scheduled.
						channelIndex++;
						if (channelIndex < 0) {
							channelIndex = 0;
						} else if (channelIndex >= dataList.get(playCategory).getChannelList().size()) {
							channelIndex = dataList.get(playCategory).getChannelList().size() - 1;
						} else {
							delaySwitch(channelIndex);
						}
					}
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_9) {
			leftView.setProgramSelected(20);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 频道延时播放
	 * */
	private void delaySwitch(final int channelIndex){
		// Each press stamps lastSwitchTime and posts a check 500 ms later; a check switches only
		// when no newer press followed its own. Example: presses at 0 and 300 post checks at 500
		// and 800. The first check sees a gap of 200 and does nothing, and the second switches to
		// the index captured at 300.
		lastSwitchTime = TimeUtils.getCurrentTimeInLong();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (TimeUtils.getCurrentTimeInLong() - lastSwitchTime >= 500) {
					// The index used here is the one captured when the press was posted, not the
					// current field value. It is looked up in the focusCategory list, so a category
					// the hidden panel still shows is first set back to the playing one.
					if (focusCategory != playCategory) {
						focusCategory = playCategory;
						leftView.addChannelDataList(dataList.get(playCategory).getChannelList());
					}
					switchChannel(channelIndex);
				}
			}
		}, 500);
	}

	/**
	 * 开始节目单计时
	 * */
	private void startProgramTimer(){
		// Message 1 is removed before sending, so only one once-a-second chain runs
		// updateCurrentProgram. programIndex is reset to 0, so any current row other than 0 is
		// selected on the next check.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
		programIndex = 0;
	}
	
	/**
	 * 停止节目单计时
	 * */
	private void stopProgramTimer(){
		handler.removeMessages(1);
	}
	
	/**
	 * 更新当前时间和当前播放节目单索引
	 * */
	private void updateCurrentProgram(){
		try {
			// The first program with start <= now < end becomes programIndex. Example: with
			// programs 10–20 and 20–30 and now at 20, index 1 is chosen because end times are
			// exclusive.
			currentTime = TimeUtils.getCurrentTimeInLong();
			if (programList == null || programList.size() == 0) {
				return;
			}
			for (int i = 0; i < programList.size(); i++) {
				if (i >= programList.size()) {
					return;
				}
				if (currentTime >= programList.get(i).getStartTime() && currentTime < programList.get(i).getEndTime()) {
					// The panel is only touched when the index changes, and message 10 selects the
					// same row again 300 ms later.
					if (i != programIndex) {
						programIndex = i;
						leftView.setProgramSelected(programIndex);
						handler.sendEmptyMessageDelayed(10, 300);
					}
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 收藏EventBus消息
	 * */
	protected void onEventMainThread(final DetailEventBean event) {
		// Message type 5 toggles the favorite of the playing channel, based on collected from the
		// last check, add or remove.
		if (event.getMsgType() == 5) {
			if (collected) {
				removeCollect();
			} else {
				addCollect();
			}
		}
	}
	
	/**
	 * 轮播界面事件订阅方法
	 * */
	protected void onEventMainThread(final CarouselEventBean event) {
		if (event.getMsgType() == 1) {
			// Type 1 focuses the category in event data. The panel shows that list and highlights
			// the playing channel only when it is the playing category.
			leftView.setBtnSelected(-1);
			focusCategory = event.getData();
			leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
			leftView.setCategorySelectedNoMove(focusCategory);
			if (focusCategory == playCategory) {
				leftView.setChannelSelected2(channelIndex);
			} else {
				leftView.setChannelSelected2(-1);
			}
		} else if (event.getMsgType() == 2) {
			//切换播放的频道
			playCategory = focusCategory;
			channelIndex = event.getData();
			leftView.setCategorySelected3(focusCategory);
			switchChannel(event.getData());
		} else if (event.getMsgType() == 3) {
			leftView.hiddenLayout();
			// Type 3 opens the schedule entry at index event data through its own action, with
			// epgId, contentId and sid as URL parameters; programList must hold that index.
			startActivity(programList.get(event.getData()).getAction(), new String[]{Utils.getUrlParameter("epgId", epgIdParam), Utils.getUrlParameter("contentId", programList.get(event.getData()).getContentId()), Utils.getUrlParameter("sid", programList.get(event.getData()).getSid())});
		} else if (event.getMsgType() == 4) {
			// Types 4, 5, 6, 7 and 9 pass the values 1, 2, 3, 1 and 4 to onkeyChangeList; type 8
			// only moves focusCategory.
			leftView.onkeyChangeList(1);
		} else if (event.getMsgType() == 5) {
			leftView.onkeyChangeList(2);
		} else if (event.getMsgType() == 6) {
			leftView.onkeyChangeList(3);
		} else if (event.getMsgType() == 7) {
			leftView.onkeyChangeList(1);
		} else if (event.getMsgType() == 8) {
			focusCategory = event.getData();
		} else if (event.getMsgType() == 9) {
			leftView.onkeyChangeList(4);
		} else if (event.getMsgType() == 10) {
			// Type 10 selects a fixed slot. A non-empty list is shown like type 1 and its button
			// is marked. An empty slot is still shown with a toast: slot 0 gets the bought message
			// and any other slot the collected message.
			if (dataList.get(event.getData()).getChannelList().size() > 0) {
				leftView.setBtnSelected(event.getData());
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				leftView.setCategorySelectedNoMove(focusCategory);
				if (focusCategory == playCategory) {
					leftView.setChannelSelected2(channelIndex);
				} else {
					leftView.setChannelSelected2(-1);
				}
			} else if (event.getData() == 0) {
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				leftView.setCategorySelectedNoMove(focusCategory);
				ToastUtils.show_common_style2(context, "您没有购买任何节目");
			} else {
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				leftView.setCategorySelectedNoMove(focusCategory);
				ToastUtils.show_common_style2(context, "您没有收藏任何节目");
			}
		} else if (event.getMsgType() == 11) {
			// Type 11 shows a category's list without moving the category highlight.
			focusCategory = event.getData();
			leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
			if (event.getData() == playCategory) {
				leftView.setChannelSelected2(channelIndex);
			} else {
				leftView.setChannelSelected2(-1);
			}
		} else if (event.getMsgType() == 12) {
			// Type 12 behaves like type 10 but neither marks a button nor moves the category
			// highlight.
			if (dataList.get(event.getData()).getChannelList().size() > 0) {
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				if (focusCategory == playCategory) {
					leftView.setChannelSelected2(channelIndex);
				} else {
					leftView.setChannelSelected2(-1);
				}
			} else if (event.getData() == 0) {
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				ToastUtils.show_common_style2(context, "您没有购买任何节目");
			} else {
				focusCategory = event.getData();
				leftView.addChannelDataList(dataList.get(event.getData()).getChannelList());
				ToastUtils.show_common_style2(context, "您没有收藏任何节目");
			}
		} else if (event.getMsgType() == 13) {
			// Type 13 fetches the schedule of the channel id in event data without changing the
			// playing channel.
			requestPrograms(event.getData() + "");
		}
	}
	
	/**
	 * Vip权限更新EventBus消息
	 * */
	protected void onEventMainThread(final PayResultEventBean event) {
		if (event != null) {
			// After a payment result both the bought slot and the playing channel's authorization
			// are checked again; a "3" answer ends the preview.
			loadVipChannels();
			checkProductAuth();
		}
	}
	
	/**
	 * 当前节目单请求计时器
	 * */
	private boolean running = false;
	/**
	 * Volatile so a running loop sees at once when a newer thread has taken its place.
	 */
	private volatile Thread heartbeatThread;
	/**
	 * Polls the current program of every channel every 30 s on a background thread. stopHeartbeat
	 * only clears the flag, so the loop ends at its next check after the current sleep. onResume
	 * starts a new thread each time, and a thread it has replaced ends at that check as well.
	 */
	private Runnable nowProgramTask = new Runnable() {
		@Override
		public void run() {
			while (running && Thread.currentThread() == heartbeatThread) {
				requestNowPrograms();
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Called from onResume on the main thread, so the 100 ms sleep briefly blocks that thread.
	 */
	private void startHeartbeat(){
		running = true;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		heartbeatThread = new Thread(nowProgramTask);
		heartbeatThread.start();
	}
	private void stopHeartbeat(){
		running = false;
	}

	/**
	 * 设置当前是否是Vip频道预览状态
	 * @param preview 是否是Vip预览状态
	 * */
	public void setPreview(boolean preview){
		// Preview mode shows the free-time layer (17); leaving it hides the layer (18) and stops
		// the countdown. The countdown itself starts only in isprepared.
		if (preview) {
			previewState = 1;
			handler.sendEmptyMessage(17);
		} else {
			previewState = 0;
			handler.sendEmptyMessage(18);
			stopPreviewTimer();
		}
	}
	
	/**
	 * Vip剩余时间计时器
	 * */
	private boolean previewRunning = false;
	/**
	 * Highest player position already charged against the preview; startPreviewTimer resets it to
	 * 0.
	 */
	private long lastPosition = 0;
	/**
	 * Limits the end toast and the pay-page message to one per channel; switchChannel clears it.
	 */
	private boolean previewEnded = false;
	private Runnable previewTimerTask = new Runnable() {
		@Override
		public void run() {
			// Once a second, for a channel in preview, remainTime drops by how far playback
			// advanced since lastPosition. When the position is unusable (zero, out of range, or a
			// jump of 60000 or more), it drops by 1000 instead. Example: remainTime 5000,
			// lastPosition 2000 and position 3200 give 3800 and a new lastPosition of 3200.
			while (previewRunning) {
				if (previewState == 1) {
					if (playerPage.getCurrentPosition() > 0 && playerPage.getCurrentPosition() < 864000000 && (playerPage.getCurrentPosition() - lastPosition) < 60000) {
						if (playerPage.getCurrentPosition() == 0) {
							lastPosition = 0;
						}
						if (remainTime > 0) {
							remainTime = remainTime - (playerPage.getCurrentPosition() - lastPosition);
						}
						if (playerPage.getCurrentPosition() > lastPosition) {
							lastPosition = playerPage.getCurrentPosition();
						}
						if (remainTime < 0) {
							remainTime = 0;
						}
						handler.sendEmptyMessage(8);
					} else {
						if (remainTime > 0) {
							remainTime = remainTime - 1000;
						}
						if (remainTime < 0) {
							remainTime = 0;
						}
						handler.sendEmptyMessage(8);
					}
					// At zero the player is paused, the buffering readout hidden (15) and the time
					// text refreshed (8) on every pass. The first time, it also shows the end
					// toast (21) and schedules the pay page 3 s later (7).
					if (remainTime <= 0) {
						remainTime = 0;
						playerPage.pause();
						handler.sendEmptyMessage(15);
						handler.sendEmptyMessage(8);
						if (!previewEnded) {
							handler.sendEmptyMessage(21);
							handler.sendEmptyMessageDelayed(7, 3000);
							previewEnded = true;
						}
					}
				} else {
					// Leaving preview mode ends the thread even while previewRunning is still
					// true.
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private void startPreviewTimer(){
		previewRunning = false;
		lastPosition = 0;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		previewRunning = true;
		// Each call starts a new thread on previewTimerTask; stopPreviewTimer only clears the
		// flag, which a loop sees after its current one-second sleep.
		new Thread(previewTimerTask).start();
	}
	private void stopPreviewTimer(){
		previewRunning = false;
	}
	
	/**
	 * 按频道ID排序
	 * */
	private List<CarouselChannelBean> sortChannels(List<CarouselChannelBean> channels){
		// Insertion sort on a copy, ordered by channel id parsed as an int; equal ids keep their
		// input order because the shift stops at an id that is not larger. Example: ids 30, 5, 12
		// become 5, 12, 30. Returns null for null or empty input, and a non-numeric id throws
		// NumberFormatException to the caller.
		List<CarouselChannelBean> sortList = null;
		if (channels != null && channels.size() > 0) {
			sortList = new ArrayList<CarouselChannelBean>();
			for (int i = 0; i < channels.size(); i++) {
				sortList.add(channels.get(i));
			}
			int size = sortList.size();
			CarouselChannelBean temp = null;
			for (int i = 1; i < size; i++) {
				int k = i;
				temp = sortList.get(i);
				
				while (k > 0 && Integer.parseInt(temp.getChannelId()) < Integer.parseInt(sortList.get(k - 1).getChannelId())) {
					sortList.set(k, sortList.get(k - 1));
					k--;
				}
				sortList.set(k, temp);
			}
		}
		return sortList;
	}
	
	/**
	 * 获取已保存的试看剩余时间
	 * */
	private void requestPreviewTime(String channelId){
		// Sends the same 110 that uploadPreviewTime sends as Lid; the channel id is parsed as a
		// long before the request. A reply is used only when it holds both progress and tmp.
		HttpRequest.getInstance().excute("getComcaLivePreviewTimeGet", 
				new Object[]{110L, Long.parseLong(channelId), new HttpResponseListener() {
			
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject object = JSON.parseObject(result);
					if (object.containsKey("progress") && object.containsKey("tmp")) {
						long progress = object.getLongValue("progress");
						String tmp = object.getString("tmp");
						//只使用当天保存的剩余时间
						if (TimeUtils.getLiveCurTime(System.currentTimeMillis()).equals(tmp)) {
							remainTime = progress;
						}
					}
				}
			}
			
			@Override
			public void onError(String msg) {
				
			}
		} });
	}
	
	/**
	 * 保存试看剩余时间
	 * */
	private void uploadPreviewTime(long progress){
		// Stores progress for contentId with today's stamp from TimeUtils.getLiveCurTime, the
		// stamp requestPreviewTime compares against; the result is ignored.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Lid", "110");
		map.put("sid", contentId);
		map.put("progress", String.valueOf(progress));
		map.put("tmp", TimeUtils.getLiveCurTime(System.currentTimeMillis()));
		HttpRequest.getInstance().excute("getComcaLivePreviewTimeAdd", new Object[]{JSON.toJSONString(map), new HttpResponseListener() {
			
			@Override
			public void onSuccess(String result) {
				
			}
			
			@Override
			public void onError(String msg) {
				
			}
		} });
	}
	
	/**
	 * 轮播频道内部消息类
	 * */
	private class MessageHandler extends Handler{
		/**
		 * The handler is created on the main thread in onCreate, so every case runs there.
		 * Messages 4, 5 and 1 re-send themselves each second until removed.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					netSpeedText.setText(NetWorkUtils.getNetSpeed(context) + "KB/s");
					handler.sendEmptyMessageDelayed(4, 1000);
					break;
				// Updates the menu's favorite mark and reloads slot 1 from local storage.
				case 16:
					menuView.setCollect(collected);
					requestCollectList();
					break;
				case 15:
					hideLoading();
					break;
				case 17:
					freeTimeLayout.setVisibility(View.VISIBLE);
					break;
				case 18:
					freeTimeLayout.setVisibility(View.GONE);
					break;
				// Sent when checkProductAuth finds the playing channel bought.
				case 12:
					setPreview(false);
					break;
				case 21:
					ToastUtils.show_common_style(context, "当天的试看体验已结束");
					break;
				// The pay page scheduled 3 s after the preview ran out; switchChannel removes it
				// when the channel changes.
				case 7:
					leftView.hiddenLayout();
					playerPage.pause();
					playerPage.need2pauseForAct = false;
					startActivity("OPEN_USER_PAY_PAGE", new String[]{Utils.getUrlParameter("actionParam_p3", "0"), Utils.getUrlParameter("actionParam_p1", "3"), Utils.getUrlParameter("actionParam_p2", contentId)});
					break;
				case 8:
					freeTimeText.setText(TimeUtils.getCurTime5(remainTime));
					break;
				case 5:
					preNetText.setText(NetWorkUtils.getNetSpeed(context) + "KB/s");
					handler.sendEmptyMessageDelayed(5, 1000);
					break;
				case 9:
					leftView.addChannelDataList(dataList.get(2).getChannelList());
					break;
				case 91:
					leftView.addCategoryDataList(dataList);
					break;
				case 13:
					teaserLayout.setVisibility(View.GONE);
					break;
				case 14:
					playerPage.setPlayerScreen(proportion);
					break;
				// Lost-content screen with code 001, used for failed or empty channel lists and
				// empty stream addresses.
				case 23:
					errorText1.setText("联播节目迷路了");
					errorText2.setText("请稍后重试！");
					errorText3.setText("错误代码：" + "001");
					errorImage.setVisibility(View.VISIBLE);
					errorImage2.setVisibility(View.GONE);
					errorImage2.setImageResource(0);
					ImageFetcher.getInstance().loadLocalImage(R.drawable.carousel_error_lost, errorImage);
					setLoadingState(false);
					break;
				case 24:
					hideErrorLayer();
					break;
				// Follows every schedule response; restarting the program timer also resets
				// programIndex.
				case 11:
					leftView.addProgramDataList(programList);
					startProgramTimer();
					break;
				case 1:
					updateCurrentProgram();
					handler.sendEmptyMessageDelayed(1, 1000);
					break;
				case 10:
					leftView.setProgramSelected(programIndex);
					break;
				case 19:
					restoreChannelSelection();
					break;
				case 22:
					errorText1.setText("您的网络连接出错了");
					errorText2.setText("请检查网络设置后重试！");
					errorText3.setText("错误代码：" + "110");
					errorImage.setVisibility(View.VISIBLE);
					errorImage2.setVisibility(View.GONE);
					errorImage2.setImageResource(0);
					ImageFetcher.getInstance().loadLocalImage(R.drawable.carousel_error_lost, errorImage);
					setLoadingState(false);
					break;
				// Fires when buffering lasts 10 s without bufEnd, and reopens the saved url.
				case 20:
					playerPage.setHasNewDisc(true);
					playDataSource(url);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Converts a layout value with DisplayUtils.getPxOnHDpi; used for the channel logo's size and
	 * margins.
	 */
	private int toPx(int value){
		return DisplayUtils.getPxOnHDpi(value);
	}
	
	/**
	 * 片花处理
	 * */
	private void playTeaserSource(){
		playerPage.usetea = true;
		playerPage.youkuCon = 1;
		playerPage.usetea = false;
		playDataSource(url);
		handler.sendEmptyMessage(13);
	}
	
	/**
	 * 播放器回调
	 * */
	private PlayerCallBack playerCallback = new PlayerCallBack() {
		
		@Override
		public void youku_try_completion() {
			
		}
		
		@Override
		public void stop() {
			
		}
		
		@Override
		public void start() {
			
		}
		
		@Override
		public void pause() {
			
		}
		
		@Override
		public void netchange(int netState) {
			
		}
		
		@Override
		public void loadFail() {
			
		}
		
		// When the stream is ready, the teaser and loading layers go away and the bottom bar shows
		// the programs at programIndex and programIndex+1, empty past the end of the schedule. A
		// preview channel then starts its countdown.
		@Override
		public void isprepared() {
			teaserLayout.setVisibility(View.GONE);
			hideErrorLayer();
			if (programList != null && programList.size() > programIndex) {
				nowName = programList.get(programIndex).getName();
			} else {
				nowName = "";
				nextName = "";
			}
			if (programList != null && programList.size() > programIndex + 1) {
				nextName = programList.get(programIndex + 1).getName();
			} else {
				nextName = "";
			}
			bottomView.setNowName(nowName);
			bottomView.setNextName(nextName);
			bottomView.viewUp();
			if (previewState == 1) {
				startPreviewTimer();
			}
		}
		
		@Override
		public void ffStart() {
			// ffStart hides both the buffering readout and the loading layer.
			hideLoading();
			hideErrorLayer();
		}
		
		@Override
		public void error(int errorCode, int errorMsg, String videoSource) {
			// For the listed error codes, the saved url is replayed at once and the error layout
			// shows a retry image with the code; other codes are ignored here.
			if (errorCode == 1 || errorCode == -1
					|| errorCode == -10000 || errorCode == -1004
					|| errorCode == -10102 || errorCode == -1003
					|| errorCode == -10104) {
				playerPage.setHasNewDisc(true);
				playDataSource(url);
				errorText1.setText("服务器开小差啦~");
				errorText2.setText("正在重试中...");
				errorText3.setText("错误代码：" + errorCode);
				errorImage.setVisibility(View.GONE);
				errorImage2.setVisibility(View.VISIBLE);
				errorImage.setImageResource(0);
				ImageFetcher.getInstance().loadLocalImage(R.drawable.carousel_error_retry, errorImage2);
				setLoadingState(false);
			}
		}
		
		@Override
		public void currUpdate(int idx) {
			
		}
		
		@Override
		public void completion() {
			playerPage.setHasNewDisc(true);
			// The stream is reopened after completion only while this activity is on top of the
			// task.
			if (isTopActivity()) {
				playDataSource(url);
			}
		}
		
		@Override
		public void bufUpdate(int percent) {
			
		}
		
		@Override
		public void bufStart() {
			// bufStart arms message 20 for 10 s and bufEnd cancels it, so only a stall of 10 s or
			// more reopens the stream.
			showLoading();
			handler.sendEmptyMessageDelayed(20, 10000);
		}
		
		@Override
		public void bufEnd() {
			hideLoading();
			handler.removeMessages(20);
		}
	};
	
	/**
	 * 是否在栈顶的Activity
	 * */
	private boolean isTopActivity(){
		// Reads the single most recent task and checks whether the class name of its top activity
		// contains CarouselActivity; the match is by substring.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rtis = am.getRunningTasks(1);
		RunningTaskInfo rti = rtis.get(0);
		if (rti.topActivity.getClassName().contains("CarouselActivity")) {
			return true;
		}
		return false;
	}
	
}
