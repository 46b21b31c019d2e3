package app.api;

/**
 * 网络请求回调接口
 *
 */
public interface ResultListener {
	/**
	 * 网络请求成功
	 * 
	 * @param requestCode
	 *            请求code
	 * @param obj
	 *            返回的对象
	 * @param exception
	 *            解析错误
	 */
	void onResult(int requestCode, Object obj, Exception exception);

	/**
	 * 网络请求失败
	 * 
	 * @param requestCode
	 *            请求code
	 * @param httpStatus
	 *            状态
	 * @param e
	 *            错误
	 */
	void onError(int requestCode, int httpStatus, Throwable e);
}
