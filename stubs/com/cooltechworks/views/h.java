// Stand-in for the cooltechworks scratch-views library: reveal listener of ScratchTextView.
package com.cooltechworks.views;

public interface h {
	/** The card was scratched past its threshold. */
	void a(ScratchTextView view);
}
