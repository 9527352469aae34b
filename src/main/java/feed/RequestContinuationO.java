/*
 * Resumption state for LoginRepository.resolveTarget, with id, target type, token and repository
 * slots. Resuming keeps the result and calls resolveTarget again, passing this object as the
 * continuation.
 */
package feed;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuationO extends ContinuationImpl
{
    public String id ;
    public TargetTypeEnum targetType ;
    public Object result ;
    public int label ;

    public LoginRepository loginRepository ;

    public String token;
    public final LoginRepository repository ;

    public RequestContinuationO(LoginRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit of label marks a resumption; the four data arguments are null.
        label |= Integer.MIN_VALUE ;
        return repository.resolveTarget(null, null, null, null, this);
    }
}
