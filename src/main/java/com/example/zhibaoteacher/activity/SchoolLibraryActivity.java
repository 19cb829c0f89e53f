/*
 * Shows the sample library for one school term and lets the teacher switch terms or open a sample.
 * term holds a zero-based index into terms, and the server's termtype is that index plus one. The
 * starting index comes from stored data, and the picker changes it. getExample runs on every
 * onResume and after each picker choice, replacing mList, which MyAdapter reads directly. Each row
 * opens a detail screen with that sample's title and content. The header button opens the create
 * screen, passing the current term's name.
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
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.ExampleInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolLibraryActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Set to this instance in onCreate.
     */
    public static SchoolLibraryActivity instance;
    // termtype "1" to "8", as CreateExampleActivity numbers them
    private final List<String> terms = Arrays.asList("托班上学期", "托班下学期", "小班上学期", "小班下学期", "中班上学期", "中班下学期", "大班上学期", "大班下学期");
    /**
     * Shared with MyAdapter, which reads it directly, so it is changed only inside the success
     * callback, followed by notifyDataSetChanged.
     */
    private final List<ExampleInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    private OptionsPickerView pvTerm;
    /**
     * Zero-based: a stored termtype of "3" gives term 2, which shows 小班上学期 and is sent back as
     * termtype "3".
     */
    private int term;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_library);
        ButterKnife.bind(this);
        instance = this;
        // A stored value that is not a number makes parseInt throw. A number outside 1 to 8 makes
        // terms.get throw.
        term = Integer.parseInt(new LocalData().GetStringData(this, "termtype")) - 1;
        tvTerm.setText(terms.get(term));
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        // options1 is the picked row's index in terms, so it becomes the new term directly, and
        // the list is refetched for it.
        pvTerm = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            term = options1;
            tvTerm.setText(terms.get(term));
            getExample();
        }).setTitleText("切换学期").build();
        pvTerm.setPicker(terms);
        headTitle.getRightTextView().setText("创建");
        headTitle.getRightTextView().setOnClickListener(v -> {
            Intent intent = new Intent(SchoolLibraryActivity.this, CreateExampleActivity.class);
            // Passes the term's display name, not its number.
            intent.putExtra("WHICH", terms.get(term));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        // The fetch happens here rather than in onCreate, so the list reloads each time the screen
        // returns to the foreground, for example after creating a sample.
        super.onResume();
        getExample();
    }

    @OnClick(R.id.tvTerm)
    public void onViewClicked() {
        pvTerm.show();
    }

    // 本学期的范例
    private void getExample() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        maps.put("exampletype", "");
        // A single page of up to 100 samples is requested, starting at offset 0.
        maps.put("offset", "0");
        maps.put("limit", "100");
        // Converts the zero-based index back to the server's one-based termtype.
        maps.put("termtype", "" + (term + 1));
        Log.e("范例库maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.example:8088/api/app/getExamplelist", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("范例库===", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            JSONArray ja = new JSONArray(jo.getString("data"));
                            // Cleared only on a success reply, so a failed or non-success fetch
                            // leaves the previous term's rows on screen.
                            mList.clear();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo1 = ja.getJSONObject(i);
                                ExampleInfo info = new ExampleInfo();
                                info.setTitle(jo1.optString("title"));
                                info.setContent(jo1.optString("content"));
                                mList.add(info);
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(SchoolLibraryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(SchoolLibraryActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the outer mList on every call, so it always shows whatever the latest successful fetch
     * stored.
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
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means a fresh row: it is inflated and its holder is stored in the tag.
            // Recycled rows reuse that holder instead of searching for child views again.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_ku_fl, null);
                holder.tvTitle = view.findViewById(R.id.tvTitle);
                holder.tvContent = view.findViewById(R.id.tvContent);
                holder.tvChoice = view.findViewById(R.id.tvChoice);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ExampleInfo info = mList.get(i);
            holder.tvTitle.setText(info.getTitle());
            holder.tvContent.setText(info.getContent());
            holder.tvChoice.setText("查看");
            // The listener is set again on every bind, so a recycled row opens the sample now
            // shown in it rather than the one it first held.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolLibraryActivity.this, ExampleDetailActivity.class);
                    intent.putExtra("TITLE", info.getTitle());
                    intent.putExtra("CONTENT", info.getContent());
                    // The where extra marks the detail screen as opened from the library.
                    intent.putExtra("where", "library");
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView tvTitle;
            private TextView tvContent;
            private TextView tvChoice;
        }
    }
}
