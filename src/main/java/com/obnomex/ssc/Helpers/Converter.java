/*
 * Turns JSON from server responses into the app's Bean model objects, with one static method per
 * model. Most methods build the object from a required id and name, then copy optional fields
 * behind isNull or has checks. A missing required field ends parsing there and returns null or a
 * partly filled object. Cart rows come from toBeanCartItem, which uses toCartAdapterCode to pick
 * an option parser, and sessions come from toInstanceList. Dates use fixed Joda patterns; a
 * mismatched string throws IllegalArgumentException, which catch blocks typed to JSONException do
 * not stop.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Adapters.InterestAdapter;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.Objects.BeanAddToWaitingList;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFavFac;
import com.obnomex.ssc.Objects.BeanFavProg;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanInterests;
import com.obnomex.ssc.Objects.BeanInvoice;
import com.obnomex.ssc.Objects.BeanItemInterests;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.Objects.BeanMybookInfo;
import com.obnomex.ssc.Objects.BeanMybookProgrammeInfo;
import com.obnomex.ssc.Objects.BeanNews;
import com.obnomex.ssc.Objects.BeanNotif;
import com.obnomex.ssc.Objects.BeanOcbc;
import com.obnomex.ssc.Objects.BeanOcbcDetails;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.Objects.BeanOptionGEInsurance;
import com.obnomex.ssc.Objects.BeanOtb;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.Objects.BeanPaymentBreakDown;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.BeanSession;
import com.obnomex.ssc.Objects.BeanTopupItem;
import com.obnomex.ssc.Objects.BeanTrainer;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.Objects.BeanUpdateInterest;
import com.obnomex.ssc.Objects.BeanVcard;
import com.obnomex.ssc.Objects.BeanWallet;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Objects.HealthStatsObjects.BeanCampaign;
import com.obnomex.ssc.Objects.HealthStatsObjects.StepFolder;
import com.obnomex.ssc.Objects.HealthStatsObjects.TopAndBottomCampaignStepCount;
import com.obnomex.ssc.Objects.HealthStatsObjects.UserCampaignStepCount;
import com.obnomex.ssc.Objects.HealthStatsObjects.UserSessionStepCount;
import com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option;
import com.obnomex.ssc.Objects.ProgramInstanceSeession;
import com.obnomex.ssc.Objects.Programmes.BeanProgramCategory;
import com.obnomex.ssc.Objects.Venue;
import com.obnomex.ssc.Objects.promotion.BeanPromotion;
import com.obnomex.ssc.views.fragments.facility.SlotChildAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member here is a static method and the class holds no fields; the only shared state
 * written is in Statics, by the two-argument toBeanProfile.
 */
