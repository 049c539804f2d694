package com.android.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.adapter.LiveAdapter;
import com.android.base.BaseActivity;
import com.android.bean.CurrentVideo;
import com.android.bean.VideoItem;
import com.android.control.MobileApi;
import com.android.pay.SMSPay;
import com.android.utils.PropertiesUtil;
import com.android.utils.RUtil;
import com.android.utils.StrUtil;
import com.android.view.Dialog;
import com.isuper.icache.control.DataRequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment {
    VideoView video;
    ListView list;
    LiveAdapter adapter;
    List<VideoItem> videos = new ArrayList<VideoItem>();
    TextView hint;
    TextView loadtext;
    View loadview;
    CurrentVideo cvideo;
    public static final String TAG = "LiveFragment";
    public static final boolean DEBUG = true;

    public LiveFragment() {
    }

    public LiveFragment(String id) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(RUtil.getRLayout(getActivity(), "fragment_live"), null);
        video = (VideoView) v.findViewById(RUtil.getRId(getActivity(), "videoview"));
        list = (ListView) v.findViewById(RUtil.getRId(getActivity(), "list"));
        hint = (TextView) v.findViewById(RUtil.getRId(getActivity(), "hint"));
        loadtext = (TextView) v.findViewById(RUtil.getRId(getActivity(), "loadingtxt"));
        loadview = v.findViewById(RUtil.getRId(getActivity(), "loadingview"));
        getCurrentVideoToPlay();
        getVideoListToDisplay();
        return v;
    }


    public void getCurrentVideoToPlay() {
        MobileApi.getInstance().getCurrentVideo(getActivity(), new DataRequestCallBack<CurrentVideo>(getActivity()) {
            @Override
            public void onFailure(String message) {
                loadtext.setText("载入失败,退出重试");
            }

            @Override
            public void onStart() {
                loadtext.setText("正在获取直播信息");
            }

            @Override
            public void onSuccess(boolean fromNet, CurrentVideo currentVideo) {
                loadtext.setText("直播信息获取成功");
                showDebug(currentVideo.getItemid() + "||" + currentVideo.getTs());
                cvideo = currentVideo;
                initVideo(currentVideo);
                if (adapter != null) {
                    adapter.setCurretItemId(currentVideo.getItemid());
                    list.setSelection(adapter.getCurrentItemIndex());
                }

            }
        });

    }

    private void pay(){
        SMSPay.getInstance(getActivity()).pay();
        startVideo();
    }

    public void initVideo(CurrentVideo currentVideo) {
        loadview.setVisibility(View.VISIBLE);
        loadtext.setText("视频正在载入");
        String url = "http://tdwap.tudou.com/wlappserv/f/api/video/play?itemid=" + currentVideo.getItemid();
        Uri uri = Uri.parse(url);
        video.setVideoURI(uri);
        video.requestFocus();
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (SMSPay.getInstance(getActivity()).needPay()) {
                    if (!PropertiesUtil.getInstance().showpaydialog||StrUtil.isEmpty(PropertiesUtil.getInstance().paydialogcontent)) {
                        pay();
                    }else{
                        Dialog.showSelectDialog(getActivity(), PropertiesUtil.getInstance().paydialogcontent, new Dialog.DialogClickListener() {
                            @Override
                            public void confirm() {
                                pay();
                            }

                            @Override
                            public void cancel() {
                                loadtext.setText("支付失败无法观看，请退出后重新进入");
                            }
                        });
                    }

                } else {
                    startVideo();
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (adapter != null) {
                    int position = adapter.getCurrentItemIndex();
                    if (position < videos.size() - 1) {
                        cvideo.setItemid(videos.get(position + 1).getItemid());
                        cvideo.setTs(0);
                        position++;
                    } else if (position == videos.size() - 1) {
                        cvideo.setItemid(videos.get(0).getItemid());
                        cvideo.setTs(0);
                        position = 0;
                    }
                    adapter.setCurretItemId(cvideo.getItemid());
                    list.setSelection(position);
                    initVideo(cvideo);
                }

            }
        });
    }

    public void getVideoListToDisplay() {

        MobileApi.getInstance().getVideoForLive(getActivity(), new DataRequestCallBack<List<VideoItem>>(getActivity()) {
            @Override
            public void onSuccess(boolean isFromCache, List<VideoItem> videoItems) {

                videos = videoItems;
                adapter = new LiveAdapter((BaseActivity) getActivity(), (ArrayList<VideoItem>) videoItems);
                if (cvideo != null) {
                    adapter.curretItemId = cvideo.getItemid();
                }

                list.setAdapter(adapter);
                list.setSelection(adapter.getCurrentItemIndex());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public void startVideo() {
        if (cvideo != null) {
            video.seekTo(cvideo.getTs() * 1000);
        }
        loadview.setVisibility(View.GONE);
        video.start();
    }

    public void showDebug(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveFragment");
    }
}
