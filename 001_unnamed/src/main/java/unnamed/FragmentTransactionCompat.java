/*
 * Abstract wrapper over a support-library fragment transaction. Its builder methods return the
 * wrapper, so calls can be chained, and the chain ends in commit or commitAllowingStateLoss, both
 * of which return an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionCompat {
    public abstract FragmentTransactionCompat disallowAddToBackStack();

    public abstract FragmentTransactionCompat setTransition(int transition);

    public abstract FragmentTransactionCompat replace(int containerViewId, Fragment fragment);

    /**
     * Like replace but also attaches a tag; addWithTag, by contrast, takes no container id.
     */
    public abstract FragmentTransactionCompat replaceWithTag(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransactionCompat remove(android.support.v4.app.Fragment fragment);

    public abstract FragmentTransactionCompat addWithTag(android.support.v4.app.Fragment fragment, String tag);

    public abstract int commit();

    public abstract FragmentTransactionCompat show(android.support.v4.app.Fragment fragment);

    public abstract FragmentTransactionCompat add(int containerViewId, android.support.v4.app.Fragment fragment);

    public abstract int commitAllowingStateLoss();

    public abstract FragmentTransactionCompat hide(android.support.v4.app.Fragment fragment);

    public abstract boolean isEmpty();
}
