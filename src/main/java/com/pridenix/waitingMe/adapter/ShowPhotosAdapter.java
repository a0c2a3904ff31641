/*
 * Binds each picked image to a row showing the picture, a state label and an editable description.
 * Tapping the picture opens a PictureSelectDialog, and changeState applies the chosen state: make
 * the item the single default, mark it hidden, or delete it. Deleting an item that has an
 * invention image id first calls the remote delete through MyAsyncTask. On a "0000" result code
 * that row is removed, along with the entry at the same index in the "ModifyImageList" JSON kept
 * by SharedPreferenceUtil. Other items are removed locally at once. After a delete, the registered
 * DateChangeListener receives the current list.
 */
package com.pridenix.waitingMe.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.dialog.PictureSelectDialog;
import com.pridenix.waitingMe.entity.ImgInfoVo;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 发布新内容-上传图片展示适配——图片展示
 */
public class ShowPhotosAdapter extends SinoBaseSimpleAdapter<ImgInfoVo> {

	private Activity context;

	/**
	 * Called without a null check by changeState and by the delete callback, so it must be set
	 * through onDateChangeListener before any delete is chosen.
	 */
	private DateChangeListener mListener;

	public ShowPhotosAdapter(Activity mContext) {
		super(mContext);
		this.context = mContext;

	}

	// 注册监听器
	public void onDateChangeListener(DateChangeListener listener) {
		this.mListener = listener;
	}

