/*
 * Shows one child's details: onCreate fills the avatar, name, class, join date and sex from the
 * launching Intent's extras, and each onResume asks the server for that child by ID and overwrites
 * the name and sex with the reply. The header's right text becomes an edit button that opens
 * EditStudentActivity with the same ID. Class, date and avatar come only from the extras and are
 * not refreshed.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMessageActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvSex)
    TextView tvSex;
    /**
     * Child id from the ID extra; it is sent as childrenid in each request and passed on to the
     * edit screen.
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_message);
        ButterKnife.bind(this);
        Intent i = getIntent();
        ID = i.getStringExtra("ID");
        Glide.with(this).load(i.getStringExtra("HEAD")).into(ivHead);
        tvName.setText(i.getStringExtra("NAME"));
        tvClass.setText(i.getStringExtra("CLASS_NAME"));
        String date = i.getStringExtra("DATE");
        // DATE must be present; an empty string shows 未加入 ("not joined") instead of a date.
        tvDate.setText(date.equals("") ? "未加入" : date);
        // SEX must be present; "2" shows 女 (female), and any other value, for example "1" or "",
        // shows 男 (male).
        tvSex.setText(i.getStringExtra("SEX").equals("2") ? "女" : "男");
        headTitle.getRightTextView().setText("编辑");
        headTitle.getRightTextView().setOnClickListener(v -> {
            Intent intent = new Intent(StudentMessageActivity.this, EditStudentActivity.class);
            intent.putExtra("ID", ID);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, so the screen shows the extras first and
        // the server values once they arrive.
        getStudent();
    }

    // 幼儿信息，编辑后回到此页时刷新
    private void getStudent() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("childrenid", ID);
        Log.e("幼儿信息maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.example:8088/api/app/getChildreninfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty reply is skipped without any message to the user.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("幼儿信息===", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            // data is read as a string and parsed again, which works whether the
                            // server sends it as an object or as a JSON string.
                            JSONObject data = new JSONObject(jo.getString("data"));
                            tvName.setText(data.optString("childrenname"));
                            // optString gives "" for a missing sex, which shows 男.
                            tvSex.setText(data.optString("sex").equals("2") ? "女" : "男");
                        } else {
                            // Any msg other than success is shown as a toast, so the server's own
                            // text reaches the user.
                            Toast.makeText(StudentMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(StudentMessageActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
