/* Stand-in for Cytoscape io.read.CyNetworkReaderManager: only what the app calls. */
package org.cytoscape.io.read;

import java.io.InputStream;

public interface CyNetworkReaderManager {
	CyNetworkReader getReader(InputStream stream, String inputName);
}
