/*
 * Callback that listeners registered on a SettingItem implement to receive SettingEvents.
 */
package brarelor;

public interface SettingListener
{
	public void settingChanged(SettingEvent e);
}
