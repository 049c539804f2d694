package com.android.ui;

import android.os.Bundle;
import android.view.View;

import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.utils.PropertiesUtil;

public class LiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentViewWithTitleBar(R.layout.activity_my);
        String name=getIntent().getStringExtra("name");
        titleBar.setTitleText(name);

        titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);

           titleBar.leftImg.setImageResource(R.drawable.back);
              titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      LiveActivity.this.finish();
                  }
              });
        getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, new LiveFragment())
                .commit();


    }
}
