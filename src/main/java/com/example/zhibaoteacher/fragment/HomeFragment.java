/*
 * Runs the teacher home screen: a banner carousel, the current school and class, and a paged feed
 * of class posts with photos and voice clips. onCreateView binds the views and calls init, which
 * attaches the adapter, loads the banner and wires refresh, load-more and the class picker; it
 * then asks for permissions and calls getInformation. getInformation saves the first class of the
 * user to LocalData, refills the picker lists and loads feed page 1. Picking another class or
 * pulling to refresh also reloads from page 1 through getList, which fills mList, a list the
 * adapter shares. Rows download a voice clip to one file on external storage and play it with one
 * MediaPlayer, steered by playNum, playStarted and isPausePlay.
 */
package com.example.zhibaoteacher.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.activity.ClassAdministrationActivity;
import com.example.zhibaoteacher.activity.GrowthBookListActivity;
import com.example.zhibaoteacher.activity.HFiveActivity;
import com.example.zhibaoteacher.activity.LoginActivity;
import com.example.zhibaoteacher.activity.MessageActivity;
import com.example.zhibaoteacher.activity.SchoolLibraryActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.activity.SchoolTimeDetailActivity;
import com.example.zhibaoteacher.info.AtSchoolInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.BaseDialog;
import com.example.zhibaoteacher.util.BaseDialogManager;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.util.PermissionUtils;
import com.example.zhibaoteacher.view.ListViewForScrollView;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
 * The audio fields declared near the end of the class are shared by every feed row, so only one
 * clip is tracked at a time, whichever row started it.
 */
public class HomeFragment extends Fragment {

    /**
     * ButterKnife fills these view fields in onCreateView, and unbinder releases them in
     * onDestroy, so they can be used only between those two calls.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvNewMessage)
    TextView tvNewMessage;
    @BindView(R.id.ivChange)
    ImageView ivChange;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvClassAdministration)
    TextView tvClassAdministration;
    @BindView(R.id.rlAtSchool)
    RelativeLayout rlAtSchool;
    @BindView(R.id.rlGrowthBook)
    RelativeLayout rlGrowthBook;
    @BindView(R.id.rlKu)
    RelativeLayout rlKu;
    @BindView(R.id.lv)
    ListViewForScrollView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * These are bound from the fragment layout; feed rows look up their own iv1 to iv3 through
     * ViewHolder and never use these fields.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    /**
     * Banner picture URLs in server order, index-aligned with paths, so slide i opens
     * paths.get(i).
     */
    private List<String> mImages;
    private MyAdapter myAdapter;
    /**
     * Set to the newest fragment on each onCreateView; being static, it outlives the view that set
     * it.
     */
    public static HomeFragment instance;
    /**
     * Jump URLs for the banner slides; an entry is "" when the server sent no jump_url, and a
     * click on that slide does nothing.
     */
    final ArrayList<String> paths = new ArrayList<>();
    /**
     * Feed entries; after the first successful getList the adapter holds this same list object, so
     * clearing or appending here changes the rows once notifyDataSetChanged runs.
     */
    List<AtSchoolInfo> mList = new ArrayList<>();
    /**
     * Scratch reference for parsing; getList assigns a new AtSchoolInfo per item, so list entries
     * are distinct objects.
     */
    AtSchoolInfo mInfo;
    /**
     * One-based page index for the feed; getList turns it into offset (mPage - 1) * 10, so page 3
     * asks for offset 20.
     */
    private int mPage = 1;

    /**
     * Read from LocalData key "id" in onCreateView and sent as userid with the user-info and feed
     * requests.
     */
    private String USERID = "";
    /**
     * Re-read from LocalData "classid" right after that key is saved, so getList always asks for
     * the class shown in tvClass.
     */
    private String CLASSID = "";
    /**
     * These seven lists run in parallel: index i in each describes entry i of the server's
     * classlist, so the picker's single index selects a matching name, id, school and term.
     */
    List<String> optionsGradeName = new ArrayList<>();
    List<String> optionsGradeId = new ArrayList<>();
    List<String> optionsClassName = new ArrayList<>();
    List<String> optionsClassId = new ArrayList<>();
    List<String> optionsSchoolId = new ArrayList<>();
    List<String> optionsSchoolName = new ArrayList<>();
    List<String> optionsTermType = new ArrayList<>();
    /**
     * Holds the stored "need_refesh" value read on each onResume.
     */
    private String NEED = "";

