package com.obnomex.ssc.Helpers;

import android.content.Context;

public class Api {

    private static Api _api;

    public static Api getInstance(Context context) {

        if (_api == null) {
            _api = new Api();
            _api.openSecurity(context);
        }

        return _api;
    }

    public static String BASE_URL,
            BASE_URL_SETTING,
            FORGOT_PIN,
            WHICH_SERVER,
            BASE_URL_SECURE,
            BASE_URL_ONE_PA,
            CHAT_BOT_BASE_URL;



    private UserInfoManager infoManager;

    private void openSecurity(Context context) {
        infoManager = UserInfoManager.getInstance(context);
    }

    private String decrypt(String url) {
        try {
            if (infoManager != null) {
                if (url != null) {
                    return infoManager.decryptTextUrl(url);
                }
            }
        }catch (Exception e) {}

        return null;
    }

    public static String getFBPicture(String fbID) {
        return "hJfczOivab7W0kJFsrM0HUcLxEsLabOGmQOI+J8dMZw=" + fbID + "/picture?type=large";
    }

    public String getBaseUrl() {
        return BASE_URL;
    }

    public String getBaseUrlSetting() {
        return BASE_URL_SETTING;
    }

    public String getOnePABaseUrl() {
        return BASE_URL_ONE_PA;
    }


    public String getChatBotBaseUrl() {
        return CHAT_BOT_BASE_URL;
    }

    public String getPassDetails() {
        return getBaseUrl() + decrypt("");
    }

    /*
     * Registration
     * */
    public String postAccountCreate_V2() {
        return getBaseUrl() + decrypt("");
    }

    public String getEmp() {
        return getBaseUrl() + decrypt("");
    }

    public String getProfileConfig() {
        return getBaseUrl() + decrypt("");
    }

    public String getGym() {
        return getBaseUrl() + decrypt("");
    }

    public String getContactMode() {
        return getBaseUrl() + decrypt("");
    }

    public String postAccountVerify() {
        return getBaseUrl() + decrypt("");
    }

    public String getInterestList() {
        return getBaseUrl() + decrypt("");
    }

    public String getCitizenship() {
        return getBaseUrl() + decrypt("");
    }

    public String getSignUpIdType() {
        return getBaseUrl() + decrypt("");
    }

    public String postSetPassword_V2() {
        return getBaseUrl() + decrypt("");
    }

    public String postPinSet_V2() {
        return getBaseUrl() + decrypt("");
    }

    public String postPinChange_V2() {
        return getBaseUrl() + decrypt("");
    }


    /*
     * Banners
     * */
    public String getAllBanner() {
        return getBaseUrl() + "newsfeed/banner/showall";
    }

    public String getBottomBanner() {
        return getBaseUrl() + "newsfeed/banner/list/bottom";
    }

    public String getTopBanner() {
        return getBaseUrl() + "newsfeed/banner/list/top";
    }

    public String postForgetPassword() {
        return getBaseUrl() + decrypt("");
    }

    public String getChatBotMess() {
        return getChatBotBaseUrl() + decrypt("");
    }

    public String getChatBotRate() {
        return getChatBotBaseUrl() + decrypt("");
    }

    public String getChatBotStart() {
        return getChatBotBaseUrl() + decrypt("");
    }

    public String postOtpResend() {
        return getBaseUrl() + decrypt("");
    }

    public String postAccountVersion() {
        return getBaseUrl() + decrypt("");
    }

    public String getRace() {
        return getBaseUrl() + decrypt("");
    }

    public String getPrizeDetail() {
        return getBaseUrl() + "campaign/prize/detail";
    }

    public String getPrizeList() {
        return getBaseUrl() + "campaign/prize/list";
    }

    public String getSettingUserGuide() {
        return getBaseUrlSetting() + decrypt("");
    }

    public String getSettingFaq() {
        return getBaseUrlSetting() + decrypt("");
    }

    public String getSettingTerms() {
        return getBaseUrlSetting() + decrypt("");
    }

    public String getSettingCompliment() {
        return getBaseUrlSetting() + decrypt("");
    }

    public String getSettingContactUs() {
        return getBaseUrlSetting() + decrypt("");
    }

    public String postAccountListingDirectDebit() {
        return getBaseUrl() + "directdebit/accounts";
    }

