/*
 * Shows a match's fighting-situation list: the list passed to the constructor goes to
 * CompetitionSituationPage, and the view that page returns is added to the activity_base
 * container. It implements BetListener, but onViewClick does nothing.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamble.SituationPage;

import app.presenter.CompetitionSituationPage;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMatchFightingListData;

import java.util.List;

/**
 * Suppressed because the list is passed through a constructor argument instead of a Bundle.
 */
@SuppressLint("ValidFragment")
public class CompetitionSituationFragment extends BaseViewPagerFragment implements BetListener {


  private CompetitionSituationPage situationPresenter;
  private SituationPage situationView;

  private LinearLayout container;
  private List<TResResultMatchFightingListData> fightingList;

  public CompetitionSituationFragment(List<TResResultMatchFightingListData> fightingList) {
    this.fightingList = fightingList;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_base, null);
    this.container = (LinearLayout) view.findViewById(R.id.ll_main);

    // The presenter builds its page from the given list and this fragment is not passed to it, so
    // no click is routed back here.
    situationPresenter = new CompetitionSituationPage(activity, fightingList);
    situationView = situationPresenter.getSituationView();
    this.container.addView(situationView.getView());
    return view;
  }

  @Override
  public void onViewClick(int id, int index) {

  }
}
