/*
 * Shows a help page in a WebView whose address comes from UserUtils.getHelpAgreement(), with a
 * title bar reading "常见问题". The title bar's back arrow and the device back key both step back
 * through the page history first and leave the screen only when there is nothing to go back to.
 * The status bar style depends on whether the default skin is active.
 */
package com.minetra.mine_module.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.gyf.immersionbar.ImmersionBar;

import solid.ren.skinlibrary.SkinConfig;

public class SuggestionActivity extends BaseActivity{
    private WebView mWebView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default skin gets dark status-bar text; any other skin resets the bar to the
        // library's default style.
        if (SkinConfig.isDefaultSkin(this)){
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.mWebView);
        setTitle();
        initWebSetting();
        mWebView.loadUrl(UserUtils.getHelpAgreement());

        submit = findViewById(R.id.submit);
    }

    private TextView submit;

    public void setTitle() {
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText("常见问题");
        ImageView goBack = findViewById(R.id.goBack);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(view -> {
            // The arrow steps back through page history first and only closes the screen when the
            // WebView has nothing to go back to.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public void initWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Without multiple windows a link or script that targets a new window loads in this view;
        // the default chrome client below creates no windows.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);

        // A plain chrome client lets the page's JavaScript dialogs and progress run with the
        // WebView's default behaviour.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load http and https links; any other
                // scheme returns true, so the view does not load it and this client takes no
                // further action.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar arrow: back first walks page history, and only when none is left
        // does the normal activity back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