    public String postSetupDirectDebit() {
        return getBaseUrl() + "directdebit/setup";
    }

    public String postLinkDirectDebit() {
        return getBaseUrl() + "directdebit/link";
    }

    public String postUnlinkDirectDebit() {
        return getBaseUrl() + "directdebit/unlink";
    }

    public String postDisableDirectDebit() {
        return getBaseUrl() + "directdebit/disable";
    }

    public String postDetailDirectDebit() {
        return getBaseUrl() + "directdebit/detail";
    }

    public String postCheckAccount() {
        return getBaseUrl() + "v2/account/check";
    }

    public String postTopUpEwalletListing() {
        return getBaseUrl() + "info/config/ewallet/topup_listing";
    }

    public String postTopUpDirectDebitCheckOut() {
        return getBaseUrl() + "v2/account/topup/checkout/directdebit";
    }

    public String signOut() {
        return getBaseUrl() + decrypt("");
    }

    public String viewWhatsOn() {
        return getBaseUrl() + decrypt("");
    }

    public String getInfo() {
        return getBaseUrl() + decrypt("");
    }

    public String PostCCSetDefault() {
        return getBaseUrl() + "account/creditcard/set_default";
    }

    public String getCorpUrl() {
        return getBaseUrl() + decrypt("");
    }

    public String getHasNotification() {
        return getBaseUrl() + "account/notification/has_notification";
    }

    public String getMapImage() {
        return decrypt("");
    }

    public String postUpdateUserInterest() {
        return getBaseUrl() + decrypt("");
    }

    public String postUpdateProfile() {
        return getBaseUrl() + decrypt("");
    }

    public String postRequestOTPEditProfile() {
        return getBaseUrl() + "otp/request";
    }

    public String postVerifyOTPEditProfile() {
        return getBaseUrl() + "otp/verify";
    }

    public String postLogin_V2() {
        return getBaseUrl() + "v20180901/account/account_login";
    }

    public String postVerifyOTPEmailMobile() {
        return getBaseUrl() + decrypt("");
    }

    public String postGateWayAuthenticate() {
        return getBaseUrl() + decrypt("");
    }

    public String postGatewayLoginAllow() {
        return getBaseUrl() + "gateway/login/allow";
    }

    public String postGatewayLoginRequest() {
        return getBaseUrl() + "gateway/login/request";
    }

    public String PostAuthenticatorGenerate() {
        return BASE_URL_SECURE + "generate";
    }

    public String postVerifyPin() {
        return getBaseUrl() + decrypt("");
    }

    public String postMobileVerifySingpass() {
        return getBaseUrl() + decrypt("");
    }

    public String getSingpassLoginurl() {
        return getBaseUrl() + decrypt("");
    }

    public String postSingpassLogin() {
        return getBaseUrl() + decrypt("");
    }

    public String postRetrieveMyInfoProfile() {
        return getBaseUrl() + decrypt("");
    }

    public String postRetrieveMyInfoRegister() {
        return getBaseUrl() + decrypt("");
    }

    public String postLinkFacebook() {
        return getBaseUrl() + decrypt("");
    }

    public String getWallet() {
        return getBaseUrl() + decrypt("");
    }

    public String getEwalletListing() {
        return getBaseUrl() + decrypt("");
    }

    public String postWalletHistory() {
        return getBaseUrl() + decrypt("");
    }

    public String getStatments() {
        return getBaseUrl() + decrypt("");
    }

    public String postTransactionInit() {
        return getBaseUrl() + "activewallet/user/scan/v2";
    }

    public String getQrCode() {
        return getBaseUrl() + decrypt("");
    }

    public String postTransactionCheckout() {
        return getBaseUrl() + "v2/activewallet/user/transaction/checkout";
    }

    public String postSwitchAccount() {
        return getBaseUrl() + decrypt("");
    }

    public String postAuthorizeDirectDebit() {
        return getBaseUrl() + "directdebit/authorize";
    }

    public String getUserQrCode() {
        return getBaseUrl() + "activewallet/user/qrcode/supplementary";
    }

    public String getSingpassRequestProfile() {
        return getBaseUrl() + decrypt("");
    }

    public String postCreateSupplementaryAccount_V2() {
        return getBaseUrl() + "v2/account/create_supplementary_account";
    }

