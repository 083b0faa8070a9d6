// PhoneLauncher.java   -- stand-in for a part of the phone, not part of the MIDlet suite

// Starts MicroEmulator (org.microemu.app.Main) on the MIDlet jar. A phone offers the
// commands of a full-screen Canvas on its soft keys; MicroEmulator 2.0.4 sends them to
// keyPressed as plain key codes instead. While the display is in full-screen mode, this
// hands the soft buttons' keyboard keys (F1, F2) to their commands, as MicroEmulator
// does for its other screens.

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Main;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ui.CommandManager;
import org.microemu.device.j2se.J2SESoftButton;

public class PhoneLauncher implements KeyEventDispatcher {

    public static void main(String[] args) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new PhoneLauncher());
        Main.main(args);
    }

    private int handledKey = KeyEvent.VK_UNDEFINED;

    // returns true for a soft key it has handled, and for its release, so MicroEmulator sees neither
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getID() == KeyEvent.KEY_RELEASED && event.getKeyCode() == handledKey) {
            handledKey = KeyEvent.VK_UNDEFINED;
            return true;
        }
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        DisplayAccess display = (access == null) ? null : access.getDisplayAccess();
        if (event.getID() != KeyEvent.KEY_PRESSED || display == null || !display.isFullScreenMode()) {
            return false;
        }
        for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
            J2SESoftButton button = (J2SESoftButton) e.nextElement();
            Command command = button.getCommand();
            int[] keys = button.getKeyboardKeyCodes();
            for (int i = 0; command != null && i < keys.length; i++) {
                if (keys[i] == event.getKeyCode()) {
                    if (command == CommandManager.CMD_MENU) {
                        CommandManager.getInstance().commandAction(command);
                    } else {
                        display.commandAction(command, display.getCurrent());
                    }
                    handledKey = event.getKeyCode();
                    return true;
                }
            }
        }
        return false;
    }
}
