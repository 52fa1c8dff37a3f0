/*
 * Holds int constants that name string entries by number, one public static final field per entry,
 * with no methods and no instance state. Every value has 0x7f12 as its upper 16 bits, and the
 * lower half rises from 0x0005 to 0x05e3 going down the file. Fields are ordered by value, which
 * is why the obnomex__ group sits between hours_label_description and item_is_selected rather than
 * where its name would sort. Callers read a field as StringIds.name and pass the int on; nothing
 * in the class checks or maps it. Values are unique within the class but leave gaps, so no field
 * can be derived from another by arithmetic.
 */
package app.resource;

/**
 * Declared final so it cannot be subclassed, and with no declared constructor, so Java supplies a
 * public no-argument one; an instance carries nothing because every member is static. Each field
 * is a constant variable, so javac copies the literal into any class that reads it, and after a
 * value changes here every reader must be recompiled or it keeps the old number.
 */
public final class StringIds {
    /**
     * The abc_ run is consecutive from 0x7f120005 to 0x7f12001f, 27 values, and then breaks: the
     * next field, at 0x7f120026, leaves 0x7f120020 through 0x7f120025 held by no field in this
     * class.
     */
    public static final int abc_action_bar_home_description = 0x7f120005;
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    public static final int abc_search_hint = 0x7f120017;
    /**
     * abc_searchview_description_clear (0x7f120018) and searchview_description_clear (0x7f12021b)
     * are separate fields with separate values; passing one where the other is wanted still
     * compiles, because both are plain ints.
     */
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    public static final int acessibility_recurrence_choose_end_date_description = 0x7f120026;
    public static final int action_settings = 0x7f12002a;
    public static final int ampm_circle_radius_multiplier = 0x7f120045;
    public static final int app_name = 0x7f12004a;
    public static final int appbar_scrolling_view_behavior = 0x7f12004c;
    public static final int bottom_sheet_behavior = 0x7f12005d;
    public static final int character_counter_content_description = 0x7f12006e;
    public static final int character_counter_pattern = 0x7f12006f;
    public static final int circle_radius_multiplier = 0x7f120073;
    public static final int circle_radius_multiplier_24HourMode = 0x7f120074;
    public static final int day_c = 0x7f1200c0;
    public static final int day_of_week_label_typeface = 0x7f1200c1;
    public static final int day_picker_description = 0x7f1200c2;
    public static final int deleted_key = 0x7f1200c7;
    /**
     * done_label (0x7f1200cf), abc_action_mode_done (0x7f120008) and obnomex__done (0x7f12012c)
     * are three distinct values, so an equality check or switch that should accept any of them has
     * to list each one.
     */
    public static final int done_label = 0x7f1200cf;
    public static final int endByDate = 0x7f1200d9;
    public static final int every_weekday = 0x7f1200e8;
    public static final int expiration_picker_seperator = 0x7f1200ea;
    public static final int fab_transformation_scrim_behavior = 0x7f1200ed;
    public static final int fab_transformation_sheet_behavior = 0x7f1200ee;
    public static final int font_bold = 0x7f1200f5;
    public static final int font_bold_italic = 0x7f1200f6;
    public static final int font_italic = 0x7f1200f7;
    public static final int font_normal = 0x7f1200f8;
    public static final int hello_world = 0x7f120117;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120119;
    public static final int hint_time_zone_search = 0x7f12011a;
    /**
     * hms_picker_hours_label (0x7f12011b), hours_label (0x7f120120) and obnomex__hour and
     * obnomex__hours (0x7f12012d, 0x7f12012e) each hold their own value; the minutes and seconds
     * names further down are split the same way.
     */
    public static final int hms_picker_hours_label = 0x7f12011b;
    public static final int hms_picker_minutes_label = 0x7f12011c;
    public static final int hms_picker_seconds_label = 0x7f12011d;
    public static final int hour_picker_description = 0x7f12011e;
    /**
     * ViewIds also declares hours_label, with value 0x7f090358, so the class prefix decides which
     * number is used; the upper halves 0x7f12 here and 0x7f09 there show which class a stray value
     * came from.
     */
    public static final int hours_label = 0x7f120120;
    public static final int hours_label_description = 0x7f120121;
    /**
     * The obnomex__ group is consecutive from 0x7f120127 to 0x7f12013e, with no gap. Code still must
     * not step through it by adding 1, because nothing here requires that run to stay unbroken.
     */
    public static final int obnomex__cancel = 0x7f120127;
    public static final int obnomex__conn_fail = 0x7f120128;
    public static final int obnomex__conn_timeout = 0x7f120129;
    public static final int obnomex__day = 0x7f12012a;
    public static final int obnomex__days = 0x7f12012b;
    public static final int obnomex__done = 0x7f12012c;
    public static final int obnomex__hour = 0x7f12012d;
    public static final int obnomex__hours = 0x7f12012e;
    public static final int obnomex__loading = 0x7f12012f;
    public static final int obnomex__minute = 0x7f120130;
    public static final int obnomex__minutes = 0x7f120131;
    public static final int obnomex__more = 0x7f120132;
    public static final int obnomex__network_error = 0x7f120133;
    public static final int obnomex__no = 0x7f120134;
    public static final int obnomex__no_internet = 0x7f120135;
    public static final int obnomex__no_more = 0x7f120136;
    public static final int obnomex__ok = 0x7f120137;
    public static final int obnomex__open_in_browser = 0x7f120138;
    public static final int obnomex__refresh = 0x7f120139;
    public static final int obnomex__required_field = 0x7f12013a;
    public static final int obnomex__retry = 0x7f12013b;
    public static final int obnomex__show_more = 0x7f12013c;
    public static final int obnomex__unknown_response = 0x7f12013d;
    public static final int obnomex__yes = 0x7f12013e;
    /**
     * Values resume at 0x7f12014b after the obnomex__ group, so obnomex__yes + 1 gives 0x7f12013f,
     * which no field here holds; neither does anything up to 0x7f12014a.
     */
    public static final int item_is_selected = 0x7f12014b;
    /**
     * max_error (0x7f120169) is below min_error (0x7f12016f) only because of where the names fall
     * in the ordering; min_max_error follows min_error directly at 0x7f120170.
     */
    public static final int max_error = 0x7f120169;
    public static final int min_error = 0x7f12016f;
    public static final int min_max_error = 0x7f120170;
    public static final int minute_picker_description = 0x7f120172;
    public static final int minutes_label = 0x7f120173;
    public static final int minutes_label_description = 0x7f120174;
    public static final int month_c = 0x7f12017a;
    public static final int monthly = 0x7f12017b;
    public static final int mtrl_chip_close_icon_content_description = 0x7f12017e;
    public static final int no_results_found = 0x7f1201a3;
    public static final int number_delete = 0x7f1201aa;
    public static final int number_picker_minus_label = 0x7f1201ab;
    public static final int number_picker_plus_minus = 0x7f1201ac;
    public static final int number_picker_seperator = 0x7f1201ad;
    public static final int numbers_radius_multiplier_inner = 0x7f1201ae;
    public static final int numbers_radius_multiplier_normal = 0x7f1201af;
    public static final int numbers_radius_multiplier_outer = 0x7f1201b0;
    public static final int palestine_display_name = 0x7f1201bb;
    public static final int password_toggle_content_description = 0x7f1201c4;
    public static final int path_password_eye = 0x7f1201c6;
    public static final int path_password_eye_mask_strike_through = 0x7f1201c7;
    public static final int path_password_eye_mask_visible = 0x7f1201c8;
    public static final int path_password_strike_through = 0x7f1201c9;
    public static final int picker_cancel = 0x7f1201d2;
    public static final int picker_set = 0x7f1201d3;
    public static final int radial_numbers_typeface = 0x7f1201f1;
    public static final int recurrence_end_continously = 0x7f1201f8;
    public static final int recurrence_end_count_label = 0x7f1201f9;
    public static final int recurrence_end_date = 0x7f1201fa;
    public static final int recurrence_end_date_label = 0x7f1201fb;
    public static final int recurrence_month_pattern_by_day = 0x7f1201fc;
    public static final int sans_serif = 0x7f12020e;
    public static final int save_label = 0x7f120210;
    public static final int search_menu_title = 0x7f120218;
    public static final int searchview_description_clear = 0x7f12021b;
    public static final int seconds_label = 0x7f12021d;
    public static final int seconds_label_description = 0x7f12021e;
    public static final int select_day = 0x7f120223;
    public static final int select_hours = 0x7f120226;
    public static final int select_minutes = 0x7f120227;
    public static final int select_year = 0x7f12022b;
    public static final int selection_radius_multiplier = 0x7f12022d;
    /**
     * Largest gap in the file: from selection_radius_multiplier at 0x7f12022d to this field at
     * 0x7f120514 is 0x2e7, that is 743, with no field holding any value in between.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120514;
    public static final int switch_off = 0x7f120523;
    public static final int switch_on = 0x7f120524;
    public static final int text_size_multiplier_inner = 0x7f120543;
    public static final int text_size_multiplier_normal = 0x7f120544;
    public static final int text_size_multiplier_outer = 0x7f120545;
    public static final int time_picker_00_label = 0x7f120552;
    public static final int time_picker_30_label = 0x7f120553;
    public static final int time_picker_ampm_label = 0x7f120554;
    /**
     * time_picker_time_seperator (0x7f120555) and time_separator (0x7f120557) are distinct fields
     * two values apart, so each caller must name the exact one it reads.
     */
    public static final int time_picker_time_seperator = 0x7f120555;
    public static final int time_placeholder = 0x7f120556;
    public static final int time_separator = 0x7f120557;
    public static final int timer_delete = 0x7f120558;
    /**
     * ViewIds also has undo, at 0x7f090ac2; this one is 0x7f120576, and undoall follows it at
     * 0x7f120577.
     */
    public static final int undo = 0x7f120576;
    public static final int undoall = 0x7f120577;
    /**
     * The top value here is 0x7f1205e3; it and every other value stay below 0x80000000, so all are
     * positive ints and signed comparison orders them the same as their hex order.
     */
    public static final int year_c = 0x7f1205e1;
    public static final int year_picker_description = 0x7f1205e2;
    public static final int yearly_plain = 0x7f1205e3;
}
