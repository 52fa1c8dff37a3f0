/*
 * Collects a child's ID number, date of birth, gender, citizenship, race and optional photo, then
 * has CheckAccountViewModel check the ID before the parent AddChildFragment moves on. Picked
 * values go into an AddChildFromViewModel scoped to that parent, so any code using the parent as
 * its ViewModel scope gets the same instance. The check, citizenship and race view models are
 * scoped to this fragment and observed with the view's lifecycle. onViewCreated wires the date
 * picker and gender list, then the field listeners, then each observer before its loadData, then
 * the citizenship and race dropdowns. Next is enabled only while ID, gender and date are filled,
 * and a SUCCESS_CHECKING trigger calls changeNextPage.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.CitizenshipViewModel;
import com.obnomex.ssc.viewmodel.RaceViewModel;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.SimpleObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ChildMoreAboutFragment extends GenericFragmentSSC {

    /**
     * Backing list for the gender dropdown. populateGender clears and refills this same instance,
     * so repeated calls never add duplicates.
     */
    private ArrayList<BeanType> mGender = new ArrayList<BeanType>();

    @BindView(R.id.ivChildAvatar)
    ImageView ivChildAvatar;

    @BindView(R.id.edtIdNumber)
    ClearableEditText edtIdNumber;

    @BindView(R.id.edtDob)
    MyEdittext edtDob;

    @BindView(R.id.actGender)
    ClearableAutoCompleteTextViewAsDropDown actGender;

    @BindView(R.id.actCitizenship)
    ClearableAutoCompleteTextViewAsDropDown actCitizenship;

    @BindView(R.id.actRace)
    ClearableAutoCompleteTextViewAsDropDown actRace;

    @BindView(R.id.mbNext)
    MyFontButton mbNext;

    @BindView(R.id.tiIdNumber)
    CustomTextInputLayout tiIdNumber;
    @BindView(R.id.tiDob)
    CustomTextInputLayout tiDob;
    @BindView(R.id.tiGender)
    CustomTextInputLayout tiGender;
    @BindView(R.id.tiCitizenship)
    CustomTextInputLayout tiCitizenship;
    @BindView(R.id.tiRace)
    CustomTextInputLayout tiRace;
    Unbinder unbinder;
    private View rootView;
    private DatePickerDialog datePickerDialog;
    /**
     * File of the picked or captured avatar. Next passes its absolute path to the shared view
     * model only when it is non-null, so the photo stays optional.
     */
    private File imagePhoto;
    /**
     * Set by the one-argument constructor. After the framework recreates the fragment through
     * the no-argument constructor it is null until initUI takes it from getParentFragment().
     */
    private AddChildFragment addChildFragment;
    /**
     * Grey dot shown at the right end of a field while it is unfocused. It must be loaded before
     * setListener runs, because setListener reads it straight away.
     */
    public Drawable imgDot;
    /**
     * Takes focus away from a dropdown field when it is tapped, so the text field never keeps the
     * cursor or opens the keyboard.
     */
    @BindView(R.id.LLDummyFocusView)
    LinearLayout LLDummyFocusView;
    /**
     * Index of the item picked in each dropdown; -1 means nothing has been picked from the list
     * yet. validate reads these values, not the text, to tell a picked item from typed text.
     */
    private int citizenSelectedPosition = -1;
    private int raceSelectedPosition = -1;
    private int genderSelectedPosition = -1;

    private CheckAccountViewModel checkAccountViewModel;
    /**
     * Scoped to the parent fragment in initUI, not to this one, so the values written here are
     * kept at the parent's scope.
     */
    private AddChildFromViewModel addChildFromViewModel;
    private CitizenshipViewModel citizenshipViewModel;
    private List<BeanType> citizenshipList;

    private RaceViewModel raceViewModel;
    private List<BeanType> raceList;
    /**
     * Takes SimpleObject items because its list comes from raceViewModel.getRaceList(), not from
     * the BeanType list in raceList.
     */
    private SelectionAdapter2<SimpleObject> adapterRace;
    private SelectionAdapter2<BeanType> adapterGender;
    private SelectionAdapter2<BeanType> adapterCitizenship;

    /**
     * The no-argument form is the one the framework calls when it recreates the fragment; initUI
     * then finds the parent itself.
     */
    public ChildMoreAboutFragment() {
    }

    public ChildMoreAboutFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    /**
     * Resolves the parent, gets the shared view model, applies the button font to the five input
     * layouts, builds the date picker and sets up the gender dropdown. onViewCreated calls it
     * before setListener.
     */
    private void initUI() {
        if (addChildFragment == null) {
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        // Must come after the parent is resolved, since ViewModelProviders.of needs the parent as
        // its scope; a null parent here would throw.
        addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        tiIdNumber.setTypeface(typeFace);
        tiDob.setTypeface(typeFace);
        tiGender.setTypeface(typeFace);
        tiCitizenship.setTypeface(typeFace);
        tiRace.setTypeface(typeFace);
        // Today's date; the picker opens on it and uses it as the upper end of the selectable
        // range.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int i, int i1, int i2) {
                // The picker gives a 0-based month, hence the + 1. Picking 5 March 2018 gives
                // i=2018, i1=2, i2=5, which stores "2018-03-05" in the view model and shows
                // "05/03/18" in the field. Only the date parts are formatted, so the time of day
                // kept from now() has no effect.
                DateTime dob = DateTime.now()
                        .withYear(i)
                        .withMonthOfYear(i1 + 1)
                        .withDayOfMonth(i2);
                addChildFromViewModel.getDob().setValue(HelperUtils.formatDateTime(dob, "yyyy-MM-dd"));
                edtDob.setText(HelperUtils.formatDateTime(dob, "dd/MM/yy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The range passed runs from today's day and month 100 years back up to today.
        datePickerDialog.setDateRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Gender is a fixed two-item list built locally, unlike citizenship and race, which come
        // from their view models.
        adapterGender = new SelectionAdapter2<>(getActivity(), populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one);
        adapterGender.setPrimaryTextColor(Color.BLACK);
        adapterGender.setSpinnerLayout(true);
        actGender.setAdapter(adapterGender);
        actGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Records the pick so validate accepts the gender; typed text alone leaves this at
                // -1.
                genderSelectedPosition = position;

                // set focus
                if (HelperUtils.isEmpty(edtDob)) {
                    // Moves on to the date field only while it is still empty, so a date that is
                    // already set keeps its place in the flow.
                    edtDob.requestFocus();
                }
            }
        });
        // Both opening and closing the list set black text again and redraw the rows.
        actGender.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK);
                adapterGender.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK);
                adapterGender.notifyDataSetChanged();
            }
        });
        actGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on finger-up: moves focus to the dummy view, hides the keyboard and
                // opens the list, then passes the event to the view's own handleTouch.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actGender.showDropDown();
                    actGender.handleTouch(view, motionEvent);
                }

                // Consumes every touch event, so the field's default editing touch handling never
                // runs and the keyboard doesn't appear from a tap.
                return true;
            }
        });

    }

    /**
     * Sets the dot icons, focus listeners, photo click, the text watchers that gate Next, and the
     * Next click handler. It depends on imgDot and on checkAccountViewModel being set before Next
     * can be pressed.
     */
    private void setListener() {
        actCitizenship.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
        // The dot is hidden while the field has focus and shown again when focus leaves. Any
        // exception is logged rather than thrown.
        actCitizenship.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus)
                        actCitizenship.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    else
                        actCitizenship.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        actGender.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
        // Unlike citizenship and race, the gender, ID and date fields also forward each focus
        // change to the parent's allFieldOnFocusListener before toggling their dot.
        actGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((AddChildFragment) getParentFragment()).allFieldOnFocusListener.onFocusChange(v, hasFocus);
                try {
                    if (hasFocus)
                        actGender.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    else
                        actGender.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        actRace.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
        actRace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus)
                        actRace.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    else
                        actRace.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Tapping the avatar opens the camera-or-gallery chooser.
        ivChildAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPickerImage();
            }
        });
        edtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables Next only when this field, gender and the date field are all non-empty.
                // It only toggles enabled; checkStateButtonNext, which runs after it from the
                // after-text listener, also sets the background.
                if (!HelperUtils.isEmpty(charSequence.toString()) && !HelperUtils.isEmpty(actGender.getText().toString()) && !HelperUtils.isEmpty(edtDob.getText().toString())) {
                    mbNext.setEnabled(true);
                } else {
                    mbNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtIdNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
        edtIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((AddChildFragment) getParentFragment()).allFieldOnFocusListener.onFocusChange(v, hasFocus);
                try {
                    if (hasFocus)
                        edtIdNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    else
                        edtIdNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        edtDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the ID watcher, seen from the date field: date, ID and gender must
                // all be non-empty.
                if (!HelperUtils.isEmpty(charSequence.toString()) && !HelperUtils.isEmpty(edtIdNumber.getText().toString()) && !HelperUtils.isEmpty(actGender.getText().toString())) {
                    mbNext.setEnabled(true);
                } else {
                    mbNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtDob.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
        edtDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((AddChildFragment) getParentFragment()).allFieldOnFocusListener.onFocusChange(v, hasFocus);
                try {
                    if (hasFocus)
                        edtDob.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    else
                        edtDob.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Nothing is written to the view models unless validate passes. Then avatar, ID,
        // citizenship, race and gender are copied into the shared view model, and the ID and date
        // are sent for checking.
        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (imagePhoto != null) {
                        addChildFromViewModel.getChildAvatar().setValue(imagePhoto.getAbsolutePath());
                    }
                    // validate already rejects an empty ID, so this return is only reached if the
                    // field is cleared between the two checks.
                    if (HelperUtils.isEmpty(edtIdNumber.getText().toString())) {
                        return;
                    } else {
                        addChildFromViewModel.getIdNumber().setValue(edtIdNumber.getText().toString());
                    }
                    if (citizenshipList != null) {
                        // Matches the typed citizenship name to an entry case-insensitively. There
                        // is no break, so the last matching entry wins. With no match, the view
                        // model keeps its previous citizenship ID.
                        for (BeanType type : citizenshipList) {
                            if (type.getName().compareToIgnoreCase(actCitizenship.getText().toString()) == 0) {
                                addChildFromViewModel.getCitizenshipId().setValue(type.getTypeId());
                            }
                        }
                    }
                    if (raceList != null) {
                        // Same case-insensitive name lookup for race, using raceList, which holds
                        // the list from the race observer.
                        for (BeanType type : raceList) {
                            if (type.getName().compareToIgnoreCase(actRace.getText().toString()) == 0) {
                                addChildFromViewModel.getRaceId().setValue(type.getTypeId());
                            }
                        }
                    }
                    if (!HelperUtils.isEmpty(actGender.getText().toString())) {
                        // Only "Male", in any letter case, maps to "M"; any other non-empty text
                        // maps to "F". An empty field leaves the stored gender as it was.
                        addChildFromViewModel.getGender().setValue(actGender.getText().toString().compareToIgnoreCase("Male") == 0 ? "M" : "F");
                    }
                    // The date comes from the shared view model in yyyy-MM-dd form, which only the
                    // date picker writes. The field's dd/MM/yy text is never sent.
                    checkAccountViewModel.setTypeCheck(2);
                    checkAccountViewModel.setDob(addChildFromViewModel.getDob().getValue());
                    checkAccountViewModel.setIdType("e1_sid");
                    checkAccountViewModel.setIdentityNumber(addChildFromViewModel.getIdNumber().getValue());
                    // The result arrives through the observers set in setCheckAccountAPIObserver:
                    // loading state, error message and trigger.
                    checkAccountViewModel.loadData();
                }
            }
        });
    }

    /**
     * Enables Next only if ID, gender and date are all non-empty, and swaps the button background
     * to match. The three after-text listeners in onViewCreated call it.
     */
    public void checkStateButtonNext() {
        boolean isEnable = true;
        if (HelperUtils.isEmpty(edtIdNumber)) {
            isEnable = false;
        }
        if (HelperUtils.isEmpty(actGender)) {
            isEnable = false;
        }
        if (HelperUtils.isEmpty(edtDob)) {
            isEnable = false;
        }
        if (isEnable) {
            mbNext.setEnabled(true);
            mbNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        } else {
            mbNext.setEnabled(false);
            mbNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    public void launchPickerImage() {
        // Registers the callback before the chooser opens, so the result of a camera or gallery
        // launch is delivered to it.
        home().setEasyImageListener(new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                try {
                    // The format is chosen by a case-sensitive search for ".jpg" or ".jpeg"
                    // anywhere in the path; anything else, including ".JPG", is compressed as PNG.
                    // The file is compressed in place at its path, with the arguments 1000, 1000,
                    // 2000 and 100.
                    if (imageFile.getAbsolutePath().contains(".jpg") || imageFile.getAbsolutePath().contains(".jpeg")) {
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.JPEG);
                    } else {
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.PNG);
                    }
                    // Set only after compression succeeds; if compression throws, the catch logs
                    // it and imagePhoto and the preview stay as they were.
                    imagePhoto = imageFile;
                    ImageHelper.loadImage(getActivity(), imageFile, ivChildAvatar);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            @Override
            public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(error, source, type);
            }
        });
        // Item 0 of R.array.imageSource opens the camera and item 1 opens the gallery. Cancel or
        // tapping outside just closes the dialog.
        AlertDialog.Builder b = HelperUtils.buildAlert(getActivity(), "Select image source", null);
        b.setItems(R.array.imageSource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Both choices ask for the same three permissions, and the picker opens
                        // only when all are granted or already held. A refusal does nothing.
                        checkPermissions(Arrays.asList(new String[]{"android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}), new PermissionListener() {
                            @Override
                            public void onCheckPermission(String perms, boolean isALlPermissionGranted) {
                                if (isALlPermissionGranted) {
                                    EasyImage.openCamera(getActivity(), 0);
                                }
                            }

                            @Override
                            public void onPermissionALreadyGranted() {
                                EasyImage.openCamera(getActivity(), 0);
                            }

                            @Override
                            public void onUserNotGrantedThePermission() {
                            }
                        });
                        break;
                    case 1:
                        checkPermissions(Arrays.asList(new String[]{"android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}), new PermissionListener() {
                            @Override
                            public void onCheckPermission(String perms, boolean isALlPermissionGranted) {
                                if (isALlPermissionGranted) {
                                    EasyImage.openGallery(getActivity(), 0);
                                }
                            }

                            @Override
                            public void onPermissionALreadyGranted() {
                                EasyImage.openGallery(getActivity(), 0);
                            }

                            @Override
                            public void onUserNotGrantedThePermission() {
                            }
                        });
                        break;
                }
            }
        });
        b.setNeutralButton(android.R.string.cancel, null);
        b.setCancelable(true);
        b.show();
    }

    /**
     * Handles results that carry HelperUtils.PICK_IMAGE as the request code. The file is resolved
     * from the returned URI when there is one, and from ImageHelper's two-argument form otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HelperUtils.PICK_IMAGE) {
            if (data != null) {
                if (data.getAction() != null) {
                    String action = data.getAction();
                    if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                    }
                }
            }

            Uri uri = data == null ? null : data.getData();

            imagePhoto = uri != null ? ImageHelper.getImageFile(getActivity(), ivChildAvatar, uri)
                    : ImageHelper.getImageFile(getActivity(), ivChildAvatar);
            try {
                // Compression is given the URI string, not the resolved file's path. With no URI,
                // calling toString throws inside the try, so the exception is logged and only the
                // resolved file is kept.
                if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")) {
                    ImageHelper.compressImage(uri.toString(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.JPEG);
                } else {
                    ImageHelper.compressImage(uri.toString(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.PNG);
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }


    /**
     * Clears the error state of all five input layouts; any exception is logged.
     */
    public void onChangePage() {
        try {
            tiCitizenship.setErrorEnabled(false);
            tiDob.setErrorEnabled(false);
            tiGender.setErrorEnabled(false);
            tiIdNumber.setErrorEnabled(false);
            tiRace.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_more_about, container, false);
        // Binds the annotated views to this inflated layout; the Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onResumePage() {
        // Waits 500 ms, then forces the keyboard open and focuses the ID field, but only while the
        // ID is still empty. Exceptions, for example from a fragment that is no longer attached,
        // are logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (HelperUtils.isEmpty(edtIdNumber)) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtIdNumber.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 500);
    }

    /**
     * Order matters here: initUI creates the date picker that setupDobView shows, imgDot must
     * exist before setListener, and each observer method creates its view model before loadData or
     * setupSpinnerRace uses it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        imgDot = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_dot_clear_grey, null);
        setListener();
        checkStateButtonNext();
        // Each of the three required fields re-runs checkStateButtonNext after its text changes,
        // keeping the button's enabled state and background in step.
        edtIdNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                checkStateButtonNext();
            }
        });
        actGender.setOnTextListener(new ClearableAutoCompleteTextViewAsDropDown.OnTextListener() {
            @Override
            public void ontextChange(String s) {
                checkStateButtonNext();
            }
        });
        edtDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkStateButtonNext();
            }
        });
        // Creates checkAccountViewModel, which the Next click needs, before any data loads start.
        setCheckAccountAPIObserver();
        setCitizenshipAPIObserver();
        // The citizenship observer is registered first, so the loaded list goes to it and rebuilds
        // the dropdown.
        citizenshipViewModel.loadData();
        setRaceAPIObserver();
        raceViewModel.loadData();
        // Runs after setRaceAPIObserver, which creates the raceViewModel it reads.
        setupSpinnerRace();
        setupSpinnerCitizenship();
        setupDobView();
    }

    /**
     * Ids 1 and 2 with codes "M" and "F". The same mGender instance is returned each time, so an
     * adapter built on it sees later refills.
     */
    public ArrayList<BeanType> populateGender() {
        mGender.clear();

        mGender.add(new BeanType(1, "Male", "M"));
        mGender.add(new BeanType(2, "Female", "F"));
        return mGender;
    }

    public void setCheckAccountAPIObserver() {
        // Scoped to this fragment, so a new check starts with a fresh view model whenever this
        // fragment instance is new.
        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Each observer instance keeps the last dialog it showed: true shows a new one, and
            // false dismisses that one if it exists.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(@Nullable Boolean isLoading) {
                if (isLoading) {
                    mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    // Errors whose message contains "identity", in any case, are shown as "invalid
                    // entry" on the ID field, and only if the field is non-empty. All other
                    // messages go to an alert.
                    if (errorMessageModel.getMessage().toLowerCase().contains("identity")) {
                        if (!HelperUtils.isEmpty(edtIdNumber))
                            tiIdNumber.setError("invalid entry");
                    } else{
                        Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // SUCCESS_CHECKING moves the parent to its next page.
                // RESPONSE_OK_BUT_NOT_CORRECT_FORMAT marks the ID field only when the raw response
                // mentions "identity". Other values are ignored.
                if (integer == CheckAccountViewModel.SUCCESS_CHECKING) {
                    addChildFragment.changeNextPage();
                } else if (integer == CheckAccountViewModel.RESPONSE_OK_BUT_NOT_CORRECT_FORMAT) {
                    try {
                        if (checkAccountViewModel.getRawResponse().toLowerCase().contains("identity")) {
                            if (!HelperUtils.isEmpty(edtIdNumber))
                                tiIdNumber.setError("invalid entry");
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });
    }

    /**
     * Creates the citizenship view model and rebuilds the citizenship dropdown from each list it
     * publishes.
     */
    public void setCitizenshipAPIObserver() {
        citizenshipViewModel = ViewModelProviders.of(this).get(CitizenshipViewModel.class);
        citizenshipViewModel.getCitizenships().observe(getViewLifecycleOwner(), new Observer<List<BeanType>>() {
            @Override
            public void onChanged(@Nullable List<BeanType> types) {
                citizenshipList = new ArrayList<>(types);
                // Drops the last entry from a copy of every citizenship list received, so the
                // list held by the view model is left as it is. An empty list stays empty.
                if (!citizenshipList.isEmpty()) {
                    citizenshipList.remove(citizenshipList.size() - 1);
                }
                // Builds a new adapter on the trimmed copy and attaches it, so the dropdown shows
                // the list just received.
                setupSpinnerCitizenship();
                adapterCitizenship.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the race view model; each list it publishes is kept in raceList for the Next lookup
     * and causes the race adapter to be rebuilt.
     */
    public void setRaceAPIObserver() {
        raceViewModel = ViewModelProviders.of(this).get(RaceViewModel.class);
        raceViewModel.getMeRaceData().observe(getViewLifecycleOwner(), new Observer<List<BeanType>>() {
            @Override
            public void onChanged(@Nullable List<BeanType> types) {
                raceList = types;
                // The rebuilt adapter reads raceViewModel.getRaceList(), not the types passed to
                // this observer.
                setupSpinnerRace();
                adapterRace.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes the date field open the picker on tap and the gender field stop taking focus. These
     * focus listeners are set after the ones from setListener.
     */
    public void setupDobView() {
        edtDob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // The picker is shown through the child fragment manager on finger-up.
                        // Returning false lets the field's own touch handling go on as well.
                        datePickerDialog.show(getChildFragmentManager(), "ChildMoreAboutFragment_DatePicker");
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
                return false;
            }
        });
        edtDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Once it gets focus, the date field is made non-focusable, so later taps
                    // reach it only through the touch listener that opens the picker.
                    edtDob.setFocusable(false);
                }
            }
        });
        actGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gender likewise becomes non-focusable after its first focus and hides the
                    // keyboard, so it behaves like a dropdown rather than a text box.
                    actGender.setFocusable(false);
                    Helper.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    /**
     * Called from onViewCreated and again from the citizenship observer. Each call builds a new
     * adapter on the current citizenshipList and resets the field's listeners.
     */
    public void setupSpinnerCitizenship() {
        adapterCitizenship = new SelectionAdapter2<>(getActivity(), citizenshipList);
        adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one);
        adapterCitizenship.setPrimaryTextColor(Color.BLACK);
        adapterCitizenship.setSpinnerLayout(true);
        actCitizenship.setAdapter(adapterCitizenship);
        actCitizenship.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Records the pick for validate, then moves focus to race only if race is
                    // still empty.
                    citizenSelectedPosition = position;

                    if (HelperUtils.isEmpty(actRace)) {
                        actRace.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });
        actCitizenship.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK);
                adapterCitizenship.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK);
                adapterCitizenship.notifyDataSetChanged();
            }
        });
        actCitizenship.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // On finger-up, focus moves to the dummy view and the keyboard hides
                        // before the list is prepared and shown. The touch is always consumed.
                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        actCitizenship.prepareDropDown();
                        actCitizenship.showDropDown();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                return true;
            }
        });
        // Gaining focus in any other way, for example from the item click on another field, opens
        // the list the same way a tap does.
        actCitizenship.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        actCitizenship.prepareDropDown();
                        actCitizenship.showDropDown();
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });
    }

    /**
     * Called from onViewCreated and from the race observer; each call replaces the adapter and
     * listeners on the race field.
     */
    public void setupSpinnerRace() {
        adapterRace = new SelectionAdapter2<>(getActivity(), raceViewModel.getRaceList());
        adapterRace.setDropDownViewResource(R.layout.spinner_style_one);
        adapterRace.setPrimaryTextColor(Color.BLACK);
        adapterRace.setSpinnerLayout(true);
        actRace.setAdapter(adapterRace);
        actRace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Records the pick for validate; without it, any text in the race field fails
                // validation.
                raceSelectedPosition = position;
            }
        });
        // Focus arriving from the citizenship pick opens the race list straight away, after
        // handing focus to the dummy view.
        actRace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actRace.prepareDropDown();
                    actRace.showDropDown();
                }
            }
        });
        actRace.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK);
                adapterRace.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK);
                adapterRace.notifyDataSetChanged();
            }
        });
        actRace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same finger-up handling as gender: move focus away, hide the keyboard, open the
                // list, then pass the event to handleTouch. Every event is consumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actRace.showDropDown();
                    actRace.handleTouch(view, motionEvent);
                }

                return true;
            }
        });
    }

    /**
     * Runs every check without stopping early, so each failing field shows its own error at once,
     * and returns false if any check failed.
     */
    public boolean validate() {
        boolean result = true;

        // Gender must be picked from the list; typed text that matches an item still fails while
        // the position is -1.
        if (genderSelectedPosition == -1) {
            tiGender.setError("Please enter your valid gender");
            result = false;
        }

        if (HelperUtils.isEmpty(edtDob)) {
            tiDob.setError("Please enter your valid date of birth");
            result = false;
        }

        if (HelperUtils.isEmpty(edtIdNumber)) {
            tiIdNumber.setError("Please enter your valid ID number");
            result = false;
        }

        // An empty ID fails both this and the previous check, setting the same message twice.
        if (!Helper.isValidInput(edtIdNumber)) {
            tiIdNumber.setError("Please enter your valid ID number");
            result = false;
        }

        // Citizenship is optional: empty text passes, but any text needs an item picked from the
        // list at some point.
        if (!HelperUtils.isEmpty(actCitizenship.getText().toString())) {
            if (citizenSelectedPosition == -1) {
                tiCitizenship.setError("Please enter your valid citizenship");
                result = false;
            }
        }

        // Race follows the same optional rule as citizenship, checked against
        // raceSelectedPosition.
        if (!HelperUtils.isEmpty(actRace.getText().toString())) {
            if (raceSelectedPosition == -1) {
                tiRace.setError("Please enter your valid race");
                result = false;
            }
        }


        return result;
    }
}
