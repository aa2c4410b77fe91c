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

public class WebServices implements URLStreamHandlerFactory {
	private static boolean installed;

	public static synchronized void install() {
		if (!installed) {
			URL.setURLStreamHandlerFactory(new WebServices());
			installed = true;
		}
	}

	public URLStreamHandler createURLStreamHandler(String protocol) {
		return !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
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

	static InputStream answer(URL u) throws IOException {
		String h = u.getHost(), p = u.getPath(), f = null, s = null;
		Map<String, String> q = new HashMap<>();
		if (u.getQuery() != null)
			for (String a : u.getQuery().split("&")) {
				int i = a.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? a : a.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(a.substring(i + 1), UTF_8));
			}
		StringBuilder b = new StringBuilder();
		switch (h) {
		case "eutils.ncbi.nlm.nih.gov":
			if (!"gene".equals(q.get("db")))
				break;
			if (p.endsWith("esearch.fcgi")) {
				// term: SYMBOL[sym] AND Organism[orgn]
				String[] t = q.get("term").split("\\[\\w+\\]( AND )?");
				String x = t.length > 1 ? tax(t[1]) : "";
				int n = 0;
				for (String[] r : table("genes.tsv"))
					if ((x.isEmpty() || r[0].equals(x)) && r[2].equalsIgnoreCase(t[0].trim())) {
						b.append("<Id>" + r[1] + "</Id>");
						n++;
					}
				s = "<eSearchResult><Count>" + n + "</Count><RetMax>" + n + "</RetMax><RetStart>0</RetStart><IdList>" + b + "</IdList></eSearchResult>";
			} else if (p.endsWith("esummary.fcgi")) {
				for (String id : q.get("id").split(","))
					for (String[] r : table("genes.tsv"))
						if (r[1].equals(id.trim()))
							b.append("<DocumentSummary uid=\"" + r[1] + "\"><Name>" + r[2] + "</Name><Organism><TaxID>" + r[0] + "</TaxID></Organism></DocumentSummary>");
				s = "<eSummaryResult><DocumentSummarySet status=\"OK\">" + b + "</DocumentSummarySet></eSummaryResult>";
			}
			if (s != null)
				s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s;
			break;
		case "targetmine.mizuguchilab.org":
			if (p.equals("/targetmine/service/query/results"))
				try {
					s = mine(q.get("query"));
				} catch (Exception x) {
					throw new IOException(x);
				}
			break;
		case "targethub.example":
			if (p.equals("/targets")) {
				int j = "stemloop".equals(q.get("names")) ? 1 : 0;
				b.append("gene_id\tsymbol\tsources\n");
				for (String[] r : table("targethub.tsv"))
					if (r[j].equalsIgnoreCase(q.get("mirna")))
						b.append(r[2] + "\t" + r[3] + "\t" + r[4] + "\n");
				s = b.toString();
			}
			break;
		case "files.example":
			if (p.startsWith("/webapps/pelleVo/"))
				f = p.substring(17);
			break;
		case "www.tfdata.example":
			f = "tfdata.txt";
			break;
		case "reactomews.oicr.on.ca":
			if (p.matches(".*/biopaxExporter/Level2/[^/]+"))
				f = "reactome/" + p.substring(p.lastIndexOf('/') + 1) + ".owl";
			break;
		default:
			throw new ConnectException("refused: " + h);
		}
		if (s != null)
			return new ByteArrayInputStream(s.getBytes(UTF_8));
		InputStream in = f == null ? null : WebServices.class.getResourceAsStream("/stubdata/" + f);
		if (in == null)
			throw new FileNotFoundException(u.toString());
		return in;
	}

	// TargetMine path query: rows are {taxon, TF id, TF symbol, target id, target symbol, data set}
	static String mine(String query) throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(query))).getDocumentElement();
		String[] v = e.getAttribute("view").trim().split("\\s+");
		String look = null, names = "", org = "", taxon = "";
		List<String> ex = new ArrayList<>();
		NodeList c = e.getElementsByTagName("constraint");
		for (int i = 0; i < c.getLength(); i++) {
			Element k = (Element) c.item(i);
			String path = k.getAttribute("path"), op = k.getAttribute("op"), val = k.getAttribute("value");
			if (op.equals("LOOKUP")) {
				look = path;
				names = val;
				org = tax(k.getAttribute("extraValue"));
			} else if (path.equals("Gene.organism.taxonId") && op.equals("="))
				taxon = val;
			else if (path.equals("Gene.transcriptionalRegulations.dataSets.name") && op.equals("!="))
				ex.add(val);
		}
		StringBuilder b = new StringBuilder(String.join("\t", v) + "\n");
		List<String[]> rows = new ArrayList<>();
		if (look == null)
			for (String[] g : table("genes.tsv"))
				rows.add(new String[] {g[0], g[1], g[2], "", "", ""});
		else
			for (String[] r : table("tf_targets.tsv")) {
				int j = look.endsWith("targetGene") ? 3 : 1;
				for (String n : names.split(","))
					if (!ex.contains(r[5]) && (org.isEmpty() || org.equals(r[0])) && (n.trim().equalsIgnoreCase(r[j]) || n.trim().equalsIgnoreCase(r[j + 1]))) {
						rows.add(r);
						break;
					}
			}
		for (String[] r : rows)
			if (taxon.isEmpty() || taxon.equals(r[0])) {
				for (int i = 0; i < v.length; i++) {
					String f = v[i].substring(v[i].lastIndexOf('.') + 1);
					int j = v[i].startsWith("Gene.transcriptionalRegulations.targetGene.") ? 3 : 1;
					b.append((i > 0 ? "\t" : "") + (v[i].endsWith("dataSets.name") ? r[5] : f.equals("symbol") ? r[j + 1] : f.equals("primaryIdentifier") || f.equals("ncbiGeneId") ? r[j] : ""));
				}
				b.append("\n");
			}
		return b.toString();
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
