/*
 * Supplies one list row per inventor record from the list passed to the constructor. Each row is
 * inflated once and then recycled through a ViewHolder stored in the view's tag. getView fills in
 * the name, profession and sex icon at once, then starts a background download of the head photo
 * through loadPhoto. loadPhoto tags the ImageView with its own task, so a recycled row shows only
 * the photo from its latest request.
 */
package com.pridenix.waitingMe.invention;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.GetInventionnorInfoVo;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.MyAsyncTask;

import java.util.ArrayList;

/**
 * 发明人详情Adapter
 *
 */
public class InventionnorAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared across getView calls and reassigned on every call, so it is only meaningful within
	 * the current call.
	 */
	ViewHolder viewHolder = null;
	
	/**
	 * Stored as given; getCount and getItem read it directly, so any change must be followed by
	 * notifyDataSetChanged to reach the list.
	 */
	private ArrayList<GetInventionnorInfoVo> getInventionnorInfoVos;

	public InventionnorAdapter(Context context,ArrayList<GetInventionnorInfoVo> getInventionnorInfoVos) {
		this.context = context;
		this.getInventionnorInfoVos = getInventionnorInfoVos;
	}

	@Override
	public int getCount() {
		return getInventionnorInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return getInventionnorInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row: inflate one and cache its child views
		// in the tag. Otherwise reuse the cached holder.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
							R.layout.inventionnor, null);
			viewHolder.inventionnor_head = (ImageView) convertView
					.findViewById(R.id.inventionnor_head);
			viewHolder.inventionnor_sex = (ImageView) convertView
					.findViewById(R.id.inventionnor_sex);
			viewHolder.inventionnor_name = (TextView) convertView.findViewById(R.id.inventionnor_name);
			viewHolder.inventionnor_professor = (TextView) convertView.findViewById(R.id.inventionnor_professor);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		loadPhoto(getInventionnorInfoVos.get(position).getPersonImageUrl(), viewHolder.inventionnor_head);
		// "0" selects the sex_mail drawable and any other value selects sex_femail. A null sex
		// would throw here, since equals is called on it.
		if (getInventionnorInfoVos.get(position).getSex().equals("0")) {
			viewHolder.inventionnor_sex.setBackgroundResource(R.drawable.sex_mail);
		} else {
			viewHolder.inventionnor_sex.setBackgroundResource(R.drawable.sex_femail);
		}
		viewHolder.inventionnor_name.setText(getInventionnorInfoVos.get(position).getName());
		viewHolder.inventionnor_professor.setText(getInventionnorInfoVos.get(position).getProfession());
		
		return convertView;
	}
	
	private String userImageUrl = "";
	private Handler h;

	/**
	 * 读取图片
	 * @param imgUrl
	 * @param iv
	 */
private void loadPhoto(final String imgUrl,final ImageView iv) {
		
		// before() performs the network fetch and after() receives its Bitmap. The exception()
		// hook is empty, so a failed download leaves the image blank.
		final MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(context,
				false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,InventionnorAdapter.this.context);
			}

			@Override
			public void after(Bitmap result) {
				// The tag check drops stale results. If the row was recycled and loadPhoto ran
				// again, the tag holds the newer task and this result is ignored. Accepted bitmaps
				// are also stored in the static FlyApplication.PhotoBitmap before being rounded.
				if (result != null && iv.getTag() == this) {
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(FlyApplication.PhotoBitmap));
				}
				
			}

			@Override
			public void exception() {

			}

		};
		// Clearing first keeps a recycled row from showing the previous person's photo while
		// loading. The tag is set before execute so that after() can compare against it.
		iv.setImageDrawable(null);
		iv.setTag(asyncTask);
		asyncTask.execute();
	}


	/**
	 * Caches the four child views of one row so findViewById runs only when the row is first
	 * inflated.
	 */
	class ViewHolder {
		
		ImageView inventionnor_head;
		ImageView inventionnor_sex;
		TextView inventionnor_name;
		TextView inventionnor_professor;
	}
}
