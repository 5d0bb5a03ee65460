package com.galmebex.app.UULife.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 优悠校园服务器的替身 (Stand-in for the UULife servers: app API, AUTH host, campus and Unicom WiFi portals,
 * pay server, images and web pages), for tests and local runs; not the real backend.
 * State lives in memory, loaded from stubs/seed.json (system property uulife.seed overrides the path)
 * and changed only by the requests.
 */
public class StandInServer implements HttpHandler {

    // ---- 状态类型 (seed.json 的键与字段同名) ----
    static class Acc {
        String ID = "", Phone = "", StudentNo = "", IDCard = "", Password = "", PasswordX = "";
        String Nickname = "", Avatar = "avatar.png", SchoolName = "", DepartmentName = "", ProfessionName = "",
                Grade = "", Signature = "", Constellation = "", ClassName = "", DormitoryName = "";
        int Gender, Age, EnrolledYear, Degrees;
        boolean RequirePayment;
        int[] Hometown = new int[3], Location = new int[3];
        List<String> Labels = new ArrayList<String>();
        List<Rec> Records = new ArrayList<Rec>();
    }

    static class Rec { String ID, SchoolName, StartTime, EndTime, GradeName = ""; }

    static class Lbl { String ID, Name; int R, G, B; }

    static class Cmt { String Source, Target, Content, Time; int Type; }

    static class Topic {
        String ID, Author, Content = "", Time;
        List<String> Images = new ArrayList<String>(), Likes = new ArrayList<String>();
        List<Cmt> Comments = new ArrayList<Cmt>();
    }

    static class Note { String TopicID, Source, Target, Content, Time; int Type; boolean Read; }

    static class Item { int Type; String ID, Title, Name, From, Time, Image, Page; }

    static class Place { int ID; String Name; List<Place> Items; }

    static class School { String ID, Name; double Lng, Lat; List<School> Departments = new ArrayList<School>(); }

    static class Cred { String Iccid, UserName, Password; }

    static class Order { String OrderID, Type, Description, Total, OrderNo; }

    static class NV { String Name; int Value; }

    static class Seed {
        double LastVersion, MinVersion;
        int PageSize = 10;
        String SchoolSSID, UnicomSSID;
        Map<String, String> Pages;
        List<NV> DegreesList;
        List<Acc> Accounts, Roster;
        List<Topic> Topics;
        List<Lbl> HotLabels;
        List<School> Schools;
        List<Place> Hometown;
        List<Item> Slides, News, WebExtensions;
        List<Cred> Campus, Unicom;
        List<Order> Orders;
    }

    /** 一次请求: 查询参数与表单参数合在一起 */
    static class Req {
        String method, name, sid, ip;
        Map<String, String> p = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();

        String p(String k) { return p.get(k); }

