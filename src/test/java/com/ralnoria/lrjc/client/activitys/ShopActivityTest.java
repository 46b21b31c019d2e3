/*
 * Checks that ShopActivity opened with type shop shows the mall title, loads the mall page for the
 * signed-in user, and exposes a JavaScript bridge named shop. What the bridge's obtainUserid
 * returns depends on the page last reported through the WebViewClient's onPageStarted, so the test
 * drives that callback by hand before each call.
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.ServerRule;

/**
 * J33: the points mall page and its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void opensTheMallAndSignsTheBridgeForShopPagesOnly() {
        TResResultLogin login = ServerRule.login("13800000001", "123456");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("type", "shop")).setup().get();
        assertEquals("商城", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://shop.example/wo_module/mall.html?user_id=10001&device=android_h5", shadow.getLastLoadedUrl());

        // the page calls shop.obtainUserid(): signed common parameters, only for https pages of the shop host
        ShopActivity.ShopObject bridge = (ShopActivity.ShopObject) shadow.getJavascriptInterface("shop");
        // Reporting the start of the loaded https shop page is what lets the bridge answer. The
        // sign and timestamp in its answer must match the ones login returned.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        String params = bridge.obtainUserid();
        assertTrue(params, params.startsWith("userid=10001&sign=" + login.getData().getSign()
                + "&timestamp=" + login.getData().getTimestamp() + "&device_no="));
        // A page on another host gets null.
        shadow.getWebViewClient().onPageStarted(web, "http://elsewhere.example/mall.html", null);
        assertNull(bridge.obtainUserid());
        // The shop host over plain http also gets null, so both the scheme and the host decide.
        shadow.getWebViewClient().onPageStarted(web, "http://shop.example/wo_module/mall.html", null);
        assertNull(bridge.obtainUserid());
    }
}