	// 数据变化回调接口，需要再使用的地方实现
	public interface DateChangeListener {
		public void setDateChangeListener(List data);
	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.my_photos_item, null);
	}

	@Override
	public void findViews(Map<String, View> widgets, int position, View convertView) {
		ImageView showImg = (ImageView) convertView.findViewById(R.id.iv5);
		TextView defaultImg = (TextView) convertView.findViewById(R.id.image);
		EditText editDetail = (EditText) convertView.findViewById(R.id.edit);
		widgets.put("showImg", showImg);
		widgets.put("defaultImg", defaultImg);
		widgets.put("editDetail", editDetail);
	}

	private PictureSelectDialog dialog;

	@Override
	public void setValues(View convertView, final SinoBaseSimpleAdapter<ImgInfoVo>.ViewHolder holder,
			Map<String, View> widgets, final int position) {
		final ImageView showImg = (ImageView) widgets.get("showImg");
		final TextView defaultImg = (TextView) widgets.get("defaultImg");
		final EditText editDetail = (EditText) widgets.get("editDetail");
		final ImgInfoVo picture = (ImgInfoVo) getItem(position);
		// A FinalBitmap is created on every bind and loads picture.getImg() requested at 480 by
		// 800, then FIT_XY stretches it to fill the view.
		FinalBitmap fb = FinalBitmap.create(mContext);
		fb.display(showImg, picture.getImg(), 480, 800, null, null);
		showImg.setScaleType(ImageView.ScaleType.FIT_XY);
		setPictureState(defaultImg, picture);// 设置图片状态
		showImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new PictureSelectDialog(context);
				dialog.show(new PictureSelectDialog.PictureStateListener() {
					@Override
					public void setPictureStateListener(int state) {
						changeState(position, defaultImg, state);// 修改图片状态
					}
				});
			}
		});
		// The EditText's tag holds the watcher currently attached to it; removing that watcher
		// before setText stops a recycled row from writing the new item's text into the item it
		// showed before.
		TextWatcher oldWatcher = (TextWatcher) editDetail.getTag();
		if (oldWatcher != null) {
			editDetail.removeTextChangedListener(oldWatcher);
			editDetail.setTag(null);
		}
		// A null or empty description clears the field so text left by the previously bound item
		// does not remain.
		if (!TextUtils.isEmpty(picture.getDesc()) && picture.getDesc().length() > 0) {
			editDetail.setText(picture.getDesc());
		} else {
			editDetail.setText("");
		}

		// Each focus change attaches a new watcher and drops the one in the tag. The watcher
		// captures hasFocus, so only one added on gaining focus copies typed text into the item.
		// The one added on losing focus ignores later edits, such as the setText of a rebind.
		editDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, final boolean hasFocus) {
				final EditText et = (EditText) v;
				if (et.getTag() != null) {
					et.removeTextChangedListener((TextWatcher) et.getTag());
				}
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (hasFocus) {
							getListData().get(position).setDesc(s.toString());//修改说明
							//当发明图片id不为空的时候
							if (getListData().get(position).getInventionImageId() != null) {
								((ImgInfoVo) getItem(position)).setFlag(1);

							}

						}

					}
				};
				et.setTag(watcher);
				et.addTextChangedListener(watcher);

			}
		});
	}

	/** 设置图片上的显示状态 */
	private void setPictureState(TextView defaultImg, ImgInfoVo picture) {
		// Types 0, 1 and 2 hide the label, show 默认 or show 隐藏; any other type leaves the label as
		// the recycled row last had it.
		switch (picture.getType()) {
		case 0:
			defaultImg.setVisibility(View.INVISIBLE);
			break;
		case 1:
			defaultImg.setVisibility(View.VISIBLE);
			defaultImg.setText("默认");
			break;
		case 2:
			defaultImg.setVisibility(View.VISIBLE);
			defaultImg.setText("隐藏");
			break;
		}
	}

	/** 修改图片状态 */
	private void changeState(int position, TextView defaultImg, int state) {
		// Dialog state 0 makes this item the only one of type 1, state 1 sets type 2, state 2
		// deletes it, and any other value hides the label without changing the item.
		switch (state) {
		case 0:
			// Walking the whole list leaves exactly one item of type 1. For example, with types
			// 1,0,0 and position 2, item 0 drops to 0 and item 2 becomes 1. Each changed item gets
			// flag 1 if it has an invention image id.
			for (int i = 0; i < getListData().size(); i++) {
				if (i == position) {
					defaultImg.setVisibility(View.VISIBLE);
					defaultImg.setText("默认");
					((ImgInfoVo) getItem(position)).setType(1);
					//当发明图片id不为空的时候
					if (getListData().get(position).getInventionImageId() != null) {
						((ImgInfoVo) getItem(position)).setFlag(1);
					}
				} else {
					if (getListData().get(i).getType() == 1) {
						getListData().get(i).setType(0);
						if (getListData().get(i).getInventionImageId() != null) {
							getListData().get(i).setFlag(1);
						}

					}
				}
			}
			notifyDataSetChanged();
			break;
		case 1:
			defaultImg.setVisibility(View.VISIBLE);
			defaultImg.setText("隐藏");
			((ImgInfoVo) getItem(position)).setType(2);
			//当发明图片id不为空的时候
			if (getListData().get(position).getInventionImageId() != null) {
				((ImgInfoVo) getItem(position)).setFlag(1);
			}
			break;
		case 2:
			//当发明图片id不为空的时候
			if (getListData().get(position).getInventionImageId() != null) {
				// Server-backed images wait for the remote delete; the listener below is called
				// now with the unchanged list, and again in after() once the row is removed.
				deleteInventionImage(position, "1");
			} else {
				removePosition(position);
			}
			mListener.setDateChangeListener(getListData());
			break;
		default:
			defaultImg.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 删除发明图片
	 * @param position
	 * @param judge
	 */
	private void deleteInventionImage(final int position, final String judge) {
		new MyAsyncTask<SinoBaseEntity>(context) {
			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// Sends the item's invention image id, its type as a string, its description and
				// judge, which changeState passes as "1".
				return RemoteImpl.getInstance().deleteInventionImage(context,
						getListData().get(position).getInventionImageId(),
						"" + getListData().get(position).getType(),getListData().get(position).getDesc(), judge);
			}

			@Override
			public void after(SinoBaseEntity result) {
				// Only a "0000" result code removes anything, using the position captured when the
				// task was created.
				if ("0000".equals(result.getRescode())) {
					removePosition(position);
					mListener.setDateChangeListener(getListData());
					// The stored JSON is parsed into a ReleaseEntity, the result entry at the same
					// index is removed, and the entity is serialized and saved back under the same
					// key.
					String imgs = SharedPreferenceUtil.getString(context, "ModifyImageList");
					ReleaseEntity  entity = JSONObject.parseObject(imgs, ReleaseEntity.class);
					entity.result.remove(position);
					String save = JSON.toJSONString(entity);
					SharedPreferenceUtil.saveString(context, "ModifyImageList", save);
				} else {
					showShortToastMessage("删除失败");
				}
			}
			@Override
			public void exception() {
				showShortToastMessage("删除失败");
			}
		}.execute();
	}

}
