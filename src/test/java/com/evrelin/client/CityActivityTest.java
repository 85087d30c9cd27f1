/*
 * Robolectric tests of CityActivity: each test opens the screen through open(), which waits until
 * the city grid has an adapter, then clicks views and checks the on-screen text and the shared
 * AppData fields. A device location is faked by locateDeviceIn, which puts a last known GPS fix
 * into the shadow LocationManager and a one-address answer into DeviceGeocoder's static list. The
 * Before method empties that list, so every test starts unlocated unless it calls locateDeviceIn
 * before the screen asks again, as the relocate test does after opening.
 */
package com.evrelin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.other.CityActivity;
import com.example.kumi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The city screen lists the stand-in's cities, takes a tap, and shows the location outcome.
 */
@Config(shadows = CityActivityTest.DeviceGeocoder.class)
public class CityActivityTest extends BackendTest {

	@Before
	public void noAddress() {
		// The answer is static and outlives a test, so it is emptied before each one; without
		// this, a city set by one test would show up in the next.
		DeviceGeocoder.addresses = Collections.emptyList();
	}

	private CityActivity open() throws Exception {
		final CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
		// Tests read cells only after the grid has an adapter, so this waits for it rather than
		// assuming setup() already filled the list.
		idleUntil(() -> ((GridView) activity.findViewById(R.id.lgv_city)).getAdapter() != null);
		return activity;
	}

	private static String text(CityActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void locateDeviceIn(String city) {
		Context context = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// The latitude is later compared with AppData.mLatLng, so 31.23 here and in that assertion
		// must stay the same.
		location.setLatitude(31.23);
		location.setLongitude(121.47);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		// Every later Geocoder query gets this address, whatever coordinates it passes, because
		// the shadow ignores its arguments.
		DeviceGeocoder.addresses = Collections.singletonList(address);
	}

	/** The device's geocoder: Robolectric's keeps its answer per instance, this one for all. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Shared by all Geocoder instances, so the test can set it before the activity creates its
		 * own Geocoder.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// maxResults is not applied; the list is returned as set, which locateDeviceIn keeps
			// to one address.
			return addresses;
		}
	}

	@Test
	public void listsTheCitiesAndATapMakesOneCurrent() throws Exception {
		CityActivity activity = open();
		GridView grid = activity.findViewById(R.id.lgv_city);
		// The test expects three cities, with 上海 at position 1 and city id "2".
		assertEquals(3, grid.getAdapter().getCount());
		TextView cell = (TextView) grid.getAdapter().getView(1, null, grid);
		assertEquals("上海", cell.getText().toString());

		// A tap sets both AppData.currCity and AppData.currCityID and closes the screen, which
		// isFinishing shows.
		cell.performClick();
		assertEquals("上海", AppData.currCity);
		assertEquals("2", AppData.currCityID);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void locatedDeviceShowsTheLocatedCity() throws Exception {
		// Set before opening so the test can show that the located city does not replace the
		// current one: currCity stays 北京 while the label shows 上海市.
		AppData.currCity = "北京";
		locateDeviceIn("上海市");
		CityActivity activity = open();
		assertEquals("上海市", text(activity, R.id.tv_city));
		assertEquals("北京", AppData.currCity);
		assertEquals(31.23, AppData.mLatLng.latitude, 1e-9);
	}

	@Test
	public void noLocationShowsTheFailureAndRelocateAsksAgain() throws Exception {
		AppData.currCity = "北京";
		CityActivity activity = open();
		// With no last known location and no address, the label shows the failure text instead of
		// a city.
		assertEquals("定位失败，请检查位置服务", text(activity, R.id.tv_city));

		// The location is supplied only now, so the relocate click is the only thing that can make
		// the city appear.
		locateDeviceIn("北京市");
		activity.findViewById(R.id.tv_again_location).performClick();
		// The new location reaches the label asynchronously, so the test waits for the text before
		// asserting it.
		idleUntil(() -> "北京市".equals(text(activity, R.id.tv_city)));
		assertEquals("北京市", text(activity, R.id.tv_city));
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		CityActivity activity = open();
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
