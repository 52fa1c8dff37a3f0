/*
 * Shows a shopping cart as a list of rows, one layout per cart item type, and passes delete and
 * quantity taps back to the screen that owns the cart. For each row, getView creates a row layout
 * only when there is no recycled one: inflateView picks the layout by the item's type, stores its
 * widgets in a ViewHolder tagged on the row and attaches click handlers once. setViews then fills
 * that holder from the cart item on every bind. The click handlers read the holder's position
 * field, which getView refreshes on each bind, so callbacks name the row's current item even after
 * the row has been reused.
 */
package com.obnomex.ssc.views.fragments.receipt;

import android.content.Context;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.Objects.BeanOptionGEInsurance;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.BundleDetail;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {

    /**
     * Item type codes read from each cart item's getType; getItemViewType returns that code
     * unchanged, so these values also select the row layout in inflateView and the fill logic in
     * setViews.
     */
    public static final int TYPE_MISCELLANEOUS = 0;
    public static final int TYPE_INSTANCE = 1;
    public static final int TYPE_SHUTTLE_BUS = 2;
    public static final int TYPE_FFC = 3;
    public static final int TYPE_MISCELLANEOUS_SPONSOR = 12;
    public static final int TYPE_INSTANCE_KE_MANAGEMENT = 10;
    public static final int TYPE_MERCHANDISE = 6;
    public static final int TYPE_OTHERS = 7;
    public static final int TYPE_RENEW = 8;
    public static final int TYPE_ADD_ON = 9;
    public static final int TYPE_ENRICHMENT_ACTIVITIES = 11;
    public static final int TYPE_PARKING = 13;
    public static final int TYPE_GIFT_CARD = 14;
    public static final int TYPE_PERHOUR = 18;
    public static final int TYPE_GE_ACT = 15;
    public static final int TYPE_GE_KE = 16;
    public static final int TYPE_GIVING = 17;


    /**
     * Returned by getViewTypeCount as the number of row layouts the list may keep for recycling.
     */
    public static final int VIEWTYPE_ERROR = 20;
    /**
     * Separator-style view types: inflateView gives them bordered layouts with no holder widgets,
     * and setViews returns at once for them.
     */
    public static final int VIEWTYPE_MISC = -2;
    public static final int VIEWTYPE_ACT = -1;


    /**
     * Holds the caller's list itself, not a copy, so every count, item and type lookup reads
     * whatever that list holds at the time.
     */
    private ArrayList<BeanCartItem> mCart = new ArrayList<BeanCartItem>();
    private Context context;
    /**
     * Both listeners are optional; each click handler checks for null and does nothing while no
     * listener is set.
     */
    private ThisDeleteClickListener thisDeleteClickListener;
    private ThisQuantityClickListener thisQuantityClickListener;

    /**
     * The third argument is accepted but not stored or read.
     */
    public ShoppingCartAdapter(Context context, ArrayList<BeanCartItem> cart, int type) {
        super();

        this.context = context;
        this.mCart = cart;
    }


    @Override
    public int getCount() {
        return mCart.size();
    }

    @Override
    public BeanCartItem getItem(int position) {
        return mCart.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Uses the cart item's own id as the row id.
        return mCart.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's view type is the item's type code, so a recycled row handed back by the list
        // always came from an item of the same type and already has the matching layout and
        // holder.
        return mCart.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_ERROR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(holder, convertView, parent, position, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        setViews(holder, position, getItemViewType(position));

        return convertView;
    }


    /**
     * Inflates the layout for one view type and fills the holder with that layout's widgets. Each
     * layout fills a different set of holder fields and leaves the rest null, which is why
     * setViews guards some widgets with try blocks and checks tvPrice for null. Returns null when
     * the type matches no case.
     */
    public View inflateView(final ViewHolder holder, View convertView, ViewGroup parent, int position, int viewType) {

        // Clones the system inflater with a theme wrapper so rows are inflated with Theme_Ssc
        // whatever theme the passed context uses.
        LayoutInflater inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));

        switch (viewType) {
            case VIEWTYPE_MISC:
                convertView = inflater.inflate(R.layout.cell_shopping_cart_misc_border, parent, false);
                break;
            case VIEWTYPE_ACT:
                convertView = inflater.inflate(R.layout.cell_shopping_cart_border, parent, false);
                break;
            // These types share the standard cart cell: title, venue, other info, price, a delete
            // area, quantity controls, an image and a card that stays hidden for these types.
            case TYPE_MERCHANDISE:
            case TYPE_OTHERS:
            case TYPE_RENEW:
            case TYPE_ADD_ON:
            case TYPE_PARKING:
            case TYPE_INSTANCE_KE_MANAGEMENT:
            case TYPE_ENRICHMENT_ACTIVITIES:
            case TYPE_MISCELLANEOUS:
            case TYPE_INSTANCE:
            case TYPE_MISCELLANEOUS_SPONSOR:
            case TYPE_GIVING:
                convertView = inflater.inflate(R.layout.cell_shopping_cart, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.tvVenue = convertView.findViewById(R.id.tv_venue);
                holder.tvOtherInfo = convertView.findViewById(R.id.tv_other_info);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvPriceTxt = convertView.findViewById(R.id.tv_price_txt);

                holder.llDelete = convertView.findViewById(R.id.ll_delete);
                holder.tvQuantityText = convertView.findViewById(R.id.tv_qty_txt);
                holder.ivMinus = convertView.findViewById(R.id.iv_minus);
                holder.tvQuantityAmount = convertView.findViewById(R.id.tv_qty);
                holder.ivPlus = convertView.findViewById(R.id.iv_plus);
                holder.llQuantity = convertView.findViewById(R.id.ll_quantity);

                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.ivImg = convertView.findViewById(R.id.iv_img);

                holder.cvOnePa = convertView.findViewById(R.id.cv_onepa);
                holder.tvOnePa = convertView.findViewById(R.id.tv_onepa);

                // Hidden here because only TYPE_PERHOUR rows show this card. The visibility is set
                // once, when the row is created, and holds for the row's whole life since rows are
                // only reused for the same type.
                holder.cvOnePa.setVisibility(View.GONE);
                holder.tvOnePa.setVisibility(View.GONE);

                holder.position = position;
                holder.tvTitle.setTvStyle("m");
                holder.tvVenue.setTvStyle("r");
                holder.tvOtherInfo.setTvStyle("r");
                holder.tvPrice.setTvStyle("r");
                holder.tvPriceTxt.setTvStyle("r");
                holder.tvQuantityText.setTvStyle("r");
                holder.tvQuantityAmount.setTvStyle("r");
                // Each handler reads holder.position when the tap happens, not the position
                // captured at creation, so it follows getView's updates as the row is recycled.
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisDeleteClickListener != null) {
                            thisDeleteClickListener.onDelete(holder.position);
                        }
                    }
                });
                holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onMinus(holder.position);
                        }
                    }
                });
                holder.ivPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onPlus(holder.position);
                        }
                    }
                });
                break;
            // Shuttle bus and FFC items use the misc cell. It has the same widgets as the standard
            // cell but no image or card, so ivImg and cvOnePa stay null in this holder.
            case TYPE_SHUTTLE_BUS:
            case TYPE_FFC:
                convertView = inflater.inflate(R.layout.cell_shopping_cart_misc, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.tvVenue = convertView.findViewById(R.id.tv_venue);
                holder.tvOtherInfo = convertView.findViewById(R.id.tv_other_info);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvPriceTxt = convertView.findViewById(R.id.tv_price_txt);

                holder.llDelete = convertView.findViewById(R.id.ll_delete);
                holder.tvQuantityText = convertView.findViewById(R.id.tv_qty_txt);
                holder.ivMinus = convertView.findViewById(R.id.iv_minus);
                holder.tvQuantityAmount = convertView.findViewById(R.id.tv_qty);
                holder.ivPlus = convertView.findViewById(R.id.iv_plus);
                holder.llQuantity = convertView.findViewById(R.id.ll_quantity);

                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.position = position;
                holder.tvTitle.setTvStyle("m");
                holder.tvVenue.setTvStyle("r");
                holder.tvOtherInfo.setTvStyle("r");
                holder.tvPrice.setTvStyle("r");
                holder.tvPriceTxt.setTvStyle("r");
                holder.tvQuantityText.setTvStyle("r");
                holder.tvQuantityAmount.setTvStyle("r");
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisDeleteClickListener != null) {
                            thisDeleteClickListener.onDelete(holder.position);
                        }
                    }
                });
                holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onMinus(holder.position);
                        }
                    }
                });
                holder.ivPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onPlus(holder.position);
                        }
                    }
                });
                break;
            // Gift card rows have no other-info text, quantity controls or image, so only delete
            // is wired and tvOtherInfo, llQuantity and ivImg stay null.
            case TYPE_GIFT_CARD:
                convertView = inflater.inflate(R.layout.cell_cart_gitcard, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.tvVenue = convertView.findViewById(R.id.tv_venue);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvPriceTxt = convertView.findViewById(R.id.tv_price_txt);
                holder.llDelete = convertView.findViewById(R.id.ll_delete);

                holder.position = position;
                holder.tvTitle.setTvStyle("m");
                holder.tvVenue.setTvStyle("r");
                holder.tvPrice.setTvStyle("r");
                holder.tvPriceTxt.setTvStyle("r");
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisDeleteClickListener != null) {
                            thisDeleteClickListener.onDelete(holder.position);
                        }
                    }
                });
                break;
            // Same cell and wiring as the standard types above, except the card and its text are
            // made visible.
            case TYPE_PERHOUR:
                //show OnePa
                convertView = inflater.inflate(R.layout.cell_shopping_cart, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.tvVenue = convertView.findViewById(R.id.tv_venue);
                holder.tvOtherInfo = convertView.findViewById(R.id.tv_other_info);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvPriceTxt = convertView.findViewById(R.id.tv_price_txt);

                holder.llDelete = convertView.findViewById(R.id.ll_delete);
                holder.tvQuantityText = convertView.findViewById(R.id.tv_qty_txt);
                holder.ivMinus = convertView.findViewById(R.id.iv_minus);
                holder.tvQuantityAmount = convertView.findViewById(R.id.tv_qty);
                holder.ivPlus = convertView.findViewById(R.id.iv_plus);
                holder.llQuantity = convertView.findViewById(R.id.ll_quantity);

                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.ivImg = convertView.findViewById(R.id.iv_img);

                holder.cvOnePa = convertView.findViewById(R.id.cv_onepa);
                holder.tvOnePa = convertView.findViewById(R.id.tv_onepa);

                holder.cvOnePa.setVisibility(View.VISIBLE);
                holder.tvOnePa.setVisibility(View.VISIBLE);

                holder.position = position;
                holder.tvTitle.setTvStyle("m");
                holder.tvVenue.setTvStyle("r");
                holder.tvOtherInfo.setTvStyle("r");
                holder.tvPrice.setTvStyle("r");
                holder.tvPriceTxt.setTvStyle("r");
                holder.tvQuantityText.setTvStyle("r");
                holder.tvQuantityAmount.setTvStyle("r");
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisDeleteClickListener != null) {
                            thisDeleteClickListener.onDelete(holder.position);
                        }
                    }
                });
                holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onMinus(holder.position);
                        }
                    }
                });
                holder.ivPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisQuantityClickListener != null) {
                            thisQuantityClickListener.onPlus(holder.position);
                        }
                    }
                });
                break;
            // Both insurance types share one layout that lists insured people and up to two unit
            // prices; only delete is wired because quantity comes from the size of the option
            // list.
            case TYPE_GE_ACT:
            case TYPE_GE_KE:
                convertView = inflater.inflate(R.layout.cell_cart_great_eastern_insurance, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.ivGE = convertView.findViewById(R.id.ivGE);

                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setContentDescription("Delete shopping cart item");
                holder.tvPrice1 = convertView.findViewById(R.id.tv_price1);
                // The strike-through is added once at creation and only for TYPE_GE_ACT, so
                // tvPrice1 reads as the pre-discount unit price. TYPE_GE_KE rows never get the
                // flag, and since rows are only reused within one type, the flag never carries
                // over to a GE_KE row.
                if (viewType == TYPE_GE_ACT) {
                    holder.tvPrice1.setPaintFlags(holder.tvPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.tvPrice2 = convertView.findViewById(R.id.tv_price2);
                holder.tvQuantity = convertView.findViewById(R.id.tv_quantity);
                holder.tvIndividualInfo = convertView.findViewById(R.id.tv_individual_info);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.llDelete = convertView.findViewById(R.id.ll_delete);
                holder.ivGE = convertView.findViewById(R.id.ivGE);
                holder.position = position;
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thisDeleteClickListener != null) {
                            thisDeleteClickListener.onDelete(holder.position);
                        }
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Replaces any earlier delete listener; pass null to stop delete callbacks.
     */
    public void setThisDeleteClickListener(ThisDeleteClickListener thisDeleteClickListener) {
        this.thisDeleteClickListener = thisDeleteClickListener;
    }

    /**
     * Replaces any earlier quantity listener; the minus and plus handlers call onMinus and onPlus
     * on it with the row's current position.
     */
    public void setThisQuantityClickListener(ThisQuantityClickListener thisQuantityClickListener) {
        this.thisQuantityClickListener = thisQuantityClickListener;
    }

    /**
     * Fills an existing holder from the item at position. The switch sets the per-type text,
     * images and visibility, then a final step sets tvPrice for every row that has one. Because
     * rows are recycled, any widget whose visibility differs by item has to be reset here on each
     * bind, not only when the row is created.
     */
    public void setViews(ViewHolder holder, int position, int viewType) {

        // The separator view types have no holder widgets to fill.
        if (viewType == ShoppingCartAdapter.VIEWTYPE_ACT || viewType == ShoppingCartAdapter.VIEWTYPE_MISC) {
            return;
        }

        BeanCartItem item = getItem(position);

        // Reset to hidden on every bind so a recycled row does not keep controls or an image shown
        // for an earlier item. The try blocks cover holders whose layouts have no quantity area or
        // image, such as gift card and insurance rows, where these fields are null.
        try {
            holder.llQuantity.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            holder.ivImg.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        switch (viewType) {
            // Facility booking: the other-info line shows the booking date, then the sub-venue
            // with the time range on a second line, for example "05 Mar 2021\nCourt 1    9:00 AM -
            // 10:00 AM". The spoken description repeats it with "to" in place of the dash. Any
            // failure, such as a non-facility option or a missing date, is logged and ends the
            // fill for this row.
            case ShoppingCartAdapter.TYPE_MISCELLANEOUS:
                try {
                    BeanOptionFacility misc = (BeanOptionFacility) item.getOption();
                    holder.tvTitle.setText(misc.getName());
                    holder.tvVenue.setText(misc.getVenueName());
                    holder.tvOtherInfo.setText(misc.getBookingAt().toString("dd MMM yyyy") + "\n" + misc.getSubvenueName() + "    " + misc.getTimeFrom().toString("h:mm a") + " - " + misc.getTimeTo().toString("h:mm a"));
                    holder.tvOtherInfo.setContentDescription(misc.getBookingAt().toString("dd MMM yyyy") + "\n" + misc.getSubvenueName() + "    " + misc.getTimeFrom().toString("h:mm a") + " to " + misc.getTimeTo().toString("h:mm a"));
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                break;

            case ShoppingCartAdapter.TYPE_INSTANCE:
                holder.tvTitle.setText(item.getName());
                // The cast and the venue line below are outside the try, so an option of another
                // class or a null option throws out of setViews.
                BeanInstance bean = (BeanInstance) item.getOption();
                try {
                    // Date range plus the first session's times, for example "01 Mar - 31 Mar
                    // 2021\n9:00 AM - 10:00 AM". Only element 0 of the session list is read.
                    holder.tvOtherInfo.setText(
                            bean.getDateStart().toString("dd MMM") + " - " + bean.getDateEnd().toString("dd MMM yyyy") + "\n" +
                                    bean.getList().get(0).getTimeStart().toString("h:mm a") + " - " + bean.getList().get(0).getTimeEnd().toString("h:mm a"));
                    holder.tvOtherInfo.setContentDescription(
                            bean.getDateStart().toString("dd MMM") + " to " + bean.getDateEnd().toString("dd MMM yyyy") + "\n" +
                                    bean.getList().get(0).getTimeStart().toString("h:mm a") + " to " + bean.getList().get(0).getTimeEnd().toString("h:mm a"));
                } catch (Exception e) {
                    // no session times available, show the date range only
                    holder.tvOtherInfo.setText(
                            bean.getDateStart().toString("dd MMM") + " - " + bean.getDateEnd().toString("dd MMM yyyy"));
                    holder.tvOtherInfo.setContentDescription(
                            bean.getDateStart().toString("dd MMM") + " to " + bean.getDateEnd().toString("dd MMM yyyy"));
                }

                holder.tvVenue.setText(bean.getVenueName());
                break;
            case ShoppingCartAdapter.TYPE_SHUTTLE_BUS:
            case ShoppingCartAdapter.TYPE_FFC:
                // Shuttle bus and FFC rows show the quantity in the other-info line, for example
                // "Quantity: 2".
                holder.tvTitle.setText(item.getName());
                try {
                    holder.tvOtherInfo.setText("Quantity: " + Integer.toString(item.getQty()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ShoppingCartAdapter.TYPE_GIFT_CARD:
                // Gift card rows use a fixed title and put the quantity in the venue line.
                holder.tvTitle.setText("Gift Card");
                try {
                    holder.tvVenue.setText("Quantity: " + Integer.toString(item.getQty()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // League management item: the competition name is the title, the event name is on the
            // venue line and the competition dates, formatted by Helper.formatDateString, are on
            // the other-info line.
            case ShoppingCartAdapter.TYPE_INSTANCE_KE_MANAGEMENT:
                com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option keOption = (com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option) item.getOption();
                holder.tvTitle.setText(keOption.getCompName());

                // The list holds exactly one name, so the loop always takes the single-entry
                // branch. For event "Open" the venue line is "Open " with one trailing space.
                ArrayList<String> eventNames = new ArrayList<>();
                eventNames.add(keOption.getEventName());

                String eventNames_str = "";
                for (String eventNames1 : eventNames) {
                    if (eventNames.size() == 1) {
                        eventNames_str = eventNames_str + eventNames1 + " ";
                    } else {
                        eventNames_str = eventNames_str + eventNames1 + " ,";
                    }

                }


                holder.tvVenue.setText(eventNames_str);
                holder.tvOtherInfo.setText(Helper.formatDateString(keOption.getCompStartDate()) + " - " + Helper.formatDateString(keOption.getCompEndDate()));
                holder.tvOtherInfo.setContentDescription(Helper.formatDateString(keOption.getCompStartDate()) + " to " + Helper.formatDateString(keOption.getCompEndDate()));
                break;
            // Sponsored bundle: the venue line joins the event names of the bundle details, or
            // uses the option's own event name when there are none.
            case ShoppingCartAdapter.TYPE_MISCELLANEOUS_SPONSOR:
                com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option sponsoredOption = (com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem.Option) item.getOption();

                holder.tvTitle.setText(sponsoredOption.getCompName());

                String eventNames_str2 = "";
                ArrayList<String> eventNames2 = new ArrayList<>();
                if (!sponsoredOption.getBundleDetail().isEmpty()) {
                    // Each name is added to eventNames2 before the size check, so the size is at
                    // least 1 there and every name gets the " ," suffix. For details "A" and "B"
                    // the text is "A ,B ,".
                    for (BundleDetail bundleDetail : sponsoredOption.getBundleDetail()) {

                        eventNames2.add(bundleDetail.getEventName());
                        if (eventNames2.size() == 0) {
                            eventNames_str2 = eventNames_str2 + bundleDetail.getEventName() + " ";
                        } else {
                            eventNames_str2 = eventNames_str2 + bundleDetail.getEventName() + " ,";
                        }

                    }
                } else {
                    // With no bundle details the list holds one name, so the single-name branch
                    // runs. Event "Open" gives "Open ".
                    eventNames2.add(sponsoredOption.getEventName());
                    if (eventNames2.size() == 1) {
                        eventNames_str2 = eventNames_str2 + sponsoredOption.getEventName() + " ";
                    } else {
                        eventNames_str2 = eventNames_str2 + sponsoredOption.getEventName() + " ,";
                    }
                }

                holder.tvVenue.setText(eventNames_str2);
                holder.tvOtherInfo.setText(Helper.formatDateString(sponsoredOption.getCompStartDate()) + " - " + Helper.formatDateString(sponsoredOption.getCompEndDate()));
                holder.tvOtherInfo.setContentDescription(Helper.formatDateString(sponsoredOption.getCompStartDate()) + " to " + Helper.formatDateString(sponsoredOption.getCompEndDate()));
                // The fee is a string parsed as a double, so text that is not a number throws
                // NumberFormatException, which is not caught here. The price set here is
                // overwritten by the common price step at the end of setViews.
                holder.tvPrice.setText(HelperUtils.formatCurrency(Double.parseDouble(sponsoredOption.getEventFee())));

                break;
            // Pass-style items: title and description from the cart item, an optional subtitle
            // from the option's name1, visible quantity controls showing the current quantity, and
            // an image chosen by the pass's colour scheme.
            case ShoppingCartAdapter.TYPE_PARKING:
            case ShoppingCartAdapter.TYPE_RENEW:
            case ShoppingCartAdapter.TYPE_MERCHANDISE:
            case ShoppingCartAdapter.TYPE_OTHERS:
            case ShoppingCartAdapter.TYPE_ENRICHMENT_ACTIVITIES:
                BeanPass ori = (BeanPass) item.getOption();
                holder.tvTitle.setText(item.getName());
                holder.tvVenue.setText(item.getDesc());
                holder.ivImg.setContentDescription(item.getName() + " " + item.getDesc());
                // Only written when name1 is non-empty; otherwise the other-info text is not
                // touched in this bind.
                if (!HelperUtils.isEmpty(((BeanPass) item.getOption()).getName1())) {
                    holder.tvOtherInfo.setText(((BeanPass) item.getOption()).getName1());
                }
                holder.llQuantity.setVisibility(View.VISIBLE);
                holder.tvQuantityAmount.setText(Integer.toString(item.getQty()));
                try {
                    holder.ivImg.setVisibility(View.VISIBLE);
                    // Renewals use the gym image set and every other type in this group uses the
                    // swim set. The scheme is matched ignoring case against child, adult, senior
                    // and student; a scheme matching none of these sets no image resource here. A
                    // null scheme throws inside the try, and the exception is logged.
                    if (viewType == ShoppingCartAdapter.TYPE_RENEW) {
                        if (ori.getColorSchemel().equalsIgnoreCase("child")) {
                            holder.ivImg.setImageResource(R.drawable.buy_gym_se_child);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("adult")) {
                            holder.ivImg.setImageResource(R.drawable.buy_gym_se_adult);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("senior")) {
                            holder.ivImg.setImageResource(R.drawable.buy_gym_se_senior_citizen);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("student")) {
                            holder.ivImg.setImageResource(R.drawable.buy_gym_se_student);
                        }
                    } else {
                        if (ori.getColorSchemel().equalsIgnoreCase("child")) {
                            holder.ivImg.setImageResource(R.drawable.buy_swim_se_child);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("adult")) {
                            holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("senior")) {
                            holder.ivImg.setImageResource(R.drawable.buy_swim_se_senior_citizen);
                        } else if (ori.getColorSchemel().equalsIgnoreCase("student")) {
                            holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);
                        }
                    }

                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                break;
            // Add-on: the other-info line reads the expiry text resource followed by the expiry
            // date, and the image depends on the add-on's type, 0, 1 or 2. Any other type leaves
            // the image hidden by the reset above.
            case ShoppingCartAdapter.TYPE_ADD_ON:
                BeanAddon addon = (BeanAddon) item.getOption();
                holder.tvOtherInfo.setText(context.getString(R.string.ssc_cart_expire) + " " + addon.getExpire().toString("dd MMM yyyy"));
                holder.tvPrice.setText(HelperUtils.formatCurrency(addon.getPrice()));

                holder.tvTitle.setText(item.getName());
                // Inside each image branch the item name is checked before the colour scheme, and
                // the first match wins. For example, name "Gym Adult Pass" with type 1 gives
                // buy_gym_me_adult. A name with no age word, such as "Gym Pass", falls back to the
                // colour scheme.
                switch (addon.getType()) {
                    case 0:
                        // image picked from the item name: gym or swim
                        if (item.getName().toLowerCase().contains("gym")) {

                            try {
                                holder.ivImg.setVisibility(View.VISIBLE);
                                if (item.getName().toLowerCase().contains("child")) { // uses se imag for this
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_se_child);

                                } else if (item.getName().toLowerCase().contains("adult")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_adult);
                                } else if (item.getName().toLowerCase().contains("senior")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_senior_citizen);
                                } else if (item.getName().toLowerCase().contains("student")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_student);

                                } else {

                                    if (addon.getColor_scheme().toLowerCase().contains("child")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_gym_se_child);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("adult")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_gym_me_adult);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("senior")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_gym_me_senior_citizen);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("student")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_gym_me_student);

                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(null, e);
                            }

                        }
                        if (item.getName().toLowerCase().contains("swim")) {
                            try {
                                holder.ivImg.setVisibility(View.VISIBLE);
                                if (item.getName().toLowerCase().contains("child")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_se_child);
                                } else if (item.getName().toLowerCase().contains("adult")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_me_adult);
                                } else if (item.getName().toLowerCase().contains("senior")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_me_senior_citizen);
                                } else if (item.getName().toLowerCase().contains("student")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);
                                } else {

                                    if (addon.getColor_scheme().toLowerCase().contains("child")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_swim_se_child);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("adult")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_swim_me_adult);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("senior")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_swim_me_senior_citizen);
                                    } else if (addon.getColor_scheme().toLowerCase().contains("student")) {
                                        holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);

                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(null, e);
                            }

                        }
                        break;
                    case 1:
                        // gym images
                        try {
                            holder.ivImg.setVisibility(View.VISIBLE);
                            if (item.getName().toLowerCase().contains("child")) {
                                holder.ivImg.setImageResource(R.drawable.buy_gym_se_child);
                            } else if (item.getName().toLowerCase().contains("adult")) {
                                holder.ivImg.setImageResource(R.drawable.buy_gym_me_adult);
                            } else if (item.getName().toLowerCase().contains("senior")) {
                                holder.ivImg.setImageResource(R.drawable.buy_gym_me_senior_citizen);
                            } else if (item.getName().toLowerCase().contains("student")) {
                                holder.ivImg.setImageResource(R.drawable.buy_gym_me_student);
                            } else {
                                if (addon.getColor_scheme().toLowerCase().contains("child")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_se_child);
                                } else if (addon.getColor_scheme().toLowerCase().contains("adult")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_adult);
                                } else if (addon.getColor_scheme().toLowerCase().contains("senior")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_senior_citizen);
                                } else if (addon.getColor_scheme().toLowerCase().contains("student")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_gym_me_student);
                                }
                            }
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                        break;
                    case 2:
                        // swim images
                        try {
                            holder.ivImg.setVisibility(View.VISIBLE);
                            if (item.getName().toLowerCase().contains("child")) {
                                holder.ivImg.setImageResource(R.drawable.buy_swim_se_child);
                            } else if (item.getName().toLowerCase().contains("adult")) {
                                holder.ivImg.setImageResource(R.drawable.buy_swim_me_adult);
                            } else if (item.getName().toLowerCase().contains("senior")) {
                                holder.ivImg.setImageResource(R.drawable.buy_swim_me_senior_citizen);
                            } else if (item.getName().toLowerCase().contains("student")) {
                                holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);
                            } else {
                                if (addon.getColor_scheme().toLowerCase().contains("child")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_se_child);
                                } else if (addon.getColor_scheme().toLowerCase().contains("adult")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_me_adult);
                                } else if (addon.getColor_scheme().toLowerCase().contains("senior")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_me_senior_citizen);
                                } else if (addon.getColor_scheme().toLowerCase().contains("student")) {
                                    holder.ivImg.setImageResource(R.drawable.buy_swim_se_adult);
                                }
                            }
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                        break;
                }
                break;
            // Per-hour facility booking: the other-info line uses the option's preformatted date
            // text instead of formatting date and time fields. Any failure is ignored without
            // logging.
            case ShoppingCartAdapter.TYPE_PERHOUR:

                try {
                    BeanOptionFacility perhour = (BeanOptionFacility) item.getOption();
                    holder.tvTitle.setText(perhour.getName());
                    holder.tvVenue.setText(perhour.getVenueName());
                    holder.tvOtherInfo.setText(perhour.getDateOnePA());
                } catch (Exception e) {
                }
                break;
            // Insurance rows: the cart item's option is a list with one entry per insured person,
            // and its size is both the quantity shown and the divisor for the per-person prices.
            case ShoppingCartAdapter.TYPE_GE_ACT:
            case ShoppingCartAdapter.TYPE_GE_KE:
                holder.tvTitle.setText(item.getName());

                ArrayList<BeanOptionGEInsurance> geiList = ((ArrayList<BeanOptionGEInsurance>) item.getOption());
                // Per-person prices come from dividing the item totals by the number of people.
                // Example: price 60, rebate 15 and discounted price 45 for 3 people give an
                // original unit price of 20 plus a rebate share of 5, so tvPrice1 shows 25.
                // tvPrice2 shows 15, and tvPrice shows 45 until the common price step at the end
                // sets it again.
                double individualPriceOriginal = item.getPrice() / geiList.size();
                try {
                    double individualPriceRebate = item.getRebatePrice() / geiList.size();
                    holder.tvPrice1.setText(HelperUtils.formatCurrency(individualPriceOriginal + individualPriceRebate));
                } catch (Exception e) {
                    // If reading or dividing the rebate throws, the struck-through unit price is
                    // hidden. It is not shown again in this method when a later item binds to this
                    // row.
                    holder.tvPrice1.setVisibility(View.GONE);
                }
                double individualPrice = item.getPriceDiscount() / geiList.size();
                holder.tvPrice2.setText(HelperUtils.formatCurrency(individualPrice));
                holder.tvPrice.setText(HelperUtils.formatCurrency(item.getPriceDiscount()));
                holder.tvQuantity.setText("Quantity: " + geiList.size());
                String individualInfoStr = "";
                // Joins names with a blank line between them and none after the last. For "Ann"
                // and "Ben" the text is "Individual(s):\n\nAnn\n\nBen".
                for (int i = 0; i < geiList.size(); i++) {
                    if (i == geiList.size() - 1) {
                        individualInfoStr = individualInfoStr + geiList.get(i).getName();
                    } else {
                        individualInfoStr = individualInfoStr + geiList.get(i).getName() + "\n\n";
                    }
                }

                holder.tvIndividualInfo.setText("Individual(s):" + "\n\n" + individualInfoStr);
                holder.ivGE.setContentDescription(item.getName());
                // GE_ACT shows both unit prices and one banner. GE_KE hides tvPrice2 and writes
                // the discounted unit price into tvPrice1, which for this type has no
                // strike-through, so it shows a single price.
                if (viewType == ShoppingCartAdapter.TYPE_GE_ACT) {
                    holder.tvPrice2.setVisibility(View.VISIBLE);
                    holder.ivGE.setImageResource(R.drawable.ge_detail_banner);
                } else if (viewType == ShoppingCartAdapter.TYPE_GE_KE) {
                    holder.tvPrice2.setVisibility(View.GONE);
                    holder.tvPrice1.setText(HelperUtils.formatCurrency(individualPrice));
                    holder.ivGE.setImageResource(R.drawable.heartvoice_doctor_logo);

                }
                break;

            // Giving rows show a fixed title and icon, and the cart item's name on the other-info
            // line.
            case ShoppingCartAdapter.TYPE_GIVING:
                holder.ivImg.setVisibility(View.VISIBLE);
                holder.tvTitle.setText("Giving");
                holder.ivImg.setContentDescription("Giving");
                holder.tvOtherInfo.setText(item.getName());
                holder.ivImg.setImageResource(R.drawable.donation_cart_icon);

            default:
                break;
        }
        // Runs for every filled row whose layout has a price view and replaces any price set in
        // the switch above. When the price equals the discounted price, that shared value is
        // shown; otherwise the discounted price is shown. For price 50 and discount 40 the row
        // shows 40. If formatting the first choice throws, the catch formats the discounted price
        // instead.
        if(holder.tvPrice!=null) {
            try {
                holder.tvPrice.setText(HelperUtils.formatCurrency((item.getPrice() == item.getPriceDiscount()) ? item.getPrice() : item.getPriceDiscount()));
            }catch(Exception e){
                holder.tvPrice.setText(HelperUtils.formatCurrency(item.getPriceDiscount()));
            }
        }
    }

    /**
     * Caches one row's widgets so binding does not search the view tree again. Which fields are
     * non-null depends on the layout inflateView chose for the row's type; position is the cart
     * index the row currently shows, and the click handlers read it.
     */
    public class ViewHolder {
        MyFontText tvTitle;
        MyFontText tvVenue;
        MyFontText tvOtherInfo;
        MyFontText tvPrice;
        MyFontText tvPriceTxt;
        ImageView ivImg;
        ImageView ivDelete;
        LinearLayout llDelete;
        int position = 0;
        CardView cvOnePa;
        MyFontText tvOnePa;
        LinearLayout llQuantity;
        MyFontText tvQuantityText;
        ImageView ivMinus;
        MyFontText tvQuantityAmount;
        ImageView ivPlus;
        ImageView ivGE;
        MyFontText tvPrice1;
        MyFontText tvPrice2;
        MyFontText tvQuantity;
        MyFontText tvIndividualInfo;
    }

    /**
     * Receives the cart index of the row whose minus or plus control was tapped. The adapter does
     * not change quantities itself; the listener has to update the item and refresh the list.
     */
    public interface ThisQuantityClickListener {
        void onMinus(int position);
        void onPlus(int position);
    }

    /**
     * Receives the cart index of the row whose delete area was tapped. Removing the item from the
     * cart list and refreshing the list are left to the listener.
     */
    public interface ThisDeleteClickListener {
        void onDelete(int position);
    }
}
