/*
 * Shows a class's themes and its activities that have no theme, and lets the user switch class or
 * move an activity into a theme. The class starts from values stored on the device, and both lists
 * are fetched in onResume, so they reload every time the screen comes back to the foreground.
 * getList fills the theme list adapter and also the name and id lists behind the theme picker.
 * Tapping the choose button on an activity row stores that activity's id in itemID and opens the
 * picker; choosing a theme posts the change and reloads both lists. The class picker replaces
 * CLASS_ID and triggers the same two reloads.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.ActivityInfo;
import com.example.zhibaoteacher.info.ThemeInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.ListViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManageActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.lvHadCreated)
    ListViewForScrollView lvHadCreated;
    @BindView(R.id.lvNoTheme)
    ListViewForScrollView lvNoTheme;
    private MyAdapter myAdapter;
    private MyAdapter2 myAdapter2;
    /**
     * Backing list for the theme rows. getList clears and refills this one object and hands it to
     * myAdapter, so the activity and the adapter share it.
     */
    List<ThemeInfo> mList = new ArrayList<>();
    /**
     * Same arrangement for the activities without a theme: getList2 fills it and shares it with
     * myAdapter2.
     */
    List<ActivityInfo> mList2 = new ArrayList<>();
    ThemeInfo mInfo;
    ActivityInfo mInfo2;
    OptionsPickerView pvOptions1, pvOptionsClass;
    /**
     * Theme names shown by the theme picker, kept index-aligned with options1ItemsID. getList
     * clears and refills these same list objects instead of replacing them, and the picker is
     * given them once in initView.
     */
    List<String> options1Items1 = new ArrayList<>();
    List<String> options1ItemsID = new ArrayList<>();//主题列表ID
    private String themeID;//主题ID
    /**
     * Id of the activity row whose choose button was tapped last. The theme picker's callback
     * sends it, so it must be set before pvOptions1.show(); it starts empty.
     */
    private String itemID = "";//记录列表ID

    private String SF = "";//获取的身份值
    /**
     * The seven option lists are parallel: index i of each comes from element i of the stored "sf"
     * JSON array. Only the class name and class id lists are read later.
     */
    List<String> optionsGradeName = new ArrayList<>();//年级Name
    List<String> optionsGradeId = new ArrayList<>();//年级ID
    List<String> optionsClassName = new ArrayList<>();//班级Name
    List<String> optionsClassId = new ArrayList<>();//班级ID
    List<String> optionsSchoolId = new ArrayList<>();//学校ID
    List<String> optionsSchoolName = new ArrayList<>();//学校Name
    List<String> optionsTermType = new ArrayList<>();
    private String CLASS_NAME = "";
    private String GRADE_ID;
    /**
     * Class whose data both list requests ask for. It is read from local storage in onCreate and
     * replaced when a class is picked.
     */
    private String CLASS_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_manage);
        // Binding must come after setContentView and before any bound view is used, such as
        // tvClass a few lines below.
        ButterKnife.bind(this);

        // Reads grade, class name and class id from values saved locally under these keys; no
        // request is made here.
        GRADE_ID = new LocalData().GetStringData(ThemeManageActivity.this, "gradeid");
        CLASS_NAME = new LocalData().GetStringData(ThemeManageActivity.this, "classname");
        CLASS_ID = new LocalData().GetStringData(ThemeManageActivity.this, "classid");

        tvClass.setText(CLASS_NAME);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means a theme made in CreateThemeActivity shows
        // up when the user comes back.
        getList();//主题列表
        getList2();//无主题活动列表
    }

    private void initView() {

        myAdapter = new MyAdapter(ThemeManageActivity.this);
        lvHadCreated.setAdapter(myAdapter);

        myAdapter2 = new MyAdapter2(ThemeManageActivity.this);
        lvNoTheme.setAdapter(myAdapter2);

        // Turns the header's right-hand text into a create-theme button. The click passes the
        // current CLASS_ID, so a class chosen in the class picker is the one used.
        headTitle.getRightTextView().setText("创建主题");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.white));
        headTitle.getRightTextView().setBackground(getResources().getDrawable(R.drawable.btn_yuan_blue_ten));
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThemeManageActivity.this, CreateThemeActivity.class);
                intent.putExtra("WHERE", "CREATE");
                intent.putExtra("CLASSID", CLASS_ID);
                startActivity(intent);
            }
        });

        //主题列表选项选择器
        pvOptions1 = new OptionsPickerBuilder(ThemeManageActivity.this, new OnOptionsSelectListener() {
            // Only the first-level index is used. It indexes options1ItemsID, which getList keeps
            // aligned with the names shown.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1ItemsID.isEmpty()) {
                    return;//班级还没有主题
                }
                // With no themes loaded there is nothing to pick, so no request is sent. Example:
                // choosing the third name gives options1 = 2, so themeID is the third id that
                // getList added.
                themeID = options1ItemsID.get(options1);

                // The body pairs the activity id recorded by a row's choose button with the chosen
                // theme id.
                Map<String, Object> maps = new HashMap<>();
                maps.put("id", itemID);
                maps.put("themeid", themeID);
                Log.e("修改活动所属主题maps===", String.valueOf(maps));
                //修改活动所属主题
                HttpClient.post(ThemeManageActivity.this, "http://api.campus.example:8088/api/app/modReplay", maps, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("修改活动所属主题===", response);
                            try {
                                JSONObject jo1 = new JSONObject(response);
                                String msg = jo1.getString("msg");
                                // Only the exact msg "success" counts. On success both lists are
                                // fetched again so they match the server after the move; any other
                                // msg is shown to the user as it is.
                                if (msg.equals("success")) {
                                    Toast.makeText(ThemeManageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    getList();
                                    getList2();
                                } else {
                                    Toast.makeText(ThemeManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged, and the user sees
                                // nothing.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        Toast.makeText(ThemeManageActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).setTitleText("请选择主题").build();
        // getList is first called in onResume, after this, so the list is normally empty here
        // until that reply refills it.
        pvOptions1.setPicker(options1Items1);

        //班级分类选择器
        SF = new LocalData().GetStringData(ThemeManageActivity.this, "sf");
        // The stored "sf" text is parsed as a JSON array of objects. If parsing fails, the catch
        // keeps whatever entries were added before the failure, possibly none, and the class
        // picker shows only those.
        try {
            JSONArray allJson = new JSONArray(SF);
            for (int i = 0; i < allJson.length(); i++) {
                JSONObject itemObject = new JSONObject(String.valueOf(allJson.get(i)));
                // optString gives an empty string for a missing key, so each element adds exactly
                // one entry to every list and the indexes stay aligned.
                String gradeName = itemObject.optString("gradename");
                String gradeId = itemObject.optString("gradeid");
                String classId = itemObject.optString("classid");
                String className = itemObject.optString("classname");
                String schoolId = itemObject.optString("schoolid");
                String schoolName = itemObject.optString("schoolname");
                String termType = itemObject.optString("termtype");
                optionsGradeName.add(gradeName);
                optionsGradeId.add(gradeId);
                optionsClassId.add(classId);
                optionsClassName.add(className);
                optionsSchoolId.add(schoolId);
                optionsSchoolName.add(schoolName);
                optionsTermType.add(termType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Class picker. The chosen row's name goes into tvClass, and its id becomes the class used
        // by both reloads.
        pvOptionsClass = new OptionsPickerBuilder(ThemeManageActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // 返回的分别是三个级别的选中位置
                tvClass.setText(optionsClassName.get(options1));
                // Example: choosing the second class gives options1 = 1, so optionsClassName[1] is
                // shown and optionsClassId[1] is sent by getList and getList2.
                CLASS_ID = optionsClassId.get(options1);
                getList();//主题列表
                getList2();//无主题活动列表
            }
        }).setTitleText("选择所属班级").build();
        pvOptionsClass.setPicker(optionsClassName);


    }

    /**
     * Fetches the themes of CLASS_ID. From one reply it rebuilds the theme rows and the picker's
     * name and id lists, so they stay index-aligned.
     */
    private void getList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classid", CLASS_ID);
        Log.e("获取主题列表maps===", String.valueOf(maps));
        //获取主题列表
        HttpClient.get(ThemeManageActivity.this, "http://api.campus.example:8088/api/app/getTheme", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body is ignored without any message to the user.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("获取主题列表===", response);
                    try {
                        JSONObject jo1 = new JSONObject(response);
                        String msg = jo1.getString("msg");
                        if (msg.equals("success")) {
                            // The picker lists are cleared only after a "success" reply. A failed
                            // or non-success reply leaves the previous themes in both the rows and
                            // the picker.
                            options1Items1.clear();
                            options1ItemsID.clear();

                            String data = jo1.getString("data");
                            JSONArray ja1 = new JSONArray(data);
                            mList.clear();
                            for (int j = 0; j < ja1.length(); j++) {
                                // Each element is turned back into text and parsed again as an
                                // object.
                                JSONObject jo2 = new JSONObject(String.valueOf(ja1.get(j)));
                                String name = jo2.optString("name");//主题名称
                                String id = jo2.optString("id");//主题ID
                                String start_time = jo2.optString("start_time");//开始时间
                                String content = jo2.optString("content");//主题内容
                                String user = jo2.optString("user");//创建人
                                String end_time = jo2.optString("end_time");//结束时间
                                String gradename = jo2.optString("gradename");//年级名称
                                String gradeid = jo2.optString("gradeid");
                                String ctime = jo2.optString("ctime");//创建时间
                                String replaycount = jo2.optString("replaycount");//记录数

                                // Adding the name and the id in the same step keeps
                                // options1Items1[i] and options1ItemsID[i] on the same theme.
                                options1Items1.add(name);
                                options1ItemsID.add(id);

                                mInfo = new ThemeInfo();
                                mInfo.setId(id);
                                mInfo.setName(name);
                                mInfo.setStart_time(start_time);
                                mInfo.setContent(content);
                                mInfo.setUser(user);
                                mInfo.setEnd_time(end_time);
                                mInfo.setGradename(gradename);
                                mInfo.setGradeid(gradeid);
                                mInfo.setCtime(ctime);
                                mInfo.setReplaycount(replaycount);

                                mList.add(mInfo);
                            }

                            // add stores this list reference in the adapter without copying it, so
                            // the next clear in this method changes what the adapter holds.
                            // notifyDataSetChanged redraws the rows.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ThemeManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ThemeManageActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the activities of CLASS_ID that have no theme. ownertype is always sent as the fixed
     * string "1".
     */
    private void getList2() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classid", CLASS_ID);
        maps.put("ownertype", "1");
        Log.e("获取无主题活动maps===", String.valueOf(maps));
        //获取无主题活动
        HttpClient.get(ThemeManageActivity.this, "http://api.campus.example:8088/api/app/getReplaylistNoThemeid", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("获取无主题活动===", response);
                    try {
                        JSONObject jo1 = new JSONObject(response);
                        String msg = jo1.getString("msg");
                        if (msg.equals("success")) {
                            String data = jo1.getString("data");
                            JSONArray ja1 = new JSONArray(data);
                            // As in getList, the old rows are dropped only once msg is "success".
                            mList2.clear();
                            for (int i = 0; i < ja1.length(); i++) {
                                // Elements are cast straight to JSONObject, unlike getList, which
                                // parses them again. Each element must therefore already be a JSON
                                // object.
                                JSONObject jo2 = (JSONObject) (ja1.get(i));
                                String id = jo2.optString("id");
                                String title = jo2.optString("title");
                                String ctime = jo2.optString("ctime");
                                String content = jo2.optString("content");

                                mInfo2 = new ActivityInfo();
                                mInfo2.setId(id);
                                mInfo2.setTitle(title);
                                mInfo2.setCtime(ctime);
                                mInfo2.setContent(content);
                                mList2.add(mInfo2);
                            }
                            myAdapter2.add(mList2);
                            myAdapter2.notifyDataSetChanged();
                        } else {
                            // The data is unchanged here, so this redraw shows the previous rows.
                            myAdapter2.notifyDataSetChanged();
                            Toast.makeText(ThemeManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ThemeManageActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rows for activities without a theme. Each row's choose button starts moving that activity
     * into a theme.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context context;
        private List<ActivityInfo> mList = new ArrayList<ActivityInfo>();

        public MyAdapter2(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list itself, so changes the activity makes to it appear after
         * notifyDataSetChanged.
         */
        public void add(List<ActivityInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeManageActivity.MyAdapter2.ViewHolder holder;
            // item_no_record is inflated only when no view is recycled; its three text views are
            // cached in a holder stored as the tag, and a reused view gets the holder back from
            // the tag.
            if (convertView == null) {
                holder = new ThemeManageActivity.MyAdapter2.ViewHolder();
                convertView = View.inflate(context, R.layout.item_no_record, null);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.tvDate = convertView.findViewById(R.id.tvDate);
                holder.tvChoice = convertView.findViewById(R.id.tvChoice);

                convertView.setTag(holder);
            } else {
                holder = (ThemeManageActivity.MyAdapter2.ViewHolder) convertView.getTag();
            }

            // Final so the click listeners below can capture this row's item.
            final ActivityInfo mInfo = mList.get(position);
            // An empty title, which optString gives for a missing key, shows the label with 无
            // instead of a blank.
            if (mInfo.getTitle().equals("")) {
                holder.tvName.setText("活动标题：无");
            } else {
                holder.tvName.setText("活动标题：" + mInfo.getTitle());
            }
            holder.tvDate.setText(mInfo.getCtime() + " 发布");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.tvChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saves this row's id in the shared itemID that the theme picker's callback
                    // sends. The listener is set again on each getView, so a recycled view always
                    // holds its current row's id.
                    itemID = mInfo.getId();
                    pvOptions1.show();

                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
            private TextView tvDate;
            private TextView tvChoice;
        }
    }

    /**
     * Rows for the class's themes. Each row shows a name and a record count and opens the theme's
     * details when tapped.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ThemeInfo> mList = new ArrayList<ThemeInfo>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void add(List<ThemeInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeManageActivity.MyAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new ThemeManageActivity.MyAdapter.ViewHolder();
                // Same holder pattern as MyAdapter2, with the item_theme_created layout and two
                // text views.
                convertView = View.inflate(context, R.layout.item_theme_created, null);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.tvNum = convertView.findViewById(R.id.tvNum);

                convertView.setTag(holder);
            } else {
                holder = (ThemeManageActivity.MyAdapter.ViewHolder) convertView.getTag();
            }

            final ThemeInfo mInfo = mList.get(position);
            holder.tvName.setText(mInfo.getName());
            // Example: a replaycount of "3" shows as 3条记录.
            holder.tvNum.setText(mInfo.getReplaycount() + "条记录");
            // Passes the theme's fields as extras to ThemeDetailActivity. The record count shown
            // in the row is not among them.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ThemeManageActivity.this, ThemeDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("NAME", mInfo.getName());
                    intent.putExtra("CONTENT", mInfo.getContent());
                    intent.putExtra("STARTTIME", mInfo.getStart_time());
                    intent.putExtra("USER", mInfo.getUser());
                    intent.putExtra("ENDTIME", mInfo.getEnd_time());
                    intent.putExtra("GRADEID", mInfo.getGradeid());
                    intent.putExtra("GRADENAME", mInfo.getGradename());
                    intent.putExtra("CTIME", mInfo.getCtime());

                    startActivity(intent);

                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
            private TextView tvNum;
        }
    }

    /**
     * ButterKnife binds this to taps on tvClass; it opens the class picker built in initView.
     */
    @OnClick(R.id.tvClass)
    public void onViewClicked() {
        pvOptionsClass.show();
    }
}
