/*
 * Shows a booking pass's QR code in a full-screen dialog, with a pager holding one page per unit
 * of the pass quantity. The caller sets the pass with setmPass, and optionally a dismiss listener,
 * before the view is created. onViewCreated sizes the card, creates the DialogPasseViewModel and
 * registers observers; initData then styles the card and asks the view model for either static
 * per-pass codes or a dynamic code. When the view model signals content, the pager is built:
 * dynamic pages draw a generated bitmap, and a CountDownTimer runs to the expiry stored in
 * Preference. The timer is cancelled in onStop and recomputed from that stored expiry in onStart.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Interface.DialogListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.booking_passes.DialogPasseViewModel;

import java.util.ArrayList;
import java.util.Calendar;

public class QrcodeDialogFragment extends DialogFragment {

    /**
     * Views bound by ButterKnife from the layout inflated in onCreateView. They stay
     * package-private because the binding class assigns them directly, and they are null until
     * binding.
     */
    RelativeLayout RLayoutBg2, RLayoutBg1;
    MyFontText tvType, tvScanLable, tvName, tvTime;
    LinearLayout LLayout;
    /**
     * Read by onViewCreated, initData and the pager adapter without null checks, so setmPass must
     * run before the dialog's view is created.
     */
    private BeanPass pass;
    LoadingCompound ld;
    View lintView;
    /**
     * Optional; told when the dialog is dismissed.
     */
    private DialogListener listener;
    RelativeLayout containt;
    LinearLayout LLContent;
    ImageButton btnLeft, btnRight;
    ViewPager vpQrcode;

    private LayoutInflater layoutInflater;
    /**
     * Nothing in this class changes it, so the first counter from initData always reads "1/N",
     * e.g. "1/3 passes" for a quantity of 3.
     */
    private int index = 0;

    /**
     * Copied from the view model when showContent turns true; checkQRButtons and static pages
     * index into it, so they rely on that copy happening first.
     */
    private ArrayList<BeanPassDetails> mDetails;

    private DialogPasseViewModel dialogPasseViewModel;

    /**
     * At most one countdown runs, because startTimer cancels the previous one. A non-null value is
     * what tells onStart that a dynamic code has been shown and needs resuming.
     */
    private CountDownTimer qrCodeTimer;

    /**
     * Last image handed to startTimer; onStart restarts the timer only when both this and the
     * timer are set.
     */
    private ImageView qrCodeTimerImage;

    /**
     * True once the dynamic code has passed its expiry or failed to render; only then does tapping
     * the code fetch a new one.
     */
    private boolean qrCodeisExpired = false;

    public void setmPass(BeanPass pass) {
        this.pass = pass;
    }

    /**
     * getDialog() must be non-null here, so the fragment has to be shown as a dialog. The window's
     * content view only supplies layout params and is not attached to; the transparent background
     * and match-parent size let the layout draw its own card.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragment_new_passe_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        ButterKnife.bind(this, view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Tells the optional listener after the framework's own dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the countdown stopped in onStop, or shows the refresh icon if the code expired
        // meanwhile.
        if (qrCodeTimer != null && qrCodeTimerImage != null) {
            // Remaining time comes from the expiry saved when the code arrived; e.g. an expiry
            // 45,000 ms after now gives a 45-second timer, the long being cast to int for
            // startTimer.
            long remaining = Preference.getInstance(getActivity()).getQRCodeExpiry() - Calendar.getInstance().getTimeInMillis();
            if (remaining > 0) {
                startTimer(qrCodeTimerImage, (int) remaining);
            } else {
                qrCodeisExpired = true;
                // Only pages the pager currently holds as children are updated; with the offscreen
                // limit of 1 these are the shown page and its neighbours.
                for (int i = 0; i < vpQrcode.getChildCount(); i++)
                    ((ImageView) vpQrcode.getChildAt(i).findViewById(R.id.dialog_passe_img_qrcodedynamic)).setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
            }
        }
    }

    /**
     * Cancelling here stops onFinish from firing while the dialog is not visible; onStart
     * recomputes the remaining time instead of reusing the old countdown.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * Exceptions are logged rather than thrown, so the lifecycle callbacks that call this cannot
     * fail on it.
     */
    private void cancelTimer() {
        try {
            if (qrCodeTimer != null) {
                qrCodeTimer.cancel();
            }
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setAPIObserver creates dialogPasseViewModel, which is null before it, and
        // the view model needs the pass before initData starts any load.
        initUI();
        setAPIObserver();
        dialogPasseViewModel.setmPass(pass);
        initData();

        // The containers keep click listeners for dismissing and for swallowing taps, but this
        // delegate hides the click action and clickable state from accessibility services so they
        // are not announced as buttons.
        View.AccessibilityDelegate disableA11yOnContainer = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        };
        containt.setAccessibilityDelegate(disableA11yOnContainer);
        LLContent.setAccessibilityDelegate(disableA11yOnContainer);

        // A tap on the outer container, outside the card, closes the dialog.
        containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the card clickable, so taps on it are consumed there instead of
        // reaching the outer container and dismissing.
        LLContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the adapter's range, and the resulting page change
                // updates the arrows through onPageSelected.
                vpQrcode.setCurrentItem((vpQrcode.getCurrentItem() - 1));
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpQrcode.setCurrentItem((vpQrcode.getCurrentItem() + 1));
            }
        });
    }

    /**
     * Clamps the position into 0..size-1 of mDetails, then hides the left arrow on the first page
     * and the right arrow on the last, showing both in between. With 3 details, 0 hides left, 2
     * hides right and 1 shows both. A single-detail list takes the first branch at position 0.
     */
    private void checkQRButtons(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > mDetails.size() - 1)
            position = mDetails.size() - 1;


        if (position == 0) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.VISIBLE);
        } else if (position == mDetails.size() - 1) {
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.GONE);
        }else {
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the labels from the pass, picks card backgrounds by colour scheme, and starts the
     * load. A pass type name containing "Swim" (case-sensitive) takes the swim branch; every other
     * name takes the gym branch.
     */
    private void initData() {
        // Already checked-in passes tell the user to exit, others to enter; the spaces pad the
        // word inside the scan label.
        String inOut = pass.isCheckedInPass() ? " exit " : " enter ";
        // A name2 equal to the text "null", in any case, shows as blank.
        String name2 = !pass.getName2().equalsIgnoreCase("null") ? pass.getName2() : "";
        tvType.setText(pass.getName1() + "\n" + pass.getDescShort() + "\n" + name2);


        String place = null;
        if (pass.getPassTypeName().contains("Swim")) {

            // Single swim passes with more than one unit show a counter and both arrows; other
            // swim passes show the expiry date instead.
            if(pass.getPassType().equalsIgnoreCase("single"))
            {
                if (pass.getQty() > 1) {
                    String qty = String.valueOf(pass.getQty());
                    tvTime.setText( (index + 1) + "/" + qty + " passes");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (!TextUtils.isEmpty(pass.getExpiredAt())) {

                    try {
                        // Reformats the stored "yyyy-MM-dd HH:mm:ss" text to "dd MMM yyyy"; a
                        // parse failure blanks the label instead of leaving the layout's text.
                        String showDate = HelperUtils.formatDateTime(pass.getExpiredAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                        tvTime.setText("Expiry: " + showDate);
                    } catch (Exception ex) {
                        tvTime.setText("");
                    }
                }
            }


            // The scheme match ignores case; anything other than child or senior, including an
            // unknown value, gets the adult drawables.
            if (pass.getColorSchemel().equalsIgnoreCase("child")) {
                RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_child);
                tvName.setText("Swim Pass");
                lintView.setBackgroundResource(R.drawable.shap_multiple_child);
            } else if (pass.getColorSchemel().equalsIgnoreCase("senior")) {
                RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_citizen);
                tvName.setText("Swim Pass");
                lintView.setBackgroundResource(R.drawable.shap_multiple_citizen);
            } else {
                RLayoutBg1.setBackgroundResource(R.drawable.single_entry_adult);
                tvName.setText("Swim Pass");
                lintView.setBackgroundResource(R.drawable.shap_single_adult);

            }
            place = " swimming pool ";
            // Swim passes load the static detail data unless the user is a parent and the pass has
            // no QR code; only that combination fetches a dynamic code for the logged-in profile
            // id.
            if (!Preference.getInstance(getActivity()).isParent() || pass.isHasQrcode()) {
                dialogPasseViewModel.setVcardQrCode(false);
                dialogPasseViewModel.loadDetailData();
            } else {
                dialogPasseViewModel.setVcardQrCode(true);
                dialogPasseViewModel.loadVCardData(Preference.getInstance(getActivity()).getUserLogin().getResults().getProfileId());
            }
        } else {
            if (pass.getColorSchemel().equalsIgnoreCase("child")) {
                RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_child);
                tvName.setText("Gym Pass");
                lintView.setBackgroundResource(R.drawable.shap_multiple_child);
            } else if (pass.getColorSchemel().equalsIgnoreCase("senior")) {
                RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_citizen);
                tvName.setText("Gym Pass");
                lintView.setBackgroundResource(R.drawable.shap_multiple_citizen);
            } else {
                String colorSql = pass.getColorSchemel();
                if (colorSql.equalsIgnoreCase("student"))
                    ;
                RLayoutBg1.setBackgroundResource(R.drawable.single_entry_adult);
                tvName.setText("Gym Pass");
                lintView.setBackgroundResource(R.drawable.shap_single_adult);

            }
            place = " ActiveSG Gym";
            if (!TextUtils.isEmpty(pass.getExpiredAt())) {
                try {
                    String showDate = HelperUtils.formatDateTime(pass.getExpiredAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                    tvTime.setText("Expiry: " + showDate);
                } catch (Exception ex) {
                    tvTime.setText("");
                }
            }

            // Gym passes use the dynamic code whenever the pass has no QR code, whatever the
            // parent flag.
            if (pass.isHasQrcode()) {
                dialogPasseViewModel.setVcardQrCode(false);
                dialogPasseViewModel.loadDetailData();
            } else {
                dialogPasseViewModel.setVcardQrCode(true);
                dialogPasseViewModel.loadVCardData(Preference.getInstance(getActivity()).getUserLogin().getResults().getProfileId());
            }
        }
            // For a checked-in swim pass this reads "Scan this QR code to exit  swimming pool ",
            // the padding of both parts giving a double space.
            tvScanLable.setText("Scan this QR code to" + inOut + place);
    }

    /**
     * Sets both card halves to the device width minus a 20 dp margin so they line up, e.g. a 1080
     * px screen and a margin of 60 px give 1020 px. The casts need both views to sit in a
     * LinearLayout, and the adult background is a default that initData may replace.
     */
    private void initUI() {
        int width = Helper.getDeviceWidth(getActivity()) - Helper.dpToPx(getActivity(), 20);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) RLayoutBg1.getLayoutParams();
        params.width = width;
        RLayoutBg1.setLayoutParams(params);
        RLayoutBg1.setBackgroundResource(R.drawable.single_entry_adult);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) RLayoutBg2.getLayoutParams();
        params2.width = width;
        RLayoutBg2.setLayoutParams(params2);
        RLayoutBg2.setBackgroundResource(R.drawable.passe_bottom);
    }

    public void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    private void setAPIObserver() {

        // Scoped to this fragment, so it outlives configuration changes with it; the observers
        // below use the fragment as lifecycle owner.
        dialogPasseViewModel = ViewModelProviders.of(this).get(DialogPasseViewModel.class);



        dialogPasseViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Errors that arrive while the dialog is not visible are dropped, not queued.
                if (isVisible()) {
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                }
            }
        });
        dialogPasseViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if (state)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        dialogPasseViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value builds the pager; false leaves the current pages untouched.
                if (aBoolean) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mDetails = dialogPasseViewModel.getmDetails();
                                // A dynamic code's lifetime counts from its arrival, so it is saved
                                // once here, not again by each page the pager makes later.
                                if (dialogPasseViewModel.isVcardQrCode())
                                    Preference.getInstance(getActivity()).saveQRCodeExpiry(dialogPasseViewModel.getDynamicQR().getResults().getExpiry());
                                // The pager starts on page 0, so the left arrow starts hidden; the
                                // right arrow keeps whatever initData or the layout set.
                                btnLeft.setVisibility(View.GONE);
                                // The page count is the pass quantity, so each unit gets a page.
                                // Dynamic pages all show the same code, while static pages take
                                // the URL at their index in mDetails.
                                vpQrcode.setAdapter(new PagerAdapter() {
                                    @Override
                                    public int getCount() {
                                        return pass.getQty();
                                    }

                                    @Override
                                    public boolean isViewFromObject(View view, Object o) {
                                        // Each page's key object is its view itself, as returned
                                        // by instantiateItem.
                                        return view == o;
                                    }

                                    @Override
                                    public void destroyItem(ViewGroup container, int position, Object object) {

                                    }

                                    @Override
                                    public Object instantiateItem(ViewGroup container, final int position) {
                                        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = layoutInflater.inflate(R.layout.fragment_new_passe_vpimageview, container, false);
                                        ImageView image = (ImageView) view.findViewById(R.id.dialog_passe_img_qrcode);
                                        ImageView imageDynamic = (ImageView) view.findViewById(R.id.dialog_passe_img_qrcodedynamic);
                                        try {

                                            if (dialogPasseViewModel.isVcardQrCode()) {
                                                try {
                                                    // Stops any countdown started for a previously drawn
                                                    // page before this one starts its own.
                                                    cancelTimer();
                                                    // The timer runs against the expiry saved when the
                                                    // code arrived, not the response directly.
                                                    Bitmap myBitmap = Helper.generateQRCodeBitMap2(getActivity(), dialogPasseViewModel.getDynamicQR().getResults().getData());
                                                    BitmapDrawable dw = new BitmapDrawable(getResources(), myBitmap);
                                                    // A freshly drawn code counts as valid until the
                                                    // expiry check below says otherwise.
                                                    qrCodeisExpired = false;
                                                    imageDynamic.setImageDrawable(null);
                                                    imageDynamic.setImageDrawable(dw);
                                                    Calendar cal = Calendar.getInstance();
                                                    long expiryTimeStamp = Preference.getInstance(getActivity()).getQRCodeExpiry();
                                                    // If the saved expiry is still ahead, the timer runs
                                                    // for the difference, e.g. 30,000 ms ahead gives a
                                                    // 30-second countdown; otherwise the refresh icon is
                                                    // shown at once.
                                                    if (expiryTimeStamp > cal.getTimeInMillis()) {
                                                        long diffTimerVal = expiryTimeStamp - cal.getTimeInMillis();
                                                        startTimer(imageDynamic, (int) diffTimerVal);
                                                    } else {
                                                        qrCodeisExpired = true;
                                                        imageDynamic.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                                                    }

                                                } catch (Exception e) {
                                                    // Any failure while generating the bitmap or reading
                                                    // the expiry shows the refresh icon and marks the
                                                    // code expired, so a tap can retry.
                                                    imageDynamic.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                                                    qrCodeisExpired = true;
                                                }

                                                image.setVisibility(View.GONE);
                                                imageDynamic.setVisibility(View.VISIBLE);
                                                // A tap before expiry does nothing. After expiry it
                                                // requests a new dynamic code, and when showContent
                                                // fires again a new adapter is set, the new expiry
                                                // is saved and the pages are redrawn.
                                                imageDynamic.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (qrCodeisExpired) {
                                                            dialogPasseViewModel.setVcardQrCode(true);
                                                            dialogPasseViewModel.loadVCardData(Preference.getInstance(getActivity()).getUserLogin().getResults().getProfileId());
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Static codes load from the URL of this page's
                                                // detail; errors here are logged and the page is
                                                // still added.
                                                com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), mDetails.get(position).getQrUrl(), image);
                                                image.setVisibility(View.VISIBLE);
                                                imageDynamic.setVisibility(View.GONE);
                                            }
                                        } catch (Exception ex) {
                                            Helper.logException(getActivity(), ex);
                                        }
                                        // The page must be added to the container before it is
                                        // returned, as the PagerAdapter contract requires.
                                        container.addView(view);
                                        return view;
                                    }
                                });
                                // Keeps one page on each side alive; the expiry loops in onStart
                                // and onFinish reach only these attached pages.
                                vpQrcode.setOffscreenPageLimit(1);
                                vpQrcode.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        checkQRButtons(position);
                                        String qty = String.valueOf(pass.getQty());
                                        tvTime.setText((position + 1) + "/" + qty + " passes");
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Replaces any running countdown with one lasting timerVal milliseconds, and records the image
     * so onStart can resume with it. Failures are logged rather than thrown.
     */
    private void startTimer(final ImageView ivQRCode, int timerVal) {
        try {
            qrCodeTimerImage = ivQRCode;
            if (qrCodeTimer != null) {
                qrCodeTimer.cancel();
            }
            // Ticks every second only for logging; at finish every page's image switches to the
            // refresh icon, as all pages show the same code.
            qrCodeTimer = new CountDownTimer(timerVal, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.e("onTick: ", "" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    try {
                        for (int i = 0; i < vpQrcode.getChildCount(); i++)
                            ((ImageView) vpQrcode.getChildAt(i).findViewById(R.id.dialog_passe_img_qrcodedynamic)).setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        // Once set, a tap on any page's code requests a new one.
                        qrCodeisExpired = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            qrCodeTimer.start();
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }
}
