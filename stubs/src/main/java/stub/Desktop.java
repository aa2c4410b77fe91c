/* Stand-in for Cytoscape's desktop (CySwingApplication): the west CytoPanel, a tabbed pane. */
package stub;

import javax.swing.JTabbedPane;

import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;

public class Desktop implements CySwingApplication {
	final West west = new West();

	/** Only the west panel is part of this stand-in. */
	public CytoPanel getCytoPanel(CytoPanelName name) {
		return name == CytoPanelName.WEST ? west : null;
	}

	public static class West extends JTabbedPane implements CytoPanel {
		private CytoPanelState state = CytoPanelState.DOCK;

		public CytoPanelState getState() {
			return state;
		}

		public void setState(CytoPanelState state) {
			this.state = state;
			setVisible(state != CytoPanelState.HIDE);
		}
	}
}
