// Stand-in for the cooltechworks scratch-views library: reveal listener of ScratchImageView.
package com.cooltechworks.views;

public interface f {
	/** The card was scratched past its threshold. */
	void a(ScratchImageView view);
}
