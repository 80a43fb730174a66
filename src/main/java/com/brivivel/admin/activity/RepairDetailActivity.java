/*
 * Loads one repair record, chosen by the repairId and distributeId extras, and fills the page with
 * it. The request and its success callback set the text fields and the status colour, and set up
 * an image pager for the repair photos when there are any. A null feed date shows the feedback
 * button; otherwise the feedback section is filled in, with its own pager. The feedback button
 * opens WriteFeedbackActivity_ for a result, and RESULT_OK runs the same load again.
 * ImagePagerAdapter shows one image per page, and tapping one opens BrowseImageActivity with the
 * full list and that position.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.admin.bean.JctdRepairDetailReqBean;
import com.brivivel.admin.bean.JctdRepairDetailResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.DateUtils;
import com.brivivel.linquan.common.utils.DimenUtils;
import com.brivivel.linquan.view.viewpagerindicator.LinePageIndicator;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_repair_detail)
public class RepairDetailActivity extends BaseActivity {

	/**
	 * Indexed directly by the repair status, so the status must be 0, 1 or 2; a status of 2 is
	 * also the one drawn in green.
	 */
	public static final String[] REPAIR_STATUS = { "未知", "待处理", "已完成" };
	/**
	 * Indexed by feed status minus one: status 1 reads the first entry and is drawn in red, status
	 * 2 reads the second and is drawn in green.
	 */
	public static final String[] FEEDBACK_STATUS = { "维修未完成", "维修已完成" };

	@ViewById
	TextView action_bar_title;

	@ViewById
	ViewPager imagePager, feedPager;

	@ViewById
	LinePageIndicator imageIndicator, feedIndicator;

	@ViewById
	TextView repair_name, repair_addr, repair_part, repair_phone, repair_detail, repair_commit_time,
			repair_expect_time, repair_status;

	@ViewById
	View feedback_layout;

	@ViewById
	TextView feedback_status, feedback_detail, feedback_date;

	@ViewById
	Button btn_feedback;
	
	/**
	 * Both ids come from the launching intent and are sent again to the feedback screen so it
	 * works on the same record.
	 */
	@Extra("repairId")
	int repairId;
	
	@Extra("distributeId")
	int distributeId;

	@Override
	protected void initData() {
		action_bar_title.setText("维修信息");
		initViewPager();
		loadRepairDetail();
	}
	
	private void loadRepairDetail() {
		// Shown on every load, including the reload after feedback comes back.
		showLoadingView();
		JctdRepairDetailReqBean reqBean=new JctdRepairDetailReqBean();
		reqBean.setRepairId(repairId);
		reqBean.setDistributeId(distributeId);
		reqBean.setSiteId(mPrefs.siteId().get());
		reqBean.setUserId(mPrefs.userId().get());
		
		HttpUtils.postData("http://m.estate.example/repairMng/repairDetail.do",reqBean, new ServerResponseHandler<JctdRepairDetailResBean>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdRepairDetailResBean> response) {
				hideLoadingView();
				// Only the first element of the response list is used.
				JctdRepairDetailResBean bean=response.get(0);
				// A null or empty image list hides the repair pager; only the pager's visibility
				// is changed on this path.
				if(bean.getRepairImgList()!=null&&!bean.getRepairImgList().isEmpty()){
					imagePager.setVisibility(View.VISIBLE);
					imagePager.setAdapter(new ImagePagerAdapter(bean.getRepairImgList()));
					imageIndicator.setViewPager(imagePager);
				}else{
					imagePager.setVisibility(View.GONE);
				}
				
				repair_name.setText(bean.getUserName());
				// Building and house are joined with no separator.
				repair_addr.setText(bean.getBuilding()+bean.getHouse());
				repair_part.setText(bean.getRepairPart());
				repair_detail.setText(bean.getRepairDetail());
				repair_commit_time.setText(DateUtils.getSimpleDate(bean.getCommitDate().getTime()));
				// Shows the placeholder text when the server sends no expected repair date.
				repair_expect_time.setText(bean.getRepairDate()==null?"未知":bean.getRepairDate());
				repair_status.setText(REPAIR_STATUS[bean.getRepairStatus()]);
				if(bean.getRepairStatus()==2){
					repair_status.setTextColor(Color.GREEN);
				}else{
					repair_status.setTextColor(Color.RED);
				}
				repair_phone.setText(bean.getUserTelephone());

				// A null feed date means no feedback is recorded yet, so the button is offered;
				// once a date exists, the filled section replaces the button.
				if (bean.getFeedDate() == null) {
					feedback_layout.setVisibility(View.GONE);
					btn_feedback.setVisibility(View.VISIBLE);
				} else {
					feedback_layout.setVisibility(View.VISIBLE);
					btn_feedback.setVisibility(View.GONE);
					
					if(bean.getFeedImgList()!=null&&!bean.getFeedImgList().isEmpty()){
						feedPager.setVisibility(View.VISIBLE);
						feedIndicator.setVisibility(View.VISIBLE);
						feedPager.setAdapter(new ImagePagerAdapter(bean.getFeedImgList()));
						feedIndicator.setViewPager(feedPager);
					}else{
						feedPager.setVisibility(View.GONE);
						feedIndicator.setVisibility(View.GONE);
					}

					feedback_status.setText(FEEDBACK_STATUS[bean.getFeedStatus()-1]);
					if(bean.getFeedStatus()==1){
						feedback_status.setTextColor(Color.RED);
					}else{
						feedback_status.setTextColor(Color.GREEN);
					}
					feedback_detail.setText((bean.getFeedDetail()==null?"无":bean.getFeedDetail()));
					// getTime gives the feedback date in milliseconds, which is what
					// DateUtils.getSimpleDate is passed.
					feedback_date.setText(DateUtils.getSimpleDate(bean.getFeedDate().getTime()));
				}
			}
		});
	}
	
	@Click(R.id.repair_phone)
	void callUser() {
		String phone = repair_phone.getText().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}
	
	@Click(R.id.btn_feedback)
	void feedback(){
		Bundle b=new Bundle();
		b.putInt("repairId", repairId);
		b.putInt("distributeId", distributeId);
		Intent intent = new Intent(this, WriteFeedbackActivity_.class);
		intent.putExtras(b);
		// Request code 1 is sent, but onActivityResult checks only the result code.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloading shows the new feedback and, since the feed date is then set, hides the button.
		if(resultCode==RESULT_OK){
			loadRepairDetail();
		}
	}
	
	private void initViewPager() {

	}

	@Override
	protected void setListener() {
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private List<String> imageUrls;

		public ImagePagerAdapter(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of a crash.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(container.getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BrowseImageActivity.class);
					// The cast needs the list to be an ArrayList at run time, since
					// putStringArrayListExtra takes only that type.
					intent.putStringArrayListExtra("allImagePaths", (ArrayList<String>) imageUrls);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			
			// A size suffix from DimenUtils, based on the first value of getScreenSize(), is
			// appended to the stored path before loading.
			String imagePath = imageUrls.get(position) + DimenUtils.getSmallImageStr(DimenUtils.getScreenSize()[0]);
			ImageLoaderHelper.displayImage(imagePath, img);
			// PagerAdapter needs the page added to the container here; the returned view is also
			// the key object that isViewFromObject compares by identity.
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, so pages that scroll far away do
			// not pile up in the container.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
