/*
 * Shows a paged feed of class posts loaded from an HTTP endpoint, with pull-to-refresh, load-more,
 * a detail screen per row and in-row playback of a post's voice clip. getList asks for ten items
 * at a time, parses the JSON reply into AtSchoolInfo objects in mList, and hands that same list to
 * MyAdapter, which binds each row. A voice click downloads the clip on a background thread into
 * one fixed local file, then posts startPlay to the main thread. The fields mPlayer, playNum,
 * playStarted and isPausePlay are shared by every row's listener and decide whether a click plays,
 * pauses, resumes or switches clips; onPause and onDestroy reset or release them.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.AtSchoolInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity that owns both the list data and the single audio player, so every row's click listener
 * reads and writes the same playback fields declared below.
 */
public class SchoolTimeActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.backTextView)
    TextView backTextView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvRelease)
    TextView tvRelease;

    /**
     * Holds every row loaded so far across pages; MyAdapter.add receives this very object, so
     * clearing or appending here changes what the adapter shows once notifyDataSetChanged runs.
     */
    List<AtSchoolInfo> mList = new ArrayList<>();
    /**
     * Scratch slot for parsing; each loop pass in getList assigns a fresh AtSchoolInfo before
     * adding it, so list entries are distinct objects.
     */
    AtSchoolInfo mInfo;
    /**
     * Written by whichever download thread runs last, just before it opens its connection.
     */
    URL url;

    /**
     * Created in initView, which must run before any getList reply arrives because the reply
     * handler calls into it.
     */
    private MyAdapter myAdapter;
    private int mPage = 1;//当前页码
    /**
     * Filled in onCreate from LocalData under the keys "id" and "classid" and sent with every list
     * request.
     */
    private String USERID = "";
    private String CLASSID = "";

    /**
     * One player for the whole list, so at most one clip is loaded at a time; startPlay releases
     * the old one before creating a new one.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Together with playStarted this encodes three states: not started (playStarted false),
     * playing (playStarted true, isPausePlay false) and paused (both true).
     */
    private boolean isPausePlay = false;//定义一个布尔值来表示当前是否点击了暂停
    private boolean playStarted = false;//表示当前是否已经点击了播放
    private String fileName=null;//用来存放mp3的地址
    /**
     * The directory string already ends in a slash, so filepath below contains a doubled slash
     * before ZBW.
     */
    String sdcard = Environment.getExternalStorageDirectory()+"/";
    /**
     * No trailing separator here, so filepath + "soundtest.mp3" names a file called
     * soundsoundtest.mp3 in the Record folder; startPlay builds the same name by the same
     * concatenation, and both must stay in step.
     */
    String filepath = sdcard + "/ZBW/Record/sound";

    /**
     * Sentinel meaning no row has been played yet; any real row position is smaller, so the first
     * voice click always takes the first branch in onClick.
     */
    private int playNum=999999999;//用来记录当前播放语音的条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_time);
        ButterKnife.bind(this);
        // Read once per creation; an empty value is still sent as an empty request parameter.
        USERID = new LocalData().GetStringData(this,"id");
        CLASSID = new LocalData().GetStringData(this,"classid");
        // Builds the adapter and listeners only; the first request is made by onResume, which
        // follows onCreate.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume makes the reply clear mList, so returning from the
        // release or detail screen shows a fresh first page instead of appending duplicates.
        mPage = 1;
        getList(mPage);
    }

    private void initView() {
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        // The header shows the last refresh time; the footer scales while loading more.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes getList send offset 0 and makes its reply clear mList before adding
                // rows.
                mPage = 1;
                getList(mPage);
                // The spinner closes after 500 ms whether or not the request has answered yet; the
                // list updates whenever the reply arrives.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a reply whose msg is not "success"
                // steps it back so the next load-more asks for the same offset.
                mPage += 1;
                getList(mPage);
                refreshlayout.finishLoadMore(500);
            }
        });
    }

    /**
     * Builds query parameters for one page of ten posts and merges the parsed reply into mList;
     * page is 1-based.
     */
    private void getList(int page) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userid", USERID);
        maps.put("classid", CLASSID);
        maps.put("type", "1");
        // Offset is (page - 1) * 10, so page 1 gives 0 and page 3 gives 20; the else branch would
        // also give 0 for page 1.
        if (page == 1) {
            maps.put("offset", "0");
        } else {
            maps.put("offset", String.valueOf((page - 1) * 10) + "");
        }
        maps.put("limit", "10");
        Log.e("在园动态maps===", String.valueOf(maps));

        // GET request; the callbacks below update the adapter and show toasts.
        HttpClient.get(this, "http://api.example:8088/api/app/getReplaylist", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body is ignored: no rows change and no message is shown.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("在园动态===", response + "");
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        // getString throws JSONException when msg is absent; the catch below only
                        // logs it, leaving the list as it was.
                        if (json.getString("msg").equals("success")) {
                            //无异常
                            String data = json.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            // Only the first page clears old rows, so later pages append to what
                            // is already shown.
                            if (page == 1) {
                                mList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optString returns an empty string for a missing key, which the
                                // adapter's equals("") checks rely on; photolist is kept as raw
                                // JSON text and parsed again for each row in getView.
                                JSONObject jb = (JSONObject) jsonArray.get(i);
                                String voice = jb.optString("voice");
                                String menuName = jb.optString("menuName");
                                String title = jb.optString("title");
                                String content = jb.optString("content");
                                String eduid = jb.optString("eduid");
                                String photolist = jb.optString("photolist");
                                String childrenid = jb.optString("childrenid");
                                String children_name = jb.optString("children_name");
                                String nickname = jb.optString("nickname");
                                String ctime = jb.optString("ctime");
                                String id = jb.optString("id");
                                String account = jb.optString("account");
                                String jzdegree = jb.optString("jzdegree");
                                String pic = jb.optString("pic");
                                String unsee = jb.optString("unsee");
                                String nicknick = jb.optString("nicknick");

                                mInfo = new AtSchoolInfo();
                                mInfo.setId(id);
                                mInfo.setVoice(voice);
                                mInfo.setMenuName(menuName);
                                mInfo.setTitle(title);
                                mInfo.setContent(content);
                                mInfo.setEduid(eduid);
                                mInfo.setPhotolist(photolist);
                                mInfo.setChildrenid(childrenid);
                                mInfo.setChildren_name(children_name);
                                mInfo.setNickname(nickname);
                                mInfo.setCtime(ctime);
                                mInfo.setAccount(account);
                                mInfo.setJzdegree(jzdegree);
                                mInfo.setPic(pic);
                                mInfo.setUnsee(unsee);
                                mInfo.setNicknick(nicknick);

                                mList.add(mInfo);
                            }
                            // Passes the reference, not a copy, so the adapter and the activity
                            // keep sharing one list.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Rolls the page back so a retry requests the same offset, and shows
                            // the server's msg text as a toast.
                            mPage -= 1;
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(SchoolTimeActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A network failure only shows a toast; mPage is not rolled back on this path.
                Toast.makeText(SchoolTimeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds AtSchoolInfo rows using the view-holder pattern, and attaches the voice and row click
     * listeners on every bind.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount returns 0 before the first reply; add replaces it with the
         * activity's list.
         */
        private List<AtSchoolInfo> mList = new ArrayList<>();
        private Context context;

        /**
         * Caches the child views of one inflated row so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvTitle;
            private TextView tvNum;
            private TextView tvTheme;
            private TextView tvContent;
            private TextView tvWay;
            private TextView tvTime;

            private ImageView iv1;
            private ImageView iv2;
            private ImageView iv3;

            private TextView tvNumPic;
            private LinearLayout llPic;

            private LinearLayout llMp3;
            private ImageView ivMp3;
            private GifImageView gifMp3;

        }

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given reference; callers must call notifyDataSetChanged afterwards to redraw.
         */
        public void add(List<AtSchoolInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // Guards a null list, returning 0 rows.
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
            // The row position doubles as its id, so ids change when rows are cleared and
            // reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // A new row is inflated and its holder stored as the view tag; a recycled view returns
            // that holder from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_school_time, null);
                holder.ivHead = view.findViewById(R.id.ivHead);
                holder.tvName = view.findViewById(R.id.tvName);
                holder.tvTitle = view.findViewById(R.id.tvTitle);
                holder.tvNum = view.findViewById(R.id.tvNum);
                holder.tvTheme = view.findViewById(R.id.tvTheme);
                holder.tvContent = view.findViewById(R.id.tvContent);
                holder.tvWay = view.findViewById(R.id.tvWay);
                holder.tvTime = view.findViewById(R.id.tvTime);

                holder.iv1 = view.findViewById(R.id.iv1);
                holder.iv2 = view.findViewById(R.id.iv2);
                holder.iv3 = view.findViewById(R.id.iv3);

                holder.tvNumPic = view.findViewById(R.id.tvNumPic);
                holder.llPic = view.findViewById(R.id.llPic);

                holder.llMp3 = view.findViewById(R.id.llMp3);
                holder.ivMp3 = view.findViewById(R.id.ivMp3);
                holder.gifMp3 = view.findViewById(R.id.gifMp3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Final so the click listeners below capture this row's data.
            final AtSchoolInfo mInfo = mList.get(position);

            // Both branches are needed because a recycled row may arrive hidden or shown.
            if (mInfo.getTitle().equals("")) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }

            if (mInfo.getContent().equals("")) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
            }
            holder.tvTime.setText(mInfo.getCtime());
            holder.tvTitle.setText(mInfo.getTitle());
            holder.tvContent.setText(mInfo.getContent());
            // An empty menu name shows the label with "无" rather than a bare prefix.
            if (mInfo.getMenuName().equals("")){
                holder.tvTheme.setText("主题：无");
            }else{
                holder.tvTheme.setText("主题：" + mInfo.getMenuName());
            }

            //播放语音条
            if (mInfo.getVoice()!=null&&!mInfo.getVoice().equals("") ){
                // The voice control shows only for a non-null, non-empty voice URL, so the play
                // listener never runs for posts without audio.
                holder.llMp3.setVisibility(View.VISIBLE);
            } else {
                holder.llMp3.setVisibility(View.GONE);
            }

            // Loads the avatar from the pic URL into the rounded image.
            Glide.with(SchoolTimeActivity.this).load(mInfo.getPic()).into(holder.ivHead);
            // nicknick takes precedence; nickname is the fallback when nicknick is empty.
            if (mInfo.getNicknick().equals("")) {
                holder.tvName.setText(mInfo.getNickname());
            } else {
                holder.tvName.setText(mInfo.getNicknick());
            }
            // An empty unsee value means the post went to the whole class; any non-empty value
            // labels it as sent to chosen recipients.
            if (mInfo.getUnsee().equals("")) {
                holder.tvWay.setText("全班发送");
            } else {
                holder.tvWay.setText("指定发送");
            }

            Log.e("=======", mInfo.getPhotolist());
            // Loading an empty string into each thumbnail replaces images left over from the row's
            // previous use.
            if (mInfo.getPhotolist().equals("")) {
                holder.llPic.setVisibility(View.GONE);
                holder.tvNumPic.setVisibility(View.GONE);
                Glide.with(SchoolTimeActivity.this).load("").into(holder.iv1);
                Glide.with(SchoolTimeActivity.this).load("").into(holder.iv2);
                Glide.with(SchoolTimeActivity.this).load("").into(holder.iv3);
            } else {
                try {
                    // num1 counts photos whose iscollect is "1".
                    int num1 = 0;
                    String url1 = "";
                    holder.llPic.setVisibility(View.VISIBLE);
                    holder.tvNumPic.setVisibility(View.VISIBLE);
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.VISIBLE);
                    holder.iv3.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = new JSONArray(mInfo.getPhotolist());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is converted back to text and parsed as an object; only its
                        // iscollect and url keys are read.
                        JSONObject jb = new JSONObject(String.valueOf(jsonArray.get(i)));
                        String iscollect = jb.optString("iscollect");
                        if (iscollect.equals("1")) {
                            num1++;
                        }
                    }
                    // For example, five photos of which two have iscollect "1" give the text 2/5
                    // followed by the growth-album label.
                    holder.tvNum.setText(num1 + "/" + jsonArray.length() + "已放入成长册");
                    // Three or more photos fill all three slots from the first three entries; the
                    // one- and two-photo branches clear the unused slots with an empty load.
                    if (jsonArray.length() >= 3) {
                        for (int j = 0; j < 3; j++) {
                            JSONObject jb = new JSONObject(String.valueOf(jsonArray.get(j)));
                            url1 = jb.optString("url");
                            if (j == 0) {
                                Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv1);
                            } else if (j == 1) {
                                Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv2);
                            } else if (j == 2) {
                                Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv3);
                            }
                        }
                    } else if (jsonArray.length() == 1) {
                        JSONObject jb = new JSONObject(String.valueOf(jsonArray.get(0)));
                        url1 = jb.optString("url");
                        Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv1);
                        Glide.with(SchoolTimeActivity.this).load("").into(holder.iv2);
                        Glide.with(SchoolTimeActivity.this).load("").into(holder.iv3);
                    } else if (jsonArray.length() == 2) {
                        for (int j = 0; j < 2; j++) {
                            JSONObject jb = new JSONObject(String.valueOf(jsonArray.get(j)));
                            url1 = jb.optString("url");
                            if (j == 0) {
                                Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv1);
                            } else if (j == 1) {
                                Glide.with(SchoolTimeActivity.this).load(url1).into(holder.iv2);
                            }
                        }
                        Glide.with(SchoolTimeActivity.this).load("").into(holder.iv3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A new listener is made on each bind and captures this row's holder, position and
            // mInfo, while playback state lives in the activity's fields.
            holder.llMp3.setOnClickListener(new View.OnClickListener(){

                // Created during getView on the main thread, so messages sent from worker threads
                // run here on that thread; 123 shows the animated GIF for playing and 321 restores
                // the static icon.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        switch(msg.what){
                            case 123:
                                holder.ivMp3.setVisibility(View.GONE);
                                holder.gifMp3.setVisibility(View.VISIBLE);
                                break;
                            case 321:
                                holder.ivMp3.setVisibility(View.VISIBLE);
                                holder.gifMp3.setVisibility(View.GONE);
                                break;
                        }
                    }
                };

                @Override
                public void onClick(View v) {
                    // Only the very first voice click in this activity takes this branch;
                    // afterwards playNum always holds a real position.
                    if (playNum==999999999){//等于初始值代表刚开始点第一个
                        //即第一次播放，第一次播放的话就记录一下position，并播放
                        playNum = position;
                        playStarted = true;
                        // The download runs off the main thread because Android forbids network
                        // access on it.
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                fileName = mInfo.getVoice();
                                try {
                                    // A bad URL or failed connection is only logged; playNum and
                                    // playStarted are already set, so the next click on this row
                                    // takes the same-row branch.
                                    url = new URL(fileName);

                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                    InputStream inputStream = conn.getInputStream();
                                    File file1 = new File(filepath);
                                    if(!file1.exists()){
                                        file1.mkdirs();
                                    }
                                    // Every clip is written to this one file, so a new download
                                    // overwrites the previous clip.
                                    File file = new File(filepath+"soundtest.mp3");
                                    file.createNewFile();
                                    OutputStream out = new FileOutputStream(file);
                                    // Copies the stream in 4 KB chunks until read returns -1.
                                    byte buf[] = new byte[1024*4];
                                    int len;
                                    while((len = inputStream.read(buf))!=-1){
                                        out.write(buf, 0, len);
                                    }
                                    out.flush();
                                    out.close();
                                    inputStream.close();
                                    // startPlay is posted to the main thread only after the file
                                    // is fully written and closed; message 123 then switches the
                                    // icon to the GIF.
                                    handler.post(() -> startPlay());
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            Message msg = new Message();
                                            msg.what = 123;
                                            handler.sendMessage(msg);
                                        }
                                    }.start();
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else if(playNum==position){//再次点的是同一个
                        // playStarted is false after the clip finished or after onPause; startPlay
                        // replays the cached file without downloading again.
                        if (!playStarted){//如果当前没有正在播放的
                            playStarted = true;
                            startPlay();
                            new Thread(){
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 123;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        } else if (isPausePlay) {//判断当前播放状态是暂停还是播放
                            isPausePlay = false;
                            mPlayer.start();
                            new Thread(){
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 123;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        } else {
                            // Currently playing: switch to the static icon and pause, keeping the
                            // player for a later resume.
                            new Thread(){
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 321;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                            if (mPlayer != null) {
                                mPlayer.pause();
                            }
                            isPausePlay = true;
                        }
                    }else{//再次点的不是同一个
                        // A clip is playing, so it is paused before the new row's clip is fetched.
                        if (playStarted&&!isPausePlay){//判断当前播放按钮是否处于播放状态
                            //不相等并且是播放状态，判断，先将之前正在播放的暂停（判断），再将当前点击的播放
                            new Thread(){
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 321;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                            if (mPlayer != null) {
                                mPlayer.pause();
                            }
                            isPausePlay = true;
                        }
                        // Records the new row and marks it as started and not paused before the
                        // download finishes.
                        playNum = position;
                        playStarted = true;
                        isPausePlay = false;
                        //记录当前的位置，并且播放当前点击
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                // Same download and post as the first-click branch, overwriting
                                // the shared file with this row's clip.
                                fileName = mInfo.getVoice();
                                try {
                                    url = new URL(fileName);

                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                    InputStream inputStream = conn.getInputStream();
                                    File file1 = new File(filepath);
                                    if(!file1.exists()){
                                        file1.mkdirs();
                                    }
                                    File file = new File(filepath+"soundtest.mp3");
                                    file.createNewFile();
                                    OutputStream out = new FileOutputStream(file);
                                    byte buf[] = new byte[1024*4];
                                    int len;
                                    while((len = inputStream.read(buf))!=-1){
                                        out.write(buf, 0, len);
                                    }
                                    out.flush();
                                    out.close();
                                    inputStream.close();
                                    handler.post(() -> startPlay());
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                // Recreates the player on each call, so it always starts from the beginning of the
                // local file.
                private void startPlay(){
                    // Releases any earlier player so only one holds the audio resources.
                    if(mPlayer != null){
                        mPlayer.release();//释放之前的播放器
                        mPlayer = null;
                    }
                    try {
                        mPlayer = new MediaPlayer();//每次需要重新创建一个
                        // Must name the file the download threads wrote: the external storage
                        // directory plus the same path concatenation.
                        mPlayer.setDataSource(Environment.getExternalStorageDirectory()
                                + "/ZBW/Record/sound" + "soundtest.mp3");
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The listener is registered before prepare so playback starts from the
                        // prepared callback.
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {//文件缓冲成功即播放
                                mPlayer.start();
                            }
                        });
                        // prepare is synchronous and runs on the main thread; on IOException the
                        // catch only logs, and the player is left created but not playing.
                        mPlayer.prepare();//准备进入播放状态
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {//播放完继续暂停，当前播放标志变为未播放
                                new Thread(){
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 321;
                                        handler.sendMessage(msg);
                                    }
                                }.start();
                                mPlayer.release();
                                mPlayer = null;
                                playStarted = false;//当前播放按钮变为可播放状态
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            //跳到详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the post's id under the key "ID".
                    Intent intent = new Intent(SchoolTimeActivity.this, SchoolTimeDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Handles the back button and the release button bound through ButterKnife.
     */
    @OnClick({R.id.back, R.id.tvRelease})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closing the screen leads to onPause and onDestroy, which pause and then release
                // the player.
                finish();
                break;
            case R.id.tvRelease:
                // Opens the release screen with WHERE set to "RELEASE"; on return onResume reloads
                // page 1, so the new post appears.
                Intent intent = new Intent(this, ReleaseSchoolActivity.class);
                intent.putExtra("WHERE", "RELEASE");
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops and releases the player so it does not keep playing or hold resources after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();//释放
            mPlayer = null;
        }
    }

    /**
     * Pauses audio when the screen leaves the foreground and clears both flags, so the next click
     * on the same row restarts the clip through startPlay rather than resuming.
     */
    @Override
    protected void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();//暂停播放
            isPausePlay = false;//暂停标志复位
            playStarted = false;//当前播放按钮变为可播放状态
        }
        super.onPause();
    }

}
