/*
 * Renders BeanPairs rows in three layouts chosen from the bean's key and id. Ids 7 and 8 with a
 * non-empty key get a switch row. Id 9 with a key gets a banner row with promo buttons. Every
 * other bean, including any with an empty key, gets the generic pairs row. getItemViewType and the
 * inflation branch in getView run the same tests in the same order, so a recycled view's
 * ViewHolder holds the fields its bind branch reads. The switch listener comes through the
 * constructor, and the promo listeners come through setters.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class PairsAdapter extends ArrayAdapter {

    /**
     * These three stay at their defaults unless changed elsewhere in the class. At false and 0,
     * the bind steps leave the layout's own line mode and text colors in place.
     */
    private boolean isSingleLine = false;
    private int descColor = 0;
    private int titleColor = 0;

    /**
     * Attached only when an id-9 row is inflated. Setting this after such rows exist does not
     * reach them until new views are inflated.
     */
    private View.OnClickListener clickListenerPromoTo;
    private View.OnClickListener clickListenerPromoFrom;
    /**
     * Attached to the switch on every bind of an id-7 or id-8 row. The switch's tag carries the
     * bean key so the listener can tell which setting changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public PairsAdapter(Context context, ArrayList<? extends BeanPairs> objects) {
        super(context, R.layout.cell_generic_pairs, objects);
    }

    public PairsAdapter(Context context, ArrayList<? extends BeanPairs> objects, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, R.layout.cell_generic_pairs, objects);
        this.checkedChangeListener = checkedChangeListener;
    }

    public class ViewHolder {
        TextView name;
        TextView key;
        ImageView imgLeft;
        ImageView expandArrow;
        AppCompatButton btnPromoTo;
        AppCompatButton btnPromoFrom;
        AppCompatButton btnPromoToDisable;
        AppCompatButton btnPromoFromDisable;
        TextView tvHeaderInfo;
        TextView tvBottomInfo;
        Switch swithAction;
        ImageView ivBanner;
        LinearLayout LLContainer;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // Three types, matching the values 0, 1 and 2 that getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked cases: key "a" with id 8 gives 1, key "a" with id 9 gives 2, key "a" with id 3
        // gives 0. An empty key with id 7 gives 0, because the key is tested first.
        BeanPairs obj = (BeanPairs) getItem(position);
        if (HelperUtils.isEmpty(obj.getKey())) {
            return 0;
        }
        if (obj.getId() == 7 || obj.getId() == 8) {
            return 1;
        }
        return obj.getId() == 9 ? 2 : 0;
    }

    /**
     * The layout is chosen from the bean that creates the view, and recycled views are reused
     * only for rows of the same view type; the outer catch swallows any binding exception.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BeanPairs obj = (BeanPairs) getItem(position);
        final ViewHolder viewHolder;  // view lookup cache stored in the view's tag

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views are inflated below with the plain inflater from getContext().
            new ContextThemeWrapper(getContext(), R.style.Theme_Ssc);
            // These tests mirror getItemViewType. If one side changes without the other, a
            // recycled view can reach a branch whose holder fields are null.
            if (!HelperUtils.isEmpty(obj.getKey())) {
                if(obj.getId() == 7 || obj.getId() == 8){
                    // The switch layout fills only name, key and the switch. The other holder
                    // fields stay null for this view.
                    convertView = inflater.inflate(R.layout.row_setting_with_switch, parent, false);

                    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                    viewHolder.key =(TextView) convertView.findViewById(R.id.key);
                    viewHolder.swithAction = (Switch) convertView.findViewById(R.id.s_on);
                }
                else if(obj.getId() == 9) {
                    convertView = inflater.inflate(R.layout.cell_image_cdg, parent, false);

                    viewHolder.LLContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
                    viewHolder.ivBanner = (ImageView) convertView.findViewById(R.id.ivBanner);
                    viewHolder.tvBottomInfo = (TextView) convertView.findViewById(R.id.tvBottomInfo);
                    viewHolder.tvHeaderInfo = (TextView) convertView.findViewById(R.id.tvHeaderInfo);

                    // The container is made visible at inflation. The bind step below hides it
                    // again for a bean whose image type is not 1.
                    viewHolder.LLContainer.setVisibility(View.VISIBLE);

                    // The banner is set only here, from the bean that caused inflation. A recycled
                    // id-9 view keeps that banner, and image types other than 0 or 1 leave the
                    // layout's default image.
                    if(obj.getImageCDGType() == 0) {
                        viewHolder.ivBanner.setImageResource(R.drawable.cdg00);
                    }
                    else if(obj.getImageCDGType() == 1) {
                        viewHolder.ivBanner.setImageResource(R.drawable.cdg01);
                    }

                    viewHolder.btnPromoTo = (AppCompatButton) convertView.findViewById(R.id.btnPromoTo);
                    viewHolder.btnPromoFrom= (AppCompatButton) convertView.findViewById(R.id.btnPromoFrom);
                    // A null listener leaves the button without one. This is checked once, when
                    // the view is created.
                    if(clickListenerPromoTo != null){
                        viewHolder.btnPromoTo.setOnClickListener(clickListenerPromoTo);
                    }
                    if(clickListenerPromoFrom != null){
                        viewHolder.btnPromoFrom.setOnClickListener(clickListenerPromoFrom);
                    }

                    // Each promo button has a disabled twin. The bind step shows either the active
                    // pair or the disabled pair.
                    viewHolder.btnPromoFromDisable = (AppCompatButton) convertView.findViewById(R.id.btnPromoFromDisable);
                    viewHolder.btnPromoToDisable = (AppCompatButton) convertView.findViewById(R.id.btnPromoToDisable);
                }
                else {
                    // A key with an id outside 7–9 uses the generic layout, with the same lookups
                    // as the empty-key case.
                    convertView = inflater.inflate(R.layout.cell_generic_pairs, parent, false);

                    viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
                    viewHolder.key =(TextView) convertView.findViewById(R.id.tvKey);
                    viewHolder.expandArrow = (ImageView) convertView.findViewById(R.id.imgArrowNav);
                    viewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
                }
            }else {
                convertView = inflater.inflate(R.layout.cell_generic_pairs, parent, false);

                viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.key =(TextView) convertView.findViewById(R.id.tvKey);
                viewHolder.expandArrow = (ImageView) convertView.findViewById(R.id.imgArrowNav);
                viewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            }



            convertView.setTag(viewHolder);
        }
        else {
            // ListView offers a recycled view only of the same type, so this holder matches the
            // branch that follows.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception not caught further in is printed by the outer catch, and the partly bound
        // view is still returned.
        try{
            // The empty-key path shows only the name, the optional icon and the arrow. The key
            // view is hidden.
            if(HelperUtils.isEmpty(obj.getKey())) {
                if (isSingleLine) {
                    viewHolder.name.setSingleLine(true);
                    viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (descColor != 0) {
                    viewHolder.name.setTextColor(descColor);
                }
                viewHolder.name.setText(obj.getName());
                if(!HelperUtils.isEmpty(obj.getKey())) {
                    viewHolder.key.setText(obj.getKey());
                    if (titleColor != 0) {
                        viewHolder.key.setTextColor(titleColor);
                    }
                }
                else {
                    // Type-0 rows can move between this branch and the keyed generic branch, so
                    // the keyed branch sets the key VISIBLE again before writing it.
                    viewHolder.key.setVisibility(View.GONE);
                }
                // An image resource of 0 means no icon, which hides the left image. Any other
                // value is shown as a drawable resource.
                if(obj.getImgRes()== 0){
                    try{
                        viewHolder.imgLeft.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    viewHolder.imgLeft.setVisibility(View.VISIBLE);
                    viewHolder.imgLeft.setImageResource(obj.getImgRes());
                }
                // The arrow shows only for beans that report children.
                if(obj.hasChild()){
                    viewHolder.expandArrow.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.expandArrow.setVisibility(View.GONE);
                }
            }
            else {
                if(obj.getId() == 7){
                    try{
                        viewHolder.name.setText(obj.getName());
                        viewHolder.key.setText(obj.getKey());
                        // The key goes into the switch's tag so the shared listener can identify
                        // the setting from the view it receives.
                        viewHolder.swithAction.setTag(obj.getKey());
                        // The checked state comes from getEnabled on every bind, so a recycled
                        // switch shows this bean's state.
                        viewHolder.swithAction.setChecked(obj.getEnabled());
                        viewHolder.swithAction.setOnCheckedChangeListener(checkedChangeListener);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if(obj.getId() == 9){
                    try {
                        // Only image type 1 shows the container and the bottom info. Any other
                        // type hides both and returns early, skipping the promo setup.
                        if(obj.getImageCDGType() != 1) {
                            viewHolder.LLContainer.setVisibility(View.GONE);
                            viewHolder.tvBottomInfo.setVisibility(View.GONE);
                            return convertView;
                        }
                        else {
                            viewHolder.LLContainer.setVisibility(View.VISIBLE);
                            viewHolder.tvBottomInfo.setVisibility(View.VISIBLE);
                        }

                        try{
                            // getBeanMybookInfo is tried first. Any exception here, such as a null
                            // bean or a null code, falls through to the programme-info copy below.
                            // The code is compared case-insensitively. "B" shows the active pair
                            // labelled ssc_book. "N" shows only the disabled pair. Any other value
                            // shows the active pair with whatever labels they already hold.
                            if(obj.getBeanMybookInfo().getPromOCode().equalsIgnoreCase("B")) {
                                viewHolder.btnPromoFrom.setText(getContext().getString(R.string.ssc_book));
                                viewHolder.btnPromoFrom.setVisibility(View.VISIBLE);
                                viewHolder.btnPromoTo.setText(getContext().getString(R.string.ssc_book));
                                viewHolder.btnPromoTo.setVisibility(View.VISIBLE);
                                viewHolder.btnPromoFromDisable.setVisibility(View.GONE);
                                viewHolder.btnPromoToDisable.setVisibility(View.GONE);
                            }
                            else if(obj.getBeanMybookInfo().getPromOCode().equalsIgnoreCase("N")) {
                                viewHolder.btnPromoFrom.setVisibility(View.GONE);
                                viewHolder.btnPromoTo.setVisibility(View.GONE);
                                viewHolder.btnPromoFromDisable.setVisibility(View.VISIBLE);
                                viewHolder.btnPromoToDisable.setVisibility(View.VISIBLE);
                            }
                            else {
                                viewHolder.btnPromoFrom.setVisibility(View.VISIBLE);
                                viewHolder.btnPromoTo.setVisibility(View.VISIBLE);
                                viewHolder.btnPromoFromDisable.setVisibility(View.GONE);
                                viewHolder.btnPromoToDisable.setVisibility(View.GONE);
                            }

                            if(obj.getBeanMybookInfo().getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {
                                viewHolder.tvHeaderInfo.setText(R.string.click_to_apply_promo_code);
                            }
                            else {
                                viewHolder.tvHeaderInfo.setText("");
                            }
                                viewHolder.tvHeaderInfo.setText(obj.getBeanMybookInfo().getHeader());
                                // The bottom line shows the bean's message, and the header view
                                // ends with getHeader's text.
                                viewHolder.tvBottomInfo.setText(obj.getBeanMybookInfo().getMessage());
                        } catch(Exception e) {
                            try {
                                // Same rules as above, applied to getBeanMybookProgrammeInfo. If
                                // this also throws, the trace is printed and the row keeps its
                                // earlier button and text state.
                                if(obj.getBeanMybookProgrammeInfo().getPromOCode().equalsIgnoreCase("B")) {
                                    viewHolder.btnPromoFrom.setText(getContext().getString(R.string.ssc_book));
                                    viewHolder.btnPromoFrom.setVisibility(View.VISIBLE);
                                    viewHolder.btnPromoTo.setText(getContext().getString(R.string.ssc_book));
                                    viewHolder.btnPromoTo.setVisibility(View.VISIBLE);
                                    viewHolder.btnPromoFromDisable.setVisibility(View.GONE);
                                    viewHolder.btnPromoToDisable.setVisibility(View.GONE);
                                }
                                else if(obj.getBeanMybookProgrammeInfo().getPromOCode().equalsIgnoreCase("N")) {
                                    viewHolder.btnPromoFrom.setVisibility(View.GONE);
                                    viewHolder.btnPromoTo.setVisibility(View.GONE);
                                    viewHolder.btnPromoFromDisable.setVisibility(View.VISIBLE);
                                    viewHolder.btnPromoToDisable.setVisibility(View.VISIBLE);
                                }
                                else {
                                    viewHolder.btnPromoFrom.setVisibility(View.VISIBLE);
                                    viewHolder.btnPromoTo.setVisibility(View.VISIBLE);
                                    viewHolder.btnPromoFromDisable.setVisibility(View.GONE);
                                    viewHolder.btnPromoToDisable.setVisibility(View.GONE);
                                }

                                if(obj.getBeanMybookProgrammeInfo().getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {
                                    viewHolder.tvHeaderInfo.setText(R.string.click_to_apply_promo_code);
                                }
                                else {
                                    viewHolder.tvHeaderInfo.setText("");
                                }
                                viewHolder.tvHeaderInfo.setText(obj.getBeanMybookProgrammeInfo().getHeader());
                                viewHolder.tvBottomInfo.setText(obj.getBeanMybookProgrammeInfo().getMessage());
                            }catch (Exception rr){
                                rr.printStackTrace();
                            }

                        }

                    }catch (Exception e){
                        try{
                            e.printStackTrace();
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }
                }
                else if(obj.getId() == 8){
                    // Id 8 binds exactly like id 7: name, key, the key as the switch tag, the
                    // checked state, then the shared listener.
                    try{
                        viewHolder.name.setText(obj.getName());
                        viewHolder.key.setText(obj.getKey());
                        viewHolder.swithAction.setTag(obj.getKey());
                        viewHolder.swithAction.setChecked(obj.getEnabled());
                        viewHolder.swithAction.setOnCheckedChangeListener(checkedChangeListener);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    // Keyed generic rows bind like the empty-key branch, except the key is shown
                    // in titleColor when that is non-zero.
                    if (isSingleLine) {
                        viewHolder.name.setSingleLine(true);
                        viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    if (descColor != 0) {
                        viewHolder.name.setTextColor(descColor);
                    }
                    viewHolder.name.setText(obj.getName());
                    if(!HelperUtils.isEmpty(obj.getKey())) {
                        // A type-0 view recycled from an empty-key row has its key hidden, so it
                        // is made visible again here.
                        viewHolder.key.setVisibility(View.VISIBLE);
                        viewHolder.key.setText(obj.getKey());
                        if (titleColor != 0) {
                            viewHolder.key.setTextColor(titleColor);
                        }
                    }
                    else {
                        viewHolder.key.setVisibility(View.GONE);
                    }
                    if(obj.getImgRes()== 0){
                        try{
                            viewHolder.imgLeft.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        viewHolder.imgLeft.setVisibility(View.VISIBLE);
                        viewHolder.imgLeft.setImageResource(obj.getImgRes());
                    }
                    // The arrow visibility is set on each bind because type-0 views are shared
                    // across beans with and without children.
                    if(obj.hasChild()){
                        viewHolder.expandArrow.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.expandArrow.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are only printed. The caller still gets the view as far as binding got.
            e.printStackTrace();
        }

        return  convertView;
    }
    /**
     * Must be set before any id-9 row is inflated, because the listener is attached only at
     * inflation.
     */
    public void setClickListenerPromoFrom(View.OnClickListener clickListenerPromoFrom) {
        this.clickListenerPromoFrom = clickListenerPromoFrom;
    }

    /**
     * Same rule as setClickListenerPromoFrom: it reaches only id-9 rows inflated after this call.
     */
    public void setClickListenerPromoTo(View.OnClickListener clickListenerPromoTo) {
        this.clickListenerPromoTo = clickListenerPromoTo;
    }

}
