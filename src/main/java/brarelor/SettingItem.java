/*
 * A source of an int setting that keeps SettingListener registrations.
 */
package brarelor;

public interface SettingItem
{
	public int getSetting();
	public void addSettingListener(SettingListener b);
	public void removeSettingListener(SettingListener b);
}
