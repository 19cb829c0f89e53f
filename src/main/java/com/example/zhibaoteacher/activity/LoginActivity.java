/*
 * Signs the user in with an account and a password. After a local check that neither is empty, it
 * posts both. A "success" reply stores the returned user id in local data under "id", which other
 * screens read as "userid", opens MainActivity and closes the login screen. Any other msg is shown
 * as a toast.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * Reached through the debouncing listener set in the binding class, so quick double taps on
     * the button send one request.
     */
    @OnClick(R.id.btnLogin)
    public void onViewClicked() {
        // Only the account is trimmed; the password is kept exactly as typed, spaces included.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Either field empty stops the request before any network call.
        if (account.equals("") || password.equals("")) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("account", account);
        maps.put("password", password);
        Log.e("登录maps===", String.valueOf(maps));
        HttpClient.post(this, "http://server.example:8088/api/app/login", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            // "data" is read as text and parsed again; optString gives an empty id
                            // if the key is absent, and that empty id is still saved.
                            JSONObject data = new JSONObject(jo.getString("data"));
                            new LocalData().SaveData(LoginActivity.this, "id", data.optString("id"));
                            // MainActivity is started before finish, so pressing back from the
                            // main screen does not return to the login screen.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed replies are only logged, so the user stays on the login screen
                        // with no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Network errors show a generic toast; the inputs keep their values for another
                // try.
                Toast.makeText(LoginActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
