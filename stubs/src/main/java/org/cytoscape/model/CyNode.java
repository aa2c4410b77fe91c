/* Stand-in for Cytoscape model.CyNode: only what the app calls. */
package org.cytoscape.model;

public interface CyNode extends CyIdentifiable {
}
