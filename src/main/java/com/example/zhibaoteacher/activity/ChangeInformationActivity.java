/*
 * Lets a user view and edit their profile. On creation it reads the stored user id, fills a
 * two-entry sex picker, and fetches the profile from the server to fill the head image, name,
 * nickname, sex and phone fields. Tapping save posts the edited fields back and closes the screen
 * when the server answers "success". Tapping the head image opens an action sheet to preview the
 * current picture, take a photo or pick one from the gallery. The cropped result comes back
 * through onActivityResult, is shown at once, and is uploaded as multipart; the returned picture
 * URL is then posted with the other fields in a second profile update. A save that runs before
 * getInformation's reply arrives posts whatever the fields hold at that moment.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.ActionSheetDialog;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the profile edit flow; the bound views below are both the form's input and the
 * source of every update request, so the text in etName, etNickName and tvSex is what gets sent.
 */
public class ChangeInformationActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.rlNickName)
    RelativeLayout rlNickName;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.rlSex)
    RelativeLayout rlSex;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Picker style shared by the camera and gallery selectors in changeHead; it is set in
     * initView, so it is valid only after onCreate.
     */
    private int themeId;
    /**
     * Sex picker built once in initView and shown each time rlSex is tapped.
     */
    OptionsPickerView pvOptions1;
    /**
     * Picker labels; index 0 and index 1 correspond to the sex codes "1" and "2" used by
     * getInformation, change and upload.
     */
    List<String> options1Items1 = new ArrayList<>();
    private static final String TAG = "log_pic";
    /**
     * One static client shared by every instance and used only by upload for the multipart post;
     * the other requests go through the HttpClient helper.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Cropped image from the latest pick; set in onActivityResult just before upload is called
     * with it.
     */
    File file;

    /**
     * User id read from LocalData under key "id" in onCreate and sent as "userid" in every
     * request.
     */
    private String USERID ="";
    /**
     * Latest picker result; it is handed back to the gallery through selectionMedia so the
     * previous pick shows as selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds at most one entry, the server picture path, which the "view large image" sheet item
     * previews.
     */
    private List<LocalMedia> selectList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_information);
        // Binding must happen before initView and getInformation, since both touch bound views
        // such as tvSex and ivHead.
        ButterKnife.bind(this);
        USERID = new LocalData().GetStringData(this,"id");
        initView();
        // Starts the asynchronous profile fetch; the fields stay empty until its reply is handled.
        getInformation();
    }

    private void initView() {
        themeId = R.style.picture_QQ_style;
        /*性别*/
        options1Items1.add("男");
        options1Items1.add("女");
        // The callback uses options1 as an index into options1Items1. For example, picking the
        // second row sets tvSex to the second label, which change later maps to sex "2".
        pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSex.setText(options1Items1.get(options1));
            }
        }).setTitleText("选择性别").build();
        // The picker needs its single-level data before the first show() from onViewClicked.
        pvOptions1.setPicker(options1Items1);

    }

    //获取个人信息
    private void getInformation() {

        // The only parameter is the user id; an empty USERID is sent as it is.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid",USERID);
        Log.e("获取个人信息maps===", String.valueOf(maps));
        HttpClient.get(this, "http://platform.school.example:8088/api/app/getUserInfo",maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    Log.e("获取个人信息===", content);
                    try {
                        JSONObject jsonObjectx = new JSONObject(content);
                        String msg = jsonObjectx.getString("msg");
                        // Only a "success" msg reads the data object; any other msg is shown to
                        // the user as a toast.
                        if (msg.equals("success")) {

                            // "data" is read as a string and parsed again, so this works when the
                            // server returns it either as an embedded JSON string or as a nested
                            // object.
                            JSONObject jsonObject = new JSONObject(jsonObjectx.getString("data"));
                            String schoolid = jsonObject.optString("schoolid");//学校id
                            String sex = jsonObject.optString("sex");//性别
                            String nickname = jsonObject.optString("nickname");//真实姓名
                            String id = jsonObject.optString("id");//id
                            String account = jsonObject.optString("account");//电话
                            String pic = jsonObject.optString("pic");//头像
                            String nicknick = jsonObject.optString("nicknick");//昵称

                            // Skips the image load when the screen is already closing, because the
                            // reply can arrive after the user has left.
                            if(!ChangeInformationActivity.this.isFinishing()) {
                                Glide.with(ChangeInformationActivity.this)
                                        .load(pic)
                                        .into(ivHead);
                            }

                            // Wraps the remote picture path in a LocalMedia so the preview in
                            // changeHead can display it; the list is cleared first so it keeps a
                            // single entry across reloads.
                            LocalMedia media = new LocalMedia();
                            media.setPath(pic);
                            selectList2.clear();
                            selectList2 .add(media);

                            etName.setText(nickname);
                            etNickName.setText(nicknick);
                            // A sex value other than "1" or "2", including an empty one, leaves
                            // tvSex showing whatever it already held.
                            if(sex.equals("1")){
                                tvSex.setText("男");
                            }else if(sex.equals("2")){
                                tvSex.setText("女");
                            }
                            // The phone number is only displayed here and is never read back into
                            // an update request.
                            tvPhone.setText(account);


                        } else {
                            Toast.makeText(ChangeInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ChangeInformationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //修改个人信息
    private void change() {

        // Every value is read from the views at the moment save is tapped, so unsaved picker or
        // text changes are included.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid",USERID );
        maps.put("nickname",etName.getText().toString() );
        // If tvSex matches neither label, for example before the profile has loaded, the "sex" key
        // is left out of the map entirely.
        if(tvSex.getText().toString().equals("男")){
            maps.put("sex","1" );
        }else if(tvSex.getText().toString().equals("女")){
            maps.put("sex","2" );
        }
        // account, age and hobby go out as empty strings. The picture is not part of this request;
        // it is sent only by the follow-up request in upload.
        maps.put("account","" );
        maps.put("age","" );
        maps.put("hobby","" );
        maps.put("nicknick",etNickName.getText().toString() );

        Log.e("修改用户信息maps===", String.valueOf(maps));
        HttpClient.post(this, "http://platform.school.example:8088/api/app/modUserInfo",maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    Log.e("修改用户信息===", content);
                    try {
                        JSONObject jsonObjectx = new JSONObject(content);
                        String msg = jsonObjectx.getString("msg");
                        if (msg.equals("success")) {

                            Toast.makeText(ChangeInformationActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            // Closes the screen only after the server confirms the change; on any
                            // other msg the user stays on the form.
                            finish();
                        } else {
                            Toast.makeText(ChangeInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                Toast.makeText(ChangeInformationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.tvSave, R.id.ivHead, R.id.rlSex})
    public void onViewClicked(View view) {

        // peekDecorView returns null while the window has no decor yet; the keyboard is hidden
        // only when it exists.
        View view1 = getWindow().peekDecorView();
        switch (view.getId()) {
            case R.id.tvSave:
                change();
                break;
            case R.id.ivHead:
                changeHead();
                break;
            case R.id.rlSex:
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard opened by either text field, since both share this
                    // window's token, so the picker is not covered.
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
                pvOptions1.show();
                break;
        }
    }

    private void changeHead() {
        // Sheet items, in order: preview the current picture, take a photo, pick from the gallery;
        // both capture paths end in onActivityResult with CHOOSE_REQUEST.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Previews selectList2 starting at index 0. That list holds the
                                // picture loaded by getInformation and is empty if the fetch has
                                // not succeeded yet.
                                PictureSelector.create(ChangeInformationActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .isNotPreviewDownload(true)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(0, selectList2);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Single-image camera capture with free-style crop and a circular
                                // dimmed layer and no compression, so the result carries a crop
                                // path that onActivityResult reads.
                                PictureSelector.create(ChangeInformationActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .theme(themeId)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isPageStrategy(true, true)
                                        .isSingleDirectReturn(true)
                                        .isWeChatStyle(false)
                                        .isZoomAnim(false)
                                        .maxSelectNum(1)
                                        .minSelectNum(0)
                                        .imageSpanCount(4)
                                        .previewEggs(true)
                                        .isGif(false)
                                        .previewImage(true)
                                        .enableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(true)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .rotateEnabled(false)
                                        .scaleEnabled(false)
                                        .isDragFrame(true)
                                        .hideBottomControls(true)
                                        .compress(false)
                                        .isReturnEmpty(true)
                                        .isAndroidQTransform(false)
                                        .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                                        .isAutomaticTitleRecyclerTop(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gray,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Same crop settings as the camera path, but minSelectNum is 1 and
                                // selectList is passed in so the last picked image is preselected.
                                PictureSelector.create(ChangeInformationActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(themeId)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isPageStrategy(true, true)
                                        .isSingleDirectReturn(true)
                                        .isWeChatStyle(false)
                                        .isCamera(false)
                                        .isZoomAnim(false)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .openClickSound(false)
                                        .selectionMedia(selectList) // 传入已选图片
                                        .previewEggs(true)
                                        .isGif(false)
                                        .previewImage(true)
                                        .enableCrop(true)// 裁剪
                                        .freeStyleCropEnabled(true)//自由
                                        .circleDimmedLayer(true)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .rotateEnabled(false)
                                        .scaleEnabled(false)
                                        .isDragFrame(true)
                                        .hideBottomControls(true)
                                        .compress(false)
                                        .isReturnEmpty(true)
                                        .isAndroidQTransform(false)
                                        .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                                        .isAutomaticTitleRecyclerTop(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery both use CHOOSE_REQUEST, so one branch handles both. A cancelled
        // pick is not RESULT_OK and is ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST)// 图片选择结果回调
        {
            selectList = PictureSelector.obtainMultipleResult(data);
            // the picker may return an empty selection
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            // Uses the first item of a fresh parse of the same intent; with single selection there
            // is one item.
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);

            // Reads the crop output rather than the original path, because both pickers have
            // cropping enabled.
            String path = media.getCutPath();
            Log.e("path===", path + "    000");

            file = new File(path);
            // Shows the local crop right away, before the upload and profile update have finished.
            Glide.with(this)
                    .load(path)
                    .into(ivHead);

            // The upload endpoint is fixed here; upload itself takes any URL.
            upload("http://platform.school.example:8088/api/app/uploadFile",file);
        }
    }

    private void upload(String url, File file) {
        // Every image is labelled as PNG whatever its actual format.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        //图片统一用MEDIA_TYPE_PNG
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        //构建requestBody
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)    //file字段名字,也就是keyname是file
                .build();
        // The multipart body has a single form part named "file" that carries the cropped image
        // under its own file name.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs both callbacks on OkHttp's worker thread, which is why toasts are posted
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, " 222222222222 =" + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangeInformationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for parsing.
                String responseResult = response.body().string();
                try {
                    JSONObject jsonObjectx = new JSONObject(responseResult);
                    String msg = jsonObjectx.getString("msg");
                    // The new picture URL is a top-level "url" field beside "msg"; optString
                    // yields an empty string when it is missing.
                    String picUrl =  jsonObjectx.optString("url");
                    if (msg.equals("success")) {

                        // Repeats change's field set and adds "pic", so saving a new picture also
                        // resends the current name, nickname and sex.
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("userid",USERID );
                        maps.put("nickname",etName.getText().toString() );
                        if(tvSex.getText().toString().equals("男")){
                            maps.put("sex","1" );
                        }else if(tvSex.getText().toString().equals("女")){
                            maps.put("sex","2" );
                        }
                        maps.put("account","" );
                        maps.put("age","" );
                        maps.put("hobby","" );
                        maps.put("nicknick",etNickName.getText().toString() );
                        maps.put("pic",picUrl );

                        Log.e("修改用户信息maps===", String.valueOf(maps));
                        // This second request is made from the upload callback; it is the one that
                        // stores the uploaded picture in the profile.
                        HttpClient.post(ChangeInformationActivity.this, "http://platform.school.example:8088/api/app/modUserInfo",maps, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                if (!TextUtils.isEmpty(content)) {
                                    Log.e("修改用户信息===", content);
                                    try {
                                        JSONObject jsonObjectx = new JSONObject(content);
                                        String msg = jsonObjectx.getString("msg");
                                        // Unlike change, a successful picture update only shows a
                                        // toast and keeps the screen open.
                                        if (msg.equals("success")) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChangeInformationActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChangeInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(ChangeInformationActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // A failed upload reports the server's msg, and the profile update is not
                        // attempted.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ChangeInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
