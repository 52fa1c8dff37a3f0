/*
 * Binds BeanAccount items into cell_account rows showing name, identity number, role, an active
 * marker and a remove button. Rows are inflated under Theme_Ssc and recycled through a ViewHolder
 * stored as the view's tag. When the account has an image, it is loaded through ImageHelper with a
 * gender-based placeholder. The edit flag from setEdit is read only in getView, so rows already on
 * screen change only when they are bound again.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class AccountAdapter extends ArrayAdapter<BeanAccount> {

	private View.OnClickListener ListenerClick;
	private boolean isEdit;
	
	public AccountAdapter(Context context, List<BeanAccount> items) {
		super(context, R.layout.cell_account, items);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ContextThemeWrapper cw = new ContextThemeWrapper(getContext(),
					R.style.Theme_Ssc);

			LayoutInflater localInflater = inflater.cloneInContext(cw);

			view = localInflater.inflate(R.layout.cell_account,
					parent, false);

			holder.img = (ImageView) view.findViewById(R.id.imgAccImg);
			holder.name = (TextView) view.findViewById(R.id.tvAccName);
			holder.id = (TextView) view.findViewById(R.id.tvAccId);
			holder.status = (TextView) view.findViewById(R.id.tvAccRole);
			holder.active = (LinearLayout) view.findViewById(R.id.llActive);
			holder.btnRemove = (ImageButton) view.findViewById(R.id.btnRemove);
			view.setTag(holder);
		} else {
            holder = (ViewHolder) view.getTag();
        }

		BeanAccount item = getItem(pos);

		holder.name.setText(item.getName());
		holder.id.setText(item.getIdentityNumber());
		holder.status.setText(item.getRoleName());
		
		// The default person icon is set first, so a recycled row never keeps the previous
		// account's picture when this account has no image.
		holder.img.setImageResource(R.drawable.ic_person);

		holder.btnRemove.setOnClickListener(ListenerClick);
		
		// INVISIBLE rather than GONE keeps the marker's space, so active and inactive rows keep
		// the same layout.
		if(item.isActive()){
			holder.active.setVisibility(View.VISIBLE);
		}else{
			holder.active.setVisibility(View.INVISIBLE);
		}

		

		if (item.getAccImg() != null) {
			holder.img.setVisibility(View.VISIBLE);
			// A gender of "M" in any letter case picks the male placeholder, and anything else
			// picks the female one. If the gender check throws, for example on a null gender, the
			// male placeholder is used.
			try{
				if(item.getGender().compareToIgnoreCase("M")==0){
					ImageHelper.loadImage(getContext(),item.getAccImg(), holder.img,R.drawable.avatar_male);
				}else{
					ImageHelper.loadImage(getContext(),item.getAccImg(), holder.img,R.drawable.avatar_female);
				}
			}catch(Exception e){
				ImageHelper.loadImage(getContext(),item.getAccImg(), holder.img,R.drawable.avatar_male);
			}
				
		}
		
		// The remove button shows only in edit mode and only for inactive accounts, so the active
		// account never offers removal. GONE collapses the button's space in every other case.
		if(isEdit && !item.isActive()){
			holder.btnRemove.setVisibility(View.VISIBLE);
		}else{
			holder.btnRemove.setVisibility(View.GONE);
		}	

		return view;
	}
	
	private class ViewHolder {
		ImageButton btnRemove;
		TextView name, id, status;
		LinearLayout active;
		ImageView img;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Affects only rows bound after this call.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}
