/*
 * Shows a login screen with either a phone-and-password form or the weixin login layout. fillPhone
 * picks the layout from whether a phone is given, and switchLoginMode toggles between a locked,
 * prefilled phone field and an empty, editable one. Button clicks reach onClick, which hides the
 * keyboard, handles the switch-account text itself and forwards the rest to the inherited handler.
 * A layout listener scrolls the form down when its visible height shrinks.
 */
package app.gamble;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.KeyboardUtil;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.lrjc.client.widget.CircleImageView;

/**
 * 登录页面
 */
public class LoginPage extends BasePage {
    private LinearLayout weixinLoginLayout;
    private TextView agreementText;
    private LinearLayout normalLoginLayout;
    private ScrollView loginScroll;
    private CircleImageView userIcon;
    private EditText phoneInput;
    private View phoneLine;
    private EditText passwordInput;
    private LinearLayout weixinLoginPanel;
    private Button loginButton;
    private TextView switchAccountText;
    private LinearLayout weixinLoginButton;

    /**
     * Holds the full height of the scroll view; it stays 0 until the first layout with a nonzero
     * height records it.
     */
    private int maxScrollHeight = 0;

    public LoginPage(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        weixinLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_login_weixin);
        agreementText = (TextView) rootView.findViewById(R.id.tv_agreement);
        normalLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_login_normal);
        loginScroll = (ScrollView) rootView.findViewById(R.id.sv_login);
        userIcon = (CircleImageView) rootView.findViewById(R.id.iv_user_icon);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        phoneLine = rootView.findViewById(R.id.view_line_phone);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        loginButton = (Button) rootView.findViewById(R.id.bt_login);
        switchAccountText = (TextView) rootView.findViewById(R.id.tv_switch_account);
        weixinLoginButton = (LinearLayout) rootView.findViewById(R.id.ll_weixin_login);
        weixinLoginPanel = (LinearLayout) rootView.findViewById(R.id.ll_weixin_login1);
    }

    @Override
    public void bindListeners() {
        weixinLoginButton.setOnClickListener(this);
        weixinLoginPanel.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        switchAccountText.setOnClickListener(this);

        loginScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // 记录完整高度，高度变小（软键盘弹出）时滚动到底部
                        if (loginScroll.getHeight() > maxScrollHeight && maxScrollHeight == 0) {
                            // Only the first positive height is stored, because the check requires
                            // maxScrollHeight to still be 0; later, larger heights never raise it.
                            maxScrollHeight = loginScroll.getHeight();
                        }
                        // Compares against that first height only. For example, a first layout of
                        // 1600 px sets the maximum, a later 900 px scrolls to y 900, and a return
                        // to 1600 px stops the scrolling.
                        if (loginScroll.getHeight() < maxScrollHeight) {
                            loginScroll.smoothScrollTo(0, loginScroll.getHeight());
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // The clickable span covers the whole appended text and is drawn red and underlined. A tap
        // on it is passed to the inherited handler as a click on agreementText.
        SpannableString spannableString = new SpannableString("用户协议");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                onAgreementClick();
            }
        }, 0, "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //解决移动手柄时背景高亮
        agreementText.setHighlightColor(Color.TRANSPARENT);
        //TextView.append 追加文字
        agreementText.append(spannableString);
        //设置响应事件
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Goes straight to the base click path with agreementText as the view. This skips this class's
     * onClick, so the keyboard is not hidden.
     */
    private void onAgreementClick() {
        super.onClick(agreementText);
    }

    /**
     * A phone that StringUtil counts as not empty shows the form with that phone filled in and
     * locked; otherwise the weixin layout is shown instead.
     */
    public void fillPhone(String phone) {
        if (StringUtil.areAllNotEmpty(new String[]{phone})) {
            switchLoginMode(true);
            phoneInput.setText(phone);
            weixinLoginLayout.setVisibility(View.GONE);
            normalLoginLayout.setVisibility(View.VISIBLE);
        } else {
            weixinLoginLayout.setVisibility(View.VISIBLE);
            normalLoginLayout.setVisibility(View.GONE);
        }

    }
    public void loadUserIcon(String url) {
        ImageLoader.displayImage(userIcon, url, R.mipmap.userinfo_person_icon);
    }

    /**
     * Returns trimmed text, so input made only of spaces gives an empty string.
     */
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, whichever view was tapped.
        KeyboardUtil.hideKeyboard(context, phoneInput);
        if (v == weixinLoginPanel) {
            // The panel is forwarded as weixinLoginButton, so the inherited handler treats both
            // views as the same action.
            super.onClick(weixinLoginButton);
        } else if (v == switchAccountText) {
            switchLoginMode(false);
        }else {
            super.onClick(v);
        }
    }

    /**
     * Passing true locks the phone field and hides the weixin panel and the phone underline.
     * Passing false clears the phone, restores the default user icon, unlocks the field and
     * focuses it for typing.
     */
    private void switchLoginMode(boolean showNormalLogin) {
        if (showNormalLogin) {
            switchAccountText.setVisibility(View.VISIBLE);
            weixinLoginPanel.setVisibility(View.GONE);
            phoneLine.setVisibility(View.GONE);
            setInputEnabled(false, phoneInput);
        } else {
            switchAccountText.setVisibility(View.GONE);
            weixinLoginPanel.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.VISIBLE);
            phoneInput.setText("");
            userIcon.setImageDrawable(context.getResources().getDrawable(
                    R.mipmap.userinfo_person_icon));
            setInputEnabled(true, phoneInput);
            phoneInput.requestFocus();
        }
    }

    private void setInputEnabled(boolean enabled, EditText editText) {
        if (enabled) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            // Places the cursor after any existing text, for example at position 11 for an
            // 11-character number.
            editText.setSelection(editText.getText().length());
        } else {
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
    }


}
