/*
 * Resumption state for the static HomepageRepository.refreshWidget, with a WidgetEntity slot.
 * invokeSuspend records the result and calls refreshWidget again with itself.
 */
package feed;

import app.chat.model.WidgetEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuationG extends ContinuationImpl
{
    public Object result;
    public int label;

    public WidgetEntity widget;
    public final HomepageRepository repository;

    public LoadContinuationG(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Setting the sign bit on label flags a resumption; the widget argument is null.
        label |= Integer.MIN_VALUE ;
        return HomepageRepository.refreshWidget(repository, null, this);
    }
}
