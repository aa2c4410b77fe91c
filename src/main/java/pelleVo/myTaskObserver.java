package pelleVo;

import javax.swing.JOptionPane;

import org.cytoscape.work.FinishStatus;
import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskObserver;

/**
 * Task observer che registra il numero di STP trovati da un task e,
 * al termine di tutti i task, mostra l'esito della ricerca.
 */

public class myTaskObserver implements TaskObserver {

	/**
	 * Each finished task overwrites this value, so only the last reported count decides the final
	 * message. It stays null when no task reports a count, as when the search fails, and is
	 * cleared once the message is shown.
	 */
	private Integer foundSTP = null;
	
	public void taskFinished(ObservableTask task) {
		foundSTP = task.getResults(Integer.class);
	}
	
	public void allFinished(FinishStatus finishStatus) {

		if (this.foundSTP == null || this.foundSTP == 0) {
			JOptionPane.showMessageDialog(null, "No STP found");
		} else {
			JOptionPane.showMessageDialog(null, "Search completed succesfully! \nSTP(s) found!");
		}
		this.foundSTP = null;

	}

}
