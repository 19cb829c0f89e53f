/*
 * Shows a title and content passed in the intent and, when the choice text is tapped, passes them
 * on. If the "where" extra is "release" they go back to the caller as a result. Otherwise they go
 * into a new ReleaseSchoolActivity, and both this screen and the library screen close.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ExampleDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    private String TITLE;
    private String CONTENT;
    /**
     * Replaced in onCreate by the "where" extra before any click compares it.
     */
    String WHERE="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_detail);
        ButterKnife.bind(this);
        WHERE=getIntent().getStringExtra("where");
        initView();
    }

    private void initView() {

        Intent i = getIntent();
        TITLE = i.getStringExtra("TITLE");
        CONTENT = i.getStringExtra("CONTENT");
        tvTitle.setText(TITLE);
        tvContent.setText(CONTENT);

    }

    @OnClick(R.id.tvChoice)
    public void onViewClicked() {

        if (WHERE.equals("release")){
            Intent i = new Intent();
            i.putExtra("TITLE", TITLE);
            i.putExtra("CONTENT", CONTENT);
            // Result code 222 carries TITLE and CONTENT back to the activity that started this one
            // for a result.
            setResult(222, i);
            finish();
        }else {
            Intent i = new Intent(this, ReleaseSchoolActivity.class);
            i.putExtra("TITLE", TITLE);
            i.putExtra("CONTENT", CONTENT);
            startActivity(i);
            // Finishing the library screen through its static instance, and then this screen,
            // means going back from the release screen returns to neither of them.
            SchoolLibraryActivity.instance.finish();
            finish();
        }

    }
}
