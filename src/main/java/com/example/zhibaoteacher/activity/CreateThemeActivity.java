/*
 * This screen collects a theme's name, description and start and end dates, then posts them with
 * the stored user id and the class id from the intent. The date fields open a time picker that
 * writes the chosen day back as text. On a "success" reply the screen closes; any other msg is
 * shown as a toast, and network failure shows a generic error.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateThemeActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    /**
     * Read once in onCreate from the CLASSID extra and sent unchanged with the save request; it is
     * null if the starting intent did not supply it.
     */
    private String CLASSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_theme);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and must precede any use of headTitle.
        ButterKnife.bind(this);
        CLASSID = getIntent().getStringExtra("CLASSID");
        headTitle.getRightTextView().setText("保存");
        // The title bar's right-hand text acts as the save button; the lambda calls save on each
        // tap.
        headTitle.getRightTextView().setOnClickListener(v -> save());
    }

    @OnClick({R.id.tvStart, R.id.tvEnd})
    public void onViewClicked(View view) {
        // The cast holds because only tvStart and tvEnd are routed here. One handler serves both
        // fields by writing into whichever TextView was tapped.
        final TextView tvDate = (TextView) view;
        // The picked Date is formatted as zero-padded year-month-day with hyphens, which is the
        // exact text later sent as start_time or end_time.
        new TimePickerBuilder(this, (date, v) ->
                tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date))).build().show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // The name is trimmed first, so input made only of spaces also counts as empty and stops
        // the save.
        if (name.equals("")) {
            Toast.makeText(this, "请输入主题名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        // Reads the user id that LoginActivity stored under "id" after a successful login.
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        maps.put("classid", CLASSID);
        maps.put("name", name);
        maps.put("content", etContent.getText().toString());
        // Dates are sent as whatever text the views show; if no date was picked, that is the
        // layout's initial text.
        maps.put("start_time", tvStart.getText().toString());
        maps.put("end_time", tvEnd.getText().toString());
        Log.e("创建主题maps===", String.valueOf(maps));
        HttpClient.post(this, "http://api.campus.example:8088/api/app/addTheme", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body is ignored with no message to the user.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String msg = new JSONObject(response).getString("msg");
                        // Only the exact msg "success" closes the screen. Any other msg is shown
                        // as the server sent it.
                        if (msg.equals("success")) {
                            Toast.makeText(CreateThemeActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(CreateThemeActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a reply without "msg", is only printed to the log;
                        // the user sees nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Transport failures get one generic toast; the form stays filled so the user can
                // tap save again.
                Toast.makeText(CreateThemeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
