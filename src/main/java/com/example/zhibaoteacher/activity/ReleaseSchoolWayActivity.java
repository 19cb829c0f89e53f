/*
 * Lets the teacher choose who sees a post. The choice is either the whole class, through the all
 * checkbox, or a set of children picked in a multi-choice list loaded from the class info
 * endpoint. names and ids are filled in parallel from the response, so list position i names the
 * child whose id is ids[i]. Tapping a row keeps the all checkbox in step with whether any child is
 * checked. The header's right button builds the result: isAll alone, or comma-joined chosen and
 * unchosen ids, returned with result code 222.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseSchoolWayActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * names and ids share indexes: entry i of each comes from the same JSON object, and ListView
     * positions index both.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_school_way);
        ButterKnife.bind(this);
        // The adapter wraps the names list itself, so adding to names and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        // Multiple-choice mode makes the ListView track checked positions, which confirm reads
        // back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        // 选了孩子就是指定发送
        listView.setOnItemClickListener((parent, view, position, id) -> cbAll.setChecked(listView.getCheckedItemCount() == 0));
        headTitle.getRightTextView().setText("确定");
        headTitle.getRightTextView().setOnClickListener(v -> confirm());
        getStudents();
    }

    /**
     * Example: for ids [a, b, c] with positions 0 and 2 checked, childIDs is "a,c" and unSee is
     * "b". With the all box checked, only isAll "true" is sent and the list is ignored.
     */
    private void confirm() {
        Intent intent = new Intent();
        if (cbAll.isChecked()) {
            intent.putExtra("isAll", "true");
        } else {
            String childIDs = "";
            String unSee = "";
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < ids.size(); i++) {
                if (checked.get(i)) {
                    childIDs = childIDs.equals("") ? ids.get(i) : childIDs + "," + ids.get(i);
                } else {
                    unSee = unSee.equals("") ? ids.get(i) : unSee + "," + ids.get(i);
                }
            }
            // When the all box is unchecked and no child is checked, the screen stays open with a
            // toast.
            if (childIDs.equals("")) {
                Toast.makeText(this, "请选择幼儿", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("isAll", "false");
            intent.putExtra("childIDs", childIDs);
            intent.putExtra("unSee", unSee);
        }
        setResult(222, intent);
        finish();
    }

    private void getStudents() {
        Map<String, Object> maps = new HashMap<>();
        // The class id comes from locally stored data and is sent as the only query parameter.
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        Log.e("班级幼儿maps===", String.valueOf(maps));
        HttpClient.get(this, "http://api.example:8088/api/app/getClassinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response is ignored without any message to the user.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            // data is read as a string holding a JSON object, and its childrenlist
                            // is in turn a string holding a JSON array.
                            JSONArray ja = new JSONArray(new JSONObject(jo.getString("data")).getString("childrenlist"));
                            // Rows are appended without clearing first, which is correct only
                            // because getStudents runs once, from onCreate.
                            for (int i = 0; i < ja.length(); i++) {
                                names.add(ja.getJSONObject(i).optString("name"));
                                ids.add(ja.getJSONObject(i).optString("childrenid"));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ReleaseSchoolWayActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ReleaseSchoolWayActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
