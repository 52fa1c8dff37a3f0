package app.resource;

import com.obnomex.ssc.R;

/**
 * Layout resource ids of the selection list cells.
 */
public final class LayoutRes {
    public static final int cell_single = R.layout.cell_single;
    public static final int cell_single_spinner = R.layout.cell_single_spinner;
}
