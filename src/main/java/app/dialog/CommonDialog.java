/*
 * Builds a generic prompt with an optional title, a body text and either one confirm button or a
 * cancel-plus-confirm pair, and shows it as soon as it is constructed. The setters return the
 * dialog itself, so callers chain them after the constructor to fill in the dialog that is already
 * visible. Both button layouts share one click handler, which closes the dialog and then calls the
 * matching CommonDialogListener method.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 通用的Dialog弹窗
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    // 上下文
    private Context context;

    // 弹窗回调
    private CommonDialogListener listener;

    // 标题
    private TextView titleView;

    // 内容
    private TextView contentView;

    // 取消按钮
    private Button cancelButton;

    // 确定按钮1
    private Button sureButton;

    // 确定按钮2
    private Button sureSingleButton;

    /**
     * 弹窗回调
     */
    public interface CommonDialogListener {
        /**
         * 取消
         */
        void cancle();

        /**
         * 确定
         */
        void sure();
    }

    public CommonDialog(Context context, CommonDialogListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.listener = listener;

        // initViews must run before any setter, because every setter writes straight to the views
        // it looks up.
        initViews();

        setCanceledOnTouchOutside(false);
        show();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        sureButton = (Button) findViewById(R.id.bt_sure);
        sureSingleButton = (Button) findViewById(R.id.bt_sure_sigle);
        cancelButton = (Button) findViewById(R.id.bt_cancle);
        // Starts with no title and no button pair; only the single confirm button is left as the
        // layout defines it, until showCancelAndSure or showSingleSure switches modes.
        titleView.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        sureButton.setOnClickListener(this);
        sureSingleButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 显示标题并设置标题内容
     *
     * @param title 标题内容
     */
    public CommonDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * 设置正文内容
     *
     * @param content 正文内容
     */
    public CommonDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * 显示 取消 + 确定 按钮
     *
     * @param cancel 取消按钮文案
     */
    public CommonDialog showCancelAndSure(String cancel) {
        // This does not set the text of the paired confirm button; only showSingleSure writes it,
        // so calling showSingleSure("OK") and then showCancelAndSure("Cancel") labels both buttons
        // of the pair.
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancel);
        sureSingleButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示单个确定按钮
     *
     * @param sure 确定按钮文案
     */
    public CommonDialog showSingleSure(String sure) {
        // The text goes to both confirm buttons, so the label carries over if the pair is shown
        // later.
        sureButton.setText(sure);
        sureSingleButton.setText(sure);
        sureButton.setVisibility(View.GONE);
        sureSingleButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置标题字体
     * @param size 字体大小 单位dp
     */
    public CommonDialog setTitleSize(float size) {
        // The size is in dip, so 18 means 18dp scaled by screen density and not by the user's font
        // scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /**
     * 配置正文字体
     * @param size 字体大小 单位dp
     */
    public CommonDialog setContentSize(float size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /**
     * 配置按钮字体大小
     * @param size 字体大小 单位dp
     */
    public CommonDialog setButtonSize(float size) {
        // All three buttons get the size, including hidden ones, so it holds whichever mode is
        // shown.
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        sureSingleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    @Override
    public void onClick(View v) {
        // 确定
        if (v == sureButton || v == sureSingleButton) {
            // Both confirm buttons land here; the dialog is dismissed before the callback, and
            // with a null listener it still closes.
            dismiss();
            if (null != listener) {
                listener.sure();
            }
        }
        // 取消
        else if (v == cancelButton) {
            dismiss();
            if (null != listener) {
                listener.cancle();
            }
        }
    }
}
