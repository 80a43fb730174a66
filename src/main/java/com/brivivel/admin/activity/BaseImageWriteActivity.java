/*
 * Provides a base form screen where the user attaches up to four photos, which are uploaded one at
 * a time before the subclass submits the form. initData binds the grid adapter to imagePathList
 * and prepares four thumbnail cache files. Tapping the grid opens the photo picker or the
 * previewer, and their results, or a new intent, replace imagePathList and rebuild the adapter.
 * Submit checks readyForSubmit, then either calls submitData at once or fetches an upload token.
 * doUploadImage then walks the list by index and collects the returned keys in
 * uploadedImageUrlList before calling submitData. When the button reports load completion, the
 * screen returns RESULT_OK and closes.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivivel.admin.bean.JctdThirdPartyReqBean;
import com.brivivel.common.library.pickphoto.NoScrollGridView;
import com.brivivel.common.library.pickphoto.PhotoMainAdapter;
import com.brivivel.common.library.pickphoto.PhotoPreviewActivity;
import com.brivivel.common.library.pickphoto.PhotoWallActivity;
import com.brivivel.linquan.common.http.ClientAccessData;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.qiniu.IO;
import com.brivivel.linquan.common.qiniu.JSONObjectRet;
import com.brivivel.linquan.common.qiniu.PutExtra;
import com.brivivel.linquan.common.qiniu.QiniuException;
import com.brivivel.linquan.common.utils.ImageCompressUtil;
import com.brivivel.linquan.common.utils.SdCardUtil;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.linquan.view.progressbutton.ProcessButton;
import com.brivivel.quanlinadmin.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于带图片编辑界面的父类
 */
