/*
 * Resumption state for LoginRepository.openTarget, with slots for a target type, an id and a
 * repository. invokeSuspend stores the result and re-enters openTarget with itself.
 */
package feed;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuationP extends ContinuationImpl
{
    public TargetTypeEnum targetType ;
    public String id ;
    public Object result ;
    public int label ;

    public LoginRepository loginRepository ;

    public final LoginRepository repository ;

    public RequestContinuationP(LoginRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit on label flags a resumption; every data argument is null.
        label |= Integer.MIN_VALUE ;
        return repository.openTarget(null, null, null, null, this);
    }
}
