/*
 * Builds the editor window for the interpreter: a text area for program source, a Run button, and
 * File and help menus, all kept in static fields that the anonymous listeners share. The Run menu
 * item and the button both pass the current text to Main.run. Saving and opening share one
 * JFileChooser and write or read the whole text area as UTF-8 bytes. The pair firstSave and
 * defaultSave records where the text was last saved, so plain Save asks for a path only until one
 * has been chosen and then overwrites that file.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame extends JFrame {

	/**
	 * Holds the return code of the latest chooser dialog; each listener overwrites it just before
	 * switching on it, so it carries nothing from one event to the next.
	 */
	public static int valoreChooser;
	/**
	 * Stays true until the first Save or Save As dialog closes, whatever the user picked there;
	 * together with an empty defaultSave it makes Save show a dialog.
	 */
	public static boolean firstSave;
	/**
	 * Path of the file last written after an approved dialog; empty means there is no target yet.
	 * Open never changes it, so after opening a file, Save still writes to the earlier path or
	 * prompts.
	 */
	public static String defaultSave;
	/**
	 * Used only to call run, which like all of Main's interpreter state is static.
	 */
	public static Main main;
	public static JTextArea textArea;
	public static JButton runButton;
	public static JMenuBar bar;
	public static JMenu menuFile, menuAiuto;
	public static JMenuItem esci, esegui, salva, salvaConNome, apri,
			info;
	public static JFileChooser chooser;
	/**
	 * Each save or open reassigns these streams and closes them right after the single write or
	 * read, on the path where no exception occurs.
	 */
	public static FileInputStream in;
	public static FileOutputStream out;

	public Frame() {
		super("Quokka's SlackYouInterpreter - v1.1");

		// Starting with no save target makes the first Save ask for a file.
		firstSave = true;
		main = new Main();
		defaultSave = "";
		// A single chooser serves Save, Save As and Open, so each dialog opens in the folder the
		// previous one ended in.
		chooser = new JFileChooser();
		// The placeholder is real content: running or saving before replacing it passes this text
		// on as program source.
		textArea = new JTextArea("Digitare qui il codice SlackYou", 15, 15);
		bar = new JMenuBar();

		menuFile = new JMenu("File");
		menuAiuto = new JMenu("?");

		esci = new JMenuItem("Esci");
		esegui = new JMenuItem("Esegui");
		salva = new JMenuItem("Salva");
		salvaConNome = new JMenuItem("Salva con nome");
		apri = new JMenuItem("Apri");
		info = new JMenuItem("Aiuto");

		// Mnemonics give Alt-key shortcuts, and each item's letter occurs in its own label.
		menuFile.setMnemonic('F');
		menuAiuto.setMnemonic('?');

		esci.setMnemonic('E');
		esegui.setMnemonic('s');
		salva.setMnemonic('a');
		salvaConNome.setMnemonic('n');
		apri.setMnemonic('p');
		info.setMnemonic('i');

		esci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Ends the whole JVM at once, without asking whether to save the text.
				System.exit(0);
			}
		});

		esegui.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Runs the program inside the event handler, so the handler returns only when the
				// interpreter finishes; program output goes to standard output and r reads
				// standard input, not this window.
				main.run(textArea.getText());
			}
		});

		salva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Prompts when nothing has been saved yet or when the earlier dialog was
				// cancelled: a cancel still clears firstSave but leaves defaultSave empty, so the
				// second test catches that case.
				if (firstSave == true || defaultSave.equals("")) {
					valoreChooser = chooser.showSaveDialog(Frame.this);
					// Cancel has no case here and falls through silently, leaving every file
					// untouched.
					switch (valoreChooser) {
					// The dialog itself failed; with no exception to show, the message includes
					// the ActionEvent instead.
					case JFileChooser.ERROR_OPTION:
						JOptionPane
								.showMessageDialog(
										Frame.this,
										"Errore sconosciuto:\n\n"
												+ event
												+ "\n\nPer favore riportare il bug a autore@interprete.example",
										"SlackYou - Errore",
										JOptionPane.ERROR_MESSAGE);
						break;
					case JFileChooser.APPROVE_OPTION:
						try {
							out = new FileOutputStream(chooser
									.getSelectedFile().getPath());
							// defaultSave is set only after the stream has opened, so a path that
							// cannot be opened is never remembered, while one that opens and then
							// fails on write is.
							defaultSave = chooser.getSelectedFile().getPath();
							// Encoded as UTF-8, the same charset Open decodes with, so saved files
							// and opened files agree.
							out.write(textArea.getText().getBytes(StandardCharsets.UTF_8));
							out.close();
						} catch (Exception e) {
							// Any failure to open or write the file ends here and is reported in a
							// dialog; the text area keeps its contents.
							JOptionPane
									.showMessageDialog(
											Frame.this,
											"Errore sconosciuto:\n\n"
													+ e
													+ "\n\nPer favore riportare il bug a autore@interprete.example",
											"SlackYou - Errore",
											JOptionPane.ERROR_MESSAGE);
						}
						break;
					}
					// Reached after every dialog result, including cancel and error.
					firstSave = false;
				} else {
					// With a remembered path, Save writes without a dialog; FileOutputStream
					// truncates the existing file before the write.
					try {
						out = new FileOutputStream(defaultSave);
						out.write(textArea.getText().getBytes(StandardCharsets.UTF_8));
						out.close();
					} catch (Exception e) {
						JOptionPane
								.showMessageDialog(
										Frame.this,
										"Errore sconosciuto:\n\n"
												+ e
												+ "\n\nPer favore riportare il bug a autore@interprete.example",
										"SlackYou - Errore",
										JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		salvaConNome.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Save As always prompts and, when approved, replaces the remembered path, so
				// later plain Saves go to the new file.
				valoreChooser = chooser.showSaveDialog(Frame.this);
				switch (valoreChooser) {
				case JFileChooser.ERROR_OPTION:
					JOptionPane.showMessageDialog(Frame.this,
							"Errore sconosciuto:\n\n" + event
									+ "\n\nPer favore riportare il bug a autore@interprete.example",
							"SlackYou - Errore", JOptionPane.ERROR_MESSAGE);
					break;
				case JFileChooser.APPROVE_OPTION:
					try {
						out = new FileOutputStream(chooser.getSelectedFile()
								.getPath());
						defaultSave = chooser.getSelectedFile().getPath();
						out.write(textArea.getText().getBytes(StandardCharsets.UTF_8));
						out.close();
					} catch (Exception e) {
						JOptionPane
								.showMessageDialog(
										Frame.this,
										"Errore sconosciuto:\n\n"
												+ e
												+ "\n\nPer favore riportare il bug a autore@interprete.example",
										"SlackYou - Errore",
										JOptionPane.ERROR_MESSAGE);
					}
					break;
				}
				firstSave = false;
			}
		});

		apri.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Open replaces the entire text area with the file's contents, discarding unsaved
				// edits, and leaves defaultSave as it was.
				valoreChooser = chooser.showOpenDialog(Frame.this);
				switch (valoreChooser) {
				case JFileChooser.ERROR_OPTION:
					JOptionPane.showMessageDialog(Frame.this,
							"Errore sconosciuto:\n\n" + event
									+ "\n\nPer favore riportare il bug a autore@interprete.example",
							"SlackYou - Errore", JOptionPane.ERROR_MESSAGE);
					break;
				case JFileChooser.APPROVE_OPTION:
					try {
						in = new FileInputStream(chooser.getSelectedFile()
								.getPath());
						// The buffer is sized by available() before any read; read() fills it
						// from its start.
						byte[] codeByte = new byte[in.available()];
						in.read(codeByte);
						in.close();
						// Decoded as UTF-8 to mirror how both save handlers encode the text.
						textArea.setText(new String(codeByte, StandardCharsets.UTF_8));
					} catch (Exception e) {
						JOptionPane
								.showMessageDialog(
										Frame.this,
										"Errore sconosciuto:\n\n"
												+ e
												+ "\n\nPer favore riportare il bug a autore@interprete.example",
										"SlackYou - Errore",
										JOptionPane.ERROR_MESSAGE);
					}
					break;
				}
			}
		});

		info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The language reference is one fixed message; it has to be kept in step by hand
				// with the commands that run and execute accept.
				JOptionPane
						.showMessageDialog(
								Frame.this,
								"SlackYou  è un linguaggio di programmazione esoterico,\n ispirato al famoso BrainFuck, ma con molte funzionalità in più.\nInnanzitutto in SlackYou l'array di byte è bidimensionale.\nIl linguaggio è case-sensitive. Ogni carattere che non è valido\ncome comando può essere usato come commento,\ninclusi i caratteri-comando scritti in maiuscolo.\nTutti gli altri comandi sono spiegati nella lista seguente:\n\n. Incrementa di 1 il byte al puntatore. Corrisponde al + in BF.\n, Decrementa di 1 il byte al puntatore. Corrisponde al - in BF.\n> Incrementa il puntatore orizzontale, come in BF.\n< Decrementa il puntatore orizzontale, come in BF.\nv Incrementa il puntatore verticale.\n^ Decrementa il puntatore verticale.\n+ Somma il byte al puntatore con il byte alla sua destra. Il risultato viene memorizzato nel byte al puntatore.\n- Come sopra, ma sottrae.\n* Come sopra, ma moltiplica.\n/ Come sopra, ma esegue una divisione euclidea (senza virgola e senza resto).\n% Come sopra, ma esegue l'operatore modulo (restituisce il resto della divisione euclidea).\nj Copia il byte al puntatore nel byte a destra e incrementa il puntatore orizzontale.\ng Copia il byte al puntatore nel byte a sinistra e decrementa il puntatore orizzontale.\ny Copia il byte al puntatore nel byte sopra e decrementa il puntatore verticale.\nh Copia il byte al puntatore nel byte sotto e incrementa il puntatore verticale.\n=xy Se x e y sono cifre esadecimali (da '0' a '9' e da 'a' a 'f') il byte al puntatore assume il valore esadecimale xy.\nr Memorizza nel byte al puntatore il codice ASCII del carattere digitato in input.\nw Scrive in output il byte al puntatore tradotto in carattere ASCII.\n? Se il byte al puntatore è 0, salta avanti fino all'istruzione dopo il corrispondente comando ; o :.\n! Se il byte al puntatore non è 0, salta avanti fino all'istruzione dopo il corrispondente comando : o ;.\n; Se il byte al puntatore non è 0, salta indietro fino all'istruzione dopo il corrispondente comando ? o !.\n: Se il byte al puntatore è 0, salta indietro fino all'istruzione dopo il corrispondente comando ! o ?.\n\nNella cartella src trovate un esempio di Hello World in questo linguaggio.\n\nPer maggiori informazioni visitate la pagina:\nhttp://interprete.example/SlackYou.html\no contattatemi al mio indirizzo e-mail:\nautore@interprete.example",
								"SlackYou - informazioni",
								JOptionPane.INFORMATION_MESSAGE);
			}
		});

		menuFile.add(esegui);
		menuFile.add(salva);
		menuFile.add(salvaConNome);
		menuFile.add(apri);
		menuFile.add(esci);
		menuAiuto.add(info);

		bar.add(menuFile);
		bar.add(menuAiuto);

		// The button has the same handler body as the Run menu item.
		runButton = new JButton("Esegui");
		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				main.run(textArea.getText());
			}
		});

		// The text area sits in a scroll pane in the centre so it takes all spare space, with the
		// button along the bottom edge.
		this.setLayout(new BorderLayout());
		this.setJMenuBar(bar);
		this.add(new JScrollPane(textArea), BorderLayout.CENTER);
		this.add(runButton, BorderLayout.SOUTH);

	}

}
