/*
 * Callback bound to a DashboardFragment, with an id fixed at construction that picks one of three
 * behaviours. Id 0 pushes a Boolean into the swipe-refresh spinner. Id 1 formats a subscriber
 * count, and any other id a member count, both as plural strings from the dashboard view model.
 */
package app.dashboard.jobs;

import com.quaranix.beats.engage.android.R;

import databinding.DashboardBinding;

public final class TimelineViewHolder implements zq.k_2 {
    public final int id;
    public final DashboardFragment fragment;

    public TimelineViewHolder(DashboardFragment dashboardFragment, int i) {
        this.id = i;
        this.fragment = dashboardFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                Boolean bool = (Boolean) obj;
                gr.x_2[] kPropertyArr = DashboardFragment.$$delegatedProperties;
                this.fragment.getClass();
                // The first delegated property is passed with the fragment to read the view
                // binding through its delegate.
                gr.x_2 kProperty = DashboardFragment.$$delegatedProperties[0];
                ((DashboardBinding) this.fragment.binding.getValue(this.fragment, kProperty)).swipeRefresh.setRefreshing(bool);
                return lq.t0_2.a;
            case 1:
                int intValue = ((Integer) obj).intValue();
                gr.x_2[] kPropertyArr2 = DashboardFragment.$$delegatedProperties;
                // The count both selects the plural form and fills the single format argument, so
                // counts of 1 and 5 can get different wording while each prints its own number.
                return this.fragment.getDashboardViewModel().textPlural(R.plurals.page_subscribers_count, intValue, new Object[]{Integer.valueOf(intValue)});
            default:
                int intValue2 = ((Integer) obj).intValue();
                gr.x_2[] kPropertyArr3 = DashboardFragment.$$delegatedProperties;
                return this.fragment.getDashboardViewModel().textPlural(R.plurals.community_members_count, intValue2, new Object[]{Integer.valueOf(intValue2)});
        }
    }
}
