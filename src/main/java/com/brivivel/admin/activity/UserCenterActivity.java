/*
 * Shows the signed-in user's profile from stored preferences and lets them replace their avatar.
 * Replacing the avatar runs as a chain. `modifyAvatar` opens the chooser, and the chosen file path
 * comes back through `onNewIntent`. `getUpToken` then fetches an upload token, `doUploadImage`
 * sends the file to the Qiniu storage service, and `submitImage` reports the resulting key to the
 * server. On success the new image URL is stored and the avatar reloaded. The fields `avatarPath`
 * and `uptoken` carry state between these asynchronous steps, and the loading view shown at the
 * start is hidden in the failure and final-response callbacks.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.admin.bean.JctdChangeUserInfoReqBean;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdThirdPartyReqBean;
import com.brivivel.common.library.avatar.AvatarChooseActivity;
import com.brivivel.linquan.common.http.ClientAccessData;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.qiniu.IO;
import com.brivivel.linquan.common.qiniu.JSONObjectRet;
import com.brivivel.linquan.common.qiniu.PutExtra;
import com.brivivel.linquan.common.qiniu.QiniuException;
import com.brivivel.linquan.common.utils.DimenUtils;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CircleImageView;
import com.brivivel.quanlinadmin.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息修改 Activity
 */
@EActivity(value = R.layout.activity_user_center)
public class UserCenterActivity extends BaseActivity {

	@ViewById
	// 个人资料界面"个人资料"
	TextView action_bar_title;

	@ViewById
	// 个人资料界面头像
	CircleImageView user_avatar;

	@ViewById
	// 个人资料界面姓名
	TextView user_name;

	@ViewById
	// 个人资料界面电话
	TextView user_phone;

	@ViewById
	// 个人资料界面"修改密码"
	Button btn_modify_pwd;

    /**
     * Set in `onNewIntent` and read later, once the upload token has arrived.
     */
    private String avatarPath;
    /**
     * Filled by `getUpToken` and consumed by `doUploadImage`.
     */
    private String uptoken;

	@Override
	protected void setListener() {

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		action_bar_title.setText("个人信息");
		user_phone.setText(mPrefs.telephone().get());

		String groupName = mPrefs.groupName().get();
		// A null group adds nothing; otherwise the group is appended in parentheses, e.g. "(A)".
		groupName = (null == groupName) ? "" : "(" + groupName + ")";

		user_name.setText(mPrefs.realName().get() + groupName);
		loadAvatar();

		// 气泡弹出提示
		if (mPrefs.isFirstOpenUserCenterActivity().get()) {
			// 覆盖掉sharePref文件,下次不再弹出气泡
			YoYo.with(Techniques.Shake).delay(1000).duration(5000)
					.playOn(user_avatar);
			// First visit only: the avatar shakes and a hint is shown. The flag is then cleared so
			// later visits just flash the avatar.
			TipUtil.show("点击头像图标可以更换头像哦");
			mPrefs.isFirstOpenUserCenterActivity().put(false);
		} else {
			YoYo.with(Techniques.Flash).playOn(user_avatar);// 头像闪动
		}
	}

	private void loadAvatar() {
		// The stored URL has a size suffix appended, computed from the avatar view, before
		// loading.
		ImageLoaderHelper.displayImage(mPrefs.userImg().get()
				+ DimenUtils.getSmallImageStr(user_avatar), user_avatar,
				ImageLoaderHelper.ImageLoadingType.AVATAR);
	}

	/**
	 * 跳转至修改密码Activity
	 */
	@Click(R.id.btn_modify_pwd)
	void modifyPwd() {
		openActivity(ModifyPasswordActivity_.class);
	}

	/**
	 * 选择头像
	 */
	@Click(R.id.user_center_avatar_layout)
	void modifyAvatar() {
		Intent intent = new Intent(this, AvatarChooseActivity.class);
		// Passes this class's name to the chooser. The chosen result arrives later through
		// `onNewIntent`, not `onActivityResult`.
		intent.putExtra("activityClass", getClass().getName());
		startActivity(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new intent restarts the upload chain using the path it carries.
		avatarPath = intent.getStringExtra("avatarPath");
		TipUtil.show("头像正在上传...");
		getUpToken();
	}
	
	/**
	 * 从服务端获取七牛授权uptoken
	 */
	private void getUpToken() {
		showLoadingView();
		RequestParams params = new RequestParams();
		ClientAccessData clientData = new ClientAccessData();
        JctdThirdPartyReqBean bean = new JctdThirdPartyReqBean();
        clientData.getParameters().add(bean);//统一使用JctdThirdPartyReqBean
        // The request body is a `ClientAccessData` holding one empty `JctdThirdPartyReqBean`,
        // serialized to JSON under "param".
        params.put("param", JSON.toJSONString(clientData));
		HttpUtils.post("http://api.server.example/qiniu/upTokenGet.do", params, new TextHttpResponseHandler() {
			@Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
	                // Expects a response shaped as `data[0].token`. A missing field throws
	                // `JSONException`, which is handled below.
	                uptoken = new JSONObject(responseString).getJSONArray("data").getJSONObject(0).getString("token");
	                doUploadImage(new File(avatarPath));
                } catch (JSONException e) {
	                e.printStackTrace();
	                hideLoadingView();
	                TipUtil.show("头像上传失败，请重试");
                }
            }

			@Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				hideLoadingView();
				// Shows the raw response text to the user.
				Toast.makeText(getApplicationContext(), responseString, Toast.LENGTH_LONG).show();
            }
		});
	}
	
	/**
	 * 上传头像文件到七牛
	 */
	private void doUploadImage(File file) {
		// 上传到七牛后保存的文件名，使用IO.UNDEFINED_KEY由服务端生成
		String key = IO.UNDEFINED_KEY;
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		// 开始上传数据 参数依次为uptoken、文件名、上传的文件、附加参数、上传完成后的回调
		IO.putFile(uptoken, key, file, extra, new JSONObjectRet() {
			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(JSONObject resp) {
				// Uses the key assigned by the storage service, or an empty string if the response
				// has none, and still submits it.
				String key = resp.optString("key", "");
				submitImage(key);
			}

			@Override
			public void onFailure(QiniuException ex) {
				hideLoadingView();
				TipUtil.show("头像上传失败，请重试");
			}
		});
	}
	
	/**
	 * 提交图像到服务器
	 * @param imageName 图像在七牛的名称
	 */
	protected void submitImage(final String imageName) {
		JctdChangeUserInfoReqBean bean = new JctdChangeUserInfoReqBean();
		bean.setUserId(mPrefs.userId().get());
		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserName(mPrefs.userName().get());
		bean.setPassword(mPrefs.password().get());
		bean.setTelephone(mPrefs.telephone().get());
		bean.setUserImg(imageName);
		HttpUtils.postData("https://api.server.example/oaUserCenter/changeUserImg.do", bean, new ServerResponseHandler<JctdCommonResBean>() {

			@Override
            public void onSuccess(int statusCode, Header[] headers,
                    List<JctdCommonResBean> response) {
				hideLoadingView();
                // Only the first element of the response is read.
                JctdCommonResBean bean = response.get(0);
                if (bean.getStatus()) {
                	TipUtil.showShort(context, "头像上传成功");
                	// The stored URL is a fixed image host followed by the key. Reloading then
                	// shows the new avatar.
                	mPrefs.userImg().put("http://images.server.example/"+imageName);
                	loadAvatar();
                } else {
                	TipUtil.showShort(context, "上传头像失败");
                }
            }

			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				hideLoadingView();
				TipUtil.showShort(context, "上传头像失败,请重试");
            }
		});
	}
}
