/*
 * Backs a phone form used both to reset a password and to bind a phone number to the logged-in
 * account. sendCode validates the number and requests a code. On success, a Timer ticks once per
 * second into a Handler that shows a 60-second countdown on the code button, and the button is
 * re-enabled at zero or on failure. onReady reacts to the typed code, and resetPassword or
 * bindPhone then submit. A successful bind rewrites the cached user message and login and the
 * stored username before the activity closes.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.game.client.util.PhoneUtil;
import com.ralnoria.game.client.util.ToastUtils;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.ForgetPasswordPage;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneBindPage extends BasePage implements ResultListener,ForgetPasswordPage.CodeReadyListener
{
	private ForgetPasswordPage phoneView;
	/**
	 * Last code read from the view in onReady.
	 */
	private String code;
	public Timer countdown;
	private TimerTask countdownTask;
	/**
	 * Created with the page, so it runs messages on the looper of the constructing thread; timer
	 * ticks reach the view only through it.
	 */
	private final Handler handler = new CountdownHandler();
	
	
	public PhoneBindPage(Activity a) {
		super(a);
		
	}

	@Override
	public void initView() 
	{
		phoneView = new ForgetPasswordPage(activity);
		phoneView.setCodeReadyListener(this);
	}
	
	@Override
	public void loadData()
	{
		
	}

	@Override
	public void onResult(int requestCode, Object response, Exception reason) 
	{
		if (response != null) 
		{
			if(requestCode == requestCode100027)//获取验证码
			{
				startCountdown();
				ToastUtils.showDurationToast(activity, "验证码发送成功", Toast.LENGTH_LONG);
			}
			else if(requestCode == requestCode100028)//重置密码
			{
				ToastUtils.showDurationToast(activity, "新密码设置成功", Toast.LENGTH_LONG);
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
			}
			else if(requestCode == requestCode100026)
			{
				ToastUtils.showDurationToast(activity, "绑定手机号成功", Toast.LENGTH_LONG);
				// Both cached entries must exist. Saving them again stamps the current time, which
				// also restarts the login window in isLoginExpired.
				TResResultUserMessage message = getUserMessage();
				message.getData().setMobile_no(phoneView.getPhone());
				saveData(message,"user_message");
				
				TResResultLogin login = getLogin();
				login.getData().setMobile_bind("1");
				login.getData().setMobile_no(phoneView.getPhone());
				saveData(login, "login");
				
				prefs.edit().putString("username", phoneView.getPhone()).commit();
				
				
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
				
			}
		}
		else 
		{
			// Only the code request needs the button back; every failure still shows the reason.
			if(requestCode == requestCode100027)
			{
				enableResend();
			}
			ToastUtils.showDurationToast(activity, reason.getMessage(), Toast.LENGTH_LONG);
			
		}
	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error) {
		if (requestCode == requestCode100027) {
			enableResend();
		}
	}

	public ForgetPasswordPage getPhoneView() 
	{
		return phoneView;
	}
	
	public void sendCode(String status)
	{
		String phone = phoneView.getPhone();
		if(!PhoneUtil.isLengthValid(phone))
		{
			ToastUtils.showDurationToast(activity, "请输入11位手机号码", Toast.LENGTH_LONG);
		}
		else if(!PhoneUtil.isMobileNumber(phone))
		{
			ToastUtils.showDurationToast(activity, "请正确输入手机号码", Toast.LENGTH_LONG);
		}
		else
		{
			JsonResponseHandler request = new JsonResponseHandler("请稍候...", activity, requestCode100027, this);
			api.getCodes(phone, status, request);
		}
	}
	
	public void resetPassword(String phone, String code, String password)
	{
		JsonResponseHandler request = new JsonResponseHandler("请稍候...", activity, requestCode100028, this);
		api.resetPassword(phone, code, password, request);
	}

	public void bindPhone(String phone, String code, String password)
	{
		JsonResponseHandler request = new JsonResponseHandler("请稍候...", activity, requestCode100026, this);
		api.updateUserMobile(getUserId(), password, phone, code, request);
	}


	
	private void enableResend()
	{
		stopCountdown();
		phoneView.setCodeButtonEnabled(true);
	}
	
	/**
	 * The first tick fires at once, then every 1000 ms; the keyboard is hidden from the phone
	 * field's window.
	 */
	private void startCountdown()
	{
		phoneView.setCodeButtonEnabled(false);//不能点击
		countdown = new Timer();
		countdownTask = new CountdownTask();
		countdown.schedule(countdownTask,0,1000);
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneView.getPhoneToken(), 0);
	}
	
	/**
	 * Also removes pending handler messages, so a queued tick cannot update the button after
	 * stopping. With nothing running, the null checks skip the cancels.
	 */
	public void stopCountdown()
	{
		if(countdown != null) 
		{
			countdown.cancel();
			countdown = null;
		}
		if (countdownTask != null) 
		{
			countdownTask.cancel();
			countdownTask = null;
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * seconds is decremented before sending, so the first tick shows 59, and the tick 59 seconds
	 * later sends 0, which ends the countdown.
	 */
	private class CountdownTask extends TimerTask 
	{
		int seconds = 60;

		@Override
		public void run() 
		{
			seconds--;
			Message message = new Message();
			message.what = 1;
			message.arg1 = seconds;
			handler.sendMessage(message);
		}
	}
	
	
	private class CountdownHandler extends Handler 
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					if (msg.arg1 > 0)
					{
						phoneView.setCountdown(msg.arg1);
					}
					else
					{
						phoneView.setCodeButtonEnabled(true);
						stopCountdown();
					}
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * An invalid number stops here with a toast. Once the code reaches 6 characters the view's
	 * code watcher is removed, and focus moves to the password field in either case.
	 */
	@Override
	public void onReady()
	{
		String phone = phoneView.getPhone();
		if(!PhoneUtil.isMobileNumber(phone))
		{
			ToastUtils.showToast(activity, "手机号码不合法");
			return;
		}
		code = phoneView.getCode();
		if(code.length() >= 6)
		{
			phoneView.removeCodeWatcher();
		}
		phoneView.focusPassword();
	}
	
}
