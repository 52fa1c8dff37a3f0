// Stand-in for the app's server: start-up, sign-up, login, profile, family accounts, PIN, notifications, news.
package stubs.server;

import stubs.server.StubServer.Answer;
import stubs.server.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Routes.*;

@SuppressWarnings("unchecked")
final class Account {
    private Account() {}

    static void register(Routes R) {
        State st = R.st;
        // ---- start-up
        R.bare("postAccountVersion", null, r -> {
            if (r.i("version", 0) < num(st.seed.getOrDefault("min_version", 0))) throw new Answer(400, env(1155, "Please update the app to continue", null));
            return env(1150, "You are using the latest version", null);
        }, "version", "appname");
        R.on("info/wifi", r -> { Map<String, Object> e = env(8000, "Success", null); e.putAll((Map<String, Object>) st.seed.get("wifi")); return e; });
        // the venue Wi-Fi's sign-in page (its url in info/wifi): the test reads who signed in where
        R.on("info/wifi/login", r -> { st.list(0, "wifi_logins").add(new LinkedHashMap<String, Object>(r.f)); return env(8001, "Signed in", null); });
        R.on("info/dictionary", r -> st.seed.get("info_dictionary"));

        // ---- login and session
        R.on("v20180901/account/account_login", r -> login(R, r));
        R.on("v20180901/account/device/login", r -> {
            // token refresh: an expired session's token is traded for a new one
            Integer id;
            synchronized (st) { id = r.token == null ? null : st.tokens.get(r.token); }
            if (id == null) return R.me(r);
            Map<String, Object> a = st.accounts.get(id);
            String tok = r.token;
            synchronized (st) {
                if (st.expired.remove(tok)) { st.tokens.remove(tok); tok = newToken(R, id); }
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            a.put("nonce", nonce);
            return ok(1010, m("access_token", tok, "profile_id", str(a.get("id")), "nonce", nonce));
        });
        R.bare("postUnRegisterDeviceToken", null, r -> env(1200, "Device removed", null), "device_token");
        R.bare("postRegisterDeviceToken", "POST", r -> env(1201, "Device saved", null), "device_token", "device_type");

        // ---- sign-up
        R.on("v2/account/check", r -> {
            for (Map<String, Object> a : st.accounts.values()) {
                for (String k : new String[]{"contact_mobile", "email", "identity_number"}) {
                    String v = r.s(k);
                    if (v != null && !v.isEmpty() && v.equalsIgnoreCase(str(a.get(k))))
                        return env(1004, "This " + k.replace('_', ' ') + " is already registered", null);
                }
            }
            return env(1003, "Available", null);
        });
        R.bare("postAccountCreate_V2", "POST", r -> create(R, r), "name", "password", "term_condition");
        R.bare("postAccountCreate_V2b", null, r -> create(R, r), "name", "contact_mobile", "email", "password", "dob");
        R.bare("postAccountVerify", null, r -> verify(R, r), "profile_id", "otp_code");
        R.bare("postOtpResend", null, r -> env(1030, "A new code was sent by " + r.s("otp_mode", "sms") + " to " + r.s("email".equals(r.s("otp_mode")) ? "email" : "contact_mobile", ""),
                m("otp_mode", r.s("otp_mode", "sms"))), "otp_mode");
        R.bare("postAddressByPostal", null, r -> {
            Map<String, Object> a = (Map<String, Object>) ((Map<String, Object>) st.seed.get("lookups")).get("postal");
            Object o = a.get(r.s("postal_code", ""));
            if (o == null) return env(1501, "Postal code not found", null);
            return ok(1500, o);
        }, "postal_code");

        // ---- password, PIN
        R.bare("postForgetPassword", null, r -> env(1528, "A reset link was sent", null), "user_name");
        R.bare("postChangePassword_V2", null, r -> {
            Map<String, Object> a = R.me(r);
            String cur = R.srv.rsaDecrypt(r.s("current_password")), nw = R.srv.rsaDecrypt(r.s("new_password")), cf = R.srv.rsaDecrypt(r.s("confirm_password"));
            if (!str(a.get("password")).equals(cur)) throw new Answer(400, env(1025, "Current password is wrong", null));
            if (nw == null || nw.length() < 8) throw new Answer(400, env(1026, "The new password needs at least 8 characters", null));
            if (!nw.equals(cf)) throw new Answer(400, env(1027, "The passwords do not match", null));
            a.put("password", nw);
            return env(1024, "Password changed", null);
        }, "current_password", "new_password");
        R.bare("postSetPassword_V2", null, r -> { R.me(r).put("password", R.srv.rsaDecrypt(r.s("password"))); return env(1024, "Password set", null); }, "password");
        R.bare("postPinSet_V2", null, r -> {
            Map<String, Object> a = R.me(r);
            String pin = R.srv.rsaDecrypt(r.s("new_passcode"));
            if (pin == null || !pin.matches("\\d{6}")) return env(1051, "The PIN needs 6 digits", null);
            a.put("pin", pin);
            return env(1050, "PIN set", null);
        }, "new_passcode");
        R.bare("postPinChange_V2", null, r -> {
            Map<String, Object> a = R.me(r);
            if (!str(a.get("pin")).equals(R.srv.rsaDecrypt(r.s("current_passcode")))) throw new Answer(400, env(1053, "Current PIN is wrong", null));
            String pin = R.srv.rsaDecrypt(r.s("new_passcode"));
            if (pin == null || !pin.matches("\\d{6}")) return env(1051, "The PIN needs 6 digits", null);
            a.put("pin", pin);
            return env(1052, "PIN changed", null);
        }, "current_passcode", "new_passcode");
        R.bare("postVerifyPin", "POST", r -> {
            Map<String, Object> a = R.me(r);
            return str(a.get("pin")).equals(R.srv.rsaDecrypt(r.s("passcode"))) ? env(5013, "PIN verified", null) : env(5010, "Wrong PIN", null);
        }, "passcode");
        R.bare("postVerifyPin2", null, r -> {
            Map<String, Object> a = R.me(r);
            return str(a.get("pin")).equals(R.srv.rsaDecrypt(r.s("passcode"))) ? env(5013, "PIN verified", null) : env(5010, "Wrong PIN", null);
        }, "passcode");

        // ---- profile
        R.on("account/profile", r -> okf(1022, profile(R.me(r))));
        R.on("v20190901/account/profile", r -> {
            Map<String, Object> a = R.me(r);
            if (a.get("pp_check") == null) return okf(1022, profile(a));
            // due for the password policy's re-verification: the ways a code can reach the member instead of the profile
            List<Object> ways = new ArrayList<>();
            if (!str(a.get("contact_mobile")).isEmpty()) ways.add("mobile");
            if (!str(a.get("email")).isEmpty()) ways.add("email");
            return env(1558, "Please confirm it is you before you go on", m("method", ways, "type", "self", "token", UUID.randomUUID().toString()));
        });
        R.bare("postUpdateProfile", null, r -> {
            Map<String, Object> a = R.me(r);
            for (String k : new String[]{"name", "contact_mobile", "email", "contact_home", "gender", "dob", "postal_code", "street_name", "building_name",
                    "house_block_no", "floor_no", "unit_no", "sports_interest_other", "parent_name", "parent_email", "parent_contact_mobile", "parent_identity_number"})
                if (r.has(k)) a.put(k, r.s(k));
            if (r.has("sports_interest")) a.put("sports_interest", ids(r.s("sports_interest")));
            if (r.files.containsKey("photo_file")) savePhoto(R, r, a);
            return env(1041, "Profile updated", profile(a));
        }, "name", "email");
        R.bare("postUpdateUserInterest", null, r -> {
            Map<String, Object> a = R.me(r);
            a.put("sports_interest", ids(r.s("sports_interest")));
            a.put("sports_interest_other", r.s("sports_interest_other", ""));
            return okf(1022, profile(a));
        }, "sports_interest");
        R.bare("postEditMobile", null, r -> {
            Map<String, Object> a = R.me(r);
            a.put("pending_mobile", r.s("contact_mobile"));
            return env(1032, "A code was sent to the new number", null);
        }, "contact_mobile", "identity_number");
        R.bare("postVerifyOTPEmailMobile", null, r -> {
            Map<String, Object> a = R.me(r);
            if (!"123456".equals(r.s("otp_code"))) throw new Answer(400, env(1034, "Wrong code", null));
            if (a.get("pending_mobile") != null) a.put("contact_mobile", a.remove("pending_mobile"));
            if (r.has("email") && !r.s("email").isEmpty()) a.put("email", r.s("email"));
            return env(1031, "Updated", null);
        }, "otp_code", "contact_mobile");
        R.bare("postEditEmail", null, r -> { R.me(r).put("email", r.s("email")); return env(1031, "Updated", null); }, "email");
        R.on("account/edit_email_v2", r -> {
            Map<String, Object> a = R.me(r);
            a.put("email_reset_request", r.s("email"));
            return env(1900, "A verification mail was sent", m("request_at", now(), "email", r.s("email")));
        });
        R.on("account/cancel_email_reset_request", r -> { R.me(r).remove("email_reset_request"); return env(1907, "Request cancelled", null); });
        R.bare("postLinkFacebook", null, r -> { R.me(r).put("facebook_id", r.s("facebook_id")); return env(1033, "Facebook linked", null); }, "facebook_id");
        R.on("otp/request", r -> { R.me(r).put("otp_purpose", r.s("purpose")); return env(2001, "A code was sent", m("expiry", 300, "message", "Enter the code sent by " + r.s("method", "sms"))); });
        R.on("otp/verify", r -> {
            Map<String, Object> a = R.me(r);
            if (!"123456".equals(r.s("otp_code")) || !str(a.get("otp_purpose")).equals(r.s("purpose"))) throw new Answer(400, env(2004, "Wrong code", null));
            a.remove("pp_check");
            return env(2003, "Verified", null);
        });
        R.on("v20190901/account/changePassword/request", r -> { R.me(r); return env(1553, "A code was sent", m("token", UUID.randomUUID().toString(), "expiry", 300, "message", "Enter the code sent to you")); });
        R.on("v20190901/account/changePassword/validate", r -> { R.me(r); return "123456".equals(r.s("otp_code")) ? env(1554, "Verified", m("token", r.s("token"))) : env(1555, "Wrong code", null); });
        for (String p : new String[]{"v20190901/account/profile/myinfo/save", "v20190901/account/password/myinfo/save", "v20190901/account/changePassword/myinfo/save"})
            R.on(p, r -> { R.me(r); return env(1554, "Saved", m("token", r.s("token"))); });
        R.on("v20190901/account/singpass/request/changePasswordProfile", r -> env(8000, "Singpass", m("url", StubServer.HOST + "web/singpass")));

        // ---- Singpass / web pages: plain stand-in answers
        // Singpass login, MyInfo sign-up and account verification all post the Singpass uuid to the same hidden path
        R.bare("postSingpassUuid", "POST", r -> singpassUuid(R, r), "uuid");
        // account verification's Singpass page: a no-field GET like the wallet listing, so only a test's preferBare picks it
        R.bare("getSingpassLoginurl", "GET", r -> env(8000, "Singpass", m("url", StubServer.HOST + "web/singpass")));
        for (String p : new String[]{"v20190901/account/profile/validatemyinfo", "v20190901/account/changePassword/validatemyinfo", "v20190901/account/password/validatemyinfo"})
            R.on(p, r -> {
                Map<String, Object> a = R.maybeMe(r);
                String nric = singpassPerson(R, r.s("uuid"));
                if (nric == null) return env(1558, "Your Singpass session has ended. Please try again.", null);
                if (a != null && !nric.equalsIgnoreCase(str(a.get("identity_number")))) return env(1559, "This Singpass account does not match your profile", null);
                return env(1557, "MyInfo retrieved", myInfo(R, nric));
            });

        // ---- family accounts
        R.on("v2/account/create_supplementary_account", r -> {
            Map<String, Object> parent = R.me(r);
            Map<String, Object> c = new LinkedHashMap<>();
            int id = st.nextId();
            c.put("id", id);
            for (String k : new String[]{"name", "gender", "dob", "postal_code", "house_block_no", "street_name", "building_name", "floor_no", "unit_no"}) c.put(k, r.s(k, ""));
            c.put("identity_number", r.s("nric", ""));
            c.put("password", R.srv.rsaDecrypt(r.s("password", "")));
            c.put("role_id", 3); c.put("role_name", "Child"); c.put("parent_id", parent.get("id"));
            c.put("cash", 0.0); c.put("credit", 0.0);
            c.put("sports_interest", ids(r.s("sports_interest", "")));
            synchronized (st) { st.accounts.put(id, c); }
            return env(1029, "Child account added", m("profile_id", str(id)));
        });
        R.bare("postSwitchAccount", null, r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> to = st.accounts.get(num(r.s("profile_id")));
            Object family = a.get("parent_id") != null ? a.get("parent_id") : a.get("id");
            if (to == null || !(str(to.get("id")).equals(str(family)) || str(to.get("parent_id")).equals(str(family))))
                return env(1039, "This account cannot be used", null);
            String tok = newToken(R, num(to.get("id")));
            return m("status_code", 1038, "message", "Switched", "access_token", tok, "results", m("access_token", tok, "profile_id", str(to.get("id"))));
        }, "profile_id");
        R.on("activewallet/user/qrcode/supplementary", r -> {
            Map<String, Object> a = R.me(r);
            String pid = r.s("profile_id", str(a.get("id")));
            return ok(5200, m("data", "MEMBER-" + pid + "-" + System.currentTimeMillis() / 1000, "expiry", 300));
        });

        // ---- look-ups (hidden paths without fields; see Shop.noFields)
        R.on("membership/list", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ms : st.seedList("memberships"))
                out.add(m("user_membership_id", num(ms.get("membership_id")) * 1000 + num(a.get("id")), "membership_id", ms.get("membership_id"),
                        "id_type", "NRIC", "identity_number", a.get("identity_number"), "membership_number", "M" + a.get("id"),
                        "membership_name", ms.get("membership_name"), "expire_at", java.time.LocalDate.now().plusYears(1) + " 23:59:59",
                        "is_active", 1, "picture_url", ms.get("picture_url"), "name", a.get("name")));
            return okf(29001, out);
        });

        // ---- notifications
        R.on("account/notification/has_notification", r -> {
            Map<String, Object> a = R.me(r);
            boolean any = false;
            for (Map<String, Object> n : R.my(a, "notifications")) if ("N".equals(n.get("is_read"))) any = true;
            return any ? ok(1800, true) : env(1801, "No new notifications", false);
        });
        R.on("v20180901/account/notification/all", r -> {
            List<Map<String, Object>> all = R.my(R.me(r), "notifications");
            if (all.isEmpty()) return env(1804, "No notifications", null);
            return page(1800, all, r);
        });
        R.on("v20180901/account/notification", r -> {
            Map<String, Object> n = R.findBy(R.my(R.me(r), "notifications"), "notification_id", r.s("notification_id"));
            if (n == null) return env(1802, "Notification not found", null);
            if ("1".equals(r.s("mark_read")) || "Y".equalsIgnoreCase(r.s("mark_read"))) { n.put("is_read", "Y"); n.put("opened_at", now()); }
            return ok(1800, n);
        });
        R.on("v20180901/account/notification/read", r -> mark(R, r, 1));
        R.on("v20180901/account/notification/unread", r -> mark(R, r, 0));
        R.on("v20180901/account/notification/delete", r -> mark(R, r, -1));

        // ---- news and banners
        R.on("newsfeed/banner/showall", r -> banners(R, null, r));
        R.on("newsfeed/banner/list/top", r -> banners(R, "top", r));
        R.on("newsfeed/banner/list/bottom", r -> banners(R, "bottom", r));
        R.bare("getWhatsOn", null, r -> whatsOn(R, r), "page", "limit");
        R.bare("viewWhatsOn", null, r -> {
            for (Map<String, Object> n : st.seedList("news"))
                if (str(n.get("newsfeed_id")).equals(r.s("_id"))) {
                    synchronized (n) { n.put("views", n.get("views") == null ? 1 : num(n.get("views")) + 1); }
                    return okf(8003, l(news(R, n, null)));
                }
            for (Map<String, Object> b : st.seedList("banners")) // a banner is a newsfeed too (What's On lists them)
                if (str(b.get("newsfeed_id")).equals(r.s("_id")))
                    return okf(8003, l(news(R, m("newsfeed_id", b.get("newsfeed_id"), "title", b.get("title"), "tag_name", b.get("tag_name"), "image_name", b.get("image_url")), null)));
            return env(8004, "News not found", null);
        });
        R.bare("postNewsfeedFavAddOrRemove", null, r -> favNews(R, r), "newsfeed_id");

        // ---- partner-app consent
        R.on("gateway/login/request", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> e = ok(1022, m("name", "Partner App", "app_logo", "partner.png", "profile_picture", a.get("profile_picture"),
                    "consent_text", "Partner App wants to use your name and email.",
                    "redirection", m("android", m("package.name", "example.partner", "redirectionType", "app"), "ios", m("callback_url", ""))));
            e.put("folder", folder());
            return e;
        });
        R.on("gateway/login/allow", r -> {
            R.me(r);
            return ok(1010, m("redirection", m("android", m("nonce", UUID.randomUUID().toString(), "package.name", "example.partner", "redirectionType", "app"),
                    "ios", m("callback_url", ""))));
        });
    }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    static List<Object> ids(String csv) {
        List<Object> out = new ArrayList<>();
        if (csv == null) return out;
        Object j = Json.tryParse(csv);
        if (j instanceof List) { for (Object o : (List<Object>) j) out.add(num(o instanceof Map ? ((Map<String, Object>) o).get("id") : o)); return out; }
        for (String s : csv.replaceAll("[\\[\\]\"]", "").split(",")) if (!s.trim().isEmpty()) try { out.add(Integer.parseInt(s.trim())); } catch (NumberFormatException ignored) { }
        return out;
    }

    static void savePhoto(Routes R, Req r, Map<String, Object> a) {
        String name = "profile_" + a.get("id") + "_" + R.st.nextId() + ".jpg";
        synchronized (R.st) { R.st.images.put(name, r.files.get("photo_file")); }
        a.put("profile_picture", name);
    }

    static String newToken(Routes R, int accountId) {
        String tok = "tok-" + UUID.randomUUID();
        synchronized (R.st) { R.st.tokens.put(tok, accountId); }
        return tok;
    }

    static Map<String, Object> findLogin(Routes R, String user) {
        if (user == null) return null;
        for (Map<String, Object> a : R.st.accounts.values())
            for (String k : new String[]{"contact_mobile", "email", "identity_number"})
                if (user.trim().equalsIgnoreCase(str(a.get(k)))) return a;
        return null;
    }

    /** The Singpass stand-in page: pick a person; with identity_number it hands back a new uuid (redirect with ?uuid=). */
    static Object singpassPage(Routes R, Req r) {
        String nric = r.s("identity_number");
        if (nric != null && !nric.isEmpty()) {
            String uuid = UUID.randomUUID().toString();
            synchronized (R.st) { R.st.singpass.put(uuid, nric.trim().toUpperCase()); }
            return java.net.URI.create(StubServer.HOST + "web/singpass/done?uuid=" + uuid);
        }
        StringBuilder b = new StringBuilder("<html><body><h3>Singpass (stand-in)</h3>");
        List<Map<String, Object>> people = new ArrayList<>(R.st.accounts.values());
        people.addAll(R.st.seedList("singpass_people"));
        for (Map<String, Object> x : people)
            if (!str(x.get("identity_number")).isEmpty())
                b.append("<p><a href=\"").append(StubServer.HOST).append("web/singpass?identity_number=").append(x.get("identity_number"))
                        .append("\">").append(x.get("name")).append("</a></p>");
        return b.append("</body></html>").toString();
    }

    /** Identity number behind a Singpass uuid (each uuid is used once), or null. */
    static String singpassPerson(Routes R, String uuid) {
        synchronized (R.st) { return uuid == null ? null : R.st.singpass.remove(uuid); }
    }

    /** Member: verifies the account (1113). Guest: logs in the account of this person (1010), else hands back the MyInfo record for sign-up (8300). */
    static Object singpassUuid(Routes R, Req r) {
        Map<String, Object> me = R.maybeMe(r);
        String nric = singpassPerson(R, r.s("uuid"));
        if (nric == null) return env(8302, "Your Singpass session has ended. Please try again.", null);
        if (me != null) {
            if (!str(me.get("identity_number")).isEmpty() && !nric.equalsIgnoreCase(str(me.get("identity_number"))))
                return env(1114, "This Singpass account does not match your profile", null);
            me.put("identity_number", nric);
            me.put("verified_singpass", 1);
            return env(1113, "Verified", null);
        }
        for (Map<String, Object> a : R.st.accounts.values())
            if (nric.equalsIgnoreCase(str(a.get("identity_number")))) return loginAnswer(R, a);
        return ok(8300, myInfo(R, nric));
    }

    static Object login(Routes R, Req r) {
        String type = r.s("login_type", "normal");
        Map<String, Object> a = null;
        if (type.equals("facebook")) {
            for (Map<String, Object> x : R.st.accounts.values())
                if (r.s("facebook_id") != null && r.s("facebook_id").equals(x.get("facebook_id"))) a = x;
            if (a == null) return env(1013, "No account is linked to this Facebook login", null);
        } else {
            a = findLogin(R, r.s("user_name"));
            String pw = R.srv.rsaDecrypt(r.s("password"));
            if (a == null || pw == null || !pw.equals(str(a.get("password"))))
                return env(1012, "The user name or password is wrong", null);
        }
        return loginAnswer(R, a);
    }

    static Object loginAnswer(Routes R, Map<String, Object> a) {
        if (a.get("pending_otp") != null) return env(1014, "Please verify your account first", m("profile_id", str(a.get("id"))));
        String tok = newToken(R, num(a.get("id")));
        int unread = 0;
        for (Map<String, Object> n : R.my(a, "notifications")) if ("N".equals(n.get("is_read"))) unread++;
        return ok(1010, m("access_token", tok, "profile_id", str(a.get("id")), "role_id", str(a.get("role_id")), "name", a.get("name"),
                "message", "Welcome back", "welcome_type", "normal", "url", "",
                "options", m("ntf_count", unread, "cn_count", 0, "todaymood", a.get("mood_" + today()) != null),
                "profile", m("picture", a.get("profile_picture") == null ? null : IMG + a.get("profile_picture")), "qrcode", m("data", "MEMBER-" + a.get("id"), "expiry", 300),
                "ewallet", Shop.wallets(a)));
    }

    static Object create(Routes R, Req r) {
        for (Map<String, Object> x : R.st.accounts.values()) {
            if (!str(r.s("contact_mobile")).isEmpty() && str(r.s("contact_mobile")).equals(str(x.get("contact_mobile"))))
                return env(1004, "This mobile number is already registered", null);
            if (!str(r.s("email")).isEmpty() && str(r.s("email")).equalsIgnoreCase(str(x.get("email"))))
                return env(1004, "This email is already registered", null);
        }
        String pw = R.srv.rsaDecrypt(r.s("password"));
        if (pw == null || pw.length() < 8) return env(1006, "The password needs at least 8 characters", null);
        Map<String, Object> a = new LinkedHashMap<>();
        int id = R.st.nextId();
        a.put("id", id);
        for (String k : new String[]{"name", "contact_mobile", "email", "gender", "dob", "postal_code", "street_name", "building_name", "house_block_no",
                "floor_no", "unit_no", "identity_number", "id_type", "parent_name", "parent_email", "parent_contact_mobile", "parent_identity_number",
                "dnc_email", "dnc_mobile_number", "dnc_phone_call", "dnc_postage_mail"})
            a.put(k, r.s(k, ""));
        a.put("password", pw);
        a.put("role_id", 1); a.put("role_name", "Member");
        a.put("cash", 0.0); a.put("credit", 0.0);
        a.put("sports_interest", new ArrayList<>());
        a.put("pending_otp", "123456");
        if (r.files.containsKey("photo_file")) savePhoto(R, r, a);
        synchronized (R.st) { R.st.accounts.put(id, a); }
        R.notify(a, "Welcome", "Your account was created.");
        return env(1018, "Account created. Enter the code sent to you.", m("profile_id", str(id), "role_id", "1",
                "contact_mobile", a.get("contact_mobile"), "email", a.get("email")));
    }

    static Object verify(Routes R, Req r) {
        Map<String, Object> a = R.st.accounts.get(num(r.s("profile_id")));
        if (a == null) return env(1007, "Account not found", null);
        Object want = a.get("pending_otp");
        if (want != null && !want.equals(r.s("otp_code"))) throw new Answer(400, env(1008, "Wrong code", null));
        a.remove("pending_otp");
        String tok = newToken(R, num(a.get("id")));
        return env(1005, "Account verified", m("access_token", tok, "profile_id", str(a.get("id")), "role_id", str(a.get("role_id"))));
    }

    /** The MyInfo record of a person: an account's own details, or a seeded Singpass person. */
    static Map<String, Object> myInfo(Routes R, String nric) {
        Map<String, Object> x = null;
        for (Map<String, Object> a : R.st.accounts.values()) if (nric.equalsIgnoreCase(str(a.get("identity_number")))) x = a;
        if (x == null) x = R.findBy(R.st.seedList("singpass_people"), "identity_number", nric);
        if (x == null) x = m("identity_number", nric, "name", "Singpass User " + nric);
        Map<String, Object> res = new LinkedHashMap<>();
        for (String k : new String[]{"name", "identity_number", "dob", "gender", "citizenship", "race", "postal_code", "street_name", "building_name",
                "house_block_no", "floor_no", "unit_no", "contact_mobile", "email"}) res.put(k, str(x.get(k)));
        res.put("address", (str(x.get("house_block_no")) + " " + str(x.get("street_name"))).trim());
        res.put("id_type", "1"); res.put("id_type_name", "NRIC"); res.put("nationality", "Singapore");
        res.put("citizenship_id", lookupId(R, "citizenship", res.get("citizenship"))); res.put("race_id", lookupId(R, "race", res.get("race")));
        res.put("myinfo_token", UUID.randomUUID().toString()); res.put("source", "1"); res.put("type", 1);
        return res;
    }

    static String lookupId(Routes R, String key, Object name) {
        for (Object o : (List<Object>) ((Map<String, Object>) R.st.seed.get("lookups")).get(key))
            if (str(((Map<String, Object>) o).get("display_name")).equalsIgnoreCase(str(name))) return str(((Map<String, Object>) o).get("id"));
        return "";
    }

    static Map<String, Object> profile(Map<String, Object> a) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", num(a.get("id")));
        p.put("name", a.get("name"));
        for (String k : new String[]{"identity_number", "citizenship", "race", "street_name", "building_name", "unit_no", "floor_no", "house_block_no",
                "postal_code", "contact_mobile", "contact_home", "email", "dob", "gender", "facebook_id", "parent_name", "parent_contact_mobile",
                "parent_email", "parent_identity_number", "sports_interest_other", "email_reset_request", "profile_picture"}) {
            Object v = a.get(k);
            p.put(k, v == null || "".equals(v) ? null : v);
        }
        p.put("objectives", null);
        for (String k : new String[]{"dnc_email", "dnc_mobile_number", "dnc_phone_call", "dnc_postage_mail"}) p.put(k, a.get(k) == null || "".equals(a.get(k)) ? "N" : a.get(k));
        p.put("address", str(a.get("house_block_no")) + " " + str(a.get("street_name")));
        p.put("employment_status_id", "1");
        p.put("id_type", "NRIC");
        p.put("created_at", "2024-01-01 10:00:00");
        p.put("role_id", num(a.get("role_id")));
        p.put("role_name", a.get("role_name"));
        p.put("myinfo", false);
        p.put("age", 30);
        p.put("has_ewallet_passcode", a.get("pin") != null ? "Y" : "N");
        p.put("has_password", a.get("password") != null ? "Y" : "N");
        p.put("preferred_contact_mode", "sms");
        p.put("verified_singpass", a.get("verified_singpass") == null ? 0 : a.get("verified_singpass"));
        p.put("verified_at", null);
        if (a.get("is_no_show_suspend") != null) p.put("is_no_show_suspend", a.get("is_no_show_suspend")); // suspended for no-shows
        List<Object> si = new ArrayList<>();
        List<Object> mine = (List<Object>) a.get("sports_interest");
        if (mine != null) for (Object o : mine) {
            for (Object act : (List<Object>) Routes.current.seed.get("activities")) {
                Map<String, Object> ac = (Map<String, Object>) act;
                if (num(ac.get("id")) == num(o)) si.add(m("id", ac.get("id"), "display_name", ac.get("name")));
            }
        }
        p.put("sports_interest", si);
        return p;
    }

    static Map<String, Object> vcard(Map<String, Object> a) {
        return m("id", a.get("id"), "name", a.get("name"), "vcard_file", "vcard_" + a.get("id") + ".png", "id_type", "NRIC",
                "identity_number", a.get("identity_number"), "role_name", a.get("role_name"), "role_id", a.get("role_id"),
                "verified_singpass", a.get("verified_singpass") == null ? 0 : a.get("verified_singpass"), "profile_picture", a.get("profile_picture"),
                "created_at", "2024-01-01 10:00:00", "account_add_on_listing", new ArrayList<>(), "expired_date", null);
    }

    static List<Object> accountsOf(Routes R, Map<String, Object> a) {
        Object family = a.get("parent_id") != null ? a.get("parent_id") : a.get("id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : R.st.accounts.values())
            if (str(x.get("id")).equals(str(family)) || str(x.get("parent_id")).equals(str(family)))
                out.add(m("id", x.get("id"), "name", x.get("name"), "active", str(x.get("id")).equals(str(a.get("id"))) ? 1 : 0,
                        "profile_picture", x.get("profile_picture"), "identity_number", x.get("identity_number"),
                        "role_name", x.get("role_name"), "role_id", x.get("role_id"), "gender", x.get("gender")));
        return out;
    }

    static Map<String, Object> page(int code, List<? extends Object> all, Req r) {
        int limit = Math.max(1, r.i("limit", 20)), pg = Math.max(1, r.i("page", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (pg - 1) * limit; i < Math.min(all.size(), pg * limit); i++) out.add(all.get(i));
        Map<String, Object> e = okf(code, out);
        e.put("total", all.size());
        return e;
    }

    static Object mark(Routes R, Req r, int read) {
        List<Map<String, Object>> all = R.my(R.me(r), "notifications");
        List<Object> wanted = ids(r.s("notification_id", ""));
        boolean any = false;
        for (Map<String, Object> n : new ArrayList<>(all)) {
            if (!wanted.isEmpty() && !wanted.contains(num(n.get("notification_id")))) continue;
            any = true;
            if (read < 0) all.remove(n); else n.put("is_read", read == 1 ? "Y" : "N");
        }
        return any ? env(1820, "Done", null) : env(1821, "Notification not found", null);
    }

    static Object banners(Routes R, String where, Req r) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> b : R.st.seedList("banners")) {
            if (where != null && !where.equals(b.get("location"))) continue;
            out.add(m("newsfeed_id", b.get("newsfeed_id"), "location", b.get("location"), "tag_name", b.get("tag_name"), "title", b.get("title"),
                    "showtitle", "Y", "date_from", today(), "type", b.get("type"), "inlisting", "Y", "top_order", ++i,
                    "contents", m("screen_id", i, "image_url", b.get("image_url"), "screen_name", b.get("screen_name"), "link_url", "", "video_url", "")));
        }
        Map<String, Object> e = okf(8003, out);
        e.put("total", out.size()); e.put("speed", 3000); e.put("limit", 10); e.put("topscroll", "Y"); e.put("bottomscroll", "Y");
        return e;
    }

    static Map<String, Object> news(Routes R, Map<String, Object> n, Map<String, Object> a) {
        boolean fav = a != null && R.findBy(R.my(a, "fav_news"), "newsfeed_id", n.get("newsfeed_id")) != null;
        return m("newsfeed_id", n.get("newsfeed_id"), "title", n.get("title"), "subtitle", n.get("subtitle"), "desc", n.get("desc"),
                "tag_name", n.get("tag_name"), "image_name", n.get("image_name"), "image_id", n.get("newsfeed_id"), "image_size", "1x1",
                "created_at", now(), "date_from", today(), "date_to", java.time.LocalDate.now().plusMonths(1).toString(), "status", "A",
                "is_video", "N", "video_url", "", "website_link", n.get("website_link"), "singpass", "N", "is_fav", fav ? "Y" : "N", "top_order", 0);
    }

    static Object whatsOn(Routes R, Req r) {
        Map<String, Object> a = R.maybeMe(r);
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> n : R.st.seedList("news")) all.add(news(R, n, a));
        Map<String, Object> e = page(8003, all, r);
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> n : R.st.seedList("news")) tags.add(m("id", n.get("newsfeed_id"), "newsfeed_id", n.get("newsfeed_id"), "tag_name", n.get("tag_name")));
        e.put("resultTags", tags);
        return e;
    }

    /** Add and remove reach the same URL with the same field: the call toggles the favourite. */
    static Object favNews(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        List<Map<String, Object>> favs = R.my(a, "fav_news");
        Map<String, Object> f = R.findBy(favs, "newsfeed_id", r.s("newsfeed_id"));
        boolean add = f == null;
        if (add) favs.add(m("newsfeed_id", num(r.s("newsfeed_id")))); else favs.remove(f);
        return env(add ? 8008 : 8010, add ? "Added to favourites" : "Removed from favourites", null);
    }
}
