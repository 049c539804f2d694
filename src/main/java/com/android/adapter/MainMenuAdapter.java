package com.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.bean.VideoType;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainMenuAdapter extends MBaseAdapter {

	BitmapUtils bitmapUtils;

	/**
	 * 主菜单adapter
	 * 
	 * @param context
	 */
	public MainMenuAdapter(BaseActivity context,ArrayList  data) {
		this.context = context;
		this.datas = data;
		bitmapUtils = new BitmapUtils(context);
		// BitmapUtils shows mr_pic both while loading and after a failure.
		bitmapUtils.configDefaultLoadingImage(R.drawable.mr_pic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.mr_pic);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHoderMainMenu hoder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_main_menu, null);
			ImageView img = (ImageView) v.findViewById(R.id.image);
			TextView txt = (TextView) v.findViewById(R.id.name);
			hoder = new ViewHoderMainMenu();
			hoder.img=img;
			hoder.txt=txt;
			v.setTag(hoder);
		} else {
			hoder = (ViewHoderMainMenu) v.getTag();
		}
		VideoType videotype = (VideoType) datas.get(position);
		Bitmap bitmap=null;
		// Type -5 uses the bundled drawable my; other types read the asset "type_<id>.png", e.g.
		// id 3 reads "type_3.png".
		if(videotype.getType()==-5){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my);
		}else{
			try {
				InputStream in = context.getResources()
						.getAssets()
						.open("type_" + videotype.getId() + ".png");
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				// A missing asset leaves bitmap null, so setImageBitmap clears any image left from
				// a recycled row.
				e.printStackTrace();
			}
		}
		hoder.txt.setText(videotype.getName());
		hoder.img.setImageBitmap(bitmap);
		return v;
	}
}