    public String postChangePassword_V2() {
        return getBaseUrl() + decrypt("");
    }

    public String getForgetPasswordV2() {
        return getBaseUrl() + decrypt("");
    }

    public String getCompetionListing() {
        return getBaseUrl() + decrypt("");
    }

    public String getCompetitionDetail() {
        return getBaseUrl() + decrypt("");
    }

    public String getCompetitionSearch() {
        return getBaseUrl() + decrypt("");
    }

    public String postEditEmail() {
        return getBaseUrl() + decrypt("");
    }

    public String postEditEmail_V2() {
        return getBaseUrl() + "account/edit_email_v2";
    }

    public String postCancelUpdateEmail() {
        return getBaseUrl() + "account/cancel_email_reset_request";
    }

    public String postEditMobile() {
        return getBaseUrl() + decrypt("");
    }

    public String postSetTeamName() {
        return getBaseUrl() + "campaign/campaign_set_team_name";
    }

    public String postGetTeamName() {
        return getBaseUrl() + "campaign/campaign_get_team_name";
    }

    public String getMyBallotList() {
        return getBaseUrl() + "campaign/prize/user/bid";
    }

    public String getAccountListing() {
        return getBaseUrl() + decrypt("");
    }

    public String postCCRemove() {
        return getBaseUrl() + "account/creditcard/remove";
    }

    public String getWifiList() {
        return getBaseUrl() + "info/wifi";
    }

    /*
     * Steps
     * */
    public String postAddSteps() {
        return getBaseUrl() + "myhealth/steps/add_v3";
    }

    public String postGetPasses() {
        return getBaseUrl() + decrypt("");
    }

    public String postRegisterDeviceToken() {
        return getBaseUrl() + decrypt("");
    }

    public String postUnRegisterDeviceToken() {
        return getBaseUrl() + decrypt("");
    }

    public String getInvoice() {
        return getBaseUrl() + decrypt("");
    }

    public String getProfileInformation() {
        return getBaseUrl() + "account/profile";
    }

    public String getProfileInformation2() {
        return getBaseUrl() + "v20190901/account/profile";
    }

    public String getPersonalSportInfo() {
        return getBaseUrl() + decrypt("");
    }

    public String getAddonListing() {
        return getBaseUrl() + decrypt("");
    }
    
    public String getBookingDetail() {
        return getBaseUrl() + decrypt("");
    }

    public String getPoolSchemePreLogin() {
        return getBaseUrl() + "v20180901/prelogin/scheme/listing/swim";
    }

    public String getGymSchemePreLogin() {
        return getBaseUrl() + "v20180901/prelogin/scheme/listing/gym";
    }

    public String postSelectUserMood() {
        return getBaseUrl() + decrypt("");
    }

    public String getV2ProgrammesCategoryList() {
        return getBaseUrl() + "program/program_v2/group_listing";
    }

    public String getV2ProgrammesCategoryListNoLogin() {
        return getBaseUrl() + "program/program_v2/group_listing_notoken";
    }

    public String getV2ProgrammesTrending() {

        return getBaseUrl() + "program/program_v2/trending";
    }

    public String getV2ProgrammesTrendingNoLogin() {
        return getBaseUrl() + "program/program_v2/trending_notoken";
    }

    public String postV2ProgrammesByCategory() {
        return getBaseUrl() + "program/program_v2/program_by_group";
    }

    public String postV2ProgrammesByCategoryNoLogin() {
        return getBaseUrl() + "program/program_v2/program_by_group_notoken";
    }

    public String postV2ProgrammesInfo() {
        return getBaseUrl() + "program/program_v2/get_program_info";
    }

    public String postV2ProgrammesInfoNoLogin() {
        return getBaseUrl() + "program/program_v2/get_program_info_notoken";
    }

    public String postV2ProgrammeNearby() {
        return getBaseUrl() + "program/program_v2/nearby";
    }

    public String postV2ProgrammeNearbyNoLogin() {
        return getBaseUrl() + "program/program_v2/nearby_notoken";
    }

    public String postV2ProgrammesRecommended() {
        return getBaseUrl() + "program/program_v2/recommended";
    }

    public String postV2ProgrammesSearch() {
        return getBaseUrl() + "program/program_v2/search";
    }

