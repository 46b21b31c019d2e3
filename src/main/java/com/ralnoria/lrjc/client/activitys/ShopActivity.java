/*
 * Hosts the shop's web pages in a WebView. onCreate takes the URL from the intent, or builds one
 * from a type, an extra parameter and the logged-in user's id. It then loads the URL with a
 * JavaScript object named "shop" attached. Each page start records the current URL. The page's
 * script can ask that object for request parameters, which are given only while the URL is an
 * https page on the shop host. Back first walks the WebView history before leaving the screen, and
 * the progress bar hides itself once a page reaches 100.
 */
package com.ralnoria.lrjc.client.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiClient;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamUserBase;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.StringUtil;

/**
 *
 * 商城界面
 */
public class ShopActivity extends BaseActivity {

	private Button backButton;//返回按钮
	private TextView titleText;//标题文本
	private ProgressBar progressBar;

	private WebView webView;

	private static final String SHOP_DOMAIN = "https://shop.example/";
	/**
	 * Written by onPageStarted on the UI thread and read by the JavaScript interface, which the
	 * WebView calls on another thread; hence volatile.
	 */
	private volatile String currentPageUrl;//当前加载页面的地址

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		backButton = (Button) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.shuoming_progressBar);
		webView = (WebView) findViewById(R.id.webview);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		initWebView();//初始化商城界面
		String title = intent.getStringExtra("title");
		// An empty or missing title falls back to the default shop title.
		titleText.setText(StringUtil.areAllNotEmpty(title) ? title : "商城");
		String url = intent.getStringExtra("url");
		// A caller-supplied URL takes precedence; otherwise the URL is built from the "type" and
		// "param" extras.
		if(StringUtil.areAllNotEmpty(url)){
			loadUrl(url);
		}else{
			String type = intent.getStringExtra("type");
			String param = intent.getStringExtra("param");
			url = buildUrl(type, param);
			loadUrl(url);
		}
	}

	/**
	 * 构造加载的URL
	 * @param type
     * @param param
     * @return url
     */
	private String buildUrl(String type,String param){
		String domain = SHOP_DOMAIN;
		// Example: type "shop", param "page=2" and user 42 give SHOP_DOMAIN +
		// "wo_module/mall.html?user_id=42&device=android_h5&page=2". Any other type keeps
		// SHOP_DOMAIN + "?" as the base.
		String url = domain + "?";
		if("shop".equals(type)){//商城
			url = domain+ "wo_module/mall.html?";
		}else if("award".equals(type)){//兑换记录
			url = domain+ "wo_module/make.html?";
		}
		url += "user_id="+getLoginUserId()+"&device=android_h5";//用户id，设备类型

		if(StringUtil.areAllNotEmpty(param)){
			// param is appended as it is, so it must already be in name=value form.
			url += "&"+param;
		}
		LogUtil.log("url", url);
		return url;
	}
	/**初始化WebView状态*/
	public void initWebView() {
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings setting = webView.getSettings();// web的设置
		setting.setDefaultTextEncodingName("utf-8");
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(false);//不支持缩放
		setting.setBuiltInZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		webView.setWebChromeClient(new ShopChromeClient());// 进度设置
		webView.setWebViewClient(new ShopWebViewClient());//给webView设置client
		// Each screen starts with an empty cache and history, so back() only walks pages loaded
		// here.
		webView.clearCache(true);
		webView.clearHistory();


	}
	
	/**加载Url*/
	@SuppressLint("AddJavascriptInterface")
	private void loadUrl(String url){
		// The object is attached before each load so the page can reach it under the name "shop".
		webView.addJavascriptInterface(new ShopObject(), "shop");// 定义标识
		webView.loadUrl(url);// 加载网址
	}

	/**
	 * 构造ReqParam
	 * @return
	 */
	private String buildReqParam(){
		// Stays null when no user is logged in, and the page then receives null.
		String reqParam = null;
		String userId = getLoginUserId();
		if(StringUtil.areAllNotEmpty(userId)){
			TReqParamUserBase base = new TReqParamUserBase();
			base.setUserid(userId);
			new ApiClient().addCommonParams(base);
			reqParam = base.getReqParam();
		}
		return reqParam;
	}
	/**判断页面是否属于商城域名*/
	private boolean isShopPage(String pageUrl){
		if(pageUrl == null){
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri shop = Uri.parse(SHOP_DOMAIN);
		String scheme = page.getScheme();
		// Both the host (ignoring case) and the https scheme must match; for example, the same
		// host over http is rejected.
		return page.getHost() != null
				&& page.getHost().equalsIgnoreCase(shop.getHost())
				&& "https".equalsIgnoreCase(scheme);
	}
	/**获取登陆用户Id*/
	private String getLoginUserId(){
		String userId = null;
		// Reads the cached login result; without one, the id is null.
		SaveData saveData = (SaveData)helper.getAsObject("login");
		if(saveData!= null){
			TResResultLogin resultLogin = (TResResultLogin)saveData.getObj();
			userId = resultLogin.getData().getUserid();
		}
		return userId;
	}
	@Override
	public void back() {
		// Goes back inside the WebView until its history is empty, then leaves the screen.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.back();
		}
	}
	/**商城交互类**/
	class ShopObject {
		@JavascriptInterface
		public String obtainUserid() {
			// Gives the parameters only to a page on the shop host; any other page gets null.
			if(!isShopPage(currentPageUrl)){
				return null;
			}
			return buildReqParam();
		}
	}
	
	private class ShopWebViewClient extends WebViewClient{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded when the load starts, so obtainUserid checks the page now being loaded.
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.log("shouldOverrideUrlLoading", url);
			// Keeps every link inside this WebView instead of handing it to another app.
			view.loadUrl(url);// 在WebView中加载网址
			return true;
		}
	}
	
	private class ShopChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// Once hidden, the bar stays hidden for later pages, because nothing here shows it
			// again.
			if(newProgress == 100){
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
