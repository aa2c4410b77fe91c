/*
 * Adds a "PelleVo" entry to the Apps menu whose action brings the given panel to the front of the
 * west-side CytoPanel. The constructor looks up the west panel once from the desktop. Each later
 * trigger docks that panel if it is hidden, then selects the given panel's tab by looking up its
 * index.
 */
package pelleVo;

import java.awt.event.ActionEvent;

import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;

public class AddCytoPanelAction extends AbstractCyAction {
	private static final long serialVersionUID = 8252806967891823933L;
	
	private CySwingApplication desktopApp;
	/**
	 * Set once in the constructor and final, so actionPerformed always works on the same west
	 * panel.
	 */
	private final CytoPanel cytoPanelWest;
	private MyCytoPanel myCytoPanel;


	public AddCytoPanelAction(final CySwingApplication desktopApp, MyCytoPanel myCytoPanel) {
		/*定义标题*/
		super("PelleVo");
		
		/*向菜单中添加一个定制的条目*/
		setPreferredMenu("Apps");

		this.desktopApp = desktopApp;
		
		cytoPanelWest = this.desktopApp.getCytoPanel(CytoPanelName.WEST);//设置cytoPanel的位置为：WEST(西侧)
		
		this.myCytoPanel = myCytoPanel;

	}
	
	public void actionPerformed(final ActionEvent e) {
		//make sure the cytoPanel is visible
		if (cytoPanelWest.getState() == CytoPanelState.HIDE) {
			cytoPanelWest.setState(CytoPanelState.DOCK);
		}
		// Select my panel
		int index = cytoPanelWest.indexOfComponent(myCytoPanel);
		if (index == -1) {
			return;
		}
		cytoPanelWest.setSelectedIndex(index);
	}


}
