// Stand-in for the app's server: facilities, programmes, passes, gift cards, cart, checkout, wallet, top-up,
// cards, direct debit, bookings, competitions, charities and marketplace listings.
package stubs.server;

import stubs.server.StubServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.Account.str;
import static stubs.server.Routes.*;

@SuppressWarnings("unchecked")
final class Shop {
    private Shop() {}

    static final int CART_MINUTES = 15;

    static void register(Routes R) {
        State st = R.st;
        // ---- bare base URL without any field: the calls whose paths are hidden and carry no field (see report)
        R.bare("getInfo", null, r -> info(R));
        R.bare("getCart", null, r -> cartAnswer(R, R.me(r)));
        R.bare("getEwalletListing", null, r -> walletListing(R, r));
        R.bare("getEwalletListingPlatform", null, r -> r.token == null ? info(R) : walletListing(R, r), "platform"); // a guest's no-internet check: the app info
        R.bare("getCitizenship", null, r -> lookup(R, r, "citizenship"));
        R.bare("getRace", null, r -> lookup(R, r, "race"));
        R.bare("getEmp", null, r -> lookup(R, r, "employment"));
        R.bare("getSignUpIdType", null, r -> lookup(R, r, "id_type"));
        R.bare("getFacilityActivityAll", null, r -> ok(7010, activities(R)));
        R.bare("getFacilityVenueAll", null, r -> ok(7012, venues(R, null)));
        Routes.H sportTypes = r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : st.seedList("activities")) out.add(m("category_id", a.get("category_id"), "category_name", a.get("category_name"), "id", a.get("id"), "display_name", a.get("name"), "count_sp", "0"));
            return ok(1022, out);
        };
        R.bare("getFacilityTypeActivityAll", null, sportTypes);
        R.bare("getInterestList", null, sportTypes); // the picker's search (FragmentInterestSuggest): the same sports
        R.bare("getForgetPasswordV2", null, r -> env(1528, "Forgot password", StubServer.HOST + "web/forgot-password"));
        R.bare("getSingpassRequestSignup", null, r -> env(8000, "Singpass", m("url", StubServer.HOST + "web/singpass")));
        R.bare("getAccountListing", "GET", r -> { Map<String, Object> a = R.me(r); Map<String, Object> e = okf(1037, Account.accountsOf(R, a)); e.put("access_token", r.token); return e; });
        R.bare("getMyVirtualCard", null, r -> okf(1022, Account.vcard(R.me(r))));
        R.bare("getStatments", null, r -> statements(R, R.me(r)));
        R.bare("getGym", null, r -> ok(9003, passList(R, "gym", null)));

        // ---- facilities
        for (String p : new String[]{"facility/trending", "facility/prelogin/trending", "facility/nearby_v2", "facility/prelogin/nearby_v2", "facility/recommended_v2", "facility_v2"})
            R.on(p, r -> facilityList(R, r, p.startsWith("facility/prelogin")));
        R.on("facility/favourite_v2", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : R.my(a, "fav_facility")) {
                Map<String, Object> fa = facility(R, num(f.get("activity_id")), num(f.get("venue_id")), a, r);
                if (fa != null) out.add(fa);
            }
            return out.isEmpty() ? env(3041, "No favourites yet", null) : okf(7042, out);
        });
        R.on("facility/search_v2", r -> search(R, r));
        R.on("facility/prelogin/search_v2", r -> search(R, r));
        R.bare("getFacilitySearch", "GET", r -> search(R, r), "activity_id", "venue_id", "date", "type");
        R.bare("getFacilitySearchQuery", null, r -> search(R, r), "query");
        R.on("facility/activity", r -> {
            List<Object> out = new ArrayList<>();
            int venue = num(r.s("_id", r.s("venue_id", "0")));
            for (Map<String, Object> f : st.seedList("facilities"))
                if (num(f.get("venue_id")) == venue) out.add(activity(R, num(f.get("activity_id"))));
            return ok(7010, out);
        });
        // base URL + an id: items take an activity_subvenue_id (5 digits), the max date and venue list an activity id
        R.bare("getFacilityItems+id", null, r -> num(r.s("_id")) >= 10000 ? miscItems(R)
                : ok(7090, LocalDate.now().plusDays(num(st.seed.get("max_booking_days"))).toString()));
        R.bare("getFacilityVenue+id", null, r -> ok(7012, venues(R, num(r.s("_id")))));
        R.bare("getFacilityInfo", "GET", r -> facilityInfo(R, r), "activity_id", "venue_id");
        R.bare("getFacilitySlot", "GET", r -> slots(R, r), "activity_id", "venue_id", "date");
        R.bare("postFacilityFavAdd", "POST", r -> {
            Map<String, Object> a = R.me(r);
            List<Map<String, Object>> favs = R.my(a, "fav_facility");
            for (Map<String, Object> f : favs)
                if (str(f.get("activity_id")).equals(r.s("activity_id")) && str(f.get("venue_id")).equals(r.s("venue_id"))) return env(7040, "Already a favourite", f.get("favourite_id"));
            Map<String, Object> f = m("favourite_id", st.nextId(), "activity_id", num(r.s("activity_id")), "venue_id", num(r.s("venue_id")));
            favs.add(f);
            return env(7040, "Added to favourites", f.get("favourite_id"));
        }, "activity_id", "venue_id");
        R.bare("postFacilityFavDelete", null, r -> {
            List<Map<String, Object>> favs = R.my(R.me(r), "fav_facility");
            Map<String, Object> f = R.findBy(favs, "favourite_id", r.s("favourite_id"));
            if (f == null) return env(7045, "Favourite not found", null);
            favs.remove(f);
            return env(7041, "Removed from favourites", null);
        }, "favourite_id");
        R.on("v3/facility/booking/add", r -> bookFacilities(R, r));
        R.bare("postCartEditFacilities", null, r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> it = R.findBy(R.my(a, "cart"), "shopping_cart_item_id", r.s("shopping_cart_item_id"));
            if (it == null) return env(7078, "Cart item not found", null);
            String key = r.s("activity_subvenue_id") + "|" + r.s("booking_at") + "|" + r.s("timeslot_id");
            synchronized (st) {
                if (st.slots.containsKey(key)) return env(7228, "This time slot was just taken. Please choose another.", null);
                st.slots.remove(it.get("_slot"));
                st.slots.put(key, num(a.get("id")));
            }
            R.my(a, "cart").remove(it);
            Map<String, Object> moved = addFacilityItem(R, a, num(r.s("activity_subvenue_id")), r.s("booking_at"), num(r.s("timeslot_id")), key);
            if (it.get("misc_items") != null) moved.put("misc_items", it.get("misc_items")); // the court's extras go with it
            return env(7074, "Booking changed", cart(R, a));
        }, "shopping_cart_item_id", "timeslot_id", "booking_at", "activity_subvenue_id");
        R.on("facility/booking/release_message", r -> { R.me(r); return env(7254, "The booking fee will be refunded to your ActiveSG credit.", null); });
        R.on("facility/booking/release", r -> {
            Map<String, Object> a = R.me(r);
            List<Map<String, Object>> bks = R.my(a, "fac_bookings");
            Map<String, Object> b = R.findBy(bks, "booking_id", r.s("_id", r.s("booking_id")));
            if (b == null) return env(7256, "Booking not found", null);
            bks.remove(b);
            synchronized (st) { st.slots.remove(b.get("_slot")); }
            a.put("credit", money(dbl(a.get("credit")) + dbl(b.get("_price"))));
            R.notify(a, "Booking released", "Your booking of " + b.get("activity_name") + " was released.");
            return m("status_code", 7255, "message", "Booking released", "Results", m("booking_id", b.get("booking_id"), "activity_name", b.get("activity_name"),
                    "venue_name", b.get("venue_name"), "subvenue_name", b.get("subvenue_name"), "status_name", "Released", "timeslot_id", b.get("_timeslot")));
        });
        R.on("facility/gym/capacity", r -> capacity(R, r));
        R.on("facility/gym/capacity/bookmark", r -> {
            Map<String, Object> a = R.me(r);
            List<Map<String, Object>> bm = R.my(a, "gym_bookmarks");
            Map<String, Object> b = R.findBy(bm, "venue_id", r.s("venue_id"));
            if ("Y".equalsIgnoreCase(r.s("is_bookmark")) && b == null) bm.add(m("venue_id", num(r.s("venue_id"))));
            if (!"Y".equalsIgnoreCase(r.s("is_bookmark")) && b != null) bm.remove(b);
            return ok(9161, capacityResults(R, a));
        });
        R.on("facility/onepa/book", r -> {
            Map<String, Object> a = R.me(r);
            String key = "pa|" + r.s("unit_id") + "|" + r.s("date") + "|" + r.s("timeslot_id");
            synchronized (st) {
                if (st.slots.containsKey(key)) return env(7228, "This time slot was just taken. Please choose another.", null);
                st.slots.put(key, num(a.get("id")));
            }
            Map<String, Object> it = item(R, a, num(r.s("unit_id", "0")), "Community court " + r.s("unit_id"), 126, 1, 6.0,
                    m("activity_name", "Badminton", "image_url", "", "venue_name", "Community Club", "product_info", m("DateTime", r.s("date") + " slot " + r.s("timeslot_id")), "subvenue_name", "Court " + r.s("unit_id")));
            it.put("_slot", key);
            return env(200, "Added to cart", cartAdd(R, a));
        });
        R.on("facility/onepa/delete", r -> removeItem(R, r, "id"));

        // ---- programmes
        for (String p : new String[]{"program/program_v2/group_listing", "program/program_v2/group_listing_notoken"})
            R.on(p, r -> {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> g : st.seedList("programme_groups")) out.add(m("group_id", g.get("group_id"), "group_name", g.get("group_name"), "image", g.get("image"), "message", ""));
                return okf(3502, out);
            });
        for (String p : new String[]{"program/program_v2/program_by_group", "program/program_v2/program_by_group_notoken"})
            R.on(p, r -> {
                List<Object> out = new ArrayList<>();
                Map<String, Object> grp = R.findBy(st.seedList("programme_groups"), "group_id", r.s("group_id"));
                for (Map<String, Object> pr : st.seedList("programmes"))
                    if (str(pr.get("group_id")).equals(r.s("group_id"))) out.add(programme(R, pr, R.maybeMe(r)));
                if (grp == null || out.isEmpty()) return env(3505, "No programmes in this category", null);
                Map<String, Object> e = okf(3504, out);
                e.put("group_detail", m("group_id", grp.get("group_id"), "group_name", grp.get("group_name"), "image", grp.get("image"), "message", ""));
                return e;
            });
        R.on("program/program_v2/trending", r -> programmes(R, r, 3500));
        R.on("program/program_v2/trending_notoken", r -> programmes(R, r, 3500));
        R.on("program/program_v2/nearby", r -> programmes(R, r, 3015));
        R.on("program/program_v2/nearby_notoken", r -> programmes(R, r, 3015));
        R.on("program/program_v2/recommended", r -> programmes(R, r, 3013));
        R.on("program/program_classification/listing", r -> programmes(R, r, 3015));
        R.on("program/program_classification/nearby", r -> programmes(R, r, 3015));
        R.on("program/program_classification/recommended", r -> programmes(R, r, 3013));
        R.on("program/program_classification/search", r -> programmes(R, r, 3102));
        R.on("program/program_v2/search", r -> {
            String kw = r.s("keyword", r.s("query", "")).toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : st.seedList("programmes")) {
                if (!kw.isEmpty() && !str(pr.get("crs_profile_name")).toLowerCase().contains(kw)) continue;
                if (r.s("activity_id") != null && !r.s("activity_id").isEmpty() && !"0".equals(r.s("activity_id")) && !str(pr.get("activity_id")).equals(r.s("activity_id"))) continue;
                if (r.s("venue_id") != null && !r.s("venue_id").isEmpty() && !"0".equals(r.s("venue_id")) && !str(pr.get("venue_id")).equals(r.s("venue_id"))) continue;
                out.add(programme(R, pr, R.maybeMe(r)));
            }
            Map<String, Object> e = Account.page(3102, out, r);
            e.put("activity", activities(R));
            e.put("venue", venues(R, null));
            return e;
        });
        R.on("program/program_v2/get_search_keyword_listing", r -> {
            List<Object> out = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Map<String, Object> pr : st.seedList("programmes")) { // the look-up the search bar suggests from: activities, venues, programme names
                if (seen.add("a" + pr.get("activity_id"))) out.add(m("type", "activity_id", "key", pr.get("activity_id"), "name", activity(R, num(pr.get("activity_id"))).get("name")));
                if (seen.add("v" + pr.get("venue_id"))) out.add(m("type", "venue_id", "key", pr.get("venue_id"), "name", venue(R, num(pr.get("venue_id"))).get("name")));
                out.add(m("type", "keyword", "key", 0, "name", pr.get("crs_profile_name")));
            }
            return ok(3110, out);
        });
        R.on("program/program_classification/get_classification_list", r -> ok(3120, l(m("classification_id", 1, "classification", "Sports", "name", "Sports"))));
        R.on("program/program_v2/get_program_info", r -> programmeInfo(R, r));
        R.on("program/program_v2/get_program_info_notoken", r -> programmeInfo(R, r));
        R.on("program/program_classification/get_program_info", r -> programmeInfo(R, r));
        R.bare("postProgrammeInfoMore", null, r -> {
            Map<String, Object> pr = R.findBy(st.seedList("programmes"), "crs_profile_id", r.s("crs_profile_id"));
            if (pr == null) return env(3104, "Programme not found", null);
            Map<String, Object> v = venue(R, num(pr.get("venue_id")));
            return okf(3103, m("crs_profile_name", pr.get("crs_profile_name"), "venue_id", pr.get("venue_id"), "venue_name", v.get("name"),
                    "activity_id", pr.get("activity_id"), "activity_name", activity(R, num(pr.get("activity_id"))).get("activity_name"),
                    "lat", v.get("lat"), "long", v.get("long"), "address", v.get("address"), "postal_code", v.get("postal_code"), "image", "prog_" + pr.get("crs_profile_id") + ".png",
                    "classification", pr.get("classification"), "classification_id", pr.get("classification_id"), "name", pr.get("crs_profile_name"), "app_url", "",
                    "more_info", pr.get("description"), "profile_short_description", pr.get("description"), "instructor_name", pr.get("instructor_name"),
                    "class_size", pr.get("class_size"), "min_age", pr.get("min_age"), "max_age", pr.get("max_age"), "participant_gender", "B",
                    "contact", l(m("contact_person_email", v.get("email"), "contact_person_mobile", v.get("contact")))));
        }, "crs_profile_id", "venue_id");
        R.bare("postProgrammeFavAdd", null, r -> { // the same request as postProgrammeInfoMore: wins only when named
            List<Map<String, Object>> favs = R.my(R.me(r), "fav_prog");
            if (R.findBy(favs, "crs_profile_id", r.s("crs_profile_id")) == null)
                favs.add(m("favourite_id", st.nextId(), "crs_profile_id", num(r.s("crs_profile_id")), "venue_id", num(r.s("venue_id", "0"))));
            return env(3009, "Added to favourites", null);
        }, "crs_profile_id", "venue_id");
        R.bare("postProgrammeFavDelete", null, r -> { // likewise
            List<Map<String, Object>> favs = R.my(R.me(r), "fav_prog");
            Map<String, Object> f = R.findBy(favs, "crs_profile_id", r.s("crs_profile_id"));
            if (f == null) return env(3011, "Favourite not found", null);
            favs.remove(f);
            return env(3010, "Removed from favourites", null);
        }, "crs_profile_id", "venue_id");
        R.bare("postProgrammeFavGet", null, r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : R.my(a, "fav_prog")) {
                Map<String, Object> pr = R.findBy(st.seedList("programmes"), "crs_profile_id", f.get("crs_profile_id"));
                if (pr != null) out.add(programme(R, pr, a));
            }
            return out.isEmpty() ? env(3021, "No favourites yet", null) : Account.page(3020, out, r);
        }, "page", "limit", "crs_profile_id", "venue_id", "newsfeed_id");
        R.bare("postProgrammeFavGet2", null, r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : R.my(a, "fav_prog")) {
                Map<String, Object> pr = R.findBy(st.seedList("programmes"), "crs_profile_id", f.get("crs_profile_id"));
                if (pr != null) out.add(programme(R, pr, a));
            }
            return out.isEmpty() ? env(3021, "No favourites yet", null) : Account.page(3020, out, r);
        }, "page", "limit");
        Routes.H programmeActivities = r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : st.seedList("programmes"))
                if (r.s("venue_id", "0").equals("0") || str(pr.get("venue_id")).equals(r.s("venue_id"))) out.add(activity(R, num(pr.get("activity_id"))));
            return ok(3106, out);
        };
        R.bare("postProgrammeActivities", null, programmeActivities, "venue_id");
        R.bare("postProgrammeActivities", "POST", programmeActivities); // the Programmes tab's list sends no venue_id; wins only when named
        R.bare("postProgrammeBookAdd", null, r -> bookProgramme(R, r), "crs_profile_id", "list_instance_id");
        R.bare("postProgrammeVenues", "POST", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : st.seedList("venues")) {
                boolean has = false;
                for (Map<String, Object> pr : st.seedList("programmes"))
                    if (str(pr.get("venue_id")).equals(str(v.get("id"))) && (r.s("activity_id", "0").equals("0") || str(pr.get("activity_id")).equals(r.s("activity_id")))) has = true;
                if (has) out.add(m("venue_id", v.get("id"), "name", v.get("name")));
            }
            return ok(3107, out);
        }, "activity_id");
        R.bare("postProgrammeAddWaitingList", null, r -> {
            Map<String, Object> a = R.me(r);
            List<Map<String, Object>> wl = R.my(a, "waiting_list");
            if (R.findBy(wl, "crs_instance_id", r.s("crs_instance_id")) != null) return env(3033, "You are already on the waiting list", m("is_success", false));
            wl.add(m("crs_instance_id", num(r.s("crs_instance_id"))));
            return env(3032, "Added to the waiting list", m("is_success", true));
        }, "crs_instance_id");

        // ---- passes, schemes, gift cards
        R.on("facility/pass/allpool", r -> ok(9003, m("normal", passList(R, "pool", "normal"), "featured", passList(R, "pool", "featured"), "senja", passList(R, "pool", "senja"))));
        R.on("facility/prelogin/pass/allpool", r -> ok(9003, m("normal", passList(R, "pool", "normal"), "featured", passList(R, "pool", "featured"), "senja", passList(R, "pool", "senja"))));
        R.on("facility/prelogin/pass/allgym", r -> ok(9003, m("gym", passList(R, "gym", null))));
        R.on("v20180901/prelogin/scheme/listing/swim", r -> ok(1100, addons(R, "swim")));
        R.on("v20180901/prelogin/scheme/listing/gym", r -> ok(1100, addons(R, "gym")));
        R.bare("getAddonListing", null, r -> { List<Object> o = addons(R, r.s("add_on_type")); return o.isEmpty() ? env(1096, "No schemes", null) : ok(1100, o); }, "add_on_type");
        R.bare("postAddonAddToCart", "POST", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> ad = R.findBy(st.seedList("addons"), "benefit_id", r.s("benefit_id"));
            if (ad == null) return env(1101, "Scheme not found", null);
            item(R, a, num(ad.get("benefit_id")), str(ad.get("name")), 109, 1, dbl(ad.get("price")),
                    m("add_on_type", "gym".equals(ad.get("add_on_type")) ? 1 : 2, "expired_date", LocalDate.now().plusYears(1) + " 23:59:59",
                            "color_scheme", ad.get("color_scheme"), "add_on_description", ad.get("description")));
            return env(1095, "Added to cart", cartAdd(R, a));
        }, "benefit_id");
        R.bare("postPassAdd", null, r -> addPasses(R, r), "passes");
        R.on("transfer/get_transfer_amount_listing_v2", r -> ok(17400, st.seed.get("gift_amounts")));
        R.on("transfer/add_transfer_revamp", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> amt = R.findBy(st.seedList("gift_amounts"), "transfer_amount_id", r.s("transfer_amount_id"));
            if (amt == null) return env(17403, "Choose an amount", null);
            if (str(r.s("contact_mobile")).replaceAll("\\D", "").length() < 8) return env(17404, "Enter a valid mobile number", null);
            Map<String, Object> it = item(R, a, num(amt.get("transfer_amount_id")), "e-Gift card to " + r.s("contact_mobile"), 117, 1, dbl(amt.get("amount")), null);
            int rec = st.nextId();
            it.put("_transfer", m("transfer_record_id", rec, "contact_mobile", r.s("contact_mobile"), "message", r.s("message", ""), "amount", amt.get("amount")));
            Map<String, Object> res = cartAdd(R, a);
            res.put("transfer_record_id", rec);
            res.put("shopping_cart", m("shopping_cart_id", res.get("shopping_cart_id"), "shopping_cartID", str(res.get("shopping_cart_id")),
                    "shopping_cart_expiry_at", res.get("shopping_cart_expiry_at"), "server_time", now(), "shopping_cart_item", l(), "ocbc_detail", null));
            return env(17402, "Added to cart", res);
        });
        R.bare("postConfirmTransfer", null, r -> checkout(R, r), "transfer_record_id");

        // ---- cart
        R.bare("postCartClear", null, r -> { Map<String, Object> a = R.me(r); clearCart(R, a); return env(7076, "Cart cleared", null); }, "shopping_cart_id");
        R.bare("postCartRemoveItem", null, r -> removeItem(R, r, "shopping_cart_item_id"), "shopping_cart_id", "shopping_cart_item_id");
        R.bare("postCartRemove", null, r -> removeItem(R, r, "id"), "id");
        R.bare("postCartEditMisc", null, r -> { // FragmentMisc's cart edit (and CartEditViewModel's): the court's extras anew
            Map<String, Object> a = R.me(r);
            Map<String, Object> court = R.findBy(R.my(a, "cart"), "shopping_cart_item_id", r.s("shopping_cart_item_id"));
            if (court == null) return env(7078, "Cart item not found", null);
            court.put("misc_items", new ArrayList<>());
            addExtras(R, court, r.s("misc_items"), "misc_items", "misc_item_id", 103);
            addExtras(R, court, r.s("merchandise_items"), "merchandise_items", "merchandise_item_id", 104);
            return env(7075, "Cart updated", cart(R, a));
        }, "shopping_cart_item_id", "activity_subvenue_id", "booking_id");
        R.bare("postCartEditQty", null, r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> it = R.findBy(R.my(a, "cart"), "shopping_cart_item_id", r.s("shopping_cart_item_id"));
            if (it == null) return env(7078, "Cart item not found", null);
            int q = r.i("quantity", 1);
            if (q <= 0) { R.my(a, "cart").remove(it); return env(7075, "Item removed", cart(R, a)); }
            it.put("quantity", q);
            return env(7075, "Cart updated", cart(R, a));
        }, "quantity", "shopping_cart_id", "shopping_cart_item_id");

        // ---- checkout (wallet), gateways (stand-in: unpaid unless a test sets StubServer.setPaymentPaid(true))
        R.on("v2/account/shopping_cart/checkout/ewallet", r -> checkout(R, r));
        R.bare("postCheckoutEwalletExpress", null, r -> checkout(R, r), "shopping_cart_id", "ewallet_passcode");
        R.on("v2/account/shopping_cart/checkout", r -> cartCheckout(R, r, false));
        R.on("v2/account/shopping_cart/checkout/combo", r -> cartCheckout(R, r, true));
        R.bare("postCheckoutCreditCard", null, r -> gatewayConfirm(R, r), "shopping_cart_id", "credit_card_transaction");
        R.on("account/creditcard/querytransaction", r -> gatewayConfirm(R, r));

        // ---- wallet, top-up, cards, direct debit
        R.on("info/config/ewallet/topup_listing", r -> topupList(R));
        R.bare("getTopupList", null, r -> topupList(R), "item_id", "channel");
        R.bare("postEwalletTopup", "POST", r -> topup(R, r), "item_id", "method");
        R.on("v2/account/topup/checkout/directdebit", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> p = (Map<String, Object>) a.get("pending_payment");
            if (p == null || !"topup".equals(p.get("what")) || !str(p.get("shopping_cart_id")).equals(r.s("shopping_cart_id")))
                return env(2109, "No top-up is waiting", null);
            if (a.get("dd") == null) return env(8113, "Link a bank account first", null);
            a.remove("pending_payment");
            return env(2108, "Top-up successful", topupPaid(R, a, dbl(p.get("amount")), "directdebit"));
        });
        R.bare("postWalletHistory", "POST", r -> {
            Map<String, Object> a = R.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> inv : R.my(a, "invoices")) {
                String d = str(inv.get("created_at")).substring(0, 10);
                if (d.compareTo(r.s("from_date")) >= 0 && d.compareTo(r.s("to_date")) <= 0) out.add(inv);
            }
            Map<String, Object> e = Account.page(1066, out, r);
            e.put("results", m("results", e.get("results"), "total", out.size())); // the app reads results.results
            return e;
        }, "from_date", "to_date");
        R.bare("getInvoice", null, r -> invoice(R, r), "invoice_id");
        R.bare("postGetReceiptPDF", "POST", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> inv = R.findBy(R.my(a, "invoices"), "invoice_id", r.s("invoice_id"));
            if (inv == null) return env(1071, "Receipt not found", null);
            return env(1070, "Receipt", java.util.Base64.getEncoder().encodeToString(PDF)); // the app decodes results as a Base64 PDF
        }, "invoice_id");
        R.on("account/creditcard/listing", r -> {
            List<Map<String, Object>> cards = R.my(R.me(r), "cards");
            return cards.isEmpty() ? env(8131, "No saved cards", l()) : ok(8130, cards);
        });
        R.on("account/creditcard/initiatetoken", r -> {
            Map<String, Object> a = R.me(r);
            String ref = "CC" + st.nextId();
            R.my(a, "card_tokens").add(m("reference_no", ref));
            return ok(8132, m("url", StubServer.HOST + "pay/card-form", "callback_url", StubServer.HOST + "pay/card-done", "reference_no", ref, "query", "",
                    "params", m("amt", "0.00", "cur", "SGD", "mid", "STAND-IN", "ref", ref, "returnurl", StubServer.HOST + "pay/card-done",
                            "statusurl", StubServer.HOST + "pay/card-status", "signature", "", "transtype", "TOKEN", "version", "1", "recurrentid", "", "subsequentmid", "")));
        });
        R.on("account/creditcard/querytoken", r -> {
            Map<String, Object> a = R.me(r);
            if (!StubServer.isPaymentPaid()) return env(8137, "The card was not saved", null);
            return env(8136, "Card saved", saveCard(R, a));
        });
        R.on("account/creditcard/remove", r -> {
            List<Map<String, Object>> cards = R.my(R.me(r), "cards");
            Map<String, Object> c = R.findBy(cards, "ccid", r.s("ccid"));
            if (c == null) return env(8135, "Card not found", null);
            cards.remove(c);
            return env(8134, "Card removed", null);
        });
        R.on("account/creditcard/set_default", r -> {
            List<Map<String, Object>> cards = R.my(R.me(r), "cards");
            if (R.findBy(cards, "ccid", r.s("ccid")) == null) return env(8145, "Card not found", null);
            for (Map<String, Object> c : cards) c.put("default", str(c.get("ccid")).equals(r.s("ccid")) ? "Y" : "N");
            return env(8144, "Default card set", null);
        });
        R.on("directdebit/detail", r -> {
            Map<String, Object> a = R.me(r);
            Map<String, Object> dd = (Map<String, Object>) a.get("dd");
            Map<String, Object> acc = dd == null ? null : (Map<String, Object>) dd.get("account");
            return ok(8100, m("status", dd == null ? "unlinked" : str(dd.get("status")),
                    "account", acc == null ? null : m("account_name", acc.get("accountName"), "account_no", acc.get("accountDispNo")),
                    "amount", dd == null || dd.get("amount") == null ? 0.0 : dd.get("amount"),
                    "topup_options", l(m("topup_id", 1, "topup_name", "Top up $20 when below $10", "topup_amount", 20.0),
                            m("topup_id", 2, "topup_name", "Top up $50 when below $10", "topup_amount", 50.0))));
        });
        R.on("directdebit/initiate", r -> { R.me(r); return ok(8104, m("url", StubServer.HOST + "pay/bank-consent", "callback_url", StubServer.HOST + "pay/bank-done")); });
        R.on("directdebit/authorize", r -> { // the bank's callback carries a code once the member consented
            R.me(r);
            if (!r.s("url", "").matches(".*[?&]code=[^&]+.*")) throw new StubServer.Answer(400, env(8107, "The bank did not authorise the link", null));
            return ok(8106, m("access_token", "DD-" + UUID.randomUUID()));
        });
        R.on("directdebit/accounts", r -> { R.me(r); return ok(8108, l(m("accountToken", "ACC-1", "accountName", "Savings", "accountDispNo", "XXX-XXX-123"))); });
        R.on("directdebit/link", r -> {
            Map<String, Object> a = R.me(r);
            a.put("dd", m("status", "linked", "account", m("accountToken", r.s("accountToken"), "accountName", "Savings", "accountDispNo", "XXX-XXX-123")));
            return env(8110, "Bank account linked", null);
        });
        R.on("directdebit/setup", r -> {
            Map<String, Object> dd = (Map<String, Object>) R.me(r).get("dd");
            if (dd == null) return env(8113, "Link a bank account first", null);
            dd.put("status", "active"); dd.put("amount", "1".equals(r.s("topup_id")) ? 20.0 : 50.0);
            return env(8112, "Auto top-up set", null);
        });
        R.on("directdebit/disable", r -> {
            Map<String, Object> dd = (Map<String, Object>) R.me(r).get("dd");
            if (dd != null) dd.put("status", "linked");
            return env(8114, "Auto top-up off", null);
        });
        R.on("directdebit/unlink", r -> { R.me(r).remove("dd"); return env(8116, "Bank account unlinked", null); });
        R.on("activewallet/user/scan/v2", r -> {
            R.me(r);
            Map<String, Object> t = R.findBy(st.seedList("pay_terminals"), "qr_code", r.s("qr_code"));
            if (t == null) return env(5102, "This QR code is not an ActiveWallet merchant", null);
            return ok(5100, m("merchant_name", t.get("merchant_name"), "branch_name", t.get("branch_name"), "terminal_name", t.get("terminal_name"),
                    "amount", str(t.get("amount")), "return_url", StubServer.HOST + "web/merchant-" + t.get("qr_code")));
        });
        R.on("v2/activewallet/user/transaction/checkout", r -> merchantPay(R, r));
        R.on("partner/hpb/v202010/redeempoints", r -> {
            String ref = "HPB" + st.nextId(); // names the member on the HPB page (hpbPage)
            R.me(r).put("hpb_ref", ref);
            return ok(8200, m("url", StubServer.HOST + "web/hpb?ref=" + ref, "callback_url", StubServer.HOST + "web/hpb-done", "query", "", "params", m("q", "")));
        });

        // ---- my bookings and passes
        R.bare("getFacilityMybookUpcoming", "GET", r -> myFacilityBookings(R, r, true), "page", "limit");
        R.bare("getFacilityMybookPrev", null, r -> myFacilityBookings(R, r, false), "page", "limit");
        R.on("program/program_v2/get_current_upcoming_booking", r -> myProgrammeBookings(R, r, true));
        R.on("program/program_v2/get_completed_booking", r -> myProgrammeBookings(R, r, false));
        R.on("program/program_classification/get_current_booking", r -> myProgrammeBookings(R, r, true));
        R.on("program/program_classification/get_upcoming_booking", r -> myProgrammeBookings(R, r, true));
        R.on("program/program_classification/get_completed_booking", r -> myProgrammeBookings(R, r, false));
        R.on("facility/mypasses", r -> {
            Map<String, Object> a = R.me(r);
            boolean used = "Y".equalsIgnoreCase(r.s("is_used"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : R.my(a, "passes")) if ((num(p.get("amount")) <= 0) == used) out.add(p);
            return out.isEmpty() ? env(used ? 9091 : 9084, "No passes", null) : ok(9083, out);
        });
        R.bare("getPassDetails+id", null, r -> {
            // base URL + the pass id: one entry (with its entry QR) per unused entry of the pass
            Map<String, Object> a = R.me(r);
            Map<String, Object> p = R.findBy(R.my(a, "passes"), "pass_type_id", r.s("_id"));
            if (p == null) return env(9085, "Pass not found", null);
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= num(p.get("amount")); i++)
                out.add(m("pass_id", p.get("pass_type_id"), "name", p.get("name"), "short_desc", p.get("short_desc"), "long_desc", p.get("long_desc"),
                        "hex_code", p.get("hex_code"), "venue_tag_id", 0, "qr_code_file", "pass_" + a.get("id") + "_" + p.get("pass_type_id") + "_" + i + ".png",
                        "qr_code_url", IMG + "pass_" + a.get("id") + "_" + p.get("pass_type_id") + "_" + i + ".png", "last_used_at", null));
            return ok(9086, out);
        });
        R.on("attendance/my/list", r -> {
            // the check-ins, one section per campaign, in the check-point list shape
            Map<String, List<Object>> byCampaign = new LinkedHashMap<>();
            List<Map<String, Object>> all = R.my(R.me(r), "attendance");
            for (Map<String, Object> v : all) {
                Map<String, Object> o = new LinkedHashMap<>(v);
                byCampaign.computeIfAbsent(str(o.remove("_campaign")), k -> new ArrayList<>()).add(o);
            }
            List<Object> locs = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byCampaign.entrySet()) locs.add(m("type", e.getKey(), "values", e.getValue()));
            return all.isEmpty() ? env(22021, "No attendance yet", null) : ok(22020, m("total", all.size(), "scanned", all.size(), "locations", locs));
        });

        // ---- competitions
        R.bare("getCompetionListing", "GET", r -> competitions(R, r, null), "limit", "page");
        R.bare("getCompetitionSearch", "GET", r -> competitions(R, r, r.s("query")), "query");
        R.bare("getCompetitionDetail", "GET", r -> {
            Map<String, Object> c = R.findBy(st.seedList("competitions"), "comp_id", r.s("comp_id"));
            if (c == null) return env(3401, "Competition not found", null);
            Map<String, Object> res = comp(c);
            List<Object> sports = new ArrayList<>();
            for (Object s : (List<Object>) c.get("sports")) { Map<String, Object> sp = (Map<String, Object>) s; sports.add(m("sport_id", sp.get("sport_id"), "sport_name", sp.get("sport_name"), "sport_image_url", "sport.png")); }
            res.put("sports", sports);
            res.put("comp_url", StubServer.HOST + "web/competition-" + c.get("comp_id"));
            return okf(3400, res);
        }, "comp_id");
        R.bare("getEventListing", "GET", r -> eventListing(R, r), "sport_id", "type");
        R.on("league/event/listing2", r -> eventListing(R, r));
        R.on("league/event/detail2", r -> eventDetail(R, r));
        R.on("league/event/register_idv/check", r -> {
            Map<String, Object> a = R.me(r);
            Object[] ev = event(R, r.s("event_id"));
            if (ev == null) return env(3404, "Event not found", null);
            if (R.findBy(R.my(a, "comp_regs"), "event_id", r.s("event_id")) != null) return env(3410, "You have registered for this event", null);
            return env(3405, "You can register", null);
        });
        R.bare("getPersonalSportInfo", "GET", r -> {
            Map<String, Object> a = R.me(r);
            return ok(3406, m("personal", m("contact_mobile", a.get("contact_mobile"), "email", a.get("email"), "postal_code", a.get("postal_code"),
                    "next_of_kin_name", "", "next_of_kin_contact_mobile", "", "next_of_kin_relationship", "", "zone_id", null),
                    "sport", m("club_name", "", "disability_classification", "", "shirt_size", "M")));
        }, "sport_id");
        R.bare("postEventRegister", "POST", r -> registerEvent(R, r), "event_id", "options");
        R.bare("postBookingUpcoming", "GET", r -> myCompetitions(R, r), "limit", "page");
        R.bare("getBookingDetail", "GET", r -> competitionBooking(R, r), "booking_id");
        R.bare("postProcessEvent", null, r -> {
            Map<String, Object> a = R.me(r);
            for (Map<String, Object> reg : R.my(a, "comp_regs")) if (str(reg.get("booking_id")).equals(r.s("participant_id"))) { reg.put("confirmed", true); return env(3410, "Participation confirmed", null); }
            return env(3411, "Registration not found", null);
        }, "participant_id");
        R.bare("postDeleteParticipant", "POST", r -> {
            Map<String, Object> reg = R.findBy(R.my(R.me(r), "comp_regs"), "booking_id", r.s("booking_id"));
            if (reg == null) return env(3411, "Registration not found", null);
            List<Object> tm = (List<Object>) reg.get("team_members");
            if (tm != null) tm.removeIf(o -> str(((Map<String, Object>) o).get("id")).equals(r.s("team_member_id")));
            return env(3412, "Member removed", null);
        }, "booking_id", "team_member_id");
        R.bare("postUpdateParticipant", "POST", r -> {
            Map<String, Object> reg = R.findBy(R.my(R.me(r), "comp_regs"), "booking_id", r.s("booking_id"));
            if (reg == null) return env(3411, "Registration not found", null);
            reg.put("options", Json.tryParse(r.s("options")));
            return env(3413, "Registration updated", null);
        }, "booking_id", "options");
        R.on("promo_code/get_promo_code", r -> { R.me(r); return env(3400, "No promo code", m("promo_code", null, "message", "", "show_comfort_delgro_promo_code", "N", "header", "")); });

        // ---- charities and marketplace
        R.on("donation/organization_fund/search", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.seedList("charities")) out.add(charity(c));
            Map<String, Object> e = ok(1100, out);
            e.put("folder", charityFolder());
            e.put("total", out.size());
            return e;
        });
        R.on("donation/organization_fund/detail", r -> {
            Map<String, Object> c = R.findBy(st.seedList("charities"), "id", r.s("id"));
            if (c == null) return env(1101, "Fund not found", null);
            Map<String, Object> e = ok(1102, charity(c));
            e.put("folder", charityFolder());
            return e;
        });
        R.on("marketplace/listing/detail", r -> {
            Map<String, Object> a = R.maybeMe(r);
            Map<String, Object> ml = R.findBy(st.seedList("marketplace"), "id", r.s("id"));
            if (ml == null) return env(1101, "Listing not found", null);
            Map<String, Object> e = ok(1102, listing(ml));
            e.put("folder", m("images", folder(), "html", StubServer.HOST + "web/"));
            List<Object> apps = new ArrayList<>();
            if (a != null) for (Object o : Account.accountsOf(R, a)) {
                Map<String, Object> x = st.accounts.get(num(((Map<String, Object>) o).get("id")));
                apps.add(m("id", x.get("id"), "name", x.get("name"), "identity_number", x.get("identity_number"), "role_id", x.get("role_id"),
                        "role_name", x.get("role_name"), "gender", x.get("gender"), "dob", x.get("dob"), "contact_mobile", x.get("contact_mobile"),
                        "email", x.get("email"), "parent_name", x.get("parent_name"), "parent_identity_number", x.get("parent_identity_number"),
                        "age", 30, "me", str(x.get("id")).equals(str(a.get("id"))), "verified", true, "eligible", true, "complete", true, "show_parent", false));
            }
            e.put("applicants", apps);
            return e;
        });
        R.on("marketplace/listing/insurance/search", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ml : st.seedList("marketplace")) if ("insurance".equals(ml.get("category"))) out.add(listing(ml));
            return okf(1100, out);
        });
        for (String k : new String[]{"faq", "tnc", "listing"})
            R.on("marketplace/listing/link/" + k, r -> ok(1104, StubServer.HOST + "web/marketplace-" + k + "-" + r.s("id")));
        R.on("marketplace/listing/share", r -> ok(1104, StubServer.HOST + "web/marketplace-" + r.s("id")));
        R.on("marketplace/listing/insurance/add_to_cart", r -> marketplaceAdd(R, r));
        R.on("marketplace/listing/heartvoice/add_to_cart", r -> marketplaceAdd(R, r));

        // ---- promotions (seeded facility promotions, a page at a time; no others: empty lists)
        R.bare("getFacilityPromotionList", "GET", r -> Account.page(15209, st.seedList("facility_promotions"), r), "page", "limit", "only_promotion");
        R.bare("getPromotionList", "GET", r -> env(15210, "No promotions", l()), "id", "page", "limit");
        R.bare("getBulkPromotionList", null, r -> env(15210, "No promotions", l()), "page", "limit");
    }

    // ====================================================================== wallets, info, look-ups

    static List<Object> wallets(Map<String, Object> a) {
        boolean pin = a.get("pin") != null;
        return l(m("ewallet_id", "1" + a.get("id"), "display_name", "MyCash", "ewallet_name", "MyCash", "code_name", "ewallet", "system_code_id", "10",
                        "profile_type", "member", "has_passcode", pin, "value", money(dbl(a.get("cash"))), "expiry_at", null, "ewallet_description", "Cash you topped up", "expiry_value", null),
                m("ewallet_id", "2" + a.get("id"), "display_name", "ActiveSG Credit", "ewallet_name", "ActiveSG Credit", "code_name", "ssc_credit", "system_code_id", "180",
                        "profile_type", "member", "has_passcode", pin, "value", money(dbl(a.get("credit"))),
                        "expiry_at", LocalDate.now().plusYears(1) + " 23:59:59", "ewallet_description", "Credit given to members", "expiry_value", null));
    }

    static Object walletListing(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        return ok(1049, m("results", wallets(a), "has_passcode", a.get("pin") != null));
    }

    /** GET without any field (the app's default verb when no post field is set): for a guest the app info (10221);
     *  for a member the wallet listing (1049) whose results also carry the cart and the info URL, as all reach this URL. */
    static Object noFieldsGet(Routes R, Req r) {
        if (r.token == null) return info(R);
        Map<String, Object> a = R.me(r); // a session the server no longer knows is told so (401), not answered as a guest
        Map<String, Object> res = cart(R, a);
        res.put("url", StubServer.HOST + "info/dictionary");
        res.put("results", wallets(a));
        res.put("has_passcode", a.get("pin") != null);
        Map<String, Object> e = ok(1049, res);
        e.put("access_token", r.token);
        return e;
    }

    /** POST (or other verb) without any field: for a guest the app info; for a member the last step sync (16005 with its date,
     *  16006 when never synced), whose empty results carry the gym passes (getGym reads results as that list unless the code is 9004). */
    static Object noFieldsPost(Routes R, Req r) {
        if (r.token == null) return info(R);
        Map<String, Object> e = (Map<String, Object>) Health.lastSync(R, r);
        if (e.get("results") == null) e.put("results", passList(R, "gym", null));
        return e;
    }

    static Object info(Routes R) {
        return ok(10221, m("url", StubServer.HOST + "info/dictionary", "show_comfort_delgro_promo_code", "N", "showComfortDelgroPromoCode", "N",
                "pass_notification", l(), "passNotification", l(), "version", 1, "giftcard_dictionary", R.st.seed.get("giftcard_dictionary")));
    }

    static Object lookup(Routes R, Req r, String key) {
        Map<String, Object> e = ok(1023, ((Map<String, Object>) R.st.seed.get("lookups")).get(key));
        e.put("access_token", r.token == null ? "" : r.token); // the caller's session back (a guest has none)
        return e;
    }

    static Map<String, Object> activity(Routes R, int id) {
        Map<String, Object> a = R.findBy(R.st.seedList("activities"), "id", id);
        return m("activity_id", id, "activity_name", a == null ? "" : a.get("name"), "name", a == null ? "" : a.get("name"), "id", id);
    }

    static Map<String, Object> venue(Routes R, int id) { return R.findBy(R.st.seedList("venues"), "id", id); }

    static List<Object> activities(Routes R) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : R.st.seedList("activities")) out.add(activity(R, num(a.get("id"))));
        return out;
    }

    static List<Object> venues(Routes R, Integer activityId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : R.st.seedList("venues")) {
            if (activityId != null) {
                boolean has = false;
                for (Map<String, Object> f : R.st.seedList("facilities"))
                    if (num(f.get("activity_id")) == activityId && num(f.get("venue_id")) == num(v.get("id"))) has = true;
                if (!has) continue;
            }
            out.add(m("venue_id", v.get("id"), "venue_name", v.get("name"), "name", v.get("name"), "id", v.get("id")));
        }
        return out;
    }

    // ====================================================================== facilities

    static Map<String, Object> facilitySeed(Routes R, int activityId, int venueId) {
        for (Map<String, Object> f : R.st.seedList("facilities"))
            if (num(f.get("activity_id")) == activityId && num(f.get("venue_id")) == venueId) return f;
        return null;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dx = (lng2 - lng1) * 111.32 * Math.cos(Math.toRadians(lat1)), dy = (lat2 - lat1) * 110.57;
        return Math.round(Math.sqrt(dx * dx + dy * dy) * 100) / 100.0;
    }

    static Map<String, Object> facility(Routes R, int activityId, int venueId, Map<String, Object> a, Req r) {
        if (facilitySeed(R, activityId, venueId) == null) return null;
        Map<String, Object> v = venue(R, venueId);
        double lat = dbl(v.get("lat")), lng = dbl(v.get("long"));
        double myLat = 1.3, myLng = 103.85;
        try { myLat = Double.parseDouble(r.s("lat")); myLng = Double.parseDouble(r.s("long")); } catch (Exception ignored) { }
        Map<String, Object> fav = null;
        if (a != null) for (Map<String, Object> f : R.my(a, "fav_facility"))
            if (num(f.get("activity_id")) == activityId && num(f.get("venue_id")) == venueId) fav = f;
        Map<String, Object> o = activity(R, activityId);
        o.remove("name"); o.remove("id");
        o.put("venue_id", venueId); o.put("venue_name", v.get("name"));
        o.put("image", "facility_" + activityId + "_" + venueId + ".png");
        o.put("lat", lat); o.put("long", lng); o.put("distance", distance(myLat, myLng, lat, lng));
        o.put("is_favourite", fav != null ? "Y" : "N"); o.put("is_fav", fav != null ? "Y" : "N");
        o.put("favourite_id", fav != null ? fav.get("favourite_id") : 0);
        o.put("is_waiting_list", "N"); o.put("is_recommended_by_ssc", "N");
        return o;
    }

    static Object facilityList(Routes R, Req r, boolean guest) {
        Map<String, Object> a = guest ? null : R.maybeMe(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : R.st.seedList("facilities")) {
            if (r.has("activity_id") && r.has("venue_id") && str(f.get("activity_id")).equals(r.s("activity_id")) && str(f.get("venue_id")).equals(r.s("venue_id"))) continue;
            out.add(facility(R, num(f.get("activity_id")), num(f.get("venue_id")), a, r));
        }
        if (r.path.contains("nearby")) out.sort((x, y) -> Double.compare(dbl(((Map<String, Object>) x).get("distance")), dbl(((Map<String, Object>) y).get("distance"))));
        if (out.isEmpty()) return env(7043, "No facilities found", null);
        Map<String, Object> e = Account.page(7034, out, r);
        if (r.path.endsWith("facility_v2")) e.put("results", m("may_also_like", m("results", e.get("results"))));
        return e;
    }

    static Object search(Routes R, Req r) {
        Map<String, Object> a = R.maybeMe(r);
        String q = r.s("query", "").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : R.st.seedList("facilities")) {
            if (!r.s("activity_id", "0").equals("0") && !str(f.get("activity_id")).equals(r.s("activity_id"))) continue;
            if (!r.s("venue_id", "0").equals("0") && !str(f.get("venue_id")).equals(r.s("venue_id"))) continue;
            Map<String, Object> fa = facility(R, num(f.get("activity_id")), num(f.get("venue_id")), a, r);
            if (!q.isEmpty() && !(str(fa.get("activity_name")) + " " + fa.get("venue_name")).toLowerCase().contains(q)) continue;
            out.add(fa);
        }
        Map<String, Object> e = Account.page(out.isEmpty() ? 7055 : 7054, out, r);
        e.put("search_list", m("activity_list", activities(R), "venue_list", venues(R, null)));
        return e;
    }

    static Object facilityInfo(Routes R, Req r) {
        int act = num(r.s("activity_id")), ven = num(r.s("venue_id"));
        Map<String, Object> f = facility(R, act, ven, R.maybeMe(r), r);
        if (f == null) return env(500, "Unknown message", null);
        Map<String, Object> v = venue(R, ven);
        f.put("contact", v.get("contact")); f.put("email", v.get("email"));
        f.put("address", v.get("address")); f.put("postal_code", v.get("postal_code")); f.put("website_url", v.get("website_url"));
        f.put("attributes", l(m("attribute_id", 1, "attribute_value", str(v.get("address")) + " " + v.get("postal_code"), "attribute_action_id", 1, "attribute_name", "Address"),
                m("attribute_id", 2, "attribute_value", "7am - 10pm daily", "attribute_action_id", 0, "attribute_name", "Opening hours")));
        return okf(7050, f);
    }

    static Object miscItems(Routes R) {
        List<Object> misc = new ArrayList<>(), merch = new ArrayList<>();
        for (Map<String, Object> o : R.st.seedList("misc_items"))
            misc.add(m("misc_item_id", o.get("misc_item_id"), "name", o.get("name"), "uom", o.get("uom"), "remarks", "", "is_discount_applicable", "N",
                    "is_mandatory", o.get("is_mandatory"), "price", o.get("price"), "min_quantity", o.get("min_quantity"), "effective_at", now(), "image", "misc.png"));
        for (Map<String, Object> o : R.st.seedList("merchandise_items"))
            merch.add(m("merchandise_item_id", o.get("merchandise_item_id"), "name", o.get("name"), "uom", o.get("uom"), "remarks", "", "is_discount_applicable", "N",
                    "is_login_required", "Y", "price", o.get("price"), "effective_at", now(), "image", "merch.png"));
        return okf(7104, m("misc_items", misc, "merchandise_items", merch));
    }

    static Object slots(Routes R, Req r) {
        int act = num(r.s("activity_id")), ven = num(r.s("venue_id"));
        Map<String, Object> f = facilitySeed(R, act, ven);
        if (f == null) return env(7073, "No courts for this activity here", null);
        String date = r.s("date", today());
        LocalDate d = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        int nowHour = LocalDateTime.now().getHour();
        List<Object> out = new ArrayList<>();
        List<Object> courts = (List<Object>) f.get("courts");
        for (int i = 0; i < courts.size(); i++) {
            int asv = act * 10000 + ven * 100 + i + 1;
            List<Object> ts = new ArrayList<>();
            for (Object h : (List<Object>) R.st.seed.get("slot_hours")) {
                int hour = num(h);
                boolean taken;
                synchronized (R.st) { taken = R.st.slots.containsKey(asv + "|" + d + "|" + hour); }
                boolean past = d.isBefore(LocalDate.now()) || (d.equals(LocalDate.now()) && hour <= nowHour);
                ts.add(m("timeslot_id", hour, "time_from", String.format("%02d:00:00", hour), "time_to", String.format("%02d:00:00", hour + 1),
                        "is_available", (taken || past) ? "N" : "Y", "is_promotion", "N", "remaining_slots", (taken || past) ? 0 : 1, "price", f.get("price")));
            }
            out.add(m("activity_subvenue_id", asv, "subvenue_id", ven * 100 + i + 1, "short_name", courts.get(i), "lead_time", 0,
                    "hour_per_slot", 1, "gap_in_hour", 0, "timeslots", ts));
        }
        return ok(7074, out);
    }

    /** Decodes activity_subvenue_id = activity*10000 + venue*100 + court. */
    static int[] subvenue(int asv) { return new int[]{asv / 10000, (asv / 100) % 100, asv % 100}; }

    static Object bookFacilities(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Object js = Json.tryParse(r.s("bookings", "[]"));
        if (!(js instanceof List) || ((List<Object>) js).isEmpty()) return env(400, "Choose a time slot", null);
        List<String> got = new ArrayList<>();
        synchronized (R.st) {
            for (Object o : (List<Object>) js) {
                Map<String, Object> b = (Map<String, Object>) o;
                String key = num(b.get("activity_subvenue_id")) + "|" + str(b.get("booking_at")).substring(0, 10) + "|" + num(b.get("timeslot_id"));
                int[] sv = subvenue(num(b.get("activity_subvenue_id")));
                Map<String, Object> f = facilitySeed(R, sv[0], sv[1]);
                if (f == null || sv[2] < 1 || sv[2] > ((List<Object>) f.get("courts")).size()) { for (String k : got) R.st.slots.remove(k); return env(400, "Unknown court", null); }
                if (R.st.slots.containsKey(key)) { for (String k : got) R.st.slots.remove(k); return env(7228, "This time slot was just taken. Please choose another.", null); }
                R.st.slots.put(key, num(a.get("id")));
                got.add(key);
            }
        }
        for (Object o : (List<Object>) js) {
            Map<String, Object> b = (Map<String, Object>) o;
            Map<String, Object> court = addFacilityItem(R, a, num(b.get("activity_subvenue_id")), str(b.get("booking_at")).substring(0, 10), num(b.get("timeslot_id")),
                    num(b.get("activity_subvenue_id")) + "|" + str(b.get("booking_at")).substring(0, 10) + "|" + num(b.get("timeslot_id")));
            addExtras(R, court, Json.write(b.get("misc_items")), "misc_items", "misc_item_id", 103); // FragmentMisc sends each court's extras in its booking
            addExtras(R, court, Json.write(b.get("merchandise_items")), "merchandise_items", "merchandise_item_id", 104);
        }
        return env(200, "Added to cart", m("results", cartAdd(R, a))); // FragmentMisc reads results.results
    }

    /** Adds the extras (misc 103, merchandise 104) to the court's cart item, in its misc_items, where Converter.toBeanCart reads them. */
    static void addExtras(Routes R, Map<String, Object> court, String json, String seedKey, String idKey, int sys) {
        Object js = Json.tryParse(json);
        if (!(js instanceof List)) return;
        for (Object o : (List<Object>) js) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> x = (Map<String, Object>) o;
            Map<String, Object> s = R.findBy(R.st.seedList(seedKey), idKey, x.get(idKey) != null ? x.get(idKey) : x.get("id"));
            int q = x.get("quantity") == null ? 1 : num(x.get("quantity"));
            if (s == null || q <= 0) continue;
            Map<String, Object> it = line(R, num(s.get(idKey)), str(s.get("name")), sys, q, dbl(s.get("price")), m("uom", s.get("uom"), "is_discount_applicable", "N", "effective_at", now()));
            it.put("is_parent", 0);
            ((List<Object>) court.computeIfAbsent("misc_items", k -> new ArrayList<>())).add(it);
        }
    }

    static Map<String, Object> addFacilityItem(Routes R, Map<String, Object> a, int asv, String date, int hour, String key) {
        int[] sv = subvenue(asv);
        Map<String, Object> f = facilitySeed(R, sv[0], sv[1]);
        Map<String, Object> v = venue(R, sv[1]);
        String court = str(((List<Object>) f.get("courts")).get(sv[2] - 1));
        String actName = str(activity(R, sv[0]).get("activity_name"));
        Map<String, Object> it = item(R, a, asv, actName + " @ " + v.get("name"), 100, 1, dbl(f.get("price")),
                m("activity_id", sv[0], "activity_name", actName, "image_url", IMG + "facility_" + sv[0] + "_" + sv[1] + ".png", "venue_id", sv[1],
                        "venue_name", v.get("name"), "activity_subvenue_id", asv, "subvenue_id", sv[1] * 100 + sv[2], "timeslot_id", hour, "rate_id", 1,
                        "subvenue_name", court, "booking_at", date, "time_from", String.format("%02d:00:00", hour), "time_to", String.format("%02d:00:00", hour + 1)));
        it.put("_slot", key);
        return it;
    }

    static Object capacity(Routes R, Req r) {
        Map<String, Object> a = R.maybeMe(r);
        return ok(9161, capacityResults(R, a));
    }

    static Map<String, Object> capacityResults(Routes R, Map<String, Object> a) {
        List<Object> caps = new ArrayList<>();
        for (Map<String, Object> c : R.st.seedList("gym_capacity")) {
            Map<String, Object> o = new LinkedHashMap<>(c);
            o.put("bookmark", a != null && R.findBy(R.my(a, "gym_bookmarks"), "venue_id", c.get("venue_id")) != null);
            caps.add(o);
        }
        return m("last_updated_at", now(), "capacity", caps);
    }

    // ====================================================================== programmes

    static Map<String, Object> programme(Routes R, Map<String, Object> pr, Map<String, Object> a) {
        Map<String, Object> v = venue(R, num(pr.get("venue_id")));
        boolean fav = a != null && R.findBy(R.my(a, "fav_prog"), "crs_profile_id", pr.get("crs_profile_id")) != null;
        return m("crs_profile_id", pr.get("crs_profile_id"), "crs_profile_name", pr.get("crs_profile_name"), "image", "prog_" + pr.get("crs_profile_id") + ".png",
                "lat", v.get("lat"), "long", v.get("long"), "distance", distance(1.3, 103.85, dbl(v.get("lat")), dbl(v.get("long"))),
                "venue_id", v.get("id"), "venue_name", v.get("name"), "is_fav", fav ? "Y" : "N", "favourite_id", fav ? 1 : 0,
                "is_recommended_by_ssc", "N", "is_waiting_list", "N", "classification", classification(pr));
    }

    static List<Object> classification(Map<String, Object> pr) {
        return l(m("classification_id", str(pr.get("classification_id")), "name", pr.get("classification"), "app_url", "classification.png", "web_url", ""));
    }

    static Object programmes(Routes R, Req r, int code) {
        Map<String, Object> a = R.maybeMe(r);
        String q = r.s("query", "").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> pr : R.st.seedList("programmes"))
            if (q.isEmpty() || str(pr.get("crs_profile_name")).toLowerCase().contains(q)) out.add(programme(R, pr, a));
        return Account.page(code, out, r);
    }

    static Map<String, Object> instance(Routes R, Map<String, Object> pr, Map<String, Object> in, Map<String, Object> a) {
        Map<String, Object> v = venue(R, num(pr.get("venue_id")));
        LocalDate start = LocalDate.now().plusDays(num(in.get("start_in_days")));
        int sessions = num(in.get("sessions"));
        boolean booked = false;
        if (a != null) for (Map<String, Object> b : R.my(a, "prog_bookings")) if (str(b.get("_instance")).equals(str(in.get("crs_instance_id")))) booked = true;
        boolean full = num(in.get("taken")) >= num(in.get("total_seats"));
        String[] t = str(in.get("time")).split(" - ");
        List<Object> ses = new ArrayList<>();
        for (int i = 0; i < sessions; i++)
            ses.add(m("crs_session_instance_id", num(in.get("crs_instance_id")) * 100 + i + 1, "session_name", "Session " + (i + 1), "session_description", "",
                    "start_time", t[0] + ":00", "end_time", t[1] + ":00", "date", start.plusWeeks(i).toString()));
        return m("program_instance", m("crs_instance_id", in.get("crs_instance_id"), "crs_profile_name", pr.get("crs_profile_name"),
                        "course_start_date", start + " 00:00:00", "course_end_date", start.plusWeeks(sessions - 1) + " 23:59:59",
                        "reg_end_date", start.minusDays(1) + " 23:59:59", "venue_name", v.get("name"), "no_of_session", sessions, "day", in.get("day"),
                        "session_timings", l(t[0] + ":00"),
                        "contact", m("contact_person_email", v.get("email"), "contact_person_home", v.get("contact"), "contact_person_mobile", v.get("contact"), "contact_person_name", pr.get("instructor_name")),
                        "total_seats", in.get("total_seats"), "no_of_participant", in.get("taken"), "is_show_no_participant", "Y",
                        "discounted_price", str(in.get("price")), "is_full", full ? "Y" : "N", "is_waiting_list_full", "N", "is_book", booked ? "Y" : "N",
                        "is_waiting_list", full ? "TRUE" : "FALSE", "is_approved", "Y"),
                "trainer_info", l(m("name", pr.get("instructor_name"))), "booking_at", now(), "program_instance_session", ses);
    }

    static Object programmeInfo(Routes R, Req r) {
        Map<String, Object> a = R.maybeMe(r);
        Map<String, Object> pr = R.findBy(R.st.seedList("programmes"), "crs_profile_id", r.s("crs_profile_id"));
        if (pr == null) return env(3008, "Programme not found", null);
        List<Object> ins = new ArrayList<>();
        double price = 0;
        for (Object o : (List<Object>) pr.get("instances")) { ins.add(instance(R, pr, (Map<String, Object>) o, a)); price = dbl(((Map<String, Object>) o).get("price")); }
        List<Object> also = new ArrayList<>();
        for (Map<String, Object> p2 : R.st.seedList("programmes")) if (p2 != pr && !str(p2.get("crs_profile_id")).equals(str(pr.get("crs_profile_id")))) also.add(programme(R, p2, a));
        Map<String, Object> res = programme(R, pr, a);
        res.put("description", pr.get("description"));
        res.put("program_cost", l(m("fee_id", 1, "fee_group_name", "Course fee", "course_fee", price)));
        res.put("program_instance_list", ins);
        res.put("may_also_like", m("results", also));
        return okf(3007, res);
    }

    static Object bookProgramme(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> pr = R.findBy(R.st.seedList("programmes"), "crs_profile_id", r.s("crs_profile_id"));
        if (pr == null) return env(400, "Programme not found", null);
        if (a.get("dob") == null || str(a.get("dob")).isEmpty() || a.get("gender") == null || str(a.get("gender")).isEmpty())
            throw new StubServer.Answer(400, env(3066, "Please fill in your date of birth and gender first", null));
        List<Object> wanted = Json.tryParse(r.s("list_instance_id")) instanceof List ? new ArrayList<>() : Account.ids(r.s("list_instance_id"));
        Object js = Json.tryParse(r.s("list_instance_id"));
        if (js instanceof List) { wanted.clear(); for (Object o : (List<Object>) js) wanted.add(num(o instanceof Map ? (((Map<String, Object>) o).get("crs_instance_id") != null ? ((Map<String, Object>) o).get("crs_instance_id") : ((Map<String, Object>) o).get("id")) : o)); }
        if (wanted.isEmpty()) return env(400, "Choose a class", null);
        for (Object w : wanted) {
            Map<String, Object> in = null;
            for (Object o : (List<Object>) pr.get("instances")) if (num(((Map<String, Object>) o).get("crs_instance_id")) == num(w)) in = (Map<String, Object>) o;
            if (in == null) return env(400, "Class not found", null);
            synchronized (R.st) {
                if (num(in.get("taken")) >= num(in.get("total_seats"))) return env(3058, "This class is full. Join the waiting list instead.", null);
                in.put("taken", num(in.get("taken")) + 1);
            }
            Map<String, Object> it = item(R, a, num(in.get("crs_instance_id")), str(pr.get("crs_profile_name")), 101, 1, dbl(in.get("price")), instance(R, pr, in, a));
            it.put("_instance", in.get("crs_instance_id"));
            it.put("_profile", pr.get("crs_profile_id"));
        }
        return env(3057, "Added to cart", cartAdd(R, a));
    }

    // ====================================================================== passes and add-ons

    static List<Object> passList(Routes R, String kind, String group) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : R.st.seedList("pass_types")) {
            if (!kind.equals(p.get("kind")) || (group != null && !group.equals(p.get("group")))) continue;
            out.add(passJson(p, 0));
        }
        return out;
    }

    static Map<String, Object> passJson(Map<String, Object> p, int amount) {
        return m("pass_type_id", p.get("pass_type_id"), "name", p.get("name"), "short_desc", p.get("short_desc"), "long_desc", p.get("short_desc"),
                "hex_code", p.get("hex_code"), "venue_tag_id", 0, "name_1", p.get("name"), "name_2", "", "color_scheme", "blue",
                "expired_at", LocalDate.now().plusYears(1) + " 23:59:59", "pass_type_name", "pool".equals(p.get("kind")) ? "Swim" : "Gym", "has_qrcode", true, "pass_type", p.get("group"),
                "price", p.get("price"), "amount", amount);
    }

    static List<Object> addons(Routes R, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ad : R.st.seedList("addons")) {
            int t = "gym".equals(ad.get("add_on_type")) ? 1 : 2;
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(str(ad.get("add_on_type"))) && !type.equals(str(t))) continue;
            out.add(m("benefit_id", ad.get("benefit_id"), "name", ad.get("name"), "price", ad.get("price"), "description", ad.get("description"),
                    "expired_date", LocalDate.now().plusYears(1) + " 23:59:59", "name_1", ad.get("name"), "name_2", "", "time_condition", ad.getOrDefault("time_condition", ""),
                    "hex_code", ad.get("hex_code"), "color_scheme", ad.get("color_scheme"), "add_on_type", t));
        }
        return out;
    }

    /** passes = JSON of pass_type_id → quantity (object, or a list of {pass_type_id, quantity}). */
    static Object addPasses(Routes R, Req r) {
        if (R.maybeMe(r) == null && "Y".equalsIgnoreCase(r.s("is_prelogin"))) return env(9007, "Please log in to buy passes", null);
        Map<String, Object> a = R.me(r);
        Object js = Json.tryParse(r.s("passes"));
        Map<String, Integer> q = new LinkedHashMap<>();
        if (js instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) js).entrySet()) q.put(e.getKey(), num(e.getValue()));
        else if (js instanceof List) for (Object o : (List<Object>) js) {
            Map<String, Object> x = (Map<String, Object>) o;
            Object id = x.get("pass_type_id") != null ? x.get("pass_type_id") : x.get("id");
            Object n = x.get("quantity") != null ? x.get("quantity") : (x.get("qty") != null ? x.get("qty") : x.get("amount"));
            q.put(str(id), n == null ? 1 : num(n));
        }
        int added = 0;
        for (Map.Entry<String, Integer> e : q.entrySet()) {
            Map<String, Object> p = R.findBy(R.st.seedList("pass_types"), "pass_type_id", e.getKey());
            if (p == null || e.getValue() <= 0) continue;
            Map<String, Object> it = item(R, a, num(p.get("pass_type_id")), str(p.get("name")), num(p.get("sys_code_id")), e.getValue(), dbl(p.get("price")),
                    m("hex_code", p.get("hex_code"), "long_desc", p.get("short_desc"), "color_scheme", "blue", "expired_date", LocalDate.now().plusYears(1).toString(), "name_1", p.get("name")));
            it.put("_pass", p.get("pass_type_id"));
            added++;
        }
        if (added == 0) return env(9005, "Choose at least one pass", null);
        return env(9006, "Added to cart", cartAdd(R, a));
    }

    // ====================================================================== cart

    static Map<String, Object> item(Routes R, Map<String, Object> a, int itemId, String name, int sys, int qty, double price, Object option) {
        ensureCart(R, a);
        Map<String, Object> it = line(R, itemId, name, sys, qty, price, option);
        R.my(a, "cart").add(it);
        return it;
    }

    static Map<String, Object> line(Routes R, int itemId, String name, int sys, int qty, double price, Object option) {
        return m("item_id", itemId, "item_name", name, "sys_code_id", sys, "shopping_cart_item_id", R.st.nextId(), "quantity", qty,
                "original_price", price, "discounted_price", price, "is_parent", 1, "item_description", name, "comment", null, "discount_code", null,
                "booking_id", R.st.nextId(), "image_url", null, "min_quantity", 1, "option", option);
    }

    static void ensureCart(Routes R, Map<String, Object> a) {
        expireCart(R, a);
        if (a.get("cart_id") == null) {
            a.put("cart_id", R.st.nextId());
            a.put("cart_expiry", LocalDateTime.now().plusMinutes(CART_MINUTES).format(DT));
        }
    }

    static void expireCart(Routes R, Map<String, Object> a) {
        Object exp = a.get("cart_expiry");
        if (exp != null && LocalDateTime.parse(str(exp), DT).isBefore(LocalDateTime.now())) clearCart(R, a);
    }

    static void clearCart(Routes R, Map<String, Object> a) {
        for (Map<String, Object> it : R.my(a, "cart")) releaseItem(R, it);
        R.my(a, "cart").clear();
        a.remove("cart_id");
        a.remove("cart_expiry");
    }

    static void releaseItem(Routes R, Map<String, Object> it) {
        synchronized (R.st) {
            if (it.get("_slot") != null) R.st.slots.remove(it.get("_slot"));
            if (it.get("_instance") != null)
                for (Map<String, Object> pr : R.st.seedList("programmes"))
                    for (Object o : (List<Object>) pr.get("instances")) {
                        Map<String, Object> in = (Map<String, Object>) o;
                        if (str(in.get("crs_instance_id")).equals(str(it.get("_instance")))) in.put("taken", Math.max(0, num(in.get("taken")) - 1));
                    }
        }
    }

    static double total(Routes R, Map<String, Object> a) {
        double t = 0;
        for (Map<String, Object> it : R.my(a, "cart")) {
            t += dbl(it.get("discounted_price")) * num(it.get("quantity"));
            for (Object x : (List<Object>) it.getOrDefault("misc_items", l())) t += dbl(((Map<String, Object>) x).get("discounted_price")) * num(((Map<String, Object>) x).get("quantity"));
        }
        return money(t);
    }

    static Map<String, Object> cart(Routes R, Map<String, Object> a) {
        expireCart(R, a);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> it : R.my(a, "cart")) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : it.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
            items.add(o);
        }
        double t = total(R, a), credit = Math.min(t, dbl(a.get("credit")));
        return m("shopping_cart_id", a.get("cart_id") == null ? 0 : a.get("cart_id"), "shopping_cartID", str(a.get("cart_id")),
                "shopping_cart_status", "pending", "shopping_comment", "",
                "expiry_at", a.get("cart_expiry") == null ? LocalDateTime.now().plusMinutes(CART_MINUTES).format(DT) : a.get("cart_expiry"),
                "server_time", now(), "shopping_cart_channel_id", 1, "total_amount", t, "ssc_credit_amount", money(credit), "GST", 0.0,
                "shopping_cart_item", items,
                "payment_breakdown", l(m("mode", "activesg", "amount", money(credit)), m("mode", "mycash", "amount", money(t - credit))));
    }

    static Object cartAnswer(Routes R, Map<String, Object> a) {
        Map<String, Object> c = cart(R, a);
        return ((List<Object>) c.get("shopping_cart_item")).isEmpty() ? env(7075, "Your cart is empty", c) : ok(7074, c);
    }

    static Map<String, Object> cartAdd(Routes R, Map<String, Object> a) {
        ensureCart(R, a);
        return m("shopping_cart_id", a.get("cart_id"), "shopping_cart_expiry_at", a.get("cart_expiry"), "server_time", now());
    }

    static Object removeItem(Routes R, Req r, String key) {
        Map<String, Object> a = R.me(r);
        List<Map<String, Object>> cart = R.my(a, "cart");
        Map<String, Object> it = null;
        if (r.has("shopping_cart_item_id")) it = R.findBy(cart, "shopping_cart_item_id", r.s("shopping_cart_item_id"));
        if (it == null && r.has("booking_id")) it = R.findBy(cart, "booking_id", r.s("booking_id"));
        if (it == null && r.has("pass_type_id")) it = R.findBy(cart, "item_id", r.s("pass_type_id"));
        if (it == null && r.has("id")) it = R.findBy(cart, "shopping_cart_item_id", r.s("id"));
        if (it == null && r.has("id")) it = R.findBy(cart, "item_id", r.s("id"));
        if (it == null) return env(7078, "Cart item not found", null);
        releaseItem(R, it);
        cart.remove(it);
        if (cart.isEmpty()) clearCart(R, a);
        return env(7079, "Item removed", cart(R, a));
    }

    // ====================================================================== checkout

    static Object checkout(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        expireCart(R, a);
        List<Map<String, Object>> cart = R.my(a, "cart");
        if (cart.isEmpty()) return env(2101, "Your cart is empty or has expired", null);
        if (r.has("shopping_cart_id") && !r.s("shopping_cart_id").equals(str(a.get("cart_id")))) return env(2102, "This cart is no longer valid", null);
        String pin = r.has("ewallet_passcode") ? R.srv.rsaDecrypt(r.s("ewallet_passcode")) : null;
        if (a.get("pin") == null) return env(5011, "Please set your ActiveWallet PIN first", null);
        if (pin != null && !pin.equals(str(a.get("pin")))) return env(5010, "Wrong PIN", null);
        double t = total(R, a);
        double credit = dbl(a.get("credit")), cash = dbl(a.get("cash"));
        if (t > credit + cash + 1e-9) return env(5016, "Not enough balance. Please top up.", m("total_amount", t, "balance", money(credit + cash)));
        double useCredit = Math.min(credit, t);
        a.put("credit", money(credit - useCredit));
        a.put("cash", money(cash - (t - useCredit)));
        Map<String, Object> inv = fulfil(R, a, "ActiveWallet", t);
        return env(2108, "Payment successful", inv);
    }

    /** Moves the paid cart into bookings, passes, schemes, gift transfers and registrations; returns the invoice. */
    static Map<String, Object> fulfil(Routes R, Map<String, Object> a, String method, double t) {
        List<Map<String, Object>> cart = R.my(a, "cart");
        Map<String, Object> pending = (Map<String, Object>) a.get("pending_payment");
        if (pending != null && "cart".equals(pending.get("what"))) a.remove("pending_payment");
        List<String> lines = new ArrayList<>(); // the invoice's item_list: the items' names in one text, which the history rows show
        List<Object> qr = new ArrayList<>();
        for (Map<String, Object> it : cart) {
            int sys = num(it.get("sys_code_id"));
            lines.add(str(it.get("item_name")));
            for (Object x : (List<Object>) it.getOrDefault("misc_items", l())) lines.add(str(((Map<String, Object>) x).get("item_name"))); // a court's extras
            Map<String, Object> opt = it.get("option") instanceof Map ? (Map<String, Object>) it.get("option") : null;
            if (sys == 100 && opt != null) {
                Map<String, Object> v = venue(R, num(opt.get("venue_id")));
                R.my(a, "fac_bookings").add(m("booking_id", it.get("booking_id"), "activity_name", opt.get("activity_name"), "venue_name", opt.get("venue_name"),
                        "subvenue_name", opt.get("subvenue_name"), "booking_at", opt.get("booking_at"), "time_from", opt.get("time_from"), "time_to", opt.get("time_to"),
                        "lat", v.get("lat"), "long", v.get("long"), "allow_release", "Y", "is_no_show", "N", "image", "facility_" + opt.get("activity_id") + "_" + opt.get("venue_id") + ".png",
                        "venue", m("name", v.get("name"), "address", v.get("address"), "postal_code", v.get("postal_code"), "contact", v.get("contact"),
                                "website_url", v.get("website_url"), "address_full", v.get("address") + " " + v.get("postal_code"), "lat", v.get("lat"), "long", v.get("long")),
                        "_slot", it.get("_slot"), "_price", it.get("discounted_price"), "_timeslot", opt.get("timeslot_id"), "_date", opt.get("booking_at")));
                R.notify(a, "Booking confirmed", opt.get("activity_name") + " at " + opt.get("venue_name") + " on " + opt.get("booking_at"));
            } else if (sys == 101) {
                Map<String, Object> pr = R.findBy(R.st.seedList("programmes"), "crs_profile_id", it.get("_profile"));
                Map<String, Object> v = venue(R, num(pr.get("venue_id")));
                Map<String, Object> pi = (Map<String, Object>) opt.get("program_instance");
                R.my(a, "prog_bookings").add(m("booking_id", it.get("booking_id"), "crs_profile_id", pr.get("crs_profile_id"), "crs_profile_name", pr.get("crs_profile_name"),
                        "venue_name", v.get("name"), "subvenue_name", "", "image", "prog_" + pr.get("crs_profile_id") + ".png", "lat", v.get("lat"), "long", v.get("long"),
                        "venue", m("name", v.get("name"), "address", v.get("address"), "postal_code", v.get("postal_code"), "contact", v.get("contact"),
                                "website_url", v.get("website_url"), "address_full", v.get("address") + " " + v.get("postal_code"), "lat", v.get("lat"), "long", v.get("long")),
                        "classification", classification(pr), "course_start_date", pi.get("course_start_date"),
                        "program_instance_session", ((List<Object>) opt.get("program_instance_session")).get(0),
                        "all_instance_session", opt.get("program_instance_session"), "date", str(pi.get("course_start_date")).substring(0, 10),
                        "start_time", "", "end_time", "", "_instance", it.get("_instance"), "_end", pi.get("course_end_date")));
                R.notify(a, "Programme booked", pr.get("crs_profile_name") + " starts " + str(pi.get("course_start_date")).substring(0, 10));
            } else if (it.get("_pass") != null) {
                qr.add(m("item", it.get("item_name"), "single_use_code", "PASS-" + R.st.nextId()));
                Map<String, Object> p = R.findBy(R.st.seedList("pass_types"), "pass_type_id", it.get("_pass"));
                Map<String, Object> have = R.findBy(R.my(a, "passes"), "pass_type_id", it.get("_pass"));
                if (have == null) R.my(a, "passes").add(passJson(p, num(it.get("quantity"))));
                else have.put("amount", num(have.get("amount")) + num(it.get("quantity")));
            } else if (sys == 109) {
                R.my(a, "addons").add(m("benefit_id", it.get("item_id"), "name", it.get("item_name"), "bought_at", now()));
            } else if (sys == 117) {
                Map<String, Object> tr = (Map<String, Object>) it.get("_transfer");
                Map<String, Object> to = Account.findLogin(R, str(tr.get("contact_mobile")));
                if (to != null) {
                    to.put("cash", money(dbl(to.get("cash")) + dbl(tr.get("amount"))));
                    R.notify(to, "You received an e-gift card", a.get("name") + " sent you $" + tr.get("amount") + ". " + tr.get("message"));
                }
                R.my(a, "transfers").add(tr);
            } else if (sys == 114 && it.get("_reg") != null) {
                ((Map<String, Object>) it.get("_reg")).put("paid", true);
            } else {
                R.my(a, "purchases").add(m("item_id", it.get("item_id"), "item_name", it.get("item_name"), "bought_at", now()));
            }
        }
        int invId = R.st.nextId();
        Map<String, Object> inv = m("invoice_id", invId, "invoiceID", "INV-" + invId, "InvoiceID", "INV-" + invId, "receiptID", "RCP-" + invId, "qr_code_list", qr,
                "name", a.get("name"), "identity_number", a.get("identity_number"),
                "email", a.get("email"), "invoice_status", "paid", "total_price", t, "item_list", String.join(", ", lines), "invoice_url", StubServer.HOST + "pay/invoice.pdf",
                "created_at", now(), "payment", method, "shopping_cart_id", a.get("cart_id"));
        R.my(a, "invoices").add(0, inv);
        cart.clear();
        a.remove("cart_id");
        a.remove("cart_expiry");
        return inv;
    }

    /** Cart checkout by card ("wirecard": a stand-in gateway page, unpaid unless StubServer.setPaymentPaid(true)) or
     *  direct debit (paid at once from the linked bank account); combo pays the wallet part first (PIN checked). */
    static Object cartCheckout(Routes R, Req r, boolean combo) {
        Map<String, Object> a = R.me(r);
        expireCart(R, a);
        if (R.my(a, "cart").isEmpty()) return env(2101, "Your cart is empty or has expired", null);
        if (r.has("shopping_cart_id") && !r.s("shopping_cart_id").equals(str(a.get("cart_id")))) return env(2102, "This cart is no longer valid", null);
        double t = total(R, a), wallet = 0;
        if (combo) {
            if (a.get("pin") == null) return env(5011, "Please set your ActiveWallet PIN first", null);
            if (!str(a.get("pin")).equals(R.srv.rsaDecrypt(r.s("ewallet_passcode")))) return env(5010, "Wrong PIN", null);
            wallet = money(Math.min(t, dbl(a.get("credit")) + dbl(a.get("cash"))));
        }
        if ("directdebit".equalsIgnoreCase(r.s("method"))) {
            if (a.get("dd") == null) return env(8113, "Link a bank account first", null);
            payWallet(a, wallet);
            return env(2108, "Payment successful", fulfil(R, a, combo ? "ActiveWallet and direct debit" : "direct debit", t));
        }
        String ccid = r.s("ccid");
        if (ccid != null && !ccid.isEmpty() && !"INIT".equals(ccid) && R.findBy(R.my(a, "cards"), "ccid", ccid) == null) return env(8145, "Card not found", null);
        String ref = "PAY" + R.st.nextId();
        a.put("pending_payment", m("reference_no", ref, "what", "cart", "amount", money(t - wallet), "wallet", wallet, "save_card", "INIT".equals(ccid)));
        return ok(2107, m("reference_no", ref, "shopping_cart_id", a.get("cart_id"), "url", StubServer.HOST + "pay/gateway?ref=" + ref,
                "callback_url", StubServer.HOST + "pay/done?ref=" + ref, "query", "", "params", m("ref", ref)));
    }

    /** Takes this amount from the wallet: ActiveSG credit first, then MyCash. */
    static void payWallet(Map<String, Object> a, double amt) {
        double credit = dbl(a.get("credit")), use = Math.min(credit, amt);
        a.put("credit", money(credit - use));
        a.put("cash", money(dbl(a.get("cash")) - (amt - use)));
    }

    static Object gatewayConfirm(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> p = (Map<String, Object>) a.get("pending_payment");
        if (p == null || (r.has("reference_no") && !r.s("reference_no").equals(p.get("reference_no")))) return env(2109, "No payment is waiting", null);
        if (!StubServer.isPaymentPaid()) return env(2110, "The payment was not completed", null);
        a.remove("pending_payment");
        if (Boolean.TRUE.equals(p.get("save_card"))) saveCard(R, a); // ccid=INIT: the card paid with is kept for later
        if ("topup".equals(p.get("what"))) return env(2108, "Top-up successful", topupPaid(R, a, dbl(p.get("amount")), "card"));
        payWallet(a, Math.min(dbl(p.get("wallet")), dbl(a.get("credit")) + dbl(a.get("cash"))));
        return env(2108, "Payment successful", fulfil(R, a, "card", total(R, a)));
    }

    /** A card filled in on the gateway's page, kept in the member's saved cards (the first one is the default). */
    static Map<String, Object> saveCard(Routes R, Map<String, Object> a) {
        List<Map<String, Object>> cards = R.my(a, "cards");
        Map<String, Object> c = m("ccid", str(R.st.nextId()), "ccnum", "4111 XXXX XXXX " + (1111 + cards.size()), "cctype", "VISA", "ccdate", "12/30", "default", cards.isEmpty() ? "Y" : "N");
        cards.add(c);
        return c;
    }

    /** The HPB points page (stand-in): converts the member's points to MyCash (100 points = $1) when its form was completed
     *  (StubServer.setPaymentPaid(true)), then hands back to the app with action=exit. */
    static Object hpbPage(Routes R, Req r) {
        Map<String, Object> a = null;
        for (Map<String, Object> x : R.st.accounts.values()) if (r.s("ref") != null && r.s("ref").equals(x.get("hpb_ref"))) a = x;
        if (a == null) return "<html><body><p>Your HPB session has ended.</p><p><a href=\"" + StubServer.HOST + "web/hpb-done?action=exit\">Back</a></p></body></html>";
        int points = a.get("hpb_points") == null ? 0 : num(a.get("hpb_points"));
        if (!r.has("convert"))
            return "<html><body><h3>HPB points (stand-in)</h3><p>" + points + " points = $" + String.format("%.2f", points / 100.0) + " MyCash</p>"
                    + "<p><a href=\"" + StubServer.HOST + "web/hpb?ref=" + r.s("ref") + "&convert=1\">Convert to MyCash</a></p></body></html>";
        a.remove("hpb_ref");
        if (!StubServer.isPaymentPaid() || points <= 0) return java.net.URI.create(StubServer.HOST + "web/hpb-done?action=exit&status=cancelled");
        a.put("hpb_points", 0);
        a.put("cash", money(dbl(a.get("cash")) + points / 100.0));
        return java.net.URI.create(StubServer.HOST + "web/hpb-done?action=exit&status=converted");
    }

    static Map<String, Object> topupPaid(Routes R, Map<String, Object> a, double amt, String method) {
        a.put("cash", money(dbl(a.get("cash")) + amt));
        int id = R.st.nextId();
        Map<String, Object> inv = m("invoice_id", id, "invoiceID", "INV-" + id, "InvoiceID", "INV-" + id, "receiptID", "RCP-" + id, "name", a.get("name"),
                "identity_number", a.get("identity_number"), "email", a.get("email"), "invoice_status", "paid", "total_price", amt,
                "item_list", "Top up", "invoice_url", StubServer.HOST + "pay/invoice.pdf", "created_at", now(), "payment", method);
        R.my(a, "invoices").add(0, inv);
        return inv;
    }

    static Object topupList(Routes R) {
        Map<String, Object> e = ok(1057, R.st.seed.get("topup_items"));
        e.put("max_topup", R.st.seed.get("max_topup"));
        return e;
    }

    /** Pays a merchant terminal from MyCash (PIN checked); a terminal with a fixed amount takes only that amount. */
    static Object merchantPay(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> t = R.findBy(R.st.seedList("pay_terminals"), "qr_code", r.s("qr_code"));
        if (t == null) return env(5102, "This QR code is not an ActiveWallet merchant", null);
        if (a.get("pin") == null) return env(5011, "Please set your ActiveWallet PIN first", null);
        if (!str(a.get("pin")).equals(R.srv.rsaDecrypt(r.s("ewallet_passcode")))) return env(5010, "Wrong PIN", null);
        double amt;
        try { amt = money(Double.parseDouble(r.s("amount", "0").replace("$", "").replace(",", ""))); } catch (NumberFormatException e) { amt = 0; }
        if (amt <= 0) return env(5103, "Enter an amount", null);
        if (!str(t.get("amount")).isEmpty() && Math.abs(dbl(t.get("amount")) - amt) > 0.001) return env(5104, "The amount does not match this bill", null);
        if (dbl(a.get("cash")) + 1e-9 < amt) return env(5016, "Not enough MyCash. Please top up.", null);
        a.put("cash", money(dbl(a.get("cash")) - amt));
        int id = R.st.nextId();
        Map<String, Object> inv = m("invoice_id", id, "invoiceID", "INV-" + id, "InvoiceID", "INV-" + id, "receiptID", "RCP-" + id, "merchant_record_id", str(id),
                "rebate_amount", "0.00", "remarks", t.get("merchant_name") + " - " + t.get("branch_name"), "name", a.get("name"), "email", a.get("email"),
                "identity_number", a.get("identity_number"),
                "invoice_status", "paid", "total_price", amt, "item_list", t.get("merchant_name"),
                "invoice_url", StubServer.HOST + "pay/invoice.pdf", "created_at", now(), "payment", "ActiveWallet");
        R.my(a, "invoices").add(0, inv);
        R.notify(a, "Payment made", "You paid $" + String.format("%.2f", amt) + " to " + t.get("merchant_name") + ".");
        return env(5101, "Payment successful", inv);
    }

    static Object topup(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> item = R.findBy(R.st.seedList("topup_items"), "product_id", r.s("item_id"));
        double amt = 0;
        try { amt = item == null ? 0 : dbl(item.get("product_price")) > 0 ? dbl(item.get("product_price")) : money(Double.parseDouble(r.s("origin_price", "0"))); } catch (NumberFormatException ignored) { }
        if (amt <= 0) return env(1059, "Choose a top-up amount", null);
        double max = dbl(R.st.seed.get("max_topup"));
        if (dbl(a.get("cash")) + amt > max + 1e-9) return env(1060, "MyCash can hold at most $" + String.format("%.2f", max), null);
        if ("directdebit".equalsIgnoreCase(r.s("method")) && a.get("dd") == null) return env(8113, "Link a bank account first", null);
        String ref = "TOP" + R.st.nextId();
        int cartId = R.st.nextId();
        a.put("pending_payment", m("reference_no", ref, "what", "topup", "amount", amt, "shopping_cart_id", cartId, "save_card", "INIT".equals(r.s("ccid"))));
        return ok(1058, m("shopping_cart_id", cartId, "reference_no", ref,
                "paymentgateway", m("url", StubServer.HOST + "pay/gateway?ref=" + ref, "callback_url", StubServer.HOST + "pay/done?ref=" + ref, "reference_no", ref, "query", "",
                        "params", m("amt", String.format("%.2f", amt), "cur", "SGD", "mid", "STAND-IN", "ref", ref, "returnurl", StubServer.HOST + "pay/done",
                                "statusurl", StubServer.HOST + "pay/status", "signature", "", "transtype", "SALE", "version", "1")),
                "ocbc_detail", m("ocbc_submit_url", StubServer.HOST + "pay/gateway", "param", m("TRANSACTION_TYPE", "SALE", "MERCHANT_TRANID", ref, "TXN_DESC", "Top up",
                        "MERCHANT_ACC_NO", "STAND-IN", "CUSTOMER_ID", str(a.get("id")), "TXN_SIGNATURE", "", "RETURN_URL", StubServer.HOST + "pay/done",
                        "RESPONSE_TYPE", "HTTP", "AMOUNT", String.format("%.2f", amt), "SIGNATURE_METHOD", "SHA1"))));
    }

    static Object invoice(Routes R, Req r) {
        Map<String, Object> inv = R.findBy(R.my(R.me(r), "invoices"), "invoice_id", r.s("invoice_id"));
        return inv == null ? env(1071, "Receipt not found", null) : ok(1070, inv);
    }

    static Object statements(Routes R, Map<String, Object> a) {
        List<Object> st = new ArrayList<>();
        for (Map<String, Object> inv : R.my(a, "invoices"))
            st.add(m("amount", inv.get("total_price"), "ewallet", inv.get("payment"), "transaction_at", inv.get("created_at"), "transaction_type", "payment"));
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        return ok(1068, m("start", first.toString(), "end", first.plusMonths(1).minusDays(1).toString(), "statements", st));
    }

    // ====================================================================== my bookings

    static Object myFacilityBookings(Routes R, Req r, boolean upcoming) {
        Map<String, Object> a = R.me(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : R.my(a, "fac_bookings")) {
            boolean future = !LocalDate.parse(str(b.get("_date"))).isBefore(LocalDate.now());
            if (future != upcoming) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : b.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
            out.add(o);
        }
        return out.isEmpty() ? env(7224, "No bookings", null) : Account.page(7222, out, r);
    }

    static Object myProgrammeBookings(Routes R, Req r, boolean upcoming) {
        Map<String, Object> a = R.me(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : R.my(a, "prog_bookings")) {
            boolean future = !LocalDateTime.parse(str(b.get("_end")), DT).isBefore(LocalDateTime.now());
            if (future != upcoming) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : b.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
            out.add(o);
        }
        return out.isEmpty() ? env(3045, "No bookings", null) : Account.page(3044, out, r);
    }

    // ====================================================================== competitions

    static Map<String, Object> comp(Map<String, Object> c) {
        LocalDate s = LocalDate.now().plusDays(num(c.get("start_in_days")));
        return m("comp_id", c.get("comp_id"), "comp_name", c.get("comp_name"), "comp_desc", c.get("comp_desc"), "comp_image_url", "comp_" + c.get("comp_id") + ".png",
                "comp_start_date", s.toString(), "comp_end_date", s.plusDays(num(c.get("days")) - 1).toString());
    }

    static Object competitions(Routes R, Req r, String q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : R.st.seedList("competitions"))
            if (q == null || str(c.get("comp_name")).toLowerCase().contains(q.toLowerCase())) out.add(comp(c));
        return Account.page(3400, out, r);
    }

    /** {competition, sport, event} for an event id, or null. */
    static Object[] event(Routes R, String eventId) {
        for (Map<String, Object> c : R.st.seedList("competitions"))
            for (Object s : (List<Object>) c.get("sports"))
                for (Object e : (List<Object>) ((Map<String, Object>) s).get("events"))
                    if (str(((Map<String, Object>) e).get("event_id")).equals(eventId)) return new Object[]{c, s, e};
        return null;
    }

    static Object eventListing(Routes R, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : R.st.seedList("competitions"))
            for (Object so : (List<Object>) c.get("sports")) {
                Map<String, Object> s = (Map<String, Object>) so;
                if (r.has("sport_id") && !str(s.get("sport_id")).equals(r.s("sport_id"))) continue;
                if (r.has("comp_id") && !str(c.get("comp_id")).equals(r.s("comp_id"))) continue;
                List<Object> evs = new ArrayList<>();
                for (Object eo : (List<Object>) s.get("events")) {
                    Map<String, Object> e = (Map<String, Object>) eo;
                    if (r.has("type") && !r.s("type").isEmpty() && !r.s("type").equalsIgnoreCase(str(e.get("event_type")))) continue;
                    evs.add(m("event_id", e.get("event_id"), "event_name", e.get("event_name"), "event_type", e.get("event_type"), "fee", e.get("fee")));
                }
                out.add(m("sport_id", s.get("sport_id"), "sport_name", s.get("sport_name"), "sport_image_url", "sport.png", "event_type", r.s("type", "I"),
                        "events", evs, "is_bundle", "N", "bundle_status", null, "max_event_bundle", null, "rule_and_reg_url", StubServer.HOST + "web/rules",
                        "size_chart_url", StubServer.HOST + "web/sizes", "disability_classification_url", StubServer.HOST + "web/classification"));
            }
        if (out.isEmpty()) return env(3401, "No events", null);
        return okf(3400, out.get(0));
    }

    static Object eventDetail(Routes R, Req r) {
        Object[] x = event(R, r.s("event_id"));
        if (x == null) return env(3402, "Event not found", null);
        Map<String, Object> c = (Map<String, Object>) x[0], s = (Map<String, Object>) x[1], e = (Map<String, Object>) x[2];
        Map<String, Object> a = R.maybeMe(r);
        Map<String, Object> reg = a == null ? null : R.findBy(R.my(a, "comp_regs"), "event_id", e.get("event_id"));
        Map<String, Object> cc = comp(c);
        LocalDate start = LocalDate.parse(str(cc.get("comp_start_date")));
        return okf(3400, m("comp_name", c.get("comp_name"), "comp_start_date", cc.get("comp_start_date"), "comp_end_date", cc.get("comp_end_date"),
                "sport_id", s.get("sport_id"), "sport_name", s.get("sport_name"), "sport_image_url", "sport.png", "event_type", e.get("event_type"),
                "fee", e.get("fee"), "ssc_credit_allowance", 1, "reg_start_date", LocalDate.now().minusDays(10).toString(), "reg_end_date", start.minusDays(3).toString(),
                "is_bundle", "N", "max_event_bundle", 0, "bundle_event", l(), "show_club_name", false, "disclaimer", "Take part at your own risk.", "disclaimer2", "",
                "rule_and_reg_url", StubServer.HOST + "web/rules", "size_chart_url", StubServer.HOST + "web/sizes", "disability_classification_url", StubServer.HOST + "web/classification",
                "options", m("shirt_size", l("S", "M", "L", "XL"), "disability", l(), "start_location", l(), "zones", e.get("zones") == null ? l() : e.get("zones")),
                "event", m("event_id", e.get("event_id"), "event_name", e.get("event_name"), "booking_id", reg == null ? null : reg.get("booking_id"),
                        "booking_status", reg == null ? null : (Boolean.TRUE.equals(reg.get("paid")) ? "paid" : "pending"),
                        "is_payment_open", true, "payment_open_date", today(), "payment_due_date", start.minusDays(3).toString(),
                        "min_member_per_team", e.get("min_member_per_team") == null ? 1 : e.get("min_member_per_team"),
                        "max_member_per_team", e.get("max_member_per_team") == null ? 1 : e.get("max_member_per_team"))));
    }

    static Object registerEvent(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Object[] x = event(R, r.s("event_id"));
        if (x == null) return env(3404, "Event not found", null);
        if (R.findBy(R.my(a, "comp_regs"), "event_id", r.s("event_id")) != null) return env(3418, "You have registered for this event", null);
        Map<String, Object> c = (Map<String, Object>) x[0], s = (Map<String, Object>) x[1], e = (Map<String, Object>) x[2];
        Object opts = Json.tryParse(r.s("options"));
        List<Object> team = new ArrayList<>();
        if (opts instanceof Map && ((Map<String, Object>) opts).get("team_members") instanceof List) team = (List<Object>) ((Map<String, Object>) opts).get("team_members");
        for (Object o : team) { // each member's id, as edit/remove name them; the size sent as tshirt_size is read back as shirt_size
            ((Map<String, Object>) o).put("id", R.st.nextId());
            ((Map<String, Object>) o).put("shirt_size", ((Map<String, Object>) o).get("tshirt_size"));
        }
        int bid = R.st.nextId();
        Map<String, Object> reg = m("booking_id", bid, "event_id", e.get("event_id"), "comp_id", c.get("comp_id"), "sport_name", s.get("sport_name"),
                "event_name", e.get("event_name"), "event_type", e.get("event_type"), "options", opts, "team_members", team, "paid", false);
        R.my(a, "comp_regs").add(reg);
        Map<String, Object> cc = comp(c); // the cart row shows the event, its fee and the competition's dates
        Map<String, Object> it = item(R, a, num(e.get("event_id")), c.get("comp_name") + " - " + e.get("event_name"), 114, 1, dbl(e.get("fee")),
                m("comp_name", c.get("comp_name"), "sport_name", s.get("sport_name"), "event_name", e.get("event_name"), "event_type", e.get("event_type"),
                        "event_fee", str(e.get("fee")), "comp_start_date", cc.get("comp_start_date"), "comp_end_date", cc.get("comp_end_date")));
        it.put("_reg", reg);
        it.put("booking_id", bid);
        return env(3410, "Registered. Please pay to confirm.", cartAdd(R, a));
    }

    static Object myCompetitions(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> reg : R.my(a, "comp_regs")) {
            Map<String, Object> c = comp(R.findBy(R.st.seedList("competitions"), "comp_id", reg.get("comp_id")));
            out.add(m("booking_id", reg.get("booking_id"), "event_id", reg.get("event_id"), "event_name", reg.get("event_name"), "event_type", reg.get("event_type"),
                    "sport_name", reg.get("sport_name"), "comp_name", c.get("comp_name"), "comp_start_date", c.get("comp_start_date"), "comp_end_date", c.get("comp_end_date"),
                    "event_image_url", "event.png"));
        }
        return out.isEmpty() ? env(3421, "No registrations", l()) : Account.page(3420, out, r);
    }

    static Object competitionBooking(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> reg = R.findBy(R.my(a, "comp_regs"), "booking_id", r.s("booking_id"));
        if (reg == null) return env(3423, "Registration not found", null);
        Map<String, Object> c = comp(R.findBy(R.st.seedList("competitions"), "comp_id", reg.get("comp_id")));
        Object[] x = event(R, str(reg.get("event_id")));
        Map<String, Object> e = (Map<String, Object>) x[2];
        return okf(3422, m("booking_id", reg.get("booking_id"), "event_id", reg.get("event_id"), "event_name", reg.get("event_name"), "event_type", reg.get("event_type"),
                "sport_name", reg.get("sport_name"), "comp_name", c.get("comp_name"), "comp_start_date", c.get("comp_start_date"), "comp_end_date", c.get("comp_end_date"),
                "event_image_url", "event.png", "regulation_url", StubServer.HOST + "web/rules", "result_url", StubServer.HOST + "web/results",
                "options", m("can_edit", true, "is_payment_open", !Boolean.TRUE.equals(reg.get("paid")),
                        "min_member_per_team", e.get("min_member_per_team") == null ? 1 : e.get("min_member_per_team"),
                        "max_member_per_team", e.get("max_member_per_team") == null ? 1 : e.get("max_member_per_team"),
                        "team_name", reg.get("options") instanceof Map ? ((Map<String, Object>) reg.get("options")).get("team_name") : "", "team_email", a.get("email"), "team_contact_mobile", a.get("contact_mobile"), "start_location", "",
                        "team_members", reg.get("team_members"),
                        "participant_detail", m("shirt_size", "M", "start_location", "", "disability_classification", "", "next_of_kin_name", "",
                                "next_of_kin_contact_mobile", "", "next_of_kin_relationship", ""))));
    }

    // ====================================================================== charities, marketplace, OnePA

    static Map<String, Object> charity(Map<String, Object> c) {
        String img = "charity_" + c.get("id") + ".png";
        return m("id", str(c.get("id")), "fund_name", c.get("name"), "organization_name", c.get("organization"), "description", c.get("description"),
                "fund_listing", img, "fund_logo", img, "fund_images", "[\"" + img + "\"]", "fund_video", "", "merchant_brand_id", str(c.get("id")),
                "fund_goal", String.format("%.2f", dbl(c.get("target"))), "fund_goal_show", "Y", "donated", c.get("raised"),
                "donated_percentage", Math.round(dbl(c.get("raised")) * 1000 / dbl(c.get("target"))) / 10.0, "show_donated_percentage", true,
                "maximum_donation", 1000.0, "is_active", "Y", "is_editable", false, "status", "active", "active_period_from", today(),
                "active_period_to", LocalDate.now().plusMonths(6).toString(), "about_url", StubServer.HOST + "web/fund-" + c.get("id"),
                "giving_url", StubServer.HOST + "web/give-" + c.get("id"), "share_url", StubServer.HOST + "web/fund-" + c.get("id"), "tnc", "");
    }

    static Map<String, Object> charityFolder() { return m("fund_listing_images", folder(), "fund_logo", folder(), "fund_images", folder()); }

    static Map<String, Object> listing(Map<String, Object> ml) {
        return m("id", ml.get("id"), "category", ml.get("category"), "name", ml.get("name"), "start_date", today(), "end_date", LocalDate.now().plusYears(1).toString(),
                "listing_info", ml.get("listing_info"), "listing_url", StubServer.HOST + "web/listing-" + ml.get("id"), "discount_percentage", 0, "rebate_percentage", 0,
                "original_price", ml.get("original_price"), "price", ml.get("price"), "rebate_price", 0, "donation_amount", 0,
                "ineligible_info", "", "declaration_info", "I declare the information given is true.", "share_info", ml.get("name"),
                "banner_url", "listing_" + ml.get("id") + ".png", "picture_url", "listing_" + ml.get("id") + ".png",
                "tnc_url", StubServer.HOST + "web/tnc", "faq_url", StubServer.HOST + "web/faq", "is_active", 1, "rule", "", "contact_email", "help@portal.example",
                "listing_charities", l(), "created_at", "2024-01-01 00:00:00");
    }

    static Object marketplaceAdd(Routes R, Req r) {
        Map<String, Object> a = R.me(r);
        Map<String, Object> ml = R.findBy(R.st.seedList("marketplace"), "id", r.s("id"));
        if (ml == null) return env(2093, "Listing not found", null);
        Object users = Json.tryParse(r.s("users"));
        List<Object> opt = new ArrayList<>();
        if (users instanceof List) for (Object u : (List<Object>) users) {
            Map<String, Object> x = u instanceof Map ? (Map<String, Object>) u : m("id", u);
            Object pid = x.get("profile_id") != null ? x.get("profile_id") : x.get("id");
            Map<String, Object> acc = R.st.accounts.get(num(pid == null ? a.get("id") : pid));
            opt.add(m("id", acc == null ? x.get("id") : acc.get("id"), "name", acc == null ? x.get("name") : acc.get("name")));
        }
        if (opt.isEmpty()) opt.add(m("id", a.get("id"), "name", a.get("name")));
        int sys = num(ml.get("sys_code_id"));
        item(R, a, num(ml.get("id")), str(ml.get("name")), sys, sys == 124 ? opt.size() : 1, dbl(ml.get("price")), sys == 124 ? opt : null);
        Map<String, Object> c = cartAdd(R, a);
        return m("status_code", 2092, "message", "Added to cart", "shopping_cart_id", c.get("shopping_cart_id"), "shopping_cartID", str(c.get("shopping_cart_id")),
                "shopping_cart_expiry_at", c.get("shopping_cart_expiry_at"), "server_time", now(), "shopping_cart_item", l(), "results", c);
    }

    static Object onepa(Routes R, Req r, String rest) {
        if (rest.equals("onepa:api/onepa/accounts/validate")) {
            Map<String, Object> a = R.me(r);
            return m("status_code", 200, "message", "Account valid", "error", false, "error_message", null, "results", m("name", a.get("name")));
        }
        if (rest.equals("onepa:api/onepa/facilities/timeslots/get")) {
            String date = r.s("date", today());
            List<Object> subs = new ArrayList<>();
            Map<String, Object> v = venue(R, num(r.s("venue_id", "0")));
            int courts = v == null || v.get("onepa_courts") == null ? 2 : num(v.get("onepa_courts"));
            for (int u = 1; u <= courts; u++) {
                List<Object> ts = new ArrayList<>();
                for (int h = 9; h <= 20; h++) {
                    boolean taken;
                    synchronized (R.st) { taken = R.st.slots.containsKey("pa|" + u + "|" + date + "|" + h); }
                    ts.add(m("timeslot_id", h, "time_from", String.format("%02d:00:00", h), "time_to", String.format("%02d:00:00", h + 1), "is_available", !taken, "is_peak_hour", h >= 18));
                }
                subs.add(m("unit_id", u, "unit_name", "Court " + u, "short_name", "C" + u, "more_info", m("title", "Note", "content", "Indoor court"), "timeslots", ts));
            }
            return m("status_code", 200, "message", "Success", "error", false, "error_message", null,
                    "results", l(m("venue_id", num(r.s("venue_id", "0")), "venue_name", "Community Club", "subvenues", subs.isEmpty() ? null : subs)));
        }
        if (rest.equals("auth:generate")) return ok(200, m("pk", UUID.randomUUID().toString(), "nonce", UUID.randomUUID().toString()));
        return env(404, "Unknown path " + r.path, null);
    }
}
