package zentarex;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ZentarexPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static ZentarexPlugin plugin;
	
	/**
	 * The constructor.
	 */
	public ZentarexPlugin() {
		super();
		// Set on construction so getDefault works once the plug-in object exists; stop clears it,
		// so getDefault returns null after shutdown.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// These defaults apply only while no user value is stored. The converter reads the bitrate
		// and wave keys with getInt, so they must hold whole numbers.
		IPreferenceStore ps = getPreferenceStore();
		ps.setDefault("ffmpeg_path", "C:\\Program Files\\3GP_Converter034\\cores\\ffmpeg.exe");
		ps.setDefault("video_bitrate", "900");
		ps.setDefault("export.wave.channel", "2");
		ps.setDefault("export.wave.samplerate", 44100);
		ps.setDefault("audio_bitrate", "96");
		ps.setDefault("monitor_dir", System.getProperty("user.dir")+File.separator+"flv_files");
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static ZentarexPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin("zentarex", path);
	}
}
