package com.brivivel.common.library.pickphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.quanlinadmin.R;

import java.util.List;

/**
 * 手机图片的网格；selected不为null时每格显示是否选中
 */
public class PhotoWallAdapter extends BaseAdapter {

	private Context context;
	private List<String> paths;
	/**
	 * May be null. It is read on each getView, so outside changes show after notifyDataSetChanged.
	 */
	private List<String> selected;

	public PhotoWallAdapter(Context context, List<String> paths, List<String> selected) {
		this.context = context;
		this.paths = paths;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_wall_item_image);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_wall_item_check);
		ImageLoaderHelper.displayImage("file://" + paths.get(position), image);
		if (selected == null) {
			// Stays hidden for this adapter, because selected never switches between null and
			// non-null after construction.
			check.setVisibility(View.GONE);
		} else {
			// Set on every bind, so a recycled cell does not keep the previous path's tick.
			check.setChecked(selected.contains(paths.get(position)));
		}
		return convertView;
	}
}
