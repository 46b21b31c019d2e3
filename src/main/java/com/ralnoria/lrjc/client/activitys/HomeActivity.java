/*
 * Main tab container: three tabs, each hosting its own activity, wrapped in a left slide-out
 * drawer that lists games. The RadioGroup rg_home selects tabs. Each switch closes an open drawer
 * and sets how the drawer can be dragged. Child tabs reach this activity by broadcast, one to
 * toggle the drawer and one to show the share popup; both receivers are registered in onCreate and
 * unregistered in onDestroy. The activity also runs an optional update check, records page
 * statistics, and exits the app on a second back press within three seconds.
 */
package com.ralnoria.lrjc.client.activitys;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import app.presenter.GameSwitchPresenter;

import app.dialog.SharePopup;

import app.payment.UpdateChecker;

import app.gamble.HomeMenu;

import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.ActivityStackManager;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.tendcloud.tenddata.TCAgent;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Tab Activity
 */
public class HomeActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, BetListener {
	/**
	 * Bundle key under which the drawer's state is saved and restored when the activity is
	 * recreated.
	 */
	private static final String MENU_DRAWER_KEY = "com.ralnoria.lrjc.client.activitys.HomeActivity.menuDrawer";
	private MenuDrawer menuDrawer;
	private TabHost tabHost;
	private RadioGroup tabRadioGroup;
	private GameSwitchPresenter menuFactory;
	private HomeMenu menuFrame;

	private Intent jcIntent, friendIntent, userinfoIntent;// 对应Tab
	private UpdateChecker updateChecker;

	/**
	 * Set true in onResume and set back to false only in onDestroy, so it stays true while the
	 * activity is paused.
	 */
	public static boolean isForeground = false;

