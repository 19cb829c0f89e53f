/*
 * Lists the children of the class whose id is stored locally under "classid", one row per child
 * with photo and name. The screen fetches the list once in onCreate and refills mList on a
 * "success" reply. The inner adapter reads the same list to draw rows. Tapping a row opens
 * GrowthBookActivity for that child, passing its id and a title built from the name.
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
import com.example.zhibaoteacher.info.StudentInfo;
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

public class GrowthBookListActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shared by the network callback, which refills it, and the adapter, which reads it. Each
     * change must be followed by notifyDataSetChanged.
     */
    private final List<StudentInfo> mList = new ArrayList<>();
    /**
     * The adapter is created and attached before getStudents runs, so the reply has an adapter to
     * notify.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_book_list);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        // The list is fetched only when the screen is created; returning to it does not reload.
        getStudents();
    }

    // 班级幼儿
    private void getStudents() {
        Map<String, Object> maps = new HashMap<>();
        // The class id comes from local data rather than the intent; if nothing is stored under
        // "classid", the value sent is whatever GetStringData returns.
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        Log.e("班级幼儿maps===", String.valueOf(maps));
        HttpClient.get(this, "http://api.example:8088/api/app/getClassinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response body leaves the current list unchanged and shows nothing.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("班级幼儿===", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            // getString returns the "data" value as text, which is parsed again.
                            // This works whether the server sends a nested object or a string
                            // holding JSON; the same applies to "childrenlist" below.
                            JSONObject data = new JSONObject(jo.getString("data"));
                            JSONArray ja = new JSONArray(data.getString("childrenlist"));
                            // Clearing before refilling keeps repeated loads from duplicating
                            // rows.
                            mList.clear();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo1 = ja.getJSONObject(i);
                                StudentInfo info = new StudentInfo();
                                // optString yields an empty string for a missing key, so a child
                                // without a photo or name still gets a row.
                                info.setChildrenid(jo1.optString("childrenid"));
                                info.setName(jo1.optString("name"));
                                info.setPhoto(jo1.optString("photo"));
                                mList.add(info);
                            }
                            // The adapter must be told after the list is refilled; a JSON error
                            // partway through the loop skips this call.
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(GrowthBookListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; any entries already added may stay in
                        // mList until the next notify.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On network failure the list keeps its previous contents and a generic error
                // toast is shown.
                Toast.makeText(GrowthBookListActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner, non-static class, so it reads the activity's mList directly and can start
     * activities. Positions map one-to-one onto mList indices.
     */
    public class MyAdapter extends BaseAdapter {

        private final Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count always follows mList, which is why the list must change only before a
            // notify call.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id; ids are not stable across refreshes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means no recycled row is available, so a new one is inflated and its
            // child views are cached in a ViewHolder tag. Recycled rows reuse that cached holder.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_growth_book, null);
                holder.ivHead = view.findViewById(R.id.ivHead);
                holder.tvName = view.findViewById(R.id.tvName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final StudentInfo info = mList.get(i);
            // The child's name plus a fixed suffix; the same string is passed on as the detail
            // screen's title.
            holder.tvName.setText(info.getName() + "的成长册");
            // Glide loads the photo into the cached image view; an empty URL from optString leads
            // to no image.
            Glide.with(context).load(info.getPhoto()).into(holder.ivHead);
            // The listener is set on every bind, not only on inflate, so a recycled row opens the
            // child it now shows instead of the one it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GrowthBookListActivity.this, GrowthBookActivity.class);
                    // The child id goes under "ID" and the display title under "title".
                    intent.putExtra("ID", info.getChildrenid());
                    intent.putExtra("title", info.getName() + "的成长册");
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvName;
        }
    }
}
