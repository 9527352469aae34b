/*
 * Resumption state for LoginRepository.fetchTarget, carrying target type, id and repository slots.
 * On resumption it records the result and re-enters fetchTarget with itself as the continuation.
 */
package feed;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuationL extends ContinuationImpl
{
    public TargetTypeEnum targetType ;
    public String id ;
    public Object result ;
    public int label ;

    public LoginRepository loginRepository ;

    public final LoginRepository repository ;

    public RequestContinuationL(LoginRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // Setting label's sign bit flags a resumption; all three data arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchTarget(null, null, null, this);
    }
}
