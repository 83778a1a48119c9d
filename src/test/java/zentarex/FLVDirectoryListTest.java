/*
 * Tests FLVDirectoryList with View's FLVFilter on files written into a temporary folder. The tests
 * check which names the filter lets into the table, that files without an FLV extension come
 * first, and that selectAllUnknown selects only those. The static write helper is also used by
 * ViewTest to make files of a given size.
 */
package zentarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FLVDirectoryListTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes size zero bytes, so the file's length is exactly size. The tests use 10240 and 10239
	 * to fall on either side of the filter's size limit.
	 */
	static File write(File dir, String name, int size) throws IOException {
		File file = new File(dir, name);
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	/** What the view lists at start, and which rows it preselects. */
	@Test
	public void listsNonFLVFirstAndPreselectsThem() throws IOException {
		File dir = folder.getRoot();
		write(dir, "clip.flv", 10240);
		write(dir, "video.FLV", 10240);
		write(dir, "download", 10240);
		// notes.txt has an extension other than flv, so it is not listed and three rows remain.
		write(dir, "notes.txt", 10240);
		Shell shell = new Shell(Display.getDefault());
		FLVDirectoryList list = new FLVDirectoryList(shell, SWT.MULTI);
		list.setFilenameFilter(new View().new FLVFilter());
		list.setBaseDirectory(dir);
		list.updateDirectory();
		list.selectAllUnknown();

		Table table = (Table) list.getControl();
		assertEquals(3, table.getItemCount());
		// The extensionless file takes row 0. The order of the two FLV rows is not fixed, so they
		// are compared as a set.
		assertEquals("download", table.getItem(0).getText());
		assertEquals(new HashSet<String>(Arrays.asList("clip.flv", "video.FLV")),
				new HashSet<String>(Arrays.asList(table.getItem(1).getText(), table.getItem(2).getText())));
		// selectAllUnknown preselects only row 0, the file without an extension.
		assertArrayEquals(new int[] { 0 }, table.getSelectionIndices());
		shell.dispose();
	}

	@Test
	public void filterAcceptsOnlyLargeVisibleFilesWithoutDotOrEndingInFLV() throws IOException {
		File dir = folder.getRoot();
		FilenameFilter filter = new View().new FLVFilter();
		// Extension case is ignored, so CLIP2.FLV passes like clip.flv.
		for (String name : new String[] { "download", "clip.flv", "CLIP2.FLV" }) {
			write(dir, name, 10240);
			assertTrue(name, filter.accept(dir, name));
		}
		// This file is one byte under the size of the accepted files, so only its size can make it
		// fail.
		write(dir, "small", 10239);
		// Each of these is rejected by name alone: another extension, a leading dot, NTLDR and ~.
		for (String name : new String[] { "notes.txt", ".hidden", "NTLDR", "~" }) {
			write(dir, name, 10240);
		}
		// A directory is rejected even though its name has no dot.
		new File(dir, "folder").mkdir();
		for (String name : new String[] { "small", "notes.txt", ".hidden", "NTLDR", "~", "folder" }) {
			assertFalse(name, filter.accept(dir, name));
		}
	}
}
