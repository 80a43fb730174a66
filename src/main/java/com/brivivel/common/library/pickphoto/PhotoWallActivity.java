/*
 * Lets the user tick images from the camera and pictures folders, up to maxSelectImageNum with a
 * default of 4. It copies the incoming selectedImagePaths into its own list and shares that list
 * with PhotoWallAdapter, so the checkmarks reflect it. On confirm it starts the activity named by
 * the activityClass extra with the chosen paths and closes.
 */
package com.brivivel.common.library.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brivivel.quanlinadmin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 从手机图片中勾选最多maxSelectImageNum张，确定后以新Intent交回activityClass
 */
public class PhotoWallActivity extends Activity {

	/**
	 * Shared by reference with the adapter, so changing it and then calling notifyDataSetChanged
	 * is enough to refresh the checkboxes.
	 */
	private ArrayList<String> selected;
	private int maxSelectImageNum;
	private PhotoWallAdapter adapter;

	/**
	 * 手机上的图片：相机目录(DCIM/Camera)和图片目录(Pictures)中的图片文件
	 */
	public static ArrayList<String> getDeviceImagePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		File[] dirs = {
				new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		};
		for (File dir : dirs) {
			// listFiles returns null when the folder is missing or cannot be read, and such a
			// folder is skipped.
			File[] files = dir.listFiles();
			if (files == null) {
				continue;
			}
			// Sorting File objects orders them by path within each folder; all camera-folder files
			// come before the pictures-folder files.
			Arrays.sort(files);
			for (File file : files) {
				// Lowercasing makes the extension match case-insensitive, so IMG.JPG counts;
				// subfolders are not searched.
				String name = file.getName().toLowerCase();
				if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		return paths;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		selected = new ArrayList<String>(getIntent().getStringArrayListExtra("selectedImagePaths"));
		maxSelectImageNum = getIntent().getIntExtra("maxSelectImageNum", 4);

		final ArrayList<String> paths = getDeviceImagePaths();
		adapter = new PhotoWallAdapter(this, paths, selected);
		GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < maxSelectImageNum) {
					selected.add(path);
				} else {
					Toast.makeText(PhotoWallActivity.this, "最多只能选择" + maxSelectImageNum + "张图片", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.photo_wall_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(PhotoWallActivity.this, getIntent().getStringExtra("activityClass"));
				// Brings back an existing instance of that activity if it is in the task,
				// delivering the paths through onNewIntent.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putStringArrayListExtra("selectedImagePaths", selected);
				startActivity(intent);
				finish();
			}
		});
	}
}
