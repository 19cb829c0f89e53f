/*
 * Lets the user step through a list of chosen photos and tag each one with students of the current
 * class, then hands the edited list back to the calling screen. onCreate reads the photo list and
 * the reset mode from the intent, fills the horizontal thumbnail strip through setGridView, and
 * loads the class roster over HTTP into the student grid. The index k is state shared by flings,
 * thumbnail taps, Save, Delete and Rotate, which keep the "n/total" title, the large image and the
 * "111"/"000" fileName markers in step with it; GridViewAdapter paints those markers blue or
 * white. Save writes the checked students' ids into the current photo's cutPath and raises each
 * checked student's count. Back and the title's right button return the list with result code 222.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.zhibaoteacher.util.CopeBitmapDB;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放入相册
 */
public class PutInBookActivity extends BaseActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.llXZ)
    LinearLayout llXZ;
    @BindView(R.id.llDel)
    LinearLayout llDel;
    @BindView(R.id.rlCZ)
    RelativeLayout rlCZ;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.gridView)
    GridView gvChild;
    @BindView(R.id.rl)
    RelativeLayout rl;
     @BindView(R.id.hsv)
    HorizontalScrollView hsv;

    @BindView(R.id.tvSave)
    TextView tvSave;

    private String position = "0";
    /**
     * Photos being tagged, replaced in onCreate by the intent's "LIST" extra. Each LocalMedia's
     * fileName is reused as the current-photo marker ("111" or "000"), and its cutPath holds the
     * comma-joined student ids.
     */
    List<LocalMedia> resultList = new ArrayList<>();
    GridViewAdapter adapter;
    /**
     * Created in initView; both touch handlers call it, so initView has to run before the first
     * touch arrives.
     */
    private GestureDetector gestureDetector = null;
    private int k = 0; //即当前图片的下标
    private String resetFlag; //为"1"时重置学生选中计数，保存后置为"2"
    /**
     * Rebuilt from resultList on every initView call, so its indexes match resultList only after a
     * rotation or delete has gone through initView.
     */
    private String[] filepath;//照片path集合
    StudentInfo mInfo;
    /**
     * Class roster; MyAdapter.add receives this same list object, so checks and counts set on
     * either side are seen by both.
     */
    List<StudentInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    private String CLASSID = ""; //获取班级id

    /**
     * Order matters here: resultList must be set before setGridView and initView read it, and
     * myAdapter must exist before the roster request's callback calls add on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_in_book);
        ButterKnife.bind(this);
        resetFlag = getIntent().getStringExtra("RESET");
        // Replaces the empty default list with the caller's list; adapters created later share
        // this object.
        resultList = (List<LocalMedia>) getIntent().getSerializableExtra("LIST");
        CLASSID = new LocalData().GetStringData(this, "classid");
        // Passing "0" builds the strip without calling initView, which runs explicitly a few lines
        // below.
        setGridView("0");
        myAdapter = new MyAdapter(this);
        gvChild.setAdapter(myAdapter);
        initView();
        //获取班级信息
        getClassDetail();
        ivPic.setOnTouchListener(this);
    }

    // 获取班级信息接口
    private void getClassDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("classid", CLASSID);
        // Cleared before the request so a repeated call does not append the roster a second time.
        mList.clear();
        Log.e("获取班级信息maps===", String.valueOf(map));
        HttpClient.get(this, "http://app.example:8088/api/app/getClassinfo", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("获取班级信息===", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String mssg = obj.getString("msg");
                        if (mssg.equals("success")) {
                            // "data" is read as a string and parsed again, which works whether the
                            // server sends it as a nested object or as JSON text.
                            JSONObject json = new JSONObject(obj.getString("data"));
                            String childrenlist = json.optString("childrenlist");
                            JSONArray array = new JSONArray(childrenlist);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);

                                String childrenid = object.optString("childrenid");// 学生id
                                String name = object.optString("name"); //名字
                                String photo = object.optString("photo"); //头像
                                String children_parentcount = object.optString("children_parentcount");//亲属
                                String children_sex = object.optString("children_sex"); //0未知1男2女
                                String children_createtime = object.optString("children_createtime"); //创建时间

                                mInfo = new StudentInfo();
                                mInfo.setChildrenid(childrenid);
                                mInfo.setName(name);
                                mInfo.setPhoto(photo);
                                mInfo.setChildren_parentcount(children_parentcount);
                                mInfo.setChildren_sex(children_sex);
                                mInfo.setChildren_createtime(children_createtime);
                                mInfo.setChecked(false);//默认未被选中
                                mInfo.setNum(0);//默认选中为0
                                mList.add(mInfo);
                            }
                            // Passes the list reference itself, so the adapter and the activity
                            // work on one roster.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(PutInBookActivity.this, mssg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(PutInBookActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Back returns the current list, including any rotations and deletions, with result code 222
     * instead of closing plainly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击物理Back键返回选择的图片
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST", (Serializable) resultList);
            intent.putExtras(bundle);
            setResult(222, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the screen from k and resultList. The title is written first because the photo to
     * display is parsed back out of that title, not taken from k.
     */
    private void initView() { //初始化界面
        // A delete keeps k in range; should k still run past the end, the title is clamped to
        // total/total so the index parsed from it below stays in range.
        if (k+1>resultList.size()){
            headTitle.getTitleTextView().setText(resultList.size()+"/"+resultList.size());
        }else {
            headTitle.getTitleTextView().setText((k + 1) + "/" + resultList.size());
        }

        headTitle.getRightTextView().setText("保存");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        // The title's right button returns the list exactly as the Back key does.
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LIST", (Serializable) resultList);
                intent.putExtras(bundle);
                setResult(222, intent);
                finish();
            }
        });

        filepath = new String[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            filepath[i] = resultList.get(i).getPath(); //大图片路径
            Log.e("大图list", filepath[i]);
        }

        // The title number is 1-based; for example "3/5" gives i=3, and the else branch loads
        // filepath[2].
        int i = Integer.parseInt(headTitle.getTitleTextView().getText().toString().split("/")[0]); //当前序号

        // Should k point one past the end, the title shows total/total, so i-1 equals size and
        // the previous photo (index i-2) is shown instead.
        if ((i - 1) == resultList.size()) {
            Glide.with(this).load(filepath[i - 2]).fitCenter().into(ivPic);
            // A new detector is made on each call, with this activity as its listener.
            gestureDetector = new GestureDetector(this);
            llDel.setEnabled(true);
        } else {
            Glide.with(this).load(filepath[i - 1]).fitCenter().into(ivPic);
            gestureDetector = new GestureDetector(this);
            llDel.setEnabled(true);
        }
    }

    /**
     * Lays the strip out as one row with one 100dp column per photo and 104dp of width per photo,
     * marks the photo at k with "111" and all others with "000", and attaches a new adapter. For
     * example, 5 photos at density 2.0 give a 1040px-wide grid with 200px columns. Only "1" also
     * calls initView.
     */
    private void setGridView(String isRefresh) {
        int size = resultList.size();
        // 获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int gridviewWidth = (int) (size * 104 * density);
        int itemWidth = (int) (100 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid.setLayoutParams(params); // 设置GirdView布局参数
        grid.setColumnWidth(itemWidth); // 设置列表项宽
        grid.setHorizontalSpacing(2); // 设置列表项水平间距
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(size); // 设置列数量=列表集合数

        for (int i = 0; i < resultList.size(); i++) {
            if (i == k) {
                resultList.get(i).setFileName("111");
            } else {
                resultList.get(i).setFileName("000");
            }
        }

        // The adapter gets the same resultList object, so later marker changes need only
        // adapter.notifyDataSetChanged.
        adapter = new GridViewAdapter(getApplicationContext(), resultList);
        grid.setAdapter(adapter);
        if (isRefresh.equals("1")) {
            initView();
        }
    }

    @OnClick({R.id.llDel, R.id.llXZ,R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llXZ: //旋转
                Log.e("wqqwqwqw", filepath[k]);
                Bitmap bm = null;
                // Paths holding "content:" are resolved to a file path through getPath before
                // decoding; other paths are decoded as they are.
                if (filepath[k].contains("content:")) {
                    bm = BitmapFactory.decodeFile(getPath(PutInBookActivity.this, Uri.parse(filepath[k])));
                } else {
                    bm = BitmapFactory.decodeFile(filepath[k]);
                }
                if (bm == null) {
                    // Nothing in the list changes when the bitmap cannot be decoded.
                    break;//照片无法读取
                }

                int w = bm.getWidth();
                int h = bm.getHeight();
                Matrix m = new Matrix();
                m.postRotate(90); //度数
                // The filter flag is on, and a 90° turn swaps the sides; for example, a 4000x3000
                // image becomes 3000x4000.
                Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, w, h, m, true);//通过图片宽，高，方式旋转bitmap

                String bitName = String.valueOf(System.currentTimeMillis());
                CopeBitmapDB.copeBitmapDBX(this, bitmap, bitName);
                // This path is expected to match where CopeBitmapDB.copeBitmapDBX writes the
                // bitmap named bitName. The name uses milliseconds, so each rotation gets a file
                // of its own.
                String path = Environment.getDataDirectory() + "/data/" + getPackageName() + "//httpCopy/" + (bitName) + "zbwBitmap" + ".png";
                // Setting the new path and then calling setGridView and initView refreshes the
                // thumbnail and rebuilds filepath, so the next rotation starts from the rotated
                // file.
                resultList.get(k).setPath(path); //把旋转后的照片放回照片组
                setGridView("0");
                initView();

                break;
            // The photo to remove is taken from the 1-based title number, not from k.
            case R.id.llDel: // 删除

                // Stays disabled until initView enables it again, so a second tap cannot remove a
                // photo before the screen has been rebuilt.
                llDel.setEnabled(false);
                int j = Integer.parseInt(headTitle.getTitleTextView().getText().toString().split("/")[0]);

                resultList.remove(j - 1); //长度被改变

                // When the last photo is removed, the screen closes with result code 100 and
                // "PHOTOS"="no" rather than 222 with a list.
                if (resultList.size() == 0) {
                    Toast.makeText(PutInBookActivity.this, "已无照片", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("PHOTOS", "no");
                    setResult(100, intent);
                    finish();
                } else {
                    // Example: with 3 photos and k=2, deleting leaves size 2, so k becomes 1 and
                    // the rebuilt screen shows "2/2".
                    if (k > resultList.size() - 1) {
                        k = resultList.size() - 1;//删除的是最后一张，显示前一张
                    }
                    setGridView("1");
                }
                break;
            // Joins the ids of the checked students in roster order, e.g. "12,15", adds one to
            // each checked student's count, and clears every check for the next photo.
            case R.id.tvSave: //保存
               String ids = "";
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        Log.e("被选中===", mList.get(i).getNum() + "  " + mList.get(i).getName());
                        if (ids.isEmpty()) {
                            ids = mList.get(i).getChildrenid();
                        } else {
                            ids = ids + "," + mList.get(i).getChildrenid();
                        }

                        mList.get(i).setNum(mList.get(i).getNum() + 1); //统计
                    } else {
                        mList.get(i).setNum(mList.get(i).getNum());
                    }


                    mList.get(i).setChecked(false);//统一重置
                }
                int n = Integer.parseInt(headTitle.getTitleTextView().getText().toString().split("/")[0]);


                // When nobody is checked, ids is empty, which also clears any tagging saved
                // earlier for this photo.
                resultList.get(n - 1).setCutPath(ids); //当前照片选中的学生id
                Log.e("WODE", resultList.get(k).getCutPath()+"   "+k);
                // On the last photo k stays where it is and Save is disabled; a fling or a
                // thumbnail tap enables it again.
                if (k == resultList.size() - 1) {
                    myAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "已到最后一张", Toast.LENGTH_SHORT).show();
                    tvSave.setEnabled(false);
                } else {
                    k = k + 1;

                    // Unlike the fling handlers, this loads filepath[k] without resolving
                    // "content:" paths.
                    Glide.with(this).load(filepath[k]).fitCenter().into(ivPic);
                    headTitle.getTitleTextView().setText((k+1) + "/" + resultList.size());
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setNum(mList.get(i).getNum());
                        Log.e("5055055", i + "   " + mList.get(i).getName() + "  " + mList.get(i).getNum());
                    }
                    myAdapter.notifyDataSetChanged();
                }
                // Any value other than "1" stops MyAdapter from zeroing counts and cutPaths when
                // rows are bound again, so counts saved so far survive later refreshes.
                resetFlag = "2";

                //List自动滑动到对应位置   参数2是竖直方向
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The strip is scrolled 104dp per index, the width of one thumbnail with its
                // spacing; for example, k=3 at density 2.0 gives 624px.
                int num = (int) (dm.density * 104 * k);
                hsv.scrollTo(num,0);

                //点击下一步选择时同时标注
                for (int i = 0; i < resultList.size(); i++) {
                    if (i == k) {
                        resultList.get(i).setFileName("111");
                    } else {
                        resultList.get(i).setFileName("000");
                    }
                }
                // Repaints the strip so the blue background moves to the newly current photo.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * For a content URI, reads the MediaStore DATA column of the first row; for a file URI,
     * returns its path. It returns null for any other scheme, an empty result or a failed query;
     * exceptions are swallowed and the cursor is closed in finally.
     */
    public static String getPath(Context context, Uri uri) { //由URI获取文件路径
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, null, null, null);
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

    /**
     * Touches on the activity and on ivPic both go to the same detector, so swipes work over the
     * large image as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Only horizontal travel of more than 100px counts: start 500 and end 350 gives -150 and moves
     * to the next photo, while +150 moves back. The method returns true in all three branches.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e2.getX() - e1.getX() > 100) {  //上一张

            if (k > 0) {  //滑动
                k = k - 1;
                String s ="";
                // Content URIs are resolved to a file path before loading, the same as in the
                // rotate action.
                if (filepath[k].contains("content:")) {
                      s = getPath(PutInBookActivity.this, Uri.parse(filepath[k]));
                } else {
                    s = filepath[k];
                }

                Glide.with(this).load(s).fitCenter().into(ivPic);
                headTitle.getTitleTextView().setText((k + 1) + "/" + resultList.size());

                // Moving back from the last photo enables Save again after Save disabled it there.
                tvSave.setEnabled(true);
                // Moving off a photo without saving undoes the pending selection: the check is
                // cleared, and the counts, which only a save raises, stay as they are.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(false);
                }
                myAdapter.notifyDataSetChanged();



                //List自动滑动到对应位置   参数2是竖直方向
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Same 104dp-per-photo offset as Save, so the current thumbnail scrolls to the
                // left edge of the strip.
                int num = (int) (dm.density * 104 * k);
                hsv.scrollTo(num,0);

                //点击下一步选择时同时标注
                for (int i = 0; i < resultList.size(); i++) {
                    if (i == k) {
                        resultList.get(i).setFileName("111");
                    } else {
                        resultList.get(i).setFileName("000");
                    }
                }
                adapter.notifyDataSetChanged();
            }
            return true;
        } else if (e2.getX() - e1.getX() < -100) { // 下一张
            // The bound keeps k at most size-1, so a swipe past the last photo does nothing.
            if (k < resultList.size() - 1) {
                k = k + 1;
                String s="";
                if (filepath[k].contains("content:")) {
                      s = getPath(PutInBookActivity.this, Uri.parse(filepath[k]));
                } else {
                    s = filepath[k];
                }
                Glide.with(this).load(s).fitCenter().into(ivPic);
                headTitle.getTitleTextView().setText((k + 1) + "/" + resultList.size());
                tvSave.setEnabled(true);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(false);
                }
                myAdapter.notifyDataSetChanged();



                //List自动滑动到对应位置   参数2是竖直方向
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int num = (int) (dm.density * 104 * k);
                hsv.scrollTo(num,0);

                //点击下一步选择时同时标注
                for (int i = 0; i < resultList.size(); i++) {
                    if (i == k) {
                        resultList.get(i).setFileName("111");
                    } else {
                        resultList.get(i).setFileName("000");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            return true;
        }
        return true;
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
     * Thumbnail strip adapter. It holds the activity's resultList object, paints the item whose
     * fileName is "111" blue and all others white, and a tap on a thumbnail jumps to that photo.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;

        List<LocalMedia> list;

        public GridViewAdapter(Context applicationContext, List<LocalMedia> list) {
            super();
            this.list = list;
            this.context = applicationContext;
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

        class ViewHolder {
            private LinearLayout ll;
            private ImageView pic;
            RelativeLayout rl;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = null;
            // Recycled rows reuse their ViewHolder through the view tag, so the child views are
            // looked up only once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.list_item,
                        null);
                holder.ll = view
                        .findViewById(R.id.ll);

                holder.pic = view.findViewById(R.id.iv);
                holder.rl = view.findViewById(R.id.rl);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            Glide.with(context).load(list.get(position).getPath()).into(holder.pic);
            if (list.get(position).getFileName().equals("111")) {
                holder.rl.setBackground(getResources().getDrawable(R.drawable.blue_bg));
            } else {
                holder.rl.setBackground(getResources().getDrawable(R.drawable.white_bg));
            }
            // The listener is set again on each bind, so a recycled row jumps to its current
            // position, not to the one it was first created for.
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a thumbnail changes k and the title and enables Save; student
                    // selections are left unchanged.
                    k = position;
                    // k now points at the tapped photo; filepath indexes match because initView
                    // rebuilt the array after the last list change.
                    Glide.with(PutInBookActivity.this).load(filepath[k]).fitCenter().into(ivPic);
                    tvSave.setEnabled(true);


                    headTitle.getTitleTextView().setText((k + 1) + "/" + resultList.size());
                    for (int i = 0; i < resultList.size(); i++) {
                        if (i == k) {
                            resultList.get(i).setFileName("111");
                        } else {
                            resultList.get(i).setFileName("000");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            return view;
        }

    }

    /**
     * Student grid adapter. It shows each student's avatar, name and saved-photo count; a tap
     * toggles the checked state that Save later reads through the shared roster.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<StudentInfo> mList=new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void add(List<StudentInfo> list) {
            // Keeps the given list object rather than a copy, which is what lets Save see the
            // checks made here.
            mList = list;
        }

        class ViewHolder {
            RoundedImageView ivHeadBg;
            RoundedImageView ivHead;
            TextView tvName;
            TextView tvNum;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty grid.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holdView;//定义ViewHolder对象，
            View row;
            if (convertView == null) {
                holdView = new ViewHolder();
                row = View.inflate(context, R.layout.item_student_putin, null);//加载布局文件
                holdView.ivHeadBg = row.findViewById(R.id.ivHeadBg);
                holdView.ivHead = row.findViewById(R.id.ivHead);
                holdView.tvName = row.findViewById(R.id.tvName);
                holdView.tvNum = row.findViewById(R.id.tvNum);
                row.setTag(holdView);
            } else {
                holdView = (ViewHolder) convertView.getTag();
                row = convertView;
            }
            // This local shadows the activity's mInfo field, and the click listener below captures
            // it.
            final StudentInfo mInfo = mList.get(position);
            holdView.tvName.setText(mInfo.getName());
            Glide.with(PutInBookActivity.this).load(mInfo.getPhoto()).into(holdView.ivHead);


            // While resetFlag is "1", every bind resets this student's count to 0 and clears the
            // cutPath of every photo. This covers earlier assignments when the screen opens in
            // that mode.
            if (resetFlag.equals("1")) {
                //初始化放到相册里面的数
                holdView.tvNum.setText("0");//重新初始选中为0
                mList.get(position).setNum(0);
                for (int i = 0; i < resultList.size(); i++) {
                    resultList.get(i).setCutPath(""); //Path为成组的ID
                }
            } else {
                holdView.tvNum.setText("" + mInfo.getNum());
            }


            // The badge appears only after a save; for example, a student tagged on two saved
            // photos shows "2", and a count of 0 hides it.
            if (mInfo.getNum() <= 0) {
                holdView.tvNum.setVisibility(View.GONE);
            } else {
                holdView.tvNum.setVisibility(View.VISIBLE);
            }


            // A checked student shows the highlight ring and a blue badge; an unchecked one hides
            // the ring and uses a grey badge.
            if (mInfo.isChecked()) {
                holdView.ivHeadBg.setVisibility(View.VISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_blue_yuan));

            } else {
                holdView.ivHeadBg.setVisibility(View.INVISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_grey_yuan));
            }


            // Set again on each bind, so a recycled row toggles the student now shown in it.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips only the checked flag and the row's look; counts change only on
                    // save.
                    if (mInfo.isChecked()) {//如果已经被选中,则改为false
                        mList.get(position).setChecked(false);
                        holdView.ivHeadBg.setVisibility(View.INVISIBLE);
                        holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_grey_yuan));
                    } else {//改为true
                        mInfo.setChecked(true);
                        holdView.ivHeadBg.setVisibility(View.VISIBLE);
                        holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.bg_blue_yuan));

                    }

                }
            });

            return row;
        }
    }


}
