/*
 * Shows help content in an embedded web view with a progress bar. initData turns on JavaScript and
 * zoom, picks a single-column layout and installs two inner clients. One client keeps followed
 * links inside this web view; the other drives the progress bar and hides it when loading
 * completes. loadUrl should come after initData so the first page is tracked. canGoBack and goBack
 * expose the view's history for back handling.
 */
package app.gamble;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralnoria.lrjc.client.R;

/**
 * 帮助页面
 */

public class HelpPage extends BasePage {
    private ProgressBar progressBar;
    private WebView webView;

    public HelpPage(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_type;
    }

    @Override
    public void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.shuoming_progressBar);
        webView = (WebView) rootView.findViewById(R.id.webview);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //支持内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new HelpChromeClient());
        webView.setWebViewClient(new HelpWebViewClient());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Lets the caller show the bar again before a new load, because the chrome client hides it at
     * 100 and nothing else shows it again.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private class HelpWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            return true;
        }

    }


    private class HelpChromeClient extends WebChromeClient {

        /**
         * Progress runs from 0 to 100. The bar stays visible at values such as 40 or 99 and goes
         * GONE only at exactly 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
