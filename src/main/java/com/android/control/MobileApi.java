/*
 * Fetches video data over HTTP for the app's screens and hands the results back through
 * DataRequestCallBack. Each public method builds an anonymous DataController: getDateFromNet sends
 * a GET request with xUtils HttpUtils, parses the body, and reports through onGetFromNetSuccess or
 * onGetFromNetFailure, while buildKey supplies the cache key. The method then calls getData with a
 * cache policy. Before parsing, the list requests set the static key names on Response, so every
 * Response shares these names. A Response built later reads whatever names were assigned last.
 */
package com.android.control;

import android.content.Context;
import android.util.Log;

import com.android.base.Constants;
import com.android.bean.CurrentVideo;
import com.android.bean.VideoItem;
import com.android.utils.JSONUtil;
import com.android.utils.MD5;
import com.google.gson.Gson;
import com.isuper.icache.control.DataController;
import com.isuper.icache.control.DataRequestCallBack;
import com.isuper.icache.control.NetCachePolicy;
import com.isuper.icache.control.Response;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MobileApi {

    /**
     * Prefix for the paged video query; it ends in ? so getVideoItemsByPD appends name=value pairs
     * to it directly.
     */
    private static final String BASEURL = "http://203.0.113.10:8082/wlappserv/f/api/column/videosv2?";

    /**
     * The instance.
     */
    private static MobileApi mobileApi = null;

    private MobileApi() {

    }

    /**
     * The singleton design.
     * @return the singleton
     */
    public static MobileApi getInstance() {
        // The instance is created lazily: the first call builds it and later calls return the same
        // object.
        if (mobileApi == null) {
            mobileApi = new MobileApi();
        }
        return mobileApi;
    }

    /**
     * Fetches the current live video with POLICY_NOCACHE; Gson maps the whole body to
     * CurrentVideo, and success is reported as true whenever parsing returns.
     */
    public void getCurrentVideo(Context context, DataRequestCallBack<CurrentVideo> callBack) {
        DataController controller = new DataController(context) {

            @Override
            public void getDateFromNet(NetCachePolicy netCachePolicy,
                    final DataRequestCallBack dataRequestCallBack) {
                HttpUtils net = new HttpUtils();
                net.send(HttpRequest.HttpMethod.GET, "http://cms.example/api/live?pid=011",
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> objectResponseInfo) {

                                // A body that Gson cannot parse throws here instead of reaching
                                // onGetFromNetFailure.
                                CurrentVideo cv = new Gson().fromJson(
                                        objectResponseInfo.result, CurrentVideo.class);
                                onGetFromNetSuccess(true, cv, callBack);
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // Only the failure message is forwarded to the callback; the
                                // HttpException is not passed on.
                                onGetFromNetFailure(s, callBack);
                            }

                        });
            }

            // The cache key is the MD5 of the request URL; if hashing throws, the plain URL is
            // used as the key instead.
            @Override
            public String buildKey() {
                String key = "";
                try {
                    key = MD5.encryptMD5("http://cms.example/api/live?pid=011");
                } catch (Exception e) {
                    key = "http://cms.example/api/live?pid=011";
                }
                return key;
            }
        };
        controller.getData(NetCachePolicy.POLICY_NOCACHE, callBack, CurrentVideo.class);
    }

    /**
     * Fetches the notification video list with POLICY_ON_NET_ERROR, reading the items field of the
     * response.
     */
    public void getVideoForNotification(Context context,
            DataRequestCallBack<List<VideoItem>> callBack) {
        DataController controller = new DataController(context) {

            @Override
            public void getDateFromNet(NetCachePolicy netCachePolicy,
                    final DataRequestCallBack dataRequestCallBack) {
                HttpUtils net = new HttpUtils();
                net.send(HttpRequest.HttpMethod.GET,
                        "http://cms.example/api/videolist?ch=2222&pd=010",
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                                // Response key names are static and shared, so they are set before
                                // each parse; they remain set for any later request that assigns
                                // only some of them.
                                Response.STATUS = "ack";
                                Response.MESSAGE = "info";
                                Response.DATA = "items";
                                Response response = new Response(objectResponseInfo.result) {
                                    @Override
                                    public boolean judgeResponseSucess() {
                                        // Success here requires only that the data key, items, is
                                        // present; no status value is checked.
                                        return jo.has(DATA);
                                    }
                                };
                                Log.e("data", Response.DATA);
                                // Builds VideoItem objects from the data key set above; the result
                                // may be null.
                                List<VideoItem> list = response.listFromData(VideoItem.class);
                                Log.i("MobileApi - getVideoForNotification",
                                        objectResponseInfo.result);
                                // The size is logged only when the list exists; a null list is
                                // still passed to the callback together with response.success.
                                if (list != null) {
                                    Log.i("MobileApi - getVideoForNotification",
                                            list.size() + "");
                                } else {
                                    Log.i("MobileApi - getVideoForNotification", "list==null");
                                }
                                onGetFromNetSuccess(response.success, list, callBack);
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                onGetFromNetFailure(s, callBack);
                            }

                        });
            }

            @Override
            public String buildKey() {
                String key = "";
                try {
                    key = MD5.encryptMD5("http://cms.example/api/videolist?ch=2222&pd=010");
                } catch (Exception e) {
                    key = "http://cms.example/api/videolist?ch=2222&pd=010";
                }
                return key;
            }
        };
        controller.getData(NetCachePolicy.POLICY_ON_NET_ERROR, callBack, VideoItem.class);
    }

    /**
     * Fetches the live-channel list; only DATA is set, to videos, so STATUS and MESSAGE keep the
     * values an earlier request assigned.
     */
    public void getVideoForLive(Context context, DataRequestCallBack<List<VideoItem>> callBack) {
        DataController controller = new DataController(context) {

            @Override
            public void getDateFromNet(NetCachePolicy netCachePolicy,
                    final DataRequestCallBack dataRequestCallBack) {
                HttpUtils net = new HttpUtils();
                net.send(HttpRequest.HttpMethod.GET, "http://cms.example/api/ll/011",
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                                Response.DATA = "videos";
                                Response response = new Response(objectResponseInfo.result) {
                                    @Override
                                    public boolean judgeResponseSucess() {
                                        // As with the notification list, the presence of the
                                        // videos key alone decides success.
                                        return jo.has(DATA);
                                    }
                                };
                                List<VideoItem> list = response.listFromData(VideoItem.class);
                                onGetFromNetSuccess(response.success, list, callBack);
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                onGetFromNetFailure(s, callBack);
                            }

                        });
            }

            @Override
            public String buildKey() {
                String key = "";
                try {
                    key = MD5.encryptMD5("http://cms.example/api/ll/011");
                } catch (Exception e) {
                    key = "http://cms.example/api/ll/011";
                }
                return key;
            }
        };
        // The list type is VideoItem here as well, so the callback receives the same element class
        // as the notification list.
        controller.getData(NetCachePolicy.POLICY_ON_NET_ERROR, callBack, VideoItem.class);
    }

    /**
     * Get the VideoItems for the PD fragment.
     * @param context the context
     * @param netCachePolicy the NetCachePolicy
     * @param callBack the callBack to the ui.
     * @param pdid the PD columnID
     * @param sid the SID columnID
     * @param page the page for loading
     * @param pagesize the pagesize for loading
     */
    public void getVideoItemsByPD(Context context, NetCachePolicy netCachePolicy,
            DataRequestCallBack<List<VideoItem>> callBack, String pdid, String sid, int page,
            int pagesize) {

        // Constants.ci is read at call time, and a null value is concatenated as the text null;
        // for example, pdid 5, sid 7, page 1 and pagesize 20 append
        // &pd=5&channel=7&page=1&pagesize=20 after the ci pair.
        final String url = BASEURL + "ci=" + Constants.ci + "&pd=" + pdid + "&channel=" + sid
                + "&page=" + page + "&pagesize=" + pagesize;
        Log.i("pd-url", url);

        DataController controller = new DataController(context) {

            @Override
            public void getDateFromNet(NetCachePolicy netCachePolicy,
                    final DataRequestCallBack dataRequestCallBack) {
                HttpUtils net = new HttpUtils();
                net.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        // This request reads its list under res, so DATA is overwritten here; any
                        // other request that relies on a different DATA must set its own first.
                        Response.STATUS = "ack";
                        Response.MESSAGE = "info";
                        Response.DATA = "res";
                        Response response = new Response(objectResponseInfo.result) {
                            @Override
                            public boolean judgeResponseSucess() {
                                // Unlike the other requests, success here needs the ack field to
                                // equal ok in any letter case: ack OK passes, while ack fail or a
                                // missing ack fails.
                                return jo.has(STATUS)
                                        && "ok".equalsIgnoreCase(JSONUtil.getString(jo, STATUS));
                            }
                        };
                        Log.e("data", Response.DATA);
                        // Passes items as the prefix to listFromDatePrefix, which reads under the
                        // res data key assigned above.
                        List<VideoItem> list = response.listFromDatePrefix(VideoItem.class, "items");
                        Log.i("MobileApi - getVideoItemsByPD", objectResponseInfo.result);
                        if (list != null) {
                            Log.i("MobileApi - getVideoItemsByPD", list.size() + "");
                        } else {
                            Log.i("MobileApi - getVideoItemsByPD", "list==null");
                        }
                        // The flag comes from the status check, so an ok response with no list
                        // still reports success with a null list.
                        onGetFromNetSuccess(response.success, list, callBack);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The network error message goes to the outer callBack, the same object
                        // used on success.
                        onGetFromNetFailure(s, callBack);
                    }

                });
            }

            @Override
            public String buildKey() {
                String key = "";
                try {
                    // Hashing the full URL gives each combination of ci, column, channel, page and
                    // page size its own cache entry.
                    key = MD5.encryptMD5(url);
                } catch (Exception e) {
                    key = url;
                }
                return key;
            }
        };
        // The caller chooses the cache policy here, while the other three methods fix theirs.
        controller.getData(netCachePolicy, callBack, VideoItem.class);
    }

}
