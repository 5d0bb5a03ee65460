/*
 * Robolectric tests of the square tab of HomeUIActivity: topic list and paging, likes, the
 * new-message banner and list, posting, topic detail with comments and faces, and the image
 * viewer. The seed gives two topics on page 1 and one on page 2, so counts of 2 and 3 tell which
 * pages are loaded. Rows are reached through row and scrollTo, which offset by the list's header
 * views and first visible position because rows are recycled while scrolling. Actions of another
 * phone go through call, a raw HTTP post with its own session, so the app sees them only after it
 * reloads.
 */
package com.galmebex.app.UULife;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.beef_detail.BeefDetailActivity;
import com.galmebex.app.UULife.beef_detail.BeefHasNewsInfoActivity;
import com.galmebex.app.UULife.beef_detail.UpdateStatusActivity;
import com.galmebex.app.UULife.interfaces.ImagePagerActivity;
import com.galmebex.app.UULife.model.GetNewInfo;
import com.galmebex.app.UULife.service.ApiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** 广场: topic list, likes, new messages, posting, topic detail, images (seed page size 2: t3 t2 | t1). */
public class SquareTest extends Host {
	/**
	 * Page 1 holds t3 and t2, page 2 adds t1, a further load finds nothing and toasts the bottom,
	 * and a pull refresh goes back to page 1.
	 */
	@Test
	public void listShowsRowsPagesOnReachesEndAndRefreshes() throws Exception {
		HomeUIActivity home = square();
		ListView list = list(home);
		assertEquals(2, topics(list));
		View t3 = row(list, 0), t2 = row(list, 1);
		// Texts come in layout order and end with the like count and the comment count.
		assertEquals(asList("小悠", "2016-03-03 09:30", "北京理工大学珠海学院", "外国语学院", "英语", "2015级", "图书馆今天人好多", "0", "0"), texts(t3));
		// The sex icon is told apart by the resource its drawable was created from.
		assertEquals(R.drawable.women, icon(t3, R.id.iv_beef_sex));
		assertEquals(1, images(t3));
		assertEquals(asList("小优", "2016-03-02 17:05", "北京理工大学珠海学院", "计算机学院", "软件工程", "2014级", "有人一起打篮球吗？", "1", "0"), texts(t2));
		assertEquals(R.drawable.man, icon(t2, R.id.iv_beef_sex));

		View t1 = loadMore(home);
		assertTrue(texts(t1).containsAll(asList("开学第一天，大家好！", "1", "2")));
		assertEquals(2, images(t1));
		scrollTo(list, 1); // the recycled row of a topic without images shows none
		assertEquals("有人一起打篮球吗？", text(row(list, 1), R.id.beef_context));
		assertEquals(0, images(row(list, 1)));

		idle(400); // the footer of the last load hides
		// Loading past page 2 adds no topic: the list keeps 3 and the bottom toast shows.
		refresh(home).beginLoadingMore();
		waitFor(toastIs("数据加载完毕，您已到达底部"));
		assertEquals(3, topics(list));

		// A refresh replaces the list with page 1 alone, back to 2 topics.
		refresh(home).beginRefreshing();
		waitFor(count(list, 2));
	}

	/**
	 * Liking t3 changes only its row while t2 keeps its seeded count of 1; the like survives a
	 * rebind and a refresh from the server, and a second tap removes it.
	 */
	@Test
	public void likeFromListTogglesTheTappedRow() throws Exception {
		HomeUIActivity home = square();
		ListView list = list(home);
		row(list, 0).findViewById(R.id.item_nice_icon).performClick();
		waitFor(textIs(list, 0, R.id.tv_beef_nice, "1"));
		assertEquals(R.drawable.zan_pre, icon(row(list, 0), R.id.item_nice_icon));
		assertEquals("1", text(row(list, 1), R.id.tv_beef_nice));
		list.invalidateViews(); // a row bound again keeps the like
		idle(0);
		assertEquals("1", text(row(list, 0), R.id.tv_beef_nice));
		assertEquals(R.drawable.zan_pre, icon(row(list, 0), R.id.item_nice_icon));

		// The refresh is detected by the adapter object changing, since the topic count is 2
		// before and after.
		Object before = list.getAdapter();
		refresh(home).beginRefreshing(); // the server holds the like
		// The child count check waits until rows are laid out before they are read.
		waitFor(() -> list.getAdapter() != before && list.getChildCount() > 2);
		assertEquals("1", text(row(list, 0), R.id.tv_beef_nice));
		assertEquals(R.drawable.zan_pre, icon(row(list, 0), R.id.item_nice_icon));

		row(list, 0).findViewById(R.id.item_nice_icon).performClick();
		waitFor(textIs(list, 0, R.id.tv_beef_nice, "0"));
		assertEquals(R.drawable.zan, icon(row(list, 0), R.id.item_nice_icon));
		assertEquals("1", text(row(list, 1), R.id.tv_beef_nice));
	}

