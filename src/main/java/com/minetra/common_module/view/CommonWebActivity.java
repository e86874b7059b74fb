/*
 * Shows a web page whose address and title come from the launching Intent's "url" and "title"
 * extras. onCreate styles the status bar for the current skin. initView finds the WebView, wires
 * the title bar, applies the WebView settings and loads the url. Back, from the title arrow or the
 * hardware key, steps through web history before leaving. With "isShowShare" true, a share icon
 * sends text to WeChat through the Umeng share SDK and shows a toast on success or failure.
 */
package com.minetra.common_module.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.minetra.common_module.R;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.utils.T;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import solid.ren.skinlibrary.SkinConfig;

/**
 * Web page from the extras url and title; with isShowShare the title bar's right icon shares the
 * page's title and address to WeChat. Back steps through the page history first.
 */
public class CommonWebActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default skin gets dark status-bar icons, with a 0.2 status-bar alpha where dark
        // icons are not supported. Any other skin resets the bar to its defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.mWebView);
        setTitle();
        initWebSetting();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void setTitle() {
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(getIntent().getStringExtra("title"));
        ImageView goBack = findViewById(R.id.goBack);
        // The arrow matches onKeyDown: it goes back one page while history remains, and finishes
        // the activity only when there is none.
        goBack.setOnClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
        ImageView rightIcon = findViewById(R.id.rightIcon);
        // Without the extra, the icon keeps the image and visibility the layout gives it and gets
        // no click listener.
        if (getIntent().getBooleanExtra("isShowShare", false)) {
            rightIcon.setImageResource(R.mipmap.web_share);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(view -> share());
        }
    }

    private void share() {
        // The shared text is the title extra, a space, and then the URL now shown, which can
        // differ from the starting url after navigation.
        new ShareAction(this).withText(getIntent().getStringExtra("title") + " " + mWebView.getUrl())
                .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                    // onStart and onCancel do nothing, so only success and failure show a toast.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        T.showShort(CommonWebActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        T.showShort(CommonWebActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).share();
    }

    public void initWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript, DOM storage and script-opened windows are on so script-driven pages can run.
        // Wide viewport with overview mode fits the page width to the screen on first load.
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
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        // Returning true means the WebView does not load the link. A tel: link, for example,
        // returns true and goes nowhere.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https load here; other schemes are dropped.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while web history remains; otherwise the base class handles
        // back as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
