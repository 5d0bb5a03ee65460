/*
 * Drives ApiService calls directly, each with a Reply whose get polls until the handler has either
 * a reply or a failure. The first two tests take the ApiService instance from a launched activity.
 * One makes update, school, label and authorization calls before login. The other logs in, makes
 * account edits and reads their effects back through apiPersonal. initFailureReachesItsHandler
 * saves a VersionInfo whose base address ends in /gone and waits for apiInit to report a failure.
 * parsedListsSerialize checks that models parsed by JsonImpl survive Java serialization.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.model.AuthorizedResponse;
import com.galmebex.app.UULife.model.CheckUpdateResponse;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.model.HotLabelResponse;
import com.galmebex.app.UULife.model.NewsInfo;
import com.galmebex.app.UULife.model.PersonInfo;
import com.galmebex.app.UULife.model.PersonalResponse;
import com.galmebex.app.UULife.model.SchoolResponse;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.model.TopicInfo;
import com.galmebex.app.UULife.model.VersionInfo;
import com.galmebex.app.UULife.model.WebExtensionImageInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Callable;

/** The ApiService calls no screen makes, through the ApiService the app creates once Version and Init ran. */
public class ApiServiceCallsTest extends Host {
	@Test
	public void sessionCallsBeforeLogin() throws Exception {
		// launch must come first, since next only waits for an activity that has already been
		// started; the login screen is then used only as the Context for getInstance.
		launch();
		ApiService api = ApiService.getInstance(next(UUlifeLoginActivity.class));

		Reply<CheckUpdateResponse> update = new Reply<CheckUpdateResponse>();
		api.apiCheckUpdate(update);
		// A delta of 0 makes this an exact match on the version number.
		assertEquals(1.0, update.get().getLastVersion(), 0);
		// Compared against server.base() rather than a fixed host, so it holds for whatever base
		// the server reports in this run.
		assertEquals(server.base() + "/page/update", update.get().getUpdateAddress());

		Reply<SchoolResponse> near = new Reply<SchoolResponse>();
		api.apiLBSSchool(113.53, 22.25, near);
		assertEquals("暨南大学珠海校区", near.get().getSchoolList()[0].getName());
		Reply<SchoolResponse> found = new Reply<SchoolResponse>();
		// Searching "中山" must give exactly one school, and its ID s3 is the school the account
		// edit later switches to.
		api.apiSearchSchool("中山", found);
		assertEquals(1, found.get().getSchoolList().length);
		assertEquals("s3", found.get().getSchoolList()[0].getID());

		Reply<HotLabelResponse> hot = new Reply<HotLabelResponse>();
		// The count of 3 passed here is the list length asserted next.
		api.apiHotLabel(3, hot);
		assertEquals(3, hot.get().getLableList().length);
		assertEquals("篮球", hot.get().getLableList()[0].getName());

		Reply<SimpleResponse> open = new Reply<SimpleResponse>();
		api.apiAuthorized(true, open);
		assertEquals(0, open.get().getStatus());
		Reply<AuthorizedResponse> state = new Reply<AuthorizedResponse>();
		// The query runs after the set call, and both flags are expected true once that call
		// returned status 0.
		api.apiAuthorized(state);
		assertTrue(state.get().isSafeChannel());
		assertTrue(state.get().isInternetAccess());
	}

