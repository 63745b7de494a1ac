/*
 * Stand-in for the Rajawali 3D engine: the provider of a surface's renderer.
 */
package org.rajawali3d;

import org.rajawali3d.surface.a;

public interface c_2 {
	/** Creates the renderer for the surface. */
	a R();
}
