// Stands in for the web services the app calls (NCBI E-utilities, TargetMine, TargetHub, miRIAD
// files, TF data file, Reactome BioPAX exporter): http(s) answers are computed from the request
// over the classpath files /stubdata/*; any other host is refused.
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

/**
 * install hooks this factory into the whole JVM, so every http or https URL opened afterwards is
 * answered by answer without network traffic.
 */
public class WebServices implements URLStreamHandlerFactory {
	private static boolean installed;

	/**
	 * The JDK accepts this factory once per JVM and throws an Error on a second call, which the
	 * flag prevents.
	 */
	public static synchronized void install() {
		if (!installed) {
			URL.setURLStreamHandlerFactory(new WebServices());
			installed = true;
		}
	}

	public URLStreamHandler createURLStreamHandler(String protocol) {
		// Returning null leaves other protocols, such as file and jar, to the JDK's own handlers.
		return !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				// This is a plain URLConnection, not an HttpURLConnection, so callers get no
				// status code or headers, and a cast to HttpURLConnection fails.
				return new URLConnection(u) {
					public void connect() {
					}

					public InputStream getInputStream() throws IOException {
						return answer(url);
					}
				};
			}
		};
	}

	static InputStream answer(URL url) throws IOException {
		String host = url.getHost(), path = url.getPath(), file = null, text = null;
		Map<String, String> params = new HashMap<>();
		if (url.getQuery() != null)
			for (String param : url.getQuery().split("&")) {
				int i = param.indexOf('=');
				params.put(URLDecoder.decode(i < 0 ? param : param.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(param.substring(i + 1), UTF_8));
			}
		StringBuilder out = new StringBuilder();
		switch (host) {
		case "eutils.ncbi.nlm.nih.gov":
			if (!"gene".equals(params.get("db")))
				break;
			if (path.endsWith("esearch.fcgi")) {
				// term: SYMBOL[sym] AND Organism[orgn]
				String[] term = params.get("term").split("\\[\\w+\\]( AND )?");
				String taxon = term.length > 1 ? tax(term[1]) : "";
				int count = 0;
				for (String[] row : table("genes.tsv"))
					if ((taxon.isEmpty() || row[0].equals(taxon)) && row[2].equalsIgnoreCase(term[0].trim())) {
						out.append("<Id>" + row[1] + "</Id>");
						count++;
					}
				text = "<eSearchResult><Count>" + count + "</Count><RetMax>" + count + "</RetMax><RetStart>0</RetStart><IdList>" + out + "</IdList></eSearchResult>";
			} else if (path.endsWith("esummary.fcgi")) {
				List<String[]> genes = table("genes.tsv");
				for (String id : params.get("id").split(","))
					for (String[] row : genes)
						if (row[1].equals(id.trim()))
							out.append("<DocumentSummary uid=\"" + row[1] + "\"><Name>" + row[2] + "</Name><Organism><TaxID>" + row[0] + "</TaxID></Organism></DocumentSummary>");
				text = "<eSummaryResult><DocumentSummarySet status=\"OK\">" + out + "</DocumentSummarySet></eSummaryResult>";
			}
			if (text != null)
				text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text;
			break;
		case "targetmine.mizuguchilab.org":
			if (path.equals("/targetmine/service/query/results"))
				try {
					text = mine(params.get("query"));
				} catch (Exception e) {
					throw new IOException(e);
				}
			break;
		case "targethub.example":
			if (path.equals("/targets")) {
				int column = "stemloop".equals(params.get("names")) ? 1 : 0;
				out.append("gene_id\tsymbol\tsources\n");
				for (String[] row : table("targethub.tsv"))
					if (row[column].equalsIgnoreCase(params.get("mirna")))
						out.append(row[2] + "\t" + row[3] + "\t" + row[4] + "\n");
				text = out.toString();
			}
			break;
		case "files.example":
			if (path.startsWith("/webapps/pelleVo/"))
				file = path.substring(17);
			break;
		case "www.tfdata.example":
			file = "tfdata.txt";
			break;
		case "reactomews.oicr.on.ca":
			if (path.matches(".*/biopaxExporter/Level2/[^/]+"))
				file = "reactome/" + path.substring(path.lastIndexOf('/') + 1) + ".owl";
			break;
		default:
			throw new ConnectException("refused: " + host);
		}
		if (text != null)
			return new ByteArrayInputStream(text.getBytes(UTF_8));
		InputStream in = file == null ? null : WebServices.class.getResourceAsStream("/stubdata/" + file);
		// Every request not matched above ends here as FileNotFoundException, as a 404 does with
		// the JDK's http handler; no other error status is imitated.
		if (in == null)
			throw new FileNotFoundException(url.toString());
		return in;
	}

	// TargetMine path query: rows are {taxon, TF id, TF symbol, target id, target symbol, data set}
	static String mine(String query) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(query))).getDocumentElement();
		String[] view = root.getAttribute("view").trim().split("\\s+");
		String lookup = null, names = "", organism = "", taxon = "";
		List<String> excluded = new ArrayList<>();
		NodeList constraints = root.getElementsByTagName("constraint");
		for (int i = 0; i < constraints.getLength(); i++) {
			Element constraint = (Element) constraints.item(i);
			String path = constraint.getAttribute("path"), operator = constraint.getAttribute("op"), value = constraint.getAttribute("value");
			if (operator.equals("LOOKUP")) {
				lookup = path;
				names = value;
				organism = tax(constraint.getAttribute("extraValue"));
			} else if (path.equals("Gene.organism.taxonId") && operator.equals("="))
				taxon = value;
			else if (path.equals("Gene.transcriptionalRegulations.dataSets.name") && operator.equals("!="))
				excluded.add(value);
		}
		StringBuilder out = new StringBuilder(String.join("\t", view) + "\n");
		List<String[]> rows = new ArrayList<>();
		if (lookup == null)
			for (String[] gene : table("genes.tsv"))
				rows.add(new String[] {gene[0], gene[1], gene[2], "", "", ""});
		else {
			int column = lookup.endsWith("targetGene") ? 3 : 1;
			for (String[] row : table("tf_targets.tsv")) {
				for (String name : names.split(","))
					if (!excluded.contains(row[5]) && (organism.isEmpty() || organism.equals(row[0])) && (name.trim().equalsIgnoreCase(row[column]) || name.trim().equalsIgnoreCase(row[column + 1]))) {
						rows.add(row);
						break;
					}
			}
		}
		for (String[] row : rows)
			if (taxon.isEmpty() || taxon.equals(row[0])) {
				for (int i = 0; i < view.length; i++) {
					String field = view[i].substring(view[i].lastIndexOf('.') + 1);
					int column = view[i].startsWith("Gene.transcriptionalRegulations.targetGene.") ? 3 : 1;
					out.append((i > 0 ? "\t" : "") + (view[i].endsWith("dataSets.name") ? row[5] : field.equals("symbol") ? row[column + 1] : field.equals("primaryIdentifier") || field.equals("ncbiGeneId") ? row[column] : ""));
				}
				out.append("\n");
			}
		return out.toString();
	}

	static String tax(String o) {
		o = o.trim().toLowerCase();
		return o.isEmpty() ? "" : o.endsWith("sapiens") ? "9606" : o.endsWith("norvegicus") ? "10116" : "?";
	}

	static List<String[]> table(String n) throws IOException {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(WebServices.class.getResourceAsStream("/stubdata/" + n), UTF_8))) {
			return r.lines().skip(1).map(l -> l.split("\t", -1)).toList();
		}
	}
}
