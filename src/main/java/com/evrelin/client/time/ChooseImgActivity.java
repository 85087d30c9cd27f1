/*
 * Photo picker: getImages reads every image's path and size from the media store, ChooseAdapter
 * shows them in the grid and keeps the chosen ones in markList, and the callback rewrites the
 * count label whenever the choice changes. Confirm copies the chosen paths into the result intent;
 * back finishes without setting a result.
 */
package com.evrelin.client.time;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrelin.client.common.activity.BaseActivity;
import com.evrelin.client.time.adapter.ChooseAdapter;
import com.example.kumi.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择照片界面: the device's images, newest first; the chosen paths go back to the caller as the
 * result's "paths".
 */
public class ChooseImgActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Lets the adapter report how many images are now chosen without knowing the screen.
	 */
	public interface ChooseCallBack {
		void callback(int total);
	}

	private TextView tv_count;

	private ChooseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_img);
		tv_count = findViewById(R.id.tv_count);
		GridView gv_img = findViewById(R.id.gv_img);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);

		ChooseCallBack callBack = new ChooseCallBack() {
			@Override
			public void callback(int total) {
				tv_count.setText("已选" + total + "张");
			}
		};
		adapter = new ChooseAdapter(this, getImages(), callBack, gv_img);
		gv_img.setAdapter(adapter);
		// Shows the zero count at once, so the label never keeps its layout text.
		callBack.callback(0);
	}

	private List<TimeImageVO> getImages() {
		List<TimeImageVO> images = new ArrayList<TimeImageVO>();
		// The projection fixes the column order read below: 0 is the path, 1 the size in bytes.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor gives an empty grid instead of a crash.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(new TimeImageVO(cursor.getString(0), cursor.getLong(1)));
			}
			cursor.close();
		}
		return images;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				ArrayList<String> paths = new ArrayList<String>();
				// Paths keep markList's order.
				for (TimeImageVO vo : adapter.markList) {
					paths.add(vo.getPath());
				}
				// RESULT_OK is set even when nothing is chosen, with an empty paths list.
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
				finishAnim(this);
				break;
			case R.id.iv_back:
				finishAnim(this);
				break;
		}
	}
}
