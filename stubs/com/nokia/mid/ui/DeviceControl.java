/*
 * Stand-in for Nokia's DeviceControl, a device API that no registry serves: it prints what it was
 * asked instead of driving the phone's lights.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    public static void setLights(int num, int level)
    {
        System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
    }
}
