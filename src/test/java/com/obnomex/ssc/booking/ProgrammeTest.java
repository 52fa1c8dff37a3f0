package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.programmes.PostProgrammeAddViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramInfoViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramSearchViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Programmes: find one by keyword, open its classes, add a class to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest extends BookingTestBase {

    @Test
    public void aMemberFindsAProgrammeAndAddsAClassToTheCart() throws Exception {
        ProgramSearchViewModel search = ViewModelProviders.of(home).get(ProgramSearchViewModel.class);
        search.setKeyWord("Badminton");
        search.loadData();
        assertTrue(TestSupport.waitFor(() -> search.getTrigger().getValue() != null));
        assertFalse(search.getBeanFacilityList().isEmpty());
        BeanFacility programme = search.getBeanFacilityList().get(0);
        assertTrue(programme.getName().contains("Badminton"));

        ProgramInfoViewModel info = ViewModelProviders.of(home).get(ProgramInfoViewModel.class);
        info.setParams(programme.getId(), programme.getVenueId());
        info.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(info.getShowContent().getValue())));
        BeanInstance cls = info.getBeanInstanceList().get(0);

        PostProgrammeAddViewModel add = ViewModelProviders.of(home).get(PostProgrammeAddViewModel.class);
        add.setProgrammeId(String.valueOf(programme.getId()));
        add.setInstanceID(String.valueOf(cls.getId()));
        add.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(add.getTrigger().getValue())));

        GetCartViewModel cart = ViewModelProviders.of(home).get(GetCartViewModel.class);
        cart.setmType(14);
        cart.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(cart.getCartItemPopulated().getValue())));
        assertEquals(1, cart.getmItems().size());
    }
}
