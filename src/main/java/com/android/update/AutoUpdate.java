/*
 * Checks a server for a newer build of the running app and, if one is offered, asks the user,
 * downloads the APK and hands it to the installer. signAndUpdate sends a GET query built from
 * device and config values, and its callback may call showUpdateDialog. Confirming that dialog
 * calls downloadApk, and a finished download must pass isSignedLikeThisApp before it is installed.
 * A server-issued ci value is shared through Constants.ci and saved under KEY_CI, so later
 * check-ins send it back. In forced mode, declining the update or a failed download exits the app.
 */
package com.android.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.base.ActivityTask;
import com.android.base.Constants;
import com.android.utils.AppUtil;
import com.android.utils.InfoUtil;
import com.android.utils.JSONUtil;
import com.android.utils.PropertiesUtil;
import com.android.utils.SharedUtil;
import com.android.utils.StrUtil;
import com.android.view.Dialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class AutoUpdate {
	
	public Context context;
	public int version;
	public String packagename;
	public static final String updateUrl = "http://203.0.113.10:8082/wlappserv/f/api/signin?";
	/**
	 * Preference key that holds the ci value; signAndUpdate reloads it before every request.
	 */
	public static final String KEY_CI = "key_ci";

	public AutoUpdate(Context context) {
		// Read once here: version is sent as the ver parameter, and packagename sets the download
		// path and is the package the signature check requires.
		PackageInfo info = AppUtil.getPackageInfo(context);
		this.version = info.versionCode;
		this.packagename = info.packageName;
		this.context = context;
	}
	
	public void signAndUpdate(){
		HttpUtils http = new HttpUtils();
		// Reloading the stored ci on every call means the callback below only adopts a server ci
		// when none has been saved yet.
		Constants.ci = SharedUtil.getString(context, KEY_CI);
		String appid = PropertiesUtil.getInstance().appid;
		String imei = InfoUtil.getIMEI(context);
		String imsi = InfoUtil.getIMSI(context);
		String op = ""; 
		// Provider codes 3, 1 and 2 map to cnc, cm and ct; any other code leaves op empty, so no
		// op parameter is sent.
		switch(InfoUtil.getProviders(context)){
		case 3:
			op = "cnc";
			break;
		case 1:
			op = "cm";
			break;
		case 2:
			op = "ct";
			break;
		}
		String ch = PropertiesUtil.getInstance().chid;
		String url = updateUrl+"pf=1&appId="+appid+"&imei="+imei+"&imsi="+imsi+"&ch="+ch+"&ver="+version;
		// ci and op are appended only when non-empty, so a first run with nothing stored sends
		// neither.
		if(!StrUtil.isEmpty(Constants.ci)){
			url = url+"&ci="+Constants.ci;
		}
		if(!StrUtil.isEmpty(op)){
			url = url+"&op="+op;
		}
		Log.v("singurl", url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException e, String msg) {
				Log.e("sing", msg);
			}

			@Override
			public void onSuccess(
					ResponseInfo<String> responseInfo) {
				JSONObject jo = JSONUtil.toJSONObject(responseInfo.result);
				if("ok".equalsIgnoreCase(JSONUtil.getString(jo, "ack"))){
					int need_update = JSONUtil.getInt(jo, "need_update");
					String ci = JSONUtil.getString(jo, "ci");
					String new_download = JSONUtil.getString(jo, "new_download");
					
					// A ci that is already known is never overwritten by the server's value.
					if(StrUtil.isEmpty(Constants.ci)){
						Constants.ci = ci;
						SharedUtil.putString(context, KEY_CI, ci);
					}
					
					// need_update 1 offers an optional update and 2 a forced one; any other value
					// shows nothing.
					switch(need_update){
					case 1://update
						showUpdateDialog(new_download.trim(),false);
						break;
					case 2://must update
						showUpdateDialog(new_download.trim(),true);
						break;
					}
				}
			}
		});
	}
	

	private void showUpdateDialog(final String downurl,final boolean mustupdate){
		Dialog.showSelectDialog(context, "更新提示", "发现新版本，是否立即更新",
				new Dialog.DialogClickListener() {
					@Override
					public void confirm() {
						downloadApk(downurl,mustupdate);
					}
					@Override
					public void cancel() {
						// Declining a forced update exits the app; declining an optional one just
						// closes the dialog.
						if(mustupdate){
							ActivityTask.getActivityTask().AppExit(context);
						}
					}
				});
	}
	
	public void downloadApk(String url,boolean mustUpdate) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("软件更新中");
		dialog.show();
		// A forced update's progress dialog cannot be cancelled, so the user cannot skip the
		// download.
		dialog.setCancelable(!mustUpdate);
		HttpUtils download = new HttpUtils();
		String filePath = Environment.getExternalStorageDirectory() + "/" + packagename + "/app/update.apk";
		download.download(url, filePath, false, false, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// When the server gives no length (zero or negative), a fixed divisor is used so
				// the division cannot fail; for example, current 550000 then shows 50 percent.
				if(total<=0){
					total = 1100000;
				}
				dialog.setProgress((int) (current * 100 / total));
				Log.i("update", total + "||" + current + "||"
						+ (int) (current * 100 / total));
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				Log.v("file-path", responseInfo.result.getPath());
				// The file is installed only if it passes the signature check; otherwise it is
				// deleted and nothing is installed.
				if (isSignedLikeThisApp(responseInfo.result)) {
					AppUtil.installApk(context, responseInfo.result);
				} else {
					Log.e("update", "downloaded apk does not match installed package signature");
					responseInfo.result.delete();
				}
				dialog.dismiss();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dialog.dismiss();
				Toast.makeText(context, "更新下载失败", Toast.LENGTH_SHORT).show();
				if(mustUpdate){
					ActivityTask.getActivityTask().AppExit(context);
				}
			}
		});
	}

	/**
	 * Returns true only when the archive can be parsed, names the same package as this app, and
	 * carries the same signatures as the installed copy. A null or empty signature array on either
	 * side, or the package not being found, gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !packagename.equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Comparing the signatures as sets ignores their order but still requires both sides
			// to hold exactly the same members.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


}
