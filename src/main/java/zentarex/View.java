/*
 * Shows a directory of candidate files and acts on them. Extension-less files can be renamed to
 * .flv, and selected .flv files are converted by an external ffmpeg into mpg, mp3 or wav.
 * createPartControl builds the widgets and loads the start directory from preferences, and
 * openDirectory switches it. Pressing convert disables the button, fills convertingFile,
 * convertMonitor and extension, and starts FFMpegExecuter. That thread runs ffmpeg for each file,
 * then reports progress, refreshes the list and re-enables the button through syncExec on the UI
 * thread.
 */
package zentarex;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.part.ViewPart;

public class View extends ViewPart {

	public static Log log = LogFactory.getLog(View.class);

	public static final String ID = "zentarex.view";

	private FLVDirectoryList directoryList;

	private Button renameButton;

	private Button convertButton;

	private CCombo typeCombo;

	private Text pathLabel;

	/**
	 * Set on the UI thread just before FFMpegExecuter starts, and read by that thread for the
	 * whole run.
	 */
	public File[] convertingFile;

	/**
	 * The status-line progress monitor. It is touched only on the UI thread, either directly or
	 * through syncExec.
	 */
	IProgressMonitor convertMonitor;

	/**
	 * Taken from the combo text when convert is pressed. The combo is editable, so it may hold a
	 * typed value.
	 */
	private String extension;

	public View() {
	}

