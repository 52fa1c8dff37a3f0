package com.seltalio.dropdownview;

    /**
     * Each field holds an integer view or attribute identifier, used for lookups such as
     * findViewById. Two fields with the same number would make those lookups ambiguous, so every
     * value must stay distinct.
     */
    public final class IdRes {
        /**
         * Alignment names such as bottom, top, left, right, start and end are plain identifiers.
         * Comparing against them does not compute any geometry.
         */
        public static final int bottom = 2131296549;

        public static final int action_bar = 2131296505;
        public static final int action_bar_activity_content = 2131296506;
        public static final int action_bar_container = 2131296507;
        public static final int action_bar_root = 2131296508;
        public static final int action_bar_spinner = 2131296509;
        public static final int action_bar_subtitle = 2131296510;
        public static final int action_bar_title = 2131296511;
        public static final int action_container = 2131296512;
        public static final int action_context_bar = 2131296513;
        public static final int action_divider = 2131296514;
        public static final int action_image = 2131296515;
        public static final int action_menu_divider = 2131296516;
        public static final int action_menu_presenter = 2131296517;
        public static final int action_mode_bar = 2131296518;
        public static final int action_mode_bar_stub = 2131296519;
        public static final int action_mode_close_button = 2131296520;
        public static final int action_text = 2131296523;
        public static final int actions = 2131296524;
        public static final int activity_chooser_view_content = 2131296525;
        public static final int add = 2131296527;
        public static final int alertTitle = 2131296530;
        public static final int async = 2131296538;
        public static final int blocking = 2131296548;
        public static final int buttonPanel = 2131296752;
        public static final int checkbox = 2131296788;
        public static final int chronometer = 2131296790;
        public static final int content = 2131296824;
        public static final int contentPanel = 2131296827;
        public static final int custom = 2131296833;
        public static final int customPanel = 2131296834;

        public static final int decor_content_parent = 2131296863;
        public static final int default_activity_button = 2131296864;

        public static final int edit_query = 2131296907;
        public static final int end = 2131297006;

        public static final int expand_activities_button = 2131297045;
        public static final int expanded_menu = 2131297046;
        public static final int forever = 2131297079;

        public static final int group_divider = 2131297092;
        public static final int home = 2131297106;
        public static final int icon = 2131297121;
        public static final int icon_group = 2131297122;
        public static final int image = 2131297125;

        public static final int info = 2131297173;
        public static final int italic = 2131297181;

        public static final int left = 2131297462;
        /**
         * The names skip line2, and the numbers of line1 and line3 are consecutive. Do not infer
         * an identifier from a name pattern; use only the declared field.
         */
        public static final int line1 = 2131297471;
        public static final int line3 = 2131297472;
        public static final int listMode = 2131297482;
        public static final int list_item = 2131297485;

        public static final int message = 2131297766;
        public static final int multiply = 2131297911;
        public static final int none = 2131297930;
        public static final int normal = 2131297931;
        public static final int notification_background = 2131297932;
        public static final int notification_main_column = 2131297933;
        public static final int notification_main_column_container = 2131297934;

        public static final int parentPanel = 2131297958;
        public static final int progress_circular = 2131297981;
        public static final int progress_horizontal = 2131297982;
        public static final int radio = 2131297988;
        public static final int right = 2131298025;
        public static final int right_icon = 2131298032;
        public static final int right_side = 2131298033;
        public static final int screen = 2131298119;

        public static final int scrollIndicatorDown = 2131298121;
        public static final int scrollView = 2131298123;
        public static final int search_badge = 2131298131;
        public static final int search_bar = 2131298132;
        public static final int search_button = 2131298133;
        public static final int search_close_btn = 2131298134;
        public static final int search_edit_frame = 2131298135;
        public static final int search_go_btn = 2131298136;
        public static final int search_mag_icon = 2131298137;
        public static final int search_plate = 2131298138;
        public static final int search_src_text = 2131298139;
        public static final int search_voice_btn = 2131298140;

        public static final int select_dialog_listview = 2131298145;
        public static final int shortcut = 2131298151;
        public static final int split_action_bar = 2131298199;

        public static final int src_atop = 2131298202;
        public static final int src_in = 2131298203;
        public static final int src_over = 2131298204;
        public static final int start = 2131298225;
        public static final int submenuarrow = 2131298230;

        public static final int submit_area = 2131298231;
        public static final int tabMode = 2131298250;

        /**
         * The tag_ identifiers can serve as keys for View.setTag(int, Object). Reusing one of
         * these keys for other data would overwrite whatever is stored under it.
         */
        public static final int tag_transition_group = 2131298256;
        public static final int tag_unhandled_key_event_manager = 2131298257;
        public static final int tag_unhandled_key_listeners = 2131298258;

        public static final int text = 2131298265;
        public static final int text2 = 2131298267;
        public static final int textSpacerNoButtons = 2131298268;
        public static final int textSpacerNoTitle = 2131298269;

        public static final int time = 2131298352;
        public static final int title = 2131298359;
        public static final int title_template = 2131298362;

        public static final int titleDividerNoCustom = 2131298360;
        public static final int top = 2131298365;
        public static final int topPanel = 2131298367;
        public static final int up = 2131299014;

        public static final int wrap_content = 2131299086;
        public static final int scrollIndicatorUp = 2131298122;

        public static final int uniform = 2131299011;
        /**
         * These three are blank finals, set only in the static block below. They are therefore not
         * constants, so they cannot be case labels in a switch statement. Code that needs to
         * branch on them must use if comparisons.
         */
        public static final int drop_down_container;
        public static final int drop_down_header;
        public static final int empty_drop_down_space;
        public static final int spacer = 2131298191;

        static {
            drop_down_container = 2131296889;
            // The header and the container have adjacent numbers. Code must still refer to each
            // field by name and not compute one from the other.
            drop_down_header = 2131296890;
            empty_drop_down_space = 2131297004;
        }
    
    
    }
