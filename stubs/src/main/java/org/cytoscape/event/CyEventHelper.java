/* Stand-in for Cytoscape event.CyEventHelper: only what the app calls. */
package org.cytoscape.event;

public interface CyEventHelper {
	void flushPayloadEvents();
}