	public void openDirectory() {
		DirectoryDialog dialog = new DirectoryDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell());
		String path = dialog.open();
		// dialog.open returns null on cancel, leaving the current directory unchanged.
		if (path != null) {
			directoryList.setBaseDirectory(new File(path));
			directoryList.updateDirectory();
			// Preselects the extension-less entries so the rename button applies to them
			// immediately.
			directoryList.selectAllUnknown();
			pathLabel.setText(path);
		}
	}

	public void createPartControl(Composite parent) {
		Composite cp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(3, true);
		cp.setLayout(layout);
		pathLabel = new Text(cp, SWT.READ_ONLY | SWT.SINGLE);
		GridData pathLabelData = new GridData(GridData.FILL_HORIZONTAL);
		pathLabelData.horizontalSpan = 3;
		pathLabel.setLayoutData(pathLabelData);
		directoryList = new FLVDirectoryList(cp, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		directoryList.setFilenameFilter(new FLVFilter());
		String baseDir = ZentarexPlugin.getDefault().getPreferenceStore()
				.getString("monitor_dir");
		// An empty preference and a path that does not exist both fall back to the working
		// directory.
		if (baseDir == null || baseDir.equals("")) {
			baseDir = System.getProperty("user.dir");
		}
		if (!new File(baseDir).exists()) {
			baseDir = System.getProperty("user.dir");
		}

		pathLabel.setText(baseDir);
		log.debug(baseDir);
		directoryList.setBaseDirectory(new File(baseDir));
		directoryList.updateDirectory();
		directoryList.selectAllUnknown();
		GridData listData = new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL);
		listData.horizontalSpan = 3;
		directoryList.getControl().setLayoutData(listData);
		renameButton = new Button(cp, SWT.NONE);
		renameButton.setText(Messages.getString("rename_flv"));

		renameButton.addSelectionListener(new RenameAction());
		typeCombo = new CCombo(cp, SWT.NONE);
		typeCombo.add("mpg");
		typeCombo.add("mp3");
		typeCombo.add("wav");
		typeCombo.select(0);
		GridData typeComboData = new GridData();
		typeComboData.horizontalAlignment = SWT.RIGHT;
		typeCombo.setLayoutData(typeComboData);

		convertButton = new Button(cp, SWT.NONE);
		convertButton.setText(Messages.getString("convert"));
		convertButton.addSelectionListener(new FFMpegAction());
		GridData renameButtonData = new GridData(GridData.FILL_HORIZONTAL);
		renameButton.setLayoutData(renameButtonData);
		GridData convertButtonData = new GridData(GridData.FILL_HORIZONTAL);
		convertButton.setLayoutData(convertButtonData);

		String ffmpegPath = ZentarexPlugin.getDefault().getPreferenceStore()
				.getString("ffmpeg_path");
		// Checked only here. Afterwards the button is re-enabled only by EnableControl when a
		// conversion run finishes.
		if (ffmpegPath.equals("") || !(new File(ffmpegPath).exists())) {
			convertButton.setEnabled(false);
		}
	}

	/**
	 * Matches names ending in a parenthesised number. For example, "clip(2)" matches, while
	 * "clip(2).flv" does not because the suffix must come last.
	 */
	public static boolean isNumberdName(String key) {
		return Pattern.compile(".*\\([0-9]+\\)$").matcher(key).matches();

	}

	public class FLVFilter implements FilenameFilter {

		/**
		 * A name is accepted only if it has no dot or ends in .flv, is a visible regular file, is
		 * at least 10240 bytes long, and is not one of two excluded names. For example, a
		 * 5000-byte "clip.flv" is rejected. The name check comes first, so rejected names need no
		 * disk access.
		 */
		public boolean accept(File dir, String name) {
			if (name.indexOf(".") != -1
					&& !name.toLowerCase().endsWith(".flv")) {
				return false;
			}
			File file = new File(dir, name);
			if (file.isHidden())
				return false;
			if (file.isDirectory())
				return false;
			if (file.length() < 10240)
				return false;
			if (name.equals("NTLDR"))
				return false;
			if (name.equals("~"))
				return false;
			return true;
		}

	}

	/**
	 * Strips everything from the last dot, so "a.b.flv" becomes base "a.b". It then tries
	 * base.ext, then base(1).ext, base(2).ext and so on until a name is free. For example,
	 * "clip.flv" to "mpg" gives "clip(1).mpg" when "clip.mpg" exists.
	 */
	public static String getChangedExtensionName(File file, String extension) {
		File newFile = null;
		String baseName = null;
		if (file.getName().lastIndexOf(".") == -1) {
			baseName = file.getName();
		} else {
			int index = file.getName().lastIndexOf(".");
			baseName = file.getName().substring(0, index);
		}
		newFile = new File(file.getParent(), baseName + "." + extension);
		int index = 1;
		while (newFile.exists()) {
			String specific = "(" + index + ")";
			newFile = new File(file.getParent(), baseName + specific + "."
					+ extension);
			index++;
		}
		return newFile.getAbsolutePath();
	}

	public static boolean changeExtension(File file, String extension) {
		// Returns renameTo's result, which is false when the rename fails.
		return file.renameTo(new File(getChangedExtensionName(file, extension)));
	}

	public class RenameAction implements SelectionListener {

		public void widgetDefaultSelected(SelectionEvent arg0) {
		}

		/**
		 * Renames only selected regular files that have no dot, logging each result. The list is
		 * refreshed afterwards so the new names appear.
		 */
		public void widgetSelected(SelectionEvent arg0) {
			File[] file = directoryList.getSelections();
			for (int i = 0; i < file.length; i++) {
				if (isValidFLV(file[i])) {
					boolean result = changeExtension(file[i], "flv");
					log.warn(result + "," + file[i].getName());
				}
			}
			directoryList.updateDirectory();
		}

		public boolean isValidFLV(File file) {
			if (file.isFile() && (file.getName().indexOf(".") == -1)) {
				return true;
			}
			return false;
		}

	}

	public class FFMpegAction implements SelectionListener {

		public void widgetDefaultSelected(SelectionEvent arg0) {
		}

		/**
		 * Keeps only selections ending in .flv, ignoring case. Extension-less selections are
		 * skipped.
		 */
		public File[] filterConvertingFile() {
			ArrayList<File> array = new ArrayList<File>();
			File[] list = directoryList.getSelections();
			for (int i = 0; i < list.length; i++) {
				if (list[i].getName().toLowerCase().endsWith(".flv")) {
					array.add(list[i]);
				}
			}
			return array.toArray(new File[0]);
		}

		public void widgetSelected(SelectionEvent arg0) {
			convertButton.setEnabled(false);
			// The active window is cast to the internal WorkbenchWindow class to reach its
			// status-line manager.
			WorkbenchWindow workbenchWindow = (WorkbenchWindow) PlatformUI
					.getWorkbench().getActiveWorkbenchWindow();
			convertMonitor = workbenchWindow.getStatusLineManager()
					.getProgressMonitor();
			convertingFile = filterConvertingFile();
			// The total equals the file count, so each worked(1) in the worker advances one file.
			convertMonitor
					.beginTask("converting", convertingFile.length);
			extension = typeCombo.getText();

			// Thread.start makes the fields set above visible to the new thread.
			new FFMpegExecuter(View.this).start();

		}

	}

	/**
	 * Runs the conversions one after another off the UI thread. Every UI update goes through
	 * syncExec, so this thread waits for each update to finish.
	 */
	public static class FFMpegExecuter extends Thread {
		public FFMpegExecuter(View view) {
			super();
			this.view = view;
		}

		final View view;

		/**
		 * Logs the command with each argument quoted and separated by spaces, so arguments that
		 * contain spaces remain visible.
		 */
		public void debugArray(String[] array) {
			String v = "";
			for (int i = 0; i < array.length; i++) {
				v = v + "\"" + array[i] + "\"" + " ";
			}
			View.log.info(v);
		}

		public void run() {
			for (int i = 0; i < view.convertingFile.length; i++) {
				PlatformUI
						.getWorkbench()
						.getDisplay()
						.syncExec(
								new ConvertMonitorStartSubTask(view,
										view.convertingFile[i].getName()));
				ProcessMonitor monitor = null;
				// Builds the argument list: ffmpeg path, -i input, -b video bitrate, -ab audio
				// bitrate, -ar sample rate, -ac channel count, -r 30 frames per second, then the
				// output path. The numeric settings are read as ints from the preference store.
				ArrayList<String> param = new ArrayList<String>();
				IPreferenceStore store = ZentarexPlugin.getDefault()
						.getPreferenceStore();
				String ffmpegPath = store.getString("ffmpeg_path");
				param.add(ffmpegPath);
				param.add("-i");
				param.add(view.convertingFile[i].getAbsolutePath());
				param.add("-b");
				param.add(store.getInt("video_bitrate") + "");
				param.add("-ab");
				param.add(store.getInt("audio_bitrate") + "");
				param.add("-ar");
				param.add(store.getInt("export.wave.samplerate") + "");
				param.add("-ac");
				param.add(store.getInt("export.wave.channel") + "");
				param.add("-r");
				param.add("30");
				// The output path sits beside the input and is made unique against files that
				// already exist at this moment.
				param.add(getChangedExtensionName(view.convertingFile[i],
						view.extension));
				try {
					String[] arg = param.toArray(new String[0]);
					debugArray(arg);
					// The array form passes each argument directly, so a path with spaces stays a
					// single argument.
					Process p = Runtime.getRuntime().exec(arg);
					monitor = new ProcessMonitor(p);
					// The output readers start before waitFor, so the process's output is drained
					// while it runs.
					monitor.startMonitor();
					try {
						p.waitFor();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// monitor stays null when the process could not be started
				if (monitor != null) {
					monitor.stop();
				}
				// Runs whether or not ffmpeg started, so progress counts attempted files.
				PlatformUI.getWorkbench().getDisplay().syncExec(
						new ConvertMonitorProcess(view));

			}
			// After the last file, the code finishes the progress monitor, refreshes the list so
			// new outputs appear, and re-enables the convert button.
			PlatformUI.getWorkbench().getDisplay().syncExec(
					new ConvertMonitorDone(view));
			PlatformUI.getWorkbench().getDisplay().syncExec(
					new FinishAction(view));
			PlatformUI.getWorkbench().getDisplay().syncExec(
					new EnableControl(view, view.convertButton));
		}

	}

	/**
	 * This and the classes below extend Thread, but the code only hands them to syncExec and never
	 * starts them, so run executes on the UI thread.
	 */
	public static class ConvertMonitorStartSubTask extends Thread {
		String name;

		final View view;

		public ConvertMonitorStartSubTask(View view, String name) {
			super();
			this.view = view;
			this.name = name;
		}

		public void run() {
			View.log.warn(name);
			// Shows the current file's name in the status-line progress.
			view.convertMonitor.subTask(name);
		}
	}

	public static class ConvertMonitorProcess extends Thread {
		final View view;

		public ConvertMonitorProcess(View view) {
			super();
			this.view = view;
		}

		public void run() {
			view.convertMonitor.worked(1);
		}
	}

	public static class FinishAction extends Thread {
		final View view;

		public FinishAction(View view) {
			super();
			this.view = view;
		}

		public void run() {
			view.directoryList.updateDirectory();
		}
	}

	public static class ConvertMonitorDone extends Thread {
		final View view;

		public ConvertMonitorDone(View view) {
			super();
			this.view = view;
		}

		public void run() {
			view.convertMonitor.done();
		}
	}

	public static class EnableControl extends Thread {
		final View view;

		Control control;

		public EnableControl(View view, Control control) {
			super();
			this.view = view;
			this.control = control;
		}

		public void run() {
			control.setEnabled(true);
		}
	}

	public void setFocus() {
		// Focus goes to the file table.
		directoryList.getControl().setFocus();
	}

}
