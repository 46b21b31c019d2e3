/*
 * Wraps a ScoreBetBo2Page for one match detail and buys boosts through api.buyMatch, showing a
 * toast for each reply. The constructor fills the panel with the detail's cyx counts, not its csf
 * counts, and with the avatars. submitBoost sends the request tagged requestCode100016, and
 * onResult handles that reply. The avatars are reloaded on success only after setBoostType has
 * stored a nonzero type.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.ScoreBetBo2Page;
import listener.BetListener;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 加血
 * 
 */
public class BloodBoostFragmentTwo extends BasePage implements ResultListener {

	private ScoreBetBo2Page panel;
	private TResResultMatchDetailData detail;
	private int boostType = 0;
	private JsonResponseHandler request;

	public BloodBoostFragmentTwo(Activity activity,
			TResResultMatchDetailData detail, BetListener listener) {
		super(activity);
		this.detail = detail;
		panel = new ScoreBetBo2Page(this.activity, listener);
		panel.updateStats(detail.getCyx_count_a(), detail.getCyx_count_b());
		panel.loadAvatars(detail);
	}

	@Override
	public void initView() {
	}

	@Override
	public void loadData() {
	}

	public ScoreBetBo2Page getPanel() {
		return panel;
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		if (requestCode == requestCode100016) {
			if (result != null) {
				// Uses the stored boostType, not the type last passed to submitBoost.
				if (boostType != 0) {
					panel.loadAvatarsAt(boostType,
							getLogin().getData().getImg_url(),
							detail);
				}
				ToastUtils.showDurationToast(activity,
						"加血成功", Toast.LENGTH_LONG);
			} else {
				// A NoMoneyException gets the fixed balance message; other errors use the
				// exception toast.
				if (error instanceof NoMoneyException) {
					ToastUtils.showDurationToast(activity,
							"余额不足", Toast.LENGTH_LONG);
				} else {
					ToastUtils.showExceptionToast(activity,
							error, Toast.LENGTH_LONG);
				}
			}
		}
	}

	@Override
	public void onError(int requestCode, int respCode, Throwable error) {
		ToastUtils.showDurationToast(activity, error.getMessage(),
				Toast.LENGTH_LONG);
	}

	public void submitBoost(int boostType, int amount, int amount1,
			String avator, int aimCode) {
		request = new JsonResponseHandler("请稍候", activity,
				requestCode100016, this);
		// 1 sends avator with zero extra amounts; 2 and 3 send amount1 in the first or second
		// extra slot with an empty avatar. Other values send nothing.
		switch (boostType) {
		case 1:
			api.buyMatch(getUserId(), amount, avator, 0, 0, aimCode,
					getGameId(), request);
			break;
		case 2:
			api.buyMatch(getUserId(), amount, "", amount1, 0, aimCode,
					getGameId(), request);
			break;
		case 3:
			api.buyMatch(getUserId(), amount, "", 0, amount1, aimCode,
					getGameId(), request);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the type that onResult checks after a successful boost; submitBoost does not set it.
	 */
	public void setBoostType(int boostType) {
		this.boostType = boostType;
	}
}
