/*
 * Turns a raw server reply for a numbered request into a result object. parse first rejects
 * empty-looking replies. For any code but -1, it then reads the status field of a top-level JSON
 * object and maps each failing status to its own exception, so callers can tell login timeout, no
 * data and low balance apart from other errors. Replies that pass go to parseSimple for a fixed
 * set of codes that share one generic result type, or to parseTyped, which builds the type
 * matching the code. The class holds no fields.
 */
package app.api;

import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.error.LoginException;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.TResResultApayOrder;
import com.ralnoria.lrjc.client.type.TResResultBanner;
import com.ralnoria.lrjc.client.type.TResResultBigPrize;
import com.ralnoria.lrjc.client.type.TResResultBuildHistory;
import com.ralnoria.lrjc.client.type.TResResultChargeList;
import com.ralnoria.lrjc.client.type.TResResultCheckGClient;
import com.ralnoria.lrjc.client.type.TResResultDynamicList;
import com.ralnoria.lrjc.client.type.TResResultGambleRecordList;
import com.ralnoria.lrjc.client.type.TResResultGoodsList;
import com.ralnoria.lrjc.client.type.TResResultHomeControl;
import com.ralnoria.lrjc.client.type.TResResultInformation;
import com.ralnoria.lrjc.client.type.TResResultJoinToGroup;
import com.ralnoria.lrjc.client.type.TResResultLiveHisList;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultMatchCountList;
import com.ralnoria.lrjc.client.type.TResResultMatchDetail;
import com.ralnoria.lrjc.client.type.TResResultMatchFlightingList;
import com.ralnoria.lrjc.client.type.TResResultMatchList;
import com.ralnoria.lrjc.client.type.TResResultMissionList;
import com.ralnoria.lrjc.client.type.TResResultNewWin;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetail;
import com.ralnoria.lrjc.client.type.TResResultPeriodList;
import com.ralnoria.lrjc.client.type.TResResultSign;
import com.ralnoria.lrjc.client.type.TResResultSimple;
import com.ralnoria.lrjc.client.type.TResResultTaskProgress;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.lrjc.client.type.TResResultWeixinPay;
import com.ralnoria.lrjc.client.type.TResResultYLPay;
import com.ralnoria.lrjc.client.type.TResResultgetSign;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.StringUtil;

import constants.RequestCodes;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The request-code constants come from the implemented interface, so they are used here
 * unqualified, including as case labels in parseTyped, which the language requires to be
 * compile-time constants.
 */
public class ResponseParser implements RequestCodes {

