/*
 * Binds a list of shopping-cart items to ListView rows, choosing a layout and a data binding from
 * each item's integer type. getView builds a row only when no recycled view is supplied, through
 * inflateView, which finds that type's child views and keeps them in a ViewHolder stored as the
 * row's tag; it then always calls setViews to fill them from the item at that position. The mode
 * passed to the constructor, checked against 14 and 15, decides which buttons appear. The isEdit
 * flag and the click listeners set through the setters are read each time a row is bound. Two
 * nested listener classes expand a programme's day list and open an item's description through an
 * InterfacePopup.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.ExpandAnimation;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfacePopup;
import com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.BundleDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

    //misc type
    // misc type for top border //header
    private static final int HEADER_MISC = -2;
    /**
     * Negative types mark the plain border rows, which carry no data. ListView does not recycle
     * views whose type is negative, and -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so these rows
     * arrive in getView with a null convertView each time.
     */
    private static final int TYPE_MISC = -1;
    //FAC
    private static final int HEADER_FAC_SHORT = 0;
    //programme
    private static final int HEADER_INSTANCE = 1;
    /**
     * The value returned by BeanCartItem.getType is compared with these constants twice: in
     * inflateView to pick the layout, and in setViews to pick the binding.
     */
    private static final int TYPE_SWIM_NON = 2;
    private static final int TYPE_GYM_NON = 3;
    //pass
    private static final int HEADER_PASSES = 6;
    private static final int TYPE_SWIM_PASS = 7;
    private static final int TYPE_GYM_PASS = 8;
    private static final int TYPE_STRIPPASS_PASS = 13;
    private static final int TYPE_EVENTPASS = 11;
    //membership
    private static final int TYPE_GYM_MEMBER = 9;
    /**
     * Equals TYPE_GYM_MEMBER, so swim memberships take the same layout and the same switch branch.
     * The addon type inside the option then picks the swim or gym text and artwork.
     */
    private static final int TYPE_SWIM_MEMBER = 9;
    private static final int TYPE_COMPETITION_INDIVIDUAL = 10;
    private static final int TYPE_COMPETITION_CORPORATE = 12;
    /**
     * Read by setViews only in mode 14. When true, only parent items show a remove button, and a
     * change shows on the next rebind of the rows.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private Context context;
    /**
     * The constructor replaces this with the caller's list without copying it, so later edits to
     * that list appear once the adapter is notified.
     */
    private ArrayList<BeanCartItem> mCart = new ArrayList<>();
    /**
     * Screen mode. 14 wires and shows the edit buttons; 15 hides them, hides the facility details
     * and shows btnCart on the last misc item. Any other value leaves these parts as inflated.
     */
    private int mType;

    public CartAdapter(Context context, ArrayList<BeanCartItem> mCart, int type) {
        this.context = context;
        this.mCart = mCart;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mCart.size();
    }

    @Override
    public BeanCartItem getItem(int i) {
        return mCart.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mCart.get(i).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type. ListView only passes a recycled row back for a
        // position of the same type, which keeps the holder fields found in inflateView matched to
        // the layout being filled.
        return mCart.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only when there is nothing to recycle; the
        // holder stored as the tag lets recycled rows skip them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflateView(holder, convertView, viewGroup, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every value a row shows comes from
        // setViews for the current item.
        this.setViews(holder, position, getItem(position).getType());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a recycle pool per type index, so this count has to exceed the highest
        // non-negative type in use, which is 13.
        return 18;
    }

    /**
     * Inflates the layout for one view type and records its child views in the holder. Fields that
     * a layout lacks, or that a case never looks up, stay null.
     */
    public View inflateView(final ViewHolder holder, View v, ViewGroup row, int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cloned inflater applies Theme_Ssc to every layout it inflates, whatever theme the
        // passed context carries.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
        switch (type) {
            case HEADER_MISC:
                v = inflater.inflate(R.layout.cell_shopping_cart_misc_border, row, false);
                break;
            case TYPE_MISC:
                v = inflater.inflate(R.layout.cell_shopping_cart_border, row, false);
                break;
            //facility
            case HEADER_FAC_SHORT:
                v = inflater.inflate(R.layout.cell_cart_facility, row, false);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);

                holder.facActivity = (TextView) v.findViewById(R.id.tvFacActivity);
                holder.facVenue = (TextView) v.findViewById(R.id.tvFacVenue);
                holder.facSubvenue = (TextView) v.findViewById(R.id.tvFacSubvenue);
                holder.facDate = (TextView) v.findViewById(R.id.tvFacDate);
                holder.facTime = (TextView) v.findViewById(R.id.tvFacTime);
                holder.price = (TextView) v.findViewById(R.id.tvTotal);
                holder.btn = (Button) v.findViewById(R.id.btnOtb);
                holder.image = (ImageView) v.findViewById(R.id.image);

                holder.ll = (LinearLayout) v.findViewById(R.id.llFacility);
                holder.llDiscount = (LinearLayout) v.findViewById(R.id.llDiscount);
                holder.tvDiscount = (TextView) v.findViewById(R.id.tvDiscount);

                break;

            case TYPE_SWIM_NON:
            case TYPE_GYM_NON:
                v = inflater.inflate(R.layout.cell_cart_misc, row, false);
                holder.image = (ImageView) v.findViewById(R.id.image);

                holder.name = (TextView) v.findViewById(R.id.tvItemName);
                holder.qty = (TextView) v.findViewById(R.id.tvQty);
                holder.price = (TextView) v.findViewById(R.id.tvTotal);
                holder.rlHeader = (RelativeLayout) v.findViewById(R.id.RLHeaderMisc);

                // In mode 15 the quantity is written to tvQtyCount instead of tvQty, and btnCart
                // is kept so setViews can show it on the last item.
                if (mType == 15) {
                    holder.qty = (TextView) v.findViewById(R.id.tvQtyCount);
                    holder.btn = (Button) v.findViewById(R.id.btnCart);
                }

                break;
            //programme

            case HEADER_INSTANCE:
                v = inflater.inflate(R.layout.cell_cart_programme, row, false);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);
                holder.price = (TextView) v.findViewById(R.id.tvTotal);

                holder.facVenue = (TextView) v.findViewById(R.id.tvFacVenue);
                holder.facActivity = (TextView) v.findViewById(R.id.tvFacActivity);
                holder.btn = (Button) v.findViewById(R.id.btnDays);
                holder.ll = (LinearLayout) v.findViewById(R.id.llDays);

                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.llDiscount = (LinearLayout) v.findViewById(R.id.llDiscount);
                holder.tvDiscount = (TextView) v.findViewById(R.id.tvDiscount);
                break;
            //pass
            case HEADER_PASSES:
            case TYPE_SWIM_PASS:
            case TYPE_STRIPPASS_PASS:
            case TYPE_EVENTPASS:
            case TYPE_GYM_PASS:
                // All four pass types and the pass header share cell_pass. Because each keeps its
                // own view type, a recycled row is only reused by the same pass type.
                v = inflater.inflate(R.layout.cell_pass, row, false);
                holder.rlHeader = (RelativeLayout) v.findViewById(R.id.rlHeader);
                holder.rlBg = (RelativeLayout) v.findViewById(R.id.rlBg);
                holder.btnMin = (ImageButton) v.findViewById(R.id.btnMin);
                holder.btnPlus = (ImageButton) v.findViewById(R.id.btnPlus);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);
                holder.name = (TextView) v.findViewById(R.id.tvPassName);
                holder.subName = (TextView) v.findViewById(R.id.tvSubname);
                holder.price = (TextView) v.findViewById(R.id.tvPrice);
                holder.btnInfo = (ImageButton) v.findViewById(R.id.btnInfo);
                holder.qty = (TextView) v.findViewById(R.id.tvPassQty);
                holder.viewStripe = v.findViewById(R.id.viewStripe);

                break;
            //membership
            case TYPE_GYM_MEMBER:
                // Membership rows reuse the cell_home layout, with llBorder held as ll so setViews
                // can show it.
                v = inflater.inflate(R.layout.cell_home, row, false);
                holder.rlHeader = (RelativeLayout) v.findViewById(R.id.rlAddonHeader);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);

                holder.imageBg = (ImageView) v.findViewById(R.id.imageDate);
                holder.name = (TextView) v.findViewById(R.id.tvHomeTitle);
                holder.btnInfo = (ImageButton) v.findViewById(R.id.btnInfo);
                holder.facTime = (TextView) v.findViewById(R.id.tvTime);
                holder.price = (TextView) v.findViewById(R.id.tvTotal);
                holder.ll = (LinearLayout) v.findViewById(R.id.llBorder);

                break;
            case TYPE_COMPETITION_INDIVIDUAL:
                v = inflater.inflate(R.layout.cell_cart_competition_individual, row, false);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);
                holder.title = (TextView) v.findViewById(R.id.tvTitle);
                holder.name = (TextView) v.findViewById(R.id.tvName);
                holder.tvEvents = (TextView) v.findViewById(R.id.tvEvents);
                holder.startDate = (TextView) v.findViewById(R.id.tvStartdate);
                holder.endDate = (TextView) v.findViewById(R.id.tvEndDate);
                holder.fees = (TextView) v.findViewById(R.id.tvFees);
                holder.tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
                holder.tvTeamMngrMobile = (TextView) v.findViewById(R.id.tvTeamMngrMobile);
                holder.tvTeamMngrEmail = (TextView) v.findViewById(R.id.tvTeamMngrEmail);

                holder.ll8 = (LinearLayout) v.findViewById(R.id.ll8);
                holder.ll9 = (LinearLayout) v.findViewById(R.id.ll9);
                holder.ll10 = (LinearLayout) v.findViewById(R.id.ll10);
                holder.ll11 = (LinearLayout) v.findViewById(R.id.ll11);
                holder.ll12 = (LinearLayout) v.findViewById(R.id.ll12);

                break;
            case TYPE_COMPETITION_CORPORATE:
                // The corporate type inflates the individual layout but looks up the T-shirt and
                // disability fields in place of the team fields.
                v = inflater.inflate(R.layout.cell_cart_competition_individual, row, false);
                holder.header = (TextView) v.findViewById(R.id.tvHeader);

                holder.title = (TextView) v.findViewById(R.id.tvTitle);
                holder.name = (TextView) v.findViewById(R.id.tvName);
                holder.tvEvents = (TextView) v.findViewById(R.id.tvEvents);
                holder.startDate = (TextView) v.findViewById(R.id.tvStartdate);
                holder.endDate = (TextView) v.findViewById(R.id.tvEndDate);
                holder.fees = (TextView) v.findViewById(R.id.tvFees);
                holder.tvTshirt = (TextView) v.findViewById(R.id.tvTshirt);
                holder.tvDisability = (TextView) v.findViewById(R.id.tvDisability);

                holder.ll8 = (LinearLayout) v.findViewById(R.id.ll8);
                holder.ll9 = (LinearLayout) v.findViewById(R.id.ll9);
                break;
        }

        // Looked up for every type after the switch. Layouts without btnEdit leave it null, and
        // setViews checks for that before using it.
        holder.btnEdit = (ImageButton) v.findViewById(R.id.btnEdit);
        return v;
    }

    /**
     * Shows a programme instance's child view inside the row's llDays layout when the date button
     * is pressed, then animates the layout.
     */
    public class ListenerExpand implements View.OnClickListener {

        private LinearLayout ll;
        private BeanInstance mInstance;

        public ListenerExpand(LinearLayout ll, BeanInstance instance) {
            this.ll = ll;
            this.mInstance = instance;

        }

        @Override
        public void onClick(View view) {
            try {
                // Any earlier child is removed first, so repeated taps show a single copy of the
                // day list.
                if (ll.getChildCount() >= 1) {
                    ll.removeAllViews();
                }
                // Adding a view that already has a parent throws IllegalStateException, for
                // example when another row showed the same instance. The catch detaches it by
                // clearing that parent's children and then adds it again.
                ll.addView(mInstance.getChildView(), 0);
            } catch (Exception e) {
                ((ViewGroup) mInstance.getChildView().getParent()).removeAllViews();
                ll.addView(mInstance.getChildView());
            }
            // Runs after either path, so the animation plays each time the list is shown.
            ExpandAnimation expandAni = new ExpandAnimation(ll, 200);
            ll.startAnimation(expandAni);
        }
    }

    /**
     * Both handlers are attached in setViews with the row position stored as the view's tag, so a
     * handler can recover the item through getTag.
     */
    private View.OnClickListener ListenerClickEdit;
    private View.OnClickListener ListenerClickOtb;
    private InterfacePopup popup;

    /**
     * Takes effect only for rows bound after this call, since setViews attaches whichever listener
     * is current at binding time.
     */
    public void setListenerClickEdit(View.OnClickListener listenerClickEdit) {
        ListenerClickEdit = listenerClickEdit;
    }

    public void setListenerClickOtb(View.OnClickListener listenerClickOtb) {
        ListenerClickOtb = listenerClickOtb;
    }

    public void setListenerPopup(InterfacePopup popup) {
        this.popup = popup;
    }

    /**
     * Captures the title, description and image URL when the row is bound, but reads the adapter's
     * popup on each click. setListenerPopup can therefore be called later, and clicks do nothing
     * while it is null.
     */
    public class ListenerPopup implements View.OnClickListener {
        String title, desc, imgUrl;

        public ListenerPopup(String h, String des, String imgUrl) {
            this.title = h;
            this.desc = des;
            this.imgUrl = imgUrl;
        }

        @Override
        public void onClick(View view) {
            if (popup != null) {
                popup.showPopup(title, desc, imgUrl);
            }
        }
    }

    /**
     * Fills the holder for one row according to its type. It then handles the shared parts: the
     * image, the price with an optional discount, and the edit button for the current mode.
     */
    public void setViews(ViewHolder holder, int pos, int type) {
        // Border rows have no views in the holder to fill, so the method returns before reading
        // the item.
        if (type == CartAdapter.TYPE_MISC || type == CartAdapter.HEADER_MISC) {
            return;
        }
        BeanCartItem bean = getItem(pos);
        switch (type) {
            //facility
            case HEADER_FAC_SHORT:
                // Headers number items by their position field, so position 2 produces "2. "
                // followed by the facility string.
                holder.header.setText(bean.getPosition() + ". " + context.getString(R.string.ssc_cart_facility));
                // Assumes facility items carry a BeanOptionFacility; any other option class throws
                // ClassCastException here.
                BeanOptionFacility optionFacility = (BeanOptionFacility) bean.getOption();
                holder.facActivity.setText(optionFacility.getName());
                holder.facVenue.setText(optionFacility.getVenueName());
                holder.facSubvenue.setText(optionFacility.getSubvenueName());

                // With the "h:mm a" pattern, a slot from 9:00 to 10:30 in the morning reads "9:00
                // AM - 10:30 AM".
                holder.facTime.setText(optionFacility.getTimeFrom().toString("h:mm a") + " - " + optionFacility.getTimeTo().toString("h:mm a"));
                holder.facDate.setText(optionFacility.getBookingAt().toString("dd MMM yyyy"));

                // The tag carries the position to ListenerClickOtb.
                holder.btn.setTag(pos);
                holder.btn.setOnClickListener(ListenerClickOtb);

                if (mType == 15) {
                    holder.ll.setVisibility(View.GONE);
                }
                break;
            //misc
            case TYPE_GYM_NON:
            case TYPE_SWIM_NON:
                holder.name.setText(bean.getName());
                holder.qty.setText(context.getString(R.string.ssc_cart_qty_short) + " " + Integer.toString(bean.getQty()));

                if (mType == 15) {
                    // inflateView never fills holder.ll for the misc layout, so this check keeps
                    // the call from failing.
                    if (holder.ll != null) {
                        holder.ll.setVisibility(View.GONE);
                    }
                    // Only an item whose isLast is true shows btnCart.
                    if (bean.isLast()) {
                        holder.btn.setVisibility(View.VISIBLE);
                    } else {
                        holder.btn.setVisibility(View.GONE);
                    }

                }

                // Only items flagged by isHead show the misc header block.
                if (bean.isHead()) {
                    holder.rlHeader.setVisibility(View.VISIBLE);
                } else {
                    holder.rlHeader.setVisibility(View.GONE);
                }

                break;
            //programme
            case HEADER_INSTANCE:

                holder.header.setText(bean.getPosition() + ". " + context.getString(R.string.ssc_cart_programme));
                holder.facActivity.setText(bean.getName());
                // Assumes programme items carry a BeanInstance; the date range on the button comes
                // from its start and end dates.
                BeanInstance option = (BeanInstance) bean.getOption();

                holder.btn.setText(option.getDateStart().toString("dd MMM") + " - " + option.getDateEnd().toString("dd MMM yyyy"));

                // A fresh listener on each bind ties the button to the current item's instance and
                // replaces the one a recycled row held.
                holder.btn.setOnClickListener(new ListenerExpand(holder.ll, option));

                holder.facVenue.setText(option.getVenueName());

                break;
            case HEADER_PASSES:
            case CartAdapter.TYPE_EVENTPASS:
            case TYPE_SWIM_PASS:
            case TYPE_GYM_PASS:
            case TYPE_STRIPPASS_PASS:
                // Quantity can't be changed from the cart, so the plus and minus buttons are
                // always hidden here.
                holder.btnMin.setVisibility(View.GONE);
                holder.btnPlus.setVisibility(View.GONE);
                holder.rlHeader.setVisibility(View.VISIBLE);
                BeanPass pass = (BeanPass) bean.getOption();
                /// cart title / name / price
                holder.name.setText(bean.getName());
                holder.subName.setText(bean.getDesc());
                // A non-null code must be a string that Color.parseColor accepts, such as
                // "#RRGGBB"; otherwise it throws IllegalArgumentException. With no code, the
                // layout's colours stay as inflated.
                if (pass.getColorCode() != null) {
                    holder.subName.setTextColor(Color.parseColor(pass.getColorCode()));
                    holder.price.setTextColor(Color.parseColor(pass.getColorCode()));
                    holder.viewStripe.setBackgroundColor(Color.parseColor(pass.getColorCode()));
                }

                holder.qty.setText(Integer.toString(bean.getQty()));

                // Gym passes get the gym heading and the dark blue background, and strip passes
                // get a fixed heading. Swim, event and header pass rows all fall to the swim
                // heading.
                if (type == TYPE_GYM_PASS) {
                    holder.header.setText(Integer.toString(bean.getPosition()) + ". " + context.getString(R.string.ssc_cart_gym));
                    holder.rlBg.setBackgroundResource(R.drawable.bg_gradient_blue_dark);

                } else if (type == TYPE_STRIPPASS_PASS) {
                    holder.header.setText(Integer.toString(bean.getPosition()) + ". PassPromotion Passes");
                } else {
                    holder.header.setText(Integer.toString(bean.getPosition()) + ". " + context.getString(R.string.ssc_cart_swim));
                }

                // The popup shows the long description when there is one, and otherwise falls back
                // to the short item description.
                if (pass.getDescLong() != null) {
                    holder.btnInfo.setOnClickListener(new ListenerPopup(bean.getName(), pass.getDescLong(), ""));
                } else {
                    holder.btnInfo.setOnClickListener(new ListenerPopup(bean.getName(), bean.getDesc(), ""));

                }
                break;
            //membership
            case CartAdapter.TYPE_GYM_MEMBER:
                // Assumes membership items carry a BeanAddon, whose expiry, price and description
                // fill the row.
                BeanAddon bAddon = (BeanAddon) bean.getOption();
                holder.rlHeader.setVisibility(View.VISIBLE);
                holder.facTime.setVisibility(View.VISIBLE);
                holder.facTime.setText(context.getString(R.string.ssc_cart_expire) + " " + bAddon.getExpire().toString("dd MMM yyyy"));
                holder.ll.setVisibility(View.VISIBLE);

                holder.price.setText(HelperUtils.formatCurrency(bAddon.getPrice()));
                holder.btnInfo.setOnClickListener(new ListenerPopup(bean.getName(), bAddon.getDesc(), ""));

                // addon type: 1 = gym, 2 = swim
                switch (bAddon.getType()) {
                    // An addon type other than 1 or 2 matches neither case, so the header, name
                    // and artwork are left as they were.
                    case 1:
                        holder.header.setText(Integer.toString(bean.getPosition()) + ". " + context.getString(R.string.ssc_cart_member_gym));
                        holder.name.setText(bean.getName());
                        holder.name.setShadowLayer(20, 1, 1, R.color.ssc_shadow_purple);
                        holder.imageBg.setImageResource(R.drawable.bg_active_gym_xml);
                        break;

                    case 2:
                        holder.header.setText(Integer.toString(bean.getPosition()) + ". " + context.getString(R.string.ssc_cart_member_swim));
                        holder.name.setText(bean.getName());
                        holder.name.setShadowLayer(20, 1, 1, R.color.ssc_shadow_blue);
                        holder.imageBg.setImageResource(R.drawable.bg_active_swim_xml);

                        break;
                }
                break;
            case TYPE_COMPETITION_INDIVIDUAL:
                // Built up by the loops below and shown in tvEvents.
                String eventText = "";
                holder.header.setText(bean.getPosition() + ". Competition");
                // Rows ll8 and ll9 hold the corporate-only fields, and ll10 to ll12 hold the team
                // details, so this layout is switched to its individual form.
                holder.ll8.setVisibility(View.GONE);
                holder.ll9.setVisibility(View.GONE);
                holder.ll10.setVisibility(View.VISIBLE);
                holder.ll11.setVisibility(View.VISIBLE);
                holder.ll12.setVisibility(View.VISIBLE);

                Option optionCom = (Option) bean.getOption();
                holder.name.setText(optionCom.getCompName());
                holder.title.setText("Event: ");
                ArrayList<String> events = new ArrayList<>();
                events.add(optionCom.getEventName());
                // The list holds exactly one name, so the loop runs once and takes the size-1
                // branch: an event named "Relay" becomes "Relay ".
                for (String s : events) {
                    if (events.size() == 1) {
                        eventText = eventText + s + " ";
                    } else {
                        eventText = eventText + s + " ,";
                    }
                }

                holder.tvEvents.setText(eventText);
                holder.startDate.setText(Helper.formatDateString(optionCom.getCompStartDate()));
                holder.endDate.setText(Helper.formatDateString(optionCom.getCompEndDate()));

                // getTeamDetail must be non-null. Each missing team field is shown as "-".
                if (optionCom.getTeamDetail().getTeamName() != null) {
                    holder.tvTeamName.setText(optionCom.getTeamDetail().getTeamName());
                } else {
                    holder.tvTeamName.setText("-");
                }

                if (optionCom.getTeamDetail().getTeamContactMobile() != null) {
                    holder.tvTeamMngrMobile.setText(optionCom.getTeamDetail().getTeamContactMobile());
                } else {
                    holder.tvTeamMngrMobile.setText("-");
                }

                if (optionCom.getTeamDetail().getTeamEmail() != null) {
                    holder.tvTeamMngrEmail.setText(optionCom.getTeamDetail().getTeamEmail());
                } else {
                    holder.tvTeamMngrEmail.setText("-");
                }

                // The fee string must parse with Double.parseDouble; "25.50" becomes 25.5 before
                // formatting. A non-numeric value throws NumberFormatException, and this method
                // does not catch it.
                holder.fees.setText(HelperUtils.formatCurrency(Double.parseDouble(optionCom.getEventFee())));
                break;
            case TYPE_COMPETITION_CORPORATE:
                eventText = "";
                holder.header.setText(bean.getPosition() + ". Competition");
                // Both optional rows are shown first, then hidden below when the event type or the
                // data leaves nothing to show, so a recycled row starts from a known state.
                holder.ll8.setVisibility(View.VISIBLE);
                holder.ll9.setVisibility(View.VISIBLE);

                Option optionCo = (Option) bean.getOption();
                holder.name.setText(optionCo.getCompName());
                holder.title.setText("Event: ");
                ArrayList<String> eventsCo = new ArrayList<>();
                //if bundle is not empty

                if (!optionCo.getBundleDetail().isEmpty()) {
                    // The size is checked after the add, so it is at least 1 and every name gets "
                    // ," appended: bundle events "A" and "B" give "A ,B ,".
                    for (BundleDetail detail : optionCo.getBundleDetail()) {
                        eventsCo.add(detail.getEventName());
                        if (eventsCo.size() == 0) {
                            eventText = eventText + detail.getEventName() + " ";
                        } else {
                            eventText = eventText + detail.getEventName() + " ,";
                        }
                    }
                } else {
                    // With no bundle, the single event name takes the size-1 branch and ends with
                    // a space.
                    eventsCo.add(optionCo.getEventName());
                    if (eventsCo.size() == 1) {
                        eventText = eventText + optionCo.getEventName() + " ";
                    } else {
                        eventText = eventText + optionCo.getEventName() + " ,";
                    }
                }
                holder.tvEvents.setText(eventText);
                holder.startDate.setText(Helper.formatDateString(optionCo.getCompStartDate()));
                holder.endDate.setText(Helper.formatDateString(optionCo.getCompEndDate()));
                holder.fees.setText(HelperUtils.formatCurrency(Double.parseDouble(optionCo.getEventFee())));

                // getEventType must be non-null; "I" matches in either case. Each field is then
                // shown when present, and otherwise its row is hidden and the text set to "NA".
                // Other event types hide both rows.
                if (optionCo.getEventType().equalsIgnoreCase("I")) {
                    if (optionCo.getParticipantDetail().getShirtSize() == null || optionCo.getParticipantDetail().getShirtSize().isEmpty()) {
                        holder.ll8.setVisibility(View.GONE);
                        holder.tvTshirt.setText("NA");
                    } else {
                        holder.tvTshirt.setText(optionCo.getParticipantDetail().getShirtSize());
                    }

                    if (optionCo.getParticipantDetail().getDisabilityClassification() == null || optionCo.getParticipantDetail().getDisabilityClassification().isEmpty()) {
                        holder.ll9.setVisibility(View.GONE);
                        holder.tvDisability.setText("NA");
                    } else {
                        holder.tvDisability.setText(optionCo.getParticipantDetail().getDisabilityClassification());
                    }
                } else {
                    holder.ll8.setVisibility(View.GONE);
                    holder.ll9.setVisibility(View.GONE);
                }
                break;
        }

        // Only layouts that contain an image view fill holder.image. An empty URL hides the view
        // rather than loading anything.
        if (holder.image != null) {
            if (HelperUtils.isEmpty(bean.getImgUrl())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, bean.getImgUrl(), holder.image);
            }
        }
        // When llDiscount is present, equal prices show only the discounted amount. If the two
        // differ, for example a price of 50 and a discounted price of 40, tvDiscount shows 40 and
        // price shows 50. Layouts without a discount row always show the discounted amount.
        if (holder.price != null) {
            try {

                if (holder.llDiscount != null) {
                    if (bean.getPrice() == bean.getPriceDiscount()) {
                        holder.price.setText(HelperUtils.formatCurrency(bean.getPriceDiscount()));
                        holder.llDiscount.setVisibility(View.GONE);
                    } else {
                        holder.llDiscount.setVisibility(View.VISIBLE);
                        holder.tvDiscount.setText(HelperUtils.formatCurrency(bean.getPriceDiscount()));
                        holder.price.setText(HelperUtils.formatCurrency(bean.getPrice()));
                    }
                } else {
                    holder.price.setText(HelperUtils.formatCurrency(bean.getPriceDiscount()));
                }
            } catch (Exception e) {
                // On any exception the row falls back to showing just the discounted price.
                e.printStackTrace();
                holder.price.setText(HelperUtils.formatCurrency(bean.getPriceDiscount()));
            }
        }
        //controlling edit

        if (holder.btnEdit != null) {
            // Mode 14: every row that has the button gets the edit listener and its position in
            // the tag.
            if (mType == 14) {
                holder.btnEdit.setTag(pos);
                holder.btnEdit.setOnClickListener(ListenerClickEdit);
                if (isEdit) {
                    // In edit mode only parent items show the button, using the remove icon; child
                    // rows hide it.
                    if (bean.isParent()) {
                        holder.btnEdit.setVisibility(View.VISIBLE);
                        holder.btnEdit.setImageResource(R.drawable.ic_remove_white);
                    } else {
                        holder.btnEdit.setVisibility(View.GONE);
                    }
                } else {
                    // Outside edit mode, programme, membership and competition rows have no edit
                    // button. Misc rows get the black edit icon and the remaining types get the
                    // default one.
                    if (type == CartAdapter.HEADER_INSTANCE ||
                            type == CartAdapter.TYPE_GYM_MEMBER ||
                            type == CartAdapter.TYPE_SWIM_MEMBER ||
                            type == CartAdapter.TYPE_COMPETITION_INDIVIDUAL ||
                            type == CartAdapter.TYPE_COMPETITION_CORPORATE) {
                        holder.btnEdit.setVisibility(View.GONE);
                    } else {
                        holder.btnEdit.setVisibility(View.VISIBLE);
                        if (type == CartAdapter.TYPE_GYM_NON || type == CartAdapter.TYPE_SWIM_NON) {
                            holder.btnEdit.setImageResource(R.drawable.ic_edit_black);
                        } else {
                            holder.btnEdit.setImageResource(R.drawable.ic_edit);
                        }
                    }
                }

            } else if (mType == 15) {
                // INVISIBLE keeps the button's space in the layout while hiding it.
                holder.btnEdit.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds the child views that inflateView found for one row. Each layout fills only some of
     * these fields and leaves the rest null, so setViews depends on the row's type to know which
     * ones are set.
     */
    public class ViewHolder {
        TextView name;
        TextView price;
        TextView title;
        TextView qty;

        TextView tvDiscount;
        TextView endDate;
        TextView facVenue;
        TextView startDate;
        TextView header;
        TextView fees;
        TextView tvEvents;

        TextView tvTeamName;
        TextView tvTeamMngrMobile;
        TextView tvTeamMngrEmail;

        TextView facSubvenue;
        TextView facActivity;
        TextView facTime;
        TextView facDate;
        TextView subName;

        Button btn;
        ImageView image;
        ImageView imageBg;
        View viewStripe;

        LinearLayout ll;
        LinearLayout ll8, ll9, ll10, ll11, ll12;
        LinearLayout llDiscount;

        RelativeLayout rlHeader;
        RelativeLayout rlBg;
        ImageButton btnMin, btnPlus, btnInfo, btnEdit;
        TextView tvTshirt;
        TextView tvDisability;
    }


}