	@Test
	public void accountCallsAfterLogin() throws Exception {
		// Every call below runs for the account logged in here, and the server records per phone
		// number.
		HomeUIActivity home = logIn("13800000001", "123456");
		ApiService api = ApiService.getInstance(home);

		Reply<SimpleResponse> code = new Reply<SimpleResponse>();
		api.apiChangePasswordCode(code);
		assertEquals(0, code.get().getStatus());
		// lastCode is looked up by the same phone number, which shows that the code request was
		// tied to the logged-in account.
		assertNotNull(server.lastCode("13800000001"));
		Reply<SimpleResponse> gender = new Reply<SimpleResponse>();
		api.apiUpdateGerna(2, gender);
		assertEquals(0, gender.get().getStatus());
		Reply<SimpleResponse> init = new Reply<SimpleResponse>();
		api.apiInitUserInfo("阿优", "s2", init);
		assertEquals(0, init.get().getStatus());
		Reply<SimpleResponse> record = new Reply<SimpleResponse>();
		// The record gets index 1 in the other-records list when read back below.
		api.apiHightRecord("珠海一中", 2008, 2011, record);
		assertEquals(0, record.get().getStatus());

		Reply<PersonInfo> before = new Reply<PersonInfo>();
		api.apiPersonal(before);
		assertEquals(2, before.get().getGender());
		assertEquals("阿优", before.get().getNickname());
		assertEquals("暨南大学珠海校区", before.get().getUniversityRecordItems().get(0).getSchoolName());
		assertEquals("珠海一中", before.get().getOtherRecordItems().get(1).getSchoolName());

		// JsonImpl accepts unquoted keys and single quotes. School s3 and Department d5 should
		// rename the first university record to 中山大学 / 数学学院, and LableList should leave exactly
		// one label.
		PersonalResponse edit = JsonImpl.get().toObject("{Nickname:'小优优', Gender:1, EnrolledYear:2016, Degrees:1,"
				+ " School:{ID:'s3'}, Department:{ID:'d5'}, LableList:[{Name:'旅行'}]}", PersonalResponse.class);
		Reply<SimpleResponse> saved = new Reply<SimpleResponse>();
		api.apiPersonal(edit, saved);
		assertEquals(0, saved.get().getStatus());
		Reply<PersonInfo> after = new Reply<PersonInfo>();
		api.apiPersonal(after);
		assertEquals("小优优", after.get().getNickname());
		assertEquals("旅行", after.get().getLableItems().get(0).getName());
		assertEquals(1, after.get().getLableItems().size());
		assertEquals("中山大学", after.get().getUniversityRecordItems().get(0).getSchoolName());
		assertEquals("数学学院", after.get().getUniversityRecordItems().get(0).getDepartmentName());
		// ObjectOutputStream throws NotSerializableException if any object reachable from the
		// PersonInfo is not Serializable, which fails the test.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(after.get());

		Reply<PersonalResponse> topics = new Reply<PersonalResponse>();
		api.apiBeef(1, topics);
		assertEquals(0, topics.get().getStatus());
	}

	@Test
	public void initFailureReachesItsHandler() throws Exception {
		launch();
		UUlifeLoginActivity start = next(UUlifeLoginActivity.class);
		// Reads back the VersionInfo that the start sequence stored at its serializer path.
		VersionInfo version = (VersionInfo) Common.getInstance(new VersionInfo().getSerializerPath(start));
		version.setBaseAddress(server.base() + "/gone");
		// Saved before apiInit is called, so the changed base address is already stored when init
		// runs.
		version.saveToLocal(start);
		final Reply<ClientContext> init = new Reply<ClientContext>();
		ApiService.getInstance(start).apiInit("", init);
		// Waits on failure instead of calling init.get(), because get asserts a non-null reply and
		// would fail on the failure this test expects.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return init.failure != null;
			}
		});
	}

	@Test
	public void parsedListsSerialize() throws Exception {
		// All three objects go through one stream, so a non-Serializable element in any nested
		// list fails the test.
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		out.writeObject(JsonImpl.get().toObject("{Items:[{Title:'新闻'}]}", NewsInfo.class));
		out.writeObject(JsonImpl.get().toObject("{Items:[{Name:'图'}]}", WebExtensionImageInfo.class));
		// The empty TopicAccountItem object makes the parser build a nested item, so that item
		// type is serialized too.
		out.writeObject(JsonImpl.get().toObject("{TopicItems:[{TopicAccountItem:{}}]}", TopicInfo.class));
	}

	/** Keeps the reply the handler is given. */
	static class Reply<T> extends ApiService.ApiResponseHandler<T> {
		/**
		 * volatile because the handler may write from another thread while get polls from the test
		 * thread.
		 */
		private volatile T reply;
		private volatile String failure;

		public void onSuccess(T object) {
			reply = object;
		}

		public void onFailure(HttpException exception, String text) {
			// The prefix keeps failure non-null even when text is null: a null text gives "failed:
			// null".
			failure = "failed: " + text;
		}

		T get() {
			// waitFor idles the main looper between checks, so callbacks posted to the main thread
			// can run.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return reply != null || failure != null;
				}
			});
			// On a failure, reply is null and the failure text becomes the assertion message; a
			// timeout has already failed inside waitFor.
			assertNotNull(failure, reply);
			return reply;
		}
	}
}
