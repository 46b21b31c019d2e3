/*
 * Wraps a ScoreGamblePage for one match detail and buys boosts for it through api.buyMatch,
 * reporting each reply with a toast. The constructor fills the panel with the detail's csf counts
 * and its avatars. submitBoost sends the request tagged requestCode100016, and onResult handles
 * that reply. onResult reads the boost type stored by setBoostType, not the one passed to
 * submitBoost, so callers set both.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.ScoreGamblePage;
import listener.BetListener;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ToastUtils;

public class BloodBoostFragmentFour extends BasePage implements ResultListener {

	private ScoreGamblePage panel;
	private TResResultMatchDetailData data;
	/**
	 * Zero means no avatar reload after a successful boost; only setBoostType changes it.
	 */
	private int boostType = 0;

	public BloodBoostFragmentFour(Activity activity,
			TResResultMatchDetailData data, BetListener listener) {
		super(activity);
		this.data = data;
		panel = new ScoreGamblePage(this.activity, listener);
		panel.updateAmounts(data.getCsf_count_a(), data.getCsf_count_b());
		panel.loadAvatars(data);
	}

	@Override
	public void initView() {

	}

	@Override
	public void loadData() {

	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		// Replies with any other request code are ignored. A non-null result counts as success,
		// whatever it contains.
		if (requestCode == requestCode100016) {
			if (result != null) {
				if (boostType != 0) {
					panel.loadAvatarsByIndex(boostType,
							getLogin().getData().getImg_url(),
							data);
				}
				ToastUtils.showDurationToast(activity,
						"加血成功", Toast.LENGTH_LONG);
			} else {
				// A NoMoneyException gets the fixed balance message; any other error goes through
				// the exception toast.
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

	public void setBoostType(int boostType) {
		this.boostType = boostType;
	}

	private JsonResponseHandler request;

	public void submitBoost(int boostType, int amount, int amount1,
			String avator, int aimCode) {
		request = new JsonResponseHandler("请稍候", activity,
				requestCode100016, this);
		// Type 1 sends avator with both extra amounts zero. Types 2 and 3 put amount1 in the first
		// or second extra slot, with an empty avatar. Any other type sends nothing, so no reply
		// arrives.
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

	public ScoreGamblePage getPanel() {
		return panel;
	}
}
