/*
 * Shows a one-message prize dialog as soon as it is constructed, and reports a tap on its single
 * button through AwardListener. The message is set once in the constructor and nothing changes it
 * later. Touches outside the dialog do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 奖品弹窗
 */

public class AwardDialog extends Dialog implements View.OnClickListener {

    // 领取回调
    private AwardListener listener;

    // 领取按钮
    private Button confirmButton;

    // 文本
    private TextView messageView;

    // 上下文
    private Context context;

    /**
     * Callback for the claim button; onGet runs before the dialog is dismissed.
     */
    public interface AwardListener {
        void onGet();
    }

    public AwardDialog(Context context, String message, AwardListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_award);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Application window type, so the dialog is drawn over the activity it is built with; the
        // system alert type is refused to ordinary apps.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        this.context = context;
        this.listener = listener;
        messageView = (TextView) findViewById(R.id.tv_message);
        confirmButton = (Button) findViewById(R.id.bt_get);
        confirmButton.setOnClickListener(this);

        messageView.setText(message);

        setCanceledOnTouchOutside(false);
        // The dialog shows itself here, so callers only need to create the object.
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 领取
            case R.id.bt_get:
                // With a null listener the tap is ignored and the dialog stays open.
                if (null != listener) {
                    listener.onGet();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

}
