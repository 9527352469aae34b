/*
 * Wraps a Kotlin one-argument function as a java.util.function.Predicate, so it can go wherever
 * Java code expects one. test invokes the function on the tested object and unboxes the Boolean it
 * returns.
 */
package app.dashboard.jobs;

import java.util.function.Predicate;

/**
 * Adapts a Function1 to java.util.function.Predicate. Every id gives the same result.
 */
public final class FilterPredicate implements Predicate {
    /**
     * Chosen by the caller and read only by the switch in test. Ids outside 0 to 9 reach the
     * default branch.
     */
    public final int id;
    /**
     * Called once per test with the tested object. Its raw Object result is cast to Boolean, not
     * converted.
     */
    public final kotlin.jvm.functions.Function1 condition;

    public FilterPredicate(int i, kotlin.jvm.functions.Function1 condition) {
        this.id = i;
        this.condition = condition;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.id) {
            case 0:
                // If the function returns null, unboxing throws NullPointerException. Any result
                // other than a Boolean throws ClassCastException.
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 5:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 6:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 7:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 8:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            case 9:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
            default:
                return ((Boolean) this.condition.invoke(obj)).booleanValue();
        }
    }
}
