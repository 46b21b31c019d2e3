package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.Map;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.CommonDialog;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultCheckGClient;

/**
 * 检测版本更新: asks the server for the newest version (checkVersion, 100001). A newer version_code
 * than this app's is offered in a dialog whose sure button opens the download url; the callback
 * gets whether there is one.
 */
public class UpdateChecker implements ResultListener {
    private Activity activity;
    /**
     * true when the user asked (settings): a waiting dialog and failure toasts are shown.
     */
    private boolean manual;
    private UpdateCallback callback;
    private CommonDialog updateDialog;
    private boolean released;

    public interface UpdateCallback {
        void onUpdateResult(boolean isUpdate);
    }

    public UpdateChecker(Activity activity, boolean manual, UpdateCallback callback) {
        this.activity = activity;
        this.manual = manual;
        this.callback = callback;
    }

    public void start() {
        check();
    }

    public void check() {
        JsonResponseHandler request = new JsonResponseHandler(manual ? "检查更新中..." : null, activity, 100001, this);
        LRJCApplication.getCacheManager().checkVersion("", "", request);
    }

    /**
     * Closes the offer; an answer that comes later is dropped.
     */
    public void release() {
        released = true;
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onResult(int requestCode, Object response, Exception reason) {
        if (released) {
            return;
        }
        if (response == null) {
            if (manual) {
                ToastUtils.showExceptionToast(activity, reason, Toast.LENGTH_SHORT);
            }
            return;
        }
        Map<?, ?> version = (Map<?, ?>) ((TResResultCheckGClient) response).getData();
        boolean isUpdate = false;
        try {
            long newest = Long.parseLong(String.valueOf(version.get("version_code")));
            isUpdate = newest > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isUpdate) {
            final String url = String.valueOf(version.get("url"));
            updateDialog = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
                @Override
                public void sure() {
                    if (StringUtil.areAllNotEmpty(new String[]{url})) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }

                @Override
                public void cancle() {
                }
            });
            updateDialog.setTitle("发现新版本 " + version.get("version"));
            updateDialog.setContent(String.valueOf(version.get("desc")));
            updateDialog.showSingleSure("立即更新");
            updateDialog.showCancelAndSure("以后再说");
        }
        callback.onUpdateResult(isUpdate);
    }

    @Override
    public void onError2(int requestCode, int httpCode, Throwable error) {
    }
}
