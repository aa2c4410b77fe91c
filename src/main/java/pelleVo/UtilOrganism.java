/*
 * Holds five identifier strings for one organism, starting from the H.Sapiens set. All five are
 * replaced when the constructor argument exactly names one of the three organisms it checks, and
 * any other name keeps the H.Sapiens values. The constructor also fills a list with the two names
 * H.Sapiens and R.Norvegicus.
 */
package pelleVo;

import java.util.ArrayList;
import java.util.List;

public class UtilOrganism {
	
private String keggID;
private String ncbiID;
private String reactomeID;
private String philogeneticID;
private String humanReadable;
private List<String> myOrganisms;

public UtilOrganism(String ORGANISM){
	myOrganisms=new ArrayList<String>();
	organismListPrepare();
	keggID="hsa";
	philogeneticID="9606";
	ncbiID="Homo+sapiens";
	reactomeID="48887";
	humanReadable="H.Sapiens";
	
	// Matching is exact and case-sensitive, so 'h.sapiens' keeps the defaults.
	if(ORGANISM.equals("H.Sapiens")){
    	setValues("hsa", "9606", "Homo+sapiens", "H.Sapiens", "48887");	
	}	
	if(ORGANISM.equals("R.Norvegicus")){
    	setValues("rno", "10116", "Rattus+norvegicus", "R.Norvegicus", "48895");
	}
	if(ORGANISM.equals("D.Melanogaster")){
	setValues("dme", "7227", "Drosophila+melanogaster", "D.Melanogaster", "56210");
}
  
}


public void organismListPrepare(){
	myOrganisms.add("H.Sapiens");
	myOrganisms.add("R.Norvegicus");
}

/**
 * Arguments come in the order KEGG, phylogenetic, NCBI, human-readable, Reactome, which differs
 * from the field order.
 */
private void setValues(String KEGGID,String PHILOGENETICID, String NCBIID, String HUMANREAD, String REACTOMEID){
	keggID=KEGGID;
	philogeneticID=PHILOGENETICID;
	ncbiID=NCBIID;
	humanReadable=HUMANREAD;
	reactomeID=REACTOMEID;
}

public String getHumanReadable(){	
	return humanReadable;
}
public String getKeggID(){	
	return keggID;
}

public String getNcbiID(){	
	return ncbiID;
}

public String getPhilogeneticID(){	
	return philogeneticID;
}

public String getReactomeID(){	
	return reactomeID;
}

public List<String> getMyOrganismsList(){	
	return myOrganisms;
}


}
