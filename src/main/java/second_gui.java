/*
 * Builds and runs an SWT window for entering an NMR pulse sequence and recording it in the
 * ontology through ontology's methods. At start it loads one model and fills three trees from it,
 * showing English labels: library instances, the classification class hierarchy, and feature
 * subclasses with their instances. Each button reads the name field plus selected tree items or
 * text fields and calls one ontology method, which reloads and saves the file itself. Only the add
 * new library button rebuilds its tree afterwards. Results appear in message boxes owned by a
 * hidden second shell, and the method blocks in its event loop until the main window closes.
 */
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;

import java.io.IOException;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class second_gui {


	public void gui_shell2() {
		
		// getDefault reuses the display already made for this thread if one exists, so this window
		// can share the thread and event loop of the GUI that opened it.
		Display display = Display.getDefault();
		Shell shell2 = new Shell();
		// shell3 is never opened; it only owns the notification message boxes and is disposed
		// after the event loop ends.
		Shell shell3 = new Shell();
	    shell2.setSize(1100, 650);
	    shell2.setText("GUI FOR INSERT NMR PULSE SEQUENCE TO ONTOLOGY");
	    
	    // The typed name becomes both the local name and the English label of a new pulse
	    // sequence, and the code, reference, feature and category buttons all find the sequence by
	    // this local name.
	    Text pulse_sequence_name = new Text(shell2, SWT.BORDER);
	    pulse_sequence_name.setBounds(10, 40, 329, 26);
	    
	    // Read only by the add new library button, where the typed text becomes the new library's
	    // local name.
	    Text library_name = new Text(shell2, SWT.BORDER);
	    library_name.setBounds(10, 545, 329, 26);
	    
	    StyledText pulse_sequence_code = new StyledText(shell2, SWT.BORDER);
	    pulse_sequence_code.setBounds(397, 368, 302, 203);
	    
	    StyledText pulse_sequence_reference = new StyledText(shell2, SWT.BORDER);
	    pulse_sequence_reference.setBounds(767, 368, 294, 195);
	    
	    StyledText pulse_sequence_comment = new StyledText(shell2, SWT.BORDER);
	    pulse_sequence_comment.setBounds(10, 107, 329, 76);
	    
	    Label lblAddAPulse = new Label(shell2, SWT.NONE);
	    lblAddAPulse.setBounds(10, 19, 173, 15);
	    lblAddAPulse.setText("Type a pulse sequence name");
	    
	    Label lblShortDescription = new Label(shell2, SWT.NONE);
	    lblShortDescription.setBounds(10, 84, 148, 15);
	    lblShortDescription.setText("Short description");
	    
	    Label lblTypePulseSequence = new Label(shell2, SWT.NONE);
	    lblTypePulseSequence.setBounds(10, 524, 329, 15);
	    lblTypePulseSequence.setText("Load pulse sequence in a new library - Type new library name");
	    
	    Label lblClassifyYourPulse = new Label(shell2, SWT.NONE);
	    lblClassifyYourPulse.setBounds(397, 19, 253, 15);
	    lblClassifyYourPulse.setText("Classify your pulse sequence into a category");
	    
	    Label lblSelectPulseSequence = new Label(shell2, SWT.NONE);
	    lblSelectPulseSequence.setBounds(767, 19, 173, 15);
	    lblSelectPulseSequence.setText("Select pulse sequence feature(s)");
	    
	    Label lblSelectLibrary = new Label(shell2, SWT.NONE);
	    lblSelectLibrary.setBounds(10, 208, 129, 15);
	    lblSelectLibrary.setText("Select Pulse Library");
	    
	    Label lblAddCodebruker = new Label(shell2, SWT.NONE);
	    lblAddCodebruker.setBounds(397, 347, 148, 15);
	    lblAddCodebruker.setText("Add code (Bruker format)");
	    
	    Label lblAddReferences = new Label(shell2, SWT.NONE);
	    lblAddReferences.setBounds(767, 347, 100, 15);
	    lblAddReferences.setText("Add reference(s)");
	    
	    // This model only fills the trees at start; every button action builds a new ontology
	    // object and loads the file again.
	    ontology o = new ontology();
		OntModel model = o.getModel();
		OntClass library_root = o.getLibraryRoot(model);
		OntClass classification_root = o.getClassificationRoot(model);
		OntClass feature_root = o.getFeatureRoot(model);
		// If a root class is missing, the getter returns null and getLocalName throws here, before
		// the window opens; a class or instance with no English label gives null, which
		// TreeItem.setText rejects.
		String root_label_library = o.getLabel(model, library_root.getLocalName());
	    ScrolledComposite scrolledComposite_1 = new ScrolledComposite(shell2, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
	    scrolledComposite_1.setBounds(10, 229, 329, 260);
	    scrolledComposite_1.setExpandHorizontal(true);
		scrolledComposite_1.setExpandVertical(true);
		final Tree library_tree_1 = new Tree(scrolledComposite_1, SWT.BORDER);
		TreeItem library_treeRoot_1 = new TreeItem(library_tree_1, SWT.NONE);
		
		library_treeRoot_1.setText(root_label_library);
		library_treeRoot_1.setExpanded(true);
		scrolledComposite_1.setContent(library_tree_1);
		scrolledComposite_1.setMinSize(library_tree_1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// Each library instance becomes a child of the root, and its English label is the exact
		// text that addToLibrary later compares.
		Iterator<?> i = library_root.listInstances();
		while (i.hasNext()) {
			Individual ind = (Individual) i.next();
			String label1 = o.getLabel(model, ind.getLocalName());
			TreeItem nodeL1 = new TreeItem(library_treeRoot_1, SWT.NONE);
			nodeL1.setText(label1);
			nodeL1.setExpanded(true);
		}


		// The classification root's own label becomes the top item, and that item can be selected
		// and sent to classifyPulseSequence like any other.
		String root_label_classification = o.getLabel(model, classification_root.getLocalName());
	    ScrolledComposite scrolledComposite_2 = new ScrolledComposite(shell2, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
	    scrolledComposite_2.setBounds(397, 38, 294, 252);
	    scrolledComposite_2.setExpandHorizontal(true);
		scrolledComposite_2.setExpandVertical(true);
		final Tree classification_tree = new Tree(scrolledComposite_2, SWT.BORDER);
		TreeItem classification_treeRoot = new TreeItem(classification_tree, SWT.NONE);
		classification_treeRoot.setText(root_label_classification);
		classification_treeRoot.setExpanded(true);
		scrolledComposite_2.setContent(classification_tree);
		scrolledComposite_2.setMinSize(classification_tree.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// classification subclasses are shown up to five levels below the root
		Iterator<OntClass> i1 = classification_root.listSubClasses();
		while (i1.hasNext()) {
			OntClass cls1 = i1.next();
			String label1 = o.getLabel(model, cls1.getLocalName());
			TreeItem nodeL1 = new TreeItem(classification_treeRoot, SWT.NONE);
			nodeL1.setText(label1);
			nodeL1.setExpanded(true);
			Iterator<OntClass> j = cls1.listSubClasses();
			while (j.hasNext()) {
				OntClass cls2 = j.next();
				String label2 = o.getLabel(model, cls2.getLocalName());
				TreeItem nodeL2 = new TreeItem(nodeL1, SWT.NONE);
				nodeL2.setText(label2);
				nodeL2.setExpanded(true);
				Iterator<OntClass> k = cls2.listSubClasses();
				while (k.hasNext()) {
					OntClass cls3 = k.next();
					String label3 = o.getLabel(model, cls3.getLocalName());
					TreeItem nodeL3 = new TreeItem(nodeL2, SWT.NONE);
					nodeL3.setText(label3);
					nodeL3.setExpanded(true);
					Iterator<OntClass> l = cls3.listSubClasses();
					while (l.hasNext()) {
						OntClass cls4 = l.next();
						String label4 = o.getLabel(model, cls4.getLocalName());
						TreeItem nodeL4 = new TreeItem(nodeL3, SWT.NONE);
						nodeL4.setText(label4);
						nodeL4.setExpanded(true);
						Iterator<OntClass> m = cls4.listSubClasses();
						// Classes deeper than five levels below the root get no tree item, so they
						// cannot be chosen as a category here.
						while (m.hasNext()) {
							OntClass cls5 = m.next();
							String label5 = o.getLabel(model, cls5.getLocalName());
							TreeItem nodeL5 = new TreeItem(nodeL4, SWT.NONE);
							nodeL5.setText(label5);
							nodeL5.setExpanded(true);
						}
					}
				}
			}
		}
	    ScrolledComposite scrolledComposite_3 = new ScrolledComposite(shell2, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
	    scrolledComposite_3.setBounds(767, 40, 294, 252);
	    scrolledComposite_3.setExpandHorizontal(true);
		scrolledComposite_3.setExpandVertical(true);
		String root_label_features = o.getLabel(model, feature_root.getLocalName());
		final Tree features_tree = new Tree(scrolledComposite_3, SWT.BORDER);
		TreeItem features_treeRoot = new TreeItem(features_tree, SWT.NONE);
		features_treeRoot.setText(root_label_features);
		features_treeRoot.setExpanded(true);
		scrolledComposite_3.setContent(features_tree);
		scrolledComposite_3.setMinSize(features_tree.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		Iterator<OntClass> i2 = feature_root.listSubClasses();
		while (i2.hasNext()) {
			OntClass cls1 = i2.next();
			String label1 = o.getLabel(model, cls1.getLocalName());
			TreeItem nodeL1 = new TreeItem(features_treeRoot, SWT.NONE);
			nodeL1.setText(label1);
			// Feature subclasses are shown together with their instances. Only instance items
			// match in addFeature, so the add feature listener skips the root and subclass nodes.
			Iterator<?> j = cls1.listInstances();
			while (j.hasNext()) {
				Individual ind = (Individual) j.next();
				String label2 = o.getLabel(model, ind.getLocalName());
				TreeItem nodeL2 = new TreeItem(nodeL1, SWT.NONE);
				nodeL2.setText(label2);
				nodeL2.setExpanded(true);
			}
		}
		 Button btnAddToLibrary = new Button(shell2, SWT.NONE);
		    btnAddToLibrary.setBounds(216, 203, 123, 25);
		    btnAddToLibrary.setText("add to a library");
		    
		    Button btnAddNewLibrary = new Button(shell2, SWT.NONE);
		    btnAddNewLibrary.setBounds(112, 577, 93, 25);
		    btnAddNewLibrary.setText("add new library");
		    
		    Button btnClassify = new Button(shell2, SWT.PUSH);
		    btnClassify.setBounds(464, 298, 142, 25);
		    btnClassify.setText("add to a category");
		    
		    Button btnAddFeatures = new Button(shell2, SWT.NONE);
		    btnAddFeatures.setBounds(878, 298, 75, 25);
		    btnAddFeatures.setText("add feature");
		    
		    Button btnAddCode = new Button(shell2, SWT.NONE);
		    btnAddCode.setBounds(496, 577, 75, 25);
		    btnAddCode.setText("add code");
		    
		    Button btnAddReferences = new Button(shell2, SWT.NONE);
		    btnAddReferences.setBounds(897, 577, 89, 25);
		    btnAddReferences.setText("add references");
		    
		    btnAddToLibrary.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					  // Several items can be selected; each non-root item leads to its own
					  // addToLibrary call, file reload, save and message box.
					  TreeItem[] item = library_tree_1.getSelection();

				      for (int i = 0; i < item.length; i++) {
				    	  // The root label matches no library instance, so the root is skipped.
				    	  if (item[i].getParentItem() == null) {
				    		  continue;
				    	  }
				    	  ontology o = new ontology();
				    	  try {
							// The item text is the English label, which addToLibrary matches.
							o.addToLibrary(pulse_sequence_name.getText(), pulse_sequence_comment.getText(), item[i].getText());
							// The message appears whenever the call returns, including when no
							// library label matched and nothing was saved.
							MessageBox box = new MessageBox(shell3, SWT.OK);
							box.setText("Notification");
							box.setMessage("THANKS FOR UPDATING THE ONTOLOGY\n\n" + pulse_sequence_name.getText() +" has been inserted into the "+ item[i].getText());
							box.open();
						  } catch (IOException e1) {
							e1.printStackTrace();
						    }
				      }
					
				}
			});
		    btnAddNewLibrary.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					ontology o = new ontology();
					String library = library_name.getText();
					try {
						// If saving fails, the stack trace is printed and the tree below is still
						// rebuilt from the file.
						o.addNewLibrary(library);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// The tree is rebuilt from a new load of path2, so the new library shows only
					// when the save to path reached the file read here.
					OntModel model = o.getModel();
					OntClass library_root = o.getLibraryRoot(model);
					// removeAll drops the old root item as well, so a new root is made with the
					// same label before the instances are added again.
					library_tree_1.removeAll();
					TreeItem library_treeRoot = new TreeItem(library_tree_1, SWT.NONE);
					library_treeRoot.setText(o.getLabel(model, library_root.getLocalName()));
					library_treeRoot.setExpanded(true);
					scrolledComposite_1.setMinSize(library_tree_1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
					Iterator<?> i = library_root.listInstances();
					while (i.hasNext()) {
						Individual ind = (Individual) i.next();
						String label1 = o.getLabel(model, ind.getLocalName());
						TreeItem nodeL1 = new TreeItem(library_treeRoot, SWT.NONE);
						nodeL1.setText(label1);
						nodeL1.setExpanded(true);
					}
				}
			});
			
		    btnClassify.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					  TreeItem[] item = classification_tree.getSelection();

				      // Unlike the library and feature listeners, this one does not skip the root:
				      // selecting it passes the root's label, and the sequence is given the root
				      // class as its type.
				      for (int i = 0; i < item.length; i++) {
				    	  ontology o = new ontology();
				    	  try {
							o.classifyPulseSequence(pulse_sequence_name.getText(), item[i].getText());
							MessageBox box = new MessageBox(shell3, SWT.OK);
							box.setText("Notification");
							box.setMessage("THANKS FOR UPDATING THE ONTOLOGY\n\n" + pulse_sequence_name.getText() +" is classified into "+ item[i].getText());
							box.open();
						   } catch (IOException | NullPointerException e1) {
							    e1.printStackTrace();
						   }
				      }
				}
			});
		    
		    btnAddFeatures.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					  TreeItem[] item = features_tree.getSelection();
				      for (int i = 0; i < item.length; i++) {
				    	  // For a subclass item, the parent is the root, and the root's parent is
				    	  // null, so it is skipped; only items two levels down, the feature
				    	  // instances, reach addFeature.
				    	  if (item[i].getParentItem() == null || item[i].getParentItem().getParentItem() == null) {
				    		  continue;
				    	  }
				    	  ontology o = new ontology();
				    	  try {
								// If instances of different feature subclasses share this label,
								// the sequence gets a hasFeature link to each of them.
								o.addFeature(pulse_sequence_name.getText(), item[i].getText());
								MessageBox box = new MessageBox(shell3, SWT.OK);
								box.setText("Notification");
								box.setMessage("THANKS FOR UPDATING THE ONTOLOGY\n\n" + pulse_sequence_name.getText() +" has feature: "+ item[i].getText());
								box.open();
							} catch (IOException | NullPointerException e1) {
								e1.printStackTrace();
							}
				      }   
				}
			});
		    btnAddCode.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						ontology o = new ontology();
						// If the name is not an individual in the model, addCode throws a
						// NullPointerException, which is caught below like an IOException.
						o.addCode(pulse_sequence_name.getText(), pulse_sequence_code.getText());
						MessageBox box = new MessageBox(shell3, SWT.OK);
						box.setText("Notification");
						box.setMessage("THANKS FOR UPDATING THE ONTOLOGY\n\n" + pulse_sequence_name.getText() +" has code now");
						box.open();
					} catch (IOException | NullPointerException e1) {
						e1.printStackTrace();
					}	
				}
			});
		    
		    btnAddReferences.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						ontology o = new ontology();
						// The whole text area is stored as one string literal, so references typed
						// on separate lines become one value.
						o.addReference(pulse_sequence_name.getText(), pulse_sequence_reference.getText());
						MessageBox box = new MessageBox(shell3, SWT.OK);
						box.setText("Notification");
						box.setMessage("THANKS FOR UPDATING THE ONTOLOGY\n\n" + pulse_sequence_name.getText() +" has references now");
						box.open();
					} catch (IOException | NullPointerException e1) {
						e1.printStackTrace();
					}	
				}
			});
			
	    shell2.open();
	    shell2.layout();

	    // Listeners run on this thread inside readAndDispatch, so the window stays unresponsive
	    // while each file read and write runs, and gui_shell2 returns only after shell2 is
	    // disposed.
	    while (!shell2.isDisposed()) {
	      if (!display.readAndDispatch()) {
	        display.sleep();
	      }
	    }
	    // shell3 was never opened, so it is disposed here once the main window has closed.
	    shell3.dispose();

	}
}
