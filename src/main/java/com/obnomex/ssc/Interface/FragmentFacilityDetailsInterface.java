/*
 * Callbacks for a favorite toggle that carries position, inventory id and state, and for a plain
 * click.
 */
package com.obnomex.ssc.Interface;

public interface FragmentFacilityDetailsInterface {
    void onFavoriteYouMayLikeThisClick(int pos,int inventoryId,int state);
    void YouMayLikeThisClick();
}
