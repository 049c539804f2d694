/*
 * The host's part of the README's start command: Robolectric stands in for the device. It starts
 * the stand-in server, launches the manifest's launcher activity with the real MyApplication and
 * prints the home menu's tiles in order and its background colour.
 */
package stubhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.android.app163.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.GridView);
		System.out.println("== " + app.getString(R.string.app_name) + ": " + main.getName());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name);
			System.out.println((i + 1) + ". " + name.getText());
		}
		int color = ((ColorDrawable) activity.findViewById(R.id.main_layout).getBackground()).getColor();
		System.out.println(String.format("background #%06x", color & 0xffffff));
		AppServer.stop();
	}
}
