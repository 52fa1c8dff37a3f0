// Stand-in for the app's server: trackers, steps (with the encrypted step upload), mood, campaigns and teams,
// QR check-ins, merchants, prizes and ballots, step challenges, SwimSafer, and the chatbot.
package stubs.server;

import stubs.server.StubServer.Req;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Account.str;
import static stubs.server.Routes.*;

@SuppressWarnings("unchecked")
final class Health {
    private Health() {}

    static final String[][] TRACKERS = {{"google_fit", "Google Fit"}, {"fitbit", "Fitbit"}, {"garmin", "Garmin"}};

    static void register(Routes R) {
        State st = R.st;
        // ---- trackers
        R.on("myhealth/wearable/device/list", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (String[] t : TRACKERS) {
                boolean mine = t[0].equals(a.get("tracker"));
                out.add(m("id", t[0], "code", t[0], "display_name", t[1], "description", "Sync your steps from " + t[1], "is_default", mine ? "1" : "0",
                        "device_user_id", mine ? a.get("tracker_user") : null, "last_sync", mine ? a.get("last_sync_date") : null, "logo", t[0] + ".png",
                        "oauth_redirect", t[0].equals("google_fit") ? "0" : "1", "platform", "Android", "status", mine ? "linked" : "unlinked", "third_party", t[0].equals("google_fit") ? "0" : "1"));
            }
            Map<String, Object> e = ok(1018, out);
            e.put("total", out.size());
            return e;
        });
        R.on("myhealth/wearable/device/register", r -> {
            Map<String, Object> a = R.me(r);
            for (Map<String, Object> x : st.accounts.values())
                if (x != a && r.s("device_id") != null && r.s("device_id").equals(x.get("tracker_user")))
                    return env(1031, "This device is linked to another account", null);
            a.put("tracker", r.s("device_type", "google_fit"));
            a.put("tracker_user", r.s("device_id", UUID.randomUUID().toString()));
            return env(1022, "Tracker linked", null);
        });
        R.on("myhealth/wearable/device/oauth/link", r -> {
            R.me(r);
            String url = StubServer.HOST + "web/tracker-oauth?device=" + r.s("device_type", "");
            return ok(1014, m("OAuth_url", url, "OAuth_callback_url", StubServer.HOST + "web/tracker-done"));
        });
        R.on("myhealth/wearable/device/oauth/register", r -> {
            Map<String, Object> a = R.me(r);
            a.put("tracker", r.s("device_type"));
            a.put("tracker_user", "oauth-" + a.get("id"));
            return env(1022, "Tracker linked", null);
        });
        R.on("myhealth/wearable/device/unlink", r -> { Map<String, Object> a = R.me(r); a.remove("tracker"); a.remove("tracker_user"); return env(1003, "Tracker unlinked", null); });
        R.on("myhealth/wearable/device/sync", r -> {
            Map<String, Object> a = R.me(r);
            a.put("last_sync_date", now());
            return env(1001, "Synced", todaySteps(R, a));
        });
        // ---- steps
        R.on("myhealth/steps/today", r -> ok(16101, todaySteps(R, R.me(r))));
        R.on("myhealth/steps/week", r -> ok(16102, period(R, R.me(r), 7, "week")));
        R.on("myhealth/steps/month", r -> ok(16103, period(R, R.me(r), LocalDate.now().lengthOfMonth(), "month")));
        R.on("myhealth/steps/setgoal", r -> {
            Map<String, Object> a = R.me(r);
            int g = r.i("steps", 0);
            if (g <= 0) return env(16104, "Enter a step goal", null);
            a.put("step_goal", g);
            return env(16100, "Goal saved", null);
        });
        R.on("myhealth/steps/add_v3", r -> addSteps(R, r));
        R.bare("postGetLastSyncDate", null, r -> lastSync(R, r));
        R.on("myhealth/overview", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> t = (Map<String, Object>) todaySteps(R, a).get("today");
            t.put("todaymood", a.get("mood_" + LocalDate.now()));
            t.put("weekly_step_count", weekSteps(R, a));
            t.put("weekly_step_goal", goal(a) * 7);
            t.put("highest_step", t.get("step_count"));
            for (String k : new String[]{"blood_pressure_count", "heartrate_count", "sleep_count"}) t.put(k, 0);
            return ok(16102, m("last_sync_date", a.get("last_sync_date"), "today", t));
        });
        R.on("myhealth/mental/wellness", r -> {
            List<Map<String, Object>> q = st.seedList("mental_wellness");
            return ok(16113, q.get(LocalDate.now().getDayOfYear() % q.size()));
        });
        R.bare("postSelectUserMood", null, r -> {
            Map<String, Object> a = R.me(r);
            String sel = r.s("selection");
            a.put("mood_" + r.s("date", LocalDate.now().toString()), sel);
            // the app keeps the mood only on 17002, with the answer to show for it
            String[] answer = "N".equals(sel) ? new String[]{"Tough day?", "A short walk can lift your mood."}
                    : "VH".equals(sel) ? new String[]{"Great to hear!", "Share your energy with a friend."} : new String[]{"Good to hear.", "Keep moving today."};
            Map<String, Object> e = ok(17002, m("mood_tracker_answer", m("answer_id", sel, "answer_header", answer[0], "answer_body", answer[1]),
                    "mood_tracker_image", m("url", "mood_" + sel + ".png")));
            e.put("folder", folder());
            return e;
        }, "date", "selection");

        // ---- step challenges: a member's steps in one are the daily steps since its start
        R.on("health_tracker/campaign_listing", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.seedList("step_challenges")) out.add(challenge(R, c, a));
            Map<String, Object> e = ok(16001, out);
            e.put("step_folder", folder());
            return e;
        });
        // the challenge details and its leaderboard (getStepCampaign) are read into the same bean: one answer serves both
        R.bare("getChallengeDetails", null, r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> c = R.findBy(st.seedList("step_challenges"), "camp_id", r.s("camp_id"));
            if (c == null) return env(16002, "Challenge not found", null);
            Map<String, Object> res = challenge(R, c, a);
            List<Object> board = new ArrayList<>();
            int pos = 0;
            Map<String, Object> mine = m("steps", "0", "position", 0);
            for (Map<String, Object> x : ranking(R, c)) {
                Map<String, Object> row = m("name", x.get("name"), "steps", str(challengeSteps(R, c, x)), "position", ++pos, "me", x == a);
                board.add(row);
                if (x == a) mine = m("steps", row.get("steps"), "position", pos);
            }
            res.put("top_and_bottom_campaign_step_count", board);
            res.put("user_campaign_step_count", mine);
            Map<String, Object> e = ok(16001, res);
            e.put("step_folder", folder());
            return e;
        }, "camp_id");
        R.bare("postJoinChallengeCampaign", null, r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> c = R.findBy(st.seedList("step_challenges"), "camp_id", r.s("camp_id"));
            if (c == null) return env(16002, "Challenge not found", null);
            if (R.findBy(R.my(a, "step_challenges"), "camp_id", c.get("camp_id")) != null) return env(16014, "You have already joined this challenge", null);
            R.my(a, "step_challenges").add(m("camp_id", c.get("camp_id"), "reg_id", st.nextId()));
            return env(16013, "You have joined " + c.get("camp_name") + ".", null);
        }, "camp_id");
        // members added to the member's team in a joined challenge (team_members comes as a list or as a JSON string of one);
        // a team's join sends the same two fields and gets this answer too
        R.bare("postAddParticipant", "POST", r -> {
            Map<String, Object> j = R.findBy(R.my(R.me(r), "step_challenges"), "camp_id", r.s("camp_id"));
            if (j == null) return env(16016, "You have not joined this challenge", null);
            Object o = Json.tryParse(r.s("options"));
            Object tm = o instanceof Map ? ((Map<String, Object>) o).get("team_members") : null;
            if (tm instanceof String) tm = Json.tryParse((String) tm);
            if (tm instanceof List) ((List<Object>) j.computeIfAbsent("team_members", k -> new ArrayList<>())).addAll((List<Object>) tm);
            return env(16015, "Member added", null);
        }, "camp_id", "options");

        // ---- campaigns
        R.on("campaign/list", r -> {
            Map<String, Object> a = R.maybeMe(r);
            List<Object> out = new ArrayList<>();
            boolean mine = "1".equals(r.s("my_campaign")) || "Y".equalsIgnoreCase(r.s("my_campaign"));
            for (Map<String, Object> c : st.seedList("campaigns")) {
                if (mine && (a == null || joined(R, a, c) == null)) continue;
                out.add(campaign(R, c, a));
            }
            Map<String, Object> e = ok(22000, out);
            e.put("campaign_folder", folder());
            return e;
        });
        R.on("campaign/v2/detail", r -> {
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
            if (c == null) return env(22001, "Campaign not found", null);
            Map<String, Object> e = ok(22000, campaign(R, c, R.maybeMe(r)));
            e.put("campaign_folder", folder());
            return e;
        });
        R.on("campaign/join", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
            if (c == null) return env(22001, "Campaign not found", null);
            if (joined(R, a, c) != null) return env(22012, "You already joined this campaign", null);
            Map<String, Object> j = m("campaign_id", c.get("campaign_id"), "reg_id", st.nextId(), "points", 0, "coin", 0, "joined_at", now(),
                    "team_name", a.get("name") + "'s team", "team_leader", a.get("id"), "members", l(str(a.get("id"))));
            R.my(a, "campaigns").add(j);
            R.notify(a, "Campaign joined", "You joined " + c.get("name") + ".");
            return env(22011, "Joined", null);
        });
        R.on("campaign/user/v2/dashboard", r -> dashboard(R, r));
        R.on("campaign/level", r -> {
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
            if (c == null) return env(22001, "Campaign not found", null);
            List<Object> out = new ArrayList<>();
            int i = 0;
            for (Object p : (List<Object>) c.get("levels")) out.add(m("level", str(++i), "ap", str(p), "sc", str(p), "picture_url", "level" + i + ".png"));
            Map<String, Object> e = ok(22000, out);
            e.put("campaign_level_folder", folder());
            return e;
        });
        R.on("campaign/qr/list", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
            List<Object> vals = new ArrayList<>();
            int scanned = 0, total = 0;
            for (Map<String, Object> q : st.seedList("qr_points")) {
                if (!str(q.get("campaign_id")).equals(r.s("campaign_id"))) continue;
                total++;
                boolean done = j != null && R.findBy(R.my(a, "scans"), "qr_code", q.get("qr_code")) != null;
                if (done) scanned++;
                vals.add(qrValue(q.get("name"), done, today(), LocalDate.now().plusDays(30).toString(), "07:00:00", "22:00:00", "7am - 10pm"));
            }
            return ok(22020, m("total", total, "scanned", scanned, "locations", l(m("type", "Check-points", "values", vals))));
        });
        R.on("campaign/qr/scan", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> q = R.findBy(st.seedList("qr_points"), "qr_code", r.s("qr_code"));
            if (q == null) return env(22010, "This QR code is not part of a campaign", null);
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", q.get("campaign_id"));
            Map<String, Object> j = joined(R, a, c);
            if (j == null) return env(22019, "Join the campaign first", null);
            if (R.findBy(R.my(a, "scans"), "qr_code", q.get("qr_code")) != null) return env(22009, "You have checked in here already", null);
            R.my(a, "scans").add(m("qr_code", q.get("qr_code"), "at", now()));
            j.put("points", num(j.get("points")) + num(c.get("points_per_scan")));
            j.put("coin", num(j.get("coin")) + num(c.get("points_per_scan")));
            Map<String, Object> v = qrValue(q.get("name"), true, today(), today(), now().substring(11), now().substring(11), "");
            v.put("_campaign", c.get("name"));
            R.my(a, "attendance").add(0, v);
            return ok(22008, qrValue(q.get("name"), true, today(), today(), now().substring(11), now().substring(11), ""));
        });
        for (String k : new String[]{"ap", "sc"})
            R.on("campaign/user/" + k + "/claim", r -> {
                Map<String, Object> a = R.me(r);
                Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
                if (j == null) return env(22019, "Join the campaign first", null);
                Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
                int lvl = level(c, num(j.get("points")));
                boolean up = lvl > num(j.getOrDefault("claimed_" + k, 1));
                j.put("claimed_" + k, lvl);
                Map<String, Object> e = ok(22017, m("campaign_id", str(j.get("campaign_id")), "coin", str(j.get("coin")), "level_up", up, "level", lvl,
                        "next_level", m("level", lvl + 1, "next_level_ap", nextLevel(c, lvl), "next_level_sc", nextLevel(c, lvl)), "campaign_user_id", str(j.get("reg_id"))));
                e.put("campaign_folder", folder());
                return e;
            });
        R.on("campaign/merchant/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mc : st.seedList("merchants"))
                if (r.s("campaign_id") == null || str(mc.get("campaign_id")).equals(r.s("campaign_id")))
                    out.add(m("type", 1, "section", "Partners", "branch_name", mc.get("name"), "address_line1", mc.get("description"), "address_line2", ""));
            return ok(5236, m("merchant_records", out));
        });
        // ---- prizes and ballots
        R.on("campaign/prize/list", r -> prizes(R, r, false));
        R.on("campaign/prize/user/bid", r -> prizes(R, r, true));
        R.on("campaign/prize/detail", r -> {
            Map<String, Object> a = R.maybeMe(r);
            Map<String, Object> p = R.findBy(st.seedList("prizes"), "campaign_prize_id", r.s("campaign_prize_id"));
            if (p == null) return env(22003, "Prize not found", null);
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", p.get("campaign_id"));
            Map<String, Object> e = ok(22002, m("campaign", campaignHead(R, c, a), "prize", prize(R, p, a)));
            e.put("campaign_folder", folder()); e.put("campaign_prize_folder", folder());
            return e;
        });
        R.on("campaign/prize/ballot", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> p = R.findBy(st.seedList("prizes"), "campaign_prize_id", r.s("campaign_prize_id"));
            if (p == null) return env(22003, "Prize not found", null);
            Map<String, Object> j = joinedId(R, a, str(p.get("campaign_id")));
            if (j == null) return env(22019, "Join the campaign first", null);
            int qty = Math.max(1, r.i("qty", 1)), cost = qty * num(p.get("points"));
            if (num(j.get("coin")) < cost) return env(22004, "Not enough coins for this ballot", null);
            j.put("coin", num(j.get("coin")) - cost);
            Map<String, Object> b = R.findBy(R.my(a, "ballots"), "campaign_prize_id", p.get("campaign_prize_id"));
            if (b == null) R.my(a, "ballots").add(m("campaign_prize_id", p.get("campaign_prize_id"), "qty", qty));
            else b.put("qty", num(b.get("qty")) + qty);
            return env(22005, "Ballot placed", null);
        });
        // ---- team campaigns
        R.on("campaign/team/v2/dashboard", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
            if (c == null) return env(22001, "Campaign not found", null);
            List<Object> members = new ArrayList<>();
            if (j != null) for (Object id : (List<Object>) j.get("members")) {
                Map<String, Object> x = st.accounts.get(num(id));
                if (x != null) members.add(member(x, j, c));
            }
            int lvl = j == null ? 1 : level(c, num(j.get("points")));
            boolean top = lvl >= ((List<Object>) c.get("levels")).size();
            Map<String, Object> e = ok(22000, m("camp_name", c.get("name"), "campaign_stage_status", 1, "coin", str(j == null ? 0 : j.get("coin")),
                    "individual_campaign_id", str(c.get("campaign_id")), "join_end_date", end(c) + " 23:59:59", "picture_url", "campaign.png",
                    "team_ap", str(j == null ? 0 : j.get("points")), "team_sc", str(j == null ? 0 : j.get("points")), "team_level", str(lvl), "team_level_picture_url", "level" + lvl + ".png",
                    "team_next_level_ap", nextLevel(c, lvl), "team_next_level_sc", nextLevel(c, lvl), "team_max_size", 5, "team_members", members, "team_no_of_bid", 0,
                    "team_name", j == null ? "" : j.get("team_name"), "team_next_ap", str(nextLevel(c, lvl)), "team_next_sc", str(nextLevel(c, lvl)), "user_level", str(lvl),
                    "team_coin_ap_status", j == null ? "N" : coinStatus(j, "ap", lvl, top), "team_coin_sc_status", j == null ? "N" : coinStatus(j, "sc", lvl, top),
                    "is_team_leader", j != null && str(j.get("team_leader")).equals(str(a.get("id"))),
                    "theme_url", m("bg", "bg.png", "left", "left.png", "right", "right.png", "is_night_mode", false, "folder", folder())));
            e.put("campaign_folder", folder()); e.put("campaign_level_folder", folder()); e.put("campaign_activity_category_folder", folder());
            return e;
        });
        R.on("campaign/campaign_get_team_name", r -> teamName(R, r, false));
        R.on("campaign/campaign_set_team_name", r -> teamName(R, r, true));
        R.on("campaign/team/delete", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
            if (j == null) return env(22019, "You are not in a team", null);
            R.my(a, "campaigns").remove(j);
            return m("status_code", 22029, "message", "Team removed", "invite_message", "", "results", m("new_members", l()));
        });
        R.on("campaign/team/v201810/invite/validate", r -> invite(R, r, false));
        R.on("campaign/team/v201810/invite", r -> invite(R, r, true));
        R.on("campaign/team/remove", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
            if (j == null) return env(22019, "You are not in a team", null);
            for (String who : contacts(r.s("options"))) {
                Map<String, Object> x = Account.findLogin(R, who);
                if (x == null) x = st.accounts.get(parseInt(who));
                if (x != null) ((List<Object>) j.get("members")).remove(str(x.get("id")));
            }
            return m("status_code", 22015, "message", "Member removed", "invite_message", "", "results", m("new_members", l()));
        });
        R.on("campaign/team/invitation/list", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> inv = new ArrayList<>();
            for (Map<String, Object> i : R.my(a, "team_invites"))
                if (r.s("campaign_id") == null || str(i.get("campaign_id")).equals(r.s("campaign_id")))
                    inv.add(m("user_reg_id", str(i.get("reg_id")), "title", "Team invitation", "description", i.get("from") + " invited you to " + i.get("team_name"), "action", "pending"));
            return ok(22024, m("invites", inv));
        });
        R.on("campaign/team/invitation/detail", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> i = R.findBy(R.my(a, "team_invites"), "reg_id", r.s("reg_id"));
            if (i == null) return env(22026, "Invitation not found", null);
            Map<String, Object> owner = st.accounts.get(num(i.get("owner")));
            Map<String, Object> j = joinedId(R, owner, str(i.get("campaign_id")));
            Map<String, Object> c = R.findBy(st.seedList("campaigns"), "campaign_id", i.get("campaign_id"));
            List<Object> members = new ArrayList<>();
            if (j != null) for (Object id : (List<Object>) j.get("members")) { Map<String, Object> x = st.accounts.get(num(id)); if (x != null) members.add(member(x, j, c)); }
            return ok(22024, members);
        });
        R.on("campaign/team/action", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> i = R.findBy(R.my(a, "team_invites"), "reg_id", r.s("reg_id"));
            if (i == null) return env(22026, "Invitation not found", null);
            R.my(a, "team_invites").remove(i);
            boolean accept = "1".equals(r.s("status")) || "accept".equalsIgnoreCase(r.s("status")) || "Y".equalsIgnoreCase(r.s("status")) || "A".equalsIgnoreCase(r.s("status"));
            if (accept) {
                Map<String, Object> owner = st.accounts.get(num(i.get("owner")));
                Map<String, Object> j = joinedId(R, owner, str(i.get("campaign_id")));
                if (j != null) {
                    Map<String, Object> own = joinedId(R, a, str(i.get("campaign_id"))); // the member's own entry from joining leaves for the team
                    if (own != null) { R.my(a, "campaigns").remove(own); ((List<Object>) own.get("members")).remove(str(a.get("id"))); }
                    ((List<Object>) j.get("members")).add(str(a.get("id")));
                    R.my(a, "campaigns").add(j);
                }
            }
            return env(22011, accept ? "You joined the team" : "Invitation declined", null);
        });

        // ---- SwimSafer
        R.on("swimsafer/swimsafer_user/swimsafer_cert_url", r -> {
            Map<String, Object> a = R.me(r);
            return ok(18060, l(m("cert_url", StubServer.HOST + "web/swimsafer_" + a.get("id") + ".pdf", "completed_on", "2023-06-30 10:00:00", "icon", StubServer.HOST + "img/swimsafer.png",
                    "level", "Bronze", "level_text", "SwimSafer Bronze", "practical_pass_date", "2023-06-20", "theory_pass_date", "2023-06-10")));
        });
    }

    /** One row of a check-point list (PlayQRList values): type 1 = a place (0 is a section header), scanned "C" = checked in. */
    static Map<String, Object> qrValue(Object name, boolean done, String from, String to, String start, String end, String hours) {
        return m("type", 1, "section", "", "name", name, "location", name, "scanned", done ? "C" : "P", "start_date", from, "end_date", to,
                "start_time", start, "end_time", end, "opening_hours", hours);
    }

    static Object lastSync(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        return a.get("last_sync_date") == null ? env(16006, "Never synced", null) : ok(16005, a.get("last_sync_date"));
    }

    static int parseInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; } }

    static int goal(Map<String, Object> a) { return a.get("step_goal") == null ? 10000 : num(a.get("step_goal")); }

    static Map<String, Object> steps(Routes R, Map<String, Object> a) {
        Map<String, Object> s = (Map<String, Object>) a.get("steps");
        if (s == null) { s = new LinkedHashMap<>(); a.put("steps", s); }
        return s;
    }

    static Map<String, Object> todaySteps(Routes R, Map<String, Object> a) {
        int steps = num(steps(R, a).getOrDefault(LocalDate.now().toString(), 0));
        return m("last_sync_date", a.get("last_sync_date"), "step_count", steps, "step_goal", goal(a),
                "today", m("step_count", steps, "step_goal", goal(a), "calorie_count", Math.round(steps * 0.04 * 10) / 10.0, "distance_count", Math.round(steps * 0.0008 * 100) / 100.0));
    }

    static int weekSteps(Routes R, Map<String, Object> a) {
        int t = 0;
        for (int i = 0; i < 7; i++) t += num(steps(R, a).getOrDefault(LocalDate.now().minusDays(i).toString(), 0));
        return t;
    }

    static Map<String, Object> period(Routes R, Map<String, Object> a, int days, String name) {
        List<Object> chart = new ArrayList<>();
        int total = 0;
        for (int i = days - 1; i >= 0; i--) {
            LocalDate d = LocalDate.now().minusDays(i);
            int n = num(steps(R, a).getOrDefault(d.toString(), 0));
            total += n;
            chart.add(m("key", d.toString(), "count", n, "color", n >= goal(a) ? "#4CAF50" : "#9E9E9E"));
        }
        return m("period", name, "last_sync_date", a.get("last_sync_date"), "step_count", total, "step_goal", goal(a), "chart", chart,
                "average", m("period", LocalDate.now().minusDays(days - 1) + " - " + LocalDate.now(), "step_goal", goal(a), "step_count", total / days, "distance_count", String.format("%.2f", total / days * 0.0008), "calorie_count", String.format("%.1f", total / days * 0.04)));
    }

    /** myhealth/steps/add_v3: tag = RSA(AES key), daily_records = ["b64(iv || AES-CBC(record json))", …], each record signed with HMAC-SHA256(token). */
    static Object addSteps(Routes R, Req r) throws Exception {
        Map<String, Object> a = R.me(r);
        String key = R.srv.rsaDecrypt(r.s("tag"));
        Object recs = Json.tryParse(r.s("daily_records", "[]"));
        if (key == null || !(recs instanceof List)) return env(16017, "The step records could not be read", null);
        int saved = 0;
        String nonce = (String) a.get("nonce");
        for (Object o : (List<Object>) recs) {
            byte[] all = Base64.getMimeDecoder().decode(str(o));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
            String js = new String(c.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8).replaceAll("[\\u0000\\s]+$", "");
            int end = js.lastIndexOf('}');
            Object rec = Json.tryParse(end >= 0 ? js.substring(0, end + 1) : js);
            if (!(rec instanceof Map)) continue;
            Map<String, Object> m = (Map<String, Object>) rec;
            String base = str(m.get("type")) + str(m.get("s_value")) + str(m.get("date")) + str(m.get("d_value")) + str(m.get("device"));
            String sig = str(m.get("signature"));
            if (!sig.equals(hmac(r.token, base + r.token)) && !(nonce != null && sig.equals(hmac(r.token, base + nonce)))) continue;
            String date = str(m.get("date"));
            if (date.length() >= 10) date = date.substring(0, 10);
            int value = (int) Math.round(dbl(m.get("s_value")));
            steps(R, a).put(date, Math.max(value, num(steps(R, a).getOrDefault(date, 0))));
            saved++;
        }
        String newNonce = UUID.randomUUID().toString().replace("-", "");
        a.put("nonce", newNonce);
        a.put("last_sync_date", now());
        Map<String, Object> e = env(saved > 0 ? 16000 : 16017, saved > 0 ? "Steps saved" : "No valid step records", m("saved", saved, "nonce", newNonce));
        e.put("nonce", newNonce);
        return e;
    }

    static String hmac(String key, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder b = new StringBuilder();
        for (byte x : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    // ---------------------------------------------------------------- step challenges

    static Map<String, Object> challenge(Routes R, Map<String, Object> c, Map<String, Object> a) {
        Map<String, Object> j = R.findBy(R.my(a, "step_challenges"), "camp_id", c.get("camp_id"));
        LocalDate start = LocalDate.now().minusDays(1), end = end(c);
        return m("camp_id", str(c.get("camp_id")), "camp_name", c.get("camp_name"), "campaign_info", c.get("campaign_info"), "c_type", "I", "type", "I",
                "unit_type", "S", "gender", "B", "min_age", "0", "max_age", "99", "picture_url", "challenge_" + c.get("camp_id") + ".png", "is_active", "Y",
                "campaign_status", "current", "start_date", start.toString(), "end_date", end.toString(), "reg_start_date", start.minusDays(7).toString(),
                "reg_end_date", end.toString(), "show_leaderboard", "Y", "status", j == null ? null : "A", "reg_id", j == null ? null : str(j.get("reg_id")));
    }

    static int challengeSteps(Routes R, Map<String, Object> c, Map<String, Object> x) {
        int t = 0;
        for (LocalDate d = LocalDate.now().minusDays(1); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) t += num(steps(R, x).getOrDefault(d.toString(), 0));
        return t;
    }

    /** The members in the challenge, most steps first. */
    static List<Map<String, Object>> ranking(Routes R, Map<String, Object> c) {
        List<Map<String, Object>> in = new ArrayList<>();
        for (Map<String, Object> x : R.st.accounts.values()) if (R.findBy(R.my(x, "step_challenges"), "camp_id", c.get("camp_id")) != null) in.add(x);
        in.sort((p, q) -> challengeSteps(R, c, q) - challengeSteps(R, c, p));
        return in;
    }

    // ---------------------------------------------------------------- campaigns

    static Map<String, Object> joined(Routes R, Map<String, Object> a, Map<String, Object> c) {
        return c == null ? null : joinedId(R, a, str(c.get("campaign_id")));
    }

    static Map<String, Object> joinedId(Routes R, Map<String, Object> a, String campaignId) {
        if (a == null) return null;
        return R.findBy(R.my(a, "campaigns"), "campaign_id", campaignId);
    }

    static int level(Map<String, Object> c, int points) {
        int lvl = 0;
        for (Object p : (List<Object>) c.get("levels")) if (points >= num(p)) lvl++;
        return Math.max(1, lvl);
    }

    static int nextLevel(Map<String, Object> c, int lvl) {
        List<Object> ls = (List<Object>) c.get("levels");
        return lvl < ls.size() ? num(ls.get(lvl)) : num(ls.get(ls.size() - 1));
    }

    /** A campaign's last day: it began yesterday and runs its days from then. */
    static LocalDate end(Map<String, Object> c) {
        return LocalDate.now().minusDays(1).plusDays(num(c.get("days")));
    }

    static Map<String, Object> campaign(Routes R, Map<String, Object> c, Map<String, Object> a) {
        Map<String, Object> j = joined(R, a, c);
        boolean team = "team".equals(c.get("type"));
        LocalDate start = LocalDate.now().minusDays(1), end = end(c);
        int invites = 0;
        if (a != null) for (Map<String, Object> i : R.my(a, "team_invites")) if (str(i.get("campaign_id")).equals(str(c.get("campaign_id")))) invites++;
        return m("campaign_id", str(c.get("campaign_id")), "camp_name", c.get("name"), "campaign_info", c.get("description"), "c_type", c.get("type"),
                "category", "play", "is_team", team, "min_size", team ? 2 : 1, "max_size", team ? 5 : 1, "start_date", start.toString(), "end_date", end.toString(),
                "join_start_date", start.toString(), "join_end_date", end.toString(), "result_date", end.plusDays(3).toString(), "period", start + " - " + end,
                "is_active", "Y", "campaign_status", c.getOrDefault("status", "current"), "join_status", j == null ? "not_joined" : "joined", "stage_status", 1,
                "picture_url", "campaign_" + c.get("campaign_id") + ".png", "rule", "Scan check-points to earn points.", "reward_info", "Use your coins to ballot for prizes.",
                "no_of_participants", "1", "no_of_teams", 0, "number_of_team_invites", invites, "team_campaign_id", team ? num(c.get("campaign_id")) : 0, "parent_campaign_id", null,
                "stage_info", l(m("stage", "1", "title", "Play", "period", start + " - " + end, "description", c.get("description"))),
                "term_conditions", StubServer.HOST + "web/campaign-terms",
                "theme_url", m("bg", "bg.png", "left", "left.png", "right", "right.png", "is_night_mode", false, "folder", folder()),
                "activity", m("folder", folder(), "join_end_date", end.toString(), "section", l()),
                "team_status", !team || j == null ? "none" : ((List<Object>) j.get("members")).size() > 1 ? "joined" : "none", "team_pending_invite", invites,
                "team", m("campaign_id", str(c.get("campaign_id")), "camp_name", c.get("name"), "c_type", c.get("type"), "campaign_status", "current",
                        "period", start + " - " + end, "is_active", "Y", "result_date", end.plusDays(3).toString(), "number_of_team_invites", invites),
                "user_reg_id", j == null ? null : str(j.get("reg_id")), "user_reg_status", j == null ? null : "joined", "user_join_date", j == null ? null : j.get("joined_at"));
    }

    static Object dashboard(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> c = R.findBy(R.st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
        if (c == null) return env(22001, "Campaign not found", null);
        Map<String, Object> j = joined(R, a, c);
        if (j == null) return env(22019, "Join the campaign first", null);
        int pts = num(j.get("points")), lvl = level(c, pts), stepsToday = num(steps(R, a).getOrDefault(LocalDate.now().toString(), 0));
        boolean team = "team".equals(c.get("type"));
        int invites = 0;
        for (Map<String, Object> i : R.my(a, "team_invites")) if (str(i.get("campaign_id")).equals(str(c.get("campaign_id")))) invites++;
        // coin status: "P" = a level was reached since the last claim, "C" = the top level is reached and claimed, "N" = on the way
        boolean top = lvl >= ((List<Object>) c.get("levels")).size();
        Map<String, Object> res = m("campaign_id", str(c.get("campaign_id")), "camp_name", c.get("name"), "is_team", "team".equals(c.get("type")),
                "team_campaign_id", team ? str(c.get("campaign_id")) : "0", "coin", str(j.get("coin")), "campaign_stage_status", "1",
                "join_end_date", end(c) + " 23:59:59", "user_level", str(lvl), "user_level_picture_url", "level" + lvl + ".png",
                "user_ap", str(pts), "user_sc", str(pts), "user_next_ap", str(nextLevel(c, lvl)), "user_next_sc", str(nextLevel(c, lvl)),
                "user_level_sc_to_go", str(Math.max(0, nextLevel(c, lvl) - pts)),
                "user_coin_sc_status", coinStatus(j, "sc", lvl, top), "user_coin_ap_status", coinStatus(j, "ap", lvl, top),
                "team_status", !team ? "none" : ((List<Object>) j.get("members")).size() > 1 ? "joined" : "none", "team_level", team ? str(lvl) : "",
                "team_pending_invite", invites,
                "today_steps", l(m("status", stepsToday >= goal(a) ? "C" : "P", "step_count", stepsToday, "step_goal", goal(a))),
                "theme_url", m("bg", "bg.png", "left", "left.png", "right", "right.png", "is_night_mode", false, "folder", folder()),
                "activity", m("folder", folder(), "join_end_date", end(c) + " 23:59:59", "section", l()));
        Map<String, Object> e = ok(22000, res);
        e.put("campaign_folder", folder()); e.put("campaign_activity_folder", folder()); e.put("campaign_level_folder", folder()); e.put("campaign_activity_category_folder", folder());
        return e;
    }

    static String coinStatus(Map<String, Object> j, String kind, int lvl, boolean top) {
        int claimed = num(j.getOrDefault("claimed_" + kind, 1));
        return lvl > claimed ? "P" : top && claimed >= lvl ? "C" : "N";
    }

    static Map<String, Object> campaignHead(Routes R, Map<String, Object> c, Map<String, Object> a) {
        Map<String, Object> j = joined(R, a, c);
        LocalDate start = LocalDate.now().minusDays(1), end = end(c);
        return m("user_reg_id", j == null ? null : str(j.get("reg_id")), "open_for_ballot", true, "start_date", start + " 00:00:00", "end_date", end + " 23:59:59",
                "result_date", end.plusDays(3) + " 23:59:59", "coin", str(j == null ? 0 : j.get("coin")));
    }

    static Map<String, Object> prize(Routes R, Map<String, Object> p, Map<String, Object> a) {
        Map<String, Object> b = a == null ? null : R.findBy(R.my(a, "ballots"), "campaign_prize_id", p.get("campaign_prize_id"));
        return m("id", str(p.get("campaign_prize_id")), "campaign_id", str(p.get("campaign_id")), "category", "prize", "name", p.get("name"),
                "description", p.get("name"), "short_desc", p.get("name"), "picture_url", "prize_" + p.get("campaign_prize_id") + ".png", "qty", str(p.get("qty")),
                "coin", str(p.get("points")), "is_active", "Y", "no_of_bids", str(b == null ? 0 : b.get("qty")), "user_no_of_bid", str(b == null ? 0 : b.get("qty")),
                "open_for_ballot", true);
    }

    static Object prizes(Routes R, Req r, boolean mine) {
        Map<String, Object> a = mine ? R.me(r) : R.maybeMe(r);
        String cid = r.s("campaign_id");
        Map<String, Object> c = cid == null ? R.st.seedList("campaigns").get(0) : R.findBy(R.st.seedList("campaigns"), "campaign_id", cid);
        if (c == null) return env(22001, "Campaign not found", null);
        List<Object> ps = new ArrayList<>();
        for (Map<String, Object> p : R.st.seedList("prizes")) {
            if (!str(p.get("campaign_id")).equals(str(c.get("campaign_id")))) continue;
            if (mine && R.findBy(R.my(a, "ballots"), "campaign_prize_id", p.get("campaign_prize_id")) == null) continue;
            ps.add(prize(R, p, a));
        }
        Map<String, Object> e = ok(mine ? 22006 : 22002, m("campaign", campaignHead(R, c, a), "prize", ps));
        e.put("campaign_folder", folder()); e.put("campaign_prize_folder", folder());
        return e;
    }

    static Map<String, Object> member(Map<String, Object> x, Map<String, Object> j, Map<String, Object> c) {
        return m("id", str(x.get("id")), "profile_id", str(x.get("id")), "name", x.get("name"), "contact_mobile", x.get("contact_mobile"),
                "campaign_id", str(c.get("campaign_id")), "team_id", str(j.get("reg_id")), "team_leader", str(j.get("team_leader")).equals(str(x.get("id"))) ? "Y" : "N",
                "level", str(level(c, num(j.get("points")))), "ap", str(j.get("points")), "sc", str(j.get("points")), "status", "joined");
    }

    static Object teamName(Routes R, Req r, boolean set) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
        if (j == null) return env(22019, "Join the campaign first", null);
        if (set) {
            if (r.s("team_name", "").trim().isEmpty()) return env(22016, "Enter a team name", null);
            j.put("team_name", r.s("team_name").trim());
        }
        Map<String, Object> e = ok(22015, m("team_name", j.get("team_name"), "team_leader", str(j.get("team_leader")).equals(str(a.get("id"))) ? "1" : "0"));
        e.put("campaign_folder", folder()); e.put("campaign_activity_folder", folder());
        return e;
    }

    /** options = {"team_members": [{contact_mobile, name}, …]} (objects, or plain mobiles / emails). */
    static List<String> contacts(String options) {
        List<String> out = new ArrayList<>();
        Object js = Json.tryParse(options);
        if (js instanceof Map) js = ((Map<String, Object>) js).get("team_members");
        if (js instanceof List) for (Object o : (List<Object>) js) {
            if (o instanceof Map) {
                Map<String, Object> x = (Map<String, Object>) o;
                Object v = x.get("contact_mobile") != null ? x.get("contact_mobile") : (x.get("email") != null ? x.get("email") : (x.get("mobile") != null ? x.get("mobile") : x.get("id")));
                if (v != null) out.add(str(v));
            } else if (o instanceof List) { for (Object y : (List<Object>) o) out.add(str(y)); }
            else out.add(str(o));
        } else if (options != null) for (String s : options.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static Object invite(Routes R, Req r, boolean send) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> j = joinedId(R, a, r.s("campaign_id"));
        if (j == null) return env(22019, "Join the campaign first", null);
        List<Object> found = new ArrayList<>();
        Map<String, Object> c = R.findBy(R.st.seedList("campaigns"), "campaign_id", r.s("campaign_id"));
        for (String who : contacts(r.s("options"))) {
            Map<String, Object> x = Account.findLogin(R, who);
            if (x == null || x == a) continue;
            found.add(member(x, j, c));
            if (send) {
                R.my(x, "team_invites").add(m("reg_id", R.st.nextId(), "campaign_id", j.get("campaign_id"), "owner", a.get("id"), "from", a.get("name"), "team_name", j.get("team_name")));
                R.notify(x, "Team invitation", a.get("name") + " invited you to join " + j.get("team_name") + ".");
            }
        }
        if (found.isEmpty()) return m("status_code", 22022, "message", "No member found for these contacts", "invite_message", "Join my team in " + c.get("name"), "results", m("new_members", l()));
        return m("status_code", 22013, "message", send ? "Invitations sent" : "Members found",
                "invite_message", "Join my team in " + c.get("name"), "results", m("new_members", found), "new_members", found);
    }

    // ---------------------------------------------------------------- chatbot

    static Object chatbot(Routes R, Req r) {
        Map<String, Object> a = R.maybeMe(r);
        String cid = r.s("cid");
        if (r.has("satisfaction")) return cid == null || cid.isEmpty() ? env(400, "No chat session", null) : env(200, "Thank you for your rating", null);
        if (!r.has("text") && !r.has("value")) {
            String id = "chat-" + UUID.randomUUID();
            synchronized (R.st) { R.st.tokens.put(id, a == null ? -1 : num(a.get("id"))); }
            return env(200, "Started", m("session", id, "ttl", java.time.LocalDateTime.now().plusMinutes(30).format(DT), "cid", id));
        }
        if (cid == null || cid.isEmpty()) return env(400, "No chat session", null); // the app starts one and sends the text again
        Integer known;
        synchronized (R.st) { known = R.st.tokens.get(cid); }
        if (known == null) return env(410, "The chat session has ended", null);
        String text = r.s("text", r.s("value", "")).toLowerCase();
        String reply, topic = "general";
        if (text.contains("book") || text.contains("court") || text.contains("facilit")) { reply = "You can book courts in the Facilities tab."; topic = "facility"; }
        else if (text.contains("pin")) { reply = "You can set or change your ActiveWallet PIN in your profile."; topic = "pin"; }
        else if (text.contains("password")) { reply = "You can change your password in your profile settings."; topic = "password"; }
        else if (text.contains("balance") || text.contains("wallet")) {
            reply = a == null ? "Please log in to see your balance." : "Your balance is $" + money(dbl(a.get("cash")) + dbl(a.get("credit"))) + ".";
            topic = "wallet";
        } else if (text.isEmpty()) return env(400, "Please type a message", null);
        else reply = "Sorry, I did not get that. Try asking about bookings, your PIN, password or balance.";
        return env(200, "OK", m("type", "chatbot", "send", false, "showChoice", true,
                "data", m("text", reply, "topic", topic, "subtopic", "", "links", l(), "choices", l())));
    }
}
