/*
 * Flow collector that ignores each emitted value and works from the response captured at
 * construction. When that response's b is non-null, it is treated as a List, and a ListFlowJob
 * flow over it runs on the IO dispatcher. That flow is collected by a mode-0 ResultCollector,
 * which forwards to the wrapped downstream collector with the same query, type, sort, filter and
 * limit.
 */
package feed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class ListCollector implements FlowCollector
{
    public final mx.u0_2 response ;
    public final HomepageRepository repository ;
    public final String query ;
    public final String type ;
    public final String sort ;
    public final String filter ;
    public final Integer limit ;

    public final FlowCollector collector ;

    public ListCollector(mx.u0_2 response, FlowCollector collector, HomepageRepository repository, String query, String type, String sort, String filter, Integer limit)
    {
        this.response = response;
        this.repository = repository;
        this.query = query;
        this.type = type;
        this.sort = sort;
        this.filter = filter;
        this.limit = limit;
        this.collector = collector;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation)
    {
        // When b is null, emit returns Unit at once, and the downstream collector receives nothing
        // from this emission.
        Object value = this.response.b;

        if (value != null)
        {
            FlowCollector flowCollector = collector;
            // This is an unchecked cast: a non-null b that is not a List throws
            // ClassCastException.
            List list = (List) value;

            HomepageRepository repository = this.repository;

            value = FlowKt.flowOn(FlowKt.flow(new ListFlowJob(list, repository, null)), Dispatchers.getIO()).collect(
                    new ResultCollector(
                            flowCollector,
                            this.repository,
                            query,
                            type,
                            sort,
                            filter,
                            limit
                    ),
                    continuation
            );

            // The suspended marker is passed up so the caller suspends too; any other completion
            // is reported as Unit.
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
