/*
 * Adapts the HTTP library's callbacks to a ResultListener. On success it decodes the body as
 * UTF-8, parses it with the app-wide parser keyed by requestCode, and hands the object or the
 * exception to onResult. On failure it maps the exception type to a request code, shows the
 * matching toast, then calls onError. When a non-empty url is given, a loading dialog is shown
 * from onStart until onFinish, and url serves only as that dialog's message.
 */
package app.api;

import android.content.Context;
import android.widget.Toast;

import constants.RequestCodes;

import app.dialog.LoadingDialog;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.error.MyJsonException;
import com.ralnoria.game.client.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import cz.msebera.android.httpclient.client.HttpResponseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * @ClassName : JsonResponseHandler
 * @Description : 网络回调
 */
public class JsonResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler implements
		RequestCodes {
    private ResultListener listener;
    private int requestCode;
    private Context context;
    private ResponseParser parser;
    private String url;
    private LoadingDialog loader;

    /**
     * With no url, no loading dialog is shown for this request.
     */
    public JsonResponseHandler(Context context, int requestCode, ResultListener listener){
    	this(null, context, requestCode, listener);
    }

    public JsonResponseHandler(String url, Context context, int requestCode, ResultListener listener){
    	this.requestCode = requestCode;
    	this.url = url;
    	this.context = context;
    	this.listener = listener;
    	this.parser = LRJCApplication.getResponseParser();
    }

    
	@Override
	public void onStart(){
		if(url != null && !"".equals(url)){
			loader = new LoadingDialog(context);
			loader.setMessage(url);
			loader.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
		Object object = null;
		Exception e = null;
		String json = decodeBody(responseBody);
		try{
			object = parser.parse( requestCode, json );
		}catch(Exception ex){
			// JSON syntax errors become a MyJsonException carrying a user-facing message, and
			// other exceptions pass through unchanged. Either way the object is null and onResult
			// is called once.
			if(ex instanceof MalformedJsonException || ex instanceof JsonParseException){
				object = null;
				e = new MyJsonException("数据异常，请稍后再试");
			}else {
				object = null;
				e =ex;
			}
		}
		listener.onResult( requestCode, object, e );
	}

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
		// Order matters: SocketException and HttpResponseException are both IOExceptions, so the
		// IOException branch must come after them. For example, a timeout maps to requestCode101
		// and shows the timeout text.
		if(error ==null){
			showErrorToast(requestCode500, context);
		}else if(error instanceof SocketTimeoutException){
			showErrorToast(requestCode101, context);
		}else if(error instanceof SocketException){
			showErrorToast(requestCode400, context);
		}else if(error instanceof HttpResponseException){
			showErrorToast(requestCode500, context);
		}else if(error instanceof IOException){
			showErrorToast(requestCode102, context);
		}else{
			showErrorToast(requestCode104, context);
		}
		listener.onError( requestCode, statusCode, error );
	}
	
	@Override
	public void onCancel(){
		ToastUtils.showToastRes( context, 
				R.string.cancelrequest, 
				Toast.LENGTH_SHORT );
	}
	
	@Override
	public void onRetry(int retryNo){
		super.onRetry( retryNo );
	}

	@Override
	public void onFinish(){
		if(loader != null){
			loader.dismiss();
		}
	}
	
	@Override
	public void onProgress(long bytesWritten, long totalSize){
		super.onProgress( bytesWritten,
				totalSize );
	}
	
	/**
	 * A null body yields "", so the parser always receives a string and never null.
	 */
	public String decodeBody(byte[] responseBody){
        	String json = "";
		if(responseBody != null){
			try {
				json = new String(responseBody, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			json = "";
		}
		return json;
	}

	/**
	 * Codes outside these five cases show nothing. requestCode104 shows its numeric code in the
	 * message.
	 */
	public static void showErrorToast(int error, Context context){
		switch(error){
		case requestCode101:
			ToastUtils.showToastRes( context,
						R.string.timeout,
						Toast.LENGTH_LONG );
			break;
		case requestCode102:
			ToastUtils.showToastRes( context,
					R.string.no_network,
					Toast.LENGTH_LONG );
			break;
		case requestCode104:
			ToastUtils.showDurationToast(context, "请求响应失败，错误code："+error, Toast.LENGTH_LONG);
			break;
		case requestCode400:
			ToastUtils.showToastRes( context,
					R.string.no_response,
					Toast.LENGTH_LONG );
			break;
		case requestCode500:
			ToastUtils.showToastRes( context,
					R.string.server_exception,
					Toast.LENGTH_LONG );
			break;
		default:
				break;
		}
	}
}
