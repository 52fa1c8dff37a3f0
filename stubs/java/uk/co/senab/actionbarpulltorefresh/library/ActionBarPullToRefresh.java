// Stand-in for ActionBar-PullToRefresh (chrisbanes) ActionBarPullToRefresh, which no registry here serves.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static class SetupWizard {
        private final Activity activity;
        private ViewGroup viewGroup;
        private int[] pullableIds;
        private OnRefreshListener listener;

        SetupWizard(Activity activity) {
            this.activity = activity;
        }

        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public SetupWizard theseChildrenArePullable(int... viewIds) {
            this.pullableIds = viewIds;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        /** Moves the children of the given group into the layout, puts the layout in their place and wires it up. */
        public void setup(PullToRefreshLayout layout) {
            if (viewGroup != null) {
                while (viewGroup.getChildCount() > 0) {
                    View child = viewGroup.getChildAt(0);
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    viewGroup.removeViewAt(0);
                    layout.addView(child, lp);
                }
                viewGroup.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            View[] pullable = null;
            if (pullableIds != null) {
                pullable = new View[pullableIds.length];
                for (int i = 0; i < pullableIds.length; i++) {
                    pullable[i] = layout.findViewById(pullableIds[i]);
                }
            }
            layout.setup(pullable, listener);
        }
    }
}
