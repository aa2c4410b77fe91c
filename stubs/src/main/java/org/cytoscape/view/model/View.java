/* Stand-in for Cytoscape view.model.View: only what the app calls. */
package org.cytoscape.view.model;

public interface View<S> {
	S getModel();

	<T> T getVisualProperty(VisualProperty<T> property);

	<T, V extends T> void setVisualProperty(VisualProperty<? extends T> property, V value);
}
