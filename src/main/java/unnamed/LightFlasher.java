/*
 * While flashing is set, a background thread sets light 0 to level 100 through DeviceControl every
 * ten seconds. stopFlashing clears the volatile flag and so ends the loop.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

public class LightFlasher extends LightControl implements Runnable
{

    private volatile boolean flashing = false;

    LightFlasher()
    {

    }

    public void run()
    {
        while (this.flashing)
        {
            DeviceControl.setLights(0, 100);

            try
            {
                // The flag is checked only after this sleep, so the thread can outlive
                // stopFlashing by up to ten seconds.
                Thread.sleep(10000);
            }
            catch (Exception e)
            {
            //no exceptions
            }
        }

    }

    public final void startFlashing()
    {
        this.flashing = true;
        // Each call starts one more thread.
        new Thread(this).start();
    }

    public final void stopFlashing()
    {
        this.flashing = false;
    }
}
