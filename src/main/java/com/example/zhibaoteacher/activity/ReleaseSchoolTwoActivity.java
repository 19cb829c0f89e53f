/*
 * Second step of publishing a class post: it loads the class's theme list, offers a reminder
 * delay, a publish date and the recipients, then uploads the selected media and publishes the
 * post. Tapping the title bar's right button starts a chain of OkHttp uploads, one file at a time.
 * Each response is recorded in the shared fields picNum, item, filesID and childrenIDs before the
 * next upload starts. When the joined file ids match the media count, one addReplay request sends
 * every chosen field. publishFailed is the single exit on any error: it closes the loading dialog
 * and re-enables the button.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.CollectInfo;
import com.example.zhibaoteacher.info.ThemeInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.JSONUtils;
import com.example.zhibaoteacher.util.LoadingDialog;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseSchoolTwoActivity extends BaseActivity {
    /**
     * One static OkHttp client serves every instance of this screen, so upload calls reuse its
     * connection pool instead of building a new client per file.
     */
    private final static OkHttpClient client = new OkHttpClient();
    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.rlTheme)
    RelativeLayout rlTheme;
    @BindView(R.id.rlRead)
    RelativeLayout rlRead;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.rlTo)
    RelativeLayout rlTo;
    @BindView(R.id.tv_cover)
    TextView tvCover;

    /**
     * Right-side theme popup; it is built once in initView and reused each time rlTheme is tapped.
     */
    private PopupWindow popWin = null;
    private View popView = null;
    private MyAdapter myAdapter;
    private ListView lvTheme;
    private TextView tvNo;

    /**
     * Theme rows parsed from getTheme. MyAdapter holds this same list reference, so rows appended
     * here show up after notifyDataSetChanged.
     */
    List<ThemeInfo> mList = new ArrayList<>();
    ThemeInfo mInfo;
    private MyAdapter2 myAdapterTX;
    private ListView lvTX;

    /**
     * The seven reminder labels. Their text must match the strings MyAdapter2 compares to pick
     * outTime.
     */
    List<ThemeInfo> mListTX = new ArrayList<>();
    ThemeInfo mInfoTX;

    private PopupWindow popWinTX = null;
    private View popViewTX = null;

    TimePickerView pvTime;
    private String USERID;
    private String CLASSID;
    private String GRADE_ID;
    /**
     * Empty means no theme, which is also what the "无" row in the popup sets; it is sent as
     * themeid.
     */
    private String themeID = "";
    /**
     * Replaced in onCreate by the "LIST" extra. Each upload reads a path from it and also reads
     * its cut path into childrenIDs.
     */
    List<LocalMedia> resultList = new ArrayList<>();
    File mFile;
    /**
     * Reminder delay in seconds as a string. "0" means no reminder, and the value goes out as
     * remindtime.
     */
    private String outTime = "0";
    /**
     * Comma-joined file ids returned by the upload endpoint, in upload order, e.g. "f1,f2,f3".
     */
    private String filesID = "";
    /**
     * Underscore-joined per-file values, in the same order as filesID. "00000" marks a file whose
     * cut path is null or empty, so split("_") still gives one slot per file.
     */
    private String childrenIDs = "";
    /**
     * Index into resultList for the upload response being recorded. It advances only from the
     * second response on.
     */
    private int item = 0;
    LoadingDialog loadingDialog;

    /**
     * Index of the file currently being uploaded. It is also shown as the completed count in the
     * progress text.
     */
    private int picNum = 0;
    /**
     * Value returned by the recipient screen when specific children were chosen. It is cleared to
     * empty for whole-class sending.
     */
    private String unSee = "";
    private String mTitle;
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_school_two);
        ButterKnife.bind(this);
        USERID = new LocalData().GetStringData(this, "id");
        CLASSID = new LocalData().GetStringData(this, "classid");
        GRADE_ID = new LocalData().GetStringData(this, "gradeid");
        // The loading dialog is created here and only shown when publishing starts. Later code
        // uses isShowing to avoid a second show or dismiss.
        loadingDialog = LoadingDialog.showDialog(this);

        // The previous step must put a serializable List<LocalMedia> under "LIST". Publishing
        // reads get(0), so the list needs at least one item.
        resultList = (List<LocalMedia>) getIntent().getSerializableExtra("LIST");
        initView();
        // Runs after initView so that myAdapter exists when the theme response arrives.
        getThemeList();
    }

    /**
     * Fetches the themes for CLASSID and appends them to mList. Each array element becomes a
     * ThemeInfo holding its "id" and "name".
     */
    private void getThemeList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classid", CLASSID);

        Log.e("获取主题列表maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.example:8088/api/app/getTheme", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                if (!TextUtils.isEmpty(string)) {
                    Log.e("获取主题列表===", string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String msg = jsonObject.getString("msg");
                        // Only msg "success" carries a usable "data" array. Any other msg text is
                        // shown to the user as a toast.
                        if (msg.equals("success")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = new JSONObject(String.valueOf(jsonArray.get(i)));
                                String content = object.optString("name");
                                String id = object.optString("id");

                                mInfo = new ThemeInfo();
                                mInfo.setId(id);
                                mInfo.setName(content);

                                mList.add(mInfo);
                            }
                            // Passes the activity's own list, so the adapter and this screen share
                            // one list rather than copies.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ReleaseSchoolTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ReleaseSchoolTwoActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the post title and content from the intent for the final publish request. It also sets
     * up the publish button, the date picker and both popups, and fills the reminder options.
     */
    private void initView() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("TITLE");
        mContent = intent.getStringExtra("CONTENT");
        headTitle.getRightTextView().setText("确认发布");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        // Publish entry point. It resets all upload state so that a retry after a failure starts
        // again from the first file with empty id strings.
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次发布都从第一张重新上传
                picNum = 0;
                filesID = "";
                item = 0;
                childrenIDs = "";
                // Paths containing "content:" are resolved through getPath to a file path. Any
                // other path is used directly as a file path.
                if (resultList.get(picNum).getPath().contains("content:")) {
                    mFile = new File(getPath(ReleaseSchoolTwoActivity.this, Uri.parse(resultList.get(picNum).getPath())));
                } else {
                    mFile = new File(resultList.get(picNum).getPath());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The button stays disabled while the chain runs, because a second tap would reset
                // picNum, item and the id strings in the middle of an upload. publishFailed or the
                // publish response turns it back on.
                headTitle.getRightTextView().setEnabled(false);
                upload("http://platform.example:8088/api/app/uploadFile", mFile);
            }
        });

        // Default publish date. Month and day are not zero-padded here, while a date picked later
        // goes through getTime2 as yyyy-MM-dd; either text is sent as publishtime.
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String today = year + "-" + month + "-" + day;
        tvTime.setText(today);
        // A picked date only replaces tvTime's text. tvTime is read at publish time, so no
        // separate date field is kept.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(getTime2(date));
            }
        }).build();

        popView = LayoutInflater.from(this).inflate(R.layout.view_theme, null);
        // Popup 500 px wide and full height, focusable so that it takes key and touch input. It is
        // shown at Gravity.RIGHT from onViewClicked.
        popWin = new PopupWindow(popView, 500, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWin.setOutsideTouchable(false);
        popWin.setAnimationStyle(R.style.popupAnimation2);
        popWin.setFocusable(true);
        // The later setOutsideTouchable(true) overrides the earlier false. Together with the
        // transparent background drawable, a tap outside dismisses the popup.
        popWin.setOutsideTouchable(true);
        popWin.setBackgroundDrawable(new ColorDrawable(0));
        // Any dismissal, by a row tap or an outside tap, hides the tvCover dimming overlay that
        // onViewClicked shows at alpha 0.5.
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听弹窗消失事件
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.GONE);
                tvCover.setAlpha(0.0F);
            }
        });
        lvTheme = popView.findViewById(R.id.listView);
        tvNo = popView.findViewById(R.id.tvNo);
        myAdapter = new MyAdapter(this);
        lvTheme.setAdapter(myAdapter);
        // The "no theme" row: it clears themeID so the post is sent with an empty themeid.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
                tvTheme.setText("无");
                themeID = "";
            }
        });

        popViewTX = LayoutInflater.from(this).inflate(R.layout.view_tx, null);
        popWinTX = new PopupWindow(popViewTX, 500, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWinTX.setOutsideTouchable(false);
        popWinTX.setAnimationStyle(R.style.popupAnimation2);
        popWinTX.setFocusable(true);
        popWinTX.setOutsideTouchable(true);
        popWinTX.setBackgroundDrawable(new ColorDrawable(0));
        popWinTX.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听弹窗消失事件
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.GONE);
                tvCover.setAlpha(0.0F);
            }
        });
        lvTX = popViewTX.findViewById(R.id.listView);
        myAdapterTX = new MyAdapter2(this);
        lvTX.setAdapter(myAdapterTX);
        // Builds the reminder options by index 0 to 6. MyAdapter2 maps these exact strings to
        // seconds, so a label changed here must change there too.
        for (int i = 0; i < 7; i++) {
            String s = "不提醒";
            if (i == 0) {
                s = "不提醒";
            } else if (i == 1) {
                s = "1小时后";
            } else if (i == 2) {
                s = "3小时后";
            } else if (i == 3) {
                s = "5小时后";
            } else if (i == 4) {
                s = "12小时后";
            } else if (i == 5) {
                s = "24小时后";
            } else if (i == 6) {
                s = "48小时后";
            }
            mInfoTX = new ThemeInfo();
            mInfoTX.setName(s);
            mListTX.add(mInfoTX);
        }
        myAdapterTX.add(mListTX);
        myAdapterTX.notifyDataSetChanged();
    }

    /**
     * Turns a content or file Uri into a filesystem path. For content URIs it reads the MediaStore
     * DATA column of the first row, and for file URIs it returns Uri.getPath. A query error, an
     * empty cursor or any other scheme falls through to an empty string.
     */
    public static String getPath(final Context context, final Uri uri) {
        // MediaStore (and general)
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                // A null cursor or a missing DATA column throws inside the try. The empty catch
                // swallows it, so the method returns "" and the finally block still closes any
                // cursor that was opened.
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
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // An empty result from this method becomes new File(""), which does not exist, so
            // upload stops at its exists check with "图片读取失败".
            return uri.getPath();
        }
        // 无法读取：空路径，上传前提示
        return "";
    }

    /**
     * 文件上传
     *
     * @param actionUrl
     * @param file
     */
    private void upload(String actionUrl, File file) {
        // Guard for unreadable media, e.g. a content Uri getPath could not resolve. It ends the
        // whole chain through publishFailed before any request is made.
        if (!file.exists()) {
            publishFailed("图片读取失败");
            return;
        }
        // Every file is sent as image/png in a multipart "file" part, with needadjust "0" added as
        // a form field.
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("needadjust", "0")
                .build();
        Request request = new Request.Builder()
                .url(actionUrl)
                .post(requestBody)
                .build();
        // enqueue runs the request asynchronously, and its callbacks do not run on the main
        // thread. Dialog, button and toast changes therefore go through runOnUiThread, here or in
        // publishFailed.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.e("======", String.valueOf(e));
                publishFailed("网络连接错误,请重试");
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // The response is expected to be JSON with "msg" and "fileid". If it does not
                // parse, the catch below ends the chain with the network error toast.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    Log.e("qwqwqwqwqwq===", string);
                    String msg = jsonObject.optString("msg");
                    String fileid = jsonObject.optString("fileid");
                    // First recorded response: filesID is empty, so this id starts the string and
                    // the cut path of resultList[0] starts childrenIDs.
                    if (filesID.equals("")) {
                        filesID = fileid;
                        if (resultList.get(item).getCutPath() != null && !resultList.get(item).getCutPath().equals("")) {
                            childrenIDs = resultList.get(item).getCutPath();
                        } else {
                            childrenIDs = "00000";
                        }
                    } else {
                        // Later responses append the id, move item forward, then read that item's
                        // cut path. Example: three files with cut paths "a", none, "b" end as
                        // filesID "f1,f2,f3" and childrenIDs "a_00000_b".
                        filesID = filesID + "," + fileid;
                        item++;
                        if (resultList.get(item).getCutPath() != null && !resultList.get(item).getCutPath().equals("")) {
                            childrenIDs = childrenIDs + "_" + resultList.get(item).getCutPath();
                        } else {
                            childrenIDs = childrenIDs + "_00000";
                        }
                    }

                    // Completion is measured by the number of comma-separated ids against the
                    // media count. With three files the chain continues while split.length is 1 or
                    // 2 and publishes at 3.
                    if (msg.equals("success")) { // 上传成功，判断是否上传完
                        String[] split = filesID.split(",");
                        if (split.length < resultList.size()) {
                            picNum++;
                            if (resultList.get(picNum).getPath().contains("content:")) {
                                mFile = new File(getPath(ReleaseSchoolTwoActivity.this, Uri.parse(resultList.get(picNum).getPath())));
                            } else {
                                mFile = new File(resultList.get(picNum).getPath());
                            }

                            // After the increment picNum equals the number of files already
                            // uploaded, e.g. "上传中：1/3" while the second of three is sent.
                            // LoadingDialog.setText returns the dialog, which is stored back.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog = LoadingDialog.setText("上传中：" + (picNum) + "/" + resultList.size());
                                }
                            });
                            // Recursive call: the next upload starts only after this response, so
                            // files go up strictly in order and ids line up with resultList
                            // positions.
                            upload("http://platform.example:8088/api/app/uploadFile", mFile);
                        } else {
                            // Final publish request. It takes its values from the intent title and
                            // content, the chosen theme, the date shown in tvTime, outTime, unSee
                            // and the collected file ids.
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("userid", USERID);
                            maps.put("classid", CLASSID);
                            maps.put("type", "1");
                            maps.put("themeid", themeID);
                            maps.put("publishtime", tvTime.getText().toString());
                            if (unSee.equals("")) {
                                maps.put("unsee", "");
                            } else {
                                maps.put("unsee", unSee);
                            }
                            maps.put("remindtime", outTime);
                            maps.put("fileids", filesID);
                            maps.put("title", mTitle);
                            maps.put("content", mContent);
                            maps.put("voicefileid", "");
                            maps.put("openflag", "1");

                            // Pairs each file id with its childrenIDs slot by position. The
                            // "00000" placeholder becomes an empty childrenids, e.g. (f1,"a"),
                            // (f2,""), (f3,"b").
                            List<CollectInfo> mList = new ArrayList();
                            String[] split1 = childrenIDs.split("_");
                            for (int i = 0; i < split.length; i++) {
                                CollectInfo info = new CollectInfo();
                                info.setFileid(split[i]);
                                if (split1[i].equals("00000")) {
                                    info.setChildrenids("");
                                } else {
                                    info.setChildrenids(split1[i]);
                                }
                                mList.add(info);
                            }
                            // JSONUtils produces a JSON string that is parsed back into a
                            // JSONArray, so the map holds an array value for
                            // collect2childrenidlist.
                            String json = JSONUtils.toJson(mList, 0);
                            JSONArray array = new JSONArray(json);
                            maps.put("collect2childrenidlist", array);
                            // Upload counters are cleared before the request is sent. item and
                            // childrenIDs are reset by the next publish tap.
                            picNum = 0;
                            filesID = "";
                            Log.e("发布动态maps===", String.valueOf(maps));
                            HttpClient.post(ReleaseSchoolTwoActivity.this, "http://platform.example:8088/api/app/addReplay", maps, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(String string) {
                                    super.onSuccess(string);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog and button are restored on any publish
                                            // response, success or not. A response body that is
                                            // not JSON leaves only this restoration and a logged
                                            // stack trace.
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            headTitle.getRightTextView().setEnabled(true);
                                        }
                                    });

                                    if (!TextUtils.isEmpty(string)) {
                                        Log.e("发布动态===", string);
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(string);
                                            String msg1 = jsonObject1.getString("msg");
                                            if (msg1.equals("success")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Sets the "need_refesh" local flag to "yes" before
                                                        // the success toast.
                                                        new LocalData().SaveData(getApplicationContext(), "need_refesh", "yes");
                                                        Toast.makeText(ReleaseSchoolTwoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                // Also closes the first publishing step through its
                                                // static instance, then this screen.
                                                ReleaseSchoolActivity.instance.finish();
                                                ReleaseSchoolTwoActivity.this.finish();
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ReleaseSchoolTwoActivity.this, msg1, Toast.LENGTH_SHORT).show();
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
                                    // A network failure on the publish request keeps the uploaded
                                    // file ids server-side. A retry tap uploads every file again
                                    // from scratch.
                                    publishFailed("网络连接错误,请重试");
                                }
                            });
                        }
                    } else {
                        // The upload endpoint reported a non-success msg. That text is shown and
                        // the chain stops; the id for this response was already appended above.
                        publishFailed(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    publishFailed("网络连接错误,请重试");
                }
            }
        });
    }

    // 上传或发布失败：关闭加载框，恢复发布按钮，提示用户
    private void publishFailed(final String msg) {
        // Common failure exit for the exists check, network errors, bad JSON and server messages.
        // It posts to the UI thread because callers may be OkHttp background threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                headTitle.getRightTextView().setEnabled(true);
                Toast.makeText(ReleaseSchoolTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats a picked date as zero-padded yyyy-MM-dd for tvTime and publishtime.
     */
    public String getTime2(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Each row hides the soft keyboard first, if the window has a decor view, then opens its
     * picker. rlTo instead starts the recipient screen for a result.
     */
    @OnClick({R.id.rlTheme, R.id.rlRead, R.id.rlTime, R.id.rlTo})
    public void onViewClicked(View view) {
        View v = getWindow().peekDecorView();
        switch (view.getId()) {
            case R.id.rlTheme: {
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvNo.getWindowToken(), 0);
                }
                // Shows the theme popup at the right edge and dims the screen through tvCover; the
                // popup's dismiss listener undoes the dimming.
                popWin.showAtLocation(rlTheme, Gravity.RIGHT, 0, 0);
                tvCover.setVisibility(View.VISIBLE);
                tvCover.setAlpha(0.5F);
            }
            break;
            case R.id.rlRead: {
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvNo.getWindowToken(), 0);
                }
                // The reminder popup uses the same dimming overlay and the same dismiss handling
                // as the theme popup.
                popWinTX.showAtLocation(rlRead, Gravity.RIGHT, 0, 0);
                tvCover.setVisibility(View.VISIBLE);
                tvCover.setAlpha(0.5F);
            }
            break;
            case R.id.rlTime: {
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvNo.getWindowToken(), 0);
                }
                pvTime.show();
            }
            break;
            case R.id.rlTo:
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvNo.getWindowToken(), 0);
                }
                Intent intent1 = new Intent(ReleaseSchoolTwoActivity.this, ReleaseSchoolWayActivity.class);
                // Request code 111 is the one onActivityResult accepts, and only together with
                // result code 222.
                startActivityForResult(intent1, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isAll "true" clears unSee for whole-class sending. "false" stores unSee and shows how
        // many children were picked. A missing isAll extra makes equals throw, because
        // getStringExtra returns null.
        if (requestCode == 111 && resultCode == 222) {
            if (data.getStringExtra("isAll").equals("true")) {
                tvTo.setText("全班发送");
                unSee = "";
            } else if (data.getStringExtra("isAll").equals("false")) {
                String childIDs = data.getStringExtra("childIDs");
                unSee = data.getStringExtra("unSee");
                // Counts the picked children by splitting the comma list, e.g. "3,7,9" gives 3.
                String[] split = childIDs.split(",");
                tvTo.setText("指定发送（已选" + split.length + "个孩子）");
            }
        }
    }

    /**
     * List adapter for the theme popup. A row tap writes the chosen theme into this activity's
     * tvTheme and themeID.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ThemeInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference rather than copying rows. notifyDataSetChanged is still
         * needed afterwards to redraw.
         */
        public void add(List<ThemeInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the popup can be shown before any themes arrive.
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
            ViewHolder viewHolder = null;
            // Reuses a recycled row through its tagged ViewHolder and inflates item_theme only
            // when there is nothing to recycle.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_theme, null);
                viewHolder.tvName = convertView.findViewById(R.id.tvName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ThemeInfo mInfo = mList.get(position);

            viewHolder.tvName.setText(mInfo.getName());
            // The listener is set again on every bind, so a recycled row always acts on the item
            // at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWin.dismiss();
                    tvTheme.setText(mInfo.getName());
                    themeID = mInfo.getId();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
        }
    }

    /**
     * Adapter for the reminder popup. It reuses the item_theme row layout, and a row tap sets
     * tvRemind and outTime.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context context;
        private List<ThemeInfo> mList = new ArrayList<>();

        public MyAdapter2(Context context) {
            this.context = context;
        }

        public void add(List<ThemeInfo> mList) {
            this.mList = mList;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_theme, null);
                viewHolder.tvName = convertView.findViewById(R.id.tvName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ThemeInfo mInfo = mList.get(position);

            viewHolder.tvName.setText(mInfo.getName());
            // Maps a label to a delay in seconds at 3600 per hour, e.g. "3小时后" is 3 × 3600 = 10800
            // and "48小时后" is 172800. A label not listed here leaves outTime unchanged.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWinTX.dismiss();
                    tvRemind.setText(mInfo.getName());
                    if (mInfo.getName().equals("不提醒")) {
                        outTime = "0";
                    } else if (mInfo.getName().equals("1小时后")) {
                        outTime = "3600";
                    } else if (mInfo.getName().equals("3小时后")) {
                        outTime = "10800";
                    } else if (mInfo.getName().equals("5小时后")) {
                        outTime = "18000";
                    } else if (mInfo.getName().equals("12小时后")) {
                        outTime = "43200";
                    } else if (mInfo.getName().equals("24小时后")) {
                        outTime = "86400";
                    } else if (mInfo.getName().equals("48小时后")) {
                        outTime = "172800";
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
        }
    }
}
