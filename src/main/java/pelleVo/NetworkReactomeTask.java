/*
 * Runs the Cytoscape network reader that the reader manager picks for a BioPAX stream and keeps
 * the networks it builds; getNetList returns null until run has completed.
 */
package pelleVo;

import java.io.BufferedInputStream;

import org.cytoscape.io.read.CyNetworkReader;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class NetworkReactomeTask extends AbstractTask{
	
	protected BufferedInputStream myBis;
	protected CyActivator  myActivator;
	private CyNetwork[] netList;
	
	public NetworkReactomeTask(BufferedInputStream BIS, CyActivator myActivator) {
		myBis=BIS;
		this.myActivator=myActivator;
	}

	
	public void run(TaskMonitor taskMonitor) throws Exception
	{
		// Marking lets a reader reset the stream to its start after reading up to 1025 bytes.
		myBis.mark(1025);
		CyNetworkReader reader=myActivator.myCyNetReaderManager.getReader(myBis, "file.owl");
		reader.run(taskMonitor);
		netList=reader.getNetworks();
	}

	public CyNetwork[] getNetList()
	{
		return this.netList;
	}
}
