/*
 * Shows a batch of picked pictures one at a time and lets a teacher mark which class members each
 * picture is collected for. The start index, the picture list and an ID arrive in the intent, and
 * getClassDetail fetches the class roster once and keeps it in childArrayAll. Three actions move
 * to another picture: the tvSave button, a horizontal fling and a thumbnail tap. Each one updates
 * currentIndex, reloads the big image and the title, sets the member rows from that picture's
 * cutPath JSON and moves the highlight flag kept in each LocalMedia's fileName. Tapping a member
 * row posts a collect or uncollect request and, on success, rewrites the current picture's cutPath
 * from the rows still marked.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.StudentInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集照片
 */

public class CollectPicActivity extends BaseActivity implements OnTouchListener,OnGestureListener{
    /**
     * The fields bound here are filled by ButterKnife.bind in onCreate, so every method that uses
     * them must run after that call.
     */
    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.gridView)
    GridView gvChild;
    @BindView(R.id.rlCZ)
    RelativeLayout rlCZ;
    /**
     * Replaced by the intent's "LIST" in onCreate. Each LocalMedia's fileName holds the highlight
     * flag, its cutPath holds a JSON array of the children it is collected for, and its
     * originalPath is sent to the server as "fileids".
     */
    List<LocalMedia> resultList = new ArrayList<LocalMedia>();
    /**
     * Built in initView from resultList, in the same order. It is indexed by currentIndex to load
     * the big picture.
     */
    private String[] filepath;

    /**
     * initView creates this with the activity as its listener, and onCreate attaches the touch
     * listener only after that, so touches always find a detector.
     */
    private GestureDetector gestureDetector = null;

    /**
     * 当前索引
     */
    private int currentIndex = 0;

    /**
     * Member rows for the current picture. The list object itself is handed to myAdapter through
     * add, so changes made here show after notifyDataSetChanged.
     */
    List<StudentInfo> mList = new ArrayList<StudentInfo>();
    /**
     * A scratch reference that each row-building loop points at a new StudentInfo.
     */
    StudentInfo mInfo;
    JSONArray childArrayAll = new JSONArray();//孩子列表
    GridViewAdapter adapter;
    private MyAdapter myAdapter;
    /**
     * CLASSID and USERID are read from LocalData in onCreate and sent with every request. ID comes
     * from the intent and is sent as "replayid".
     */
    private String CLASSID = "";
    private String USERID = "";
    private String ID ;//成长册ID
    /**
     * The order of steps matters. setGridView needs resultList and currentIndex from the intent,
     * myAdapter must exist before the class request answers and calls myAdapter.add, and initView
     * builds filepath and the gesture detector before the touch listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectpic);
        ButterKnife.bind(this);

        // INDEX must hold an integer string. A missing or non-numeric value makes parseInt throw,
        // and onCreate stops there.
        currentIndex = Integer.parseInt(getIntent().getStringExtra("INDEX"));
        ID = getIntent().getStringExtra("ID");
        resultList = (List<LocalMedia>) getIntent().getSerializableExtra("LIST");
        CLASSID = new LocalData().GetStringData(CollectPicActivity.this,"classid");
        USERID = new LocalData().GetStringData(CollectPicActivity.this,"id");
        // "0" keeps setGridView from calling initView itself, because onCreate calls initView two
        // lines later.
        setGridView("0");
        myAdapter = new MyAdapter(CollectPicActivity.this);
        gvChild.setAdapter(myAdapter);
        initView();
        getClassDetail();
        ivPic.setOnTouchListener(this);
    }

    /**
     * Moves one picture forward. For example, with 5 pictures and currentIndex 2 it shows
     * filepath[3] and the title "4/5". At currentIndex 4 it only shows the toast.
     */
    @OnClick({R.id.tvSave})
    public void onViewClicked() {
        // At the last picture, nothing moves and the button is disabled. A fling or a tap on an
        // earlier thumbnail enables it again.
        if (currentIndex >= (resultList.size()-1)) {
            myAdapter.notifyDataSetChanged();
            Toast.makeText(this, "已到最后一张", Toast.LENGTH_SHORT).show();
            tvSave.setEnabled(false);
        }else{
            currentIndex ++;
            Glide.with(CollectPicActivity.this).load(filepath[currentIndex]).fitCenter().into(ivPic);
            headTitle.getTitleTextView().setText((currentIndex+1)+"/"+resultList.size());
            //设置班级成员数据
            mList.clear();//先清空之前的数据 再做是否增加操作
            // Builds a new StudentInfo for each child in childArrayAll. If the roster has not
            // arrived yet, the array is empty and mList stays empty.
            for (int j = 0; j < childArrayAll.length(); j++) {
                try {
                    JSONObject chobj = (JSONObject) childArrayAll.get(j);
                    String childrenid = chobj.optString("childrenid");//学生id
                    String name = chobj.optString("name");//学生名字
                    String photo = chobj.optString("photo");//学生头像
                    String children_parentcount = chobj.optString("children_parentcount");//家长个数
                    String children_sex = chobj.optString("children_sex");//性别
                    String children_createtime = chobj.optString("children_createtime");//加入时间

                    mInfo = new StudentInfo();
                    mInfo.setChildrenid(childrenid);
                    mInfo.setName(name);
                    mInfo.setPhoto(photo);
                    mInfo.setChildren_parentcount(children_parentcount);
                    mInfo.setChildren_sex(children_sex);
                    mInfo.setChildren_createtime(children_createtime);

                    //循环判断是否需要加红色头像
                    String str_cutPath = resultList.get(currentIndex).getCutPath();
                    if (str_cutPath.equals("[]")) {
                        mInfo.setNum(0);
                        mInfo.setChecked(false);
                    } else {
                        try {
                            JSONArray array = new JSONArray(str_cutPath);
                            for (int k = 0; k < array.length(); k++) {
                                // Brackets are stripped from each element before the comparison,
                                // so an element that is itself an array text such as "[]" becomes
                                // "" and matches no id. Trace: cutPath "[12,15]" and childrenid
                                // "15" give k=0, a mismatch that sets 0; then k=1, a match that
                                // sets 1. Setting k to length then stops the loop, so a later
                                // mismatch cannot overwrite the 1.
                                if (String.valueOf(array.get(k)).replace("[", "").replace("]", "").equals(childrenid)) {
                                    mInfo.setNum(1);
                                    k = array.length();//结束本次循环 因为已经满足了这一条件
                                    mInfo.setChecked(true);
                                } else {
                                    mInfo.setNum(0);
                                    mInfo.setChecked(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mList.add(mInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This gives the adapter the same list object, replacing whatever it held.
            myAdapter.add(mList);
            myAdapter.notifyDataSetChanged();
            
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // Scrolls the strip 75 dp for each earlier picture. For example, density 2 and
            // currentIndex 3 give 450 px.
            int scrollX = (int) (density * 75 * currentIndex);
            hsv.scrollTo(scrollX,0);

            //刷新集合
            for(int j = 0; j < resultList.size();j++) {
                if (j == currentIndex) {
                    resultList.get(j).setFileName("111");
                } else {
                    resultList.get(j).setFileName("000");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the title, the save button, filepath, the big image and the gesture detector. The title
     * is clamped: if INDEX equals the list size, for example 5 with 5 pictures, it shows "5/5"
     * rather than "6/5".
     */
    private void initView() {

        if((currentIndex+1)> resultList.size()){
            headTitle.getTitleTextView().setText((resultList.size())+"/"+resultList.size());
        }else {
            headTitle.getTitleTextView().setText((currentIndex+1)+"/"+resultList.size());
        }

        headTitle.getRightTextView().setText("保存");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        // Stores "need_refesh_detail" = "yes" in LocalData before finishing. The back key in
        // onKeyDown does the same.
        headTitle.getRightTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new LocalData().SaveData(CollectPicActivity.this, "need_refesh_detail", "yes");
                finish();
            }
        });

        // Sized from resultList on each call, so a call through setGridView("1") rebuilds it as
        // well.
        filepath = new String[resultList.size()];
        for(int i = 0; i<resultList.size();i++){
            filepath[i] = resultList.get(i).getPath();
            Log.e("大图list",filepath[i]);
        }
        // When currentIndex equals the size, the last picture, filepath[size-1], is loaded, but
        // currentIndex itself is left unchanged.
        if(currentIndex==resultList.size()){
            Log.e("tupian 222====", filepath[currentIndex-1]);
            Glide.with(CollectPicActivity.this).load(filepath[currentIndex-1]).fitCenter().into(ivPic);
            // The one-argument constructor receives the activity as the OnGestureListener, so
            // onFling and the other callbacks below get the gestures.
            gestureDetector = new GestureDetector(CollectPicActivity.this);
        }else {
            Log.e("tupian 111====", filepath[currentIndex]);
            Glide.with(CollectPicActivity.this).load(filepath[currentIndex]).fitCenter().into(ivPic);
            gestureDetector = new GestureDetector(CollectPicActivity.this);
        }
    }

    /**
     * Back behaves like the save button and returns false after finish. Every other key goes to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new LocalData().SaveData(CollectPicActivity.this, "need_refesh_detail", "yes");
            finish();
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    //绑定数据
    private void setGridView(String isRefresh) {
        int size = resultList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each thumbnail takes 75 dp plus 4 dp of room. For example, 5 pictures at density 2 give
        // 5 * 79 * 2 = 790 px, and the column width is 150 px.
        int gridviewWidth = (int) (size * (75 + 4) * density);
        int itemWidth = (int) (75 * density);

        LayoutParams params = new LayoutParams(
                gridviewWidth, LayoutParams.FILL_PARENT);
        grid.setLayoutParams(params); // 重点
        grid.setColumnWidth(itemWidth); // 重点
        grid.setHorizontalSpacing(CollectPicActivity.dip2px(CollectPicActivity.this, 1)); // 间距
        grid.setStretchMode(GridView.NO_STRETCH);
        // One column per picture together with NO_STRETCH keeps every thumbnail in a single row
        // inside the HorizontalScrollView.
        grid.setNumColumns(size); // 重点

        for(int i = 0; i < resultList.size();i++) {
            if (i == currentIndex) {
                resultList.get(i).setFileName("111");
            } else {
                resultList.get(i).setFileName("000");
            }
        }

        // The adapter holds the same resultList object, so the fileName flags changed later show
        // after notifyDataSetChanged.
        adapter = new GridViewAdapter(this.getApplicationContext(), resultList);
        grid.setAdapter(adapter);

        int scrollX = (int) (density * 75 * currentIndex);
        hsv.scrollTo(scrollX,0);
        Log.e("qwqwqwqwqwqwas",scrollX+"   000");
        adapter.notifyDataSetChanged();
        // Only "1" runs initView again. onCreate passes "0".
        if(isRefresh.equals("1")) {
            initView();
        }
    }

    /**
     * 根据手机的分辨率从 dp (像素) 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return gestureDetector.onTouchEvent(event);// 触发Fling事件
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);// 触发Fling事件
    }


    /**
     * Only the horizontal distance between the down and up events counts, with a threshold of 100
     * px. Velocity and vertical movement are not used. A finger moving right by more than 100 px
     * shows the previous picture.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //FLing事件的结果,e1和e2是触发FLing事件的两个MotionEvent;velocityX和velocityY是速度率,即横向和纵向移动的速度
        if (e2.getX() - e1.getX() > 100) { //图片左移
            // At the first picture nothing changes, but the method still returns true.
            if (currentIndex > 0) {
                currentIndex--;
                String url = filepath[currentIndex];
                // Only this path resolves content URIs to a file path through getPath before
                // loading. The button and thumbnail paths load filepath directly.
                if (url.contains("content:")) {
                    url = getPath(CollectPicActivity.this, Uri.parse(url));
                }
                Glide.with(CollectPicActivity.this).load(url).fitCenter().into(ivPic);
                headTitle.getTitleTextView().setText((currentIndex + 1) + "/" + resultList.size());
                // Moving back makes a next picture available again, so the button is enabled.
                tvSave.setEnabled(true);
                //设置班级成员数据
                mList.clear();//先清空之前的数据 再做是否增加操作
                for (int j = 0; j < childArrayAll.length(); j++) {
                    try {
                        JSONObject chobj = (JSONObject) childArrayAll.get(j);
                        String childrenid = chobj.optString("childrenid");//学生id
                        String name = chobj.optString("name");//学生名字
                        String photo = chobj.optString("photo");//学生头像
                        String children_parentcount = chobj.optString("children_parentcount");//家长个数
                        String children_sex = chobj.optString("children_sex");//性别
                        String children_createtime = chobj.optString("children_createtime");//加入时间

                        mInfo = new StudentInfo();
                        mInfo.setChildrenid(childrenid);
                        mInfo.setName(name);
                        mInfo.setPhoto(photo);
                        mInfo.setChildren_parentcount(children_parentcount);
                        mInfo.setChildren_sex(children_sex);
                        mInfo.setChildren_createtime(children_createtime);

                        //循环判断是否需要加红色头像
                        String str_cutPath = resultList.get(currentIndex).getCutPath();
                        if (str_cutPath.equals("[]")) {
                            mInfo.setNum(0);
                            mInfo.setChecked(false);
                        } else {
                            try {
                                JSONArray array = new JSONArray(str_cutPath);
                                for (int k = 0; k < array.length(); k++) {
                                    if (String.valueOf(array.get(k)).replace("[", "").replace("]", "").equals(childrenid)) {
                                        mInfo.setNum(1);
                                        k = array.length();//结束本次循环 因为已经满足了这一条件
                                        mInfo.setChecked(true);
                                    } else {
                                        mInfo.setNum(0);
                                        mInfo.setChecked(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mList.add(mInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                myAdapter.add(mList);
                myAdapter.notifyDataSetChanged();

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int scrollX = (int) (density * 75 * currentIndex);
                hsv.scrollTo(scrollX, 0);

                //刷新集合
                for (int j = 0; j < resultList.size(); j++) {
                    if (j == currentIndex) {
                        resultList.get(j).setFileName("111");
                    } else {
                        resultList.get(j).setFileName("000");
                    }
                }
                adapter.notifyDataSetChanged();
            }
            return true;
        } else if (e2.getX() - e1.getX() < -100) {
            if (currentIndex < resultList.size()-1) {
                currentIndex++;
                String url = filepath[currentIndex];
                if (url.contains("content:")) {
                    url = getPath(CollectPicActivity.this, Uri.parse(url));
                }
                Glide.with(CollectPicActivity.this).load(url).fitCenter().into(ivPic);
                headTitle.getTitleTextView().setText((currentIndex + 1) + "/" + resultList.size());
                tvSave.setEnabled(true);
                //设置班级成员数据
                mList.clear();//先清空之前的数据 再做是否增加操作
                for (int j = 0; j < childArrayAll.length(); j++) {
                    try {
                        JSONObject chobj = (JSONObject) childArrayAll.get(j);
                        String childrenid = chobj.optString("childrenid");//学生id
                        String name = chobj.optString("name");//学生名字
                        String photo = chobj.optString("photo");//学生头像
                        String children_parentcount = chobj.optString("children_parentcount");//家长个数
                        String children_sex = chobj.optString("children_sex");//性别
                        String children_createtime = chobj.optString("children_createtime");//加入时间

                        mInfo = new StudentInfo();
                        mInfo.setChildrenid(childrenid);
                        mInfo.setName(name);
                        mInfo.setPhoto(photo);
                        mInfo.setChildren_parentcount(children_parentcount);
                        mInfo.setChildren_sex(children_sex);
                        mInfo.setChildren_createtime(children_createtime);

                        //循环判断是否需要加红色头像
                        String str_cutPath = resultList.get(currentIndex).getCutPath();
                        if (str_cutPath.equals("[]")) {
                            mInfo.setNum(0);
                            mInfo.setChecked(false);
                        } else {
                            try {
                                JSONArray array = new JSONArray(str_cutPath);
                                for (int k = 0; k < array.length(); k++) {
                                    if (String.valueOf(array.get(k)).replace("[", "").replace("]", "").equals(childrenid)) {
                                        mInfo.setNum(1);
                                        k = array.length();//结束本次循环 因为已经满足了这一条件
                                        mInfo.setChecked(true);
                                    } else {
                                        mInfo.setNum(0);
                                        mInfo.setChecked(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mList.add(mInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                myAdapter.add(mList);
                myAdapter.notifyDataSetChanged();
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int scrollX = (int) (density * 75 * currentIndex);
            hsv.scrollTo(scrollX,0);
            Log.e("qwqwqw",density+"   111");

            //刷新集合
            for(int j = 0; j < resultList.size();j++) {
                if (j == currentIndex) {
                    resultList.get(j).setFileName("111");
                } else {
                    resultList.get(j).setFileName("000");
                }
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        // Short or mostly vertical flings are also reported as handled.
        return true;
    }
    /**
     * onDown and the remaining gesture callbacks do nothing and return false.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }
    @Override
    public void onLongPress(MotionEvent event) {
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent event) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }


    /**
     * Draws the thumbnail strip from resultList and handles thumbnail taps.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<LocalMedia> list;
        Context context;
        public GridViewAdapter(Context context,
                               List<LocalMedia> list) {
            super();
            this.list = list;
            this.context = context;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through ViewHolder. The background is blue_bg when the item's
         * fileName is "111" and white_bg otherwise.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(context,
                        R.layout.list_item, null);

                holder.ll = convertView.findViewById(R.id.ll);
                holder.pic = convertView.findViewById(R.id.iv);
                holder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Glide.with(context).load(list.get(position).getPath()).into(holder.pic);
            if(list.get(position).getFileName().equals("111")){
                holder.rl.setBackground(getResources().getDrawable(R.drawable.blue_bg));
            }else {
                holder.rl.setBackground(getResources().getDrawable(R.drawable.white_bg));
            }
            // A new listener is set on each bind so that it captures this row's position.
            holder.pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A thumbnail tap changes the big image, title and highlight, and marks the
                    // members this picture is collected for.
                    currentIndex = position;
                    Glide.with(CollectPicActivity.this).load(filepath[currentIndex]).fitCenter().into(ivPic);
                    headTitle.getTitleTextView().setText((currentIndex+1)+"/"+resultList.size());
                    tvSave.setEnabled(true);
                    //设置班级成员数据
                    String str_cutPath = resultList.get(currentIndex).getCutPath();
                    // Unlike the other paths, this one re-marks the existing mList rows in place
                    // instead of rebuilding them from childArrayAll. Each row is reset first and
                    // then set for any matching element, so there is no early stop. An empty
                    // cutPath is treated as "[]".
                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).setNum(0);
                        mList.get(j).setChecked(false);
                        try {
                            JSONArray array = new JSONArray(str_cutPath.equals("") ? "[]" : str_cutPath);
                            for (int k = 0; k < array.length(); k++) {
                                if (String.valueOf(array.get(k)).replace("[", "").replace("]", "").equals(mList.get(j).getChildrenid())) {
                                    mList.get(j).setNum(1);
                                    mList.get(j).setChecked(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    myAdapter.notifyDataSetChanged();

                    for(int j = 0; j< resultList.size();j++) {
                        if (j == currentIndex) {
                            resultList.get(j).setFileName("111");
                        } else {
                            resultList.get(j).setFileName("000");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the inflated child views so recycled rows skip findViewById. ll is cached but not
         * used.
         */
        class ViewHolder {
            private LinearLayout ll;
            private ImageView pic;
            RelativeLayout rl;
        }
    }

    /**
     * Turns a content or file URI into a file path. For content it queries the MediaStore DATA
     * column and returns the first row. A failed query, an empty cursor or any other scheme
     * returns null, and the cursor is closed in every case.
     */
    public static String getPath(final Context context, final Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }



    //读取班级成员数据
    private void getClassDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classid", CLASSID);
        // mList is cleared before the request is sent, so the rows stay empty until the response
        // arrives.
        mList.clear();//先清空之前的数据 再做是否增加操作
        Log.e("获取班级信息maps===", String.valueOf(maps));
        HttpClient.get(CollectPicActivity.this, "http://platform.example:8088/api/app/getClassinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("获取班级信息===", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String msg = json.getString("msg");
                        if (msg.equals("success")) {
                            String data = json.getString("data");
                            JSONObject jsonObj = new JSONObject(data);
                            String childrenlist = jsonObj.optString("childrenlist");
                            JSONArray childarray = new JSONArray(childrenlist);
                            // This is kept so that later page changes can rebuild member rows
                            // without asking the server again. Until this response arrives it is
                            // empty.
                            childArrayAll = childarray;

                            for (int i = 0; i < childarray.length(); i++) {
                                JSONObject jsonobj1 = (JSONObject) childarray.get(i);
                                String childrenid = jsonobj1.optString("childrenid");//学生id
                                String name = jsonobj1.optString("name");//学生名字
                                String photo = jsonobj1.optString("photo");//学生头像
                                String children_parentcount = jsonobj1.optString("children_parentcount");//家长个数
                                String children_sex = jsonobj1.optString("children_sex");//性别
                                String children_createtime = jsonobj1.optString("children_createtime");//加入时间

                                mInfo = new StudentInfo();
                                mInfo.setChildrenid(childrenid);
                                mInfo.setName(name);
                                mInfo.setPhoto(photo);
                                mInfo.setChildren_parentcount(children_parentcount);
                                mInfo.setChildren_sex(children_sex);
                                mInfo.setChildren_createtime(children_createtime);

                                //循环判断是否需要加红色头像
                                String str_cutPath = resultList.get(currentIndex).getCutPath();
                                // Here an empty cutPath also counts as none. A parse error is not
                                // caught for each row: it leaves the whole loop for the outer
                                // catch, so myAdapter.add is skipped.
                                if (str_cutPath.equals("[]") || str_cutPath.equals("")) {
                                    mInfo.setNum(0);
                                    mInfo.setChecked(false);
                                } else {
                                    JSONArray array = new JSONArray(str_cutPath);
                                    for (int j = 0; j < array.length(); j++) {
                                        if (String.valueOf(array.get(j)).replace("[", "").replace("]", "").equals(childrenid)) {
                                            mInfo.setNum(1);
                                            j = array.length();//结束本次循环 因为已经满足了这一条件
                                            mInfo.setChecked(true);
                                        } else {
                                            mInfo.setNum(0);
                                            mInfo.setChecked(false);
                                        }
                                    }
                                }
                                mList.add(mInfo);
                            }
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(CollectPicActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException error) {
                super.onFailure(request, error);
                Toast.makeText(CollectPicActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    //自定义适配器
    //GridView的适配器
    public class MyAdapter extends BaseAdapter {
        /**
         * This field shadows the activity's mList. Inside MyAdapter, mList means the list last
         * passed to add.
         */
        private List<StudentInfo> mList = new ArrayList<StudentInfo>();
        private Context context;

        public MyAdapter(Context c) {
            context = c;

        }

        // 添加数据
        public void add(List<StudentInfo> list) {

            // Keeps the caller's list object, so the activity's later clear and add calls change
            // what this adapter shows.
            mList = list;
        }

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        /**
         * The "已采集" badge, tvNum, is visible when num > 0. The highlight ring, ivHeadBg, is
         * visible when checked is set.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holdView;
            if (convertView == null) {
                holdView = new ViewHolder();
                view = View.inflate(context, R.layout.item_student_collect, null);
                holdView.ivHeadBg = view.findViewById(R.id.ivHeadBg);
                holdView.ivHead = view.findViewById(R.id.ivHead);
                holdView.tvName = view.findViewById(R.id.tvName);
                holdView.tvNum = view.findViewById(R.id.tvNum);
                view.setTag(holdView);
            } else {
                view = convertView;
                holdView = (ViewHolder) view.getTag();
            }
            final StudentInfo mInfo = mList.get(position);
            holdView.tvName.setText(mInfo.getName());
            Glide.with(CollectPicActivity.this).load(mInfo.getPhoto()).into(holdView.ivHead);
            holdView.tvNum.setText("已采集");
            if(mInfo.getNum()>0){
                holdView.tvNum.setVisibility(View.VISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_blue_yuan_2));
            }else{
                holdView.tvNum.setVisibility(View.GONE);
            }
            if(mInfo.isChecked()){
                holdView.ivHeadBg.setVisibility(View.VISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_blue_yuan_2));
            }else{
                holdView.ivHeadBg.setVisibility(View.INVISIBLE);
            }

            // The row's look and its checked flag change at once, before the request is answered.
            // On failure only a toast appears, and the flag keeps the new value.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mInfo.isChecked()){
                        mList.get(position).setChecked(false);
                        holdView.ivHeadBg.setVisibility(View.INVISIBLE);
                        holdView.tvNum.setVisibility(View.GONE);

                        //从成长册移出当前图片
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("userid", USERID);//属性id children_id fileid classid
                        maps.put("children_id", mInfo.getChildrenid());
                        // currentIndex is read when the tap happens, so the picture shown at that
                        // moment is the one sent.
                        maps.put("fileids", resultList.get(currentIndex).getOriginalPath());
                        maps.put("classid", CLASSID);
                        maps.put("replayid", ID);
                        Log.e("从成长册移出图片maps===", String.valueOf(maps));
                        HttpClient.post(CollectPicActivity.this, "http://platform.example:8088/api/app/uncollectPhotos", maps, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (!TextUtils.isEmpty(response)) {
                                    Log.e("从成长册移出图片===", response);
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String msg = json.getString("msg");
                                        if (msg.equals("success")) {

                                            // Rebuilds the cutPath from the rows whose num is 1,
                                            // once this child's num is cleared. For example, rows
                                            // 12 (num 1), 15 (num 1) and 20 (num 0) with 15
                                            // removed give "[12]". With no rows left, numstr stays
                                            // "[]" and the cutPath becomes "[[]]", which the
                                            // bracket stripping in the rebuild loops matches to no
                                            // child.
                                            String numstr1 = "[]";
                                            for (int k = 0; k < mList.size(); k++) {
                                                if (mInfo.getChildrenid().equals(mList.get(k).getChildrenid())) {
                                                    mList.get(k).setNum(0);
                                                }
                                                if(mList.get(k).getNum() == 1){
                                                    if(numstr1.equals("[]")){
                                                        numstr1 = mList.get(k).getChildrenid();
                                                    }else{
                                                        numstr1 = numstr1+","+mList.get(k).getChildrenid();
                                                    }

                                                }
                                            }
                                            Log.e("xzxzxzxzxzxz",numstr1);
                                            resultList.get(currentIndex).setCutPath("["+numstr1+"]");

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException error) {
                                super.onFailure(request, error);
                                Toast.makeText(CollectPicActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        // Collects the current picture for this child. The request fields are the
                        // same as for uncollect.
                        mInfo.setChecked(true);
                        holdView.ivHeadBg.setVisibility(View.VISIBLE);
                        holdView.tvNum.setVisibility(View.VISIBLE);

                        //收集图片到相册
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("userid", USERID);//属性id children_id fileid classid
                        maps.put("children_id", mInfo.getChildrenid());
                        maps.put("fileids", resultList.get(currentIndex).getOriginalPath());
                        maps.put("classid", CLASSID);
                        maps.put("replayid", ID);
                        Log.e("收集图片到相册maps===", String.valueOf(maps));
                        HttpClient.post(CollectPicActivity.this, "http://platform.example:8088/api/app/collectPhotos", maps, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (!TextUtils.isEmpty(response)) {
                                    Log.e("收集图片到相册===", response);
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String msg = json.getString("msg");
                                        if (msg.equals("success")) {
                                            // Sets this child's num to 1 and then joins every row
                                            // with num 1. For example, 12 already marked plus 20
                                            // added gives the cutPath "[12,20]".
                                            String numstr = "[]";
                                            for (int k = 0; k < mList.size(); k++) {
                                                if (mInfo.getChildrenid().equals(mList.get(k).getChildrenid())) {
                                                    mList.get(k).setNum(1);
                                                }
                                                if(mList.get(k).getNum() == 1){
                                                    if(numstr.equals("[]")){
                                                        numstr = mList.get(k).getChildrenid();
                                                    }else{
                                                        numstr = numstr+","+mList.get(k).getChildrenid();
                                                    }

                                                }
                                            }
                                            Log.e("xzxzxzxzxzxz",numstr);
                                            resultList.get(currentIndex).setCutPath("["+numstr+"]");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException error) {
                                super.onFailure(request, error);
                                Toast.makeText(CollectPicActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            });
            return view;
        }

        // 元素对象
        class ViewHolder {
            RoundedImageView ivHeadBg;//人物头像背景
            RoundedImageView ivHead;//人物头像
            TextView tvName;
            TextView tvNum;//已采集标记
        }

    }

}