	/**
	 * 解析返回数据
	 * 
	 * @throws LoginException 登录超时
	 * @throws NoDataException 无数据
	 * @throws NoMoneyException 余额不足
	 * @throws JSONException 其他错误码
	 * @throws Exception 返回内容为空
	 */
	public Object parse(int code, String response) throws Exception  {

		// Stays null for code -1 and for codes parseTyped has no case for, so a null return does
		// not by itself signal an error.
		Object object = null;
		// Logs the request code only: a reply can carry the user's sign and token.
		LogUtil.log("解析数据", "" + code);
		// The emptiness check runs before the code -1 branch, so even a -1 request whose reply is
		// null, [] or {} throws rather than returning null. The equals checks match only these
		// exact strings, so a reply such as " {}" with a leading space is not caught by them.
		if (StringUtil.isEmpty(response) || response.equals("null")
				|| response.equals("[]") || response.equals("{}")) {
			throw new Exception("暂无数据！");
		}
		if (code == -1) {
			object = parseNull(code, response);
		} else {
			// nextValue reads only the first value of the reply to learn its kind; a top-level
			// array, for example, fails the instanceof test below and goes straight to dispatch
			// with no status check.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JSONObject jo = new JSONObject(response);
				// A reply object without a status key is treated as success and parsed normally.
				if (jo.has("status")) {
					String status = jo.getString("status");
					// Any status other than the success value throws, so fromJson never sees an
					// error reply. Each branch reads message with getString, which itself throws
					// JSONException if that key is absent.
					if (!Constants.STATUS_SUCCESS.equals(status)) {// 错误码判断处理
						if (Constants.STATUS_LOGIN_TIMEOUT.equals(status)) {// 登录超时
							throw new LoginException("登录超时，请重新登录");
						} else if (Constants.STATUS_NO_DATA.equals(status)){
							throw new NoDataException(jo.getString("message"));
						} else if (Constants.STATUS_NO_MONEY.equals(status)) {
							throw new NoMoneyException(jo.getString("message"));
						} else {
							// Statuses with no dedicated exception surface as JSONException
							// carrying the server's message, the same type a malformed reply
							// throws, so callers cannot tell the two apart by type.
							throw new JSONException(jo.getString("message"));
						}
					}
				}
			}
			
			// These codes share the generic result type: a reply to requestCode100009, for
			// example, comes back as a TResResultSimple, while any code not listed here goes to
			// parseTyped.
			if (code == requestCode100009 || code == requestCode100016
					|| code == requestCode100031 || code == requestCode100033
					|| code == requestCode100022 || code == requestCode100023
					|| code == requestCode100026 || code == requestCode100027
					|| code == requestCode100028 || code == requestCode100037 || code == requestCode100039
					|| code == requestCode100042) {
				object = parseSimple(code, response);
			} else {
				object = parseTyped(code, response);
			}
		}
		
