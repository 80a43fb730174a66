/*
 * Adapter for a grid of chosen image thumbnails, backed by a path list that the caller owns. While
 * fewer than four paths are held, one extra trailing cell shows the add control. getView loads
 * local files through ImageLoaderHelper and clears the image in the add cell.
 */
package com.brivivel.common.library.pickphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.quanlinadmin.R;

import java.util.List;

/**
 * 已选图片的缩略图，不足4张时最后一格是添加按钮
 */
public class PhotoMainAdapter extends BaseAdapter {

	public static class ViewHolder {
		public SinkingView sinkingView;
	}

	private Context context;
	private List<String> paths;

	public PhotoMainAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// For example, three paths give four cells, the last being the add cell; four or more
		// paths give exactly that many cells and no add cell.
		return paths.size() < 4 ? paths.size() + 1 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_main_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.sinkingView = (SinkingView) convertView.findViewById(R.id.photo_main_item_sinking);
			// The holder is attached only to newly inflated views, while the image and add views
			// are still looked up on every call.
			convertView.setTag(holder);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_main_item_image);
		View add = convertView.findViewById(R.id.photo_main_item_add);
		if (position < paths.size()) {
			add.setVisibility(View.GONE);
			ImageLoaderHelper.displayImage("file://" + paths.get(position), image);
		} else {
			add.setVisibility(View.VISIBLE);
			// Clearing the image stops a recycled view from showing an old thumbnail behind the
			// add control.
			image.setImageDrawable(null);
		}
		return convertView;
	}
}
