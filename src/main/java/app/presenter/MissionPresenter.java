/*
 * Loads the user's missions and daily sign-in state and handles reward claims. loadMissions
 * requests the mission list (100029), whose reply sends one progress query (100030) per record;
 * once every progress reply is in, the missions not of type "3" go to the list and the type "3"
 * record drives the reward button. Item clicks and claimReward send applyTask requests whose
 * replies set num to "1".
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.SignDialog;
import app.gamble.MissionPage;
import app.payment.DailySignTask;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.adapter.MissionAdapter;
import com.ralnoria.lrjc.client.type.TResResultMissionDataItem;
import com.ralnoria.lrjc.client.type.TResResultMissionDataRecord;
import com.ralnoria.lrjc.client.type.TResResultMissionList;
import com.ralnoria.lrjc.client.type.TResResultTaskProgress;
import constants.RequestCodes;

import java.util.ArrayList;
import java.util.List;

public class MissionPresenter extends BasePage implements SignDialog.SignListener, ResultListener, DailySignTask.DailySignCallback, MissionAdapter.OnItemClickListener {
	/**
	 * missionItems holds every record from the last list reply; missions holds the shown subset,
	 * in the same order, without type "3" records.
	 */
	private List<TResResultMissionDataItem> missionItems, missions;
	private DailySignTask signTask;
	private MissionPage viewHolder;
	/**
	 * On success, loading is hidden only once both are true: dataChanged after the sign state
	 * arrives, allLoaded after every progress reply.
	 */
	private boolean dataChanged = false, allLoaded= false;
	/**
	 * The type "3" mission, whose reward is claimed through claimReward rather than the list.
	 */
	private TResResultMissionDataItem pendingItem;
	/**
	 * loadedCount counts progress replies and is compared with missionItems.size();
	 * clickedPosition indexes the shown missions list at the item whose reward was claimed.
	 */
	private int loadedCount = 0, clickedPosition = -1;

	public MissionPresenter(Activity activity) {
		super(activity);
		// The sign task is created and started as soon as the presenter is, before any mission
		// request.
		initTaskManager();
	}

	@Override
	public void onResult(int requestCode, Object dataResult, Exception error) {
		if (null != dataResult) {
			switch (requestCode) {
				case RequestCodes.requestCode100030:
					TResResultTaskProgress taskProgress = (TResResultTaskProgress) dataResult;


					for (int i = 0; i < missionItems.size(); i++) {
						// A progress reply updates complete_count on the record with the same id;
						// an id not in the list changes nothing.
						if (TextUtils.equals(missionItems.get(i).getId(), taskProgress.getData().getId())) {
							missionItems.get(i).setComplete_count(taskProgress.getData().getNum());
							break;
						}
					}

					// Both are rebuilt on every progress reply. Example: records of types 1, 3, 2
					// give missions [type 1, type 2] and pendingItem the type 3 record; with no
					// type 3 record pendingItem stays a new empty item, not null.
					missions = new ArrayList<>();
					pendingItem = new TResResultMissionDataItem();
					for (int i = 0; i < missionItems.size(); i++) {
						if (TextUtils.equals(missionItems.get(i).getType(), "3")) {
							pendingItem = missionItems.get(i);
						} else {
							missions.add(missionItems.get(i));
						}
					}
					++loadedCount;
					// Example: five records send five queries, and the list is shown only when the
					// fifth reply raises loadedCount to 5; an empty record list sends none, so
					// this is never reached.
					if (loadedCount == missionItems.size()) {
						allLoaded = true;
						viewHolder.setMissions(missions, this);
						refreshRewardButton();
					}

					break;

				case RequestCodes.requestCode100029:
					// Reset before the new batch of progress queries.
					loadedCount = 0;
					TResResultMissionList missionList = (TResResultMissionList) dataResult;

					TResResultMissionDataRecord missionRecord = missionList.getData();

					missionItems = missionRecord.getRecords();

					for (int i = 0; i < missionItems.size(); i++) {
						JsonResponseHandler requestHandler = new JsonResponseHandler("", activity, RequestCodes.requestCode100030, this);
						api.queryTaskById(getUserId(), missionItems.get(i).getType(), missionItems.get(i).getId(), requestHandler);
					}
					break;
				case RequestCodes.requestCode100039:
					// clickedPosition is the index stored by onItemClick, so that same row is
					// changed and redrawn.
					missions.get(clickedPosition).setNum("1");
					viewHolder.getMissionAdapter().notifyItemChanged(clickedPosition);
					ToastUtils.showDurationToast(activity, "领取成功", Toast.LENGTH_LONG);
					break;
				case RequestCodes.requestCode100042:
					pendingItem.setNum("1");
					ToastUtils.showDurationToast(activity, "领取成功", Toast.LENGTH_LONG);
					refreshRewardButton();
					break;

			}

			if (dataChanged && allLoaded) {
				viewHolder.hideLoading();
			}
		} else {
			// A failed progress reply restarts the count, so allLoaded stays false until a new
			// list is loaded.
			if (requestCode == RequestCodes.requestCode100030) {
				loadedCount = 0;
			}
			viewHolder.hideLoading();
			ToastUtils.showExceptionToast(activity, error, Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onError(int requestCode, int errorCode,
	                     Throwable throwable) {
		if (requestCode == RequestCodes.requestCode100030) {
			loadedCount = 0;
		}
		viewHolder.hideLoading();
	}

	public void refreshRewardButton() {
		// An unbound phone (mobile_bind "0") turns the reward button to binding, whatever the pending item holds.
		if (TextUtils.equals(getLogin().getData().getMobile_bind(), "0")) {
			viewHolder.setMissionState(false, false);
		} else {
			// With no pending item the reward button is left as it was.
			if (pendingItem != null) {
				if (TextUtils.equals(pendingItem.getNum(), "1")) {
					viewHolder.setMissionState(true, true);
				} else {
					viewHolder.setMissionState(true, false);
				}
			}
		}
	}

	public boolean isCheckInAllowed() {
		// Same test as the binding branch of refreshRewardButton: check-in is allowed only when
		// mobile_bind is not "0".
		return !TextUtils.equals(getLogin().getData().getMobile_bind(), "0");
	}

	@Override
	public void loadData() {

	}

	@Override
	public void initView() {
		viewHolder = new MissionPage(activity);
	}

	public void loadMissions() {
		viewHolder.showLoading();
		JsonResponseHandler requestHandler = new JsonResponseHandler("", activity, RequestCodes.requestCode100029, this);
		api.queryTask(getUserId(), requestHandler);
	}

	// DailySignTask init
	public void initTaskManager() {
		signTask = new DailySignTask(activity, getUserId(), this);
		signTask.startTask();
	}

	@Override
	public void onClaimSuccess() {
		viewHolder.setSignState(false);
	}

	@Override
	public void onRewardState(boolean active) {
		viewHolder.setSignState(active);
		dataChanged = true;
	}

	@Override
	public void onComplete() {
		// The sign reply comes back as 100014, which has no case in onResult, so it only reaches
		// the loading check.
		JsonResponseHandler requestHandler = new JsonResponseHandler("", activity, RequestCodes.requestCode100014, this);
		api.doUserSign(getUserId(), requestHandler);
		StatisticsUtils.trackEvent(activity, "day_sign");
	}

	@Override
	public void onDismissed() {

	}

	public void showSignDialog() {
		signTask.showDialog();
	}

	public MissionPage getViewHolder() {
		return viewHolder;
	}

	public void claimReward() {
		// Sends nothing before the first progress reply has set pendingItem.
		if (pendingItem != null) {
			JsonResponseHandler requestHandler = new JsonResponseHandler("", activity, RequestCodes.requestCode100042, this);
			api.applyTask(getUserId(), pendingItem.getId(), requestHandler);
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		JsonResponseHandler requestHandler = new JsonResponseHandler("", activity, RequestCodes.requestCode100039, this);
		// The reward id sent is the id of the mission shown at that position.
		api.applyTask(getUserId(), missions.get(position).getId(), requestHandler);
		clickedPosition = position;
	}
}
