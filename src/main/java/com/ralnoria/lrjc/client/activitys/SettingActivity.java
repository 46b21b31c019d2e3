/*
 * Settings screen: a title bar over the view from UpdatePresenter, with clicks dispatched in
 * onViewClick to update checking, the user agreement page, cache clearing and logout. The update
 * switch is refreshed from the presenter once, when the screen is created. Logout runs only after
 * the user confirms in a dialog, and it then wipes locally stored login data before leaving.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.dialog.CommonDialog;
import app.gamble.HeaderBar;
import app.gamble.UpdateView;
import app.presenter.UpdatePresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.CacheUtils;
import com.ralnoria.game.client.util.ToastUtils;

/**
 *
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements BetListener {

	private UpdatePresenter settingHelper;
	private UpdateView settingContent;
	private HeaderBar titleBar;//标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		settingHelper = new UpdatePresenter(this);
		titleBar = new HeaderBar(this);
		settingContent = settingHelper.getViewHolder();

		settingContent.setListener(this);
		titleBar.setListener(this);

		mainLayout.addView(titleBar.getView());
		mainLayout.addView(settingContent.getView());

		titleBar.setTitle("设置");
		settingHelper.refreshUpdateSwitch();
	}
	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
		case R.id.bt_back://返回键
			back();
			break;
		case R.id.ll_version://更新版本
			settingHelper.checkUpdate();
			break;
		case R.id.ll_agreement://许可协议
			Intent intent = new Intent(this, HelpTypeActivity.class);
			intent.putExtra("url", "http://agreement.example/dj/user.html");
			startActivity(intent);
			overrideEnterAnimation();
			break;
		case R.id.ll_clean://清理缓存
			// A failure while clearing is caught and printed, so no toast is shown and the screen
			// stays open.
			try {
				CacheUtils.clearCache();
				ToastUtils.showToast(this,"已清除缓存");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_exit://退出当前账号
			CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.CommonDialogListener() {
				@Override
				public void sure() {
					// On confirmation, the stored chat group id is emptied, the helper cache and
					// the whole online preferences file are cleared, and the screen is closed.
					settingHelper.requestStoragePermission();
					preferences.edit().putString("chat_groupid", "").commit();
					helper.clear();
					getSharedPreferences("com.ralnoria.lrjc.client.online", Context.MODE_PRIVATE).edit().clear().commit();
					back();
				}

				@Override
				public void cancle() {
				}
			});
			commonDialog.setTitle("提示");//设置标题
			commonDialog.setContent("确认退出登录？");//设置正文内容
			commonDialog.showSingleSure("退出");//确定按钮
			commonDialog.showCancelAndSure("取消");//取消按钮
			break;
		default:
			break;
		}

	}
}
