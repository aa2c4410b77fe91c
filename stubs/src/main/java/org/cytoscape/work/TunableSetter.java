/* Stand-in for Cytoscape work.TunableSetter: only what the app calls. */
package org.cytoscape.work;

public interface TunableSetter {
}
