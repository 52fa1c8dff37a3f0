/*
 * Wraps two private SharedPreferences files behind one shared instance: "sscpref" holds values
 * that clear() wipes, while "sscpref_noclear" keeps flags, onboarding markers and saved objects
 * across that clear. Simple values go straight through getters and setters with a default chosen
 * per key; objects are stored as strings, mostly through ObjectSerializer and for chat history as
 * Gson JSON. Every write commits synchronously, and each object getter catches failures and
 * returns null instead of throwing. Getter and setter pairs meet only through their key strings,
 * so a key must be spelled the same on both sides.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnomex.ssc.Objects.BeanNotifTracker;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.PersonalData.Citizenship;
import com.obnomex.ssc.Objects.PersonalData.Employment;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.Objects.chatbot.ChatBotMess;
import com.obnomex.ssc.Objects.chatbot.ChatBotStart;
import com.obnomex.ssc.Objects.facility.BeanRecentSearch;
import com.obnomex.ssc.Objects.info.Info;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Preference {
    /**
     * Created once by getInstance and shared by all callers afterwards.
     */
    private static Preference pref;
    /**
     * Context from the first getInstance call, used to open both preference files on every access.
     */
    private Context context;

    private Preference(Context context) {
        this.context = context;
    }

    /**
     * Returns a new editor on each call, so a put only takes effect when commit is chained onto
     * that same editor.
     */
    private SharedPreferences.Editor editPreference() {
        return getPreference().edit();
    }

    /**
     * Only the first call's context is kept; the context passed on later calls is ignored.
     */
    public static Preference getInstance(Context context) {
        if (pref == null) {
            pref = new Preference(context);
        }
        return pref;
    }

    /**
     * Store that clear() wipes; role ids, verify id, profile name, corp URL, counters and the info
     * values live here.
     */
    private SharedPreferences getPreference() {
        return context.getSharedPreferences("sscpref", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true until setMyHealthFirst stores false; the key must match the one the setter
     * writes.
     */
    public boolean GetMyHealthFirst(){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return  settings.getBoolean("MT_HEALTH_FIRST_LOGIN",true);
    }

    public boolean GetMyHealthPlayFirst(){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return  settings.getBoolean("MY_HEALTH_PLAY_FIRST_LOGIN",true);
    }

    public boolean GetMyHealthPlayFirstGif(){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return  settings.getBoolean("MY_HEALTH_PLAY_FIRST_GIF",true);
    }

    /**
     * Reads the current count, 0 if absent, and stores it plus one, e.g. 4 becomes 5.
     */
    public void addCountFacilities() {
        editPreference().putInt("countFacilities", getCountFacilities() + 1).commit();
    }

    public void addCountProgramme() {
        editPreference().putInt("countProgramme", getCountProgramme() + 1).commit();
    }

    /**
     * Clears only "sscpref"; anything written through getPreferenceNoClear, such as the saved
     * login and chat history, survives.
     */
    public void clear() {
        editPreference().clear().commit();
    }

    /**
     * Stores an empty list instead of removing the key, so getNotiftrackerSaved then returns an
     * empty list, not null; it also resets GETFROMLOGINCOUNT through saveNotifTrackerSaved.
     */
    public void clearSavedNotification(){
        saveNotifTrackerSaved(new ArrayList<BeanNotifTracker>());
    }

    public boolean getAccountSuspended() {
        return getPreference().getBoolean("suspension_account", false);
    }


    /**
     * Parses the JSON written by setChatBotHistory; with no stored value Gson's fromJson returns
     * null, and malformed JSON is caught and also yields null.
     */
    public List<ChatBotMess.ResultsBean> getChatBotHistory() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            String obj = settings.getString("CHAT_BOT_HISTORY", null);
            List<ChatBotMess.ResultsBean> lstObjs = new Gson().fromJson(obj, new TypeToken<List<ChatBotMess.ResultsBean>>() {
            }.getType());
            return lstObjs;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public boolean getChatBotRate() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("CHAT_BOT_RATE",true);
    }

    /**
     * A missing key passes null to ObjectSerializer, which returns null; a stored object of
     * another type fails the cast, which is caught and also gives null.
     */
    public ChatBotStart.ChatBotStartBean getChatBotSysTime() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            ChatBotStart.ChatBotStartBean currentObj = (ChatBotStart.ChatBotStartBean) ObjectSerializer.deserialize(settings.getString("CHAT_BOT_SYS_TIME", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<Citizenship> getCitizenshipList() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            // The cast checks only that the object is an ArrayList; element types are not checked
            // here, so a wrong element type would surface only when an element is read.
            ArrayList<Citizenship> currentObj = (ArrayList<Citizenship>) ObjectSerializer.deserialize(settings.getString("citizenship_list", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no URL has been stored or after clear().
     */
    public String getCorpUrl() {
        return getPreference().getString("corp_url", null);
    }

    public int getCountFacilities() {
        return getPreference().getInt("countFacilities", 0);
    }

    public int getCountProgramme() {
        return getPreference().getInt("countProgramme", 0);
    }


    public ArrayList<Employment> getEmploymentList() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            ArrayList<Employment> currentObj = (ArrayList<Employment>) ObjectSerializer.deserialize(settings.getString("employment_list", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean getFacebookLogin() {
        return getPreference().getBoolean("facebook_login", false);
    }

    /**
     * Returns "" rather than null when unset.
     */
    public String getInfo() {
        return getPreference().getString("infodata", "");
    }

    /**
     * Unlike the other object getters, reads from the clearable store, so clear() removes it.
     */
    public Info getInfoObject() {
        Info info = null;
        String obj = getPreference().getString("INFO_OBJECT", null);
        try {
            info = (Info) ObjectSerializer.deserialize(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * Defaults to false, so the step challenge counts as not yet checked until
     * setIsAlreadyCheckStepChallenge(true) runs.
     */
    public boolean getIsAlreadyChekStepChallenge() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("FIRSTTIMESTEPCHALLENGE",false);
    }
    /**
     * The key carries a numeric suffix; the setter writes the same key, and a value stored under
     * any other key is not read.
     */
    public boolean getIsFeelGoodOnboardingScreenShowedAlready() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("is_feelgood_onboarding_screen_show_already10",false);
    }

    public boolean getIsHomepageOnboardingScreenShowedAlready() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("is_homepage_onboarding_screen_show_already",false);
    }

    /**
     * Null when no sync time has been stored.
     */
    public String getMyHealthLastSyncTime() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return  settings.getString("MYHEALTH_LAST_SYNC_TIME",null);
    }

    /**
     * Returns null when nothing is saved and an empty list after clearSavedNotification.
     */
    public ArrayList<BeanNotifTracker> getNotiftrackerSaved() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            ArrayList<BeanNotifTracker> currentObj = (ArrayList<BeanNotifTracker>) ObjectSerializer.deserialize(settings.getString("notification_saved", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a fixed literal; no preference is read.
     */
    public String getOCBCMerchantAcc() {
        return "YOUR_OCBC_MERCHANT_ACCOUNT";
    }

    public String getOCBCPassword() {
        return "YOUR_OCBC_PASSWORD";
    }

    public String getOCBCType() {
        return "3";
    }

    /**
     * Store that clear() never touches; most flags and every ObjectSerializer-backed object except
     * the info object are kept here.
     */
    public SharedPreferences getPreferenceNoClear() {
        return context.getSharedPreferences("sscpref_noclear", Context.MODE_PRIVATE);
    }

    /**
     * Epoch milliseconds written by saveQRCodeExpiry; 0 means none was ever saved.
     */
    public long getQRCodeExpiry() {
       return getPreferenceNoClear().getLong("qrcode_expiry",0);
    }

    /**
     * Facility and programme recent searches use separate keys, each written by its own save
     * method; null when nothing is saved.
     */
    public ArrayList<BeanRecentSearch> getRecentSearchFacilitySaved() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            ArrayList<BeanRecentSearch> currentObj = (ArrayList<BeanRecentSearch>) ObjectSerializer.deserialize(settings.getString("recent_search_facility_saved", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<BeanRecentSearch> getRecentSearchProgrammeSaved() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            ArrayList<BeanRecentSearch> currentObj = (ArrayList<BeanRecentSearch>) ObjectSerializer.deserialize(settings.getString("recent_search_programme_saved", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to 0 when unset, including right after clear().
     */
    public int getRoleId() {
        return getPreference().getInt("roleid", 0);
    }

    public int getSwitchAccountRoleId() {
        return getPreference().getInt("switch_account_roleid", 0);
    }
    /**
     * Null when nothing is saved or the stored string cannot be turned back into a UserLogin.
     */
    public UserLogin getUserLogin() {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            UserLogin currentObj = (UserLogin) ObjectSerializer.deserialize(settings.getString("user_login", null));
            return currentObj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserProfileName() {
        return getPreference().getString("user_profile_name", "");
    }

    /**
     * Defaults to -1 rather than the 0 used by the role id getters.
     */
    public int getVerifyId() {
        return getPreference().getInt("verifyid", -1);
    }

    /**
     * Defaults to true, so a fresh install reports a first load until setFirstAppLoad(false) is
     * stored.
     */
    public boolean isFirstAppLoad() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("isFirstLoad",true);
    }

    public boolean isForceReadTodayStep() {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        return settings.getBoolean("FORCE_READ_TODAY_STEP", false);
    }

    public boolean isLoginBySingpassOrFacebook(){
        return getPreferenceNoClear().getBoolean("is_login_by_singpass_facebook",false);
    }

    /**
     * Defaults to true when unset, including right after clear().
     */
    public boolean isParent() {
        return getPreference().getBoolean("is_parent", true);
    }

    public boolean isShowInterest() {
        return getPreferenceNoClear().getBoolean("isShowInterest",true);
    }

    /**
     * A null list serializes to "", which getCitizenshipList reads back as null; exceptions here
     * are swallowed without logging.
     */
    public void saveCitizenshipList(ArrayList<Citizenship> nricdetails) {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            settings.edit().putString("citizenship_list", ObjectSerializer.serialize(nricdetails)).commit();
        }catch (Exception e){

        }
    }

    /**
     * A null tracker is ignored, keeping any tracker saved earlier.
     */
    public void saveDefaultTracker(TrackerBean defaultTracker) {
        if (defaultTracker == null) return;
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("DEFAULT_TRACKER", ObjectSerializer.serialize(defaultTracker)).commit();
    }

    public void saveEmploymentList(ArrayList<Employment> nricdetails) {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            settings.edit().putString("employment_list", ObjectSerializer.serialize(nricdetails)).commit();
        }catch (Exception e){

        }
    }

    /**
     * A null path is passed straight to putString.
     */
    public void saveMotivationImage(String path){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("MOTIVATION_IMAGE",path).commit();
    }

    public void saveMotivationQuote(String path){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("MOTIVATION_QUOTE",path).commit();
    }

    public void saveMotivationQuoteDesc(String path){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("MOTIVATION_QUOTE_DESC",path).commit();
    }
    /**
     * Resets GETFROMLOGINCOUNT to false before saving, so each notification save, including
     * clearSavedNotification, changes that flag too.
     */
    public void saveNotifTrackerSaved(ArrayList<BeanNotifTracker> nricdetails) {
        setGetFromLogin(false);
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            settings.edit().putString("notification_saved", ObjectSerializer.serialize(nricdetails)).commit();
        }catch (Exception e){

        }
    }

    /**
     * Stores an absolute deadline of now plus expiryInSec, e.g. 300 seconds at 10:00:00 gives the
     * epoch millis for 10:05:00.
     */
    public void saveQRCodeExpiry(int expiryInSec) {
        try {
            Calendar calendar = (Calendar) Calendar.getInstance().clone();
            calendar.add(Calendar.SECOND, expiryInSec);
            getPreferenceNoClear().edit().putLong("qrcode_expiry", calendar.getTimeInMillis()).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Writes the key that getRecentSearchProgrammeSaved reads; save failures are logged, not
     * thrown.
     */
    public void saveRecentProgrammeSearchSaved(ArrayList<BeanRecentSearch> nricdetails) {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            settings.edit().putString("recent_search_programme_saved", ObjectSerializer.serialize(nricdetails)).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the facility key read by getRecentSearchFacilitySaved, despite the generic method
     * name.
     */
    public void saveRecentSearchSaved(ArrayList<BeanRecentSearch> nricdetails) {
        try {
            SharedPreferences settings;
            settings = getPreferenceNoClear();
            settings.edit().putString("recent_search_facility_saved", ObjectSerializer.serialize(nricdetails)).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null login is ignored. After the login is committed, the QR deadline comes from
     * getResults().getQrcode(), so a login without results or QR code throws here with the login
     * already stored.
     */
    public void saveUserLogin(UserLogin nricdetails) {
        if (nricdetails == null) return;
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("user_login", ObjectSerializer.serialize(nricdetails)).commit();

        saveQRCodeExpiry(nricdetails.getResults().getQrcode().getExpiry());
    }

    /**
     * Lives in the clearable store, so clear() resets it to false.
     */
    public void setAccountSuspended(boolean approved) {
        getPreference().edit().putBoolean("suspension_account", approved).commit();
    }

    /**
     * Stored as Gson JSON instead of through ObjectSerializer; a null list is ignored and keeps
     * the earlier history.
     */
    public void setChatBotHistory(List<ChatBotMess.ResultsBean> chatBotMesses){
        try {
            if (chatBotMesses == null) return;

            Gson gson = new Gson();
            getPreferenceNoClear().edit().putString("CHAT_BOT_HISTORY", gson.toJson(chatBotMesses)).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true on read, so only an explicit false changes what getChatBotRate returns.
     */
    public void setChatBotRate(boolean isChatBotRate) {
        getPreferenceNoClear().edit().putBoolean("CHAT_BOT_RATE",isChatBotRate).commit();

    }

    /**
     * A null bean is ignored, keeping the previously stored time.
     */
    public void setChatBotSysTime(ChatBotStart.ChatBotStartBean chatBotStartBean) {
        if(chatBotStartBean==null) return;

        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("CHAT_BOT_SYS_TIME",  ObjectSerializer.serialize(chatBotStartBean)).commit();
    }

    /**
     * Stored in the clearable store; passing null stores no URL, so getCorpUrl returns null.
     */
    public void setCorpUrl(String approved) {
        getPreference().edit().putString("corp_url", approved).commit();
    }

    public void setCouponsFirst(boolean isFirst) {
        getPreferenceNoClear().edit().putBoolean("COUPONS_FIRST",isFirst).commit();
    }

    public void setFacebookLogin(boolean approved) {
        getPreference().edit().putBoolean("facebook_login", approved).commit();
    }

    public void setFeelGoodOnboardingScreenShowed(boolean isShowed) {
        getPreferenceNoClear().edit().putBoolean("is_feelgood_onboarding_screen_show_already10",isShowed).commit();
    }

    /**
     * Read back by isFirstAppLoad, which defaults to true.
     */
    public void setFirstAppLoad(boolean bool) {
        getPreferenceNoClear().edit().putBoolean("isFirstLoad", bool).commit();
    }
    public void setFirstPopupSwimPass(boolean val){
        getPreferenceNoClear().edit().putBoolean("isfirstinfoswim", val).commit();
    }

    /**
     * Stored in the store that clear() leaves alone, so the flag survives clear().
     */
    public void setForceReadTodayStep(boolean forceReadTodayStep) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putBoolean("FORCE_READ_TODAY_STEP", forceReadTodayStep).commit();
    }

    /**
     * Also called by saveNotifTrackerSaved with false before every notification save.
     */
    public void setGetFromLogin(boolean val){
        getPreferenceNoClear().edit().putBoolean("GETFROMLOGINCOUNT", val).commit();
    }
    public void setHomepageOnboardingScreenShowed(boolean isShowed) {
        getPreferenceNoClear().edit().putBoolean("is_homepage_onboarding_screen_show_already",isShowed).commit();
    }
    public void setInfo(String info) {
        editPreference().putString("infodata", info).commit();
    }
    /**
     * A null info serializes to "", which getInfoObject reads back as null.
     */
    public void setInfoObject(Info info) {
        getPreference().edit().putString("INFO_OBJECT", ObjectSerializer.serialize(info)).commit();
    }

    public void setIsAlreadyCheckStepChallenge(boolean b) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putBoolean("FIRSTTIMESTEPCHALLENGE", b).commit();
    }

    public void setIsAlreadyLoginToGservices(boolean isAlreadyLogin) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putBoolean("LOGINGSERVICES", isAlreadyLogin).commit();
    }

    /**
     * Read back by getIsChooseGoogleFitTracker, which defaults to false.
     */
    public void setIsChooseGoogleFitTracker(boolean constraint) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putBoolean("CHOOSE_GOOGLE_FIT", constraint).commit();
    }

    public boolean getIsChooseGoogleFitTracker() {
        return getPreferenceNoClear().getBoolean("CHOOSE_GOOGLE_FIT", false);
    }

    /**
     * Shares its key with isLoginBySingpassOrFacebook, which defaults to false.
     */
    public void setIsLoginFrmFacebookOrSingpass(boolean option){
        getPreferenceNoClear().edit().putBoolean("is_login_by_singpass_facebook",option).commit();
    }

    /**
     * Overwrites the stored count; nothing here adds to the previous value.
     */
    public void setLoginCount(int counter){
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putInt("LOGINCOUNT", counter).commit();
    }

    public void setMoodShownDate(String dateToday) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("mood_shown_date",dateToday).commit();
    }

    /**
     * Writes the key that GetMyHealthFirst reads, spelled the same way.
     */
    public void setMyHealthFirst(boolean val){
        getPreferenceNoClear().edit().putBoolean("MT_HEALTH_FIRST_LOGIN",val).commit();
    }

    public void setMyHealthLastSyncTime(String mhbean) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("MYHEALTH_LAST_SYNC_TIME", mhbean).commit();
    }

    public void setMyHealthPlayFirst(boolean val){
        getPreferenceNoClear().edit().putBoolean("MY_HEALTH_PLAY_FIRST_LOGIN",val).commit();
    }

    public void setMyHealthPlayFirstGif(boolean val){
        getPreferenceNoClear().edit().putBoolean("MY_HEALTH_PLAY_FIRST_GIF",val).commit();
    }

    /**
     * Goes to the clearable store, so after clear() isParent falls back to true.
     */
    public void setParent(boolean isParent) {
        editPreference().putBoolean("is_parent", isParent).commit();
    }

    public void setRoleId(int roleid) {
        editPreference().putInt("roleid", roleid).commit();
    }

    public void setShowInterest(boolean isShow) {
        getPreferenceNoClear().edit().putBoolean("isShowInterest",isShow).commit();
    }

    /**
     * Writes the key read by getSwitchAccountRoleId; both role ids default to 0 when unset.
     */
    public void setSwithcAccountRoleId(int roleid) {
        editPreference().putInt("switch_account_roleid", roleid).commit();
    }

    public void setTodayMood(boolean todayMood) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putBoolean("TODAYMOOD", todayMood).commit();
    }

    public void setTodayMoodType(String type) {
        SharedPreferences settings;
        settings = getPreferenceNoClear();
        settings.edit().putString("TODAYMOODTYPE", type).commit();
    }

    public void setUserProfileName(String userProfileName) {
        getPreference().edit().putString("user_profile_name", userProfileName).commit();
    }

    /**
     * Cleared by clear(), after which getVerifyId returns -1.
     */
    public void setVerifyId(int verifyid) {
        editPreference().putInt("verifyid", verifyid).commit();
    }


}
