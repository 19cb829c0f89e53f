/*
 * Form screen for creating an example with a title and a description. The term comes from the
 * Intent extra "WHICH", and the user id comes from LocalData. onCreate maps the term label to a
 * termtype code, turns the header's right text view into a confirm button, and keeps a character
 * counter under the description. Confirm checks that both fields are non-empty, then createExample
 * posts them. On a "success" reply the screen shows a toast and finishes; otherwise it shows the
 * returned msg and stays open.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * 功能：创建范例
 */
public class CreateExampleActivity extends BaseActivity {

    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.headTitle)
    HeadTitle headTitle;

    /**
     * Filled in onCreate from LocalData under the key "id" and sent as userid.
     */
    private String USERID = "";
    private String WHICH = "";
    /**
     * Term code sent with the example; it keeps its default "1" when WHICH matches none of the
     * eight labels below.
     */
    private String termtype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_example);
        ButterKnife.bind(this);

        USERID = new LocalData().GetStringData(this, "id");
        // WHICH must be supplied: if the extra is missing, getStringExtra returns null and the
        // first equals call below throws.
        WHICH = getIntent().getStringExtra("WHICH");

        // The eight labels map in order to the codes "1" to "8", with two terms per class level.
        // For example, WHICH equal to the third label gives termtype "3".
        if (WHICH.equals("托班上学期")) {
            termtype = "1";
        } else if (WHICH.equals("托班下学期")) {
            termtype = "2";
        } else if (WHICH.equals("小班上学期")) {
            termtype = "3";
        } else if (WHICH.equals("小班下学期")) {
            termtype = "4";
        } else if (WHICH.equals("中班上学期")) {
            termtype = "5";
        } else if (WHICH.equals("中班下学期")) {
            termtype = "6";
        } else if (WHICH.equals("大班上学期")) {
            termtype = "7";
        } else if (WHICH.equals("大班下学期")) {
            termtype = "8";
        }

        headTitle.getRightTextView().setText("确定");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.white));
        headTitle.getRightTextView().setBackground(getResources().getDrawable(R.drawable.btn_yuan_blue_ten));
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty text is rejected, so whitespace passes. The title is checked
                // first, so when both fields are empty only the title prompt appears.
                if (etTitle.getText().toString().equals("")) {
                    Toast.makeText(CreateExampleActivity.this, "请输入活动标题", Toast.LENGTH_SHORT).show();
                } else if (etContent.getText().toString().equals("")) {
                    Toast.makeText(CreateExampleActivity.this, "请输入活动描述", Toast.LENGTH_SHORT).show();
                } else {
                    createExample();
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter recomputes from the whole field after every edit; for example, 12
                // characters shows "12/500".
                tvNum.setText(etContent.getText().length() + "/500");
            }
        });
    }

    //创建范例
    private void createExample() {
        // exampletype is fixed to "2", and remark and imgfileid are sent empty, so examples
        // created here carry no image.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", USERID);
        maps.put("termtype", termtype);
        maps.put("title", etTitle.getText().toString());
        maps.put("content", etContent.getText().toString());
        maps.put("exampletype", "2");
        maps.put("remark", "");
        maps.put("imgfileid", "");
        Log.e("创建范例maps===", String.valueOf(maps));
        HttpClient.post(this, "http://platform.school.example:8088/api/app/addExample", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("创建范例===", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        // Success is judged only by msg equal to "success". Any other msg is shown
                        // as a toast, and the form stays open with its input for another try.
                        if (msg.equals("success")) {
                            Toast.makeText(CreateExampleActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            CreateExampleActivity.this.finish();
                        } else {
                            Toast.makeText(CreateExampleActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On a network failure only a toast appears; the form keeps what was typed, so
                // confirm can be pressed again.
                Toast.makeText(CreateExampleActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
