/*
 * Shows a growth book page. onCreate reads the book id and a title from the intent, puts the title
 * in the header, and requests the book info from the server. On a success msg, the response's data
 * object supplies bookurl; the web view is set up and then loads that address. Any other msg shows
 * the server's reason text. Network failures and malformed JSON leave the web view empty, with
 * only a toast or a printed stack trace.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.view.HeadTitle;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthBookActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.webView)
    WebView webView;
    private String title;
    /**
     * Book id from the "ID" extra, sent as bookid; it is set in onCreate before getBook runs.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_book);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title");
        headTitle.getTitleTextView().setText(title);
        getBook();

    }

    private void getBook() {

        Map<String, Object> maps=new HashMap<>();
        maps.put("bookid",id);
        Log.e("获取学生成长册详情maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.example:8088/api/app/getGrowbookInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)){
                    Log.e("获取学生成长册===", response);
                    try {
                        JSONObject object=new JSONObject(response);
                        if (object.getString("msg").equals("success")){

                            // A missing bookurl gives an empty string from optString, which is
                            // then passed to loadUrl unchanged.
                            JSONObject object1=new JSONObject(object.getString("data"));
                            String url=object1.optString("bookurl");
                            // The settings are applied on every success and always before loadUrl,
                            // so the first load already has JavaScript and DOM storage switched
                            // on.
                            initWebView(webView);
                            webView.loadUrl(url);

                        }else {
                            // The failure branch reads reason rather than msg; if reason is
                            // absent, getString throws and the catch only prints the trace.
                            Toast.makeText(GrowthBookActivity.this, object.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(GrowthBookActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化webView
     */
    private void initWebView(WebView wv) {
        //自动加载图片
        wv.getSettings().setLoadsImagesAutomatically(true);
        //不阻止加载网络图片
        wv.getSettings().setBlockNetworkImage(false);
        //隐藏滚动条
        wv.setVerticalScrollBarEnabled(false);

        // These settings come from the webView field, not from the wv parameter; getBook passes
        // that same field, so both refer to one view.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //         开启应用缓存
        webSettings.setAppCacheEnabled(true);
        // A wide viewport lets the page's viewport meta tag set the layout width instead of the
        // view's own width.
        webSettings.setUseWideViewPort(true);
        //         开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
    }
}
