/*
 * Wraps the campus app's HTTP API and two network-portal logins on top of the xUtils HttpUtils
 * client. All instances share one lazily created client, but each ApiService instance keeps its
 * own list of in-flight handlers and an optional global error callback. Most api* methods start
 * from getParamWithSid, which puts the stored session ID in an SID header, and from getUrlByTag,
 * which appends an endpoint name to the base address of the stored VersionInfo. They then send
 * through get, post or put, which record the handler so that destroy can cancel it. Responses come
 * back as JSON text, are turned into model objects by getHttpResponseHandler or by custom
 * serializers, and are passed to an ApiResponseHandler.
 */
package com.galmebex.app.UULife.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.galmebex.app.UULife.model.AuthNetworkResponse;
import com.galmebex.app.UULife.model.AuthorizedResponse;
import com.galmebex.app.UULife.model.CheckUpdateResponse;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.model.HotLabelResponse;
import com.galmebex.app.UULife.model.LogoutResponse;
import com.galmebex.app.UULife.model.PersonInfo;
import com.galmebex.app.UULife.model.PersonalLabel;
import com.galmebex.app.UULife.model.PersonalResponse;
import com.galmebex.app.UULife.model.SchoolResponse;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.model.VersionInfo;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.MyResponseSerializer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import junit.framework.Assert;

public class ApiService {
    public static final String TAG = "ApiService";
    /**
     * Base address that apiVersion and apiCheckUpdate use directly, without getUrlByTag. It is
     * static and not final, so a change affects every instance.
     */
    public static String BASE_HOST = "https://api.basic.campusapp.example/api";
    public static String APP_HOST;
    /**
     * Host for both apiAuthorized overloads, which append "/Authorized" to it.
     */
    public static String BASE_AUTH_HOST = "https://api.auth.campusapp.example/api"; //认证的服务器
    /**
     * Portal for apiNetworkLogin and apiNetworkLogout, which add the query "?t=li" or "?t=lo".
     */
    public static String SCHOOL_PORTAL = "http://10.0.15.103:8080/portal/pws";
    /**
     * Portal for apiUnicomLogin and apiUnicomLogout, which use the same "?t=li" and "?t=lo"
     * queries.
     */
    public static String UNICOM_PORTAL = "http://10.0.15.102:8080/portal/pws";
    /**
     * One-shot flag: when it is true, the next get, post or put does not record its handler, and
     * each of them resets the flag to false afterwards.
     */
    private boolean mCancelToggle;
    /**
     * Process-wide client shared by every ApiService instance, so a timeout set through
     * configTimeOut applies to requests from all of them.
     */
    private static HttpUtils staticInstance;
    private static Object syncLock = new Object();

    /**
     * Handlers of the requests this instance sent while mCancelToggle was false.
     * cancelRequestQueue walks this list.
     */
    private List<HttpHandler<?>> requestCapacity = new ArrayList<HttpHandler<?>>();

    private Context mContext;
    /**
     * Optional callback that every getHttpResponseHandler serializer of this instance calls after
     * the caller's own onFailure.
     */
    private GlobalError error;

    private ApiService(Context context) {
        mContext = context;
    }

    /*
     * 获取单例 HttpClient
     */
    public static HttpUtils httpClientSharedInstance() {
        // The null check and the creation sit inside one lock, so threads racing on the first call
        // still end up with one client, created with a 5000 ms timeout.
        synchronized (syncLock) {
            if (staticInstance == null) {
                staticInstance = new HttpUtils();
                staticInstance.configTimeout(5000);
            }
        }
        return staticInstance;
    }

    /*
     * 外部调用这个来销毁本类
     */
    public void destroy() {
        // Cancels every request this instance recorded. Requests sent after
        // configCurrentRequestWillNotCancel are not in the list, so they keep running.
        cancelRequestQueue();
    }

    /**
     * 禁止取消本次请求
     */
    public void configCurrentRequestWillNotCancel() {
        // Must be called right before the request method it is meant for, because that request
        // clears the flag again.
        mCancelToggle = true;
    }

