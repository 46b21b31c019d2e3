/*
 * Holds a post draft and keeps the host's send button in step with it. initData seeds imageItems
 * with one empty map, which is the add cell. addPendingImage inserts photos before that cell and
 * drops it when the third photo arrives; removeImage puts it back. Each change to the text or the
 * photos calls notifyState, which pushes canPublish() to the ButtonStateListener. Camera shots go
 * to a file in the app's files directory whose URI getPhotoUri() returns. Picked paths wait in
 * pendingImagePath until the host calls addPendingImage.
 */
package app.gamble;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import listener.ButtonStateListener;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.PublishActivity;
import com.ralnoria.lrjc.client.widget.MyGridView;
import com.ralnoria.game.client.util.KeyboardUtil;
import com.ralnoria.game.client.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The post being written: its text and up to three photos taken with the camera or picked from the
 * gallery. The photos are items of getImageItems() holding their Bitmap under "itemImage"; while
 * fewer than three are picked, a last item with no bitmap is the "add" cell, which opens the
 * camera/gallery popup. The host's send button follows canPublish() through the state listener.
 */
public class PublishView extends BasePage {
    /**
     * Both isImageLimitReached and the add-cell handling compare the photo count to this value for
     * equality, so it is an exact cap.
     */
    private static final int MAX_IMAGES = 3;
    /** Longest side, in pixels, a picked photo is decoded to before it is uploaded. */
    private static final int MAX_SIDE = 1280;

    private EditText contentInput;
    private MyGridView imageGrid;
    private ImageAdapter imageAdapter;
    /**
     * Each map is either a photo, with a Bitmap under "itemImage", or the empty add cell. Inserts
     * go before the last slot and the cell is re-added at the end, so the add cell is always last
     * when present.
     */
    private List<HashMap<String, Object>> imageItems;
    private PopupWindow photoPopup;
    private LoadingDialog loadingDialog;
    private ButtonStateListener stateListener;
    /**
     * Set by setPendingImagePath and cleared by addPendingImage once read, so a path is decoded at
     * most once.
     */
    private String pendingImagePath;
    /**
     * Plain file URI of the last camera target. The camera app itself is given a FileProvider
     * content URI for the same file.
     */
    private Uri photoUri;