	/**
	 * With no new items the banner is hidden and the news screen shows its empty text; a comment
	 * from the second account then makes a refresh show the banner, which opens the news list and
	 * from it the topic.
	 */
	@Test
	public void newMessagesBannerListsNewsAndOpensTheTopic() throws Exception {
		HomeUIActivity home = square();
		assertEquals(View.GONE, home.findViewById(R.id.rl_hasnewsinfo).getVisibility());
		BeefHasNewsInfoActivity none = open(BeefHasNewsInfoActivity.class);
		waitFor(() -> none.findViewById(R.id.tv_hasnot).getVisibility() == View.VISIBLE);

		// 小悠 comments on 小优's topic t2 from her own phone
		String sid = call("Init", "JPustid=", "").replaceAll("(?s).*\"SessionID\":\"(\\w+)\".*", "$1");
		// Logs the other phone in with the second seeded account.
		call("Login", "Identity=13800000002&Type=0&PasswordX=c3a5d5e3db1f84500ea96e43e1d80fe1", sid);
		call("TopicComment", "ID=t2&TargetAccountID=a1&Type=0&Content=" + URLEncoder.encode("算我一个", "UTF-8"), sid);

		refresh(home).beginRefreshing();
		waitFor(() -> texts(list(home)).contains("1条新消息"));
		click(home, "1条新消息");
		BeefHasNewsInfoActivity news = next(BeefHasNewsInfoActivity.class);
		ListView items = news.findViewById(R.id.lv_beef_hasnewsinfo);
		waitFor(count(items, 1));
		assertTrue(texts(items).containsAll(asList("小悠", "算我一个")));
		items.getChildAt(0).performClick();
		BeefDetailActivity detail = next(BeefDetailActivity.class);
		waitFor(textIs(detail, R.id.beef_detail_context, "有人一起打篮球吗？"));

		// 15 messages of mixed kinds: rows are reused while scrolling and show only their own kind
		for (int i = 2; i <= 15; i++) {
			// i % 3 == 2 for i = 2, 5, 8, 11 and 14, five like rounds; the other nine i send a
			// comment of type i % 3, so with the first comment the news list holds 15 items.
			if (i % 3 == 2) {
				call("TopicLike", "TopicID=t1", sid); // unlike, then like again
				call("TopicLike", "TopicID=t1", sid);
			} else {
				call("TopicComment", "ID=t2&TargetAccountID=a1&Type=" + i % 3 + "&Content=" + URLEncoder.encode("第" + i + "次约球", "UTF-8"), sid);
			}
		}
		BeefHasNewsInfoActivity all = open(BeefHasNewsInfoActivity.class);
		ListView rows = all.findViewById(R.id.lv_beef_hasnewsinfo);
		waitFor(count(rows, 15));
		// Scrolling in steps of three and checking each visible row covers rows reused across
		// kinds: a type 2 row shows only the like icon, type 1 also shows the reply label, and
		// every other row shows the message text.
		for (int top = 0; top < 15; top += 3) {
			scrollTo(rows, top);
			for (int i = 0; i < rows.getChildCount(); i++) {
				// The item behind a child is found from the first visible position, because child
				// indexes restart after each scroll.
				int type = ((GetNewInfo.ItemsEntity) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i)).getType();
				View row = rows.getChildAt(i);
				assertEquals(type != 2, row.findViewById(R.id.tv_hasnewsmsg).getVisibility() == View.VISIBLE);
				assertEquals(type == 2, row.findViewById(R.id.iv_haslike).getVisibility() == View.VISIBLE);
				assertEquals(type == 1, row.findViewById(R.id.tv_huifu).getVisibility() == View.VISIBLE);
			}
		}
	}

	/**
	 * An empty post is refused; a post ending in a surrogate-pair character is sent, and after a
	 * resume the square reloads with the new topic first and that character shown as a face.
	 */
	@Test
	public void postedStatusShowsFirstOnTheSquare() throws Exception {
		HomeUIActivity home = square();
		loadMore(home); // a rebuilt square starts again at page 1
		ListView list = list(home);
		View tab = list;
		// The camera button is outside the list's subtree, so the loop climbs parents until a view
		// contains it.
		while (tab.findViewById(R.id.tab_camera) == null) {
			tab = (View) tab.getParent();
		}
		tab.findViewById(R.id.tab_camera).performClick();
		UpdateStatusActivity post = next(UpdateStatusActivity.class);
		click(post, "发送");
		assertEquals("请输入要发表的内容", toast());
		type(post, R.id.et_status, "开学啦\uD83D\uDE0A");
		click(post, "发送");
		waitFor(toastIs("发表成功"));
		assertTrue(post.isFinishing());

		// Pause then resume rebuilds the square; the wait accepts only a new ListView with 2
		// topics, so page 1 was loaded again instead of the three-topic list being kept.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		waitFor(() -> list(home) != list && topics(list(home)) == 2 && list(home).getChildCount() > 2);
		View first = row(list(home), 0);
		assertEquals("小优", text(first, R.id.beef_username));
		assertEquals("开学啦[微笑]", text(first, R.id.beef_context));
		// faces confirms the face code is drawn as one image span.
		assertEquals(1, faces(first.findViewById(R.id.beef_context)));
	}

	/**
	 * t1 opens with one liker and two comments, the second a reply. A like and an un-like move the
	 * count 1, 2, 1; comments take faces and the delete key; tapping a comment sets up a reply;
	 * only back closes the screen.
	 */
	@Test
	public void detailShowsLikesCommentsAndTakesCommentsRepliesAndFaces() throws Exception {
		HomeUIActivity home = square();
		loadMore(home).performClick();
		BeefDetailActivity d = next(BeefDetailActivity.class);
		ListView comments = d.findViewById(R.id.lv_comment_view);
		waitFor(count(comments, 2));
		assertEquals("开学第一天，大家好！", text(d.getWindow().getDecorView(), R.id.beef_detail_context));
		AdapterView<?> likers = d.findViewById(R.id.detail_nice_gridview);
		assertEquals(1, likers.getCount());
		assertEquals(asList("小悠", "欢迎欢迎"), texts(comments.getChildAt(0)).subList(0, 2));
		assertTrue(texts(comments.getChildAt(1)).containsAll(asList("小优", "回复", "小悠", "谢谢学姐")));

		// Liking adds the account to the one seeded liker, giving 2; the second tap takes it away
		// again.
		d.findViewById(R.id.item_detail_nice_icon).performClick();
		waitFor(textIs(d, R.id.tv_beef_detail_nice, "2"));
		assertEquals(R.drawable.zan_pre, icon(d.getWindow().getDecorView(), R.id.item_detail_nice_icon));
		d.findViewById(R.id.item_detail_nice_icon).performClick();
		waitFor(textIs(d, R.id.tv_beef_detail_nice, "1"));
		assertEquals(R.drawable.zan, icon(d.getWindow().getDecorView(), R.id.item_detail_nice_icon));
		Object before = likers.getAdapter();
		waitFor(() -> likers.getAdapter() != before); // an un-like reloads the detail after 2 s
		assertEquals(1, likers.getCount());

		d.findViewById(R.id.tv_beef_detail_comment).performClick();
		click(d, "发送");
		assertEquals("输入评论不能为空", toast());
		click(d, "表情");
		// The face grid is the first child of add_tool, and its last item acts as the delete key.
		AdapterView<?> faces = (AdapterView<?>) ((android.view.ViewGroup) d.findViewById(R.id.add_tool)).getChildAt(0);
		EditText msg = d.findViewById(R.id.txtMessage);
		msg.setText("[微笑]好]");
		// With the cursor at 4 the text before it is the whole face code, so one delete removes
		// all four characters, leaving 好].
		msg.setSelection(4);
		faces.performItemClick(null, faces.getCount() - 1, 0); // the delete key takes the face before the cursor
		assertEquals("好]", msg.getText().toString());
		// Cursor 2 sits after 好]; the bracket has no opening bracket before it, so only that
		// character goes.
		msg.setSelection(2);
		faces.performItemClick(null, faces.getCount() - 1, 0); // and a lone bracket as one character
		assertEquals("好", msg.getText().toString());
		type(d, R.id.txtMessage, "大家好");
		// Item 0 of the face grid appends the face code, as the saved comment shows.
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		click(d, "发送");
		waitFor(count(comments, 3));
		View mine = comments.getChildAt(2);
		assertEquals(asList("小优", "大家好[微笑]"), texts(mine).subList(0, 2));
		assertEquals(1, faces(mine.findViewById(R.id.tv_beefcomment_content)));

		// Tapping a comment turns the input into a reply to its author, shown in the hint, and
		// hides the face panel.
		comments.performItemClick(comments.getChildAt(0), 0, 0);
		assertEquals("回复 小悠", ((TextView) d.findViewById(R.id.txtMessage)).getHint().toString());
		assertEquals(View.GONE, d.findViewById(R.id.add_tool).getVisibility());
		ShadowToast.reset();
		click(d, "发送");
		assertEquals("输入评论不能为空", toast());
		type(d, R.id.txtMessage, "好久不见");
		click(d, "发送");
		waitFor(count(comments, 4));
		assertTrue(texts(comments.getChildAt(3)).containsAll(asList("小优", "回复", "小悠", "好久不见")));

		// A key other than back is passed over without closing the detail.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(d.isFinishing());
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
	}

	/**
	 * The square's first page fails while APP_HOST points at a failing path; after restoring it,
	 * load more still fills the list, here with t1 alone.
	 */
	@Test
	public void loadMoreAfterAFailedFirstPageShowsItsTopics() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		String host = ApiService.APP_HOST;
		ApiService.APP_HOST = server.base() + "/none"; // the square's first page, a second later, fails
		// The latest dialog is the loading dialog; once it closes the failed request is over and
		// the host can be put back.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		ApiService.APP_HOST = host;
		home.findViewById(R.id.content_rb_beef).performClick();
		refresh(home).beginLoadingMore();
		waitFor(count(list(home), 1));
		assertTrue(texts(list(home)).contains("开学第一天，大家好！"));
	}

	/**
	 * Tapping the second image, in a list row or in the detail, opens the viewer at index 1, shown
	 * as 2/2.
	 */
	@Test
	public void tappedImageOpensTheViewerAtThatImage() throws Exception {
		HomeUIActivity home = square();
		View t1 = loadMore(home);
		AdapterView<?> grid = t1.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("2/2", text(next(ImagePagerActivity.class).getWindow().getDecorView(), R.id.tv_image_indicator));

		t1.performClick();
		BeefDetailActivity d = next(BeefDetailActivity.class);
		AdapterView<?> images = d.findViewById(R.id.detail_gridView);
		waitFor(() -> images.getChildCount() == 2);
		images.performItemClick(images.getChildAt(1), 1, 1);
		ImagePagerActivity pager = next(ImagePagerActivity.class);
		assertEquals("2/2", text(pager.getWindow().getDecorView(), R.id.tv_image_indicator));
		assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.vp_image_pager)).getCurrentItem());
	}

	// ---- helpers ----

	/** Logs in as 小优 and opens the 广场 tab with page 1 shown. */
	private static HomeUIActivity square() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		home.findViewById(R.id.content_rb_beef).performClick();
		// Page 1 has two topics, so the wait ends once they are bound.
		waitFor(count(list(home), 2));
		return home;
	}

	private static ListView list(Activity home) {
		return home.findViewById(R.id.lv_beef);
	}

	private static BGARefreshLayout refresh(Activity home) {
		return home.findViewById(R.id.container);
	}

	/** Loads page 2 and scrolls to its topic t1; returns its row. */
	private static View loadMore(HomeUIActivity home) {
		// Returns once 3 topics are in the adapter and t1 is scrolled into view, so callers get
		// its laid-out row.
		refresh(home).beginLoadingMore();
		waitFor(count(list(home), 3));
		scrollTo(list(home), 2);
		return row(list(home), 2);
	}

	private static int topics(ListView list) {
		// The adapter also counts header views, which are not topics, so they are subtracted; no
		// adapter means nothing is loaded yet.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static Callable<Boolean> count(ListView list, int n) {
		// Also requires a laid-out child so row can be used right after the wait.
		return () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == n
				&& list.getChildCount() > 0;
	}

	private static void scrollTo(ListView list, int topic) {
		// setSelection takes an adapter position, hence the header offset; idling lets the layout
		// run.
		list.setSelection(list.getHeaderViewsCount() + topic);
		idle(0);
	}

	private static View row(ListView list, int topic) {
		// Child index is adapter position minus the first visible position; for a topic off screen
		// the index is out of range and getChildAt returns null.
		return list.getChildAt(list.getHeaderViewsCount() + topic - list.getFirstVisiblePosition());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> textIs(ListView list, int topic, int id, String text) {
		return () -> text.equals(text(row(list, topic), id));
	}

	private static Callable<Boolean> textIs(Activity activity, int id, String text) {
		return () -> text.equals(text(activity.getWindow().getDecorView(), id));
	}

	private static Callable<Boolean> toastIs(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static int icon(View root, int id) {
		// Robolectric records the resource a drawable was created from, which tells zan from
		// zan_pre and the two sex icons.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int images(View row) {
		AdapterView<?> grid = row.findViewById(R.id.gridView);
		// A row without images has no grid adapter or an empty one; both count as 0.
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	private static int faces(View text) {
		CharSequence s = ((TextView) text).getText();
		// Faces are drawn as ImageSpans, so counting them counts faces; the text must be Spanned
		// for the cast to hold.
		return ((Spanned) s).getSpans(0, s.length(), ImageSpan.class).length;
	}

	private static void idle(long ms) {
		// Runs main-looper tasks due within ms of simulated time; 0 runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A request from another phone. */
	private static String call(String api, String body, String sid) throws Exception {
		// Posts the body with the session in the SID header and reads the whole reply; the \A
		// delimiter makes next return all of it.
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api/" + api).openConnection();
		c.setRequestProperty("SID", sid);
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
