package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.adapter.CollectionVideoAdapter;
import com.android.base.BaseActivity;
import com.android.bean.VideoItemCollection;
import com.android.dao.VideoItemCollectionDao;
import com.android.listener.DelListener;
import com.android.utils.PropertiesUtil;
import com.android.utils.RUtil;
import com.android.view.Dialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CollectionVideosActivity extends BaseActivity {
    GridView gridView;
    CollectionVideoAdapter adapter;
    List<VideoItemCollection> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleBar(RUtil.getRLayout(this, "activity_videos"));
        titleBar.setTitleText("我的收藏");
        titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
        titleBar.leftImg.setImageResource(RUtil.getRDrawable(this, "back"));
        titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionVideosActivity.this.finish();
            }
        });
        gridView = (GridView) findViewById(RUtil.getRId(this, "gridview"));
        list = VideoItemCollectionDao.getInstance(this).getConectionItems();
        if (list == null)
            list = new ArrayList<VideoItemCollection>();
        adapter = new CollectionVideoAdapter(this, list);
        adapter.setOnDelListener(new DelListener() {
            @Override
            public void onDel(View v, final int position) {
                Dialog.showSelectDialog(CollectionVideosActivity.this, "提示消息", "是否取消收藏该视频", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        VideoItemCollectionDao.getInstance(CollectionVideosActivity.this).delVideoItem(list.get(position));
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
                Intent intent = new Intent(CollectionVideosActivity.this, VideoViewActivity.class);
                intent.putExtra("itemid", list.get(position).getItemid());
                intent.putExtra("jsonkey", new Gson().toJson(list.get(position)));
                startActivity(intent);

            }
        });
    }

    public void onreload() {
        list = VideoItemCollectionDao.getInstance(this).getConectionItems();
        if (list == null)
            list = new ArrayList<VideoItemCollection>();
        adapter.refresh(list);
    }
}
