/*
 * Shows fund entries in a RecyclerView, each row with a title, a background image and a logo
 * loaded through Glide. Image URLs are built by joining a prefix from the shared folder object
 * with each entry's file name. When the name is null or the load throws, the row falls back to a
 * placeholder drawable. The adapter itself is the click listener for every row: it reads the row's
 * position back from the view tag and passes it to the listener registered through
 * setOnItemClickListener.
 */
package com.obnomex.ssc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.Objects.donationListing.Folder
import com.obnomex.ssc.Objects.donationListing.Result
import com.obnomex.ssc.R

class DonationAdapter(
    private val mContext: Context,
    private val list: List<Result>,
    private val folder: Folder
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Receiver of row taps; stays null until setOnItemClickListener is called.
     */
    private var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        // Falls back to zero rows if reading the list size throws.
        return try {
            list.size
        } catch (e: Exception) {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val f = list[position]
        // onCreateViewHolder only ever returns ViewHolder, so this check passes for every row.
        if (holder is ViewHolder) {

            holder.tvTitle.text = f.fund_name

            try {
                if (f.fund_listing != null) {
                    // The placeholder shows while Glide loads; the URL is the folder prefix
                    // followed directly by the entry's file name.
                    Glide.with(mContext)
                        .setDefaultRequestOptions(
                            RequestOptions().placeholder(R.drawable.placeholder_image_revamp)
                        )
                        .load(folder.fund_listing_images?.o + f.fund_listing)
                        .into(holder.ivBg)
                } else {
                    holder.ivBg.setImageResource(R.drawable.placeholder_image_revamp)
                }
            } catch (e: Exception) {
                holder.ivBg.setImageResource(R.drawable.placeholder_image_revamp)
            }

            try {
                if (f.fund_logo != null) {
                    Glide.with(mContext)
                        .setDefaultRequestOptions(
                            RequestOptions().placeholder(R.drawable.placeholder_image_revamp)
                        )
                        .load(folder.fund_logo?.o + f.fund_logo)
                        .into(holder.ivLogo)
                } else {
                    holder.ivLogo.setImageResource(R.drawable.placeholder_image_revamp)
                }
            } catch (e: Exception) {
                holder.ivLogo.setImageResource(R.drawable.placeholder_image_revamp)
            }
            holder.itemView.setOnClickListener(this)
            // The tag carries the bound position so the single shared onClick can tell rows apart.
            holder.itemView.tag = position
        }
    }

    override fun onClick(v: View) {
        // The listener is dereferenced with !!, so setOnItemClickListener has to be called before
        // any row is tapped.
        itemClickListener!!.itemClick(v, v.tag as Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.donation_list_item_layout, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val tvTitle: MyFontText = itemView.findViewById(R.id.tvTitle)
        val ivBg: ImageView = itemView.findViewById(R.id.ivBg)
        val ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)

    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    interface ItemClickListener {
        fun itemClick(v: View, position: Int)
    }

}
