/*
 * Shows a grid of cities together with the user's located city. onCreate asks CityController for
 * the list; the first successful result builds the adapter and only then starts a Baidu location
 * request, while later results just refresh the adapter. The location listener posts the city name
 * or a failure notice to the handler, saves the coordinates in AppData.mLatLng and stops the
 * client, which the re-locate text can start again.
 */
package com.evrelin.client.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.example.kumi.R;
import com.evrelin.base.vo.city.CityResult;
import com.evrelin.base.vo.city.CityVO;
import com.evrelin.client.common.activity.BaseActivity;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.other.adapter.CityAdapter;
import com.evrelin.client.other.controller.CityController;
import com.evrelin.client.uitl.StrUtil;
import com.evrelin.client.view.LeftGridView;

import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_again_location;

    private TextView tv_city;

    private LeftGridView lgv_city;

    private ImageView iv_back;
    
    private LocationClient mLocationClient;
    
    private MyLocationListenner listenner = new MyLocationListenner();

    private LocationClientOption option;
    
    private CityController controller;
    
    private CityAdapter adapter;

    /**
     * Location results reach the label through this handler, which runs on the thread that created
     * the activity: what 0 shows the failure text, and what 1 shows the city passed in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tv_city.setText("定位失败，请检查位置服务");
                    break;
                case 1:
                    tv_city.setText((String) msg.obj);
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        init();
        
        controller = new CityController(this);
        controller.getData();
    }

    /*
     * 地址的方法
     */
    private void locationCity() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(listenner);
        option = new LocationClientOption();
        // Battery-saving mode with bd09ll coordinates; address lookup is on because the listener
        // reads the city name from the result.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // An empty city counts as failure, but the coordinates are still stored and the client
            // stopped, so each request gives exactly one update.
            if (StrUtil.isEmpty(location.getCity())) {
                handler.sendEmptyMessage(0);
            } else {
                handler.obtainMessage(1, location.getCity()).sendToTarget();
            }
            AppData.mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            mLocationClient.stop();
        }

    }

    private void init() {
        tv_again_location = findViewById(R.id.tv_again_location);
        tv_city = findViewById(R.id.tv_city);
        lgv_city = findViewById(R.id.lgv_city);

        tv_again_location.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_location:
                // The client is null until the first city list has arrived, so before that this
                // tap does nothing; afterwards the stopped client is started again and asked for a
                // new fix.
                if (mLocationClient != null) {
                    mLocationClient.start();
                    mLocationClient.requestLocation();
                }
            break;
            case R.id.iv_back:
                finishAnim(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running location request before the activity is torn down.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAnim(this);
    }
    
    public void success(CityResult cityResult) {
        // Either level may be null, and a missing result or list leaves the grid as it is.
        if (cityResult.getSuccess() != null) {
            if (cityResult.getSuccess().getList() != null) {
                List<CityVO> data = cityResult.getSuccess().getList();
                // Location starts only with the first list, so later results never create a second
                // client or listener registration.
                if (adapter == null) {
                    adapter = new CityAdapter(this, data);
                    lgv_city.setAdapter(adapter);
                    locationCity();
                } else {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
