package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.adapter.HistoryVideoAdapter;
import com.android.base.BaseActivity;
import com.android.bean.VideoItemHistory;
import com.android.dao.VideoItemHistoryDao;
import com.android.listener.DelListener;
import com.android.utils.PropertiesUtil;
import com.android.utils.RUtil;
import com.android.view.Dialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HistoryVideosActivity extends BaseActivity {

    GridView gridView;
    HistoryVideoAdapter adapter;
    ArrayList<VideoItemHistory> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleBar(RUtil.getRLayout(this, "activity_videos"));
        titleBar.setTitleText("历史观看");
        titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
        titleBar.leftImg.setImageResource(RUtil.getRDrawable(this, "back"));
        titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryVideosActivity.this.finish();
            }
        });
        gridView = (GridView) findViewById(RUtil.getRId(this, "gridview"));
        list = (ArrayList<VideoItemHistory>) VideoItemHistoryDao.getInstance(this).getHistoryItems();
        if (list == null)
            list = new ArrayList<VideoItemHistory>();
        adapter = new HistoryVideoAdapter(this, list);
        adapter.setOnDelListener(new DelListener() {
            @Override
            public void onDel(View v, final int position) {

                Dialog.showSelectDialog(HistoryVideosActivity.this, "提示消息", "是否删除该条播放记录", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        VideoItemHistoryDao.getInstance(HistoryVideosActivity.this).delVideoItem(list.get(position));
                        onreload();
                    }

                    @Override
                    public void cancel() {
                    }
                });

            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryVideosActivity.this, VideoViewActivity.class);
                intent.putExtra("itemid", list.get(position).getItemid());
                intent.putExtra("jsonkey", new Gson().toJson(list.get(position)));
                startActivity(intent);

            }
        });
    }

    public void onreload() {
        list = (ArrayList<VideoItemHistory>) VideoItemHistoryDao.getInstance(this).getHistoryItems();
        if (list == null)
            list = new ArrayList<VideoItemHistory>();
        adapter.refresh(list);
    }
}
