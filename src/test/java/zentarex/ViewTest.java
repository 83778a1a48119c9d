/*
 * Tests View's rename and convert actions and its name helpers against a temporary folder.
 * viewSelecting uses reflection to wire a fresh View to the shared FLVDirectoryList, as
 * createPartControl would, then selects rows by name. The actions then read their files from that
 * selection.
 */
package zentarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance per test, so each test gets its own shell and list, which
	 * disposeShell frees afterwards.
	 */
	Shell shell = new Shell(Display.getDefault());

	FLVDirectoryList list = new FLVDirectoryList(shell, SWT.MULTI);

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/** A view whose list shows the test folder with these rows selected, as createPartControl sets it up. */
	View viewSelecting(String... names) throws Exception {
		View view = new View();
		// Reflection, with access checks turned off, puts the test's list into the field the
		// actions read.
		Field field = View.class.getDeclaredField("directoryList");
		field.setAccessible(true);
		field.set(view, list);
		list.setFilenameFilter(view.new FLVFilter());
		list.setBaseDirectory(folder.getRoot());
		// Rows must exist before they can be selected, so the folder is listed first.
		list.updateDirectory();
		Table table = (Table) list.getControl();
		List<String> selected = Arrays.asList(names);
		for (int i = 0; i < table.getItemCount(); i++) {
			if (selected.contains(table.getItem(i).getText())) {
				table.select(i);
			}
		}
		return view;
	}

	/** Selected extensionless files become .flv, counting past a taken name; others stay. */
	@Test
	public void renameGivesSelectedExtensionlessFilesFLVNames() throws Exception {
		for (String name : new String[] { "download", "movie", "movie.flv", "clip.flv", "other" }) {
			FLVDirectoryListTest.write(folder.getRoot(), name, 10240);
		}
		View view = viewSelecting("download", "movie", "clip.flv");
		// Called with a null event. The test relies on the action reading only the list's
		// selection.
		view.new RenameAction().widgetSelected(null);

		// movie.flv is taken, so movie becomes movie(1).flv. clip.flv already has the extension
		// and other was not selected, so both keep their names.
		assertEquals(Arrays.asList("clip.flv", "download.flv", "movie(1).flv", "movie.flv", "other"),
				Arrays.asList(folder.getRoot().list()).stream().sorted().toList());
		// The list is refreshed and still has five rows. other is now the only file without an
		// extension, so it comes first.
		assertEquals(5, ((Table) list.getControl()).getItemCount());
		assertEquals("other", ((Table) list.getControl()).getItem(0).getText());
	}

	/** Only the selected .flv files, in any case, are converted. */
	@Test
	public void convertTakesOnlySelectedFLVFiles() throws Exception {
		for (String name : new String[] { "a.flv", "B.FLV", "c.flv", "download" }) {
			FLVDirectoryListTest.write(folder.getRoot(), name, 10240);
		}
		View view = viewSelecting("a.flv", "B.FLV", "download");
		// download is selected but has no .flv extension, so it is left out. B.FLV counts despite
		// its case.
		File[] files = view.new FFMpegAction().filterConvertingFile();
		// Sorted so the result can be compared regardless of the order the action returns.
		Arrays.sort(files);
		assertArrayEquals(new File[] { new File(folder.getRoot(), "B.FLV"), new File(folder.getRoot(), "a.flv") }, files);
	}

	@Test
	public void numberedNameEndsInNumberInParentheses() {
		// Only a name ending in digits within parentheses counts. An extension after them, no
		// parentheses, or empty parentheses all fail.
		assertTrue(View.isNumberdName("clip(2)"));
		assertFalse(View.isNumberdName("clip(2).flv"));
		assertFalse(View.isNumberdName("clip"));
		assertFalse(View.isNumberdName("clip()"));
	}

	/** The name beside the input that Convert writes to. */
	@Test
	public void changedExtensionNameReplacesLastExtensionAndCountsPastTakenNames() throws IOException {
		File file = folder.newFile("a.b.flv");
		// Only the last extension, flv, is replaced, and the result is an absolute path.
		assertEquals(new File(folder.getRoot(), "a.b.mpg").getAbsolutePath(), View.getChangedExtensionName(file, "mpg"));
		folder.newFile("a.b.mpg");
		folder.newFile("a.b(1).mpg");
		// a.b.mpg and a.b(1).mpg are both taken, so counting goes on to 2.
		assertEquals(new File(folder.getRoot(), "a.b(2).mpg").getAbsolutePath(), View.getChangedExtensionName(file, "mpg"));
	}
}
