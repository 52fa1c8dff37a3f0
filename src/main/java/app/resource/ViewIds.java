/*
 * Holds int constants that name view entries by number, one public static final field each, with
 * no methods and no instance state. Every value has 0x7f09 as its upper 16 bits, and the lower
 * half climbs strictly from 0x0042 to 0x0b11 down the file. Names also appear in ASCII order, so
 * the capitalised LLFirst, LLHeader, LLLog and SVLogDetail come first and an underscore sorts
 * after any letter, as with ivNila before iv_next. Code reads a field as ViewIds.name and passes
 * the int along; nothing here validates or converts it. Several names repeat in StringIds with
 * other values, so the class prefix is what picks the number.
 */
package app.resource;

/**
 * Final and without a declared constructor, so Java adds a public no-argument one, and instances
 * carry no data. Each field is a compile-time constant that javac copies into every class reading
 * it, so a changed value only reaches readers that are recompiled. Because values are plain ints,
 * nothing stops a StringIds value from being passed where a ViewIds value is expected; the 0x7f09
 * upper half is the only sign of which class a number came from.
 */
public final class ViewIds {
    /**
     * The four capitalised fields hold the lowest values, 0x7f090042 to 0x7f0900c3, with steps of
     * 0x0b, 0x07 and 0x6f between them, so none can be reached from another by a fixed offset.
     */
    public static final int LLFirst = 0x7f090042;
    public static final int LLHeader = 0x7f09004d;
    public static final int LLLog = 0x7f090054;
    public static final int SVLogDetail = 0x7f0900c3;
    /**
     * From action0 at 0x7f0900f8 to action_mode_close_button at 0x7f090108 the values are
     * consecutive, 17 in all; action_text then jumps to 0x7f09010b, so 0x7f090109 and 0x7f09010a
     * belong to no field here.
     */
    public static final int action0 = 0x7f0900f8;
    public static final int action_bar = 0x7f0900f9;
    public static final int action_bar_activity_content = 0x7f0900fa;
    public static final int action_bar_container = 0x7f0900fb;
    public static final int action_bar_root = 0x7f0900fc;
    public static final int action_bar_spinner = 0x7f0900fd;
    public static final int action_bar_subtitle = 0x7f0900fe;
    public static final int action_bar_title = 0x7f0900ff;
    public static final int action_container = 0x7f090100;
    public static final int action_context_bar = 0x7f090101;
    public static final int action_divider = 0x7f090102;
    public static final int action_image = 0x7f090103;
    public static final int action_menu_divider = 0x7f090104;
    public static final int action_menu_presenter = 0x7f090105;
    public static final int action_mode_bar = 0x7f090106;
    public static final int action_mode_bar_stub = 0x7f090107;
    public static final int action_mode_close_button = 0x7f090108;
    public static final int action_text = 0x7f09010b;
    public static final int actions = 0x7f09010c;
    public static final int activity_chooser_view_content = 0x7f09010d;
    public static final int add = 0x7f09010f;
    public static final int alertTitle = 0x7f090112;
    public static final int always = 0x7f090114;
    public static final int ampm_hitspace = 0x7f090115;
    public static final int ampm_label = 0x7f090116;
    public static final int animator = 0x7f090117;
    public static final int async = 0x7f09011a;
    public static final int auto = 0x7f09011b;
    public static final int beginning = 0x7f090120;
    public static final int blocking = 0x7f090124;
    public static final int bottom = 0x7f090125;
    /**
     * The btn fields are spread from 0x7f09012e to 0x7f0901c9, and btnClose and btnCloseLog
     * (0x7f090152, 0x7f090153) are the only adjacent pair among them.
     */
    public static final int btnAPIToolkit = 0x7f09012e;
    public static final int btnClose = 0x7f090152;
    public static final int btnCloseLog = 0x7f090153;
    public static final int btnJSONViewer = 0x7f090180;
    public static final int btnMenu = 0x7f09018d;
    public static final int btnSendEmail = 0x7f0901c9;
    /**
     * buttonDefaultNegative through buttonRetry run consecutively from 0x7f0901ed to 0x7f0901f1,
     * so their relative order follows spelling: Negative, Neutral, Positive, then Panel and Retry.
     */
    public static final int buttonDefaultNegative = 0x7f0901ed;
    public static final int buttonDefaultNeutral = 0x7f0901ee;
    public static final int buttonDefaultPositive = 0x7f0901ef;
    public static final int buttonPanel = 0x7f0901f0;
    public static final int buttonRetry = 0x7f0901f1;
    public static final int cancel_action = 0x7f0901f9;
    public static final int cancel_button = 0x7f0901fa;
    public static final int center = 0x7f090208;
    public static final int center_view = 0x7f090211;
    public static final int checkBoxList = 0x7f090213;
    public static final int checkbox = 0x7f090214;
    public static final int chronometer = 0x7f090216;
    public static final int circular = 0x7f09021a;
    public static final int clear_search = 0x7f090220;
    public static final int collapseActionView = 0x7f090225;
    public static final int container = 0x7f090235;
    /**
     * content through coordinator are consecutive, 0x7f090238 to 0x7f09023e, while container sits
     * three below at 0x7f090235.
     */
    public static final int content = 0x7f090238;
    public static final int contentListView = 0x7f090239;
    public static final int contentListViewFrame = 0x7f09023a;
    public static final int contentPanel = 0x7f09023b;
    public static final int contentScrollView = 0x7f09023c;
    public static final int control = 0x7f09023d;
    public static final int coordinator = 0x7f09023e;
    public static final int custom = 0x7f090241;
    public static final int customPanel = 0x7f090242;
    public static final int customViewFrame = 0x7f090243;
    /**
     * date through day_picker_selected_date_layout form one unbroken run of eleven values,
     * 0x7f090251 to 0x7f09025b; the next field, decimal, skips to 0x7f09025d.
     */
    public static final int date = 0x7f090251;
    public static final int date_keyboard = 0x7f090252;
    public static final int date_month_int = 0x7f090253;
    public static final int date_picker = 0x7f090254;
    public static final int date_picker_day = 0x7f090255;
    public static final int date_picker_header = 0x7f090256;
    public static final int date_picker_month = 0x7f090257;
    public static final int date_picker_month_and_day = 0x7f090258;
    public static final int date_picker_year = 0x7f090259;
    public static final int date_text = 0x7f09025a;
    public static final int day_picker_selected_date_layout = 0x7f09025b;
    public static final int decimal = 0x7f09025d;
    public static final int decimal_separator = 0x7f09025e;
    public static final int decor_content_parent = 0x7f09025f;
    public static final int default_activity_button = 0x7f090260;
    public static final int delete = 0x7f090261;
    public static final int design_bottom_sheet = 0x7f090262;
    public static final int design_menu_item_action_area = 0x7f090263;
    public static final int design_menu_item_action_area_stub = 0x7f090264;
    public static final int design_menu_item_text = 0x7f090265;
    public static final int design_navigation_view = 0x7f090266;
    public static final int disableHome = 0x7f09026b;
    /**
     * divider is 0x7f09026d and divider_1 is 0x7f09026f, so divider + 1 gives 0x7f09026e, which
     * matches no field; only divider_1 and divider_2 are adjacent.
     */
    public static final int divider = 0x7f09026d;
    public static final int divider_1 = 0x7f09026f;
    public static final int divider_2 = 0x7f090270;
    public static final int done = 0x7f090272;
    public static final int done_button = 0x7f090273;
    public static final int edit_query = 0x7f09028b;
    /**
     * empty_item jumps from edit_query's 0x7f09028b to 0x7f0902ed, a step of 0x62, that is 98.
     */
    public static final int empty_item = 0x7f0902ed;
    public static final int end = 0x7f0902ee;
    public static final int endCount = 0x7f0902ef;
    public static final int endDate = 0x7f0902f0;
    public static final int endGroup = 0x7f0902f1;
    public static final int endSpinner = 0x7f0902f3;
    public static final int end_padder = 0x7f0902f4;
    public static final int error = 0x7f0902f7;
    public static final int expand_activities_button = 0x7f090315;
    public static final int expanded_menu = 0x7f090316;
    public static final int expiration_picker = 0x7f090317;
    public static final int expiration_seperator = 0x7f090318;
    public static final int fill = 0x7f09031d;
    public static final int filled = 0x7f090323;
    /**
     * first (0x7f090324), second (0x7f09075d), third (0x7f0907f1) and fourth (0x7f090339) do not
     * rise in ordinal order: sorted by value they come first, fourth, second, third, so their ids
     * cannot be used to rank them.
     */
    public static final int first = 0x7f090324;
    public static final int fixed = 0x7f09032a;
    public static final int forever = 0x7f090337;
    public static final int fourth = 0x7f090339;
    public static final int freqSpinner = 0x7f09033b;
    public static final int fromBottom = 0x7f09033c;
    public static final int ghost_view = 0x7f09033f;
    public static final int group_divider = 0x7f090344;
    public static final int header = 0x7f09034b;
    public static final int hms_picker = 0x7f09034f;
    public static final int hms_text = 0x7f090350;
    public static final int home = 0x7f090352;
    public static final int homeAsUp = 0x7f090353;
    public static final int horizontal = 0x7f090354;
    public static final int horizontal_scroll_view = 0x7f090355;
    /**
     * The hours group names its spacer hour_space, while the minutes group uses minutes_space, so
     * a name built as "hours_" + "space" finds no field here. hour_space through hours_tens run
     * consecutively from 0x7f090356 to 0x7f09035b.
     */
    public static final int hour_space = 0x7f090356;
    public static final int hours = 0x7f090357;
    /**
     * Same name as StringIds.hours_label (0x7f120120) but a different value, 0x7f090358;
     * minutes_label, seconds_label and undo repeat across the two classes in the same way.
     */
    public static final int hours_label = 0x7f090358;
    public static final int hours_ones = 0x7f090359;
    public static final int hours_seperator = 0x7f09035a;
    public static final int hours_tens = 0x7f09035b;
    public static final int icon = 0x7f090361;
    public static final int icon_group = 0x7f090362;
    public static final int ifRoom = 0x7f090364;
    public static final int image = 0x7f090365;
    public static final int info = 0x7f090395;
    public static final int interval = 0x7f090398;
    public static final int intervalGroup = 0x7f090399;
    public static final int intervalPostText = 0x7f09039a;
    public static final int intervalPreText = 0x7f09039b;
    public static final int italic = 0x7f09039d;
    public static final int item_touch_helper_previous_elevation = 0x7f09039e;
    public static final int ivNila = 0x7f090433;
    public static final int iv_next = 0x7f09048c;
    /**
     * key_left through keyboard_pager are five consecutive values, 0x7f09048f to 0x7f090493.
     */
    public static final int key_left = 0x7f09048f;
    public static final int key_middle = 0x7f090490;
    public static final int key_right = 0x7f090491;
    public static final int keyboard_indicator = 0x7f090492;
    public static final int keyboard_pager = 0x7f090493;
    public static final int label = 0x7f090495;
    public static final int labeled = 0x7f090496;
    public static final int largeLabel = 0x7f090498;
    public static final int left = 0x7f0904b6;
    /**
     * line1 (0x7f0904bf) and line3 (0x7f0904c0) hold adjacent values, so line1 + 1 yields line3;
     * this class has no field named line2 to sit between them.
     */
    public static final int line1 = 0x7f0904bf;
    public static final int line3 = 0x7f0904c0;
    public static final int listMode = 0x7f0904ca;
    public static final int listViewListGeneric = 0x7f0904cb;
    public static final int list_item = 0x7f0904cd;
    /**
     * loadingContainer through lv are consecutive, 0x7f0905b2 to 0x7f0905b7, after a step of 0xe5,
     * that is 229, up from list_item.
     */
    public static final int loadingContainer = 0x7f0905b2;
    public static final int location = 0x7f0905b3;
    public static final int logdate = 0x7f0905b4;
    public static final int logevent = 0x7f0905b5;
    public static final int logtype = 0x7f0905b6;
    public static final int lv = 0x7f0905b7;
    public static final int masked = 0x7f0905d1;
    public static final int media_actions = 0x7f0905e1;
    public static final int message = 0x7f0905e6;
    public static final int middle = 0x7f0905e8;
    public static final int minMax = 0x7f0905e9;
    public static final int mini = 0x7f0905ea;
    public static final int minus_label = 0x7f0905eb;
    /**
     * minutes through minutes_tens run from 0x7f0905ec to 0x7f0905f0; month then starts at
     * 0x7f0905f2, so 0x7f0905f1 belongs to no field.
     */
    public static final int minutes = 0x7f0905ec;
    public static final int minutes_label = 0x7f0905ed;
    public static final int minutes_ones = 0x7f0905ee;
    public static final int minutes_space = 0x7f0905ef;
    public static final int minutes_tens = 0x7f0905f0;
    public static final int month = 0x7f0905f2;
    public static final int monthGroup = 0x7f0905f3;
    public static final int month_text_view = 0x7f0905f4;
    /**
     * The mtrl_ fields start at 0x7f090675, 0x81 (129) above month_text_view at 0x7f0905f4, and
     * multiply follows them directly at 0x7f090677.
     */
    public static final int mtrl_child_content_container = 0x7f090675;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090676;
    public static final int multiply = 0x7f090677;
    public static final int navigation_header_container = 0x7f09067e;
    public static final int never = 0x7f090682;
    public static final int none = 0x7f09068a;
    public static final int normal = 0x7f09068b;
    public static final int notification_background = 0x7f09068c;
    public static final int notification_main_column = 0x7f09068d;
    public static final int notification_main_column_container = 0x7f09068e;
    /**
     * number through numbers_key are five consecutive values, 0x7f090691 to 0x7f090695.
     */
    public static final int number = 0x7f090691;
    public static final int number_picker = 0x7f090692;
    public static final int number_text = 0x7f090693;
    public static final int number_view_container = 0x7f090694;
    public static final int numbers_key = 0x7f090695;
    public static final int options = 0x7f09069a;
    public static final int outline = 0x7f09069c;
    public static final int parallax = 0x7f0906a4;
    public static final int parentPanel = 0x7f0906a6;
    public static final int parent_matrix = 0x7f0906a7;
    public static final int pin = 0x7f0906b0;
    public static final int popIn = 0x7f0906b3;
    /**
     * postEndCount (0x7f0906b5) is far above endCount (0x7f0902ef): placement follows spelling
     * only, so fields with related names are not kept near each other.
     */
    public static final int postEndCount = 0x7f0906b5;
    public static final int progressBarLoadingCompound = 0x7f0906ba;
    public static final int progressBarShowMore = 0x7f0906bb;
    public static final int progress_circular = 0x7f0906bd;
    public static final int progress_horizontal = 0x7f0906be;
    public static final int radio = 0x7f0906c4;
    public static final int repeatMonthlyByNthDayOfMonth = 0x7f0906e5;
    public static final int repeatMonthlyByNthDayOfTheWeek = 0x7f0906e6;
    public static final int repeat_switch = 0x7f0906e7;
    public static final int retryContainer = 0x7f0906e8;
    public static final int right = 0x7f0906e9;
    public static final int right_icon = 0x7f0906f0;
    public static final int right_side = 0x7f0906f1;
    public static final int root = 0x7f09072c;
    public static final int rv_json = 0x7f090740;
    public static final int save_image_matrix = 0x7f090742;
    public static final int save_non_transition_alpha = 0x7f090743;
    public static final int save_scale_type = 0x7f090744;
    public static final int scOnOffLog = 0x7f090746;
    public static final int screen = 0x7f090747;
    public static final int scrollIndicatorDown = 0x7f090749;
    public static final int scrollIndicatorUp = 0x7f09074a;
    public static final int scrollView = 0x7f09074b;
    public static final int scrollable = 0x7f09074e;
    public static final int searchBox = 0x7f090751;
    /**
     * search_badge through selected form one run of 16 values, 0x7f090753 to 0x7f090762, while
     * searchBox sits two below at 0x7f090751.
     */
    public static final int search_badge = 0x7f090753;
    public static final int search_bar = 0x7f090754;
    public static final int search_button = 0x7f090755;
    public static final int search_close_btn = 0x7f090756;
    public static final int search_edit_frame = 0x7f090757;
    public static final int search_go_btn = 0x7f090758;
    public static final int search_mag_icon = 0x7f090759;
    public static final int search_plate = 0x7f09075a;
    public static final int search_src_text = 0x7f09075b;
    public static final int search_voice_btn = 0x7f09075c;
    public static final int second = 0x7f09075d;
    public static final int seconds_label = 0x7f09075e;
    /**
     * The seconds group has seconds_ones and seconds_tens at 0x7f09075f and 0x7f090760 but no
     * field named seconds_space, unlike the minutes group.
     */
    public static final int seconds_ones = 0x7f09075f;
    public static final int seconds_tens = 0x7f090760;
    public static final int select_dialog_listview = 0x7f090761;
    public static final int selected = 0x7f090762;
    public static final int separator = 0x7f090765;
    public static final int set_button = 0x7f090766;
    public static final int shortcut = 0x7f090767;
    public static final int showCustom = 0x7f090768;
    public static final int showHome = 0x7f090769;
    public static final int showTitle = 0x7f09076a;
    public static final int smallLabel = 0x7f09076f;
    public static final int snackbar_action = 0x7f090770;
    public static final int snackbar_text = 0x7f090771;
    public static final int spacer = 0x7f09078f;
    public static final int spinner_item = 0x7f090796;
    public static final int split_action_bar = 0x7f090797;
    public static final int src_atop = 0x7f09079a;
    public static final int src_in = 0x7f09079b;
    public static final int src_over = 0x7f09079c;
    public static final int start = 0x7f0907b1;
    public static final int status_bar_latest_event_content = 0x7f0907b3;
    public static final int stretch = 0x7f0907b5;
    public static final int submenuarrow = 0x7f0907b6;
    public static final int submit_area = 0x7f0907b7;
    public static final int tabMode = 0x7f0907ca;
    public static final int tag_transition_group = 0x7f0907d0;
    public static final int tag_unhandled_key_event_manager = 0x7f0907d1;
    public static final int tag_unhandled_key_listeners = 0x7f0907d2;
    /**
     * text, text1, text2 and the two textSpacer fields run from 0x7f0907d9 to 0x7f0907dd;
     * textViewCellExtra then jumps to 0x7f0907e5, and textViewHeaderName skips 0x7f0907e6 before a
     * run that ends at textinput_helper_text, 0x7f0907ef.
     */
    public static final int text = 0x7f0907d9;
    public static final int text1 = 0x7f0907da;
    public static final int text2 = 0x7f0907db;
    public static final int textSpacerNoButtons = 0x7f0907dc;
    public static final int textSpacerNoTitle = 0x7f0907dd;
    public static final int textViewCellExtra = 0x7f0907e5;
    public static final int textViewHeaderName = 0x7f0907e7;
    public static final int textViewLoadingErrorMessage = 0x7f0907e8;
    public static final int textViewLoadingErrorTitle = 0x7f0907e9;
    public static final int textViewLoadingMessage = 0x7f0907ea;
    public static final int textViewShowMore = 0x7f0907eb;
    public static final int text_input_password_toggle = 0x7f0907ec;
    public static final int textinput_counter = 0x7f0907ed;
    public static final int textinput_error = 0x7f0907ee;
    public static final int textinput_helper_text = 0x7f0907ef;
    public static final int third = 0x7f0907f1;
    /**
     * time through title_template run unbroken for eleven values, 0x7f090830 to 0x7f09083a.
     */
    public static final int time = 0x7f090830;
    public static final int time_offset = 0x7f090831;
    public static final int time_picker = 0x7f090832;
    public static final int time_picker_dialog = 0x7f090833;
    public static final int time_zone = 0x7f090834;
    public static final int timer_time_text = 0x7f090835;
    public static final int timezonelist = 0x7f090836;
    public static final int title = 0x7f090837;
    public static final int titleDividerNoCustom = 0x7f090838;
    public static final int titleFrame = 0x7f090839;
    public static final int title_template = 0x7f09083a;
    public static final int top = 0x7f09083d;
    public static final int topPanel = 0x7f09083f;
    public static final int touch_outside = 0x7f090842;
    /**
     * The transition_ fields are five consecutive values, 0x7f090843 to 0x7f090847.
     */
    public static final int transition_current_scene = 0x7f090843;
    public static final int transition_layout_save = 0x7f090844;
    public static final int transition_position = 0x7f090845;
    public static final int transition_scene_layoutid_cache = 0x7f090846;
    public static final int transition_transform = 0x7f090847;
    /**
     * The tv fields are scattered from 0x7f0908e1 to 0x7f090aae; tv_property and tv_value are two
     * apart, at 0x7f090aac and 0x7f090aae.
     */
    public static final int tvDetail = 0x7f0908e1;
    public static final int tvFilterBy = 0x7f09090e;
    public static final int tvInfoClose = 0x7f090933;
    public static final int tvLoading = 0x7f090951;
    public static final int tv_property = 0x7f090aac;
    public static final int tv_value = 0x7f090aae;
    /**
     * ViewIds.undo is 0x7f090ac2 and StringIds.undo is 0x7f120576, so an int compared with one
     * never equals the other.
     */
    public static final int undo = 0x7f090ac2;
    public static final int uniform = 0x7f090ac3;
    public static final int unlabeled = 0x7f090ac5;
    public static final int up = 0x7f090ac6;
    public static final int useLogo = 0x7f090ac7;
    public static final int value = 0x7f090ae0;
    public static final int view_offset_helper = 0x7f090af8;
    public static final int visible = 0x7f090afc;
    /**
     * weekGroup and weekGroup2 are adjacent, at 0x7f090b08 and 0x7f090b09.
     */
    public static final int weekGroup = 0x7f090b08;
    public static final int weekGroup2 = 0x7f090b09;
    public static final int withText = 0x7f090b0c;
    public static final int wrap_content = 0x7f090b0e;
    /**
     * The last and largest value, 0x7f090b11. Like every value here it stays below 0x80000000, so
     * signed sorting keeps file order.
     */
    public static final int year_label = 0x7f090b11;
}
