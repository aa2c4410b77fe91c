/* Stand-in for Cytoscape model.CyIdentifiable: only what the app calls. */
package org.cytoscape.model;

public interface CyIdentifiable {
	String SUID = "SUID";

	Long getSUID();
}
