/*
 * Stand-in for the Android support library's Fragment: the platform's android.app.Fragment whose lifecycle calls the
 * obfuscated hooks the app's fragments override.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the platform Fragment, so the platform's manager runs it, unlike the support library's
 * Fragment, which is a separate class with its own manager.
 */
public class Fragment extends android.app.Fragment {

	@Override
	public final void onAttach(Activity activity) {
		a(activity);
	}

	/** onAttach */
	public void a(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		a(savedInstanceState);
	}

	/** onCreate */
	public void a(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onStart() {
		d();
	}

	/** onStart */
	public void d() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		r();
	}

	/** onResume */
	public void r() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		s();
	}

	/** onPause */
	public void s() {
		super.onPause();
	}

	@Override
	public final void onStop() {
		e();
	}

	/** onStop */
	public void e() {
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		f();
	}

	/** onDestroyView */
	public void f() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		t();
	}

	/** onDestroy */
	public void t() {
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		c();
	}

	/** onDetach */
	public void c() {
		super.onDetach();
	}

	/** setArguments */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** getArguments */
	public final Bundle h() {
		return getArguments();
	}

	/** getActivity */
	public final Activity i() {
		return getActivity();
	}

	/** getActivity */
	public final Activity j() {
		return getActivity();
	}
}
