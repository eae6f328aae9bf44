// Stands in for the app's server: the HTTP JSON API that app.api.ApiService and app.api.AuthService
// call (their paths under /service/api/), the image and file hosts the app names, and the crash-log
// endpoint. In-memory state seeded from seed.json beside this file; every call answers HTTP 200
// with {status, message, data} and the status codes of app/search/ResponseCode.kt.
package vtapserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public final class StubServer {
    static final int OK = 0, FAILED = -1, INVALID_TOKEN = 401, NOT_FOUND = 1015, NOT_VERIFIED = 1047,
            HAS_UPDATE_VERSION = 1063, REFRESH_TOKEN_EXPIRE = 1068, SET_CHECK_LIST_ERROR = 1074, TOKEN_EXPIRE = 1079;
    static final int LOGIN = 1, FORGET_PASSWORD = 2, REGISTER = 4; // AuthAction codes
    static final String PREFIX = "/service/api/";

    /** A code the server "sent by SMS". */
    public record Sms(String phone, int action, String code) {}

    /** Every code sent, oldest first; tests and the launcher read codes here. */
    public static final List<Sms> outbox = new ArrayList<>();
    /** Bodies posted to the crash-log endpoint. */
    public static final List<String> crashLogs = new ArrayList<>();
    /** How long an access token lives. */
    public static long tokenLifetimeMillis = 60 * 60 * 1000;
    /** A release newer than the seed's; when set, clients of any other version are told to update (1063). */
    public static String newRelease;
    /** While set, answers are held back (a test leaves a screen before its answer arrives). */
    public static volatile boolean holdAnswers;

    static final class Account {
        int id; String nationalCode, phone, password, firstName, lastName, companyName, certificate, fcm, picture;
        String pendingPhone, phoneCode, loginCode, resetCode;
        int activityType, tiCompanyId; boolean verified;
    }

    record Session(Account account, long expires, String refreshToken) {}

    static final Gson gson = new Gson();
    static final Random random = new Random();
    static HttpServer server;
    static String baseUrl;
    static JsonObject seed;
    static List<Account> accounts;
    static Map<String, Session> sessions;
    static Map<String, Account> refreshTokens;
    static List<JsonObject> reports, images, tickets, driverImages;
    static Map<String, byte[]> files;
    static int nextId;

    private StubServer() {}

    /** Starts a fresh server on 127.0.0.1 (port 0 picks a free one); returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::exchange);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last code sent to phone, or null. */
    public static synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).phone().equals(phone)) return outbox.get(i).code();
        return null;
    }

    static void reset() throws IOException {
        Path file = Path.of(System.getProperty("user.dir"), "stubs", "vtapserver", "seed.json");
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        outbox.clear(); crashLogs.clear(); newRelease = null; holdAnswers = false;
        accounts = new ArrayList<>(); sessions = new HashMap<>(); refreshTokens = new HashMap<>();
        reports = new ArrayList<>(); images = new ArrayList<>(); tickets = new ArrayList<>(); driverImages = new ArrayList<>(); files = new HashMap<>();
        nextId = 100;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = o.get("id").getAsInt(); a.nationalCode = str(o, "nationalCode"); a.phone = str(o, "phoneNumber");
            a.password = str(o, "password"); a.firstName = str(o, "firstName"); a.lastName = str(o, "lastName");
            a.companyName = str(o, "companyName"); a.certificate = str(o, "certificateNumber");
            a.activityType = o.get("activityType").getAsInt(); a.verified = o.get("verified").getAsBoolean();
            a.tiCompanyId = o.get("tiCompanyId").getAsInt();
            accounts.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject items = new JsonObject();
            for (JsonElement t : seed.getAsJsonArray("checkListTemplate")) {
                JsonObject done = new JsonObject();
                done.addProperty("isHealthy", r.get("finalStatus").getAsInt() != 2);
                items.add(itemId(str(r, "vehicleId"), t.getAsJsonObject()), done);
            }
            addReport(accounts.get(0), vehicle(str(r, "vehicleId")), r.get("finalStatus").getAsInt(), str(r, "submitDate"), str(r, "inspectionDate"), items);
        }
        for (JsonElement e : seed.getAsJsonArray("feedbacks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("id", "f" + nextId++);
            t.addProperty("typeName", feedbackType(t.get("typeId").getAsInt()));
            for (JsonElement m : t.getAsJsonArray("messages")) {
                m.getAsJsonObject().addProperty("id", "m" + nextId++);
                m.getAsJsonObject().addProperty("feedbackId", str(t, "id"));
                m.getAsJsonObject().addProperty("isSeen", true);
            }
            tickets.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("driverImages")) { // photos the driver's app sent for a check-list item
            JsonObject d = e.getAsJsonObject(), image = new JsonObject();
            String code = "drv" + nextId++;
            for (JsonElement t : seed.getAsJsonArray("checkListTemplate"))
                if (t.getAsJsonObject().get("code").equals(d.get("item"))) image.addProperty("vtapChecklistId", itemId(str(d, "vehicleId"), t.getAsJsonObject()));
            image.addProperty("code", code);
            image.addProperty("link", "/CheckList/DriverImage/" + code + "/File");
            image.addProperty("detailId", "");
            for (String k : List.of("description", "latitude", "longitude")) image.add(k, d.get(k));
            driverImages.add(image);
            files.put("CheckList/DriverImage/" + code + "/File", jpeg());
        }
        files.put("Instruction/File/guide.pdf", pdf("VTAP user guide"));
        files.put("Instruction/File/intro.mp4", mp4());
        files.put(str(seed.getAsJsonObject("latestVersion"), "address"), "A release package signed by the publisher's key".getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP ----

    record Reply(int status, String message, Object data) {}

    static Reply ok(Object data) { return new Reply(OK, "", data); }
    static Reply fail(int status, String message) { return new Reply(status, message, null); }

    static void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex);
            while (holdAnswers) try { Thread.sleep(10); } catch (InterruptedException e) { break; }
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) { send(ex, 404, "text/plain", new byte[0]); return; }
            String route = path.substring(PREFIX.length());
            synchronized (StubServer.class) {
                byte[] file = files.get(route);
                if (file != null && ex.getRequestMethod().equals("GET")) {
                    send(ex, 200, route.endsWith(".pdf") ? "application/pdf" : route.endsWith(".mp4") ? "video/mp4" : "image/jpeg", file);
                    return;
                }
                Reply reply;
                try {
                    reply = route(ex, route, body);
                } catch (RuntimeException e) {
                    reply = fail(FAILED, "Bad request: " + e);
                }
                if (reply == null) { send(ex, 404, "text/plain", new byte[0]); return; }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("status", reply.status());
                envelope.addProperty("message", reply.message());
                envelope.add("data", gson.toJsonTree(reply.data()));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    static Reply route(HttpExchange ex, String route, byte[] body) throws IOException {
        String[] p = route.split("/");
        String method = ex.getRequestMethod();
        if (newRelease != null && !newRelease.equals(ex.getRequestHeaders().getFirst("version-app"))
                && !route.equals("App/Update") && !route.equals("ExceptionLog/SetLog")) return fail(HAS_UPDATE_VERSION, "Please update the app");
        // Calls open without a session.
        switch (route) {
            case "Account/Institutions": return ok(seed.get("institutions"));
            case "Account/SignUp": return signUp(json(body));
            case "Account/SignIn": return signIn(json(body));
            case "Account/SendCode": return sendCode(json(body));
            case "Account/VerifyPhone": return verifyPhone(json(body));
            case "Account/VerifyLogin": return verifyLogin(json(body));
            case "Account/ForgotPassword": return forgotPassword(json(body));
            case "Account/VerifyForgotPassword": return verifyForgotPassword(json(body));
            case "Account/ResetPassword": return resetPassword(json(body));
            case "Account/ChangeMobile": return changeMobile(json(body));
            case "Account/RefreshToken": return refresh(json(body));
            case "App/Update": return update(ex.getRequestHeaders().getFirst("version-app"));
            case "ExceptionLog/SetLog": return crashLog(ex, body);
            default: break;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Session session = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
        if (session == null) return fail(INVALID_TOKEN, "Invalid token");
        if (System.currentTimeMillis() > session.expires()) return fail(TOKEN_EXPIRE, "Token expired");
        Account a = session.account();
        switch (route) {
            case "Account/ChangePassword": return changePassword(a, json(body));
            case "User/Info": return ok(userInfo(a));
            case "User/Logout":
                sessions.values().removeIf(s -> s == session);
                refreshTokens.remove(session.refreshToken());
                return ok(null);
            case "User/ProfilePicture": {
                byte[] picture = multipart(ex, body).get("File");
                if (picture == null || picture.length == 0) return fail(FAILED, "No picture");
                a.picture = "User/Picture/" + a.id + "-" + nextId++ + ".jpg";
                files.put(a.picture, picture);
                return ok("/" + a.picture);
            }
            case "User/ProfilePicture/Remove":
                if (a.picture == null) return fail(NOT_FOUND, "No profile picture");
                files.remove(a.picture);
                a.picture = null;
                return ok(null);
            case "User/FcmToken": a.fcm = str(json(body), "fcmID"); return ok(null);
            case "Home/Menus": return ok(menus(a));
            case "Home/TrailerTypes": return ok(seed.get("trailerTypes"));
            case "Home/TiCompanies": return ok(tiCompanies(a));
            case "Home/Companies": return ok(companies(query(ex, "name")));
            case "Home/InquireVehicle": { Object v = inquire(json(body)); return v instanceof Reply r ? r : ok(null); }
            case "Home/TechnicalInspection": return technicalInspection(a, json(body));
            case "Vehicle/List": return vehicleList(json(body));
            case "Report/List": return reportList(a, json(body));
            case "Report/Chart": return chart(a, json(body));
            case "CheckList/Set": return setCheckList(a, json(body));
            case "CheckList/Image": return uploadImage(multipart(ex, body));
            case "Instruction/Faqs": return ok(seed.get("faqs"));
            case "Instruction/List": return ok(instructions());
            case "Feedback/Add": return addFeedback(a, multipart(ex, body));
            case "Feedback/List": return feedbackList(a, json(body));
            case "Feedback/Conversation": return conversation(a, json(body));
            case "Feedback/Message": return addMessage(a, multipart(ex, body));
            default: break;
        }
        if (p.length == 3 && route.startsWith("Home/TiCompanies/") && method.equals("POST")) return activateTiCompany(a, Integer.parseInt(p[2]));
        if (p.length == 3 && route.startsWith("Report/Detail/")) return reportDetail(a, p[2]);
        if (p.length >= 3 && route.startsWith("CheckList/Images/")) return ok(imagesOf(p[2], p.length > 3 ? p[3] : ""));
        if (p.length >= 3 && route.startsWith("CheckList/DriverImages/")) {
            JsonArray out = new JsonArray();
            for (JsonObject i : driverImages) if (str(i, "vtapChecklistId").equals(p[2]) && str(i, "detailId").equals(p.length > 3 ? p[3] : "")) out.add(i);
            return ok(out);
        }
        if (p.length == 4 && route.startsWith("CheckList/Image/") && p[3].equals("Delete")) return deleteImage(p[2]);
        if (p.length == 2 && route.startsWith("CheckList/")) return checkList(p[1]);
        return null;
    }

    // ---- accounts ----

    static Account account(String identifier) {
        if (identifier == null) return null;
        return accounts.stream().filter(a -> identifier.equals(a.nationalCode) || identifier.equals(a.phone)).findFirst().orElse(null);
    }

    static String sendSms(String phone, int action) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        outbox.add(new Sms(phone, action, code));
        return code;
    }

    static Reply signUp(JsonObject b) {
        String nationalCode = str(b, "userName"), phone = str(b, "phoneNumber"), password = str(b, "password");
        if (nationalCode == null || !nationalCode.matches("\\d{10}")) return fail(FAILED, "National code must be 10 digits");
        if (phone == null || !phone.matches("0?9\\d{9}")) return fail(FAILED, "Invalid mobile number");
        if (password == null || password.length() < 6) return fail(FAILED, "Password must be at least 6 characters");
        boolean institution = false;
        for (JsonElement i : seed.getAsJsonArray("institutions")) institution |= str(i.getAsJsonObject(), "id").equals(str(b, "educationalInstitutionId"));
        if (!institution) return fail(FAILED, "Choose an institution");
        Account taken = account(nationalCode);
        if (taken == null) taken = account(phone);
        if (taken != null && taken.verified) return fail(FAILED, "An account with this national code or mobile exists");
        if (taken != null) accounts.remove(taken);
        Account a = new Account();
        a.id = nextId++; a.nationalCode = nationalCode; a.phone = phone; a.password = password;
        a.firstName = str(b, "firstName"); a.lastName = str(b, "lastName"); a.activityType = b.get("activityType").getAsInt();
        a.phoneCode = sendSms(phone, REGISTER);
        accounts.add(a);
        return ok(null);
    }

    static Reply signIn(JsonObject b) {
        Account a = account(str(b, "username"));
        if (a == null || !a.password.equals(str(b, "password"))) return fail(FAILED, "Wrong username or password");
        JsonObject result = new JsonObject();
        result.addProperty("token", UUID.randomUUID().toString());
        if (!a.verified) return new Reply(NOT_VERIFIED, "Mobile number not verified", result);
        a.loginCode = sendSms(a.phone, LOGIN);
        return ok(result);
    }

    static Reply sendCode(JsonObject b) {
        Account a = account(str(b, "identifier"));
        if (a == null) return fail(NOT_FOUND, "No such account");
        int action = b.get("action").getAsInt();
        switch (action) {
            case LOGIN -> a.loginCode = sendSms(a.phone, LOGIN);
            case FORGET_PASSWORD -> a.resetCode = sendSms(a.phone, FORGET_PASSWORD);
            case REGISTER -> a.phoneCode = sendSms(a.pendingPhone != null ? a.pendingPhone : a.phone, REGISTER);
            default -> { return fail(FAILED, "Unknown action"); }
        }
        return ok(null);
    }

    static Reply changeMobile(JsonObject b) {
        Account a = account(str(b, "username"));
        String phone = str(b, "phoneNumber");
        if (a == null) return fail(NOT_FOUND, "No such account");
        if (phone == null || !phone.matches("0?9\\d{9}")) return fail(FAILED, "Invalid mobile number");
        Account other = account(phone);
        if (other != null && other != a) return fail(FAILED, "This mobile number is in use");
        a.pendingPhone = phone;
        a.phoneCode = sendSms(phone, REGISTER);
        return ok(null);
    }

    static Reply verifyPhone(JsonObject b) {
        Account a = account(str(b, "userName"));
        if (a == null || a.phoneCode == null || !a.phoneCode.equals(str(b, "code"))) return fail(FAILED, "Wrong code");
        String phone = a.pendingPhone != null ? a.pendingPhone : a.phone;
        if (!blank(str(b, "phoneNumber")) && !phone.equals(str(b, "phoneNumber"))) return fail(FAILED, "Wrong mobile number"); // signing in unverified, the app knows only the user name
        a.phone = phone; a.pendingPhone = null; a.phoneCode = null; a.verified = true;
        if (str(b, "fcmID") != null) a.fcm = str(b, "fcmID");
        return ok(null);
    }

    static Reply verifyLogin(JsonObject b) {
        Account a = account(str(b, "identifier"));
        if (a == null || a.loginCode == null || !a.loginCode.equals(str(b, "otp"))) return fail(FAILED, "Wrong code");
        a.loginCode = null;
        if (str(b, "fcmToken") != null) a.fcm = str(b, "fcmToken");
        JsonObject user = tokens(a);
        user.addProperty("id", a.id);
        user.add("userInfo", userInfo(a));
        return ok(user);
    }

    static JsonObject tokens(Account a) {
        String token = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + tokenLifetimeMillis;
        sessions.put(token, new Session(a, expires, refresh));
        refreshTokens.put(refresh, a);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("refreshToken", refresh);
        o.addProperty("expireDateTime", LocalDateTime.now().plusNanos(tokenLifetimeMillis * 1_000_000).withNano(0).toString());
        return o;
    }

    static Reply refresh(JsonObject b) {
        Account a = refreshTokens.remove(String.valueOf(str(b, "refreshToken")));
        if (a == null) return fail(REFRESH_TOKEN_EXPIRE, "Please sign in again");
        String old = str(b, "refreshToken");
        sessions.values().removeIf(s -> s.refreshToken().equals(old));
        JsonObject t = tokens(a);
        t.remove("expireDateTime");
        return ok(t);
    }

    static Reply forgotPassword(JsonObject b) {
        Account a = account(str(b, "username"));
        if (a == null) return fail(NOT_FOUND, "No account with this mobile number");
        a.resetCode = sendSms(a.phone, FORGET_PASSWORD);
        return ok(null);
    }

    static Reply verifyForgotPassword(JsonObject b) {
        Account a = account(str(b, "identifier"));
        if (a == null || a.resetCode == null || !a.resetCode.equals(str(b, "otp"))) return fail(FAILED, "Wrong code");
        return ok(null);
    }

    static Reply resetPassword(JsonObject b) {
        Account a = account(str(b, "userName"));
        if (a == null || a.resetCode == null || !a.resetCode.equals(str(b, "code"))) return fail(FAILED, "Wrong code");
        String password = str(b, "newPassword");
        if (password == null || password.length() < 6) return fail(FAILED, "Password must be at least 6 characters");
        a.password = password; a.resetCode = null;
        return ok(null);
    }

    /** The home menu; accounts with the passenger role also get the passenger list. */
    static JsonArray menus(Account a) {
        JsonArray menus = seed.getAsJsonArray("menus").deepCopy();
        if (a.activityType == 2) menus.add(seed.get("passengerMenu"));
        return menus;
    }

    static Reply changePassword(Account a, JsonObject b) {
        if (!a.password.equals(str(b, "oldPassword"))) return fail(FAILED, "Current password is wrong");
        String password = str(b, "newPassword");
        if (password == null || password.length() < 6) return fail(FAILED, "Password must be at least 6 characters");
        a.password = password;
        return ok(null);
    }

    static JsonObject userInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("firstName", a.firstName);
        o.addProperty("lastName", a.lastName);
        o.addProperty("companyName", a.companyName);
        o.addProperty("username", a.nationalCode);
        o.addProperty("activityTypeName", a.activityType == 2 ? "Passenger" : "Cargo loading");
        o.addProperty("hasProfilePic", a.picture != null);
        o.addProperty("profilePicLink", a.picture == null ? "" : "/" + a.picture);
        o.addProperty("certificateNumber", a.certificate);
        o.addProperty("phoneNumber", a.phone.replaceFirst("^0", "")); // the app stores it without its leading 0
        o.addProperty("activity", a.verified);
        return o;
    }

    static Reply update(String appVersion) {
        JsonObject u = seed.getAsJsonObject("latestVersion").deepCopy();
        if (newRelease != null) u.addProperty("version", newRelease);
        u.addProperty("equalVersions", u.get("version").getAsString().equals(appVersion));
        u.addProperty("address", baseUrl + PREFIX + str(u, "address"));
        return ok(u);
    }

    static Reply crashLog(HttpExchange ex, byte[] body) throws IOException {
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
            body = new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        crashLogs.add(new String(body, StandardCharsets.UTF_8));
        return ok(null);
    }

    // ---- home, vehicles, inspections ----

    static JsonObject vehicle(String id) {
        for (JsonElement v : seed.getAsJsonArray("vehicles")) if (str(v.getAsJsonObject(), "id").equals(id)) return v.getAsJsonObject();
        return null;
    }

    static JsonObject company(String id) {
        for (JsonElement c : seed.getAsJsonArray("companies")) if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    static JsonArray companies(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("companies"))
            if (name == null || str(c.getAsJsonObject(), "name").toLowerCase().contains(name.toLowerCase())) out.add(c);
        return out;
    }

    static JsonArray tiCompanies(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tiCompanies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("active", c.get("id").getAsInt() == a.tiCompanyId);
            out.add(c);
        }
        return out;
    }

    static Reply activateTiCompany(Account a, int id) {
        for (JsonElement e : seed.getAsJsonArray("tiCompanies"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) { a.tiCompanyId = id; return ok(null); }
        return fail(NOT_FOUND, "No such company");
    }

    /** The vehicle an inquiry names, or a Reply refusing it. */
    static Object inquire(JsonObject b) {
        JsonObject found = null;
        for (JsonElement e : seed.getAsJsonArray("vehicles"))
            if (e.getAsJsonObject().get("vehicleCardNo").getAsLong() == b.get("vehicleCardNo").getAsLong()) found = e.getAsJsonObject();
        if (found == null) return fail(NOT_FOUND, "No vehicle with this smart card");
        if (found.get("plateNo").getAsLong() != b.get("plateNo").getAsLong() || found.get("plateSerial").getAsInt() != b.get("plateSerialNo").getAsInt())
            return fail(FAILED, "The plate does not match the smart card");
        if (found.get("trailerTypeCode").getAsLong() != b.get("trailerTypeCode").getAsLong())
            return fail(FAILED, "The trailer type does not match the vehicle");
        return found;
    }

    static Reply technicalInspection(Account a, JsonObject b) {
        Object v = inquire(b);
        if (v instanceof Reply r) return r;
        long card = ((JsonObject) v).get("vehicleCardNo").getAsLong();
        JsonArray history = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("inspections")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("vehicleCardNo").getAsLong() != card) continue;
            JsonObject t = i.deepCopy();
            t.addProperty("id", "ti-" + card + "-" + history.size());
            t.addProperty("companyName", tiCompanyName(i.get("tiCompanyId").getAsInt()));
            history.add(t);
        }
        JsonObject out = new JsonObject();
        out.addProperty("activeTICompanyId", a.tiCompanyId);
        out.addProperty("activeTICompanyName", tiCompanyName(a.tiCompanyId));
        out.add("technicalInspectionsHistory", history);
        if (!history.isEmpty()) out.add("currentTechnicalInspection", history.get(0));
        return ok(out);
    }

    static String tiCompanyName(int id) {
        for (JsonElement e : seed.getAsJsonArray("tiCompanies"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return str(e.getAsJsonObject(), "tiCompanyName");
        return "";
    }

    static Reply vehicleList(JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (has(b, "step") && v.get("step").getAsInt() != b.get("step").getAsInt()) continue;
            if (!matches(b, v)) continue;
            JsonObject row = vehicleRow(v);
            row.addProperty("finalStatus", lastStatus(str(v, "id")));
            out.add(row);
        }
        return ok(page(out, b.getAsJsonObject("paginatedRequest"), "models"));
    }

    /** CompanyId and SmartCardNo filters of a list request. */
    static boolean matches(JsonObject b, JsonObject v) {
        String companyId = has(b, "CompanyId") ? str(b, "CompanyId") : "";
        if (!companyId.isEmpty() && !companyId.equals(str(v, "companyId"))) return false;
        return !has(b, "SmartCardNo") || v.get("vehicleCardNo").getAsString().contains(b.get("SmartCardNo").getAsString());
    }

    static JsonObject vehicleRow(JsonObject v) {
        JsonObject row = new JsonObject();
        for (String k : List.of("id", "driverName", "driverNationalCode", "plateNo", "plateSerial")) row.add(k, v.get(k));
        row.addProperty("vehicleCardNo", v.get("vehicleCardNo").getAsString());
        row.addProperty("traceCode", "TR-" + v.get("vehicleCardNo").getAsString());
        row.addProperty("companyName", str(company(str(v, "companyId")), "name"));
        return row;
    }

    static int lastStatus(String vehicleId) {
        int status = 0;
        for (JsonObject r : reports) if (str(r, "vehicleId").equals(vehicleId)) status = r.get("finalStatus").getAsInt();
        return status;
    }

    // ---- check lists and images ----

    static String itemId(String vehicleId, JsonObject template) { return "cl-" + vehicleId + "-" + template.get("code").getAsInt(); }

    static Reply checkList(String vehicleId) {
        JsonObject v = vehicle(vehicleId);
        if (v == null) return fail(NOT_FOUND, "No such vehicle");
        JsonObject out = vehicleRow(v);
        out.addProperty("id", "cl-" + vehicleId);
        out.addProperty("vehicleId", vehicleId);
        out.addProperty("companyId", str(v, "companyId"));
        out.add("step", v.get("step"));
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("checkListTemplate")) {
            JsonObject t = e.getAsJsonObject(), item = new JsonObject();
            String id = itemId(vehicleId, t);
            item.addProperty("id", id);
            item.addProperty("checkListId", id); // photos are uploaded and listed under it
            for (String k : List.of("code", "name", "isImage", "isRequired", "priority", "maxImageCount")) item.add(k, t.get(k));
            item.addProperty("isHealthy", true);
            item.addProperty("imgLink", "/CheckList/Images/" + id);
            item.addProperty("coreImgLink", "/CheckList/DriverImages/" + id);
            item.addProperty("imgUploadedByTM", !imagesOf(id, "").isEmpty());
            JsonArray details = new JsonArray();
            JsonArray td = t.getAsJsonArray("details");
            for (int i = 0; i < td.size(); i++) {
                JsonObject d = new JsonObject(), tdi = td.get(i).getAsJsonObject();
                String detailId = id + "-" + i;
                d.addProperty("id", detailId);
                for (String k : List.of("name", "priority", "maxImageCount")) d.add(k, tdi.get(k));
                d.addProperty("description", "");
                d.addProperty("isHealthy", true);
                d.addProperty("imgLink", "/CheckList/Images/" + id + "/" + detailId);
                d.addProperty("coreImgLink", "/CheckList/DriverImages/" + id + "/" + detailId);
                d.addProperty("imgUploadedByTM", !imagesOf(id, detailId).isEmpty());
                details.add(d);
            }
            item.addProperty("detailCount", details.size());
            item.add("details", details);
            items.add(item);
        }
        out.add("vtapCheckLists", items);
        return ok(out);
    }

    static JsonArray imagesOf(String itemId, String detailId) {
        JsonArray out = new JsonArray();
        for (JsonObject i : images) if (str(i, "vtapChecklistId").equals(itemId) && str(i, "detailId").equals(detailId)) out.add(i);
        return out;
    }

    static Reply uploadImage(Map<String, byte[]> parts) {
        String itemId = text(parts, "ChecklistId"), detailId = text(parts, "DetailId");
        if (detailId == null) detailId = "";
        JsonObject template = templateOf(itemId);
        if (template == null || parts.get("File") == null) return fail(NOT_FOUND, "No such check-list item");
        int max = template.get("maxImageCount").getAsInt();
        if (!detailId.isEmpty()) {
            String[] ids = detailId.split("-");
            JsonArray details = template.getAsJsonArray("details");
            int index = Integer.parseInt(ids[ids.length - 1]);
            if (!detailId.startsWith(itemId + "-") || index >= details.size()) return fail(NOT_FOUND, "No such detail");
            max = details.get(index).getAsJsonObject().get("maxImageCount").getAsInt();
        }
        if (imagesOf(itemId, detailId).size() >= max) return fail(FAILED, "No more photos can be added here");
        String code = "img" + nextId++;
        JsonObject image = new JsonObject();
        image.addProperty("code", code);
        image.addProperty("link", "/CheckList/Image/" + code + "/File");
        image.addProperty("vtapChecklistId", itemId);
        image.addProperty("detailId", detailId);
        image.addProperty("description", text(parts, "Description"));
        image.addProperty("coreCode", text(parts, "CoreCode"));
        image.addProperty("latitude", Double.parseDouble(text(parts, "Latitude")));
        image.addProperty("longitude", Double.parseDouble(text(parts, "Longitude")));
        images.add(image);
        files.put("CheckList/Image/" + code + "/File", parts.get("File"));
        return ok(image);
    }

    static Reply deleteImage(String code) {
        boolean removed = images.removeIf(i -> str(i, "code").equals(code));
        if (!removed) return fail(NOT_FOUND, "No such image");
        files.remove("CheckList/Image/" + code + "/File");
        return ok(null);
    }

    /** The template of a check-list item id ("cl-<vehicle>-<code>"), or null. */
    static JsonObject templateOf(String itemId) {
        if (itemId == null) return null;
        for (JsonElement e : seed.getAsJsonArray("vehicles"))
            for (JsonElement t : seed.getAsJsonArray("checkListTemplate"))
                if (itemId(str(e.getAsJsonObject(), "id"), t.getAsJsonObject()).equals(itemId)) return t.getAsJsonObject();
        return null;
    }

    static Reply setCheckList(Account a, JsonObject b) {
        String vtapId = str(b, "vtapId");
        JsonObject v = vtapId == null ? null : vehicle(vtapId.replaceFirst("^cl-", ""));
        if (v == null) return fail(NOT_FOUND, "No such check list");
        Map<String, JsonObject> sent = new HashMap<>();
        for (JsonElement e : b.getAsJsonArray("vtapChecklist")) sent.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        JsonArray errors = new JsonArray();
        JsonObject items = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("checkListTemplate")) {
            JsonObject t = e.getAsJsonObject();
            String id = itemId(str(v, "id"), t);
            JsonObject item = sent.get(id);
            String message = null;
            int min = t.get("minImages").getAsInt();
            if (item == null) {
                if (t.get("isRequired").getAsBoolean()) message = "This item must be checked";
            } else if (t.get("isImage").getAsBoolean() && imagesOf(id, "").size() < min) {
                message = "At least " + min + " photos are needed";
            } else if (!item.get("isHealthy").getAsBoolean() && blank(str(item, "description"))) {
                message = "Describe the fault";
            }
            JsonArray detailErrors = new JsonArray();
            JsonArray td = t.getAsJsonArray("details");
            for (int i = 0; i < td.size(); i++) {
                int need = td.get(i).getAsJsonObject().get("minImages").getAsInt(), have = imagesOf(id, id + "-" + i).size();
                if (have >= need) continue;
                JsonObject d = new JsonObject();
                d.addProperty("detailId", id + "-" + i);
                d.addProperty("minImagesCount", need);
                d.addProperty("currentImagesCount", have);
                detailErrors.add(d);
            }
            if (message != null || !detailErrors.isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("checkId", id);
                error.addProperty("message", message != null ? message : "Some parts need more photos");
                error.addProperty("count", min);
                error.add("errors", detailErrors);
                errors.add(error);
            } else if (item != null) {
                items.add(id, item);
            }
        }
        if (!errors.isEmpty()) return new Reply(SET_CHECK_LIST_ERROR, "The check list is not complete", errors);
        boolean healthy = items.entrySet().stream().allMatch(e -> e.getValue().getAsJsonObject().get("isHealthy").getAsBoolean());
        String now = LocalDateTime.now().withNano(0).toString();
        addReport(a, v, healthy ? 1 : 2, now, now, items);
        return ok(new JsonArray());
    }

    // ---- reports ----

    static void addReport(Account a, JsonObject v, int status, String submitDate, String inspectionDate, JsonObject items) {
        JsonObject r = vehicleRow(v);
        r.addProperty("id", "r" + nextId++);
        r.addProperty("vehicleId", str(v, "id"));
        r.addProperty("companyId", str(v, "companyId"));
        r.addProperty("accountId", a.id);
        r.addProperty("finalStatus", status);
        r.addProperty("submitDate", submitDate);
        r.addProperty("inspectionDate", inspectionDate);
        r.add("items", items);
        reports.add(r);
    }

    static List<JsonObject> reportsOf(Account a, JsonObject filter) {
        String from = digits(str(filter, "fromDate")), to = digits(str(filter, "endDate"));
        if (to.isEmpty()) to = from; // a start date alone is that one day
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports) {
            if (r.get("accountId").getAsInt() != a.id) continue;
            String day = digits(str(r, "submitDate")).substring(0, 8);
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to) > 0) continue;
            if (matches(filter, r)) out.add(0, r);
        }
        return out;
    }

    static Reply reportList(Account a, JsonObject b) {
        List<JsonObject> rows = reportsOf(a, b).stream().map(r -> {
            JsonObject row = r.deepCopy();
            row.remove("items");
            return row;
        }).collect(Collectors.toList());
        return ok(page(rows, b.getAsJsonObject("paginatedRequest"), "models"));
    }

    static Reply reportDetail(Account a, String id) {
        JsonObject r = id.startsWith("ti-") ? inspectionReport(id) : reports.stream().filter(x -> str(x, "id").equals(id) && x.get("accountId").getAsInt() == a.id).findFirst().orElse(null);
        if (r == null) return fail(NOT_FOUND, "No such report");
        JsonArray out = new JsonArray();
        JsonObject items = r.getAsJsonObject("items");
        for (JsonElement e : seed.getAsJsonArray("checkListTemplate")) {
            JsonObject t = e.getAsJsonObject(), row = new JsonObject();
            String itemId = itemId(str(r, "vehicleId"), t);
            JsonObject done = items.getAsJsonObject(itemId);
            if (done == null) continue;
            row.addProperty("id", itemId);
            row.add("name", t.get("name"));
            row.add("priority", t.get("priority"));
            row.add("isHealthy", done.get("isHealthy"));
            row.addProperty("description", has(done, "description") ? str(done, "description") : "");
            row.addProperty("imgLink", "/CheckList/Images/" + itemId);
            JsonArray details = new JsonArray();
            JsonArray td = t.getAsJsonArray("details");
            for (int i = 0; i < td.size(); i++) {
                JsonObject d = new JsonObject();
                d.addProperty("id", itemId + "-" + i);
                d.add("name", td.get(i).getAsJsonObject().get("name"));
                d.add("priority", td.get(i).getAsJsonObject().get("priority"));
                d.addProperty("imgLink", "/CheckList/Images/" + itemId + "/" + itemId + "-" + i);
                d.add("isHealthy", done.get("isHealthy"));
                details.add(d);
            }
            row.add("details", details);
            out.add(row);
        }
        return ok(out);
    }

    /** Inspection n of a vehicle's technical-inspection history (id "ti-<card>-<n>") as a report of that vehicle: every item carries the inspection's result. */
    static JsonObject inspectionReport(String id) {
        String[] p = id.split("-");
        JsonObject v = null;
        for (JsonElement e : seed.getAsJsonArray("vehicles")) if (e.getAsJsonObject().get("vehicleCardNo").getAsString().equals(p[1])) v = e.getAsJsonObject();
        List<JsonObject> history = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("inspections")) if (e.getAsJsonObject().get("vehicleCardNo").getAsString().equals(p[1])) history.add(e.getAsJsonObject());
        if (v == null || p.length != 3 || Integer.parseInt(p[2]) >= history.size()) return null;
        JsonObject r = new JsonObject(), items = new JsonObject();
        r.addProperty("vehicleId", str(v, "id"));
        for (JsonElement t : seed.getAsJsonArray("checkListTemplate")) {
            JsonObject done = new JsonObject();
            done.addProperty("isHealthy", history.get(Integer.parseInt(p[2])).get("finalStatus").getAsInt() != 2);
            items.add(itemId(str(v, "id"), t.getAsJsonObject()), done);
        }
        r.add("items", items);
        return r;
    }

    /** Counts of the account's reports in the request's dates, by final status. */
    static Reply chart(Account a, JsonObject b) {
        List<JsonObject> inRange = reportsOf(a, b), all = reportsOf(a, new JsonObject());
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int[] byStatus = new int[3];
        for (JsonObject r : inRange) byStatus[Math.min(2, r.get("finalStatus").getAsInt())]++;
        JsonObject c = new JsonObject();
        c.addProperty("pending", byStatus[0]);
        c.addProperty("approved", byStatus[1]);
        c.addProperty("rejected", byStatus[2]);
        c.addProperty("firstTotal", inRange.size());
        c.addProperty("secondTotal", byStatus[1]);
        c.addProperty("thirdCount", (int) all.stream().filter(r -> digits(str(r, "submitDate")).startsWith(today)).count());
        c.addProperty("thirdTotal", all.size());
        c.addProperty("fourthTotal", byStatus[2]);
        return ok(c);
    }

    // ---- instructions, feedback ----

    static JsonArray instructions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("instructions")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("link", baseUrl + PREFIX + "Instruction/File/" + str(i, "file"));
            i.remove("file");
            out.add(i);
        }
        return out;
    }

    static String feedbackType(int typeId) {
        JsonArray types = seed.getAsJsonArray("feedbackTypes");
        return typeId >= 1 && typeId <= types.size() ? types.get(typeId - 1).getAsString() : null;
    }

    static JsonObject message(JsonObject ticket, boolean admin, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + nextId++);
        m.addProperty("feedbackId", str(ticket, "id"));
        m.addProperty("isAdmin", admin);
        m.addProperty("isSeen", admin);
        m.addProperty("message", text);
        m.addProperty("dateCreation", LocalDateTime.now().withNano(0).toString());
        return m;
    }

    static Reply addFeedback(Account a, Map<String, byte[]> parts) {
        String title = text(parts, "Title"), text = text(parts, "Message");
        int typeId = Integer.parseInt(text(parts, "TypeId").trim());
        if (feedbackType(typeId) == null) return fail(FAILED, "Choose a feedback type");
        if (blank(title) || blank(text)) return fail(FAILED, "Title and message are needed");
        JsonObject t = new JsonObject();
        t.addProperty("id", "f" + nextId++);
        t.addProperty("accountId", a.id);
        t.addProperty("title", title);
        t.addProperty("typeId", typeId);
        t.addProperty("typeName", feedbackType(typeId));
        t.addProperty("status", 1);
        t.addProperty("dateCreation", LocalDateTime.now().withNano(0).toString());
        JsonArray messages = new JsonArray();
        messages.add(message(t, false, text));
        t.add("messages", messages);
        tickets.add(t);
        return ok(null);
    }

    static List<JsonObject> ticketsOf(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tickets) if (t.get("accountId").getAsInt() == a.id) out.add(0, t);
        return out;
    }

    static Reply feedbackList(Account a, JsonObject b) {
        List<JsonObject> rows = ticketsOf(a).stream().map(t -> {
            JsonObject row = t.deepCopy();
            row.remove("messages");
            row.remove("accountId");
            return row;
        }).collect(Collectors.toList());
        return ok(page(rows, b.getAsJsonObject("paginatedRequest"), "feedbacks"));
    }

    static Reply conversation(Account a, JsonObject b) {
        JsonObject t = ticketsOf(a).stream().filter(x -> str(x, "id").equals(str(b, "feedbackId"))).findFirst().orElse(null);
        if (t == null) return fail(NOT_FOUND, "No such ticket");
        List<JsonObject> newestFirst = new ArrayList<>();
        for (JsonElement m : t.getAsJsonArray("messages")) newestFirst.add(0, m.getAsJsonObject());
        JsonObject page = page(newestFirst, b.getAsJsonObject("paginatedRequest"), "conversations");
        page.add("currentPage", page.remove("pageIndex"));
        for (JsonElement m : t.getAsJsonArray("messages")) if (m.getAsJsonObject().get("isAdmin").getAsBoolean()) m.getAsJsonObject().addProperty("isSeen", true);
        return ok(page);
    }

    static Reply addMessage(Account a, Map<String, byte[]> parts) {
        String id = text(parts, "FeedBackId"), text = text(parts, "Message");
        JsonObject t = ticketsOf(a).stream().filter(x -> str(x, "id").equals(id)).findFirst().orElse(null);
        if (t == null) return fail(NOT_FOUND, "No such ticket");
        if (t.get("status").getAsInt() == 3) return fail(FAILED, "This ticket is closed");
        if (blank(text)) return fail(FAILED, "Write a message");
        t.getAsJsonArray("messages").add(message(t, false, text));
        t.addProperty("status", 1);
        return ok(null);
    }

    // ---- helpers ----

    /** One page of rows under key, with pageIndex (from 1), pageSize and totalPages. */
    static JsonObject page(List<JsonObject> rows, JsonObject request, String key) {
        int index = request != null && has(request, "pageIndex") ? Math.max(1, request.get("pageIndex").getAsInt()) : 1;
        int size = request != null && has(request, "pageSize") ? Math.max(1, request.get("pageSize").getAsInt()) : 10;
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) items.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add(key, items);
        out.addProperty("pageIndex", index);
        out.addProperty("pageSize", size);
        out.addProperty("totalPages", Math.max(1, (rows.size() + size - 1) / size));
        out.addProperty("sortType", 0);
        out.addProperty("sortBy", "");
        return out;
    }

    static boolean has(JsonObject o, String key) { return o != null && o.has(key) && !o.get(key).isJsonNull(); }
    static String str(JsonObject o, String key) { return has(o, key) ? o.get(key).getAsString() : null; }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
    static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    static JsonObject json(byte[] body) {
        return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        if (q == null) return null;
        for (String kv : q.split("&")) if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
        return null;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int at = indexOf(body, boundary, 0);
        while (at >= 0 && at + boundary.length + 2 <= body.length && body[at + boundary.length] != '-') {
            int start = at + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headersEnd + 4);
            Matcher m = name.matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            at = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { return in.readAllBytes(); }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A one-page PDF showing title. */
    static byte[] pdf(String title) {
        String content = "BT /F1 18 Tf 20 100 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 320x240 JPEG photo (grey with a white band). */
    static byte[] jpeg() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.GRAY); g.fillRect(0, 0, 320, 240);
        g.setColor(java.awt.Color.WHITE); g.fillRect(0, 100, 320, 40); g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(image, "jpg", out); } catch (IOException e) { throw new java.io.UncheckedIOException(e); }
        return out.toByteArray();
    }

    /** An MP4 file holding an empty movie (file type box and a movie header, no tracks). */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftyp".getBytes(StandardCharsets.ISO_8859_1)).put("isom".getBytes(StandardCharsets.ISO_8859_1)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(0)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        b.put(new byte[24]).putInt(1);
        return b.array();
    }

}
