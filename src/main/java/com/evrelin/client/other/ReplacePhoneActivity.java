/*
 * Phone-change screen: fills the number label from the shared user once at creation; the replace
 * button hands over to BindingPhoneActivity with type 1 and closes this screen, back only closes
 * it with the slide animation.
 */
package com.evrelin.client.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrelin.client.common.activity.BaseActivity;
import com.evrelin.client.common.constant.AppData;
import com.example.kumi.R;

/*
 * 更换手机界面: shows the bound number and opens the binding screen for a new one.
 */
public class ReplacePhoneActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone);
		TextView tv_phone = findViewById(R.id.tv_phone);
		// Shows whatever tel the shared user holds now; the label is not refreshed later.
		tv_phone.setText(AppData.getUserInfoVO().getTel());
		findViewById(R.id.btn_replace).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_replace:
				Intent intent = new Intent(this, BindingPhoneActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				// Closed so that the binding screen's back, which starts this screen anew, leaves
				// one copy on the stack.
				finish();
				break;
			case R.id.iv_back:
				finishAnim(this);
				break;
		}
	}
}
