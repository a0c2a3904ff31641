/*
 * Shows the user's own posts as list rows with an image, details, a status overlay and, in
 * selection mode, a checkbox. Instead of recycling convertView, getView inflates one view per
 * position the first time it is asked for and keeps it in lmap. Later calls for that position
 * rebind the same view, so a checkbox keeps its checked state while scrolling. The public flag
 * switches selection mode, and getchekebox checks or clears every cached row. setList swaps the
 * data but keeps lmap, so cached views are rebound to whichever item now sits at their position.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.MineEyeVo;
import com.pridenix.waitingMe.entity.TracingInformationStatus;
import com.pridenix.waitingMe.entity.TracingInformationType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MineEyeAdapter extends BaseAdapter {
	/**
	 * Maps each position to its inflated row; only positions already shown are present.
	 */
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	public List<MineEyeVo> list = new ArrayList<MineEyeVo>();
	private Context mContext;
	/**
	 * When true, rows show their checkbox. It is read in getView, so a change affects rows as they
	 * are next bound.
	 */
	public boolean flag = false;
	private String personType;

	private static HashMap<Integer, Boolean> isSelected;
	private String statu;

	public MineEyeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		isSelected = new HashMap<Integer, Boolean>();
	}

	public void setList(List<MineEyeVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return null != list && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View currentView;
		if (lmap.get(position) == null) {
			currentView = LayoutInflater.from(mContext).inflate(R.layout.mine_eye_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageUrl=(ImageView)currentView.findViewById(R.id.iv_person_eye_image);
			viewHolder.title = (TextView) currentView.findViewById(R.id.eye_tv_title);
			viewHolder.type = (TextView) currentView.findViewById(R.id.eye_tv_type);
			viewHolder.name = (TextView) currentView.findViewById(R.id.tv_person_eye_name);
			viewHolder.sex = (TextView) currentView.findViewById(R.id.tv_person_eye_sex);
			viewHolder.account = (TextView) currentView.findViewById(R.id.tv_person_eye_hometown);
			viewHolder.time = (TextView) currentView.findViewById(R.id.tv_eye_publish_time);
			viewHolder.status = (TextView) currentView.findViewById(R.id.eye_tv_status);
			viewHolder.mine_eye_color=(RelativeLayout)currentView.findViewById(R.id.mine_eye_color);
			viewHolder.mine_eye_color_tv=(TextView) currentView.findViewById(R.id.mine_eye_color_tv);
			viewHolder.checkbox = (CheckBox) currentView.findViewById(R.id.checkbox_details);
			viewHolder.mine_eye_view1=(TextView)currentView.findViewById(R.id.mine_eye_view1);
			viewHolder.mine_eye_view2=(TextView)currentView.findViewById(R.id.mine_eye_view2);
			lmap.put(position, currentView);
			currentView.setTag(viewHolder);
		} else {
			currentView = lmap.get(position);
			viewHolder = (ViewHolder) currentView.getTag();
		}
		
		viewHolder.imageUrl.setTag(list.get(position).getImageUrl());
		// A new BitmapUtils with the small placeholder for loading and failure is built on every
		// call.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_little);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_little);
		// the shared viewHolder field changes with every row, so the callback keeps this row's holder
		final ViewHolder rowHolder = viewHolder;
		bitmapUtils.display(viewHolder.imageUrl, list.get(position).getImageUrl(),new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadFailed(View v, String url, Drawable ivd) {

			}

			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap,BitmapDisplayConfig config, BitmapLoadFrom from) {
				
				// The tag is set to the URL just before display. The bitmap is applied only if the
				// view still expects this URL, so a late load for an item since replaced at this
				// position is dropped.
				if (rowHolder.imageUrl.getTag().toString().equals(uri)) {
					rowHolder.imageUrl.setImageBitmap(bitmap);
					rowHolder.imageUrl.setScaleType(ImageView.ScaleType.FIT_XY);
					
				}
			}
		});
		viewHolder.title.setText(list.get(position).getTitle());
		viewHolder.name.setText(list.get(position).getByfindname());
		viewHolder.sex.setText(list.get(position).getByfindsex());
		// An empty or null account shows "不详".
		viewHolder.account.setText(TextUtils.isEmpty(list.get(position).getByfindaccount()) ? "不详" : list.get(position).getByfindaccount());
		viewHolder.time.setText(getDate(list.get(position).getCreateDate()));
		// Integer.parseInt throws NumberFormatException when the section, or the status below, is
		// not a decimal integer.
		viewHolder.type.setText(TracingInformationType.valueOf(Integer.parseInt(list.get(position).getSection())).toString());

		statu = list.get(position).getStatus();
		// "0" and "1" cover the row with a colored overlay and a message, while "2", "3" and "4"
		// hide it. Any other value only changes the overlay's background and leaves its visibility
		// and text as the last binding of this cached view set them.
		if (statu.equals("0")) {
			viewHolder.mine_eye_color.setVisibility(View.VISIBLE);
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.eye_color));
			viewHolder.mine_eye_color_tv.setText("信息已关闭，无法查看");
		} else if (statu.equals("1")) {
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.eye_color));
			viewHolder.mine_eye_color_tv.setText("审核中，暂时无法查看");
			viewHolder.mine_eye_color.setVisibility(View.VISIBLE);
		} else if (statu.equals("2")) {
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.mine_eye_color_tv.setText("");
			viewHolder.mine_eye_color.setVisibility(View.GONE);
		} else if (statu.equals("3")) {
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.mine_eye_color_tv.setText("");
			viewHolder.mine_eye_color.setVisibility(View.GONE);
		} else if (statu.equals("4")) {
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.c7));
			viewHolder.mine_eye_color_tv.setText("");
			viewHolder.mine_eye_color.setVisibility(View.GONE);
		}else{
			viewHolder.mine_eye_color.setBackgroundColor(mContext.getResources().getColor(R.color.c7));

		}
		viewHolder.status.setText(TracingInformationStatus.valueOf(Integer.parseInt(statu)).toString());

		if (!flag) {
			viewHolder.checkbox.setVisibility(View.GONE);
			viewHolder.mine_eye_view1.setVisibility(View.VISIBLE);
			viewHolder.mine_eye_view2.setVisibility(View.GONE);
		} else {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
			viewHolder.mine_eye_view1.setVisibility(View.GONE);
			viewHolder.mine_eye_view2.setVisibility(View.VISIBLE);
			// Example: with three items, position 2 is last and shows view1 in color c9. Positions
			// 0 and 1 show view2, and their view1 is tinted c10 while hidden. This overrides the
			// visibilities set just above.
			if (list.size() == position + 1) {
				viewHolder.mine_eye_view1.setVisibility(View.VISIBLE);
				viewHolder.mine_eye_view2.setVisibility(View.GONE);
				viewHolder.mine_eye_view1.setTextColor(mContext.getResources().getColor(R.color.c9));
			} else {
				viewHolder.mine_eye_view1.setVisibility(View.GONE);
				viewHolder.mine_eye_view2.setVisibility(View.VISIBLE);
				viewHolder.mine_eye_view1.setTextColor(mContext.getResources().getColor(R.color.c10));
			}
		}
		return currentView;

	}

	/**
	 * Sets every cached row's checkbox to flag; rows not yet displayed are not in lmap and stay
	 * untouched.
	 */
	public void getchekebox(boolean flag) {

		Set<Integer> key = lmap.keySet();
		Iterator<Integer> iter = key.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			View view = lmap.get(obj);
			final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox_details);
			if (flag) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}

		}
	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone; the calendar
	 * round trip keeps the same instant.
	 */
	public static String getDate(long date) {

		Date sqlDate = new Date(date);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(sqlDate);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(gc.getTime());
	}

	/**
	 * Its private fields are still reachable from the outer adapter because it is a nested class.
	 */
	public static class ViewHolder {
		private ImageView imageUrl;
		private TextView title, name, sex, account, time, type, status, mine_eye_view1,mine_eye_view2,mine_eye_color_tv;
		public CheckBox checkbox;
		private RelativeLayout mine_eye_color;
	}

	/**
	 * Reassigned on every getView call, so it refers to the current row only during that call.
	 */
	ViewHolder viewHolder;
}
