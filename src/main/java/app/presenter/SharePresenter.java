/*
 * Publishes a post with images sent one at a time: each upload reply (100022) appends the returned
 * id to uploadedIds and either uploads the next image from the view or calls publishDynamic, whose
 * reply (100023) shows a toast and closes the activity. A failure at either step hides loading and
 * resets the chain.
 */
package app.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.PublishView;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultSimple;
import constants.RequestCodes;

public class SharePresenter extends BasePage implements ResultListener{
	private JsonResponseHandler imageUploadCallback, publishCallback;
	private PublishView viewHolder;
	/**
	 * uploadedCount and uploadedIds track the upload chain and reset after a successful publish or
	 * a failed upload or publish, so a retry starts again from the first image.
	 */
	private int uploadedCount = 0;
	private String uploadedIds = "";

	public SharePresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewHolder = new PublishView(activity);
	}

	@Override
	public void loadData() {

	}

	public PublishView getViewHolder() {
		return viewHolder;
	}

	public void publishDynamic() {
		publishCallback = new JsonResponseHandler(activity, RequestCodes.requestCode100023, SharePresenter.this);
		// The ids go as one comma-terminated string, for example "12,34," after two uploads; with
		// no uploads it is empty.
		api.insertDynamic(getUserId(), getGameId() + "", viewHolder.getContent(), uploadedIds, publishCallback);
	}

	public void uploadImage(Bitmap bitmap) {
		try {
			// The api client is fetched from the application again before each upload.
			api = LRJCApplication.getApiClient();
			imageUploadCallback = new JsonResponseHandler(activity, RequestCodes.requestCode100022, SharePresenter.this);
			String encodedImage = ImageLoader.encodeBitmap(bitmap);
			api.uploadPhoto(encodedImage, imageUploadCallback);
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.hideLoading();
		}
	}

	@Override
	public void onResult(int requestCode, Object dataResult, Exception error) {
		if (null != dataResult) {
			if (requestCode == RequestCodes.requestCode100022) {
				uploadedCount++;
				TResResultSimple uploadResult = (TResResultSimple)  dataResult;
				String uploadedId = uploadResult.getData().toString();
				uploadedIds += uploadedId +",";
				// At the image limit three uploads run: counts 1 and 2 upload items 1 and 2, and
				// count 3 publishes.
				if (viewHolder.isImageLimitReached()) {
					if (uploadedCount == 3) {
						publishDynamic();
					} else {
						uploadImage((Bitmap) viewHolder.getImageItems().get(uploadedCount).get("itemImage"));
					}
				} else {
					// Below the limit only the first size() - 1 items are uploaded: with three
					// items, count 1 uploads item 1 and count 2 publishes.
					if (uploadedCount <  viewHolder.getImageItems().size() - 1) {
						uploadImage((Bitmap) viewHolder.getImageItems().get(uploadedCount).get("itemImage"));
					} else if (uploadedCount ==  viewHolder.getImageItems().size() - 1) {
						publishDynamic();
					} else {
						// A count past size() - 1 stops the chain without publishing.
						viewHolder.hideLoading();
						ToastUtils.showDurationToast(activity, "出现异常，请重试", Toast.LENGTH_LONG);
					}
				}
			} else if (requestCode == RequestCodes.requestCode100023) {
				ToastUtils.showDurationToast(activity, "动态发表成功", Toast.LENGTH_LONG);
				viewHolder.hideLoading();
				uploadedCount = 0;
				uploadedIds = "";

				// overridePendingTransition right after finish sets the closing animation.
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
			}
		} else {
			// A reply with no data resets the chain just as onError does.
			uploadedCount = 0;
			uploadedIds = "";
			viewHolder.hideLoading();
			ToastUtils.showDurationToast(activity, error.getMessage(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onError(int requestCode, int errorCode,
	                     Throwable throwable) {
		if (requestCode == RequestCodes.requestCode100022 || requestCode == RequestCodes.requestCode100023) {
			// A failed upload or publish clears the chain, so the next attempt starts from the first image.
			uploadedCount = 0;
			uploadedIds = "";
		}
		viewHolder.hideLoading();
	}
}
