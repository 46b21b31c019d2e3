/*
 * Bet tab content: a header bar over a banner pager from HomePresenter. The header title follows
 * the pager page: page 0 shows 捕金达人, and every other page shows the name of the current game. A
 * game-change broadcast re-runs that title logic for the current page. The left header button
 * broadcasts a drawer toggle to HomeActivity. The pager's auto play runs only between onResume and
 * onPause.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.presenter.HomePresenter;

import app.gamble.HomePage;
import app.gamble.HeaderBar;

import listener.PageChangeListener;
import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.DeviceUtils;

/**
 * 捕金达人
 */
public class HomeJCActivity extends BaseFragmentActivity implements
		PageChangeListener, BetListener {

	private LinearLayout ll_main;
	private HeaderBar titleBar;
	private HomePresenter jcFactory;
	/**
	 * Last page reported by the pager, kept so the game-change receiver can redo the title for the
	 * same page.
	 */
	private int currentTab = 0;
	private HomePage jcFrame;

	/**
	 * 当游戏切换时，更新HeaderBar title
	 */
	private BroadcastReceiver gameReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onPageChanged(currentTab);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		jcFactory = new HomePresenter(this);
		titleBar = new HeaderBar(this);
		jcFrame = jcFactory.getBannerPager();

		DeviceUtils.adjustTopView(this, titleBar.getView());
		titleBar.setListener(this);

		jcFrame.setPageListener(this);

		ll_main.addView(titleBar.getView());
		ll_main.addView(jcFrame.getView());
		// Sets the initial title for page 0 before any page event arrives.
		onPageChanged(currentTab);
		titleBar.setLeftVisible(true);

		jcFactory.checkUpdate();

		IntentFilter gameFilter = new IntentFilter(
				"com.ralnoria.lrjc.client.homemenu.game.change");
		// Only senders holding the Permissions constant can deliver the game-change broadcast; the
		// receiver is unregistered in onDestroy.
		registerReceiver(gameReceiver, gameFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	private void updateTitle() {
		int gameId = jcFactory.getGameId();
		String title = "";
		// Game ids 1, 2 and 3 map to names; any other id sets an empty title.
		if (gameId == 1) {
			title = "英雄联盟";
		} else if (gameId == 2) {
			title = "DOTA2";
		} else if (gameId == 3) {
			title = "炉石传说";
		}
		titleBar.setTitle(title);
	}

	@Override
	public void onPageChanged(int position) {
		currentTab = position;
		if (position == 0) {// 捕金达人
			titleBar.setTitle("捕金达人");
		} else {
			updateTitle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the tab host parent so its drawer and exit handling apply.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		jcFrame.stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		jcFrame.startAutoPlay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(gameReceiver);
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		switch (viewId) {
		case R.id.ib_left:// 菜单点击
			Intent intent = new Intent("com.ralnoria.lrjc.client.homemenu.open");
			intent.putExtra("toggleMenu",
					"toggleMenu");
			sendBroadcast(intent);
			break;
		}
	}
}
