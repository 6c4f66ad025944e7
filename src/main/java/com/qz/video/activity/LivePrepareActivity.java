/*
 * Runs the screen shown before a live broadcast. It builds a camera preview through the
 * LiveStreamManager singleton and gathers the stream's settings into a LivePrepareConfig: title,
 * topic, visibility, share target, location, camera and solo price. onCreate fills the config from
 * the launching intent, wires the views in initViews, restores the last share choice from AppPrefs
 * and fetches topics. Child screens report back through onActivityResult, keyed by request code.
 * The start button runs onStartClicked, which may first call the anchor-call API on the io
 * scheduler and resume on the main thread. startLive then writes the final values and finishes the
 * screen.
 */
package com.qz.video.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.repository.LiveRepository;
import com.furo.network.response.TopicEntity;
import com.qz.video.activity.list.LiveTopicSetActivity;
import com.qz.video.activity.list.VideoLimitSetListActivity;
import com.qz.video.app.YZBApplication;
import com.qz.video.base.BaseActivity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.video.LivePrepareConfig;
import com.qz.video.live.rtmp.LiveStreamManager;
import com.qz.video.live.rtmp.TBeautyFragment;
import com.qz.video.live.solo.SoloSessionManager;
import com.qz.video.utils.ImageLoader;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.AppFlavorUtil;
import com.easyvaas.common.util.LogUtil;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.NetworkUtil;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import library.common.base.config.ServerConfig;
import core.common.base.api.service.LiveApiService;
import lib.core.base.prefs.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播准备界面
 */
@Deprecated
public class LivePrepareActivity extends BaseActivity {

	private static final String TAG = LivePrepareActivity.class.getSimpleName();
	// UI related
	private FrameLayout cameraContainer;
	private AppCompatTextView topicTextView;
	private ImageView headProfileView;

	/**
	 * Counts consecutive taps on the settings area while the stream is private (limit type 2) and
	 * location is hidden; any other tap resets it to zero.
	 */
	private int settingTapCount;
	private RelativeLayout settingLayout;
	private View previewView;//显示摄像头界面
	private View boardContainer;//放置设定面板的父控件
	private AppCompatCheckedTextView weiboCheckBox;
	private AppCompatCheckedTextView weixinCheckBox;
	private AppCompatCheckedTextView weixinCircleCheckBox;
	private AppCompatCheckedTextView qqCheckBox;
	private Dialog loadingDialog;
	/**
	 * Holds the choices made on this screen. It is created in onCreate just before initViews, and
	 * startLive writes the title, pay flag and camera facing into it.
	 */
	private LivePrepareConfig liveConfig;
	private AppPrefs prefs;

