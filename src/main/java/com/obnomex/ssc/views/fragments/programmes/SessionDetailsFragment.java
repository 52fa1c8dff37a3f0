/*
 * Renders one programme session from the beans given to the constructor and books it through
 * PostProgrammeAddViewModel. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView, and showSession fills them. Adding to the cart sends the programme and instance
 * ids; the view model's trigger then decides what follows. Trigger 1 swaps the Add button for the
 * pay-now/pay-later bar, 2 asks to confirm the email and retries, and 3 shows the server message.
 * Guests are sent to login instead of booking.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanSession;
import com.obnomex.ssc.Objects.BeanTrainer;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.programmes.PostProgrammeAddViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartPaymentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One session (class) of a programme: dates, timings, price, lessons and trainer; adds it to the
 * cart, then offers to pay now or later.
 */
public class SessionDetailsFragment extends GenericFragmentSSC {

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so they are
     * usable only while the view exists.
     */
    MyFontText mtTitle;
    Toolbar toolbar;
    MyFontText mtSessionStartWeek;
    MyFontText mtSessionStartsOn;
    MyFontText mtTimings;
    MyFontText mtTimeSlot;
    MyFontText mtTimeCount;
    MyFontText mtSessionPrice;
    MyFontText mtLessonsCount;
    MyFontText mtRegisterAt;
    LinearLayout llTeacherNotes;
    MyFontText mtTeacherNotes;
    MyFontText mtTeacherNotesDes;
    MyFontText mtLessons;
    MyFontText mtLessonsDateSlot;
    MyFontText mtParticipant;
    ExpandedRecyclerView rvLessons;
    MyFontButton btnAddToCart;
    LinearLayout llBottomPay;
    MyFontText mtExpiryTime;
    MyFontButton btnPayLatter;
    MyFontButton btnPayNow;
    LoadingCompound ld;

    /**
     * Given only through the constructor. beanCost and beanInfoDetails are null-checked where they
     * are read; beanProgram and beanInstance are not.
     */
    private final BeanFacility beanProgram;
    private final BeanInstance beanInstance;
    private final BeanCost beanCost;
    private final BeanInfoDetails beanInfoDetails;
    private Unbinder unbinder;
    private PostProgrammeAddViewModel postProgrammeAddViewModel;

