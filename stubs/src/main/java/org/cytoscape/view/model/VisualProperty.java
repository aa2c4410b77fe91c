/* Stand-in for Cytoscape view.model.VisualProperty: only what the app calls. */
package org.cytoscape.view.model;

import org.cytoscape.model.CyIdentifiable;

/** A named visual property of the nodes or of the edges (targetDataType). */
public class VisualProperty<T> {
	private final String idString;
	private final Class<? extends CyIdentifiable> targetDataType;

	public VisualProperty(String idString, Class<? extends CyIdentifiable> targetDataType) {
		this.idString = idString;
		this.targetDataType = targetDataType;
	}

	public String getIdString() {
		return idString;
	}

	public Class<? extends CyIdentifiable> getTargetDataType() {
		return targetDataType;
	}
}
