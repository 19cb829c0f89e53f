/*
 * Lets a user view and edit one child's name and sex. onCreate reads the child id from the
 * launching intent and fetches the child's record. That record fills the name field, the first
 * parent's account and the sex radio images. Tapping either sex row swaps the two radio images and
 * sets isBoy. The save button posts the id, the current name text and a sex code derived from
 * isBoy, and the screen closes only when the server answers success; isBoy and CHILD_ID are the
 * state shared between loading, selecting and saving.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditStudentActivity extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivGirl)
    ImageView ivGirl;
    @BindView(R.id.llGirl)
    LinearLayout llGirl;
    @BindView(R.id.llBoy)
    LinearLayout llBoy;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.ivBoy)
    ImageView ivBoy;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    /**
     * Sex choice shared by the load callback, the row taps and save(); it starts false, so save
     * sends sex "2" if neither the load nor a tap has set it.
     */
    private boolean isBoy = false;
    /**
     * Child id from the intent extra "ID"; both the fetch and the save send it as childrenid, so
     * it has to be set in onCreate before either runs.
     */
    private String CHILD_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student);
        ButterKnife.bind(this);
        CHILD_ID = getIntent().getStringExtra("ID");
        getChildInformation(CHILD_ID);

    }

    /**
     * 获取小孩信息
     */
    private void getChildInformation(String CHILD_ID) {
        // The parameter shadows the field of the same name; onCreate passes the field itself, so
        // the fetch and the save use the same id.
        Map<String, Object> maps = new HashMap<>();
        maps.put("childrenid", CHILD_ID);
        Log.e("获取小孩信息maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.example:8088/api/app/getChildreninfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response is ignored. A malformed body or a missing msg, data or
                // parentlist key throws into the JSONException catch, which only prints the trace
                // and leaves the views unfilled.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("获取小孩信息===", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("msg").equals("success")) {
                            String data = object.getString("data");
                            // data is read as a string and parsed again; getString turns a nested
                            // object into its JSON text, so this works whether data arrives inline
                            // or as an encoded string.
                            JSONObject object1 = new JSONObject(data);
                            String name = object1.optString("childrenname");
                            String sex = object1.optString("sex");
                            JSONArray array = new JSONArray(object1.getString("parentlist"));
                            // Only the first parent's account is shown. With an empty parentlist
                            // an empty object stands in, so optString returns "" and tvNum shows
                            // nothing instead of the call throwing.
                            JSONObject object2 = array.length() > 0 ? array.getJSONObject(0) : new JSONObject();
                            String parNum = object2.optString("account");
                            tvNum.setText(parNum);
                            etName.setText(name);
                            // Puts the cursor after the loaded name so typing appends to it.
                            etName.setSelection(etName.getText().length());
                            // Only "2" selects girl. "1", an empty string from a missing sex key,
                            // or any other value selects boy; for example sex "0" shows the boy
                            // radio and sets isBoy true.
                            if (sex.equals("2")) {
                                ivGirl.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_radio));
                                ivBoy.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselected_radio));
                                isBoy = false;
                            } else {
                                ivBoy.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_radio));
                                ivGirl.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselected_radio));
                                isBoy = true;
                            }
                        } else {
                            // On a non-success reply the server's msg text itself is shown.
                            Toast.makeText(EditStudentActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Nothing retries the fetch; the form keeps whatever the layout shows.
                Toast.makeText(EditStudentActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * All three clickable views share this handler and it dispatches by view id. The two sex rows
     * repeat the image swap done after loading, which keeps the radios and isBoy in step.
     */
    @OnClick({R.id.llGirl, R.id.llBoy, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llGirl:
                ivGirl.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_radio));
                ivBoy.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselected_radio));
                isBoy = false;
                break;
            case R.id.llBoy:
                ivBoy.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_radio));
                ivGirl.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselected_radio));
                isBoy = true;
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    /*
    保存信息
     */
    private void save() {

        Map<String, Object> maps = new HashMap<>();
        maps.put("childrenid", CHILD_ID);
        // The name is sent exactly as typed, including an empty string, with no check here.
        maps.put("name", etName.getText().toString());

        // Maps isBoy back to the codes read when loading: true sends "1" and false sends "2".
        if (isBoy) {
            maps.put("sex", "1");//1.男；2.女；
        } else {
            maps.put("sex", "2");//1.男；2.女；
        }

        Log.e("修改学生信息maps===", String.valueOf(maps));
        HttpClient.post(this, "http://platform.example:8088/api/app/modChildreninfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("修改学生信息===", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String msg = object.getString("msg");
                        if (msg.equals("success")) {
                            Toast.makeText(EditStudentActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success; any other msg is toasted and the
                            // user stays on the screen to try again.
                            finish();
                        } else {
                            Toast.makeText(EditStudentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(EditStudentActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
