/*
 * Resumption state for LoginRepository.loadTarget, with slots for a target type, an id and a
 * repository. invokeSuspend stores the result and calls loadTarget again with itself.
 */
package feed;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuationK extends ContinuationImpl
{
    public TargetTypeEnum targetType ;
    public String id ;
    public Object result ;
    public int label ;

    public LoginRepository loginRepository ;

    public final LoginRepository repository ;

    public RequestContinuationK(LoginRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit on label marks a resumption; the four data arguments are null.
        label |= Integer.MIN_VALUE ;
        return repository.loadTarget(null, null, null, null, this);
    }
}
