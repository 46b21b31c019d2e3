/*
 * Collects feedback text from a FeedbackView and submits it for the current user; a successful
 * answer shows a toast and clears the input.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.FeedbackView;

/**
 * 意见反馈
 *
 */
public class FeedbackPage extends BasePage implements ResultListener
{

	private FeedbackView feedbackView;

	public FeedbackPage(Activity a) {
		super(a);

	}

	@Override
	public void initView()
	{
		feedbackView = new FeedbackView(activity);
	}

	public FeedbackView getFeedbackView()
	{
		return feedbackView;
	}

	@Override
	public void loadData()
	{

	}

	/**
	 * Only request 100031 is issued by this page; a null response shows the reason as an exception
	 * toast.
	 */
	@Override
	public void onResult(int requestCode, Object response, Exception reason) 
	{
		if (response != null) 
		{
			switch (requestCode) 
			{
				case requestCode100031://提交反馈
					ToastUtils.showDurationToast(activity, "提交成功", Toast.LENGTH_SHORT);
					feedbackView.clearReason();
					break;
			}
		}
		else 
		{
			ToastUtils.showExceptionToast(activity, reason, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error)
	{

	}

	/**
	 * 提交反馈
	 */
	public void submitFeedback()
	{
		String reason = feedbackView.getReason();
		if(StringUtil.isEmpty(reason))
		{
			ToastUtils.showToast(activity, "请输入反馈信息");
		}
		else
		{
			String userId = getUserId();
			JsonResponseHandler request = new JsonResponseHandler("提交中...", activity, requestCode100031, this);
			api.submitSuggestion(userId, reason, request);
		}
	}
}
