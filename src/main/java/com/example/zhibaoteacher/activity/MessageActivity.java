/*
 * Lists the comment and like notices for the user id stored at login. The screen fetches them once
 * in onCreate and keeps each entry as its raw JSONObject in mList. The inner adapter reads name,
 * degree, type, content, time and picture straight from those objects when it draws a row. Tapping
 * a row opens SchoolTimeDetailActivity with the entry's replayid.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Entries stay as raw JSON; the adapter reads fields with optString, so missing keys show as
     * empty text instead of failing.
     */
    private final List<JSONObject> mList = new ArrayList<>();
    /**
     * Set up and attached before getMessage runs, so the reply always has an adapter to notify.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        getMessage();
    }

    // 评论和点赞消息
    private void getMessage() {
        Map<String, Object> maps = new HashMap<>();
        // The same user id that LoginActivity saved under "id".
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        Log.e("消息maps===", String.valueOf(maps));
        HttpClient.get(this, "http://server.example:8088/api/app/getMsglist", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body leaves the list as it was, with no message.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("消息===", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            // "data" is read as a string and parsed as an array; if it is not an
                            // array, the JSONException is only logged.
                            JSONArray ja = new JSONArray(jo.getString("data"));
                            // The list is cleared before refilling, so loading again does not
                            // duplicate messages.
                            mList.clear();
                            for (int i = 0; i < ja.length(); i++) {
                                mList.add(ja.getJSONObject(i));
                            }
                            // Notify only after the loop; an exception inside it skips this call.
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On network failure the old list stays and a generic toast is shown.
                Toast.makeText(MessageActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner, non-static class that reads the activity's mList; row positions match mList
     * indices.
     */
    public class MyAdapter extends BaseAdapter {

        private final Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids shift whenever the list is refilled.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is given; their child views are cached
            // in a ViewHolder tag and reused.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_message, null);
                holder.ivHead = view.findViewById(R.id.ivHead);
                holder.tvName = view.findViewById(R.id.tvName);
                holder.tvContent = view.findViewById(R.id.tvContent);
                holder.tvTime = view.findViewById(R.id.tvTime);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final JSONObject jo = mList.get(i);
            // optString returns "" when the key is absent, so the comparison below never sees
            // null.
            String jzdegree = jo.optString("user_jzdegree");
            // A nickname "A" with degree "B" shows as "A的B"; with an empty degree, only "A" is
            // shown.
            holder.tvName.setText(jo.optString("user_nickname") + (jzdegree.equals("") ? "" : "的" + jzdegree));
            // Type "2" gets a fixed like text; every other type, including a missing one, is shown
            // as a comment with the entry's content.
            if (jo.optString("type").equals("2")) {
                holder.tvContent.setText("赞了你的动态");
            } else {
                holder.tvContent.setText("评论：" + jo.optString("content"));
            }
            holder.tvTime.setText(jo.optString("ctime"));
            // The avatar URL comes from user_pic; an empty value leaves Glide nothing to load.
            Glide.with(context).load(jo.optString("user_pic")).into(holder.ivHead);
            // The listener is reset on every bind, so a recycled row opens the entry it currently
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageActivity.this, SchoolTimeDetailActivity.class);
                    // The detail screen receives the entry's replayid under "ID".
                    intent.putExtra("ID", jo.optString("replayid"));
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Caches a row's four child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvContent;
            private TextView tvTime;
        }
    }
}
