/*
 * Drives BindingPhoneActivity against the backend: every case logs in as the user with number
 * 13800000001, opens the screen with type 1 and reads the code the backend issued through codeFor.
 * It covers the successful bind, the empty-number and wrong-code paths, and the hops between this
 * screen and ReplacePhoneActivity.
 */
package com.evrelin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.other.BindingPhoneActivity;
import com.evrelin.client.other.ReplacePhoneActivity;
import com.evrelin.client.uitl.UtilFileManage;
import com.evrelin.client.uitl.UtilHttp;
import com.example.kumi.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding a new number to the logged-in user through users.php.
 */
public class BindingPhoneActivityTest extends BackendTest {

	private ActivityController<BindingPhoneActivity> controller;

	private BindingPhoneActivity openBinding() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("type", "1");
		controller = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup();
		return controller.get();
	}

	/** Pausing ends the resend countdown's thread. */
	@After
	public void pause() {
		if (controller != null) {
			controller.pause();
		}
	}

	private void sendCode(BindingPhoneActivity activity, String tel) throws Exception {
		((EditText) activity.findViewById(R.id.et_phone)).setText(tel);
		activity.findViewById(R.id.tv_send).performClick();
		// Waits until the backend has recorded a code for this number, that is, until the send
		// request arrived.
		idleUntil(() -> backend.codeFor(tel) != null);
	}

	@Test
	public void bindsTheNewNumber() throws Exception {
		BindingPhoneActivity activity = openBinding();
		sendCode(activity, "13911112222");
		// The send button stays disabled while the resend countdown runs.
		assertFalse(activity.findViewById(R.id.tv_send).isEnabled());
		((EditText) activity.findViewById(R.id.et_code)).setText(backend.codeFor("13911112222"));
		activity.findViewById(R.id.btn_binding).performClick();
		// Success finishes the screen, so finishing signals that the bind answer came back.
		idleUntil(activity::isFinishing);

		assertTrue(activity.isFinishing());
		assertEquals("13911112222", AppData.getUserInfoVO().getTel());
		// The cached login answer in login.php1 must carry the new number as well.
		assertTrue(UtilFileManage.readSDData(AppData.filePath, "login.php1").contains("13911112222"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", "1");
		// Asking the server directly shows the change was stored there, not only on the device.
		assertTrue(UtilHttp.postData(AppData.serverUrl + "login.php", map).contains("\"tel\":\"13911112222\""));
	}

	@Test
	public void emptyNumberSendsNothing() throws Exception {
		BindingPhoneActivity activity = openBinding();
		TextView send = activity.findViewById(R.id.tv_send);
		String before = send.getText().toString();
		// Clicked without a number: a toast asks for one, the button text keeps its value so no
		// countdown started, and no code exists for the empty number.
		send.performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(before, send.getText().toString());
		assertNull(backend.codeFor(""));
	}

	@Test
	public void wrongCodeEnablesBindingAgain() throws Exception {
		BindingPhoneActivity activity = openBinding();
		sendCode(activity, "13911113333");
		((EditText) activity.findViewById(R.id.et_code)).setText("0000");
		activity.findViewById(R.id.btn_binding).performClick();
		// Disabled at once while the request is out, then enabled again by the failure.
		assertFalse(activity.findViewById(R.id.btn_binding).isEnabled());
		idleUntil(() -> activity.findViewById(R.id.btn_binding).isEnabled());
		assertTrue(activity.findViewById(R.id.btn_binding).isEnabled());
		assertFalse(activity.isFinishing());
		// The shared user keeps the login number after a failed bind.
		assertEquals("13800000001", AppData.getUserInfoVO().getTel());
	}

	@Test
	public void backReturnsToTheReplaceScreen() throws Exception {
		BindingPhoneActivity activity = openBinding();
		activity.findViewById(R.id.iv_back).performClick();
		// Back does not just close; it starts ReplacePhoneActivity anew.
		assertEquals(ReplacePhoneActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void replaceScreenShowsTheNumberAndOpensBinding() throws Exception {
		logIn();
		ReplacePhoneActivity activity = Robolectric.buildActivity(ReplacePhoneActivity.class).setup().get();
		assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
		activity.findViewById(R.id.btn_replace).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BindingPhoneActivity.class.getName(), next.getComponent().getClassName());
		// The replace screen passes type 1, the same extra openBinding uses.
		assertEquals("1", next.getStringExtra("type"));
		assertTrue(activity.isFinishing());
	}
}
