/* Stand-in for Cytoscape application.CyApplicationManager: only what the app calls. */
package org.cytoscape.application;

public interface CyApplicationManager {
}
