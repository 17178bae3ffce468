/**
 * The program's start: holds the file the ontology is read from (path2) and the file it is
 * written to (path), then opens the window.
 */
public class main_gui {
	static String path = "nmr_pulse_sequence.owl";
	static String path2 = "nmr_pulse_sequence.owl";

	public static String getpath() {
		return path;
	}
	public static String getpath2() {
		return path2;
	}
	// first argument: the ontology to read; optional second: the file to write (defaults to the first)
	public static void main(String[] args) {
		// With one argument, edits are written back over the same file they are read from.
		if (args.length > 0) {
			path2 = args[0];
			path = args.length > 1 ? args[1] : args[0];
		}
		new second_gui().gui_shell2();
	}
}