public class Converter extends BaseConverter{
	/**
	 * Builds a new SimpleDateFormat on each call, so it uses the device's default locale and time
	 * zone. On a ParseException it prints the trace and returns the Date created beforehand, so a
	 * string that does not match gives the current time rather than null. Callers cannot tell a
	 * failed parse from a real value.
	 */
	public static Date parseDate(String dateString, String pattern){
		DateFormat dateFormater = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			date = dateFormater.parse(dateString);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns null when id or name cannot be read, because the constructor call comes first. A
	 * failure on a later field returns the account with the fields read so far and skips the
	 * gender step. The picture path is appended to href: "img/" plus "a.png" gives "img/a.png".
	 */
	public static BeanAccount toBeanAccount(JSONObject o, String href) {

		BeanAccount ba = null;
		try {
			ba = new BeanAccount(o.getInt("id"),o.getString("name"));
			if (!o.isNull("active"))
				ba.setActive((o.getInt("active")==1));
			if (!o.isNull("profile_picture"))
			ba.setAccImg(href+o.getString("profile_picture"));
			if (!o.isNull("identity_number"))
				ba.setIdentityNumber(o.getString("identity_number"));
			if (!o.isNull("role_name"))
				ba.setRoleName(o.getString("role_name"));
			if (!o.isNull("role_id"))
				ba.setRoleId(o.getInt("role_id"));
		} catch (JSONException e) {

			e.printStackTrace();
			return ba;
		}
		// Gender is read in its own try, so any failure there leaves the rest of the account
		// intact. The exception is dropped without logging.
		try {
			if(!o.isNull("gender"))
				ba.setGender(o.getString("gender"));
		}catch (Exception e){}
		return ba;
	}

	/**
	 * status_code and message come from the top level and is_success from the nested results
	 * object. The id and name passed to the constructor are fixed at 0 and empty. Any missing key
	 * leaves the result null.
	 */
	public static BeanAddToWaitingList toBeanAddToWaitingList(JSONObject object) {
		BeanAddToWaitingList beanAddToWaitingList = null;
		try {
			JSONObject results=object.getJSONObject("results");
			beanAddToWaitingList=new BeanAddToWaitingList(0,"",object.getString("status_code"),
					object.getString("message"),results.getString("is_success"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return beanAddToWaitingList;
	}

	/**
	 * Builds an add-on from a full listing entry, as opposed to toBeanOptionAddon, which reads the
	 * smaller option object inside a cart item. Without benefit_id, name or price the result is
	 * null or has only its id and name.
	 */
	public static BeanAddon toBeanAddon(JSONObject o) {
		BeanAddon ba = null;
		try {
			ba = new BeanAddon(o.getInt("benefit_id"),o.getString("name"));
			ba.setPrice(o.getDouble("price"));
			if(!o.isNull("description"))
				ba.setDesc(o.getString("description"));
			if(!o.isNull("expired_date"))
				ba.setExpire(DateTime.parse(o.getString("expired_date"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("name_1"))
				ba.setNameOne(o.getString("name_1"));
			if(!o.isNull("name_2"))
				ba.setNameTwo(o.getString("name_2"));
			if(!o.isNull("time_condition"))
				ba.setTimeCondition(o.getString("time_condition"));

			if(!o.isNull("hex_code"))
				ba.setHexCode(o.getString("hex_code"));
			if (!o.isNull("color_scheme"))
				ba.setColor_scheme(o.getString("color_scheme"));
			// Only add_on_type 1 or 2 sets a type; any other value leaves the type at whatever
			// BeanAddon starts with. The key is required, but it is read after the optional
			// fields. So when it is missing, the add-on still comes back with those optional
			// fields already copied.
			switch (o.getInt("add_on_type")){
				case 1:
					ba.setType(1);
					break;
				case 2:
					ba.setType(2);
					break;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return ba;
	}

	/**
	 * Copies address fields into the profile it is given, or into a new placeholder profile (id 0,
	 * empty name) when bp is null, and returns that profile. Values are trimmed before storing.
	 * Keys that are null or absent leave the matching fields as they were.
	 */
	public static BeanProfile toBeanAddress(JSONObject o, BeanProfile bp) {
		try {
			if (bp==null){ bp = new BeanProfile(0,""); }
			if(!o.isNull("buildingname"))
				bp.setBuilding(o.getString("buildingname").trim());
			if (!o.isNull("streetname"))
				bp.setStreet(o.getString("streetname").trim());
			if (!o.isNull("blk"))
				bp.setHouseBlock(o.getString("blk").trim());

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Builds one bookable sub-venue and its time slots, wrapped in an InterestAdapter. Each slot
	 * copies the parent's ids and short name, so it can be handled on its own later.
	 * countAvailable grows by one for every slot whose is_available is "y" or "Y". If any slot
	 * fails, the loop stops and the book comes back with no list and no adapter set.
	 */
	public static BeanBook toBeanBook(Context c, JSONObject o) {
		BeanBook bb = null;
		try {

			bb = new BeanBook(o.getInt("activity_subvenue_id"),o.getString("short_name"));
			bb.setSubvenueId(o.getInt("subvenue_id"));
			bb.setLeadTime(o.getInt("lead_time"));
			bb.setDuration(o.getInt("hour_per_slot"));
			// gap_in_hour is turned into whole minutes and truncated: 0.5 gives 30, 0.75 gives 45,
			// and 0.33 gives 19 because 19.8 is cut down.
			bb.setGap((int) (o.getDouble("gap_in_hour")*60));
			ArrayList<BeanBookSlot> alBookSlot = new ArrayList<BeanBookSlot>();

			JSONArray jarr = o.getJSONArray("timeslots");

			for (int i=0; i<jarr.length(); i++){
				JSONObject o2 = jarr.getJSONObject(i);

				// The string holds only a time of day, so Joda fills the date part with its
				// defaults. The slot label is the same time in 12-hour form: "14:30:00" becomes
				// "2:30 PM" in an English locale.
				DateTime dt = DateTime.parse(o2.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss"));
				BeanBookSlot bbs = new BeanBookSlot(o2.getInt("timeslot_id"),dt.toString("h:mm a"));
				bbs.setActivitySubvenueId(bb.getId());
				bbs.setSubvenueId(bb.getSubvenueId());
				bbs.setAvailable(o2.getString("is_available").equalsIgnoreCase("Y"));
				bbs.setTimeStart(dt);
				// The end time uses the same time-only pattern, so start and end of a slot share
				// the same default date and can be compared directly.
				bbs.setTimeEnd(DateTime.parse(o2.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
				bbs.setShortName(bb.getName());
				if (bbs.isAvailable()) bb.setCountAvailable(bb.getCountAvailable()+1);

				// is_promotion is optional and is stored as the raw string.
				if(o2.has("is_promotion"))bbs.setIsPromotion(o2.getString("is_promotion"));
				alBookSlot.add(bbs);
			}



			bb.setList(alBookSlot);
			bb.setAdapter(new InterestAdapter(c,alBookSlot));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bb;
	}

	/**
	 * Parses slots the same way as toBeanBook, with two differences: remaining_slots is copied per
	 * slot when present, and the list is wrapped in a SlotChildAdapter. Its catch takes any
	 * Exception. So a time string in the wrong shape also ends parsing quietly and returns the
	 * partly built book instead of throwing.
	 */
	public static BeanBook toBeanBook2(Context c, JSONObject o) {
		BeanBook bb = null;
		try {

			bb = new BeanBook(o.getInt("activity_subvenue_id"),o.getString("short_name"));
			bb.setSubvenueId(o.getInt("subvenue_id"));
			bb.setLeadTime(o.getInt("lead_time"));
			bb.setDuration(o.getInt("hour_per_slot"));
			bb.setGap((int) (o.getDouble("gap_in_hour")*60));
			ArrayList<BeanBookSlot> alBookSlot = new ArrayList<BeanBookSlot>();

			JSONArray jarr = o.getJSONArray("timeslots");

			for (int i=0; i<jarr.length(); i++){
				JSONObject o2 = jarr.getJSONObject(i);

				DateTime dt = DateTime.parse(o2.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss"));
				BeanBookSlot bbs = new BeanBookSlot(o2.getInt("timeslot_id"),dt.toString("h:mm a"));
				bbs.setActivitySubvenueId(bb.getId());
				bbs.setSubvenueId(bb.getSubvenueId());
				bbs.setAvailable(o2.getString("is_available").equalsIgnoreCase("Y"));
				bbs.setTimeStart(dt);
				bbs.setTimeEnd(DateTime.parse(o2.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
				bbs.setShortName(bb.getName());

				if(o2.has("remaining_slots"))
					bbs.setRemainingSlots(o2.getInt("remaining_slots"));
				if (bbs.isAvailable()) bb.setCountAvailable(bb.getCountAvailable()+1);
				if(o2.has("is_promotion"))bbs.setIsPromotion(o2.getString("is_promotion"));
				alBookSlot.add(bbs);
			}



			bb.setList(alBookSlot);
			bb.setSlotChildAdapter(new SlotChildAdapter(c,alBookSlot));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return bb;
	}
	/**
	 * Parses each campaign with its leaderboard rows, the user's own step total and the
	 * per-session step records. The whole loop sits in one try. So the first campaign with a
	 * missing camp_id or camp_name, or a field of the wrong type, stops parsing. Campaigns before
	 * it are returned; that one and all after it are dropped. An empty array gives an empty list.
	 */
	public static ArrayList<BeanCampaign> toBeanCampaignList(JSONArray jsonArray) {
		ArrayList<BeanCampaign> beanCampaignList = new ArrayList<>();
		try {
			for (int m = 0; m < jsonArray.length(); m++) {
				JSONObject event = jsonArray.getJSONObject(m);
				BeanCampaign beanCampaign = new BeanCampaign(event.getInt("camp_id"), event.getString("camp_name"));
				if (!event.isNull("start_date")) {
					// Dates go through parseDate, so a value that does not match the pattern
					// becomes the current time instead of failing the campaign.
					beanCampaign.setStartDate(parseDate(event.getString("start_date"), "yyyy-MM-dd"));
				}
				if (!event.isNull("end_date")) {
					beanCampaign.setEndDate(parseDate(event.getString("end_date"), "yyyy-MM-dd"));
				}
				if (!event.isNull("sync_date")) {
					beanCampaign.setSyncDate(parseDate(event.getString("sync_date")+"", "yyyy-MM-dd HH:mm:ss"));
				}
				if (!event.isNull("no_of_weeks")) {
					beanCampaign.setNoOfWeeks(event.getInt("no_of_weeks"));
				}
				if (!event.isNull("session_target")) {
					beanCampaign.setSessionTarget(event.getInt("session_target"));
				}
				if (!event.isNull("type")) {
					beanCampaign.setType(event.getString("type"));
				}
				if (!event.isNull("no_of_passes")) {
					beanCampaign.setNoOfPasses(event.getInt("no_of_passes"));
				}
				if (!event.isNull("no_of_give_away")) {
					beanCampaign.setNoOfGiveAway(event.getInt("no_of_give_away"));
				}
				if (!event.isNull("give_away_url")) {
					beanCampaign.setGive_away_url(event.getString("give_away_url"));
				}
				if (!event.isNull("show_leaderboard")) {
					beanCampaign.setShowLeaderboard(event.getString("show_leaderboard"));
				}
				if (!event.isNull("is_active")) {
					beanCampaign.setIsActive(event.getString("is_active"));
				}
				if (!event.isNull("campaign_info")) {
					beanCampaign.setCampaignInfo(event.getString("campaign_info"));
				}
				if (!event.isNull("campaign_status")) {
					beanCampaign.setCampaignStatus(event.getString("campaign_status"));
				}

				// Each leaderboard entry starts empty and gets only the keys that are present and
				// non-null. A missing key leaves that field at its default instead of dropping the
				// entry.
				if (!event.isNull("top_and_bottom_campaign_step_count")) {
					ArrayList <TopAndBottomCampaignStepCount> topAndBottomCampaignStepCountList=new ArrayList();
					JSONArray topAndBottomCampaignStepCountArray=event.getJSONArray("top_and_bottom_campaign_step_count");
					for(int n=0;n<topAndBottomCampaignStepCountArray.length();n++){
						JSONObject topAndBottomCampaignStepCountJSONObject=topAndBottomCampaignStepCountArray.getJSONObject(n);
						TopAndBottomCampaignStepCount topAndBottomCampaignStepCount=new TopAndBottomCampaignStepCount();
						if (!topAndBottomCampaignStepCountJSONObject.isNull("step_count_campaign_id")){
							topAndBottomCampaignStepCount.setStepCountCampaignId(topAndBottomCampaignStepCountJSONObject.getInt("step_count_campaign_id"));
						}
						if (!topAndBottomCampaignStepCountJSONObject.isNull("camp_id")){
							topAndBottomCampaignStepCount.setCampId(topAndBottomCampaignStepCountJSONObject.getInt("camp_id"));
						}
						if (!topAndBottomCampaignStepCountJSONObject.isNull("steps")){
							topAndBottomCampaignStepCount.setSteps(topAndBottomCampaignStepCountJSONObject.getInt("steps"));
						}
						if (!topAndBottomCampaignStepCountJSONObject.isNull("profile_id")){
							topAndBottomCampaignStepCount.setProfileId(topAndBottomCampaignStepCountJSONObject.getInt("profile_id"));
						}
						if (!topAndBottomCampaignStepCountJSONObject.isNull("position")){
							topAndBottomCampaignStepCount.setPosition(topAndBottomCampaignStepCountJSONObject.getInt("position"));
						}
						topAndBottomCampaignStepCountList.add(topAndBottomCampaignStepCount);
					}
					beanCampaign.setTopAndBottomCampaignStepCount(topAndBottomCampaignStepCountList);
				}


				// user_campaign_step_count is a single object, not an array, so the user's own
				// entry is kept apart from the leaderboard list above.
				if (!event.isNull("user_campaign_step_count")) {
					JSONObject userCampaignStepCountJSONObject=event.getJSONObject("user_campaign_step_count");
					UserCampaignStepCount userCampaignStepCount=new UserCampaignStepCount();
					if (!userCampaignStepCountJSONObject.isNull("step_count_campaign_id")){
						userCampaignStepCount.setStepCountCampaignId(userCampaignStepCountJSONObject.getInt("step_count_campaign_id"));
					}
					if (!userCampaignStepCountJSONObject.isNull("steps")){
						userCampaignStepCount.setSteps(userCampaignStepCountJSONObject.getInt("steps"));
					}
					if (!userCampaignStepCountJSONObject.isNull("profile_id")){
						userCampaignStepCount.setProfileId(userCampaignStepCountJSONObject.getInt("profile_id"));
					}
					if (!userCampaignStepCountJSONObject.isNull("camp_id")){
						userCampaignStepCount.setCampId(userCampaignStepCountJSONObject.getInt("camp_id"));
					}
					if (!userCampaignStepCountJSONObject.isNull("position")){
						userCampaignStepCount.setPosition(userCampaignStepCountJSONObject.getInt("position"));
					}
					beanCampaign.setUserCampaignStepCount(userCampaignStepCount);
				}


				// One record per session. Start and end dates are parsed to the day, while
				// sync_date keeps the time of day; all three go through parseDate.
				if (!event.isNull("user_session_step_count")) {
					ArrayList<UserSessionStepCount> userSessionStepCountList = new ArrayList<>();
					JSONArray userSessionStepCountArray=event.getJSONArray("user_session_step_count");
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

					for(int n=0;n<userSessionStepCountArray.length();n++) {
						JSONObject userSessionStepCountJSONObject=userSessionStepCountArray.getJSONObject(n);
						UserSessionStepCount userSessionStepCount=new UserSessionStepCount();
						if (!userSessionStepCountJSONObject.isNull("session_id")){
							userSessionStepCount.setSessionId(userSessionStepCountJSONObject.getInt("session_id"));
						}
						if (!userSessionStepCountJSONObject.isNull("camp_id")){
							userSessionStepCount.setCampId(userSessionStepCountJSONObject.getInt("camp_id"));
						}
						if (!userSessionStepCountJSONObject.isNull("start_date")){
							userSessionStepCount.setStartDate(parseDate(userSessionStepCountJSONObject.getString("start_date"),"yyyy-MM-dd"));
						}
						if (!userSessionStepCountJSONObject.isNull("end_date")){
							userSessionStepCount.setEndDate(parseDate(userSessionStepCountJSONObject.getString("end_date"),"yyyy-MM-dd"));
						}
						if (!userSessionStepCountJSONObject.isNull("type")){
							userSessionStepCount.setType(userSessionStepCountJSONObject.getString("type"));
						}
						if (!userSessionStepCountJSONObject.isNull("step_count_session_id")){
							userSessionStepCount.setStepCountSessionId(userSessionStepCountJSONObject.getInt("step_count_session_id"));
						}
						if (!userSessionStepCountJSONObject.isNull("steps")){
							userSessionStepCount.setSteps(userSessionStepCountJSONObject.getInt("steps"));
						}
						if (!userSessionStepCountJSONObject.isNull("sync_date")){
							// sync_date needs the full yyyy-MM-dd HH:mm:ss pattern; a date without
							// the time part fails the parse and falls back to the current time.
							userSessionStepCount.setSyncDate(parseDate(userSessionStepCountJSONObject.getString("sync_date"),"yyyy-MM-dd HH:mm:ss"));
						}
						if (!userSessionStepCountJSONObject.isNull("has_claimed")){
							userSessionStepCount.setHasClaimed(userSessionStepCountJSONObject.getString("has_claimed"));
						}
						if (!userSessionStepCountJSONObject.isNull("is_allow_claim")){
							userSessionStepCount.setIsAllowClaim(userSessionStepCountJSONObject.getString("is_allow_claim"));
						}
						userSessionStepCountList.add(userSessionStepCount);
					}
					beanCampaign.setUserSessionStepCount(userSessionStepCountList);
				}



				// The campaign is added only after all its nested parts have parsed, so a
				// half-built campaign never reaches the list.
				beanCampaignList.add(beanCampaign);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return beanCampaignList;
	}

	/**
	 * venue_id, venue_name, percentage, hex_code and bookmark are required and are read in that
	 * order; capacity is optional. A failure on one of them returns the capacity with the fields
	 * set before it, or null if the constructor failed.
	 */
	public static BeanCapacity toBeanCapacity(JSONObject o) {
		BeanCapacity bc = null;
		try {

			bc = new BeanCapacity(o.getInt("venue_id"),o.getString("venue_name"));
			if (o.has("capacity"))
				bc.setCapacity(o.getInt("capacity"));
			bc.setPercentage(o.getString("percentage"));
			bc.setHex_code(o.getString("hex_code"));
			bc.setChoose(o.getBoolean("bookmark"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bc;
	}

	/**
	 * Builds the cart and flattens its items into one list of display rows. Each parsed item is
	 * one row, with a type -1 separator row before every item after the first. Each misc item of a
	 * type-0 item follows its parent as a type -2 separator, then the misc row. Example: two items
	 * where the second has three misc items give item, -1, item, -2, misc, -2, misc, -2, misc.
	 */
	public static BeanCart toBeanCart(JSONObject o) {
		BeanCart bc = null;
		try {
			// A missing cart id falls back to id 0, so the rest of the fields are still read.
			bc = new BeanCart(o.getInt("shopping_cart_id"),"");
		} catch (JSONException e) {
			bc = new BeanCart(0,"");
		}
		try {

			// These fields are required. The first one that fails ends parsing and leaves both the
			// item rows and the payment breakdown unset on the returned cart.
			bc.setStatus(o.getString("shopping_cart_status"));
			bc.setComment(o.getString("shopping_comment"));
			bc.setDateExpiry(DateTime.parse(o.getString("expiry_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			bc.setDateCurrent(DateTime.parse(o.getString("server_time"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			bc.setChannelId(o.getInt("shopping_cart_channel_id"));
			bc.setCost(o.getDouble("total_amount"));
			bc.setSscEntitlement(o.getDouble("ssc_credit_amount"));
			bc.setGst(o.getDouble("GST"));



			JSONArray jaItems = o.getJSONArray("shopping_cart_item");
			ArrayList<BeanCartItem> alItems = new ArrayList<>();
			for (int i=0; i<jaItems.length(); i++){
				// Items that toBeanCartItem cannot build come back null and are skipped without
				// adding a row.
				BeanCartItem bci = toBeanCartItem(jaItems.getJSONObject(i));
				if (bci!=null){
					// The check uses the source index, not the number of rows, so no separator
					// goes before the first item and one goes before every later parsed item.
					if (i>0){
						// separator row between cart items
						alItems.add(new BeanCartItem(0,"",-1));
					}
				}else {
					continue;
				}
				try {
					// For type 0 the misc items are also kept on the item itself, apart from the
					// flat rows added below. A failure here is only logged, so the item still gets
					// its own row.
					if (bci.getType()==0) {
						JSONArray jso = jaItems.getJSONObject(i).optJSONArray("misc_items");
						ArrayList<BeanCartItem> alMiscs = new ArrayList<>();
						if (jso!=null) {
							for (int j = 0; j < jso.length(); j++) {
								BeanCartItem cartMiscitem = toBeanCartItem(jso.getJSONObject(j));
								// The first misc item is marked head and, in the else branch, the
								// last one is marked last. With a single misc item only head is
								// set, because j is 0 in both tests.
								if (cartMiscitem != null && j==0){
									cartMiscitem.setHead(true);
								}
								else if (cartMiscitem != null && j==jso.length()-1){
									cartMiscitem.setLast(true);
								}
								if (cartMiscitem != null)
									alMiscs.add(cartMiscitem);
							}
							bci.setMiscs(alMiscs);
						}
					}
				} catch (Exception e) {
					Helper.logException(null, e);
				}

				alItems.add(bci);
				// Position is the 1-based index in the source array, so a skipped item leaves a
				// gap: if the second item fails, the third still gets position 3.
				bci.setPosition((i + 1));
				// Holds the index of the row just added, which is stored on each misc row so it
				// can find its parent in the flat list. For the second item in the example above,
				// the rows are item, -1, item, so the value is 2.
				int parentPosition = alItems.size() - 1;

				if (bci.getType() == 0) {
					// The misc array is parsed a second time, so the rows in the flat list are new
					// objects and not the ones passed to setMiscs above.
					JSONArray jso = jaItems.getJSONObject(i).optJSONArray("misc_items");
					if (jso != null) {
						for (int j = 0; j < jso.length(); j++) {
							BeanCartItem cartMiscitem = toBeanCartItem(jso.getJSONObject(j));
							if (cartMiscitem != null && j == 0) {
								cartMiscitem.setHead(true);
							} else if (cartMiscitem != null && j == jso.length() - 1) {
								cartMiscitem.setLast(true);
							}
							if (cartMiscitem != null) {
								// separator row before each misc item
								alItems.add(new BeanCartItem(0, "", -2));
								// Each misc row points back to its parent item object as well as
								// to the parent's row index.
								cartMiscitem.setParent(bci);
								alItems.add(cartMiscitem);
								cartMiscitem.setParentPosition(parentPosition);


							}

						}
					}
				}
			}

			// Each breakdown line needs both mode and amount. The mode is also used as the bean's
			// name, and the id is fixed at 0.
			if (o.has("payment_breakdown")){
				JSONArray jsArrayPaymentBreakDowns=o.getJSONArray("payment_breakdown");
				ArrayList<BeanPaymentBreakDown> every = new ArrayList<>();
				for (int i = 0; i<jsArrayPaymentBreakDowns.length() ; i++){
					String mode=jsArrayPaymentBreakDowns.getJSONObject(i).getString("mode");
					Double amount=jsArrayPaymentBreakDowns.getJSONObject(i).getDouble("amount");
					BeanPaymentBreakDown beanPaymentBreakDown=new BeanPaymentBreakDown(0,mode);
					beanPaymentBreakDown.setMode(mode);
					beanPaymentBreakDown.setAmount(amount);
					every.add(beanPaymentBreakDown);
				}
				bc.setPaymentBreakDowns(every);


			}


			// Items are attached last, so a failure while reading payment_breakdown leaves the
			// cart with no rows at all.
			bc.setItems(alItems);


		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bc;
	}

	/**
	 * Reads the short reply returned when something is added to the cart: the id, the expiry from
	 * shopping_cart_expiry_at and the server time. Note that toBeanCart reads the expiry from a
	 * different key. A missing id returns null.
	 */
	public static BeanCart toBeanCartAdd(JSONObject o) {
		BeanCart bc = null;
		try {

			bc = new BeanCart(o.getInt("shopping_cart_id"),"");
			bc.setDateExpiry(DateTime.parse(o.getString("shopping_cart_expiry_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			bc.setDateCurrent(DateTime.parse(o.getString("server_time"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bc;
	}

	/**
	 * Builds one cart row. The server's sys_code_id goes through toCartAdapterCode to get a row
	 * type, and that type decides how the nested option is parsed. A failure in the constructor
	 * fields returns null. A failure after that returns the row without an option. The option
	 * parsers catch their own errors, so the option they hand back may be partial.
	 */
	public static BeanCartItem toBeanCartItem(JSONObject o) {
		BeanCartItem bci = null;
		try {

			bci = new BeanCartItem(o.getInt("item_id"),o.getString("item_name"),toCartAdapterCode(o.getInt("sys_code_id")));
			bci.setCartId(o.getInt("shopping_cart_item_id"));
			bci.setQty(o.getInt("quantity"));
			bci.setPrice(o.getDouble("original_price"));
			bci.setPriceDiscount(o.getDouble("discounted_price"));
			// is_parent is an int flag; only 1 means true.
			bci.setParent(o.getInt("is_parent")==1);

			if (!o.isNull("item_description")) bci.setDesc(o.getString("item_description"));
			if (!o.isNull("comment")) bci.setComment(o.getString("comment"));
			if (!o.isNull("discount_code")) bci.setDiscountCode(o.getString("discount_code"));
			if (!o.isNull("booking_id")) bci.setBookingId(o.getInt("booking_id"));
			if (!o.isNull("image_url")) bci.setImgUrl(o.getString("image_url"));
			if (!o.isNull("min_quantity")) bci.setQtyMin(o.getInt("min_quantity"));


			Object option;
			// Types with no case here return the row with no option set; from toCartAdapterCode
			// these are 4, 5 and 14.
			switch (bci.getType()) {
				case 0:   // facility
					option = toBeanOptionFacility(o.getJSONObject("option"));
					break;

				case 1:   // programme
					option = toBeanInstance(o.getJSONObject("option"));
					break;

				case 2:
				case 3:
					option = toBeanOptionMisc(o.getJSONObject("option"));
					break;
				case 6:    // pass
				case 7:
				case 8:
				case 11:
				case 13:
					option = toBeanOptionPass(o.getJSONObject("option"));
					break;
				case 9:  // addon
					option = toBeanOptionAddon(o.getJSONObject("option"));
					break;
				case 10:
				case 12:
					// These types are mapped by Gson straight into Option. A Gson error is
					// unchecked, and this method's JSONException handler does not catch it.
					option = toShoppingCartOption(o.getJSONObject("option"));
					break;
				case 15: // great eastern
				case 16: // great eastern
					// For these types option is a JSON array, not an object, and it becomes a list
					// of entries.
					option = toBeanOptionGreatEastern(o.getJSONArray("option"));
					break;
				// Type 17 has no option, so the row returns here with only the fields read above.
				case 17:
					bci.setName(o.getString("item_name"));
					return bci;
				case 18:   // 1pa
					option = toBeanOptionOnePA(o.getJSONObject("option"));
					break;
				default:
					return bci;
			}
			bci.setOption(option);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bci;
	}

	 /**
	  * fee_id, fee_group_name and course_fee all go into the constructor, so if any one is missing
	  * the result is null.
	  */
	 public static BeanCost toBeanCost(JSONObject o)
	{
		BeanCost bi = null;
		try
		{

			bi = new BeanCost(o.getInt("fee_id"),o.getString("fee_group_name"),o.getDouble("course_fee"));

		}
		catch (JSONException e){

			e.printStackTrace();
		}
		return bi;
	}

	/**
	 * ewallet_id is read as a string and then passed to Integer.parseInt. A non-numeric value
	 * throws NumberFormatException, which is not a JSONException and so leaves this method.
	 */
	public static BeanEwallet toBeanEwallet(JSONObject o) {
		BeanEwallet bp = null;
		try {


			bp = new BeanEwallet(Integer.parseInt(o.getString("ewallet_id")),o.getString("display_name"));
			if(!o.isNull("profile_type")){
				bp.setProfileType(o.getString("profile_type"));
			}
			if(!o.isNull("has_passcode")){
				// has_passcode is read with getBoolean. A value that does not convert throws, and
				// every optional field after it is skipped.
				bp.setHasPasscode(o.getBoolean("has_passcode"));
			}
			if(!o.isNull("expiry_at")){
				bp.setExpiryAt(DateTime.parse(o.getString("expiry_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			}

			if(!o.isNull("ewallet_description")){
				bp.setEwalletDescription(o.getString("ewallet_description"));
			}
			if(!o.isNull("value")){
				bp.setValue(o.getDouble("value"));
			}
			if(!o.isNull("expiry_value")){
				bp.setExpiry_value(o.getString("expiry_value"));
			}
			if(!o.isNull("ewallet_name")){
				bp.setEwalletName(o.getString("ewallet_name"));
			}
			if(!o.isNull("code_name")){
				bp.setCodeName(o.getString("code_name"));
			}



		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Returns null when a required field fails, so callers must check for it. Coordinates,
	 * distance and the favourite fields are optional, and their failures are swallowed. Both
	 * coordinates sit in one try: when long is missing, the latitude is still kept.
	 */
	public static BeanFacility toBeanFacility(JSONObject o, String href) {
		BeanFacility bf = null;
		try {
			bf = new BeanFacility(o.getInt("activity_id"),o.getString("activity_name"));
			if(!o.isNull("image"))
					bf.setImgUrl(href+o.getString("image"));
				try{


					bf.setLatitude(o.getDouble("lat"));
					bf.setLongitude(o.getDouble("long"));

				}catch (Exception e){
					e.printStackTrace();
				}
			try {
				bf.setDistance(HelperUtils.formatDistance(o.getDouble("distance")));
			}catch (Exception e){

			}
			bf.setVenueId(o.getInt("venue_id"));
			bf.setVenueName(o.getString("venue_name"));
			try {
				// is_favourite and is_fav set two separate flags; each is true only for exactly
				// "Y".
				bf.setFavourite(o.getString("is_favourite").equals("Y"));
			}catch (Exception e){}
			try {
				bf.setFavId(o.getInt("favourite_id"));
			}catch (Exception e){}
			try {
				bf.setIsFav(o.getString("is_fav").equals("Y"));
			}catch (Exception e){}
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
		return bf;
	}





	/**
	 * Unlike toBeanFacility, this requires coordinates and favourite_id, and on failure it returns
	 * the partly filled object instead of null.
	 */
	public static BeanFavFac toBeanFavFacility (JSONObject o, String href) {
		BeanFavFac bf = null;
		try {

			bf = new BeanFavFac(o.getInt("activity_id"),o.getString("activity_name"));
			bf.setVenueId(o.getInt("venue_id"));
			bf.setVenueName(o.getString("venue_name"));
			bf.setFavId(o.getInt("favourite_id"));

			bf.setLatitude(o.getDouble("lat"));
			bf.setLongitude(o.getDouble("long"));

			if(!o.isNull("image"))
				bf.setImgUrl(href+o.getString("image"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bf;
	}

	/**
	 * The waiting-list and recommended flags are true only for exactly "Y". Coordinates are
	 * required here.
	 */
	public static BeanFavProg toBeanFavProg (JSONObject o, String href) {
		BeanFavProg bf = null;
		try {

			bf = new BeanFavProg(o.getInt("crs_profile_id"),o.getString("crs_profile_name"));
			bf.setWaitingList(o.getString("is_waiting_list").equals("Y"));
			bf.setRecommended(o.getString("is_recommended_by_ssc").equals("Y"));
			bf.setVenueId(o.getInt("venue_id"));
			bf.setVenueName(o.getString("venue_name"));
			bf.setLatitude(o.getDouble("lat"));
			bf.setLongitude(o.getDouble("long"));
			if(!o.isNull("image"))
				bf.setImgUrl(href+o.getString("image"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bf;
	}

	/**
	 * A placeholder (id 0, empty name) is created first, so the result is non-null even when
	 * attributes is missing. In that case the contact fields are set but the pair list is not.
	 */
	public static BeanInfoDetails toBeanInfoDetails(JSONObject o) {
		BeanInfoDetails bid = null;
		try {
			bid = new BeanInfoDetails(0,"");
			if(!o.isNull("contact"))
				bid.setContact(o.getString("contact"));
			if(!o.isNull("email"))
				bid.setEmail(o.getString("email"));
			if (!o.isNull("lat"))
				bid.setLatitude(o.getDouble("lat"));
			if (!o.isNull("long"))
				bid.setLongitude(o.getDouble("long"));
			JSONArray jarr = o.getJSONArray("attributes");

			ArrayList<BeanPairs> alPairs = new ArrayList<BeanPairs>();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject o2 = jarr.getJSONObject(i);
				// Each attribute becomes a pair: attribute_name is the key, attribute_value the
				// name, attribute_id the id. One bad attribute stops the loop, and then no pairs
				// are stored at all.
				BeanPairs bp = new BeanPairs(o2.getInt("attribute_id"), o2.getString("attribute_value"));
				bp.setActionId(o2.getInt("attribute_action_id"));
				bp.setKey(o2.getString("attribute_name"));

				alPairs.add(bp);
			}

			bid.setAlPairs(alPairs);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bid;
	}

	/**
	 * Parses a programme instance from a wrapper object. The course fields come from the nested
	 * program_instance. trainer_info, booking_at and program_instance_session are read from the
	 * wrapper itself. Sessions are read last and are required, so when they are missing the
	 * instance comes back without a session list.
	 */
	public static BeanInstance toBeanInstance(JSONObject o) {
		BeanInstance bi = null;
		try {
			JSONObject jo =o.getJSONObject("program_instance");
			
			bi = new BeanInstance(jo.getInt("crs_instance_id"), jo.getString("crs_profile_name"));
			// The start, end and registration-close dates share one 24-hour pattern, and all three
			// are required.
			DateTimeFormatter df1 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			bi.setDateStart(DateTime.parse(jo.getString("course_start_date"), df1));
			bi.setDateEnd(DateTime.parse(jo.getString("course_end_date"), df1));
			bi.setDateRegistration(DateTime.parse(jo.getString("reg_end_date"), df1));
			bi.setVenueName(jo.getString("venue_name"));
			if (!jo.isNull("no_of_session"))
				bi.setNo_of_session(jo.getInt("no_of_session"));
			if(!jo.isNull("day"))
				bi.setDay(jo.getString("day"));

			try {
				JSONArray jsonArray=jo.getJSONArray("session_timings");
				ArrayList<String> session_timings = new ArrayList<>();
				for(int i = 0; i< jsonArray.length(); i++){
					// Each timing is stored through toString, so entries that are not strings keep
					// their JSON text.
					String streams=jsonArray.get(i).toString();
					session_timings.add(streams);
				}
				bi.setSession_timings(session_timings);
			}catch (Exception e){
				e.printStackTrace();
			}
			try {

				// Trainer info is optional, and a missing array is swallowed by the outer catch. A
				// bad element stops the loop, but the trainers read so far are still set. An
				// element without a name is added as null, since that is what toBeanTrainer
				// returns for it.
				ArrayList<BeanTrainer> alTrainer = new ArrayList<>();
				JSONArray jta = o.getJSONArray("trainer_info");
					try {
						alTrainer.clear();
						for (int i = 0; i < jta.length(); i++) {
							BeanTrainer bt = toBeanTrainer(jta.getJSONObject(i));
							alTrainer.add(bt);
						}
					}catch (JSONException e){
						e.printStackTrace();
					}

				bi.setTrainerInfo(alTrainer);

			}catch (Exception e){}



			// seats and status fields are only read when contact details are present
			if (!jo.isNull("contact")) {
				JSONObject contact = jo.getJSONObject("contact");
				// The contact details are stored on a placeholder trainer with id 0 and an empty
				// name.
				BeanTrainer bt=new BeanTrainer(0,"");
				if (!contact.isNull("contact_person_email"))
					bt.setContact_person_email(contact.getString("contact_person_email"));
				if (!contact.isNull("contact_person_home"))
					bt.setContact_person_home(contact.getString("contact_person_home"));
				if (!contact.isNull("contact_person_mobile"))
					bt.setContact_person_mobile(contact.getString("contact_person_mobile"));
				if (!contact.isNull("contact_person_name"))
					bt.setContact_person_name(contact.getString("contact_person_name"));
				bi.setContact(bt);

				// total_seats is required inside this branch. If it fails, the outer catch ends
				// parsing, and the status flags and sessions below are never read.
				bi.setTotal_seats(jo.getInt("total_seats"));

				try {
					bi.setNo_of_participant(jo.getInt("no_of_participant"));
				}catch (Exception e){}
				try {
					bi.setIsShowNoParticipant(jo.getString("is_show_no_participant"));
				}catch (Exception e){}

				try {
					if(!jo.isNull("discounted_price"))
					if (jo.getString("discounted_price").equals(Boolean.valueOf(true)) || jo.getString("discounted_price").equals(Boolean.valueOf(false)))
							 bi.setDiscounted_price(0.0);
					else
						bi.setDiscounted_price(Double.parseDouble(jo.getString("discounted_price")));
				}catch (Exception e){}

				
				try {
					bi.setFull(jo.getString("is_full").equals("Y"));
				}
				catch (JSONException e) { }
				try {

					bi.setWaitingListFull(jo.getString("is_waiting_list_full").equals("Y"));
				}
				catch (JSONException e) { }
				try {
					bi.setBook(jo.getString("is_book").compareToIgnoreCase("Y")==0);
				}
				catch (JSONException e) { }
				// Unlike the Y/N flags around it, is_waiting_list is compared with "TRUE",
				// ignoring case.
				try {
					bi.setWaitingList(jo.getString("is_waiting_list").compareToIgnoreCase("TRUE")==0);
				}
				catch (JSONException e) { }

				try {
					bi.setApproved(jo.getString("is_approved").compareToIgnoreCase("Y")==0);
				}
				catch (JSONException e) { }
			}

			try {
				bi.setBookingAt(DateTime.parse(o.getString("booking_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			}
			catch (JSONException e) {
			
			}

			// toInstanceList returns the sessions in reverse of their source order.
			bi.setList(toInstanceList(o.getJSONArray("program_instance_session")));

		} catch (JSONException e) {


			e.printStackTrace();
		}
		return bi;
	}

	/**
	 * Parses course sessions, gives each a readable duration and a date, then reverses the list
	 * before returning it. If a session fails, the early return skips the reversal, so the
	 * sessions parsed so far come back in source order. An empty array gives an empty list.
	 */
	public static ArrayList<BeanSession> toInstanceList(JSONArray ja) {
		ArrayList<BeanSession> al = new ArrayList<BeanSession>();
		try {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				BeanSession bs = new BeanSession(ja.getJSONObject(i).getInt("crs_session_instance_id"),jo.getString("session_name"));
				bs.setDesc(jo.getString("session_description"));
				// The times carry no date, so start and end fall on the same default day, and the
				// duration is simply their difference.
				DateTimeFormatter df = DateTimeFormat.forPattern("HH:mm:ss");
				bs.setTimeStart(DateTime.parse(jo.getString("start_time"), df));
				bs.setTimeEnd(DateTime.parse(jo.getString("end_time"), df));
				try {

					// Interval rejects an end before the start; the exception is logged and the
					// session gets no duration. For 09:00:00 to 10:30:00 the formatter prints "1
					// hour 30 mins". Zero-valued fields such as days and seconds are left out, and
					// separators appear only between printed fields.
					Period p = new Interval(bs.getTimeStart(), bs.getTimeEnd()).toPeriod();
					PeriodFormatterBuilder pfmt = new PeriodFormatterBuilder();

					pfmt.appendDays();
					pfmt.appendSuffix(" day", " days");
					pfmt.appendSeparator(" ");

					pfmt.appendHours();
					pfmt.appendSuffix(" hour", " hours");
					pfmt.appendSeparator(" ");

					pfmt.appendMinutes();
					pfmt.appendSuffix("  mins", " mins");
					pfmt.appendSeparator(" ");

					pfmt.appendSeconds();
					pfmt.appendSuffix(" sec", " sec");

					bs.setSessionDuration(pfmt.toFormatter().print(p.normalizedStandard()));

				} catch (Exception e) {
					Helper.logException(null, e);
				}
				// Start and end dates both come from the single date key, so a session always
				// begins and ends on the same day.
				try {
					bs.setDateStart(DateTime.parse(jo.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd")));
				}catch (Exception e){}
				try {
					bs.setDateEnd(DateTime.parse(jo.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd")));
				}catch (Exception e){}
				al.add(bs);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return al;
		}
		
		// The reversal happens only on the success path.
		Collections.reverse(al);
		
		return al;
	}




	/**
	 * Wraps the interest-count reply: status and message come from the top level, and each results
	 * entry gives one item with its id, count_sp and display_name. A failure on any entry leaves
	 * the result list unset but keeps status and message.
	 */
	public static BeanInterests toBeanInterests(JSONObject o) {
		
		BeanInterests bi = null;
		try {
			bi = new BeanInterests(0,"");
			bi.setStatusCode(o.getString("status_code"));
			bi.setMessage(o.getString("message"));
			JSONArray ja = o.getJSONArray("results");
			
			ArrayList<BeanItemInterests> alItemInterests = new ArrayList<BeanItemInterests>();
			for (int i=0; i<ja.length(); i++){
				JSONObject o2 = ja.getJSONObject(i);
				BeanItemInterests bii = new BeanItemInterests(o2.getInt("id"),"");
				bii.setCountSp(o2.getString("count_sp"));
				bii.setDisplayName(o2.getString("display_name"));
				
				alItemInterests.add(bii);
			}
			
			bi.setResult(alItemInterests);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bi;
	}


	/**
	 * Every field except invoiceID and payment is required. item_list is stored as the invoice
	 * type.
	 */
	public static BeanInvoice toBeanInvoice(JSONObject o) {
		BeanInvoice bi = null;
		try {

			bi = new BeanInvoice(o.getInt("invoice_id"),o.getString("name"));
			bi.setIdentityNumber(o.getString("identity_number"));
			bi.setEmail(o.getString("email"));
			bi.setStatus(o.getString("invoice_status"));
			bi.setPrice(o.getDouble("total_price"));
			bi.setType(o.getString("item_list"));
			bi.setInvoiceUrl(o.getString("invoice_url"));
			bi.setDate(DateTime.parse(o.getString("created_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("invoiceID"))
				bi.setInvoiceId(o.getString("invoiceID"));

			if(!o.isNull("payment"))
			bi.setPayment(o.getString("payment"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bi;
	}

	/**
	 * Only the image is optional. A missing required field returns the merchandise with the fields
	 * read up to that point.
	 */
	public static BeanMerchandise toBeanMerchandise(JSONObject o, String href) {
		BeanMerchandise bm = null;
		try {

			bm = new BeanMerchandise(o.getInt("merchandise_item_id"),o.getString("name"));
			bm.setUom(o.getString("uom"));
			bm.setRemarks(o.getString("remarks"));
			bm.setDiscountable(o.getString("is_discount_applicable").equalsIgnoreCase("Y"));
			bm.setLoginRequired(o.getString("is_login_required").equalsIgnoreCase("Y"));
			bm.setPrice(o.getDouble("price"));
			bm.setEffectiveDate(DateTime.parse(o.getString("effective_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("image")) {
				bm.setImgUrl(href + o.getString("image"));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Mandatory items start at their minimum quantity and optional ones start at zero:
	 * is_mandatory "y" with min_quantity 2 gives quantity 2, while "N" gives 0.
	 */
	public static BeanMisc toBeanMisc(JSONObject o, String href) {
		BeanMisc bm = null;
		try {

			bm = new BeanMisc(o.getInt("misc_item_id"),o.getString("name"));
			bm.setUom(o.getString("uom"));
			bm.setRemarks(o.getString("remarks"));
			bm.setDiscountable(o.getString("is_discount_applicable").equalsIgnoreCase("Y"));
			bm.setMandatory(o.getString("is_mandatory").equalsIgnoreCase("Y"));
			bm.setPrice(o.getDouble("price"));
			bm.setMinQty(o.getInt("min_quantity"));
			if (bm.isMandatory()) bm.setQty(bm.getMinQty());
			else bm.setQty(0);
			bm.setEffectiveDate(DateTime.parse(o.getString("effective_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("image"))
				bm.setImgUrl(href+o.getString("image"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bm;
	}

	
	/**
	 * Booking summary for a facility; only the id, activity name, venue and subvenue names are
	 * required. Its catch takes any Exception, so a time string in the wrong shape also ends
	 * parsing quietly and returns what was set so far.
	 */
	public static BeanMybook toBeanMybook(JSONObject o, String href) {
		BeanMybook by = null;
		try {
			by = new BeanMybook(o.getInt("booking_id"),o.getString("activity_name"));
			
			by.setVenueName(o.getString("venue_name"));
			by.setSubVenueName(o.getString("subvenue_name"));

			// These optional keys are tested with has, which is true even for an explicit JSON
			// null, so such a value still reaches the getter.
			if (o.has("booking_at"))
			by.setBookAt(DateTime.parse(o.getString("booking_at"), DateTimeFormat.forPattern("yyyy-MM-dd")));

			if (o.has("time_from"))
				by.setTimeFrom(DateTime.parse(o.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss")));
			if (o.has("time_to"))
				by.setTimeTo(DateTime.parse(o.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
			if (o.has("lat"))
				by.setLatitude(o.getDouble("lat"));
			if (o.has("long"))
				by.setLongitude(o.getDouble("long"));
			if (o.has("allow_release"))
				by.setAllowRelease(o.getString("allow_release"));
			if (o.has("is_no_show"))
				by.setIsNoShow(o.getString("is_no_show"));

			if(!o.isNull("image"))
				by.setImgUrl(href+o.getString("image"));

			// The nested venue is copied key by key. Its latitude and longitude stay strings,
			// while the booking's own coordinates are doubles.
			if(!o.isNull("venue")){
				JSONObject jsonObject=o.getJSONObject("venue");
				Venue vObj= new Venue();
				if (jsonObject.has("name"))
					vObj.setName(jsonObject.getString("name"));
				if (jsonObject.has("address"))
					vObj.setAddress(jsonObject.getString("address"));
				if (jsonObject.has("postal_code"))
					vObj.setPostal_code(jsonObject.getString("postal_code"));
				if (jsonObject.has("contact"))
					vObj.setContact(jsonObject.getString("contact"));
				if (jsonObject.has("lat"))
					vObj.setLat(jsonObject.getString("lat"));
				if (jsonObject.has("long"))
					vObj.setLongX(jsonObject.getString("long"));
				if (jsonObject.has("website_url"))
					vObj.setWebsite_url(jsonObject.getString("website_url"));
				if (jsonObject.has("address_full"))
					vObj.setAddress_full(jsonObject.getString("address_full"));

				by.setVenue(vObj);
			}

			
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return by;
	}

	/**
	 * Detailed booking view built on a placeholder (id 0, empty name). The ids, names, date, times
	 * and status are required, and so are the nested transaction and promo_code objects. invoiceID
	 * and the promo fields inside those objects are optional.
	 */
	public static BeanMybookInfo toBeanMybookInfo(JSONObject o, String href) {
		BeanMybookInfo by = null;
		try {
			by = new BeanMybookInfo(0,"");
			by.setActivityId(o.getInt("activity_id"));
			by.setActSubvenueId(o.getInt("activity_subvenue_id"));
			by.setVenueId(o.getInt("venue_id"));
			by.setVenueName(o.getString("venue_name"));
			by.setSubvenueId(o.getInt("subvenue_id"));
			by.setSubvenueName(o.getString("subvenue_name"));
			by.setTimeslotId(o.getInt("timeslot_id"));
			by.setBookingId(o.getInt("booking_id"));

			by.setBookAt(DateTime.parse(o.getString("booking_at"), DateTimeFormat.forPattern("yyyy-MM-dd")));
			by.setTimeFrom(DateTime.parse(o.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss")));
			by.setTimeTo(DateTime.parse(o.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
			by.setInvoiceStatus(o.getString("status_name"));
			
			if(!o.isNull("image"))
				by.setImgUrl(href+o.getString("image"));


			// If transaction is missing, parsing stops here and none of the promo fields are read.
			JSONObject jo = o.getJSONObject("transaction");
			by.setDiscountedPrice(jo.getDouble("discounted_price"));
			if(!jo.isNull("invoiceID"))
				by.setInvoiceId(jo.getString("invoiceID"));

			JSONObject promo = o.getJSONObject("promo_code");
			if(!promo.isNull("promo_code"))
				by.setPromOCode(promo.getString("promo_code"));
			if(!promo.isNull("message"))
				by.setMessage(promo.getString("message"));
			if (!promo.isNull("show_comfort_delgro_promo_code"))
				by.setShowComfortDelgroPromoCode(promo.getString("show_comfort_delgro_promo_code"));
			by.setShowComfortDelgroPromoCode("N");
			if (!promo.isNull("header"))
				by.setHeader(promo.getString("header"));

			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return by;
	}
	
	/**
	 * Short programme booking; course_start_date, including its time, is stored as the booking
	 * date.
	 */
	public static BeanMybook toBeanMybookProg(JSONObject o, String href) {
		BeanMybook by = null;
		try {
			by = new BeanMybook(o.getInt("booking_id"),o.getString("crs_profile_name"));
			
			by.setVenueName(o.getString("venue_name"));
			by.setBookAt(DateTime.parse(o.getString("course_start_date"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("image"))
				by.setImgUrl(href+o.getString("image"));
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return by;
	}

	/**
	 * Programme booking with venue, classifications and sessions. Classifications and sessions are
	 * each caught in their own block, so the core booking survives a failure in either. The
	 * booking date and times come only from program_instance_session.
	 */
	public static BeanMybook toBeanMybookProgramme(JSONObject o, String href) {
		BeanMybook by = null;
		try {
			by = new BeanMybook(o.getInt("booking_id"),o.getString("crs_profile_name"));

			by.setVenueName(o.getString("venue_name"));
			by.setSubVenueName(o.getString("subvenue_name"));
			if(!o.isNull("image"))
				by.setImgUrl(href+o.getString("image"));
			if (o.has("lat"))
				by.setLatitude(o.getDouble("lat"));
			if (o.has("long"))
				by.setLongitude(o.getDouble("long"));
			if(!o.isNull("venue")) {
				JSONObject jsonObject = o.getJSONObject("venue");
				Venue vObj = new Venue();
				if (jsonObject.has("name"))
					vObj.setName(jsonObject.getString("name"));
				if (jsonObject.has("address"))
					vObj.setAddress(jsonObject.getString("address"));
				if (jsonObject.has("postal_code"))
					vObj.setPostal_code(jsonObject.getString("postal_code"));
				if (jsonObject.has("contact"))
					vObj.setContact(jsonObject.getString("contact"));
				if (jsonObject.has("lat"))
					vObj.setLat(jsonObject.getString("lat"));
				if (jsonObject.has("long"))
					vObj.setLongX(jsonObject.getString("long"));
				if (jsonObject.has("website_url"))
					vObj.setWebsite_url(jsonObject.getString("website_url"));
				if (jsonObject.has("address_full"))
					vObj.setAddress_full(jsonObject.getString("address_full"));
				by.setVenue(vObj);

			}
			try {

				if (!o.isNull("classification")) {
					List<Classification> classificationList = new ArrayList<>();
					JSONArray jsonArray = o.getJSONArray("classification");
					for (int l = 0; l < jsonArray.length(); l++) {
						JSONObject obj = (JSONObject) jsonArray.get(l);
						Classification classification = new Classification();
						classification.setClassification_id(obj.getString("classification_id"));
						classification.setName(obj.getString("name"));
						// Each classification's app_url is a path appended to href.
						classification.setApp_url(href + obj.getString("app_url").toString());
						classificationList.add(classification);
					}
					by.setClassificationList(classificationList);
				}
			}catch (Exception e){e.printStackTrace();}
			try {
				if (!o.isNull("program_instance_session")) {
					JSONObject obj = o.getJSONObject("program_instance_session");
						by.setBookAt(DateTime.parse(obj.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd")));
						by.setTimeFrom(DateTime.parse(obj.getString("start_time"), DateTimeFormat.forPattern("HH:mm:ss")));
						by.setTimeTo(DateTime.parse(obj.getString("end_time"), DateTimeFormat.forPattern("HH:mm:ss")));
				}
				// all_instance_session entries keep their date and times as raw strings, without
				// parsing.
				if (!o.isNull("all_instance_session")){
					List<ProgramInstanceSeession> instanceSessionList=new ArrayList<>();
					JSONArray allInstanceSessionArray=o.getJSONArray("all_instance_session");
					for (int l = 0; l < allInstanceSessionArray.length(); l++) {
						JSONObject obj = (JSONObject) allInstanceSessionArray.get(l);
						ProgramInstanceSeession allClassInstance=new ProgramInstanceSeession();
						allClassInstance.setDate(obj.getString("date"));
						allClassInstance.setStart_time(obj.getString("start_time"));
						allClassInstance.setEnd_time(obj.getString("end_time"));
						instanceSessionList.add(allClassInstance);
					}
					by.setAllInstanceSeession(instanceSessionList);
				}

			}catch (JSONException e){
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return by;
	}

	/**
	 * Programme booking details. toInstanceList returns the sessions reversed, and they are
	 * reversed again here, so they end up in source order. If toInstanceList stopped early it did
	 * not reverse them, so this call leaves them reversed.
	 */
	public static BeanMybookProgrammeInfo toBeanMybookProgrammeInfo(JSONObject o, String href) {
		BeanMybookProgrammeInfo by = null;
		try {
			by = new BeanMybookProgrammeInfo(o.getInt("crs_profile_id"),o.getString("crs_profile_name"));
			by.setBookingId(o.getInt("booking_id"));
			by.setVenueName(o.getString("venue_name"));
			by.setBookingStatus(o.getString("booking_status"));
			if (!o.isNull("cert_id"))
				by.setCertId(o.getString("cert_id"));
			if (!o.isNull("cert_url"))
				by.setCertUrl(o.getString("cert_url"));
			by.setTransactionId(o.getString("transaction_id"));
			by.setRate(o.getDouble("rate"));
			by.setVenueId(o.getInt("venue_id"));
			by.setSubVenueName(o.getString("subvenue_name"));
			ArrayList<BeanSession> al = toInstanceList(o.getJSONArray("instance_session"));
			Collections.reverse(al);
			by.setList(al);

			if(!o.isNull("image"))
				by.setImgUrl(href+o.getString("image"));


			// promo_code is a required object. If it is missing, parsing ends before the
			// classifications are read.
			JSONObject promo = o.getJSONObject("promo_code");
			if(!promo.isNull("promo_code"))
				by.setPromOCode(promo.getString("promo_code"));
			if(!promo.isNull("message"))
				by.setMessage(promo.getString("message"));
			if (!promo.isNull("show_comfort_delgro_promo_code"))
				by.setShowComfortDelgroPromoCode(promo.getString("show_comfort_delgro_promo_code"));
			by.setShowComfortDelgroPromoCode("N");
			if (!promo.isNull("header"))
				by.setHeader(promo.getString("header"));

			try {
				if (!o.isNull("classification")) {
					List<Classification> classificationList = new ArrayList<>();
					JSONArray jsonArray = o.getJSONArray("classification");
					for (int l = 0; l < jsonArray.length(); l++) {
						JSONObject obj = (JSONObject) jsonArray.get(l);
						Classification classification = new Classification();
						classification.setClassification_id(obj.getString("classification_id"));
						classification.setName(obj.getString("name"));
						classification.setApp_url(href + obj.getString("app_url").toString());
						classificationList.add(classification);
					}

					by.setClassificationList(classificationList);

				}
			}catch (Exception e){e.printStackTrace();}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return by;
	}

	/**
	 * Newsfeed entry. status, date_from, date_to, image_id and tag_name are optional by presence,
	 * and website_link and is_fav are each tried on their own. The other fields are required.
	 * image_name, when present, is appended to href to form the image URL.
	 */
	public static BeanNews toBeanNews(JSONObject o, String href) {
		BeanNews bn = null;
		try {
			bn = new BeanNews(o.getInt("newsfeed_id"),"");
			if(o.has("status"))
				bn.setStatus(o.getString("status"));
			bn.setSubtitle(o.getString("subtitle"));
			bn.setTitle(o.getString("title"));
			bn.setCreated_at(DateTime.parse(o.getString("created_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(o.has("date_from"))
				bn.setDate_from(DateTime.parse(o.getString("date_from"), DateTimeFormat.forPattern("yyyy-MM-dd")));
			if(o.has("date_to"))
				bn.setDate_to(DateTime.parse(o.getString("date_to"), DateTimeFormat.forPattern("yyyy-MM-dd")));
			bn.setDesc(o.getString("desc"));
			if(o.has("image_id"))
				bn.setImage_id(o.getString("image_id"));
			bn.setImage_size(o.getString("image_size"));
			if(o.has("tag_name"))
				bn.setTag_name(o.getString("tag_name"));
			bn.setIs_video(o.getString("is_video"));
			bn.setVideo_url(o.getString("video_url"));
			try{
				bn.setWebsite_link(o.getString("website_link"));
			}catch (Exception e){
			}
			// singpass is required, so a missing value skips is_fav and the image that follow.
			bn.setSingpass(o.getString("singpass"));
			try {
				bn.setIs_fav(o.getString("is_fav"));
			}catch (Exception e){}
			if(!o.isNull("image_name"))
				bn.setImgUrl(href+o.getString("image_name"));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return bn;
	}

	public static BeanNotif toBeanNotif(JSONObject o) {
		BeanNotif bn = null;
		try {
			// Tab characters are removed from the message before it is stored.
			bn = new BeanNotif(o.getInt("notification_id"),o.getString("message").replace("\t",""),o.getString("title"));
			if(!o.isNull("notification_type_id"))
				bn.setType(o.getInt("notification_type_id"));
			if(!o.isNull("option"))
				bn.setOption(o.getString("option"));
			if(!o.isNull("is_read"))
				bn.setIs_read(o.getString("is_read"));
			if(!o.isNull("created_at"))
				bn.setCreated_at(o.getString("created_at"));
			if(!o.isNull("notification_type"))
				bn.setNotification_type(o.getString("notification_type"));
			if(!o.isNull("opened_at"))
				bn.setDateOpen(DateTime.parse(o.getString("opened_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bn;
	
	}




	/**
	 * Reads a transaction result from upper-case keys, all of them required; a failure returns the
	 * fields set so far.
	 */
	public static BeanOcbc toBeanOcbc(JSONObject jo) {

		BeanOcbc bc = null;
		try {

			bc = new BeanOcbc();
			bc.setStatus(jo.getString("TXN_STATUS"));
			bc.setSignature(jo.getString("TXN_SIGNATURE"));
			bc.setMerchantTransactionId(jo.getString("MERCHANT_TRANID"));
			bc.setCode(jo.getInt("RESPONSE_CODE"));
			bc.setDesc(jo.getString("RESPONSE_DESC"));
			bc.setLevel(jo.getInt("FR_LEVEL"));

			// TRANSACTION_ID and AUTH_ID are read only when TXN_STATUS is exactly "S". For any
			// other status they are not required and stay unset.
			if (bc.getStatus().equals("S")){
				bc.setTransactionId(jo.getString("TRANSACTION_ID"));
				bc.setAuthId(jo.getString("AUTH_ID"));
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	return bc;
		
	}

	/**
	 * Reads the submit URL and the request parameters of a transaction from the nested param
	 * object.
	 */
	public static BeanOcbcDetails toBeanOcbcDetails(JSONObject jo) {


		BeanOcbcDetails bc = null;
		try {

			bc = new BeanOcbcDetails();
			bc.setSubmitUrl(jo.getString("ocbc_submit_url"));			
			
			JSONObject o = jo.getJSONObject("param");
			
			bc.setTransType(o.getString("TRANSACTION_TYPE"));
			bc.setTransId(o.getString("MERCHANT_TRANID"));
			bc.setDesc(o.getString("TXN_DESC"));
			bc.setAccNo(o.getString("MERCHANT_ACC_NO"));
			bc.setCustId(o.getString("CUSTOMER_ID"));
			bc.setSignature(o.getString("TXN_SIGNATURE"));
			bc.setReturnUrl(o.getString("RETURN_URL"));
			bc.setResponseType(o.getString("RESPONSE_TYPE"));
			bc.setAmount(o.getString("AMOUNT"));
			bc.setSignatureMethod(o.getString("SIGNATURE_METHOD"));
			// Keeps the JSON text of the whole param object, including any keys not copied into
			// fields above.
			bc.setParams(o.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	return bc;
	}


	/**
	 * Option form of an add-on inside a cart item; its id and name are placeholders. add_on_type
	 * is required and stored as given, whereas toBeanAddon accepts only 1 or 2.
	 */
	public static BeanAddon toBeanOptionAddon(JSONObject o) {
		BeanAddon beanAddon = null;
		try {

			beanAddon=new BeanAddon(0,"");
			beanAddon.setType(o.getInt("add_on_type"));
			if(!o.isNull("expired_date"))
				beanAddon.setExpire(DateTime.parse(o.getString("expired_date"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("color_scheme"))
				beanAddon.setColor_scheme(o.getString("color_scheme"));
			if (!o.isNull("add_on_description"))
				beanAddon.setDesc(o.getString("add_on_description"));
		}
		catch (JSONException e){
			e.printStackTrace();
		}
		return beanAddon;
	}



	/**
	 * Facility option of a cart item; every field except image_url is required. booking_at holds
	 * only the date, while time_from and time_to hold only times.
	 */
	public static BeanOptionFacility toBeanOptionFacility(JSONObject o) {
		BeanOptionFacility bf = null;
		try {

			bf = new BeanOptionFacility(o.getInt("activity_id"),o.getString("activity_name"));
			if(!o.isNull("image_url"))
				bf.setImgUrl(o.getString("image_url"));
			bf.setVenueId(o.getInt("venue_id"));
			bf.setVenueName(o.getString("venue_name"));
			bf.setActSubvenueId(o.getInt("activity_subvenue_id"));
			bf.setSubvenueId(o.getInt("subvenue_id"));
			bf.setTimeslotId(o.getInt("timeslot_id"));
			bf.setRateId(o.getInt("rate_id"));
			bf.setSubvenueName(o.getString("subvenue_name"));
			bf.setBookingAt(DateTime.parse(o.getString("booking_at"), DateTimeFormat.forPattern("yyyy-MM-dd")));
			bf.setTimeFrom(DateTime.parse(o.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss")));
			bf.setTimeTo(DateTime.parse(o.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bf;
	}


	/**
	 * Each array element is parsed in its own try, so a bad element is logged and skipped and the
	 * rest are kept. id and name stay strings.
	 */
	public static ArrayList<BeanOptionGEInsurance> toBeanOptionGreatEastern(JSONArray o) {
		ArrayList<BeanOptionGEInsurance> beanOptionGEInsuranceList=new ArrayList<>();
		for(int n=0;n< o.length();n++) {

			try {
				JSONObject o1=o.getJSONObject(n);
				BeanOptionGEInsurance ge = new BeanOptionGEInsurance();
				if (!o1.isNull("id"))
					ge.setId(o1.getString("id"));
				if (!o1.isNull("name"))
					ge.setName(o1.getString("name"));
				beanOptionGEInsuranceList.add(ge);
			}catch (Exception e){Helper.logException(null,e);}

		}

		return beanOptionGEInsuranceList;
	}

	/**
	 * Misc option of a cart item: only unit of measure, discount flag and effective time are read.
	 * The discount flag needs exactly "Y", while toBeanMisc ignores case.
	 */
	public static BeanMisc toBeanOptionMisc(JSONObject o) {
		BeanMisc bm = null;
		try {

			bm = new BeanMisc(0,"");
			bm.setUom(o.getString("uom"));
			bm.setDiscountable(o.getString("is_discount_applicable").equals("Y"));
			bm.setEffectiveDate(DateTime.parse(o.getString("effective_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Option for row type 18. The id and venue id are fixed at 0, and the date is kept as a raw
	 * string from the nested product_info object. Any failure is caught, and what was set so far
	 * is kept.
	 */
	public static BeanOptionFacility toBeanOptionOnePA(JSONObject o) {
		BeanOptionFacility bf = null;
		try {
			bf = new BeanOptionFacility(0,o.getString("activity_name"));
			if(!o.isNull("image_url"))
				bf.setImgUrl(o.getString("image_url"));
			bf.setVenueId(0);
			bf.setVenueName(o.getString("venue_name"));
			JSONObject jo= o.getJSONObject("product_info");


			bf.setSubvenueName(o.getString("subvenue_name"));
			bf.setDateOnePA(jo.getString("DateTime"));

			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return bf;
	}

	/**
	 * Pass option: hex_code and name_1 are required. The three fields between them each have their
	 * own try, so one missing key does not stop the others.
	 */
	public static BeanPass toBeanOptionPass(JSONObject o) {
		BeanPass bp = null;
		try {

			bp = new BeanPass(0,"",0);
			bp.setColorCode(o.getString("hex_code"));
			try{
			bp.setDescLong(o.getString("long_desc"));}
			catch (JSONException e){
				e.printStackTrace();
			}
			try{
				bp.setColorSchemel(o.getString("color_scheme"));
			}catch (JSONException e){
				e.printStackTrace();
			}
			try{
				bp.setExpired_date(o.getString("expired_date"));
			}catch (JSONException e){
				e.printStackTrace();
			}
			bp.setName1(o.getString("name_1"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Preference entry with start and end times of day; day is read as an int.
	 */
	public static BeanOtb toBeanOtb(JSONObject o) {
		BeanOtb bo = null;
		try {

			bo = new BeanOtb(o.getInt("activity_id"),o.getString("activity_name"));
			bo.setVenueId(o.getInt("venue_id"));
			bo.setVenueName(o.getString("venue_name"));
			bo.setOtbId(o.getInt("booking_preference_id"));
			bo.setDtStart(DateTime.parse(o.getString("time_from"), DateTimeFormat.forPattern("HH:mm:ss")));
			bo.setDtEnd(DateTime.parse(o.getString("time_to"), DateTimeFormat.forPattern("HH:mm:ss")));
			bo.setDay(o.getInt("day"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bo;
	}

	/**
	 * The pass type comes from the caller, not the JSON. After the required group, each later
	 * group is tried on its own. Within the name_1 to pass_type group, the first failure skips the
	 * rest: a missing name_2 leaves color scheme, expiry, type name, QR flag and pass type unset.
	 * A missing amount sets quantity 0.
	 */
	public static BeanPass toBeanPass(JSONObject o, int type) {
		BeanPass bp = null;
		try {

			bp = new BeanPass(o.getInt("pass_type_id"),o.getString("name"),type);
			bp.setDescShort(o.getString("short_desc"));
			bp.setDescLong(o.getString("long_desc"));
			bp.setColorCode(o.getString("hex_code"));
			
		} catch (JSONException e) {

			e.printStackTrace();
			return bp;
		}
		try{
			bp.setVenueTagId(o.getInt("venue_tag_id"));
		}catch (Exception e){}
		try{
			bp.setName1(o.getString("name_1"));
			bp.setName2(o.getString("name_2"));
			bp.setColorSchemel(o.getString("color_scheme"));
			bp.setExpiredAt(o.getString("expired_at"));
			bp.setPassTypeName(o.getString("pass_type_name"));
			bp.setHasQrcode(o.getBoolean("has_qrcode"));
			bp.setPassType(o.getString("pass_type"));
		}catch (Exception e){}
		try{
			// The price is stored as text formatted by HelperUtils.formatCurrency.
			bp.setPrice(HelperUtils.formatCurrency(o.getDouble("price")));
		}catch (JSONException e){}
		try
		{
			bp.setQty(o.getInt("amount"));
		}
		catch (JSONException e)
		{
			bp.setQty(0);
		}



		return bp;
	}

	/**
	 * Pass details with QR file and URL; only last_used_at is optional.
	 */
	public static BeanPassDetails toBeanPassDetails(JSONObject o) {
		BeanPassDetails bp = null;
		try {

			bp = new BeanPassDetails(o.getInt("pass_id"),o.getString("name"));
			bp.setDescShort(o.getString("short_desc"));
			bp.setDescLong(o.getString("long_desc"));
			bp.setColorCode(o.getString("hex_code"));
			bp.setVenueTagId(o.getInt("venue_tag_id"));
			bp.setQrFile(o.getString("qr_code_file"));
			bp.setQrUrl(o.getString("qr_code_url"));
			if(!o.isNull("last_used_at"))
				bp.setDate(DateTime.parse(o.getString("last_used_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Profile parser without href. Address parts equal to "0" are stored as empty strings, and
	 * sports interests without a name are filtered out.
	 */
	public static BeanProfile toBeanProfile(JSONObject o) {
		BeanProfile bp = null;
		try {
			bp = new BeanProfile(2120,o.getString("name"));
			if(!o.isNull("objectives"))
				bp.setObjectives(o.getString("objectives"));
			if(!o.isNull("dnc_email"))
				bp.setDncEmail(o.getString("dnc_email").equals("Y"));
			if(!o.isNull("dnc_mobile_number"))
				bp.setDncSms(o.getString("dnc_mobile_number").equals("Y"));
			if(!o.isNull("dnc_phone_call"))
				bp.setDncCall(o.getString("dnc_phone_call").equals("Y"));
			if(!o.isNull("dnc_postage_mail"))
				bp.setDncPostage(o.getString("dnc_postage_mail").equals("Y"));
			if(!o.isNull("identity_number"))
				bp.setIdentityNumber(o.getString("identity_number"));
			if(!o.isNull("citizenship"))
				bp.setCitizenship(o.getString("citizenship"));
			if(!o.isNull("race"))
				bp.setRace(o.getString("race"));
			if(!o.isNull("address"))
				bp.setAddress(o.getString("address"));
			if(!o.isNull("street_name"))
				bp.setStreet(o.getString("street_name"));
			if(!o.isNull("building_name"))
				bp.setBuilding(o.getString("building_name"));
			if(!o.isNull("employment_status_id"))
				bp.setEmpStatus(o.getString("employment_status_id"));
			// A value of exactly "0" counts as absent: unit_no "0" and a null unit_no both give
			// "", while any other value, such as "05", is kept.
			if (!o.isNull("unit_no") && !o.getString("unit_no").equals("0"))
				bp.setUnitNo(o.getString("unit_no"));
			else bp.setUnitNo("");
			if (!o.isNull("floor_no") && !o.getString("floor_no").equals("0"))
				bp.setUnitFloor(o.getString("floor_no"));
			else bp.setUnitFloor("");
			if (!o.isNull("house_block_no") && !o.getString("house_block_no").equals("0"))
				bp.setHouseBlock(o.getString("house_block_no"));
			else bp.setHouseBlock("");
			if (!o.isNull("postal_code") && !o.getString("postal_code").equals("0"))
				bp.setPostalCode(o.getString("postal_code"));
			else bp.setPostalCode("");
			if(!o.isNull("contact_mobile"))
				bp.setContactMobile(o.getString("contact_mobile"));
			if(!o.isNull("contact_home"))
				bp.setContactHome(o.getString("contact_home"));
			if(!o.isNull("email"))
				bp.setEmail(o.getString("email"));
			if(!o.isNull("id_type"))
				bp.setIdType(o.getString("id_type"));
			try{
				if (!o.isNull("dob"))
					bp.setDob(DateTime.parse(o.getString("dob"), DateTimeFormat.forPattern("yyyy-MM-dd")));
			}catch (Exception e){
				e.printStackTrace();
			}

			if(!o.isNull("created_at"))
				bp.setCreatedAt(DateTime.parse(o.getString("created_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			if(!o.isNull("gender"))
				bp.setGender(o.getString("gender"));
			if(!o.isNull("role_name"))
				bp.setRole_name(o.getString("role_name"));
			if(!o.isNull("facebook_id"))
				bp.setFacebookId(o.getString("facebook_id"));
			if(!o.isNull("parent_name"))
				bp.setParentName(o.getString("parent_name"));
			if(!o.isNull("parent_contact_mobile"))
				bp.setParentContactMobile(o.getString("parent_contact_mobile"));
			if(!o.isNull("parent_email"))
				bp.setParentEmail(o.getString("parent_email"));
			if(!o.isNull("parent_identity_number"))
				bp.setParentIdentityNumber(o.getString("parent_identity_number"));

			try {
				if (!o.isNull("sports_interest_other")) {
					// When sports_interest_other is present but empty or "null" in any case, the
					// setter is not called and the field keeps its earlier value. Only a JSON null
					// or a missing key sets it to "".
					if (o.getString("sports_interest_other").compareToIgnoreCase("") != 0
							&& o.getString("sports_interest_other").compareToIgnoreCase("null") != 0)
						bp.setSportsInterestOther(o.getString("sports_interest_other"));
				}
				else
					bp.setSportsInterestOther("");

				// A missing sports_interest array is swallowed, which leaves interests unset, and
				// parsing continues with the fields below.
				JSONArray jsonArray = o.getJSONArray("sports_interest");

				List<BeanSelection> every = new ArrayList<>();
				for (int i = 0; i< jsonArray.length() ; i++){

					BeanSelection bs = toBeanSelection(jsonArray.getJSONObject(i));
					// toBeanSelection returns null for a bad entry. Calling getName on that null
					// throws, and the exception is logged and the entry skipped.
					try {
						// interests without a name are left out
						if (bs.getName().compareToIgnoreCase("") != 0)
							every.add(bs);
					}catch (Exception e){
						Helper.logException(null, e);
					}
				}
				bp.setInterests(every);
			}catch(JSONException e){
			}

			if(!o.isNull("myinfo"))
				bp.setMyInfo(o.getBoolean("myinfo"));
			if(!o.isNull("age"))
				bp.setAge(o.getInt("age"));
			if(!o.isNull("has_ewallet_passcode"))
				bp.setHasPassword(o.getString("has_ewallet_passcode").equals("Y"));
			if(!o.isNull("email_reset_request"))
				bp.setEmailResetRequest(o.getString("email_reset_request"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Full profile parser; href is prefixed to the picture path. It also writes Statics. The
	 * suspension flag is set true, with the days text, whenever is_no_show_suspend is present. It
	 * is set false if reading that key fails. It is left unchanged when the key is absent, so an
	 * earlier value stays in place.
	 */
	public static BeanProfile toBeanProfile(JSONObject o, String href) {
		BeanProfile bp = null;
		try {
			bp = new BeanProfile(o.getInt("id"),o.getString("name"));
			try{
				if(o.has("is_no_show_suspend")){
					Statics.daysReinstatedString = o.getJSONObject("is_no_show_suspend").getString("days_before_reinstate");
					Statics.isAccountGotSuspended = true;
				}
			}catch (Exception e){
				Statics.isAccountGotSuspended = false;
			}
			try{
				if(!o.isNull("has_ewallet_passcode"))
					bp.setHasEwalletPasscode(o.getString("has_ewallet_passcode").equalsIgnoreCase("Y"));
			}
			catch (JSONException e){
				// A JSONException here sets the passcode flag to true by default.
				bp.setHasEwalletPasscode(true);
			}
			if(!o.isNull("objectives"))
				bp.setObjectives(o.getString("objectives"));


			// The do-not-contact flags, role_id, preferred_contact_mode, the verification type and
			// has_password are required. The first one that fails ends parsing, and every field
			// after it stays unset.
			bp.setDncEmail(o.getString("dnc_email").equals("Y"));
			bp.setDncSms(o.getString("dnc_mobile_number").equals("Y"));
			bp.setDncCall(o.getString("dnc_phone_call").equals("Y"));
			bp.setDncPostage(o.getString("dnc_postage_mail").equals("Y"));
			if(!o.isNull("identity_number"))
			bp.setIdentityNumber(o.getString("identity_number"));

			bp.setRoleId(o.getInt("role_id"));

			if(!o.isNull("employment_status_id"))
			bp.setEmpStatus(o.getString("employment_status_id"));

			if(!o.isNull("citizenship"))
			bp.setCitizenship(o.getString("citizenship"));

			bp.setPrefContact(o.getString("preferred_contact_mode"));
			if(!o.isNull("race"))
				bp.setRace(o.getString("race"));


			bp.setVerifyType(o.getInt("verified_singpass"));
			bp.setHasPassword(o.getString("has_password").equals("Y"));
			if(!o.isNull("street_name"))
			bp.setStreet(o.getString("street_name"));
			if(!o.isNull("building_name"))
			bp.setBuilding(o.getString("building_name"));
			if (!o.isNull("unit_no") && !o.getString("unit_no").equals("0"))
				bp.setUnitNo(o.getString("unit_no"));
			else bp.setUnitNo("");
			if (!o.isNull("floor_no") && !o.getString("floor_no").equals("0"))
				bp.setUnitFloor(o.getString("floor_no"));
			else bp.setUnitFloor("");
			if (!o.isNull("house_block_no") && !o.getString("house_block_no").equals("0"))
				bp.setHouseBlock(o.getString("house_block_no"));
			else bp.setHouseBlock("");
			if (!o.isNull("postal_code") && !o.getString("postal_code").equals("0"))
				bp.setPostalCode(o.getString("postal_code"));
			else bp.setPostalCode("");
			if(!o.isNull("contact_mobile"))
			bp.setContactMobile(o.getString("contact_mobile"));
			if(!o.isNull("contact_home"))
			bp.setContactHome(o.getString("contact_home"));
			if(!o.isNull("email"))
			bp.setEmail(o.getString("email"));
			if(!o.isNull("id_type"))
			bp.setIdType(o.getString("id_type"));
			try{
				if (!o.isNull("dob"))
					bp.setDob(DateTime.parse(o.getString("dob"), DateTimeFormat.forPattern("yyyy-MM-dd")));

			}catch (Exception e){
				e.printStackTrace();
			}

			try{
				if(!o.isNull("created_at"))
					bp.setCreatedAt(DateTime.parse(o.getString("created_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			}catch (JSONException e){e.printStackTrace();}

			try {
				if (!o.isNull("verified_at"))
					bp.setVerifiedAt(DateTime.parse(o.getString("verified_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			}catch(JSONException e){ e.printStackTrace();}

			try{
				if(!o.isNull("gender"))
					bp.setGender(o.getString("gender"));
			}catch (JSONException e){e.printStackTrace();}

			if(!o.isNull("role_name"))
				bp.setRole_name(o.getString("role_name"));
		

			
			if(!o.isNull("profile_picture"))
				bp.setProfilePicture(href+o.getString("profile_picture"));
			
			if(!o.isNull("facebook_id"))
				bp.setFacebookId(o.getString("facebook_id"));

			try{
				if(!o.isNull("parent_name"))
					bp.setParentName(o.getString("parent_name"));
			}catch (JSONException e){e.printStackTrace();}
			try{
				if(!o.isNull("parent_contact_mobile"))
					bp.setParentContactMobile(o.getString("parent_contact_mobile"));
			}catch (JSONException e){e.printStackTrace();}

			try{
				if(!o.isNull("parent_email"))
					bp.setParentEmail(o.getString("parent_email"));
			}catch (JSONException e){e.printStackTrace();}




			try{
				if(!o.isNull("parent_identity_number"))
					bp.setParentIdentityNumber(o.getString("parent_identity_number"));}
			catch (JSONException e){e.printStackTrace();}



			// Unlike the one-argument version, interests are added without filtering, so null
			// entries from toBeanSelection and empty names are kept.
			try {
			if (!o.isNull("sports_interest_other"))
				bp.setSportsInterestOther(o.getString("sports_interest_other"));
			else
				bp.setSportsInterestOther("");

			JSONArray jsonArray = o.getJSONArray("sports_interest");

			List<BeanSelection> every = new ArrayList<>();
			for (int i = 0; i< jsonArray.length() ; i++){

				BeanSelection bs = toBeanSelection(jsonArray.getJSONObject(i));
				every.add(bs);
			}
			bp.setInterests(every);
			}catch(JSONException e){
			}

			// The last three fields each have their own try, so one failure does not stop the
			// others.
			try{
				if(!o.isNull("myinfo"))
					bp.setMyInfo(o.getBoolean("myinfo"));

			}catch (JSONException e){
				e.printStackTrace();
			}

			try{
				if(!o.isNull("age"))
					bp.setAge(o.getInt("age"));

			}catch (JSONException e){
				e.printStackTrace();
			}

			try{
				if(!o.isNull("email_reset_request"))
					bp.setEmailResetRequest(o.getString("email_reset_request"));

			}catch (JSONException e){
				e.printStackTrace();
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Programme card whose id is given by the caller. The activity fields are set alongside it,
	 * and coordinates are required here.
	 */
	public static BeanFacility toBeanProg(int typeId, JSONObject o, String href) {
		BeanFacility bp = null;
		try {
			
			bp = new BeanFacility(typeId,o.getString("crs_profile_name"));
			bp.setVenueId(o.getInt("venue_id"));
			bp.setVenueName(o.getString("venue_name"));
			bp.setActivityId(o.getInt("activity_id"));
			bp.setActivityName(o.getString("activity_name"));

			bp.setLatitude(o.getDouble("lat"));
			bp.setLongitude(o.getDouble("long"));

			if(!o.isNull("image"))
				bp.setImgUrl(href+o.getString("image"));

			try {

				if (!o.isNull("classification")) {
					List<Classification> classificationList = new ArrayList<>();
					JSONArray jsonArray = o.getJSONArray("classification");
					for (int l = 0; l < jsonArray.length(); l++) {
						JSONObject obj = (JSONObject) jsonArray.get(l);
						Classification classification = new Classification();
						classification.setClassification_id(obj.getString("classification_id"));
						classification.setName(obj.getString("name"));
						classification.setApp_url(href + obj.getString("app_url").toString());
						classificationList.add(classification);
					}

					bp.setClassificationList(classificationList);

				}
			}catch (Exception e){e.printStackTrace();}



		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Category with a placeholder id and name. All four keys are optional, and the image path is
	 * appended to href.
	 */
	public static BeanProgramCategory toBeanProgramCategory(JSONObject o, String href) {
		BeanProgramCategory item=null;
		try {
			item=new BeanProgramCategory(0,"");
			if (!o.isNull("group_id"))
				item.setGroup_id(o.getString("group_id"));
			if (!o.isNull("group_name"))
				item.setGroup_name(o.getString("group_name"));
			if (!o.isNull("message"))
				item.setMessage(o.getString("message"));
			if (!o.isNull("image"))
				item.setImage(href+o.getString("image"));
		}
		catch (Exception e ){e.printStackTrace();}
		return item;
	}

	/**
	 * Programme listing entry. Returns null when the id, name, venue id or venue name fails.
	 * Coordinates, distance, favourite and recommended flags are optional.
	 */
	public static BeanFacility toBeanProgramme(JSONObject o, String href) {
		BeanFacility bp = null;
		try {
			
			bp = new BeanFacility(o.getInt("crs_profile_id"),o.getString("crs_profile_name"));
			
			
			if(!o.isNull("image"))
				bp.setImgUrl(href+o.getString("image"));
		
			try {
				
				bp.setLatitude(o.getDouble("lat"));
				bp.setLongitude(o.getDouble("long"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {

				bp.setDistance(HelperUtils.formatDistance(o.getDouble("distance")));
			}catch (JSONException e){}
			bp.setVenueId(o.getInt("venue_id"));
			bp.setVenueName(o.getString("venue_name"));
			// Here the favourite flag comes from is_fav, while toBeanFacility reads it from
			// is_favourite.
			if (!o.isNull("is_fav"))
				bp.setFavourite(o.getString("is_fav").equals("Y"));



			try {
				bp.setFavId(o.getInt("favourite_id"));
			}catch (JSONException e){}
			try {
				bp.setRecommended(o.getString("is_recommended_by_ssc").equals("Y"));
			}catch (JSONException e){e.printStackTrace();}

			try{
				bp.setRecommended(o.getString("is_recommended_by_ssc").equals("Y"));
			}
			catch (JSONException e){e.printStackTrace();}

			try{
				if (!o.isNull("classification")){
					List<Classification> bpsl=new ArrayList<>();
					JSONArray jsonArray = o.getJSONArray("classification");
					for (int l =0 ; l<jsonArray.length() ; l++){
							JSONObject c  = (JSONObject) jsonArray.get(l);
							Classification b= new Classification();
							b.setClassification_id(c.getString("classification_id"));
							b.setName(c.getString("name"));
							b.setApp_url(href+c.getString("app_url").toString());
							bpsl.add(b);
					}
					bp.setClassificationList(bpsl);
				}
			}catch (Exception e){e.printStackTrace();}



		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
		return bp;
	}



	/**
	 * Reads the message, then the code and the venue location from results; latitude, longitude
	 * and postal code stay strings. Any failure returns the promotion as filled so far.
	 */
	public static BeanPromotion toBeanPromotion(JSONObject o) {
		BeanPromotion promotion = null;
		try {

			promotion = new BeanPromotion();
			promotion.setMessage(o.getString("message"));
			JSONObject results = o.getJSONObject("results");
			promotion.setCode(results.getString("code"));
			JSONObject venue = results.getJSONObject("venue");
			promotion.setLat(venue.getString("lat"));
			promotion.setLon(venue.getString("long"));
			promotion.setPostalCode(venue.getString("postal_code"));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return promotion;
	}

	/**
	 * Returns null when id or display_name is missing; the interest lists in toBeanProfile deal
	 * with that in different ways.
	 */
	public static BeanSelection toBeanSelection(JSONObject o) {
		BeanSelection bs = null;
		try {

			bs = new BeanSelection(o.getInt("id"),o.getString("display_name"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bs;
	}


	public static BeanTopupItem toBeanTopupItem(JSONObject o) {
		BeanTopupItem bt = null;
		try {

			bt = new BeanTopupItem(o.getInt("product_id"),o.getString("product_name"));
			bt.setPrice(o.getDouble("product_price"));

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bt;
		
	}

	/**
	 * Trainer with placeholder id 0; returns null when name is missing.
	 */
	public static BeanTrainer toBeanTrainer(JSONObject o) {
		BeanTrainer bt = null;
		try {

			bt = new BeanTrainer(0,o.getString("name"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * The id is kept as a string in typeId, while the bean's own id is fixed at 0.
	 */
	public static BeanType toBeanType(JSONObject o) {
		BeanType bt = null;
		try {

			bt = new BeanType(0,o.getString("display_name"));
			bt.setTypeId(o.getString("id"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * Activity category read as a selection: category_id becomes the id and category_name the
	 * name.
	 */
	public static BeanSelection toBeanTypeActivityAll(JSONObject o) {
		BeanSelection bs = null;
		try {

			bs = new BeanSelection(o.getInt("category_id"),o.getString("category_name"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bs;
	}

	public static BeanUpdateInterest toBeanUpdateInterest(JSONObject o) {
		BeanUpdateInterest bui = null;
		try {
			bui  = new BeanUpdateInterest(0,"");
			bui.setStatus_code(o.getString("status_code"));
			bui.setMessage(o.getString("message"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bui;
	}

	/**
	 * The vcard is built in stages. A failure in the first stage (id, name, vcard_file, id_type)
	 * or in the role stage returns what was set and skips the later stages. identity_number is
	 * tried on its own. A missing account_add_on_listing leaves the add-on list unset.
	 */
	public static BeanVcard toBeanVcard(JSONObject o, String href) {
		BeanVcard bv = null;
		try {

			bv = new BeanVcard(o.getInt("id"),o.getString("name"));
			bv.setVcardUrl(o.getString("vcard_file"));
			bv.setIdType(o.getString("id_type"));
			
			
		} catch (JSONException e) {

			e.printStackTrace();
			return bv;
		}
		try{
			bv.setIdentityNumber(o.getString("identity_number"));
		}catch (Exception e){e.printStackTrace();}
		try {

			
			bv.setRole(o.getString("role_name"));
			bv.setRoleId(o.getInt("role_id"));
			bv.setVerifyType(o.getInt("verified_singpass"));
			
			if(!o.isNull("profile_picture"))
				bv.setImgUrl(href+o.getString("profile_picture"));
			
			if(!o.isNull("created_at")) {
				bv.setCreated_at(DateTime.parse(o.getString("created_at"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
			}
			
		} catch (JSONException e) {
		
			e.printStackTrace();
			return bv;
		}
		try {
			JSONArray ja = o.getJSONArray("account_add_on_listing");
			ArrayList<BeanAddon> al = new ArrayList<BeanAddon>();
			for (int i=0; i<ja.length(); i++){
				JSONObject o2 = ja.getJSONObject(i);
				// Add-ons here keep only name and expiry, with id 0. An expiry that cannot be
				// parsed is dropped, but the add-on is still kept.
				BeanAddon ba = new BeanAddon(0,o2.getString("name"));
				try {
				if(!o2.isNull("expired_date"))
					ba.setExpire(DateTime.parse(o2.getString("expired_date"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
				}catch (Exception s){}
				al.add(ba);
				
			}
			bv.setAddonList(al);
		} catch (JSONException e) {
		}
		return bv;
	}

	/**
	 * A wallet without a passcode gets only its id and an empty name. With has_passcode true,
	 * every listed field is required. A missing has_passcode returns null.
	 */
	public static BeanWallet toBeanWallet(JSONObject o) {
		BeanWallet bw = null;
		try {

					if (o.getBoolean("has_passcode")) {
						bw = new BeanWallet(o.getInt("ewallet_id"), o.getString("ewallet_name"));
						bw.setBalance(o.getDouble("value"));
						bw.setCodeName(o.getString("code_name"));
						bw.setDesc(o.getString("ewallet_description"));
						bw.setDisplayName(o.getString("display_name"));
						bw.setHasPasscode(true);
						bw.setSysCodeId(o.getInt("system_code_id"));
						bw.setType(o.getString("profile_type"));
						}
					else {bw = new BeanWallet(o.getInt("ewallet_id"),"");}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bw;
	}
	
	/**
	 * Maps the server system code to the row type used by toBeanCartItem. The mapping is not in
	 * numeric order: 102 gives 4 and 103 gives 2. Any code not listed, such as 110, gives 0, the
	 * same as 100, so its option is parsed as the type-0 case.
	 */
	public static int toCartAdapterCode(int code) {
		switch (code){
			
			case 100: return 0;
			case 101: return 1;
			case 102: return 4;
			case 103: return 2;
			case 104: return 3;
			case 105: return 5;
			case 106: return 6;
			case 107: return 8;
			case 108: return 7;
			case 109: return 9;
			
			case 111: return 11;
			case 114: return 12;
			case 116: return 13;
			case 117: return 14;
			case 123: return 17;
			case 124: return 15;
			case 125: return 16;
			case 126: return 18;

		}
		
		return 0;
	}
	/**
	 * Uses Gson reflection to map the whole JSON object onto Option by field name; keys with no
	 * matching field are ignored. Nothing is caught here, so a Gson error goes up to
	 * toBeanCartItem, whose catch handles only JSONException.
	 */
	public static Option toShoppingCartOption(JSONObject allEvent){

		Gson gson=null;
		gson =new GsonBuilder().create();
		Option obj =gson.fromJson(allEvent.toString(), Option.class);
		return obj;
	}

	/**
	 * The folder is created first, so a normal return is never null. Each of the three keys is
	 * copied only when it is present and non-null.
	 */
	public static StepFolder toStepFolder(JSONObject c){

		StepFolder folder  = null;
		try {
			folder = new StepFolder();
			if (!c.isNull("s"))folder.setS(c.getString("s"));
			if (!c.isNull("m"))folder.setM(c.getString("m"));
			if (!c.isNull("b"))folder.setB(c.getString("b"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return folder;
	}
}