	/**
	 * 开启/关闭 滑动菜单
	 */
	private BroadcastReceiver menuReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the extra "toggleMenu" carries that same string; broadcasts without
			// this extra are ignored.
			String action = intent
					.getStringExtra("toggleMenu");
			if (StringUtil.areAllNotEmpty(action)) {
				if ("toggleMenu".equals(action)) {
					menuDrawer.toggleMenu();
				}
			}
		}
	};

	/**
	 * 分享功能
	 */
	private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with the share action shows the popup anchored to the bottom of
			// tabHost with zero offsets.
			SharePopup share = SharePopup.getInstance(HomeActivity.this);
			share.setShareData("猎人竞技", "电竞资讯一手掌握，赛事竞猜豪礼缤纷",
					R.mipmap.share_icon,
					"http://app.example/huodong/share_down/index.html");
			share.showAtLocation(tabHost, Gravity.BOTTOM, 0, 0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		DeviceUtils.init(this);
		// 检测更新
		boolean isUpdate = getIntent()
				.getBooleanExtra("update", false);
		// The check runs only when the launching intent carries update=true. Otherwise
		// updateChecker stays null, which onDestroy checks before calling release.
		if(isUpdate){
			updateChecker = new UpdateChecker(this, false,
					new UpdateChecker.UpdateCallback() {
						@Override
						public void onUpdateResult(boolean isUpdate) {
							// Stores the check result under update_soft in the app's private
							// preferences; commit writes it synchronously.
							getSharedPreferences("com.ralnoria.lrjc.client",
									Context.MODE_PRIVATE).edit()
									.putBoolean("update_soft", isUpdate)
									.commit();
						}
					});
			updateChecker.start();
		}
		// 初始化Tab
		setupTabs();
		// 初始化sliding menu
		setupMenu();
		// 注册滑动菜单打开/关闭事件
		IntentFilter menuFilter = new IntentFilter(
				"com.ralnoria.lrjc.client.homemenu.open");
		// Because a permission is given, only senders holding the Permissions constant can deliver
		// this broadcast. HomeJCActivity and HomeFriendActivity send this action from their menu
		// buttons.
		registerReceiver(menuReceiver, menuFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
		// 分享
		IntentFilter shareFilter = new IntentFilter(
				"com.ralnoria.lrjc.client.share");
		registerReceiver(shareReceiver, shareFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	/**
	 * 初始化slideMenu
	 */
	private void setupMenu() {

		// 滑动菜单
		menuFactory = new GameSwitchPresenter(this);
		// The menu view comes from GameSwitchPresenter and reports its game buttons back through
		// onViewClick.
		menuFrame = menuFactory.getGameList();
		menuFrame.setListener(this);

		tabRadioGroup = (RadioGroup) findViewById(R.id.rg_home);
		tabRadioGroup.setOnCheckedChangeListener(this);

		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		// tabHost must already be set at this point, which is why onCreate calls setupTabs before
		// setupMenu.
		menuDrawer.setContentView(tabHost);
		menuDrawer.setMenuView(menuFrame.getView());
		// 菜单的宽度是多少（Tab切出来的宽度）
		menuDrawer
				.setMenuSize((int) getResources().getDimension(
						R.dimen.slidingmenu_offset));
		// The bezel touch mode is the default here. Only the userinfo tab switches it to none in
		// onCheckedChanged.
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		menuDrawer.setDropShadowEnabled(false);
		menuDrawer.setDropShadowColor(Color.GREEN);
		menuDrawer.setDrawerIndicatorEnabled(true);
	}

	/**
	 * 初始化Tabs
	 */
	private void setupTabs() {
		tabHost = getTabHost();

		jcIntent = new Intent(this, HomeJCActivity.class);
		friendIntent = new Intent(this, HomeFriendActivity.class);
		userinfoIntent = new Intent(this, HomeUserinfoActivity.class);

		tabHost.addTab(createTabSpec("jc_tab", R.string.home_jc,
				R.mipmap.close_status, jcIntent));
		tabHost.addTab(createTabSpec("friend_tab", R.string.home_friend,
				R.mipmap.close_status, friendIntent));
		tabHost.addTab(createTabSpec("userinfo_tab", R.string.home_userinfo,
				R.mipmap.close_status, userinfoIntent));

		tabHost.setCurrentTabByTag("jc_tab");
	}

	/**
	 * Builds one tab whose label comes from strResId, whose icon comes from drawableResId, and
	 * whose content is the activity in intent. All three tabs pass the same icon.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int strResId, int drawableResId,
			Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(strResId),
						getResources().getDrawable(drawableResId))
				.setContent(intent);
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		// The event is recorded for every click, before the switch, including ids that fall
		// through to default.
		StatisticsUtils.trackEvent(this, "select_game");
		switch (viewId) {
		// Each game button closes the drawer and then switches to game 1, 2 or 3 respectively.
		case R.id.bt_menu_lol:// lol
			menuDrawer.toggleMenu();
			menuFactory.switchGame(1);
			break;
		case R.id.bt_menu_dota:// dota2
			menuDrawer.toggleMenu();
			menuFactory.switchGame(2);
			break;
		case R.id.bt_menu_hs:// hs
			menuDrawer.toggleMenu();
			menuFactory.switchGame(3);
			break;
		default:
			break;
		}

	}

	/*
	 * Tabs选择监听
	 * 
	 * @see
	 * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
	 * .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any tab change first closes an open drawer, whichever tab is picked.
		if (menuDrawer.isMenuVisible()) {
			menuDrawer.toggleMenu();
		}

		switch (checkedId) {
		case R.id.rb_jc:
			menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
			tabHost.setCurrentTabByTag("jc_tab");
			break;
		case R.id.rb_friend:
			menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
			tabHost.setCurrentTabByTag("friend_tab");
			StatisticsUtils.trackEvent(this, "community_tap");
			break;
		case R.id.rb_userinfo:
			// The userinfo tab uses no touch mode, while the other two tabs restore the bezel.
			menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
			tabHost.setCurrentTabByTag("userinfo_tab");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this after onCreate, so menuDrawer is already attached when its state is
		// restored.
		menuDrawer.restoreState(savedInstanceState
				.getParcelable(MENU_DRAWER_KEY));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(MENU_DRAWER_KEY,
				menuDrawer.saveState());
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		StatisticsUtils.onPageStart(this.getClass().getSimpleName());
		StatisticsUtils.onResume(this);
		TCAgent.onPageStart(this, getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtils.onPageEnd(this.getClass().getSimpleName());
		StatisticsUtils.onPause(this);
		TCAgent.onPageEnd(this, getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForeground = false;
		unregisterReceiver(menuReceiver);
		unregisterReceiver(shareReceiver);
		if (updateChecker != null) {
			updateChecker.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always reported as handled: an open drawer is closed, and otherwise the press
		// goes to the double-press exit. Other keys get default handling. The child tab activities
		// forward their back key here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuDrawer.isMenuVisible()) {
				menuDrawer.toggleMenu();
			} else {
				handleBackPress();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Time in ms of the back press that last showed the exit prompt; 0 until the first press.
	 */
	private long lastBackPressed;

	/**
	 * 按两次返回键退出
	 */
	public void handleBackPress() {
		String prompt = "再按一次返回键将退出" + getString(R.string.app_name);
		// A value of 0 means no earlier press. Example: a press at 10000 ms records the time and
		// toasts. A press at 12500 is 2500 ms later, within 3000, so it finishes this and all
		// other activities. A press at 14000 is 4000 ms later, so it toasts again and restarts the
		// window from 14000.
		if (lastBackPressed == 0L) {
			lastBackPressed = System.currentTimeMillis();
			ToastUtils.showDurationToast(this, prompt, Toast.LENGTH_LONG);
		} else if (System.currentTimeMillis() - lastBackPressed <= 3000L) {
			this.finish();
			ActivityStackManager.getInstance().finishAllActivities();
			StatisticsUtils.onKillProcess(this);
			ToastUtils.cancelToast();
		} else {
			ToastUtils.showDurationToast(this, prompt, Toast.LENGTH_LONG);
			lastBackPressed = System.currentTimeMillis();
		}
	}
}
