/*
 * Checks the server for a newer build of the app. startTask sends serverApi.checkVersion with the
 * user id from the saved "login" (or null when nobody is logged in) and the JPush registration id.
 * The answer comes back to onResult or onError under requestCode100001. onResult compares the
 * server's version_code with the installed versionCode, tells the callback, and opens updateDialog
 * for a newer build. The released flag, set by release and cleared by startTask, makes both
 * handlers ignore a reply that arrives after release.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.dialog.CommonDialog;

import cn.jpush.android.api.JPushInterface;

import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultCheckGClient;
import com.ralnoria.lrjc.client.type.TResResultLogin;

import java.util.Map;

/**
 * 检测版本更新
 * <p>
 * Asks the server for the latest version and compares its version_code with this build's. The
 * caller gets the answer through UpdateCallback; when a newer version exists a dialog offers its
 * download page. A manual check (from the settings) shows a loading dialog and reports errors.
 */
public class UpdateChecker extends BaseActivityTask {
	public interface UpdateCallback {
		void onUpdateResult(boolean isUpdate);
	}

	/**
	 * Chosen once in the constructor; start and check both rely on it to pick quiet or verbose
	 * behaviour.
	 */
	private boolean manual;
	private UpdateCallback callback;
	private CommonDialog updateDialog;
	private boolean released;

	public UpdateChecker(Activity activity, boolean manual, UpdateCallback callback) {
		super(activity);
		this.manual = manual;
		this.callback = callback;
	}

	/**
	 * 启动时自动检测
	 */
	public void start() {
		startTask();
	}

	/**
	 * 设置中手动检测
	 */
	public void check() {
		startTask();
	}

	public void startTask() {
		released = false;
		String userId = null;
		SaveData login = loadData("login");
		if (login != null) {
			userId = ((TResResultLogin) login.getObj()).getData().getUserid();
		}
		// A manual check gets the handler that shows the "正在检查更新" loading message; the automatic
		// check runs silently.
		JsonResponseHandler handler = manual
				? new JsonResponseHandler("正在检查更新", activity, requestCode100001, this)
				: new JsonResponseHandler(activity, requestCode100001, this);
		serverApi.checkVersion(userId, JPushInterface.getRegistrationID(activity), handler);
	}

	/**
	 * Drops the answer of a check still under way and closes the dialog.
	 */
	public void release() {
		released = true;
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	@Override
	public void onResult(int requestCode, Object object, Exception e) {
		// Also drops a late reply after the activity called release, so no dialog opens on a
		// closed screen.
		if (released) {
			return;
		}
		if (object == null) {
			// Failures of an automatic check stay silent; a manual check shows the exception text.
			if (manual && e != null) {
				ToastUtils.showDurationToast(activity, e.getMessage(), Toast.LENGTH_LONG);
			}
			return;
		}
		Map<?, ?> version = (Map<?, ?>) ((TResResultCheckGClient) object).getData();
		// versionCode parses through a double, so 12, 12.0 and "12" all give 12. A missing key
		// becomes the string "null", which fails to parse and counts as 0.
		boolean isUpdate = version != null && versionCode(version.get("version_code")) > currentVersionCode();
		// The callback runs for every parsed reply, with false when there is no newer build, and
		// before the dialog is shown.
		callback.onUpdateResult(isUpdate);
		if (isUpdate) {
			showUpdateDialog(String.valueOf(version.get("version")), String.valueOf(version.get("desc")),
					String.valueOf(version.get("url")));
		}
	}

	@Override
	public void onError(int requestCode, int errorCode, Throwable e) {
		if (!released && manual) {
			ToastUtils.showDurationToast(activity, "网络异常，请稍后再试", Toast.LENGTH_LONG);
		}
	}

	private void showUpdateDialog(String version, String desc, final String url) {
		updateDialog = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
			@Override
			public void cancle() {
			}

			@Override
			public void sure() {
				// With an empty url the button starts no activity.
				if (!StringUtil.isEmpty(url)) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		updateDialog.setTitle("发现新版本 " + version).setContent(desc).showCancelAndSure("以后再说");
	}

	private static int versionCode(Object value) {
		try {
			return (int) Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private int currentVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Integer.MAX_VALUE makes the comparison in onResult false, so an unknown installed
			// version never reports an update.
			return Integer.MAX_VALUE;
		}
	}
}
