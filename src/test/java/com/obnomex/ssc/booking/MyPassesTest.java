package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.pelvivik.PDFLauncher;
import com.github.pelvivik.PDFViewActivity;
import com.github.pelvivik.PDFViewPager;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentMybookInfo;
import com.obnomex.ssc.Fragments.FragmentPassDetails;
import com.obnomex.ssc.Fragments.FragmentPassDetailsContent;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.booking_passes.QrcodeDialogFragment;
import com.obnomex.ssc.Fragments.swimsafer.CertificateFragment;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Popups.PopupInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.attendance.MyAttendanceListingFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** My passes with their entry QR codes, my bookings' details, my attendance (check-ins) and my SwimSafer certificates. */
@RunWith(RobolectricTestRunner.class)
public class MyPassesTest extends BookingTestBase {

    @Test
    public void aPaidSwimPassIsListedWithAnEntryQrForEachEntryLabelledAsASwimPass() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavBuy)); // Buy › Swim: two single entries into the cart
        assertTrue(TestSupport.waitClock(() -> passRow("Swim Single Entry") != null));
        View pass = passRow("Swim Single Entry");
        TestSupport.tap(pass.findViewById(R.id.tvInCrease));
        TestSupport.tap(pass.findViewById(R.id.tvInCrease));
        assertTrue(TestSupport.waitClock(() -> shown(home.getWindow().getDecorView(), R.id.btnAddTpCard) != null));
        TestSupport.tap(shown(home.getWindow().getDecorView(), R.id.btnAddTpCard));
        assertTrue(TestSupport.waitClock(() -> server.state().list(1001, "cart").size() == 1));
        payCart(TestSupport.memberCart(home));

        server.routes().preferBare("getPassDetails+id"); // the pass details are the bare base URL + the pass id
        TestSupport.tapMenuItem(home, R.id.llBookingAndPasses);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MyBookingPassedFragment));
        ViewGroup tabs = home.getCurrentFragment().getView().findViewById(R.id.tlBar);
        TestSupport.tap(tabs.getChildAt(2)); // Passes
        assertTrue(TestSupport.waitFor(() -> passCard() != null));
        View card = passCard();
        String shownText = ((TextView) card.findViewById(R.id.tvName)).getText() + "|" + ((TextView) card.findViewById(R.id.tvType)).getText();
        assertTrue(shownText, shownText.contains("Swim Single Entry"));

        TestSupport.tap(card);
        assertTrue(TestSupport.waitFor(() -> qrPager() != null && qrPager().getAdapter() != null && qrPager().getChildCount() > 0));
        assertEquals(2, qrPager().getAdapter().getCount());
        assertTrue(qrPager().isShown() && qrPager().getHeight() > 0);
        assertEquals("Swim Pass", ((TextView) qrPager().getRootView().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aPurchasedPassesEntriesStayShownWhenTheDeviceTurns() throws Exception {
        Map<String, Object> bought = new HashMap<>(); // two entries of a swim pass, as a paid cart leaves them
        bought.put("pass_type_id", 701);
        bought.put("name", "Swim Single Entry");
        bought.put("short_desc", "One entry to any pool");
        bought.put("long_desc", "One entry to any pool");
        bought.put("hex_code", "#2196F3");
        bought.put("amount", 2);
        server.state().list(1001, "passes").add(bought);
        server.routes().preferBare("getPassDetails+id");
        BeanPass pass = new BeanPass(701, "Swim Single Entry", 0); // the purchased passes' row, as its list reads it
        pass.setDescShort("One entry to any pool");
        pass.setColorCode("#2196F3");
        home.setFragment(new FragmentPassDetails(pass)); // as a tap on that row opens it
        assertTrue(TestSupport.waitClock(() -> entryShown(home)));

        home.recreate(); // the device turns: the system makes the screen and its fragments anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(home) != null));
        ActivityHome turned = TestSupport.turned(home);
        assertTrue(TestSupport.waitClock(() -> turned.getCurrentFragment() instanceof FragmentPassDetails && entryShown(turned)));
    }

    @Test
    public void aPassesInfoStaysShownWhenTheDeviceTurns() throws Exception {
        server.state().list(1001, "passes").add(new HashMap<>(Map.of("pass_type_id", 701, "name", "Swim Single Entry", "short_desc", "One entry",
                "long_desc", "One entry to any public pool", "hex_code", "#2196F3", "amount", 1))); // an entry of a swim pass, as a paid cart leaves it
        server.routes().preferBare("getPassDetails+id");
        BeanPass pass = new BeanPass(701, "Swim Single Entry", 0); // the purchased passes' row, as its list reads it
        pass.setDescShort("One entry");
        pass.setDescLong("One entry to any public pool");
        pass.setColorCode("#2196F3");
        home.setFragment(new FragmentPassDetails(pass)); // as a tap on that row opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentPassDetails && home.getCurrentFragment().getView() != null));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnInfo)); // the pass's info button
        assertTrue(TestSupport.waitClock(() -> TestSupport.find(home.getSupportFragmentManager(), PopupInfo.class) != null));

        home.recreate(); // the device turns: the system makes the screen and its dialog anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(home) != null));
        ActivityHome turned = TestSupport.turned(home);
        assertTrue(TestSupport.waitClock(() -> TestSupport.find(turned.getSupportFragmentManager(), PopupInfo.class) != null
                && TestSupport.find(turned.getSupportFragmentManager(), PopupInfo.class).getDialog().isShowing()));
        Dialog info = TestSupport.find(turned.getSupportFragmentManager(), PopupInfo.class).getDialog();
        assertEquals("Swim Single Entry", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("One entry to any public pool", ((TextView) ((ViewGroup) info.findViewById(R.id.llContainer)).getChildAt(0)).getText().toString());
    }

    @Test
    public void everyEntryOfAPassShowingTheMembersCodeTurnsToRefreshOnceTheCodeExpires() throws Exception {
        QrcodeDialogFragment qr = memberCodeDialog(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301)); // the member's code lives 300 s
        for (ImageView code : dynamicCodes(qr)) assertEquals(R.drawable.qrcode_refresh, shadowOf(code.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLaterEntryPageKeepsTheMembersCodesExpiry() throws Exception {
        QrcodeDialogFragment qr = memberCodeDialog(3);
        long expiry = Preference.getInstance(home).getQRCodeExpiry();
        Thread.sleep(1100);
        ((ViewPager) qr.getDialog().findViewById(R.id.vpQrcode)).setCurrentItem(1); // the third entry's page is made
        assertTrue(TestSupport.waitClock(() -> dynamicCodes(qr).length == 3));
        assertEquals(expiry, Preference.getInstance(home).getQRCodeExpiry());
    }

    /** The QR dialog of a gym pass of these entries without a code of their own, as a tap on its card opens it: each shows the member's code. */
    private QrcodeDialogFragment memberCodeDialog(int entries) throws InterruptedException {
        BeanPass pass = new BeanPass(801, "Gym Single Entry", 0);
        pass.setName1("Gym Single Entry");
        pass.setName2("null");
        pass.setDescShort("One entry");
        pass.setPassTypeName("Gym");
        pass.setPassType("single");
        pass.setColorSchemel("adult");
        pass.setQty(entries);
        QrcodeDialogFragment qr = new QrcodeDialogFragment();
        qr.setmPass(pass);
        qr.show(home.getSupportFragmentManager(), "dalog");
        assertTrue(TestSupport.waitClock(() -> qr.getDialog() != null && dynamicCodes(qr).length == 2
                && dynamicCodes(qr)[0].getDrawable() instanceof BitmapDrawable && dynamicCodes(qr)[1].getDrawable() instanceof BitmapDrawable));
        return qr;
    }

    /** The member's-code image of each entry page of the QR dialog. */
    private static ImageView[] dynamicCodes(QrcodeDialogFragment qr) {
        ViewPager pages = qr.getDialog().findViewById(R.id.vpQrcode);
        ImageView[] codes = new ImageView[pages.getChildCount()];
        for (int i = 0; i < codes.length; i++) codes[i] = pages.getChildAt(i).findViewById(R.id.dialog_passe_img_qrcodedynamic);
        return codes;
    }

    /** Whether an entry page of the pass details shows its QR button. */
    private static boolean entryShown(ActivityHome screen) {
        FragmentPassDetailsContent entry = TestSupport.find(screen.getSupportFragmentManager(), FragmentPassDetailsContent.class);
        return entry != null && entry.getView() != null && entry.getView().findViewById(R.id.btnQr).isShown();
    }

    @Test
    public void aBookingsDetailsStayShownWhenTheDeviceTurns() throws Exception {
        BeanFacility booking = new BeanFacility(5001, "Badminton"); // a row of my facility bookings
        booking.setVenueName("Harbour Sports Centre");
        home.setFragment(new FragmentMybookInfo(1, booking)); // as a tap on that row opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentMybookInfo && home.getCurrentFragment().getView() != null));

        home.recreate(); // the device turns: the system makes the screen anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(home) != null));
        ActivityHome turned = TestSupport.turned(home);
        assertTrue(TestSupport.waitClock(() -> turned.getCurrentFragment() instanceof FragmentMybookInfo
                && turned.getCurrentFragment().getView() != null));
        View header = turned.getCurrentFragment().getView();
        assertEquals("Badminton", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Harbour Sports Centre", ((TextView) header.findViewById(R.id.tvVenue)).getText().toString());
    }

    /** The laid-out row of the Buy tab's swim passes that names this pass. */
    private View passRow(String name) {
        RecyclerView list = shown(home.getWindow().getDecorView(), R.id.rcvOffPeakNormal);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvName)).getText()) && row.getHeight() > 0) return row;
        }
        return null;
    }

    /** The first pass card laid out on the passes tab. */
    private View passCard() {
        RecyclerView list = shown(home.getWindow().getDecorView(), R.id.rcv);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.containt);
            if (card != null && card.getHeight() > 0) return card;
        }
        return null;
    }

    /** The entry QR codes' pager of the dialog the passes tab shows. */
    private ViewPager qrPager() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                for (Fragment dialog : child.getChildFragmentManager().getFragments()) {
                    if (dialog instanceof QrcodeDialogFragment && ((QrcodeDialogFragment) dialog).getDialog() != null) {
                        return ((QrcodeDialogFragment) dialog).getDialog().findViewById(R.id.vpQrcode);
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    @Test
    public void myCheckInsAreListedUnderTheirCampaign() throws Exception {
        Map<String, Object> checkIn = new HashMap<>(); // as a campaign QR scan records it
        checkIn.put("type", 1);
        checkIn.put("name", "Harbour Sports Centre");
        checkIn.put("location", "Harbour Sports Centre");
        checkIn.put("scanned", "C");
        checkIn.put("start_date", "2026-01-05");
        checkIn.put("end_date", "2026-01-05");
        checkIn.put("start_time", "09:30:00");
        checkIn.put("end_time", "09:30:00");
        checkIn.put("_campaign", "City Walk Challenge");
        server.state().list(1001, "attendance").add(checkIn);

        TestSupport.tapMenuItem(home, R.id.llAttendance);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MyAttendanceListingFragment && home.getCurrentFragment().getView() != null));
        RecyclerView rows = home.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitClock(() -> rows.getChildCount() == 2 && rows.getChildAt(1).getHeight() > 0)); // the campaign's header and the check-in
        assertEquals("City Walk Challenge", ((TextView) rows.getChildAt(0).findViewById(R.id.mtSection)).getText().toString());
        assertEquals("Harbour Sports Centre", ((TextView) rows.getChildAt(1).findViewById(R.id.mtName)).getText().toString());
        assertEquals("9:30 AM - 9:30 AM", ((TextView) rows.getChildAt(1).findViewById(R.id.mtTime)).getText().toString());
    }

    @Test
    public void aSwimSaferCertificateOpensFromMeAndShowsItsPdf() throws Exception {
        TestSupport.tapMenuItem(home, R.id.LLProfileOn); // Me
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof MeFragment && shown(home.getWindow().getDecorView(), R.id.llSwimSafer) != null));
        TestSupport.tap(shown(home.getWindow().getDecorView(), R.id.llSwimSafer));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof SwimsaferListFragment
                && ((RecyclerView) shown(home.getWindow().getDecorView(), R.id.rcv)).getChildCount() == 1));
        View row = ((RecyclerView) shown(home.getWindow().getDecorView(), R.id.rcv)).getChildAt(0);
        assertEquals("SwimSafer Bronze", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Completed on: 30 Jun 2023", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        TestSupport.tap(row.findViewById(R.id.containt));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof CertificateFragment
                && shown(home.getWindow().getDecorView(), R.id.iv_pdf) != null
                && ((ImageView) shown(home.getWindow().getDecorView(), R.id.iv_pdf)).getDrawable() instanceof BitmapDrawable));
        Bitmap page = ((BitmapDrawable) ((ImageView) shown(home.getWindow().getDecorView(), R.id.iv_pdf)).getDrawable()).getBitmap();
        assertEquals(200, page.getWidth()); // the page of the downloaded PDF (its MediaBox is 0 0 200 100)
        assertEquals(100, page.getHeight());
    }

    @Test
    public void aPdfInTheViewerPagesSidewaysAgainOnceItsPagerIsTurnedBackFromVertical() throws Exception {
        File pdf = new File(home.getCacheDir(), "two-pages.pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Pages/Kids[2 0 R 3 0 R]/Count 2/MediaBox[0 0 200 100]>>endobj\n"
                + "2 0 obj<</Type/Page/Parent 1 0 R>>endobj\n3 0 obj<</Type/Page/Parent 1 0 R>>endobj\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        PDFLauncher.forActivity(home).withFilePath(pdf.getPath()).start();
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PDFViewPager pager = viewer.findViewById(R.id.pdfviewfpager);
        pager.setSwipeOrientation(1); // vertical
        assertTrue(TestSupport.waitClock(() -> pager.getWidth() > 0 && pager.getChildCount() == 2));
        pager.setCurrentItem(1, false); // on the second page
        pager.setSwipeOrientation(0); // and back to horizontal
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 2f); // half way back to the first page
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(0f, pager.getChildAt(i).getTranslationX(), 0f); // the pages slide sideways only
            assertEquals(0f, pager.getChildAt(i).getTranslationY(), 0f);
        }
        pager.endFakeDrag();
    }
}
