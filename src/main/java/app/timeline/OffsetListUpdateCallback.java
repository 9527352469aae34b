package app.timeline;

// Forwards list updates, shifting positions by one while the leading row is visible.
public final class OffsetListUpdateCallback implements c9.q0_2
{
    public final TimelineAdapter adapter;

    public OffsetListUpdateCallback(TimelineAdapter timelineAdapter)
    {
        this.adapter = timelineAdapter;
    }

    @Override
    public final void d(int i, int i2, Object obj)
    {
        c9.c_2 call = adapter.pagingHelper;
        boolean z = adapter.timelinePermissions.visible ;
        // While the leading row is visible every adapter position is one past the list position,
        // so each start index gets one added; counts are left as they are.
        call.d(i + (z ? 1 : 0), i2, obj);
    }

    @Override
    public final void a(int i, int i2)
    {
        c9.c_2 call = adapter.pagingHelper;
        boolean z = adapter.timelinePermissions.visible ;
        // Both indices of a move are shifted, because source and target both lie after the leading
        // row.
        call.a(i + (z ? 1 : 0), i2 + (z ? 1 : 0));
    }

    @Override
    public final void c(int i, int i2)
    {
        c9.c_2 call = adapter.pagingHelper;
        call.c(i + (adapter.timelinePermissions.visible ? 1 : 0), i2);
    }

    @Override
    public final void b(int i, int i2)
    {
        c9.c_2 call = adapter.pagingHelper;
        call.b(i + (adapter.timelinePermissions.visible ? 1 : 0), i2);
    }
}
