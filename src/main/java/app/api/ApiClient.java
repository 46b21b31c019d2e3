/*
 * Wraps one asynchronous HTTP client and exposes one method per server endpoint. Each method fills
 * a request-parameter object with its own fields, calls addCommonParams to attach the stored login
 * sign and timestamp, the device number and the push registration id, then posts to the URL that
 * object builds with getWholeURL. Calls return at once, and the JsonResponseHandler receives the
 * outcome later. Most requests carry everything in that URL. uploadPhoto, insertDynamic and
 * submitSuggestion also put one field into a form body through postWithParams.
 */
package app.api;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamAliPayService;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamBase;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamCheckVersion;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamControl;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamDeleteHuanxinUser;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamDoUserSign;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamFileUpload;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetBigPrize;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetChargeList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetChatHis;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetCodes;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetDynamicList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetGoodsList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetInfoList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetOrderList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetUserMessage;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGetUserSignMsg;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamGoldExchange;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamHistoryWin;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamInsertDynamic;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamJoinToGroup;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamLoginByMobile;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamLoginByWeChat;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamLunbo_query;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamMatchBuy;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamMatchCount;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamMatchDetail;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamMatchFighting;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamMatchList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamNewWin;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamPeriodBuy;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamPeriodDetail;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamPeriodList;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamRetUserPass;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamTaskApply;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamTaskQuery;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamTaskQueryByid;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamUpdateUserMobile;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamUserSuggest;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamWeiPayService;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamYinPayService;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * @ClassName ApiClient
 * @Description 网络请求
 */
