/*
 * Stand-in for the Android support library's FragmentTransaction, over the platform's transaction.
 */
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** replace */
	public FragmentTransaction b(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	/** commit */
	public int a() {
		return transaction.commit();
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}
}