    public void cancelRequestQueue() {
        // Calls cancel on each recorded handler and logs it.
        for (HttpHandler<?> handler : requestCapacity) {
            handler.cancel();
            LogUtils.d(handler.toString());
        }
    }

    /**
     * Returns a new instance on every call, so the cancel list and the global error callback
     * belong to that one caller, while the HTTP client is still shared.
     */
    public static ApiService getInstance(Context context) {

        return new ApiService(context);
    }

    protected void get(String url, @Nullable RequestParams params, MyResponseSerializer responseHandler) {
        HttpUtils client = ApiService.httpClientSharedInstance();
        if (params != null) {
            // A random UUID with its dashes removed (32 hex characters) makes each GET query
            // string unique. It is only added when params is non-null; apiVersion passes null and
            // gets no such parameter.
            params.addQueryStringParameter("random", UUID.randomUUID().toString().replace("-", ""));
        }
        HttpHandler<?> handler = client.send(HttpRequest.HttpMethod.GET, url, params, responseHandler);
        // The handler is recorded only when this request was not exempted from cancellation.
        if (!mCancelToggle) {
            requestCapacity.add(handler);
        }
        // Resets the flag so that the exemption covers just this one request.
        mCancelToggle = false;
    }

    protected void post(String url, @Nullable RequestParams params, MyResponseSerializer responseHandler) {
        // Same recording and reset rules as get, but with no random query parameter.
        HttpHandler<?> handler = ApiService.httpClientSharedInstance().send(HttpRequest.HttpMethod.POST, url, params, responseHandler);
        if (!mCancelToggle) {
            requestCapacity.add(handler);
        }
        mCancelToggle = false;
    }

    protected void put(String url, @Nullable RequestParams params,
                       MyResponseSerializer responseHandler) {
        // PUT variant, with the same recording and reset rules as post.
        HttpHandler<?> handler = ApiService.httpClientSharedInstance().send(HttpRequest.HttpMethod.PUT, url, params, responseHandler);
        if (!mCancelToggle) {
            requestCapacity.add(handler);
        }
        mCancelToggle = false;
    }


    public void apiUpdateGerna(int gender, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        // Sends the gender number as its decimal text, for example 1 becomes "1".
        params.addBodyParameter("Gender", gender + "");
        post(getUrlByTag(mContext, "UpdateGender"), params, getHttpResponseHandler(SimpleResponse.class, handler));
    }

    /**
     * Failure callback with the same signature as ApiResponseHandler.onFailure and
     * GlobalError.onFailure.
     */
    public interface ApiFailureHandler {
        void onFailure(HttpException exception, String text);
    }

    /**
     * Caller-side callback. onSuccess gets the parsed model object, and onFailure gets the HTTP
     * error and message.
     */
    public abstract static class ApiResponseHandler<T> {

        abstract public void onSuccess(T object);

        /**
         * Empty by default, so a subclass only needs to override it when it handles errors.
         */
        public void onFailure(HttpException exception, String text) {

        }
    }


