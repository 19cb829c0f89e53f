/*
 * Edits the title and content of an existing item whose id, title and content arrive as intent
 * extras. Saving posts these fields with empty themeid and fileids. On a "success" reply it shows
 * a confirmation, stores a refresh flag in local data and closes the screen; other replies are
 * shown as toasts.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EditActivityActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * The item id from the ID extra; it is sent back as "id" to select which record is modified.
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        ButterKnife.bind(this);
        ID = getIntent().getStringExtra("ID");
        // Pre-fills the inputs; a missing extra leaves the field empty, since setText treats null
        // as empty.
        etTitle.setText(getIntent().getStringExtra("TITLE"));
        etContent.setText(getIntent().getStringExtra("CONTENT"));
        headTitle.getRightTextView().setText("保存");
        // The title bar's right-hand text acts as the save button.
        headTitle.getRightTextView().setOnClickListener(v -> save());
    }

    // 修改动态的标题和内容
    private void save() {
        // Unlike CreateThemeActivity, no field is checked here, so empty title or content is sent
        // as is.
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", ID);
        // themeid and fileids always go out as empty strings from this screen.
        maps.put("themeid", "");
        maps.put("fileids", "");
        maps.put("title", etTitle.getText().toString());
        maps.put("content", etContent.getText().toString());
        Log.e("修改在园时光maps===", String.valueOf(maps));
        HttpClient.post(this, "http://api.campus.example:8088/api/app/modReplay", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response body is ignored without feedback.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String msg = new JSONObject(response).getString("msg");
                        if (msg.equals("success")) {
                            Toast.makeText(EditActivityActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // The flag is saved before finish, so it is already in local data when
                            // this screen closes.
                            new LocalData().SaveData(EditActivityActivity.this, "need_refesh_detail", "yes");
                            finish();
                        } else {
                            Toast.makeText(EditActivityActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or has no "msg", is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On network failure the inputs keep their text, so the save can be retried.
                Toast.makeText(EditActivityActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
