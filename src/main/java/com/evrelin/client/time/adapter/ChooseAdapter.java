/*
 * Binds TimeImageVO items to grid cells that each hold a thumbnail, a selection button and an
 * overlay, and tracks which items the user ticks. getView loads each thumbnail through
 * NativeImageLoader and tags the ImageView with its path, so the asynchronous callback can find
 * that cell in the grid. It also redraws each cell's selected state from markList. Button taps add
 * or remove the item in markList, keep total in step, cap the count at 5 minus AppData.imgCount
 * and report the new count through the callback.
 */
package com.evrelin.client.time.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.kumi.R;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.time.ChooseImgActivity;
import com.evrelin.client.time.TimeImageVO;
import com.evrelin.client.time.util.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * <b>类 名:</b>ChooseAdapter <br>
 * </p>
 * <p>
 * <b>功 能:</b> 选择照片列表Adapter<br>
 * </p>
 */

public class ChooseAdapter extends BaseAdapter {

	private List<TimeImageVO> data;
	private ChooseImgActivity activity;
	private GridView gridView;
	/**
	 * Count of ticked items, changed by one on each add or removal in the click handler alongside
	 * markList.
	 */
	private int total = 0;
	private ChooseImgActivity.ChooseCallBack callBack;

	public ChooseAdapter(ChooseImgActivity activity, List<TimeImageVO> data,
			ChooseImgActivity.ChooseCallBack callBack, GridView gridView) {
		super();
		this.gridView = gridView;
		this.activity = activity;
		this.data = data;
		this.callBack = callBack;
	}

	/**
	 * Selected items, matched with contains(), so TimeImageVO equality decides whether a cell
	 * shows as chosen.
	 */
	public List<TimeImageVO> markList = new ArrayList<TimeImageVO>();

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.choose_item, null);
			holder.iv_img = convertView.findViewById(R.id.iv_img);
			holder.v_screen = convertView.findViewById(R.id.v_screen);
			holder.btn_choose = convertView
					.findViewById(R.id.btn_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The path tag lets the loader callback find the ImageView with findViewWithTag; once a
		// recycled cell is rebound to another path, a late callback for the old path finds no view
		// and is dropped.
		holder.iv_img.setTag(data.get(position).getPath());
		System.out
				.println(data.get(position).getPath() + "-----------------'"
						+ data.get(position).getSize());
		// Asks for a 300 by 300 thumbnail; a non-null return is shown at once, otherwise the
		// placeholder shows until the callback sets a bitmap.
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
				data.get(position).getPath(), 300, 300,
				new NativeImageLoader.NativeImageCallBack() {
					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						ImageView imageView = gridView
								.findViewWithTag(path);
						if (bitmap != null && imageView != null)
							imageView.setImageBitmap(bitmap);
					}
				});
		if (bitmap != null)
			holder.iv_img.setImageBitmap(bitmap);
		else
			holder.iv_img.setImageResource(R.drawable.upload_pretermission);

		final ViewHolder itemHolder = holder;
		// Redrawn on every bind because a recycled cell may still show the previous item's state.
		if (markList.contains(data.get(position))) {
			holder.btn_choose.setBackgroundResource(R.drawable.btn_select);
			holder.v_screen.setVisibility(View.VISIBLE);
		} else {
			holder.btn_choose.setBackgroundResource(R.drawable.btn_unselected);
			holder.v_screen.setVisibility(View.GONE);
		}
		holder.btn_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item comes from the button tag set at the end of getView.
				TimeImageVO vo = (TimeImageVO) v.getTag();
				if (markList.contains(vo)) {
					markList.remove(vo);
					itemHolder.btn_choose
							.setBackgroundResource(R.drawable.btn_unselected);
					itemHolder.v_screen.setVisibility(View.GONE);
					total--;
				} else {
					// With AppData.imgCount at 2 the limit is 3, so a fourth tap shows the toast
					// and leaves markList and total unchanged.
					if (total >= (5 - AppData.imgCount)) {
						activity.showToast("最多可以选择" + (5 - AppData.imgCount)
								+ "张图片");
					} else {
						markList.add(vo);
						itemHolder.btn_choose
								.setBackgroundResource(R.drawable.btn_select);
						itemHolder.v_screen.setVisibility(View.VISIBLE);
						total++;
					}
				}
				// Runs after removals and refused adds as well, so the callback gets the current
				// count on every tap.
				callBack.callback(total);
			}
		});
		holder.btn_choose.setTag(data.get(position));
		return convertView;
	}

	@SuppressLint("NewApi")
	private int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
			return bitmap.getByteCount();
		}

		return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
	}

	private class ViewHolder {
		ImageView iv_img;
		Button btn_choose;
		View v_screen;
	}
}
