/*
 * Stand-in for the Rajawali 3D engine: a view the renderer draws on.
 */
package org.rajawali3d.surface;

public interface IRajawaliSurface {
	void setSurfaceRenderer(a renderer);
}