        int i(String k, int def) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; }
        }
    }

    /** 非 JSON 的回复 */
    static class Raw {
        int code; String type; byte[] body;
        Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private static final List<Object> EMPTY = Collections.emptyList();
    private static final List<String> LOGIN_CALLS = java.util.Arrays.asList("POST ChangePasswordCode",
            "POST UpdatePassword", "POST ChangePhoneNumber", "POST UpdateNickname", "POST UpdateSignature",
            "POST Feedback", "POST UpdateGender", "POST InitUserInfo", "GET Personal", "POST Personal", "GET GetQRCode",
            "GET GetTopicList", "GET GetTopic", "POST Topic", "POST TopicLike", "POST TopicDetailLike",
            "POST TopicComment", "GET GetNewInfo", "GET Label", "POST Label", "POST OtherRecord", "PUT OtherRecord",
            "DELETE OtherRecord");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    // 8x8 灰色 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final String seedPath;

    private Seed s;
    private int seq;
    private final Map<String, String> sessions = new HashMap<String, String>();     // SID -> 账号ID (null = 未登录)
    private final Map<String, Boolean> access = new HashMap<String, Boolean>();     // SID -> InternetAccess
    private final Map<String, String> codes = new HashMap<String, String>();        // 手机|类型 -> 验证码
    private final Map<String, String> lastCodes = new HashMap<String, String>();    // 手机 -> 最后的验证码
    private final Map<String, List<Note>> notes = new HashMap<String, List<Note>>(); // 账号ID -> 消息
    private final Map<String, Lbl> labels = new HashMap<String, Lbl>();             // 名称 -> 标签
    private final Map<String, String> online = new HashMap<String, String>();       // 门户|客户端地址 -> 用户名
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();      // 上传的头像
    private final List<String> feedback = new ArrayList<String>();

    private StandInServer(int port, String seedPath) throws java.io.IOException {
        this.seedPath = seedPath;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port, System.getProperty("uulife.seed", "stubs/seed.json"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) System.setProperty("uulife.seed", args[1]);
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[StandIn] listening on " + server.base());
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    public synchronized void reset() {
        try (Reader rd = new InputStreamReader(new FileInputStream(seedPath), StandardCharsets.UTF_8)) {
            s = gson.fromJson(rd, Seed.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException("seed " + seedPath, e);
        }
        for (Acc a : s.Accounts) a.PasswordX = md5(a.Password);
        sessions.clear(); access.clear(); codes.clear(); lastCodes.clear(); notes.clear();
        labels.clear(); online.clear(); uploads.clear(); feedback.clear();
        for (Lbl l : s.HotLabels) labels.put(l.Name, l);
        seq = 1000;
    }

    // ---- HTTP ----
    @Override
    public void handle(HttpExchange ex) {
        try {
            Object out;
            synchronized (this) {
                out = dispatch(parse(ex));
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(raw.body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (java.io.IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws java.io.IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.name = ex.getRequestURI().getPath();
        r.sid = ex.getRequestHeaders().getFirst("SID");
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String body = new String(bo.toByteArray(), StandardCharsets.ISO_8859_1);
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                byte[] b = v.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) r.files.put(m.group(1), b);
                else r.p.put(m.group(1), new String(b, StandardCharsets.UTF_8));
            }
        } else if (bo.size() > 0) {
            form(new String(bo.toByteArray(), StandardCharsets.UTF_8), r.p);
        }
        System.out.println("[StandIn] " + r.method + " " + ex.getRequestURI());
        return r;
    }

    private static void form(String text, Map<String, String> into) throws java.io.IOException {
        for (String kv : text.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private Object dispatch(Req r) throws Exception {
        String path = r.name;
        if (path.startsWith("/img/")) {
            byte[] b = uploads.get(path.substring(5));
            return b != null ? new Raw(200, "image/jpeg", b) : new Raw(200, "image/png", PNG);
        }
        if (path.startsWith("/page/")) return page(path.substring(6));
        if (path.equals("/api/PayPage")) return page("pay");
        if (path.equals("/school/portal/pws")) return portal(r, "huawei2.com", s.Campus);
        if (path.equals("/unicom/portal/pws")) return portal(r, "huawei3.com", s.Unicom);
        if (path.equals("/pay/api/GetOrder")) return order(r);
        if (path.equals("/auth/api/Authorized") && r.method.equals("GET")) return authorized(r);
        if (path.startsWith("/api/")) {
            Object o = api(r.method + " " + path.substring(5), r, me(r));
            if (o != null) return o;
        }
        return new Raw(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String call, Req r, Acc me) throws Exception {
        switch (call) {
            case "GET Version":
                return m("BaseAddress", base() + "/api", "LastVersion", s.LastVersion, "MinVersion", s.MinVersion,
                        "UpdateAddress", pageUrl("update"));
            case "GET CheckUpdate":
                return ok("", "LastVersion", s.LastVersion, "UpdateAddress", pageUrl("update"));
            case "POST Init":
                return init(r);
            case "POST Login":
                return login(r);
            case "POST Logout":
                if (!sessions.containsKey(r.sid)) return err(3, "会话无效");
                sessions.put(r.sid, null);
                return ok("已退出登录");
            case "POST SendCode":
                return sendCode(r.p("PhoneNumber"), r.p("Type"));
            case "POST ValidateCode": {
                String ph = r.p("PhoneNumber"), c = r.p("Code");
                if (c != null && (c.equals(codes.get(ph + "|0")) || c.equals(codes.get(ph + "|1")))) return ok("验证成功");
                return err(1, "验证码错误");
            }
            case "POST ValidateIdentity": {
                Acc st = roster(r.p("StudentNo"), r.p("IDCard"));
                if (st == null) return err(1, "学号与身份证号不匹配");
                if (byStudentNo(st.StudentNo) != null) return err(1, "该学号已注册");
                return ok("验证成功");
            }
            case "POST Register":
                return register(r);
            case "POST ForgetPassword": {
                String ph = r.p("PhoneNumber");
                Acc a = byPhone(ph);
                if (a == null) return err(1, "该手机号未注册");
                if (!same(r.p("Code"), codes.get(ph + "|1"))) return err(1, "验证码错误或已失效");
                if (empty(r.p("NewPasswordX"))) return err(1, "密码不能为空");
                a.PasswordX = r.p("NewPasswordX");
                codes.remove(ph + "|1");
                return ok("密码已重置");
            }
            case "GET GetNewsList": {
                List<Object> items = new ArrayList<Object>();
                for (Item it : s.News)
                    items.add(m("ID", it.ID, "Title", it.Title, "From", it.From, "Time", it.Time, "Url", pageUrl(it.Page)));
                return ok("", "Items", items);
            }
            case "GET Slide":
            case "GET WebExtension": {
                List<Object> items = new ArrayList<Object>();
                for (Item it : call.equals("GET Slide") ? s.Slides : s.WebExtensions)
                    if (it.Type == r.i("Type", 0))
                        items.add(m("ImagePath", img(it.Image), "Name", it.Name, "Url", pageUrl(it.Page)));
                return ok("", "Items", items);
            }
            case "GET HotLabel": {
                int n = r.i("pageSize", r.i("Count", 10));
                List<Object> items = new ArrayList<Object>(), list = new ArrayList<Object>();
                for (Lbl l : s.HotLabels.subList(0, Math.min(Math.max(n, 0), s.HotLabels.size()))) {
                    items.add(labelItem(l, "ColorHex"));
                    list.add(m("ID", l.ID, "Name", l.Name, "R", l.R, "G", l.G, "B", l.B));
                }
                return ok("", "Items", items, "LableList", list);
            }
            case "GET LBSSchool": {
                final double lng, lat;
                try {
                    lng = Double.parseDouble(r.p("Longitude"));
                    lat = Double.parseDouble(r.p("Latitude"));
                } catch (Exception e) {
                    return err(1, "经纬度无效", "SchoolList", EMPTY);
                }
                List<School> list = new ArrayList<School>(s.Schools);
                Collections.sort(list, new Comparator<School>() {
                    public int compare(School a, School b) {
                        return Double.compare(dist(a, lng, lat), dist(b, lng, lat));
                    }
                });
                return schools(list);
            }
            case "GET SearchSchool": {
                String k = r.p("Keywold") == null ? "" : r.p("Keywold").trim().toLowerCase();
                List<School> list = new ArrayList<School>();
                for (School sc : s.Schools) if (sc.Name.toLowerCase().contains(k)) list.add(sc);
                return schools(list);
            }
            case "GET UpdateHometown":
                return ok("", "Items", s.Hometown);
            case "GET GetUnicomWIFI": {
                for (Cred c : s.Unicom)
                    if (c.Iccid.equalsIgnoreCase(String.valueOf(r.p("Iccid")).trim()))
                        return ok("", "UserName", c.UserName, "PasswordX", c.Password);
                return err(1, "未找到该SIM卡对应的联通账号", "UserName", "", "PasswordX", "");
            }
        }
        if (me == null) // 以下都需要登录
            return LOGIN_CALLS.contains(call) ? err(2, "请先登录", "Items", EMPTY, "TopicItems", EMPTY,
                    "LikeAccountItems", EMPTY, "CommentAccountItems", EMPTY) : null;
        return loggedInApi(call, r, me);
    }

    /** 需要登录的接口 */
    private Object loggedInApi(String call, Req r, Acc me) throws Exception {
        switch (call) {
            case "POST ChangePasswordCode":
                issue(me.Phone, "1");
                return ok("验证码已发送");
            case "POST UpdatePassword":
                if (!same(r.p("OidPasswordX"), me.PasswordX)) return err(1, "原密码错误");
                if (empty(r.p("NewPasswordX"))) return err(1, "新密码不能为空");
                me.PasswordX = r.p("NewPasswordX");
                sessions.put(r.sid, null);
                return ok("密码修改成功，请重新登录");
            case "POST ChangePhoneNumber": {
                String ph = r.p("PhoneNumber");
                if (byPhone(ph) != null) return err(1, "该手机号已注册");
                if (!same(r.p("Code"), codes.get(ph + "|0"))) return err(1, "验证码错误或已失效");
                codes.remove(ph + "|0");
                me.Phone = ph;
                return ok("手机号修改成功");
            }
            case "POST UpdateNickname":
                if (empty(r.p("Nickname"))) return err(1, "昵称不能为空");
                me.Nickname = r.p("Nickname");
                return ok("昵称已修改");
            case "POST UpdateSignature":
                if (r.p("Content") == null) return err(1, "签名不能为空");
                me.Signature = r.p("Content");
                return ok("签名已修改");
            case "POST Feedback":
                if (empty(r.p("Content"))) return err(1, "反馈内容不能为空");
                feedback.add(me.ID + ": " + r.p("Content"));
                return ok("感谢您的反馈");
            case "POST UpdateGender": {
                int g = r.i("Gender", -1);
                if (g < 0 || g > 2) return err(1, "性别参数错误");
                me.Gender = g;
                return ok("性别已修改");
            }
            case "POST InitUserInfo": {
                School sc = find(s.Schools, r.p("SchoolID"));
                if (empty(r.p("Nickname")) || sc == null) return err(1, "昵称或学校无效");
                me.Nickname = r.p("Nickname");
                me.SchoolName = sc.Name;
                return ok("资料已保存");
            }
            case "GET Personal":
                return personal(me);
            case "POST Personal":
                return updatePersonal(r, me);
            case "GET GetQRCode":
                return ok("", "AvatarUrl", img(me.Avatar), "Nickname", me.Nickname,
                        "SchoolName", me.SchoolName, "DepartmentName", me.DepartmentName, "ProfessionName", me.ProfessionName,
                        "Grade", me.Grade, "QrCodeUrl", img("qr_" + me.ID + ".png"));
            case "GET GetTopicList": {
                int page = Math.max(1, r.i("pageIndex", 1));
                List<Object> items = new ArrayList<Object>();
                for (int i = (page - 1) * s.PageSize; i < Math.min(page * s.PageSize, s.Topics.size()); i++)
                    items.add(topicItem(s.Topics.get(i), me));
                int unread = 0;
                for (Note n : notesOf(me.ID)) if (!n.Read) unread++;
                return ok("", "PageIndex", page, "NewInfoNumber", unread, "TopicItems", items);
            }
            case "GET GetTopic":
                return topicDetail(topic(r.p("TopicID")), me);
            case "POST Topic": {
                if (empty(r.p("Content"))) return err(1, "内容不能为空");
                Topic t = new Topic();
                t.ID = "t" + (++seq);
                t.Author = me.ID;
                t.Content = r.p("Content");
                t.Time = now();
                s.Topics.add(0, t);
                return ok("发布成功", "ID", t.ID);
            }
            case "POST TopicLike":
            case "POST TopicDetailLike": {
                Topic t = topic(r.p("TopicID"));
                if (t == null) return err(1, "动态不存在", "DynamicLikeAccountItems", EMPTY);
                boolean like = !t.Likes.remove(me.ID);
                if (like) {
                    t.Likes.add(me.ID);
                    notify(t.Author, t, me, t.Author, 2, "赞了你的动态");
                }
                if (call.equals("POST TopicLike"))
                    return ok("", "IsLike", like, "LikeNumber", t.Likes.size(), "TopicID", t.ID,
                            "TargetAccountID", t.Author);
                return ok("", "IsLike", like, "DynamicLikeAccountItems", likers(t));
            }
            case "POST TopicComment": {
                Topic t = topic(r.p("ID"));
                if (t == null) return err(1, "动态不存在");
                if (empty(r.p("Content"))) return err(1, "评论不能为空");
                Cmt c = new Cmt();
                c.Type = r.i("Type", 0) == 1 ? 1 : 0;
                c.Source = me.ID;
                c.Target = c.Type == 1 && acc(r.p("TargetAccountID")) != null ? r.p("TargetAccountID") : t.Author;
                c.Content = r.p("Content");
                c.Time = now();
                t.Comments.add(c);
                notify(c.Target, t, me, c.Target, c.Type, c.Content);
                if (!t.Author.equals(c.Target)) notify(t.Author, t, me, c.Target, c.Type, c.Content);
                return ok("评论成功");
            }
            case "GET GetNewInfo": {
                List<Object> items = new ArrayList<Object>();
                List<Note> mine = notesOf(me.ID);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    Note n = mine.get(i);
                    n.Read = true;
                    Topic t = topic(n.TopicID);
                    items.add(m("TopicID", n.TopicID, "Content", n.Content, "Time", n.Time, "Type", n.Type,
                            "TopicImagePath", t == null || t.Images.isEmpty() ? "" : img(t.Images.get(0)),
                            "AvatarUrl", img(acc(n.Source).Avatar), "SourceAccountName", acc(n.Source).Nickname,
                            "TargetAccountName", acc(n.Target).Nickname));
                }
                return ok("", "Items", items);
            }
            case "GET Label": {
                List<Object> items = new ArrayList<Object>();
                for (String name : me.Labels) items.add(labelItem(label(name), "ColorHex"));
                return ok("", "Items", items);
            }
            case "POST Label":
                setLabels(me, r.p("LableNameList"));
                return ok("标签已保存");
            case "POST OtherRecord":
            case "PUT OtherRecord": {
                Rec rec = new Rec();
                if (call.startsWith("PUT") && (rec = findRec(me, r.p("ID"))) == null) return err(1, "记录不存在");
                String name = r.p("SchoolName"), st = r.p("StartTime"), en = r.p("EndTime");
                if (empty(name) || st == null || en == null || !st.matches("\\d{4}") || !en.matches("\\d{4}"))
                    return err(1, "学校名称或年份格式错误");
                rec.SchoolName = name;
                rec.StartTime = st;
                rec.EndTime = en;
                if (r.p("GradeName") != null) rec.GradeName = r.p("GradeName");
                if (rec.ID == null) {
                    rec.ID = "r" + (++seq);
                    me.Records.add(rec);
                }
                return ok("保存成功", "ID", rec.ID);
            }
            case "DELETE OtherRecord": {
                Rec rec = findRec(me, r.p("ID"));
                if (rec == null) return err(1, "记录不存在");
                me.Records.remove(rec);
                return ok("删除成功");
            }
        }
        return null;
    }

    // ---- 会话与账号 ----
    private Object init(Req r) {
        String sid = r.sid;
        if (empty(sid) || !sessions.containsKey(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, null);
        }
        Acc a = acc(sessions.get(sid));
        return m("SessionID", sid, "Status", 0, "Msg", "", "Logon", a != null, "Account", a == null ? null : account(a),
                "SchoolSSID", s.SchoolSSID, "SchoolWIFIGuideAddress", pageUrl("school-guide"),
                "UnicomSSID", s.UnicomSSID, "UnicomWIFIGuideAddress", pageUrl("unicom-guide"),
                "AgreementAddress", pageUrl("agreement"), "AboutAddress", pageUrl("about"),
                "DegreesList", s.DegreesList);
    }

    private Object login(Req r) {
        if (!sessions.containsKey(r.sid)) return err(3, "会话无效，请重新打开应用");
        String id = r.p("Identity"), type = r.p("Type");
        Acc a = empty(id) ? null : "0".equals(type) ? byPhone(id) : "1".equals(type) ? byStudentNo(id) : null;
        if (a == null || !same(r.p("PasswordX"), a.PasswordX)) return err(1, "账号或密码错误");
        sessions.put(r.sid, a.ID);
        return m("Status", 0, "Msg", "登录成功", "AccountID", a.ID, "AvatarUrl", img(a.Avatar), "Nickname", a.Nickname,
                "Gender", a.Gender, "SchoolName", a.SchoolName, "DepartmentName", a.DepartmentName,
                "ProfessionName", a.ProfessionName, "Grade", a.Grade, "MobilePhone", a.Phone,
                "RequirePayment", a.RequirePayment, "AccountStatus", 0, "Account", account(a));
    }

    private Object sendCode(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) return err(1, "手机号格式错误");
        if ("0".equals(type) && byPhone(phone) != null) return err(1, "该手机号已注册");
        if ("1".equals(type) && byPhone(phone) == null) return err(1, "该手机号未注册");
        if (!"0".equals(type) && !"1".equals(type)) return err(1, "验证码类型错误");
        issue(phone, type);
        return ok("验证码已发送");
    }

    private void issue(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[StandIn] code for " + phone + " (Type " + type + "): " + code);
    }

    private Object register(Req r) {
        String ph = r.p("PhoneNumber"), no = r.p("StudentNo") == null ? "" : r.p("StudentNo");
        if (byPhone(ph) != null) return err(1, "该手机号已注册");
        if (!same(r.p("Code"), codes.get(ph + "|0"))) return err(1, "验证码错误或已失效");
        if (empty(r.p("PasswordX"))) return err(1, "密码不能为空");
        Acc st = roster(no, r.p("IDCard"));
        if (!no.isEmpty() && st == null) return err(1, "学号与身份证号不匹配");
        if (!no.isEmpty() && byStudentNo(no) != null) return err(1, "该学号已注册");
        Acc a = st == null ? new Acc() : gson.fromJson(gson.toJson(st), Acc.class); // 复制花名册中的学籍
        a.ID = "a" + (++seq);
        a.Phone = ph;
        a.PasswordX = r.p("PasswordX");
        a.Nickname = "优悠用户" + ph.substring(ph.length() - 4);
        s.Accounts.add(a);
        codes.remove(ph + "|0");
        if (sessions.containsKey(r.sid)) sessions.put(r.sid, a.ID);
        return ok("注册成功", "AccountID", a.ID);
    }

    private Object personal(Acc a) {
        List<Object> lbls = new ArrayList<Object>(), univ = new ArrayList<Object>(), other = new ArrayList<Object>();
        for (String name : a.Labels) lbls.add(labelItem(label(name), "ColorHEX"));
        if (!a.SchoolName.isEmpty())
            univ.add(m("ID", "u" + a.ID, "SchoolName", a.SchoolName, "DepartmentName", a.DepartmentName,
                    "ProfessionlName", a.ProfessionName, "StartTime", a.EnrolledYear == 0 ? "" : "" + a.EnrolledYear,
                    "EndTime", a.EnrolledYear == 0 ? "" : "" + (a.EnrolledYear + 4), "Degrees", a.Degrees, "Status", 0));
        for (Rec rec : a.Records)
            other.add(m("ID", rec.ID, "SchoolName", rec.SchoolName, "StartTime", rec.StartTime, "EndTime", rec.EndTime,
                    "GradeName", rec.GradeName));
        Map<String, Object> o = ok("", "ID", a.ID, "AvatarUrl", img(a.Avatar), "Nickname", a.Nickname,
                "Gender", a.Gender, "Age", a.Age, "Constellation", a.Constellation, "Signature", a.Signature,
                "LableItems", lbls, "UniversityRecordItems", univ, "OtherRecordItems", other);
        String[] kinds = {"Province", "City", "Area"};
        for (String where : new String[]{"Hometown", "Location"}) {
            int[] ids = where.equals("Hometown") ? a.Hometown : a.Location;
            List<Place> level = s.Hometown;
            for (int i = 0; i < 3; i++) {
                Place p = null;
                for (Place q : level == null ? new ArrayList<Place>() : level) if (q.ID == ids[i]) p = q;
                o.put(where + kinds[i] + "ID", p == null ? 0 : p.ID);
                o.put(where + kinds[i] + "Name", p == null ? "" : p.Name);
                level = p == null ? null : p.Items;
            }
        }
        return o;
    }

    private Object updatePersonal(Req r, Acc me) {
        if (!empty(r.p("Nickname"))) me.Nickname = r.p("Nickname");
        if (r.p("Signature") != null) me.Signature = r.p("Signature");
        me.Gender = r.i("Gender", me.Gender);
        me.Degrees = r.i("Degrees", me.Degrees);
        if (r.i("EnrolledYear", 0) > 0) {
            me.EnrolledYear = r.i("EnrolledYear", 0);
            me.Grade = me.EnrolledYear + "级";
        }
        if (r.p("ClassName") != null) me.ClassName = r.p("ClassName");
        if (r.p("DormitoryName") != null) me.DormitoryName = r.p("DormitoryName");
        School sc = find(s.Schools, r.p("SchoolID"));
        if (sc != null) {
            me.SchoolName = sc.Name;
            School dep = find(sc.Departments, r.p("DepartmentID"));
            if (dep != null) me.DepartmentName = dep.Name;
        }
        if (r.p("LableNameList") != null) setLabels(me, r.p("LableNameList"));
        byte[] avatar = r.files.get("AvatarImage");
        if (avatar != null && avatar.length > 0) {
            me.Avatar = "avatar_" + me.ID + "_" + (++seq) + ".jpg";
            uploads.put(me.Avatar, avatar);
        }
        return ok("资料已保存", "AvatarUrl", img(me.Avatar), "Nickname", me.Nickname);
    }

    private void setLabels(Acc me, String list) {
        me.Labels.clear();
        for (String name : (list == null ? "" : list).split(","))
            if (!name.trim().isEmpty() && !me.Labels.contains(name.trim())) me.Labels.add(label(name.trim()).Name);
    }

    /** 按名称取标签, 没有就新建 (颜色由名称算出) */
    private Lbl label(String name) {
        Lbl l = labels.get(name);
        if (l == null) {
            int h = name.hashCode();
            l = new Lbl();
            l.ID = "l" + (++seq);
            l.Name = name;
            l.R = 60 + (h & 0x7f);
            l.G = 60 + ((h >> 8) & 0x7f);
            l.B = 60 + ((h >> 16) & 0x7f);
            labels.put(name, l);
        }
        return l;
    }

    private Map<String, Object> labelItem(Lbl l, String hexKey) {
        return m("ID", l.ID, "Name", l.Name, "ColorR", l.R, "ColorG", l.G, "ColorB", l.B,
                hexKey, String.format("#%02X%02X%02X", l.R, l.G, l.B));
    }

    private Map<String, Object> account(Acc a) {
        return m("Status", 0, "SchoolName", a.SchoolName, "MobilePhone", a.Phone, "RequirePayment", a.RequirePayment,
                "Nickname", a.Nickname, "Grade", a.Grade, "AvatarUrl", img(a.Avatar), "ProfessionName", a.ProfessionName,
                "DepartmentName", a.DepartmentName);
    }

    // ---- 动态 ----
    private Map<String, Object> author(Acc a, String idKey) {
        return m(idKey, a.ID, "AvatarUrl", img(a.Avatar), "Nickname", a.Nickname, "Gender", a.Gender,
                "SchoolName", a.SchoolName, "DepartmentName", a.DepartmentName, "ProfessionName", a.ProfessionName,
                "Grade", a.Grade);
    }

    private Map<String, Object> topicItem(Topic t, Acc me) {
        return m("ID", t.ID, "Content", t.Content, "Time", t.Time, "LikeNumber", t.Likes.size(),
                "CommentNumber", t.Comments.size(), "IsLike", t.Likes.contains(me.ID), "IsComment", commented(t, me),
                "ImagePath", imgs(t.Images), "TopicAccountItem", author(acc(t.Author), "ID"));
    }

    private Object topicDetail(Topic t, Acc me) {
        if (t == null) return err(1, "动态不存在", "LikeAccountItems", EMPTY, "CommentAccountItems", EMPTY);
        List<Object> cs = new ArrayList<Object>();
        for (Cmt c : t.Comments) {
            Acc src = acc(c.Source), dst = acc(c.Target);
            cs.add(m("AvatarUrl", img(src.Avatar), "SourceAccountName", src.Nickname, "SourceAccountID", src.ID,
                    "TargetAccountName", dst.Nickname, "TargetAccountID", dst.ID, "Content", c.Content,
                    "CommentTime", c.Time, "Type", c.Type));
        }
        return ok("", "TopicAccount", author(acc(t.Author), "AccountID"),
                "Topic", m("TopicID", t.ID, "Content", t.Content, "Time", t.Time, "IsLike", t.Likes.contains(me.ID),
                        "IsComment", commented(t, me), "ImagePath", imgs(t.Images)),
                "LikeAccountItems", likers(t), "CommentAccountItems", cs);
    }

    private List<Object> likers(Topic t) {
        List<Object> out = new ArrayList<Object>();
        for (String id : t.Likes) out.add(m("ID", id, "AvatarUrl", img(acc(id).Avatar)));
        return out;
    }

    private static boolean commented(Topic t, Acc me) {
        for (Cmt c : t.Comments) if (c.Source.equals(me.ID)) return true;
        return false;
    }

    private void notify(String owner, Topic t, Acc from, String target, int type, String content) {
        if (owner.equals(from.ID)) return;
        Note n = new Note();
        n.TopicID = t.ID;
        n.Source = from.ID;
        n.Target = target;
        n.Type = type;
        n.Content = content;
        n.Time = now();
        notesOf(owner).add(n);
    }

    private List<Note> notesOf(String id) {
        if (!notes.containsKey(id)) notes.put(id, new ArrayList<Note>());
        return notes.get(id);
    }

    // ---- AUTH, 门户, 支付 ----
    private Object authorized(Req r) {
        if (empty(r.sid) || !sessions.containsKey(r.sid)) return err(3, "会话无效");
        if (r.p("InternetAccess") != null) {
            access.put(r.sid, Boolean.parseBoolean(r.p("InternetAccess")));
            return ok("");
        }
        return ok("", "SafeChannel", true, "InternetAccess", Boolean.TRUE.equals(access.get(r.sid)));
    }

    private Object portal(Req r, String service, List<Cred> creds) throws Exception {
        String key = service + "|" + r.ip;
        if ("lo".equals(r.p("t"))) {
            String user = online.remove(key);
            return portalReply(user == null ? 2 : 1, user == null ? "用户不在线" : "");
        }
        if (!"li".equals(r.p("t"))) return portalReply(2, "未知请求");
        String name = r.p("userName") == null ? "" : r.p("userName");
        if (!name.endsWith("@" + service) || !service.equals(r.p("serviceType"))) return portalReply(2, "服务类型错误");
        name = name.substring(0, name.length() - service.length() - 1);
        String pw;
        try {
            pw = new String(Base64.getDecoder().decode(String.valueOf(r.p("userPwd")).replace(' ', '+').replaceAll("\\s", "")),
                    StandardCharsets.US_ASCII);
        } catch (IllegalArgumentException e) {
            return portalReply(2, "密码格式错误");
        }
        for (Cred c : creds)
            if (c.UserName.equals(name) && c.Password.equals(pw)) {
                online.put(key, name);
                return portalReply(1, "");
            }
        return portalReply(2, "用户名或密码错误");
    }

    /** 门户回复: base64(URL编码的JSON) */
    private Raw portalReply(int errorNumber, String reason) throws Exception {
        String json = gson.toJson(m("errorNumber", errorNumber, "portServIncludeFailedReason", reason));
        byte[] b = Base64.getEncoder().encode(URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.US_ASCII));
        return new Raw(200, "text/plain", b);
    }

    private Object order(Req r) {
        for (Order o : s.Orders)
            if (o.OrderID.equals(r.p("OrderID")) && (r.p("TradeType") == null || o.Type.equals(r.p("TradeType"))))
                return ok("", "OrderID", o.OrderID, "Description", o.Description, "Total", o.Total,
                        "OrderNo", o.OrderNo);
        return err(1, "订单不存在");
    }

    /** 网页: seed 的 Pages、新闻/轮播/扩展的 Page, 以及支付页 pay */
    private Raw page(String name) {
        String title = s.Pages.get(name), body = "";
        for (List<Item> list : java.util.Arrays.asList(s.Slides, s.News, s.WebExtensions))
            for (Item it : list)
                if (name.equals(it.Page)) {
                    title = it.Title != null ? it.Title : it.Name;
                    if (it.From != null) body = "<p>" + it.From + " " + it.Time + "</p>";
                }
        if (name.equals("pay"))
            for (Order o : s.Orders)
                body += "<p><a href=\"navtive://payment?Type=" + o.Type + "&OrderID=" + o.OrderID + "\">"
                        + o.Description + " ￥" + o.Total + "</a></p>";
        if (title == null) return new Raw(404, "text/plain", new byte[0]);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "<p><a href=\"navtive://close\">关闭</a></p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private String pageUrl(String name) { return base() + "/page/" + name; }

    // ---- 小工具 ----
    private Acc me(Req r) { return r.sid == null ? null : acc(sessions.get(r.sid)); }

    private Acc acc(String id) {
        for (Acc a : s.Accounts) if (a.ID.equals(id)) return a;
        return null;
    }

    private Acc byPhone(String phone) {
        for (Acc a : s.Accounts) if (!empty(phone) && a.Phone.equals(phone)) return a;
        return null;
    }

    private Acc byStudentNo(String no) {
        for (Acc a : s.Accounts) if (!empty(no) && a.StudentNo.equals(no)) return a;
        return null;
    }

    private Acc roster(String no, String idCard) {
        for (Acc st : s.Roster) if (!empty(no) && st.StudentNo.equals(no) && st.IDCard.equalsIgnoreCase(String.valueOf(idCard).trim())) return st;
        return null;
    }

    private Topic topic(String id) {
        for (Topic t : s.Topics) if (t.ID.equals(id)) return t;
        return null;
    }

    private static Rec findRec(Acc a, String id) {
        for (Rec rec : a.Records) if (rec.ID.equals(id)) return rec;
        return null;
    }

    private static School find(List<School> list, String id) {
        for (School sc : list) if (sc.ID.equals(id)) return sc;
        return null;
    }

    private static double dist(School sc, double lng, double lat) {
        return (sc.Lng - lng) * (sc.Lng - lng) + (sc.Lat - lat) * (sc.Lat - lat);
    }

    private static Object schools(List<School> list) {
        List<Object> out = new ArrayList<Object>();
        for (School sc : list) out.add(m("ID", sc.ID, "Name", sc.Name));
        return ok("", "SchoolList", out);
    }

    private String img(String name) { return base() + "/img/" + name; }

    private List<String> imgs(List<String> names) {
        List<String> out = new ArrayList<String>();
        for (String n : names) out.add(img(n));
        return out;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    private static boolean same(String given, String expected) { return given != null && expected != null && given.equalsIgnoreCase(expected); }

    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Map<String, Object> ok(String msg, Object... extra) { return err(0, msg, extra); }

    /** 信封 Status/Msg 加上 extra 的键值 */
    private static Map<String, Object> err(int status, String msg, Object... extra) {
        Map<String, Object> o = m("Status", status, "Msg", msg);
        o.putAll(m(extra));
        return o;
    }
}
