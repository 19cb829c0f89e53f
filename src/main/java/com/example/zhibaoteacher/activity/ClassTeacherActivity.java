/*
 * Shows a grid of the class's teachers, built from a JSON array passed in the launching Intent
 * under "teachers". onCreate parses each element into a TeacherInfo, collects them in mList and
 * hands that list to MyAdapter. The adapter renders one cell per teacher with a display name, the
 * type name and a photo loaded by Glide. Tapping a cell's phone icon opens a confirmation dialog
 * whose positive button opens the dialer with the teacher's account as the number. The adapter
 * keeps a reference to the activity's own list rather than a copy, so both see the same entries.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.TeacherInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.BaseDialog;
import com.example.zhibaoteacher.util.BaseDialogManager;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：教师通讯录
 */
public class ClassTeacherActivity extends BaseActivity {

    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Raw JSON text taken from the Intent extra; it is read only once, in onCreate.
     */
    private String teachers;
    @BindView(R.id.headTitle)
    HeadTitle headTitle;

    /**
     * Scratch reference that is reassigned to a fresh TeacherInfo for each parsed element, so
     * every list entry is a distinct object.
     */
    TeacherInfo mInfo;
    /**
     * After onCreate calls myAdapter.add, the adapter holds this same list instance, so later
     * changes to it appear once notifyDataSetChanged is called.
     */
    List<TeacherInfo> mList=new ArrayList<>();
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher);
        ButterKnife.bind(this);

        // If the extra holds malformed JSON, the JSONArray constructor throws JSONException, which
        // is caught below, and the grid stays empty.
        teachers = getIntent().getStringExtra("teachers");
        myAdapter = new MyAdapter(this);
        // The adapter is attached before parsing; its own list starts empty, so getCount is 0
        // until add runs.
        gridView.setAdapter(myAdapter);
        try {
            JSONArray array = new JSONArray(teachers);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                // optString returns an empty string for a missing key, so every field is non-null;
                // getView relies on this when it compares the nickname with "".
                String teacherid = obj.optString("teacherid");
                String teacher_account = obj.optString("teacher_account");
                String teachername = obj.optString("teachername");
                String teachernickname = obj.optString("teachernickname");
                String teacher_pic = obj.optString("teacher_pic");
                String type = obj.optString("type");
                String typename = obj.optString("typename");

                mInfo=new TeacherInfo();
                mInfo.setTeacherid(teacherid);
                mInfo.setTeacher_account(teacher_account);
                mInfo.setTeachername(teachername);
                mInfo.setTeachernickname(teachernickname);
                mInfo.setType(type);
                mInfo.setTeacher_pic(teacher_pic);
                mInfo.setTypename(typename);
                mList.add(mInfo);
            }
            // This runs only after the whole array has parsed. If an element fails partway
            // through, the exception skips this line and the partly filled mList is never shown.
            // For example, an array of three valid objects produces three cells.
            myAdapter.add(mList);
            myAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getList() {
        HashMap<String, Object> maps = new HashMap<>();
        Log.e("班级任教老师maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.school.example:8088/api/app/getUserInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    Log.e("班级任教老师===", response);
                    String data = null;
                    try {
                        JSONObject jo = new JSONObject(response);
                        boolean status = jo.getBoolean("status");
                        if (status) {
                            data = jo.getString("data");
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.get(i);
                                String id = obj.getString("id");
                                mInfo=new TeacherInfo();
                                mInfo.setId(id);
                                mList.add(mInfo);
                            }
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(ClassTeacherActivity.this, jo.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ClassTeacherActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Grid adapter that shares its list with the activity and binds each row's name, job label,
     * photo and dial button.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<TeacherInfo> mList=new ArrayList<>();


        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * This replaces rather than appends: the adapter's list becomes the passed-in reference,
         * so calling it twice with the same list does not duplicate rows. The caller must call
         * notifyDataSetChanged afterwards, as onCreate does.
         */
        public void add(List<TeacherInfo> lists){
            mList=lists;

        }

        @Override
        public int getCount() {
            // The null guard covers add(null), which then reports zero rows instead of throwing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable if the list contents change.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // View-holder reuse: a new row is inflated and its child views are looked up once,
            // then the holder is stored as the tag so recycled rows skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_teacher, null);
                holder.tvName = view.findViewById(R.id.tvName);
                holder.tvJob = view.findViewById(R.id.tvJob);
                holder.ivTeacher = view.findViewById(R.id.ivTeacher);
                holder.ivPhone = view.findViewById(R.id.ivPhone);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // This is final so the click listeners below capture this row's teacher. The listener
            // is set again on every bind, so a recycled row dials the teacher it now shows, not
            // the one it showed before.
            final TeacherInfo mInfo=mList.get(i);

            // The nickname is preferred. An empty nickname, including one whose key was missing
            // from the JSON, falls back to teachername; a non-empty nickname is shown as is.
            if(mInfo.getTeachernickname().equals("")){
                holder.tvName.setText(mInfo.getTeachername());
            }else {
                holder.tvName.setText(mInfo.getTeachernickname());
            }
            holder.tvJob.setText(mInfo.getTypename());
            // Passing the activity to Glide ties the image request to the activity's lifecycle, so
            // loads stop when it is destroyed.
            Glide.with(ClassTeacherActivity.this).
                    load(mInfo.getTeacher_pic())
                    .into(holder.ivTeacher);
            holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the dialog message and the dialer number use teacher_account, so the
                    // account value is treated as a phone number.
                    BaseDialog dialog = BaseDialogManager.getInstance(ClassTeacherActivity.this);
                    dialog.setMessage("确定拨打" + mInfo.getTeacher_account() + "吗?");
                    dialog.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to press call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mInfo.getTeacher_account()));
                            context.startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            return view;
        }

        /**
         * Holds the child views of one inflated row and is stored as that row's tag.
         */
        class ViewHolder{
            private TextView tvName;
            private TextView tvJob;
            private ImageView ivTeacher;
            private ImageView ivPhone;
        }
    }
}
