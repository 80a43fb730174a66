/*
 * Lets a user reset a forgotten password by phone number. A code request goes to the server, an
 * SMS receiver can fill in the code automatically, and reset checks the form and posts the new
 * password. The receiver is registered in onResume and removed in onPause with the filter built in
 * initData, so that filter must exist before the first resume. Button states carry the flow: a
 * successful reset puts btn_reset into its complete state, and the button's load-complete listener
 * then closes the screen.
 */
package com.brivivel.admin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivivel.admin.bean.JctdChangeUserInfoReqBean;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdPhoneBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.AppUtils;
import com.brivivel.linquan.common.utils.MD5Util;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.linquan.view.progressbutton.ProcessButton;
import com.brivivel.quanlinadmin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    @ViewById
    CustomEditTextView et_phone;
    @ViewById
    EditText et_checkcode;
    @ViewById
    CustomEditTextView et_pwd;
    @ViewById
    CustomEditTextView et_pwd2;
    @ViewById
    ActionProcessButton btn_reset;
    @ViewById
    ActionProcessButton btn_get_checkcode;
    @ViewById
    TextView action_bar_title;

    /** Reads incoming SMS and fills in the six-digit verification code. */
    private class SMSCodeBroadcastReceiver extends BroadcastReceiver {

        /**
         * Walks every PDU in the broadcast extras and builds a message from each one. A body
         * without the expected tag string ends the loop, so later PDUs are not examined. Otherwise
         * the six characters after the first marker character are taken as the code, and the field
         * is filled only if all six are digits.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] pduses = (Object[]) intent.getExtras().get("pdus");
            for (Object object : pduses) {
                byte[] pdusmessage = (byte[]) object;
                SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
                String content = sms.getMessageBody();
                if (!content.contains("【i圈邻】"))
                    break;
                int index = content.indexOf("码");
                // Needs six characters after the marker. With the marker at index 10 the code
                // spans indexes 11 to 16, so the body must be at least 17 long, and 10 + 7 = 17 is
                // not greater than 17.
                if (index == -1 || index + 7 > content.length())
                    break;
                String code = content.substring(index + 1, index + 7);
                if (TextUtils.isDigitsOnly(code)) {
                    et_checkcode.setText(code);
                    TipUtil.showShort(context, "自动填写验证码成功");
                }
            }
        }

    }

    /**
     * One receiver instance, so the object registered in onResume is the same one unregistered in
     * onPause.
     */
    SMSCodeBroadcastReceiver smsReceiver = new SMSCodeBroadcastReceiver();
    /**
     * Built in initData; onResume passes it to registerReceiver.
     */
    IntentFilter smsFilter;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so codes are captured only while this screen is
        // in the foreground.
        context.registerReceiver(smsReceiver, smsFilter);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        context.unregisterReceiver(smsReceiver);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        action_bar_title.setText("重置密码");
        smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 places this receiver early among the ordered receivers of the SMS
        // broadcast.
        smsFilter.setPriority(1000);
    }

    @Override
    protected void setListener() {
        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // Runs once the reset button finishes its complete state, which only the successful reset
        // response sets; it then closes the screen with a slide animation.
        btn_reset.setOnLoadCompleteListener(new ProcessButton.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete() {
                finish();
                AppUtils.loadAnimation(ForgetPwdActivity.this, AppUtils.AnimMode.left_in);
            }
        });

        btn_get_checkcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                // With an empty number the user is warned and the field shakes, and the server is
                // not called.
                if (TextUtils.isEmpty(phone)) {
                    TipUtil.showShort(context, R.string.please_fill_your_phone);
                    YoYo.with(Techniques.Shake).playOn(et_phone);
                } else {
                    getCheckCode(phone);
                }
            }
        });
    }

    /**
     * Posts the phone number to request a verification code and shows the button as loading until
     * a response arrives.
     */
    protected void getCheckCode(String phone) {
        JctdPhoneBean bean = new JctdPhoneBean();
        bean.setTelephone(phone);
        btn_get_checkcode.setState(ProcessButton.ButtonState.loading);
        HttpUtils.postData("http://app.example/oaUserCenter/getActiveCode.do", bean,
                new ServerResponseHandler<JctdCommonResBean>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, List<JctdCommonResBean> response) {
                // Only the first element of the parsed response list is read.
                JctdCommonResBean bean = response.get(0);
                if (bean.getStatus()) {
                    btn_get_checkcode.setState(ProcessButton.ButtonState.normal);
                    // After a successful send the button stays disabled and grey for the rest of
                    // this activity's life, so a second code cannot be requested from this screen.
                    btn_get_checkcode.setEnabled(false);
                    btn_get_checkcode.setBackgroundColor(getResources().getColor(R.color.grey_center));
                    TipUtil.showShort(context, R.string.tip_send_checkcode);
                } else {
                    btn_get_checkcode.setState(ProcessButton.ButtonState.error);
                    // A result of -5 still leaves the button in its error state, but it also tells
                    // the user that a code was already sent.
                    if (bean.getResult().intValue() == -5)
                        TipUtil.showShort(context, "验证码已发送,请注意查收");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // The base handler's failure handling runs first, and then the button shows its
                // error state.
                super.onFailure(statusCode, headers, responseString, throwable);
                btn_get_checkcode.setState(ProcessButton.ButtonState.error);
            }
        });
    }

    /**
     * Checks the fields in this order: phone, code, new password, confirmation, then whether the
     * two passwords match. It shakes the first field that fails and stops there, and only the
     * empty-phone and mismatch cases also show a tip. When every check passes it sends the user
     * id, phone, hashed password and code.
     */
    protected void reset() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            TipUtil.showShort(context, R.string.please_fill_your_phone);
            YoYo.with(Techniques.Shake).playOn(et_phone);
        } else {
            String code = et_checkcode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                YoYo.with(Techniques.Shake).playOn(et_checkcode);
            } else {
                String newPwd = et_pwd.getText().toString();
                String newPwd2 = et_pwd2.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    YoYo.with(Techniques.Shake).playOn(et_pwd);
                } else if (TextUtils.isEmpty(newPwd2)) {
                    YoYo.with(Techniques.Shake).playOn(et_pwd2);
                } else if (!newPwd.equals(newPwd2)) {
                    YoYo.with(Techniques.Shake).playOn(et_pwd2);
                    TipUtil.showShort(this, "两次密码输入不一致");
                } else {
                    // Declared final because the response handler below reads it to store the hash
                    // after success.
                    final String encodePwd = MD5Util.encode(newPwd);
                    JctdChangeUserInfoReqBean bean = new JctdChangeUserInfoReqBean();
                    // The user id comes from stored preferences, not from the form.
                    bean.setUserId(mPrefs.userId().get());
                    bean.setTelephone(phone);
                    bean.setPassword(encodePwd);
                    bean.setVerification(code);
                    btn_reset.setState(ProcessButton.ButtonState.loading);
                    HttpUtils.postData("https://app.example/oaUserCenter/forgetUserPwd.do", bean,
                            new ServerResponseHandler<JctdCommonResBean>() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                        List<JctdCommonResBean> response) {
                                    JctdCommonResBean bean = response.get(0);
                                    if (bean.getStatus()) {
                                        btn_reset.setState(ProcessButton.ButtonState.complete);
                                        // The stored password is updated only after the server
                                        // confirms, and it holds the hash rather than the plain
                                        // text.
                                        mPrefs.password().put(encodePwd);
                                    } else {
                                        btn_reset.setState(ProcessButton.ButtonState.error);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                        String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    btn_reset.setState(ProcessButton.ButtonState.error);
                                }

                            });
                }
            }
        }
    }

}
