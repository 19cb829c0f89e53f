/*
 * Displays a theme's name, content, start and end time, creator, grade and creation time, each
 * read once from the launching Intent's extras, with no network call.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ThemeDetailActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.tvCtime)
    TextView tvCtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        ButterKnife.bind(this);
        // Extras are read only here, so the screen does not change while it stays open.
        Intent i = getIntent();
        tvName.setText(i.getStringExtra("NAME"));
        tvContent.setText(i.getStringExtra("CONTENT"));
        // A missing extra is concatenated as the text "null", e.g. an absent STARTTIME gives
        // "时间：null 至 …".
        tvTime.setText("时间：" + i.getStringExtra("STARTTIME") + " 至 " + i.getStringExtra("ENDTIME"));
        tvUser.setText("创建人：" + i.getStringExtra("USER"));
        tvGrade.setText("年级：" + i.getStringExtra("GRADENAME"));
        tvCtime.setText("创建时间：" + i.getStringExtra("CTIME"));
    }
}
