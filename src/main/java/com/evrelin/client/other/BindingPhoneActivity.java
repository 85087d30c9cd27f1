/*
 * Binds a phone number to the current user in two steps: the send-code tap posts act 11 with the
 * typed number, and the bind tap posts act 13 with the number and code, both through a
 * BindingPhoneController created on first use. Each request is signed with the current Unix time
 * in seconds and an MD5 of a string built from the path, that time and the user id. A background
 * thread and the handler share the counter i to run a 60-second resend countdown. The controller
 * reports back through sendError, bindingSuccess or bindingError.
 */
package com.evrelin.client.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kumi.R;
import com.evrelin.client.common.activity.BaseActivity;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.other.controller.BindingPhoneController;
import com.evrelin.client.uitl.StrUtil;
import com.evrelin.client.uitl.UtilFileManage;
import com.evrelin.client.uitl.UtilGsonTransform;
import com.evrelin.client.uitl.UtilMD5Encryption;

import java.util.HashMap;
import java.util.Map;

/*
 * 绑定手机界面
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_send;
    
    private EditText et_phone;
    
    private EditText et_code;
    
    private Button btn_binding;
    
    private ImageView iv_back;
    
    private BindingPhoneController controller;
    
    private String type;
    
    private String phone;
    
    /**
     * Shared by both requests: each request overwrites the keys it sets, and keys put by an
     * earlier request stay in the map.
     */
    private Map<String, String> map = new HashMap<String, String>();
    
    /**
     * Countdown step shared with the worker thread; 60 or more ends the countdown, and 99 is
     * written to stop it early.
     */
    private int i = 1;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // With i = 1 the label reads 59 seconds; from 60 on it returns to its resend text and
            // becomes clickable again.
            if (i < 60) {
                tv_send.setText((60 - i) + "秒后重新发送");
                tv_send.setTextColor(0xffacacac);
            } else {
                tv_send.setText("重新发送");
                tv_send.setEnabled(true);
                tv_send.setTextColor(0xff0fc4cb);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // type picks the back navigation: "1" returns to ReplacePhoneActivity, any other value
        // just closes this screen.
        type = this.getIntent().getExtras().getString("type");
        init();
    }

    private void init() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        btn_binding = findViewById(R.id.btn_binding);
        iv_back = findViewById(R.id.iv_back);
        
        tv_send.setOnClickListener(this);
        btn_binding.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String _s_;
        String _t_;
        switch (v.getId()) {
            case R.id.tv_send:
                String phone = et_phone.getText().toString();
                if (StrUtil.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                // The signed string is "/users.php:<seconds>:kumi<uid>", hashed with MD5, and the
                // same seconds value is sent as _t_.
                _t_ = String.valueOf(System.currentTimeMillis() / 1000);
                _s_ = "/users.php" + ":" + _t_ + ":" + "kumi" + AppData.uid;
                map.put("_t_", _t_);
                map.put("_s_", UtilMD5Encryption.getMd5Value(_s_));
                map.put("act", "11");
                map.put("tel", phone);
                map.put("uid", AppData.uid);
                if (controller == null) {
                    controller = new BindingPhoneController(this);
                }
                controller.sendCode(map);
                // The countdown starts as soon as the request is handed off, whatever its outcome;
                // sendError cuts it short.
                changeTxt();
            break;
            case R.id.btn_binding:
                // Assigns the local declared in the tv_send case; copying it to the field lets
                // bindingSuccess save the number that was submitted.
                phone = et_phone.getText().toString();
                this.phone = phone;
                String code = et_code.getText().toString();
                if (StrUtil.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (StrUtil.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    // Stays disabled until bindingError re-enables it or bindingSuccess closes the
                    // screen, so a second bind cannot be sent meanwhile.
                    btn_binding.setEnabled(false);
                    _t_ = String.valueOf(System.currentTimeMillis() / 1000);
                    _s_ = "/users.php" + ":" + _t_ + ":" + "kumi" + AppData.uid;
                    map.put("_t_", _t_);
                    map.put("_s_", UtilMD5Encryption.getMd5Value(_s_));
                    map.put("act", "13");
                    map.put("tel", phone);
                    map.put("code", code);
                    if (controller == null) {
                        controller = new BindingPhoneController(this);
                    }
                    controller.binding(map);
                }
                break;
            case R.id.iv_back:
                if (type.equals("1")) {
                    intent(ReplacePhoneActivity.class, R.anim.push_left_in, R.anim.push_right_out);
                    finish();
                } else {
                    finishAnim(this);
                }
                break;
            default:
            break;
        }
    }
    
    @Override
    protected void onPause() {
        // Ends the countdown loop after its current sleep once the screen leaves the foreground.
        i = 99;
        super.onPause();
    }

    private void changeTxt() {
        i = 1;
        tv_send.setEnabled(false);
        new Thread() {

            public void run() {
                // One tick per second: post an update, sleep, then advance; the loop exits once i
                // passes 60, including when it was set to 99.
                while (i <= 60) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            };
        }.start();
    }

    public void sendError() {
        // Skips the rest of the countdown and posts a message at once, so the send label is
        // re-enabled without waiting.
        i = 99;
        handler.sendEmptyMessage(0);
    }
    
    public void bindingSuccess() {
        // Updates the cached user info, then writes it as JSON to "login.php" plus uid under
        // AppData.filePath so the stored copy carries the new number.
        AppData.getUserInfoVO().setTel(phone);
        
        // 将修改完手机号码的信息写入文件
        UtilFileManage.writeSDData(AppData.filePath, "login.php" + AppData.uid, UtilGsonTransform.toJson(AppData.getUserInfoVO()));
        finishAnim(this);
    }

    public void bindingError() {
        btn_binding.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (type.equals("1")) {
            intent(ReplacePhoneActivity.class, R.anim.push_left_in, R.anim.push_right_out);
            finish();
        } else {
            finishAnim(this);
        }
    }

}
