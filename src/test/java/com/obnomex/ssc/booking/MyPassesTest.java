package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Fragments.booking_passes.QrcodeDialogFragment;
import com.obnomex.ssc.Fragments.swimsafer.CertificateFragment;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.booking_passes.DialogPasseViewModel;
import com.obnomex.ssc.viewmodel.booking_passes.PassesViewModel;
import com.obnomex.ssc.viewmodel.buy.BuyPassViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.attendance.MyAttendanceListingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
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

        PassesViewModel passes = ViewModelProviders.of(home).get(PassesViewModel.class);
        passes.loadUsedData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(passes.getShowContent().getValue())));
        BeanPass pass = passes.getmPass().get(0);
        assertEquals("Swim Single Entry", pass.getName());
        assertEquals(2, pass.getQty());

        server.routes().preferBare("getPassDetails+id"); // the pass details are the bare base URL + the pass id
        DialogPasseViewModel qr = ViewModelProviders.of(home).get(DialogPasseViewModel.class);
        qr.setmPass(pass);
        qr.loadDetailData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(qr.getShowContent().getValue())));
        assertEquals(2, qr.getmDetails().size());
        assertTrue(qr.getmDetails().get(1).getQrUrl().endsWith(".png"));

        QrcodeDialogFragment dialog = new QrcodeDialogFragment(); // as a tap on the pass in PassesFragment opens it
        dialog.setmPass(pass);
        dialog.show(home.getSupportFragmentManager(), "dalog");
        assertTrue(TestSupport.waitFor(() -> dialog.getView() != null
                && "Swim Pass".contentEquals(((TextView) dialog.getView().findViewById(R.id.tvName)).getText())));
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
    public void aSwimSaferCertificateIsListedAndOpensAsItsPdf() throws Exception {
        SwimsaferListFragment screen = new SwimsaferListFragment();
        home.setFragment(screen);
        assertTrue(TestSupport.waitFor(() -> screen.getView() != null && list(screen.getView(), R.id.rcv).getAdapter() != null));
        RecyclerView rcv = list(screen.getView(), R.id.rcv);
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertEquals("SwimSafer Bronze", rowText(rcv, 0, R.id.tv_title));
        assertEquals("Completed on: 30 Jun 2023", rowText(rcv, 0, R.id.tv_time));

        row(rcv, 0).itemView.findViewById(R.id.containt).performClick();
        // Opens the certificate screen, which downloads the certificate; then the main looper is not run any further:
        // drawing the PDF needs the platform's PdfRenderer, which Robolectric lacks.
        for (int i = 0; i < 100 && !(home.getCurrentFragment() instanceof CertificateFragment); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(home.getCurrentFragment() instanceof CertificateFragment);
        File pdf = new File(home.getCacheDir(), "swimsafer_1001.pdf");
        for (int i = 0; i < 500 && pdf.length() == 0; i++) Thread.sleep(20);
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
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
