/*
 * Holds int ids for color resources as public static final fields, so callers can name a color by
 * field instead of writing its number. Every field but one is a compile-time constant that javac
 * copies into each class that reads it. default_progress_bar_color is assigned in the static block
 * at the end instead, so reads of it load the field at run time once this class is initialized.
 * The values rise in the same order as the field names sort as strings.
 */
package app.res.color;

/** Color resource ids. */
public final class ColorResources
{
    /**
     * Each initialized field here is a constant variable, so javac inlines its value into every
     * class that reads it. Changing a number in this file has no effect on other classes until
     * they are recompiled too.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099788;

    /**
     * The _dark and _light variants of a name sit next to each other, dark first and exactly one
     * apart, as in 2131099788 and 2131099789. Only these listed numbers link them, so each variant
     * has to be read through its own field rather than derived from the other.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099789;

    public static final int abc_btn_colored_borderless_text_material = 2131099790;

    public static final int abc_btn_colored_text_material = 2131099791;

    public static final int abc_color_highlight_material = 2131099792;

    public static final int abc_hint_foreground_material_dark = 2131099793;

    public static final int abc_hint_foreground_material_light = 2131099794;

    public static final int abc_input_method_navigation_guard = 2131099795;

    public static final int abc_primary_text_disable_only_material_dark = 2131099796;

    public static final int abc_primary_text_disable_only_material_light = 2131099797;

    public static final int abc_primary_text_material_dark = 2131099798;

    public static final int abc_primary_text_material_light = 2131099799;

    public static final int abc_search_url_text = 2131099800;

    public static final int abc_search_url_text_normal = 2131099801;

    public static final int abc_search_url_text_pressed = 2131099802;

    public static final int abc_search_url_text_selected = 2131099803;

    public static final int abc_secondary_text_material_dark = 2131099804;

    public static final int abc_secondary_text_material_light = 2131099805;

    public static final int abc_tint_btn_checkable = 2131099806;

    public static final int abc_tint_default = 2131099807;

    public static final int abc_tint_edittext = 2131099808;

    public static final int abc_tint_seek_thumb = 2131099809;

    public static final int abc_tint_spinner = 2131099810;

    public static final int abc_tint_switch_track = 2131099811;

    public static final int accent_material_dark = 2131099812;

    public static final int accent_material_light = 2131099813;

    /**
     * accent_material_light is 2131099813 and this field is 2131099818, a jump of 5. The ids are
     * not contiguous, so one id cannot be found by adding an offset to another or to the first
     * field.
     */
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

    public static final int cardview_dark_background = 2131099851;

    public static final int cardview_light_background = 2131099852;

    public static final int cardview_shadow_end_color = 2131099853;

    public static final int cardview_shadow_start_color = 2131099854;

    /**
     * Declared without an initializer, this is a blank final that the static block must assign
     * exactly once. Since it is not a constant variable, it is not inlined into readers, and it
     * cannot be used as a switch case label or an annotation element value.
     */
    public static final int default_progress_bar_color;

    /**
     * The ascending run continues past the blank final: its value 2131099911, set in the static
     * block, falls between 2131099854 above and 2131099923 here.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099923;

    public static final int design_default_color_primary = 2131099924;

    public static final int design_default_color_primary_dark = 2131099925;

    public static final int design_error = 2131099926;

    public static final int design_fab_shadow_end_color = 2131099927;

    public static final int design_fab_shadow_mid_color = 2131099928;

    public static final int design_fab_shadow_start_color = 2131099929;

    public static final int design_fab_stroke_end_inner_color = 2131099930;

    public static final int design_fab_stroke_end_outer_color = 2131099931;

    public static final int design_fab_stroke_top_inner_color = 2131099932;

    public static final int design_fab_stroke_top_outer_color = 2131099933;

    public static final int design_snackbar_background_color = 2131099934;

    public static final int design_tint_password_toggle = 2131099935;

    public static final int dim_foreground_disabled_material_dark = 2131099938;

    public static final int dim_foreground_disabled_material_light = 2131099939;

    public static final int dim_foreground_material_dark = 2131099940;

    public static final int dim_foreground_material_light = 2131099941;

    public static final int error_color_material_dark = 2131099946;

    public static final int error_color_material_light = 2131099947;

    public static final int foreground_material_dark = 2131099948;

    public static final int foreground_material_light = 2131099949;

    public static final int highlighted_text_material_dark = 2131099955;

    public static final int highlighted_text_material_light = 2131099956;

    public static final int material_blue_grey_800 = 2131099962;

    public static final int material_blue_grey_900 = 2131099963;

    public static final int material_blue_grey_950 = 2131099964;

    public static final int material_deep_teal_200 = 2131099965;

    public static final int material_deep_teal_500 = 2131099966;

    public static final int material_grey_100 = 2131099967;

    public static final int material_grey_300 = 2131099968;

    /**
     * Ordering follows the names as strings, not as numbers. material_grey_300 is 2131099968 and
     * material_grey_50 is 2131099969, because "300" sorts before "50", and material_grey_600
     * follows at 2131099970.
     */
    public static final int material_grey_50 = 2131099969;

