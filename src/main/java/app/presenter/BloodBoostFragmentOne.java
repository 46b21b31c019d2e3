/*
 * Wraps a ScoreBetBo1Page for one match detail and buys boosts through api.buyMatch, reporting
 * each reply with a toast. The constructor fills both stat rows of the panel, csf counts then cyx
 * counts, and then the avatars. submitBoost sends the request tagged requestCode100016, and
 * onResult handles that reply. onResult reads the boost type stored by setBoostType, not the one
 * passed to submitBoost, so both must be set.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.ScoreBetBo1Page;
import listener.BetListener;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 加血
 * 
 */
public class BloodBoostFragmentOne extends BasePage implements ResultListener {

	private ScoreBetBo1Page panel;
	private TResResultMatchDetailData detail;
	/**
	 * Zero skips the avatar reload on success; only setBoostType changes it.
	 */
	private int boostType = 0;
	private JsonResponseHandler request;

	public BloodBoostFragmentOne(Activity activity,
			TResResultMatchDetailData detail, BetListener listener) {
		super(activity);
		this.detail = detail;
		panel = new ScoreBetBo1Page(this.activity, listener);
		panel.updatePanel1Stats(detail.getCsf_count_a(),
				detail.getCsf_count_b());
		panel.updatePanel2Stats(detail.getCyx_count_a(),
				detail.getCyx_count_b());
		panel.loadAvatars(detail);
	}

	@Override
	public void initView() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		if (requestCode == requestCode100016) {
			if (result != null) {
				// On success the panel reloads the avatars at the stored type, using the logged-in
				// user's image URL.
				if (boostType != 0) {
					panel.loadAvatarsAt(boostType,
							getLogin().getData().getImg_url(),
							detail);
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

	public void submitBoost(int boostType, int amount, int amount1,
			String avator, int aimCode) {
		request = new JsonResponseHandler("请稍候", activity,
				requestCode100016, this);
		// The type picks the argument layout. 1 sends avator with zero extra amounts; 2 and 3 put
		// amount1 in the first or second extra slot, with an empty avatar. Other values send no
		// request.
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

	public ScoreBetBo1Page getPanel() {
		return panel;
	}
}