	/**
	 * Click handler shared by the views wired in initViews, dispatched on view id. The topic and
	 * limit screens are started with request codes 12 and 2, and onActivityResult reads their
	 * results back.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.live_ready_close:
					Analytics.onEvent("live_prepare_close");
					finish();
					break;
				case R.id.live_prepare_topic_tv: {
					Intent intent = new Intent(LivePrepareActivity.this, LiveTopicSetActivity.class);
					intent.putExtra("extra_key_classify_titles", topicTitles);
					// loadTopics builds the titles array in the same order as topicEntities, so
					// the index returned under extra_key_selected_topic_index maps straight back
					// into that list.
					startActivityForResult(intent, 12);
				}
				break;
				case R.id.live_limit_cb: {
					Analytics.onEvent("live_prepare_permission");
					List<Integer> permissionList = liveConfig.getPermissionList();
					// With no permission list the limit screen is not opened, and a network error
					// toast is shown instead.
					if (null == permissionList) {
						ToastUtils.show(LivePrepareActivity.this, getResources().getString(R.string.permission_video_network_err));
						return;
					}

					Intent intent = new Intent(getApplicationContext(), VideoLimitSetListActivity.class);
					intent.putExtra("extra_video_limit_type", liveConfig.getVideoLimitType());//直播设置
					intent.putExtra("extra_video_limit_allow_list", liveConfig.getVideoAllowNameList());//直播设置
					intent.putIntegerArrayListExtra("extra_video_limit_types_id", liveConfig.getPermissionList());//直播设置
					startActivityForResult(intent, 2);
				}
				break;
				case R.id.camera_layout:
					// Tapping the preview hides the beauty board and shows the settings layout
					// again (see setPreviewVisible).
					setPreviewVisible(false);
					break;
				case R.id.live_start_btn:
					Analytics.onEvent("live_prepare_start");
					if (liveConfig.isAudioOnly()) {
						Analytics.onEvent("live_prepare_mode_audio_only");
					}
					onStartClicked();
					break;
				case R.id.live_ready_setting_rl:
					if (liveConfig.getVideoLimitType() == 2 && !liveConfig.isShowLocation()) {
						settingTapCount++;
					} else {
						settingTapCount = 0;
					}
					// A count above four flips the beauty flag. In the private, location-hidden
					// setup, taps one to four only count, and the fifth flips
					// key_is_live_beauty_enabled from false to true and shows the beauty box. The
					// counter keeps rising, so each later tap flips the flag again.
					if (settingTapCount > 4) {
						boolean isEnabled = prefs.getBoolean("key_is_live_beauty_enabled", false);
						prefs.putBoolean("key_is_live_beauty_enabled", !isEnabled);
						// isEnabled holds the value from before the flip, so a flag that was
						// enabled now hides the box.
						beautyCheckBox.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
					}
					break;
				case R.id.iv_arrow:
				case R.id.live_title_et:
					// The suggestion list only toggles when there are title items, and the arrow
					// icon follows its open or closed state.
					if (titleItems.size() > 0) {
						if (titleList.getVisibility() == View.VISIBLE) {
							titleList.setVisibility(View.GONE);
							arrowView.setImageResource(R.drawable.icon_arrow_title);
						} else {
							titleList.setVisibility(View.VISIBLE);
							arrowView.setImageResource(R.drawable.icon_arrow_title_top);
						}
					}
					break;
			}
		}
	};

	private RecyclerView titleList;
	private List<String> titleItems = new ArrayList<String>();
	private ImageView arrowView;
	private File thumbFile = null;
	private AppCompatCheckedTextView locationCheckBox;
	private AppCompatCheckedTextView switchCameraCheckBox;
	private AppCompatCheckedTextView beautyCheckBox;
	private TextView titleEdit;
	private AppCompatCheckedTextView startButton;
	private AppCompatCheckedTextView selectedShareBox;
	private AppCompatImageView payIcon;
	private View soloLayout;
	private AppCompatCheckedTextView soloCheckBox;
	/**
	 * Price the waiting solo call was registered with, read in onCreate. onStartClicked compares
	 * it with soloPrice to decide whether the call must be registered again.
	 */
	private int serverSoloPrice = 0;//服务器端拉取的价格
	/**
	 * Solo price per minute. It is 10 unless key_last_set_solo_price holds a saved value, and the
	 * price dialog replaces it.
	 */
	private int soloPrice = 10;
	private TextView soloPriceView;
	private TextView changePriceView;
	/**
	 * True when a solo call was already waiting at onCreate. It decides between refreshing that
	 * call and starting a new one.
	 */
	private boolean soloEnabled = false;

	/**
	 * Topic id used in loadTopics when no fetched topic is marked default.
	 */
	private long getDefaultTopicId() {
		if (ServerConfig.getEnvironment().equals(ServerConfig.getEnvironment())) {
			return 85;
		} else {
			return 220;
		}
	}

