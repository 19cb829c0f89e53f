/*
 * Hosts a HomeFragment in the flContent container and offers two shortcuts: tvTheme opens
 * ThemeManageActivity and tvMine opens ChangeInformationActivity.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.fragment.HomeFragment;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvMine)
    TextView tvMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings the old fragment back, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, new HomeFragment()).commit();
        }
    }

    @OnClick({R.id.tvTheme, R.id.tvMine})
    public void onViewClicked(View view) {
        // Only the two ids bound to this handler reach it, so no default case is needed.
        switch (view.getId()) {
            case R.id.tvTheme:
                startActivity(new Intent(this, ThemeManageActivity.class));
                break;
            case R.id.tvMine:
                startActivity(new Intent(this, ChangeInformationActivity.class));
                break;
        }
    }
}
