/*
 * Login screen: places a title bar and the view from LoginPresenter into the base layout, and
 * routes every click from both through onViewClick. The login itself is handed to the presenter,
 * either by password or by the other login method. The title bar's update button is reused to open
 * password recovery. Each return to the screen asks the presenter to cancel any login in progress.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.gamble.HeaderBar;
import app.gamble.LoginPage;
import app.presenter.LoginPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 *  登录activity
 */
public class LoginActivity extends BaseActivity implements BetListener{

	private HeaderBar titleBar;//标题栏
	private LinearLayout mainLayout;//主布局
	private LoginPage loginContent;
	private LoginPresenter loginHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);//主布局
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);///获取布局
		titleBar = new HeaderBar(this);//标题栏
		loginHelper = new LoginPresenter(this);
		// The content view is owned by the presenter, so the presenter must be created before the
		// view is fetched.
		loginContent = loginHelper.getAccountView();
		titleBar.setListener(this);//标题栏设置监听
		loginContent.setListener(this);
		titleBar.setUpdateVisible(true);
		titleBar.setTitle("登录");
		titleBar.setUpdateText("忘记密码");
		mainLayout.addView(titleBar.getView());
		mainLayout.addView(loginContent.getView());
	}

	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
		case R.id.bt_back://返回
			back();
			break;
		// The title bar's update button is labelled as "forgot password" on this screen.
		case R.id.bt_update:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			overrideEnterAnimation();
			break;
			case R.id.bt_login://输入密码进行登录
				loginHelper.loginWithPassword();
				break;
			case R.id.ll_weixin_login:
				loginHelper.loginWithWeixin();
				StatisticsUtils.trackEvent(this, "wechat_login");
				break;
			case R.id.tv_agreement://查看用户协议
				Intent intent = new Intent(this, HelpTypeActivity.class);
				intent.putExtra("url", "http://agreement.example/dj/user.html");
				startActivity(intent);
				overrideEnterAnimation();
				break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one and each return from another screen.
		loginHelper.cancelLogin();
	}
}
