/*
 * Lets a canvas enable or disable its menu bar's edit menu.
 */
package brarelor;

public interface MenuBarWithEditMenu
{
	public void enableEditMenu();
	public void disableEditMenu();
}
