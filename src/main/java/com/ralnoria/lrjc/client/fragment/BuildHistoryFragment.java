/*
 * History page. onCreateView gives the container a white background, stacks a title header above
 * the presenter's history view and starts loading. A tap on the network error view makes the
 * presenter refresh the records.
 */
package com.ralnoria.lrjc.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamble.HistoryView;

import app.presenter.BuildHistoryPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;

public class BuildHistoryFragment extends BaseViewPagerFragment implements BetListener {
	private LinearLayout container;
	private HistoryView historyView;
	private BuildHistoryPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		this.container = (LinearLayout) view.findViewById(R.id.ll_main);
		this.container.setBackgroundColor(activity.getResources().getColor(R.color.white));
		
		// Inflated with no root, so the header's root layout attributes are not applied. It is
		// added to the container before the history view, so it sits on top.
		View headerView = inflater.inflate(R.layout.fragment_build_history_title, null);

		presenter = new BuildHistoryPresenter(activity);
		historyView = presenter.getHistoryView();
		historyView.setListener(this);

		this.container.addView(headerView);
		this.container.addView(historyView.getView());
		presenter.loadData();
		return view;
	}

	@Override
	public void onViewClick(int viewID, int position) {
		switch (viewID) {
		case R.id.ll_net_error:
			presenter.refreshRecords();
			break;
		}
	}
}
