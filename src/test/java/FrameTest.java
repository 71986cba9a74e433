/*
 * Drives the editor window through its static buttons and menu items, using a scripted file
 * chooser in place of the real dialog and a temporary directory for the files. Before each test,
 * setUp builds a new Frame and then installs a fresh Chooser in Frame.chooser, so each test's
 * request count starts at zero. The dialog helper reads and closes modal message dialogs on a
 * timer, so the tests that trigger them run without anyone clicking.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window's jobs, run through its own buttons and menu items.
 */
public class FrameTest {

	/**
	 * Stands in for the person at the file dialog: picks the given file, or cancels.
	 */
	static class Chooser extends JFileChooser {
		File file;
		/**
		 * Setting this to CANCEL_OPTION makes the chooser act as a cancel; the default approves
		 * the pick.
		 */
		int answer = APPROVE_OPTION;
		/**
		 * Counts open requests as well as save requests, because showOpenDialog delegates here;
		 * tests use it to tell whether a path was reused or asked for again.
		 */
		int asked;

		public int showSaveDialog(Component parent) {
			asked++;
			return answer;
		}

		public int showOpenDialog(Component parent) {
			return showSaveDialog(parent);
		}

		public File getSelectedFile() {
			return file;
		}
	}

	@TempDir
	Path dir;
	Chooser chooser;

	@BeforeEach
	void setUp() {
		// The tests reach the window only through Frame's static fields, so a Frame is built
		// before each test.
		new Frame();
		chooser = new Chooser();
		// Installed after the Frame is built, so a chooser set by the constructor cannot replace
		// this one.
		Frame.chooser = chooser;
	}

	/**
	 * Runs the action and returns the title and message of the modal dialog it shows, closing it.
	 */
	static String dialog(Runnable action) {
		String[] seen = new String[1];
		// While action blocks inside the modal dialog, this fires every 100 ms and treats
		// component 0 of the content pane as the JOptionPane. It records the title and message
		// joined by a newline, then disposes the dialog so action.run can return. If no dialog
		// appears, seen[0] stays null.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					seen[0] = ((JDialog) w).getTitle() + "\n" + pane.getMessage();
					w.dispose();
				}
		});
		closer.start();
		action.run();
		// Stopped once action returns, so a dialog from a later test is not caught.
		closer.stop();
		return seen[0];
	}

	@Test
	void startOpensTheEditorWindow() {
		Main.main(new String[0]);
		// Finds the showing Frame among all windows and disposes it, so it does not linger after
		// the test.
		for (Window w : Window.getWindows())
			if (w instanceof Frame && w.isShowing()) {
				assertEquals("Quokka's SlackYouInterpreter - v1.1", ((Frame) w).getTitle());
				assertTrue(Frame.textArea.isShowing() && Frame.runButton.isShowing());
				w.dispose();
				return;
			}
		throw new AssertionError("no window");
	}

	@Test
	void eseguiRunsTheHelloWorldExample() throws Exception {
		Frame.textArea.setText(Files.readString(Path.of("src/HelloWorld.txt")));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Sends standard output to a buffer with autoflush; the finally block restores it even if
		// a click throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// Both the button and the menu item run the program, so the expected text holds the
			// greeting twice.
			Frame.runButton.doClick();
			Frame.esegui.doClick();
		} finally {
			System.setOut(console);
		}
		assertEquals("Hello World!\nHello World!\n", printed.toString());
	}

	@Test
	void salvaAsksOnceThenOverwrites() throws Exception {
		chooser.file = dir.resolve("a.txt").toFile();
		// The euro sign takes three bytes in UTF-8, so the five expected bytes check the encoding.
		Frame.textArea.setText("ab\u20ac");
		Frame.salva.doClick();
		assertArrayEquals("ab\u20ac".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(chooser.file.toPath()));
		Frame.textArea.setText("w");
		Frame.salva.doClick();
		// The second save writes to the remembered path without asking again.
		assertEquals(1, chooser.asked);
		assertEquals("w", Files.readString(chooser.file.toPath()));
	}

	@Test
	void salvaAsksAgainAfterACancel() {
		chooser.answer = JFileChooser.CANCEL_OPTION;
		Frame.salva.doClick();
		// A cancelled save keeps no path, so each later save asks again.
		Frame.salva.doClick();
		assertEquals(2, chooser.asked);
	}

	@Test
	void salvaConNomeAlwaysAsksAndSalvaReusesItsPath() throws Exception {
		chooser.file = dir.resolve("a.txt").toFile();
		Frame.salva.doClick();
		chooser.file = dir.resolve("b.txt").toFile();
		Frame.salvaConNome.doClick();
		Frame.textArea.setText("w");
		Frame.salva.doClick();
		// Both the first salva and salvaConNome ask, once each; the final salva writes to b.txt
		// without asking.
		assertEquals(2, chooser.asked);
		assertEquals("w", Files.readString(chooser.file.toPath()));
	}

	@Test
	void apriLoadsTheFileAsUtf8() throws Exception {
		chooser.file = dir.resolve("a.txt").toFile();
		Files.writeString(chooser.file.toPath(), "w\u00e8\u20ac");
		Frame.apri.doClick();
		assertEquals("w\u00e8\u20ac", Frame.textArea.getText());
	}

	@Test
	void failuresShowErroreAndAiutoShowsTheCommands() {
		chooser.file = dir.resolve("missing.txt").toFile();
		assertTrue(dialog(Frame.apri::doClick).startsWith("SlackYou - Errore\n"));
		// A directory as the target makes the write fail.
		chooser.file = dir.toFile();
		assertTrue(dialog(Frame.salva::doClick).startsWith("SlackYou - Errore\n"));
		String aiuto = dialog(Frame.info::doClick);
		assertTrue(aiuto.startsWith("SlackYou - informazioni\n"));
		assertTrue(aiuto.contains("=xy Se x e y sono cifre esadecimali"));
	}
}
