/*
 * List adapter over CityVO rows for CityActivity: each cell shows the city name, and a tap writes
 * that city's name and id to AppData.currCity and currCityID, then finishes the activity with the
 * slide animation. setData only swaps the list; the caller must still notify the adapter to
 * redraw.
 */
package com.evrelin.client.other.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrelin.base.vo.city.CityVO;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.other.CityActivity;
import com.example.kumi.R;

import java.util.List;

/**
 * One cell a city; a tap makes it the current city and closes the screen.
 */
public class CityAdapter extends BaseAdapter {

	private CityActivity activity;

	private List<CityVO> data;

	public CityAdapter(CityActivity activity, List<CityVO> data) {
		this.activity = activity;
		this.data = data;
	}

	public void setData(List<CityVO> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be set before the cities arrive.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_item, parent, false);
		}
		final CityVO vo = data.get(position);
		TextView tv_name = convertView.findViewById(R.id.tv_name);
		tv_name.setText(vo.getName());
		// Set again on every bind, so a recycled cell picks the city at its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppData.currCity = vo.getName();
				AppData.currCityID = vo.getId();
				activity.finishAnim(activity);
			}
		});
		return convertView;
	}
}
