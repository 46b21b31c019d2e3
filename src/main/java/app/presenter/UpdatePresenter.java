/*
 * Shows and refreshes the software-update setting kept under update_soft in prefs:
 * refreshUpdateSwitch and the checkUpdate callback reload it into the UpdateView, and checkUpdate
 * runs an UpdateChecker whose result is saved first.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.ResultListener;
import app.gamble.UpdateView;
import app.payment.UpdateChecker;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;

public class UpdatePresenter extends BasePage implements ResultListener{
	private UpdateView viewHolder;
	private UpdateChecker updateChecker;

	public UpdatePresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewHolder = new UpdateView(activity);
	}

	public UpdateView getViewHolder() {
		return viewHolder;
	}
	@Override
	public void loadData() {

	}

	public void refreshUpdateSwitch() {
		loadUpdateSetting();
		// The switch is enabled only while the login has not expired.
		viewHolder.setSwitchEnabled(!isLoginExpired());
	}

	/**
	 * 检测版本更新
	 */
	public void checkUpdate() {
		updateChecker = new UpdateChecker(activity, true, new UpdateChecker.UpdateCallback() {
			@Override
			public void onUpdateResult(boolean isUpdate) {
				// Saved before loadUpdateSetting reads it back, so the view shows the new result;
				// the toast appears only when no update was found.
				prefs.edit().putBoolean("update_soft", isUpdate).commit();
				loadUpdateSetting();
				if (!isUpdate) {
					ToastUtils.showDurationToast(activity, "当前已经是最新版本", Toast.LENGTH_LONG);
				}
			}
		});
		updateChecker.check();
	}

	public void requestStoragePermission() {
		if (StringUtil.areAllNotEmpty(getUserId())) {
		}
	}

	private void loadUpdateSetting() {
		// Defaults to false when the key has never been written.
		boolean updateSoft = prefs.getBoolean("update_soft", false);
		viewHolder.setUpdateSoft(updateSoft);
	}

	@Override
	public void onResult(int requestCode, Object dataResult, Exception error) {

	}

	@Override
	public void onError(int requestCode, int errorCode, Throwable throwable) {

	}
}
