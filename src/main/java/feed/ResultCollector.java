/*
 * Flow collector that drives the homepage feed query in two stages, chosen by constructor. The
 * eight-argument form (mode 1) receives an mx.u0_2 response. When its a.N() is true, a
 * ResponseFlowJob runs on the IO dispatcher and is collected by a ListCollector, which in turn
 * builds the seven-argument form (mode 0). Otherwise, the repository's error handler gets
 * UnsuccessfulRequestException, and the downstream collector receives repository.observe results
 * mapped through ResponseFlowMapper. Mode 0 ignores its emitted value and forwards all of
 * repository.observe, mapped through DataFlowMapper, downstream.
 */
package feed;

import app.flow.DataFlowMapper;
import app.ui.actions.ResponseFlowMapper;
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class ResultCollector implements FlowCollector
{
    public final int mode;
    public final FlowCollector collector;
    public final HomepageRepository repository;
    public final String query;
    public final String type;
    public final String sort;
    public final String filter;
    public final Integer limit ;

    public ResultCollector(
            FlowCollector collector,
            HomepageRepository repository,
            String query,
            String type,
            String sort,
            String filter,
            Integer limit
    )
    {
        // The seven-argument form is the observe-and-forward stage.
        this.mode = 0;
        this.collector = collector;
        this.repository = repository;
        this.query = query;
        this.type = type;
        this.sort = sort;
        this.filter = filter;
        this.limit = limit;
    }

    public ResultCollector(
            FlowCollector collector,
            HomepageRepository repository,
            String query,
            String type,
            String sort,
            String filter,
            Integer limit,
            int tag
    )
    {
        // The extra int only selects mode 1; its value is not stored.
        this.mode = 1;
        this.collector = collector;
        this.repository = repository;
        this.query = query;
        this.type = type;
        this.sort = sort;
        this.filter = filter;
        this.limit = limit;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation)
    {
        Object flow;
        Unit unit = Unit.INSTANCE;

        switch (mode)
        {
            case 0:
            {
                // emitAll keeps forwarding observe(query, type, sort, filter, limit) through
                // DataFlowMapper with tag 22, so this emit does not return while that flow is
                // still emitting.
                flow = FlowKt.emitAll(
                        collector,
                        new DataFlowMapper(
                                repository.observe(
                                        query,
                                        type,
                                        sort,
                                        filter,
                                        limit
                                ),
                                22
                        ),
                        continuation
                );

                // The suspended marker passes up unchanged; a finished emitAll is reported as
                // Unit.
                return flow == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? flow : unit;
            }

            default:
            {
                // This is an unchecked cast: in mode 1, every emitted value must be an mx.u0_2.
                mx.u0_2 apiResponse = (mx.u0_2) obj;
                boolean successful = apiResponse.a.N();

                HomepageRepository repository = this.repository;

                if (successful)
                {
                    // ListCollector decides what to forward from this same apiResponse, not from
                    // the values the ResponseFlowJob flow emits.
                    flow = FlowKt.flowOn(FlowKt.flow(new ResponseFlowJob(apiResponse, repository, null)), Dispatchers.getIO()).collect(
                            new ListCollector(
                                    apiResponse,
                                    collector,
                                    this.repository,
                                    query,
                                    type,
                                    sort,
                                    filter,
                                    limit
                            ),
                            continuation
                    );
                    return flow == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? flow : unit;
                }
                else
                {
                    String message = apiResponse.a.L;

                    // The error handler is told first. The downstream collector still receives the
                    // observed data, mapped by ResponseFlowMapper with apiResponse and tag 7.
                    repository.errorHandler.handle(UnsuccessfulRequestException.INSTANCE);

                    flow = FlowKt.emitAll(
                            collector,
                            new ResponseFlowMapper(
                                    this.repository.observe(
                                            query,
                                            type,
                                            sort,
                                            filter,
                                            limit
                                    ),
                                    apiResponse,
                                    7
                            ),
                            continuation
                    );
                    return flow == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? flow : unit;
                }
            }
        }
    }
}
