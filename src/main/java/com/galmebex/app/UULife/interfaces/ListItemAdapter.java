/*
 * Binds a list of topic posts to recycled list rows, showing author details, emoji-rendered text,
 * counts, avatar and an image grid. Each bind stores its position in the row's ViewHolder. The
 * like button's asynchronous POST updates the shared list, then touches the row's views only if
 * that holder still shows the same position. The shown like count changes through a per-row
 * Handler that adds or subtracts one from the current text. Tapping a grid image opens a pager at
 * that index, and tapping the row opens a detail screen with the topic's fields as intent extras.
 */
package com.galmebex.app.UULife.interfaces;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.beef_detail.BeefDetailActivity;
import com.galmebex.app.UULife.emoj.EmojiParser;
import com.galmebex.app.UULife.emoj.ParseEmojiMsgUtil;
import com.galmebex.app.UULife.model.TopicInfo;
import com.galmebex.app.UULife.model.TopicLike;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.view.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Backing list, kept by reference; like responses change its entries in place, so later binds
	 * and detail intents see the new state.
	 */
	private List<TopicInfo.TopicItemsEntity> tps;
	private boolean isInit = false;
	/** 开始位置 */
	private int start_index;
	/** 图片结束位置 */
	private int end_index;

	public ListItemAdapter(Context context, List<TopicInfo.TopicItemsEntity> tps) {
		this.mContext = context;
		this.tps = tps;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return tps == null ? 0 : tps.size();
	}

	@Override
	public Object getItem(int position) {
		return tps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so an entry's ID shifts if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Only freshly inflated rows look up their child views; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_beef_list, null);
			holder.iv_avatar = view
					.findViewById(R.id.iv_beef_usericon);
			holder.tv_title = view.findViewById(R.id.beef_username);
			holder.tv_content = view.findViewById(R.id.beef_context);
			holder.gridview = view
					.findViewById(R.id.gridView);
			holder.mComment = view
					.findViewById(R.id.tv_beef_comment);
			holder.mCommentIcon = view
					.findViewById(R.id.item_cmet_icon);
			holder.mDate = view.findViewById(R.id.tv_beef_date);
			holder.mNice = view.findViewById(R.id.tv_beef_nice);
			holder.mNiceIcon = view
					.findViewById(R.id.item_nice_icon);
			holder.mUserDape = view
					.findViewById(R.id.tv_beef_user_depa);
			holder.mUserGrade = view
					.findViewById(R.id.tv_beef_usergrade);
			holder.mUserprofess = view
					.findViewById(R.id.tv_beef_profess);
			holder.mUserSchool = view
					.findViewById(R.id.tv_beef_userschool);
			holder.mUserSex = view.findViewById(R.id.iv_beef_sex);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Recorded on each bind so the like callback can tell whether this row has since been
		// reused for another topic.
		holder.position = position;
		// Emoji codes are parsed first, and the result is turned into a SpannableString for
		// display.
		String emoj= EmojiParser.getInstance(mContext).parseEmoji(tps.get(position).getContent());
		SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(mContext,emoj);
		holder.tv_content.setText(spannableString);
		holder.mDate.setText(tps.get(position).getTime());
		// Counts are shown as plain decimal text; the handler below parses this text back to an
		// int.
		holder.mNice.setText(tps.get(position).getLikeNumber() + "");
		holder.mComment.setText(tps.get(position).getCommentNumber() + "");
		holder.tv_title.setText(tps.get(position).getTopicAccountItem()
				.getNickname());
		holder.mUserSchool.setText(tps.get(position).getTopicAccountItem()
				.getSchoolName());
		holder.mUserDape.setText(tps.get(position).getTopicAccountItem()
				.getDepartmentName());
		holder.mUserprofess.setText(tps.get(position).getTopicAccountItem()
				.getProfessionName());
		holder.mUserGrade.setText(tps.get(position).getTopicAccountItem()
				.getGrade());
		holder.mNiceIcon
				.setImageResource(tps.get(position).getIsLike() ? R.drawable.zan_pre
						: R.drawable.zan);
		int sex = tps.get(position).getTopicAccountItem().getGender();
		// Gender codes 0, 1 and 2 each pick a different icon; any other code leaves the icon as it
		// was.
		switch (sex) {
		case 0:
			holder.mUserSex.setImageResource(R.drawable.baomi);
			break;
		case 1:
			holder.mUserSex.setImageResource(R.drawable.man);
			break;
		case 2:
			holder.mUserSex.setImageResource(R.drawable.women);
			break;
		}
		// Toggles the like on the server; the response, not the current icon, decides the new
		// state.
		holder.mNiceIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HttpUtils http = new HttpUtils();
				// Each tap gets its own HttpUtils, and this expiry of 100 applies only to that
				// client.
				http.configCurrentHttpCacheExpiry(100);
				// Starts from ApiService's base parameters, then adds the topic and its author's
				// account ID.
				RequestParams param = ApiService.getParamWithSid(mContext);
				param.addBodyParameter("TopicID", tps.get(position).getID());
				param.addBodyParameter("TargetAccountID",
						tps.get(position).getTopicAccountItem().getID());
				http.send(HttpRequest.HttpMethod.POST, ApiService.APP_HOST
						+ "/TopicLike", param, new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						TopicLike tl = JsonImpl.get().toObject(
								responseInfo.result, TopicLike.class);
						// The model is updated before the reuse check, so the stored state is
						// right even if the row now shows another topic. Example: 5 likes and a
						// response with isLike true store 6.
						tps.get(position).setIsLike(tl.getIsLike());
						tps.get(position).setLikeNumber(tps.get(position).getLikeNumber() + (tl.getIsLike() ? 1 : -1));
						// A stale holder is left alone because its views now belong to another
						// position.
						if (holder.position != position) {
							return; // 该行已复用给其他动态
						}
						if (tl.getIsLike()) {
							// Message 0 makes the row's handler add one to the shown count;
							// message 1 below subtracts one. The handler never reads the list in
							// obj.
							Message m = new Message();
							m.what = 0;
							m.obj = tps;
							holder.hander.sendMessage(m);
							holder.mNiceIcon.setImageResource(R.drawable.zan_pre);
						} else if (!tl.getIsLike()) {
							holder.mNiceIcon.setImageResource(R.drawable.zan);
							Message m = new Message();
							m.what = 1;
							m.obj = tps;
							holder.hander.sendMessage(m);
						}
					}

					// On failure the model, icon and count all keep their values.
					public void onFailure(HttpException error, String msg) {

					}
				});

			}
		});
		// Replaced on every bind, so a callback reaches the handler of the row's current binding.
		// It is created on the thread running getView, so the text update runs there. Overriding
		// dispatchMessage handles every message directly. Example: text "5" with what 0 becomes
		// "6".
		holder.hander = new Handler() {
			public void dispatchMessage(Message msg) {
				int x = Integer.parseInt(holder.mNice.getText().toString());
				switch (msg.what) {
				case 0:
					holder.mNice.setText((x + 1) + "");
					break;
				case 1:

					holder.mNice.setText((x - 1) + "");
					break;
				}
			}
		};

		// RGB_565 stores two bytes per pixel with no alpha, half the size of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.toux) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.toux) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		ImageLoader.getInstance()
				.displayImage(
						tps.get(position).getTopicAccountItem().getAvatarUrl(),
						holder.iv_avatar, options);

		// Captured for the grid and row click listeners below, which run after this bind.
		final List<String> imageUrls = tps.get(position).getImagePath();
		// The cast requires the list to be an ArrayList at runtime. A missing or empty list sets a
		// null adapter, so a recycled row drops the previous topic's images.
		if (imageUrls != null && imageUrls.size() > 0) {
			holder.gridview.setAdapter(new NoScrollGridAdapter(mContext,
					(ArrayList<String>) tps.get(position).getImagePath()));

		} else holder.gridview.setAdapter(null);
		// Opens the pager at the tapped cell index p over the full URL list.
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
					long id) {
				imageBrower(p, (ArrayList<String>) imageUrls);
			}
		});

		// Values are read from the list at tap time, so the like count includes any changes made
		// by like responses since binding.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent beefIntent = new Intent(mContext,
						BeefDetailActivity.class);
				beefIntent.putExtra("UserIcon", tps.get(position)
						.getTopicAccountItem().getAvatarUrl());
				beefIntent.putExtra("UserId", tps.get(position)
						.getTopicAccountItem().getID());
				beefIntent.putExtra("Content", tps.get(position).getContent());
				// The same image list goes out under three keys, Gridview, Imagepath and
				// ImagePath, and both counts travel as strings.
				beefIntent
						.putStringArrayListExtra("Gridview",
								(ArrayList<String>) imageUrls);
				beefIntent.putStringArrayListExtra(
						"Imagepath",
						(ArrayList<String>) tps.get(position).getImagePath());
				beefIntent.putExtra("Date", tps.get(position).getTime());
				beefIntent.putExtra("Nice", tps.get(position).getLikeNumber()
						+ "");
				beefIntent.putExtra("Comment",
						tps.get(position).getCommentNumber() + "");
				beefIntent.putExtra("Name", tps.get(position)
						.getTopicAccountItem().getNickname());
				beefIntent.putExtra("Schoolname", tps.get(position)
						.getTopicAccountItem().getSchoolName());
				beefIntent.putExtra("Depar", tps.get(position)
						.getTopicAccountItem().getDepartmentName());
				beefIntent.putExtra("Profess", tps.get(position)
						.getTopicAccountItem().getProfessionName());
				beefIntent.putExtra("Grade", tps.get(position)
						.getTopicAccountItem().getGrade());
				beefIntent.putStringArrayListExtra("ImagePath",
						(ArrayList<String>) tps.get(position).getImagePath());
				beefIntent.putExtra("id", tps.get(position).getID());
				mContext.startActivity(beefIntent);
			}
		});
		return view;
	}

	/**
	 * Opens the image pager with the URL list and the starting index under image_urls and
	 * image_index.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		// 图片的地址数组
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Holds a row's child views so recycled rows skip lookups, plus the bound position and current
	 * handler that the like callback reads.
	 */
	class ViewHolder {
		private ImageView iv_avatar;
		private TextView tv_title;
		private TextView tv_content;
		private NoScrollGridView gridview;
		private TextView mTime;
		private TextView mNice;
		private ImageView mNiceIcon;
		private TextView mComment;
		private ImageView mCommentIcon;
		private TextView mUserDape;
		private TextView mUserprofess;
		private ImageView mUserSex;
		private TextView mUserGrade;
		private TextView mUserSchool;
		private TextView mDate;
		private Handler hander;
		private int position;
	}
}