    public SessionDetailsFragment(BeanFacility beanProgram, BeanInstance beanInstance, BeanCost beanCost, BeanInfoDetails beanInfoDetails) {
        this.beanProgram = beanProgram;
        this.beanInstance = beanInstance;
        this.beanCost = beanCost;
        this.beanInfoDetails = beanInfoDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_session_details, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> home().onBackPressed());
        showSession();
        // Must run before the add button can be tapped, because the click handler uses the view
        // model this creates.
        setPostProgrammeAddAPIObserver();
        btnAddToCart.setOnClickListener(v -> {
            // Guests are sent to login and never reach the booking call.
            if (home().isGuest()) {
                home().setFragment(new GuestLoginFragment());
                return;
            }
            postProgrammeAddViewModel.setProgrammeId(String.valueOf(beanProgram.getId()));
            postProgrammeAddViewModel.setInstanceID(String.valueOf(beanInstance.getId()));
            postProgrammeAddViewModel.loadData();
        });
        btnPayNow.setOnClickListener(v -> home().setFragment(new ShoppingCartPaymentFragment()));
        btnPayLatter.setOnClickListener(v -> home().onBackPressed());
    }

    private void showSession() {
        // One try covers the whole fill, so an exception on any field is logged and leaves the
        // fields after it unset.
        try {
            mtTitle.setText(beanProgram.getName());
            mtSessionStartWeek.setText(beanInstance.getDay());
            mtSessionStartsOn.setText("Starts on " + HelperUtils.formatDateTime(beanInstance.getDateStart(), "dd MMM yyyy")
                    + " - ends on " + HelperUtils.formatDateTime(beanInstance.getDateEnd(), "dd MMM yyyy"));
            mtTimings.setText("Timings");
            List<String> timings = beanInstance.getSession_timings();
            // A null timing list shows empty text for both slots and count; a list of three shows
            // them on three lines with "3 timing(s)".
            mtTimeSlot.setText(timings == null ? "" : TextUtils.join("\n", timings));
            mtTimeCount.setText(timings == null ? "" : timings.size() + " timing(s)");
            // The price is chosen in this order: a positive discounted price, then the cost bean's
            // price, then 0. Example: with a discounted price of 0 and a cost of 80, 80 is shown;
            // with a discounted price of 65, 65 is shown whatever the cost.
            double price = beanInstance.getDiscounted_price() > 0 ? beanInstance.getDiscounted_price()
                    : beanCost != null && beanCost.getPrice() != null ? beanCost.getPrice() : 0;
            mtSessionPrice.setText(HelperUtils.formatCurrency(price));
            mtLessonsCount.setText(beanInstance.getNo_of_session() + " lesson(s)");
            // The info-details venue name wins when present; otherwise the instance's own venue
            // name is used.
            mtRegisterAt.setText(beanInfoDetails != null && beanInfoDetails.getVenue_name() != null
                    ? beanInfoDetails.getVenue_name() : beanInstance.getVenueName());
            ArrayList<BeanTrainer> trainers = beanInstance.getTrainerInfo();
            // With no trainers the whole notes block is hidden instead of showing an empty label.
            if (trainers != null && !trainers.isEmpty()) {
                mtTeacherNotes.setText("Trainer");
                List<String> names = new ArrayList<>();
                for (BeanTrainer t : trainers) names.add(t.getName());
                mtTeacherNotesDes.setText(TextUtils.join(", ", names));
            } else {
                llTeacherNotes.setVisibility(View.GONE);
            }
            // The constant is compared first and case is ignored, so a null flag simply hides the
            // participant line.
            if ("Y".equalsIgnoreCase(beanInstance.getIsShowNoParticipant())) {
                mtParticipant.setText(beanInstance.getNo_of_participant() + " / " + beanInstance.getTotal_seats() + " participants");
            } else {
                mtParticipant.setVisibility(View.GONE);
            }
            // A null lesson list becomes an empty one, so the adapter's size and lookups never
            // meet null.
            final List<BeanSession> lessons = beanInstance.getList() == null ? new ArrayList<>() : beanInstance.getList();
            mtLessons.setText("Lessons");
            mtLessonsDateSlot.setText("Date / time");
            rvLessons.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each row uses the platform's single-text layout and is numbered from 1, as in "1.
            // <day, date>  <start> - <end>".
            rvLessons.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    BeanSession s = lessons.get(position);
                    ((TextView) holder.itemView).setText((position + 1) + ". " + HelperUtils.formatDateTime(s.getDateStart(), "EEE, dd MMM yyyy")
                            + "  " + HelperUtils.formatDateTime(s.getTimeStart(), "hh:mm a") + " - " + HelperUtils.formatDateTime(s.getTimeEnd(), "hh:mm a"));
                }

                @Override
                public int getItemCount() {
                    return lessons.size();
                }
            });
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    private void setPostProgrammeAddAPIObserver() {
        // Scoped to this fragment, so a second tap reuses the same model and its last settings,
        // including the email-confirmation flag once it has been set.
        postProgrammeAddViewModel = ViewModelProviders.of(this).get(PostProgrammeAddViewModel.class);
        postProgrammeAddViewModel.getIsLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) ld.showLoading();
            else ld.hide();
        });
        postProgrammeAddViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        postProgrammeAddViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        postProgrammeAddViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        postProgrammeAddViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> Helper.showAlert(getActivity(), error.getMessage()));
        postProgrammeAddViewModel.getTrigger().observe(getViewLifecycleOwner(), trigger -> {
            if (trigger == 1) {
                // Queues a cart listing refresh so the cart picks up the new item.
                home().getThreadSyncNo2ViewModel().addJob("GET_CART_LISTING");
                btnAddToCart.setVisibility(View.GONE);
                llBottomPay.setVisibility(View.VISIBLE);
                // On success, the server's message fills the expiry text in the pay bar.
                mtExpiryTime.setText(postProgrammeAddViewModel.getMessage());
            } else if (trigger == 2) {
                // The server asks to confirm the email on the account before booking.
                HelperUtils.confirm(getActivity(), "", postProgrammeAddViewModel.getMessage(), () -> {
                    // The flag is set before the retry so the second loadData carries the
                    // confirmation.
                    postProgrammeAddViewModel.setNeedConfirmEmail(true);
                    postProgrammeAddViewModel.loadData();
                });
            } else if (trigger == 3) {
                Helper.showAlert(getActivity(), postProgrammeAddViewModel.getMessage());
            }
        });
    }
}
