/*
 * Shows a directory as a table of files, with FLV files marked by their own icon. updateDirectory
 * clears the table and lists baseDirectory through the optional filenameFilter, adding non-FLV
 * entries before FLV ones. selectAllUnknown then selects every row whose text does not end in
 * .flv. Both methods use the parent's table, so a base directory must be set first.
 */
package zentarex;

import java.io.File;
import java.util.ArrayList;

import jp.sourceforge.akjrcp.ui.DirectoryList;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;

public class FLVDirectoryList extends DirectoryList {
	/**
	 * Both images load once, when the class initialises. Display.getCurrent is non-null only on
	 * the UI thread, so first use must happen there.
	 */
	protected static Image questionImage = new Image(Display.getCurrent(),DirectoryList.class.getClassLoader().
			getResourceAsStream("zentarex/resource/question.png"));
	protected static Image flvImage = new Image(Display.getCurrent(),DirectoryList.class.getClassLoader().
			getResourceAsStream("zentarex/resource/flv.png"));
	
	public FLVDirectoryList(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	public Image chooseImage(File file) {
		// Directories are checked before the extension, so a folder named "x.flv" still gets the
		// folder icon.
		if (file.isDirectory()) {
			return folderImage ;
		}
		if (isFLVExtension(file.getName())){
			return flvImage;
		}
		return questionImage;
	}
	
	private boolean isFLVExtension(String name){
		// The check ignores case, so "Clip.FLV" counts as FLV.
		return name.toLowerCase().endsWith(".flv");
	}

	public void selectAllUnknown() {
		TableItem[] items = table.getItems();
		ArrayList<Integer> selectList = new ArrayList<Integer>();
		for (int i=0;i<items.length;i++){
			if (!isFLVExtension(items[i].getText())){
				selectList.add(i);
			}
		}
		// Converts the boxed row indices to int[] for table.select. For example, if rows 0 and 2
		// lack ".flv", select receives {0, 2}.
		Integer[] integers = selectList.toArray(new Integer[0]);
		int[] ints = new int[integers.length];
		for (int i=0;i<ints.length;i++){
			ints[i]=integers[i];
		}
		table.select(ints);
	}
	
	public void updateDirectory() {
		table.removeAll();
		String[] list;
		if (filenameFilter != null) {
			list = baseDirectory.list(filenameFilter);
		} else {
			list = baseDirectory.list();
		}
		
		ArrayList<File> flvList = new ArrayList<File>();
		ArrayList<File> unknownList = new ArrayList<File>();
		for (int i = 0; i < list.length; i++) {
			if (list[i].toLowerCase().endsWith(".flv")){
				flvList.add(new File(baseDirectory,list[i]));
			}else{
				unknownList.add(new File(baseDirectory,list[i]));
			}
		}
		// Unknown files are added first so they sit at the top. That is where selectAllUnknown's
		// selection and the rename action apply.
		File[] unknownFiles = unknownList.toArray(new File[0]);
		for (int i = 0; i < unknownFiles.length; i++) {
			addFile(unknownFiles[i]);
		}
		File[] flvFiles = flvList.toArray(new File[0]);
		for (int i = 0; i < flvFiles.length; i++) {
			addFile(flvFiles[i]);
		}
	}

	

}
