/*
 * Community list page that builds its view only once. The first onCreateView inflates a root,
 * creates a DynamicListFragment presenter, adds its list view and loads data. Later calls detach
 * the cached root from its old parent and return it. A receiver for the homemenu.game.change
 * action makes the presenter refresh, and getPresenter exposes the presenter to other code.
 */
package com.ralnoria.lrjc.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamble.HistoryView;

import app.presenter.DynamicListFragment;

import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;

/**
 * 主页面社区列表显示界面
 * 
 * **/
public class CommunityFragment extends BaseFragment implements BetListener {
	private View rootView;
	private LinearLayout container;
	
	private DynamicListFragment presenter;
	private HistoryView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_base, null);
			this.container = (LinearLayout) rootView.findViewById(R.id.ll_main);

			presenter = new DynamicListFragment(activity);
			listView = presenter.getListView();
			listView.setListener(this);
			this.container.addView(listView.getView());
			presenter.loadData();
		} else {
			// The cached root may still be attached to its previous container. A view can have
			// only one parent, so it has to be removed before the framework adds it again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IntentFilter filter = new IntentFilter("com.ralnoria.lrjc.client.homemenu.game.change");
		// Registered with the push-message permission, so only broadcasters holding it can trigger
		// onRefresh.
		activity.registerReceiver(refreshReceiver, filter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			presenter.onRefresh();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onViewClick(int viewID, int position) {
		switch (viewID) {
		case R.id.ll_net_error:
			// The network error view calls refresh, while the broadcast calls onRefresh.
			presenter.refresh();
			break;
		}
	}

	public DynamicListFragment getPresenter() {
		return presenter;
	}
}
