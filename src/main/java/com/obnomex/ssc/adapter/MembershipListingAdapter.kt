/*
 * Shows each membership from a nullable list as a card. Each card is inflated from
 * item_membership_card and filled with the name, number and expiry texts, and Glide loads the
 * banner from full_banner_url. A null list counts as empty, so binding only happens while a list
 * is present. The single listener is set after construction and may be absent; taps reach it
 * through the holder.
 */
package com.obnomex.ssc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obnomex.ssc.R
import com.obnomex.ssc.model.membership.Results

/**
 * The user's membership cards: the card picture with the membership's name, number and expiry.
 * A tap on a card is told to the listener with its position.
 */
class MembershipListingAdapter(private val list: ArrayList<Results>?, private val context: Context) :
    RecyclerView.Adapter<MembershipListingAdapter.ViewHolder>() {

    interface MembershipListingAdapterListener {
        fun onClick(position: Int)
    }

    /**
     * Null until setMembershipListingAdapterListener is called; taps before then, or after passing
     * null, are dropped by the safe call in the click handler.
     */
    private var listener: MembershipListingAdapterListener? = null

    fun setMembershipListingAdapterListener(listener: MembershipListingAdapterListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_membership_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! cannot fail here, because getItemCount reports 0 for a null list and RecyclerView
        // then never asks to bind.
        val item = list!![position]
        // A null field shows as empty text, so a recycled card keeps none of the previous
        // membership's values.
        holder.tvMemberName.text = item.membership_name?.toString() ?: ""
        holder.tvMemberCardNo.text = item.membership_number?.toString() ?: ""
        holder.tvMemberCardExpiry.text = item.expire_at?.toString() ?: ""
        Glide.with(context).load(item.full_banner_url).into(holder.ivMembershipCard)
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // a card moved since binding reports where it is now.
        holder.itemView.setOnClickListener { listener?.onClick(holder.adapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup throws at creation if the layout lacks the id, instead of leaving a null
         * view to fail later at bind time.
         */
        val ivMembershipCard: ImageView = view.findViewById<ImageView>(R.id.ivMembershipCard)!!
        val tvMemberName: TextView = view.findViewById<TextView>(R.id.tvMemberName)!!
        val tvMemberCardNo: TextView = view.findViewById<TextView>(R.id.tvMemberCardNo)!!
        val tvMemberCardExpiry: TextView = view.findViewById<TextView>(R.id.tvMemberCardExpiry)!!
    }
}