    public static final int material_grey_600 = 2131099970;

    public static final int material_grey_800 = 2131099971;

    public static final int material_grey_850 = 2131099972;

    public static final int material_grey_900 = 2131099973;

    public static final int mtrl_bottom_nav_colored_item_tint = 2131099981;

    public static final int mtrl_bottom_nav_item_tint = 2131099982;

    public static final int mtrl_btn_bg_color_disabled = 2131099983;

    public static final int mtrl_btn_bg_color_selector = 2131099984;

    public static final int mtrl_btn_ripple_color = 2131099985;

    public static final int mtrl_btn_stroke_color_selector = 2131099986;

    public static final int mtrl_btn_text_btn_ripple_color = 2131099987;

    public static final int mtrl_btn_text_color_disabled = 2131099988;

    public static final int mtrl_btn_text_color_selector = 2131099989;

    public static final int mtrl_btn_transparent_bg_color = 2131099990;

    public static final int mtrl_chip_background_color = 2131099991;

    public static final int mtrl_chip_close_icon_tint = 2131099992;

    public static final int mtrl_chip_ripple_color = 2131099993;

    public static final int mtrl_chip_text_color = 2131099994;

    public static final int mtrl_fab_ripple_color = 2131099995;

    public static final int mtrl_scrim_color = 2131099996;

    public static final int mtrl_tabs_colored_ripple_color = 2131099997;

    public static final int mtrl_tabs_icon_color_selector = 2131099998;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131099999;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100000;

    public static final int mtrl_tabs_ripple_color = 2131100001;

    public static final int mtrl_text_btn_text_color_selector = 2131100002;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100003;

    public static final int mtrl_textinput_disabled_color = 2131100004;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100005;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100006;

    /**
     * The previous field ends at 2131100006 and this one starts at 2131100017, another jump, this
     * time of 11. It confirms that gaps between neighbouring fields vary in size.
     */
    public static final int notification_action_color_filter = 2131100017;

    public static final int notification_icon_bg_color = 2131100018;

    public static final int notification_material_background_media_default_color = 2131100019;

    public static final int primary_dark_material_dark = 2131100027;

    public static final int primary_dark_material_light = 2131100028;

    public static final int primary_material_dark = 2131100029;

    public static final int primary_material_light = 2131100030;

    public static final int primary_text_default_material_dark = 2131100031;

    public static final int primary_text_default_material_light = 2131100032;

    public static final int primary_text_disabled_material_dark = 2131100033;

    public static final int primary_text_disabled_material_light = 2131100034;

    public static final int ripple_material_dark = 2131100040;

    public static final int ripple_material_light = 2131100041;

    public static final int secondary_text_default_material_dark = 2131100042;

    public static final int secondary_text_default_material_light = 2131100043;

    public static final int secondary_text_disabled_material_dark = 2131100044;

    public static final int secondary_text_disabled_material_light = 2131100045;

    /**
     * Unlike default_progress_bar_color, this field has an initializer and is a constant variable,
     * so readers get the number inlined at compile time rather than from the field.
     */
    public static final int spb_default_color = 2131100059;

    public static final int switch_thumb_disabled_material_dark = 2131100099;

    public static final int switch_thumb_disabled_material_light = 2131100100;

    public static final int switch_thumb_material_dark = 2131100101;

    public static final int switch_thumb_material_light = 2131100102;

    public static final int switch_thumb_normal_material_dark = 2131100103;

    public static final int switch_thumb_normal_material_light = 2131100104;

    /**
     * Being plain ints, these fields carry no type that marks them as color ids. javac accepts
     * them wherever an int fits, so only the field name shows what kind of id each one is.
     */
    public static final int tooltip_background_dark = 2131100105;

    public static final int tooltip_background_light = 2131100106;

    static {
        // This block runs once, when the class is initialized, which happens on first use of a
        // member that is not a constant variable, such as default_progress_bar_color. Reading only
        // the inlined fields never triggers it. Omitting this assignment, or repeating it, makes
        // the class fail to compile.
        default_progress_bar_color = 2131099911;
    }
}