    /**
     * Adapts an ApiResponseHandler to the xUtils callback. It parses the raw result string as JSON
     * into an instance of claz, and on failure notifies the caller first and then the global error
     * callback.
     */
    public <T> MyResponseSerializer getHttpResponseHandler(final Class<T> claz, final ApiResponseHandler<T> handler) {
        return new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // responseInfo.result holds the whole response body as text, and
                // Common.toEntityFromJson maps it onto claz.
                handler.onSuccess(Common.toEntityFromJson(responseInfo.result, claz));
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler.onFailure(e, msg);
                // The global callback is optional and runs only when setGlobalError has been
                // called on this same instance.
                if (error != null) {
                    error.onFailure(e, msg);
                }

            }
        };
    }

    /**
     * Applies only to serializers built by getHttpResponseHandler. Methods that pass their own
     * MyResponseSerializer, such as apiInit, apiRegister and apiLogin, never reach it.
     */
    public void setGlobalError(GlobalError error) {
        this.error = error;
    }

    public interface GlobalError {
        void onFailure(HttpException exception, String text);
    }

    public void apiVersion(final ApiResponseHandler<VersionInfo> handler) {
        // JUnit's Assert.assertNotNull throws AssertionFailedError when handler is null, before
        // any request is sent.
        Assert.assertNotNull(handler);
        double version = Common.getAppVersion(mContext);
        // Locale.US pins the decimal point, ",.2f" keeps two decimals with grouping commas, so
        // version 1.5 becomes "Version=1.50" and 1234.5 becomes "Version=1,234.50".
        String url = String.format(Locale.US, BASE_HOST + "/Version?Version=%1$,.2f", version);
        get(url, null, getHttpResponseHandler(VersionInfo.class, new ApiResponseHandler<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // The version info is stored locally before the caller's onSuccess runs, so the
                // caller already finds it saved.
                versionInfo.saveToLocal(mContext);
                handler.onSuccess(versionInfo);
            }

            @Override
            public void onFailure(HttpException exception, String text) {

                handler.onFailure(exception, text);
            }
        }));

    }

    public void apiValientity(String studentno, String idCard, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("StudentNo", studentno);
        params.addBodyParameter("IDCard", idCard);
        post(getUrlByTag(mContext, "ValidateIdentity"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    public void apiInit(String jpushId, ApiResponseHandler<ClientContext> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("JPustid", jpushId);
        // Uses its own serializer instead of getHttpResponseHandler, so the global error callback
        // is not called on failure.
        post(getUrlByTag(mContext, "Init"), params, new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ClientContext clientContext = Common.toEntityFromJson(responseInfo.result, ClientContext.class);
                // Replaces whatever SSID the server returned with this fixed value before the
                // context is stored.
                clientContext.setSSID("zhbitNet-test");
                // getParamWithSid loads ClientContext from this class's serializer path and reads
                // its session ID for the SID header of later calls.
                clientContext.saveToLocal(mContext);
                handler.onSuccess(clientContext);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler.onFailure(e, msg);
            }
        });
    }

    /**
     * The caller's serializer gets the raw response, so parsing is left to the caller and the
     * global error callback is not involved.
     */
    public void apiRegister(String studentno, String idcd, String phone, String password_md5, String validCode, final MyResponseSerializer handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("PhoneNumber", phone);
        params.addBodyParameter("PasswordX", password_md5);
        params.addBodyParameter("Code", validCode);
        params.addBodyParameter("StudentNo", studentno);
        params.addBodyParameter("IDCard", idcd);
        post(getUrlByTag(mContext, "Register"), params, handler);
    }

    public void apiRegisterCode(String phone, String codeType, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("PhoneNumber", phone);
        params.addBodyParameter("Type", codeType);
        post(getUrlByTag(mContext, "SendCode"), params, getHttpResponseHandler(SimpleResponse.class, handler));

    }

    public void apiCheckCode(String phone, String code, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("PhoneNumber", phone);
        params.addBodyParameter("Code", code);
        post(getUrlByTag(mContext, "ValidateCode"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    /**
     * Like apiRegister, the raw serializer goes straight to post, so the caller parses the login
     * response itself.
     */
    public void apiLogin(String userIdentified, String password_md5, String type, final MyResponseSerializer handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Identity", userIdentified);
        params.addBodyParameter("PasswordX", password_md5);
        params.addBodyParameter("Type", type);
        post(getUrlByTag(mContext, "Login"), params, handler);
    }

    public void apiChangePhone(String phone, String code, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("PhoneNumber", phone);
        params.addBodyParameter("Code", code);
        post(getUrlByTag(mContext, "ChangePhoneNumber"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    public void apiBeef(int page, ApiResponseHandler<PersonalResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        // The page number goes in the query string, for example page 2 becomes "pageIndex=2".
        params.addQueryStringParameter("pageIndex", page + "");
        get(getUrlByTag(mContext, "GetTopicList"), params, getHttpResponseHandler(PersonalResponse.class, handler));


    }

    public void apiLogout(ApiResponseHandler<LogoutResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        post(getUrlByTag(mContext, "Logout"), params, getHttpResponseHandler(LogoutResponse.class, handler));

    }


    public void apiCheckUpdate(ApiResponseHandler<CheckUpdateResponse> handler) {
        // Built from BASE_HOST, not from getUrlByTag, so it does not depend on a stored
        // VersionInfo base address.
        String url = BASE_HOST + "/CheckUpdate";

        RequestParams params = getParamWithSid(mContext);
        get(url, params, getHttpResponseHandler(CheckUpdateResponse.class, handler));

    }

    public void apiForgetPassword(String phone, String validCode, String pwd_md5, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("PhoneNumber", phone);
        params.addBodyParameter("NewPasswordX", pwd_md5);
        params.addBodyParameter("Code", validCode);
        post(getUrlByTag(mContext, "ForgetPassword"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    public void apiFeedBack(String text, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Content", text);
        post(getUrlByTag(mContext, "Feedback"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    public void apiUpdateSignak(String text, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Content", text);
        post(getUrlByTag(mContext, "UpdateSignature"), params, getHttpResponseHandler(SimpleResponse.class, handler));

    }

    public void apiUpdateMessage(String text, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Content", text);
        post(getUrlByTag(mContext, "Topic"), params, getHttpResponseHandler(SimpleResponse.class, handler));


    }

    public void apiHightRecord(String schoolName, int starttime, int endtime, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("SchoolName", schoolName);
        params.addBodyParameter("StartTime", "" + starttime);
        params.addBodyParameter("EndTime", "" + endtime);
        post(getUrlByTag(mContext, "OtherRecord"), params, getHttpResponseHandler(SimpleResponse.class, handler));

    }

    public void apiUpdateName(String nickname, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Nickname", nickname);
        post(getUrlByTag(mContext, "UpdateNickname"), params, getHttpResponseHandler(SimpleResponse.class, handler));
    }

    public void apiPersonal(ApiResponseHandler<PersonInfo> handler) {
        RequestParams params = getParamWithSid(mContext);
        get(getUrlByTag(mContext, "Personal"), params, getHttpResponseHandler(PersonInfo.class, handler));
    }

    public void apiChangePasswordCode(ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        post(getUrlByTag(mContext, "ChangePasswordCode"), params, getHttpResponseHandler(SimpleResponse.class, handler));
    }

    public void apiChangePassword(String old_pass, String new_pass, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("OidPasswordX", old_pass);
        params.addBodyParameter("NewPasswordX", new_pass);
        post(getUrlByTag(mContext, "UpdatePassword"), params, getHttpResponseHandler(SimpleResponse.class, handler));

    }

    public void apiHotLabel(int count, ApiResponseHandler<HotLabelResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        // A zero or negative count falls back to 10, so apiHotLabel(0, h) sends "Count=10".
        if (count <= 0) {
            count = 10;
        }
        params.addQueryStringParameter("Count", count + "");
        get(getUrlByTag(mContext, "HotLabel"), params, getHttpResponseHandler(HotLabelResponse.class, handler));
    }

    /**
     * Same "Personal" endpoint as the GET overload, but this one POSTs the edited profile, labels
     * and an optional avatar image.
     */
    public void apiPersonal(PersonalResponse personalInfo, ApiResponseHandler<SimpleResponse> handler) {
        RequestParams params = getParamWithSid(mContext);

        // Asks for a JSON reply on top of the SID header from getParamWithSid.
        params.addHeader("Accept", "application/json");

        params.addBodyParameter("Nickname", personalInfo.getNickname());
        params.addBodyParameter("Gender", personalInfo.getGender() + "");
        params.addBodyParameter("Signature", personalInfo.getSignature());
        // getSchool() and getDepartment() must be non-null here, or the call to getID() throws
        // NullPointerException.
        params.addBodyParameter("SchoolID", personalInfo.getSchool().getID());
        params.addBodyParameter("DepartmentID", personalInfo.getDepartment().getID());
        params.addBodyParameter("EnrolledYear", personalInfo.getEnrolledYear(false));
        params.addBodyParameter("Degrees", personalInfo.getDegrees() + "");
        params.addBodyParameter("ClassName", personalInfo.getClassName());
        params.addBodyParameter("DormitoryName", personalInfo.getDormitoryName());
        if (personalInfo.getAvatarDrawable() != null) {
            // The cast requires the avatar to be a BitmapDrawable. Any other Drawable type throws
            // ClassCastException.
            BitmapDrawable drawable = (BitmapDrawable) personalInfo.getAvatarDrawable();
            Bitmap bitmap = drawable.getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes the bitmap as a JPEG at the highest quality, 100, into memory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageInByte = stream.toByteArray();
            InputStream is = new ByteArrayInputStream(imageInByte);
            // The image bytes go in as a stream with their exact length, file name and MIME type.
            params.addBodyParameter("AvatarImage", is, imageInByte.length, "avatar.jpg", "image/jpeg");
        }
        StringBuffer buffer = new StringBuffer();
        // Appends every label name followed by a comma, so labels "a" and "b" give "a,b,".
        for (PersonalLabel label : personalInfo.getLableList()) {
            buffer.append(label.getName());
            buffer.append(",");

        }
        String lblStr = buffer.toString();
        if (lblStr.length() > 0) {

            // Drops the trailing comma, turning "a,b," into "a,b". An empty label list leaves the
            // empty string, which is still sent.
            lblStr = lblStr.substring(0, lblStr.length() - 1);
        }

        params.addBodyParameter("LableNameList", lblStr);

        post(getUrlByTag(mContext, "Personal"), params, getHttpResponseHandler(SimpleResponse.class, handler));

    }

    public void apiAuthorized(ApiResponseHandler<AuthorizedResponse> handler) {
        String url = BASE_AUTH_HOST + "/Authorized";
        RequestParams params = getParamWithSid(mContext);
        get(url, params, getHttpResponseHandler(AuthorizedResponse.class, handler));

    }

    /**
     * Same endpoint as the overload above, plus an InternetAccess flag sent as the literal text
     * "true" or "false".
     */
    public void apiAuthorized(boolean isOpen, ApiResponseHandler<SimpleResponse> handler) {
        String url = BASE_AUTH_HOST + "/Authorized";
        RequestParams params = getParamWithSid(mContext);

        params.addQueryStringParameter("InternetAccess", isOpen ? "true" : "false");
        get(url, params, getHttpResponseHandler(SimpleResponse.class, handler));
    }

    public void apiLBSSchool(double longitude, double latitude, ApiResponseHandler<SchoolResponse> handler) {
        RequestParams params = getParamWithSid(mContext);

        // Coordinates are turned into text by string concatenation, so 113.5 becomes "113.5".
        params.addQueryStringParameter("Longitude", longitude + "");
        params.addQueryStringParameter("Latitude", latitude + "");
        get(getUrlByTag(mContext, "LBSSchool"), params, getHttpResponseHandler(SchoolResponse.class, handler));
    }

    public void apiSearchSchool(String keyword, ApiResponseHandler<SchoolResponse> handler) {
        RequestParams params = getParamWithSid(mContext);
        params.addQueryStringParameter("Keywold", keyword);
        get(getUrlByTag(mContext, "SearchSchool"), params, getHttpResponseHandler(SchoolResponse.class, handler));
    }

    public void apiInitUserInfo(String nickName, String schoolId, ApiResponseHandler<SimpleResponse> handler) {

        RequestParams params = getParamWithSid(mContext);
        params.addBodyParameter("Nickname", nickName);
        params.addBodyParameter("SchoolID", schoolId);
        post(getUrlByTag(mContext, "InitUserInfo"), params, getHttpResponseHandler(SimpleResponse.class, handler));
    }

    public static RequestParams getParamWithSid(Context context) {
        // Loads the stored ClientContext. When none is stored, the SID header is sent as an empty
        // string instead of being left out.
        ClientContext clientContext = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(context));
        RequestParams params = new RequestParams();
        params.addHeader("SID", clientContext == null ? "" : clientContext.getSessionID());

        return params;
    }

    /**
     * e.g. url + "/LBSSchool"
     */
    protected static String getUrlByTag(Context context, String tag) {
        // Reads the stored VersionInfo and casts it without a null check, so a base address must
        // already be stored before any method that builds its URL here is called.
        VersionInfo versionInfo = (VersionInfo) Common.getInstance(new VersionInfo().getSerializerPath(context));
        // Joins the base address and the tag with the platform separator, "/" on Android, so a
        // base of B and tag "LBSSchool" give "B/LBSSchool".
        return versionInfo.getBaseAddress() + File.separator + tag;
    }

    protected void configTimeOut(int timeout) {
        // Changes the timeout of the shared client, which affects every ApiService instance and
        // not just this one.
        ApiService.httpClientSharedInstance().configTimeout(timeout);
    }


    /**
     * Logs in to the school network portal. It sends the Base64-encoded password and fixed portal
     * form fields, and reads back a Base64 body that wraps URL-encoded JSON.
     */
    public void apiNetworkLogin(String username, String password, final ApiResponseHandler<AuthNetworkResponse> handler) {

        String password_base64 = "";
        try {
            // Encodes the password's ASCII bytes with Base64.DEFAULT before it is sent as userPwd.
            byte[] bytes_base64 = Base64.encode(password.getBytes("US-ASCII"), Base64.DEFAULT);
            password_base64 = new String(bytes_base64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            handler.onFailure(new HttpException("Base64.encode密码失败"), "Base64.encode密码失败");

        }

        // A fresh RequestParams without the SID header, because this request goes to the portal
        // and not to the app API.
        RequestParams params = new RequestParams();
        // A fixed domain suffix is appended to the user name, and the same domain is sent as
        // serviceType.
        params.addBodyParameter("userName", username + "@huawei2.com");
        params.addBodyParameter("userPwd", password_base64);
        params.addBodyParameter("serviceType", "huawei2.com");
        params.addBodyParameter("userurl", "");
        params.addBodyParameter("userip", "");
        params.addBodyParameter("basip", "");
        params.addBodyParameter("language", "Chinese");
        params.addBodyParameter("usermac", "null");
        params.addBodyParameter("wlannasid", "");
        params.addBodyParameter("entrance", "null");
        params.addBodyParameter("portalProxyIP", "");
        params.addBodyParameter("portalProxyPort", "");
        params.addBodyParameter("dcPwdNeedEncrypt", "1");
        params.addBodyParameter("assignIpType", "0");
        params.addBodyParameter("appRootUrl", "");

        // The browser-style headers and form fields here are repeated unchanged in
        // apiNetworkLogout, apiUnicomLogin and apiUnicomLogout.
        params.addHeader("ContentType", "application/x-www-form-urlencode");
        params.addHeader("Cache-Control", "max-age=0");
        params.addHeader("Accept-Encoding", "gzip,deflate");
        params.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
        params.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.addHeader("Accept-Language", "zh-Hans;q=1, en;q=0.9");
        params.addHeader("UserAgent", "Mozilla/5.0 (X11; Linux i686) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.79 Safari/535.11");
        params.addHeader("User-Agent", "YouYouSchool/1.00 (iPhone; iOS 8.4.1; Scale/3.00)");

        // 华为认证的服务器
        configTimeOut(10000);

        // The timeout was raised to 10000 ms on the shared client just before this call and is set
        // back to 5000 ms right after it.
        post(SCHOOL_PORTAL + "?t=li", params, new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // 补齐Base64填充后解码
                String responseResult = responseInfo.result;
                // Base64 text is read in groups of four characters, so the body's length modulo 4
                // shows how many "=" padding characters are missing.
                if (responseInfo.result.length() % 4 == 2) {
                }
                // A remainder of 3 needs one "=", so an 11-character body becomes 12 characters
                // before decoding.
                if (responseInfo.result.length() % 4 == 3) {
                    responseResult = responseResult + "=";
                }
                // Base64.decode turns the padded text back into bytes.
                byte[] bytes = Base64.decode(responseResult, Base64.DEFAULT);
                try {
                    // The decoded bytes are URL-encoded text, which URLDecoder turns into the JSON
                    // that is then mapped onto AuthNetworkResponse.
                    String result = URLDecoder.decode(new String(bytes), "UTF-8");
                    AuthNetworkResponse response = Common.toEntityFromJson(result, AuthNetworkResponse.class);
                    handler.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Sends a decoding failure through this serializer's own onFailure, which
                    // forwards it to the caller.
                    this.onFailure(new HttpException("URLDecoder.decode失败"), "URLDecoder.decode失败");
                }


            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler.onFailure(e, msg);
            }

        });
        // Restores the shared client's 5000 ms timeout, the value it was created with in
        // httpClientSharedInstance.
        configTimeOut(5000);


    }

    public void apiNetworkLogout() {
        // Logs out at the school portal with the same fixed fields as the login but no
        // credentials. The reply is only logged and no caller callback is given.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userurl", "");
        params.addBodyParameter("userip", "");
        params.addBodyParameter("basip", "");
        params.addBodyParameter("language", "Chinese");
        params.addBodyParameter("usermac", "null");
        params.addBodyParameter("wlannasid", "");
        params.addBodyParameter("entrance", "null");
        params.addBodyParameter("portalProxyIP", "");
        params.addBodyParameter("portalProxyPort", "");
        params.addBodyParameter("dcPwdNeedEncrypt", "1");
        params.addBodyParameter("assignIpType", "0");
        params.addBodyParameter("appRootUrl", "");

        params.addHeader("ContentType", "application/x-www-form-urlencode");
        params.addHeader("Cache-Control", "max-age=0");
        params.addHeader("Accept-Encoding", "gzip,deflate");
        params.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
        params.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.addHeader("Accept-Language", "zh-Hans;q=1, en;q=0.9");
        params.addHeader("UserAgent", "Mozilla/5.0 (X11; Linux i686) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.79 Safari/535.11");
        params.addHeader("User-Agent", "YouYouSchool/1.00 (iPhone; iOS 8.4.1; Scale/3.00)");


        // 华为认证的服务器

        post(SCHOOL_PORTAL + "?t=lo", params, new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The result is only written to the debug log and nothing is handed back to a
                // caller.
                LogUtils.d(responseInfo.result);
            }
        });


    }

    /**
     * Follows apiNetworkLogin step for step, but posts to UNICOM_PORTAL with its own fixed domain
     * suffix.
     */
    public void apiUnicomLogin(String username, String password, final ApiResponseHandler<AuthNetworkResponse> handler) {
        // Writes the user name to the Android debug log under the tag "userpsd".
        Log.d("userpsd", username);

        String password_base64 = "";
        try {
            byte[] bytes_base64 = Base64.encode(password.getBytes("US-ASCII"), Base64.DEFAULT);
            password_base64 = new String(bytes_base64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            handler.onFailure(new HttpException("Base64.encode密码失败"), "Base64.encode密码失败");

        }

        RequestParams params = new RequestParams();
        // The user name gets this portal's fixed domain suffix, and the same domain is sent as
        // serviceType.
        params.addBodyParameter("userName", username + "@huawei3.com");
        params.addBodyParameter("userPwd", password_base64);
        params.addBodyParameter("serviceType", "huawei3.com");
        params.addBodyParameter("userurl", "");
        params.addBodyParameter("userip", "");
        params.addBodyParameter("basip", "");
        params.addBodyParameter("language", "Chinese");
        params.addBodyParameter("usermac", "null");
        params.addBodyParameter("wlannasid", "");
        params.addBodyParameter("entrance", "null");
        params.addBodyParameter("portalProxyIP", "");
        params.addBodyParameter("portalProxyPort", "");
        params.addBodyParameter("dcPwdNeedEncrypt", "1");
        params.addBodyParameter("assignIpType", "0");
        params.addBodyParameter("appRootUrl", "");

        params.addHeader("ContentType", "application/x-www-form-urlencode");
        params.addHeader("Cache-Control", "max-age=0");
        params.addHeader("Accept-Encoding", "gzip,deflate");
        params.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
        params.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.addHeader("Accept-Language", "zh-Hans;q=1, en;q=0.9");
        params.addHeader("UserAgent", "Mozilla/5.0 (X11; Linux i686) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.79 Safari/535.11");
        params.addHeader("User-Agent", "YouYouSchool/1.00 (iPhone; iOS 8.4.1; Scale/3.00)");


        // Raises the shared client's timeout to 10000 ms around this post. It is set back to 5000
        // ms after the call.
        configTimeOut(10000);

        post(UNICOM_PORTAL + "?t=li", params, new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // 补齐Base64填充后解码
                String responseResult = responseInfo.result;
                if (responseInfo.result.length() % 4 == 2) {
                }
                // Same padding rule as apiNetworkLogin: a length that leaves a remainder of 3 when
                // divided by 4 gets one "=".
                if (responseInfo.result.length() % 4 == 3) {
                    responseResult = responseResult + "=";
                }
                byte[] bytes = Base64.decode(responseResult, Base64.DEFAULT);
                try {
                    String result = URLDecoder.decode(new String(bytes), "UTF-8");
                    AuthNetworkResponse response = Common.toEntityFromJson(result, AuthNetworkResponse.class);
                    // The response passes through the same Base64, URL decoding and JSON mapping
                    // steps as in apiNetworkLogin before it reaches the caller.
                    handler.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    this.onFailure(new HttpException("URLDecoder.decode失败"), "URLDecoder.decode失败");
                }


            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler.onFailure(e, msg);
            }

        });
        // Puts the shared client back on the 5000 ms timeout it was created with.
        configTimeOut(5000);

    }

    public void apiUnicomLogout() {
        // Sends the same logout fields as apiNetworkLogout, but to UNICOM_PORTAL with "?t=lo".
        RequestParams params = new RequestParams();
        params.addBodyParameter("userurl", "");
        params.addBodyParameter("userip", "");
        params.addBodyParameter("basip", "");
        params.addBodyParameter("language", "Chinese");
        params.addBodyParameter("usermac", "null");
        params.addBodyParameter("wlannasid", "");
        params.addBodyParameter("entrance", "null");
        params.addBodyParameter("portalProxyIP", "");
        params.addBodyParameter("portalProxyPort", "");
        params.addBodyParameter("dcPwdNeedEncrypt", "1");
        params.addBodyParameter("assignIpType", "0");
        params.addBodyParameter("appRootUrl", "");

        params.addHeader("ContentType", "application/x-www-form-urlencode");
        params.addHeader("Cache-Control", "max-age=0");
        params.addHeader("Accept-Encoding", "gzip,deflate");
        params.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
        params.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.addHeader("Accept-Language", "zh-Hans;q=1, en;q=0.9");
        params.addHeader("UserAgent", "Mozilla/5.0 (X11; Linux i686) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.79 Safari/535.11");
        params.addHeader("User-Agent", "YouYouSchool/1.00 (iPhone; iOS 8.4.1; Scale/3.00)");


        // 联通认证的服务器

        post(UNICOM_PORTAL + "?t=lo", params, new MyResponseSerializer() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // As in apiNetworkLogout, the portal's reply is only logged and no caller is
                // notified.
                LogUtils.d(responseInfo.result);
            }
        });


    }
}
