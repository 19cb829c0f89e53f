/*
 * Shows one post fetched from the getReplayinfo endpoint, with its theme, title, text, photo grid,
 * optional voice clip, comments and likers. The viewer can like it, comment, reply, and delete
 * their own comments; the publishing user can also edit or delete the post and add or remove
 * photos. getDetail is the refresh path: it rebuilds the comment and photo lists and the file id
 * strings from the reply. Likes, comments, comment deletions and photo changes reload it on
 * success, either directly or through handler message 321. Adding photos chains the picker result,
 * message 123, one upload per file and a final modReplay post.
 */
package com.example.zhibaoteacher.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.adapter.GridImageAdapterDel;
import com.example.zhibaoteacher.info.CommentInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.BaseDialog;
import com.example.zhibaoteacher.util.BaseDialogManager;
import com.example.zhibaoteacher.util.FullyGridLayoutManager;
import com.example.zhibaoteacher.util.GlideCacheEngine;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.util.LoadingDialog;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.util.PermissionUtils;
import com.example.zhibaoteacher.util.StringHelper;
import com.example.zhibaoteacher.view.BackEditText;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.ListViewForScrollView;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Publisher status comes from comparing USERID, read from LocalData under "id", with the user_id
 * of the loaded post. That comparison decides whether the delete and edit links show, how many
 * photos may be added, and which screen opens when a photo is tapped. Most network replies end by
 * calling getDetail again, so the on-screen state always comes from the latest server reply rather
 * than from local edits.
 */
