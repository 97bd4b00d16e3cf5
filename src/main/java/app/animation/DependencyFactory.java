/*
 * A two-argument function object that looks up seven dependencies in a DependencyScope and builds
 * an AppComponent from them. INSTANCE is a shared instance. invoke casts its first argument to the
 * scope and its second to Parameters, which it then never uses.
 */
package app.animation;

import android.content.Context;
import android.content.SharedPreferences;

import bitpit.launcher.dialog.DialogManager;
import bitpit.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the {@link AppComponent} from the dependencies in the given scope. */
public final class DependencyFactory extends Lambda implements Function2 {

  public static final DependencyFactory INSTANCE = new DependencyFactory();

  public DependencyFactory() {
    // The 2 passed to Lambda is the arity, matching Function2.
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object argument) {
    final DependencyScope scope = (DependencyScope) receiver;
    final Parameters parameters = (Parameters) argument;
    // Each lookup passes a class qualifier and null for the other two arguments. The Runner is
    // looked up under RunnerImpl's qualifier but cast to Runner. A lookup that returns some other
    // type fails with ClassCastException.
    return new AppComponent(
        (Runner) scope.get(Qualifier.of(
            RunnerImpl.class), null, null),
        (Context) scope.get(Qualifier.of(Context.class), null, null),
        (SharedPreferences) scope.get(Qualifier.of(SharedPreferences.class),
            null, null), (Database) scope.get(Qualifier.of(Database.class), null,
        null), (BillingRepository) scope.get(Qualifier.of(
            BillingRepository.class), null, null),
        (Clock) scope.get(Qualifier.of(Clock.class),
            null, null), (DialogManager) scope.get(Qualifier.of(DialogManager.class),
            null, null));
  }
}
