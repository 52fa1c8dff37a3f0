/*
 * Describes one bookable unit inside a venue: its names, an optional MoreInfo and its list of
 * Timeslot entries. It also carries client-side state, a child adapter and a list of BeanBookSlot
 * entries attached after parsing. Because equals and hashCode include that state, two units with
 * identical JSON compare unequal once their attached adapters or slot lists differ.
 */
package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.annotations.SerializedName
import com.obnomex.ssc.Objects.BeanBookSlot
import com.obnomex.ssc.views.fragments.facility.OnePASlotChildAdapter

class Subvenue {
    @SerializedName("more_info")
    val moreInfo: MoreInfo? = null

    @SerializedName("short_name")
    val shortName: String? = null

    @SerializedName("timeslots")
    val timeslots: List<Timeslot>? = null

    @SerializedName("unit_id")
    val unitId: String? = null

    @SerializedName("unit_name")
    val unitName: String? = null

    // Stays null until an adapter is assigned; only non-null values can be set.
    private var onePASlotChildAdapter: OnePASlotChildAdapter? = null
    /**
     * A public, mutable list that starts null, and it takes part in equality and hashing just like
     * the parsed fields.
     */
    var alSlot: ArrayList<BeanBookSlot>? = null

    fun getOnePASlotChildAdapter(): OnePASlotChildAdapter? {
        return onePASlotChildAdapter
    }

    fun setOnePASlotChildAdapter(onePASlotChildAdapter: OnePASlotChildAdapter) {
        this.onePASlotChildAdapter = onePASlotChildAdapter
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is Subvenue && (moreInfo == other.moreInfo && shortName == other.shortName &&
                timeslots == other.timeslots && unitId == other.unitId && unitName == other.unitName && onePASlotChildAdapter == other.onePASlotChildAdapter && alSlot == other.alSlot)
    }

    /**
     * Setting the adapter or alSlot changes this hash, so a Subvenue must not be changed while it
     * sits in a HashSet or serves as a HashMap key.
     */
    override fun hashCode(): Int {
        var result = moreInfo?.hashCode() ?: 0
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + (timeslots?.hashCode() ?: 0)
        result = 31 * result + (unitId?.hashCode() ?: 0)
        result = 31 * result + (unitName?.hashCode() ?: 0)
        result = 31 * result + (onePASlotChildAdapter?.hashCode() ?: 0)
        result = 31 * result + (alSlot?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Subvenue(moreInfo=$moreInfo, shortName=$shortName, timeslots=$timeslots, unitId=$unitId, unitName=$unitName, onePASlotChildAdapter=$onePASlotChildAdapter, alSlot=$alSlot)"
    }


}
