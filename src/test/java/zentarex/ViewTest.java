package zentarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void numberedNameEndsInNumberInParentheses() {
		assertTrue(View.isNumberdName("clip(2)"));
		assertFalse(View.isNumberdName("clip(2).flv"));
		assertFalse(View.isNumberdName("clip"));
		assertFalse(View.isNumberdName("clip()"));
	}

	@Test
	public void changedExtensionNameReplacesLastExtensionAndCountsPastTakenNames() throws IOException {
		File file = folder.newFile("a.b.flv");
		assertEquals(new File(folder.getRoot(), "a.b.mpg").getAbsolutePath(), View.getChangedExtensionName(file, "mpg"));
		folder.newFile("a.b.mpg");
		folder.newFile("a.b(1).mpg");
		assertEquals(new File(folder.getRoot(), "a.b(2).mpg").getAbsolutePath(), View.getChangedExtensionName(file, "mpg"));
		assertEquals(new File(folder.getRoot(), "x.flv").getAbsolutePath(),
				View.getChangedExtensionName(new File(folder.getRoot(), "x"), "flv"));
	}

	@Test
	public void changeExtensionRenamesTheFile() throws IOException {
		File file = folder.newFile("download");
		folder.newFile("download.flv");
		assertTrue(View.changeExtension(file, "flv"));
		assertFalse(file.exists());
		assertTrue(new File(folder.getRoot(), "download(1).flv").isFile());
	}
}
