/*
 * Lists insured persons as rows with a name and a check icon, and tapping either one toggles that
 * person's selected flag. The flag lives on the InsurancePersonModel objects in the passed list,
 * so the caller sees selection changes directly in personObj. After every toggle the adapter
 * reports the row position to individualInsuranceAdapterListener. That listener has to be assigned
 * before the first tap because it is a lateinit property.
 */
package com.obnomex.ssc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.InsurancePersonModel

class IndividualInsuranceAdapter(
    val personObj: ArrayList<InsurancePersonModel>,
    private val context: Context
) :
    RecyclerView.Adapter<IndividualInsuranceAdapter.ViewHolder>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before any row can be tapped.
     */
    lateinit var individualInsuranceAdapterListener: IndividualInsuranceAdapterListener

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPerson: MyFontText? = view.findViewById(R.id.tvPerson)
        val ivCheck: ImageView? = view.findViewById(R.id.ivCheck)
        /**
         * Position of the row this holder was last bound to; reported to the listener after a
         * toggle.
         */
        var pos: Int = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.cell_individual_insurance_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = personObj.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvPerson?.text = personObj[position].personName
        holder.pos = position

        // Tapping the icon flips the model's flag and swaps the icon to match, e.g. selected true
        // becomes false and shows the unselected drawable.
        holder.ivCheck!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (personObj[position].selected) {
                    personObj[position].selected = false
                    holder.ivCheck.setImageResource(R.drawable.ssc_options_unselected2)
                } else {
                    personObj[position].selected = true
                    holder.ivCheck.setImageResource(R.drawable.ssc_options_selected2)
                }

                if (individualInsuranceAdapterListener != null) {
                    individualInsuranceAdapterListener.onClick(holder.pos)
                }

            }
        })

        // Tapping the name does the same toggle as the icon, so either area selects the person.
        holder.tvPerson!!.setOnClickListener {

            if (personObj[position].selected) {
                personObj[position].selected = false
                holder.ivCheck.setImageResource(R.drawable.ssc_options_unselected2)
            } else {
                personObj[position].selected = true
                holder.ivCheck.setImageResource(R.drawable.ssc_options_selected2)
            }

            if (individualInsuranceAdapterListener != null) {
                individualInsuranceAdapterListener.onClick(holder.pos)
            }

        }


        // Reapplies the icon from the model on every bind, since a recycled holder may still show
        // the previous row's state.
        if (personObj[position].selected) {
            personObj[position].selected = true
            holder.ivCheck.setImageResource(R.drawable.ssc_options_selected2)
        } else {
            personObj[position].selected = false
            holder.ivCheck.setImageResource(R.drawable.ssc_options_unselected2)
        }


    }

    public interface IndividualInsuranceAdapterListener {
        fun onClick(pos: Int)
    }
}
