package pelleVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.work.TaskIterator;
import org.w3c.dom.Document;

public class NetworkFromSources{	

	Document myDocument = null;
	String myCODE;
	private File myFILE;
	private String myEXTENSION;
	private String myFILE_MEANING;
	private CyActivator myActivator;
	private List<Map<String, String>> tfList = new ArrayList<Map<String,String>>();
	private String[] targetGenes;
	private String[] sourceGenes;
	public String tmpList;

	/**
	 * Constructor storing the file information and parsing the file right away.
	 */
	public NetworkFromSources(File FILE, String EXTENSION, String FILE_MEANING, CyActivator myActivator) throws IOException
	{
		// The file is parsed as soon as the object is created. A file that can't be read, or an
		// empty one, throws IOException to the caller.
		myFILE = FILE;
		myEXTENSION = EXTENSION;
		myFILE_MEANING = FILE_MEANING;
		this.myActivator = myActivator;
		try {
			this.parsingFILE(FILE, EXTENSION, FILE_MEANING);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Parsing file and handling separately each file based on user preference
	 */
	private void parsingFILE(File fILE, String eXTENSION, String FILE_MEANING) throws  XPathExpressionException, IOException
	{
		FileInputStream is = null;
		is = new FileInputStream(fILE);
		Reader reader = new InputStreamReader(is);
		try (BufferedReader bufferedReader = new BufferedReader(reader)) {
			// Parsing TF
			if(FILE_MEANING.equals("TF")) 
				this.parseTF(bufferedReader);
			else
			{
				String[] results = this.parseCSV(bufferedReader);
				if(FILE_MEANING.equals("TARGET_GENES")) 
					targetGenes = results;
				else
					sourceGenes = results;
			}
		}
	}


	/**
	 * Parsing CSV file with comma as separator
	 * 
	 * @return the values read, as alternating identifier and type/id fields
	 */
	protected String[] parseCSV(BufferedReader bufferedReader) throws IOException
	{	        
		String line = null;
		try {
			// Only the first line of the file is read; the whole list must be on that line.
			line = bufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}			    
		if(line == null)
			throw new IOException("empty file");
		// The -1 limit keeps empty fields, including a trailing one after a final comma.
		String[] values = line.split(",", -1);

		// Controls on input data: a symbol (with a letter) then an id is a "symbol,id," pairs line
		if(
				!(values[0].matches("[a-zA-Z0-9]*[a-zA-Z][a-zA-Z0-9]*") && values.length > 1 && values[1].matches("[0-9]+"))
				){

			// DEAL WITH miRNAs
			if(line.matches("(.*)hsa-mir(.*)"))
			{
				// Marking each value as miRNA
				String defString="";
				for(String value : values){
					if(! value.equals("")){
						defString += value+",miRNA,";
					}
				}
				// Each non-empty value is followed by "miRNA". "hsa-mir-21,hsa-mir-155" becomes
				// hsa-mir-21, miRNA, hsa-mir-155, miRNA, and a trailing empty entry.
				values = defString.split(",",-1);
			}
			else
			{
				// A line with no letters and longer than two characters is taken as a list of gene
				// ids; any other line is taken as a list of gene symbols.
				if(!line.matches(".*[a-zA-Z]+.*") && line.length()>2)
				{
					WebserviceTask_NCBI WST_NCBI = new WebserviceTask_NCBI(null, values, "GENEID_ONLY", myActivator, this);
					// The task runs synchronously, and its result is read from tmpList once
					// execute returns. tmpList must therefore be set by then.
					myActivator.synchronousTaskManager.execute(new TaskIterator(WST_NCBI));
					values = tmpList.split(",",-1);
				}
				else
				{
					WebserviceTask_NCBI WST_NCBI = new WebserviceTask_NCBI(null, values, "GENESYM_ONLY", myActivator, this);
					myActivator.synchronousTaskManager.execute(new TaskIterator(WST_NCBI));
					values = tmpList.split(",",-1);
				}
			}
		}
		return values;
	}


	/**
	 * Parsing transcription factor file
	 */
	protected void parseTF(BufferedReader bufferedReader)
	{
		try{
			String line;		
			// Each line needs at least five comma-separated fields: TF id, TF name, target id,
			// target name and regulation. All of them are stored lowercased and trimmed; shorter
			// lines, such as blank ones, are skipped.
			while((line = bufferedReader.readLine()) != null) 
			{
				Map<String,String> riga = new HashMap<String,String>();

				// Extracting the needed fields               
				String[] values = line.split(",", -1);
				if(values.length < 5)
					continue;

				riga.put("TFid", values[0].toLowerCase().trim());
				riga.put("TFname", values[1].toLowerCase().trim());
				riga.put("TARGETid", values[2].toLowerCase().trim());
				riga.put("TARGETname", values[3].toLowerCase().trim());
				riga.put("regulation", values[4].toLowerCase().trim());
				tfList.add(riga);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public List<Map<String, String>> getTfList() {
		return tfList;
	}
	public String[] getTargetGenes() {
		return targetGenes;
	}
	public String[] getSourceGenes() {
		return sourceGenes;
	}
}
