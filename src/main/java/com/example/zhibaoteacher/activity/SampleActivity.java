/*
 * Shows a paged list of examples fetched from the server and lets the user pick one to hand back
 * to the calling screen. On creation the views are bound, the pull-to-refresh header and footer
 * are wired, the user, class and term values are read from local storage and page one is
 * requested. Each response is parsed into ExampleInfo rows kept in mList, which the adapter shares
 * by reference. mPage tracks the last page asked for and is stepped back when a page brings
 * nothing. A pick, made from a row's choice button or from the detail screen, returns title and
 * content with result code 222 and closes this screen.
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

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.ExampleInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleActivity extends BaseActivity {


    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in initView; after the first successful response it holds the same list object as
     * mList.
     */
    private MyAdapter myAdapter;

    ExampleInfo mInfo;
    /**
     * Rows shown in the list. They are cleared on a page-1 success and appended to on later pages,
     * so the adapter sees the changes without another add call.
     */
    List<ExampleInfo> mList = new ArrayList<>();
    private String USERID = "";
    private String CLASSID = "";
    private String TERMTYPE;
    /**
     * Page last requested, starting at 1. The listeners below move it before each request, and the
     * response handlers move it back down when a page fails or comes back empty.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);

        ButterKnife.bind(this);

        initView();

    }


    private void initView() {
        // Only installs the header, footer and listeners; no request starts until getExample
        // below.
        refesh();
        myAdapter = new MyAdapter(SampleActivity.this);
        listView.setAdapter(myAdapter);

        // Values come from local storage under the keys id, classid and termtype, and must be read
        // before getExample, which puts them into the query.
        USERID = new LocalData().GetStringData(this,"id");
        CLASSID = new LocalData().GetStringData(this,"classid");
        TERMTYPE = new LocalData().GetStringData(this,"termtype");



        getExample(TERMTYPE,mPage);
    }

    private void refesh() {
        //头部样式
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(mClassicsHeader);
        //尾部样式
        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);
        mClassicsFooter.setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(mClassicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1, whose success clears the old rows.
                mPage = 1;
                getExample(TERMTYPE,mPage);

                // The header closes on a 500 ms delay set here, not from the response callbacks.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page before asking for it, so with mPage at 2, page
                // 3 is requested at offset 20. An empty or failed answer decrements it again, so
                // the next swipe asks for the same page.
                mPage++;
                getExample(TERMTYPE,mPage);

                refreshLayout.finishLoadMore(500);
            }
        });
    }


    /**
     * 获取范例列表，每页10条，只保留 exampletype 为 2 的范例
     */
    private void getExample(String termtype,int page) {

        Map<String,String > maps = new HashMap<>();
        maps.put("userid",USERID);
        maps.put("classid",CLASSID);
        maps.put("exampletype","2");
        // offset counts the rows on earlier pages at 10 per page: page 1 gives 0, and page 4 gives
        // (4-1)*10 = 30.
        if (page==1){
            maps.put("offset","0");
        }else{
            maps.put("offset",(page-1)*(10) + "");
        }

        maps.put("limit","10");


        maps.put("termtype",TERMTYPE);

        Log.e("获取范例maps===",String.valueOf(maps));
        HttpClient.get(SampleActivity.this, "http://platform.example:8088/api/app/getExamplelist", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body is ignored, leaving mPage and the list unchanged.
                if (!TextUtils.isEmpty(result)) {
                    Log.e("获取范例===", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");

                        if (msg.equals("success")) {
                            // A first-page answer starts a new list, so pull-to-refresh replaces
                            // the rows instead of appending to them.
                            if (page==1){
                                mList.clear();
                            }
                            listView.setVisibility(View.VISIBLE);
                            String data = jsonObject.getString("data");

                            // An empty array means no more rows. The page counter steps back so
                            // the next load-more asks for the same page, and if this was page 1
                            // the already cleared list is redrawn empty.
                            if (data.equals("[]")){
                                Toast.makeText(SampleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                mPage --;
                                myAdapter.notifyDataSetChanged();
                            }else{

                                JSONArray jsonArray = new JSONArray(data);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Missing fields read as empty strings through optString.
                                    JSONObject example = (JSONObject) jsonArray.get(i);

                                    String usettimes = example.optString("usettimes");
                                    String termtype = example.optString("termtype");
                                    String id = example.optString("id");
                                    String title = example.optString("title");
                                    String userid = example.optString("userid");
                                    String content = example.optString("content");
                                    String opentype = example.optString("opentype");
                                    String exampleType = example.optString("exampletype");


                                    mInfo = new ExampleInfo();
                                    mInfo.setUsettimes(usettimes);
                                    mInfo.setTermtype(termtype);
                                    mInfo.setTitle(title);
                                    mInfo.setUserid(userid);
                                    mInfo.setContent(content);
                                    mInfo.setOpentype(opentype);
                                    mInfo.setId(id);
                                    mInfo.setExampletype(exampleType);

                                        // Only exampletype 2 is kept, so a page can add fewer than
                                        // 10 rows, or none, and still count as a loaded page.
                                        if (exampleType.equals("2")){
                                            mList.add(mInfo);
                                        }



                                }
                                // add stores this same list in the adapter, so calls after the
                                // first only set the same reference again.
                                myAdapter.add(mList);
                                myAdapter.notifyDataSetChanged();
                            }


                        } else {
                            listView.setVisibility(View.GONE);
                            // A non-success reply hides the list until a later success shows it
                            // again, and rolls the page back, so the failed page can be requested
                            // again.
                            mPage --;
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(SampleActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        // A malformed reply is only logged; unlike the other failure paths, mPage
                        // is not stepped back here.
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A network failure undoes the page step made by the listener. On a first-page
                // load this takes mPage to 0, and the next load-more brings it back to 1.
                mPage --;
                Toast.makeText(SampleActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从范例详情选中后，把标题和内容带回上一个界面
        if (requestCode == 111 && resultCode == 222) {
            // Request code 111 is the one used when a row opens ExampleDetailActivity. Result 222
            // carries the picked title and content, which are passed back unchanged with the same
            // code.
            String TITLE = data.getStringExtra("TITLE");
            String CONTENT = data.getStringExtra("CONTENT");

            Intent intent = new Intent();
            intent.putExtra("TITLE", TITLE);
            intent.putExtra("CONTENT", CONTENT);
            setResult(222, intent);
            finish();
        }
    }

    /**
     * List adapter over ExampleInfo rows; it starts empty and shows whatever list add last handed
     * it.
     */
    public class MyAdapter extends BaseAdapter {

        private List<ExampleInfo> mList = new ArrayList<>();
        private Context context;

        /**
         * Keeps the caller's list object rather than copying it, so later changes to that list
         * show up after notifyDataSetChanged.
         */
        public void add(List<ExampleInfo> list) {
            this.mList = list;
        }

        public MyAdapter(Context context) {

            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list displays as empty instead of throwing.
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled views keep their ViewHolder in the tag, so the findViewById lookups run
            // only when a row view is first inflated.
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
            // Both click listeners capture this local. Because they are replaced on every bind, a
            // click on a recycled view acts on the row bound to it last.
            final ExampleInfo mInfo = mList.get(i);


            holder.tvTitle.setText(mInfo.getTitle());
            holder.tvContent.setText(mInfo.getContent());


            // The choice button returns the row straight to the caller with result code 222, the
            // same result onActivityResult forwards from the detail screen.
            holder.tvChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mInfo.getExampletype().equals("1")) {

                    } else if (mInfo.getExampletype().equals("2")) {

                        //选中范例后直接带回上一个界面
                        Intent intent = new Intent();

                        intent.putExtra("TITLE", mInfo.getTitle());
                        intent.putExtra("CONTENT", mInfo.getContent());

                        setResult(222, intent);
                        finish();

                    }

                }
            });

            // A tap elsewhere on the row opens the detail screen with request code 111 and where
            // set to release; a pick made there comes back through onActivityResult.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SampleActivity.this, ExampleDetailActivity.class);

                    intent.putExtra("TITLE", mInfo.getTitle());
                    intent.putExtra("CONTENT", mInfo.getContent());
                    intent.putExtra("where", "release");
                    startActivityForResult(intent, 111);

                }
            });


            return view;
        }

        /**
         * Views of one row, looked up once per inflated layout.
         */
        class ViewHolder {
            private TextView tvTitle;
            private TextView tvContent;
            private TextView tvChoice;

        }
    }
}
