/*
 * Stand-in for icache's DataController: a request from the net with a cache under buildKey(),
 * kept as Gson JSON in the app's cache folder.
 */
package com.isuper.icache.control;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public abstract class DataController {
	protected Context context;
	private NetCachePolicy policy;
	private Class<?> clazz;

	public DataController(Context context) {
		this.context = context;
	}

	public abstract void getDateFromNet(NetCachePolicy netCachePolicy, DataRequestCallBack dataRequestCallBack);

	public abstract String buildKey();

	public void getData(NetCachePolicy policy, DataRequestCallBack callBack, Class<?> clazz) {
		this.policy = policy;
		this.clazz = clazz;
		callBack.onStart();
		if (policy == NetCachePolicy.POLICY_CACHE_AND_REFRESH) {
			Object cached = readCache();
			if (cached != null) {
				callBack.onSuccess(true, cached);
			}
		}
		getDateFromNet(policy, callBack);
	}

	public void onGetFromNetSuccess(boolean success, Object data, DataRequestCallBack callBack) {
		if (!success) {
			onGetFromNetFailure("请求失败", callBack);
			return;
		}
		if (policy != NetCachePolicy.POLICY_NOCACHE) {
			try {
				Files.write(cacheFile().toPath(), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		callBack.onSuccess(false, data);
	}

	public void onGetFromNetFailure(String message, DataRequestCallBack callBack) {
		Object cached = policy == NetCachePolicy.POLICY_ON_NET_ERROR ? readCache() : null;
		if (cached != null) {
			callBack.onSuccess(true, cached);
		} else {
			callBack.onFailure(message);
		}
	}

	private File cacheFile() {
		File dir = new File(context.getCacheDir(), "icache");
		dir.mkdirs();
		return new File(dir, buildKey());
	}

	/** a list was cached as a JSON array of clazz, anything else as one clazz */
	private Object readCache() {
		try {
			String json = new String(Files.readAllBytes(cacheFile().toPath()), StandardCharsets.UTF_8);
			if (json.startsWith("[")) {
				return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
			}
			return new Gson().fromJson(json, clazz);
		} catch (IOException e) {
			return null;
		}
	}
}