	/**
	 * Creates the preview surface and wires every view. It reads prefs and liveConfig, so onCreate
	 * must set both before calling it.
	 */
	private void initViews() {
		cameraContainer = findViewById(R.id.camera_layout);
		LiveStreamManager.getInstance().init();
		// The preview type follows the stream manager: a GLSurfaceView when it renders through GL,
		// otherwise a TXCloudVideoView.
		if (LiveStreamManager.getInstance().usesGlPreview()) {
			previewView = new GLSurfaceView(this);
		} else {
			previewView = new TXCloudVideoView(this);
		}
		previewView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		cameraContainer.addView(previewView);
		LiveStreamManager.getInstance().setPreviewView(previewView);
		if (LiveStreamManager.getInstance().usesGlPreview()) {
			// The size is posted so it runs after layout. Reading the measured width and height
			// right after addView would give zero.
			previewView.post(new Runnable() {
				@Override
				public void run() {
					LiveStreamManager.getInstance().setPreviewSize(previewView.getMeasuredWidth(), previewView.getMeasuredHeight());
				}
			});
		}
		cameraContainer.setOnClickListener(itemClickListener);

		boardContainer = findViewById(R.id.board_container);

		findViewById(R.id.live_ready_close).setOnClickListener(itemClickListener);
		//权限设置标识
		payIcon = findViewById(R.id.live_limit_cb);
		payIcon.setOnClickListener(itemClickListener);

		headProfileView = findViewById(R.id.head_profile);
		// The profile cover takes precedence over the avatar and also becomes the stream's
		// thumbnail path. An avatar alone is only displayed, not set as the thumbnail.
		if (AppLocalConfig.getUserInfo() != null && !TextUtils.isEmpty(AppLocalConfig.getUserInfo().getCover())) {
			if (liveConfig != null)
				liveConfig.setCustomThumbPath(AppLocalConfig.getUserInfo().getCover());
			ImageLoader.INSTANCE.loadRound(headProfileView, 8, AppLocalConfig.getUserInfo().getCover());
		} else if (AppLocalConfig.getAvatar() != null && !TextUtils.isEmpty(AppLocalConfig.getAvatar())) {
			ImageLoader.INSTANCE.loadRound(headProfileView, 8, AppLocalConfig.getAvatar());
		}
		headProfileView.setOnClickListener(view -> openCoverWall(view));

		locationCheckBox = findViewById(R.id.live_gps_cb);
		locationCheckBox.setOnClickListener(v -> toggleLocation(v));

		topicTextView = findViewById(R.id.live_prepare_topic_tv);
		// In fixed-topic builds the topic label stays unclickable, and loadTopics sets it to the
		// fixed topic.
		if (!AppFlavorUtil.isFixedTopic()) {
			topicTextView.setOnClickListener(itemClickListener);
		}

		switchCameraCheckBox = findViewById(R.id.live_prepare_switch_camera_cb);
		switchCameraCheckBox.setOnClickListener(v -> toggleSwitchCamera(v));

		titleEdit = findViewById(R.id.live_title_et);

		startButton = findViewById(R.id.live_start_btn);
		startButton.setOnClickListener(itemClickListener);

		titleList = findViewById(R.id.cv_title);

		weiboCheckBox = findViewById(R.id.share_weibo_cb);
		weixinCheckBox = findViewById(R.id.share_weixin_cb);
		weixinCircleCheckBox = findViewById(R.id.share_weixin_circle_cb);
		qqCheckBox = findViewById(R.id.share_qq_cb);

		weiboCheckBox.setOnClickListener(v -> toggleWeiboShare(v));
		weixinCheckBox.setOnClickListener(v -> toggleWeixinShare(v));
		weixinCircleCheckBox.setOnClickListener(v -> toggleWeixinCircleShare(v));
		qqCheckBox.setOnClickListener(v -> toggleQqShare(v));

		beautyCheckBox = findViewById(R.id.live_pre_beauty);
		beautyCheckBox.setOnClickListener(view -> openBeautyPanel(view));
		findViewById(R.id.live_ready_setting_rl).setOnClickListener(itemClickListener);
		settingLayout = findViewById(R.id.live_ready_setting_rl);
		arrowView = findViewById(R.id.iv_arrow);
		arrowView.setOnClickListener(itemClickListener);
		titleList.setLayoutManager(new LinearLayoutManager(this));
		titleEdit.setOnClickListener(itemClickListener);
		soloLayout = findViewById(R.id.rl_solo);
		if (!YZBApplication.getInstance().isSoloEnabled()) {
			soloLayout.setVisibility(View.GONE);
		}
		// Restores the last solo price. The 10 already in soloPrice is the fallback when none was
		// saved.
		soloPrice = prefs.getInt("key_last_set_solo_price", soloPrice);
		soloCheckBox = findViewById(R.id.cb_soloLive);
		// The solo box starts checked if a solo call is already waiting, or if it was checked at
		// the last start (saved by startLive).
		soloCheckBox.setChecked(YZBApplication.getInstance().isSoloWaiting() || prefs.getBoolean("key_solo_in_live_checked", false));
		soloCheckBox.setOnClickListener(v -> toggleSoloChecked(v));
		soloPriceView = findViewById(R.id.tv_soloPrice);
		soloPriceView.setText(getString(R.string.solo_price_every_minute, soloPrice));
		changePriceView = findViewById(R.id.tv_changePrice);
		changePriceView.setOnClickListener(v -> showPriceDialog(v));
		if (TextUtils.isEmpty(""))//根据是否包含appId 判断是否显示相关按钮
			findViewById(R.id.share_qq_cb_layout).setVisibility(View.GONE);
		if (TextUtils.isEmpty(""))
			findViewById(R.id.share_weibo_cb_layout).setVisibility(View.GONE);
		if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
			findViewById(R.id.share_weixin_cb_layout).setVisibility(View.GONE);
			findViewById(R.id.share_weixin_circle_cb_layout).setVisibility(View.GONE);
		}
	}

	private void toggleSoloChecked(View view) {
		// These checked text views do not toggle themselves, so each click handler flips the state
		// by hand.
		soloCheckBox.setChecked(!soloCheckBox.isChecked());
	}

	private void showPriceDialog(View view) {
		// The chosen price comes back through setSoloPrice, which only updates the field and
		// label. The server receives it in the start flow.
		DialogHelper.showSoloPriceDialog(this, soloPrice, 0, (price) -> setSoloPrice(price));
	}

	private void openCoverWall(View view) {
		if (liveConfig != null) {
			Intent intent = new Intent(this, CoverWallDialogActivity.class);
			intent.putExtra("vid", liveConfig.getVid());
			// Request 1234 makes onActivityResult reload the cover from the user info.
			startActivityForResult(intent, 1234);
		}
	}

	private void toggleLocation(View view) {
		locationCheckBox.setChecked(!locationCheckBox.isChecked());
		if (liveConfig != null) {
			// The location flag also gates the settings-tap counter in itemClickListener.
			liveConfig.setIsShowLocation(locationCheckBox.isChecked());
		}
		if (locationCheckBox.isChecked()) {
			Analytics.onEvent("live_prepare_location_on");
		} else {
			Analytics.onEvent("live_prepare_location_off");
		}
	}

	private void toggleSwitchCamera(View view) {
		switchCameraCheckBox.setChecked(!switchCameraCheckBox.isChecked());
		// The switch is applied to the preview at once. startLive later replaces the facing flag
		// with the manager's own state.
		LiveStreamManager.getInstance().switchCamera();
		if (liveConfig != null) {
			liveConfig.setIsUseFrontCamera(switchCameraCheckBox.isChecked());
		}
	}

	private void toggleWeiboShare(View view) {
		// Checking stores this target in the config and as the remembered choice. Unchecking
		// stores -1, which matches no case in onCreate, so no box is pre-checked on the next
		// visit.
		weiboCheckBox.setChecked(!weiboCheckBox.isChecked());
		if (weiboCheckBox.isChecked()) {
			Analytics.onEvent("live_prepare_weibo");
			liveConfig.setShareType(R.id.menu_share_weibo);
			prefs.putInt("key_last_share_live_type", R.id.menu_share_weibo);
		} else {
			prefs.putInt("key_last_share_live_type", -1);
		}
		// updateShareState unchecks the previously selected box, so at most one share target stays
		// checked.
		updateShareState(weiboCheckBox, weiboCheckBox.isChecked(), getString(R.string.weibo));
	}

	private void toggleWeixinShare(View view) {
		// Same flow as toggleWeiboShare, for the WeChat target.
		weixinCheckBox.setChecked(!weixinCheckBox.isChecked());
		if (weixinCheckBox.isChecked()) {
			Analytics.onEvent("live_prepare_weixin");
			liveConfig.setShareType(R.id.menu_share_weixin);
			prefs.putInt("key_last_share_live_type", R.id.menu_share_weixin);
		} else {
			prefs.putInt("key_last_share_live_type", -1);
		}
		updateShareState(weixinCheckBox, weixinCheckBox.isChecked(), getString(R.string.weixin));
	}

	private void toggleWeixinCircleShare(View view) {
		weixinCircleCheckBox.setChecked(!weixinCircleCheckBox.isChecked());
		if (weixinCircleCheckBox.isChecked()) {
			Analytics.onEvent("live_prepare_weixin_circle");
			liveConfig.setShareType(R.id.menu_share_weixin_circle);
			prefs.putInt("key_last_share_live_type", R.id.menu_share_weixin_circle);
		} else {
			prefs.putInt("key_last_share_live_type", -1);
		}
		updateShareState(weixinCircleCheckBox, weixinCircleCheckBox.isChecked(), getString(R.string.weixin_circle));
	}

	private void toggleQqShare(View view) {
		qqCheckBox.setChecked(!qqCheckBox.isChecked());
		if (qqCheckBox.isChecked()) {
			Analytics.onEvent("live_prepare_qq");
			liveConfig.setShareType(R.id.menu_share_qq);
			prefs.putInt("key_last_share_live_type", R.id.menu_share_qq);
		} else {
			prefs.putInt("key_last_share_live_type", -1);
		}
		updateShareState(qqCheckBox, qqCheckBox.isChecked(), getString(R.string.qq));
	}

	private void openBeautyPanel(View view) {
		showBeautyFragment();

	}

	private void setSoloPrice(int price) {
		soloPrice = price;
		soloPriceView.setText(getString(R.string.solo_price_every_minute, price));
	}

	/**
	 * Positive button of the continue-live dialog. It restores the vid, audio mode and push URL
	 * saved for the interrupted stream and marks the config as a continuation, so startLive leaves
	 * the pay flag as it was.
	 */
	private void resumeInterruptedLive(DialogInterface dialog, int which) {
		liveConfig.setIsContinueRecord(true);
		liveConfig.setVid(prefs.getString("last_live_interrupt_vid"));
		liveConfig.setIsAudioOnly(prefs.getBoolean("last_live_is_audio_mode", false));
		liveConfig.setLiveUrl(prefs.getString("last_live_interrupt_push_url"));
		startLive();
	}

	/**
	 * Removes all three saved keys of the interrupted stream. The contains check then fails, so
	 * onReadyToStart runs whenever the network is up.
	 */
	private void discardInterruptedLive(DialogInterface dialog, int which) {
		prefs.remove("last_live_interrupt_vid");
		prefs.remove("last_live_is_audio_mode");
		prefs.remove("last_live_interrupt_push_url");
		if (NetworkUtil.isConnected(LivePrepareActivity.this) && !prefs.contains("last_live_interrupt_vid")) {
			LivePrepareActivity.this.onReadyToStart();
		}
	}

	/**
	 * Final step of every start path: writes the remaining values into liveConfig and closes the
	 * screen.
	 */
	private void startLive() {
		// Saved so the next visit starts with the same solo box state (read in initViews).
		prefs.putBoolean("key_solo_in_live_checked", soloCheckBox.isChecked());
		if (soloCheckBox.isChecked()) {
			YZBApplication.getInstance().saveSoloPrice(soloPrice);
		}
		// A blank or whitespace-only title is replaced by a default string filled with the user's
		// nickname. Audio-only streams get the audio wording.
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			int titleRes = liveConfig.isAudioOnly() ? R.string.live_audio_title_default : R.string.live_title_default;
			liveConfig.setLiveTitle(getString(titleRes, AppLocalConfig.getNickname()));
			Analytics.onEvent("live_prepare_title");
		} else {
			liveConfig.setLiveTitle(titleEdit.getText().toString());
		}
		// Only a new stream records whether it is paid (limit type 7) and resets is_open_conver. A
		// resumed stream keeps the values from its first start.
		if (!liveConfig.isContinueRecord()) {
			if (liveConfig.getVideoLimitType() == 7) {
				prefs.putBoolean("last_live_interrupt_pay", true);//记录是否付费直播
			} else {
				prefs.putBoolean("last_live_interrupt_pay", false);//记录非付费直播
			}
			prefs.putBoolean("is_open_conver", false);
		}
		// Taken from the manager, so the stored facing matches the camera actually in use.
		liveConfig.setIsUseFrontCamera(LiveStreamManager.getInstance().isFrontCamera());
		finish();
	}

	/**
	 * Titles handed to the topic picker, in the same order as topicEntities.
	 */
	private String[] topicTitles;

	/**
	 * Topics with positive ids from the last fetch. The field is null until the first successful
	 * response, and after that loadTopics skips the request.
	 */
	private List<TopicEntity> topicEntities;//分类列表

	/**
	 * Decides how the solo call is handled before startLive. If a call is already waiting and the
	 * box is checked, a changed price registers the call again: a server price of 10 and a chosen
	 * price of 20 go through refreshSoloIdAndStart, while equal prices start directly. With no
	 * waiting call, requestSoloCallAndStart registers one if the box is checked.
	 */
	private void onStartClicked() {
		if (soloEnabled) {
			if (soloCheckBox.isChecked()) {
				if (serverSoloPrice != soloPrice) {
					refreshSoloIdAndStart();
				} else {
					startLive();
				}
			} else {
				startLive();
			}
		} else {
			requestSoloCallAndStart();
		}
	}

	/**
	 * Stops the current anchor call, then starts a new one at soloPrice. Both requests run on the
	 * io scheduler and report on the main thread. The stored solo id is removed between the two
	 * calls and replaced with the new one, so a failed second call leaves no id.
	 */
	private void refreshSoloIdAndStart() {
		showLoading(R.string.loading_data, false, true);
		LiveApiService.stopAnchorCall(liveConfig.getVid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Object, Object>() {
			@Override
			public void onSuccess(Object entity) {
				prefs.remove("key_solo_id");
				LiveApiService.startAnchorCall(soloPrice, liveConfig.getVid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<MlStartResponse, Object>() {
					@Override
					public void onSuccess(MlStartResponse entity) {
						if (entity != null) {
							prefs.putString("key_solo_id", String.valueOf(entity.getMlId()));
						}
						// Starts even when the response body is null; only storing the id is
						// skipped.
						startLive();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onFail(@Nullable FailResponse<Object> failResponse) {
						if (failResponse != null) {
							ToastUtils.show(LivePrepareActivity.this, failResponse.getMessage());
						}
						hideLoading();
					}

					@Override
					public void onOtherError(@NonNull Throwable e) {

					}
				});
			}

			@Override
			public void onFail(@Nullable FailResponse<Object> failResponse) {
				if (failResponse != null) {
					ToastUtils.show(LivePrepareActivity.this, failResponse.getMessage());
				}
				hideLoading();
			}

			@Override
			public void onOtherError(@NonNull Throwable e) {
				hideLoading();
			}
		});
	}

	/**
	 * Registers a new anchor call only when the solo box is checked. On success it saves the
	 * heartbeat interval and solo id, passes the interval to SoloSessionManager, posts an event
	 * and starts. A null response never reaches startLive, so the screen stays open.
	 */
	private void requestSoloCallAndStart() {
		if (soloCheckBox.isChecked()) {
			showLoading(R.string.loading_data, false, true);
			LiveApiService.startAnchorCall(soloPrice, liveConfig.getVid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<MlStartResponse, Object>() {
				@Override
				public void onSuccess(MlStartResponse entity) {
					if (entity != null) {
						// An exception from any of these steps is only printed, and the startLive
						// call after it is skipped.
						try {
							prefs.putInt("heart_beat_interval", entity.getHeartBtInt());
							prefs.putString("key_solo_id", String.valueOf(entity.getMlId()));
							SoloSessionManager.getInstance().setHeartbeatInterval(entity.getHeartBtInt());
							EventBus.getDefault().post(new EventBusMessage(23));
							startLive();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					hideLoading();
				}

				@Override
				public void onFail(@Nullable FailResponse<Object> failResponse) {
					if (failResponse != null) {
						ToastUtils.show(LivePrepareActivity.this, failResponse.getMessage());
					}
					hideLoading();
				}

				@Override
				public void onOtherError(@NonNull Throwable e) {

				}
			});
		} else {
			startLive();
		}
	}

	/**
	 * Fills the topic label and liveConfig's topic. Fixed-topic builds show a fixed label and only
	 * look up that topic's id in the fetched list. Other builds fetch the list once and keep
	 * topics with positive ids. They pick the default topic on the first visit and save its title;
	 * on later visits they pick the topic matching the saved title.
	 */
	private void loadTopics() {
		if (AppFlavorUtil.isFixedTopic()) {
			topicTextView.setText("#颜控#");
			LiveRepository.INSTANCE.getTopics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<List<TopicEntity>, Object>() {
				@Override
				public void onSuccess(List<TopicEntity> topicEntities) {
					// The response may arrive after the screen has closed, and a finishing screen
					// ignores it.
					if (isFinishing()) {
						return;
					}
					if (topicEntities != null) {
						for (TopicEntity entity : topicEntities) {
							long id = entity.getId();
							String title = entity.getTitle();
							if ("颜控".equals(title)) {
								liveConfig.setTopicId(id);
								liveConfig.setTopicTitle(title);
							}
						}
					}
				}

				@Override
				public void onFail(@Nullable FailResponse<Object> failResponse) {

				}

				@Override
				public void onOtherError(@NonNull Throwable e) {

				}
			});
		} else {
			String topicTitle = prefs.getString("key_live_pre_last_setting_topic_title");
			// Topics are fetched only while none are cached.
			if (topicEntities == null || topicEntities.isEmpty()) {
				LiveRepository.INSTANCE.getTopics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<List<TopicEntity>, Object>() {
					@Override
					public void onSuccess(List<TopicEntity> topicEntityList) {
						if (isFinishing()) {
							return;
						}
						if (topicEntityList != null) {
							// Fallbacks for when neither the saved title nor a default topic
							// matches: this id with the first topic's title, or the
							// accompanyWithMe string when the list is empty.
							long selectedTopicId = getDefaultTopicId();
							String selectedTopicTitle = getString(R.string.accompanyWithMe);
							topicEntities = new ArrayList<>();
							for (TopicEntity t : topicEntityList) {
								if (t.getId() > 0) {
									topicEntities.add(t);
								}
							}
							if (topicEntities.size() > 0 && topicEntities.get(0) != null) {
								selectedTopicTitle = topicEntities.get(0).getTitle();
							}
							topicTitles = new String[topicEntities.size()];
							TopicEntity topic;
							for (int i = 0, size = topicEntities.size(); i < size; i++) {
								topic = topicEntities.get(i);
								topicTitles[i] = topicEntities.get(i).getTitle();
								if (TextUtils.isEmpty(topicTitle)) {//第一次进入
									if (topic.isDefault()) {//默认主题
										prefs.putString("key_live_pre_last_setting_topic_title", topic.getTitle());
										liveConfig.setTopicId(topic.getId());
										liveConfig.setTopicTitle(topic.getTitle());
									}
								} else {//不是第一次进入
									if (topic.getTitle().equals(topicTitle)) {
										liveConfig.setTopicId(topic.getId());
										liveConfig.setTopicTitle(topic.getTitle());
									}
								}
								// The last topic marked default replaces both fallbacks.
								if (topic.isDefault()) {
									selectedTopicId = topic.getId();
									selectedTopicTitle = topic.getTitle();
								}
							}
							// The fallbacks are used only when the loop matched nothing.
							if (TextUtils.isEmpty(liveConfig.getTopicTitle())) {
								liveConfig.setTopicId(selectedTopicId);
								liveConfig.setTopicTitle(selectedTopicTitle);
							}
							topicTextView.setText(liveConfig.getTopicTitle());
						}
					}

					@Override
					public void onFail(@Nullable FailResponse<Object> o) {

					}

					@Override
					public void onOtherError(@NonNull Throwable e) {

					}
				});
			}
			// This runs before the response arrives, so the label shows the saved title or the
			// placeholder at once and is replaced on success.
			if (TextUtils.isEmpty(topicTitle)) {
				topicTextView.setText(getString(R.string.accompanyWithMe));
			} else {
				topicTextView.setText(topicTitle);
			}
		}
	}

	/**
	 * Makes the share boxes act as a single choice. Checking a new box unchecks the previous one
	 * and makes the new box the selection. Unchecking the selected box resets the config's share
	 * type to 0.
	 */
	private void updateShareState(AppCompatCheckedTextView checkBox, boolean isChecked, String typeName) {
		if (selectedShareBox == checkBox) {
			if (isChecked) {
				getString(R.string.live_share_to, typeName);
			} else {
				getString(R.string.live_share_to, "...");
				liveConfig.setShareType(0);
			}
		} else if (isChecked) {
			if (selectedShareBox != null) {
				// setChecked does not fire the click listener, so the old box's toggle method and
				// its pref write do not run.
				selectedShareBox.setChecked(false);
			}
			getString(R.string.live_share_to, typeName);
			selectedShareBox = checkBox;
		}
	}

	/**
	 * Creates one tip dialog on first use and reuses it; onDestroy dismisses it if it is still
	 * showing.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = DialogHelper.createTipDialog(this, 3);
		}
		loadingDialog.show();
	}

	/**
	 * 显示预览界面
	 */
	private void setPreviewVisible(boolean visible) {
		// Does nothing until initViews has found both views.
		if (settingLayout != null && boardContainer != null) {
			settingLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
			boardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen changes nothing, except the phone binding screen (3), which
		// shows the loading dialog.
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == 3) {
				showLoadingDialog();
			}
			return;
		}

		switch (requestCode) {
			case 11:
				// The image is compressed with the 480 by 480 arguments. A null file keeps the
				// earlier thumbnail path.
				File file = ShareUtils.compressImage(this, data.getData(), 480, 480, 1);
				thumbFile = file;
				if (file != null) {
					liveConfig.setCustomThumbPath(thumbFile.getAbsolutePath());
				}
				break;
			case 10:
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Result 10 reads a file named video_thumb at the external storage root, so
					// mounted storage is required.
					Uri contentUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "video_thumb"));
					file = ShareUtils.compressImage(this, contentUri, 480, 480, 1);
					thumbFile = file;
					if (file != null) {
						liveConfig.setCustomThumbPath(thumbFile.getAbsolutePath());
					}
				} else {
					ToastUtils.show(this, getResources().getString(R.string.msg_alert_no_sd_card));
				}
				break;
			case 12:// 主题选择返回
				int selectedTopicIndex = data.getIntExtra("extra_key_selected_topic_index", -1);
				// The index is checked against the same list topicTitles was built from.
				if (selectedTopicIndex >= 0 && selectedTopicIndex < topicEntities.size()) {
					TopicEntity t = topicEntities.get(selectedTopicIndex);
					liveConfig.setTopicId(t.getId());
					liveConfig.setTopicTitle(t.getTitle());
					topicTextView.setText(t.getTitle());
				}
				break;
			case 2:// 直播模式选择返回
				int type = data.getIntExtra("extra_video_limit_type", 0);//0 public 2 private
				String payMoney = data.getStringExtra("extra_key_pay_money");
				String allowList = data.getStringExtra("extra_video_limit_allow_list");// 允许列表
				liveConfig.setVideoLimitType(type);
				liveConfig.setPayMoney(payMoney);
				liveConfig.setVideoAllowNameList(allowList);
				// Paid streams (7) hide and uncheck the solo option. The app-wide solo switch
				// below can still hide it for any type.
				if (type == 7) {
					soloLayout.setVisibility(View.GONE);
					soloCheckBox.setChecked(false);
				} else {
					soloLayout.setVisibility(View.VISIBLE);
				}
				if (!YZBApplication.getInstance().isSoloEnabled()) {
					soloLayout.setVisibility(View.GONE);
				}
				// Types without an icon here, such as 4, keep the previous icon.
				switch (type) {
					case 0:
						payIcon.setImageResource(R.drawable.ic_pay_public);
						break;
					case 2:
						payIcon.setImageResource(R.drawable.ic_pay_private);
						break;
					case 7:
						payIcon.setImageResource(R.drawable.ic_pay_buy);
						break;
				}
				break;
			case 3:// 手机绑定返回
				String phone = data.getStringExtra("extra_user_phone");
				LogUtil.debug(TAG, "bind phone: " + phone);
				// Only a non-empty bound phone goes on to onReadyToStart.
				if (!TextUtils.isEmpty(phone)) {
					onReadyToStart();
				}
				break;
			case 1234:
				if (AppLocalConfig.getUserInfo() != null && !TextUtils.isEmpty(AppLocalConfig.getUserInfo().getCover())) {
					ImageLoader.INSTANCE.loadRound(headProfileView, 8, AppLocalConfig.getUserInfo().getCover());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isFirstLaunch = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_preapre);
		initBaseComponents();
		// If a stream is already running, this screen closes before any setup.
		if (YZBApplication.getInstance().isLiving()) {
			ToastUtils.show(this, R.string.push_not_living_massage_advise);
			finish();
			return;
		}
		prefs = AppPrefs.getInstance(this);
		// Both solo values are read once here, and onStartClicked compares against them.
		soloEnabled = YZBApplication.getInstance().isSoloWaiting();
		serverSoloPrice = YZBApplication.getInstance().getServerSoloPrice();
		liveConfig = new LivePrepareConfig();
		Intent intent = getIntent();
		liveConfig.setNoticeId(intent.getStringExtra("extra_live_notice_id"));
		liveConfig.setActivityId(intent.getStringExtra("extra_live_activity_id"));
		liveConfig.setChatType(intent.getIntExtra("chatType", 1));
		liveConfig.setVideoAllowNameList(intent.getStringExtra("chat_group_names"));
		liveConfig.setIsContinueRecord(false);
		liveConfig.setChatImUsername(intent.getStringExtra("username"));
		liveConfig.setChatUserId(intent.getStringExtra("extra_user_id"));
		// The stream starts public (0) with location shown. A non-empty chat IM username below
		// switches it to type 4.
		liveConfig.setVideoLimitType(0);//默认公开
		liveConfig.setIsShowLocation(true);
		initViews();

		if (!TextUtils.isEmpty(liveConfig.getActivityId())) {
			payIcon.setImageResource(R.drawable.ic_pay_public);
		}
		if (!TextUtils.isEmpty(liveConfig.getNoticeId())) {
			payIcon.setImageResource(R.drawable.ic_pay_public);
		}
		if (!TextUtils.isEmpty(liveConfig.getChatImUsername())) {
			liveConfig.setVideoLimitType(4);
			qqCheckBox.setEnabled(true);
			weiboCheckBox.setEnabled(true);
			weixinCheckBox.setEnabled(true);
			weixinCircleCheckBox.setEnabled(true);
		}

		// Restores the last share target, falling back to weixin circle when none was saved. The
		// assignment inside each case also sets selectedShareBox, so updateShareState knows which
		// box to uncheck.
		switch (prefs.getInt("key_last_share_live_type", R.id.menu_share_weixin_circle)) {
			case R.id.menu_share_weibo:
				(selectedShareBox = weiboCheckBox).setChecked(true);
				liveConfig.setShareType(R.id.menu_share_weibo);
				break;

			case R.id.menu_share_weixin:
				(selectedShareBox = weixinCheckBox).setChecked(true);
				liveConfig.setShareType(R.id.menu_share_weixin);
				break;

			case R.id.menu_share_weixin_circle:
				(selectedShareBox = weixinCircleCheckBox).setChecked(true);
				liveConfig.setShareType(R.id.menu_share_weixin_circle);
				break;

			case R.id.menu_share_qq:
				(selectedShareBox = qqCheckBox).setChecked(true);
				liveConfig.setShareType(R.id.menu_share_qq);
				break;
		}

		DialogHelper.showLivePrepareTips(this);
		// A saved vid from an interrupted stream brings up the continue dialog. Its buttons call
		// resumeInterruptedLive or discardInterruptedLive.
		if (prefs.contains("last_live_interrupt_vid")) {
			DialogHelper.showContinueLiveDialog(this,
					(dialog, which) -> resumeInterruptedLive(dialog, which),
					(dialog, which) -> discardInterruptedLive(dialog, which));
		}
		loadTopics();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog!=null&&loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	protected void onPause() {
		// Pauses the preview every time. When finishing, it also clears the beauty fragment's
		// callback and releases the stream manager that initViews initialised.
		super.onPause();
		LiveStreamManager.getInstance().onPause();
		setPreviewVisible(false);
		if (isFinishing()) {
			TBeautyFragment fragment = (TBeautyFragment) getSupportFragmentManager().findFragmentByTag("tag_beauty_fragment");
			if (fragment != null) {
				fragment.callback = null;
			}
			LiveStreamManager.getInstance().release();
		}
	}

	private void onReadyToStart() {
	}
	private int resumeCount = 0;
	@Override
	protected void onResume() {
		super.onResume();
		LiveStreamManager.getInstance().onResume();
		settingLayout.setVisibility(View.VISIBLE);
		// Counted so onReadyToStart runs only on the first resume, and only when no interrupted
		// stream is pending. Later returns from child screens do not repeat it.
		resumeCount ++;
		if (NetworkUtil.isConnected(this)) {
			if (!prefs.contains("last_live_interrupt_vid") && 1 == resumeCount) {
				onReadyToStart();
			}
		} else {
			// Without a network the start button is disabled and shows the offline message;
			// nothing here enables it again.
			startButton.setChecked(false);
			startButton.setText(R.string.msg_network_invalid);
			startButton.setEnabled(false);
			startButton.setClickable(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Shows the beauty board over the preview. The fragment is added under tag_beauty_fragment
	 * once and reused afterwards. commitNow applies the change before setPreviewVisible swaps the
	 * settings layout for the board.
	 */
	protected void showBeautyFragment() {
		// There is nothing to adjust without a preview surface.
		if (previewView == null) return;
		TBeautyFragment fragment;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
		fragment = (TBeautyFragment) manager.findFragmentByTag("tag_beauty_fragment");
		if (fragment == null) {
			fragment = new TBeautyFragment(LiveStreamManager.getInstance().getBeautyParams());
			ft.add(R.id.board_container, fragment, "tag_beauty_fragment").show(fragment).commitNow();
		} else {
			ft.show(fragment).commitNow();
		}
		setPreviewVisible(true);
	}

}
