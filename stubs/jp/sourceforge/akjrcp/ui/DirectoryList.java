/*
 * Stand-in for DirectoryList of the maker's widget library jp.sourceforge.akjrcp.ui, which no
 * registry serves. Written from what FLVDirectoryList and View call: a table of the files of one
 * folder, each row keeping its File.
 */
package jp.sourceforge.akjrcp.ui;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class DirectoryList {
	protected Table table;

	/** A blank placeholder. */
	protected Image folderImage;

	protected FilenameFilter filenameFilter;

	protected File baseDirectory;

	public DirectoryList(Composite parent, int style) {
		table = new Table(parent, style);
		folderImage = new Image(parent.getDisplay(), 16, 16);
		table.addDisposeListener(e -> folderImage.dispose());
	}

	public void setBaseDirectory(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	public void setFilenameFilter(FilenameFilter filenameFilter) {
		this.filenameFilter = filenameFilter;
	}

	public void addFile(File file) {
		TableItem item = new TableItem(table, SWT.NONE);
		item.setText(file.getName());
		item.setImage(chooseImage(file));
		item.setData(file);
	}

	public Image chooseImage(File file) {
		return file.isDirectory() ? folderImage : null;
	}

	public File[] getSelections() {
		ArrayList<File> files = new ArrayList<File>();
		for (TableItem item : table.getSelection()) {
			files.add((File) item.getData());
		}
		return files.toArray(new File[0]);
	}

	public Control getControl() {
		return table;
	}
}
