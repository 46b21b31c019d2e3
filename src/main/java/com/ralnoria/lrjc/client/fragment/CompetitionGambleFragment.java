/*
 * Builds the betting tab for one match from its detail record. onCreateView parses the match type
 * ("1" to "4") and creates one presenter and panel pair for it, with this fragment as the panel's
 * click listener. On a click, onViewClick checks login through that presenter, stores a numeric
 * bet code in selectedBet, tells the presenter the boost type, and fills a new MatchPayDialog with
 * the balance, a team name and a payout rate built from the match's count strings. onConfirm
 * validates the typed amount and maps selectedBet back to a submitBoost call on the same
 * presenter, so it depends on onViewClick having set matchType, selectedBet and betDialog first.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import listener.BetListener;
import app.dialog.MatchPayDialog;

import app.gamble.ScoreBetBo1Page;
import app.gamble.ScoreBetBo2Page;
import app.gamble.ScoreGambleBo3Panel;
import app.gamble.ScoreGamblePage;

import app.presenter.BloodBoostFragmentFour;
import app.presenter.BloodBoostFragmentOne;
import app.presenter.BloodBoostFragmentThree;
import app.presenter.BloodBoostFragmentTwo;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.type.TResResultLoginData;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * Suppressed because the match detail is passed through a constructor argument rather than an
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class CompetitionGambleFragment extends BaseViewPagerFragment implements MatchPayDialog.MatchPayListener, BetListener {

  /**
   * The ll_main layout of activity_base; the one panel matching matchType is added here.
   */
  private LinearLayout container;
  /**
   * 竞猜较量信息UI
   */
  private ScoreBetBo1Page firstMatchView;
  /**
   * Only the view for the current matchType is assigned and the other three stay null, so each use
   * sits inside the same matchType switch.
   */
  private ScoreBetBo2Page secondMatchView;
  private ScoreGambleBo3Panel thirdMatchView;
  private ScoreGamblePage fourthMatchView;
  /**
   * 竞猜较量信息控制层
   */
  private BloodBoostFragmentOne firstMatchPresenter;
  /**
   * One presenter per match type, and again only one is created; it supplies the panel, login
   * state, user balance and the submitBoost call.
   */
  private BloodBoostFragmentTwo secondMatchPresenter;
  private BloodBoostFragmentThree thirdMatchPresenter;
  private BloodBoostFragmentFour fourthMatchPresenter;

  /**
   * 选择的竞猜模式
   */
  private Integer selectedBet = 0;
 
    /*竞猜较量数据区域*/
  /**
   * 较量场数
   */
  private Integer matchType = 1;
  /**
   * 投注弹框
   */
  private MatchPayDialog betDialog;
  /**
   * 比赛详情
   */
  private TResResultMatchDetailData matchDetail;

  /**
   * The detail drives both the choice of panel and every rate and submission below.
   */
  public CompetitionGambleFragment(TResResultMatchDetailData matchDetail) {
    this.matchDetail = matchDetail;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the returned view is not attached here; the pager that hosts
    // the fragment adds it.
    View view = inflater.inflate(R.layout.activity_base, null);
    this.container = (LinearLayout) view.findViewById(R.id.ll_main);
    // The type arrives as a string: non-numeric text throws NumberFormatException, and a number
    // outside 1 to 4 adds no panel and leaves all presenters null.
    matchType = Integer.parseInt(matchDetail.getType());
    switch (matchType) {
      case 1:
        // The presenter also receives this fragment, and the panel's listener is set to it so
        // clicks reach onViewClick.
        firstMatchPresenter = new BloodBoostFragmentOne(activity, matchDetail, this);
        firstMatchView = firstMatchPresenter.getPanel();
        firstMatchView.setListener(this);
        this.container.addView(firstMatchView.getView());
        // Types 1 and 2 enable buttons with updateButtonsByTime, type 3 with updateButtonsEnabled,
        // and type 4 with updateBetEnabled, which runs before its view is added.
        firstMatchView.updateButtonsByTime(matchDetail);
        break;
      case 2:
        secondMatchPresenter = new BloodBoostFragmentTwo(activity, matchDetail, this);
        secondMatchView = secondMatchPresenter.getPanel();
        secondMatchView.setListener(this);
        this.container.addView(secondMatchView.getView());
        secondMatchView.updateButtonsByTime(matchDetail);
        break;
      case 3:
        thirdMatchPresenter = new BloodBoostFragmentThree(activity, matchDetail, this);
        thirdMatchView = thirdMatchPresenter.getPanel();
        thirdMatchView.setListener(this);
        this.container.addView(thirdMatchView.getView());
        thirdMatchView.updateButtonsEnabled(matchDetail);
        break;
      case 4:
        fourthMatchPresenter = new BloodBoostFragmentFour(activity, matchDetail, this);
        fourthMatchView = fourthMatchPresenter.getPanel();
        fourthMatchView.setListener(this);
        fourthMatchView.updateBetEnabled(matchDetail);
        this.container.addView(fourthMatchView.getView());
        break;
    }
    return view;
  }

  /**
   * Set in every branch that reaches a login check and read after the switch to decide whether the
   * dialog opens; it keeps its default false when matchType matches no case.
   */
  boolean needLogin = false;


  @Override
  public void onViewClick(int id, int index) {
    // Each click builds a fresh dialog, and onClose and onConfirm act on whichever one was built
    // last.
    betDialog = new MatchPayDialog(activity, this);
    // Minus one means no score was chosen; only the exact-score branches overwrite it with the
    // panel's selected index.
    int scoreIndex = -1;

    switch (matchType) {
      case 1:
        // An expired login opens the login screen and returns before selectedBet or the dialog
        // change, so selectedBet keeps its earlier value.
        if (firstMatchPresenter.isLoginExpired()) {
          needLogin = true;
          goToLogin();
          return;
        } else {
          needLogin = false;
          TResResultLoginData tResResultLoginData = firstMatchPresenter.getLogin()
            .getData();
          // In type 1 each team button carries two bet kinds chosen by index: index 0 uses the csf
          // counts and index 1 the cyx counts.
          switch (id) {
            case R.id.btn_team1:
              if (index == 0) {
                // Codes 1 to 4 belong to type 1, and they pass boost types 1, 3, 2 and 4 in that
                // order.
                selectedBet = 1;
                firstMatchPresenter.setBoostType(1);
                betDialog.updateInfo(
                  firstMatchPresenter.getUserMessage().getData().getBalance() + "",
                  matchDetail.getAname());
                Double countA = Double.parseDouble(matchDetail.getCsf_count_a());
                Double countB = Double.parseDouble(matchDetail.getCsf_count_b());
                // Team A's rate is B's count over A's count; with csf counts a=200 and b=100 it is
                // 0.5, so the side with more backing pays less.
                betDialog.setRate(countB / countA);
              } else if (index == 1) {
                selectedBet = 2;
                firstMatchPresenter.setBoostType(3);
                betDialog.updateInfo(
                  firstMatchPresenter.getUserMessage().getData().getBalance() + "",
                  matchDetail.getAname());
                Double countA = Double.parseDouble(matchDetail.getCyx_count_a());
                Double countB = Double.parseDouble(matchDetail.getCyx_count_b());
                betDialog.setRate(countB / countA);
              }
              break;
            case R.id.btn_team2:
              if (index == 0) {
                selectedBet = 3;
                firstMatchPresenter.setBoostType(2);
                betDialog.updateInfo(
                  firstMatchPresenter.getUserMessage().getData().getBalance() + "",
                  matchDetail.getBname());
                Double countA = Double.parseDouble(matchDetail.getCsf_count_a());
                Double countB = Double.parseDouble(matchDetail.getCsf_count_b());
                // Team B's rate is the inverse; the same counts a=200 and b=100 give 2.0.
                betDialog.setRate(countA / countB);
              } else if (index == 1) {
                selectedBet = 4;
                firstMatchPresenter.setBoostType(4);
                betDialog.updateInfo(
                  firstMatchPresenter.getUserMessage().getData().getBalance() + "",
                  matchDetail.getBname());
                Double countA = Double.parseDouble(matchDetail.getCyx_count_a());
                Double countB = Double.parseDouble(matchDetail.getCyx_count_b());
                betDialog.setRate(countA / countB);
              }
              break;
          }
        }
        break;
      case 2:
        if (secondMatchPresenter.isLoginExpired()) {
          goToLogin();
          needLogin = true;
          return;
        } else {
          needLogin = false;
          TResResultLoginData tResResultLoginData = secondMatchPresenter.getLogin()
            .getData();
          switch (id) {
            case R.id.btn_team1:
              // Type 2 uses codes 5 to 7, and its team buttons use only the cyx counts.
              selectedBet = 5;
              secondMatchPresenter.setBoostType(3);
              betDialog.updateInfo(
                secondMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getAname());
              Double countA = Double.parseDouble(matchDetail.getCyx_count_a());
              Double countB = Double.parseDouble(matchDetail.getCyx_count_b());
              betDialog.setRate(countB / countA);
              scoreIndex = -1;
              break;
            case R.id.btn_team2:
              selectedBet = 6;
              secondMatchPresenter.setBoostType(4);
              betDialog.updateInfo(
                secondMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getBname());
              // Reuses the countA and countB declared in the btn_team1 case, because all cases of
              // one switch share a single scope.
              countA = Double.parseDouble(matchDetail.getCyx_count_a());
              countB = Double.parseDouble(matchDetail.getCyx_count_b());
              betDialog.setRate(countA / countB);
              scoreIndex = -1;
              break;
            // The exact-score bet passes boost type 0 and takes the score index from the panel
            // instead of from the click.
            case R.id.btn_complete:
              selectedBet = 7;
              secondMatchPresenter.setBoostType(0);
              scoreIndex = secondMatchView.getSelectedIndex();
              betDialog.updateInfo(
                secondMatchPresenter.getUserMessage().getData().getBalance() + "", "");
              // current stays 0 when the index is minus one or out of range; the rate is still
              // set, but the check after the switch keeps the dialog closed when the index is
              // minus one.
              double current = 0f;
              switch (scoreIndex) {
                case 0:
                  current = Double.parseDouble(matchDetail.getCbf_count_1());
                  break;
                case 1:
                  current = Double.parseDouble(matchDetail.getCbf_count_2());
                  break;
                case 2:
                  current = Double.parseDouble(matchDetail.getCbf_count_3());
                  break;
              }
              double all = Double.parseDouble(matchDetail.getCbf_count_1()) + Double.parseDouble(
                matchDetail.getCbf_count_2()) + Double.parseDouble(matchDetail.getCbf_count_3());
              // The rate is the pool on all other scores divided by the pool on the chosen one;
              // counts 50, 30 and 20 with index 1 give (100 - 30) / 30, about 2.33.
              betDialog.setRate((all - current) / current);
              break;
          }
        }
        break;
      case 3:
        if (thirdMatchPresenter.isLoginExpired()) {
          goToLogin();
          needLogin = true;
          return;
        } else {
          needLogin = false;
          TResResultLoginData tResResultLoginData = thirdMatchPresenter.getLogin()
            .getData();
          switch (id) {
            case R.id.btn_team1:
              // Type 3 uses codes 8 to 10; its team bets use the csf counts and its score bet has
              // four options.
              selectedBet = 8;
              thirdMatchPresenter.setBoostType(1);
              betDialog.updateInfo(
                thirdMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getAname());
              Double countA = Double.parseDouble(matchDetail.getCsf_count_a());
              Double countB = Double.parseDouble(matchDetail.getCsf_count_b());
              betDialog.setRate(countB / countA);
              break;
            case R.id.btn_team2:
              selectedBet = 9;
              thirdMatchPresenter.setBoostType(2);
              betDialog.updateInfo(
                thirdMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getBname());
              countA = Double.parseDouble(matchDetail.getCsf_count_a());
              countB = Double.parseDouble(matchDetail.getCsf_count_b());
              betDialog.setRate(countA / countB);
              break;
            case R.id.btn_complete:
              selectedBet = 10;
              thirdMatchPresenter.setBoostType(0);
              scoreIndex = thirdMatchView.getSelectedIndex();
              betDialog.updateInfo(
                thirdMatchPresenter.getUserMessage().getData().getBalance() + "", "");
              double current = 0f;
              switch (scoreIndex) {
                case 0:
                  current = Double.parseDouble(matchDetail.getCbf_count_1());
                  break;
                case 1:
                  current = Double.parseDouble(matchDetail.getCbf_count_2());
                  break;
                case 2:
                  current = Double.parseDouble(matchDetail.getCbf_count_3());
                  break;
                case 3:
                  current = Double.parseDouble(matchDetail.getCbf_count_4());
                  break;
              }
              double all = Double.parseDouble(matchDetail.getCbf_count_1()) + Double.parseDouble(
                matchDetail.getCbf_count_2()) + Double.parseDouble(matchDetail.getCbf_count_3()) + Double.parseDouble(
                matchDetail.getCbf_count_4());
              // With four counts 40, 30, 20 and 10 and index 3, the rate is (100 - 10) / 10 = 9.
              betDialog.setRate((all - current) / current);
              break;
          }
        }
        break;
      case 4:
        if (fourthMatchPresenter.isLoginExpired()) {
          goToLogin();
          needLogin = true;
          return;
        } else {
          needLogin = false;
          // Type 4 uses codes 11 to 13; its team bets use the csf counts and its score bet spreads
          // over six counts.
          switch (id) {
            case R.id.btn_team1:
              selectedBet = 11;
              fourthMatchPresenter.setBoostType(1);
              betDialog.updateInfo(
                fourthMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getAname());
              Double countA = Double.parseDouble(matchDetail.getCsf_count_a());
              Double countB = Double.parseDouble(matchDetail.getCsf_count_b());
              betDialog.setRate(countB / countA);
              break;
            case R.id.btn_team2:
              selectedBet = 12;
              fourthMatchPresenter.setBoostType(2);
              betDialog.updateInfo(
                fourthMatchPresenter.getUserMessage().getData().getBalance() + "",
                matchDetail.getBname());

              countA = Double.parseDouble(matchDetail.getCsf_count_a());
              countB = Double.parseDouble(matchDetail.getCsf_count_b());
              betDialog.setRate(countA / countB);
              break;
            case R.id.btn_complete:
              selectedBet = 13;
              fourthMatchPresenter.setBoostType(0);
              scoreIndex = fourthMatchView.getSelectedIndex();
              betDialog.updateInfo(
                fourthMatchPresenter.getUserMessage().getData().getBalance() + "", "");
              double current = 0f;
              switch (scoreIndex) {
                case 0:
                  current = Double.parseDouble(matchDetail.getCbf_count_1());
                  break;
                case 1:
                  current = Double.parseDouble(matchDetail.getCbf_count_2());
                  break;
                case 2:
                  current = Double.parseDouble(matchDetail.getCbf_count_3());
                  break;
                case 3:
                  current = Double.parseDouble(matchDetail.getCbf_count_4());
                  break;
                case 4:
                  current = Double.parseDouble(matchDetail.getCbf_count_5());
                  break;
                case 5:
                  current = Double.parseDouble(matchDetail.getCbf_count_6());
                  break;
              }
              double all =
                Double.parseDouble(matchDetail.getCbf_count_1()) + Double.parseDouble(matchDetail.getCbf_count_2()) +
                Double.parseDouble(matchDetail.getCbf_count_3()) + Double.parseDouble(matchDetail.getCbf_count_4()) +
                Double.parseDouble(matchDetail.getCbf_count_5()) + Double.parseDouble(matchDetail.getCbf_count_6());
              // Same formula over six counts; counts of 10 each with any index give (60 - 10) / 10
              // = 5.
              betDialog.setRate((all - current) / current);
              break;
          }
        }
        break;
    }

    // Team bets always open the dialog because they leave scoreIndex at minus one. The score codes
    // 7, 10 and 13 need a chosen index; otherwise a toast asks the user to pick a score.
    if (!needLogin) {
      if ((selectedBet != 7 && selectedBet != 10 &&
           selectedBet != 13) || scoreIndex != -1) {
        showBetDialog();
      } else {
        ToastUtils.showDurationToast(activity, "请选择比分", Toast.LENGTH_LONG);
      }
    }
  }

  private void showBetDialog() {
    // The keyboard request waits 200 ms after the dialog is shown, then asks the input method
    // service to show the keyboard for the coin input with no extra flags.
    betDialog.show();
    // 延迟弹出软键盘
    betDialog.getCoinInput().postDelayed(new Runnable() {
      @Override
      public void run() {
        InputMethodManager inputManager =
          (InputMethodManager) betDialog.getCoinInput().getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(betDialog.getCoinInput(), 0);
      }
    }, 200);
  }

  @Override
  public void onClose() {
    // Closes the dialog built by the latest click; nothing else is reset, so selectedBet keeps its
    // value.
    betDialog.dismiss();
  }

  @Override
  public void onConfirm() {

    // One to nine digits always fit in an int (at most 999,999,999), so the parseInt calls below
    // cannot overflow. Empty text or any non-digit gets the invalid-amount toast.
    if (!TextUtils.isEmpty(betDialog.getInputText()) && betDialog.getInputText().matches("\\d{1,9}")) {
      // The minimum stake is 10 coins.
      if (Integer.parseInt(betDialog.getInputText()) < 10) {
        ToastUtils.showDurationToast(activity, "最少投注10金币", Toast.LENGTH_LONG);
      } else if (!TextUtils.equals(betDialog.getInputText().substring(betDialog.getInputText()
          .length() - 1, betDialog.getInputText().length()), "0")) {
        // Reached when the last digit is not 0, meaning the amount is not a multiple of ten: "35"
        // fails and "40" passes. Leading zeros are allowed, so "0010" counts as 10.
        ToastUtils.showDurationToast(activity, "投注金币数必须为10的倍数", Toast.LENGTH_LONG);
      } else {
        // The dialog is dismissed before submitting, but its input text is still read for each
        // submitBoost call.
        betDialog.dismiss();
        // The first submit argument is 3, 2 or 1 depending on the case, and the third is 1 for
        // team A, 2 for team B and 0 for score bets. Only score bets send score text; the others
        // send an empty string. A selectedBet of 0, the value before any click, matches no case
        // and submits nothing.
        switch (selectedBet) {
          case 1:
            firstMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 1, "",
              Integer.parseInt(matchDetail.getId()));
            // The analytics event name is set per case, not per presenter, so the same presenter
            // can log either name.
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 2:
            firstMatchPresenter.submitBoost(2, Integer.parseInt(betDialog.getInputText()), 1, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_second");
            break;
          case 3:
            firstMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 2, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 4:
            firstMatchPresenter.submitBoost(2, Integer.parseInt(betDialog.getInputText()), 2, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_second");
            break;
          case 5:
            secondMatchPresenter.submitBoost(2, Integer.parseInt(betDialog.getInputText()), 1, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 6:
            secondMatchPresenter.submitBoost(2, Integer.parseInt(betDialog.getInputText()), 2, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 7:
            secondMatchPresenter.submitBoost(1, Integer.parseInt(betDialog.getInputText()), 0,
              getScoreText(), Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_second");
            break;
          case 8:
            thirdMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 1, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 9:
            thirdMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 2, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 10:
            thirdMatchPresenter.submitBoost(1, Integer.parseInt(betDialog.getInputText()), 0,
              getScoreText(), Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_second");
            break;
          case 11:
            fourthMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 1, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 12:
            fourthMatchPresenter.submitBoost(3, Integer.parseInt(betDialog.getInputText()), 2, "",
              Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_first");
            break;
          case 13:
            fourthMatchPresenter.submitBoost(1, Integer.parseInt(betDialog.getInputText()), 0,
              getScoreText(), Integer.parseInt(matchDetail.getId()));
            StatisticsUtils.trackEvent(activity, "match_bet_second");
            break;
        }
      }
    } else {
      ToastUtils.showDurationToast(activity, "请输入合法金额", Toast.LENGTH_LONG);
    }
  }

  private void goToLogin() {
    Intent i = new Intent();
    i.setClass(activity, LoginActivity.class);
    // Started on the host activity with request code 1, so the result goes to the activity's
    // onActivityResult rather than to this fragment.
    activity.startActivityForResult(i, 1);
    // Slides the login screen in from the right while the current screen stays still.
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no_move);
  }

  /**
   * Turns the panel's selected index into the score string sent with a score bet. Index i matches
   * cbf_count_(i+1) used for the rate, and the method returns an empty string for index minus one,
   * for type 1, and for any unknown index.
   */
  private String getScoreText() {
    String current = "";
    switch (matchType) {
      case 2:
        if (secondMatchView.getSelectedIndex() != -1) {
          switch (secondMatchView.getSelectedIndex()) {
            case 0:
              // Type 2 offers three scores that add up to two games.
              current = "2:0";
              break;
            case 1:
              current = "1:1";
              break;
            case 2:
              current = "0:2";
              break;
          }
        }

        break;
      case 3:
        if (thirdMatchView.getSelectedIndex() != -1) {
          switch (thirdMatchView.getSelectedIndex()) {
            case 0:
              // Type 3 offers four scores in which one side reaches 2.
              current = "2:0";
              break;
            case 1:
              current = "2:1";
              break;
            case 2:
              current = "1:2";
              break;
            case 3:
              current = "0:2";
              break;
          }
        }

        break;
      case 4:
        if (fourthMatchView.getSelectedIndex() != -1) {
          switch (fourthMatchView.getSelectedIndex()) {
            case 0:
              // Type 4 offers six scores in which one side reaches 3, listed from the left side's
              // wins down to its losses.
              current = "3:0";
              break;
            case 1:
              current = "3:1";
              break;
            case 2:
              current = "3:2";
              break;
            case 3:
              current = "1:3";
              break;
            case 4:
              current = "2:3";
              break;
            case 5:
              current = "0:3";
              break;
          }
        }

        break;
    }
    return current;
  }
}