    /**
     * Built once in init; it shows optionsClassName and reports the chosen index back to the
     * select listener.
     */
    OptionsPickerView pvOptions1;

    /**
     * The permission set checked at start-up and again before a row opens its detail screen.
     */
    String permission[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Unbinder unbinder;

    /**
     * Written by the download threads of the audio click handler before they open the connection.
     */
    URL url;

    /**
     * Views must be bound before init, which uses lv, refreshLayout and banner. USERID is read
     * before getInformation because that request sends it. The permission request does not block;
     * getInformation runs whether or not it is granted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_home_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        init();
        instance = this;
        // An id that is empty because of a login redirect is sent as-is; the server decides the
        // answer.
        USERID = new LocalData().GetStringData(getContext(), "id");
        if (!PermissionUtils.checkPermissionsGroup(getActivity(), permission)) {
            PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
        }
        // This first load fills the class picker and then, through getList, the first feed page.
        getInformation();

        return root;
    }

    /**
     * When the stored need_refesh flag is "yes" it is set back to "no" before the reload, so one
     * set flag causes one reload. The check also runs on the first resume after creation, which
     * can reload on top of the call in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        NEED = new LocalData().GetStringData(getContext(), "need_refesh");
        Log.e("qwqwqwqwqw", NEED + "   000");
        if (NEED.equals("yes")) {
            new LocalData().SaveData(getContext(), "need_refesh", "no");
            getInformation();
        }
    }

    // 获取个人信息
    private void getInformation() {
        // The only parameter is the user id; the response carries the profile and the class list
        // of the user.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", USERID);
        Log.e("获取个人信息maps===", String.valueOf(maps));
        HttpClient.get(getContext(), "http://server.example:8088/api/app/getUserInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                // An empty body is ignored, so the screen keeps its previous school, class and
                // feed.
                if (!TextUtils.isEmpty(responseInfo)) {
                    Log.e("获取个人信息===", responseInfo);
                    try {
                        // The reply is read as {msg, data}; any msg other than "success" is shown
                        // as a toast.
                        JSONObject jo = new JSONObject(responseInfo);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {

                            // data arrives as a JSON string and is parsed a second time into an
                            // object.
                            String data = jo.getString("data");
                            JSONObject jo1 = new JSONObject(data);
                            String schoolid = jo1.optString("schoolid");
                            String sex = jo1.optString("sex");
                            String nickname = jo1.optString("nickname");
                            String id = jo1.optString("id");
                            String account = jo1.optString("account");
                            String pic = jo1.optString("pic");
                            String position = jo1.optString("position");
                            // getString makes classlist required: if it is missing, a
                            // JSONException jumps to the catch and nothing below runs.
                            String classlist = jo1.getString("classlist");
                            JSONArray classlistJa = new JSONArray(classlist);
                            // The first class in the list becomes the default class. An empty
                            // array makes get(0) throw a JSONException, which is caught, so
                            // nothing is saved or shown.
                            JSONObject classlistJo = new JSONObject(String.valueOf(classlistJa.get(0)));

                            String classname = classlistJo.optString("classname");
                            String gradename = classlistJo.optString("gradename");
                            String schoolname = classlistJo.optString("schoolname");
                            String classid = classlistJo.optString("classid");
                            String gradeid = classlistJo.optString("gradeid");
                            String termtype = classlistJo.optString("termtype");

                            // a reload after a post is published or deleted fills the class picker anew
                            optionsGradeName.clear();
                            optionsGradeId.clear();
                            optionsClassId.clear();
                            optionsClassName.clear();
                            optionsSchoolId.clear();
                            optionsSchoolName.clear();
                            optionsTermType.clear();
                            // Entry i of each options list comes from the same array element,
                            // which keeps the lists aligned for the picker index.
                            for (int i = 0; i < classlistJa.length(); i++) {
                                JSONObject classlistJo1 = new JSONObject(String.valueOf(classlistJa.get(i)));
                                String gradename1 = classlistJo1.optString("gradename");
                                String gradeid1 = classlistJo1.optString("gradeid");
                                String classid1 = classlistJo1.optString("classid");
                                String classname1 = classlistJo1.optString("classname");
                                String schoolid1 = classlistJo1.optString("schoolid");
                                String schoolname1 = classlistJo1.optString("schoolname");
                                String termtype1 = classlistJo1.optString("termtype");
                                optionsGradeName.add(gradename1);
                                optionsGradeId.add(gradeid1);
                                optionsClassId.add(classid1);
                                optionsClassName.add(classname1);
                                optionsSchoolId.add(schoolid1);
                                optionsSchoolName.add(schoolname1);
                                optionsTermType.add(termtype1);
                            }

                            // Persists the raw class list under "sf" and the default class's ids
                            // and names under the same keys the picker overwrites when the class
                            // is switched.
                            new LocalData().SaveData(getContext(), "sf", classlist);
                            new LocalData().SaveData(getContext(), "classid", classid);
                            new LocalData().SaveData(getContext(), "schoolid", schoolid);
                            new LocalData().SaveData(getContext(), "gradeid", gradeid);

                            new LocalData().SaveData(getContext(), "classname", classname);
                            new LocalData().SaveData(getContext(), "gradename", gradename);
                            new LocalData().SaveData(getContext(), "termtype", termtype);
                            new LocalData().SaveData(getContext(), "position", position);

                            // The labels show the first class, matching what was just saved.
                            tvSchool.setText(schoolname);
                            tvClass.setText(classname);
                            CLASSID = new LocalData().GetStringData(getContext(), "classid");

                            // The page is reset before loading, so a reload replaces the feed
                            // instead of appending to it.
                            mPage = 1;
                            getList(mPage);
                        } else {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            // A missing token ends the session: the stored id is cleared, the
                            // login screen opens and the hosting activity finishes.
                            if (msg.equals("token不存在")) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                new LocalData().SaveData(getContext(), "id", "");
                                getActivity().finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On a network failure only a toast appears; the picker, the labels and the feed
                // keep their old contents.
                Toast.makeText(getContext(), "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter is attached while empty, and getCount is 0 until the first getList success
     * passes mList to it.
     */
    private void init() {
        mImages = new ArrayList<>();
        myAdapter = new MyAdapter(getContext());
        lv.setAdapter(myAdapter);
        // This is the only call to request; each call appends to mImages and paths, which are
        // never cleared.
        request();

        ClassicsHeader classicsHeader = new ClassicsHeader(getContext()).setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        // A pull resets to page 1, and getList then clears mList on success. The header closes
        // after 500 ms whether or not the request has finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList(mPage);
                refreshLayout.finishRefresh(500);

            }
        });
        // The page is advanced before the request; getList steps it back on a non-success reply.
        // For example, from page 2 a pull-up asks for page 3, which is offset 20.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getList(mPage);
                refreshLayout.finishLoadMore(500);

            }
        });

        // position indexes paths, which is aligned with the mImages list that was handed to the
        // banner.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!paths.get(position).equals("")) {
                    Intent intent = new Intent(getContext(), HFiveActivity.class);
                    intent.putExtra("WHERE", "BANNER");
                    intent.putExtra("URL", paths.get(position));
                    startActivity(intent);
                }
            }
        });
        // options1 indexes all seven parallel lists. The same LocalData keys getInformation writes
        // are saved for the chosen class, and CLASSID is then re-read so the page-1 reload below
        // uses it.
        pvOptions1 = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                new LocalData().SaveData(getContext(), "classid", optionsClassId.get(options1));
                new LocalData().SaveData(getContext(), "schoolid", optionsSchoolId.get(options1));
                new LocalData().SaveData(getContext(), "gradeid", optionsGradeId.get(options1));

                new LocalData().SaveData(getContext(), "classname", optionsClassName.get(options1));
                new LocalData().SaveData(getContext(), "gradename", optionsGradeName.get(options1));
                new LocalData().SaveData(getContext(), "termtype", optionsTermType.get(options1));
                tvSchool.setText(optionsSchoolName.get(options1));
                tvClass.setText(optionsClassName.get(options1));
                CLASSID = new LocalData().GetStringData(getContext(), "classid");

                mPage = 1;
                getList(mPage);
            }
        })
                .setTitleText("切换班级")
                .build();
        // The picker receives the optionsClassName object itself; getInformation clears and
        // refills that list in place and never replaces it.
        pvOptions1.setPicker(optionsClassName);
    }

    /**
     * Loads one page of ten posts for USERID and CLASSID, with type fixed at "3". Page 1 replaces
     * mList, and later pages append to it.
     */
    private void getList(final int page) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", USERID);
        maps.put("classid", CLASSID);
        maps.put("type", "3");
        // Both branches give (page - 1) * 10: page 1 gives "0", and page 4 gives "30".
        if (page == 1) {
            maps.put("offset", "0");
        } else {
            maps.put("offset", "" + (page - 1) * 10);
        }

        maps.put("limit", "10");
        Log.e("在园动态maps===", String.valueOf(maps));
        HttpClient.get(getContext(), "http://server.example:8088/api/app/getReplaylist", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                if (!TextUtils.isEmpty(responseInfo)) {
                    Log.e("在园动态===", responseInfo);
                    try {
                        JSONObject jo = new JSONObject(responseInfo);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            String data = jo.getString("data");
                            JSONArray ja = new JSONArray(data);
                            // Only page 1 clears the list, so a refresh or a class switch replaces
                            // the feed, while load-more adds after the existing items.
                            if (page == 1){
                                mList.clear();
                            }
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo1 = (JSONObject) ja.get(i);
                                String voice = jo1.optString("voice");
                                String menuName = jo1.optString("menuName");
                                String title = jo1.optString("title");
                                String content = jo1.optString("content");
                                String eduid = jo1.optString("eduid");
                                String photolist = jo1.optString("photolist");
                                String childrenid = jo1.optString("childrenid");
                                String children_name = jo1.optString("children_name");
                                String nickname = jo1.optString("nickname");
                                String ctime = jo1.optString("ctime");
                                String id = jo1.optString("id");
                                String account = jo1.optString("account");
                                String jzdegree = jo1.optString("jzdegree");
                                String pic = jo1.optString("pic");
                                String selflikeflag = jo1.optString("selflikeflag");
                                String selflikemsgid = jo1.optString("selflikemsgid");
                                String likenum = jo1.optString("likenum");
                                String commentnum = jo1.optString("commentnum");
                                String unsee = jo1.optString("unsee");
                                String nicknick = jo1.optString("nicknick");

                                // A fresh object per element keeps earlier list entries from being
                                // overwritten.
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
                                mInfo.setSelflikemsgid(selflikemsgid);
                                mInfo.setSelflikeflag(selflikeflag);
                                mInfo.setLikenum(likenum);
                                mInfo.setCommentnum(commentnum);
                                mInfo.setUnsee(unsee);
                                mInfo.setNicknick(nicknick);

                                mList.add(mInfo);
                            }
                            // This hands over the same list object, which the adapter keeps as its
                            // own; the notify call redraws the rows.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success reply undoes the increment made by load-more, so the
                            // next pull-up asks for the same page again. From page 1 this drops
                            // mPage to 0, and the next load-more asks for page 1 again.
                            mPage--;
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        if (mPage==1){
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(getContext(), "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The arrow and the administration label share one target, and the change icon and the class
     * label both open the class picker.
     */
    @OnClick({R.id.rlAtSchool, R.id.rlGrowthBook, R.id.tvClassAdministration, R.id.ivArrow, R.id.rlKu, R.id.ivChange, R.id.tvClass, R.id.tvNewMessage, R.id.tvSchool})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlAtSchool:
                startActivity(new Intent(getContext(), SchoolTimeActivity.class));
                break;
            case R.id.rlGrowthBook:
                startActivity(new Intent(getContext(), GrowthBookListActivity.class));
                break;
            case R.id.ivArrow:
            case R.id.tvClassAdministration:
                startActivity(new Intent(getContext(), ClassAdministrationActivity.class));
                break;
            case R.id.rlKu:
                startActivity(new Intent(getContext(), SchoolLibraryActivity.class));
                break;
            case R.id.ivChange:
            case R.id.tvClass:
                // The picker lists the classes from the latest getInformation; before that reply
                // they are empty.
                pvOptions1.show();
                break;
            case R.id.tvNewMessage:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }

    // banner图
    private void request() {
        HashMap<String, Object> maps = new HashMap<>();
        Log.e("maps===", String.valueOf(maps));
        HttpClient.get(getContext(), "http://server.example:8088/api/app/getBannerList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                if (!TextUtils.isEmpty(responseInfo)) {
                    Log.e("banner图===", responseInfo);
                    try {
                        JSONObject jo = new JSONObject(responseInfo);
                        String msg = jo.getString("msg");
                        if (msg.equals("success")) {
                            String data = jo.getString("data");
                            JSONArray ja = new JSONArray(data);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo1 = (JSONObject) ja.get(i);
                                // pic_url is required: if it is missing, getString throws, the
                                // loop stops and the banner is not started. jump_url is optional
                                // and defaults to "".
                                String pic_url = jo1.getString("pic_url");
                                String jump_url = jo1.optString("jump_url");
                                mImages.add(pic_url);
                                paths.add(jump_url);
                            }
                            // The banner starts only after all entries are parsed, so it never
                            // shows a partly filled list.
                            setupBanner();
                        } else {
                            // On failure the server's reason field is shown; if that field is
                            // absent, getString throws and the catch swallows it.
                            Toast.makeText(getContext(), jo.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    /**
     * Glide is bound to this fragment, so image loads follow the fragment's lifecycle. Each slide
     * stays up for 5000 ms before the banner advances.
     */
    private void setupBanner() {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(HomeFragment.this).load(path).into(imageView);
            }
        });
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(5000);
        banner.setImages(mImages);
        banner.start();
    }

    /**
     * Builds the feed rows from the shared list. Each row also gets an audio click listener, which
     * reads and writes the fragment-level player fields, and a row click that opens the post's
     * detail.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        /**
         * This starts as an empty list, so getCount is 0 until add is called.
         */
        private List<AtSchoolInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list show
         * after the next notifyDataSetChanged.
         */
        public void add(List<AtSchoolInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id; ids are not stable across refreshes.
            return i;
        }

        /**
         * Recycled views keep their old state, so every visibility and text below is set on both
         * branches to undo what an earlier post left behind.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is given; its child lookups are cached
            // in the tag for reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_school_time_home, null);
                holder.ivHead = view.findViewById(R.id.ivHead);
                holder.tvName = view.findViewById(R.id.tvName);
                holder.tvTime = view.findViewById(R.id.tvTime);
                holder.tvNum = view.findViewById(R.id.tvNum);
                holder.tvTitle = view.findViewById(R.id.tvTitle);
                holder.tvContent = view.findViewById(R.id.tvContent);
                holder.iv1 = view.findViewById(R.id.iv1);
                holder.iv2 = view.findViewById(R.id.iv2);
                holder.iv3 = view.findViewById(R.id.iv3);
                holder.tvTheme = view.findViewById(R.id.tvTheme);
                holder.tvWay = view.findViewById(R.id.tvWay);
                holder.tvSF = view.findViewById(R.id.tvSF);
                holder.rlCommentAndLike = view.findViewById(R.id.rlCommentAndLike);
                holder.tvNumLike = view.findViewById(R.id.tvNumLike);
                holder.tvNumComment = view.findViewById(R.id.tvNumComment);
                holder.ivLike = view.findViewById(R.id.ivLike);
                holder.ivComment = view.findViewById(R.id.ivComment);
                holder.llMp3 = view.findViewById(R.id.llMp3);
                holder.ivMp3 = view.findViewById(R.id.ivMp3);
                holder.gifMp3 = view.findViewById(R.id.gifMp3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A final copy of the holder, so the row's Handler can reach this row's icon views.
            final ViewHolder boundHolder = holder;

            // Final, so the click listeners created below act on the post bound at this moment.
            final AtSchoolInfo mInfo = mList.get(position);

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
            if (mInfo.getMenuName().equals("")) {
                holder.tvTheme.setText("主题：无");
            } else {
                holder.tvTheme.setText("主题：" + mInfo.getMenuName());
            }
            // An empty unsee list is shown as sent to the whole class; any other value is shown as
            // sent to selected people.
            if (mInfo.getUnsee().equals("")) {
                holder.tvWay.setText("全班发送");
            } else {
                holder.tvWay.setText("指定发送");
            }
            // The voice bar appears only for a non-null, non-empty clip URL.
            if (mInfo.getVoice() != null && !mInfo.getVoice().equals("")) {
                holder.llMp3.setVisibility(View.VISIBLE);
            } else {
                holder.llMp3.setVisibility(View.GONE);
            }

            // An empty jzdegree marks a teacher post: the name prefers nicknick over nickname,
            // theme, audience and photo count are shown, likes and comments are hidden, and the
            // label is "老师". Otherwise the post is shown as a parent post, labelled with the
            // jzdegree text.
            if (mInfo.getJzdegree().equals("")) {
                if (mInfo.getNicknick().equals("")) {
                    holder.tvName.setText(mInfo.getNickname());
                } else {
                    holder.tvName.setText(mInfo.getNicknick());
                }
                holder.tvTheme.setVisibility(View.VISIBLE);
                holder.tvWay.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.rlCommentAndLike.setVisibility(View.GONE);
                holder.tvSF.setText("老师");
            } else {
                holder.tvName.setText(mInfo.getNickname());
                holder.tvTheme.setVisibility(View.GONE);
                holder.tvWay.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);
                holder.rlCommentAndLike.setVisibility(View.VISIBLE);
                holder.tvSF.setText(mInfo.getJzdegree());
            }

            // Only the value "1" shows the filled like icon; any other value shows the empty
            // heart.
            if (mInfo.getSelflikeflag().equals("1")) {
                holder.ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_like_blue));
            } else {
                holder.ivLike.setImageDrawable(getResources().getDrawable(R.drawable.icon_heart_unselected));
            }
            holder.tvNumLike.setText(mInfo.getLikenum());
            holder.tvNumComment.setText(mInfo.getCommentnum());

            Glide.with(getContext()).load(mInfo.getPic()).into(holder.ivHead);

            // Loading "" into each thumbnail replaces any earlier request on a recycled view, so
            // the previous post's pictures do not reappear.
            if (mInfo.getPhotolist().equals("")) {
                Glide.with(getContext()).load("").into(holder.iv1);
                Glide.with(getContext()).load("").into(holder.iv2);
                Glide.with(getContext()).load("").into(holder.iv3);
                holder.iv1.setVisibility(View.GONE);
                holder.iv2.setVisibility(View.GONE);
                holder.iv3.setVisibility(View.GONE);
                holder.tvNum.setText("");
            } else {
                try {
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.VISIBLE);
                    holder.iv3.setVisibility(View.VISIBLE);
                    JSONArray ja = new JSONArray(mInfo.getPhotolist());
                    // Counts photos whose iscollect is "1": 2 flagged out of 5 gives "2/5已放入成长册".
                    int collectCount = 0;
                    for (int j = 0; j < ja.length(); j++) {
                        JSONObject jo = new JSONObject(String.valueOf(ja.get(j)));
                        if (jo.optString("iscollect").equals("1")) {
                            collectCount++;
                        }
                    }
                    holder.tvNum.setText(collectCount + "/" + ja.length() + "已放入成长册");
                    // At most three thumbnails are shown; with 3 or more photos the first three
                    // fill iv1 to iv3 in order.
                    if (ja.length() >= 3) {
                        for (int k = 0; k < 3; k++) {
                            JSONObject jo = new JSONObject(String.valueOf(ja.get(k)));
                            String url = jo.optString("url");
                            if (k == 0) {
                                Glide.with(getContext()).load(url).into(holder.iv1);
                            } else if (k == 1) {
                                Glide.with(getContext()).load(url).into(holder.iv2);
                            } else if (k == 2) {
                                Glide.with(getContext()).load(url).into(holder.iv3);
                            }
                        }
                    } else if (ja.length() == 1) {
                        JSONObject jo = new JSONObject(String.valueOf(ja.get(0)));
                        String url = jo.optString("url");
                        Glide.with(getContext()).load(url).into(holder.iv1);
                        Glide.with(getContext()).load("").into(holder.iv2);
                        Glide.with(getContext()).load("").into(holder.iv3);
                    } else if (ja.length() == 2) {
                        for (int k = 0; k < 2; k++) {
                            JSONObject jo = new JSONObject(String.valueOf(ja.get(k)));
                            String url = jo.optString("url");
                            if (k == 0) {
                                Glide.with(getContext()).load(url).into(holder.iv1);
                            } else if (k == 1) {
                                Glide.with(getContext()).load(url).into(holder.iv2);
                            }
                        }
                        Glide.with(getContext()).load("").into(holder.iv3);
                    }

                } catch (JSONException e) {
                    // When the photolist cannot be parsed, the three thumbnails stay visible with
                    // whatever they held, and the count text is left unchanged.
                    e.printStackTrace();
                }
            }
            // MP3

            holder.llMp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the first play since the fragment was created: the row is claimed
                    // and the clip downloaded.
                    if (playNum == 999999999) {
                        playNum = position;
                        playStarted = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is read inside the thread from the post captured when
                                // the row was bound.
                                fileName = mInfo.getVoice();
                                try {
                                    url = new URL(fileName);
                                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                                    InputStream is = con.getInputStream();
                                    // Calling mkdirs on filepath also creates its parent
                                    // ZBW/Record directory, and the clip file below is written
                                    // into that parent. With sdcard "X/", filepath is
                                    // "X//ZBW/Record/sound".
                                    File file = new File(filepath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // Every clip goes to one file,
                                    // X//ZBW/Record/soundsoundtest.mp3. createNewFile does nothing
                                    // when the file exists, and FileOutputStream truncates it, so
                                    // each download replaces the last clip.
                                    File file1 = new File(filepath + "soundtest.mp3");
                                    file1.createNewFile();
                                    OutputStream out = new FileOutputStream(file1);
                                    // The stream is copied in 4 KB chunks until read returns -1.
                                    byte[] bf = new byte[1024 * 4];
                                    int len = -1;
                                    while ((len = is.read(bf)) != -1) {
                                        out.write(bf, 0, len);
                                    }
                                    out.flush();
                                    out.close();
                                    is.close();
                                    // startPlay runs on the main thread, the same thread on which
                                    // the click branches use mPlayer.
                                    handler.post(() -> startPlay());
                                    // Message 123 switches the row to the animated icon.
                                    new Thread() {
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
                    } else if (playNum == position) {
                        // After a completion, playStarted is false, so the file already on disk is
                        // replayed without downloading it again.
                        if (!playStarted) {
                            playStarted = true;

                            startPlay();
                            new Thread() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 123;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        } else {
                            // A paused player resumes from where it stopped, and the animation
                            // returns.
                            if (isPausePlay) {
                                isPausePlay = false;
                                mPlayer.start();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 123;
                                        handler.sendMessage(msg);
                                    }
                                }.start();
                            } else {
                                // Message 321 restores the static icon before the player is
                                // paused.
                                new Thread() {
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
                        }
                    } else {
                        if (playStarted && !isPausePlay) {
                            new Thread() {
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
                        playNum = position;
                        playStarted = true;
                        isPausePlay = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fileName = mInfo.getVoice();
                                try {
                                    url = new URL(fileName);
                                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                                    InputStream is = con.getInputStream();
                                    File file = new File(filepath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    File file1 = new File(filepath + "soundtest.mp3");
                                    file1.createNewFile();
                                    OutputStream out = new FileOutputStream(file1);
                                    byte[] bf = new byte[1024 * 4];
                                    int len = -1;
                                    while ((len = is.read(bf)) != -1) {
                                        out.write(bf, 0, len);
                                    }
                                    out.flush();
                                    out.close();
                                    is.close();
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

                // Created while getView runs on the main thread, so handleMessage runs there too
                // and may touch views. Each row listener has its own Handler tied to that row's
                // holder: 123 shows the animated icon, 321 the static one.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 123:
                                boundHolder.ivMp3.setVisibility(View.GONE);
                                boundHolder.gifMp3.setVisibility(View.VISIBLE);
                                break;
                            case 321:
                                boundHolder.ivMp3.setVisibility(View.VISIBLE);
                                boundHolder.gifMp3.setVisibility(View.GONE);
                                break;
                        }
                    }
                };

                // Releasing the earlier player first keeps at most one MediaPlayer alive. The data
                // source resolves to the same file the download wrote: the doubled slash in the
                // download path does not change which file it names.
                private void startPlay() {
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                    try {
                        mPlayer = new MediaPlayer();
                        mPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/ZBW/Record/soundsoundtest.mp3");
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer arg0) {
                                mPlayer.start();
                            }
                        });
                        // prepare runs synchronously on the calling thread; the prepared listener
                        // set just above starts playback.
                        mPlayer.prepare();
                        // On completion the icon is reset and the player released, and playStarted
                        // is cleared so the next tap on this row replays from the file.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 321;
                                        handler.sendMessage(msg);
                                    }
                                }.start();
                                mPlayer.release();// 释放资源
                                mPlayer = null;
                                playStarted = false;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            });

            // Tapping a row opens the post's detail by id only when every permission in the set is
            // granted; otherwise the permissions are requested again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PermissionUtils.checkPermissionsGroup(getActivity(), permission)) {
                        PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(getContext(), SchoolTimeDetailActivity.class);
                        intent.putExtra("ID", mInfo.getId());
                        startActivity(intent);
                    }
                }
            });

            return view;
        }

        /**
         * Caches the child views of one row so recycled rows skip findViewById.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvTime;
            private TextView tvNum;
            private TextView tvTitle;
            private TextView tvContent;
            private ImageView iv1;
            private ImageView iv2;
            private ImageView iv3;
            private TextView tvTheme;
            private TextView tvWay;
            private TextView tvSF;
            private RelativeLayout rlCommentAndLike;
            private TextView tvNumLike;
            private TextView tvNumComment;
            private ImageView ivLike;
            private ImageView ivComment;
            private LinearLayout llMp3;
            private ImageView ivMp3;
            private GifImageView gifMp3;
        }
    }

    /**
     * Unbinds the views and stops and frees any player, so audio does not continue after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * The request code that both permission requests use and that onRequestPermissionsResult
     * matches.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * True while a started player is paused; a tap on the owning row then resumes instead of
     * pausing.
     */
    private boolean isPausePlay = false;
    /**
     * True from the moment a clip is claimed until it completes; false means the next tap on the
     * owning row replays.
     */
    private boolean playStarted = false;
    private MediaPlayer mPlayer = null;
    private String fileName = null;
    String sdcard = Environment.getExternalStorageDirectory() + "/";
    String filepath = sdcard + "/ZBW/Record" + "/sound";
    /**
     * 999999999 is the "no row yet" sentinel, compared in the first branch of the audio click
     * handler.
     */
    private int playNum = 999999999;

    /**
     * A denial of any permission shows the settings dialog. An empty grantResults, as happens when
     * the request is cancelled, leaves allGranted true and shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean allGranted = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (!allGranted) {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Explains the needed permission and offers to open this app's system settings page, or to
     * dismiss.
     */
    private void showPermissionDialog() {
        BaseDialog baseDialog = BaseDialogManager.getInstance(getActivity());
        baseDialog.setMessage(getString(R.string.app_name) + getString(R.string.camera_qx));
        baseDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // 跳转应用详情设置页
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:com.example.zhibaoteacher"));
                // NEW_TASK opens settings as its own task; NO_HISTORY and EXCLUDE_FROM_RECENTS
                // keep that page out of the back stack and the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        baseDialog.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * When the fragment becomes hidden, a playing clip is paused and isPausePlay is set, so the
     * next tap on its row resumes it. The icon is not changed here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (playStarted && !isPausePlay) {
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                isPausePlay = true;
            }
        }
    }
}
