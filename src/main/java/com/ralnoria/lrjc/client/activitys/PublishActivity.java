/*
 * Screen for writing and sending a post with an optional image. The content view reports whether
 * it can be sent through onButtonStateChanged, which enables the title bar's send button. Sending
 * goes to SharePresenter as either a text-only publish or an image upload. Images come from the
 * camera or the gallery through onActivityResult, which resolves a file path and parks it in the
 * content view. Android calls onResume after onActivityResult, and onResume then adds that pending
 * image. Leaving with content that could be sent asks for confirmation first.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.dialog.CommonDialog;
import app.gamble.HeaderBar;
import app.gamble.PublishView;
import app.presenter.SharePresenter;

import listener.BetListener;
import listener.ButtonStateListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.ToastUtils;

/**
 *
 * 发表动态界面
 */
public class PublishActivity extends BaseActivity implements BetListener,
		ButtonStateListener {

	private HeaderBar titleBar;//标题栏
	private LinearLayout mainLayout;//主布局
	private PublishView publishContent;//发表内容对象
	private SharePresenter publishHelper;//发表帮助类


	/**
	 * Request code for the camera result, compared in onActivityResult.
	 */
	public static final int REQUEST_CAMERA = 100;//请求相机，用来判断是否从相机拍照获取图片，以及requestCode
	/**
	 * Request code for the gallery picker.
	 */
	public static final int REQUEST_PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		titleBar = new HeaderBar(this);
		publishHelper = new SharePresenter(this);
		publishContent = publishHelper.getViewHolder();
		publishContent.setStateListener(this);
		titleBar.setListener(this);
		publishContent.setListener(this);//监听器

		titleBar.setUpdateVisible(true);//显示提交按钮
		titleBar.setTitle("发表动态");
		titleBar.setUpdateText("发送");
		// Starts disabled; onButtonStateChanged turns it on once the content view reports the post
		// can be sent.
		titleBar.setUpdateEnabled(false);//不可提交
		titleBar.setBackText("取消");
		mainLayout.addView(titleBar.getView());
		mainLayout.addView(publishContent.getView());


		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
		case R.id.btn_cancel:
			publishContent.hidePopup();
			break;
		case R.id.bt_back://返回
			// Asks for confirmation only when there is something that could be published;
			// otherwise leaves at once.
			if(publishContent.canPublish()){
				CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.CommonDialogListener() {
					@Override
					public void sure() {
						back();
					}

					@Override
					public void cancle() {
					}
				});
				commonDialog.setTitle("提示");//设置标题
				commonDialog.setContent("确认放弃发表动态");//设置正文内容
				commonDialog.showSingleSure("确认");//确定按钮
				commonDialog.showCancelAndSure("我再看看");//取消按钮
			}else {
				back();
			}
			break;
		case R.id.bt_update://发布动态
			// With exactly one image item, the post is sent as text only and an empty text is
			// refused with a toast. With more items, the Bitmap stored under "itemImage" in the
			// first item is uploaded. Both branches return instead of breaking out of the switch.
			if (publishContent.getImageItems().size() == 1) {
				if(TextUtils.isEmpty(publishContent.getContent())) {
					ToastUtils.showDurationToast(this, "亲，你神马也木有输入啊",Toast.LENGTH_LONG);
					return;
				}
				// Shows the sending state before the request starts.
				publishContent.showLoading();
				publishHelper.publishDynamic();
				StatisticsUtils.trackEvent(this, "community_wirte_send");
				return;
			} else {
				publishContent.showLoading();//点击发送后，显示按钮的发送中
				publishHelper.uploadImage((Bitmap) publishContent.getImageItems()
						.get(0).get("itemImage"));
				StatisticsUtils.trackEvent(this, "community_wirte_send");
				return;
			}
		case R.id.btn_camera://相机
			publishContent.openCamera();
			publishContent.hidePopup();
			break;
		case R.id.btn_select_photo://图库
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
			publishContent.hidePopup();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or capture leaves resultCode other than RESULT_OK and is ignored.
		if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
			Uri selectedImageUri = data.getData();
			handleImageResult(selectedImageUri);
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
			// The camera writes to a URI held by the content view, so its string form is parsed
			// back into a Uri.
			handleImageResult(Uri.parse("" + publishContent.getPhotoUri()));
		}
	}

	/**
	 * 获取图片
	 * @param selectedImageUri
     */
	private void handleImageResult(Uri selectedImageUri) {
		String imgPath;
		// A URI with an authority, such as a content URI from the gallery, is looked up in
		// MediaStore for its file path. A URI without one is treated as a file URI and its path is
		// used directly.
		if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
			Cursor cursor = getContentResolver()
					.query(selectedImageUri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
			// A failed query leaves no pending image.
			if (null == cursor) {
				return;
			}
			cursor.moveToFirst();
			imgPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			// The path is only stored here; the image itself is added in onResume.
			publishContent.setPendingImagePath(imgPath);
		} else if (selectedImageUri != null) {
			publishContent.setPendingImagePath(selectedImageUri.getPath());
		}
	}

	@Override
	public void onResume() {
		// Afterwards, any image path set by handleImageResult is added. onActivityResult runs
		// before onResume, so a just-picked or just-taken image shows up here.
		super.onResume();
		// 添加一个发表图片
		publishContent.addPendingImage();
	}

	@Override
	public void onButtonStateChanged(boolean isEnable) {
		// Keeps the send button in step with what the content view reports.
		titleBar.setUpdateEnabled(isEnable);
	}
}
