package unnamed;

import com.renderedideas.platform.GameMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

final class AlertBox
{

    //Shows the message over the game, which comes back when the alert is dismissed.
    static void show(String message)
    {
        Display display = Display.getDisplay(GameMIDlet.instance);
        display.setCurrent(new Alert(null, message, null, AlertType.ERROR), display.getCurrent());
    }
}
