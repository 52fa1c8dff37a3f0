package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.booking_passes.QrcodeDialogFragment;
import com.obnomex.ssc.Fragments.swimsafer.CertificateFragment;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.buy.BuyPassViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.attendance.MyAttendanceListingFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** My passes with their entry QR codes, my attendance (check-ins) and my SwimSafer certificates. */
@RunWith(RobolectricTestRunner.class)
public class MyPassesTest extends BookingTestBase {

    @Test
    public void aPaidSwimPassIsListedWithAnEntryQrForEachEntryLabelledAsASwimPass() throws Exception {
        BuyPassViewModel buy = ViewModelProviders.of(home).get(BuyPassViewModel.class);
        buy.loadData(8, "[{\"pass_type_id\":701,\"quantity\":2}]", false); // as SwimPassFragment.constructJSON builds it
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(8).equals(buy.getTrigger().getValue())));
        GetCartViewModel cart = TestSupport.memberCart(home);
        payCart(cart);

        server.routes().preferBare("getPassDetails+id"); // the pass details are the bare base URL + the pass id
        MyBookingPassedFragment bookings = new MyBookingPassedFragment(); // as a campaign's "my passes" link opens it
        bookings.choosePasseBar();
        home.setFragment(bookings);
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

        MyAttendanceListingFragment screen = new MyAttendanceListingFragment();
        home.setFragment(screen);
        assertTrue(TestSupport.waitFor(() -> screen.getView() != null
                && list(screen.getView(), R.id.recyclerView).getAdapter().getItemCount() == 2));
        assertEquals("City Walk Challenge", rowText(list(screen.getView(), R.id.recyclerView), 0, R.id.mtSection));
        assertEquals("Harbour Sports Centre", rowText(list(screen.getView(), R.id.recyclerView), 1, R.id.mtName));
        assertEquals("9:30 AM - 9:30 AM", rowText(list(screen.getView(), R.id.recyclerView), 1, R.id.mtTime));
    }

    @Test
    public void aSwimSaferCertificateOpensFromMeAndShowsItsPdf() throws Exception {
        home.setFragment(new MeFragment());
        assertTrue(TestSupport.waitFor(() -> shown(home.getWindow().getDecorView(), R.id.llSwimSafer) != null));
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

    private static RecyclerView list(android.view.View root, int id) {
        return root.findViewById(id);
    }

    /** A row of the list as the screen binds it. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).itemView.findViewById(id)).getText().toString();
    }
}