@EActivity
public abstract class BaseImageWriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 图片路径文件夹
     */
    public static final String CACHE_DIR = SdCardUtil.getAppDirectory() + "/cache/";

    /**
     * Both request codes are handled the same way in onActivityResult: each returns a new
     * selectedImagePaths list.
     */
    public static final int OP_CODE_CHOOSE_PHOTO = 1; //选择图片标识符
    public static final int OP_CODE_PREVIEW_PHOTO = 2; //查看图片标识符

    //图片缓存相关
    public String uptoken = null; // 上传凭证
    /**
     * Passed as the size limit to compressImage2Small for every copy that gets uploaded.
     */
    public static final int SMALL_IMAGE_CAPACITY = 300;
    /**
     * One cache file per grid slot, with the same index as imagePathList; the length of four
     * matches the maxSelectImageNum sent to the picker.
     */
    private File[] cacheFiles = new File[4];
    private ArrayList<String> imagePathList = new ArrayList<String>();
    /**
     * Holds one upload response key per image, in upload order. It is cleared whenever a new token
     * arrives, so subclasses read it inside submitData.
     */
    protected ArrayList<String> uploadedImageUrlList = new ArrayList<String>();// 为上传影像准备的数据
    private PhotoMainAdapter adapter;

    //公用界面控件
    @ViewById(R.id.action_bar_title)
    protected TextView action_bar_title;
    @ViewById(R.id.main_gridView)
    protected NoScrollGridView imageGridView;// 拍摄图片控件
    @ViewById(R.id.btn_submit)
    protected ActionProcessButton btn_submit;//提交按钮

    @Override
    protected void initData() {
        // The adapter gets the same list object that the result handlers later clear and refill.
        adapter = new PhotoMainAdapter(this, imagePathList);
        imageGridView.setAdapter(adapter);
        File cacheDir = new File(CACHE_DIR);
        cacheDir.mkdir();
        for (int i = 0; i < 4; i++) {
            // Files are named thumbnail0.jpg to thumbnail3.jpg and are overwritten by each upload
            // of the same slot.
            cacheFiles[i] = new File(CACHE_DIR + "thumbnail" + i + ".jpg");
        }
    }

    @Override
    protected void setListener() {
        // While fewer than four images are chosen, the last grid cell counts as the add button.
        // For example, with two images the adapter count is three and position 2 opens the picker.
        // Any other cell opens the preview at that position.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //首先判断点击的是添加图片按钮，还是显示的已选择图片
                if (imagePathList.size() != 4 && position == adapter.getCount() - 1) {
                    // 跳转到选择图片
                    Intent intent = new Intent(context, PhotoWallActivity.class);
                    intent.putExtra("selectedImagePaths", imagePathList);
                    intent.putExtra("maxSelectImageNum", 4);
                    // The picker gets this class name; onNewIntent below reads selectedImagePaths
                    // from an intent that reopens this activity, so the list is refreshed by
                    // either route.
                    intent.putExtra("activityClass", getSelfClassName());
                    startActivityForResult(intent, OP_CODE_CHOOSE_PHOTO);
                } else {
                    //跳转到图片预览界面
                    openPreviewActivity(2, position, imagePathList);
                }
            }

        });

        btn_submit.setOnClickListener(this);
        btn_submit.setOnLoadCompleteListener(new ProcessButton.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                // Fires once the submit button finishes its loading state, sending RESULT_OK back
                // to the caller with no data.
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    /**
     * 打开图片预览界面
     */
    private void openPreviewActivity(int openType, int position, ArrayList<String> list) {
        Intent pIntent = new Intent(this, PhotoPreviewActivity.class);
        pIntent.putExtra("openType", openType);
        pIntent.putExtra("activityClass", getClass().getName());
        pIntent.putStringArrayListExtra("selectedImagePaths", list);
        pIntent.putStringArrayListExtra("allImagePaths", list);
        pIntent.putExtra("position", position);
        // The limit equals the current count, so the preview can keep or drop images but never
        // select more than are already chosen.
        pIntent.putExtra("maxSelectImageNum", imagePathList.size());
        startActivityForResult(pIntent, OP_CODE_PREVIEW_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case OP_CODE_CHOOSE_PHOTO:
                case OP_CODE_PREVIEW_PHOTO:
                    imagePathList.clear();
                    imagePathList.addAll(data.getStringArrayListExtra("selectedImagePaths"));
                    // A new adapter is built instead of calling notifyDataSetChanged, so the add
                    // cell is recomputed from the new list size.
                    adapter = new PhotoMainAdapter(this, imagePathList);
                    imageGridView.setAdapter(adapter);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        imagePathList.clear();
        imagePathList.addAll(intent.getStringArrayListExtra("selectedImagePaths"));
        adapter = new PhotoMainAdapter(this, imagePathList);
        imageGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // hasUploadImage returns true, so only the subclass's readyForSubmit decides
                // whether submission starts.
                if (readyForSubmit() && hasUploadImage()) {
                    //如果选中了图片，那么就上传图片，上传完成之后，提交成功,如果没有，直接提交数据
                    if (imagePathList.isEmpty()) {
                        btn_submit.setState(ProcessButton.ButtonState.loading);
                        submitData();
                    } else {
                        btn_submit.setLoadingText("上传图片中...");
                        btn_submit.setState(ProcessButton.ButtonState.loading);
                        // Uploading starts only from the token callback, because every putFile
                        // call needs uptoken.
                        getUpToken();
                    }
                }
                break;
        }
    }

    /**
     * 上传图片时候调用，获取上传凭证
     */
    private void getUpToken() {

        // The request body is a single param field holding the JSON of a ClientAccessData whose
        // parameter list contains one new JctdThirdPartyReqBean.
        RequestParams params = new RequestParams();
        ClientAccessData accessData = new ClientAccessData();
        JctdThirdPartyReqBean item = new JctdThirdPartyReqBean();
        accessData.getParameters().add(item);
        params.put("param", JSON.toJSONString(accessData));

        HttpUtils.post("https://m.service.example/qiniu/upTokenGet.do", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONArray json_data = new JSONObject(responseString).getJSONArray("data");
                    // The token is read from data[0].token. A malformed response puts the button
                    // into its error state. This one token is reused for every image in the upload
                    // chain.
                    uptoken = json_data.getJSONObject(0).getString("token");
                    // Clearing here means a retry after a failed upload does not keep keys from
                    // the earlier attempt. The chain then starts at index 0.
                    uploadedImageUrlList.clear();
                    //获取上传凭证后就开始上传图片
                    doUploadImage(imagePathList.get(0), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    btn_submit.setState(ProcessButton.ButtonState.error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Shows the raw response text and leaves the button in its error state, so the
                // user can press submit again.
                TipUtil.show(responseString);
                btn_submit.setState(ProcessButton.ButtonState.error);
            }
        });
    }

    /**
     * 上传图片
     */
    private void doUploadImage(String filePath, final int position) {

        // No key is fixed here; the key that is actually stored is read back from the response in
        // onSuccess.
        String key = IO.UNDEFINED_KEY;

        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();

        // The compressed copy in cacheFiles[position] is what gets uploaded, not the original
        // photo at filePath.
        ImageCompressUtil.compressImage2Small(filePath, cacheFiles[position].getAbsolutePath(), SMALL_IMAGE_CAPACITY);
        // Assumes grid child index equals list index, so the holder of the image being uploaded
        // can show its progress.
        final PhotoMainAdapter.ViewHolder holder = (PhotoMainAdapter.ViewHolder) imageGridView.getChildAt(position).getTag();
        IO.putFile(uptoken, key, cacheFiles[position], extra, new JSONObjectRet() {
            @Override
            public void onProcess(long current, long total) {
                // Progress as a fraction, for example 512 of 2048 bytes gives 0.25.
                holder.sinkingView.setPercent(1.0f * current / total);
            }

            @Override
            public void onSuccess(JSONObject resp) {
                String key = resp.optString("key", "");
                uploadedImageUrlList.add(key);
                // Uploads run strictly one after another: with three images, index 0 starts 1, 1
                // starts 2, and 2 calls submitData.
                if (position == imagePathList.size() - 1) {
                    submitData();
                } else {
                    doUploadImage(imagePathList.get(position + 1), position + 1);
                }
            }

            @Override
            public void onFailure(QiniuException ex) {
                // The message shows a 1-based position, and the chain stops here. Keys of images
                // already sent stay in the list until the next token clears it.
                TipUtil.show("第" + (position + 1) + "张图片上传失败," + "请重试");
                btn_submit.setState(ProcessButton.ButtonState.error);
                holder.sinkingView.clear();
            }
        });
    }

    /**
     * 当需要向服务器提交表单数据时，调用此方法
     */
    protected abstract void submitData();

    /**
     * 在提交表单数据之前，需要检查一遍数据有效性
     *
     * @return true 则开始提交表单数据。
     */
    protected abstract boolean readyForSubmit();

    private boolean hasUploadImage() {
        return true;
    }

    /**
     * 获取当前ACTIVITY的CLASS NAME
     */
    protected String getSelfClassName() {
        // Returns the runtime class name, so the picker is told about the concrete subclass rather
        // than this base class.
        return getClass().getName();
    }

}