    public String getProgrammeMybookPrev2() {
        return getBaseUrl() + "program/program_v2/get_completed_booking";
    }

    public String getProgrammeMybookUpcoming2() {
        return getBaseUrl() + "program/program_v2/get_current_upcoming_booking";
    }

    public String getProgrammeSearchKeywords() {
        return getBaseUrl() + "program/program_v2/get_search_keyword_listing";
    }

    /*
     * Direct Debit
     * */
    public String getInitiateDirectDebit() {
        return getBaseUrl() + "directdebit/initiate";
    }

    public String getSwimSaferList() {
        return getBaseUrl() + "swimsafer/swimsafer_user/swimsafer_cert_url";
    }

    public String getNewNotificationList() {
        return getBaseUrl() + "v20180901/account/notification/all";
    }

    public String getNewNotificationDetail() {
        return getBaseUrl() + "v20180901/account/notification";
    }

    public String getNewNotificationRead() {
        return getBaseUrl() + "v20180901/account/notification/read";
    }

    public String getNewNotificationUnRead() {
        return getBaseUrl() + "v20180901/account/notification/unread";
    }

    public String getNewNotificationDelete() {
        return getBaseUrl() + "v20180901/account/notification/delete";
    }

    public String getGymCapacity() {
        return getBaseUrl() + "facility/gym/capacity";
    }

    public String postCheckoutShoppingCartV2() {
        return getBaseUrl() + "v2/account/shopping_cart/checkout";
    }

    public String postCheckoutEwalletExpress() {
        return getBaseUrl() + decrypt("");
    }

    public String postCheckoutCreditCard() {
        return getBaseUrl() + decrypt("");
    }

    public String postCheckoutCreditCardTopUp() {
        return getBaseUrl() + decrypt("");
    }

    public String postCheckoutWallet_V2() {
        return getBaseUrl() + "v2/account/shopping_cart/checkout/ewallet";
    }

    public String postCheckoutShoppingCartComboV2() {
        return getBaseUrl() + "v2/account/shopping_cart/checkout/combo";
    }

    public String postCheckoutComoPayment() {
        return getBaseUrl() + decrypt("");
    }

    public String postBookingPrevious() {
        return getBaseUrl() + decrypt("");
    }

    public String postBookingUpcoming() {
        return getBaseUrl() + decrypt("");
    }

    public String postCCListing() {
        return getBaseUrl() + "account/creditcard/listing";
    }

    public String postCCQueryTx() {
        return getBaseUrl() + "account/creditcard/querytransaction";
    }

    public String postCCInitiateToken() {
        return getBaseUrl() + "account/creditcard/initiatetoken";
    }

    public String postCCQueryToken() {
        return getBaseUrl() + "account/creditcard/querytoken";
    }

    public String postRefreshToken() {
        return getBaseUrl() + "v20180901/account/device/login";
    }

    public String postEventRegisterIndv() {
        return getBaseUrl() + decrypt("");
    }

    public String postEventRegisterTeam() {
        return getBaseUrl() + decrypt("");
    }

