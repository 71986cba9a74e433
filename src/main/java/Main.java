/*
 * Starts the editor window and interprets SlackYou programs on a 1024 by 1024 grid of byte cells.
 * run filters the source down to command characters, tagging each jump command with a marker
 * letter that pairs it with its partner, and passes the result to execute. execute walks that
 * array with a cursor k while moving a column index i and a row index j and changing cells; a jump
 * moves k by scanning for the matching marker rather than using a precomputed table. Input is read
 * from standard input through a Scanner and output is written to standard output.
 */
import java.util.Scanner;

import javax.swing.JFrame;

public class Main {

	public static Scanner scanner;
	/**
	 * Raw source characters, then a scratch buffer, then the trimmed command array that execute
	 * runs.
	 */
	public static char[] totalCode;
	public static char[] charCodeAux;
	public static char[] charCode;
	/**
	 * Next marker letter to hand out; run resets it to 'A', and it rises at each opener and falls
	 * at each closer, so it follows the nesting depth.
	 */
	public static char marker;
	/**
	 * Start column and row; execute receives copies, so moves made while running never show up in
	 * these fields.
	 */
	public static int i;
	public static int j;
	public static byte[][] cells;

	public static void main(String[] args) {
		System.out.println("");
		Frame f = new Frame();
		f.setSize(200, 300);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void run(String s) {

		scanner = new Scanner(System.in);
		// A fresh grid on every run, so no cell values carry over from a previous program.
		cells = new byte[1024][1024];

		for (int y = 0; y < cells[0].length; y++)
			for (int x = 0; x < cells.length; x++)
				cells[y][x] = 0;

		marker = 'A';

		// Keeps only command characters; every ? and ! is followed, and every
		// ; and : preceded, by a marker character that pairs them up.
		int k = 0;
		totalCode = s.toCharArray();
		// Each source character adds at most two entries, a jump command plus its marker, so twice
		// the source length is always enough.
		charCodeAux = new char[totalCode.length * 2];
		for (int l = 0; l < totalCode.length; l++) {
			switch (totalCode[l]) {

			// Hex digits are kept so that =xy can still find its two digits in the filtered code.
			case '0':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '1':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '2':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '3':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '4':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '5':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '6':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '7':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '8':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '9':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'a':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'b':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'c':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'd':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'e':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'f':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'g':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'h':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'j':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'r':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'w':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'y':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '.':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case ',':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '+':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '-':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '*':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '%':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '/':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '>':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '<':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case 'v':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '^':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			// Example: ?.?,;; becomes ?A.?B,B;A; here; nested blocks get later letters, while
			// blocks that follow one another reuse the same letter.
			case '?':
				charCodeAux[k] = totalCode[l];
				k++;
				charCodeAux[k] = marker;
				marker++;
				k++;
				break;
			case '!':
				charCodeAux[k] = totalCode[l];
				k++;
				charCodeAux[k] = marker;
				marker++;
				k++;
				break;
			// A closer decrements first, so it gets back exactly the letter its opener wrote.
			case ';':
				marker--;
				charCodeAux[k] = marker;
				k++;
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case ':':
				marker--;
				charCodeAux[k] = marker;
				k++;
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			case '=':
				charCodeAux[k] = totalCode[l];
				k++;
				break;
			}
		}

		// Copies just the k filled slots so that execute can use charCode.length as its end.
		charCode = new char[k];
		for (int m = 0; m < charCode.length; m++)
			charCode[m] = charCodeAux[m];

		i = 0;
		j = 0;

		execute(scanner, charCode, cells, i, j, 0, charCode.length);

	}

	/**
	 * Interprets charCode from start up to end against cells, with i as column and j as row; since
	 * i and j are parameters, pointer moves stay local to this call. The loop's own k++ completes
	 * every jump: each jump branch leaves k one position before the point where execution resumes.
	 */
	public static void execute(Scanner in, char[] charCode, byte[][] cells,
			int i, int j, int start, int end) {

		char[] line;
		for (int k = start; k < end; k++) {

			switch (charCode[k]) {

			case '.':
				// Cell values wrap as bytes: 127 plus one gives -128.
				cells[j][i]++;
				break;
			case ',':
				cells[j][i]--;
				break;
			// Arithmetic uses the cell to the right in the same row and never moves the pointer;
			// results are cast back to byte, so 100 plus 100 stores -56.
			case '+':
				cells[j][i] = (byte) (cells[j][i] + cells[j][i + 1]);
				break;
			case '-':
				cells[j][i] = (byte) (cells[j][i] - cells[j][i + 1]);
				break;
			case '*':
				cells[j][i] = (byte) (cells[j][i] * cells[j][i + 1]);
				break;
			// % and / follow Java's signed rules on the byte values (-7 / 2 gives -3, -7 % 2 gives
			// -1), and a zero right-hand cell throws ArithmeticException out of execute and run.
			case '%':
				cells[j][i] = (byte) (cells[j][i] % cells[j][i + 1]);
				break;
			case '/':
				cells[j][i] = (byte) (cells[j][i] / cells[j][i + 1]);
				break;
			case '>':
				i++;
				break;
			case '<':
				i--;
				break;
			case 'v':
				j++;
				break;
			case '^':
				j--;
				break;
			case 'r':
				// Waits on standard input for a whole line; only a line of exactly one character
				// is accepted, and its char code is stored truncated to a byte.
				line = in.nextLine().toCharArray();
				switch (line.length) {
				case 1:
					cells[j][i] = (byte) line[0];
					break;
				default:
					// ask again until exactly one character is entered
					k--;
					break;
				}
				break;

			case 'w':
				System.out.print((char) cells[j][i]);
				break;

			// jumps scan for the matching marker character placed by run()
			case '?':
				// Example with code ?A.A;: at k=0 with a zero cell, k moves to 1 to read A, scans
				// from 2 to the closing A at 3, steps to 4, and the loop's k++ resumes at 5, past
				// the ;.
				if (cells[j][i] == 0) {
					k++;
					char marker = charCode[k];
					k++;
					while (charCode[k] != marker)
						k++;
					k++;
				}
				break;
			case '!':
				// Same forward skip as ?, taken when the cell is non-zero instead.
				if (cells[j][i] != 0) {
					k++;
					char marker = charCode[k];
					k++;
					while (charCode[k] != marker)
						k++;
					k++;
				}
				break;
			case ':':
				// A backward jump steps onto the marker just before the closer, then scans back to
				// the opener's marker; the loop's k++ then resumes on the first command inside the
				// block.
				if (cells[j][i] == 0) {
					k--;
					char marker = charCode[k];
					k--;
					while (charCode[k] != marker)
						k--;
				}
				break;
			case ';':
				// With ?A.A; and a non-zero cell at k=4, k moves to 3, scans back to the A at 1,
				// and the loop's k++ runs the . at 2 again.
				if (cells[j][i] != 0) {
					k--;
					char marker = charCode[k];
					k--;
					while (charCode[k] != marker)
						k--;
				}
				break;

			case 'j':
				// Each copy-and-move command writes the neighbour first and then moves onto it, so
				// the pointer ends on a cell holding the same value.
				cells[j][i + 1] = cells[j][i];
				i++;
				break;
			case 'g':
				cells[j][i - 1] = cells[j][i];
				i--;
				break;
			case 'y':
				// y goes up to row j-1 and h goes down to row j+1, the same directions as ^ and v.
				cells[j - 1][i] = cells[j][i];
				j--;
				break;
			case 'h':
				cells[j + 1][i] = cells[j][i];
				j++;
				break;

			case '=':
				// Both hex digits have to lie before end; if either check fails, = leaves the cell
				// unchanged.
				if (k + 2 < end
						&& (charCode[k + 1] == '0' || charCode[k + 1] == '1'
						|| charCode[k + 1] == '2' || charCode[k + 1] == '3'
						|| charCode[k + 1] == '4' || charCode[k + 1] == '5'
						|| charCode[k + 1] == '6' || charCode[k + 1] == '7'
						|| charCode[k + 1] == '8' || charCode[k + 1] == '9'
						|| charCode[k + 1] == 'a' || charCode[k + 1] == 'b'
						|| charCode[k + 1] == 'c' || charCode[k + 1] == 'd'
						|| charCode[k + 1] == 'e' || charCode[k + 1] == 'f')
						&& (charCode[k + 2] == '0' || charCode[k + 2] == '1'
								|| charCode[k + 2] == '2'
								|| charCode[k + 2] == '3'
								|| charCode[k + 2] == '4'
								|| charCode[k + 2] == '5'
								|| charCode[k + 2] == '6'
								|| charCode[k + 2] == '7'
								|| charCode[k + 2] == '8'
								|| charCode[k + 2] == '9'
								|| charCode[k + 2] == 'a'
								|| charCode[k + 2] == 'b'
								|| charCode[k + 2] == 'c'
								|| charCode[k + 2] == 'd'
								|| charCode[k + 2] == 'e' || charCode[k + 2] == 'f')) {

					// The cell is cleared, then the first digit adds 16 times its value and the
					// second adds its own value: =4a gives 64 + 10 = 74, and =ff gives (byte) 240
					// = -16, then -16 + 15 = -1, the byte form of 255.
					cells[j][i] = 0;
					switch (charCode[k + 1]) {
					case '0':
						break;
					case '1':
						cells[j][i] = (byte) (cells[j][i] + 16);
						break;
					case '2':
						cells[j][i] = (byte) (cells[j][i] + 32);
						break;
					case '3':
						cells[j][i] = (byte) (cells[j][i] + 48);
						break;
					case '4':
						cells[j][i] = (byte) (cells[j][i] + 64);
						break;
					case '5':
						cells[j][i] = (byte) (cells[j][i] + 80);
						break;
					case '6':
						cells[j][i] = (byte) (cells[j][i] + 96);
						break;
					case '7':
						cells[j][i] = (byte) (cells[j][i] + 112);
						break;
					case '8':
						cells[j][i] = (byte) (cells[j][i] + 128);
						break;
					case '9':
						cells[j][i] = (byte) (cells[j][i] + 144);
						break;
					case 'a':
						cells[j][i] = (byte) (cells[j][i] + 160);
						break;
					case 'b':
						cells[j][i] = (byte) (cells[j][i] + 176);
						break;
					case 'c':
						cells[j][i] = (byte) (cells[j][i] + 192);
						break;
					case 'd':
						cells[j][i] = (byte) (cells[j][i] + 208);
						break;
					case 'e':
						cells[j][i] = (byte) (cells[j][i] + 224);
						break;
					case 'f':
						cells[j][i] = (byte) (cells[j][i] + 240);
						break;
					}
					switch (charCode[k + 2]) {
					case '0':
						break;
					case '1':
						cells[j][i] = (byte) (cells[j][i] + 1);
						break;
					case '2':
						cells[j][i] = (byte) (cells[j][i] + 2);
						break;
					case '3':
						cells[j][i] = (byte) (cells[j][i] + 3);
						break;
					case '4':
						cells[j][i] = (byte) (cells[j][i] + 4);
						break;
					case '5':
						cells[j][i] = (byte) (cells[j][i] + 5);
						break;
					case '6':
						cells[j][i] = (byte) (cells[j][i] + 6);
						break;
					case '7':
						cells[j][i] = (byte) (cells[j][i] + 7);
						break;
					case '8':
						cells[j][i] = (byte) (cells[j][i] + 8);
						break;
					case '9':
						cells[j][i] = (byte) (cells[j][i] + 9);
						break;
					case 'a':
						cells[j][i] = (byte) (cells[j][i] + 10);
						break;
					case 'b':
						cells[j][i] = (byte) (cells[j][i] + 11);
						break;
					case 'c':
						cells[j][i] = (byte) (cells[j][i] + 12);
						break;
					case 'd':
						cells[j][i] = (byte) (cells[j][i] + 13);
						break;
					case 'e':
						cells[j][i] = (byte) (cells[j][i] + 14);
						break;
					case 'f':
						cells[j][i] = (byte) (cells[j][i] + 15);
						break;
					}
				}
				// k is not advanced past the digits; the loop reaches them next as ordinary
				// characters, and this switch has no case for them, so they do nothing.
				break;
			}

		}
	}
}
