/*
 * Community tab content: a top bar with menu, edit, community and information buttons over a
 * fragment container that switches between an information list and a community list. The menu
 * button asks HomeActivity by broadcast to toggle its drawer. The edit button is shown only with
 * the community list. It opens publishing, or first the login screen when the saved login is
 * missing or too old. If the login is valid on return, publishing opens next, and returning from
 * publishing refreshes the community list.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.fragment.CommunityFragment;
import com.ralnoria.lrjc.client.fragment.InformationFragment;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.StatisticsUtils;

public class HomeFriendActivity extends BaseFragmentActivity implements
        View.OnClickListener {

	/**
	 * These request codes keep the two kinds of result apart in onActivityResult.
	 */
	public static final int REQUEST_CODE_PUBLISH = 1000;// 发布评论
	public static final int REQUEST_CODE_LOGIN = 1001;// 登录

	private ImageButton ibMenu;
	private ImageButton ibEdit;
	private Button btCommunity;
	private Button btInformation;

	private CommunityFragment communityFragment;// 文章列表
	private InformationFragment informationFragment;// 新闻列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_friend);

		initView();
		initFragment();
		DeviceUtils.adjustTopView(this, (View) btCommunity.getParent()
				.getParent());
	}

	/**
	 * 初始化fragment
	 */
	private void initFragment() {
		communityFragment = new CommunityFragment();
		informationFragment = new InformationFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Only the information fragment is added at start. The community fragment is first
		// attached when its button replaces the container's content.
		ft.add(R.id.container, informationFragment).commitAllowingStateLoss();

		btCommunity.setSelected(false);
		btInformation.setSelected(true);

		// The edit button is visible only while the community list is selected.
		ibEdit.setVisibility(View.GONE);
	}

	private void initView() {
		ibMenu = (ImageButton) findViewById(R.id.ib_menu);
		ibEdit = (ImageButton) findViewById(R.id.ib_edit);
		btCommunity = (Button) findViewById(R.id.bt_community);
		btInformation = (Button) findViewById(R.id.bt_information);

		ibMenu.setOnClickListener(this);
		ibEdit.setOnClickListener(this);
		btCommunity.setOnClickListener(this);
		btInformation.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When hosted as a tab, back goes to the parent so its drawer and double-press exit
		// handling apply.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_menu:
			Intent intent = new Intent("com.ralnoria.lrjc.client.homemenu.open");
			intent.putExtra("toggleMenu",
					"toggleMenu");
			sendBroadcast(intent);
			break;
		case R.id.bt_information:// 新闻
			ibEdit.setVisibility(View.GONE);
			btCommunity.setSelected(false);
			btInformation.setSelected(true);

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, informationFragment)
					.commitAllowingStateLoss();
			break;
		case R.id.bt_community:// 社区
			ibEdit.setVisibility(View.VISIBLE);
			btCommunity.setSelected(true);
			btInformation.setSelected(false);

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, communityFragment)
					.commitAllowingStateLoss();
			break;

		case R.id.ib_edit:// 笔
			if (isLoginExpired()) {
				Intent loginIntent = new Intent(HomeFriendActivity.this,
						LoginActivity.class);
				startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
			} else {
				Intent it = new Intent(this, PublishActivity.class);
				startActivityForResult(it, REQUEST_CODE_PUBLISH);
				StatisticsUtils.trackEvent(this, "community_wirte");
			}
			// Runs in both branches, after either the login or the publish screen is started.
			overrideEnterAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes regardless of result code, so a cancelled publish also reloads the community
		// list.
		if (requestCode == REQUEST_CODE_PUBLISH) {
			communityFragment.getPresenter().refresh();
		} else if (requestCode == REQUEST_CODE_LOGIN) {
			// The login result code is not checked; the publish screen opens only if a current
			// login is now stored.
			if (!isLoginExpired()) {
				Intent it = new Intent(this, PublishActivity.class);
				startActivityForResult(it, REQUEST_CODE_PUBLISH);
				overrideEnterAnimation();
				StatisticsUtils.trackEvent(this, "community_wirte");
			}
		}
	}

	/**
	 * 登录是否过期
	 */
	public boolean isLoginExpired() {
		SaveData userInfo = (SaveData) helper
				.getAsObject("login");
		long lastTime = 0;
		// Missing login data, or a stored time of 0, counts as expired.
		if (userInfo == null) {
			return true;
		} else {
			lastTime = userInfo.getTime();
			if (lastTime == 0) {
				return true;
			} else {
				// 259200000 ms is 3 × 24 × 3600 × 1000. A login stored 2 days ago (172800000 ms)
				// is still valid, while one stored 3 days and 1 ms ago is expired.
				long now = DateUtils.currentTimeMillis();
				// 登录数据有效期三天
				return (now - lastTime) > 259200000L;
			}
		}
	}

}