public class ApiClient {
	/**
	 * Created once in the constructor and used by every request of this instance, so all requests
	 * share one underlying HTTP client and its settings.
	 */
	private AsyncHttpClient httpClient;// 网络相应对象
	/**
	 * Holds the form body of the latest body-carrying request. Only uploadPhoto, insertDynamic and
	 * submitSuggestion assign it, each with a fresh RequestParams, and it stays null until one of
	 * them runs.
	 */
	private RequestParams params;// 请求参数
	public ApiClient() {
		params = null;
		// An anonymous subclass that changes only how each request's context is built, leaving all
		// other client behaviour to the library.
		httpClient = new AsyncHttpClient() {
			// Each request gets a context of its own over the client's shared one: 1.4.9 runs every request in that
			// one context, so a request running beside another could read the other's connection from it, already
			// released ("Connection has been shut down").
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				// A BasicHttpContext made with a parent reads any attribute it lacks from that
				// parent but keeps its own writes. Settings stored on the shared context stay
				// visible while per-request attributes stay local to this request.
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		};
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public void get(String url, JsonResponseHandler responseHandler) {
		// Sends the URL exactly as given and, unlike post, logs nothing. No endpoint method in
		// this class calls it.
		httpClient.get(url, responseHandler);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public void post(String url, JsonResponseHandler responseHandler) {
		// Logs the URL without its query, which carries fields such as sign, token, pass or
		// validateCode.
		LogUtil.log("网络请求URL", url.split("\\?")[0]);
		// No params object is passed, so the request goes out with no form body and every field
		// travels in the URL's query string.
		httpClient.post(url, responseHandler);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void postWithParams(String url, RequestParams params,
							   JsonResponseHandler responseHandler) {
		// params must be non-null; toString() on null throws before anything is sent. The logged
		// string only joins the URL without its query (sign, token) and the body with "&" for
		// reading and is not the form actually sent.
		LogUtil.log("网络请求URL", url.split("\\?")[0] + "&" + params.toString());
		// The params entity becomes the request body, while the URL still carries the common
		// fields added by addCommonParams.
		httpClient.post(url, params, responseHandler);
	}

	/**
	 * 检查更新
	 * 
	 */
	public void checkVersion(String userid, String token, JsonResponseHandler responseHandler) {
		// setToken runs before addCommonParams, which replaces the token with the push
		// registration id whenever one is obtained. The token passed in is sent only when that id
		// stays empty.
		TReqParamCheckVersion checkVersion = new TReqParamCheckVersion();
		checkVersion.setUserid(userid);
		checkVersion.setToken(token);
		addCommonParams(checkVersion);
		// post logs this URL only up to its query, so the user id and common fields stay out of
		// the log.
		post(checkVersion.getWholeURL(), responseHandler);
	}

	/**
	 * 用户信息查询
	 * 
	 * @param userid
	 * @param responseHandler
	 */
	public void getUserMessage(String userid, JsonResponseHandler responseHandler) {
		TReqParamGetUserMessage getUserMessage = new TReqParamGetUserMessage();
		getUserMessage.setUserid(userid);
		addCommonParams(getUserMessage);
		post(getUserMessage.getWholeURL(), responseHandler);
	}

	/**
	 * 控制接口 查询AppControl
	 * @param responseHandler
	 */
	public void getControl(JsonResponseHandler responseHandler) {
		// No endpoint fields are set, so only the common fields from addCommonParams go with this
		// request.
		TReqParamControl control = new TReqParamControl();
		addCommonParams(control);
		post(control.getWholeURL(), responseHandler);
	}

	/**
	 * 轮播图查询 lunbo_query
	 * @param name
	 * @param responseHandler
	 */
	public void queryLunbo(String name, JsonResponseHandler responseHandler) {
		TReqParamLunbo_query lunboQuery = new TReqParamLunbo_query();
		lunboQuery.setName(name);
		addCommonParams(lunboQuery);
		post(lunboQuery.getWholeURL(), responseHandler);
	}

	/**
	 * 支付宝充值
	 *
	 */
	public void payByAliPay(int total_fee, String userId, String body, JsonResponseHandler responseHandler){
		// total_fee is forwarded as the int given, with no range or unit check in this method.
		TReqParamAliPayService aliPayService =new TReqParamAliPayService();
		aliPayService.setTotal_fee(total_fee);
		aliPayService.setBody(body);
		aliPayService.setUserid(userId);
		addCommonParams(aliPayService);
		post(aliPayService.getWholeURL(), responseHandler);
	}
	/**
	 * 微信充值
	 *
	 */
	public void payByWeChat(String userId,int total_fee, String body, String spbill_create_ip, String open_id, JsonResponseHandler responseHandler){
		TReqParamWeiPayService weiPayService =new TReqParamWeiPayService();
		weiPayService.setUserid(userId);
		weiPayService.setTotal_fee(total_fee);
		weiPayService.setBody(body);
		weiPayService.setSpbill_create_ip(spbill_create_ip);
		weiPayService.setOpen_id(open_id);
		// trade_type is fixed to "APP" on every call, and callers cannot choose another value
		// through this method.
		weiPayService.setTrade_type("APP");
		addCommonParams(weiPayService);
		post(weiPayService.getWholeURL(), responseHandler);
	}
	/**
	 * 中国银联充值
	 *
	 */
	public void payByUnionPay(String userId,int total_fee, String body, JsonResponseHandler responseHandler){
		TReqParamYinPayService yinPayService =new TReqParamYinPayService();
		yinPayService.setUserid(userId);
		yinPayService.setTotal_fee(total_fee);
		yinPayService.setBody(body);
		addCommonParams(yinPayService);
		post(yinPayService.getWholeURL(), responseHandler);
	}


	/**
	 * 微信登录接口
	 *
	 */
	public void loginByWeChat(String access_token,String open_id,String unionid, JsonResponseHandler responseHandler){
		// The three login values are forwarded as given. When no login is stored yet,
		// addCommonParams adds only the device number and the token.
		TReqParamLoginByWeChat loginByWeChat =new TReqParamLoginByWeChat();
		loginByWeChat.setAccess_token(access_token);
		loginByWeChat.setOpen_id(open_id);
		loginByWeChat.setUnionid(unionid);
		addCommonParams(loginByWeChat);
		post(loginByWeChat.getWholeURL(), responseHandler);
	}

	/**
	 * 密码/验证码登录接口MobileLogin
	 *
	 */
	public void loginByMobile(String mobile_no,String pass, JsonResponseHandler responseHandler){
		// pass carries either a password or a verification code, as the Javadoc states, and both
		// are sent in the same field.
		TReqParamLoginByMobile loginByMobile =new TReqParamLoginByMobile();
		loginByMobile.setMobile_no(mobile_no);
		loginByMobile.setPass(pass);
		addCommonParams(loginByMobile);
		post(loginByMobile.getWholeURL(), responseHandler);
	}

	/**
	 * 查询用户签到信息接口
	 *
	 */
	public void getUserSignMsg(String userid, JsonResponseHandler responseHandler){
		TReqParamGetUserSignMsg getUserSignMsg =new TReqParamGetUserSignMsg();
		getUserSignMsg.setUserid(userid);
		addCommonParams(getUserSignMsg);
		post(getUserSignMsg.getWholeURL(), responseHandler);
	}
	/**
	 * 用户签到接口
	 *
	 */
	public void doUserSign(String userid, JsonResponseHandler responseHandler){
		// Each call sends a new request, and this method keeps no record of earlier calls.
		TReqParamDoUserSign doUserSign =new TReqParamDoUserSign();
		doUserSign.setUserid(userid);
		addCommonParams(doUserSign);
		post(doUserSign.getWholeURL(), responseHandler);
	}
	/**
	 * 获取最近中奖纪录接口
	 *
	 */
	public void getNewWin( JsonResponseHandler responseHandler){
		// Only the common fields are sent.
		TReqParamNewWin newWin =new TReqParamNewWin();
		addCommonParams(newWin);
		post(newWin.getWholeURL(), responseHandler);
	}

	//夺宝

	/**
	 * 夺宝游戏列表接口
	 *
	 */
	public void getPeriodList( int page, int pageSize, JsonResponseHandler responseHandler){
		// page and pageSize are forwarded unchecked, so zero or negative values reach the server
		// as they are.
		TReqParamPeriodList periodList =new TReqParamPeriodList();
		periodList.setPage(page);
		periodList.setPageSize(pageSize);
		addCommonParams(periodList);
		post(periodList.getWholeURL(), responseHandler);
	}
	/**
	 * 夺宝游戏详情接口
	 *
	 */
	public void getPeriodDetail( String game_id, JsonResponseHandler responseHandler){
		TReqParamPeriodDetail periodDetail =new TReqParamPeriodDetail();
		// The value passed as game_id is sent in the id field.
		periodDetail.setId(game_id);
		addCommonParams(periodDetail);
		post(periodDetail.getWholeURL(), responseHandler);
	}
	/**
	 * 开始夺宝（购买夺宝期号）接口
	 *
	 */
	public void buyPeriod( String userid,String weight,String desc,String periodCode,String firstResult,String id,
						   JsonResponseHandler responseHandler){
		// All values arrive as strings, and weight and firstResult are not parsed or validated
		// before sending.
		TReqParamPeriodBuy periodBuy =new TReqParamPeriodBuy();
		periodBuy.setUserid(userid);
		periodBuy.setWeight(weight);
		periodBuy.setDesc(desc);
		// The value passed as periodCode is sent in the period_code field.
		periodBuy.setPeriod_code(periodCode);
		periodBuy.setFirstResult(firstResult);
		periodBuy.setId(id);
		addCommonParams(periodBuy);
		post(periodBuy.getWholeURL(), responseHandler);
	}
	/**
	 * 中奖纪录接口
	 *
	 */
	public void getHistoryWin( int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamHistoryWin historyWin =new TReqParamHistoryWin();
		// Same paging pair as getPeriodList, again without validation of either value.
		historyWin.setPage(page);
		historyWin.setPageSize(pageSize);
		addCommonParams(historyWin);
		post(historyWin.getWholeURL(), responseHandler);
	}


	//竞猜

	/**
	 * 比赛期数接口
	 *
	 */
	public void getMatchCount( String month, String game_id, JsonResponseHandler responseHandler){
		TReqParamMatchCount matchCount =new TReqParamMatchCount();
		// month is sent in the desc field of the request.
		matchCount.setDesc(month);
		matchCount.setGame_id(game_id);
		addCommonParams(matchCount);
		post(matchCount.getWholeURL(), responseHandler);
	}
	/**
	 * 比赛列表接口
	 *
	 */
	public void getMatchList( String date, String game_id, JsonResponseHandler responseHandler){
		TReqParamMatchList matchList =new TReqParamMatchList();
		// date is sent as desc, the same field layout that getMatchCount
		// uses.
		matchList.setDesc(date);
		matchList.setGame_id(game_id);
		addCommonParams(matchList);
		post(matchList.getWholeURL(), responseHandler);
	}

	/**
	 * 竞猜投注接口
	 *
	 */
	public void buyMatch( String userid,int weight,String result,int rate,int rateNumber,int contest_id,int game_id,
						   JsonResponseHandler responseHandler){
		TReqParamMatchBuy matchBuy =new TReqParamMatchBuy();
		matchBuy.setUserid(userid);
		// weight is the int stake as given, with no lower bound checked here.
		matchBuy.setWeight(weight);
		// The bet fields are packed into generic slots. result goes to desc, rate to pageCount,
		// rateNumber to firstResult and contest_id to id. The server has to read
		// them back in that same mapping.
		matchBuy.setDesc(result);
		matchBuy.setPageCount(rate);
		matchBuy.setFirstResult(rateNumber);
		matchBuy.setId(contest_id);
		// game_id keeps its own field, unlike the bet values packed into generic slots above.
		matchBuy.setGame_id(game_id);
		addCommonParams(matchBuy);
		post(matchBuy.getWholeURL(), responseHandler);
	}
	/**
	 * 正在火拼接口
	 *
	 */
	public void getMatchFighting( String matchName, JsonResponseHandler responseHandler){
		TReqParamMatchFighting matchFighting =new TReqParamMatchFighting();
		// matchName is sent in the name field.
		matchFighting.setName(matchName);
		addCommonParams(matchFighting);
		post(matchFighting.getWholeURL(), responseHandler);
	}

	/**
	 * 竞猜详情接口
	 *
	 */
	public void getMatchDetail( String matchId, JsonResponseHandler responseHandler){
		TReqParamMatchDetail matchDetail =new TReqParamMatchDetail();
		// matchId is sent as the id field.
		matchDetail.setId(matchId);
		addCommonParams(matchDetail);
		post(matchDetail.getWholeURL(), responseHandler);
	}

	//交流

	/**
	 * 游戏加入群组接口
	 *
	 */
	public void joinGroup( String chatUserId, String groupName, JsonResponseHandler responseHandler){
		TReqParamJoinToGroup joinToGroup =new TReqParamJoinToGroup();
		joinToGroup.setMobile_no(chatUserId);
		// groupName is sent in the name field, while chatUserId is sent as mobile_no.
		joinToGroup.setName(groupName);
		addCommonParams(joinToGroup);
		post(joinToGroup.getWholeURL(), responseHandler);
	}


	/**
	 * 会话列表
	 * @param user_id
	 * @param mobile_no
	 * @param pageSize
	 */
	public void getChatHistory(String user_id, String mobile_no, String pageSize, JsonResponseHandler responseHandler){
		// pageSize is a String here, unlike the int page sizes of the other list methods, and it
		// is passed without parsing.
		TReqParamGetChatHis getChatHis =new TReqParamGetChatHis();
		getChatHis.setUser_id(user_id);
		getChatHis.setMobile_no(mobile_no);
		getChatHis.setPageSize(pageSize);
		addCommonParams(getChatHis);
		post(getChatHis.getWholeURL(), responseHandler);
	}

	/**
	 * 删除环信
	 * @param mobile_no
	 */
	public void deleteHuanxinUser(String mobile_no, JsonResponseHandler responseHandler){
		// mobile_no is the only value that identifies the account to delete.
		TReqParamDeleteHuanxinUser deleteHuanxinUser =new TReqParamDeleteHuanxinUser();
		deleteHuanxinUser.setMobile_no(mobile_no);
		addCommonParams(deleteHuanxinUser);
		post(deleteHuanxinUser.getWholeURL(), responseHandler);
	}

	/**
	 * 群动态
	 * @param id
	 * @param page
	 * @param pageSize
	 */
	public void getDynamicList(String id,int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamGetDynamicList getDynamicList =new TReqParamGetDynamicList();
		getDynamicList.setId(id);
		// page and pageSize are forwarded as ints without bounds checks.
		getDynamicList.setPage(page);
		getDynamicList.setPageSize(pageSize);
		addCommonParams(getDynamicList);
		post(getDynamicList.getWholeURL(), responseHandler);
	}

	/**
	 * 上传图片
	 * @param photo
	 */
	public void uploadPhoto(String photo, JsonResponseHandler responseHandler) {
		// fileUpload sets no fields of its own and only supplies the URL and the common fields.
		TReqParamFileUpload fileUpload = new TReqParamFileUpload();
		// A fresh RequestParams per call keeps fields of an earlier body out of this one.
		params = new RequestParams();
		// photo is sent as a plain string form field, and no file is read or streamed here.
		params.put("photo", photo);
		this.addCommonParams(fileUpload);
		postWithParams(fileUpload.getWholeURL(), params, responseHandler);
	}

	/**
	 * 插入动态
	 * @param user_id
	 * @param id
	 * @param desc
	 * @param img_url
	 */
	public void insertDynamic(String user_id,String id,String desc,String img_url, JsonResponseHandler responseHandler){
		TReqParamInsertDynamic insertDynamic =new TReqParamInsertDynamic();
		insertDynamic.setUser_id(user_id);
		insertDynamic.setId(id);
		insertDynamic.setImg_url(img_url);
		// Only desc goes into the form body. user_id, id and img_url are sent with the URL
		// object's fields.
		params = new RequestParams();
		params.put("desc", desc);
		addCommonParams(insertDynamic);
		postWithParams(insertDynamic.getWholeURL(), params, responseHandler);
	}

	/**
	 * 查询订单信息
	 * @param user_id
	 * @param page
	 * @param pageSize
	 */
	public void getOrderList(String user_id,int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamGetOrderList getOrderList =new TReqParamGetOrderList();
		getOrderList.setUserid(user_id);
		// page and pageSize are forwarded as ints without bounds checks.
		getOrderList.setPage(page);
		getOrderList.setPageSize(pageSize);
		addCommonParams(getOrderList);
		post(getOrderList.getWholeURL(), responseHandler);
	}

	/**
	 * 参与记录数据接口
	 * @param userId
	 * 
	 */
	public void getBigPrize(String userId, JsonResponseHandler responseHandler){
		TReqParamGetBigPrize getBigPrize =new TReqParamGetBigPrize();
		// userId is sent in the user_id field.
		getBigPrize.setUser_id(userId);
		addCommonParams(getBigPrize);
		post(getBigPrize.getWholeURL(), responseHandler);
	}

	/**
	 * 发送验证码接口
	 * @param mobile_no
	 * @param purpose
	 *
	 */
	public void getCodes(String mobile_no,String purpose, JsonResponseHandler responseHandler){
		TReqParamGetCodes getCodes =new TReqParamGetCodes();
		getCodes.setMobile_no(mobile_no);
		// purpose is sent in the note field.
		getCodes.setNote(purpose);
		addCommonParams(getCodes);
		post(getCodes.getWholeURL(), responseHandler);
	}


	/**
	 * 修改（手机号）接口
	 * @param user_id
	 * @param password
	 * @param mobile_no
	 * @param validateCode
	 */
	public void updateUserMobile(String user_id,String password,String mobile_no,String validateCode, JsonResponseHandler responseHandler){
		// The password, the new mobile_no and validateCode all travel in the URL built by
		// getWholeURL. post logs that URL without its query.
		TReqParamUpdateUserMobile updateUserMobile =new TReqParamUpdateUserMobile();
		updateUserMobile.setUser_id(user_id);
		updateUserMobile.setMobile_no(mobile_no);
		updateUserMobile.setPass(password);
		updateUserMobile.setValidateCode(validateCode);
		addCommonParams(updateUserMobile);
		post(updateUserMobile.getWholeURL(), responseHandler);
	}

	/**
	 * 用户忘记密码接口
	 * @param mobileNo
	 * @param validateCode
	 * @param password
	 *
	 */
	public void resetPassword(String mobileNo,String validateCode,String password, JsonResponseHandler responseHandler){
		TReqParamRetUserPass retUserPass =new TReqParamRetUserPass();
		// mobileNo is sent as mobile_no, so callers pass the phone number here.
		retUserPass.setMobile_no(mobileNo);
		retUserPass.setValidateCode(validateCode);
		retUserPass.setPass(password);
		addCommonParams(retUserPass);
		post(retUserPass.getWholeURL(), responseHandler);
	}

	/**
	 * 查询任务
	 * @param user_id
	 *
	 */
	public void queryTask(String user_id, JsonResponseHandler responseHandler){
		TReqParamTaskQuery taskQuery =new TReqParamTaskQuery();
		taskQuery.setUser_id(user_id);
		addCommonParams(taskQuery);
		post(taskQuery.getWholeURL(), responseHandler);
	}

	/**
	 * 查询单个任务（领取明细）
	 * @param user_id
	 * @param type
	 * @param id
	 *
	 */
	public void queryTaskById(String user_id, String type,String id, JsonResponseHandler responseHandler){
		TReqParamTaskQueryByid taskQueryByid =new TReqParamTaskQueryByid();
		taskQueryByid.setUser_id(user_id);
		// type and id are forwarded as strings without any check.
		taskQueryByid.setType(type);
		taskQueryByid.setId(id);
		addCommonParams(taskQueryByid);
		post(taskQueryByid.getWholeURL(), responseHandler);
	}

	/**
	 * 申请领取
	 * @param user_id
	 * @param id
	 *
	 */
	public void applyTask(String user_id,String id, JsonResponseHandler responseHandler){
		TReqParamTaskApply taskApply =new TReqParamTaskApply();
		taskApply.setUser_id(user_id);
		// Each call sends a new apply request, and nothing here blocks repeated calls for the same
		// id.
		taskApply.setId(id);
		addCommonParams(taskApply);
		post(taskApply.getWholeURL(), responseHandler);
	}

	/**
	 * 小编反馈
	 * @param user_id
	 * @param message
	 *
	 */
	public void submitSuggestion(String user_id,String message, JsonResponseHandler responseHandler) {
		TReqParamUserSuggest userSuggest = new TReqParamUserSuggest();
		userSuggest.setUserid(user_id);
		this.addCommonParams(userSuggest);
		// addCommonParams touches only the URL object and this body is separate, so building the
		// body after it leaves the request unchanged.
		params = new RequestParams();
		// message goes in the form body, not in the URL.
		params.put("message", message);
		postWithParams(userSuggest.getWholeURL(), params, responseHandler);
	}

	/**
	 * 查询充值记录
	 * @param user_id
	 * @param page
	 * @param pageSize
	 *
	 */
	public void getChargeList(String user_id,int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamGetChargeList getChargeList =new TReqParamGetChargeList();
		getChargeList.setUserid(user_id);
		// Same unchecked paging pair as the other list methods.
		getChargeList.setPage(page);
		getChargeList.setPageSize(pageSize);
		addCommonParams(getChargeList);
		post(getChargeList.getWholeURL(), responseHandler);
	}

	/**
	 * Lrb兑换金币
	 * @param user_id
	 * @param num
	 *
	 */
	public void goldExchange(String user_id,int num, JsonResponseHandler responseHandler){
		TReqParamGoldExchange goldExchange =new TReqParamGoldExchange();
		goldExchange.setUserid(user_id);
		// num is forwarded unchecked, so zero or negative values reach the server as they are.
		goldExchange.setNum(num);
		addCommonParams(goldExchange);
		post(goldExchange.getWholeURL(), responseHandler);
	}

	/**
	 * 点数兑换列表(广告列表)
	 * @param page
	 * @param pageSize
	 *
	 */
	public void getGoodsList(int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamGetGoodsList getGoodsList =new TReqParamGetGoodsList();
		getGoodsList.setPage(page);
		// page and pageSize are forwarded as ints without bounds checks.
		getGoodsList.setPageSize(pageSize);
		addCommonParams(getGoodsList);
		post(getGoodsList.getWholeURL(), responseHandler);
	}


	/**
	 *资讯列表
	 * @param page
	 * @param pageSize
	 *
	 */
	public void getInfoList(int page,int pageSize, JsonResponseHandler responseHandler){
		TReqParamGetInfoList getInfoList =new TReqParamGetInfoList();
		getInfoList.setPage(page);
		getInfoList.setPageSize(pageSize);
		addCommonParams(getInfoList);
		post(getInfoList.getWholeURL(), responseHandler);
	}

    /**
     * 添加通用的网络请求参数
     * 
     * @param request
     */
    public void addCommonParams(TReqParamBase request) {
        // The application context is used, so the result does not depend on which screen made the
        // call.
        Context ctx = LRJCApplication.getAppContext();
        // The login is cached under the key "login" as a SaveData wrapper. When nothing is stored,
        // sign and timestamp are left unset and the request goes out without them.
        SaveData savedLogin = (SaveData) AppHelper.getInstance( ctx )
                .getAsObject( "login" );
        if (savedLogin != null) {
        	// The wrapped object is cast to TResResultLogin, so anything else stored under "login"
        	// throws ClassCastException here, before the request is sent.
        	TResResultLogin login = (TResResultLogin) savedLogin.getObj();
            request.setSign( login.getData().getSign() );
            request.setTimestamp( login.getData().getTimestamp() );
        }
        // The device number is set on every request, whether or not a login is stored.
        request.setDevice_no(DeviceUtils.getDeviceId(ctx));
        String id =JPushInterface.getRegistrationID(ctx);
        // JPush may not be initialised yet, so retry once after init
        if(StringUtil.isEmpty(id)){
            JPushInterface.init(ctx);
            id =JPushInterface.getRegistrationID(ctx);
        }

        // setToken runs only for a non-empty id. When both reads return empty, the request keeps
        // whatever token the caller set, or none.
        if(StringUtil.areAllNotEmpty(id)){
            request.setToken(id);
        }
    }
}
