/*
 * Builds the workbench window's menus: a File menu holding an open-directory action and quit, and
 * a Window menu holding preferences. makeActions must run before fillMenuBar, because the fill
 * step adds the action fields that makeActions sets.
 */
package zentarex;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	// Actions are created in makeActions and then used in the fill methods.
	private IWorkbenchAction exitAction;      
	private IWorkbenchAction preferenceAction;     
	private IAction openDirectoryAction;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(final IWorkbenchWindow window) {
		// Creates the actions and registers them. 

		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);

		// Factory actions are registered so the advisor disposes them with the window.
		preferenceAction = ActionFactory.PREFERENCES.create(window);
		register(preferenceAction);

		// This action is not registered. Its run looks up the view with View.ID on the active
		// page, casts the result and calls openDirectory, so it relies on that view being present.
		openDirectoryAction = new Action(Messages.getString("open_directory")) {
			public void run() {
				((View) window.getActivePage().findView(View.ID)).openDirectory();
			}
		};
		
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		// The second argument is the menu id. Open directory is added before exit, so it is listed
		// first.
		MenuManager fileMenu     = new MenuManager(Messages.getString("file"),"file");
		menuBar.add(fileMenu);
		fileMenu.add(openDirectoryAction);
		fileMenu.add(exitAction);

		MenuManager windowMenu    = new MenuManager(Messages.getString("window"),"window");
		menuBar.add(windowMenu);
		windowMenu.add(preferenceAction);
	}

}
