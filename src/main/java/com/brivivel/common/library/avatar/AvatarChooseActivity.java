/*
 * Shows a grid of the device's images, reusing the photo wall layout with its confirm button
 * hidden and no selection state. Tapping an image starts the activity whose class name arrived in
 * the activityClass extra, passes the tapped path as avatarPath, and closes this screen.
 */
package com.brivivel.common.library.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivivel.common.library.pickphoto.PhotoWallActivity;
import com.brivivel.common.library.pickphoto.PhotoWallAdapter;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;

/**
 * 从手机图片中选一张作头像，以新Intent的avatarPath交回activityClass
 */
public class AvatarChooseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		((TextView) findViewById(R.id.photo_wall_title)).setText("选择头像");
		findViewById(R.id.photo_wall_confirm).setVisibility(View.GONE);

		final ArrayList<String> paths = PhotoWallActivity.getDeviceImagePaths();
		GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
		// A null selection list makes PhotoWallAdapter hide the checkbox in every cell.
		grid.setAdapter(new PhotoWallAdapter(this, paths, null));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName(AvatarChooseActivity.this, getIntent().getStringExtra("activityClass"));
				// CLEAR_TOP together with SINGLE_TOP brings back an existing instance of the named
				// activity in the task, which receives the path through onNewIntent instead of a
				// second copy being created.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("avatarPath", paths.get(position));
				startActivity(intent);
				finish();
			}
		});
	}
}
