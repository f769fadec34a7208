/*
 * Runs UniversalNgramsMaker.main as a user would, on files written into a temporary folder.
 */
package tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UniversalNgramsMakerTest {

    /**
     * JUnit creates a new empty folder before each test and deletes it afterwards, so files left
     * by one test never reach another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes the raw bytes into the test's temporary folder, creating the file or truncating it if
     * it exists, and returns it for use as an input path.
     */
    private File write(String name, byte[] bytes) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void smallInputIsAppendedToOut() throws Exception {
        File in = write("data.txt", "a\r\n  b \nc".getBytes(StandardCharsets.UTF_8));
        File out = new File(dir.getRoot(), "data.csv");
        String[] args = {in.getPath(), "3", "UTF-8", out.getPath()};
        // Expected rows for n=3: the input splits into lines "a", "b" and "c" after CRLF and
        // surrounding spaces go, each line starts one tab-separated row, and slots past the last
        // line stay empty, so "c" is followed by two tabs.
        String rows = "a\tb\tc\nb\tc\t\nc\t\t\n";

        UniversalNgramsMaker.main(args);
        assertEquals(rows, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        // A second run on the same output must add the same rows after the first ones, not replace
        // them.
        UniversalNgramsMaker.main(args);
        assertEquals(rows + rows, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        // Output goes only to the given path; no file named after the input and n is made beside
        // it.
        assertFalse(new File(dir.getRoot(), "data_3grams.csv").exists());
    }

    @Test
    public void largeInputIsAppendedToOutRowByRow() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100000; i++) {
            text.append(i).append('\n');
        }
        File in = write("big.txt", text.toString().getBytes(StandardCharsets.UTF_8));
        File out = new File(dir.getRoot(), "big.csv");

        UniversalNgramsMaker.main(new String[] {in.getPath(), "2", "UTF-8", out.getPath()});

        assertFalse(new File(dir.getRoot(), "big_2grams.csv").exists());
        List<String> rows = Files.readAllLines(out.toPath());
        assertEquals(100000, rows.size());
        assertEquals("0\t1", rows.get(0));
        // For n=2 the last line has no successor, so its row ends with a tab and an empty slot.
        assertEquals("99999\t", rows.get(99999));
    }

    @Test
    public void encodingIsKeptFromInputToOutput() throws Exception {
        File in = write("latin.txt", new byte[] {'c', 'a', 'f', (byte) 0xE9});
        File out = new File(dir.getRoot(), "latin.csv");

        UniversalNgramsMaker.main(new String[] {in.getPath(), "1", "ISO-8859-1", out.getPath()});

        // ISO-8859-1 stores é as the single byte 0xE9, while UTF-8 would need two bytes, so one
        // byte here shows the output used the given charset.
        assertArrayEquals(new byte[] {'c', 'a', 'f', (byte) 0xE9, '\n'}, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void badArgumentsAndMissingInputWriteNothing() throws Exception {
        File out = new File(dir.getRoot(), "out.csv");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            UniversalNgramsMaker.main(new String[] {"in.txt", "3", "UTF-8"});
        } finally {
            // Restoring System.out in finally keeps later tests printing normally even if main
            // throws.
            System.setOut(stdout);
        }
        assertTrue(printed.toString().startsWith("USAGE: java tools.UniversalNgramsMaker"));

        File missing = new File(dir.getRoot(), "missing.txt");
        UniversalNgramsMaker.main(new String[] {missing.getPath(), "3", "UTF-8", out.getPath()});

        assertFalse(out.exists());
        // Checking that the folder is empty shows the missing input produced no output file or any
        // other file.
        assertEquals(0, dir.getRoot().list().length);
    }
}
