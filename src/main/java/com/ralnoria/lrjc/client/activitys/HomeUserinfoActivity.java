/*
 * User tab: a header bar with a settings button over the user view from HomeUserinfoPresenter.
 * About, customer service and settings open directly. Every other click needs a valid login, so
 * when the login has expired the clicked id is remembered and the login screen opens. A successful
 * login return sets isLoginBack, and resumeAfterLogin can then replay the remembered click.
 * onResume refreshes the view and, when logged in, requests the user's data.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.presenter.HomeUserinfoPresenter;

import app.gamble.HeaderBar;
import app.gamble.HomeUserinfoView;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.easemob.chat.activity.ChatLoginActivity;

/**
 * 我
 */
public class HomeUserinfoActivity extends BaseActivity implements
		BetListener {
	private LinearLayout ll_main;
	private HeaderBar titleBar;
	private HomeUserinfoPresenter homeMePresenter;
	private HomeUserinfoView homeMe;
	/**
	 * View id to replay after login; -1 when the last click ran without needing a login.
	 */
	private int requestTag;
	/**
	 * Set only by a successful login result and cleared at the start of every onViewClick.
	 */
	private boolean isLoginBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		titleBar = new HeaderBar(this);
		homeMePresenter = new HomeUserinfoPresenter(this);
		homeMe = homeMePresenter.getView();

		DeviceUtils.adjustTopView(this, titleBar.getView());
		titleBar.setListener(this);
		homeMe.setListener(this);
		titleBar.setBackVisible(false);
		titleBar.setRightVisible(true);
		titleBar.setTitle("我");
		ll_main.addView(titleBar.getView());
		ll_main.addView(homeMe.getView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		// Clearing the flag first means a replayed click cannot lead to a second replay.
		isLoginBack = false;
		// These three ids skip the login check entirely.
		if (viewId != R.id.ll_about
				&& viewId != R.id.ib_right
				&& viewId != R.id.ll_service) {
			// 需要登录的操作
			if (homeMePresenter.isLoginExpired()) {
				requestTag = viewId;
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, Constants.REQUEST_CODE);
				overrideEnterAnimation();
			} else {
				requestTag = -1;
				switch (viewId) {
				// When already logged in, the login entry only records an event.
				case R.id.tv_login:// 登录
					StatisticsUtils.trackEvent(this, "user_login");
					break;
				case R.id.ll_user_money:// 我的金币
					startActivity(new Intent(this, WealthActivity.class));
					overrideEnterAnimation();
					StatisticsUtils.trackEvent(this, "myGold_record");
					break;
				case R.id.ll_shop:// 积分商店
					Intent intent = new Intent(this, ShopActivity.class);
					intent.putExtra("type", "shop");
					startActivity(intent);
					overrideEnterAnimation();
					break;
				case R.id.ll_shangjin_record:// 赏金记录
					startActivity(new Intent(this, MissionActivity.class));
					overrideEnterAnimation();
					StatisticsUtils.trackEvent(this, "my_task");
					break;
				case R.id.ll_jc_record:// 竞猜记录
					startActivity(new Intent(this, GambleRecordActivity.class));
					overrideEnterAnimation();
					StatisticsUtils.trackEvent(this, "myBet_record");
					break;
				case R.id.ll_share:// 分享界面
					sendBroadcast(new Intent("com.ralnoria.lrjc.client.share"));
					break;
				default:
					break;
				}
			}
		} else {
			switch (viewId) {
			case R.id.ll_about:// 关于
				startActivity(new Intent(this, AboutActivity.class));
				overrideEnterAnimation();
				break;
			case R.id.ll_service:// 联系客服
				startActivity(new Intent(this, ChatLoginActivity.class));
				StatisticsUtils.trackEvent(this, "contact_company");
				break;
			case R.id.ib_right:// 设置
				startActivity(new Intent(this, SettingActivity.class));
				overrideEnterAnimation();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		homeMePresenter.refresh();
		// refresh runs either way, but user data is requested only while the login is valid.
		if (!homeMePresenter.isLoginExpired()) {
			homeMePresenter.requestUserMessage(true);
		}
	}

	public void resumeAfterLogin() {
		if (isLoginBack) {
			// Replays with the stored id and position 0. If the login has expired again, this
			// opens the login screen once more.
			onViewClick(requestTag,0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the login request allows the remembered action to
		// be replayed.
		if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE) {
			isLoginBack = true;
		}
	}

}
