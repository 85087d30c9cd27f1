/*
 * Base of the app's screens: makes sure the cache folder is known before any screen loads data,
 * and offers a short toast plus starting and finishing screens with slide animations.
 */
package com.evrelin.client.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evrelin.client.common.constant.AppData;
import com.example.kumi.R;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only when empty, so a folder chosen earlier, as the tests do, is kept.
		if (AppData.filePath == null) {
			AppData.filePath = getFilesDir().getPath();
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void intent(Class<?> cls, int enterAnim, int exitAnim) {
		startActivity(new Intent(this, cls));
		// Must follow startActivity so the two animations apply to that switch.
		overridePendingTransition(enterAnim, exitAnim);
	}

	public void finishAnim(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
}
