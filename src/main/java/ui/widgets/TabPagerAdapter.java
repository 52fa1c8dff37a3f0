/*
 * Keeps a TabHost and a ViewPager in step, with each tab's content supplied as a fragment page.
 * addTab gives the TabHost an empty placeholder view and records the fragment class and arguments,
 * which getItem later uses to build the page. Tab clicks move the pager through onTabChanged, and
 * swipes move the tab selection through onPageSelected. Tab index and page position match because
 * both lists are appended and cleared together.
 */
package ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.libs.views.CustomViewPager;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {


    /**
     * Returns an empty, zero-size view for every tab, since the visible content is drawn by the
     * pager rather than by the TabHost.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    static final class TabInfo {
        private final Class<?> clazz;
        private final Bundle args;
        /**
         * Taken from nextItemId, which is never reset, not even by clearTabs. So a tab added after
         * a clear gets a new id, and FragmentPagerAdapter, which uses the id to look up existing
         * fragments, will not hand back a fragment from an earlier tab.
         */
        private long id;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.clazz = clazz;
            this.args = args;
        }

    }

    private final Context context;
    private final TabHost tabHost;
    private final CustomViewPager viewPager;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private long nextItemId = 0;


    public TabPagerAdapter(Fragment fragment, TabHost tabHost, CustomViewPager pager) {
        // The child fragment manager makes the page fragments belong to the hosting fragment. The
        // context comes from that fragment's activity, so the fragment has to be attached when
        // this runs.
        super(fragment.getChildFragmentManager());

        context = fragment.getActivity();
        this.tabHost = tabHost;
        viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void clearTabs() {
        if (tabHost != null)
            tabHost.clearAllTabs();

        tabs.clear();
        notifyDataSetChanged();
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        info.id = nextItemId++;

        if (tabHost != null)
            tabHost.addTab(tabSpec);

        tabs.add(info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).id;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every item as gone on each notifyDataSetChanged, which makes the pager rebuild its
        // pages after tabs are added or cleared.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        // Called only when the manager has no fragment stored under the tab's id. The fragment is
        // created by class name with the bundle saved in addTab.
        return Fragment.instantiate(context, info.clazz.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The current tab index is used directly as the page position.
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Block descendant focus while switching tabs so the tab widget
        // does not pull focus away from the pager.
        TabWidget widget = tabHost.getTabWidget();
        // The previous focusability is saved so it can be restored once the tab switch is done.
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This fires onTabChanged, which asks the pager for the page it is already showing.
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
