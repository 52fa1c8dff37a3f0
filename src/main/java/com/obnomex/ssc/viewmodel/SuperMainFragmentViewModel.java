/*
 * Acts as a hub of one-shot events shared between a container screen and several child screens,
 * each of which observes the events it needs through the getters. Callers fire events through the
 * command methods, which push fixed integer codes or true flags onto one or more events at once,
 * and observers tell actions apart by the code value, such as 101 versus 102 on the main trigger.
 * Timer text and remaining milliseconds are kept as plain fields that refreshTimer writes before
 * firing, so observers read them through getTime and getMillisUntilFinished when the event
 * arrives. The two back-search-mode events are static and thus shared by every instance.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanCart;

public class SuperMainFragmentViewModel extends BaseViewModel {

    /**
     * Holds "N/A" until the first refreshTimer call; observers of the timer events read it through
     * getTime.
     */
    private String time = "N/A";
    /**
     * Main trigger carrying the codes 101, 102, 111 and 112 posted by the navigation and
     * accessibility methods; its getter exposes it only as read-only LiveData.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerTab = new SingleLiveEvent<>();
    /**
     * trigger1 to trigger5 receive 103, 104 and 105 together, while trigger6 gets 105 only from
     * the two-argument refreshTimer, so the two refreshTimer overloads notify disjoint sets of
     * observers.
     */
    private final SingleLiveEvent<Integer> trigger1 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger2 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger3 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger4 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger5 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger6 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> isFragmentFacilityInSearchMode = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> isFragmentProgrammeInSearchMode = new SingleLiveEvent<>();


    /**
     * Static, so one event is shared across every instance of this view model and outlives any
     * single one; it is created lazily by its getter, so reading the field directly can yield
     * null.
     */
    private static SingleLiveEvent<Integer> triggerBackSearchModeFacility;
    private static SingleLiveEvent<Integer> triggerBackSearchModeProgramme;
    /**
     * Package-private and written only by the two-argument refreshTimer; it stays 0 until then.
     */
    long millisUntilFinished;
    /**
     * Starts empty rather than null, so getCampaignId returns a non-null string unless
     * setCampaignId is given null.
     */
    private String campaignId = "";
    /**
     * Public, and no method in this class fires it, so it is driven only from outside through the
     * field itself.
     */
    public final SingleLiveEvent<Boolean> refreshSingpass = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshSuperMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshFragmentFacility = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshProgrammesFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshDashboardFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshBuyMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshMyHealthMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshCheckSuspendedMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> refreshCheckSuspendedSuperMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedSuperMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedFragmentFacility = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedProgrammesFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedDashboardFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedBuyMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> onViewCreatedMyHealthMainFragment = new SingleLiveEvent<>();
    /**
     * Carries either a cart from cartListUpdate or null from noCartItem, so observers must treat a
     * null value as the empty-cart case.
     */
    private final SingleLiveEvent<BeanCart> cartListenerBuyMainFragment = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> swimGymPosition = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerONPageSelectedFac = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerONPageSelectedProg = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerMenuCheck = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> menuState = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> Accessibility1 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> Accessibility2 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> Accessibility3 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> Accessibility4 = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> Accessibility5 = new SingleLiveEvent<>();

    /**
     * Besides passing the application to the superclass, also stores it in the application field
     * inherited from BaseViewModel.
     */
    public SuperMainFragmentViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Creates the shared event on the first call and returns that same object afterwards, so a
     * value set by any caller reaches observers registered through any instance.
     */
    public static SingleLiveEvent<Integer> getTriggerBackSearchModeFacility() {
        if (triggerBackSearchModeFacility == null) {
            triggerBackSearchModeFacility = new SingleLiveEvent<>();
        }
        return triggerBackSearchModeFacility;
    }

    /**
     * Same lazy creation as the facility variant, with its own separate shared event.
     */
    public static SingleLiveEvent<Integer> getTriggerBackSearchModeProgramme() {
        if (triggerBackSearchModeProgramme == null) {
            triggerBackSearchModeProgramme = new SingleLiveEvent<>();
        }
        return triggerBackSearchModeProgramme;
    }

    /**
     * Uses postValue, so it can be called from a background thread as well as the main thread.
     */
    public void cartListUpdate(BeanCart beanCart) {
        cartListenerBuyMainFragment.postValue(beanCart);
    }

    public SingleLiveEvent<Boolean> getAccessibility1() {
        return Accessibility1;
    }

    public SingleLiveEvent<Boolean> getAccessibility2() {
        return Accessibility2;
    }

    public SingleLiveEvent<Boolean> getAccessibility3() {
        return Accessibility3;
    }

    public SingleLiveEvent<Boolean> getAccessibility4() {
        return Accessibility4;
    }

    public SingleLiveEvent<Boolean> getAccessibility5() {
        return Accessibility5;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public SingleLiveEvent<BeanCart> getCartListenerBuyMainFragment() {
        return cartListenerBuyMainFragment;
    }

    public SingleLiveEvent<Boolean> getIsFragmentFacilityInSearchMode() {
        return isFragmentFacilityInSearchMode;
    }

    public SingleLiveEvent<Boolean> getIsFragmentProgrammeInSearchMode() {
        return isFragmentProgrammeInSearchMode;
    }

    public SingleLiveEvent<Integer> getMenuState() {
        return menuState;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedBuyMainFragment() {
        return onViewCreatedBuyMainFragment;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedDashboardFragment() {
        return onViewCreatedDashboardFragment;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedFragmentFacility() {
        return onViewCreatedFragmentFacility;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedMainFragment() {
        return onViewCreatedMainFragment;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedMyHealthMainFragment() {
        return onViewCreatedMyHealthMainFragment;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedProgrammesFragment() {
        return onViewCreatedProgrammesFragment;
    }

    public SingleLiveEvent<Boolean> getOnViewCreatedSuperMainFragment() {
        return onViewCreatedSuperMainFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshBuyMainFragment() {
        return refreshBuyMainFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshCheckSuspendedMainFragment() {
        return refreshCheckSuspendedMainFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshCheckSuspendedSuperMainFragment() {
        return refreshCheckSuspendedSuperMainFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshDashboardFragment() {
        return refreshDashboardFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshFragmentFacility() {
        return refreshFragmentFacility;
    }

    public SingleLiveEvent<Boolean> getRefreshMyHealthMainFragment() {
        return refreshMyHealthMainFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshProgrammesFragment() {
        return refreshProgrammesFragment;
    }

    public SingleLiveEvent<Boolean> getRefreshSuperMainFragment() {
        return refreshSuperMainFragment;
    }

    public SingleLiveEvent<Integer> getSwimGymPosition() {
        return swimGymPosition;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returned as LiveData so observers cannot set values on it; only the methods of this class
     * fire it.
     */
    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public SingleLiveEvent<Integer> getTrigger1() {
        return trigger1;
    }

    public SingleLiveEvent<Integer> getTrigger2() {
        return trigger2;
    }

    public SingleLiveEvent<Integer> getTrigger3() {
        return trigger3;
    }

    public SingleLiveEvent<Integer> getTrigger4() {
        return trigger4;
    }

    public SingleLiveEvent<Integer> getTrigger5() {
        return trigger5;
    }

    public SingleLiveEvent<Integer> getTrigger6() {
        return trigger6;
    }

    public SingleLiveEvent<Integer> getTriggerMenuCheck() {
        return triggerMenuCheck;
    }

    public SingleLiveEvent<Integer> getTriggerONPageSelectedFac() {
        return triggerONPageSelectedFac;
    }

    public SingleLiveEvent<Integer> getTriggerONPageSelectedProg() {
        return triggerONPageSelectedProg;
    }

    public SingleLiveEvent<Integer> getTriggerTab() {
        return triggerTab;
    }

    /**
     * Posts 102 on the main trigger; showBottomNavigation posts 101 on the same event, and
     * observers choose the action by that value.
     */
    public void hideBottomNavigation() {
        trigger.postValue(102);
    }

    /**
     * Sets 104 on all six timer triggers with setValue, which LiveData only allows on the main
     * thread, unlike the postValue-based methods here.
     */
    public void hideTimer() {
        trigger1.setValue(104);
        trigger2.setValue(104);
        trigger3.setValue(104);
        trigger4.setValue(104);
        trigger5.setValue(104);
        trigger6.setValue(104);
    }

    /**
     * Posting null rather than an empty cart is the signal observers receive when there are no
     * cart items.
     */
    public void noCartItem() {
        cartListenerBuyMainFragment.postValue(null);
    }


    /**
     * Fans a single true flag out to seven per-screen events so each child screen can react to the
     * container's view being created; postValue allows calling it off the main thread.
     */
    public void onViewCreated() {
        onViewCreatedSuperMainFragment.postValue(true);
        onViewCreatedBuyMainFragment.postValue(true);
        onViewCreatedDashboardFragment.postValue(true);
        onViewCreatedFragmentFacility.postValue(true);
        onViewCreatedProgrammesFragment.postValue(true);
        onViewCreatedMyHealthMainFragment.postValue(true);
        onViewCreatedMainFragment.postValue(true);
    }

    /**
     * Posts true to the refresh events of the same seven screens; the two check-suspended refresh
     * events are not included and have to be fired separately.
     */
    public void refresh() {
        refreshSuperMainFragment.postValue(true);
        refreshBuyMainFragment.postValue(true);
        refreshDashboardFragment.postValue(true);
        refreshFragmentFacility.postValue(true);
        refreshProgrammesFragment.postValue(true);
        refreshMyHealthMainFragment.postValue(true);
        refreshMainFragment.postValue(true);
    }

    /**
     * Assigns time and millisUntilFinished before setting 105 on trigger6, because setValue
     * notifies active observers immediately and they read these fields through the getters;
     * reversing the order would hand them the previous values.
     */
    public void refreshTimer(long millisUntilFinished, String time) {
        this.time = time;
        this.millisUntilFinished = millisUntilFinished;
        trigger6.setValue(105);
    }

    /**
     * Updates only the time text and fires 105 on trigger1 to trigger5, leaving
     * millisUntilFinished and trigger6 untouched.
     */
    public void refreshTimer(String time) {
        this.time = time;
        trigger1.setValue(105);
        trigger2.setValue(105);
        trigger3.setValue(105);
        trigger4.setValue(105);
        trigger5.setValue(105);

    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Posts 112 on the main trigger, paired with 111 from setOnAccessibility, and does not touch
     * the five Accessibility events, which this class only exposes through getters.
     */
    public void setOffAccessibility() {
        trigger.postValue(112);
    }

    public void setOnAccessibility() {
        trigger.postValue(111);
    }

    public void showBottomNavigation() {
        trigger.postValue(101);
    }

    /**
     * Sets 103 on all six timer triggers; like hideTimer it uses setValue and so must run on the
     * main thread.
     */
    public void showTimer() {
        trigger1.setValue(103);
        trigger2.setValue(103);
        trigger3.setValue(103);
        trigger4.setValue(103);
        trigger5.setValue(103);
        trigger6.setValue(103);

    }
}
