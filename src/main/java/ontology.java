/*
 * Loads an OWL ontology from path2 into an in-memory Jena model, makes one change to it, and
 * writes the whole model as RDF/XML to path. Each public changing method calls getModel for a
 * fresh model, finds individuals or classes under NS, adds triples, and calls SaveOntology, so no
 * model is kept between calls. Libraries, classes and features are found by their English labels,
 * the same text the GUI trees show. Since reading uses path2 and writing uses path, a later call
 * sees an earlier change only when both paths name the same file.
 */
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

public class ontology {
	/**
	 * Both paths are read from main_gui once per ontology object; the GUI makes a new object for
	 * each action, so each action uses the paths set at that moment.
	 */
	String path = main_gui.getpath();
	String path2 = main_gui.getpath2();
	/**
	 * Every class, property and individual IRI is NS plus a local name, so a name typed by the
	 * user becomes part of the IRI unchanged.
	 */
	public static final String NS = "http://www.semanticweb.org/jdoe/ontologies/2020/8/nmr_pulse_sequence#";
	public OntModel getModel() {
		// load Jena model 
		OntModel model = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		// The file is parsed again on every call, so each caller gets its own model, separate from
		// any earlier one.
		model.read(path2, "RDF/XML");
		return model;
	}
	public void addNewLibrary(String library) throws IOException {
		OntModel model = getModel();
		// The typed text is the local name, and the label adds a suffix: "Foo" gets the label "Foo
		// NMR pulse sequence". The tree shows that label, and addToLibrary matches on it.
		Individual new_library = model.getOntClass(NS + "NMR_pulse_sequence_library")
								.createIndividual(NS + library);
		new_library.setLabel(library+" NMR pulse sequence", "en");
		this.SaveOntology(model);
	}
	public void addToLibrary(String pulse_sequence, String comment, String library) throws IOException {

		OntModel model = getModel();
		// The library is found by its English label, not its local name, because the tree shows
		// labels. An instance with no "en" label matches nothing.
		Iterator<?> i = model.getOntClass(NS + "NMR_pulse_sequence_library").listInstances();
		// If two libraries share a label, the sequence is linked to each one and the model is
		// saved once per match; if no label matches, nothing is saved.
		while (i.hasNext()) {
			Individual ind = (Individual) i.next();
			OntResource r = model.getResource(NS + ind.getLocalName()).as( OntResource.class );
			String label = r.getLabel("en");
			if (library.equals(label)) {
				// Creating an individual that already exists adds no second type triple, because
				// an RDF model is a set of triples.
				model.getOntClass(NS + "NMR_pulse_sequence")
				.createIndividual(NS + pulse_sequence);
				Individual pulse_sequence_instance = model.getIndividual(NS + pulse_sequence);
				Individual library_instance = model.getIndividual(NS + ind.getLocalName());
				pulse_sequence_instance.addProperty(model.getProperty(NS + "isFoundIn"), library_instance);
				pulse_sequence_instance.setLabel(pulse_sequence, "en");
				pulse_sequence_instance.setComment(comment, "en");
				this.SaveOntology(model);
			}
		}
	}
	public void classifyPulseSequence(String pulse_sequence, String classification) throws IOException {
		OntModel model = getModel();

		Individual pulse_sequence_individual = model.getIndividual(NS + pulse_sequence);
		// Every class in the model is checked, not only those under the classification root, so
		// any class whose English label equals the text becomes a type, with one save per match.
		Iterator<OntClass> i = model.listClasses();
		while (i.hasNext()) {
			OntClass cls = i.next();
			String label = this.getLabel(model, cls.getLocalName());
			// A class without an "en" label, such as an anonymous restriction, matches nothing.
			if (classification.equals(label)) {
				pulse_sequence_individual.addOntClass(model.getOntClass(NS + cls.getLocalName()));
				this.SaveOntology(model);
			}
		}
		
		
	}
	public void addFeature(String pulse_sequence, String feature) throws IOException {
		OntModel model = getModel();
		// Only instances of subclasses of the feature root are searched; instances typed directly
		// as the root are never matched.
		Iterator<OntClass> i = model.getOntClass(NS + "NMR_pulse_sequence_feature").listSubClasses();
		while (i.hasNext()) {
			OntClass cls = i.next();
			Iterator<?> j = cls.listInstances();
			while (j.hasNext()) {
				Individual ind = (Individual) j.next();
				OntResource r = model.getResource(NS + ind.getLocalName()).as( OntResource.class );
				String label = r.getLabel("en");
				if (feature.equals(label)) {
					Individual feature_instance = model.getIndividual(NS + ind.getLocalName());
					Individual pulse_sequence_instance = model.getIndividual(NS + pulse_sequence);
					pulse_sequence_instance.addProperty(model.getProperty(NS + "hasFeature"), feature_instance);
					this.SaveOntology(model);
				}
				
			}
		}
	}
	
	public void addCode(String pulse_sequence, String pulse_code) throws IOException {
		OntModel model = getModel();
		Individual pulse_sequence_instance = model.getIndividual(NS + pulse_sequence);
		// The code is stored as a plain string literal; a later call with different text adds a
		// second value and does not replace the first.
		pulse_sequence_instance.addProperty(model.getProperty(NS + "hasBrukerCode"), pulse_code);
		this.SaveOntology(model);
	}
	public void addReference(String pulse_sequence, String pulse_reference) throws IOException {
		OntModel model = getModel();
		Individual pulse_sequence_instance = model.getIndividual(NS + pulse_sequence);
		pulse_sequence_instance.addProperty(model.getProperty(NS + "hasReference"), pulse_reference);
		this.SaveOntology(model);
	}
	
	
	/**
	 * Returns null when the resource has no "en" label; the resource is always looked up under NS,
	 * whatever namespace the local name came from.
	 */
	public static String getLabel(OntModel model, String classId) {
		OntResource r = model.getResource(NS + classId).as( OntResource.class );
		String label = r.getLabel("en");
		return label;
	}
	
	/**
	 * getOntClass returns null if the loaded model has no such class; this and the two root
	 * getters below pass that null on.
	 */
	public OntClass getLibraryRoot(OntModel model){
		OntClass root = model.getOntClass(NS + "NMR_pulse_sequence_library");
		return root;
	}
	public OntClass getClassificationRoot(OntModel model){
		OntClass root = model.getOntClass(NS + "NMR_pulse_sequence");
		return root;
	}
	public OntClass getFeatureRoot(OntModel model){
		OntClass root = model.getOntClass(NS + "NMR_pulse_sequence_feature");
		return root;
	}
	// writes the model to the output path (the model is read from path2)
	private void SaveOntology(OntModel ontModel) throws IOException {
		FileWriter out = null;
		try {
			// FileWriter replaces the old contents of path before any of the model is written.
			out = new FileWriter(this.path);
			
			PrintWriter writer = new PrintWriter(out);
			ontModel.write(writer, "RDF/XML");
			// PrintWriter never throws: a failed write, such as to a full disk, shows only in checkError.
			if (writer.checkError()) {
				throw new IOException("could not write " + this.path);
			}
		}
		
		finally {
			// checkError above flushes the PrintWriter, so the text has reached the FileWriter
			// before it is closed here; an error raised while closing is discarded.
			if (out != null) {
				try {
					out.close();
				}
				catch (IOException ignore) {
				}
			}
		}
	}
	
}