    public String postPPEditProfileValidateMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/profile/validatemyinfo";
    }

    public String postPPEditProfileSaveMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/profile/myinfo/save";
    }

    public String postPPSingpassProfileAuth() {
        return getBaseUrl() + "v20190901/account/singpass/request/changePasswordProfile";
    }

    public String postPPPasswordValidateMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/password/validatemyinfo";
    }

    public String postPPPasswordSaveMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/password/myinfo/save";
    }

    public String postPPChangePasswordValidateMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/changePassword/validatemyinfo";
    }

    public String postPPChangePasswordSaveMyInfoAuth() {
        return getBaseUrl() + "v20190901/account/changePassword/myinfo/save";
    }

    public String postPPPasswordRequestWithAuth() {
        return getBaseUrl() + "v20190901/account/changePassword/request";
    }

    public String postPPPasswordValidateWithAuth() {
        return getBaseUrl() + "v20190901/account/changePassword/validate";
    }

    public String postStepChallengeList() {
        return getBaseUrl() + "health_tracker/campaign_listing";
    }

    public String postGetReceiptPDF() {
        return getBaseUrl() + decrypt("");
    }

    public String postAddressByPostal() {
        return getBaseUrl() + decrypt("");
    }

    public String postEventCancel() {
        return getBaseUrl() + decrypt("");
    }

    public String postProcessEvent() {
        return getBaseUrl() + decrypt("");
    }

    public String getChallengeCampaignListing() {
        return getBaseUrl() + decrypt("");
    }

    public String getChallengeDetails() {
        return getBaseUrl() + decrypt("");
    }

    public String postJoinInvitation() {
        return getBaseUrl() + decrypt("");
    }

    public String postJoinChallengeCampaign() {
        return getBaseUrl() + decrypt("");
    }

    public String getMyChallengeListing() {
        return getBaseUrl() + decrypt("");
    }

    public String getSingpassRequestLogin() {
        return getBaseUrl() + decrypt("");
    }

    public String getSingpassRequestSignup() {
        return getBaseUrl() + decrypt("");
    }

    public String getStepCampaign() {
        return getBaseUrl() + decrypt("");
    }

    public String postGetStepCampaignList() {
        return getBaseUrl() + decrypt("");
    }

    public String postGetLastSyncDate() {
        return getBaseUrl() + decrypt("");
    }

    /*
     *  PASS
     * */
    public String getPass() {
        return getBaseUrl() + decrypt("");
    }

    public String postClaimPass() {
        return getBaseUrl() + decrypt("");
    }

    public String getPasses() {
        return getBaseUrl() + "facility/mypasses";
    }

    public String getUsedPass() {
        return getBaseUrl() + decrypt("");
    }

    public String getUsedPassByType() {
        return getBaseUrl() + decrypt("");
    }

    public String getLoyaltyPass() {
        return getBaseUrl() + decrypt("");
    }

    public String postRedeemBirthdaySpecialPass() {
        return getBaseUrl() + decrypt("");
    }

    public String postAddParticipant() {
        return getBaseUrl() + decrypt("");
    }

    public String postDeleteParticipant() {
        return getBaseUrl() + decrypt("");
    }

    public String postUpdateParticipant() {
        return getBaseUrl() + decrypt("");
    }

    public String postCompetitionAddParticipant() {
        return getBaseUrl() + decrypt("");
    }


    /**
     * Campaign
     */
    public String getGetCampaginList() {
        return getBaseUrl() + "campaign/list";
    }

    public String getGetCampaginDetails() {
        return getBaseUrl() + "campaign/v2/detail";
    }

    public String getGetCampaginDashbord() {
        return getBaseUrl() + "campaign/user/v2/dashboard";
    }

    public String postQRList() {
        return getBaseUrl() + "campaign/qr/list";
    }

    public String postMerChantList() {
        return getBaseUrl() + "campaign/merchant/list";
    }

    public String postGetFacilityTrendingList() {
        return getBaseUrl() + "facility/trending";
    }

    public String postGetFacilityPreloginTrendingList() {
        return getBaseUrl() + "facility/prelogin/trending";
    }

    public String postGetFacilitySearchV2() {
        return getBaseUrl() + "facility/search_v2";
    }

    public String postGetFacilityPrelogin() {
        return getBaseUrl() + "facility/prelogin/search_v2";
    }

    public String postAddBulk() {
        return getBaseUrl() + decrypt("");
    }

    public String postEditBulk() {
        return getBaseUrl() + decrypt("");
    }

    public String postDeleteBulk() {
        return getBaseUrl() + decrypt("");
    }

    public String getBulkPromotionList() {
        return getBaseUrl() + decrypt("");
    }

    public String getGymCapacityBookmark() {
        return getBaseUrl() + "facility/gym/capacity/bookmark";
    }

    public String postFacilityBookAdd() {
        return getBaseUrl() + "v3/facility/booking/add";
    }

    public String postNewsfeedFavAdd() {
        return getBaseUrl() + decrypt("");
    }

    public String postNewsfeedFavRemove() {
        return getBaseUrl() + decrypt("");

    }

    public String postNewsfeedFavGet() {
        return getBaseUrl() + decrypt("");
    }

    public String postFacilityFavAdd() {
        return getBaseUrl() + decrypt("");
    }

    public String postFacilityFavDelete() {
        return getBaseUrl() + decrypt("");
    }

    public String getCompetitionRegCheck() {
        return getBaseUrl() + "league/event/register_idv/check";
    }

    public String postFacilityPrefAdd() {
        return getBaseUrl() + decrypt("");
    }

    public String postFacilityPrefDelete() {
        return getBaseUrl() + decrypt("");
    }

    public String postFacilityReleaseMessage() {
        return getBaseUrl() + "facility/booking/release_message";
    }

    public String postFacilityRelease() {
        return getBaseUrl() + "facility/booking/release/";
    }

    public String getFacilitySearch() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityListing() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityPromotionList() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityItems() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityInfo() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilitySlot() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityFav() {
        return getBaseUrl() + "facility/favourite_v2";
    }

    public String getFacilityPref() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMybookAll() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMybookInfo() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMybookMonthly() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMybookPrev() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMybookUpcoming() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityNearby() {
        return getBaseUrl() + "facility/nearby_v2";
    }

    public String getFacilityNearbyPreLogin() {
        return getBaseUrl() + "facility/prelogin/nearby_v2";
    }

    public String getFacilityRecommended() {
        return getBaseUrl() + "facility/recommended_v2";
    }

    public String getFacilityVenue() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityVenueAll() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityVenueInfo() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityActivity() {
        return getBaseUrl() + "facility/activity/";
    }

    public String getFacilityActivityAll() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityMaxDate() {
        return getBaseUrl() + decrypt("");
    }

    public String getFacilityTypeActivityAll() {
        return getBaseUrl() + decrypt("");
    }

    public String getMarketplaceSearchInsurance() {
        return getBaseUrl() + "marketplace/listing/insurance/search";
    }

    public String getMarketplaceDetail() {
        return getBaseUrl() + "marketplace/listing/detail";
    }

    public String getMarketplaceFAQ() {
        return getBaseUrl() + "marketplace/listing/link/faq";
    }

    public String getMarketplacePolicy() {
        return getBaseUrl() + "marketplace/listing/link/listing";
    }

    public String getMarketplaceTNC() {
        return getBaseUrl() + "marketplace/listing/link/tnc";
    }

    public String getMarketplaceShare() {
        return getBaseUrl() + "marketplace/listing/share";
    }

    public String postMarketplaceAddToCart() {
        return getBaseUrl() + "marketplace/listing/insurance/add_to_cart";
    }

    public String getMyVirtualCard() {
        return getBaseUrl() + decrypt("");
    }

    public String getMembershipListing() {
        return getBaseUrl() + "membership/list";
    }

    public String getMembershipTierList() {
        return getBaseUrl() + decrypt("");
    }

    public String getMyHealthMentalWellness() {
        return getBaseUrl() + "myhealth/mental/wellness";
    }

    public String getMyHealthOverviewFeelGood() {
        return getBaseUrl() + "myhealth/overview";
    }

    public String getTeamAction() {
        return getBaseUrl() + "campaign/team/action";
    }

    public String getTeamDelete() {
        return getBaseUrl() + "campaign/team/delete";
    }

    public String getTeamHome() {
        return getBaseUrl() + "campaign/team/v2/dashboard";
    }

    public String getTeamInvite() {
        return getBaseUrl() + "campaign/team/v201810/invite";
    }

    public String getTeamInviteDetail() {
        return getBaseUrl() + "campaign/team/invitation/detail";
    }

    public String getTeamInviteList() {
        return getBaseUrl() + "campaign/team/invitation/list";
    }

    public String getTeamRemove() {
        return getBaseUrl() + "campaign/team/remove";
    }

    public String getTeamValidate() {
        return getBaseUrl() + "campaign/team/v201810/invite/validate";
    }

    public String getEventDetails() {
        return getBaseUrl() + "league/event/detail2";
    }

    public String getEventListing() {
        return getBaseUrl() + decrypt("");
    }

    public String getEventListing2() {
        return getBaseUrl() + "league/event/listing2";
    }

    public String getMyAttendanceListing() {
        return getBaseUrl() + "attendance/my/list";
    }

    public String getDeviceSync() {
        return getBaseUrl() + "myhealth/wearable/device/sync";
    }

    public String getTrackerList() {
        return getBaseUrl() + "myhealth/wearable/device/list";
    }

    public String getTrackerOauthLink() {
        return getBaseUrl() + "myhealth/wearable/device/oauth/link";
    }

    public String getTrackerOauthRegister() {
        return getBaseUrl() + "myhealth/wearable/device/oauth/register";
    }

    public String getTrackerRegister() {
        return getBaseUrl() + "myhealth/wearable/device/register";
    }

    public String getTrackerUnLink() {
        return getBaseUrl() + "myhealth/wearable/device/unlink";
    }

    public String getStepsGoal() {
        return getBaseUrl() + "myhealth/steps/setgoal";
    }

    public String getStepsToday() {
        return getBaseUrl() + "myhealth/steps/today";
    }

    public String getStepsMonth() {
        return getBaseUrl() + "myhealth/steps/month";
    }

    public String getStepsWeek() {
        return getBaseUrl() + "myhealth/steps/week";
    }

    public String getWhatsOn() {
        return getBaseUrl() + decrypt("");
    }

    public String postAddTransferRevamp() {
        return getBaseUrl() + "transfer/add_transfer_revamp";
    }

    public String postConfirmTransferRevamp() {
        return getBaseUrl() + "transfer/confirm_transfer_revamp";
    }

    public String getTransferAmountListing() {
        return getBaseUrl() + "transfer/get_transfer_amount_listing_v2";
    }

    public String postConfirmTransferV2() {
        return getBaseUrl() + decrypt("");
    }

    public String postConfirmTransfer() {
        return getBaseUrl() + decrypt("");
    }

    public String getDonationListing(){
        return getBaseUrl() + "donation/organization_fund/search";
    }

    public String getDonationDetail(){
        return getBaseUrl() + "donation/organization_fund/detail";
    }

    // Campaigns
    public String getGetCampaginClaimSc(){
        return getBaseUrl() + "campaign/user/sc/claim";
    }

    public String getGetCampaginClaimAp(){
        return getBaseUrl() + "campaign/user/ap/claim";
    }

    public String getGetCampaginScan(){
        return getBaseUrl() + "campaign/qr/scan";
    }

    public String getGetCampaginJoin() {
        return getBaseUrl() + "campaign/join";
    }

    public String getGetCampaginLevel() {
        return getBaseUrl() + "campaign/level";
    }

    // Prize
    public String postPrizeBallot() {
        return getBaseUrl() + "campaign/prize/ballot";
    }

    /*
    * Doctor Chat
    * */

    public String getDoctorChatFAQ(){
        return getBaseUrl() + "marketplace/listing/link/faq";
    }

    public String getDoctorChatTNC(){
        return getBaseUrl() + "marketplace/listing/link/tnc";
    }

    public String getDoctorChatPolicy(){
        return getBaseUrl() + "marketplace/listing/link/listing";
    }

    public String getDoctorChatDetail(){
        return getBaseUrl() + "marketplace/listing/detail";
    }
    public String getDoctorChatShare(){
        return getBaseUrl() + "marketplace/listing/share";
    }

    public String postDoctorChatAddToCart(){
        return getBaseUrl() + "marketplace/listing/heartvoice/add_to_cart";
    }

    // OCBC
    public String postOcbcReturnBase(){
        return decrypt("");
    }

    public String postOcbcReturnUrl(){
        return postOcbcReturnBase() + decrypt("");
    }

    public String postOcbcReturnSuccess(){
        return decrypt("");
    }

    public String postOcbcInfo(){
        return "DnduJbtOFRhq+NJDQpwrcDa0mir0YejLwOJO3vk4j1WPkTOCymlD3DR4S5R01orKbzM7206Vs519F3Hi9tddtQ==" + decrypt("");
    }

    // Cart +  Addon
    public String postCartClear(){
        return getBaseUrl() + decrypt("");
    }

    public String postAddonCartRemove(){
        return getBaseUrl() + decrypt("");
    }

    public String postAddonAddToCart(){
        return getBaseUrl() + decrypt("");
    }

    public String getCart(){
        return getBaseUrl() + decrypt("");
    }

    public String getCartExpress(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartInfo(){
        return getBaseUrl() + decrypt("");
    }


    public String postCartRebook(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartEditGym(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartRemoveGym(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartEditPool(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartRemovePool(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartEditSenja(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartRemoveSenja(){
        return getBaseUrl() + decrypt("");
    }


    public String postCartEditFeatured(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartRemoveFeatured(){
        return getBaseUrl() + decrypt("");
    }

    public String postPoolGetAllPreLogin(){
        return getBaseUrl() + "facility/prelogin/pass/allpool";
    }

    public String postPoolGetAll(){return getBaseUrl() +"facility/pass/allpool";}

    public String postGymGetAllPreLogin(){
        return getBaseUrl() + "facility/prelogin/pass/allgym";
    }

    public String postPoolAdd(){
        return getBaseUrl() + decrypt("");
    }

    public String postPoolFeaturedAdd(){
        return getBaseUrl() + decrypt("");
    }

    public String postPoolSenjaAdd(){
        return getBaseUrl() + decrypt("");
    }

    public String postGymAdd(){
        return getBaseUrl() + decrypt("");
    }


    public String postCartEditFacilities(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartRemoveFacility(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartEditMisc(){
        return getBaseUrl() + decrypt("");
    }


    public String postCartExtendExpiry(){
        return getBaseUrl() + decrypt("");
    }

    public String postCartComoPaymentExtendExpiry(){
        return getBaseUrl() + decrypt("");
    }

    public String postHpbConversion() {
        return getBaseUrl() + "partner/hpb/v202010/redeempoints";
    }

    public String postDeleteMember() {
        return getBaseUrl() + decrypt("");
    }

    public String postGetFacilityYouMayLikeThis() {
        return getBaseUrl()+ "facility_v2";
    }

    // Programme
    public String getProgListing() {
        return getBaseUrl() + "program/program_classification/listing";
    }

    public String getProgMyBookingAll() {
        return getBaseUrl() + "program/program_classification/get_current_booking";
    }

    public String getProgMyBookingUPComing() {
        return getBaseUrl() + "program/program_classification/get_upcoming_booking";
    }

    public String getProgMyBookingPrev() {
        return getBaseUrl() + "program/program_classification/get_completed_booking";
    }

    public String getProgInfo() {
        return getBaseUrl() + "program/program_classification/get_program_info";
    }

    public String getProgInfoMore() {
        return getBaseUrl() + "program/program_classification/get_more_info";
    }

    public String getProgMyBookingDetail() {
        return getBaseUrl() + "program/program_classification/get_booking_detail";
    }

    public String getProgrammeMybookMonthly(){
        return getBaseUrl() + decrypt("");
    }

    public String getProgrammeMybookPrev(){
        return getBaseUrl() + decrypt("");
    }

    public String getProgrammePromotionList(){
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeAddWaitingList(){
        return getBaseUrl() + decrypt("");
    }

    public String getPromoCode() {
        return getBaseUrl() + "promo_code/get_promo_code";
    }

    public String getProgramClassificationList() {
        return getBaseUrl() + "program/program_classification/get_classification_list";
    }

    public String getProgramClassificationRecommended() {
        return getBaseUrl() + "program/program_classification/recommended";
    }

    public String getProgramClassificationSearch() {
        return getBaseUrl() + "program/program_classification/search";
    }

    public String getProgramClassificationNearby() {
        return getBaseUrl() + "program/program_classification/nearby";
    }

    public String postProgrammeActivities(){
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeVenues(){
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeInfoMore(){
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeCartRemove(){
        return getBaseUrl() + decrypt("");
    }


    public String postProgrammeBookAdd(){
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeFavDelete(){
        return  getBaseUrl() + decrypt("");
    }

    public String postProgrammeFavAdd() {
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeFavCheck() {
        return getBaseUrl() + decrypt("");
    }

    public String postProgrammeFavGet() {
        return getBaseUrl() + decrypt("");
    }



    //------------------------------------ 1PA ------------------------------------ //
    public String postOnePAValidate() {
        return getOnePABaseUrl() + "api/onepa/accounts/validate";
    }

    public String postOnePAGetTimeslots() {
        return getOnePABaseUrl() + "api/onepa/facilities/timeslots/get";
    }

    public String postOnePADelete() {
        return getBaseUrl() + "facility/onepa/delete";
    }

    public String postOnePABook() {
        return getBaseUrl() + "facility/onepa/book";
    }
    //------------------------------------ End 1PA ------------------------------------ //

    public String postEwalletTopup(){
        return getBaseUrl() + decrypt("");
    }

    public String getTopupList() {
        return getBaseUrl() + decrypt("");
    }


}