public class SchoolTimeDetailActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rlTheme)
    RelativeLayout rlTheme;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.tvInBookNum)
    TextView tvInBookNum;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvWhoAndHow)
    TextView tvWhoAndHow;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.lvComment)
    ListViewForScrollView lvComment;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvLikePeople)
    TextView tvLikePeople;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.tvMp3Time)
    TextView tvMp3Time;
    @BindView(R.id.llMp3)
    LinearLayout llMp3;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvNumLike)
    TextView tvNumLike;
    @BindView(R.id.tvNumComment)
    TextView tvNumComment;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Grid adapter for the photo preview, created in initPic; getDetail sets its select limit from
     * the publisher check and calls notifyDataSetChanged after refilling selectList.
     */
    private GridImageAdapterDel adapter;
    /**
     * Comment list adapter; getDetail passes it mcommentList itself, so the adapter and the field
     * refer to one list object.
     */
    private MyAdapter myAdapter;

    /**
     * Id of the signed-in user, read from LocalData in onCreate and sent as userid with the
     * detail, like, comment and delete requests.
     */
    private String USERID = "";
    /**
     * user_id of the post's publisher from the last detail load; compared with USERID wherever
     * behaviour differs for the publisher.
     */
    private String ReleaseUserID = "";
    /**
     * Visible part of the photos: at most the first five for the publisher or six for other
     * viewers, in server order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every photo of the post, with server data carried in LocalMedia fields: path is the url,
     * compressPath the collectnum, cutPath the collectchildrenidlist and originalPath the fileid.
     * It is handed to the collect screen or to the external preview when a grid item is tapped.
     */
    private List<LocalMedia> selectListAll = new ArrayList<>();

    //新增的
    private List<LocalMedia> selectListAdd = new ArrayList<>();
    /**
     * How many more photos may be picked: 300 minus the current photo count for the publisher, 0
     * for anyone else. It feeds the picker's maxSelectNum and the grid adapter's select limit.
     */
    private int can = 0;
    /**
     * Comma-joined fileids of all current photos in server order, rebuilt on every load; it forms
     * the front of the fileids list that modReplay receives.
     */
    private String oldFilesId = "";
    /**
     * Comma-joined fileids returned by uploads of the current batch; cleared by getDetail and
     * again before each new batch starts.
     */
    private String newFilesID = "";
    /**
     * user_jzdegree of the loaded post; a non-empty value switches the header title and hides the
     * growth-book count. Returned by getSF.
     */
    private String userJzdegree = "";
    CommentInfo commentInfo;
    /**
     * Comments of type 1 from the last load; getDetail clears and refills this same list object on
     * each reload.
     */
    private List<CommentInfo> mcommentList = new ArrayList<>();
    CommentDialog dialogComment;
    CommentDialogHF dialogCommentHF;
    /**
     * Display name and comment id of the comment being replied to. The list row click sets them
     * before building CommentDialogHF, whose hint and request read them.
     */
    private String reWho = "";
    private String reID = "";
    /**
     * LIKE mirrors selflikeflag "1" from the last load; likeID is the id of the user's like
     * message, which cancelLike sends as msgid.
     */
    private boolean LIKE = false;
    private String likeID = "";
    /**
     * Raw photo JSON array text of the post, forwarded unchanged to the all-pictures screen.
     */
    private String allPhoto = "";
    private MediaPlayer mPlayer = null;
    /**
     * Playback state. playStarted is true from startPlay until the clip completes or the screen
     * pauses; isPausePlay is true while a started clip is paused by a tap.
     */
    private boolean isPausePlay = false;
    private boolean playStarted = false;
    private String fileName = null;
    /**
     * Location of the downloaded voice clip. The download writes filepath plus "soundtest.mp3",
     * and startPlay opens the path built from the same pieces on the external storage directory.
     */
    String sdcard = Environment.getExternalStorageDirectory() + "/";
    String filepath = sdcard + "/ZBW/Record/sound";
    /**
     * url holds the voice link during the download; mFile holds the picture file currently being
     * uploaded.
     */
    URL url;
    File mFile;

    @BindView(R.id.ivMp3)
    ImageView ivMp3;
    @BindView(R.id.gifMp3)
    GifImageView gifMp3;

    /**
     * Shown from onCreate until the first detail reply or failure arrives, and shown again while a
     * photo batch uploads.
     */
    LoadingDialog loadingDialog;


    /**
     * Set to this screen in onCreate.
     */
    public static SchoolTimeDetailActivity instance;
    /**
     * themeId styles the gallery picker. ID is the post id from the launching intent, used by the
     * detail, like, comment, delete and edit requests.
     */
    private int themeId;
    private String ID;


    /**
     * Write access to external storage is needed because the voice clip is saved under the
     * external storage directory.
     */
    String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_time_detail);
        ButterKnife.bind(this);
        // The permission request is asynchronous; onCreate continues loading without waiting for
        // the user's answer.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }

        instance = this;
        USERID = new LocalData().GetStringData(this, "id");
        themeId = R.style.picture_QQ_style;
        // The dialog is shown before the first request and dismissed by getDetail's success or
        // failure callback.
        loadingDialog = LoadingDialog.showDialog(this);
        myAdapter = new MyAdapter(this);
        // The comment adapter is attached before the first load so getDetail only has to refill
        // and notify it.
        lvComment.setAdapter(myAdapter);

        // initView starts the asynchronous detail load; initPic builds the photo grid and its tap
        // handling.
        initView();
        initPic();

        // A fixed size and disabled nested scrolling let the grid sit inside the outer ScrollView
        // and move with it instead of scrolling on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }


    private void initView() {

        // Reads the post id from the intent's "ID" extra; if the extra is missing, ID stays null
        // and is sent as such.
        ID = getIntent().getStringExtra("ID");
        getDetail(ID);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The need_refesh_detail flag is set to "yes" after photo changes. Resetting it to "no"
        // before reloading makes one set cause exactly one reload here.
        if (new LocalData().GetStringData(SchoolTimeDetailActivity.this, "need_refesh_detail").equals("yes")) {
            new LocalData().SaveData(SchoolTimeDetailActivity.this, "need_refesh_detail", "no");
            getDetail(ID);
        }
    }


    /**
     * Loads the post and rebuilds the screen from the reply. The request uses the ID field, not
     * the parameter. Both file id strings are cleared first, so delPic and the next upload batch
     * start from the fresh server list.
     */
    private void getDetail(String ID) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("replayid", this.ID);
        maps.put("userid", USERID);
        oldFilesId = "";
        newFilesID = "";
        Log.e("获取动态详情maps===", String.valueOf(maps));
        HttpClient.get(this, "http://api.campus.example:8088/api/app/getReplayinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // An empty reply leaves the loading dialog showing and the screen unchanged.
                if (!TextUtils.isEmpty(json)) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.e("获取动态详情===", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.getString("msg");
                        // Any msg other than "success" is shown as a toast. When msg is the
                        // not-found text, need_refesh is set to "yes" and the screen closes.
                        if (msg.equals("success")) {
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            String _id = jsonObject1.optString("id");
                            String themeName = jsonObject1.optString("themeName");
                            String voice = jsonObject1.optString("voice");
                            String date = jsonObject1.optString("date");
                            String ctime = jsonObject1.optString("ctime");
                            String title = jsonObject1.optString("title");
                            String content = jsonObject1.optString("content");
                            String commentlist = jsonObject1.optString("commentlist");
                            String repalyPerson = jsonObject1.optString("repalyPerson");
                            String photo = jsonObject1.optString("photo");
                            String unsee = jsonObject1.optString("unsee");
                            String selfLikeFlag = jsonObject1.optString("selflikeflag");
                            String selfLikeMsgId = jsonObject1.optString("selflikemsgid");
                            String user_id = jsonObject1.optString("user_id");
                            String user_jzdegree = jsonObject1.optString("user_jzdegree");
                            userJzdegree = user_jzdegree;
                            // A non-empty degree switches the header to the family version of the
                            // title and hides the growth-book count.
                            if (!StringHelper.IsEmpty(user_jzdegree)) {
                                headTitle.getTitleTextView().setText("家庭时光详情");
                                tvInBookNum.setVisibility(View.GONE);
                            }
                            ReleaseUserID = user_id;
                            // Only the publisher sees the delete and edit links; everyone else
                            // gets both hidden.
                            if (user_id.equals(USERID)) {
                                tvDel.setVisibility(View.VISIBLE);
                                tvChange.setVisibility(View.VISIBLE);
                            } else {
                                tvDel.setVisibility(View.GONE);
                                tvChange.setVisibility(View.GONE);
                            }
                            likeID = selfLikeMsgId;
                            allPhoto = photo;
                            // The like icon and LIKE are set from selflikeflag on every load, so
                            // they always match the server after like or cancelLike reloads.
                            if (selfLikeFlag.equals("1")) {
                                LIKE = true;
                                ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_like_blue));
                            } else {
                                LIKE = false;
                                ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_heart_unselected));
                            }
                            // Empty theme or title values show a placeholder. The edit link checks
                            // for the title placeholder text to send an empty TITLE.
                            if (themeName.equals("")) {
                                tvTheme.setText("所属主题：无");
                            } else {
                                tvTheme.setText("所属主题：" + themeName);
                            }
                            if (title.equals("")) {
                                tvTitle.setText("标题：无");
                            } else {
                                tvTitle.setText(title);
                            }
                            tvContent.setText(content);
                            // An empty unsee field labels the post as sent to the whole class; any
                            // value labels it as sent to chosen recipients.
                            if (unsee.equals("")) {
                                tvWhoAndHow.setText(repalyPerson + "  全班发送");
                            } else {
                                tvWhoAndHow.setText(repalyPerson + "  指定发送");
                            }
                            tvDate.setText(ctime + " 发布");

                            // All four lists are cleared before parsing, so a reload replaces
                            // entries instead of appending. Because the comment adapter holds
                            // mcommentList itself, the old comments disappear from it too.
                            mcommentList.clear();
                            selectList.clear();
                            selectListAll.clear();
                            selectListAdd.clear();

                            JSONArray jsonArray2;
                            // An empty or "[]" commentlist skips parsing: both counters read 0 and
                            // the comment and like sections are hidden.
                            if (!commentlist.equals("") && !commentlist.equals("[]")) {
                                int num = 0;
                                int num1 = 0;
                                String str = "";
                                jsonArray2 = new JSONArray(commentlist);
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    // Each entry is either a comment (type 1), which becomes a
                                    // CommentInfo, or a like (type 2), which only adds its author
                                    // to the liker text and the like count.
                                    JSONObject jsonObject3 = new JSONObject(String.valueOf(jsonArray2.get(i)));
                                    String type = jsonObject3.optString("type");
                                    String user_nickname = jsonObject3.optString("user_nickname");
                                    String replaytousername = jsonObject3.optString("replaytousername");
                                    String user_jzdegree1 = jsonObject3.optString("user_jzdegree");
                                    String jzdegree = jsonObject3.optString("jzdegree");
                                    String content1 = jsonObject3.optString("content");
                                    String user_pic = jsonObject3.optString("user_pic");
                                    String ctime1 = jsonObject3.optString("ctime");
                                    String id = jsonObject3.optString("id");
                                    String userid = jsonObject3.optString("userid");
                                    String replaytoid = jsonObject3.optString("replaytoid");
                                    String replaytouser_jzdegree = jsonObject3.optString("replaytouser_jzdegree");
                                    if (type.equals("1")) {
                                        commentInfo = new CommentInfo();
                                        commentInfo.setId(id);
                                        commentInfo.setUser_nickname(user_nickname);
                                        commentInfo.setContent(content1);
                                        commentInfo.setUser_pic(user_pic);
                                        commentInfo.setCtime(ctime1);
                                        commentInfo.setReplaytousername(replaytousername);
                                        commentInfo.setUser_jzdegree(user_jzdegree1);
                                        commentInfo.setReplaytoid(replaytoid);
                                        commentInfo.setUserid(userid);
                                        commentInfo.setJzdegree(jzdegree);
                                        commentInfo.setReplaytouser_jzdegree(replaytouser_jzdegree);
                                        mcommentList.add(commentInfo);
                                    }
                                    // The adapter is handed the list and refreshed once per entry.
                                    // The reference never changes, so the last call shows the
                                    // complete list.
                                    myAdapter.add(mcommentList);
                                    myAdapter.notifyDataSetChanged();
                                    // type 1 is a comment, type 2 is a like
                                    if (type.equals("1")) {
                                        num++;
                                    } else if (type.equals("2")) {
                                        num1++;
                                        // Liker names are joined with commas, and a name with a
                                        // non-empty degree gets "的" plus that degree. For example,
                                        // likers A with no degree and B with degree D give
                                        // "A,B的D".
                                        if (str.equals("")) {
                                            if (user_jzdegree1.equals("")) {
                                                str = user_nickname;
                                            } else {
                                                str = user_nickname + "的" + user_jzdegree1;
                                            }
                                        } else {
                                            if (user_jzdegree1.equals(""))
                                                str += "," + user_nickname;
                                            else
                                                str += "," + user_nickname + "的" + user_jzdegree1;
                                        }
                                    }
                                }
                                // With no likes the like row is hidden, but the counter beside the
                                // icon still shows 0.
                                if (num1 == 0) {
                                    llLike.setVisibility(View.GONE);
                                    tvNumLike.setText(num1 + "");
                                } else {
                                    llLike.setVisibility(View.VISIBLE);
                                    tvNumLike.setText(num1 + "");
                                    tvLikePeople.setText(str);
                                }
                                // tvCommentNum shows the count inside the comment header;
                                // tvNumComment shows it beside the comment icon. For example, 3
                                // comments and 2 likes show 3 and 2 with both sections visible.
                                if (num == 0) {
                                    llComment.setVisibility(View.GONE);
                                    tvNumComment.setText("0");
                                } else {
                                    llComment.setVisibility(View.VISIBLE);
                                    tvCommentNum.setText("评论（" + num + "）");
                                    tvNumComment.setText(num + "");
                                }

                            } else {
                                tvNumComment.setText("0");
                                tvNumLike.setText("0");
                                llComment.setVisibility(View.GONE);
                                llLike.setVisibility(View.GONE);
                            }
                            // A voice value that is empty or contains "null" hides the player row.
                            // Otherwise the clip is downloaded on a worker thread, because Android
                            // forbids network access on the main thread.
                            if (voice.contains("null") || voice.equals("")) {
                                llMp3.setVisibility(View.GONE);
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // fileName and url are shared fields, written here from
                                        // the worker thread.
                                        fileName = voice;
                                        try {
                                            url = new URL(fileName);
                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                            InputStream inStream = conn.getInputStream();
                                            // The folder is created when absent. The clip is then
                                            // copied in 4096-byte chunks into a file that
                                            // FileOutputStream truncates, so each load replaces
                                            // the earlier clip.
                                            File folder = new File(filepath);
                                            if (!folder.exists()) {
                                                folder.mkdirs();
                                            }
                                            File file = new File(filepath + "soundtest.mp3");
                                            file.createNewFile();
                                            OutputStream out = new FileOutputStream(file);
                                            byte[] buffer = new byte[4096];
                                            int len;
                                            while ((len = inStream.read(buffer)) != -1) {
                                                out.write(buffer, 0, len);
                                            }
                                            out.flush();
                                            out.close();
                                            inStream.close();
                                            // The row is made visible on the UI thread only after
                                            // the whole file is written and closed. On an IO
                                            // failure the trace is printed and the row is left as
                                            // it was.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    llMp3.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            // A photo value of "null", empty or "[]" hides the view-all link; the
                            // photo lists were already cleared above.
                            if (photo.equals("null") || photo.equals("") || photo.equals("[]")) {
                                tvCheck.setVisibility(View.GONE);
                            } else {
                                jsonArray2 = new JSONArray(photo);
                                tvCheck.setVisibility(View.VISIBLE);
                                tvCheck.setText("共" + jsonArray2.length() + "张照片，点击查看全部 >");
                                // The publisher's grid shows at most 5 photos and may add 300
                                // minus the count; others see at most 6 and may add none. For
                                // example, with 8 photos the publisher sees 5 with can at 292, and
                                // others see 6 with can at 0.
                                int shownNum = 0;
                                if (USERID.equals(user_id)) {
                                    if (jsonArray2.length() >= 5) {
                                        shownNum = 5;
                                    } else {
                                        shownNum = jsonArray2.length();
                                    }
                                    can = 300 - jsonArray2.length();
                                    adapter.setSelectMax(can);
                                } else {
                                    if (jsonArray2.length() >= 6) {
                                        shownNum = 6;
                                    } else {
                                        shownNum = jsonArray2.length();
                                    }
                                    can = 0;
                                    adapter.setSelectMax(0);
                                }
                                int ALL = jsonArray2.length();
                                // The first pass fills only the visible grid entries, keeping
                                // collectnum in compressPath.
                                for (int i = 0; i < shownNum; i++) {
                                    JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonArray2.get(i)));
                                    String picUrl = jsonObject2.optString("url");
                                    String fileid = jsonObject2.optString("fileid");
                                    String iscollect = jsonObject2.optString("iscollect");
                                    String collectnum = jsonObject2.optString("collectnum");
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(picUrl);
                                    localMedia.setCompressPath(collectnum);
                                    selectList.add(localMedia);

                                }
                                int in = 0;
                                // The second pass walks every photo. It builds oldFilesId in
                                // server order, counts photos whose iscollect is "1", and fills
                                // selectListAll. For example, 8 photos with 3 collected give "3/8"
                                // followed by the growth-book suffix.
                                for (int i = 0; i < ALL; i++) {
                                    JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonArray2.get(i)));
                                    String picUrl = jsonObject2.optString("url");
                                    String fileid = jsonObject2.optString("fileid");
                                    String iscollect = jsonObject2.optString("iscollect");
                                    String collectnum = jsonObject2.optString("collectnum");
                                    String collectchildrenidlist = jsonObject2.optString("collectchildrenidlist");

                                    if (oldFilesId.equals("")) {
                                        oldFilesId = fileid;
                                    } else {
                                        oldFilesId += "," + fileid;
                                    }

                                    if (iscollect.equals("1")) {
                                        in++;
                                    }
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(picUrl);
                                    localMedia.setCompressPath(collectnum);
                                    localMedia.setCutPath(collectchildrenidlist);
                                    localMedia.setOriginalPath(fileid);
                                    selectListAll.add(localMedia);
                                }
                                tvInBookNum.setText(in + "/" + ALL + "已放入成长册");
                                // Only the photo branch notifies the grid adapter after the lists
                                // change.
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(SchoolTimeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Only this exact message string closes the screen; other error
                            // messages leave it open after the toast.
                            if (jsonObject.getString("msg").equals("活动不存在")) {
                                new LocalData().SaveData(getApplicationContext(), "need_refesh", "yes");
                                finish();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Scrolling back to the top runs after any non-empty reply, whether
                        // parsing succeeded or threw.
                        scrollView.smoothScrollTo(0, 0);
                    }


                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On a network failure the dialog closes and a retry toast appears; the screen
                // keeps whatever it showed before.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Routes taps on the bound views. The three voice views share one play toggle, and the two
     * like views share like and unlike. The remaining views open the comment dialog, the editor,
     * the all-pictures screen or the delete prompt.
     */
    @OnClick({R.id.ivPlay, R.id.tvDel, R.id.tvChange, R.id.tvComment, R.id.ivLike, R.id.tvNumLike, R.id.tvCheck, R.id.ivMp3, R.id.gifMp3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMp3:
            case R.id.gifMp3:
            case R.id.ivPlay:
                // The first tap starts a new player, and later taps alternate between pause and
                // resume. For example, three taps give play, pause, resume. Completion or onPause
                // clears playStarted, so the next tap plays from the start again.
                if (!playStarted) {
                    playStarted = true;
                    startPlay();
                    ivMp3.setVisibility(View.GONE);
                    gifMp3.setVisibility(View.VISIBLE);

                } else {
                    if (isPausePlay) {
                        isPausePlay = false;
                        // Resuming uses the player kept from the earlier start. onPause clears
                        // both flags, so after returning to the screen a tap goes through
                        // startPlay instead.
                        mPlayer.start();
                        ivMp3.setVisibility(View.GONE);
                        gifMp3.setVisibility(View.VISIBLE);
                    } else {
                        ivMp3.setVisibility(View.VISIBLE);
                        gifMp3.setVisibility(View.GONE);
                        if (mPlayer != null) {
                            mPlayer.pause();
                        }

                        isPausePlay = true;
                    }
                }
                break;
            case R.id.tvComment:
                // A new dialog is created on each tap and stored in dialogComment, which the
                // dialog's request callback dismisses.
                dialogComment = new CommentDialog(SchoolTimeDetailActivity.this);
                dialogComment.show();
                break;
            case R.id.ivLike:
            case R.id.tvNumLike:
                // LIKE picks the action. Both requests reload the detail on success, which
                // re-reads selflikeflag and the like message id.
                if (LIKE) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            case R.id.tvChange:
                // The editor receives the shown title, or an empty string while the placeholder is
                // displayed, plus the content text and the post id.
                Intent intent = new Intent(SchoolTimeDetailActivity.this, EditActivityActivity.class);
                if (tvTitle.getText().toString().equals("标题：无")) {
                    intent.putExtra("TITLE", "");
                } else {
                    intent.putExtra("TITLE", tvTitle.getText().toString());
                }

                intent.putExtra("CONTENT", tvContent.getText().toString());
                intent.putExtra("ID", ID);
                startActivity(intent);
                break;
            case R.id.tvCheck:
                // The all-pictures screen receives the raw photo JSON, the post id, the
                // comma-joined fileids and the publisher's id.
                Intent intent1 = new Intent(SchoolTimeDetailActivity.this, AllPicActivity.class);
                intent1.putExtra("ALL", allPhoto);
                intent1.putExtra("ID", ID);
                intent1.putExtra("FILESID", oldFilesId);
                intent1.putExtra("ReleaseUserID", ReleaseUserID);
                startActivity(intent1);
                break;
            case R.id.tvDel:
                // Post deletion is confirmed first. On success need_refesh is set to "yes" and
                // this screen finishes; a server message or network error only shows a toast.
                BaseDialog baseDialog = BaseDialogManager.getInstance(SchoolTimeDetailActivity.this);
                baseDialog.setMessage("确定删除该动态吗?");
                baseDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userid", USERID);
                        map.put("replayid", ID);
                        dialog.dismiss();
                        Log.e("删除动态maps===", String.valueOf(map));
                        HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/delReplay", map, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String json) {
                                super.onSuccess(json);
                                if (!TextUtils.isEmpty(json)) {
                                    Log.e("删除动态===", json);
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        String msg = jsonObject.getString("msg");
                                        if (msg.equals("success")) {
                                            new LocalData().SaveData(getApplicationContext(), "need_refesh", "yes");
                                            Toast.makeText(SchoolTimeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                super.onFailure(request, e);

                                Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


                            }
                        });


                    }
                });
                baseDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                baseDialog.show();


                break;
        }
    }

    /**
     * Removes the user's like by posting likeID, taken from the last load, as msgid to
     * delMsgReplay; deleting a comment uses the same endpoint. The icon switches immediately, then
     * getDetail reloads the counts and the liker text.
     */
    private void cancelLike() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", USERID);
        map.put("msgid", likeID);
        Log.e("取消赞maps===", String.valueOf(map));
        HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/delMsgReplay", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (!TextUtils.isEmpty(json)) {
                    Log.e("取消赞===", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("success")) {
                            LIKE = false;
                            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_heart_unselected));
                            getDetail(ID);


                        } else {
                            Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

                Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


            }
        });


    }

    /**
     * Adds a like through addMsgReplay as message type "2" on the post, with targettpye "1" and
     * empty msgid and content; comments use the same endpoint with type "1". On success the icon
     * turns blue and the detail reloads, which supplies the likeID that cancelLike needs.
     */
    private void like() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", USERID);
        map.put("type", "2");
        map.put("targettpye", "1");
        map.put("replayid", ID);
        map.put("msgid", "");
        map.put("content", "");
        Log.e("点赞maps===", String.valueOf(map));
        HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/addMsgReplay", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (!TextUtils.isEmpty(json)) {
                    Log.e("点赞===", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("success")) {
                            LIKE = true;
                            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_like_blue));
                            getDetail(ID);

                        } else {
                            Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

                Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


            }
        });
    }

    private void initPic() {
        // Sets up a 3-column grid over selectList with the add-photo callback. The grid shows the
        // first photos of selectListAll in the same order, so a tapped position also indexes the
        // full list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapterDel(this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            List<LocalMedia> data = adapter.getData();
            // An empty grid ignores taps. Video and audio items are skipped by the mime check
            // below.
            if (data.size() > 0) {
                int mimeType = PictureMimeType.getMimeType(data.get(position).getMimeType());
                // only images are opened, video and audio items are ignored
                if (mimeType != PictureConfig.TYPE_VIDEO && mimeType != PictureConfig.TYPE_AUDIO) {
                    // The publisher gets the collect screen with the full photo list and the
                    // tapped index as a string; other viewers get the picker library's external
                    // preview over the same list.
                    if (ReleaseUserID.equals(USERID)) {
                        Intent intent = new Intent(SchoolTimeDetailActivity.this, CollectPicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LIST", (Serializable) selectListAll);
                        intent.putExtras(bundle);
                        intent.putExtra("ID", ID);
                        intent.putExtra("INDEX", "" + position);
                        startActivity(intent);
                    } else {
                        PictureSelector.create(SchoolTimeDetailActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectListAll);
                    }
                }
            }
        });
    }


    /**
     * Bottom-anchored, full-width input dialog for a top-level comment on the post. Its views are
     * built in onCreate, so they exist only once show() has run.
     */
    public class CommentDialog extends AlertDialog {
        private BackEditText editText;
        private TextView send;


        public CommentDialog(Context context) {
            this(context, R.style.CustomDialog);
        }

        protected CommentDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init(getContext());

        }

        /**
         * The dialog can be cancelled by back or an outside touch. After the content view is set,
         * the window is stretched to full width, wraps its height and sits at the bottom.
         */
        private void init(Context context) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            View v = View.inflate(context, R.layout.dialog_comment, null);

            initView(v);
            initListener();

            setContentView(v);

            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Window w = getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setAttributes(wmlp);

        }

        private void initListener() {
            // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard
            // away from an EditText. Clearing it on focus and forcing the input mode visible lets
            // the keyboard appear.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }

                }
            });
            // A back press inside the BackEditText closes the dialog directly.
            editText.setCallBack(new BackEditText.PressBackCallBack() {
                @Override
                public void callBack() {
                    dismiss();
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text only shows a toast. Otherwise the comment is sent and the field
                    // is cleared at once, before the reply arrives.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toast.makeText(getContext(), "评论内容不可为空", Toast.LENGTH_SHORT).show();


                    } else {
                        comment(editText.getText().toString());
                        editText.setText("");
                    }

                }
            });
        }


        /**
         * Posts a type "1" message aimed at the post (targettpye "1", empty msgid). Success and
         * server errors both close the dialog through dialogComment, but only success reloads the
         * detail. A network failure keeps the dialog open with the field already cleared.
         */
        private void comment(String content) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", USERID);
            map.put("type", "1");
            map.put("targettpye", "1");
            map.put("replayid", ID);
            map.put("msgid", "");
            map.put("content", content);
            Log.e("发表评论maps===", String.valueOf(map));
            HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/addMsgReplay", map, new HttpResponseHandler() {
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    if (!TextUtils.isEmpty(json)) {
                        Log.e("发表评论===", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                Toast.makeText(SchoolTimeDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                dialogComment.dismiss();
                                getDetail(ID);
                            } else {
                                Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                dialogComment.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);

                    Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


                }
            });


        }


        private void initView(View v) {
            editText = v.findViewById(R.id.edit_text);
            send = v.findViewById(R.id.send);


        }

    }

    /**
     * The same input dialog, used to reply to one comment. The hint and the target id come from
     * reWho and reID, which must be set before the dialog is shown.
     */
    public class CommentDialogHF extends AlertDialog {
        private BackEditText editText;
        private TextView send;


        public CommentDialogHF(Context context) {
            this(context, R.style.CustomDialog);
        }

        protected CommentDialogHF(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init(getContext());

        }

        private void init(Context context) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            View v = View.inflate(context, R.layout.dialog_comment, null);

            initView(v);
            initListener();

            setContentView(v);

            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Window w = getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setAttributes(wmlp);
        }

        private void initListener() {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }

                }
            });
            editText.setCallBack(new BackEditText.PressBackCallBack() {
                @Override
                public void callBack() {
                    dismiss();
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toast.makeText(getContext(), "评论内容不可为空", Toast.LENGTH_SHORT).show();


                    } else {
                        // reID is read at send time, so it must still name the comment chosen when
                        // this dialog opened.
                        comment(editText.getText().toString(), reID);
                        editText.setText("");
                    }
                }
            });
        }

        /**
         * Differs from a top-level comment only in targettpye "2" and a msgid set to the id of the
         * comment being answered. Closing and reloading follow the same rules as a top-level
         * comment.
         */
        private void comment(String content, String msgid) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", USERID);
            map.put("type", "1");
            map.put("targettpye", "2");
            map.put("replayid", ID);
            map.put("msgid", msgid);
            map.put("content", content);
            Log.e("回复评论maps===", String.valueOf(map));
            HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/addMsgReplay", map, new HttpResponseHandler() {
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    if (!TextUtils.isEmpty(json)) {
                        Log.e("回复评论===", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                Toast.makeText(SchoolTimeDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                dialogCommentHF.dismiss();
                                getDetail(ID);
                            } else {
                                Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                dialogCommentHF.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);

                    Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


                }
            });
        }


        private void initView(View v) {
            editText = v.findViewById(R.id.edit_text);
            send = v.findViewById(R.id.send);
            // The hint is fixed when the layout is built in onCreate, so it shows the reWho value
            // current at show().
            editText.setHint("回复" + reWho);

        }

    }


    /**
     * List adapter over the CommentInfo list given through add. Each row shows an avatar, a name
     * line, the time and the text. A tap opens a reply and a long press offers deletion.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<CommentInfo> mList = new ArrayList<>();


        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given reference rather than a copy, so later changes to mcommentList appear
         * after notifyDataSetChanged.
         */
        public void add(List<CommentInfo> list) {
            mList = list;

        }


        @Override
        public int getCount() {
            // A null list counts as empty; getItem and getView assume a valid index.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled through the ViewHolder stored in the view tag, so every field and
            // both listeners are set again on each call.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_comment, null);

                holder.tvHF = view.findViewById(R.id.tvHF);
                holder.ivHead = view.findViewById(R.id.ivHead);
                holder.tvWho = view.findViewById(R.id.tvWho);
                holder.tvWhen = view.findViewById(R.id.tvWhen);
                holder.tvContent = view.findViewById(R.id.tvContent);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final CommentInfo mInfo = mList.get(i);
            // tvHF is shown only for replies, meaning entries with a non-empty replaytoid.
            if (mInfo.getReplaytoid().equals("")) {
                holder.tvHF.setVisibility(View.GONE);
            } else {
                holder.tvHF.setVisibility(View.VISIBLE);
            }
            // The name line uses the author's nickname for comments and replaytousername for
            // replies. When replaytouser_jzdegree is non-empty, "的" and that degree are appended.
            // For example, a reply with replaytousername R and degree D shows "R的D".
            if (mInfo.getReplaytouser_jzdegree().equals("")) {
                if (mInfo.getReplaytoid().equals("")) {
                    holder.tvWho.setText(mInfo.getUser_nickname());
                } else {
                    holder.tvWho.setText(mInfo.getReplaytousername());
                }
            } else {
                if (mInfo.getReplaytoid().equals("")) {
                    holder.tvWho.setText(mInfo.getUser_nickname() + "的" + mInfo.getReplaytouser_jzdegree());
                } else {
                    holder.tvWho.setText(mInfo.getReplaytousername() + "的" + mInfo.getReplaytouser_jzdegree());
                }
            }
            holder.tvWhen.setText(mInfo.getCtime());
            holder.tvContent.setText(mInfo.getContent());

            // Avatars load through Glide, tied to the activity's lifecycle.
            Glide.with(SchoolTimeDetailActivity.this).load(mInfo.getUser_pic()).into(holder.ivHead);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users cannot reply to their own comments. For other comments, reWho and reID
                    // are set before the new reply dialog is created, because its initView and
                    // request read them.
                    if (USERID.equals(mInfo.getUserid())) {
                        Toast.makeText(context, "无法回复自己的评论", Toast.LENGTH_SHORT).show();
                    } else {
                        reWho = mInfo.getUser_nickname() + mInfo.getUser_jzdegree();
                        reID = mInfo.getId();
                        dialogCommentHF = new CommentDialogHF(SchoolTimeDetailActivity.this);
                        dialogCommentHF.show();
                    }


                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only the author may delete a comment: its id goes to delMsgReplay and the
                    // detail reloads on success. Returning true consumes the long press, so the
                    // click handler does not also fire.
                    if (USERID.equals(mInfo.getUserid())) {
                        BaseDialog baseDialog = BaseDialogManager.getInstance(SchoolTimeDetailActivity.this);
                        baseDialog.setMessage("确定删除该评论吗?");
                        baseDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Map<String, Object> map = new HashMap<>();
                                map.put("userid", USERID);
                                map.put("msgid", mInfo.getId());
                                Log.e("删除评论maps===", String.valueOf(map));
                                HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/delMsgReplay", map, new HttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String json) {
                                        super.onSuccess(json);
                                        if (!TextUtils.isEmpty(json)) {
                                            Log.e("删除评论===", json);
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                String msg = jsonObject.getString("msg");
                                                if (msg.equals("success")) {
                                                    getDetail(ID);
                                                    Toast.makeText(SchoolTimeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                                } else {
                                                    Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }


                                    }

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        super.onFailure(request, e);

                                        Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();


                                    }
                                });
                            }
                        });
                        baseDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        baseDialog.show();
                    } else {
                        Toast.makeText(context, "无法删除他人的评论", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
            return view;
        }

        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvWho, tvWhen, tvContent, tvHF;
        }
    }

    /**
     * Opens the multi-select gallery for images only, capped at can and pre-checked with the
     * previous selectListAdd. The result returns to onActivityResult under CHOOSE_REQUEST.
     * Compression and cropping are off, so the chosen files are uploaded as they are.
     */
    private GridImageAdapterDel.onAddPicClickListener onAddPicClickListener = new GridImageAdapterDel.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(SchoolTimeDetailActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .isWeChatStyle(false)
                    .imageEngine(GlideEngine.createGlideEngine())
                    // 外部传入图片加载引擎，必传项
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPageStrategy(true, true)
                    .isSingleDirectReturn(true)
                    .isCamera(true)
                    .isZoomAnim(false)
                    .maxSelectNum(can)
                    .minSelectNum(0)
                    .maxVideoSelectNum(1)
                    .minVideoSelectNum(1)
                    .videoMaxSecond(60)

                    .videoMinSecond(5)
                    .imageSpanCount(4)
                    .openClickSound(false)
                    // 是否传入已选图片
                    .selectionMedia(selectListAdd)
                    .recordVideoSecond(60)
                    .previewEggs(true)
                    .isGif(false)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false)
                    .enableCrop(false)
                    .hideBottomControls(false)
                    .compress(false)
                    .videoQuality(1)
                    .compressQuality(1)
                    .synOrAsy(true)
                    .isReturnEmpty(true)
                    .isAndroidQTransform(false)
                    .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                    .isUseCustomCamera(false)
                    .isWithVideoImage(false)
                    .isMaxSelectEnabledMask(true)
                    .isAutomaticTitleRecyclerTop(false)
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with the picker's request code starts a batch.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectListAdd = PictureSelector.obtainMultipleResult(data);
                // the picker may return an empty selection
                if (selectListAdd.isEmpty()) {
                    return;
                }
                // picNum and newFilesID are reset for the new batch. Message 123 is then posted
                // from a thread, so the first file is handled on the handler's thread.
                picNum = 0;
                newFilesID = "";
                Log.e("size===", selectListAdd.size() + "  ");
                new Thread() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 123;
                        handler.sendMessage(message);
                    }
                }.start();
            }
        }
    }

    /**
     * Index in selectListAdd of the file being uploaded; the upload callback advances it after
     * each success.
     */
    private int picNum = 0;

    // 321 reloads the detail, 123 starts uploading the selected pictures
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so messages sent from
            // worker threads run where views may be touched.
            switch (msg.what) {
                case 321:
                    getDetail(ID);
                    break;

                case 123:
                    // Paths containing "content:" are resolved to a file path first. If resolving
                    // fails, the empty path makes upload report a read failure.
                    if (selectListAdd.get(picNum).getPath().contains("content:")) {
                        mFile = new File(getPath(SchoolTimeDetailActivity.this, Uri.parse(selectListAdd.get(picNum).getPath())));
                    } else {

                        mFile = new File(selectListAdd.get(picNum).getPath());
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // The title's right button is disabled for the batch; only uploadFailed
                    // re-enables it.
                    headTitle.getRightTextView().setEnabled(false);
                    upload("http://api.campus.example:8088/api/app/uploadFile", mFile);
                    break;
            }
        }
    };

    /**
     * Maps a content or file URI to a filesystem path. Content URIs read the MediaStore _data
     * column; file URIs return the URI path. Any query failure, including a null cursor, a missing
     * column or no row, falls through to the empty string. upload then rejects that path because
     * new File("") does not exist.
     */
    public static String getPath(final Context context, final Uri uri) {

        // MediaStore (and general)
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            final String column = "_data";
            final String[] projection = {
                    column
            };
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                final int column_index = cursor.getColumnIndexOrThrow(column);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // The cursor is closed in every outcome, including the early return with a path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        // 无法读取：空路径，上传前提示
        return "";
    }

    /**
     * A single OkHttpClient is shared by all uploads. Its callbacks run off the main thread, which
     * is why the UI work below goes through runOnUiThread.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends one file as the multipart field "file", with needadjust "0". A missing file ends the
     * batch through uploadFailed. Each reply appends its fileid to newFilesID, and the resulting
     * id count decides whether to upload the next file or finish.
     */
    private void upload(String url, File file) {
        if (!file.exists()) {
            uploadFailed("图片读取失败");
            return;
        }
        // Every file is labelled image/png regardless of its real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("needadjust", "0")
                .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("======", String.valueOf(e));
                uploadFailed("网络连接错误,请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.e("qwqwqwqwqwq===", json);
                    String msg = jsonObject.optString("msg");
                    String url = jsonObject.optString("url");
                    String fileid = jsonObject.optString("fileid");
                    // The returned fileid is appended before msg is checked.
                    if (newFilesID.equals("")) {
                        newFilesID = fileid;
                    } else {
                        newFilesID += "," + fileid;
                    }
                    if (msg.equals("success")) {

                        // Counting ids in newFilesID tracks progress. With 3 files the counts
                        // after each success are 1, 2 and then 3, so picNum steps to 1 and 2, and
                        // the third reply finishes the batch.
                        String[] newPicNum = newFilesID.split(",");
                        if (newPicNum.length < selectListAdd.size()) {
                            picNum += 1;
                            if (selectListAdd.get(picNum).getPath().contains("content:")) {
                                mFile = new File(getPath(SchoolTimeDetailActivity.this, Uri.parse(selectListAdd.get(picNum).getPath())));
                            } else {
                                mFile = new File(selectListAdd.get(picNum).getPath());
                            }
                            upload("http://api.campus.example:8088/api/app/uploadFile", mFile);

                        } else {

                            // Finishing rewrites the post's whole file list as oldFilesId followed
                            // by newFilesID; for example, "x,y" and "a,b" give "x,y,a,b", with a
                            // trailing comma removed. Theme, title and content are sent empty.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", ID);
                            map.put("themeid", "");
                            String fff = oldFilesId + "," + newFilesID;
                            if (fff.endsWith(",")) {
                                fff = fff.substring(0, fff.length() - 1);
                            }
                            map.put("fileids", fff);
                            map.put("title", "");
                            map.put("content", "");
                            Log.e("修改在园时光maps===", String.valueOf(map));
                            HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/modReplay", map, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(String json) {
                                    super.onSuccess(json);
                                    if (!TextUtils.isEmpty(json)) {
                                        Log.e("修改在园时光===", json);
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            String msg = jsonObject.getString("msg");
                                            if (msg.equals("success")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(SchoolTimeDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                                // On success the detail flag is set and message 321
                                                // reloads the post on the main thread. That reload's
                                                // reply dismisses the loading dialog shown when the
                                                // batch started.
                                                new LocalData().SaveData(getApplicationContext(), "need_refesh_detail", "yes");
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        Message message = new Message();
                                                        message.what = 321;
                                                        handler.sendMessage(message);

                                                    }
                                                }.start();


                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }

                                @Override
                                public void onFailure(Request request, IOException e) {
                                    super.onFailure(request, e);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }
                            });

                        }
                    } else {
                        // A non-success msg stops the batch and shows that msg; the remaining
                        // files are not uploaded.
                        uploadFailed(msg);
                    }

                } catch (JSONException e) {
                    // An unparsable body also stops the batch with the network error toast.
                    e.printStackTrace();
                    uploadFailed("网络连接错误,请重试");
                }
            }
        });
    }

    // 上传失败：关闭加载框，恢复标题按钮，提示用户
    private void uploadFailed(final String msg) {
        // Called from the main thread and from OkHttp callback threads; runOnUiThread covers both
        // cases before dismissing the dialog and re-enabling the title button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                headTitle.getRightTextView().setEnabled(true);
                Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the post's user_jzdegree from the last load, which is an empty string before any
     * load.
     */
    public String getSF() {
        return userJzdegree;
    }

    /**
     * True when USERID equals the publisher id from the last detail load.
     */
    public boolean isPublisher() {
        if (USERID.equals(ReleaseUserID)) {
            return true;
        }
        return false;
    }

    /**
     * Toast telling the user that a post must keep at least one picture.
     */
    public void show() {
        Toast.makeText(this, "动态内至少保留一张图片", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the photo at position by resending the post's file list without it. Ids come from
     * oldFilesId and newFilesID joined; split drops trailing empty strings. So after a reload,
     * with newFilesID empty, "a,b,c," yields [a,b,c], and position 1 sends "a,c". Success sets the
     * refresh flag and reloads through message 321.
     */
    public void delPic(int position) {

        String[] ids = (oldFilesId + "," + newFilesID).split(",");
        String remainingIds = "";
        for (int i = 0; i < ids.length; i++) {
            if (i != position) {
                if (remainingIds.equals("")) {
                    remainingIds = ids[i];
                } else {
                    remainingIds += "," + ids[i];
                }
            }
        }
        // Strips a trailing comma left when the joined list ends with an empty entry.
        if (remainingIds.endsWith(",")) {
            remainingIds = remainingIds.substring(0, remainingIds.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", ID);
        map.put("themeid", "");
        map.put("fileids", remainingIds);
        map.put("title", "");
        map.put("content", "");
        Log.e("修改在园时光maps===", String.valueOf(map));
        HttpClient.post(SchoolTimeDetailActivity.this, "http://api.campus.example:8088/api/app/modReplay", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (!TextUtils.isEmpty(json)) {
                    Log.e("修改在园时光===", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("success")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SchoolTimeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                            new LocalData().SaveData(getApplicationContext(), "need_refesh_detail", "yes");
                            new Thread() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 321;
                                    handler.sendMessage(message);

                                }
                            }.start();


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SchoolTimeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

    }


    /**
     * Releases any earlier player, then builds a new one on the downloaded clip and prepares it
     * synchronously; playback itself starts from the prepared listener. On completion the static
     * icon returns, the player is released and playStarted is cleared, so the next tap starts
     * over. A failing data source or prepare shows a toast.
     */
    private void startPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        try {
            mPlayer = new MediaPlayer();
            // The path repeats the pieces used for the download target, so it names the file the
            // download thread wrote.
            mPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/ZBW/Record/sound" + "soundtest.mp3");
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivMp3.setVisibility(View.VISIBLE);
                    gifMp3.setVisibility(View.GONE);
                    mPlayer.release();
                    mPlayer = null;
                    playStarted = false;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SchoolTimeDetailActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player so audio ends with the screen.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses playback and clears both flags. The next tap therefore calls startPlay, which
        // releases this player and plays from the beginning.
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlay = false;
            playStarted = false;
        }
        super.onPause();
    }


}
