package com.seltalio.dropdownview;

    /**
     * Each field holds an integer resource identifier, not a color value. Passing one where an
     * ARGB color is expected compiles, because both are plain int, but it yields an unrelated
     * color. Resolve it through the resources API first.
     */
    public final class ColorRes {
        /**
         * These two are blank finals, assigned only in the static block below. Because of that
         * they are not compile-time constants. They cannot appear as switch case labels, and
         * callers read them when the class initializes instead of copying the number into their
         * own bytecode.
         */
        public static final int dDVTransparentGray;
        public static final int dDVColorPrimary;

        /**
         * The initialized fields below are compile-time constants. Java copies their values into
         * every class that references them. If a number changes here, dependent classes keep the
         * old value until they are recompiled.
         */
        public static final int accent_material_dark = 2131099812;
        public static final int accent_material_light = 2131099813;
        public static final int background_floating_material_dark = 2131099818;
        public static final int background_floating_material_light = 2131099819;
        public static final int background_material_dark = 2131099820;
        public static final int background_material_light = 2131099821;
        public static final int bright_foreground_disabled_material_dark = 2131099825;
        public static final int bright_foreground_disabled_material_light = 2131099826;
        public static final int bright_foreground_inverse_material_dark = 2131099827;
        public static final int bright_foreground_inverse_material_light = 2131099828;
        public static final int bright_foreground_material_dark = 2131099829;
        public static final int bright_foreground_material_light = 2131099830;
        public static final int button_material_dark = 2131099838;
        public static final int button_material_light = 2131099839;
        /**
         * The lookup does not use this name. Only the number decides which color is resolved, so
         * colorPrimary and dDVColorPrimary point to different entries despite the similar names.
         */
        public static final int colorPrimary = 2131099857;


        public static final int primary_dark_material_dark = 2131100027;
        public static final int primary_dark_material_light = 2131100028;
        public static final int primary_material_dark = 2131100029;
        public static final int primary_material_light = 2131100030;
        public static final int primary_text_default_material_dark = 2131100031;
        public static final int primary_text_default_material_light = 2131100032;
        public static final int primary_text_disabled_material_dark = 2131100033;
        public static final int primary_text_disabled_material_light = 2131100034;


        /**
         * These fields are not in numeric order. Nothing here relies on order, so entries may be
         * grouped freely. Each number should still appear only once in this class.
         */
        public static final int abc_hint_foreground_material_dark = 2131099793;
        public static final int abc_hint_foreground_material_light = 2131099794;
        public static final int abc_btn_colored_borderless_text_material = 2131099790;
        public static final int abc_tint_btn_checkable = 2131099806;
        public static final int abc_color_highlight_material = 2131099792;
        public static final int abc_primary_text_material_light = 2131099799;
        public static final int abc_tint_default = 2131099807;
        public static final int abc_btn_colored_text_material = 2131099791;
        public static final int abc_search_url_text = 2131099800;
        public static final int abc_primary_text_material_dark = 2131099798;
        public static final int abc_tint_switch_track = 2131099811;
        public static final int abc_tint_edittext = 2131099808;
        public static final int abc_background_cache_hint_selector_material_light = 2131099789;
        public static final int abc_tint_seek_thumb = 2131099809;
        public static final int abc_secondary_text_material_light = 2131099805;
        public static final int abc_primary_text_disable_only_material_dark = 2131099796;
        public static final int abc_primary_text_disable_only_material_light = 2131099797;
        public static final int abc_tint_spinner = 2131099810;
        public static final int abc_secondary_text_material_dark = 2131099804;
        public static final int abc_input_method_navigation_guard = 2131099795;
        public static final int abc_search_url_text_normal = 2131099801;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099788;
        public static final int abc_search_url_text_selected = 2131099803;
        public static final int abc_search_url_text_pressed = 2131099802;
    
    
        /**
         * In the grey entries, the numeric suffix and the identifier go up together, 50 through
         * 900. The identifier itself carries no shade information, though.
         */
        public static final int material_deep_teal_500 = 2131099966;
        public static final int material_grey_50 = 2131099969;
        public static final int material_grey_850 = 2131099972;
        public static final int material_grey_800 = 2131099971;
        public static final int material_grey_100 = 2131099967;
        public static final int material_grey_600 = 2131099970;
        public static final int material_grey_300 = 2131099968;
        public static final int material_grey_900 = 2131099973;
        public static final int material_blue_grey_800 = 2131099962;
        public static final int material_blue_grey_900 = 2131099963;
        public static final int material_blue_grey_950 = 2131099964;

        public static final int material_deep_teal_200 = 2131099965;

        public static final int tooltip_background_dark = 2131100105;
        public static final int tooltip_background_light = 2131100106;
        public static final int notification_action_color_filter = 2131100017;
        public static final int switch_thumb_disabled_material_light = 2131100100;
        public static final int switch_thumb_disabled_material_dark = 2131100099;
        public static final int notification_icon_bg_color = 2131100018;
        public static final int ripple_material_dark = 2131100040;
        public static final int secondary_text_default_material_light = 2131100043;
        public static final int secondary_text_default_material_dark = 2131100042;
        public static final int ripple_material_light = 2131100041;
        public static final int secondary_text_disabled_material_dark = 2131100044;
        public static final int secondary_text_disabled_material_light = 2131100045;
        public static final int switch_thumb_normal_material_light = 2131100104;
        public static final int switch_thumb_normal_material_dark = 2131100103;
        public static final int highlighted_text_material_light = 2131099956;
        public static final int highlighted_text_material_dark = 2131099955;
        public static final int switch_thumb_material_light = 2131100102;
        public static final int switch_thumb_material_dark = 2131100101;


        public static final int foreground_material_light = 2131099949;
        public static final int error_color_material_light = 2131099947;
        public static final int dim_foreground_material_dark = 2131099940;
        public static final int dim_foreground_disabled_material_light = 2131099939;
        public static final int foreground_material_dark = 2131099948;
        public static final int dim_foreground_disabled_material_dark = 2131099938;
        public static final int dim_foreground_material_light = 2131099941;
        public static final int error_color_material_dark = 2131099946;

        static {
            dDVColorPrimary = 2131099888;
            dDVTransparentGray = 2131099889;
        }
    
    }
