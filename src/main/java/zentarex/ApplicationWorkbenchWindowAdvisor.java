/*
 * Configures each workbench window. The platform asks it for an ApplicationActionBarAdvisor to
 * fill that window's bars, and it turns the status line on before the window opens.
 */
package zentarex;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		// A new advisor is made per window, built on the configurer the platform passes for that
		// window.
		return new ApplicationActionBarAdvisor(configurer);
	}

	/**
	 * The status line shows the progress of a conversion.
	 */
	public void preWindowOpen() {
		getWindowConfigurer().setShowStatusLine(true);
	}
}
