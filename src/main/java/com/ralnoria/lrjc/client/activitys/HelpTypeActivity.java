/*
 * Help screen that shows a header bar over a web page view. It reads the type, url and title
 * extras. The title falls back to 猎人竞技 when empty. A non-empty url is loaded directly; otherwise
 * the presenter opens the page for type. back walks the web history before leaving.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.presenter.RulePage;

import app.gamble.HelpPage;
import app.gamble.HeaderBar;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StringUtil;

/**
 * 玩法介绍
 */
public class HelpTypeActivity extends BaseActivity implements
		BetListener {
	private LinearLayout ll_main;
	private RulePage frameFactory;
	private HelpPage mHelpFrame;
	private HeaderBar mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		frameFactory = new RulePage(this);
		mTitleBar = new HeaderBar(this);
		mHelpFrame = frameFactory.getWebView();
		mHelpFrame.setListener(this);
		mTitleBar.setListener(this);
		ll_main.addView(mTitleBar.getView());
		ll_main.addView(mHelpFrame.getView());

		String type = intent.getStringExtra("type");
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		mTitleBar
				.setTitle(StringUtil.areAllNotEmpty(title) ? title
						: "猎人竞技");
		// With a url the type extra is ignored, and without one the page is chosen only from type.
		if (StringUtil.areAllNotEmpty(url)) {
			mHelpFrame.loadUrl(url);
		} else {
			frameFactory.openPage(type);
		}
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		switch (viewId) {
		case R.id.bt_back:// 返回
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public void back() {
		// Because bt_back calls back(), the header back button also steps back through web pages
		// first, and it leaves the screen only when no history remains.
		if (mHelpFrame.canGoBack()) {
			mHelpFrame.goBack();
		} else {
			super.back();
		}
	}

}
