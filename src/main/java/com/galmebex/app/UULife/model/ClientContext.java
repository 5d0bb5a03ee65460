/*
 * Keeps the client's session state in one object shared across the app: session id, login flag,
 * accounts, school and carrier network names and guide addresses, the agreement and about
 * addresses, and the degree list. getGlobalClientContext builds the shared instance once from
 * Common.getInstance with this class's cache-file path and hands the same instance to later
 * callers. saveToLocal, inherited from BaseSerializerModel, writes it back to that file. Static
 * fields such as innerContext and the cached instance are not serialized.
 */
package com.galmebex.app.UULife.model;

import android.content.Context;

import com.galmebex.app.UULife.utils.Common;

public class ClientContext extends BaseSerializerModel {

    /**
     * Process-wide cache that stays null until getGlobalClientContext gets a non-null result, so
     * every call retries the load until then.
     */
    static ClientContext staticInstance;
    static Object syncLock = new Object();
    private String SchoolWIFIGuideAddress; // 返回校园网指引地址
    private String SchoolSSID;  // 获取当前所在学校SSID

    private String UnicomWIFIGuideAddress;  //  联通上网指引
    private String UnicomSSID;      //  联通SSID

    public String getUnicomSSID() {
        return UnicomSSID;
    }

    public String getUnicomWIFIGuideAddress() {
        return UnicomWIFIGuideAddress;
    }

    private String AgreementAddress; // 获取用户协议地址

    /**
     * Public and static, and set by either innerContextInit or setInnerContext; because it is
     * static it is not saved with the instance.
     */
    public static Context innerContext;

    public static void innerContextInit(Context context) {
        ClientContext.innerContext = context;
    }

    @Override
    protected String fileName() {
        return "clientcontext_file_name.log";
    }

    private String Msg;      //   警告提醒消息体
    private String SessionID; // 返回用户会话ID
    private int Status;
    private String AboutAddress; // 关于页面的地址
    private Degrees[] DegreesList;

    public String getAboutAddress() {
        return AboutAddress;
    }

    public Degrees[] getDegreesList() {
        return DegreesList;
    }

    public String getAgreementAddress() {
        return AgreementAddress;
    }


    public String getMsg() {
        return Msg;
    }

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public int getStatus() {
        return Status;
    }

    public String getSchoolSSID() {
        return SchoolSSID;
    }

    public String SchoolWIFIGuideAddress() {
        return SchoolWIFIGuideAddress;
    }

    /**
     * A boxed Boolean that is null until it is set or loaded; unboxing it in a condition would
     * then throw NullPointerException.
     */
    private Boolean Logon;    // 用户登录状态
    private Account Account;

    public Boolean getLogon() {
        return Logon;
    }

    public Account getAccount() {
        return Account;
    }

    /**
     * Writes SchoolSSID; no setter here touches UnicomSSID.
     */
    public void setSSID(String SSID) {
        this.SchoolSSID = SSID;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setLogon(Boolean logon) {
        Logon = logon;
    }


    public void setAccount(Account account) {
        Account = account;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setAboutAddress(String aboutAddress) {
        AboutAddress = aboutAddress;
    }

    public void setAgreementAddress(String agreementAddress) {
        AgreementAddress = agreementAddress;
    }

    public void setSchoolWIFIGuideAddress(String SchoolWIFIGuideAddress) {
        this.SchoolWIFIGuideAddress = SchoolWIFIGuideAddress;
    }

    public void setDegreesList(Degrees[] degreesList) {
        DegreesList = degreesList;
    }

    /**
     * Builds a throwaway instance only to get the file path, then casts what Common.getInstance
     * returns; a result of another type throws ClassCastException.
     */
    public static ClientContext getGlobalClientContext(Context cx) {
        synchronized (syncLock) {
            if (staticInstance == null) {
                staticInstance = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(cx));
            }
            return staticInstance;
        }
    }

    public static void setInnerContext(Context innerContext) {
        ClientContext.innerContext = innerContext;
    }

    /**
     * Separate from the Account field, so setAccount and setGlobalAccount change different
     * objects.
     */
    private Account globalAccount;

    public Account getGlobalAccount() {
        return globalAccount;
    }

    public void setGlobalAccount(Account account) {
        this.globalAccount = account;
    }
}
