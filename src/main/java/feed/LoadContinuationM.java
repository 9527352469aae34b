/*
 * Resumption state for repository.loadWidgets, with a WidgetEntity slot. Resuming saves the result
 * and re-enters loadWidgets, passing this object as the continuation.
 */
package feed;

import app.chat.model.WidgetEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuationM extends ContinuationImpl
{
    public Object result ;
    public int label ;
    public WidgetEntity widget ;
    public final HomepageRepository repository ;

    public LoadContinuationM(HomepageRepository homepageRepository, Continuation continuation)
    {
        super(continuation);
        this.repository = homepageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit of label marks a resumption; each of the five data arguments is null.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadWidgets(null, null, null, null, null, this);
    }
}
