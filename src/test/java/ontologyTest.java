/*
 * Tests run each ontology job the way the window calls it, against a temporary copy of the shipped
 * ontology. Before each test, both main_gui paths are pointed at that copy, so every new
 * ontology() reads it and writes back to it. Each test performs its write first. It then checks
 * the result through a fresh ontology instance, so it sees what reached the file rather than a
 * model already held in memory.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;

import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs each job through ontology as the window calls it, on a temp copy of the shipped ontology.
public class ontologyTest {
	static final String NS = ontology.NS;
	@TempDir
	Path dir;
	Path owl;

	@BeforeEach
	void copy_ontology() throws Exception {
		owl = dir.resolve("nmr_pulse_sequence.owl");
		// The source path is relative, so the tests must run from the directory that holds the
		// shipped ontology; Files.copy throws if it is missing.
		Files.copy(Paths.get("nmr_pulse_sequence.owl"), owl);
		// Both paths must be set, since the window reads from path2 and writes to path;
		// edit_goes_to_path_and_leaves_path2 later separates them.
		main_gui.path = owl.toString();
		main_gui.path2 = owl.toString();
	}

	Individual written(String local_name) {
		// A new instance reloads the file, so this sees only what was saved; Jena's getIndividual
		// returns null when no such individual exists.
		return new ontology().getModel().getIndividual(NS + local_name);
	}

	void add_hsqc() throws Exception {
		// The library is given by its English label, and the test at 90 expects the isFoundIn link
		// to resolve to the Bruker individual.
		new ontology().addToLibrary("HSQC", "heteronuclear single quantum coherence", "Bruker NMR pulse sequence");
	}

	@Test
	void tree_roots_have_english_labels() {
		ontology o = new ontology();
		OntModel model = o.getModel();
		assertEquals("NMR pulse sequence library", ontology.getLabel(model, o.getLibraryRoot(model).getLocalName()));
		assertEquals("NMR pulse sequence", ontology.getLabel(model, o.getClassificationRoot(model).getLocalName()));
		assertEquals("NMR pulse sequence feature", ontology.getLabel(model, o.getFeatureRoot(model).getLocalName()));
	}

	@Test
	void addNewLibrary_writes_labelled_library() throws Exception {
		new ontology().addNewLibrary("Varian");
		Individual library = written("Varian");
		assertTrue(library.hasOntClass(NS + "NMR_pulse_sequence_library"));
		assertEquals("Varian NMR pulse sequence", library.getLabel("en"));
	}

	@Test
	void addToLibrary_links_pulse_sequence_to_library() throws Exception {
		add_hsqc();
		Individual hsqc = written("HSQC");
		assertTrue(hsqc.hasOntClass(NS + "NMR_pulse_sequence"));
		assertEquals("HSQC", hsqc.getLabel("en"));
		assertEquals("heteronuclear single quantum coherence", hsqc.getComment("en"));
		assertEquals(NS + "Bruker", hsqc.getPropertyResourceValue(hsqc.getModel().getProperty(NS + "isFoundIn")).getURI());
	}

	@Test
	void classifyPulseSequence_adds_category() throws Exception {
		add_hsqc();
		new ontology().classifyPulseSequence("HSQC", "single bond correlation");
		assertTrue(written("HSQC").hasOntClass(NS + "Single_bond_correlation"));
	}

	@Test
	void addFeature_links_feature_instance() throws Exception {
		add_hsqc();
		new ontology().addFeature("HSQC", "GARP");
		Individual hsqc = written("HSQC");
		assertEquals(NS + "GARP", hsqc.getPropertyResourceValue(hsqc.getModel().getProperty(NS + "hasFeature")).getURI());
	}

	@Test
	void addCode_and_addReference_store_text() throws Exception {
		add_hsqc();
		new ontology().addCode("HSQC", "ze\ngo=2");
		new ontology().addReference("HSQC", "J. Magn. Reson. 1992");
		Individual hsqc = written("HSQC");
		assertEquals("ze\ngo=2", hsqc.getPropertyValue(hsqc.getModel().getProperty(NS + "hasBrukerCode")).asLiteral().getString());
		assertEquals("J. Magn. Reson. 1992", hsqc.getPropertyValue(hsqc.getModel().getProperty(NS + "hasReference")).asLiteral().getString());
	}

	@Test
	void classes_and_instances_without_english_label_are_passed_over() throws Exception {
		// Adds a class, a library instance and a decoupling instance that carry no English label,
		// to show that lookups by label skip them.
		OntModel model = new ontology().getModel();
		model.createClass(NS + "Unlabelled");
		model.getOntClass(NS + "NMR_pulse_sequence_library").createIndividual(NS + "Unlabelled_library");
		model.getOntClass(NS + "Decoupling").createIndividual(NS + "Unlabelled_decoupling");
		// Closing the writer flushes the file before add_hsqc reloads it.
		try (FileWriter out = new FileWriter(owl.toFile())) {
			model.write(out, "RDF/XML");
		}
		add_hsqc();
		new ontology().classifyPulseSequence("HSQC", "single bond correlation");
		new ontology().addFeature("HSQC", "GARP");
		Individual hsqc = written("HSQC");
		assertTrue(hsqc.hasOntClass(NS + "Single_bond_correlation"));
		assertEquals(NS + "GARP", hsqc.getPropertyResourceValue(hsqc.getModel().getProperty(NS + "hasFeature")).getURI());
	}

	@Test
	void root_and_feature_class_labels_write_nothing() throws Exception {
		// A byte snapshot proves that a root label matches no library and leaves the file
		// unchanged.
		byte[] before = Files.readAllBytes(owl);
		new ontology().addToLibrary("HSQC", "", "NMR pulse sequence library");
		assertArrayEquals(before, Files.readAllBytes(owl));
		add_hsqc();
		// "decoupling" labels a feature class rather than an instance, so no hasFeature link is
		// written.
		new ontology().addFeature("HSQC", "decoupling");
		Individual hsqc = written("HSQC");
		assertFalse(hsqc.hasProperty(hsqc.getModel().getProperty(NS + "hasFeature")));
	}

	@Test
	void edit_goes_to_path_and_leaves_path2() throws Exception {
		byte[] before = Files.readAllBytes(owl);
		Path out = dir.resolve("out.owl");
		// Only the write target moves; path2 still reads the original copy.
		main_gui.path = out.toString();
		new ontology().addNewLibrary("Varian");
		assertArrayEquals(before, Files.readAllBytes(owl));
		// Reads are pointed at the new file, because the addition is expected only there.
		main_gui.path2 = out.toString();
		assertTrue(written("Varian").hasOntClass(NS + "NMR_pulse_sequence_library"));
	}
}
