/*
 * Wraps a ScoreGambleBo3Panel for one match detail and buys boosts through api.buyMatch, showing a
 * toast for each reply. The constructor fills the panel with the detail's csf counts and its
 * avatars. submitBoost sends the request tagged requestCode100016, and onResult handles that
 * reply. On success it reloads the team avatars, but only when setBoostType stored a nonzero type.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.ScoreGambleBo3Panel;
import listener.BetListener;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 加血
 * 
 */
public class BloodBoostFragmentThree extends BasePage implements
		ResultListener {

	private ScoreGambleBo3Panel panel;
	private TResResultMatchDetailData detail;
	private int boostType = 0;
	/**
	 * Replaced on each submitBoost call, so only the newest handler is held here.
	 */
	private JsonResponseHandler request;

	public BloodBoostFragmentThree(Activity activity,
			TResResultMatchDetailData detail, BetListener listener) {
		super(activity);
		this.detail = detail;
		panel = new ScoreGambleBo3Panel(this.activity, listener);
		panel.updateAmounts(detail.getCsf_count_a(), detail.getCsf_count_b());
		panel.loadAvatars(detail);
	}

	@Override
	public void initView() {
	}

	@Override
	public void loadData() {
	}

	public void setBoostType(int boostType) {
		this.boostType = boostType;
	}

	public ScoreGambleBo3Panel getPanel() {
		return panel;
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		// Only boost replies are handled. A non-null result is treated as success without being
		// inspected.
		if (requestCode == requestCode100016) {
			if (result != null) {
				if (boostType != 0) {
					panel.loadTeamAvatars(boostType,
							getLogin().getData().getImg_url(),
							detail);
				}
				// The success toast shows whether or not the avatars were reloaded.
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
		// Type 1 sends avator with zero extra amounts; types 2 and 3 send amount1 in the first or
		// second extra slot. Any other value issues no request.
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
}
