/*
 * Main MIDlet that builds the game canvas, hangs the soft-key menu on it and turns each chosen
 * command into changes of the canvas's public fields followed by a repaint. startApp shows the
 * canvas and reloads the best score, while Exit saves that score before ending the MIDlet. The
 * resize commands change cellSize and then recompute every pixel size derived from it, so those
 * fields stay in step. The help commands pick a resource name in helpFileName, and readHelpText
 * reads that resource into an Alert.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// Lineapolis.java   -- Main MIDlet Class

// Listens to the soft keys and starts and ends the game, also loads and saves game.
// Listens to the increase screen size and decrease screen size commands

public class Lineapolis extends MIDlet implements CommandListener {
    /**
     * Shared between commandAction and readHelpText: each help command sets it just before calling
     * readHelpText, which takes no argument.
     */
    public String helpFileName;         // README file
    public LineGameCanvas gameCanvas;   // screen canvas

    //create some menu items
    private Command exitCommand = new Command("Exit", Command.EXIT, 99);
    /**
     * Lower priority values mark more important commands, which the device may list first; Exit at
     * 99 ranks lowest.
     */
    private Command newGameCommand = new Command("New Game", Command.SCREEN, 1);
    private Command quickLoadCommand = new Command("Quick Load", Command.SCREEN, 2);
    private Command quickSaveCommand = new Command("Quick Save", Command.SCREEN, 3);
    private Command increaseScreenCommand = new Command("Increase screen", Command.SCREEN, 4);
    private Command decreaseScreenCommand = new Command("Decrease screen", Command.SCREEN, 5);
    private Command tutorialEnglishCommand = new Command("Tutorial English", Command.SCREEN, 6);
    private Command tutorialPolishCommand = new Command("Tutorial Polski", Command.SCREEN, 7);
    private Command helpAboutCommand = new Command("Help/About", Command.SCREEN, 8);
    private Command helpPolishCommand = new Command("Help Polski", Command.SCREEN, 9);
    
    // constructor
    public Lineapolis() {

        // The canvas gets this MIDlet as its owner; setting the listener last routes all ten
        // commands to commandAction.
        gameCanvas = new LineGameCanvas(this);
        gameCanvas.addCommand(exitCommand);
        gameCanvas.addCommand(newGameCommand);
        gameCanvas.addCommand(quickLoadCommand);
        gameCanvas.addCommand(quickSaveCommand);
        gameCanvas.addCommand(increaseScreenCommand);
        gameCanvas.addCommand(decreaseScreenCommand);
        gameCanvas.addCommand(tutorialEnglishCommand);
        gameCanvas.addCommand(tutorialPolishCommand);
        gameCanvas.addCommand(helpAboutCommand);
        gameCanvas.addCommand(helpPolishCommand);
        gameCanvas.setCommandListener(this);
    }

    // start game
    public void startApp()
      throws MIDletStateChangeException {

        // The best score is reloaded on every startApp call, including a resume after pauseApp.
        Display.getDisplay(this).setCurrent(gameCanvas);
        gameCanvas.loadScore(); // reload best score
        
        gameCanvas.repaint();
    }

    // exit game
    public void destroyApp(boolean unconditional)
      throws MIDletStateChangeException {
    }

    public void pauseApp() {
    }

    // process soft key commands.
    public void commandAction(Command command, Displayable displayable) {

        // exit
        if (command == exitCommand) {
            // The score is saved here because destroyApp is empty and does no cleanup of its own.
            gameCanvas.saveScore();     // save best score
            try {
                // Calling destroyApp before notifyDestroyed keeps the usual shutdown order, since
                // the platform will not call destroyApp after notifyDestroyed.
                destroyApp(false);
                notifyDestroyed();
            } catch (MIDletStateChangeException ex) {
            }
        }

        // restart game
        if (command == newGameCommand) {
            // Leaving the title screen with tutorialStep 0 starts a normal game; the tutorial
            // commands use this same sequence with a nonzero step.
            gameCanvas.onTitle = 0;
            gameCanvas.tutorialStep = 0;
            gameCanvas.resetBoard();
            gameCanvas.messageCode = 4;
            gameCanvas.repaint();
        }

        // quick load
        if (command == quickLoadCommand) {
            // messageCode is assigned after loadGame, so 1 is the value in force when repaint
            // runs.
            gameCanvas.loadGame();

            // force message for saved game
            gameCanvas.messageCode = 1;
            gameCanvas.repaint();
        }

        // quick save
        if (command == quickSaveCommand) {
            gameCanvas.saveGame();

            // force message for saved game
            gameCanvas.messageCode = 2;
            gameCanvas.repaint();
        }

        // decrease screen size
        if (command == decreaseScreenCommand) {

            // Any shrink from 6 or below is forced to 6 and then decremented, so the size never
            // goes under 5: for example 3 becomes 6 and then 5. Larger sizes step down by one, for
            // example 10 to 9.
            if (gameCanvas.cellSize < 7) {

                // reset if less than 7
                gameCanvas.cellSize = 6;
                // A move in progress (moveType not 0) is cleared before the cell geometry changes.
                if (gameCanvas.moveType != 0) {
                    gameCanvas.clearMove();
                    gameCanvas.repaint();
                }
                gameCanvas.cellSize--;      // shrink by 6 to 5
                // Both the live and saved pointer go back to 0,0 after every resize.
                gameCanvas.pointerX = 0;
                gameCanvas.pointerY = 0;
                gameCanvas.savedPointerX = 0;
                gameCanvas.savedPointerY = 0;
                // Each derived size must be recomputed after cellSize changes, or the canvas keeps
                // the stale values; with cellSize 5 they are 10, 15, 20, statusY 90 and
                // boardPixels 100.
                gameCanvas.doubleCellSize = 2 * gameCanvas.cellSize;
                gameCanvas.tripleCellSize = 3 * gameCanvas.cellSize;
                gameCanvas.quadCellSize = 4 * gameCanvas.cellSize;
                gameCanvas.statusY = 18 * gameCanvas.cellSize; // cordinate box status Y
                gameCanvas.boardPixels = 20 * gameCanvas.cellSize;
                gameCanvas.messageCode = 3;
                gameCanvas.repaint();
            }

            else {

                // shrink size
                if (gameCanvas.moveType != 0) {
                    gameCanvas.clearMove();
                    gameCanvas.repaint();
                }
                gameCanvas.cellSize--;
                gameCanvas.pointerX = 0;
                gameCanvas.pointerY = 0;
                gameCanvas.savedPointerX = 0;
                gameCanvas.savedPointerY = 0;
                gameCanvas.doubleCellSize = 2 * gameCanvas.cellSize;
                gameCanvas.tripleCellSize = 3 * gameCanvas.cellSize;
                gameCanvas.quadCellSize = 4 * gameCanvas.cellSize;
                gameCanvas.statusY = 18 * gameCanvas.cellSize; // cordinate box status Y
                gameCanvas.boardPixels = 20 * gameCanvas.cellSize;
                gameCanvas.messageCode = 3;
                gameCanvas.repaint();

            }
        }           // if decreaseScreenCommand

        // increase screen size
        if (command == increaseScreenCommand) {

            if (gameCanvas.moveType != 0) {
                gameCanvas.clearMove();
                gameCanvas.repaint();
            }
            // There is no upper bound here: 10 becomes 11, giving boardPixels 220 and statusY 198.
            gameCanvas.cellSize++;
            gameCanvas.pointerX = 0;
            gameCanvas.pointerY = 0;
            gameCanvas.savedPointerX = 0;
            gameCanvas.savedPointerY = 0;
            gameCanvas.doubleCellSize = 2 * gameCanvas.cellSize;
            gameCanvas.tripleCellSize = 3 * gameCanvas.cellSize;
            gameCanvas.quadCellSize = 4 * gameCanvas.cellSize;
            gameCanvas.statusY = 18 * gameCanvas.cellSize; // cordinate box status Y
            gameCanvas.boardPixels = 20 * gameCanvas.cellSize;
            gameCanvas.messageCode = 3;
            gameCanvas.repaint();

        }           // if increaseScreenCommand

        // tutorial
        if (command == tutorialEnglishCommand) {
            gameCanvas.onTitle = 0;
            // The English tutorial starts at step 32 and the Polish one at step 2, both on a
            // freshly reset board.
            gameCanvas.tutorialStep = 32;
            gameCanvas.resetBoard();
            gameCanvas.messageCode = 4;
            gameCanvas.repaint();
        }

        // polish tutorial
        if (command == tutorialPolishCommand) {
            gameCanvas.onTitle = 0;
            gameCanvas.tutorialStep = 2;
            gameCanvas.resetBoard();
            gameCanvas.messageCode = 4;
            gameCanvas.repaint();
        }

        // help
        if (command == helpAboutCommand) {

            Display display = Display.getDisplay(this);
            String helpText;
            Alert helpAlert;
            // The name must be set before readHelpText, which reads whatever helpFileName holds at
            // call time.
            helpFileName = "help.txt";

            // A null result means the resource could not be read, so no alert appears and the
            // canvas stays current.
            if ((helpText = readHelpText()) != null) {
                helpAlert = new Alert("Help/About Lineapolis");
                // FOREVER keeps the alert up until the user dismisses it, after which the display
                // returns to the displayable that was current.
                helpAlert.setTimeout(Alert.FOREVER);
                helpAlert.setString(helpText);
                display.setCurrent(helpAlert);
            }
        }

        // polish help
        if (command == helpPolishCommand) {

            Display display = Display.getDisplay(this);
            String helpText;
            Alert helpAlert;
            // Same path as Help/About, only with the Polish resource name and the same alert
            // title.
            helpFileName = "helppl.txt";

            if ((helpText = readHelpText()) != null) {
                helpAlert = new Alert("Help/About Lineapolis");
                helpAlert.setTimeout(Alert.FOREVER);
                helpAlert.setString(helpText);
                display.setCurrent(helpAlert);
            }
        }
    }

    // read one of the README txt files
    public String readHelpText() {

        // getResourceAsStream returns null for a missing resource; the read below then throws, and
        // the catch turns that into a null result.
        InputStream is = this.getClass().getResourceAsStream(helpFileName);
        StringBuffer out = new StringBuffer();

        try {

            int c;
            // Each byte becomes one char with no charset decoding, until read returns -1 at end of
            // stream.
            while ((c = is.read()) != -1) {
                out.append((char) c);
            }

            return out.toString();

        } catch (Exception e) {
            System.out.println("Unable to create stream");
            return null;
        }
    }
}
