/*
 * Integer resource identifiers are kept here as named compile-time constants. Because each one is
 * a static final int, the compiler copies its value into every class that reads it, so changing a
 * value means recompiling all of those classes.
 */
package app.resource;

public final class AttrIds{
	
    public static final int backup_country_codes = 2130903040;
    public static final int backup_country_names = 2130903041;
    public static final int imageSource = 2130903043;
    public static final int recurrence_freq = 2130903046;
    public static final int repeat_by_nth_fri = 2130903047;
    public static final int repeat_by_nth_mon = 2130903048;
    public static final int repeat_by_nth_sat = 2130903049;
    public static final int repeat_by_nth_sun = 2130903050;
    public static final int repeat_by_nth_thurs = 2130903051;
    public static final int repeat_by_nth_tues = 2130903052;
    public static final int repeat_by_nth_wed = 2130903053;
    public static final int timezone_rename_ids = 2130903067;
    public static final int timezone_rename_labels = 2130903068;     

}
