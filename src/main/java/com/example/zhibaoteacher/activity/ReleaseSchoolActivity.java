/*
 * First step of a publish flow: the teacher enters a title and content, either typed or filled
 * from a chosen sample, and picks photos. selectList carries the picked photos between the picker,
 * the put-in-book screen and the next step, and the count label is refreshed after each change.
 * onActivityResult tells the three child screens apart by request code plus result code. Only
 * after the put-in-book screen returns 222 does it open the second step, passing on that screen's
 * extras together with the current title and content.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReleaseSchoolActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSample)
    TextView tvSample;
    @BindView(R.id.tvAddPic)
    TextView tvAddPic;
    @BindView(R.id.tvPicNum)
    TextView tvPicNum;
    @BindView(R.id.tvNext)
    TextView tvNext;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static ReleaseSchoolActivity instance;
    /**
     * Starts empty. The list object is replaced on picker or put-in-book results, and cleared in
     * place when the put-in-book screen returns 100.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_school);
        ButterKnife.bind(this);
        instance = this;
        // 从范例库进入时带着范例的标题和内容
        if (getIntent().getStringExtra("TITLE") != null) {
            etTitle.setText(getIntent().getStringExtra("TITLE"));
            etContent.setText(getIntent().getStringExtra("CONTENT"));
        }
        // Shows the initial count, which is 0 because selectList starts empty.
        showPicNum();
    }

    private void showPicNum() {
        tvPicNum.setText("已选" + selectList.size() + "张照片");
    }

    @OnClick({R.id.tvSample, R.id.tvAddPic, R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSample:
                // Request code 111 is matched in onActivityResult only together with result code
                // 222.
                startActivityForResult(new Intent(this, SampleActivity.class), 111);
                break;
            case R.id.tvAddPic:
                // Opens a multi-select image picker that allows up to 300 photos and camera
                // capture. Current picks are passed in as preselected, so reopening it edits the
                // selection rather than starting over.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(300)
                        .isCamera(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tvNext:
                // Stops here with a toast while no photo has been picked.
                if (selectList.isEmpty()) {
                    Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, PutInBookActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the list's runtime type to be Serializable, which holds for
                // the initial ArrayList.
                bundle.putSerializable("LIST", (Serializable) selectList);
                intent.putExtras(bundle);
                intent.putExtra("RESET", "1");
                startActivityForResult(intent, 333);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 222) {
            etTitle.setText(data.getStringExtra("TITLE"));
            etContent.setText(data.getStringExtra("CONTENT"));
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            showPicNum();
        } else if (requestCode == 333 && resultCode == 222) {
            // 照片已放入成长册，进入发布第二步
            selectList = (List<LocalMedia>) data.getSerializableExtra("LIST");
            showPicNum();
            Intent intent = new Intent(this, ReleaseSchoolTwoActivity.class);
            // All result extras are copied first, then TITLE and CONTENT are added from the
            // current edit fields, taking precedence over any same-named keys.
            intent.putExtras(data.getExtras());
            intent.putExtra("TITLE", etTitle.getText().toString());
            intent.putExtra("CONTENT", etContent.getText().toString());
            startActivity(intent);
        } else if (requestCode == 333 && resultCode == 100) {
            selectList.clear();
            showPicNum();
        }
    }
}
