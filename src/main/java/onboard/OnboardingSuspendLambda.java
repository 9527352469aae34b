/*
 * Coroutine body that tells the onboarding view model's updates object to refresh. invoke makes a
 * fresh instance through create with the same view model and runs invokeSuspend at once. The body
 * has no suspension point, so refresh runs within that call, which then returns Unit.
 */
package onboard;

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OnboardingSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public final OnboardingViewModel viewModel;

  public OnboardingSuspendLambda(OnboardingViewModel onboardingViewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = onboardingViewModel;
  }

  @Override
  public final Object invokeSuspend(Object object) {
      // The returned marker is discarded, because this body never suspends.
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed resume is rethrown here, so refresh is never called with an error pending.
      ResultKt.throwOnFailure(object);
      this.viewModel.updates.refresh();
      return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
      // Only the view model is carried into the new instance; the scope argument is not stored.
      return new OnboardingSuspendLambda(this.viewModel, continuation);
  }

  public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((OnboardingSuspendLambda) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
  }
}
