/*
 * Builds a field-editor page bound to the plug-in's preference store. It has a file editor for the
 * ffmpeg path, a directory editor for the monitored folder, and integer editors for bitrates and
 * wave export settings. Each editor loads from and stores to the store under the key it is built
 * with. That same key names its label text in Messages.
 */
package zentarex;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Shows and changes the values that the view and the converter read from the plug-in's store.
 */
public class ZentarexPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public ZentarexPreferencePage() {
		// GRID lays each editor's label and controls out in columns.
		super(GRID);
		setPreferenceStore(ZentarexPlugin.getDefault().getPreferenceStore());
	}

	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		addField(new FileFieldEditor("ffmpeg_path", Messages.getString("ffmpeg_path"), parent));
		addField(new DirectoryFieldEditor("monitor_dir", Messages.getString("monitor_dir"), parent));
		// The converter reads these with getInt.
		for (String key : new String[] { "video_bitrate", "audio_bitrate", "export.wave.samplerate",
				"export.wave.channel" }) {
			// An IntegerFieldEditor marks the page invalid while its text is not an integer in
			// range, so only parseable values reach the store.
			addField(new IntegerFieldEditor(key, Messages.getString(key), parent));
		}
	}

	/**
	 * Nothing to set up here, because the store is chosen in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}
}
