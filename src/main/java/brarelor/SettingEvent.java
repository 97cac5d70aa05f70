/*
 * Carries the SettingItem that changed and an arbitrary item object to a SettingListener.
 */
package brarelor;

/**
Event object for setting changes
*/
public class SettingEvent
{
	SettingItem source;
	Object item;
	public SettingEvent(SettingItem b, Object o)
	{
		source = b; item = o;
	}
	public Object getItem()
	{
		return item;
	}
	public SettingItem getSource()
	{
		return source;
	}
}
