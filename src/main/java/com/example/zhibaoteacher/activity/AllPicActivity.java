/*
 * Shows a post's images in a three-column grid and lets the user open or remove one. onCreate
 * reads the image JSON, file ids, post id and publisher id from the Intent, builds the grid in
 * initPic, then fills selectList from the JSON. Tapping an image sends the post's publisher to
 * CollectPicActivity and any other user to a read-only preview. delPic rebuilds the
 * comma-separated file id list without one entry and posts it to the server, while show and the
 * static instance let other code reach this screen.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.adapter.GridImageAdapterDelAll;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.FullyGridLayoutManager;
import com.example.zhibaoteacher.util.GlideCacheEngine;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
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

public class AllPicActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int themeId;
    private String allPhoto;
    private GridImageAdapterDelAll adapter;
    /**
     * Backing list for the grid; each LocalMedia describes a server image rather than a local
     * file, as filled in onCreate.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-separated file ids from the FILESID extra; delPic indexes into it by grid position, so
     * its order must match the order of the ALL array.
     */
    String fileids="";
    private String USERID,ReleaseUserID,ID;

    /**
     * Set in onCreate to the most recently created instance and not cleared in this class.
     */
    public static AllPicActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pic);
        ButterKnife.bind(this);
        instance =this;
        themeId = R.style.picture_QQ_style;
        allPhoto =getIntent().getStringExtra("ALL");
        fileids =getIntent().getStringExtra("FILESID");
        ID =getIntent().getStringExtra("ID");
        ReleaseUserID =getIntent().getStringExtra("ReleaseUserID");
        // Logged-in user's id from local storage; compared with ReleaseUserID to decide what a tap
        // does.
        USERID =new LocalData().GetStringData(this, "id");
        // Must come before the parsing loop, which ends with adapter.notifyDataSetChanged() and so
        // needs the adapter to exist.
        initPic();
        try {
            JSONArray jsonArray =new JSONArray(allPhoto);
            for (int i=0;i<jsonArray.length();i++){
                // Each element is turned into a string and parsed again, so the array may hold
                // JSON objects or JSON-encoded strings; absent keys become empty strings through
                // optString.
                JSONObject jsonObject =new JSONObject(String.valueOf(jsonArray.get(i)));
                String url = jsonObject.optString("url");
                String collectnum = jsonObject.optString("collectnum");
                String collectchildrenidlist = jsonObject.optString("collectchildrenidlist");
                String fileid = jsonObject.optString("fileid");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                // LocalMedia's path fields are reused as slots: path holds the image URL,
                // compressPath the collect count, cutPath the collected-children id list and
                // originalPath the file id.
                localMedia.setCompressPath(collectnum);
                localMedia.setCutPath(collectchildrenidlist);
                localMedia.setOriginalPath(fileid);
                selectList.add(localMedia);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initPic() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapterDelAll(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            // Reads the adapter's current data and shadows the selectList field inside the lambda.
            List<LocalMedia> selectList = adapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                // Types 2 and 3 do nothing on a tap; only other types reach the default branch.
                switch (mediaType) {
                    case 2:

                        break;
                    case 3:
                        break;
                    default:
                        // The publisher (ReleaseUserID equal to the logged-in id) goes to
                        // CollectPicActivity; ReleaseUserID must be non-null because equals is
                        // called on it.
                        if(ReleaseUserID.equals(USERID)){
                            Intent intent =new Intent(AllPicActivity.this,CollectPicActivity.class);
                            Bundle bundle =new Bundle();
                            bundle.putSerializable("LIST",(Serializable) selectList);
                            intent.putExtras(bundle);
                            intent.putExtra("ID",ID);
                            // INDEX travels as a string, e.g. position 2 becomes "2"; finish()
                            // then removes this screen from the back stack.
                            intent.putExtra("INDEX",position+"");
                            startActivity(intent);
                            finish();
                        }else {
                            // Other users get the library's full-screen preview starting at the
                            // tapped image, with downloading turned off.
                            PictureSelector.create(this)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the multi-select image gallery with a camera entry, using the theme set in onCreate
     * and marking the current selectList items as selected; the result is delivered under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapterDelAll.onAddPicClickListener onAddPicClickListener = new GridImageAdapterDelAll.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(AllPicActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPageStrategy(true, true)// 是否开启分页策略 & 每页多少条；默认开启
                    .isSingleDirectReturn(true)
                    .isWeChatStyle(false)
                    .isCamera(true)
                    .isZoomAnim(false)
                    .maxSelectNum(0)
                    .minSelectNum(0)
                    .maxVideoSelectNum(1)
                    .minVideoSelectNum(1)
                    .videoMaxSecond(60)
                    .videoMinSecond(5)
                    .imageSpanCount(4)// 每行显示个数
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .recordVideoSecond(60)//录制视频秒数
                    .previewEggs(true)
                    .isGif(false)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .enableCrop(false)// 是否裁剪
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .compress(false)// 是否压缩
                    .videoQuality(1)// 视频录制质量 0 or 1
                    .compressQuality(1)// 图片录制质量 0 or 1
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .isReturnEmpty(true)
                    .isAndroidQTransform(false)
                    .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)//列表动画效果
                    .isUseCustomCamera(false)
                    .isWithVideoImage(false) //是否可以同时选择视频和图片，默认false
                    .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
                    .isAutomaticTitleRecyclerTop(false)// 连续点击标题栏RecyclerView是否自动回到顶部,默认true
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * Shows a short toast telling the user that at least one image must stay in the post.
     */
    public void show (){
        Toast.makeText(AllPicActivity.this, "动态内至少保留一张图片", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the id at position and saves the post with the ids that remain. Example: fileids
     * "a,b,c" with position 1 gives "a,c"; a position past the end keeps every id. Neither the
     * grid nor fileids is changed locally; on success the screen closes instead.
     */
    public void delPic (int position){
        String remainingIds="";
        String []ids=fileids.split(",");
        for (int i=0;i<ids.length;i++){
            if(i!=position){
                if(remainingIds.equals("")){
                    remainingIds=ids[i];
                }else {
                    remainingIds+=","+ids[i];
                }
            }
        }
        if(remainingIds.endsWith(",")){
            remainingIds=remainingIds.substring(0,remainingIds.length()-1);
        }
        // themeid, title and content are sent as empty strings; only id and fileids carry values.
        Map<String, Object> maps = new HashMap<>();
        maps.put("id",ID);
        maps.put("themeid","");
        maps.put("fileids",remainingIds);
        maps.put("title","");
        maps.put("content","");
        Log.e("修改在园时光maps===",String.valueOf(maps));
        HttpClient.post(this, "http://server.example:8088/api/app/modReplay", maps,new HttpResponseHandler(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body is ignored with no message to the user.
                if (!TextUtils.isEmpty(response)) {
                    Log.e("修改在园时光===", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg=jsonObject.getString("msg");
                        // Only a msg of exactly "success" counts; any other msg is shown as a
                        // toast, and a body without msg throws JSONException, which is only
                        // logged.
                        if(msg.equals("success")){
                            // Toasts go through runOnUiThread so they show on the main thread
                            // whichever thread calls back.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(AllPicActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            LocalData localData = new LocalData();
                            // Stores the need_refesh_detail flag as "yes" in local storage for
                            // other screens to read, then closes this one.
                            localData.SaveData(getApplicationContext(), "need_refesh_detail", "yes");
                            finish();
                        }else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(AllPicActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                // A network failure only shows a retry toast; the screen stays open and fileids is
                // unchanged.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AllPicActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
