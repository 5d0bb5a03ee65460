/*
 * Shows the detail page of one topic and lets the user like it, comment on it or reply to a
 * comment. The topic ID comes from one of three intent extras. getBeefDate fetches /GetTopic, and
 * beefhandler fills the header views, the liker grid and the comment list from the parsed
 * GetDetailLike. That handler also stores the author's account ID in userids, which the like and
 * comment requests then send as their target. Likes go to /TopicDetailLike, and hander adjusts the
 * shown count. Comments and replies go to /TopicComment, with mType choosing the target. Both then
 * call getBeefDate again.
 */
package com.galmebex.app.UULife.beef_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.emoj.ParseEmojiMsgUtil;
import com.galmebex.app.UULife.emoj.SelectFaceHelper;
import com.galmebex.app.UULife.interfaces.ImagePagerActivity;
import com.galmebex.app.UULife.interfaces.NoScrollGridAdapter;
import com.galmebex.app.UULife.model.GetDetailLike;
import com.galmebex.app.UULife.model.TopicDetailLike;
import com.galmebex.app.UULife.model.TopicInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.ListViewForScrollView;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.galmebex.app.UULife.view.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BeefDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.send_tool_layout)
	private LinearLayout mSendBody;

	@ViewInject(R.id.ll_nice_view)
	private LinearLayout mNiceIconView;

	@ViewInject(R.id.ll_comment_view)
	private LinearLayout mCommentView;

	@ViewInject(R.id.add_tool)
	private View addFaceToolView;

	@ViewInject(R.id.item_detail_nice_icon)
	private ImageView mnice;

	@ViewInject(R.id.lv_comment_view)
	private ListViewForScrollView mCommentList;

	@ViewInject(R.id.tv_detail_beef_date)
	private TextView mDate;

	@ViewInject(R.id.detail_nice_gridview)
	private NoScrollGridView mNiceUserIcon;

	@ViewInject(R.id.detail_gridView)
	private NoScrollGridView gridview;

	@ViewInject(R.id.tv_beef_detail_comment)
	private TextView mComment;

	@ViewInject(R.id.item_detail_commenrt_icon)
	private ImageView mCommentIcon;

	@ViewInject(R.id.tv_beef_detail_user_depa)
	private TextView mUserDape;

	@ViewInject(R.id.tv_beef_detail_userschool)
	private TextView mUserSchool;

	@ViewInject(R.id.beef_detail_username)
	private TextView tv_title;

	@ViewInject(R.id.tv_beef_detail_usergrade)
	private TextView mUserGrade;

	@ViewInject(R.id.tv_beef_detail_profess)
	private TextView mUserprofess;

	@ViewInject(R.id.tv_beef_detail_nice)
	private TextView mNice;

	@ViewInject(R.id.beef_detail_context)
	private TextView tv_content;

	@ViewInject(R.id.iv_detail_beef_usericon)
	private RoundedImageView mUserIcon;

	@ViewInject(R.id.iv_detail_beef_sex)
	private ImageView mUserSex;

	@ViewInject(R.id.btn_to_face)
	private Button mEmoj;

	@ViewInject(R.id.btnSend)
	private Button mSendBtn;

	@ViewInject(R.id.txtMessage)
	private EditText mSendEdit;

	/**
	 * Send mode read by mSend: 0 comments on the topic itself and 1 replies to a tapped comment.
	 * mComment(View) sets it to 0 and onItemClick sets it to 1.
	 */
	int mType = 0;
	/**
	 * Height in pixels of the on-screen navigation bar, set only on devices without a hardware
	 * Home key.
	 */
	int mBarHeight;
	LoadingDialog loadingDialog;
	RelativeLayout.LayoutParams lp;
	BeefNiceIconAdapter myAdapter;
	BeefDetailCommentAdapter mCommentAdapter;

	String topicId;
	String topid;
	String nice;
	/**
	 * Account that wrote the comment last tapped in the list, used as the reply target when mType
	 * is 1.
	 */
	String mTargetAccountID;

	GetDetailLike sww;
	private List<TopicInfo.TopicItemsEntity> toplist;
	/**
	 * Both lists are replaced by the server's lists on each detail load. onItemClick indexes
	 * commentpath by list position, so it must stay the list the comment adapter was built from.
	 */
	private List<GetDetailLike.LikeAccountItemsEntity> path = new ArrayList<>();
	private List<GetDetailLike.CommentAccountItemsEntity> commentpath = new ArrayList<>();

	private List<TopicDetailLike.DynamicLikeAccountItemsEntity> likeaccount = new ArrayList<>();

	/**
	 * Whether the emoji panel is open; it also decides whether swipe-back is allowed.
	 */
	private boolean isVisbilityFace;
	private SelectFaceHelper mFaceHelper;

	String type = "0";
	/**
	 * Account ID of the topic's author, taken from the detail response. It stays null until the
	 * first load succeeds, yet likes and top-level comments send it as their target.
	 */
	String userids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("APP-HOST", PreferenceUtils.getString(this, "APP_HOST"));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.beef_detail_activity);
		initActionBar("动态详情");
		// Must run after setContentView, because the view injection in initView looks the views up
		// in the content layout just set.
		initView();
		// 检测当前设备有没有实体Home键
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
		Resources resources = this.getResources();

		if (!hasHomeKey) { // 没有实体Home键，说明存在虚拟导航栏
			lp = (RelativeLayout.LayoutParams) mSendBody.getLayoutParams(); // 获取输入栏的布局参数
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android"); // 虚拟导航栏高度的资源id
			mBarHeight = resources.getDimensionPixelSize(resourceId); // 获取相对应id的尺寸
			lp.setMargins(0, 0, 0, mBarHeight); // 在下方添加导航栏高度的边距，防止输入栏压在虚拟按钮上

			mSendBody.setLayoutParams(lp); // 设定新的布局参数

			// Returning false leaves the delete key to the EditText's normal handling.
			mSendEdit.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						String content = mSendEdit.getText().toString();
						boolean emoj = content.endsWith("-");
						if (emoj) {

						}
					}
					return false;
				}
			});
		}

		// Touching the input closes the emoji panel and clears its flag. Returning false lets the
		// EditText still take focus and bring up the keyboard.
		mSendEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				return false;

			}
		});
	}

	@OnClick(R.id.tv_beef_detail_comment)
	public void mComment(View v) {
		// Switches the bar to commenting on the topic. The hint is blanked in case it still holds
		// a reply hint from onItemClick.
		mType = 0;
		mSendEdit.setHint(" ");
		mSendBody.setVisibility(View.VISIBLE);
		mSendBody.setFocusable(false);
		mSendBody.setFocusableInTouchMode(false);
		mSendEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mSendEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so if the keyboard is already showing this
		// call hides it.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 开启软键盘
	}

	private void initView() {
		// The dialog is created once and reused by the like and comment requests, each of which
		// shows it again.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.loadingDialog(BeefDetailActivity.this);
		}
		loadingDialog.show();
		// Binds every @ViewInject field and @OnClick method. Until this runs, all those fields are
		// null.
		ViewUtils.inject(this);
		Intent beefIntent = getIntent();
		// 获取其他主页面传来的跳转需要的ID
		String recetopid = beefIntent.getStringExtra("recetopid");
		String topPicId = beefIntent.getStringExtra("TopPicID");
		String id = beefIntent.getStringExtra("id");
		// The first non-null extra wins, checked in the order recetopid, TopPicID, id. If none is
		// present, no request is sent.
		if (recetopid != null) {
			topicId = recetopid;
			getBeefDate(topicId);
		} else if (topPicId != null) {
			topicId = topPicId;
			getBeefDate(topicId);
		} else if (id != null) {
			topicId = id;
			getBeefDate(topicId);
		}

		mCommentList.setOnItemClickListener(this);
	}

	/**
	 * 获取动态详情的接口
	 * 
	 * @param id
	 *            动态ID
	 */
	public void getBeefDate(final String id) {
		// 5000 ms connection timeout. The 100 ms cache expiry makes each repeated GET, such as the
		// reloads after a like or comment, reach the server instead of xUtils' cache.
		HttpUtils http = new HttpUtils(5000);
		http.configCurrentHttpCacheExpiry(100);

		RequestParams param = ApiService.getParamWithSid(this);
		param.addQueryStringParameter("TopicID", id);

		http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetTopic", param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response is parsed here and passed to beefhandler as what 0. A failure is
				// passed as what 1 with no object.
				GetDetailLike gl = JsonImpl.get().toObject(responseInfo.result, GetDetailLike.class);

				Message msg = new Message();
				msg.what = 0;
				msg.obj = gl;
				beefhandler.sendMessage(msg);
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Message msgs = new Message();
				msgs.what = 1;
				beefhandler.sendMessage(msgs);
				loadingDialog.dismiss();

			}
		});
	}

	/**
	 * Overrides dispatchMessage, so every message lands here directly. what 0 carries a
	 * GetDetailLike and what 1 signals a failed load.
	 */
	private Handler beefhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				final GetDetailLike gl = (GetDetailLike) msg.obj;

				tv_content.setText(gl.getTopic().getContent());
				tv_title.setText(gl.getTopicAccount().getNickname());
				mUserSchool.setText(gl.getTopicAccount().getSchoolName());
				mUserDape.setText(gl.getTopicAccount().getDepartmentName());
				mUserprofess.setText(gl.getTopicAccount().getProfessionName());
				mUserGrade.setText(gl.getTopicAccount().getGrade());
				mDate.setText(gl.getTopic().getTime());
				// Both counts are the sizes of the returned lists. hander later parses mNice's
				// text back into an int, so it must stay plain digits.
				mNice.setText(gl.getLikeAccountItems().size() + "");
				mComment.setText(gl.getCommentAccountItems().size() + "");

				// 回复的用户时，根据他的ID回复
				userids = gl.getTopicAccount().getAccountID();

				mnice.setImageResource(gl.getTopic().getIsLike() ? R.drawable.zan_pre : R.drawable.zan);
				int gender = gl.getTopicAccount().getGender();
				// 0, 1 and 2 map to the unknown, male and female icons. Any other value leaves the
				// image as it was.
				switch (gender) {
				case 0:
					mUserSex.setImageResource(R.drawable.baomi);
					break;
				case 1:
					mUserSex.setImageResource(R.drawable.man);
					break;
				case 2:
					mUserSex.setImageResource(R.drawable.women);
					break;
				}

				// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so it uses half the
				// memory and keeps no alpha. The placeholder is shown while loading and on
				// failure.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.toux)
						.showImageOnFail(R.drawable.toux).cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().displayImage(gl.getTopicAccount().getAvatarUrl(), mUserIcon, options);
				Log.d("head", gl.getTopicAccount().getAvatarUrl());
				final List<String> imageUrls = gl.getTopic().getImagePath();
				// A null or empty image list hides the grid. Otherwise the cast requires the
				// parser to have produced an ArrayList.
				if (imageUrls == null || imageUrls.size() == 0) {
					gridview.setVisibility(View.GONE);
				} else {
					gridview.setAdapter(new NoScrollGridAdapter(BeefDetailActivity.this, (ArrayList<String>) imageUrls));
				}

				path = gl.getLikeAccountItems();
				commentpath = gl.getCommentAccountItems();

				// Adapters are rebuilt on every load, so the reloads after a like or a comment
				// show the fresh lists.
				myAdapter = new BeefNiceIconAdapter(BeefDetailActivity.this, path);
				mNiceUserIcon.setAdapter(myAdapter);

				mCommentAdapter = new BeefDetailCommentAdapter(BeefDetailActivity.this, commentpath, userids);
				mCommentList.setAdapter(mCommentAdapter);

				// The panels are only ever switched to visible here. Once shown, they stay shown
				// after a reload.
				if (path.size() != 0) {
					mNiceIconView.setVisibility(View.VISIBLE);
				}
				if (commentpath.size() != 0) {
					mCommentView.setVisibility(View.VISIBLE);
				}

				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Opens the viewer at the tapped position over the image list captured
						// from this load.
						imageBrower(position, (ArrayList<String>) imageUrls);
					}
				});
				break;

			case 1:
				// A failed load hides the like, comment, gender and avatar views, then shows a
				// network toast.
				mnice.setVisibility(View.INVISIBLE);
				mNice.setVisibility(View.INVISIBLE);
				mComment.setVisibility(View.INVISIBLE);
				mCommentIcon.setVisibility(View.INVISIBLE);
				mUserSex.setVisibility(View.INVISIBLE);
				mUserIcon.setVisibility(View.INVISIBLE);
				Toast.makeText(BeefDetailActivity.this, "您当前的网络环境较差，请检查你的网络是否已经断开", Toast.LENGTH_SHORT)
						.show();

				break;

			}
		}
	};

	/**
	 * 点赞接口
	 * 
	 * @param view
	 */
	@OnClick(R.id.item_detail_nice_icon)
	public void mNiceClick(View view) {

		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.loadingDialog(BeefDetailActivity.this);
		}
		loadingDialog.show();

		sww = new GetDetailLike();
		HttpUtils http = new HttpUtils();
		RequestParams param = ApiService.getParamWithSid(this);
		// The target is the topic author's ID from the last detail load. The server's IsLike reply
		// gives the new state, so one click toggles it.
		param.addBodyParameter("TopicID", topicId);
		param.addBodyParameter("TargetAccountID", userids);
		http.send(HttpRequest.HttpMethod.POST, ApiService.APP_HOST + "/TopicDetailLike", param,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// Needs myAdapter, which exists only after a successful detail load.
						myAdapter.notifyDataSetChanged();
						TopicDetailLike like = JsonImpl.get().toObject(responseInfo.result, TopicDetailLike.class);
						loadingDialog.dismiss();
						// IsLike true shows the filled icon and asks hander to add one, for
						// example "3" becomes "4". False shows the outline icon, subtracts one,
						// and then reloads the detail.
						if (like.getIsLike()) {
							mnice.setImageResource(R.drawable.zan_pre);
							Message msg = new Message();
							msg.what = 0;
							msg.obj = like;
							hander.sendMessage(msg);
						} else if (!like.getIsLike()) {
							mnice.setImageResource(R.drawable.zan);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = like;
							hander.sendMessage(msg);

							// 延时后重新加载详情
							new AsyncTask<Integer, Integer, Integer>() {
								@Override
								protected Integer doInBackground(Integer... params) {
									try {
										Thread.sleep(2000);
										getBeefDate(topicId);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return null;
								}

								@Override
								protected void onPostExecute(Integer result) {
									loadingDialog.dismiss();
								}
							}.execute();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * 评论的接口
	 * 
	 * @param type
	 *            0 评论动态，1 回复评论
	 * @param mTargetAccountID
	 *            被评论或被回复用户的ID
	 */

	private void mComment(String type, String mTargetAccountID) {

		// Sends a comment (type "0") or a reply (type "1") to /TopicComment for topicId, addressed
		// to the given account.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(100);

		// Converts the emoji spans in the input into message text. The input is read now, which is
		// why mSend can clear the field right after calling this method.
		String pinglun = ParseEmojiMsgUtil.convertToMsg(mSendEdit.getText(), this);

		RequestParams params = ApiService.getParamWithSid(this);
		params.addBodyParameter("ID", topicId);
		params.addBodyParameter("TargetAccountID", mTargetAccountID);
		params.addBodyParameter("Content", pinglun);
		params.addBodyParameter("Type", type);
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.loadingDialog(BeefDetailActivity.this);
		}
		loadingDialog.show();
		http.send(HttpRequest.HttpMethod.POST, ApiService.APP_HOST + "/TopicComment", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// The adapter is rebuilt over the old commentpath first. The new comment
						// appears only once getBeefDate's handler replaces the list.
						mCommentAdapter = new BeefDetailCommentAdapter(BeefDetailActivity.this, commentpath, userids);
						mCommentList.setAdapter(mCommentAdapter);

						mCommentAdapter.notifyDataSetChanged();
						isVisbilityFace = false;
						getBeefDate(topicId);
						mCommentAdapter.notifyDataSetChanged();
						loadingDialog.dismiss();
						isVisbilityFace = false;
						addFaceToolView.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						loadingDialog.dismiss();
						Toast.makeText(BeefDetailActivity.this, "对不起，评论失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				});

	}

	@OnClick(R.id.btnSend)
	public void mSend(View v) {

		// Only a zero-length input is rejected; text made only of spaces is sent.
		if (mSendEdit.getText().toString().isEmpty()) {
			Toast.makeText(this, "输入评论不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Type 0 targets the topic author (userids) and type 1 targets the tapped comment's
			// writer. In both cases the bar is then hidden and the input cleared.
			switch (mType) {

			case 0:

				mComment(String.valueOf(mType), userids);
				break;
			case 1:
				mComment(String.valueOf(mType), mTargetAccountID);
				break;
			}
			mSendBody.setVisibility(View.GONE);
			mSendEdit.setText("");

		}

	}

	@OnClick(R.id.btn_to_face)
	public void mEmojclick(View v) {

		// The helper is created once, bound to the panel view and the emoji listener, then reused
		// on later clicks.
		if (mFaceHelper == null) {
			mFaceHelper = new SelectFaceHelper(this, addFaceToolView);
			mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
		}
		// Each click toggles the panel. Opening it also hides the keyboard so the two don't
		// overlap.
		if (isVisbilityFace) {
			isVisbilityFace = false;
			addFaceToolView.setVisibility(View.GONE);
			addFaceToolView.setFocusableInTouchMode(false);
		} else {
			isVisbilityFace = true;
			addFaceToolView.setVisibility(View.VISIBLE);
			hideInputManager(this);

		}
	}

	@Override
	protected boolean isSupportSwipeBack() {
		// 只有表情不可见才能使用滑动关闭
		return !isVisbilityFace;
	}

	/**
	 * If no view has focus, getCurrentFocus returns null and the resulting exception is caught,
	 * leaving the keyboard unchanged.
	 */
	private void hideInputManager(Context ct) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			if (null != spanEmojiStr) {
				mSendEdit.append(spanEmojiStr);
			}
		}

		@Override
		public void onFaceDeleted() {
			// Deletes one character before the cursor. If that character is ']', it deletes back
			// to the nearest '[' so an emoji token goes as a whole. For example, in "hi[smile]"
			// with the cursor at 9, '[' is found at 2 and 2..9 is deleted, leaving "hi". With no
			// '[' only the ']' goes. At cursor 0 nothing happens.
			int selection = mSendEdit.getSelectionStart();
			String text = mSendEdit.getText().toString();
			if (selection > 0) {
				String lastChar = text.substring(selection - 1, selection);
				if ("]".equals(lastChar)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					mSendEdit.getText().delete(start < 0 ? selection - 1 : start, end);
					return;
				}
				mSendEdit.getText().delete(selection - 1, selection);
			}
		}
	};

	// 根据点赞结果更新点赞数
	private Handler hander = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Relies on mNice holding the integer beefhandler wrote. what 0 adds one and what 1
			// subtracts one.
			int num = Integer.parseInt(mNice.getText().toString());
			switch (msg.what) {
			case 0:
				num++;
				mNice.setText(num + "");
				break;
			case 1:
				num--;
				mNice.setText(num + "");
				break;
			}
		}
	};

	@Override
	protected void setMyClickListenner() {
		// The back view in the custom action bar closes the page with a slide-right exit animation
		// and no enter animation.
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.push_right_out);
			}
		});
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		// The viewer receives the full URL list and the index of the image to open first.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * 关闭当前Activity，使用右滑退出动画
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page with the slide-right animation and still passes the event to super.
		// Both delete keys return false without reaching super. All other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode != KeyEvent.KEYCODE_FORWARD_DEL && keyCode != KeyEvent.KEYCODE_DEL) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 获取数据的方法
	 * 
	 * @param page
	 */
	public synchronized void getBeef(int page) {

		// Fetches one page of the topic list. The result is stored only if toplist currently holds
		// no items, so later pages never replace it. Failures are ignored.
		HttpUtils http = new HttpUtils();

		RequestParams param = ApiService.getParamWithSid(this);
		http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetTopicList?pageIndex=" + page, param,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						TopicInfo tp = JsonImpl.get().toObject(responseInfo.result, TopicInfo.class);
						if (BeefDetailActivity.this.toplist.size() == 0) {
							BeefDetailActivity.this.toplist = tp.getTopicItems();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Switches to reply mode. position indexes commentpath, the list the comment adapter was
		// built from, and the tapped comment's writer becomes the target shown in the hint.
		mType = 1;
		mTargetAccountID = commentpath.get(position).getSourceAccountID();
		mSendEdit.setHint("回复 " + commentpath.get(position).getSourceAccountName());
		// Hiding and then showing the bar in one pass leaves it visible whether or not it was open
		// before.
		mSendBody.setVisibility(View.GONE);
		mSendBody.setVisibility(View.VISIBLE);
		mSendBody.setFocusable(false);
		mSendBody.setFocusableInTouchMode(false);
		mSendEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mSendEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 开启软键盘

	}

}
