/*
 * Shows a web page whose address arrives in the URL intent extra, with JavaScript and DOM storage
 * turned on before the load so the page can use both.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.tencent.smtt.sdk.WebView;

public class HFiveActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfive);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both settings are applied before loadUrl, so they hold from the first page load on.
        webView.getSettings().setDomStorageEnabled(true);
        // The address is taken as given; a missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
