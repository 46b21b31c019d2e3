/*
 * A full-screen popup offering two WeChat share targets, kept as one instance per Activity. The
 * constructor sets up the share controller, registers one WeChat handler for chat and one for
 * moments, and inflates the board. setShareData stores the title, text, image and link and pushes
 * them into the controller as two content objects. A tap on a button plays a short icon animation
 * and, when it ends, posts the share through the controller and toasts the result. Tapping the
 * board background closes the popup.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.widget.UMImageButtonShareItem;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import weixin.WeixinApi;

/**
 * 分享弹窗
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    /**
     * The one popup kept for the whole process. It holds the Activity of the latest getInstance
     * call; a call from another Activity replaces it.
     */
    private static SharePopup instance = null;
    /**
     * Obtained once per popup in initController from the service factory under shareDomain; every
     * content object and post goes through it.
     */
    private UMSocialService shareController = null;
    private final String shareDomain = "com.umeng.share";

    private Activity activity;
    private RelativeLayout shareRoot;
    private UMImageButtonShareItem wechatButton, wechatCircleButton;
    /**
     * The text fields start empty, not null, and setShareData keeps an earlier value when it is
     * passed null.
     */
    private String shareTitle = "";
    private String shareContent = "";
    /**
     * Drawable resource id for the share image; it is 0 until setShareData is called.
     */
    private int imageRes;
    private String targetUrl = "";

    private SharePopup(Activity activity) {
        // activity is set before initController because registering the WeChat handlers uses it,
        // as does building images later.
        this.activity = activity;
        initController();
        initView(this.activity);
    }

    private void initController() {
        if (shareController == null) {
            shareController = UMServiceFactory.getUMSocialService(shareDomain);
            // Turns off the library's own toasts, since postShare shows its own result message.
            shareController.getConfig().closeToast();
        }
        setShareTargets();
    }

    /**
     * Reused while the caller's Activity is the same; another Activity gets a new popup. There is
     * no locking, so calls are expected on the UI thread.
     */
    public static SharePopup getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new SharePopup(activity);
        }
        return instance;
    }


    /**
     * Unlike the text fields, pic always replaces the image, so callers must pass a valid id each
     * time. The content is rebuilt at once, so a call made after the popup is shown changes what
     * the next tap shares.
     */
    public void setShareData(String title, String content, int pic, String url){
        if (title != null) {
            shareTitle = title;
        }
        if (content != null) {
            shareContent = content;
        }
        if (url != null) {
            targetUrl = url;
        }
        imageRes = pic;
        shareToWeChat();
    }

    /**
     * The handlers must be registered before the two platforms are set on
     * getConfig().setPlatforms(...).
     */
    private void setShareTargets() {
        registerWeChat();
        shareController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void registerWeChat() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Both handlers use the same credentials; the second is switched to moments with
        // setToCircle(true), matching the WEIXIN_CIRCLE platform that setShareTargets sets.
        WeixinApi wxHandler = new WeixinApi(activity, appId, appSecret);
        wxHandler.setRefreshTokenAvailable(false);
        wxHandler.addToSocialSDK();
        WeixinApi wxCircleHandler = new WeixinApi(activity, appId, appSecret);
        wxCircleHandler.setRefreshTokenAvailable(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void shareToWeChat() {
        // Both content objects get the same title, text, image and link; only their type differs,
        // one for chat and one for moments.
        fillContent(new WeiXinShareContent());
        fillContent(new CircleShareContent());
    }

    private void fillContent(BaseShareContent shareData) {
        shareData.setTitle(shareTitle);
        shareData.setShareContent(shareContent);
        // The image is built from the resource id on each fill, so it reflects the pic passed to
        // the latest setShareData.
        UMImage image = new UMImage(activity, imageRes);
        shareData.setShareImage(image);
        shareData.setTargetUrl(targetUrl);
        shareController.setShareMedia(shareData);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View content = inflater.inflate(R.layout.umeng_share_custom_board, null);
        shareRoot = (RelativeLayout) content.findViewById(R.id.rl_share);
        shareRoot.setOnClickListener(this);

        wechatButton = (UMImageButtonShareItem) content.findViewById(R.id.wechat);
        wechatButton.setOnClickListener(this);
        wechatCircleButton = (UMImageButtonShareItem) content.findViewById(R.id.wechat_circle);
        wechatCircleButton.setOnClickListener(this);


        this.setContentView(content);

        // An alpha of 80 on the 0–255 scale makes the board background largely see-through.
        content.getBackground().setAlpha(80);

        // 宽度占满
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        // 高度占满
        this.setHeight(WindowManager.LayoutParams.FILL_PARENT);

        this.setFocusable(true);

        // An empty drawable as background, together with focusability and touchability, lets the
        // popup take key and touch events while drawing nothing of its own behind the board.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);

        this.setTouchable(true);

    }

    @Override
    public void onClick(View v) {
        // Taps on the full-screen root close the popup. Taps on either button pass true for
        // isShowItem, so sharing goes through postShare rather than the system chooser.
        switch (v.getId()) {
            case R.id.rl_share:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.wechat:
                animateThenShare(SHARE_MEDIA.WEIXIN, wechatButton.getImageViewbutton(), true);
                break;
            case R.id.wechat_circle:
                animateThenShare(SHARE_MEDIA.WEIXIN_CIRCLE, wechatCircleButton.getImageViewbutton(), true);
                break;

            default:
                break;
        }

    }

    /**
     * 播放点击动画，结束后分享到指定平台；isShowItem 为 false 时改用系统分享
     */
    @TargetApi(11)
    private void animateThenShare(final SHARE_MEDIA shareItem,
                                  ImageView icon, final boolean isShowItem) {
        PropertyValuesHolder alphaValuesHolder, scaleXHolder, scaleYHolder;
        // 透明度与缩放动画
        alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 1f);
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.0f, 1f);
        scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.0f, 1f);

        // Each property runs from 1 to 0 and back to 1, so over 200 ms the icon fades and shrinks
        // to nothing at the midpoint, then returns to full size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(icon, alphaValuesHolder, scaleXHolder, scaleYHolder);
        // 动画的持续时间，执行多长时间
        animator.setDuration(200);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The share starts only when the animation ends, so the icon finishes its bounce
                // before the share begins.
                if (isShowItem) {//微信
                    postShare(shareItem);
                } else {//系统分享
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
                    // Title and text are joined by a space, so the separator remains even when a
                    // field is empty; for example, title "A" with empty content gives "A ".
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTitle + " " + shareContent);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(shareIntent, "分享"));
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        };

        animator.addListener(listener);
        animator.start();

    }

    private void postShare(SHARE_MEDIA shareMedia) {
        shareController.postShare(activity, shareMedia, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform,
                                    int stCode, SocializeEntity entity) {

                String showText = "分享失败";
                // Status 200 reads as success, 40000 as cancelled, and any other code as failure;
                // the popup closes in every case.
                if (stCode == 200) {
                    showText = "分享成功";
                } else if (stCode == 40000) {
                    showText = "取消分享";
                }

                ToastUtils.showToast(activity, showText);
                dismiss();

            }
        });
    }

}
