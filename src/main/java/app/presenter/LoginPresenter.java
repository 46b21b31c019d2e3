package app.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.game.client.util.PhoneUtil;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.LoadingDialog;
import app.gamble.LoginPage;

/**
 * 登录：手机号+密码，或微信授权。A login is saved as "login", the phone under "username" for the next
 * login, and the screen that asked for it gets RESULT_OK.
 */
public class LoginPresenter extends BasePage implements ResultListener
{
	/**
	 * Sent by WXEntryActivity with the WeChat answer: errCode, code and open_id.
	 */
	public static final String ACTION_WEIXIN_LOGIN = "com.ralnoria.lrjc.client.weixin.login";

	private LoginPage accountView;
	private LoadingDialog weixinWaiting;
	private BroadcastReceiver weixinReceiver;

	public LoginPresenter(Activity a) {
		super(a);
	}

	@Override
	public void initView()
	{
		accountView = new LoginPage(activity);
		loadData();
	}

	public LoginPage getAccountView()
	{
		return accountView;
	}

	@Override
	public void loadData()
	{
		accountView.fillPhone(prefs.getString("username", ""));
		TResResultLogin last = getLogin();
		if(last != null)
		{
			accountView.loadUserIcon(last.getData().getImg_url());
		}
	}

	public void loginWithPassword()
	{
		String phone = accountView.getPhone();
		String password = accountView.getPassword();
		if(StringUtil.isEmpty(phone))
		{
			ToastUtils.showToast(activity, "请输入手机号码");
		}
		else if(!PhoneUtil.isMobileNumber(phone))
		{
			ToastUtils.showToast(activity, "请正确输入手机号码");
		}
		else if(StringUtil.isEmpty(password))
		{
			ToastUtils.showToast(activity, "请输入密码");
		}
		else
		{
			JsonResponseHandler request = new JsonResponseHandler("登录中...", activity, requestCode100012, this);
			api.loginByMobile(phone, password, request);
		}
	}

	/**
	 * Asks WeChat for a sign-in; its answer comes back through WXEntryActivity as ACTION_WEIXIN_LOGIN.
	 */
	public void loginWithWeixin()
	{
		IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "", false);
		if(!wxApi.isWXAppInstalled())
		{
			ToastUtils.showToast(activity, "请先安装微信客户端");
			return;
		}
		wxApi.registerApp("");
		if(weixinReceiver == null)
		{
			weixinReceiver = new WeixinReceiver();
			activity.registerReceiver(weixinReceiver, new IntentFilter(ACTION_WEIXIN_LOGIN), Permissions.JPushPermission.JPUSH_MESSAGE, null);
		}
		weixinWaiting = new LoadingDialog(activity);
		weixinWaiting.setMessage("正在打开微信...");
		weixinWaiting.show();
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "lrjc_login";
		wxApi.sendReq(req);
	}

	/**
	 * Back on the login screen: the wait for WeChat is over, whether or not it answered.
	 */
	public void cancelLogin()
	{
		if(weixinWaiting != null)
		{
			weixinWaiting.dismiss();
			weixinWaiting = null;
		}
	}

	@Override
	public void onResult(int requestCode, Object response, Exception reason)
	{
		if(response instanceof TResResultLogin)
		{
			TResResultLogin login = (TResResultLogin) response;
			saveData(login, "login");
			prefs.edit().putString("username", login.getData().getMobile_no()).commit();
			// The bet and stake screens read the balance from the saved "user_message".
			api.getUserMessage(login.getData().getUserid(), new JsonResponseHandler(activity, requestCode100010, this));
		}
		else if(requestCode == requestCode100010)
		{
			if(response != null)
			{
				saveData(response, "user_message");
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
		}
		else
		{
			ToastUtils.showExceptionToast(activity, reason, Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error)
	{
		if(requestCode == requestCode100010)
		{
			onResult(requestCode, null, null);
		}
	}

	private class WeixinReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			activity.unregisterReceiver(this);
			weixinReceiver = null;
			if(intent.getIntExtra("errCode", -1) == BaseResp.ErrCode.ERR_OK)
			{
				JsonResponseHandler request = new JsonResponseHandler("登录中...", activity, requestCode100012, LoginPresenter.this);
				// WeChat answers with an authorisation code and the user's open id; the code goes as the token.
				api.loginByWeChat(intent.getStringExtra("code"), intent.getStringExtra("open_id"), "", request);
			}
			else
			{
				ToastUtils.showToast(activity, "微信授权失败");
			}
		}
	}
}
