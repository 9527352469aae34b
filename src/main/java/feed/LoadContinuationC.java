/*
 * Resumption state for the static HomepageRepository.loadWidget, with a WidgetEntity slot. When
 * resumed, it stores the result and re-enters loadWidget with the stored repository.
 */
package feed;

import app.chat.model.WidgetEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuationC extends ContinuationImpl
{
    public Object result ;
    public int label ;
    public WidgetEntity widget ;
    public final HomepageRepository repository ;

    public LoadContinuationC(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit of label marks a resumption; the widget argument is null.
        label |= Integer.MIN_VALUE;
        return HomepageRepository.loadWidget(repository, null, this);
    }
}
