/*
 * Checks the interpreter's rules by running a program with Main.run and reading one cell of the
 * byte grid Main.cells afterwards. Several cases chain runs, so they rely on each run starting on
 * a zero grid, which the last test checks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

/**
 * The interpreter's rules, through Main.run, read off the grid it leaves in Main.cells.
 */
public class MainTest {

	/**
	 * The row is the first index: per the move tests, v goes down a row and > goes right a column.
	 */
	static byte cell(String code, int row, int column) {
		Main.run(code);
		return Main.cells[row][column];
	}

	@Test
	void arithmeticWrapsToAByte() {
		// 0x7f is 127, and . adds one, which wraps to -128; 0x80 is -128, and , subtracts one,
		// giving 127.
		assertEquals(-128, cell("=7f.", 0, 0));
		assertEquals(127, cell("=80,", 0, 0));
		// 0x64 plus 0x64 is 200, which is stored in a byte as -56.
		assertEquals(-56, cell("=64>=64<+", 0, 0));
		assertEquals(-2, cell("=05>=07<-", 0, 0));
		assertEquals(0, cell("=10>=10<*", 0, 0));
		assertEquals(3, cell("=07>=02</", 0, 0));
		assertEquals(1, cell("=07>=02<%", 0, 0));
		// On a zero grid the next cell is 0, so division and remainder by zero throw.
		assertThrows(ArithmeticException.class, () -> Main.run("./"));
		assertThrows(ArithmeticException.class, () -> Main.run(".%"));
	}

	@Test
	void pointerMovesAndCopies() {
		assertEquals(1, cell(">>v<v^.", 1, 1));
		// j, g, y and h copy the cell into its right, left, upper or lower neighbour and move
		// there: the 5 stays behind, and . makes the copy 6.
		assertEquals(6, cell("=05j.", 0, 1));
		assertEquals(5, Main.cells[0][0]);
		assertEquals(6, cell(">=05g.", 0, 0));
		assertEquals(5, Main.cells[0][1]);
		assertEquals(6, cell("v=05y.", 0, 0));
		assertEquals(5, Main.cells[1][0]);
		assertEquals(6, cell("=05h.", 1, 0));
		assertEquals(5, Main.cells[0][0]);
	}

	@Test
	void equalsSetsTwoLowerCaseHexDigits() {
		assertEquals(79, cell("=4f", 0, 0));
		assertEquals(-1, cell("=ff", 0, 0));
		// = followed by 4 and v sets nothing, so the 1 from . stays.
		assertEquals(1, cell(".=4v", 0, 0));
	}

	@Test
	void jumpsFindTheirOwnPair() {
		// nested loops: 3 times 2
		assertEquals(6, cell("=03?>=02?>.<,;<,;", 0, 2));
		// pairs side by side: ? skips its body on zero, ! skips its body on non-zero
		assertEquals(0, cell("?>.<;.!>.<:", 0, 1));
		// ? skips its body on the zero cell, . then sets this cell to 1, and ! skips its body, so
		// cell (0,1) stays 0.
		assertEquals(1, Main.cells[0][0]);
		assertEquals(5, cell("=03?>.<,;=02?>.<,;", 0, 1));
		// : jumps back while zero: moves right to the first non-zero cell
		assertEquals(2, cell(">>>.<<<!>:.", 0, 3));
	}

	@Test
	void readAsksAgainUntilALineHoldsOneChar() {
		InputStream console = System.in;
		System.setIn(new ByteArrayInputStream("ab\n\nx\n".getBytes()));
		try {
			// The line "ab" and the empty line are both rejected, and x is accepted.
			assertEquals('x', cell("r", 0, 0));
		} finally {
			System.setIn(console);
		}
	}

	@Test
	void everyRunStartsOnAZeroGrid() {
		Main.run(".");
		// The 1 left by the previous run's . is gone.
		assertEquals(0, cell(">", 0, 0));
	}
}