    public PublishView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish;
    }

    @Override
    public void initViews() {
        contentInput = (EditText) rootView.findViewById(R.id.et_publish_content);
        imageGrid = (MyGridView) rootView.findViewById(R.id.gv_publish_images);
        // Inflated without a parent because the PopupWindow becomes its container. All three
        // buttons route to this page's click handler.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_select_photo, null);
        popupView.findViewById(R.id.btn_camera).setOnClickListener(this);
        popupView.findViewById(R.id.btn_select_photo).setOnClickListener(this);
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Created focusable so the popup takes touches and the back key. The background drawable
        // lets a touch outside the popup dismiss it.
        photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void bindListeners() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, so the button follows the trimmed text immediately.
                notifyState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // An item without a bitmap can only be the add cell. Any other item is a photo,
                // and tapping it offers deletion.
                if (imageItems.get(position).get("itemImage") == null) {
                    // The keyboard is hidden first so it does not cover the popup anchored to the
                    // bottom.
                    KeyboardUtil.hideKeyboard(activity, contentInput);
                    photoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    CommonDialog dialog = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
                        @Override
                        public void sure() {
                            // position is captured when the item is tapped and used once the user
                            // confirms.
                            removeImage(position);
                        }

                        @Override
                        public void cancle() {
                        }
                    });
                    dialog.setContent("删除这张图片？");
                    dialog.showSingleSure("删除");
                    dialog.showCancelAndSure("取消");
                }
            }
        });
    }

    @Override
    public void initData() {
        // imageItems is created here, so the grid's listeners and the adapter must not run before
        // initData.
        imageItems = new ArrayList<HashMap<String, Object>>();
        // A fresh draft shows a single cell: the add cell.
        imageItems.add(new HashMap<String, Object>());
        imageAdapter = new ImageAdapter();
        imageGrid.setAdapter(imageAdapter);
    }

    public void setStateListener(ButtonStateListener listener) {
        this.stateListener = listener;
    }

    public String getContent() {
        return contentInput.getText().toString().trim();
    }

    /**
     * @return the photos in the order picked, then the "add" cell while fewer than three
     */
    public List<HashMap<String, Object>> getImageItems() {
        return imageItems;
    }

    public boolean isImageLimitReached() {
        // Equality is enough because addPendingImage returns early at the limit, so the count
        // never passes MAX_IMAGES.
        return getImageCount() == MAX_IMAGES;
    }

    /**
     * @return true once there is text or a photo, which leaving the screen would lose
     */
    public boolean canPublish() {
        // getContent trims, so text made only of whitespace does not enable sending.
        return !TextUtils.isEmpty(getContent()) || getImageCount() > 0;
    }

    public void showLoading() {
        // The send button stays off while the post is on its way.
        if (stateListener != null) {
            // hideLoading re-enables the button through notifyState, but only if canPublish()
            // still holds.
            stateListener.onButtonStateChanged(false);
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("发送中...");
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        notifyState();
    }

    public void hidePopup() {
        if (photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    /**
     * Asks a camera app for a photo written to a new file of the app's own; the file is read back
     * through getPhotoUri() when PublishActivity gets REQUEST_CAMERA's result.
     */
    public void openCamera() {
        // The timestamped name gives each capture its own file under files/photos, and mkdirs
        // creates the folder if needed.
        File dir = new File(activity.getFilesDir(), "photos");
        dir.mkdirs();
        File file = new File(dir, "publish_" + System.currentTimeMillis() + ".jpg");
        photoUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider". FLAG_GRANT_WRITE_URI_PERMISSION
        // lets the camera app write the photo through that content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, PublishActivity.REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Without a camera app only a toast appears, but photoUri has already been replaced
            // with the new file's URI.
            ToastUtils.showDurationToast(activity, "没有可用的相机", Toast.LENGTH_SHORT);
        }
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Keeps a picked photo's path until addPendingImage, which the host calls when it resumes.
     */
    public void setPendingImagePath(String path) {
        this.pendingImagePath = path;
    }

    public void addPendingImage() {
        // The return comes before the path is cleared, so at the limit the waiting path is kept
        // rather than dropped.
        if (pendingImagePath == null || isImageLimitReached()) {
            return;
        }
        Bitmap bitmap = decodeImage(pendingImagePath);
        // Cleared before the null check, so a file that fails to decode is not tried again on the
        // next resume.
        pendingImagePath = null;
        if (bitmap == null) {
            ToastUtils.showDurationToast(activity, "图片读取失败", Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("itemImage", bitmap);
        // Goes just before the add cell. Example: [add] becomes [p1, add], and [p1, p2, add]
        // becomes [p1, p2, p3, add]; in that last case the next step removes the add cell.
        imageItems.add(imageItems.size() - 1, item);
        if (isImageLimitReached()) {
            imageItems.remove(imageItems.size() - 1);
        }
        imageAdapter.notifyDataSetChanged();
        notifyState();
    }

    private void removeImage(int position) {
        // Read before removing, because only a full list has no add cell. Example: [p1, p2, p3]
        // minus index 1 gives [p1, p3], and the cell is appended to make [p1, p3, add]. [p1, add]
        // minus index 0 gives [add].
        boolean wasFull = isImageLimitReached();
        imageItems.remove(position);
        if (wasFull) {
            imageItems.add(new HashMap<String, Object>());
        }
        imageAdapter.notifyDataSetChanged();
        notifyState();
    }

    /**
     * Counts bitmaps, not items, because the add cell may or may not be in the list.
     */
    private int getImageCount() {
        int count = 0;
        for (HashMap<String, Object> item : imageItems) {
            if (item.get("itemImage") != null) {
                count++;
            }
        }
        return count;
    }

    private void notifyState() {
        if (stateListener != null) {
            stateListener.onButtonStateChanged(canPublish());
        }
    }

    /**
     * Decodes the file scaled down by a power of two until its longest side is at most MAX_SIDE.
     */
    private static Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight without allocating pixels. For an
        // unreadable file they stay at -1, the loop never runs, and the final decode returns null,
        // which addPendingImage reports.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Integer division. Example: for a 4000x3000 image, 4000/1 and 4000/2 are over 1280, but
        // 4000/4 = 1000 is not. The sample is 4, giving about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Draws a photo cell, or the add cell with its label, from the same item layout.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells, so every field of a cell is set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_publish_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_publish_image);
            View addLabel = convertView.findViewById(R.id.tv_publish_add);
            Bitmap bitmap = (Bitmap) imageItems.get(position).get("itemImage");
            // A null bitmap clears any photo a recycled view still holds, so the add cell never
            // shows an old image.
            image.setImageBitmap(bitmap);
            addLabel.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
