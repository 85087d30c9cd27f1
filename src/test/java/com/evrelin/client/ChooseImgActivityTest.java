/*
 * Checks the photo picker against a content provider serving three images, with three images
 * already held, which leaves room for two: choosing, the refusal past the limit, un-choosing, and
 * the paths handed back.
 */
package com.evrelin.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.time.ChooseImgActivity;
import com.example.kumi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Choosing photos of the device within the quota and handing their paths back.
 */
public class ChooseImgActivityTest extends BackendTest {

	/** The device's media store, holding three images. */
	public static class DeviceImages extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Ignores selection and sort and returns rows newest first, as the activity's
			// DATE_ADDED DESC order would; the columns follow the projection the activity asks
			// for, path then size.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/c.jpg", 300 });
			cursor.addRow(new Object[] { "/sdcard/DCIM/b.jpg", 200 });
			cursor.addRow(new Object[] { "/sdcard/DCIM/a.jpg", 100 });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void choosesWithinTheQuotaAndReturnsThePaths() throws Exception {
		// Registered under the media authority so MediaStore queries reach DeviceImages.
		Robolectric.setupContentProvider(DeviceImages.class, "media");
		// Three images already held leave room for two more in this case.
		AppData.imgCount = 3;
		ChooseImgActivity activity = Robolectric.buildActivity(ChooseImgActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gv_img);
		TextView count = activity.findViewById(R.id.tv_count);
		assertEquals(3, grid.getAdapter().getCount());
		View[] cells = new View[3];
		for (int i = 0; i < 3; i++) {
			// Cells are built directly so their buttons can be clicked without laying out the
			// grid.
			cells[i] = grid.getAdapter().getView(i, null, grid);
		}

		cells[0].findViewById(R.id.btn_choose).performClick();
		// v_screen shows on a chosen cell.
		assertEquals(View.VISIBLE, cells[0].findViewById(R.id.v_screen).getVisibility());
		cells[1].findViewById(R.id.btn_choose).performClick();
		assertEquals("已选2张", count.getText().toString());

		// The third choice is refused with a toast, and the cell stays unmarked.
		cells[2].findViewById(R.id.btn_choose).performClick();
		assertEquals("最多可以选择2张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, cells[2].findViewById(R.id.v_screen).getVisibility());

		// Clicking a chosen cell again unmarks it, freeing a place for a.jpg.
		cells[0].findViewById(R.id.btn_choose).performClick();
		assertEquals(View.GONE, cells[0].findViewById(R.id.v_screen).getVisibility());
		cells[2].findViewById(R.id.btn_choose).performClick();
		assertEquals("已选2张", count.getText().toString());

		activity.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Chosen were c, then b, then a after c was dropped, so the result lists b before a, in
		// the order of choosing.
		assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"),
				shadowOf(activity).getResultIntent().getStringArrayListExtra("paths"));
	}
}