		return object;
	}

	/**
	 * Builds a fresh TResResultSimple on each call and fills it from the full reply text.
	 */
	private Object parseSimple(int code, String response) {

		TResResultSimple entry = new TResResultSimple();
		entry.fromJson(response);
		return entry;
	}

	/**
	 * 请求码为 -1 时不解析
	 * 
	 * @return null
	 */
	private Object parseNull(int code, String response) {

		return null;
	}

	/**
	 * 按请求码解析为对应类型的结果，未知请求码返回 null
	 */
	private Object parseTyped(int code, String response) {

		Object object = null;
		// Each case creates a new result of the type tied to its code and fills it through
		// fromJson. Supporting another request means a case here, or an entry in the list in parse
		// for codes that use the generic result.
		switch (code) {
		case requestCode100012:
			
			TResResultLogin resultLogin = new TResResultLogin();
			resultLogin.fromJson(response);
			object = resultLogin;
			break;
		case requestCode100001:
			
			TResResultCheckGClient resultCheckGClient = new TResResultCheckGClient();
			resultCheckGClient.fromJson(response);
			object = resultCheckGClient;
			break;
		case requestCode100006:
			
			TResResultPeriodList resultPeriodList = new TResResultPeriodList();
			resultPeriodList.fromJson(response);
			object = resultPeriodList;
			break;
		case requestCode100035:
			
			TResResultBanner resultBanner = new TResResultBanner();
			resultBanner.fromJson(response);
			object = resultBanner;
			break;
		case requestCode100015:
			
			TResResultMatchList resultMatchList = new TResResultMatchList();
			resultMatchList.fromJson(response);
			object = resultMatchList;
			break;
		case requestCode100018:
			
			TResResultMatchDetail mResultMatchDetail = new TResResultMatchDetail();
			mResultMatchDetail.fromJson(response);
			object = mResultMatchDetail;
			break;
		case requestCode100017:
			
			TResResultMatchFlightingList resultMatchFlightingList = new TResResultMatchFlightingList();
			resultMatchFlightingList.fromJson(response);
			object = resultMatchFlightingList;
			break;
		case requestCode100007:
			
			TResResultPeriodDetail resultPeriodDetail = new TResResultPeriodDetail();
			resultPeriodDetail.fromJson(response);
			object = resultPeriodDetail;
			break; 
		case requestCode100019:
			
			TResResultJoinToGroup resultJoinToGroup = new TResResultJoinToGroup();
			resultJoinToGroup.fromJson(response);
			object = resultJoinToGroup;
			break; 
		case requestCode100008:
			
			TResResultBuildHistory mTResResultBuildHistory = new TResResultBuildHistory();
			mTResResultBuildHistory.fromJson(response);
			object = mTResResultBuildHistory;
			break;
		case requestCode100020:
			
			TResResultLiveHisList resultLiveHisList = new TResResultLiveHisList();
			resultLiveHisList.fromJson(response);
			object = resultLiveHisList;
			break; 
		case requestCode100021:
			
			TResResultDynamicList resultDynamicList = new TResResultDynamicList();
			resultDynamicList.fromJson(response);
			object = resultDynamicList;
			break;
		case requestCode100010:
			
			TResResultUserMessage resultUserMessage = new TResResultUserMessage();
			resultUserMessage.fromJson(response);
			object = resultUserMessage;
			break;
		case requestCode100013:
			
			TResResultgetSign resultgetSign = new TResResultgetSign();
			resultgetSign.fromJson(response);
			object = resultgetSign;
			break; 
		case requestCode100005:
			
			TResResultNewWin resultNewWin = new TResResultNewWin();
			resultNewWin.fromJson(response);
			object = resultNewWin;
			break; 
		// The month-count codes parse into the same result type.
		case requestCode100002:
		case requestCode100003:
		case requestCode100011:
			
			TResResultMatchCountList resultMatchCountList = new TResResultMatchCountList();
			resultMatchCountList.fromJson(response);
			object = resultMatchCountList;
			break;
		case requestCode100014:
			
			TResResultSign resultSign = new TResResultSign();
			resultSign.fromJson(response);
			object = resultSign;
			break;  
		case requestCode100024:
			
			TResResultGambleRecordList resultGambleRecordList = new TResResultGambleRecordList();
			resultGambleRecordList.fromJson(response);
			object = resultGambleRecordList;
			break;
		case requestCode100025:
			
			TResResultBigPrize resultBigPrize = new TResResultBigPrize();
			resultBigPrize.fromJson(response);
			object = resultBigPrize;
			break; 
		case requestCode100029:
			
			TResResultMissionList resultMissionList = new TResResultMissionList();
			resultMissionList.fromJson(response);
			object = resultMissionList;
			break;
		case requestCode100030:
			
			TResResultTaskProgress resultTaskProgress = new TResResultTaskProgress();
			resultTaskProgress.fromJson(response);
			object = resultTaskProgress;
			break;
		case requestCode100041:
			
			TResResultHomeControl resultHomeControl = new TResResultHomeControl();
			resultHomeControl.fromJson(response);
			object = resultHomeControl;
			break;
		case requestCode100032:
			
			TResResultChargeList resultChargeList = new TResResultChargeList();
			resultChargeList.fromJson(response);
			object = resultChargeList;
			break;
		case requestCode100034:
			
			TResResultWeixinPay resultWeixinPay = new TResResultWeixinPay();
			resultWeixinPay.fromJson(response);
			object = resultWeixinPay;
			break;
		case requestCode100036:
			
			TResResultGoodsList resultGoodsList = new TResResultGoodsList();
			resultGoodsList.fromJson(response);
			object = resultGoodsList;
			break;
		case requestCode100038:
		
			TResResultYLPay tResResultYLPay=new TResResultYLPay();
			tResResultYLPay.fromJson(response);
			object = tResResultYLPay;
			break;
		case requestCode100004:
			
			TResResultApayOrder resultApayOrder = new TResResultApayOrder();
			resultApayOrder.fromJson(response);
			object = resultApayOrder;
			break;
		case requestCode100040:
			
			TResResultInformation resultInformation = new TResResultInformation();
			resultInformation.fromJson(response);
			object = resultInformation;
			break;
		// Unknown codes, and the generic codes listed in parse if this were reached with them,
		// yield null here without an exception.
		default:
			object = null;
			break;
		}
		
		return object;
	}

}
