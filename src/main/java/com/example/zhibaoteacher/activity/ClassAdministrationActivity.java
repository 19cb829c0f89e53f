/*
 * Shows one class's details to a teacher. On each resume it fetches the class record, fills the
 * header texts and background image, and turns the children list into StudentInfo rows that the
 * inner adapter draws. The user id and class id, read from LocalData in onCreate, go into every
 * request. mList is shared by reference between the activity and the adapter; it is refilled in
 * the response callback and the adapter is then notified. A reused invitation popup shows an
 * invite image loaded by getPic, and its share button downloads that image on a background thread
 * and sends it to a WeChat chat. The teacher row opens ClassTeacherActivity with the raw teacher
 * list, and each student row's detail button opens StudentMessageActivity.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.example.zhibaoteacher.util.WeChatShareUtil;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级管理
 */

public class ClassAdministrationActivity extends BaseActivity {
    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rlTeacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvStudentsNum)
    TextView tvStudentsNum;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.ivBG)
    ImageView ivBG;
    /**
     * Created in initView, before onResume can start getClassDetail, whose success callback hands
     * it the student list.
     */
    private MyAdapter myAdapter;

    /**
     * After the first successful class load the adapter holds this same list object, so clearing
     * or adding here changes what the list view draws once it is notified.
     */
    List<StudentInfo> mList = new ArrayList<>();
    /**
     * Holds the StudentInfo built most recently by the parse loop; each pass of that loop replaces
     * it.
     */
    StudentInfo mInfo;

    //PopupWindows
    private PopupWindow popupWindow;
    /**
     * Inflated once in initView and reused as the content of every PopupWindow that showPop
     * creates, so ivPic keeps the image that getPic loaded.
     */
    View popView;//PopupWindow布局
    TextView tvTitle;
    LinearLayout llShare;
    ImageView ivPic;
    private WeChatShareUtil weChatShareUtil;
    /**
     * The ids are empty until onCreate reads them from LocalData, and every request and
     * invite-image address is built from them.
     */
    private String USERID = "";
    private String CLASSID = "";
    /**
     * Raw teacherlist JSON text from the last successful class load; it stays "" until then and is
     * passed to ClassTeacherActivity unparsed.
     */
    private String teachers = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_administration);
        // Binding must come before initView, which sets the adapter on lv and would otherwise
        // touch a null field.
        ButterKnife.bind(this);
        USERID = new LocalData().GetStringData(this, "id");
        CLASSID = new LocalData().GetStringData(this, "classid");
        initView();

        // Obtained during creation so it is ready before any click can reach the share button,
        // which calls sharePic on it.
        weChatShareUtil = WeChatShareUtil.getInstance(this);
        // getPic runs once per creation, while the class details load on every resume.
        getPic();
    }


    private void getPic() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", USERID);
        maps.put("classid", CLASSID);
        mList.clear();

        Log.e("获取邀请二维码maps===", String.valueOf(maps));


        // The response body is not parsed. A non-empty body only triggers a second request to the
        // same address, with the ids as query parameters, made by Glide, and the image goes into
        // the popup's ivPic.
        HttpClient.get(ClassAdministrationActivity.this,
                "http://api.example:8088/api/app/getInvitePic",
                maps, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("获取邀请二维码===", response);
                            Glide.with(ClassAdministrationActivity.this)
                                    .load("http://api.example:8088/api/app/getInvitePic?userid=" + USERID + "&classid=" + CLASSID).into(ivPic);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        Toast.makeText(ClassAdministrationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //返回当前页面进行刷新操作
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this one call covers both the first load and
        // the refresh after coming back from ClassTeacherActivity or StudentMessageActivity.
        getClassDetail();
    }


    private void getClassDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classid", CLASSID);

        Log.e("获取班级信息maps===", String.valueOf(maps));

        HttpClient.get(ClassAdministrationActivity.this,
                "http://api.example:8088/api/app/getClassinfo",
                maps, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("获取班级信息===", response);
                            try {
                                // Any JSONException from here on, including one for a missing msg
                                // or data field, is caught below and only printed, so the screen
                                // stays as it was.
                                JSONObject json = new JSONObject(response);
                                String mes = json.getString("msg");//msg
                                if (mes.equals("success")) {

                                    // org.json's getString also returns the text of a nested
                                    // object, so data is reparsed whether the server sends it as
                                    // an object or as a JSON-encoded string.
                                    JSONObject data = new JSONObject(json.getString("data"));
                                    String children = data.optString("childrenlist");
                                    String class_name = data.optString("classname");
                                    String teacherList=data.optString("teacherlist");//老师列表
                                    String photo = data.optString("photo");//班级图标

                                    // optString gives "" for a missing childrenlist or
                                    // teacherlist, and parsing "" throws, so such a response
                                    // updates nothing on screen.
                                    JSONArray childrenArray = new JSONArray(children);
                                    JSONArray teacherArray = new JSONArray(teacherList);
                                    // Only the first teacher's nickname is shown; an empty
                                    // teacherlist shows no name.
                                    JSONObject firstTeacher = teacherArray.length() > 0 ? teacherArray.getJSONObject(0) : new JSONObject();

                                    String teacherName=firstTeacher.optString("teachernickname");
                                    // Kept as text only for the teacher row's click, which
                                    // forwards it as an intent extra.
                                    teachers=teacherList;

                                    Glide.with(ClassAdministrationActivity.this)
                                            .load(photo).into(ivBG);

                                    tvClassName.setText(class_name);
                                    tvTeacherName.setText(teacherName);

                                    // Counts children whose children_createtime is empty; the
                                    // adapter shows those same rows as 未加入.
                                    int noDateNum = 0;
                                    // The shared list is refilled only once the answer has come,
                                    // and the adapter is notified right after.
                                    mList.clear();
                                    for (int i = 0; i < childrenArray.length(); i++) {
                                        //获取单个
                                        JSONObject dataj1 = (JSONObject) childrenArray.get(i);
                                        String children_zhibao_id = dataj1.optString("childrenid");//学生id
                                        String name = dataj1.optString("name");//姓名
                                        String photo1 = dataj1.optString("photo");//头像
                                        String children_parentcount = dataj1.optString("children_parentcount");//家长数量
                                        String children_sex = dataj1.optString("children_sex");//性别
                                        String children_createtime = dataj1.optString("children_createtime");//加入日期

                                        if(children_createtime.equals("")){
                                            noDateNum++;
                                        }

                                        mInfo = new StudentInfo();
                                        mInfo.setChildrenid(children_zhibao_id);
                                        mInfo.setName(name);
                                        mInfo.setPhoto(photo1);
                                        mInfo.setChildren_parentcount(children_parentcount);
                                        mInfo.setChildren_sex(children_sex);
                                        mInfo.setChildren_createtime(children_createtime);

                                        mList.add(mInfo);
                                    }

                                    // Example: 5 children, 2 of them with an empty join date,
                                    // gives "班级学生5人 (2人未使用)"; with none empty it gives "班级学生5人".
                                    if(noDateNum==0){
                                        tvStudentsNum.setText("班级学生"+childrenArray.length()+"人");
                                    }else {
                                        tvStudentsNum.setText("班级学生"+childrenArray.length()+"人 ("+noDateNum+"人未使用)");
                                    }

                                    // add stores the list reference rather than copying it, so
                                    // notifyDataSetChanged redraws from the refilled mList.
                                    myAdapter.add(mList);
                                    myAdapter.notifyDataSetChanged();
                                } else
                                    Toast.makeText(ClassAdministrationActivity.this, mes, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        Toast.makeText(ClassAdministrationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets up the list adapter and the invitation popup's content once; showPop later only wraps
     * popView in a new window.
     */
    private void initView() {
        myAdapter = new MyAdapter(this);
        lv.setAdapter(myAdapter);

        popView = LayoutInflater.from(this).
                inflate(R.layout.pop_invitation, null);
        tvTitle = popView.findViewById(R.id.tvTitle);
        llShare = popView.findViewById(R.id.llShare);
        ivPic = popView.findViewById(R.id.ivPic);

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popupWindow is already set here, because llShare lives only inside popView,
                // which is shown only through showPop.
                popupWindow.dismiss();

                // The same address getPic loaded into ivPic, so the shared picture matches the one
                // shown in the popup.
                String pic_url = "http://api.example:8088/api/app/getInvitePic?userid=" + USERID + "&classid=" + CLASSID;

                // returnBitMap does blocking network I/O, so it runs off the main thread. If the
                // fetch fails it returns null, and nothing is shared.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = returnBitMap(pic_url);

                        //分享
                        if (bitmap != null) {
                            // WXSceneSession sends the picture to a WeChat chat.
                            weChatShareUtil.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession);
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * 从网络地址加载图片
     */
    public Bitmap returnBitMap(final String url) {
        // Opens a connection to url and decodes the whole response stream into a Bitmap, blocking
        // the calling thread. An IOException is printed and leaves null, and decodeStream also
        // gives null when the bytes are not an image.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl= new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @OnClick({R.id.rlTeacher, R.id.tvAdd})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the binding class, which passes the clicked view.
        switch (view.getId()) {
            case R.id.rlTeacher:
                Intent intent=new Intent(ClassAdministrationActivity.this,ClassTeacherActivity.class);
                // If no class load has succeeded yet, this passes an empty string.
                intent.putExtra("teachers",teachers);
                startActivity(intent);
                break;
            case R.id.tvAdd:
                showPop();
                break;
        }
    }


    /**
     * 弹出PopupWindows(邀请)
     *
     */
    private void showPop() {
        // A new window on each open, but always around the same popView, so its image and click
        // listener carry over.
        popupWindow = new PopupWindow(ClassAdministrationActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);

        // Focusable lets the popup take key input, such as the back key, away from the activity
        // underneath.
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));

        // tvClassName only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centres the popup in that window.
        popupWindow.showAtLocation(tvClassName, Gravity.CENTER, 0, 0);
        // tvCover dims the page at half opacity while the popup is up; the dismiss listener hides
        // it however the popup closes, including after a share click.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Draws one row per StudentInfo from the list it is given, recycling row views through a
     * ViewHolder kept in each view's tag.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        private List<StudentInfo> mList = new ArrayList<StudentInfo>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the reference rather than copying it; the caller must call notifyDataSetChanged
         * afterwards for the list view to redraw.
         */
        public void add(List<StudentInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // Guards against add being given null, in which case the list shows no rows.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its views looked up only when there is no recycled view;
            // otherwise the holder cached in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_student_class, null);
                viewHolder.ivHead = convertView.findViewById(R.id.ivHead);
                viewHolder.tvName = convertView.findViewById(R.id.tvName);
                viewHolder.tvDate = convertView.findViewById(R.id.tvDate);
                viewHolder.tvParent = convertView.findViewById(R.id.tvParent);
                viewHolder.tvDetail = convertView.findViewById(R.id.tvDetail);
                viewHolder.ivSex = convertView.findViewById(R.id.ivSex);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final StudentInfo mInfo = mList.get(position);

            viewHolder.tvName.setText(mInfo.getName());
            Glide.with(ClassAdministrationActivity.this)
                    .load(mInfo.getPhoto()).into(viewHolder.ivHead);
            // An empty join date means the child has not joined yet; otherwise the date text is
            // shown followed by 加入.
            if(mInfo.getChildren_createtime().equals("")){
                viewHolder.tvDate.setText("未加入");
            }else {
                viewHolder.tvDate.setText(mInfo.getChildren_createtime()+"加入");
            }
            viewHolder.tvParent.setText("关联"+mInfo.getChildren_parentcount()+"位家长");

            //性别
            if(mInfo.getChildren_sex().equals("1")){
                viewHolder.ivSex.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy));
            }else if(mInfo.getChildren_sex().equals("2")){
                viewHolder.ivSex.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl));
            }else {
                viewHolder.ivSex.setImageDrawable(null);
            }

            // The listener is replaced on every bind, so a recycled row opens the student it now
            // shows; mInfo is captured as final for that reason.
            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the child id in LocalData as well as passing it as the ID extra.
                    new LocalData().SaveData(ClassAdministrationActivity.this, "childid", mInfo.getChildrenid());
                    Intent intent = new Intent(ClassAdministrationActivity.this, StudentMessageActivity.class);
                    //传入该学生的id
                    intent.putExtra("ID", mInfo.getChildrenid());
                    // Taken from the header text, which is empty until a class load has succeeded.
                    intent.putExtra("CLASS_NAME", tvClassName.getText().toString());
                    intent.putExtra("HEAD", mInfo.getPhoto());
                    intent.putExtra("NAME", mInfo.getName());
                    intent.putExtra("DATE", mInfo.getChildren_createtime());
                    intent.putExtra("SEX", mInfo.getChildren_sex());

                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches one row's child views so findViewById runs only when the row is first inflated.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvDate;
            private TextView tvParent;
            private ImageView ivSex;
            private TextView tvDetail;

        }
    }
}
