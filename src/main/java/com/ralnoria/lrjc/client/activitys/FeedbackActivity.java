/*
 * Hosts the feedback screen: a header bar above a feedback view, both built from one FeedbackPage
 * presenter and stacked in ll_main. The header's update button serves as the send button. It
 * starts visible but disabled, and the feedback view turns it on or off through
 * onButtonStateChanged, because it was given this activity as its send controller. Clicking it
 * hands the submission to the presenter.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.presenter.FeedbackPage;

import app.gamble.FeedbackView;
import app.gamble.HeaderBar;

import listener.BetListener;
import listener.ButtonStateListener;

import com.ralnoria.lrjc.client.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements
        BetListener, ButtonStateListener {
    private FeedbackView feedbackContent;
    private HeaderBar feedbackTitle;
    private FeedbackPage feedbackPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_main);
        feedbackPresent = new FeedbackPage(this);
        feedbackTitle = new HeaderBar(this);
        feedbackContent = feedbackPresent.getFeedbackView();
        // Registering this activity as send controller is what lets the feedback view call
        // onButtonStateChanged and drive the header's send button.
        feedbackContent.setSendController(this);
        feedbackContent.setListener(this);
        feedbackTitle.setListener(this);

        contentLayout.addView(feedbackTitle.getView());
        contentLayout.addView(feedbackContent.getView());

        feedbackTitle.setTitle("意见反馈");
        feedbackTitle.setUpdateVisible(true);// 设置按钮可见
        // The button stays unusable until the feedback view first reports a state change.
        feedbackTitle.setUpdateEnabled(false);// 设置按钮不可用
        feedbackTitle.setUpdateText("发送");
    }

    @Override
    public void onViewClick(int viewId,int pos) {
        switch (viewId) {
        case R.id.bt_back:
            back();
            break;
        case R.id.bt_update:
            feedbackPresent.submitFeedback();
            break;
        default:
            break;
        }
    }

    @Override
    public void onButtonStateChanged(boolean isEnabled) {
        feedbackTitle.setUpdateEnabled(isEnabled);
    }

}
